/*
 * Wraps the purchase-failed dialog layout and gives typed, non-null references to its button,
 * close icon, background container and title text. Both inflate overloads end in bind, and callers
 * can also call bind directly on a view they already inflated. bind looks up each child by id in a
 * fixed order and builds the object only when all four are found. The references are set once in
 * the constructor, and getRoot returns the same root view for the binding's whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetro.unblockvpn.proxy.R;

public final class DialogPurchaseFailedBinding implements androidx.viewbinding.ViewBinding {
    
    @androidx.annotation.NonNull
    private final RelativeLayout root;
    
    @androidx.annotation.NonNull
    public final TextView dialogBtn;
    
    @androidx.annotation.NonNull
    public final ImageView dialogClose;
    
    @androidx.annotation.NonNull
    public final LinearLayout llBg;
    
    @androidx.annotation.NonNull
    public final TextView tvDialogVipTitle;
    
    private DialogPurchaseFailedBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull TextView dialogBtn, @androidx.annotation.NonNull ImageView dialogClose, @androidx.annotation.NonNull LinearLayout llBg, @androidx.annotation.NonNull TextView tvDialogVipTitle) {
        this.root = rootView;
        this.dialogBtn = dialogBtn;
        this.dialogClose = dialogClose;
        this.llBg = llBg;
        this.tvDialogVipTitle = tvDialogVipTitle;
    }
    
    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
    
    @androidx.annotation.NonNull
    public static DialogPurchaseFailedBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the view is created detached and gets no
        // layout params from any parent.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static DialogPurchaseFailedBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; false stops
        // the inflater from attaching, so the view is attached below only when the caller asks for
        // it.
        android.view.View root = inflater.inflate(R.layout.dialog_purchase_failed, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static DialogPurchaseFailedBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id that
        // failed; for example, if dialog_close is absent, id equals R.id.dialog_close when control
        // reaches the error path.
        missingId: {
            id = R.id.dialog_btn;
            TextView dialogBtn = rootView.findViewById(id);
            if (dialogBtn == null) {
                break missingId;
            }
            id = R.id.dialog_close;
            ImageView dialogClose = rootView.findViewById(id);
            if (dialogClose == null) {
                break missingId;
            }
            id = R.id.ll_bg;
            LinearLayout llBg = rootView.findViewById(id);
            if (llBg == null) {
                break missingId;
            }
            id = R.id.tv_dialog_vip_title;
            TextView tvDialogVipTitle = rootView.findViewById(id);
            if (tvDialogVipTitle == null) {
                break missingId;
            }
            // The cast assumes the layout's outermost view is a RelativeLayout; any other root
            // type raises ClassCastException here.
            return new DialogPurchaseFailedBinding((RelativeLayout) rootView, dialogBtn,
                    dialogClose, llBg, tvDialogVipTitle);
        }
        // This is reached only through a break, so the message names the first lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
