/*
 * Gives a web view its host object, the web view itself, and the hosting activity.
 */
package com.sf.leafnet.webview;

import com.sf.basebiz.base.BaseActivity;

public interface IWebViewContainer<T> {
    T getContainer();
    TdymWebView getWebView();
    BaseActivity getBaseActivity();
}
