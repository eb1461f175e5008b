// Stand-in for Groupie's Group (com.xwray.groupie, seen obfuscated as c.h.a; not served by the
// registry): a run of one or more list items in a GroupAdapter (c.h.a.h).
package c.h.a;

public interface Group {

    int getItemCount();

    Item getItem(int position);

    void registerGroupDataObserver(GroupDataObserver observer);
}
