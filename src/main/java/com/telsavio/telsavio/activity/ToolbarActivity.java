/*
 * Wraps a subclass's screen in a shared frame with a toolbar above and an optional image action on
 * the right. onCreate installs the frame layout, caches its views, then applies theme and config
 * colors to the toolbar. Subclasses call setContentView after super.onCreate, and the overridden
 * findViewById then searches only that content. The right-action setters all funnel into
 * setRightActionBitmapStyled, which fills in defaults of color 0 and 36dp.
 */
package com.telsavio.telsavio.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telsavio.telsavio.ad.ui.MaterialRippleLayout;
import com.telsavio.telsavio.unit.ThemeResources;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import common.ui.base.config.Config;
import common.ui.base.util.DensityUtils;

/**
 * Activity that places its content layout below a toolbar with an optional right-side action button.
 */
public class ToolbarActivity extends CommonActivity {
    private Toolbar toolbar;
    private ViewGroup contentWrapper = null;
    private View contentView = null;
    private ImageView rightActionView;
    private MaterialRippleLayout rippleContainer;
    private View baseRootView;


    /**
     * Returns null for resource id 0; otherwise sets bounds to the drawable's minimum size, which
     * compound-drawable style drawing needs.
     */
    private Drawable loadResourceDrawable(int resId) {
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private void initToolbar() {
        // Uses super.findViewById because the overridden lookup searches only the content, and the
        // toolbar sits in the frame.
        toolbar = super.findViewById(R.id.toolbar_view);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes the activity rather than navigating to a parent.
                finish();
            }
        });
        rightActionView = super.findViewById(R.id.toolbar_right_action_iv);
        rippleContainer = super.findViewById(R.id.toolbar_right_action_container);
        rippleContainer.setRippleColor(getResources().getColor(ThemeResources.rippleColorRes()));
        // Needs baseRootView, so initView must run before initToolbar.
        setRootBackgroundResource(ThemeResources.rootBackgroundRes());
        setToolbarBackgroundResource(Config.toolbarBackgroundRes());
        setToolbarTitleColor(Config.toolbarTitleColorRes());


    }

    private void initView() {
        contentWrapper = super.findViewById(R.id.content_wrapper_view);
        baseRootView = super.findViewById(R.id.toolbar_base_root_view);
    }

    public void setRightActionResourceSized(@DrawableRes int resId, float sizeDp) {
        // Passes a null bitmap on to the setters if the resource cannot be decoded as a bitmap.
        setRightActionBitmapSized(BitmapFactory.decodeResource(getResources(), resId), sizeDp);
    }

    public void setRootBackgroundResource(@DrawableRes int resId) {
        baseRootView.setBackgroundResource(resId);
    }

    public void setRightActionResourceDefault(@DrawableRes int resId) {
        setRightActionBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setToolbarTitleColor(@ColorRes int colorId) {
        toolbar.setTitleTextColor(getResources().getColor(colorId));
    }

    public void setToolbarBackgroundResource(@DrawableRes int resId) {
        toolbar.setBackgroundResource(resId);
    }


    // Lookups resolve inside the inflated content layout, not the toolbar frame.
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        // Precondition: setContentView must have run, or contentView is null; any lookup in
        // onCreate before that fails.
        return contentView.findViewById(id);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(@Nullable Bundle persistentState) {
        super.onCreate(persistentState);
        // Calls super so the frame layout is set as the window content, not inflated into the
        // wrapper.
        super.setContentView(R.layout.toolbar_activity);
        initView();
        initToolbar();
    }

    // Inflates the given layout into the content wrapper below the toolbar.
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // With attachToRoot true, inflate returns the root, so contentView holds contentWrapper
        // itself; lookups still reach the inflated children beneath it.
        contentView = LayoutInflater.from(this).inflate(layoutResId, contentWrapper, true);
    }

    public void setRightActionResourceTinted(@DrawableRes int resId, @ColorInt int colorId) {
        setRightActionBitmapTinted(BitmapFactory.decodeResource(getResources(), resId), colorId);
    }


    public ViewGroup getContentRoot() {
        // Returns the window's content frame, which holds the whole toolbar layout, not just the
        // subclass content.
        return super.findViewById(android.R.id.content);
    }

    public void setRightActionResourceStyled(@DrawableRes int resId, @ColorInt int colorId, float sizeDp) {
        setRightActionBitmapStyled(BitmapFactory.decodeResource(getResources(), resId), colorId, sizeDp);
    }

    public void setRightActionBitmap(Bitmap bitmap) {
        // For example, setRightActionBitmap(b) becomes setRightActionBitmapSized(b, 36), then
        // setRightActionBitmapStyled(b, 0, 36).
        setRightActionBitmapSized(bitmap, 36);
    }

    public void setRightActionBitmapSized(Bitmap bitmap, float sizeDp) {
        setRightActionBitmapStyled(bitmap, 0, sizeDp);
    }

    public void setRightActionBitmapTinted(Bitmap bitmap, @ColorInt int colorId) {
        setRightActionBitmapStyled(bitmap, colorId, 36);
    }

    public void setRightActionBitmapStyled(Bitmap bitmap, @ColorInt int colorId, float sizeDp) {
        rightActionView.setImageBitmap(bitmap);
        rightActionView.setColorFilter(colorId);
        // The action view becomes visible only once an image is set through one of these setters.
        rightActionView.setVisibility(View.VISIBLE);
        int sizePx = DensityUtils.dpToPx(this, sizeDp);
        // Replaces any layout params from XML with a square of the converted pixel size inside the
        // ripple container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizePx, sizePx);
        rightActionView.setLayoutParams(layoutParams);
    }

    public void setRightActionClickListener(View.OnClickListener listener) {
        // The listener goes on the ripple container, so taps anywhere in it trigger the action and
        // show the ripple.
        rippleContainer.setOnClickListener(listener);
    }
}
