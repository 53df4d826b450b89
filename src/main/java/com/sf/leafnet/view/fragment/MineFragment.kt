/*
 * Builds the "mine" tab: it binds header, menu and combat-value views from the fragment's root
 * view, decides which entries are visible from position switches, remote config, device model and
 * temporary-employee status, and sends every tap through one click handler to other screens or
 * helper utilities. The base fragment calls onPrepareView, which runs init (view lookup,
 * visibility, header layout, skin items) before addListener, so listeners only attach to views
 * already found. The presenter reports combat value and offline-switch results back through the
 * contract callbacks. onResume reapplies skins and refetches the combat value when none is cached
 * or the cached one is stale. Public methods such as updateViewOnPositionChange, showRedPoint and
 * setCurrentNet let the host activity refresh parts of the page later.
 */
package com.sf.leafnet.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.base.BaseFragment
import com.sf.basebiz.bean.MessageEvent
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.rule.NsCfgUtils
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.DeviceUtil
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.StringUtil
import com.sf.baseutils.plugin.PluginUtils
import com.sf.commui.utils.ToastUtil
import com.sf.feedback.view.SuggestionActivity
import com.sf.leafnet.R
import com.sf.leafnet.bean.CombatValueBean
import com.sf.leafnet.load.SwitchManager
import com.sf.leafnet.presenter.impl.MineFragPresenter
import com.sf.leafnet.presenter.intfc.MineFragContract
import com.sf.leafnet.skin.SkinHelper
import com.sf.leafnet.utils.BasicUtils
import com.sf.leafnet.utils.CustomBatchUtils
import com.sf.leafnet.utils.OfflineUtils
import com.sf.leafnet.utils.OutLetChangeHelper
import com.sf.leafnet.utils.PrebuildRuleUtil
import com.sf.leafnet.utils.TimeUtils
import com.sf.leafnet.view.act.ChangeOfVenueActivity
import com.sf.leafnet.view.act.CheckNetworkActivity
import com.sf.leafnet.view.act.CrashOperationActivity
import com.sf.leafnet.view.act.GridSettingsActivity
import com.sf.leafnet.view.act.HTML5Activity
import com.sf.leafnet.view.act.MainActivity
import com.sf.leafnet.view.act.OperatorInfoActivity
import com.sf.leafnet.view.act.SettingsActivity
import com.sf.leafnet.view.act.ShareAccountActivity
import com.sf.leafnet.view.custom.MarqueeTextView
import com.sf.replugin.service.RePluginHostEvent
import com.evrario.lib.navigation.StartFragment
import com.tencent.mars.xlog.Log

import org.greenrobot.eventbus.EventBus

/**
 * Serves as the MineFragContract view and as the single click listener for every menu view, so one
 * onClick dispatches on the view id.
 */
class MineFragment : BaseFragment<MineFragContract.View, MineFragContract.Presenter>()
    , View.OnClickListener, MineFragContract.View {

    companion object {
        /**
         * The bundle only becomes the fragment arguments, and a null bundle leaves them null. init
         * reads the host activity's intent extras, not these arguments.
         */
        fun newInstance(bundle: Bundle?): MineFragment {
            val fragment = MineFragment()
            fragment.apply {
                arguments = bundle
            }
            return fragment
        }
    }
    private var mRlUploadLog: LinearLayout? = null
    private var mRedPoint: ImageView? = null
    private var mMainRedPoint: ImageView? = null
    private var mLlOpenLock: LinearLayout? = null
    private var mBtnSync: Button? = null
    private var mRlSetting: RelativeLayout? = null
    private var mMarqueeTvUserName: MarqueeTextView? = null
    private var mTvShowUserName: TextView? = null
    private var mTvCurrentNet: TextView? = null
    private var mTvAccountOwner: TextView? = null
    private var tvSign: TextView? = null
    private var mTvSyncTime: TextView? = null
    private var llCurrentNet: LinearLayout? = null
    private var mLLSettingTip: LinearLayout? = null
    private var mLlShareAccount: LinearLayout? = null
    private var mLlGridSetting: LinearLayout? = null
    private var mLlOperator: View? = null
    private var mLlOperatorInfo: RelativeLayout? = null
    private var mRlItsm: RelativeLayout? = null
    private var mRlSuggestion: RelativeLayout? = null
    private var tvCombatValue: TextView? = null
    private var llCombatLevel: LinearLayout? = null
    private var imgCombatLevel: ImageView? = null
    /**
     * Holds the last successful combat value. It is null until the first success, and onResume
     * uses that null to trigger a fetch.
     */
    private var combatValue: CombatValueBean? = null
    /**
     * Epoch millis of the last successful combat value fetch. It stays 0 until the first success,
     * and combatValue is null until then anyway.
     */
    private var lastTimeOfCombatValue: Long = 0

    private var imvChange: ImageView? = null
    private var mRlCheckNetWork: RelativeLayout? = null
    private var mTopPanelLayout: View? = null
    private var mTopBgView: View? = null
    /**
     * Pairs each two-layer menu icon with its drawables for SkinHelper. It stays null until
     * initSvgItems runs, so a resume before init passes null.
     */
    private var mSvgItems: ArrayList<MinePageSvgItem>? = null
    private var ivOpenLockBottom: ImageView? = null
    private var ivOpenLockTop: ImageView? = null
    private var ivShareAccountBottom: ImageView? = null
    private var ivShareAccountTop: ImageView? = null
    private var ivLogcatUploadBottom: ImageView? = null
    private var ivLogcatUploadTop: ImageView? = null
    private var ivGridSettingBottom: ImageView? = null
    private var ivGridSettingTop: ImageView? = null

    /**
     * Holds the host activity's intent extras captured in init and handed to initMineInfo.
     */
    var mBundle: Bundle? = null

    /**
     * One menu icon drawn as a top and a bottom image view, with their drawable ids. The ids
     * default to 0 until assigned.
     */
    inner class MinePageSvgItem {
        var ivTop: ImageView? = null
        var ivBottom: ImageView? = null
        var topSvgRes = 0
        var bottomSvgRes = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * init must run before addListener, because addListener only sets listeners on fields that
     * init filled. With a null root view every field stays null and the safe calls do nothing.
     */
    override fun onPrepareView() {
        super.onPrepareView()
        init(rootView)
        addListener()
    }

    /**
     * Each call replaces the list with four entries in a fixed order: open lock, share account,
     * logcat upload, grid setting. It must run after the view lookup, or every ivTop and ivBottom
     * is null.
     */
    private fun initSvgItems() {
        mSvgItems = ArrayList()
        var item = MinePageSvgItem()
        item.bottomSvgRes = R.drawable.ic_open_lock_bottom
        item.topSvgRes = R.drawable.ic_open_lock_top
        item.ivBottom = ivOpenLockBottom
        item.ivTop = ivOpenLockTop
        mSvgItems?.add(item)
        item = MinePageSvgItem()
        item.bottomSvgRes = R.drawable.ic_mine_share_bottom
        item.topSvgRes = R.drawable.ic_mine_share_top
        item.ivBottom = ivShareAccountBottom
        item.ivTop = ivShareAccountTop
        mSvgItems?.add(item)
        item = MinePageSvgItem()
        item.bottomSvgRes = R.drawable.ic_logcat_upload_bottom
        item.topSvgRes = R.drawable.ic_logcat_upload_top
        item.ivBottom = ivLogcatUploadBottom
        item.ivTop = ivLogcatUploadTop
        mSvgItems?.add(item)
        item = MinePageSvgItem()
        item.bottomSvgRes = R.drawable.ic_mine_grid_bottom
        item.topSvgRes = R.drawable.ic_mine_grid_top
        item.ivBottom = ivGridSettingBottom
        item.ivTop = ivGridSettingTop
        mSvgItems?.add(item)
    }

    override fun onResume() {
        super.onResume()
        // Skins are reapplied on every resume, so a skin change made in another screen shows up
        // when the user returns.
        SkinHelper.checkToChangeMinePageSkins(mTopPanelLayout, mSvgItems)
        // The presenter is asked again when nothing is cached or the last success timestamp is
        // judged stale. Otherwise the cached value stays on screen without a request.
        if (combatValue == null || TimeUtils.isTimeBeforeToday(lastTimeOfCombatValue)) {
            getPresenter().getCombatValue()
        }
    }

    private fun init(view: View?) {
        // Without a root view nothing is bound, and later calls on the view fields do nothing
        // through their safe calls.
        if (view == null) {
            return
        }
        mTopPanelLayout = view.findViewById(R.id.rl_header)
        mTvShowUserName = view.findViewById(R.id.tv_user_name)
        mMarqueeTvUserName = view.findViewById(R.id.marquee_tv_user_name)
        mTvCurrentNet = view.findViewById(R.id.tv_current_net)
        mBtnSync = view.findViewById(R.id.btn_sync)
        tvSign = view.findViewById(R.id.tv_sign)
        mTvSyncTime = view.findViewById(R.id.tv_sync_time)
        mRlSetting = view.findViewById(R.id.ll_menu_setting)
        mMainRedPoint = view.findViewById(R.id.iv_red_point)
        mRedPoint = view.findViewById(R.id.iv_text_red_point)
        mRlUploadLog = view.findViewById(R.id.ll_menu_logcat_upload)
        mLlShareAccount = view.findViewById(R.id.ll_menu_share_account)
        mLlGridSetting = view.findViewById(R.id.ll_menu_grid_setting)
        mTvAccountOwner = view.findViewById(R.id.tv_account_owner)
        mLlOperatorInfo = view.findViewById(R.id.ll_menu_operator_info)
        mRlItsm = view.findViewById(R.id.rl_itsm)
        mRlSuggestion = view.findViewById(R.id.rl_suggestion)
        mLlOperator = view.findViewById(R.id.ll_menu_operator)
        mLlOpenLock = view.findViewById(R.id.ll_menu_open_lock)
        llCurrentNet = view.findViewById(R.id.ll_current_net)
        mRlCheckNetWork = view.findViewById(R.id.rl_check_network)
        imvChange = view.findViewById(R.id.imvChange)
        mLLSettingTip = view.findViewById(R.id.ll_setting_tip)
        mTopBgView = view.findViewById(R.id.iv_top_bg)
        ivOpenLockBottom = view.findViewById(R.id.iv_menu_open_lock_bottom)
        ivOpenLockTop = view.findViewById(R.id.iv_menu_open_lock_top)
        ivShareAccountBottom = view.findViewById(R.id.iv_menu_share_account_bottom)
        ivShareAccountTop = view.findViewById(R.id.iv_menu_share_account_top)
        ivLogcatUploadBottom = view.findViewById(R.id.iv_menu_logcat_upload_bottom)
        ivLogcatUploadTop = view.findViewById(R.id.iv_menu_logcat_upload_top)
        ivGridSettingBottom = view.findViewById(R.id.iv_menu_grid_setting_bottom)
        ivGridSettingTop = view.findViewById(R.id.iv_menu_grid_setting_top)
        tvCombatValue = view.findViewById(R.id.tv_combat_value)
        llCombatLevel = view.findViewById(R.id.ll_combat_level)
        imgCombatLevel = view.findViewById(R.id.img_combat_level)
        // HHT7 机型显示操作手册入口
        if (DeviceUtil.isModelHHT7()) {
            mLlOperator?.visibility = View.VISIBLE
        }
        // The tip needs the key_skin_tip preference to be true, which is the default until the
        // settings entry is tapped. The skin switch must also not be "0".
        val flag = PreferenceUtils.getBoolean("key_skin_tip", true)
        // Building the string with "" + keeps the check working whatever type the switch has. A
        // null switch becomes "null", which matches neither "0" nor "1", so it falls to the branch
        // that shows the tip to everyone.
        if (flag && "0" != "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
            if ("1" == "" + CheckOpenUtils.getInstance().skinThemeSwitch) {
                // Switch value "1" shows the tip only when UserInfo.getSex() is "F". Every other
                // non-"0" value shows it unconditionally.
                mLLSettingTip?.visibility = if ("F" == UserInfo.getSex()) View.VISIBLE else View.GONE
            } else {
                mLLSettingTip?.visibility = View.VISIBLE
            }
        } else {
            mLLSettingTip?.visibility = View.GONE
        }
        // mContext must be an Activity here, or the cast throws. The extras come from the host's
        // launch intent.
        mBundle = (mContext as Activity).intent.extras
        // The header is filled first, and the skin items are built before
        // updateViewOnPositionChange, which hands them to SkinHelper.
        initMineInfo(false, mBundle)
        initSvgItems()
        updateViewOnPositionChange()

        // 初始化调用，确保自动刷新一次
        refreshSignView()
    }

    /**
     * 监听到关键跳转页面的位置变化后，需要更新权限开关
     */
    fun updateViewOnPositionChange() {
        // Callers outside the fragment may trigger this at any time, so the update is skipped
        // while the fragment is detached, being removed or not yet added.
        if (isDetached || isRemoving || !isAdded) {
            return
        }
        SkinHelper.checkToChangeMinePageSkins(mTopPanelLayout, mSvgItems)
        // This sets the ITSM entry in both directions, so it overrides the visibility that
        // initMineInfo chose earlier in init.
        mRlItsm?.visibility = if (PositionControl.isSwitchEntry("ReportProblem", false)) View.VISIBLE else View.GONE
        // This only ever hides the open-lock entry and never shows it again.
        if (BasicUtils.isOutMachine()) mLlOpenLock?.visibility = View.GONE
        // The outlet-change icon is only ever made visible here. Turning both switches off later
        // leaves it as it was.
        if (CheckOpenUtils.getInstance().changeOutletSwitch || PositionControl.isSwitchEntry("CHANGEOFVENUE", false, false)) {
            imvChange?.visibility = View.VISIBLE
        }
    }

    override fun showErrorMsg(errorCode: String, errorMsg: String) {
        ToastUtil.showToast(errorMsg)
    }

    /**
     * Called by the base fragment to get the presenter that the combat value and offline switch
     * requests go through.
     */
    override fun createPresenter(): MineFragContract.Presenter {
        return MineFragPresenter()
    }

    /**
     * The share-account entry needs both the ACCOUNTSHARE switch and a non-temporary user. The
     * grid-setting entry needs only its own switch.
     */
    fun initMineInfo(isChangeOutlet: Boolean, bundle: Bundle?) {
        //账号共享跳转入口
        if (PositionControl.isSwitchEntry("ACCOUNTSHARE", false) && !MainActivity.mIsTempEmployee) {
            mLlShareAccount?.visibility = View.VISIBLE
        } else {
            mLlShareAccount?.visibility = View.GONE
        }
        //柜格设置跳转入口
        if (PositionControl.isSwitchEntry("WAYBILL_RETENTION_CABINET", false)) {
            mLlGridSetting?.visibility = View.VISIBLE
        } else {
            mLlGridSetting?.visibility = View.GONE
        }
        // For a temporary employee the header gets an extra owner line, so name, current net and
        // sign are re-anchored. Net and sign sit below the owner line, and all three sit to the
        // right of the avatar image.
        if (MainActivity.mIsTempEmployee) {
            mTvAccountOwner?.visibility = View.VISIBLE
            //动态调整头部布局参数
            val fillProfile: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(mTvShowUserName?.layoutParams)
            val x40 = resources.getDimension(R.dimen.x40)
            val y60 = resources.getDimension(R.dimen.y60)
            fillProfile.addRule(RelativeLayout.END_OF, R.id.imageView)
            fillProfile.setMargins(x40.toInt(), y60.toInt(), 0, 0)
            val currentNet: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(llCurrentNet?.layoutParams)
            val countOfX40 = resources.getDimension(R.dimen.x40)
            val countOfY10 = resources.getDimension(R.dimen.y10)
            currentNet.addRule(RelativeLayout.END_OF, R.id.imageView)
            currentNet.addRule(RelativeLayout.BELOW, R.id.tv_account_owner)
            currentNet.setMargins(countOfX40.toInt(), countOfY10.toInt(), 0, 0)
            val tvSign: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(tvSign?.layoutParams)
            val x40td = resources.getDimension(R.dimen.x40)
            val y15td = resources.getDimension(R.dimen.y15)
            tvSign.setMargins(x40td.toInt(), y15td.toInt(), 0, 0)
            tvSign.addRule(RelativeLayout.END_OF, R.id.ll_current_net)
            tvSign.addRule(RelativeLayout.BELOW, R.id.tv_account_owner)
            mTvShowUserName?.layoutParams = fillProfile
            llCurrentNet?.layoutParams = currentNet
            this.tvSign?.layoutParams = tvSign
            // With a null bundle the owner and name texts keep their old values. A missing key
            // gives a null string, which String.format prints as "null".
            bundle?.run {
                mTvAccountOwner?.text = String.format(
                    getString(R.string.share_account_check_tip5),
                    getString("formalEmployeeName")
                )
                mTvShowUserName?.text = getString("tempEmployeeName")
                mTvCurrentNet?.text = UserInfo.getOrgCode()
            }
            // Temporary users always see the plain name view, never the marquee, whatever the name
            // length.
            mMarqueeTvUserName?.visibility = View.GONE
            mTvShowUserName?.visibility = View.VISIBLE
        } else {
            mTvAccountOwner?.visibility = View.GONE
            //动态调整头部布局参数
            val currentNet: RelativeLayout.LayoutParams = llCurrentNet?.layoutParams as RelativeLayout.LayoutParams
            val tvSign: RelativeLayout.LayoutParams = tvSign?.layoutParams as RelativeLayout.LayoutParams
            val fillProfile: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(mTvShowUserName?.layoutParams)
            val userInfo = UserInfo.getUserName()
            Log.i(TAG, "initMineInfo: userInfo=" + userInfo + ", dept=" + UserInfo.getDeptCode())
            if (StringUtil.isNotBlank(userInfo)) {
                // Names longer than 12 characters go to the scrolling marquee view. A 13-character
                // name scrolls, a 12-character one uses the plain view, and the net and sign lines
                // are anchored below whichever one is shown.
                if (userInfo.length > 12) {
                    mMarqueeTvUserName?.text = userInfo
                    mMarqueeTvUserName?.visibility = View.VISIBLE
                    mTvShowUserName?.visibility = View.GONE
                    currentNet.addRule(RelativeLayout.BELOW, R.id.marquee_tv_user_name)
                    tvSign.addRule(RelativeLayout.BELOW, R.id.marquee_tv_user_name)
                } else {
                    mTvShowUserName?.text = userInfo
                    mMarqueeTvUserName?.visibility = View.GONE
                    mTvShowUserName?.visibility = View.VISIBLE
                    currentNet.addRule(RelativeLayout.BELOW, R.id.tv_user_name)
                    tvSign.addRule(RelativeLayout.BELOW, R.id.tv_user_name)
                }
            }
            // A blank user name skips both branches above, so neither name view's text or the
            // BELOW rules change, but the margins below are still applied.
            val countOfX40 = resources.getDimensionPixelSize(R.dimen.x40)
            val countOfY80 = resources.getDimensionPixelSize(R.dimen.y80)
            fillProfile.addRule(RelativeLayout.END_OF, R.id.imageView)
            fillProfile.setMargins(countOfX40, countOfY80, 0, 0)
            mTvShowUserName?.layoutParams = fillProfile
            val countOfY10 = resources.getDimensionPixelSize(R.dimen.y10)
            val countOfX40td = resources.getDimensionPixelSize(R.dimen.x40)
            currentNet.addRule(RelativeLayout.END_OF, R.id.imageView)
            currentNet.setMargins(countOfX40td, countOfY10, 0, 0)
            val x40 = resources.getDimensionPixelSize(R.dimen.x40)
            val y15 = resources.getDimensionPixelSize(R.dimen.y15)
            tvSign.addRule(RelativeLayout.END_OF, R.id.ll_current_net)
            tvSign.setMargins(x40, y15, 0, 0)
            mTvCurrentNet?.text = UserInfo.getOrgCode()
            // For this plugin type the ITSM entry is hidden, but updateViewOnPositionChange can
            // set it again afterwards.
            if (PluginUtils.isFengyuan()) {
                mRlItsm?.visibility = View.GONE
            }
        }
    }

    /**
     * 更新刷新时间
     */
    fun updateSyncText() {
        // Reading resources needs the fragment to be attached, so the guard keeps late callers
        // from throwing.
        if (isDetached || isRemoving || !isAdded) {
            return
        }
        val srtDateFormat = resources.getString(R.string.main_update_time)
        // The current time, formatted with DateUtil's format 7, is substituted into the
        // main_update_time template.
        val time = DateUtil.getCurrentTime(DateUtil.getDateFormat7())
        val synTime = String.format(srtDateFormat, time)
        mTvSyncTime?.text = synTime
    }

    /**
     * 页面显示/隐藏时调用
     * @param isVisibleToUser
     */
    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        super.onVisibleChanged(isVisibleToUser)
        // Visibility events can arrive before the base fragment finishes creation, so nothing runs
        // until mIsCreated is set.
        if (!mIsCreated) return
        if (isVisibleToUser) {
            //业务相关的调用
            requestData()
        }
    }

    private fun requestData() {

    }

    /**
     * Most branches first record the tap with gatherMenuClick under the entry's title. The logcat,
     * grid-setting and combat-value entries do not. A click on tvSign matches no branch and falls
     * to else.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_sync -> {
                BasicUtils.gatherMenuClick(R.id.btn_sync, getString(R.string.main_drawer_menu_sync_str))
                syncSwitches()
            }
            R.id.ll_current_net -> {
                BasicUtils.gatherMenuClick(R.id.ll_current_net, getString(R.string.current_net))
                // The venue-change switch wins. When it is on, the venue screen opens and the
                // outlet account check is skipped. With both switches off the tap only records the
                // click.
                if (PositionControl.isSwitchEntry("CHANGEOFVENUE", false, false)) {
                    startActivity(ChangeOfVenueActivity::class.java)
                    return
                }
                if (CheckOpenUtils.getInstance().changeOutletSwitch) {
                    OutLetChangeHelper.getInstance().checkAccount(activity as BaseActivity<*, *>?, UserInfo.getEmpCode())
                }
                return
            }
            R.id.rl_check_network -> {
                BasicUtils.gatherMenuClick(R.id.rl_check_network, getString(R.string.network_title))
                networkCheck()
            }
            R.id.rl_itsm -> {
                BasicUtils.gatherMenuClick(R.id.rl_itsm, getString(R.string.main_drawer_menu_itsm_str))
                //通知插件进入ITSM
                RePluginHostEvent.getInstance().sendAppServiceData("enter_itsm", "false")
            }
            R.id.rl_suggestion -> {
                BasicUtils.gatherMenuClick(R.id.rl_suggestion, getString(R.string.main_drawer_menu_suggestion_str))
                startActivity(SuggestionActivity::class.java)
            }
            // Records the feedback entry time instead of going through gatherMenuClick.
            R.id.ll_menu_logcat_upload -> {
                BasicUtils.gatherFeedbackUseTime()
                var needSync = false
                // A sync is requested only when the text red point was showing. The first tap
                // after showRedPoint clears both points and syncs, and later taps pass false until
                // showRedPoint runs again.
                if (mRedPoint?.visibility == View.VISIBLE) {
                    mRedPoint?.visibility = View.GONE
                    mMainRedPoint?.visibility = View.GONE
                    needSync = true
                }
                BasicUtils.initFeedbackUtils(
                    needSync,
                    true,
                    TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "1")
                )
            }
            R.id.ll_menu_setting -> {
                BasicUtils.gatherMenuClick(R.id.ll_menu_setting, getString(R.string.main_drawer_menu_setting_str))
                // Request code 1001 is matched in onActivityResult. Storing false keeps the skin
                // tip hidden on every later init.
                startActivityForResult(Intent(mContext, SettingsActivity::class.java), 1001)
                PreferenceUtils.putBoolean("key_skin_tip", false)
                mLLSettingTip?.visibility = View.GONE
            }
            R.id.ll_menu_operator -> {
                BasicUtils.gatherMenuClick(R.id.ll_menu_operator, getString(R.string.main_drawer_menu_operator_str))
                Log.i("MainAppTag", "MainActivity # onClick to HTML5Activity")
                //手册点击采集
                SfGatherUtils.onManualEntryGather();
                val webSiteIntent = Intent(mContext, HTML5Activity::class.java)
                webSiteIntent.putExtra("html_url", "https://docs.example/manual/首页.html")
                startActivity(webSiteIntent)
            }
            R.id.ll_menu_operator_info -> {
                BasicUtils.gatherMenuClick(R.id.ll_menu_operator_info, getString(R.string.main_drawer_menu_operator_info_str))
                startActivity(OperatorInfoActivity::class.java)
            }
            R.id.ll_menu_open_lock -> {
                BasicUtils.gatherMenuClick(R.id.ll_menu_open_lock, getString(R.string.crash_opreation_item))
                // The dialog opened here is closed in offlineSwitchResult, so the presenter has to
                // call back on both success and failure.
                showLoadingDialog()
                presenter?.getOfflineSwitch(mContext)
            }

            R.id.ll_menu_share_account -> {
                BasicUtils.gatherMenuClick(R.id.ll_menu_share_account, getString(R.string.main_drawer_menu_share_account))
                startActivity(ShareAccountActivity::class.java)
            }

            R.id.ll_menu_grid_setting -> {
                startActivity(GridSettingsActivity::class.java)
            }
            R.id.tv_combat_value -> {
                val args = Bundle()
                // combatValue is null before the first successful fetch, and the null is passed to
                // the destination as is.
                args.putSerializable("combat_value", combatValue)
                StartFragment.safeNavigatePageForRes(mContext, args, R.navigation.naviroute, R.id.combatValue)
            }
            else -> {}
        }
    }

    private fun syncSwitches() {
        // The callback runs only after the open-config check finishes. On success the plugin gets
        // the timeout, face_login and launchTraceSdk values, with "0" as the default when a
        // preference is unset. An update_db event is posted, and then each config table is
        // downloaded.
        CheckOpenUtils.getInstance().onCheckOpenConfig { success, exception ->
            if (success) {
                Log.i(TAG, "Sync checkOpenConfig success")
                //发送参数
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "sharepreference_timeout",
                    CheckOpenUtils.getInstance().getNoActionTimeout().toString()
                )
                RePluginHostEvent.getInstance()
                    .sendAppServiceData("face_login", PreferenceUtils.getString("face_login", "0"))
                RePluginHostEvent.getInstance().sendAppServiceData(
                    "launchTraceSdk",
                    PreferenceUtils.getString("launchTraceSdk", "0")
                )
                EventBus.getDefault().post(MessageEvent("update_db"))

                //刷新nscfg
                NsCfgUtils.getInstance().downloadNsCfg()
                CustomBatchUtils.getInstance().downloadCustomInfo()
                //刷新前置校验配置
                PrebuildRuleUtil.getInstance().downloadBuildTable()
                PrebuildRuleUtil.getInstance().downloadDistanceTable()
            } else {
                // A failed sync only logs, so the user gets no feedback.
                Log.i(TAG, "Sync checkOpenConfig fail")
            }
        }
    }

    /**
     * Requires init to have run. Any view that was not found is skipped by the safe call and never
     * receives clicks.
     */
    private fun addListener() {
        mBtnSync?.setOnClickListener(this)
        mRlSetting?.setOnClickListener(this)
        mLlShareAccount?.setOnClickListener(this)
        mLlGridSetting?.setOnClickListener(this)
        mRlUploadLog?.setOnClickListener(this)
        mLlOperatorInfo?.setOnClickListener(this)
        mLlOperator?.setOnClickListener(this)
        tvSign?.setOnClickListener(this)
        mLlOpenLock?.setOnClickListener(this)
        llCurrentNet?.setOnClickListener(this)
        mRlCheckNetWork?.setOnClickListener(this)
        mRlItsm?.setOnClickListener(this)
        mRlSuggestion?.setOnClickListener(this)
        tvCombatValue?.setOnClickListener(this)
    }

    fun showRedPoint() {
        // Unlike updateViewOnPositionChange, these guards do not check isAdded, so they also run
        // before the fragment is attached.
        if (isDetached || isRemoving) {
            return
        }
        mRedPoint?.visibility = View.VISIBLE
        mMainRedPoint?.visibility = View.VISIBLE
    }

    fun setCurrentNet(deptCode: String?) {
        if (isDetached || isRemoving) {
            return
        }
        mTvCurrentNet?.text = deptCode
    }

    fun refreshSignView() {
        if (isDetached || isRemoving) {
            return
        }
        // 签名入口暂不显示
        tvSign?.visibility = View.GONE
    }

    /**
     * 网络自检
     */
    private fun networkCheck() {
        // Collects the configured service URLs and a fixed public host for the check screen. A
        // config getter that returns null still adds a null entry, which the String? element type
        // allows.
        val urls: ArrayList<String?> = ArrayList()
        urls.add(BuildConfigUtils.getCommonUrl())
        urls.add(BuildConfigUtils.getExceptReportUrl())
        urls.add(BuildConfigUtils.getCas3Url())
        urls.add(BuildConfigUtils.getCageH5Url())
        urls.add(BuildConfigUtils.getGermicidalActionUrl())
        urls.add(BuildConfigUtils.getOssLogUploadUrl())
        urls.add("www.baidu.com")
        // The health endpoint is built by appending checkup/health directly to the common URL, so
        // the common URL must end with a separator.
        val version = BuildConfigUtils.getCommonUrl() + "checkup/health"
        CheckNetworkActivity.start(context, urls, version, TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "1"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings request uses 1001, and any result code triggers the refresh. mContext
        // must be a MainActivity, or the cast throws.
        if (requestCode == 1001) {
            //更新“我的”数据
            (mContext as MainActivity).notifyIndex()
        }
    }

    override fun onGetCombatValueSuccess(combatValue: CombatValueBean) {
        // The timestamp and cached bean are stored before any view work, so onResume skips
        // refetching even if the text could not be set.
        lastTimeOfCombatValue = System.currentTimeMillis()
        this.combatValue = combatValue
        val context = context
        // The level row is shown even when no Context is available to fill its text and image.
        llCombatLevel?.visibility = View.VISIBLE
        // The format string comes from resources, so the text is only set while the view reference
        // and a Context exist.
        if (tvCombatValue != null && context != null) {
            val combatValueFormat = getString(R.string.combat_mine_fragment_title_format)
            tvCombatValue!!.text = String.format(
                combatValueFormat,
                CombatValueFragment.getFormedString(combatValue.scoreMon)
            )
        }
        // The level image comes from the bean and needs a Context. When the fragment is detached
        // the image keeps its previous drawable.
        context?.let {
            imgCombatLevel?.setImageResource(
                combatValue.getScoreMonImageSrc(it)
            )
        }
    }

    override fun onGetCombatValueFail(msg: String) {
        ToastUtil.showToast(msg)
        // A failed fetch hides the level row but keeps any earlier cached value, so onResume keeps
        // using it if it is not stale.
        llCombatLevel?.visibility = View.GONE
    }

    override fun offlineSwitchResult(isSuccess: Boolean) {
        hideLoadingDialog()
        // The failure toast appears only when the request failed and offlineTypeSwitch is closed.
        // A success always opens the screen, whatever the switch says.
        if (!isSuccess &&
            !SwitchManager.getInstance().switchIsOpen(switchName = "offlineTypeSwitch")
        ) {
            // The toast is posted through UiUtils instead of shown directly, so it is not raised
            // from inside the callback itself.
            UiUtils.postTaskSafely { ToastUtil.showToast(getString(R.string.offline_switch_fail_or_close)) }
        } else {
            //接口获取成功或切多开关已打开时进入切多页面
            OfflineUtils.getInstance().setOfflineUseNewFromLogin(false)
            startActivity(CrashOperationActivity::class.java)
        }
    }

    /**
     * The base fragment inflates this layout, and init looks up every view id it uses in it.
     */
    override fun onGetContentView(): Int {
        return com.sf.leafnet.R.layout.frag_mine
    }

    override fun onPrepareData(bundle: Bundle?) {

    }
}
