/*
 * WebView subclass whose constructors also call WebViewResourceHelper.addChromeResourceIfNeeded,
 * and which caches one user-agent string for all instances.
 */
package com.sf.commui.view.webview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.sf.commui.view.webview.utils.WebViewResourceHelper;

public class LeafnetWebView extends WebView {

    /**
     * Shared by every instance; filled on the first getUserAgentEx call and never refreshed.
     */
    private static String sUserAgent;

    public LeafnetWebView(Context context) {
        this(context, null);
    }

    public LeafnetWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }

    public LeafnetWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        WebViewResourceHelper.addChromeResourceIfNeeded(context);
    }

    /**
     * Returns the cached user agent, reading this view's settings only when nothing is cached yet.
     */
    public String getUserAgentEx() {
        if (sUserAgent == null)
            sUserAgent = getSettings().getUserAgentString();
        return sUserAgent;
    }


    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }
}
