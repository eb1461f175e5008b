/*
 * Binds FaqItem questions and answers into list rows and leaves expanding and collapsing to an
 * ItemExpander.ExpandTracker. Each bind hands the tracker the holder with its current position.
 * Each row click toggles that holder through the tracker with expandListener, which turns the
 * arrow to 90° when the row is expanded and back to 0° when it is collapsed. expandManager and
 * expandListener are public so that FAQActivity can expand the first row the same way a click
 * does.
 */
package com.zentetro.unblockvpn.proxy.common.more.faq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview.BaseRecyclerAdapter;
import com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview.BaseViewHolder;
import com.zentetro.unblockvpn.proxy.common.more.faq.expand.ItemExpander;
import com.zentetro.unblockvpn.proxy.R;

public class FaqAdapter extends BaseRecyclerAdapter<FaqItem> {
	private int selectedPosition;
	public ItemExpander.ExpandTracker<FaqViewHolder> expandManager = new ItemExpander.ExpandTracker<>();
	public ItemExpander.ExpandListener expandListener = new ItemExpander.ExpandListener() {
		@Override
		public void onExpandStateChanged(RecyclerView.ViewHolder holder, boolean expand) {
			// Only FaqViewHolder has an arrow to rotate; other holders are ignored.
			if (!(holder instanceof FaqViewHolder)) {
				return;
			}
			if(expand){
				((FaqViewHolder)holder).arrowView.setRotation(90);
			}else{
				((FaqViewHolder)holder).arrowView.setRotation(0);
			}
		}
	};

	public FaqAdapter(Activity activity){
		super(activity);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Also skips binding when the item at this position is null or not a FaqItem.
		if (holder == null || !(holder instanceof FaqViewHolder)
				|| !(getItem(position) instanceof FaqItem)) {
			return;
		}

		int normalTextColor = activity.getResources().getColor(R.color.color_F4E6FA);
		int answerTextColor = activity.getResources().getColor(R.color.color_F4E6FA);
		final FaqViewHolder viewHolder = (FaqViewHolder)holder;
		viewHolder.questionView.setText(data.get(position).getQuestion());
		viewHolder.questionView.setTextColor(normalTextColor);

		viewHolder.answerView.setText(data.get(position).getAnswer());
		viewHolder.answerView.setTextColor(answerTextColor);

		// Called on every bind, including when a recycled holder is reused for another position.
		expandManager.updateItem(viewHolder, position);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A failure in toggling is printed and dropped, so a tap never crashes the list.
				try {
					expandManager.toggle(viewHolder, expandListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = this.inflater.inflate(R.layout.faq_list_item, parent,
				false);
		if (view == null) {
			return null;
		}
		view.setTag(parent);
		return new FaqViewHolder(view, parent);
	}

	/**
	 * Row holder whose answer text is the view the tracker expands; the arrow shows the expand
	 * state.
	 */
	public class FaqViewHolder extends BaseViewHolder implements ItemExpander.ExpandableHolder {
		public ViewGroup parent;
		TextView questionView;
		TextView answerView;
		ImageView arrowView;

		public FaqViewHolder(View itemView, ViewGroup parent) {
			super(itemView, parent);
			this.parent = parent;
			this.questionView = (TextView) itemView
					.findViewById(R.id.tv_faq_question);
			this.answerView = (TextView) itemView
					.findViewById(R.id.tv_faq_answer);
			this.arrowView = (ImageView)itemView.findViewById(R.id.iv_faq_forward);
		}

		@Override
		public View getExpandView() {
			return this.answerView;
		}
	}
}
