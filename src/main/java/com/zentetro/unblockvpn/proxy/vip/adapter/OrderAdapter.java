/*
 * Shows unfinished orders in a RecyclerView through the item layout's view binding. setData
 * replaces the adapter's own copy and redraws every row. Each bind fills title, order id and
 * formatted purchase time, and shows the status block that matches the order's status number.
 */
package com.zentetro.unblockvpn.proxy.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.common.tool.TimeFormat;
import com.zentetro.unblockvpn.proxy.vip.bean.UnusualOrder;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ItemUnusualRecyclerviewBinding;

/**
 * Rows of unfinished orders: title, order id, purchase date, and the retry / pending / done state
 * (status 0 or 1 retry, 2 pending, 3 done).
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {

    private final Context context;
    /**
     * This is a private copy, so changes to the caller's list do not reach the rows until setData
     * is called again.
     */
    private final List<UnusualOrder> data = new ArrayList<>();
    /**
     * One listener is shared by all rows. It receives only the clicked button view, not a row
     * index.
     */
    private View.OnClickListener onRetryClickListener;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows bound before this call keep their old listener until they are bound again.
     */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.onRetryClickListener = listener;
    }

    /**
     * A null list clears every row.
     */
    public void setData(List<UnusualOrder> orders) {
        data.clear();
        if (orders != null) {
            data.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(ItemUnusualRecyclerviewBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        UnusualOrder order = data.get(position);
        ItemUnusualRecyclerviewBinding b = holder.binding;
        b.tvUnusualDesc.setText(order.getTitle());
        b.tvUnusualVipTime.setText(order.getOrderId());
        b.tvUnusualDate.setText(TimeFormat.formatDate(order.getPurchaseTime()));
        int status = order.getStatus();
        // Status 2 shows only the loading block and 3 only the done block. Any other value (0, 1,
        // or an unexpected 5) shows the retry block.
        b.llUnusualRetryStatus.setVisibility(status == 2 || status == 3 ? View.GONE : View.VISIBLE);
        b.llUnusualLoadingStatus.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        b.llUnusualDoneStatus.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        // The listener is set on every bind because holders are recycled between rows.
        b.tvUnusualRetryBtn.setOnClickListener(onRetryClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        final ItemUnusualRecyclerviewBinding binding;

        OrderHolder(ItemUnusualRecyclerviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
