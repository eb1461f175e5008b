/*
 * Wraps the layout R.layout.dialog_loading and exposes its Lottie animation view and card
 * container alongside a LinearLayout root. Both inflate overloads hand the new view to bind, which
 * finds loading_anim and then loading_dialog. It builds the binding only when both lookups
 * succeed, and otherwise throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetro.unblockvpn.proxy.R;

public final class LoadingDialogBinding implements androidx.viewbinding.ViewBinding {
    
    @androidx.annotation.NonNull
    private final LinearLayout root;
    
    @androidx.annotation.NonNull
    public final LottieAnimationView loadingAnim;
    
    @androidx.annotation.NonNull
    public final CardView loadingDialog;
    
    private LoadingDialogBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LottieAnimationView loadingAnim, @androidx.annotation.NonNull CardView loadingDialog) {
        this.root = rootView;
        this.loadingAnim = loadingAnim;
        this.loadingDialog = loadingDialog;
    }
    
    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
    
    @androidx.annotation.NonNull
    public static LoadingDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static LoadingDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the addView call below; the parent, when given, only shapes the
        // layout params.
        android.view.View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static LoadingDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // A break carries the failing id out of this block; for example, a missing loading_dialog
        // leaves id as R.id.loading_dialog.
        missingId: {
            id = R.id.loading_anim;
            LottieAnimationView loadingAnim = rootView.findViewById(id);
            if (loadingAnim == null) {
                break missingId;
            }
            id = R.id.loading_dialog;
            CardView loadingDialog = rootView.findViewById(id);
            if (loadingDialog == null) {
                break missingId;
            }
            // The cast requires the layout's outermost view to be a LinearLayout.
            return new LoadingDialogBinding((LinearLayout) rootView, loadingAnim, loadingDialog);
        }
        // Reached only after a failed lookup, so id is always the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
