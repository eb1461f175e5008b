// Stand-in for Groupie's ExpandableItem (com.xwray.groupie, seen obfuscated as c.h.a.f_2; not served
// by the registry): the header item of an ExpandableGroup (c.h.a.e_2), given its group.
package c.h.a;

public interface f_2 {

    /** setExpandableGroup */
    void b(e_2 onToggleListener);
}
