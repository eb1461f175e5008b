package com.zentetro.unblockvpn.proxy.common.more.faq;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zentetro.unblockvpn.proxy.common.ui.ToolbarCommonActivity;
import com.zentetro.unblockvpn.proxy.config.AppResources;
import com.zentetro.unblockvpn.proxy.util.TaskPools;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends ToolbarCommonActivity {
	private View loadingView = null;
	private RecyclerView recyclerView = null;
	private FaqAdapter adapter = null;
	private List<FaqItem> faqItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.activity_faq);
		initViews();
		loadFaqs();
	}

	private void initViews()
	{
		setTitle("FAQ");
		loadingView = findViewById(AppResources.IdRes.wl_loading);
		recyclerView = (RecyclerView) findViewById(AppResources.IdRes.recyler_fqa_list);
		StaggeredGridLayoutManager manager =
				new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		adapter = new FaqAdapter(this);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);
	}

	private void loadFaqs()
	{
		TaskPools.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				faqItems = FaqProvider.buildFaqItems(FAQActivity.this);
				FAQActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isFinishing()){
							return;
						}
						if(loadingView.getVisibility() == View.VISIBLE){
							loadingView.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
						}
						adapter.setData(faqItems);
						adapter.notifyDataSetChanged();

						// Expand the first entry once the list has been laid out
						recyclerView.post(new Runnable() {
							@Override
							public void run() {
								if (recyclerView.getChildCount() > 0) {
									adapter.expandManager.toggle((FaqAdapter.FaqViewHolder)recyclerView.o0(recyclerView.getChildAt(0)),
											adapter.expandListener);
								}
							}
						});
					}
				});
			}
		});
	}
}
