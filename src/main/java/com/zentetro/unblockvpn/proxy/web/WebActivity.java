/*
 * Hosts an in-app browser screen that switches between a home panel of saved web shortcuts and a
 * WebView showing a page. Clicks from the toolbar, error panel and home panel all go through
 * onClick. WebPageClient and WebChromeHandler report load progress back, update currentUrl and
 * record each newly seen site origin in the LitePal history table. The isHomeShowing flag, set by
 * showHome and showWebView, decides what Back does: leave the activity, step back in WebView
 * history, or return to the home panel. VPN state arrives through VpnViewModel observers and only
 * changes the icon on vpnButton, while downloads pass from the WebView through a confirmation
 * dialog to the system DownloadManager.
 */
package com.zentetro.unblockvpn.proxy.web;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zentetro.unblockvpn.proxy.HomeActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.TikVpnApplication;
import com.zentetro.unblockvpn.proxy.app.SpacingItemDecoration;
import com.zentetro.unblockvpn.proxy.app.adapter.WebAppAdapter;
import com.zentetro.unblockvpn.proxy.app.adapter.WebPagerAdapter;
import com.zentetro.unblockvpn.proxy.app.bean.WebAppInfo;
import com.zentetro.unblockvpn.proxy.app.bean.WebHistoryBean;
import com.zentetro.unblockvpn.proxy.base.storage.CacheHelper;
import com.zentetro.unblockvpn.proxy.util.TaskExecutor;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;
import com.zentetro.unblockvpn.proxy.common.regions.server.bean.ServerGroup;
import com.zentetro.unblockvpn.proxy.common.ui.CommonActivity;
import com.zentetro.unblockvpn.proxy.dialog.ButtonDialog;
import com.zentetro.unblockvpn.proxy.regions.RegionsActivity;
import com.zentetro.unblockvpn.proxy.regions.ServerHelper;
import com.zentetro.unblockvpn.proxy.tool.StrUtils;
import com.zentetro.unblockvpn.proxy.tool.UrlUtils;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.vpn.VpnViewModel;
import com.google.android.material.tabs.TabLayout;

import data.prefs.SpHelper;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Triple;

import org.litepal.LitePal;

/**
 * Acts as the single click listener for the buttons and text views registered in onCreate, and
 * onClick dispatches on the view id.
 */
public class WebActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Boolean intent extra read in onCreate. When it is true and the reminder has not been opted
     * out, the VPN-to-web reminder dialog is shown.
     */
    public static final String EXTRA_TO_WEB_ACTION = "extra_to_web_action";
    /**
     * Integer extra key put on intents that start HomeActivity. It holds FROM_HOME_ACTION or
     * FROM_SERVER_ACTION so the receiver can tell which path handed control back.
     */
    public static final String EXTRA_FROM_WEB_ACTION = "extra_from_web_action";
    /**
     * FROM_HOME_ACTION is sent by the error-fix link and by the VPN dialog when disconnected, and
     * FROM_SERVER_ACTION is sent together with a server bundle from onActivityResult.
     */
    public static final int FROM_HOME_ACTION = 233;
    public static final int FROM_SERVER_ACTION = 234;
    private static final String searchUrlPrefix = "https://www.google.com/search?q=";
    private ConstraintLayout webHomePanel;
    private ConstraintLayout netErrorPanel;
    private ImageButton homeButton;
    private ImageButton previewButton;
    private ImageButton nextButton;
    private ImageButton refreshButton;
    private ImageButton addButton;
    ProgressBar progressBar;
    private ImageButton errorRefreshButton;
    private ImageButton openCurrentButton;
    private ImageButton vpnButton;
    private TextView urlTextView;
    private TextView errorUrlTextView;
    private WebView webView;
    /**
     * Last URL started, finished or opened. It stays empty until the first load, which keeps
     * tv_open_current from showing the WebView before anything was loaded.
     */
    private String currentUrl = "";
    /**
     * True while the home panel is visible, and onBackPressed branches on it.
     */
    private boolean isHomeShowing = true;
    private RecyclerView homeRecyclerView;
    WebAppAdapter webHomeAdapter;
    private Group topLayerGroup;
    private Group bottomLayerGroup;
    TabLayout tabLayout;
    ViewPager viewPager;
    public int currentPageIndex = 0;
    public int pendingPageIndex = 0;
    private long createdTime;
    /**
     * The add-to-home guide popup currently on screen, or null. It is dismissed and cleared by
     * dismissGuideRunnable and by onDestroy.
     */
    PopupWindow guidePopup;
    /**
     * Fetched on the first confirmed download and reused afterwards.
     */
    private DownloadManager downloadManager;
    /**
     * Set by initTypeTabs so that the category tabs and pager adapter are built only on the first
     * showBottomLayer.
     */
    boolean tabsInitialized;

    /**
     * Keeps the tab strip in step with swipes: when the pager settles on a page, the tab with the
     * same index is selected.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            tabLayout.selectTab(tabLayout.getTabAt(position), true);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Handles taps on a tab's container view. The tag holds the tab index set in initTypeTabs, and
     * the pager jumps there with smooth scrolling off, so a far tab does not animate through the
     * pages in between.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        }
    };

    /**
     * Must run after webView is bound in onCreate. It enables cookies, turns on JavaScript, DOM
     * storage and database storage, fits pages to a wide viewport with zoom off, and attaches the
     * download listener plus the two clients that drive the progress bar and URL bar.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true); // 启用 Cookie
        // setAcceptThirdPartyCookies only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setNeedInitialFocus(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        webView.setDownloadListener(downloadListener);
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(new WebChromeHandler());
    }

    /**
     * JavaScript alert, confirm and prompt fall through to the default WebChromeClient behaviour,
     * and only progress callbacks are put to use.
     */
    private class WebChromeHandler extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView wvBrowser, String url, String message, JsResult result) {
            return super.onJsAlert(wvBrowser, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView wvBrowser, String url, String message, JsResult result) {
            return super.onJsConfirm(wvBrowser, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView wvBrowser, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(wvBrowser, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (progressBar != null) {
                // Progress of 99 or more counts as finished: the bar is reset to 0 instead of
                // being shown full, and the URL bar and history are refreshed. For example, 45
                // shows 45, while 99 and 100 both clear the bar.
                if (newProgress >= 99) {
                    progressBar.setProgress(0);
                    updateUrlDisplay();
                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        }
    }

    /**
     * Tracks navigation: each page start hides the home and error panels, each finish records the
     * URL, and some network errors bring up the error panel.
     */
    private class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            // currentUrl takes the URL the WebView reports as finished, so the history origin
            // computed in updateUrlDisplay follows the page actually shown.
            currentUrl = url;
            updateUrlDisplay();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            currentUrl = url;
            // Hiding both panels on start also clears an error panel left by an earlier failed
            // load, so a successful retry does not keep it on screen.
            hideHomePanels();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only timeout, host-lookup and connect failures show the error panel. Other error
            // codes leave the page visible and just refresh the URL text.
            if (errorCode == ERROR_TIMEOUT
                    || errorCode == ERROR_HOST_LOOKUP
                    || errorCode == ERROR_CONNECT) {
                netErrorPanel.setVisibility(View.VISIBLE);

            }
           String error = "code:" + errorCode + "desc:" + description + "failingUrl" + failingUrl;
            updateUrlDisplay();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL. That happens for any scheme
            // that UrlUtils.isWebScheme rejects, while accepted schemes return false and load in
            // place.
            String scheme = Uri.parse(url).getScheme();
            return !UrlUtils.isWebScheme(scheme);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

        }


    }

    private void updateUrlDisplay() {
        errorUrlTextView.setText(currentUrl);
        urlTextView.setText(currentUrl);
        Uri uri = Uri.parse(currentUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null) return;
        String homeUrl = scheme + "://" + host;
        if (!homeUrl.endsWith("/")) {
            homeUrl += "/";
        }
        WebAppInfo existApp = TikVpnApplication.getInstance().getWebAppByHome(homeUrl);
        // For an origin that is not among the application's known web apps, the first visit also
        // pops the add-to-home guide under the add button. Visits to known apps are recorded
        // silently.
        if (existApp == null) {
            boolean exist = LitePal.isExist(WebHistoryBean.class, "webHome = ?", homeUrl);
            if (!exist) {
                WebHistoryBean historyBean = new WebHistoryBean();
                historyBean.setWebHome(homeUrl);
                historyBean.save();
                showAddGuidePopup(addButton); //新开网页，提示用户收藏
            }
        } else {
            // Known apps whose type string contains ",p" set the once_visit_porn preference flag
            // on every visit, whether or not the origin is already in history.
            if (!StrUtils.isEmpty(existApp.getAppType()) && existApp.getAppType().contains(",p")) {
                SpHelper.setFlag("once_visit_porn");
            }
            boolean exist = LitePal.isExist(WebHistoryBean.class, "webHome = ?", homeUrl);
            if (!exist) {
                WebHistoryBean historyBean = new WebHistoryBean();
                historyBean.setWebHome(homeUrl);
                historyBean.save();
            }
        }
    }

    /**
     * Used when a page starts loading, so neither the home grid nor an old error panel covers the
     * WebView.
     */
    private void hideHomePanels() {

        webHomePanel.setVisibility(View.GONE);
        netErrorPanel.setVisibility(View.GONE);
    }


    /**
     * Binds every view before setupWebView and showHome, since both use webView and the buttons,
     * and the home panel starts visible. The icon is set from Core's current state before the
     * ViewModel observers attach, so it is right even before any change is delivered.
     * loadServerGroups fills the home grid in the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webHomePanel = findViewById(R.id.web_home_panel);
        homeRecyclerView = findViewById(R.id.web_home_rv);
        netErrorPanel = findViewById(R.id.net_error_panel);
        homeButton = findViewById(R.id.tv_home);
        openCurrentButton = findViewById(R.id.tv_open_current);
        previewButton = findViewById(R.id.tv_preview);
        nextButton = findViewById(R.id.tv_next);
        vpnButton = findViewById(R.id.tv_vpn);
        vpnButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.web_toolbar_page_refresh);
        addButton = findViewById(R.id.web_toolbar_page_add);
        findViewById(R.id.web_error_page_add).setOnClickListener(this);
        errorRefreshButton = findViewById(R.id.web_error_page_refresh);
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.view_web);
        topLayerGroup = findViewById(R.id.web_home_top_layer);
        bottomLayerGroup = findViewById(R.id.web_home_bottom_layer);
        findViewById(R.id.web_home_search).setOnClickListener(this);
        findViewById(R.id.error_fix_text).setOnClickListener(this);
        findViewById(R.id.web_home_all_close).setOnClickListener(this);
        urlTextView = findViewById(R.id.web_toolbar_page_url);
        addButton.setOnClickListener(this);
        urlTextView.setOnClickListener(this);
        errorUrlTextView = findViewById(R.id.web_error_page_url);
        errorUrlTextView.setOnClickListener(this);
        openCurrentButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        errorRefreshButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        createdTime = System.currentTimeMillis();
        setupWebView();
        showHome();
        updateVpnIcon(Core.INSTANCE.getState(), null);
        VpnViewModel viewModel = new ViewModelProvider(this).get(VpnViewModel.class);
        viewModel.getState().observe(this, this::handleStateTriple);
        viewModel.getServiceConnected().observe(this, this::handleServiceState);
        viewModel.getServiceDisconnected().observe(this, this::onVpnStopped);
        Intent intent = getIntent();
        boolean fromVpn = intent.getBooleanExtra(EXTRA_TO_WEB_ACTION, false);
        // The reminder appears only when the intent says the user came from the VPN side and the
        // dialog's checkbox has never been ticked and confirmed.
        if (fromVpn && !CacheHelper.getBoolean("sp_key_app_once_show_vpn_to_web_reminder", false)) {
            showVpnReminder();
        }
        webHomeAdapter = new WebAppAdapter(this);
        // Five columns, with the adapter's spanSizeLookup deciding how many of them each item
        // takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setSpanSizeLookup(webHomeAdapter.spanSizeLookup);
        homeRecyclerView.setLayoutManager(gridLayoutManager);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, com.zentetro.unblockvpn.proxy.R.dimen.space_4);
        homeRecyclerView.addItemDecoration(itemDecoration);
        homeRecyclerView.setAdapter(webHomeAdapter);

        loadServerGroups();

    }

    /**
     * Forwards a new or re-homed shortcut to the home grid adapter.
     */
    public void updateWebApp(WebAppInfo info) {
        webHomeAdapter.addApp(info);
    }

    /**
     * Sets currentUrl and both URL bars before the load starts, so they show the target even if
     * the page fails. It then switches from the home panel to the WebView.
     */
    public void openWebApp(WebAppInfo info) {
        currentUrl = info.getWebHome();
        urlTextView.setText(currentUrl);
        errorUrlTextView.setText(currentUrl);
        webView.loadUrl(currentUrl);
        webView.setVisibility(View.VISIBLE);
        showWebView();
    }

    /**
     * Cancels the pending auto-dismiss and closes the popup before destroying the WebView. The
     * callback is removed from homeButton because that is the view dismissGuideRunnable was posted
     * on.
     */
    @Override
    protected void onDestroy() {
        homeButton.removeCallbacks(dismissGuideRunnable);
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Pauses the WebView along with the activity so that its animations and similar processing
     * stop while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Resumes the WebView processing paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Request code 1 comes from the WebSearchActivity launches in onClick: the returned text is
     * converted by UrlUtils.convertToUrl and loaded. Request code 10 with result code 10 carries a
     * current_server bundle, which is passed to HomeActivity with FROM_SERVER_ACTION before this
     * activity finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A result without the extra_search_data string is ignored, leaving the current page
            // as it was.
            if (data != null && data.getStringExtra("extra_search_data") != null) {
                String keyWord = data.getStringExtra("extra_search_data");
                currentUrl = UrlUtils.convertToUrl(keyWord);
                urlTextView.setText(currentUrl);
                errorUrlTextView.setText(currentUrl);
                webView.loadUrl(currentUrl);
                webView.setVisibility(View.VISIBLE);
                showWebView();
            }
        } else if (requestCode == 10 && resultCode == 10) {
            // A missing intent or bundle leaves the browser open with nothing forwarded.
            if (data == null) return;
            Bundle bundle = data.getBundleExtra("current_server");
            if (bundle == null) return;
            Intent startHomeIntent = new Intent(WebActivity.this, HomeActivity.class);
            startHomeIntent.putExtra(EXTRA_FROM_WEB_ACTION,FROM_SERVER_ACTION);
            startHomeIntent.putExtra("current_server", bundle);
            startActivity(startHomeIntent);
            finish();
        }
    }


    /**
     * The preference is written only when the positive button is pressed with the checkbox ticked.
     * Dismissing by an outside touch leaves it unset, so the reminder can appear again on a later
     * launch.
     */
    public void showVpnReminder() {
        ButtonDialog vpnReminderDlg = new ButtonDialog(this, R.style.Custom_dialog)
                .setLayoutRes(R.layout.dlg_vpn_to_web_reminder)
                .setContentGravity(Gravity.CENTER)
                .setCancelOnTouchOutside(true)
                .setPositiveListener((dialog, view) -> {
                    CheckBox box = dialog.findViewById(R.id.dialog_checker);
                    if (box.isChecked()) {
                        CacheHelper.put("sp_key_app_once_show_vpn_to_web_reminder", Boolean.TRUE);
                    }
                    dialog.dismiss();
                }).build();
        // Avoids showing a dialog on a window that is already going away.
        if (!isFinishing()) {
            vpnReminderDlg.show();
        }
    }


    /**
     * Back works in this order. On the home panel, the bottom category layer closes first, then
     * the activity. In the browser, WebView history is walked back, and when no history is left
     * the WebView is hidden and the home panel shown. After going back, the forward button is
     * enabled if forward history exists.
     */
    @Override
    public void onBackPressed() {
        if (isHomeShowing) {
            if (bottomLayerGroup.getVisibility() == View.VISIBLE) {
                showTopLayer();
                return;
            }
            super.onBackPressed();
        } else if (webView.canGoBack()) {
            webView.goBack();
            if (webView.canGoForward()) {
                nextButton.setEnabled(true);
            }
        } else {
            webView.setVisibility(View.GONE);
            showHome();
        }
    }

    /**
     * The top and bottom layers of the home panel are exclusive Groups, so showing one hides the
     * other.
     */
    public void showTopLayer() {
        topLayerGroup.setVisibility(View.VISIBLE);
        bottomLayerGroup.setVisibility(View.GONE);
    }

    /**
     * Opening the bottom layer is what builds the category tabs on first use.
     */
    public void showBottomLayer() {
        topLayerGroup.setVisibility(View.GONE);
        bottomLayerGroup.setVisibility(View.VISIBLE);
        if (!tabsInitialized) {
            initTypeTabs();
        }
    }

    /**
     * Back and forward buttons are disabled while the home panel is up. The WebView keeps its page
     * and history, so tv_open_current can return to it.
     */
    public void showHome() {
        isHomeShowing = true;
        webHomePanel.setVisibility(View.VISIBLE);
        nextButton.setEnabled(false);
        previewButton.setEnabled(false);
        webView.setVisibility(View.GONE);
    }

    /**
     * Enables both buttons without checking history. tv_next disables itself when tapped with no
     * forward history.
     */
    public void showWebView() {
        isHomeShowing = false;
        webHomePanel.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        previewButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The home search field and both URL bars open the same search screen with request
            // code 1, and onActivityResult loads what it returns.
            case R.id.web_home_search:
                startActivityForResult(new Intent(WebActivity.this, WebSearchActivity.class), 1);
                break;
            case R.id.web_toolbar_page_url:
            case R.id.web_error_page_url:
                startActivityForResult(new Intent(WebActivity.this, WebSearchActivity.class), 1);
                break;
            case R.id.web_home_all_close:
                showTopLayer();
                break;
            case R.id.error_fix_text:
                // Hands off to HomeActivity with FROM_HOME_ACTION and closes the browser.
                Intent startHomeIntent = new Intent(WebActivity.this, HomeActivity.class);
                startHomeIntent.putExtra(EXTRA_FROM_WEB_ACTION,FROM_HOME_ACTION);
                startActivity(startHomeIntent);
                finish();
                break;
            case R.id.tv_home:
                showHome();
                break;
            // Returns to the page left behind by tv_home, and does nothing before any URL has been
            // set.
            case R.id.tv_open_current:
                if (!TextUtils.isEmpty(currentUrl)) {
                    showWebView();
                }
                break;
            case R.id.tv_preview:
                // The back toolbar button shares all of onBackPressed, including leaving the
                // activity when the home panel shows its top layer.
                onBackPressed();
                break;
            case R.id.tv_next:
                // When no forward history remains, the tap only disables the button.
                if (webView.canGoForward()) {
                    webView.goForward();
                } else {
                    nextButton.setEnabled(false);
                }
                break;
            case R.id.web_error_page_add:
            case R.id.web_toolbar_page_add:
                addCurrentPageToApps();
                break;
            case R.id.web_toolbar_page_refresh:
            case R.id.web_error_page_refresh:
                webView.reload();
                break;
            case R.id.tv_vpn:
                showVpnDialog();
                break;
        }
    }

    private void addCurrentPageToApps() {
        if (webView == null || StrUtils.isEmpty(webView.getOriginalUrl()))
            return;
        String url = webView.getOriginalUrl();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null) return;
        String homeUrl = scheme + "://" + host;
        if (!homeUrl.endsWith("/")) {
            homeUrl += "/";
        }
        String appName = webView.getTitle();
        if (appName == null)
            appName = "webApp";
        WebAppInfo existApp = TikVpnApplication.getInstance().getWebAppByHome(homeUrl);
        if (existApp != null) {
            if (!existApp.isHome()) {
                existApp.setHome(true);
                // update with the row id writes the changed home flag back to that existing row
                // instead of inserting a new one.
                existApp.update(existApp.getId());
                updateWebApp(existApp);
            }
            ToastUtils.showResToastDuration(this, R.string.add_app_toast, Toast.LENGTH_SHORT);
            return;
        }
        WebAppInfo appInfo = WebActivity.createWebAppInfo(homeUrl, appName);
        appInfo.save();
        TikVpnApplication.getInstance().addWebApp(appInfo);
        updateWebApp(appInfo);
        ToastUtils.showResToastDuration(this, R.string.add_app_toast, Toast.LENGTH_SHORT);
    }

    /**
     * When connected, the icon is the mipmap named after the selected server's lowercase ISO code,
     * found by name through getIdentifier. The code auto maps to the smart-connect icon, and a
     * code with no matching resource, where getIdentifier returns 0, falls back to iso_default.
     * Stopped and Idle show the disconnected icon, and other states leave the current icon in
     * place.
     */
    private void updateVpnIcon(BaseService.State state, String str) {
        switch (state) {
            case Connected:
                ServerGroup selected_server = ServerHelper.getSelectedGroup();
                int countryIso = vpnButton.getResources().getIdentifier(selected_server.isoCode.toLowerCase(Locale.ROOT), "mipmap",
                        vpnButton.getContext().getPackageName());
                if (TextUtils.equals(selected_server.isoCode.toLowerCase(), "auto")) {
                    countryIso = R.mipmap.ic_smart_connect;
                }
                if (countryIso == 0) {
                    countryIso = R.mipmap.iso_default;
                }
                vpnButton.setImageResource(countryIso);
                break;
            case Stopped:
            case Idle:
                vpnButton.setImageResource(R.drawable.ic_web_bottom_disconnect);
                break;
        }
    }

    /**
     * Builds an unsaved shortcut that is marked as on the home screen, typed User Collection, with
     * zero opens, position 0 and the current time. The caller must save it.
     */
    public static WebAppInfo createWebAppInfo(String webHome, String webName) {
        WebAppInfo webAppInfo = new WebAppInfo();
        webAppInfo.setAppName(webName);
        webAppInfo.setHomePosition(0);
        webAppInfo.setAppBelong(1);
        webAppInfo.setAppType("User Collection");
        webAppInfo.setAddTime(System.currentTimeMillis());
        webAppInfo.setHome(true);
        webAppInfo.setOpenCount(0);
        webAppInfo.setWebHome(webHome);
        return webAppInfo;
    }





    /**
     * Labels follow the tab index: 1 is video, 2 social, 3 news, and 0 or any other index is
     * hottest. The view is inflated without a parent, so its layout params come from the tab once
     * it is set as the custom view.
     */
    private View createTabView(View tabWrap, int position) {
        View itemLayout = LayoutInflater.from(tabWrap.getContext()).inflate(com.zentetro.unblockvpn.proxy.R.layout.tab_custom_view, null);
        TextView textView = itemLayout.findViewById(R.id.custom_item);
        switch (position) {
            case 1:
                textView.setText(getResources().getText(R.string.video));
                break;
            case 2:
                textView.setText(getResources().getText(R.string.social));
                break;
            case 3:
                textView.setText(getResources().getText(R.string.news));
                break;
            default:
                textView.setText(getResources().getText(R.string.hottest));
        }
        return itemLayout;
    }

    /**
     * The tabs come from the layout. Each gets a custom label, and its parent container takes over
     * clicks through tabClickListener, with the index stored as the tag. The page listener is
     * added before the adapter is set, and an offscreen limit of 3 keeps up to three pages on each
     * side alive while switching.
     */
    private void initTypeTabs() {
        tabsInitialized = true;
        tabLayout = findViewById(R.id.web_home_type_tab);
        viewPager = findViewById(R.id.web_home_type_vp);
        viewPager.setOffscreenPageLimit(3);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(tabLayout, i));
                if (tab.getCustomView() != null) {
                    // the tab's container view handles clicks so the pager switches without animation
                    View tabParent = (View) tab.getCustomView().getParent();
                    tabParent.setTag(Integer.valueOf(i));
                    tabParent.setOnClickListener(tabClickListener);
                }
            }
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(new WebPagerAdapter(this, getSupportFragmentManager()));
    }

    /**
     * Every download the WebView hands off goes to a confirmation dialog first, and the content
     * length is not passed on.
     */
    private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        showDownloadPrompt(url, userAgent, contentDisposition, mimetype);
    }

    private void showDownloadPrompt(String url, String userAgent, String contentDisposition, String mimetype) {
        // The file name is guessed from Content-Disposition, the URL and the MIME type. It becomes
        // both the dialog title and the saved file name.
        String fileName = UrlUtils.guessFileName(contentDisposition, url, mimetype);
        ButtonDialog downloadDlg = new ButtonDialog(this, R.style.Custom_dialog)
                .setLayoutRes(R.layout.dlg_download_prompt)
                .setContentGravity(Gravity.BOTTOM)
                .setTitleText(fileName)
                .setCancelOnTouchOutside(true)
                .setMatchParent(true)
                .setPositiveListener((dialog, view) -> onDownloadConfirmed(url, userAgent, fileName, mimetype, dialog, view)).build();
        if (!isFinishing()) {
            downloadDlg.show();
        }

    }

    /**
     * Starts the download before dismissing, so the dialog closes whether or not enqueueing
     * succeeded.
     */
    private void onDownloadConfirmed(String url, String userAgent, String fileName, String mimetype, ButtonDialog dialog, View view) {
        WebActivity.this.startDownload(url, userAgent, fileName, mimetype);
        dialog.dismiss();
    }

    /**
     * Sends the cookies stored for the URL, the WebView's user agent, and the download URL itself
     * as Referer. The file goes to the app's external Downloads directory, and a notification
     * stays after completion. Any exception while building or enqueueing, such as a URL scheme
     * DownloadManager.Request rejects, shows a short failure toast instead.
     */
    private void startDownload(String url, String userAgent, String fileName, String mimetype) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .addRequestHeader("User-Agent", userAgent)
                    .addRequestHeader("Cookie", cookie)
                    .addRequestHeader("Referer", url)
                    .setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setMimeType(mimetype);
            request.allowScanningByMediaScanner();
            downloadManager.enqueue(request);
        } catch (Exception e) {
            Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The triple's first item is the service state and its third is passed as the message
     * argument.
     */
    private void handleStateTriple(Triple<BaseService.State, String, String> stateBooleanStringTriple) {
        updateVpnIcon(stateBooleanStringTriple.getFirst(), stateBooleanStringTriple.getThird());
    }

    /**
     * On service connect, the AIDL state integer is used as an index into BaseService.State, so 0
     * maps to the first constant. If the remote call throws or the index is out of range, the icon
     * falls back to Idle, which shows as disconnected.
     */
    private void handleServiceState(IShadowsocksService state) {
        BaseService.State serviceState = BaseService.State.Idle;
        try {
            serviceState = BaseService.State.values()[state.getState()];
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        updateVpnIcon(serviceState, "");
    }

    /**
     * A service disconnect is shown as Idle whatever the boolean value.
     */
    private void onVpnStopped(Boolean aBoolean) {
        updateVpnIcon(BaseService.State.Idle, "");//触发更改图标事件
    }

    /**
     * Keeps one guide popup at a time: a pending auto-dismiss is cancelled and an old popup closed
     * before a new one is built. Anchored to the add button it uses the desktop guide layout 10dp
     * below the button, and any other anchor gets the drawer layout with no offset. The popup is
     * content-wide and 60dp tall. Tapping its first item adds the current page when anchored to
     * the add button, then closes it. Otherwise it closes after 5 seconds.
     */
    public void showAddGuidePopup(View clickView) {
        homeButton.removeCallbacks(dismissGuideRunnable);
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        int popUpLayout = clickView == addButton ? com.zentetro.unblockvpn.proxy.R.layout.home_desktop_guide_popup : R.layout.home_drawer_guide_popup;
        View contentView = LayoutInflater.from(this).inflate(popUpLayout, null);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = TaskExecutor.dp2px(this, 60);
        guidePopup = new PopupWindow(contentView, width, height, true);
        // A background drawable, even a fully transparent one, is needed for outside touches to
        // dismiss a PopupWindow on older platform versions.
        guidePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        guidePopup.setOutsideTouchable(true);
        guidePopup.setTouchable(true);
        guidePopup.setFocusable(true);
        try {
            guidePopup.showAsDropDown(clickView, 0, clickView == addButton ? TaskExecutor.dp2px(this, 10) : 0);
            View itemOne = contentView.findViewById(R.id.popup_item_one);
            itemOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickView == addButton) {
                        addCurrentPageToApps();
                    }
                    guidePopup.dismiss();
                }
            });
            homeButton.postDelayed(dismissGuideRunnable, 5000);
        } catch (Exception e) {
        }
    }

    /**
     * Posted on homeButton, and clears guidePopup so later calls find no popup to close.
     */
    Runnable dismissGuideRunnable = new Runnable() {

        @Override
        public void run() {
            if (guidePopup != null) {
                guidePopup.dismiss();
                guidePopup = null;
            }
        }
    };

    /**
     * Replaces the home grid contents with the list loaded in the background.
     */
    private void updateWebList(ArrayList<WebAppInfo> serverGroups) {
        webHomeAdapter.setWebApps(serverGroups);
    }

    private void loadServerGroups() {
        // getHomeWebApps runs through TaskExecutor's deferred manager and done passes the list to
        // updateWebList, so the grid is empty until that completes.
        TaskExecutor.getDeferredManager().when(() -> TikVpnApplication.getInstance().getHomeWebApps()).done(this::updateWebList);
    }

    /**
     * Connection state and the selected server are read once while the dialog is built, so the
     * positive action uses the state from when it opened. When connected, the positive text names
     * the server's desc and shows its flag, found as in updateVpnIcon, with a change icon at the
     * end. When not connected, the layout's default text stays.
     */
    public void showVpnDialog() {
        boolean vpnConnected = Core.INSTANCE.getState() == BaseService.State.Connected;
        ServerGroup currentSelected = ServerHelper.getSelectedGroup();
        ButtonDialog vpnDialog = new ButtonDialog(this, R.style.Custom_dialog)
                .setLayoutRes(R.layout.dlg_vpn_operation)
                .setContentGravity(Gravity.BOTTOM)
                .setCancelOnTouchOutside(true)
                .setMatchParent(true)
                .setNegativeListener((dialog,view,clicked)->onOperationDismissed(dialog, view, clicked))
                .setPositiveListener((dialog, view) -> handleVpnOperation(vpnConnected, dialog, view)).build();
        if (vpnConnected) {
            TextView vpnConnectedView = vpnDialog.findViewById(R.id.dialog_positive);
            String desc = getString(R.string.web_vpn_connected_title, currentSelected.desc);
            vpnConnectedView.setText(desc);
            int countryIso = vpnConnectedView.getResources().getIdentifier(currentSelected.isoCode.toLowerCase(Locale.ROOT), "mipmap",
                    vpnConnectedView.getContext().getPackageName());
            if (TextUtils.equals(currentSelected.isoCode.toLowerCase(), "auto")) {
                countryIso = R.mipmap.ic_smart_connect;
            }
            if (countryIso == 0) {
                countryIso = R.mipmap.iso_default;
            }
            vpnConnectedView.setCompoundDrawablesWithIntrinsicBounds(countryIso, 0, R.drawable.ic_web_vpn_change, 0);
        }
        if (!isFinishing()) {
            vpnDialog.show();
        }
    }

    /**
     * When the negative callback reports clicked as false, the activity finishes, and when it is
     * true the browser stays open.
     */
    private void onOperationDismissed(ButtonDialog dialog, View view, boolean clicked) {
       if (!clicked) {
            finish();
        }
    }

    /**
     * When connected, opens the region picker. Otherwise it starts HomeActivity with
     * FROM_HOME_ACTION. Unlike the error-fix link, neither path finishes the browser.
     */
    private void handleVpnOperation(boolean vpnConnected, ButtonDialog dialog, View view) {
        if (vpnConnected) {
            RegionsActivity.start(this);
        } else {
            Intent startHomeIntent = new Intent(WebActivity.this, HomeActivity.class);
            startHomeIntent.putExtra(EXTRA_FROM_WEB_ACTION,FROM_HOME_ACTION);
            startActivity(startHomeIntent);
        }
        dialog.dismiss();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
