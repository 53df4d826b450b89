/*
 * Builds a full-size, white-backed WebView inside a RelativeLayout and configures it once, at
 * construction. Content debugging follows the app's debuggable flag. JavaScript, DOM storage and
 * geolocation are on, while file access and saved passwords or form data are off. On newer
 * platforms, mixed content and third-party cookies are allowed. The layout itself is created with
 * the application context, while the inner LeafnetWebView and the debug check use the caller's
 * context. Callers reach the configured view through getWebView.
 */
package com.sf.commui.view.webview.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sf.commui.view.webview.common.CommonWebChromeClient;
import com.sf.commui.view.webview.common.CommonWebViewClient;

public class LeafnetWebPage extends RelativeLayout {

    /**
     * The context passed by the caller, kept because the parent constructor only receives its
     * application context.
     */
    private Context mUserContext;

    private LeafnetWebView mWebView;

    public LeafnetWebPage(Context context) {
        super(context.getApplicationContext());
        mUserContext = context;
        init();
    }

    public LeafnetWebPage(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        mUserContext = context;
        init();
    }

    public void init() {

        // Remote debugging is switched on only when the app's manifest marks it debuggable; the
        // call is static, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
                (mUserContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mWebView = new LeafnetWebView(mUserContext);
        mWebView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        addView(mWebView, params);

        mWebView.setWebViewClient(new CommonWebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient());

        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);

        // Hides the on-screen zoom buttons while keeping pinch zoom; the call is guarded because
        // setDisplayZoomControls needs API 11.
        if (Build.VERSION.SDK_INT > 10) {
            settings.setDisplayZoomControls(false);
        }

        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 禁用应用缓存
        settings.setAppCacheEnabled(false);
        //设置了false,不允许当前webview访问文件,无法加载本地文件系统的网页
        settings.setAllowFileAccess(false);

        // 禁止file域下的页面访问其他文件，避免安全隐患
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        // Reapplies the string cached by getUserAgentEx, which is the default user agent read from
        // whichever LeafnetWebView asked first.
        settings.setUserAgentString(mWebView.getUserAgentEx());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        if(mUserContext instanceof Activity) {

        }
    }

    public WebView getWebView() {
        return mWebView;
    }

}
