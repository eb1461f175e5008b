/*
 * Shows the list of share channels. It registers a callback with ShareHelper, starts a background
 * fetch, and, when results arrive, fills the adapter and hides the progress bar. The callback is
 * removed in onDestroy so the helper's static listener list stops holding this activity.
 */
package com.zentetro.unblockvpn.proxy.common.more.share;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.R;

import java.util.List;

public class ShareActivity extends ToolbarActivity {
    private ShareCallback<List<ShareChannel>> channelListener;

    private void setupViews() {
        setTitle(R.string.share_title);
        RecyclerView rv = (RecyclerView) findViewById(R.id.faq_list);
        final ShareChannelAdapter adapter = new ShareChannelAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        // The listener is added before fetchChannelsAsync starts because results go only to
        // listeners registered when the worker thread notifies. Those results arrive on that
        // worker thread, which is why the adapter update is posted through runOnUiThread.
        ShareHelper.addListener(channelListener = new ShareCallback<List<ShareChannel>>() {
            @Override
            public void onResult(@NonNull final List<ShareChannel> channels) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setChannels(channels);
                        findViewById(R.id.faq_progressbar).setVisibility(View.GONE);
                    }
                });
            }
        });
        ShareHelper.fetchChannelsAsync(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareHelper.removeListener(channelListener);
    }
}
