/*
 * Adapter for the drawer menu. It holds DrawerMenu item ids, and each bound row takes its icon and
 * title from its id. A tap on a row is forwarded to the ItemClickListener with that id.
 */
package com.zentetro.unblockvpn.proxy.drawer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.drawer.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ItemDrawerBinding;

/**
 * The drawer menu list: one item_drawer row (icon and title) per DrawerMenu item id.
 */
public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.Holder> {

    private final List<Integer> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /**
     * Replaces the list but does not notify the adapter, so the rows change only after the caller
     * notifies it or if the items are set before the adapter is attached.
     */
    public void setItems(List<Integer> ids) {
        items.clear();
        items.addAll(ids);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemDrawerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The id is captured in a local, so the click reports the id bound here rather than
        // whatever sits at this position later.
        int id = items.get(position);
        holder.binding.ivDrawerItem.setImageResource(iconOf(id));
        holder.binding.tvDrawerItem.setText(titleOf(id));
        holder.binding.getRoot().setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding still receives taps.
            // With none set, a tap does nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static int titleOf(int id) {
        switch (id) {
            case 1: return R.string.app_proxy_title;
            case 2: return R.string.setting_help_feedback;
            case 3: return R.string.drawer_item_rate_us;
            case 4: return R.string.share_title;
            case 5: return R.string.drawer_item_faq;
            case 6: return R.string.about_title;
            // Any id other than 1 to 6, including 7, falls to the notification entry. iconOf uses
            // the same cases, so each icon stays paired with its title.
            default: return R.string.drawer_item_notification;
        }
    }

    private static int iconOf(int id) {
        switch (id) {
            case 1: return R.drawable.ic_drawer_proxy_apps;
            case 2: return R.drawable.ic_drawer_feedback;
            case 3: return R.drawable.ic_drawer_rate_us;
            case 4: return R.drawable.ic_drawer_share;
            case 5: return R.drawable.ic_drawer_faq;
            case 6: return R.drawable.ic_drawer_about;
            default: return R.drawable.ic_drawer_notification;
        }
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row's views without lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ItemDrawerBinding binding;

        Holder(ItemDrawerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
