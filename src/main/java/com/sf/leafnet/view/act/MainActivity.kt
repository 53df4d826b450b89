/*
 * Hosts the app's bottom-tab home screen: a ViewPager2 of work, optional exception, kanban or
 * monitor, and mine pages, with a TabLayout kept in step with it. The tab set is built in three
 * steps. initExcept picks the title and icon arrays from a switch, fillTabData turns them into
 * parallel fragment, title and icon lists, and updateViewOnPositionChange pushes those lists into
 * the adapter and the TabLayout. Each tab's tag holds a TAB_INDEX_* constant, and the page-change
 * callback copies it into mPageIndex, which later picks per-tab refresh and floating-window
 * behaviour. The rest of the class reacts to outside signals: EventBus messages, outlet changes,
 * task-message counts, skin changes, presenter callbacks and lifecycle events. Each of these is
 * forwarded to the fragment it concerns, usually only when that fragment is visible.
 */
package com.sf.leafnet.view.act

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.bean.DeptInfoBean
import com.sf.basebiz.bean.MessageEvent
import com.sf.basebiz.constant.Constants
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.ActivePageUtils
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.CountryUtils
import com.sf.basebiz.utils.ExceptUtils
import com.sf.basebiz.utils.FloatQrcodeHelper
import com.sf.basebiz.utils.FloatQueryHelper
import com.sf.basebiz.utils.FloatQueryQrHelper
import com.sf.basebiz.utils.GpsUtils
import com.sf.basebiz.utils.HookHandlerUtils
import com.sf.basebiz.utils.InputMethodUtils
import com.sf.basebiz.utils.OfflineMode
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.ReflectUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.WeatherUtils
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils
import com.sf.baseutils.DateUtil
import com.sf.baseutils.DeviceUtil
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.PreferenceUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TaskDialog
import com.sf.commui.view.TwoButtonDialog
import com.sf.commui.view.floatwindow.listener.PermissionListener
import com.sf.commui.view.floatwindow.permission.PermissionUtil
import com.sf.commui.view.floatwindow.permission.ReqOverlayPermissionActivity
import com.sf.except.index.BaseExceptFragment
import com.sf.except.index.ExceptBottomTabFragment
import com.sf.except.index.ExceptBottomTabHelper
import com.sf.leafnet.BaseApplication
import com.sf.leafnet.R
import com.sf.leafnet.adapter.MainPageAdapter
import com.sf.leafnet.bean.DeptCodeBean
import com.sf.leafnet.bean.QuestionnaireResultBean
import com.sf.leafnet.dbres.entity.ActivePageEntity
import com.sf.leafnet.dbres.entity.TaskMsgEntity
import com.sf.leafnet.dbres.utils.DaoUtils
import com.sf.leafnet.handler.CancelGpsHandler
import com.sf.leafnet.kanban.utils.KanbanRefreshHelper
import com.sf.leafnet.kanban.view.BaseInteractionFragment
import com.sf.leafnet.kanban.view.KanbanFragment
import com.sf.leafnet.monitor.TimeMonitorFragment
import com.sf.leafnet.presenter.impl.MainActivityPresenter
import com.sf.leafnet.presenter.intfc.NewMainActivityConstract
import com.sf.leafnet.receiver.PushMessageReceiver
import com.sf.leafnet.skin.SkinHelper
import com.sf.leafnet.ttsvoice.TtsVoiceHelper
import com.sf.leafnet.utils.BasicUtils
import com.sf.leafnet.utils.BeaconMgr
import com.sf.leafnet.utils.MemoryWatcher
import com.sf.leafnet.utils.NormalProcessUtils
import com.sf.leafnet.utils.NotificationUtils
import com.sf.leafnet.utils.OutLetChangeHelper
import com.sf.leafnet.utils.PushMessageBeanUtils
import com.sf.leafnet.utils.TaskMessageInfoMgr
import com.sf.leafnet.utils.TimeUtils
import com.sf.leafnet.view.custom.ActivePageDialog
import com.sf.leafnet.view.fragment.MineFragment
import com.sf.leafnet.view.fragment.WorkPagerFragment
import com.sf.leafnet.xlog.LeafnetAppContext
import com.sf.replugin.service.RePluginHostEvent
import com.elmelix.cloudprint.CloudPrintManager
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<NewMainActivityConstract.View, NewMainActivityConstract.Presenter>(),
    NewMainActivityConstract.View, BaseInteractionFragment.FragmentInteraction, BaseExceptFragment.FragmentInteraction,
    OutLetChangeHelper.OnChangeOutletListener, TaskMessageInfoMgr.OnTaskMsgDataChangedListener,
    SkinHelper.OnSkinChangeListener{

    /**
     * The TAB_INDEX_* values are logical tab identities stored as tab tags, not pager positions.
     * With the exception tab hidden, there are three tabs at positions 0, 1 and 2, but their tags
     * are 0, 2 and 3.
     */
    companion object {
        private const val TAG: String = "MainActivity"

        const val TAB_INDEX_WORK: Int = 0

        const val TAB_INDEX_EXCEPT: Int = 1
        const val TAB_INDEX_KANBAN: Int = 2
        const val TAB_INDEX_MINE: Int = 3

        /**
         * Static, so other code can read it without a reference to this activity. It is
         * overwritten from the launch extras in initExtra and mirrored into preferences under
         * "key_is_temp_emp".
         */
        @JvmField
        var mIsTempEmployee = false

        /**
         * Both arrays are lateinit and are only assigned in initExcept. fillTabData, onSkinChange,
         * onResume and updateViewOnPositionChange all read them, so initExcept must have run
         * first, or Kotlin throws UninitializedPropertyAccessException.
         */
        private lateinit var ICON_RES: IntArray
        private lateinit var TITLE_RES: IntArray

        /**
         * The arithmetic is 5*24*60*60 = 432000 in Int, then times the Long 1000, giving
         * 432,000,000 ms. SIX_DAYS is 518,400,000 and FOUR_DAYS is 345,600,000, and
         * checkTokenExpire compares the elapsed time against all three.
         */
        private const val FIVE_DAYS = 5 * 24 * 60 * 60 * 1000.toLong() //超过五天未登录，提示重新登录
        private const val SIX_DAYS = 6 * 24 * 60 * 60 * 1000.toLong() //超过六天未登录，点击通知跳转完全登陆页面
        private const val FOUR_DAYS = 4 * 24 * 60 * 60 * 1000.toLong() //超过四天未登录，提醒
    }

    protected var mMainPager: ViewPager2? = null
    protected var mTabLayout: TabLayout? = null

    /**
     * Set in initExtra. It is true only when the user's city code equals "852" and the
     * "CHANGEOFVENUE" switch is on. onResume reads it to decide whether to refresh the mine page's
     * outlet.
     */
    protected var isHKChangeOutlet = false
    protected var mWorkPagerFrag: WorkPagerFragment? = null
    protected  var mKanbanFrag: KanbanFragment? = null
    protected var mMineFrag: MineFragment? = null
    protected var mMonitorFragment: TimeMonitorFragment? = null
    protected var tabFragment: ExceptBottomTabFragment? = null
    protected var mAdapter: MainPageAdapter? = null
    /**
     * Parallel to mTabTitles and mTabIcons: entry i of each list describes pager position i.
     * fillTabData clears and refills all three together, so they always have the same length.
     */
    protected var mFragmentList: MutableList<Fragment?> = ArrayList()
    protected var mTabTitles: MutableList<String?> = ArrayList()
    private val mTabIcons: MutableList<Int> = ArrayList()
    private val mMemoryWatcher = MemoryWatcher()
    /**
     * The launch intent's extras, captured in initExtra. They are later handed to
     * BasicUtils.initMainPageConfig and to MineFragment.initMineInfo.
     */
    protected var mBundle: Bundle? = null
    protected var checkTokenDlg: TwoButtonDialog? = null
    private var mCancelGpsHandler: CancelGpsHandler? = null
    private var mExitTime: Long = 0
    /**
     * Logical tab id (one of TAB_INDEX_*), read from the selected tab's tag, not its position.
     * updateFloatQrState compares it with 0, the work tab.
     */
    private var mPageIndex = 0

    protected var questionnaireDialog: TwoButtonDialog? = null

    private var pushMessageReceiver: PushMessageReceiver? = null
    private var exceptRedTip: ImageView? = null
    /**
     * Index into the current active-page list of the dialog chain. It is reset to 0 for each new
     * "notify_dialog" event and advanced by the dismiss listener in showActivePageDialog.
     */
    private var showDialogNum = 0
    private var activePageDialog: ActivePageDialog? = null
    private var mTabMediator: TabLayoutMediator? = null
    /**
     * NormalProcessUtils checks the launch with the real saved state and extras first. super then
     * always receives null, so the base class never restores anything, fragments included, from a
     * previous instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NormalProcessUtils.getInstance().checkMainPageStart(savedInstanceState, intent.extras)
        super.onCreate(null)
    }

    /**
     * Order matters here. initExcept must fill TITLE_RES before initViewPager calls fillTabData,
     * and both views must be found before initViewPager uses them. addListener registers the page
     * callback only after the adapter exists.
     */
    override fun onPrepareView() {
        initExcept()
        mFragmentList = ArrayList()
        mTabTitles = ArrayList()

        setTitleVisible(false)
        mMainPager = findViewById(R.id.vp_main)
        mTabLayout = findViewById(R.id.tabbar_bottom)
        initViewPager()
        addListener()

        // Selects position 0, which is always the work tab, because both TITLE_RES layouts start
        // with main_tab_title_1.
        setWorkTabSelect()
        initPushMessageReceiver()
        // Passes three values to the plugin host by key: the no-action timeout, and the
        // "face_login" and "launchTraceSdk" preferences, with "0" when those preferences are
        // unset.
        RePluginHostEvent.getInstance()
            .sendAppServiceData("sharepreference_timeout", CheckOpenUtils.getInstance().noActionTimeout.toString()) // 免登陆时效

        RePluginHostEvent.getInstance().sendAppServiceData("face_login", PreferenceUtils.getString("face_login", "0"))

        RePluginHostEvent.getInstance().sendAppServiceData("launchTraceSdk", PreferenceUtils.getString("launchTraceSdk", "0"))

        InterceptFromServiceUtils.getInstance().clearDialog()

    }

    /**
     * Chooses a four-tab layout (work, exception, monitor, mine) when the "EXCEPTION" switch is
     * on, and otherwise a three-tab layout without the exception entry. ICON_RES and TITLE_RES
     * stay index-aligned in both branches.
     */
    private fun initExcept() {
        if (PositionControl.isSwitchEntry("EXCEPTION",false)) {
            ICON_RES = intArrayOf(
                R.drawable.bg_main_bottom_item,
                R.drawable.bg_main_bottom_item_except,
                R.drawable.bg_main_bottom_item_2,
                R.drawable.bg_main_bottom_item_1,
            )
            TITLE_RES = intArrayOf(
                R.string.main_tab_title_1, R.string.title_except,
                R.string.main_tab_title_monitor, R.string.main_tab_title_2
            )
        } else {
            ICON_RES = intArrayOf(
                R.drawable.bg_main_bottom_item,
                R.drawable.bg_main_bottom_item_2,
                R.drawable.bg_main_bottom_item_1,
            )
            TITLE_RES = intArrayOf(
                R.string.main_tab_title_1,
                R.string.main_tab_title_monitor, R.string.main_tab_title_2
            )
        }
    }

    /**
     * Does nothing when no tab exists yet, for example if the fragment list came out empty.
     */
    private fun setWorkTabSelect() {
        if (mTabLayout?.getTabAt(0) != null) {
            mTabLayout?.getTabAt(0)?.select()
        }
    }

    override fun hookActivityThread() {
        HookHandlerUtils.setStateBundle(this::class.java, classLoader)
    }

    /**
     * Below Android Q, the bundle's parcelled data is replaced by reflection with an empty Parcel
     * and the bundle is cleared. The base class therefore restores from an empty bundle. A
     * reflection failure is only logged, and restoration goes on with the bundle as it was.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ReflectUtils.writeField(savedInstanceState, "mParcelledData", Parcel.obtain())
                savedInstanceState.clear()
            }
        } catch (e: Exception) {
            Log.e(TAG, " onRestoreInstanceState : " + activityName)
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Clears the bundle before super adds its own entries, so nothing written into outState
     * earlier survives into the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.clear()
        super.onSaveInstanceState(outState)
    }

    /**
     * Installs the page-change callback and registers this activity with the outlet-change helper
     * and the task-message manager. onDestroy undoes the callback and task-message registrations.
     */
    private fun addListener() {
        callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (mTabLayout?.getTabAt(position) != null) {
                    mTabLayout?.getTabAt(position)?.select()
                }

                // Tags are read because positions shift when the exception tab is absent. If a tab
                // has no tag, mPageIndex keeps its previous value.
                if (mTabLayout?.getTabAt(position) != null && mTabLayout?.getTabAt(position)?.tag != null) {
                    mPageIndex = mTabLayout?.getTabAt(position)?.tag as Int
                }
                // The intercept scene is reset to an empty string on every page switch, before
                // BasicUtils is told which logical tab is now showing.
                HeaderSupplementUtils.setInterceptScene("")
                BasicUtils.onTabPageSelected(mPageIndex)
                // As a ViewPager does, the selected page is told it shows and the others that they don't.
                mFragmentList.forEachIndexed { i, page -> page?.userVisibleHint = i == position }
                // Only the work and mine tabs get a refresh here. Each refresh runs only when that
                // fragment reports itself visible, which the userVisibleHint loop above has just
                // updated.
                when (mPageIndex) {
                    TAB_INDEX_WORK -> {
                        updatePushMessageView()
                        if (mWorkPagerFrag != null && mWorkPagerFrag?.isVisibleToUser() == true) {
                            mWorkPagerFrag?.setCurrentNet(UserInfo.getOrgCode())
                        }
                    }
                    TAB_INDEX_MINE ->
                        if (mMineFrag != null && mMineFrag?.isVisibleToUser() == true) {
                            mMineFrag?.setCurrentNet(UserInfo.getOrgCode())
                        }
                }
            }
        }
        // callback is assigned just above, so the non-null assertion holds. onDestroy unregisters
        // the same object.
        mMainPager?.registerOnPageChangeCallback(callback!!)
        OutLetChangeHelper.getInstance().setOnChangeOutletListener(this)
        TaskMessageInfoMgr.getInstance().registerDataChangedListener(this)

    }

    /**
     * All five page fragments are created up front, but fillTabData later puts only the ones the
     * current switches call for into mFragmentList.
     */
    private fun initViewPager() {
        mWorkPagerFrag = WorkPagerFragment()
        mKanbanFrag = KanbanFragment()
        mMonitorFragment = TimeMonitorFragment()
        tabFragment = ExceptBottomTabFragment()
        mMineFrag = MineFragment()


        mAdapter = MainPageAdapter(supportFragmentManager, lifecycle, this, mFragmentList)
        mMainPager?.adapter = mAdapter
        // Disabling state saving fits the empty bundles used in onCreate, onSaveInstanceState and
        // onRestoreInstanceState: the pager never restores its position.
        mMainPager?.isSaveEnabled = false
        // Swipe paging is off, so pages change only through tab selection.
        mMainPager?.isUserInputEnabled = false
        updateViewOnPositionChange()
    }

    fun notifyIndex() {
        if (mAdapter == null) {
            return
        }
        updateViewOnPositionChange()
    }



    /**
     * Adds one tab per fragment and gives each a custom view with its icon and title. It tags each
     * tab with its logical TAB_INDEX_* id, found by matching the title string. Any title other
     * than work, monitor or exception falls through to TAB_INDEX_MINE.
     */
    private fun initTabLayout() {
        for (i in 0 until mFragmentList.size) {
            mTabLayout?.addTab(mTabLayout?.newTab()!!)
        }

        for (i in 0 until mFragmentList.size) {
            val tab = mTabLayout?.getTabAt(i)
            val tabItemView = LayoutInflater.from(this).inflate(R.layout.layout_tab_bar_item, null)
            val ivIcon = tabItemView.findViewById<ImageView>(R.id.iv_icon)
            val tvName = tabItemView.findViewById<TextView>(R.id.tv_name)
            // Keeps a reference to the red-dot image inside the exception tab's view, for
            // refreshExceptRedDot. It stays null when the exception tab is not present.
            if (mTabTitles[i].equals(getString(R.string.title_except))) {
                exceptRedTip = tabItemView.findViewById(R.id.img_red_tip)
            }
            tvName.text = mTabTitles[i]
            ivIcon.setImageDrawable(ContextCompat.getDrawable(this, mTabIcons[i]))
            tab?.customView = tabItemView

            if (mTabTitles[i].equals(getString(R.string.main_tab_title_1))) {
                tab?.tag = TAB_INDEX_WORK

            } else if (mTabTitles[i].equals(getString(R.string.main_tab_title_monitor))) {
                tab?.tag = TAB_INDEX_KANBAN

            } else if (mTabTitles[i].equals(getString(R.string.title_except))) {
                tab?.tag = TAB_INDEX_EXCEPT

            } else {
                tab?.tag = TAB_INDEX_MINE

            }
        }
    }

    /**
     * Skipped once the activity is finishing or destroyed. Otherwise the work and mine pages and
     * the bottom bar icons are redrawn for the new skin.
     */
    override fun onSkinChange() {
        if (isDestroyed || isFinishing) {
            return
        }
        mWorkPagerFrag?.updateViewOnPositionChange()
        mMineFrag?.updateViewOnPositionChange()
        SkinHelper.checkToChangeBottomTabBar(this, ICON_RES, mTabLayout)
    }

    /**
     * This is where EventBus registration happens, so sticky events posted earlier, such as
     * "hide_bottombar", are delivered only from this point. initExtra runs before initConfig
     * because initConfig passes the mBundle that initExtra captures.
     */
    override fun onRequestData() {
        CloudPrintManager.update(BuildConfigUtils.getVersionName())
        SkinHelper.initSkinConfig("")
        SkinHelper.checkToShowSkinDlg(this@MainActivity, this)
        EventBus.getDefault().register(this)
        initExtra()
        // 初始化通知渠道
        NotificationUtils.createNotifyChannel()
        UserInfo.setJointCode("")
        // 启动后台任务
        BasicUtils.startAppTaskService(this@MainActivity)
        if (CountryUtils.isTaiWan()) {
            InputMethodUtils.ShowInputMothod(applicationContext)
        }
        // Constants.mJumpType becomes 1 only when the launch intent carries jumpType equal to 1. A
        // missing extra or any other value gives 0.
        if (intent.hasExtra("jumpType") && intent.getIntExtra("jumpType", 0) == 1) {
            Constants.mJumpType = 1
        } else {
            Constants.mJumpType = 0
        }
        initConfig()
        if (CheckOpenUtils.getInstance().voiceSpeakSwitch != 0) {
            TtsVoiceHelper.initTtsVoice(this@MainActivity)
        }
        // The three floating tools (query, QR code and query-QR) are set up only if the self-entry
        // switch is on or express query is visible. From Android N_MR1 on, this needs overlay
        // permission.
        if (PositionControl.isSwitchEntry(
                "HANDOVER_SELFENTRY", false)
            || BasicUtils.isQueryExpressVisible()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                if (PermissionUtil.hasPermission(this@MainActivity)) {
                    BasicUtils.initFloatQuery(this)
                    BasicUtils.initFloatQrcode(this)
                    BasicUtils.initFloatQueryQr(this)
                } else {
                    // Without overlay permission, the user is asked through a dialog first. When
                    // its listener reports which == 1, the permission request is started, and the
                    // tools are set up only on success. A denial shows a toast.
                    val taskDialog = TaskDialog(this@MainActivity)
                    taskDialog.showCancelBtn(true)
                        .setNegativeButton(getString(R.string.cancel))
                        .setPositiveButton(getString(R.string.to_open_float_window_permission))
                        .setContent(getString(R.string.title_float_window_permission))
                        .setTitle("")
                        .show()
                    taskDialog.setListener { _, which ->
                        if (which == 1) {
                            ReqOverlayPermissionActivity.request(this@MainActivity, object :
                                PermissionListener {
                                override fun onSuccess() {
                                    BasicUtils.initFloatQuery(this@MainActivity)
                                    BasicUtils.initFloatQrcode(this@MainActivity)
                                    BasicUtils.initFloatQueryQr(this@MainActivity)
                                }

                                override fun onFail() {
                                    ToastUtil.showToast(R.string.float_window_permission_denied)
                                }
                            })
                        }
                    }
                }
            } else {
                // Below N_MR1, the tools are set up directly, with no permission check.
                BasicUtils.initFloatQuery(this)
                BasicUtils.initFloatQrcode(this)
                BasicUtils.initFloatQueryQr(this)

            }

        }
    }

    private fun initConfig() {
        BasicUtils.initMainPageConfig(mBundle, this, presenter)
    }

    /**
     * A missing extras bundle yields false for the temp-employee flag. The flag is also persisted,
     * so it can be read without this activity.
     */
    private fun initExtra() {
        mBundle = intent.extras
        mIsTempEmployee = mBundle?.getBoolean("isTempEmployee", false) ?: false
        PreferenceUtils.putBoolean("key_is_temp_emp", mIsTempEmployee)
        isHKChangeOutlet = TextUtils.equals("852", UserInfo.getCityCode())
                && PositionControl.isSwitchEntry("CHANGEOFVENUE", false, false)
        BaseApplication.sFirstLogin = true
    }

    override fun onGetContentView(): Int {
        return R.layout.act_main_page
    }

    /**
     * Only request code 102 with RESULT_OK refreshes the work page's shortcut menu icons.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // 刷新快捷入口
            mWorkPagerFrag?.onMenuIconChange()
        }
    }

    /**
     * Sticky events are delivered on the main thread. The last sticky MessageEvent, for example
     * "hide_bottombar", is replayed when this activity registers in onRequestData. The notify
     * events remove themselves so they are handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        if (TextUtils.equals(messageEvent.message, "hide_bottombar")) {
            mTabLayout?.visibility = View.GONE
            Log.e("ActivePageUtils", "HIDE_BOTTOM_BAR mTabLayout is $mTabLayout")
        } else if (TextUtils.equals(messageEvent.message, "show_bottombar")) {
            mTabLayout?.visibility = View.VISIBLE
            Log.e("ActivePageUtils", "SHOW_BOTTOM_BAR mTabLayout is $mTabLayout")
        } else if (TextUtils.equals(messageEvent.message, "notify_bannar")) {
            // With "active_page_show" off, the banner gets null, which clears it. Otherwise the
            // banner gets the active pages effective for the current interval, queried with type
            // 0. The dialog branch below queries with type 1.
            EventBus.getDefault().removeStickyEvent(messageEvent)
            if (!PreferenceUtils.getBoolean("active_page_show", true)) {
                mWorkPagerFrag?.nofityActivePage(null)
                return
            } else {
                //获取banner页的活跃页内容
                val activePageEntityList = DaoUtils.getActivePageManager().getActivePageByEffectDate(
                    ActivePageUtils.getIntervalFirstTime(System.currentTimeMillis()), 0)
                mWorkPagerFrag?.nofityActivePage(activePageEntityList)
            }
        } else if (TextUtils.equals(messageEvent.message, "notify_dialog")) {
            EventBus.getDefault().removeStickyEvent(messageEvent)
            //获取dialog页的活跃页内容
            val activePageEntityList = DaoUtils.getActivePageManager().getActivePageByEffectDate(
                ActivePageUtils.getIntervalFirstTime(System.currentTimeMillis()), 1)
            // A dialog that is still showing is dismissed before the new list starts. Its dismiss
            // listener may still fire and advance showDialogNum, but the reset to 0 just after
            // puts the new chain back at its first entry.
            activePageDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    activePageDialog = null
                }
            }
            showDialogNum = 0
            showActivePageDialog(activePageEntityList)
        } else if (TextUtils.equals(messageEvent.message, "update_db")) {
            presenter.downloadDB("0", false)
        } else if (TextUtils.equals(messageEvent.message, "position_control_update")) {
            // The kanban refresh is nested inside the work-fragment check, so it is skipped
            // whenever mWorkPagerFrag is null.
            mWorkPagerFrag?.let {
                it.onPositionControlUpdate()
                mKanbanFrag?.onRequestData()
            }
        } else if (TextUtils.equals(messageEvent.message, "sop_finish_main_activity")) {
            // 通知关闭mainactivity
            BasicUtils.appExit()
            finish()
        } else if (TextUtils.equals(messageEvent.message, "update_weather")) {
            updateWeatherWarning()
        } else if (TextUtils.equals(messageEvent.message, "pbc_to_exception")) {
            //pbc跳转缺陷跳转过来首页回到前台，不跳转登录页，设置标记位
            BaseApplication.stateNormalPlugin = false
        }else if (TextUtils.equals(messageEvent.message, "update_opt_dept")) {
            //同步更新用户工作网点、部门信息
            val deptInfoBean = GsonUtil.json2Bean(messageEvent.dataJson, DeptInfoBean::class.java)
            val deptCodeBean = DeptCodeBean(deptInfoBean.deptCode,deptInfoBean.deptName)
            OutLetChangeHelper.getInstance().setPreOrgInfo(UserInfo.getOrgCode(), UserInfo.getDeptName())
            OutLetChangeHelper.getInstance().requestOtherData(deptCodeBean)
        }
    }

    /**
     * Rebuilds the tab set from the current switches. The fragment, title and icon lists are
     * refilled, the adapter gets the new list, and the tabs are recreated and tagged. After that
     * the bar is re-skinned and the TabLayoutMediator is re-attached so tabs and pages line up
     * again.
     */
    private fun updateViewOnPositionChange() {
        fillTabData()
        mAdapter?.setData(mFragmentList)
        // Keeps one page on each side of the current page alive in the pager.
        mMainPager?.offscreenPageLimit = 1

        initTabLayout()
        mWorkPagerFrag?.updateViewOnPositionChange()
        mMineFrag?.updateViewOnPositionChange()
        updateFloatQrState()
        SkinHelper.checkToChangeBottomTabBar(this, ICON_RES, mTabLayout)
        mTabLayout?.let { tabLayout ->
            mMainPager?.let { viewPager ->
                // attach() builds the tabs anew: they keep the tags initTabLayout gave them
                val tags = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)?.tag }
                val views = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)?.customView }
                // The old mediator is detached before a new one is made. The new one uses
                // autoRefresh = false, so adapter data changes do not rebuild the tabs by
                // themselves, and this method has to re-attach after every change. Its callback
                // copies each position's icon, title, saved tag and custom view onto the new tab.
                mTabMediator?.detach()
                mTabMediator = TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
                    tab.icon = UiUtils.getDrawable(mTabIcons[position])
                    tab.text = mTabTitles[position]
                    tab.tag = tags[position]
                    tab.customView = views[position]
                }
                mTabMediator?.attach()
            }
        }
    }

    /**
     * Walks TITLE_RES in order and adds the matching fragment, title and icon for each id. For
     * example, exception on and showNextDept true gives [work, except, monitor, mine]. With
     * showNextDept false, the third entry is the kanban page, under the same monitor title.
     */
    private fun fillTabData() {
        mFragmentList.clear()
        mTabTitles.clear()
        mTabIcons.clear()
        for (i in TITLE_RES.indices) {
            // 根据开关状态判断是否展示看板
            if (TITLE_RES[i] == R.string.main_tab_title_monitor) {
                if (CheckOpenUtils.getInstance().showNextDept) {
                    mFragmentList.add(mMonitorFragment)
                } else {
                    mFragmentList.add(mKanbanFrag)
                }
                mTabTitles.add(getString(TITLE_RES[i]))
                mTabIcons.add(R.drawable.bg_main_bottom_item_2)
            } else if (TITLE_RES[i] == R.string.main_tab_title_1) {
                mFragmentList.add(mWorkPagerFrag)
                mTabTitles.add(getString(TITLE_RES[i]))
                mTabIcons.add(R.drawable.bg_main_bottom_item)
            } else if (TITLE_RES[i] == R.string.main_tab_title_2) {
                mFragmentList.add(mMineFrag)
                mTabTitles.add(getString(TITLE_RES[i]))
                mTabIcons.add(R.drawable.bg_main_bottom_item_1)
            } else if (TITLE_RES[i] == R.string.title_except) {
                mFragmentList.add(tabFragment)
                mTabTitles.add(getString(TITLE_RES[i]))
                mTabIcons.add(R.drawable.bg_main_bottom_item_except)
            }
        }
    }
    /**
     * After an outlet change, the tabs are rebuilt and skin prompts are checked again. The mine
     * page is refreshed only if its view already exists. The work page is refreshed only while
     * visible, including its exception dot.
     */
    override fun onChangeSuccess(deptCode: String) {
        SkinHelper.checkToShowSkinDlg(this@MainActivity, this)
        //切换网点更新底部页签
        updateViewOnPositionChange()
        mMineFrag?.takeIf { it.view != null }?.let {
            it.setCurrentNet(deptCode)
            it.initMineInfo(true, mBundle)
            it.refreshSignView()
        }
        mWorkPagerFrag?.let {
            if (it.isVisibleToUser) {
                it.setCurrentNet(deptCode)
                it.refreshExceptionDot()
            }
        }
        updatePushMessageView()
    }

    /**
     * Runs on every return to the foreground. It leaves offline mode, uploads the location,
     * refreshes the visible pages, re-checks the token age, and clears two hand-off preferences. A
     * version check runs only when TimeUtils reports that 15 minutes have passed.
     */
    override fun onResume() {
        super.onResume()
        OfflineMode.setOffLineMode(false)
        DeviceUtil.initPhoneIsInnerMachine()
        presenter.uploadLocation()
        updatePushMessageView()
        needShowDialog()
        if (isHKChangeOutlet) {
            if (mMineFrag != null && mMineFrag?.isVisibleToUser() == true) {
                mMineFrag?.setCurrentNet(UserInfo.getOrgCode())
            }
        }
        if (mWorkPagerFrag != null && mWorkPagerFrag?.isVisibleToUser() == true) {
            mWorkPagerFrag?.updateRightDotView()
            mWorkPagerFrag?.refreshFakeReport()
        }
        updateFloatQrState()
        presenter.gatherLoginEvent()
        if (mWorkPagerFrag?.isVisibleToUser == true) {
            mWorkPagerFrag?.updateWeatherWarning()
        }
        if (mMineFrag != null && mMineFrag?.isVisibleToUser() == true) {
            mMineFrag?.refreshSignView()
        }
        // 每15分钟检查一次版本更新
        val is15Minutes = TimeUtils.diff15Minute()
        if(is15Minutes){
            BasicUtils.checkVersionUpdate(null)
        }
        checkTokenExpire()
        // Memory analysis runs only while the low-memory switch is on.
        if (CheckOpenUtils.getInstance().lowMemorySwitch) {
            mMemoryWatcher.memoryAnalysis(this)
        }
        // 清空建包跳转来源与电子秤资产编号
        PreferenceUtils.putString("key_jump_buildbag_from", "")
        PreferenceUtils.putString("key_scale_asset_no", "")
        SkinHelper.checkToChangeBottomTabBar(this, ICON_RES, mTabLayout)
        refreshExceptRedDot()
    }

    /**
     * The query reports through a callback whether the exception message dot should show. Without
     * an exception tab, exceptRedTip is null and nothing changes.
     */
    private fun refreshExceptRedDot() {
        ExceptUtils.queryMessageShowCount(this) {
            exceptRedTip?.visibility = if (it) View.VISIBLE else View.GONE
        }
    }



    /**
     * 检查登录凭证是否过期
     */
    private fun checkTokenExpire() {
        // The elapsed time since the stored login time decides the outcome. Over 6 days, for
        // example 6.5 days, gives a confirm-only dialog whose confirm exits the app. Over 5 days,
        // for example 5.5 days, gives a dialog with confirm and cancel. Over 4 days, for example
        // 4.5 days, only shows a toast. An elapsed time of exactly 5 days is not over FIVE_DAYS,
        // so it falls to the toast branch.
        val lastTime = PreferenceUtils.getLong("spKeyTokenExpireTime")
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - lastTime
        if (diff > FIVE_DAYS) {
            // Any earlier token dialog is dismissed and dropped before a new one is created, so
            // repeated resumes do not stack dialogs.
            if (checkTokenDlg != null) {
                if (checkTokenDlg!!.isShowing) checkTokenDlg!!.dismiss()
                checkTokenDlg = null
            }
            checkTokenDlg = if (diff > SIX_DAYS) {
                //超过六天未登录，点击通知跳转完全登陆页面
                TwoButtonDialog(this@MainActivity, { which, any ->
                    if (which == 1) {
                        BasicUtils.appExit()
                        finish()
                    }
                }, getString(R.string.settings_act_dialog_title_str), getString(R.string.long_time_no_login_hint),
                    true, getString(R.string.text_confirm))
            } else {
                //超过五天未登录，二次校验
                TwoButtonDialog(this@MainActivity, { which, any ->
                    if (which == 1) {
                        BasicUtils.appExit()
                        finish()
                    }
                }, getString(R.string.settings_act_dialog_title_str), getString(R.string.long_time_no_login_relogin),
                    false, getString(R.string.text_confirm), getString(R.string.text_cancel), true)
            }
        } else if (diff > FOUR_DAYS) {
            //超过四天未登录，提醒
            ToastUtil.showToast(getString(R.string.long_time_no_login_toast))
        }
    }

    /**
     * The QR refresh is always cancelled on pause. The work page's message schedule is cancelled
     * only when that page is visible; onDestroy cancels it again regardless.
     */
    override fun onPause() {
        super.onPause()
        presenter.cancelQRCodeRefresh()
        if (mWorkPagerFrag != null && mWorkPagerFrag?.isVisibleToUser() == true) {
            mWorkPagerFrag?.cancelMessageSchedule()
        }
    }

    override fun onStart() {
        super.onStart()
        // Marks the plugin state as foreground on every start. The "pbc_to_exception" event sets
        // it back to false.
        BaseApplication.lastActionTime = System.currentTimeMillis()//页面可见的时候初始化时间，避免在首页登陆处于后台再回到前台的时间
        BaseApplication.stateNormalPlugin = true //页面可见时，设置插件前后台状态为前台
        // Picks which class name the load-vehicle action resolves to, following the vehicle UI
        // style switch, and re-evaluates it on each start.
        if (CheckOpenUtils.getInstance().vehicleUiStyleSwitch) {
            Constants.ACTION_RF_OMCS_LOAD_VEHICLE = "com.sf.leafnet.handover.view.LoadVehicleActivity"
        } else {
            Constants.ACTION_RF_OMCS_LOAD_VEHICLE = "com.sf.leafnet.handover.view.RfOmcsLoadVehicleActivity"
        }
    }

    /**
     * Tears down everything set up here: the EventBus registration, the task-message listener, the
     * floating-window helpers and their listeners, the TTS engine, the outlet helper, the push
     * receiver and the page callback. The current employee code is also cached as the last one
     * used.
     */
    override fun onDestroy() {
        BeaconMgr.getInstance().release(this)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        TaskMessageInfoMgr.getInstance().unregisterDataChangedListener(this)
        FloatQrcodeHelper.getInstance().releaseReqOverlayPermissionDlg()
        FloatQueryHelper.getInstance().releaseReqOverlayPermissionDlg()
        FloatQueryQrHelper.getInstance().releaseReqOverlayPermissionDlg()
        TtsVoiceHelper.release()
        if(mCancelGpsHandler != null){
            mCancelGpsHandler?.removeMessages(-100)
            mCancelGpsHandler?.removeCallbacksAndMessages(null)
            mCancelGpsHandler = null
        }
        OutLetChangeHelper.getInstance().onDestroy()
        GpsUtils.getInstance().onDestory()
        PreferenceUtils.putString("key_last_emp_code", UserInfo.getEmpCode())//缓存上次登录的工号
        mMemoryWatcher.onDestroy()
        unRegisterPushMessageReceiver()
        OutLetChangeHelper.getInstance().removeOutletListener()
        mWorkPagerFrag?.cancelMessageSchedule()
        FloatQrcodeHelper.getInstance().removeClickFloatQrListener()
        FloatQueryHelper.getInstance().removeClickFloatQueryListener()
        FloatQueryQrHelper.getInstance().removeClickFloatQueryQrListener()
        receiverFragment()
        ExceptBottomTabHelper.destroyTabFragment()
        WeatherUtils.dismissWarnDlg()
        OutLetChangeHelper.getInstance().dismissDeptDialog()
        callback?.let {
            mMainPager?.unregisterOnPageChangeCallback(it)
        }
        mAdapter?.let {
            destroyItemFragments()
            mAdapter = null
        }

    }

    /**
     * Empties the page list and drops the references to the exception, kanban and monitor
     * fragments. The work and mine fragment references are kept.
     */
    private fun receiverFragment(){
        mFragmentList.clear()
        tabFragment = null
        mKanbanFrag = null
        mMonitorFragment = null
    }
    private  var callback: ViewPager2.OnPageChangeCallback? = null
    private fun destroyItemFragments() {
        mFragmentList.isEmpty()
    }

    override fun onChangeFailed() {
        ToastUtil.showToast(R.string.change_outlet_failed_tip)
    }

    /**
     * 更新推送消息展示
     */
    fun updatePushMessageView() {
        // The work page's push-message view is refreshed only while that page is visible, and the
        // same applies to the weather warning below.
        if (mWorkPagerFrag != null && mWorkPagerFrag?.isVisibleToUser() == true) {
            mWorkPagerFrag?.updatePushMessageView()
        }
    }

    /**
     * 更新天气预警展示
     */
    private fun updateWeatherWarning() {
        if (mWorkPagerFrag != null && mWorkPagerFrag?.isVisibleToUser() == true) {
            mWorkPagerFrag?.updateWeatherWarning()
        }
    }

    /**
     * The argument must be an Int tab index, because the unchecked cast throws otherwise. It is
     * forwarded to the kanban refresh helper only when a fragment with the KanbanFragment
     * class-name tag is attached. The method always returns false.
     */
    override fun onFragmentProcess(obj: Any): Boolean {
        val kanbanFragment = supportFragmentManager.findFragmentByTag(
            "com.sf.leafnet.view.fragment.KanbanFragment") as KanbanFragment?
        val index = obj as Int
        if (kanbanFragment != null) {
            KanbanRefreshHelper.getInstance().onChangeTab(kanbanFragment, index)
        }
        return false
    }

    /**
     * Maps the fragments' show/hide request onto the base activity's loading dialog.
     */
    override fun onShowOrMissDialog(show: Boolean) {
        if (show) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    override fun showDialog(waybillNo: String, type: String) {
        ExceptBottomTabHelper.showDialog(this, waybillNo, type)
    }

    override fun createPresenter(): NewMainActivityConstract.Presenter {
        return MainActivityPresenter()
    }

    override fun showProgress(txt: String) {
        showLoadingDialog(txt)
    }

    override fun cancelProress() {
        hideLoadingDialog()
    }

    /**
     * Runs on the UI thread. The toast appears only on success, but the hub-code check and the
     * mine page's sync text run either way.
     */
    override fun downloadDBSuccess(isSuccess: Boolean) {
        runOnUiThread {
            if (isSuccess) {
                ToastUtil.showToast(LeafnetAppContext.getAppContext(), getString(R.string.main_act_table_update_finish))
            }
            WayBillUtils.isHubCodeByOrgCode(UserInfo.getOrgCode())
            mMineFrag?.updateSyncText()
            Log.i("MainAppTag", "MainActivity--downloadDBSuccess")
        }
    }

    override fun showToast(resId: Int) {
        runOnUiThread { ToastUtil.showToast(resId) }
    }

    override fun showRedPoint() {
        mMineFrag?.showRedPoint()
    }

    /**
     * Records today's date and the employee code as the last questionnaire download, adds the
     * results to the message list, then checks whether a questionnaire prompt is due.
     */
    override fun onDownloadQuestionnaireSuccess(questionnaireResultBeans: List<QuestionnaireResultBean>) {
        runOnUiThread {
            PreferenceUtils.putString("questionnaireDate", DateUtil.getTime(System.currentTimeMillis(), DateUtil.getDateFormat2()))
            PreferenceUtils.putString("questionnaireEmployee", UserInfo.getEmpCode())
            BasicUtils.addQuestionnaireResultToMsgList(questionnaireResultBeans)
            needShowDialog()
        }
    }

    /**
     * Does nothing when no questionnaire tip message is pending. Otherwise the previous dialog is
     * passed in, and whatever BasicUtils returns replaces it.
     */
    private fun needShowDialog() {
        PushMessageBeanUtils.getQuestionnaireDialogTipMessage()?.let {
            questionnaireDialog = BasicUtils.showProcessDialog(this, questionnaireDialog, it)
        }
    }

    override fun resetIconSeqs(iconConfig: String, hiddenConfig: String) {
        mWorkPagerFrag?.resetIconSeqs(iconConfig, hiddenConfig)
    }

    /**
     * 工作页签隐藏悬浮二维码入口，其他页签按开关显示
     */
    private fun updateFloatQrState() {
        // mPageIndex 0 is the work tab, where the floating QR entry is hidden. On other tabs it
        // shows only if the self-entry switch is on and the "float_qr_switch" preference, which
        // defaults to true, is set.
        if (mPageIndex == 0) {
            FloatQrcodeHelper.getInstance().hideFloatWindow()
        } else if (PositionControl.isSwitchEntry("HANDOVER_SELFENTRY", false)
            && PreferenceUtils.getBoolean("float_qr_switch", true)) {
            FloatQrcodeHelper.getInstance().showFloatWindow()
        } else {
            FloatQrcodeHelper.getInstance().hideFloatWindow()
        }
    }

    /**
     * Any unread count above zero turns on the work page's task-market dot; zero turns it off. The
     * update is posted to the UI thread.
     */
    override fun onDataChanged(entities: List<TaskMsgEntity>, unreadCount: Int) {
        runOnUiThread {
            if (unreadCount > 0) {
                mWorkPagerFrag?.setShowTaskMarketDot(true)
            } else {
                mWorkPagerFrag?.setShowTaskMarketDot(false)
            }
        }
    }

    override fun onItemUpdated(entity: TaskMsgEntity) {}

    /**
     * Back acts as a double-press exit. mExitTime starts at 0, so the first press always shows the
     * tip and records its time. A second press within 2000 ms, say 1500 ms later, hides the
     * floating windows and exits. A press 2500 ms later shows the tip again and resets the time.
     * Returning true consumes every back key-up.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("MainAppTag", "onKeyUp # keyCode = $keyCode is back ")
            val currentTime = System.currentTimeMillis()
            if (currentTime - mExitTime < 2000) {
                FloatQrcodeHelper.getInstance().hideFloatWindow()
                FloatQueryHelper.getInstance().hideFloatWindow()
                FloatQueryQrHelper.getInstance().hideFloatWindow()
                BasicUtils.appExit()
                finish()
            } else {
                ToastUtil.showToast(mContext, R.string.main_act_exit_tip_msg)
                mExitTime = currentTime
            }
            return true
        }
        return super.onKeyUp(keyCode, event)

    }


    /**
     * Walks the list one dialog at a time. With 3 entries, showDialogNum starts at 0 and the
     * dialog for entry 0 is built. Each dismiss increments showDialogNum and recurses. After entry
     * 2 is dismissed, showDialogNum is 3, which is not below the size, so the chain stops.
     */
    private fun showActivePageDialog(activePageEntityList: List<ActivePageEntity>?) {
        if (activePageEntityList.isNullOrEmpty()) {
            return
        }

        if (showDialogNum >= activePageEntityList.size) {
            return
        }

        runOnUiThread {
            activePageDialog = ActivePageDialog(this, 0, activePageEntityList[showDialogNum])
            // The recursion happens through the dismiss listener, so the next entry's dialog is
            // built only after the current one closes.
            activePageDialog!!.setOnDismissListener {
                showDialogNum += 1
                showActivePageDialog(activePageEntityList)
            }
        }
    }


    /**
     * Registered as not exported, so only broadcasts from this app with this action reach the
     * receiver. onDestroy unregisters it.
     */
    private fun initPushMessageReceiver() {
        pushMessageReceiver = PushMessageReceiver()
        val intentFilter= IntentFilter()
        intentFilter.addAction("com.sf.leafnet.receiver.PushMessageReceiver")
        ContextCompat.registerReceiver(this, pushMessageReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Does nothing if the receiver was never created.
     */
    private fun unRegisterPushMessageReceiver() {
        pushMessageReceiver?.let {
            this.unregisterReceiver(it)
        }
    }
}
