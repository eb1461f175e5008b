// Stand-in for Groupie's GroupDataObserver (com.xwray.groupie; not served by the registry): told by a
// group when items inside it appear or go.
package com.xwray.groupie;

public interface GroupDataObserver {

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
