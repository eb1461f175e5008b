// Stand-in for Groupie's ExpandableGroup (com.xwray.groupie; not served by the registry): a header
// item followed by child groups that are shown only while expanded.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup implements Group {

    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;
    private GroupDataObserver observer;

    public ExpandableGroup(Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        ((ExpandableItem) expandableItem).setExpandableGroup(this);
    }

    /**
     * Groupie also registers this group as observer of the added child; this stub does not, so
     * changes inside a child are not passed on.
     */
    public void add(Group group) {
        int start = getItemCount();
        children.add(group);
        if (isExpanded && observer != null) {
            observer.onItemRangeInserted(this, start, group.getItemCount());
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /** Shows or hides the children and tells the adapter. */
    public void onToggleExpanded() {
        int childCount = childItemCount();
        isExpanded = !isExpanded;
        if (observer == null || childCount == 0) {
            return;
        }
        if (isExpanded) {
            observer.onItemRangeInserted(this, 1, childCount);
        } else {
            observer.onItemRangeRemoved(this, 1, childCount);
        }
    }

    private int childItemCount() {
        int count = 0;
        for (Group child : children) {
            count += child.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return parent.getItemCount() + (isExpanded ? childItemCount() : 0);
    }

    @Override
    public Item getItem(int position) {
        if (position < parent.getItemCount()) {
            return parent.getItem(position);
        }
        position -= parent.getItemCount();
        for (Group child : children) {
            if (position < child.getItemCount()) {
                return child.getItem(position);
            }
            position -= child.getItemCount();
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    /**
     * Keeps one observer, replacing any earlier one; Groupie keeps a list.
     */
    @Override
    public void registerGroupDataObserver(GroupDataObserver observer) {
        this.observer = observer;
    }
}
