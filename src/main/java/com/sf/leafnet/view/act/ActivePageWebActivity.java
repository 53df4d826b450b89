/*
 * Hosts a web page whose address and title arrive as the "web_url" and "web_title" intent extras,
 * with JavaScript, DOM storage and zoom enabled. Link clicks go through overrideLoadUrl, which
 * keeps web schemes inside the view and hands other schemes to the system. Page load times and
 * load or certificate errors are reported through SfGatherUtils. Key presses and scanned waybill
 * numbers are pushed into the page by calling its pressNumber and checkScanQRCode JavaScript
 * functions, and leaving with back records a close event that carries the title.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.FloatQrcodeHelper;
import com.sf.basebiz.utils.FloatQueryHelper;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.presenter.impl.WebViewPresenter;
import com.sf.leafnet.presenter.intfc.WebViewConstract;
import com.sf.leafnet.view.custom.ActivePagerView;

import java.util.HashMap;
import java.util.Map;

public class ActivePageWebActivity extends BaseActivity<WebViewConstract.View, WebViewConstract.Presenter> implements WebViewConstract.View {
    private WebView activePageWb;
    private ValueCallback<Uri> mUploadMessage;
    private String mUrl;
    /**
     * Kept after setup because onBack sends it as the "activeName" property.
     */
    private String mTitle;

    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Start time of the current page load on the elapsedRealtime clock, set in onPageStarted and
     * read in onPageFinished. That clock is monotonic, so wall-clock changes do not skew the
     * measured duration.
     */
    private long webTime;

    @Override
    public WebViewConstract.Presenter createPresenter() {
        return new WebViewPresenter();
    }

    @Override
    protected void onPrepareView() {
        activePageWb = findViewById(R.id.active_page_wb);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("web_url");
        mTitle = intent.getStringExtra("web_title");
        setBackKeyEnable(true);
        setBarTitle(mTitle);
        initWebView();
        initEvents();
        // The page is loaded only after the settings and clients are installed, so the first page
        // already runs with them and its links go through overrideLoadUrl.
        activePageWb.loadUrl(mUrl);
    }

    @Override
    protected void onResume() {
        // Scanning is turned off before the base resume runs, and both floating helper windows are
        // hidden while the page is shown.
        setScanEnable(false);
        super.onResume();
        FloatQrcodeHelper.Companion.getInstance().hideFloatWindow();
        FloatQueryHelper.Companion.getInstance().hideFloatWindow();
    }


    private void initWebView() {
        WebSettings webSettings = activePageWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        // Cached copies are served even when they have expired, and the network is used only when
        // no cached copy exists.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        activePageWb.requestFocus(android.view.View.FOCUS_DOWN);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSaveFormData(false);
    }

    private void initEvents() {
        activePageWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            }
        });
        activePageWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideLoadUrl(view, request.getUrl().toString());
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.i(TAG, "onLoadResource: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The reported duration is finish minus start. For example, a load that starts at
                // 10000 ms and finishes at 12500 ms reports 2500 ms, sent with the URL and this
                // class name.
                SfGatherUtils.getInstance().onGatherWebViewLoadingTime(SystemClock.elapsedRealtime() - webTime, url, ActivePageWebActivity.class.getSimpleName());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                String packageName = ActivePageWebActivity.this.getPackageName();
                PackageManager pm = ActivePageWebActivity.this.getPackageManager();

                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    // In a debuggable build the certificate error is cancelled here, and the
                    // method returns before the failure is reported. Otherwise, or if the package
                    // lookup fails, the default handling runs and the error is then reported.
                    if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        handler.cancel(); // 拒绝证书
                        return;
                    } else {
                        super.onReceivedSslError(view, handler, error);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    super.onReceivedSslError(view, handler, error);
                }
                // 埋点
                SfGatherUtils.getInstance().onGatherWebViewFail(error.toString(), ActivePageWebActivity.class.getSimpleName());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                SfGatherUtils.getInstance().onGatherWebViewFail(errorCode, failingUrl, description, ActivePageWebActivity.class.getSimpleName());
            }
        });

        activePageWb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads are not done inside the view; the URL is handed to whatever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled result or a missing intent delivers null to the callback. The field is
            // cleared afterwards, so the callback is answered once.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Each key-down while the soft keyboard is hidden passes the numeric key code, as a quoted
        // string, to the page's pressNumber function. The event still goes on to the default
        // dispatch, so the key is handled normally as well.
        if (!isSoftShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            activePageWb.loadUrl("javascript: pressNumber('" + event.getKeyCode() + "')");
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected boolean onBack() {
        HashMap<String, String> properties = new HashMap<>();
        SfGatherUtils.addBasePropertyGather(properties);
        properties.put("activeName", mTitle);
        SfGatherUtils.trackEvent("close_Activity_Notification", ActivePagerView.class, properties);
        return super.onBack();
    }

    protected boolean overrideLoadUrl(WebView view, String url) {
        if (url.startsWith("sfim://closeWebView")) {
            return true;
        }
        if (url.startsWith("file://") || url.startsWith("data:") || url.startsWith("http")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", view.getUrl());
            if (Build.VERSION.SDK_INT < 21) {
                extraHeaders.put("Referer ", view.getUrl());
            }
            view.loadUrl(url, extraHeaders);
        } else {
            Log.i(TAG, "scheme:" + url);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "error:" + e);
            }
        }

        return true;
    }

    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = this.getWindow().getDecorView().getHeight();

        //获取View可见区域的bottom
        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The keyboard counts as shown when more than a third of the decor view height lies below
        // the visible frame. For example, height 1800 and visible bottom 1000 give 800 > 600, so
        // it is shown; integer division rounds the third down.
        return screenHeight - rect.bottom > screenHeight / 3;
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activepage_web_view;
    }

    @Override
    public void onScanResult(String scanResult) {
        super.onScanResult(scanResult);
        WaybillEntity entity = WayBillUtils.parseWayBill(scanResult);
        // The waybill parsed from the scan is escaped before it is inserted into the JavaScript
        // call, so scanned characters cannot end the string literal early.
        activePageWb.loadUrl("javascript:checkScanQRCode(" + toJsStringLiteral(entity.getWaybill()) + ")");
    }

    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }
}
