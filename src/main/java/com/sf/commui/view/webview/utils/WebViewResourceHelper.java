package com.sf.commui.view.webview.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.webkit.WebView;

import com.sf.baseutils.plugin.PluginUtils;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;

/**
 * When the app runs as a plug-in, its Resources hold only the plug-in's own package, and the
 * WebView provider cannot find its resources (crash on long-press menus, date pickers...). This
 * adds the provider's apk to the context's assets once.
 */
public class WebViewResourceHelper {

    private static final String TAG = "WebViewResourceHelper";

    private static boolean sAdded = false;

    private WebViewResourceHelper() {
    }

    public static synchronized void addChromeResourceIfNeeded(Context context) {
        if (sAdded || !PluginUtils.isPlugin() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        PackageInfo provider = WebView.getCurrentWebViewPackage();
        if (provider == null || provider.applicationInfo == null) {
            return;
        }
        try {
            AssetManager assets = context.getResources().getAssets();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, provider.applicationInfo.sourceDir);
            sAdded = true;
        } catch (Exception e) {
            Log.e(TAG, "addChromeResourceIfNeeded error:" + e);
        }
    }
}
