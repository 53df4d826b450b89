/*
 * Hosts the germicidal web page in a WebView and reports its outcome through an activity result
 * whose RESULT_KEY_GERMICIDAL_ACTION extra carries a GermicidalActionConstant code. onPrepareView
 * configures settings and the JS bridge, installs the chrome and page clients, and loads the page
 * with the user's department code. Unless the caller passes auto_fuse false, it also starts a
 * one-second timer that finishes with GERMICIDAL_AUTO_FUSE. onPageFinished cancels that timer, so
 * the fuse fires only when loading does not finish in time. Results come from the bridge, the
 * timer or the back key. A file request from the page opens the camera path, and the photo is
 * re-saved as JPEG before being handed back.
 */
package com.sf.basebiz.germicidalaction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.image.PhotoUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.BitmapUtils;
import com.sf.baseutils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 跳转消杀动作页
 */
@Deprecated
public class GermicidalActionActivity extends BaseActivity {

    private static final String TAG = "GermicidalActionAct";
    private WebView mWv;
    private GerActionJsInterface mJsInterface;
    private long mLoadStartTime;
    private Timer mTimer;
    /**
     * Fuse tick counter, incremented on the Timer thread. It is never reset, and startTimer is
     * called only from onPrepareView.
     */
    private int mSecond;
    private TimerTask mTask;
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Capture Uri stored when the page asks for a file. When it is null, onActivityResult answers
     * the page with null.
     */
    private Uri mPhotoUri;
    /**
     * Pending page callback from onShowFileChooser; it is answered with null or a one-element
     * array once the capture returns.
     */
    ValueCallback<Uri[]> mFilePathCallback;
    private WebChromeClient mWebChromeClient;
    /**
     * Eight seconds in milliseconds, compared against ticks times 1000 in startTimer.
     */
    private static final int AUTOMATIC_FUSE_TIME = 8 * 1000;
    /**
     * Boolean intent extra; when it is missing it reads as true, so the fuse is on by default.
     */
    public static final String KEY_AUTO_FUSE = "auto_fuse";
    /**
     * 多图
     */
    List<Uri> mPhotos = new ArrayList<>();

    @Override
    protected void onPrepareView() {
        mWv = findViewById(R.id.wv_query_content);
        setBackKeyEnable(true);
        setTitleVisible(false);
        setBackKeyEnable(true);
        // The bridge, the settings and the clients from initEvents are all installed before
        // loadUrl. This way the first page already sees disinfectApi, and onPageStarted and
        // onPageFinished fire for it.
        setDefaultWebSettings(mWv);
        initEvents();
        // The query is appended with a literal '?', so the configured base must not already
        // contain a query. A department code D gives base?deptCode=D.
        String loadUrl = BuildConfigUtils.getGermicidalActionUrl() + "?deptCode=" + UserInfo.getDeptCode();
        mWv.loadUrl(loadUrl);
        Intent intent = getIntent();
        boolean isAutoFuse = intent.getBooleanExtra(GermicidalActionActivity.KEY_AUTO_FUSE,true);
        // The timer starts after loadUrl and keeps ticking until onPageFinished or onDestroy
        // cancels it.
        if(isAutoFuse){
            startTimer();
        }
    }

    @Override
    protected void onRequestData() {

    }


    /**
     * The TimerTask runs on the Timer's own background thread, so setResult and finish are called
     * from that thread, not the UI thread.
     */
    private void startTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {

            @Override
            public void run() {
                mSecond++;
                // The first run is immediate (delay 0). mSecond is 1 at 0 s and reaches 8 at about
                // 7 s, where 8 * 1000 >= 8000 finishes with AUTO_FUSE.
                if(mSecond * 1000 >= AUTOMATIC_FUSE_TIME){
                    Intent intent = new Intent();
                    intent.putExtra(GermicidalActionConstant.RESULT_KEY_GERMICIDAL_ACTION,GermicidalActionConstant.GERMICIDAL_AUTO_FUSE);
                    setResult(RESULT_OK, intent);
                    GermicidalActionActivity.this.finish();
                }
            }
        };
        mTimer.schedule(mTask,0,1000);
    }

    private void initWebView() {
        WebSettings webSettings = mWv.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        mJsInterface = new GerActionJsInterface(this,mWv);
        mWv.addJavascriptInterface(mJsInterface,"disinfectApi");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        mWv.requestFocus(View.FOCUS_DOWN);
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
    }


    /**
     * 设置网络加载的默认配置,可根据项目需求做自己的调整
     *
     * @param wb
     */
    public void setDefaultWebSettings(WebView wb) {
        // 添加js和java的交互桥梁
        mJsInterface = new GerActionJsInterface(this, wb);
        // Page script calls the bridge as disinfectApi.getToken() and
        // disinfectApi.operateComplete(...), so this name must match the page.
        wb.addJavascriptInterface(mJsInterface, "disinfectApi");
        WebSettings settings = wb.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // https页面仅允许加载http的图片等被动内容，不加载http脚本
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // 设置支持JavaScript
        settings.setJavaScriptEnabled(true);
        // 设置存储
        settings.setDomStorageEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false); // 不使用内置缩放控件
        // 使用web的字体
        settings.setTextZoom(100);
        // 设置缓存,默认缓存10M
        settings.setAppCacheMaxSize(10 * 1024 * 1024L);
        // The cache limit is 10 * 1024 * 1024 = 10485760 bytes. Files go in the directory from
        // getDir("appcache", 0), where mode 0 is Context.MODE_PRIVATE.
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getDir("appcache", 0).getPath());

        settings.setAllowFileAccess(true);
        // 不保存密码
        settings.setSavePassword(false);
        //设置UA
        String userAgent = settings.getUserAgentString();
        // Appends " leafnetApp/<versionName>" to the stock user agent; version 1.2.0 gives "...
        // leafnetApp/1.2.0", so requests carry the app version.
        settings.setUserAgentString(userAgent + " leafnetApp/" + AppInfoUtils.getVersionName(this));
        settings.setLoadsImagesAutomatically(true);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with a pending file callback is handled here. A capture Uri is
        // compressed before the page gets it; otherwise the page gets null so its chooser is
        // released.
        if(requestCode == 1001 && mFilePathCallback != null){
            if(mPhotoUri != null){
                //如果选择相机，那么多选肯定是1张照片，所以单独处理
                compressPath(mPhotoUri);
            }else{
                mFilePathCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressPath(Uri uri) {
        // Works on a pool thread: it decodes the photo, writes it back as JPEG to the file behind
        // the Uri, then answers the page on the UI thread. A failed decode answers null, and both
        // paths hide the dialog.
        showLoadingDialog(getString(R.string.compress));
        ThreadPoolManager.getInstance().schedule(()->{
            Bitmap bitmap = BitmapUtils.getNormalPicture(this, mPhotoUri);
            if(bitmap == null){
                UiUtils.postTaskSafely(()->{
                    hideLoadingDialog();
                    mFilePathCallback.onReceiveValue(null);
                });
                return;
            }
            String filePath = BitmapUtils.getFilePathFromContentUri(mPhotoUri, getContentResolver());
            BitmapUtils.saveJpgBitmap(bitmap, filePath);
            // Recycled only after saveJpgBitmap has written the pixels.
            bitmap.recycle();
            UiUtils.postTaskSafely(()->{
                hideLoadingDialog();
                mFilePathCallback.onReceiveValue(new Uri[]{mPhotoUri});
            });
        },"compressPath");
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_germicidal_action;
    }


    private void initEvents() {
        mWebChromeClient = new WebChromeClient(){
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Kept for onActivityResult. Returning true tells WebView that the app will answer
                // this callback.
                mFilePathCallback = filePathCallback;
                // The Uri stored here is what onActivityResult later compresses and returns to the
                // page.
                mPhotoUri = PhotoUtils.checkPermissionToCamera(GermicidalActionActivity.this);
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts are confirmed at once without showing anything, so page script calling
                // alert() continues immediately.
                result.confirm();
                return true;
            }
        };
        mWv.setWebChromeClient(mWebChromeClient);
        mWv.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading dialog and records the start time;
                // onPageFinished hides the dialog and reports the elapsed milliseconds.
                showLoadingDialog(getString(R.string.now_loading));
                mLoadStartTime = System.currentTimeMillis();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
                long loadTime = System.currentTimeMillis() - mLoadStartTime;
                SfGatherUtils.getInstance().onGatherWebViewLoadingTime(loadTime, url, GermicidalActionActivity.this.getClass().getSimpleName());
                // Finishing a load stops the fuse, so AUTO_FUSE is returned only when the page has
                // not finished within about 7 s.
                if (mTimer != null) {
                    mTimer.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                SfGatherUtils.getInstance().onGatherWebViewFail(error.toString(), GermicidalActionActivity.this.getClass().getSimpleName());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                SfGatherUtils.getInstance().onGatherWebViewFail(errorCode, failingUrl, description, GermicidalActionActivity.this.getClass().getSimpleName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the bridge so late script calls and network replies stop, and cancels the fuse
        // timer so no further ticks run.
        super.onDestroy();
        if (mJsInterface != null) {
            mJsInterface.releaseResource();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void setBackListener() {
        // Stores GERMICIDAL_USER_CANCEL before delegating to the base back handling, so the caller
        // receives a cancel code.
        Intent intent = new Intent();
        intent.putExtra(GermicidalActionConstant.RESULT_KEY_GERMICIDAL_ACTION, GermicidalActionConstant.GERMICIDAL_USER_CANCEL);
        setResult(RESULT_OK, intent);
        super.setBackListener();
    }

}
