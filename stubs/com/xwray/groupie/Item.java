// Stand-in for Groupie's Item (com.xwray.groupie; not served by the registry): one list row; its
// layout is also its view type.
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> implements Group {

    /** The layout resource inflated for this item. */
    public abstract int getLayout();

    public abstract VH createViewHolder(View itemView);

    public abstract void bind(VH viewHolder, int position);

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        return this;
    }

    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        // a single item never changes its count
    }
}
