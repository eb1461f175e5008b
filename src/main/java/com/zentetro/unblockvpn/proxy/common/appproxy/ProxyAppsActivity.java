/*
 * A screen for choosing between global proxy mode and per-app mode, and, in per-app mode, whether
 * the listed apps are proxied or bypassed. Each choice is written straight to CacheHelper under
 * ProxyConfig's keys, and refresh re-reads ProxyConfig to redraw the checkmarks, colours and app
 * list. The app list is requested from ProxyConfig.loadAppLists, and the result comes back through
 * onAppsLoaded, which switches to the UI thread before touching the adapter. Any change, including
 * an adapter callback or an import from the options dialog, sets configChanged. Leaving with the
 * back button then fires the VPN home action.
 */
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

import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.github.shadowsocks.VpnProfile;

import java.util.ArrayList;
import java.util.List;

public class ProxyAppsActivity extends ToolbarActivity implements AppChangeListener, View.OnClickListener {

    /**
     * Not used as a result code here; it is sent as the value of the launch-source extra in
     * openVpnSettings.
     */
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
    /**
     * Current value of the "select all" menu toggle; onAppsLoaded also resets it.
     */
    private boolean selectAll;
    private boolean configChanged;
    /**
     * Set while a load is in flight so repeated refresh calls don't start overlapping loads;
     * onAppsLoaded clears it.
     */
    private boolean loadingApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_app);

        initViews();
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInfoHelper.clearAppList();
    }

    private void initViews() {
        setTitle(R.string.app_proxy_title);

        globalModeStatusImage = findViewById(R.id.img_global_mode_status);
        customModeStatusImage = findViewById(R.id.img_custom_mode_status);
        appListLayout = findViewById(R.id.rl_app_proxy_list);
        proxyOnLayout = findViewById(R.id.ll_proxy_on);
        proxyOnView = findViewById(R.id.view_proxy_on);
        proxyOnText = findViewById(R.id.tv_proxy_on);
        proxyByPassLayout = findViewById(R.id.ll_proxy_by_pass);
        proxyByPassView = findViewById(R.id.view_proxy_by_pass);
        proxyByPassText = findViewById(R.id.tv_proxy_by_pass);

        proxyAdapter = new ProxyAppAdapter(this.getApplicationContext());
        proxyAdapter.setOnSelectChangedListener(this);
        RecyclerView list = findViewById(R.id.app_proxy_list);
        // Four-column grid of apps.
        list.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 4));
        list.setAdapter(proxyAdapter);
        list.invalidateItemDecorations();

        proxyByPassLayout.setOnClickListener(this);
        proxyOnLayout.setOnClickListener(this);
        globalModeStatusImage.setOnClickListener(this);
        customModeStatusImage.setOnClickListener(this);
        findViewById(R.id.rl_global_mode_status).setOnClickListener(this);
        findViewById(R.id.rl_custom_mode_status).setOnClickListener(this);

        // Draws the initial mode state and, in per-app mode, starts loading the app list.
        refresh();
    }

    private void setupToolbar() {
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_app_proxy_select_all) {
                    // The toggle is ignored in global mode, where the app list is hidden.
                    if (!ProxyConfig.isGlobalProxyMode()) {
                        selectAll = !selectAll;
                        proxyAdapter.selectAll(selectAll);
                    }
                } else {
                    ProxyOptionDialogFragment fragment = new ProxyOptionDialogFragment();
                    fragment.setListener(new ProxyConfig.ResultListener() {
                        @Override
                        public void onImportSucceeded() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A successful import changes the stored config. The adapter
                                    // is emptied and the progress bar shown before refresh reloads
                                    // the lists. In global mode, or while a load is already
                                    // running, refresh starts no new load.
                                    configChanged = true;
                                    findViewById(R.id.app_proxy_progress_bar).setVisibility(View.VISIBLE);
                                    proxyAdapter.setApps(new ArrayList<>(), new ArrayList<>());
                                    refresh();
                                }
                            });
                        }

                        @Override
                        public void onImportFailed() {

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
        getMenuInflater().inflate(R.menu.app_proxy_menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back press is handled first; only if something changed is the VPN home action
        // launched afterwards.
        super.onBackPressed();
        if (configChanged) {
            openVpnSettings();
        }
    }

    private void onAppsLoaded(final List appList, final List proxyList) {
        // Cleared before the null check so that a failed (null) result still lets the next refresh
        // retry.
        loadingApps = false;
        if (appList == null && proxyList == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If both lists are empty, the second check runs last, so selectAll ends up true.
                if (appList == null || appList.size() == 0) {
                    selectAll = false;
                }
                if (proxyList == null || proxyList.size() == 0) {
                    selectAll = true;
                }
                findViewById(R.id.app_proxy_progress_bar).setVisibility(View.GONE);
                proxyAdapter.setApps(appList, proxyList);
            }
        });
    }

    /**
     * Sends an implicit intent with the action supplied by VpnProfile and tags it with
     * REQUEST_CODE under VpnProfile's launch-source key. A failure to start it, such as
     * ActivityNotFoundException, is printed instead of crashing the back navigation.
     */
    private void openVpnSettings() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(VpnProfile.INSTANCE.getLaunchHomeAction());
            intent.putExtra(VpnProfile.INSTANCE.getLaunchSrcExtraKey(), REQUEST_CODE);
            startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the stored mode already matches. Otherwise it records the change, persists
     * the new mode and redraws; switching to per-app mode also triggers a list load through
     * refresh.
     */
    private void setGlobalMode(boolean globalMode) {
        if (ProxyConfig.isGlobalProxyMode() == globalMode) {
            return;
        }
        configChanged = true;
        CacheHelper.put(ProxyConfig.globalProxyModeKey, globalMode);
        refresh();
    }

    /**
     * The bypass colours only apply to the per-app layout, so they are skipped in global mode.
     */
    public void refresh() {
        updateModeViews();
        if (ProxyConfig.isGlobalProxyMode()) {
            return;
        }
        updateModeColors();
    }

    private void updateModeViews() {
        if (ProxyConfig.isGlobalProxyMode()) {
            customModeStatusImage.setImageResource(R.drawable.ic_uncheck);
            globalModeStatusImage.setImageResource(R.drawable.ic_check);
            appListLayout.setVisibility(View.GONE);
        } else {
            customModeStatusImage.setImageResource(R.drawable.ic_check);
            globalModeStatusImage.setImageResource(R.drawable.ic_uncheck);
            appListLayout.setVisibility(View.VISIBLE);
            loadAppList();
        }
    }

    private void loadAppList() {
        if (loadingApps) {
            return;
        }
        loadingApps = true;
        ProxyConfig.loadAppLists(this.getApplicationContext(), (appList, proxyList) -> onAppsLoaded(appList, proxyList));
    }

    private void updateModeColors() {
        // The selected option gets the purple circle and white text, and the other gets gray with
        // the light text colour.
        if (ProxyConfig.isByPassApps()) {
            proxyByPassView.setBackgroundResource(R.drawable.bg_circle_purple);
            proxyByPassText.setTextColor(this.getResources().getColor(R.color.white));
            proxyOnView.setBackgroundResource(R.drawable.bg_circle_gray);
            proxyOnText.setTextColor(this.getResources().getColor(R.color.color_F4E6FA));
        } else {
            proxyOnView.setBackgroundResource(R.drawable.bg_circle_purple);
            proxyOnText.setTextColor(this.getResources().getColor(R.color.white));
            proxyByPassView.setBackgroundResource(R.drawable.bg_circle_gray);
            proxyByPassText.setTextColor(this.getResources().getColor(R.color.color_F4E6FA));
        }
    }

    /**
     * Unlike setGlobalMode, only the colours are redrawn. The app list is not reloaded, because
     * the same selection is used in both bypass and proxy modes.
     */
    private void setBypassMode(boolean bypassMode) {
        if (bypassMode == ProxyConfig.isByPassApps()) {
            return;
        }
        configChanged = true;
        CacheHelper.put(ProxyConfig.byPassAppsKey, bypassMode);
        updateModeColors();
    }

    /**
     * Called by the adapter when the user changes the app selection.
     */
    @Override
    public void onChanged() {
        configChanged = true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_proxy_by_pass) {
            setBypassMode(true);
        } else if (v.getId() == R.id.ll_proxy_on) {
            setBypassMode(false);
        } else if (v.getId() == R.id.img_global_mode_status || v.getId() == R.id.rl_global_mode_status) {
            setGlobalMode(true);
        } else if (v.getId() == R.id.img_custom_mode_status
                || v.getId() == R.id.rl_custom_mode_status) {
            setGlobalMode(false);
        }
    }
}
