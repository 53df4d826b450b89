/*
 * Shows a web page named by the launching intent inside a WebView and links it to the device:
 * hardware key presses and scanned waybill numbers are pushed into the page as JavaScript calls,
 * page alerts become toasts, and image picking runs through a system chooser. onPrepareView reads
 * the URL and title, sets up the WebView settings and installs the chrome and view clients before
 * the first load. The start URL and every clicked link get a random query parameter appended
 * before loading. Load times and load failures are reported to SfGatherUtils under this class's
 * simple name.
 */
package com.sf.leafnet.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WebViewPresenter;
import com.sf.leafnet.presenter.intfc.WebViewConstract;
import com.tencent.mars.xlog.Log;

import java.util.Locale;
import java.util.Random;

/**
 * Implements the presenter view contract through a WebViewPresenter; onRequestData does nothing,
 * so all work starts in onPrepareView.
 */
public class WebViewActivity extends BaseActivity<WebViewConstract.View, WebViewConstract.Presenter> implements WebViewConstract.View {

    private WebView mWvQuery;

    private String mUrl;
    private String mTitle;
    /**
     * Pending file-chooser callback from the page; set by openFileChooser and consumed and cleared
     * in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * elapsedRealtime at the latest onPageStarted; onPageFinished subtracts it to get the load
     * time.
     */
    private long webTime;

    /**
     * Request code that ties the chooser launch to the branch in onActivityResult.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 1;
    private static final String RANDOM = "random=";

    @Override
    protected int onGetContentView() {
        return R.layout.act_web_view;
    }

    @Override
    protected void onRequestData() {
    }

    @Override
    public WebViewConstract.Presenter createPresenter() {
        return new WebViewPresenter();
    }

    @Override
    protected void onPrepareView() {
        mWvQuery = (WebView) findViewById(R.id.wv_query_content);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("web_url");
        mTitle = intent.getStringExtra("web_title");
        setBackKeyEnable(true);
        setBarTitle(mTitle);
        // Settings and clients are installed before the loadUrl below, so the first page already
        // runs with JavaScript enabled and fires the loading-dialog and timing callbacks.
        initWebView();
        initEvents();
        // Appends random=0..99999 with & or ? depending on whether a query already exists, e.g.
        // /page becomes /page?random=4821 and /page?a=1 becomes /page?a=1&random=4821.
        if (mUrl.contains("?")) {
            mUrl += "&random=" + new Random().nextInt(100000);
        } else {
            mUrl += ("?random=" + new Random().nextInt(100000));
        }
        mWvQuery.loadUrl(mUrl);
    }

    @Override
    protected void onResume() {
        setScanEnable(true);
        super.onResume();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        WebSettings settings = mWvQuery.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        mWvQuery.requestFocus(View.FOCUS_DOWN);
        settings.setSupportZoom(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);

        //开启DOM存储
        settings.setDomStorageEnabled(true);
    }

    private void initEvents() {

        mWvQuery.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once so the page's script continues, and returning
                // true keeps WebView from showing its own dialog; the message appears only as a
                // short toast.
                result.confirm();
                //alert
                Toast.makeText(WebViewActivity.this, message, Toast.LENGTH_SHORT).show();
                return true;
            }

            //网页选择文件时打开系统图片选择器
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Only one callback is kept, so opening a second chooser before a result arrives
                // replaces the earlier one; only image types are offered.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
            }

        });
        mWvQuery.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public void onLoadResource(WebView view, String url) {
                // Builds the same random-parameter form as onPrepareView for the log entry.
                if (url.contains("?")) {
                    url += "&random=" + new Random().nextInt(100000);
                } else {
                    url += ("?random=" + new Random().nextInt(100000));
                }
                Log.i("OldNet", "web is loading：URL=【 " + url + " 】");
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog shown here is hidden in onPageFinished; webTime is reset on every
                // page start, so a redirect restarts the measurement.
                showLoadingDialog(getString(R.string.old_net_web_loading));
                webTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reports milliseconds since the latest onPageStarted, e.g. started at 10000 and
                // finished at 10850 gives 850, tagged with the URL and this activity's simple
                // class name.
                super.onPageFinished(view, url);
                hideLoadingDialog();
                //搜集webView加载耗时
                SfGatherUtils.getInstance().onGatherWebViewLoadingTime(SystemClock.elapsedRealtime() - webTime, url, WebViewActivity.this.getClass().getSimpleName());
            }

            //重写此方法表明点击网页里面的链接不调用系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Returning true cancels the original navigation; the same URL is loaded again in
                // this WebView with a fresh random parameter, so each click gets a new query
                // string.
                String modifyUrl;
                if (url.contains("?")) {
                    modifyUrl = url + "&random=" + new Random().nextInt(100000);
                } else {
                    modifyUrl = url + ("?random=" + new Random().nextInt(100000));
                }
                mWvQuery.loadUrl(modifyUrl);
                return true;
            }

            /**
             * 发生 SSL 错误时，可调试的包直接取消加载并返回，否则交给默认处理并搜集失败信息
             *
             * @param view    当前WebView
             * @param handler SslErrorHandler
             * @param error   SslError
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // In the debuggable branch the early return skips the failure report below, so
                // only non-debuggable builds or a failed package lookup reach SfGatherUtils.
                String packageName = getPackageName();
                PackageManager pm = getPackageManager();
                int flags;
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    flags = appInfo.flags;
                    if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        handler.cancel();
                        return;
                    } else {
                        super.onReceivedSslError(view, handler, error);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    super.onReceivedSslError(view, handler, error);
                }
                //搜集webView加载失败
                SfGatherUtils.getInstance().onGatherWebViewFail(error.toString(), WebViewActivity.this.getClass().getSimpleName());
            }

            /**
             * 加载异常
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every error reported here is passed on with its code, failing URL and
                // description, without filtering by kind.
                super.onReceivedError(view, errorCode, description, failingUrl);
                //搜集webView加载失败
                SfGatherUtils.getInstance().onGatherWebViewFail(errorCode, failingUrl, description, WebViewActivity.this.getClass().getSimpleName());
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the chooser's request code is handled; a cancelled pick or a missing intent
        // delivers null so the page's pending upload is still answered, and the field is cleared
        // so a later result cannot reach a stale callback.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On each key-down while no soft keyboard is up, the numeric key code is handed to the
        // page's pressNumber, e.g. the digit 1 key (KEYCODE_1 = 8) calls pressNumber('8'); the
        // event still goes to super, so normal handling such as back navigation also runs.
        boolean softShowing = isSoftShowing();
        if (!softShowing && event.getAction() == KeyEvent.ACTION_DOWN) {
            String keyCode = event.getKeyCode() + "";
            mWvQuery.loadUrl("javascript: pressNumber('" + keyCode + "')");
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 判断虚拟键盘是否显示
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // A gap of more than a third of the decor view height counts as a shown keyboard, e.g.
        // 1920 - 1200 = 720 means shown; a navigation bar's gap does not.
        return screenHeight - rect.bottom > screenHeight / 3;
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);

        // The raw scan is parsed as a waybill and only its waybill number goes to the page's
        // checkScanQRCode, escaped so it cannot end the single-quoted literal.
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(result);
        mWvQuery.loadUrl("javascript:checkScanQRCode('" + escapeJsString(waybillEntity.getWaybill()) + "')");
    }

    /**
     * 将文本转义为可放入 JavaScript 单引号字符串中的形式
     */
    private static String escapeJsString(String value) {
        // String.valueOf turns a null argument into the text null instead of throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
