package com.zentetro.unblockvpn.proxy.common.more.share;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.common.ui.ToolbarCommonActivity;
import com.zentetro.unblockvpn.proxy.config.AppResources;

import java.util.List;

public class ShareActivity extends ToolbarCommonActivity {
    private void setupViews() {
        setTitle(AppResources.StringRes.share_title);
        RecyclerView rv = (RecyclerView) findViewById(AppResources.IdRes.faq_list);
        final ShareChannelAdapter adapter = new ShareChannelAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        ShareHelper.fetchChannelsAsync(getApplicationContext());
        ShareHelper.addListener(new ShareCallback<List<ShareChannel>>() {
            @Override
            public void onResult(@NonNull final List<ShareChannel> channels) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setChannels(channels);
                        findViewById(AppResources.IdRes.faq_progressbar).setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_share);
        setupViews();
    }
}
