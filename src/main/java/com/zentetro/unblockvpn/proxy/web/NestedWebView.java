/*
 * A WebView subclass that adds no behaviour. Its three constructors pass straight to WebView, so
 * it can be created in code and inflated from layout XML, which uses the two-argument form.
 */
package com.zentetro.unblockvpn.proxy.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The browser's WebView (view_web in activity_web, tik_web_webView in activity_tik_web).
 */
public class NestedWebView extends WebView {

    public NestedWebView(Context context) {
        super(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
