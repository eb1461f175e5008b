/*
 * Shows a grid of installed apps with an extra private entry placed first, and handles taps on its
 * entries. onCreate inflates the layout, logs a page view, and builds the grid and its adapter
 * before loadAppList runs. The app query runs through TaskExecutor, and its result goes to
 * showAppList, which hands it to the adapter. Tapping an entry logs a Firebase event, then either
 * opens WebActivity or launches that app by package name. finish is overridden so leaving the
 * screen plays no transition.
 */
package com.zentetro.unblockvpn.proxy.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.app.adapter.AppListAdapter;
import com.zentetro.unblockvpn.proxy.app.bean.AppInfo;
import com.zentetro.unblockvpn.proxy.analytics.AnalyticsTracker;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import com.zentetro.unblockvpn.proxy.ads.AdManager;
import com.zentetro.unblockvpn.proxy.util.TaskExecutor;
import com.zentetro.unblockvpn.proxy.web.WebActivity;

import java.util.List;

public class AppListActivity extends CommonActivity {
    private ImageView backButton;
    private RecyclerView appList;
    private AppListAdapter adapter;

    /**
     * The query runs through TaskExecutor and its result goes to showAppList, so the adapter must
     * already exist (initView runs first in onCreate).
     */
    private void loadAppList() {
        TaskExecutor.getManager().when(() -> {
            return queryAppList();
        }).done(list -> {
            showAppList(list);
        });
    }

    /**
     * Declared as throwing Exception so the lambda in loadAppList can return its result directly.
     */
    private List queryAppList() throws Exception {
        return AppManager.getInstalledApps(this);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_toolbar_back);
        appList = findViewById(R.id.rv_apps_added);
        backButton.setOnClickListener(this::onBackClick);
        // Five columns, so entries fill rows of five.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        appList.addItemDecoration(new SpacingItemDecoration(this, R.dimen.px_8));
        appList.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(this, new AppSelectionCallback() {
            @Override
            public void onAppSelected(AppInfo info) {
                AnalyticsTracker.getInstance(AppListActivity.this).trackFirebaseOnly("AppListActivity", "Click", info.getAppName());
                // TextUtils.equals is null-tolerant, so an entry with no package name falls
                // through to launchApp.
                if (TextUtils.equals(info.getPackageName(), "private")) {
                    // The private entry opens WebActivity instead of launching an app
                    startActivity(new Intent(AppListActivity.this, WebActivity.class));
                } else {
                    AppManager.launchApp(AppListActivity.this, info.getPackageName());
                }
            }
        });
        appList.setAdapter(adapter);
    }

    private void showAppList(List list) {
        // Inserting at index 0 puts the private entry first in the grid. This mutates the list
        // returned by the query, so that list must allow add.
        list.add(0, AppManager.createPrivateAppInfo());
        adapter.updateData(list);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition on every finish path, the back
        // button included.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        AnalyticsTracker.getInstance(this).trackFirebaseOnly("Page View", "pagename", "Apps_launcher_setting");
        initView();
        loadAppList();
        // loadAppList only schedules work, so the interstitial request starts without waiting for
        // the app list.
        AdManager.getInstance().loadInterstitial(null);
    }
}
