// Stand-in for Groupie's ExpandableItem (com.xwray.groupie; not served by the registry): the header
// item of an ExpandableGroup, given its group.
package com.xwray.groupie;

public interface ExpandableItem {

    void setExpandableGroup(ExpandableGroup onToggleListener);
}
