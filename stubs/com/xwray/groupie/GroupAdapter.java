// Stand-in for Groupie's GroupAdapter (com.xwray.groupie; not served by the registry): a RecyclerView
// adapter over a list of groups, each item's layout being its view type.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupieViewHolder> implements GroupDataObserver {

    private final List<Group> groups = new ArrayList<>();
    private Item lastItemForViewType;

    /** Shows the given groups in place of the current ones. */
    public void update(Collection<? extends Group> newGroups) {
        // Groupie diffs the old and new items with DiffUtil and notifies each change; this stub
        // swaps the whole list and calls notifyDataSetChanged.
        groups.clear();
        groups.addAll(newGroups);
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    private Item getItem(int position) {
        for (Group group : groups) {
            if (position < group.getItemCount()) {
                return group.getItem(position);
            }
            position -= group.getItemCount();
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    @Override
    public int getItemViewType(int position) {
        lastItemForViewType = getItem(position);
        return lastItemForViewType.getLayout();
    }

    @NonNull
    @Override
    public GroupieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item item = lastItemForViewType != null && lastItemForViewType.getLayout() == viewType ? lastItemForViewType : findItemWithLayout(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return item.createViewHolder(itemView);
    }

    private Item findItemWithLayout(int layout) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getLayout() == layout) {
                return getItem(i);
            }
        }
        throw new IllegalStateException("no item with layout " + layout);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull GroupieViewHolder holder, int position) {
        getItem(position).bind(holder, position);
    }

    private int adapterPosition(Group group) {
        int position = 0;
        for (Group g : groups) {
            if (g == group) {
                return position;
            }
            position += g.getItemCount();
        }
        return -1;
    }

    @Override
    public void onItemRangeInserted(Group group, int positionStart, int itemCount) {
        notifyItemRangeInserted(adapterPosition(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(Group group, int positionStart, int itemCount) {
        notifyItemRangeRemoved(adapterPosition(group) + positionStart, itemCount);
    }
}
