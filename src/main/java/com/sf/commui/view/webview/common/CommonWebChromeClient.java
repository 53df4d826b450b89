package com.sf.commui.view.webview.common;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient of LeafnetWebPage, so that JavaScript dialogs, titles and progress are handled.
 */
public class CommonWebChromeClient extends WebChromeClient {
}
