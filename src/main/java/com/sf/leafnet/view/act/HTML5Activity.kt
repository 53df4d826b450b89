/*
 * Shows a web page in a WebView with JavaScript enabled, two script bridges and a progress bar
 * that follows loading, and reports load times and failures to SfGatherUtils. onPrepareView binds
 * the views and configures the WebView, and onRequestData then loads the URL from the intent extra
 * URL, so it relies on the WebView already being bound. onPageStarted stamps webTime and
 * onPageFinished reports the time elapsed since then. Pages can close the screen through the
 * HHT6Native bridge, and onDestroy tears the WebView down.
 */
package com.sf.leafnet.view.act

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.baseutils.StringUtil
import com.sf.leafnet.R
import com.sf.leafnet.presenter.impl.HtmlPresenter
import com.sf.leafnet.presenter.intfc.HtmlContact

/**
 * Acts as its own HtmlContact.View and is also registered as a script bridge in initWebView.
 */
class HTML5Activity : BaseActivity<HtmlContact.View, HtmlContact.Presenter>(), HtmlContact.View {
    private var mPb: ProgressBar? = null
    private var webView: WebView? = null
    private var llBack: LinearLayout? = null
    /**
     * Set from the intent in onRequestData; the page clients use their own url parameters instead
     * of this field.
     */
    private var url: String? = null
    override fun onPrepareView() {
        mPb = findViewById(R.id.progress)
        webView = findViewById(R.id.wv)
        initWebView()
    }

    override fun onRequestData() {
        url = intent.getStringExtra(URL)
        // A blank or missing extra loads an empty URL instead.
        if (StringUtil.isNotBlank(url)) {
            webView?.loadUrl(url!!)
        } else {
            webView?.loadUrl("")
        }
        setBackKeyEnable(true)
        setTitleVisible(false)
    }

    override fun createPresenter(): HtmlContact.Presenter {
        return HtmlPresenter()
    }

    /**
     * Every call is null-safe, so if the wv view is not found the settings are simply not applied.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        val webSettings = webView?.settings

        // Exposes the activity to page scripts under the name android; scripts can reach only
        // methods marked @JavascriptInterface.
        webView?.addJavascriptInterface(this, "android")
        // Both client fields are initialized during construction, before onPrepareView runs, so
        // they are already set here.
        webView?.webChromeClient = webChromeClient
        webView?.webViewClient = webViewClient
        webSettings?.setSupportZoom(true) //支持缩放
        webSettings?.javaScriptEnabled = true //支持JS代码
        webSettings?.useWideViewPort = true //将图片调整到适合屏幕的大小
        webSettings?.loadWithOverviewMode = true // 缩放至屏幕的大小

        webView?.requestFocus(View.FOCUS_DOWN)

        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

        // 不使用缓存
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE

        // 不保存表单数据
        webSettings?.saveFormData = false

        webSettings?.setBuiltInZoomControls(true) //按道理是zoom options 出现
        webSettings?.setDisplayZoomControls(true) // 显示原生的缩放控件
        // 设置可以访问文件
        webSettings?.allowFileAccess = true
        // 设置支持通过js打开新的窗口
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        // 自动加载图片
        webSettings?.loadsImagesAutomatically = true
        // 指定文本的编码格式
        webSettings?.defaultTextEncodingName = "utf-8"
        // Lets pages start audio or video without a user tap.
        webSettings?.mediaPlaybackRequiresUserGesture = false
        // Second bridge: scripts call HHT6Native.finish() to close this screen.
        webView?.addJavascriptInterface(HHT6Native(), "HHT6Native")

    }


    // 参数传递定义
    companion object {
        const val URL = "html_url"
        const val TITLE = "html_title"
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Bridge object whose only method closes the activity; JavaScript bridge calls arrive on a
     * WebView background thread, not the main thread.
     */
    inner class HHT6Native {
        // 说明我是可以被webview 的JS操作的方法
        @JavascriptInterface
        fun finish() {
            this@HTML5Activity.finish()
        }
    }


    /**
     * Start time from elapsedRealtime; for example, a start at 10000 ms and a finish at 10850 ms
     * report 850 ms.
     */
    private var webTime: Long = 0L
    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Hides the progress bar and reports the load time measured from the latest onPageStarted.
        override fun onPageFinished(view: WebView, url: String) { // 网页加载完
            if (mPb != null) {
                mPb!!.visibility = View.GONE
            }
            SfGatherUtils.getInstance().onGatherWebViewLoadingTime(
                SystemClock.elapsedRealtime() - webTime,
                url,
                this@HTML5Activity.javaClass.simpleName
            )
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?
        ) { // 网页开始
            if (mPb != null) {
                mPb!!.visibility = View.VISIBLE
            }
            webTime = SystemClock.elapsedRealtime()
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean { // 设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Reports the error code, failing URL and description along with the activity's simple
            // class name.
            super.onReceivedError(view, errorCode, description, failingUrl)
            SfGatherUtils.getInstance()
                .onGatherWebViewFail(errorCode, failingUrl, description, this@HTML5Activity.javaClass.simpleName)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Looking up the app's own package normally succeeds, so the load is cancelled;
            // default handling runs only if the lookup throws NameNotFoundException, and the
            // failure is reported in both cases.
            val packageName: String = this@HTML5Activity.packageName
            val packageManager: PackageManager = this@HTML5Activity.packageManager
            try {
                val packageInfo: ApplicationInfo = packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
                // 证书无效时不继续加载
                handler?.cancel()
            } catch (e: PackageManager.NameNotFoundException) {
                super.onReceivedSslError(view, handler, error)
            }
            SfGatherUtils.getInstance().onGatherWebViewFail(error.toString(), this@HTML5Activity.javaClass.simpleName)
        }

    }
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        // Confirms each alert at once without showing any dialog, and returning true marks the
        // alert as handled.
        override fun onJsAlert(
            view: WebView?,
            url: String,
            message: String?,
            result: JsResult?
        ): Boolean {
            result?.confirm()
            return true
        }


        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        // The WebView reports progress as a value from 0 to 100.
        override fun onProgressChanged(view: WebView?, progress: Int) {
            mPb?.progress = progress
        }
    }

    /**
     * Removes all views from the window before the WebView is hidden and destroyed, then clears
     * the field.
     */
    override fun onDestroy() {
        super.onDestroy()
        (window.decorView as ViewGroup).removeAllViews()
        if (webView != null) {
            webView!!.visibility=View.GONE
            webView!!.destroy()
            webView = null
        }
    }

    override fun onGetContentView(): Int {
        return R.layout.actvity_html
    }


}
