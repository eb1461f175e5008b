package com.zentetro.unblockvpn.proxy.common.appproxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentetro.unblockvpn.proxy.common.ui.ToolbarCommonActivity;
import com.zentetro.unblockvpn.proxy.config.AppResources;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.github.shadowsocks.d_2;

import java.util.ArrayList;
import java.util.List;

public class ProxyAppsActivity extends ToolbarCommonActivity implements AppSelectListener, View.OnClickListener {

    public static final int REQUEST_CODE = 3002;
    private ImageView globalModeStatusImage;
    private ProxyAppAdapter proxyAdapter;
    private ImageView customModeStatusImage;
    private View proxyOnView;
    private LinearLayout proxyOnLayout;
    private TextView proxyOnText;
    private RelativeLayout appListLayout;
    private LinearLayout proxyByPassLayout;
    private View proxyByPassView;
    private TextView proxyByPassText;
    private boolean selectAll;
    private boolean configChanged;
    private boolean loadingApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.activity_proxy_app);

        initViews();
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProxyAppsCache.release();
    }

    private void initViews() {
        setTitle(AppResources.StringRes.app_proxy_title);

        globalModeStatusImage = findViewById(AppResources.IdRes.img_global_mode_status);
        customModeStatusImage = findViewById(AppResources.IdRes.img_custom_mode_status);
        appListLayout = findViewById(AppResources.IdRes.rl_app_proxy_list);
        proxyOnLayout = findViewById(AppResources.IdRes.ll_proxy_on);
        proxyOnView = findViewById(AppResources.IdRes.view_proxy_on);
        proxyOnText = findViewById(AppResources.IdRes.tv_proxy_on);
        proxyByPassLayout = findViewById(AppResources.IdRes.ll_proxy_by_pass);
        proxyByPassView = findViewById(AppResources.IdRes.view_proxy_by_pass);
        proxyByPassText = findViewById(AppResources.IdRes.tv_proxy_by_pass);

        proxyAdapter = new ProxyAppAdapter(this.getApplicationContext());
        proxyAdapter.setListener(this);
        RecyclerView list = findViewById(AppResources.IdRes.app_proxy_list);
        list.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 4));
        list.setAdapter(proxyAdapter);
        list.x0();

        proxyByPassLayout.setOnClickListener(this);
        proxyOnLayout.setOnClickListener(this);
        globalModeStatusImage.setOnClickListener(this);
        customModeStatusImage.setOnClickListener(this);
        findViewById(AppResources.IdRes.rl_global_mode_status).setOnClickListener(this);
        findViewById(AppResources.IdRes.rl_custom_mode_status).setOnClickListener(this);

        refresh();
    }

    private void setupToolbar() {
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == AppResources.IdRes.menu_app_proxy_select_all) {
                    if (!ProxyConfig.isGlobalMode()) {
                        selectAll = !selectAll;
                        proxyAdapter.setSelectAll(selectAll);
                    }
                } else {
                    ProxyOptionDialogFragment fragment = new ProxyOptionDialogFragment();
                    fragment.setListener(new ProxyConfig.ResultListener() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    configChanged = true;
                                    findViewById(AppResources.IdRes.app_proxy_progress_bar).setVisibility(View.VISIBLE);
                                    proxyAdapter.updateApps(new ArrayList<>(), new ArrayList<>());
                                    refresh();
                                }
                            });
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    fragment.show(getSupportFragmentManager(), "proxy_option_dialog_show_tag");
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.app_proxy_menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (configChanged) {
            openVpnSettings();
        }
    }

    private void onAppsLoaded(final List appList, final List proxyList) {
        loadingApps = false;
        if (appList == null && proxyList == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appList == null || appList.size() == 0) {
                    selectAll = false;
                }
                if (proxyList == null || proxyList.size() == 0) {
                    selectAll = true;
                }
                findViewById(AppResources.IdRes.app_proxy_progress_bar).setVisibility(View.GONE);
                proxyAdapter.updateApps(appList, proxyList);
            }
        });
    }

    private void openVpnSettings() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(d_2.a.h());
            intent.putExtra(d_2.a.i(), REQUEST_CODE);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void setGlobalMode(boolean globalMode) {
        if (ProxyConfig.isGlobalMode() == globalMode) {
            return;
        }
        configChanged = true;
        CacheHelper.put(ProxyConfig.GLOBAL_MODE_KEY, globalMode);
        updateModeViews();
    }

    public void refresh() {
        updateModeViews();
        if (ProxyConfig.isGlobalMode()) {
            return;
        }
        updateModeColors();
    }

    private void updateModeViews() {
        if (ProxyConfig.isGlobalMode()) {
            customModeStatusImage.setImageResource(AppResources.ImageRes.ic_uncheck);
            globalModeStatusImage.setImageResource(AppResources.ImageRes.ic_check);
            appListLayout.setVisibility(View.GONE);
        } else {
            customModeStatusImage.setImageResource(AppResources.ImageRes.ic_check);
            globalModeStatusImage.setImageResource(AppResources.ImageRes.ic_uncheck);
            appListLayout.setVisibility(View.VISIBLE);
            loadAppList();
        }
    }

    private void loadAppList() {
        if (loadingApps) {
            return;
        }
        loadingApps = true;
        ProxyConfig.loadApps(this.getApplicationContext(), (appList, proxyList) -> onAppsLoaded(appList, proxyList));
    }

    private void updateModeColors() {
        if (ProxyConfig.isBypassMode()) {
            proxyByPassView.setBackgroundResource(AppResources.DrawableRes.bg_circle_purple);
            proxyByPassText.setTextColor(this.getResources().getColor(AppResources.ColorRes.white));
            proxyOnView.setBackgroundResource(AppResources.DrawableRes.bg_circle_gray);
            proxyOnText.setTextColor(this.getResources().getColor(AppResources.ColorRes.color_F4E6FA));
        } else {
            proxyOnView.setBackgroundResource(AppResources.DrawableRes.bg_circle_purple);
            proxyOnText.setTextColor(this.getResources().getColor(AppResources.ColorRes.color_F4E6FA));
            proxyByPassView.setBackgroundResource(AppResources.DrawableRes.bg_circle_gray);
            proxyByPassText.setTextColor(this.getResources().getColor(AppResources.ColorRes.white));
        }
    }

    private void setBypassMode(boolean bypassMode) {
        if (bypassMode == ProxyConfig.isBypassMode()) {
            return;
        }
        configChanged = true;
        CacheHelper.put(ProxyConfig.BYPASS_MODE_KEY, bypassMode);
        updateModeColors();
    }

    @Override
    public void onConfigChanged() {
        configChanged = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.ll_proxy_by_pass) {
            setBypassMode(true);
        } else if (v.getId() == AppResources.IdRes.ll_proxy_on) {
            setBypassMode(false);
        } else if (v.getId() == AppResources.IdRes.img_global_mode_status || v.getId() == AppResources.IdRes.rl_global_mode_status) {
            setGlobalMode(true);
        } else if (v.getId() == AppResources.IdRes.img_custom_mode_status
                || v.getId() == AppResources.IdRes.rl_custom_mode_status) {
            setGlobalMode(false);
        }
    }
}
