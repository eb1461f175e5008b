/*
 * RecyclerView decoration that pads every item by the same amount on all four sides, taken from a
 * dimension resource converted to pixels.
 */
package com.zentetro.unblockvpn.proxy.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int offset;

    private SpacingItemDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each neighbour adds its own offset, so the gap between two items is twice the offset,
        // while the list edges get it once.
        outRect.set(offset, offset, offset, offset);
    }

    public SpacingItemDecoration(@NonNull Context context, @DimenRes int offsetId) {
        this(context.getResources().getDimensionPixelSize(offsetId));
    }

}
