/*
 * Hosts a department questionnaire web page in a WebView and connects it to the native camera.
 * onRequestData loads the page URL from the Intent with the current employee and department codes
 * appended. The two WebView clients drive the progress bar and report load time and errors. The
 * page calls SendParameterInterface.goToPictureActivity, which fills describleList and opens the
 * camera with request 1000. The returned photo path goes to QuestionnairePreviewActivity with
 * request 1001, and when that returns the image is downscaled, JPEG-encoded, Base64-encoded and
 * handed back to the page through its acceptAppData function.
 */
package com.sf.leafnet.view.act;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.leafnet.R;
import com.sf.leafnet.camera.utils.Jump2CameraUtils;
import com.sf.leafnet.presenter.impl.HtmlPresenter;
import com.sf.leafnet.presenter.intfc.HtmlContact;
import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class DeptQuestionnaireHTML5Activity extends BaseActivity<HtmlContact.View, HtmlContact.Presenter> implements HtmlContact.View {

    /**
     * Intent extra key for the base page URL. onRequestData appends the user and department query
     * parameters to this value.
     */
    public static final String URL = "html_url";
    /**
     * Rebuilt by getDescriForPicture on each camera request and passed to the camera screen.
     * onActivityResult later reads index 0 as the picture type, so the list must still hold that
     * request's entry when the camera returns.
     */
    private ArrayList<String> describleList = new ArrayList<>();
    private WebView webView;
    private LinearLayout llBack;
    private ProgressBar mPb;
    private String url;
    /**
     * Elapsed-realtime timestamp set when a page starts loading. onPageFinished subtracts it to
     * report the load duration.
     */
    private long webTime;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            mPb.setVisibility(View.GONE);
            // The reported duration is the finish time minus the start time. For example, a start
            // at 10000 ms and a finish at 12500 ms reports 2500 ms, together with the URL and this
            // class name.
            SfGatherUtils.getInstance().onGatherWebViewLoadingTime(SystemClock.elapsedRealtime() - webTime, url, DeptQuestionnaireHTML5Activity.class.getSimpleName());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mPb.setVisibility(View.VISIBLE);
            webTime = SystemClock.elapsedRealtime();
        }

        /**
         * SSL证书错误：调试包直接取消加载，其余交给默认处理
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            String packageName = getPackageName();
            PackageManager pm = getPackageManager();
            try {
                // The debuggable branch returns early, so the failure report at the end runs only
                // for non-debuggable builds or when the package lookup throws.
                if ((pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    sslErrorHandler.cancel();
                    return;
                }
                super.onReceivedSslError(view, sslErrorHandler, sslError);
            } catch (PackageManager.NameNotFoundException e) {
                super.onReceivedSslError(view, sslErrorHandler, sslError);
            }
            SfGatherUtils.getInstance().onGatherWebViewFail(sslError.toString(), DeptQuestionnaireHTML5Activity.class.getSimpleName());
        }

        /**
         * 网页请求错误
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SfGatherUtils.getInstance().onGatherWebViewFail(errorCode, failingUrl, description, DeptQuestionnaireHTML5Activity.class.getSimpleName());
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming the result lets the page's alert() call return even though no dialog is
            // shown.
            result.confirm();
            return true;//返回false则会弹窗，返回true则点击后不做任何事件
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mPb.setProgress(newProgress);
        }
    };

    @Override
    protected void onPrepareView() {
        mPb = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.wv);
        // onRequestData calls loadUrl on webView, so this setup must already have run when the
        // page is requested.
        initWebView();
    }

    @Override
    protected void onRequestData() {
        // The appended text starts with "&", so the URL is expected to already carry a query
        // string. For example, a URL ending in "?id=5", with employee "E1" and department "D2",
        // becomes "?id=5&userCode=E1&deptCode=D2".
        url = getIntent().getStringExtra(URL);
        String userCode = UserInfo.getEmpCode();
        String orgCode = UserInfo.getDeptCode();
        String ext = String.format(Locale.getDefault(),"&userCode=%s&deptCode=%s",userCode,orgCode);
        webView.loadUrl(url+ext);
        setBackKeyEnable(true);
        setTitleVisible(false);
    }

    @Override
    public HtmlContact.Presenter createPresenter() {
        return new HtmlPresenter();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // Two bridge names are registered: "android" exposes this activity itself, and
        // "SendParameterInterface" (registered at the end) exposes finish and goToPictureActivity.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //主要是用于设置webview加载的页面是否允许执行javascript
        webSettings.setJavaScriptEnabled(true);
        //设置是否允许webview使用缓存密码
        webSettings.setSavePassword(false);
        // 启用或禁用wide view 模式
        webSettings.setUseWideViewPort(true);
        // 以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // With no cache, every load of the questionnaire is fetched again from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        //启用内置缩放控件并显示
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        // 增加访问文件权限
        webSettings.setAllowFileAccess(true);
        // 支持通过js脚本打开新窗口，类似window.open()
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否可以自动加载图片，一般设置为true,这样可以自动任何样式的图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置web页面DomStorage功能
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new SendParameterInterface(), "SendParameterInterface");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.actvity_html;
    }

    //下面是js调用原生的代码
    public class SendParameterInterface {

        //设置finish方法，给js调用
        @JavascriptInterface
        public void finish() {
            // Closes the hosting activity, not the bridge object, when the page asks to leave.
            DeptQuestionnaireHTML5Activity.this.finish();
        }

        //设置js调用原生的方法
        @JavascriptInterface
        public void goToPictureActivity(String number) {
            Jump2CameraUtils.setTakePictureType(number);
            // number is a picture type code such as "1-1". Request code 1000 is what
            // onActivityResult uses to recognise the camera's return, and the same code selects
            // the description list passed here.
            Jump2CameraUtils.startActForResult(DeptQuestionnaireHTML5Activity.this, 1000, false, getDescriForPicture(number), "next_action");
        }

    }


    /**
     * Maps a picture type code to a single localized description string. For example, "4-2" yields
     * a list holding the questionnaire_picture_4_2 text. An unknown or null code leaves the list
     * empty. Clearing first stops an earlier request's description from surviving into this one.
     */
    private ArrayList<String> getDescriForPicture(String pictureType) {
        describleList.clear();
        if (TextUtils.equals(pictureType, "1-1")) {
            describleList.add(getString(R.string.questionnaire_picture_1_1));
        } else if (TextUtils.equals(pictureType, "1-2")) {
            describleList.add(getString(R.string.questionnaire_picture_1_2));
        } else if (TextUtils.equals(pictureType, "2-1")) {
            describleList.add(getString(R.string.questionnaire_picture_2_1));
        } else if (TextUtils.equals(pictureType, "3-1")) {
            describleList.add(getString(R.string.questionnaire_picture_3_1));
        } else if (TextUtils.equals(pictureType, "4-1")) {
            describleList.add(getString(R.string.questionnaire_picture_4_1));
        } else if (TextUtils.equals(pictureType, "4-2")) {
            describleList.add(getString(R.string.questionnaire_picture_4_2));
        } else if (TextUtils.equals(pictureType, "5-1")) {
            describleList.add(getString(R.string.questionnaire_picture_5_1));
        } else if (TextUtils.equals(pictureType, "5-2")) {
            describleList.add(getString(R.string.questionnaire_picture_5_2));
        } else if (TextUtils.equals(pictureType, "5-3")) {
            describleList.add(getString(R.string.questionnaire_picture_5_3));
        } else if (TextUtils.equals(pictureType, "6-1")) {
            describleList.add(getString(R.string.questionnaire_picture_6_1));
        }
        return describleList;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and the custom code 1001 count as success. Any other result, such as a
        // cancel, is ignored.
        if (resultCode == Activity.RESULT_OK || resultCode == 1001) {
            // The camera has returned. Only the first image path and the first description are
            // forwarded to the preview, under request code 1001.
            if (1000 == requestCode) {
                Intent intent = new Intent(this, QuestionnairePreviewActivity.class);
                ArrayList<String> imgPaths = data.getStringArrayListExtra("key_images_path");
                // With no usable path the flow simply stops, and the page receives no callback.
                if (imgPaths == null || imgPaths.size() == 0 || TextUtils.isEmpty(imgPaths.get(0))) {
                    return;
                }
                intent.putExtra("picturePath", imgPaths.get(0));
                intent.putExtra("pictureType", describleList.get(0));
                startActivityForResult(intent, 1001);
            } else if (1001 == requestCode) {
                String image64String = getImageBase64String(data.getStringExtra("picturePath"));
                // The Base64 text is placed inside a single-quoted JavaScript literal. The Base64
                // alphabet contains no quote characters. If decoding fails, an empty string is
                // sent.
                webView.loadUrl("javascript:acceptAppData('" + image64String + "')");
            }
        }
    }

    /**
     * Returns an empty string when the file cannot be decoded or any IOException occurs. Because
     * FileNotFoundException is an IOException, a missing file also ends up here.
     */
    private String getImageBase64String(String picturePath) {
        String encodeToString = "";
        // 将拍的照片压缩
        try {
            //压缩图像
            Bitmap bmp = getBitmapFormPath(picturePath);
            if (bmp == null) {
                return encodeToString;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes at JPEG quality 80 to keep the Base64 payload smaller than the original
            // photo.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] photoBytes = baos.toByteArray();
            // Base64.DEFAULT生成的字符串会有"\n"字符，Base64.NO_WRAP没有"\n"字符
            String mConsultContent = Base64.encodeToString(photoBytes, Base64.NO_WRAP);
            baos.flush();
            baos.close();
            encodeToString = mConsultContent;
        } catch (IOException e) {
            Log.e(TAG, "getImageBase64String() catch: " + e);
        }
        return encodeToString;
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * sample size. Landscape images wider than 1080 are divided by width/1080, and portrait images
     * taller than 960 by height/960, truncated. For example, 4000x3000 gives 3 and 3000x4000 gives
     * 4. A square image is never scaled.
     */
    public Bitmap getBitmapFormPath(String path) throws FileNotFoundException, IOException {
        InputStream fis = new FileInputStream(path);
        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;
        opts.inDither = true;//optional
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional

        BitmapFactory.decodeStream(fis, null, opts);
        fis.close();

        int scale = 1;
        int width = opts.outWidth;
        int height = opts.outHeight;

        // The decoder reports a dimension of -1 when the stream is not a decodable image, so null
        // is returned in that case.
        if (width == -1 || height == -1)
            return null;

        if (width > height && width > 1080) {
            scale = (int) (width / 1080f);
        } else if (width < height && height > 960) {
            scale = (int) (height / 960f);
        }
        if (scale <= 0) {
            scale = 1;
        }

        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        opts.inDither = true;//optional
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional

        // The first pass consumed and closed the stream, so the file is reopened for the real
        // decode.
        fis = new FileInputStream(path);
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);

        fis.close();

        return bitmap;
    }


}
