/*
 * Gives typed access to the close icon and the ad image of the interstitial screen layout. The
 * inflate overloads inflate the layout and delegate to bind. bind resolves both image views in
 * order and throws with the resource name of the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

public final class InterstitialActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView adImage;

    private InterstitialActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
                                        @NonNull ImageView ivInterstitialAd) {
        this.root = rootView;
        this.closeIcon = ivClose;
        this.adImage = ivInterstitialAd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InterstitialActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InterstitialActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true the explicit addView attaches the root,
        // so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_interstitial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InterstitialActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup so the error path reports exactly the view that was
            // absent.
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(R.id.iv_close);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_interstitial_ad;
            ImageView ivInterstitialAd = rootView.findViewById(R.id.iv_interstitial_ad);
            if (ivInterstitialAd == null) {
                break missingId;
            }

            // The root is cast only here, so a wrong root type shows up as a ClassCastException
            // after both lookups pass.
            return new InterstitialActivityBinding((ConstraintLayout) rootView, ivClose,
                    ivInterstitialAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
