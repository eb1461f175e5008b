/*
 * Horizontal scroll view holding a side menu and a content pane side by side, snapping between two
 * positions: scroll x 0 shows the menu, scroll x mMenuWidth shows only content. onMeasure sizes
 * both panes from the screen width, onScrollChanged shrinks the content as the menu opens, and
 * onTouchEvent snaps on finger lift by fling direction or the halfway point. setMenuAndContent
 * supplies the pane that gets scaled and schedules the first close; openMenu, closeMenu and toggle
 * drive it from code.
 */
package com.zentetro.unblockvpn.proxy.tool.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;

public class SlidingMenu extends HorizontalScrollView {
	private static final String TAG = SlidingMenu.class.getSimpleName();
	/**
	 * Menu width in pixels, also the scroll x of the closed position; half of it is the snap
	 * threshold.
	 */
	private int mMenuWidth;
	private int mHalfMenuWidth;
	private int mMenuRightPadding = 30;
	private ViewGroup mMenu;
	private ViewGroup mContent;
	private int mScreenWidth;
	/**
	 * Set by the first layout pass that reports a change; onMeasure sizes panes only while it is
	 * false.
	 */
	private boolean once;
	private boolean twice;
	/**
	 * Direction of the fast step that started a fling: positive means moving toward closed.
	 */
	private int mScrollX;
	private static int MIN_SCROLL_SPEED = 30;

	public SlidingMenu(Context context) {
		super(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScreenWidth = ScreenUtils.getScreenWidth();

	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScreenWidth = ScreenUtils.getScreenWidth();

        mMenuRightPadding = mScreenWidth/3;  // 设置右边距
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (once&&!twice) {
			twice = true;
		}

		if (changed) {
			once = true;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!once) {
			// Expects one LinearLayout child whose first two children are ViewGroups, menu then
			// content; other layouts fail these casts.
			LinearLayout wrapper = (LinearLayout) getChildAt(0);
			ViewGroup menu = (ViewGroup) wrapper.getChildAt(0);
			ViewGroup content = (ViewGroup) wrapper.getChildAt(1);

            // A 1080 px screen gives padding 360, menu 720, half 360; content gets the full screen
            // width so it covers the screen when closed.
            mMenuRightPadding = mScreenWidth/3;
            mMenuWidth = mScreenWidth-mMenuRightPadding;
			mHalfMenuWidth = mMenuWidth / 2;

			menu.getLayoutParams().width = mMenuWidth;
			content.getLayoutParams().width = mScreenWidth;
		}
		// Widths go on the layout params before super.onMeasure so this pass already uses them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Content scale runs from 0.8 at scroll 0 (menu open) to 1.0 at mMenuWidth; 360 of 720
		// gives 0.9. The left-middle pivot keeps the content's left edge against the menu.
		float scale = l * 1.0f / mMenuWidth;
		float right = 0.8f + scale * 0.2f;

        ViewTransformer.setViewPivotX(mContent,0);
		ViewTransformer.setViewPivotY(mContent,mContent.getHeight()/2);

		ViewTransformer.setViewScaleX(mContent,right);
		ViewTransformer.setViewScaleY(mContent,right);


		// A step over 30 px either way marks a fling and records its direction once; a step under
		// 5 px clears it, so a slow finish falls back to the halfway rule.
		int dx = l-oldl;
		// 滑动距离超过阈值时视为快速滑动
		if (!isScroll) {
			if (dx > MIN_SCROLL_SPEED||dx<-MIN_SCROLL_SPEED) {
				isScroll = true;
				mScrollX = dx;
			}
		}
		if (dx < 5 && dx > -5) {
			isScroll = false;
		}


	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			if (isScroll) {
				if (mScrollX > 0) {
					// Returning true without calling super keeps the base class's fling for this
					// up event from overriding the snap.
					this.smoothScrollTo(mMenuWidth, 0);
					isOpen = false;
				} else {
					this.smoothScrollTo(0, 0);
					isOpen = true;
				}
				return true;
			} else {
				int currentScroll = this.getScrollX();
				// With mMenuWidth 720, release at 400 snaps closed, at 300 snaps open.
				if (currentScroll > mHalfMenuWidth) {
					this.smoothScrollTo(mMenuWidth, 0);
					isOpen = false;
				} else {
					this.smoothScrollTo(0, 0);
					isOpen = true;
				}
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	public boolean isOpen = false;

	public void openMenu() {
		if (isOpen) {
			return;
		}
		this.smoothScrollTo(0, 0);
		isOpen = true;
		// The mask, when present, is clickable only while the menu is open.
		if (mMask != null)
			mMask.setClickable(true);
	}

	public void closeMenu() {
		if (isOpen) {
			this.smoothScrollTo(mMenuWidth, 0);
			isOpen = false;
		}
		if (mMask != null)
			mMask.setClickable(false);
	}

	private boolean closeOnce = false;

	public void closeMenuOnce() {
		// Ignores isOpen: the view starts at scroll 0 with the menu showing while isOpen is false,
		// so closeMenu would do nothing.
		if (!closeOnce) {
			closeOnce = true;
			this.smoothScrollTo(mMenuWidth, 0);
			isOpen = false;
		}
	}

	public void setMenuAndContent(final ViewGroup menu, ViewGroup content) {
		this.mContent = content;
		this.mMenu = menu;

		// post runs the first close later on the UI thread, not inside this call; it scrolls to
		// mMenuWidth, which onMeasure sets.
		this.post(new Runnable() {

			@Override
			public void run() {
				closeMenuOnce();
			}
		});
	}

	private boolean isScroll = false;

	private View mMask;

	public void toggle() { // 菜单平移动画
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}



}
