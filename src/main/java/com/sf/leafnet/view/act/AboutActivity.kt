/*
 * Shows an about screen with the app version, the update state of the plugins "Leafnet" and
 * "LeafnetException", their versions fetched from the host, a download QR code, a
 * version-introduction toast and a link to an external registration site. onPrepareView sets
 * things up in a fixed order: findView binds the lateinit views, setListener starts the version
 * request and attaches click handlers, then initData builds the QR bitmap and fills the labels.
 * The introduction row reads the update description from preferences under KEY_UPDATE_DESCRIBE,
 * and onCheckOpsVersionResult writes it when the presenter delivers a result.
 */
package com.sf.leafnet.view.act

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.qihoo360.replugin.RePlugin
import com.qihoo360.replugin.model.PluginInfo
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.AppInfoUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.QRCodeUtil
import com.sf.baseutils.plugin.PluginUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.CustomShowImageDialog
import com.sf.leafnet.R
import com.sf.leafnet.bean.OpsUpdateBean
import com.sf.leafnet.presenter.impl.AboutActivityPresenter
import com.sf.leafnet.presenter.intfc.AboutActivityConstract
import com.sf.replugin.interfaces.HostCallBack
import com.sf.replugin.service.RePluginHostEvent

/**
 * Implements the View contract so the presenter returned by createPresenter can report back
 * through onCheckOpsVersionResult.
 */
class AboutActivity : BaseActivity<AboutActivityConstract.View?, AboutActivityConstract.Presenter?>(),
    AboutActivityConstract.View {
    private lateinit var mTvExhibitionVersion: TextView
    private lateinit var mRlCheckVersion: RelativeLayout
    /**
     * Set to true only by onCheckOpsVersionResult, when a check ends with neither an error nor a
     * result.
     */
    private var mIsChecked = false
    private lateinit var mTvLeafnetUpgrade: TextView
    private lateinit var mTvLeafnetVersion: TextView
    private lateinit var mTvExceptVersion: TextView
    private lateinit var mTvExceptUpgrade: TextView
    private lateinit var mTvAllUpgrade: TextView
    private lateinit var mRlProPresent: RelativeLayout
    /**
     * QR image built once in initData and reused by every dialog the download row opens.
     */
    private var bitmap: Bitmap? = null
    private lateinit var mRlDownloadQRCode: RelativeLayout

    /**
     * The order matters: findView must bind the lateinit views before setListener and initData
     * touch them, or an UninitializedPropertyAccessException is thrown.
     */
    override fun onPrepareView() {
        setBarTitle(R.string.main_about_text)
        findView()
        setListener()
        initData()
    }

    private fun initData() {
        // The two 540 arguments give the size of the generated QR image for the download page
        // link.
        bitmap = QRCodeUtil.createQRCodeBitmap(
            "https://download.example/app/app-download.html?appId=YOUR_APP_ID",
            540,
            540
        )
        // Concatenates the about prefix, the version name and "(prod)"; for example, version name
        // 1.2.0 gives the prefix followed by "1.2.0(prod)".
        mTvExhibitionVersion.setText(
            String.format(
                "%s%s%s",
                getString(R.string.about_app_version),
                AppInfoUtils.getVersionName(applicationContext),
                "(prod)"
            )
        )
        // Any exception in this block, for instance when a lookup returns null and isNeedUpdate is
        // then read, is swallowed by the empty catch, and the checks after it are skipped.
        try {
            val pluginInfo = RePlugin.getPluginInfo("Leafnet")
            var pluginInfoExcept: PluginInfo

            // A plugin that needs an update gets the update text on a red shape; otherwise it only
            // gets a white background and keeps its existing text.
            if (pluginInfo.isNeedUpdate) {
                mTvLeafnetUpgrade.setText(UiUtils.getString(R.string.main_update_new_version_again))
                mTvLeafnetUpgrade.background =
                    UiUtils.getDrawable(R.drawable.shape_red)
            } else {
                mTvLeafnetUpgrade.background =
                    UiUtils.getDrawable(R.color.white)
            }
            pluginInfoExcept = RePlugin.getPluginInfo("LeafnetException")
            if (pluginInfoExcept.isNeedUpdate) {
                mTvExceptUpgrade.setText(UiUtils.getString(R.string.main_update_new_version_again))
                mTvExceptUpgrade.background =
                    UiUtils.getDrawable(R.drawable.shape_red)
            } else {
                mTvExceptUpgrade.background =
                    UiUtils.getDrawable(R.color.white)
            }
            // The combined upgrade label is shown when at least one of the two plugins needs an
            // update.
            if (!pluginInfo.isNeedUpdate && !pluginInfoExcept.isNeedUpdate) {
                mTvAllUpgrade.visibility = View.GONE
            } else {
                mTvAllUpgrade.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // These lines run after the try whether or not it succeeded, so all three upgrade labels
        // end up GONE; the text and backgrounds set above stay but are not shown.
        mTvAllUpgrade.visibility = View.GONE
        mTvExceptUpgrade.visibility = View.GONE
        mTvLeafnetUpgrade.visibility = View.GONE
    }

    private fun setListener() {
        // The version request starts before the click handlers are attached, and its answer
        // arrives later through the host callback.
        checkVersion()
        mRlProPresent.setOnClickListener {
            // Shows the last stored update description, or the built-in introduction text when
            // none has been saved yet.
            ToastUtil.showToast(
                PreferenceUtils.getString(
                    KEY_UPDATE_DESCRIBE, getString(
                        R.string.main_version_introduction
                    )
                )
            )
        }
        mRlDownloadQRCode.setOnClickListener {
            // Each tap builds a new dialog around the same cached bitmap.
            CustomShowImageDialog(
                this,
                bitmap,
                getString(R.string.main_download_qrcode),
                ""
            ).show()
        }

        val tvVisit = findViewById<View>(R.id.tv_beian_info)
        tvVisit.setOnClickListener {
            // Opens the registration site in whichever app handles ACTION_VIEW for that link.
            val uri: Uri = Uri.parse("https://beian.miit.gov.cn")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }

    private fun findView() {
        mTvExhibitionVersion = findViewById(R.id.tv_versionName)
        mRlCheckVersion = findViewById(R.id.rl_update_new_version)
        mTvLeafnetUpgrade = findViewById(R.id.tv_leafnet_upgrade)
        mTvLeafnetVersion = findViewById(R.id.tv_leafnet_version)
        mTvExceptVersion = findViewById(R.id.tv_except_version)
        mTvExceptUpgrade = findViewById(R.id.tv_except_upgrade)
        mTvAllUpgrade = findViewById(R.id.tv_all_upgrade)
        mRlProPresent = findViewById(R.id.rl_version_introduction)
        mRlDownloadQRCode = findViewById(R.id.rl_download_qrcode)
    }

    private fun checkVersion() {
        // The host is asked only when running as a plugin; otherwise the version labels keep their
        // layout text.
        if (PluginUtils.isPlugin()) {
            RePluginHostEvent.getInstance()
                .sendAppServiceDataCallback("PluginVersion", "", object : HostCallBack {
                    override fun onSuccess(response: String) {
                        // Splits the reply on "/" and drops trailing empty parts, then takes the
                        // first two parts as the two plugin versions; for example, "1.0.3/2.1.0"
                        // shows V1.0.3 and V2.1.0. The reply needs at least two parts for
                        // sites[1].
                        val sites =
                            response!!.split("/".toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray()

                        mTvLeafnetVersion.setText(UiUtils.getString(R.string.site_plugin_main_title) + " V" + sites[0])
                        mTvExceptVersion.setText(UiUtils.getString(R.string.title_except) + " V" + sites[1])
                    }

                    override fun onFailure(s: String) {
                    }
                })
        }
    }

    override fun onRequestData() {
    }

    override fun createPresenter(): AboutActivityConstract.Presenter {
        return AboutActivityPresenter()
    }

    /**
     * An error shows its message and stops; a null result only sets mIsChecked; otherwise the
     * description is saved for the introduction row to show later.
     */
    override fun onCheckOpsVersionResult(result: OpsUpdateBean?, ex: BaseException?) {
        if (ex != null) {
            ToastUtil.showToast(ex.errMsg)
            return
        }
        if (result == null) {
            mIsChecked = true
            return
        }
        PreferenceUtils.putString(KEY_UPDATE_DESCRIBE, result.updateDescription)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onGetContentView(): Int {
        return R.layout.activity_about
    }

    companion object {
        private const val TAG = "AboutActivity"
        /**
         * Preference key shared by the writer in onCheckOpsVersionResult and the reader in the
         * introduction click handler.
         */
        private const val KEY_UPDATE_DESCRIBE = "key_update_describe"
        private const val MSG_SYNC_TIME = 100
    }
}
