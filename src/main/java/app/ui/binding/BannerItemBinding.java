/*
 * Wraps the holder_banner_item layout, whose root is a single FrameLayout, in a typed binding.
 * Both inflate overloads end in bind, which checks the view is non-null and casts it, and the root
 * also serves as bannerContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zentetro.unblockvpn.proxy.R;

import java.util.Objects;

@SuppressWarnings("unused")
public final class BannerItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    @androidx.annotation.NonNull
    public final FrameLayout bannerContainer;

    private BannerItemBinding(
        @androidx.annotation.NonNull FrameLayout rootView,
        @androidx.annotation.NonNull FrameLayout bannerContainer
    ) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static BannerItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BannerItemBinding inflate(
        @androidx.annotation.NonNull LayoutInflater inflater,
        @androidx.annotation.Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attach false lets the inflater build layout params for the parent's
        // type without adding the view. The view is added below only when asked, and true with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.holder_banner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BannerItemBinding bind(@androidx.annotation.NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Nothing is looked up: the container is the root itself, so a root that is not a
        // FrameLayout throws ClassCastException here.
        FrameLayout bannerContainer = (FrameLayout) rootView;

        return new app.ui.binding.BannerItemBinding((FrameLayout) rootView, bannerContainer);
    }
}
