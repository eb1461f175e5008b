/*
 * Shows the FAQ list. The items are built on a background pool. Then, on the UI thread, the code
 * swaps the loading view for the list, replaces the adapter's data and, after layout, expands the
 * first row. initViews must run before loadFaqs, because the callback uses loadingView,
 * recyclerView and adapter.
 */
package com.zentetro.unblockvpn.proxy.common.more.faq;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.TaskPools;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends ToolbarActivity {
	private View loadingView = null;
	private RecyclerView recyclerView = null;
	private FaqAdapter adapter = null;
	private List<FaqItem> faqItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		initViews();
		loadFaqs();
	}

	private void initViews()
	{
		setTitle("FAQ");
		loadingView = findViewById(R.id.wl_loading);
		recyclerView = (RecyclerView) findViewById(R.id.recyler_fqa_list);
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
				// Resource lookups run off the main thread; the result is stored in the field that
				// the UI runnable reads.
				faqItems = FaqProvider.buildFaqItems(FAQActivity.this);
				FAQActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The activity may finish while items are being built; in that case
						// nothing is touched.
						if(isFinishing()){
							return;
						}
						// Only the first load swaps the loading view for the list.
						if(loadingView.getVisibility() == View.VISIBLE){
							loadingView.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
						}
						adapter.clearData();
						adapter.addData(faqItems);
						adapter.notifyDataSetChanged();

						// Expand the first entry once the list has been laid out
						recyclerView.post(new Runnable() {
							@Override
							public void run() {
								if (recyclerView.getChildCount() > 0) {
									adapter.expandManager.toggle((FaqAdapter.FaqViewHolder)recyclerView.getChildViewHolder(recyclerView.getChildAt(0)),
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
