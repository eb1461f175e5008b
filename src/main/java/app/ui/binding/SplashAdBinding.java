/*
 * Binds layout_splash_ad, a ConstraintLayout holding a skip image and an ad image. inflate builds
 * the tree and calls bind. bind finds btn_skip and then iv_splash_ad by ID, casts the root and
 * returns the binding, or throws an exception naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

@SuppressWarnings("unused")
public final class SplashAdBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView btnSkip;

    @androidx.annotation.NonNull
    public final ImageView ivSplashAd;

    private SplashAdBinding(
        @androidx.annotation.NonNull ConstraintLayout rootView,
        @androidx.annotation.NonNull ImageView btnSkip,
        @androidx.annotation.NonNull ImageView ivSplashAd
    ) {
        this.rootView = rootView;
        this.btnSkip = btnSkip;
        this.ivSplashAd = ivSplashAd;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SplashAdBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SplashAdBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating against the parent without attaching sizes the root's layout params for that
        // parent. addView then attaches it only when attachToParent is true, and a null parent in
        // that case throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_splash_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SplashAdBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // A failed lookup leaves this block by break, and falling out of the block is the only way
        // to reach the throw below.
        missingId:
        {
            id = R.id.btn_skip;
            ImageView btnSkip = rootView.findViewById(id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.iv_splash_ad;
            ImageView ivSplashAd = rootView.findViewById(id);
            if (ivSplashAd == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after both images are found, so a missing
            // view is reported before any ClassCastException.
            return new app.ui.binding.SplashAdBinding((ConstraintLayout) rootView, btnSkip,
                ivSplashAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
