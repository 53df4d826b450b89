package com.sf.leafnet.view;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.SystemClock;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.MicroWareHousePresenter;
import com.sf.leafnet.presenter.intfc.MicroWarehouseConstract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

/**
 * @Description: 微仓页面
 */

public class MicroWarehouseActivity extends BaseScanActivity<MicroWarehouseConstract.View,MicroWarehouseConstract.Presenter> implements MicroWarehouseConstract.View{
    private WebView mWvMicro;
    /**
     * Start of the current main-frame load, from elapsedRealtime, so wall-clock changes do not
     * skew it. It is set in onPageStarted and read in onPageFinished.
     */
    private long webTime;

    @Override
    protected int onContentView() {
        return R.layout.activity_micro_warehouse;
    }

    /**
     * Passes the scanned waybill to the page's callSuccess. Backslashes are escaped before quotes,
     * otherwise the backslash added before a quote would be doubled too. For example, a'b becomes
     * a\'b. String.valueOf turns a null waybill into "null".
     */
    @Override
    protected void discernSuccess(String code) {
        // 扫描微仓的内容编码,传参给h5
        WaybillEntity wayBill = WayBillUtils.parseWayBill(code);
        // 转义反斜杠和单引号，避免扫描内容破坏JS字符串
        String waybill = String.valueOf(wayBill.getWaybill()).replace("\\", "\\\\").replace("'", "\\'");
        mWvMicro.loadUrl("javascript:callSuccess('"+ waybill+"')");
    }

    @Override
    protected void discernFailure(int errorCode) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setTitleVisible(false);
        setBackKeyEnable(true);
       initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        setScanEnable(true);
    }

    @Override
    public MicroWarehouseConstract.Presenter createPresenter() {
        return new MicroWareHousePresenter();
    }

    private void initView() {
        mWvMicro = findViewById(R.id.wv_micro);
        initWebView();
        initEvent();
        // The log masks the token with *** while the loaded URL carries the real one. Keep both
        // query strings in step.
        Log.i("MicroWarehouseModule", "MicroActivity:url is "+ BuildConfigUtils.getMicroWarehouseUrl() +"?token=***&fromSys=HHT6&uid=" + UserInfo.getEmpCode());
        mWvMicro.loadUrl(BuildConfigUtils.getMicroWarehouseUrl() +"?token=" +  UserInfo.getToken() +"&fromSys=HHT6&uid=" + UserInfo.getEmpCode());
    }
    public class HHT6Native {

        @JavascriptInterface
        public void finish() {
           MicroWarehouseActivity.this.finish();
        }

        @JavascriptInterface
        public void scanMaterial() {
           //触发扫描
            setScanEnable(true);
        }
    }

    /**
     * init WebView setting
     */
    private void initWebView() {
        WebSettings webSettings = mWvMicro.getSettings();
        // 允许JS执行
        webSettings.setJavaScriptEnabled(true);
        // 将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWvMicro.requestFocus(View.FOCUS_DOWN);
        // 缩放 用手指在屏幕上挤压缩小和扩大
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setSavePassword(false);
        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不保存表单数据
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        // "HHT6Native" is the global name the page script uses. Renaming it breaks those calls.
        mWvMicro.addJavascriptInterface(new HHT6Native(), "HHT6Native");
    }

    private void initEvent() {

        mWvMicro.setWebChromeClient(new WebChromeClient() {
        });
        mWvMicro.setWebViewClient(new WebViewClient() {

            /**
             * Give the host application a chance to take over the control when a new
             * url is about to be loaded in the current WebView.
             *
             * @param view The WebView that is initiating the callback.
             * @param url  The url to be loaded.
             * @return True if the host application wants to leave the current WebView
             * and handle the url itself, otherwise return false.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重新加载
                mWvMicro.loadUrl(url);
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView, with no external browser.
                return true;
            }



            /**
             * Notify the host application that a page has started loading. This method
             * is called once for each main frame load so a page with iframes or
             * framesets will call onPageStarted one time for the main frame. This also
             * means that onPageStarted will not be called when the contents of an
             * embedded frame changes, i.e. clicking a link whose target is an iframe.
             *
             * @param view    The WebView that is initiating the callback.
             * @param url     The url to be loaded.
             * @param favicon The favicon for this page if it already exists in the
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageStarted fires only for main-frame loads, so webTime brackets the main
                // page.
                webTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The reported duration is finish minus start. For example, started at 10000 ms
                // and finished at 12500 ms reports 2500 ms.
                long easyloadTime = SystemClock.elapsedRealtime();
                //采集上报Web加载时间
                SfGatherUtils.getInstance().onGatherWebViewLoadingTime(easyloadTime - webTime, url,  MicroWarehouseActivity.this.getClass().getSimpleName());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //采集上报Web加载失败的问题
                SfGatherUtils.getInstance().onGatherWebViewFail(errorCode,failingUrl, description, MicroWarehouseActivity.this.getClass().getSimpleName());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //关于Webview释放校验网站证书的代码 超级重要！！！
                //Android的Webview加载https的时候，需要对证书进行校验，如果是自签发的证书则会提示错误；若使用handler.proceed()，则对https的证书不进行校验，导致Webview不安全。
                String packageName = getPackageName();
                PackageManager pm = getPackageManager();
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
                    // FLAG_DEBUGGABLE reflects the manifest's android:debuggable, which is set in
                    // debug builds.
                    if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        sslErrorHandler.cancel();
                        return;
                    } else {
                        super.onReceivedSslError(webView,sslErrorHandler,sslError);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    super.onReceivedSslError(webView,sslErrorHandler,sslError);
                }
                sslErrorHandler.cancel();
                //采集上报Web加载失败的问题
                SfGatherUtils.getInstance().onGatherWebViewFail(sslError.toString(), MicroWarehouseActivity.this.getClass().getSimpleName());
            }
        });
    }



}
