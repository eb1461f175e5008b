/*
 * Holds an item view together with the parent ViewGroup it was created for, in a public field that
 * adapters can read when binding.
 */
package com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

	public ViewGroup parentView;

	public BaseViewHolder(View itemView, ViewGroup parentView) {
		super(itemView);
		this.parentView = parentView;
	}
}
