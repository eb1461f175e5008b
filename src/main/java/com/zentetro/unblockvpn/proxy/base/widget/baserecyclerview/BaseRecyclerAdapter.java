/*
 * Keeps a RecyclerView's items in an ArrayList the adapter owns, for subclasses to bind to views,
 * and takes the inflater for creating item views from the given Activity. Items are appended,
 * cleared, looked up and removed directly on that list, and none of these methods notifies the
 * adapter, so any notify call is left to the caller.
 */
package com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected LayoutInflater inflater = null;
	/**
	 * getItemCount reads this list's size, and getData hands out this same list object.
	 */
	protected List<T> data = new ArrayList<T>();
	protected Activity activity = null;

	public BaseRecyclerAdapter(Activity activity) {
		super();
		this.activity = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addData(List<T> data) {
		if (data == null)
			return;
		this.data.addAll(data);
	}

	public void clearData() {
		this.data.clear();
	}

	public List<T> getData() {
		return this.data;
	}

	public void release() {
	}

	@Override
	public int getItemCount() {
		return this.data.size();
	}

	public T getItem(int pos) {
		if (this.data == null)
			return null;

		T temp = null;
		// Positions at or past the end give null rather than throwing; e.g. with 3 items,
		// getItem(3) returns null.
		if (pos < this.getItemCount()) {
			temp = this.data.get(pos);
		}

		return temp;
	}

	public int indexOfItem(T item) {
		return this.data.indexOf(item);
	}

	public void removeItem(int pos) {
		this.data.remove(pos);
	}
}
