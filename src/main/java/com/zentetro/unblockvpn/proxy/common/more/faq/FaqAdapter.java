package com.zentetro.unblockvpn.proxy.common.more.faq;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview.BaseRecyclerAdapter;
import com.zentetro.unblockvpn.proxy.base.widget.baserecyclerview.BaseRecyclerViewHolder;
import com.zentetro.unblockvpn.proxy.common.more.faq.expand.ExpandHelper;
import com.zentetro.unblockvpn.proxy.config.AppResources;

public class FaqAdapter extends BaseRecyclerAdapter<FaqItem> {
	private int selectedPosition;
	public ExpandHelper.ExpandController<FaqViewHolder> expandManager = new ExpandHelper.ExpandController<>();
	public ExpandHelper.OnExpandListener expandListener = new ExpandHelper.OnExpandListener() {
		@Override
		public void onExpandChanged(RecyclerView.ViewHolder holder, boolean expand) {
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
		if (holder == null || !(holder instanceof FaqViewHolder)
				|| !(getItem(position) instanceof FaqItem)) {
			return;
		}

		int normalTextColor = context.getResources().getColor(AppResources.ColorRes.color_F4E6FA);
		int answerTextColor = context.getResources().getColor(AppResources.ColorRes.color_F4E6FA);
		final FaqViewHolder viewHolder = (FaqViewHolder)holder;
		viewHolder.questionView.setText(dataList.get(position).getQuestion());
		viewHolder.questionView.setTextColor(normalTextColor);

		viewHolder.answerView.setText(dataList.get(position).getAnswer());
		viewHolder.answerView.setTextColor(answerTextColor);

		expandManager.bind(viewHolder, position);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
		View view = this.inflater.inflate(AppResources.LayoutRes.faq_list_item, parent,
				false);
		if (view == null) {
			return null;
		}
		view.setTag(parent);
		return new FaqViewHolder(view, parent);
	}

	public class FaqViewHolder extends BaseRecyclerViewHolder implements ExpandHelper.Expandable {
		public ViewGroup parent;
		TextView questionView;
		TextView answerView;
		ImageView arrowView;

		public FaqViewHolder(View itemView, ViewGroup parent) {
			super(itemView, parent);
			this.parent = parent;
			this.questionView = (TextView) itemView
					.findViewById(AppResources.IdRes.tv_faq_question);
			this.answerView = (TextView) itemView
					.findViewById(AppResources.IdRes.tv_faq_answer);
			this.arrowView = (ImageView)itemView.findViewById(AppResources.IdRes.iv_faq_forward);
		}

		@Override
		public View getExpandView() {
			return this.answerView;
		}
	}
}
