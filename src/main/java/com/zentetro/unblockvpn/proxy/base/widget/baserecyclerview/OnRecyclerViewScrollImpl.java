/*
 * Tracks the last visible adapter position on every scroll and tells a callback when scrolling has
 * stopped near the end of the list. onScrolled forwards the deltas, works out the layout manager
 * kind once and caches it, then records the furthest visible position. onScrollStateChanged
 * compares that stored value with the item count, so the end check sees only what the most recent
 * onScrolled stored.
 */
package com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OnRecyclerViewScrollImpl extends RecyclerView.OnScrollListener {

	private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
	/**
	 * Starts at 0, so before any onScrolled call the end check passes only for lists of at most
	 * two items.
	 */
	private int lastVisiblePosition;
	private ScrollCallback scrollCallback;
	protected LAYOUT_MANAGER_TYPE layoutManagerType;
	/**
	 * Allocated once, sized to the span count, on the first staggered scroll, and refilled on each
	 * later one.
	 */
	private int[] staggeredLastPositions;

	public enum LAYOUT_MANAGER_TYPE {
		LINEAR,
		GRID,
		STAGGERED_GRID
	}

	/**
	 * Picks the largest of the per-span last positions; e.g. [7, 9, 8] gives 9. The array needs at
	 * least one element.
	 */
	private int findMaxPosition(int[] mStaggeredLastVisibleItemPositions) {
		int maxSize = mStaggeredLastVisibleItemPositions[0];
		for (int position : mStaggeredLastVisibleItemPositions) {
			if (position > maxSize)
				maxSize = position;
		}
		return maxSize;
	}

	public interface ScrollCallback {

		void onScrollStateChanged(RecyclerView rv, int state);

		void onScrolled(RecyclerView rv, int dx, int dy);

	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		this.scrollState = newState;
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		int size = layoutManager.getChildCount();
		int itemCount = layoutManager.getItemCount();

		// Notify only when scrolling stopped near the end of the list
		if (size > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE &&
				lastVisiblePosition >= itemCount - 2) {
			// E.g. with 20 items, the callback fires once scrolling goes idle with position 18 or
			// 19 as the last visible one.
			if (scrollCallback != null)
				scrollCallback.onScrollStateChanged(recyclerView, newState);
		}
	}

	@Override
	public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (scrollCallback != null)
			this.scrollCallback.onScrolled(recyclerView, dx, dy);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// The kind is worked out on the first scroll only and reused for every later one.
		if (layoutManagerType == null) {
			if (layoutManager instanceof LinearLayoutManager) {
				layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
			} else if (layoutManager instanceof GridLayoutManager) {
				layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
			} else {
				throw new RuntimeException(
						"Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
			}
		}
		switch (layoutManagerType) {
			case LINEAR:
				lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
				break;
			case GRID:
				lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
				break;
			case STAGGERED_GRID:
				StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
				if (staggeredLastPositions == null)
					staggeredLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
				staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredLastPositions);
				lastVisiblePosition = findMaxPosition(staggeredLastPositions);
				break;
		}
	}

	public void setScrollCallback(ScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}
}
