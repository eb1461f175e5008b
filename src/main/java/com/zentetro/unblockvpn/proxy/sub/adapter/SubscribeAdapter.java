/*
 * Feeds VipPlan entries to a list widget. setDataList swaps in a list and notifies observers, and
 * getCount reports the list's size, which is 0 until a list is set. getView builds a fresh
 * SubscribeItemView for each position, tags it with its plan, fills it from that plan, and calls
 * setSelected on the view at position 0.
 */
package com.zentetro.unblockvpn.proxy.sub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentetro.unblockvpn.proxy.feature.data.model.plan.VipPlan;
import com.zentetro.unblockvpn.proxy.vip.widget.SubscribeItemView;

import java.util.List;

/**
 * Plan cards of the subscribe screen; each card's tag is its VipPlan. The first card starts
 * selected.
 */
public class SubscribeAdapter extends BaseAdapter {

    private final Context mContext;
    private List<VipPlan> planList;

    public SubscribeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Returning 0 while no list is set means the widget never asks getView for a row before
        // setDataList, so getView can index planList without a null check.
        return planList == null ? 0 : planList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null instead of throwing.
        if (planList != null && position < planList.size()) {
            return planList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipPlan plan = planList.get(position);
        SubscribeItemView view = new SubscribeItemView(mContext);
        view.setTag(plan);
        view.setData(plan);
        // Only the view at position 0 gets setSelected, each time that row is built.
        if (position == 0) {
            view.setSelected(plan);
        }
        return view;
    }

    public void setDataList(List<VipPlan> planList) {
        // The list is held by reference, so later changes to it show up only on the next notify.
        this.planList = planList;
        notifyDataSetChanged();
    }
}
