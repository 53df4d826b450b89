package com.sf.commui.view.webview.common;

import android.webkit.WebViewClient;

/**
 * WebViewClient of LeafnetWebPage: pages and their links load inside the app's WebView.
 */
public class CommonWebViewClient extends WebViewClient {
}
