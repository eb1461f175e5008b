/*
 * Shows a web page in a toolbar screen. start packs a URL into the intent extras, and onCreate
 * sets the layout, reads that URL back, finds the web view and loads the page. The order in
 * onCreate matters because loadUrl needs both the url field and the webView found by initViews.
 * The title is always the privacy-policy string, whatever page is loaded.
 */
package com.zentetro.unblockvpn.proxy.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;

public class WebViewActivity extends ToolbarActivity {

    public static final String URL_BUNDLE_KEY = "key_url_bundle"; // url
    public static final String TITLE_BUNDLE_KEY = "key_title_bundle"; // 标题
    public static final String PRIVACY_POLICY_URL = "https://storage.googleapis.com/example-app/privacy-policy.html"; // 隐私协议

    private String url;
    private CustomWebView webView;

    private void readUrlFromIntent() {
        // With no intent or no extras, url stays null and loadUrl later skips loading.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        try {
            url = bundle.getString(URL_BUNDLE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setTitle(R.string.privacy_policy);
        webView = findViewById(R.id.wv_common_webview_webview);
    }

    private void loadUrl() {
        // A null or empty URL leaves the page blank instead of calling loadUrl.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //跳转
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(URL_BUNDLE_KEY, url);
        intent.putExtras(bundle);
        ActivityLauncher.start(activity, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        readUrlFromIntent();
        initViews();
        loadUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the activity teardown, and the reference is dropped so
        // the destroyed view is not touched again.
        webView.destroy();
        webView = null;
    }

}
