/*
 * Configures a JS-bridge WebView for the app's pages. At construction it installs a client that
 * shows a loading dialog and reports load times and failures, extends the user agent, sets web
 * settings, and registers named native handlers that pages call for login, scanning, printing, BLE
 * and RFID. The constructing Context, as an IWebViewContainer, supplies the activity that those
 * handlers and dialogs use. File uploads go through TdymWebChromeClient, which parks the page's
 * callback in mfilePathCallback until onImageMenuClicked or onActivityResult answers it. The host
 * must forward activity results to onActivityResult for scan and image results to reach the page.
 */
package com.sf.leafnet.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.image.ImageMenuFragment;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.print.template.StringUtil;
import com.sf.leafnet.view.custom.CommTopDialog;
import com.sf.leafnet.webview.handler.AddHeaderHandler;
import com.sf.leafnet.webview.handler.BondedBleDevicesHandler;
import com.sf.leafnet.webview.handler.CloseBlePrinterHandler;
import com.sf.leafnet.webview.handler.ClosePageHandler;
import com.sf.leafnet.webview.handler.ConnectBlePrinterHandler;
import com.sf.leafnet.webview.handler.IsInFraredScanSupportHandler;
import com.sf.leafnet.webview.handler.PrintHandler;
import com.sf.leafnet.webview.handler.ScanSoundHandler;
import com.sf.leafnet.webview.handler.StartRfidControllerHandler;
import com.sf.leafnet.webview.handler.StopRfidControllerHandler;
import com.sf.leafnet.webview.handler.ToLoginHandler;
import com.sf.leafnet.webview.handler.ToScanPageHandler;
import com.sf.leafnet.webview.handler.ble.BleIsEnabled;
import com.sf.leafnet.webview.handler.ble.BleStartScanHandler;
import com.sf.leafnet.webview.handler.ble.BleStopScanHandler;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

public class TdymWebView  extends BridgeWebView implements ImageMenuFragment.OnImageMenuClickListener{
    /**
     * URI the camera writes to; it is set when the user chooses to take a photo and is handed to
     * the page in onFileChooserResult.
     */
    private Uri mImageUri;
    private ImageMenuFragment mImageMenuDialog;
    /**
     * Pending file-chooser callback from the page; each path that answers it also sets it back to
     * null, so at most one request is outstanding.
     */
    private ValueCallback<Uri[]> mfilePathCallback;


    private CommTopDialog mSslErrorDialog;

    /**
     * Start time from SystemClock.elapsedRealtime() taken in onPageStarted; onPageFinished
     * subtracts it to report load duration in milliseconds, e.g. 5000 then 6200 gives 1200.
     */
    private long webTime;
    /**
     * Kept from handler registration so that onActivityResult can pass scan results back to it.
     */
    private ToScanPageHandler<BaseWebViewFragment> mToScanPageHandler;

    /**
     * Stays null unless the constructing Context implements IWebViewContainer.
     */
    private IWebViewContainer mContainer;

    public TdymWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        customWebView(context);
    }

    public TdymWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        customWebView(context);
    }

    public TdymWebView(Context context) {
        super(context);
        customWebView(context);
    }

    /**
     * All three constructors run this after the superclass constructor, so every instance gets the
     * same client, settings and handlers.
     */
    private void customWebView(Context context) {
        Log.i("MainAppTag", "customWebView:context=" + context);
        if (context instanceof IWebViewContainer) {
            mContainer = ((IWebViewContainer)context);
        }

        setDefaultHandler(new DefaultHandler());
        // Extending BridgeWebViewClient keeps the bridge's own URL handling; each override here
        // calls super where the superclass method is used.
        setWebViewClient(new BridgeWebViewClient(this) {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.i("MainAppTag", "onReceivedSslError:" + error);
                // Any SSL error cancels the load instead of proceeding, and the error text is
                // reported to the gathering utility.
                handler.cancel();
                SfGatherUtils.getInstance().onGatherWebViewFail(error.toString(), TdymWebView.this.getClass().getSimpleName());
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i("MainAppTag", "shouldInterceptRequest:" + request.getUrl());
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.i("MainAppTag", "shouldOverrideUrlLoading:" + request.getUrl());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog is shown on start and hidden on finish only when a container
                // with an activity exists.
                if (mContainer != null && mContainer.getBaseActivity() != null) {
                    mContainer.getBaseActivity().showLoadingDialog();
                }
                webTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mContainer != null && mContainer.getBaseActivity() != null) {
                    mContainer.getBaseActivity().hideLoadingDialog();
                }
                SfGatherUtils.getInstance().onGatherWebViewLoadingTime(SystemClock.elapsedRealtime() - webTime, url, TdymWebView.this.getClass().getSimpleName());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                SfGatherUtils.getInstance().onGatherWebViewFail(errorCode, failingUrl, description, TdymWebView.this.getClass().getSimpleName());
            }
        });

        setWebChromeClient(new TdymWebChromeClient());

        WebSettings webSettings = getSettings();
        String uaBefore = webSettings.getUserAgentString();
        Log.i("MainAppTag", "uaBefore=" + uaBefore);
        // Appends a marker and the app version code to the stock user agent, e.g. version code 42
        // gives the default agent followed by ";tdymHelper;version=42".
        webSettings.setUserAgentString(uaBefore + ";tdymHelper;version=" + AppInfoUtils.getVersionCode());
        Log.i("MainAppTag", "uaAfter=" + webSettings.getUserAgentString());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        // File and content URLs may be loaded, but pages from file URLs get no access to other
        // file URLs or to cross-origin content.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Remote debugging of web contents is turned on only on KitKat or later and only for
        // builds whose application info carries the debuggable flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, compatibility mode lets HTTPS pages load some insecure
            // subresources instead of blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Each name is what page scripts call through the bridge; these calls read mContainer, so
        // the view must be created with a Context that implements IWebViewContainer.
        registerHandler("addHeader", new AddHeaderHandler(mContainer.getBaseActivity()));
        registerHandler("toLogin", new ToLoginHandler(mContainer.getBaseActivity()));
        registerHandler("closePage", new ClosePageHandler(mContainer.getBaseActivity()));
        registerHandler("playScanSound", new ScanSoundHandler(mContainer.getBaseActivity()));
        // The scan handler receives the container object rather than the activity, and it is
        // stored so that onActivityResult can return results to it.
        registerHandler("scan", mToScanPageHandler = new ToScanPageHandler(mContainer.getContainer()));
        registerHandler("isInFraredScanSupport", new IsInFraredScanSupportHandler());
        //===========ble printer==========
        registerHandler("ConnectBlePrinter", new ConnectBlePrinterHandler(mContainer.getBaseActivity()));
        registerHandler("BondedBleDevices", new BondedBleDevicesHandler());
        registerHandler("Print", new PrintHandler(mContainer.getBaseActivity()));
        registerHandler("CloseBlePrinter", new CloseBlePrinterHandler(mContainer.getBaseActivity()));
        //===========ble scan===========
        registerHandler("bleStartScan", new BleStartScanHandler(response -> {
            String respString = GsonUtil.bean2Json(response);
            callHandler("onBleScanData", respString, data -> Log.i("MainAppTag", "onBleScanData callback:" + data));
        }));
        registerHandler("bleStopScan", new BleStopScanHandler());
        registerHandler("bleIsEnabled", new BleIsEnabled());
        //===========rfid===========
        StartRfidControllerHandler.INSTANCE.setCallBackFunction(new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                callHandler("onRfidScanData", data, null);
            }
        });
        registerHandler("startRfid", StartRfidControllerHandler.INSTANCE);
        registerHandler("stopRfid", new StopRfidControllerHandler());
    }

    /**
     * Handles file inputs by showing the app's image menu instead of the system chooser; the two
     * request codes tag the resulting activity results.
     */
    public class TdymWebChromeClient extends WebChromeClient {

        public static final int REQ_SELECT_IMAGE = 1000;
        public static final int REQ_TAKE_PHOTO = 1001;

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // android 5.0以上版本
            if (mfilePathCallback != null) {
                // An earlier unanswered request is answered with null before it is replaced, so
                // the page's previous upload completes as cancelled.
                mfilePathCallback.onReceiveValue(null);
                mfilePathCallback = null;
            }
            mfilePathCallback = filePathCallback;
            showImageMenu();
            // Returning true tells WebView that the app owns this request and will answer
            // filePathCallback.
            return true;
        }
    }

    @Override
    public void onImageMenuClicked(int id) {
        // The menu is dismissed first for every choice, including cancel.
        if (mImageMenuDialog != null) {
            mImageMenuDialog.dismiss();
        }
        // 2: pick from album, 1: take a photo, anything else: cancelled
        if (id == 2) {
            PhotoUtils.selectImage(mContainer.getBaseActivity(), TdymWebChromeClient.REQ_SELECT_IMAGE);
        } else if (id == 1) {
            // onFileChooserResult later hands this URI to the page when the photo result comes
            // back.
            mImageUri = PhotoUtils.takePhoto(mContainer.getBaseActivity(), TdymWebChromeClient.REQ_TAKE_PHOTO);
        } else {
            mfilePathCallback.onReceiveValue(null);
            mfilePathCallback = null;
        }
    }

    /**
     * Creates the menu fragment once and reuses it, dismissing a previous showing before showing
     * it again.
     */
    private void showImageMenu() {
        if (mImageMenuDialog == null) {
            mImageMenuDialog = new ImageMenuFragment();
            mImageMenuDialog.setOnImageMenuClickListener(this);
        } else {
            mImageMenuDialog.dismiss();
        }
        mImageMenuDialog.show(mContainer.getBaseActivity().getFragmentManager(), "imageMenuFragment");
    }

    /**
     * Pushes a scanned value to the page's onScanData handler; the page's reply is only logged.
     */
    public void onScanData(String data) {
        Log.i("MainAppTag", "onScanData:" + data);
        callHandler("onScanData", data, d -> Log.i("MainAppTag", "onScanData callback:" + d));
    }

    /**
     * Builds the confirm dialog once, where cancel calls handler.cancel(), submit calls
     * handler.proceed(), and each then dismisses it; later calls dismiss any showing copy and show
     * it again.
     */
    private void onSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mSslErrorDialog == null) {
            String title = StringUtil.getString(mContainer.getBaseActivity(), R.string.dialog_woven_bag_content);
            String cancelStr = StringUtil.getString(mContainer.getBaseActivity(), R.string.dialog_comm_cancel_str);
            String submitStr = StringUtil.getString(mContainer.getBaseActivity(), R.string.dialog_comm_submit_str);
            mSslErrorDialog = new CommTopDialog.Builder(view.getContext())
                    .setTitleMsg(title)
                    .setLeftText(cancelStr).setLeftOnClick(v -> {
                        handler.cancel();
                        mSslErrorDialog.dismiss();
                    })
                    .setRightText(submitStr).setRightOnClick(v -> {
                        handler.proceed();
                        mSslErrorDialog.dismiss();
                    })
                    .create();
        } else {
            if (mSslErrorDialog.isShowing()) {
                mSslErrorDialog.dismiss();
            }
        }
        mSslErrorDialog.show();
    }

    /**
     * Routes by request code: 10001 goes to the scan handler, the two image codes go to the file
     * chooser, and all other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("MainAppTag", "###onActivityResult:requestCode="
                + requestCode + ",resultCode=" + resultCode);
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                String code = data.getStringExtra("key-scan-code");
                if (!TextUtils.isEmpty(code)) {
                    // Line breaks are removed and surrounding whitespace trimmed, e.g. " AB12\r\n"
                    // becomes "AB12"; an empty or null code is passed on unchanged.
                    code = code.replaceAll("\n", "").replaceAll("\r", "").trim();
                }
                Log.i("MainAppTag", "onActivityResult:" + code);
                mToScanPageHandler.onScanResult(code);
            } else {
                // A cancelled or failed scan reports null to the handler.
                mToScanPageHandler.onScanResult(null);
            }
        } else if (requestCode == TdymWebChromeClient.REQ_SELECT_IMAGE || requestCode == TdymWebChromeClient.REQ_TAKE_PHOTO) {
            // Results that arrive with no pending callback are dropped; a result other than OK
            // answers the page with null.
            if (mfilePathCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    onFileChooserResult(data, requestCode);
                } else {
                    mfilePathCallback.onReceiveValue(null);
                    mfilePathCallback = null;
                }
            }
        }
    }

    /**
     * Builds the URI array for the page, delivers it, and then clears the callback.
     */
    private void onFileChooserResult(Intent data, int requestCode) {
        Uri[] results = null;
        if (requestCode == TdymWebChromeClient.REQ_SELECT_IMAGE) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // Multiple picks arrive as ClipData with one URI per item, e.g. three picked
                // images give three URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // A data string replaces any ClipData result, so when both exist the page receives
                // a single URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            } else {
                // With no intent data, the last camera URI is used, the same as for a photo
                // result.
                results = new Uri[]{mImageUri};
            }
        } else {
            results = new Uri[]{mImageUri};
        }
        Log.i("MainAppTag", "###results=" + GsonUtil.bean2Json(results));
        mfilePathCallback.onReceiveValue(results);
        mfilePathCallback = null;
    }

    /**
     * Every single-argument load, including BaseWebViewFragment.startLoad, passes through here and
     * adds the userId header when an employee code is set; with no code, the headers map stays
     * empty.
     */
    @Override
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>(1);
        if(!TextUtils.isEmpty(UserInfo.getEmpCode())){
            headers.put("userId", UserInfo.getEmpCode());
        }
        Log.i("MainAppTag", "loadUrl:headers=" + GsonUtil.bean2Json(headers));
        loadUrl(url, headers);
    }
}
