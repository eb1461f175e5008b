// Stand-in for Groupie's GroupDataObserver (com.xwray.groupie, seen obfuscated as c.h.a; not served
// by the registry): told by a group when items inside it appear or go.
package c.h.a;

public interface GroupDataObserver {

    void onItemRangeInserted(Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(Group group, int positionStart, int itemCount);
}
