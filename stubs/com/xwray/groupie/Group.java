// Stand-in for Groupie's Group (com.xwray.groupie; not served by the registry): a run of one or more
// list items in a GroupAdapter.
package com.xwray.groupie;

public interface Group {

    int getItemCount();

    Item getItem(int position);

    void registerGroupDataObserver(GroupDataObserver observer);
}
