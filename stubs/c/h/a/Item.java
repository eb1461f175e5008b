// Stand-in for Groupie's Item (com.xwray.groupie, seen obfuscated as c.h.a; not served by the
// registry): one list row; its layout (o() = getLayout) is also its view type.
package c.h.a;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> implements Group {

    /** getLayout: the layout resource inflated for this item. */
    public abstract int o();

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
