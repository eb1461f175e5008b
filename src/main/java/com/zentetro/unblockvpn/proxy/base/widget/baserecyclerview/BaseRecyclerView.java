/*
 * A RecyclerView that gets a fixed-size linear layout when created, passes scroll events from one
 * OnRecyclerViewScrollImpl on to an outside callback, and offers a scroll that brings a position
 * to the top. setScrollCallback registers that listener, which calls back into this view; state
 * changes are passed on after a delay of 200 and scroll deltas at once. Detaching drops the
 * listener, and attaching again rebuilds it if setScrollCallback has been called.
 */
package com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview.OnRecyclerViewScrollImpl.ScrollCallback;
import com.zentetro.unblockvpn.proxy.util.ThreadUtils;

public class BaseRecyclerView extends RecyclerView implements ScrollCallback {

	private OnRecyclerViewScrollImpl scrollImpl;
	private boolean listenerAttached;
	private int pendingPosition;
	private boolean pendingScroll;
	private ScrollCallback scrollCallback;

	public BaseRecyclerView(Context context) {
		this(context, null);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupRecyclerView();
	}

	private void setupRecyclerView() {
		setHasFixedSize(true);
		setLayoutManager(new LinearLayoutManager(getContext()));
	}

	public BaseRecyclerView setScrollCallback(ScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
		// When the listener is reused it is removed first, so repeated calls never register it
		// twice.
		if (scrollImpl == null) {
			scrollImpl = new OnRecyclerViewScrollImpl();
		} else {
			removeOnScrollListener(scrollImpl);
		}
		addOnScrollListener(scrollImpl);
		scrollImpl.setScrollCallback(this);
		listenerAttached = true;
		return this;
	}

	/**
	 * Moves the item at position toward the top in up to two passes. A one-shot listener removes
	 * itself at the next scroll state change and, if the target lay below the visible rows, calls
	 * this method again; by then the item is on screen, so the second pass lines it up with the
	 * top.
	 */
	public void scrollToPositionSafely(final int position) {
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int state) {
				super.onScrollStateChanged(recyclerView, state);
				recyclerView.removeOnScrollListener(this);
				// Finish a scroll that could not reach its target in one step
				if (pendingScroll) {
					pendingScroll = false;
					scrollToPositionSafely(pendingPosition);
				}
			}
		});
		int firstVisible = getChildLayoutPosition(getChildAt(0));
		int lastVisible = getChildLayoutPosition(getChildAt(getChildCount() - 1));
		if (position < firstVisible)
			smoothScrollToPosition(position);
		else if (position <= lastVisible) {
			// E.g. with rows 10 to 15 visible, position 12 gives child index 2, and scrolling by
			// that child's top offset puts it at the top.
			int targetIndex = position - firstVisible;
			if (targetIndex >= 0 && targetIndex < getChildCount()) {
				smoothScrollBy(0, (getChildAt(targetIndex).getTop()));
			}
		} else {
			smoothScrollToPosition(position);
			pendingPosition = position;
			pendingScroll = true;
		}
	}

	@Override
	public void onScrollStateChanged(final RecyclerView recyclerView, final int state) {
		if (scrollImpl != null) {
			// Delivery goes through ThreadUtils.postDelayed2 with 200, and scrollCallback is read
			// only when the runnable runs, so a callback set in between is the one called.
			ThreadUtils.postDelayed2(new Runnable() {
				@Override
				public void run() {
					if (scrollCallback != null)
						scrollCallback.onScrollStateChanged(recyclerView, state);
				}
			}, 200);
		}
	}


	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (scrollCallback != null)
			scrollCallback.onScrolled(recyclerView, dx, dy);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// scrollImpl is null here only after a detach, so this restores the listener with the
		// stored callback.
		if (listenerAttached && scrollImpl == null) {
			setScrollCallback(scrollCallback);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (listenerAttached) {
			removeOnScrollListener(scrollImpl);
			scrollImpl = null;
		}
		super.onDetachedFromWindow();
	}
}
