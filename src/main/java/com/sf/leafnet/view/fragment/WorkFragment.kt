/*
 * Drives the home work page: it shows fixed entry tiles and a grid of menu icons that can be
 * reordered, shows pushed messages through a rotating banner, a red dot and a tip dialog, and
 * routes taps to other screens. updateViewOnPositionChange sets tile visibility from position
 * switches and rebuilds the icon list from two comma-separated preference strings, one for the
 * shown order and one for hidden tags. updateIconSeqs then picks the grid span count and hands the
 * list to the adapter. Long-pressing an icon or tapping the edit label enters edit mode, where an
 * ItemTouchHelper reorders mMenuList in place; leaving edit mode stores the new order and uploads
 * it through the presenter. A Timer cycles the banner text every 20 seconds until cancelSchedule
 * runs, and onDestroy calls it.
 */
package com.sf.leafnet.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sf.basebiz.base.BaseActivity
import com.sf.basebiz.base.BaseFragment
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.utils.CheckOpenUtils
import com.sf.basebiz.utils.DeviceUtils
import com.sf.basebiz.utils.GpsUtils
import com.sf.basebiz.utils.LocationUtils
import com.sf.basebiz.utils.PositionControl
import com.sf.basebiz.utils.UiUtils
import com.sf.basebiz.utils.WeatherUtils
import com.sf.baseutils.PreferenceUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.NewSingleBtnDialog
import com.sf.commui.view.TwoButtonDialog
import com.sf.guide.Guide
import com.sf.leafnet.R
import com.sf.leafnet.adapter.MainMenuRecyclerAdapter
import com.sf.leafnet.bean.MenuListBean
import com.sf.leafnet.buildbag.view.BuildBagActivity
import com.sf.leafnet.buildunit.view.BuildUnitInitActivity
import com.sf.leafnet.dbres.entity.ActivePageEntity
import com.sf.leafnet.load.SwitchManager
import com.sf.leafnet.presenter.impl.MainActivityPresenter
import com.sf.leafnet.presenter.intfc.NewMainActivityConstract
import com.sf.leafnet.skin.SkinHelper
import com.sf.leafnet.utils.BasicUtils
import com.sf.leafnet.utils.EntranceIconUtils
import com.sf.leafnet.utils.LoginUtils
import com.sf.leafnet.utils.OutLetChangeHelper
import com.sf.leafnet.utils.PushMessageBeanUtils
import com.sf.leafnet.utils.TaskMessageInfoMgr
import com.sf.leafnet.view.QueryExpressActivity
import com.sf.leafnet.view.act.ChangeOfVenueActivity
import com.sf.leafnet.view.act.MainActivity
import com.sf.leafnet.view.act.MessageDetailActivity
import com.sf.leafnet.view.custom.ActivePagerView
import com.sf.leafnet.view.custom.NoScrollConflictRecyclerView
import com.sf.replugin.service.RePluginHostEvent
import com.tencent.mars.xlog.Log
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

/**
 * Serves as its own click listener for the fixed tiles and as the adapter's item listener. Most
 * public refresh methods start with an isDetached/isRemoving guard, so callers can invoke them
 * after the fragment has left its activity without touching stale views.
 */
class WorkFragment : BaseFragment<NewMainActivityConstract.View, NewMainActivityConstract.Presenter>(),
    MainMenuRecyclerAdapter.OnRecyclerItemClickListener, View.OnClickListener {

    private var mIvRedDot: ImageView? = null
    private var mRlMessageButton: RelativeLayout? = null
    /**
     * Set in updateViewOnPositionChange when the city code equals "852" and the CHANGEOFVENUE
     * switch is on. onClick reads it only as the fallback for the current-net tile, when the
     * general change-outlet switch is off.
     */
    private var isHKChangeOutlet = false
    private var mRlMessageRadio: RelativeLayout? = null
    private var mTvMessage: TextView? = null
    private var activePagerView: ActivePagerView? = null
    private var mTvCurrentNet: TextView? = null
    private var llCurrentNet: View? = null
    private var imvChange: ImageView? = null
    private var tvEditMenu: TextView? = null
    /**
     * Index of the next banner message. The timer task writes it on the Timer thread, and the
     * org-change path in updateRadioMessageContent reads it on the main thread.
     */
    private var mPosition = 0
    /**
     * True while the menu is in edit mode. It blocks normal item clicks, turns on dragging in the
     * grid and decides whether the touch helper is attached.
     */
    private var mIsEditingMenu = false

    /**
     * Set once in initView when the device is not the full-function version. In that case the grid
     * is dimmed, the back-warehouse tile is shown, and tapping that tile only shows a toast.
     */
    private var outMachine = false

    private var mMenuAdapter: MainMenuRecyclerAdapter? = null
    /**
     * The adapter displays this list. generateSeqIcons replaces the object itself, and replaceList
     * passes the new object on; onMove swaps entries inside it and onItemDelete removes entries
     * from it.
     */
    private var mMenuList: MutableList<MenuListBean>? = null

    private var mRvIconMenu: NoScrollConflictRecyclerView? = null
    private var mRvHelper: ItemTouchHelper? = null

    /**
     * mTimer and mTask are either both set while the banner is rotating or both null after
     * cancelSchedule.
     */
    private var mTimer: Timer? = null
    private var mTask: TimerTask? = null

    /**
     * Kept so that a new tip dialog is not built while the previous one is still showing.
     */
    private var mCommonDialog: TwoButtonDialog? = null
    /**
     * Receives the grid's edge-scroll events, which addListener forwards. When it is null, those
     * events are dropped.
     */
    private var mOnScrollToEdgeListener: NoScrollConflictRecyclerView.OnScrollToEdgeListener? = null
    private var llTopBg: LinearLayout? = null
    private var llMainHandover: LinearLayout? = null
    private var llMainBuildunit: LinearLayout? = null
    private var llMainSorting: LinearLayout? = null
    private var llMainRoute: LinearLayout? = null
    private var llMainBackWarehouse: LinearLayout? = null

    fun setOnScrollToEdgeListener(onScrollToEdgeListener: NoScrollConflictRecyclerView.OnScrollToEdgeListener?) {
        mOnScrollToEdgeListener = onScrollToEdgeListener
    }

    override fun onGetContentView(): Int {
        return R.layout.frag_work
    }

    /**
     * Binds views from rootView after the base preparation step. initView returns early if
     * rootView is null, so then nothing is bound.
     */
    override fun onPrepareView() {
        super.onPrepareView()
        initView(rootView)
    }

    override fun onPrepareData(savedInstanceState: Bundle?) {
        // Shows the build-unit guide only when the openBuildNew switch is on. The cast requires
        // mContext to be an Activity.
        if (SwitchManager.getInstance().switchIsOpen("openBuildNew")) {
            Guide.getInstance()
                .showImageGuideList(
                    mContext as Activity, intArrayOf(R.layout.layout_index_buildunit),
                    intArrayOf(R.id.img_guide_know), R.id.img_guide_know, "buildunit", false
                )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any exception from the base save is logged at info level and swallowed, so the host is
        // not brought down here.
        try {
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            Log.i(TAG, "onSaveInstanceState: $e")
        }
    }

    private fun initView(view: View?) {
        if (view == null) return
        // Evaluated only here. Later calls to updateViewOnPositionChange reuse this cached flag.
        if (!DeviceUtils.isWholeFuncVer()) outMachine = true
        llTopBg = view.findViewById(R.id.ll_top_bg)
        llCurrentNet = view.findViewById(R.id.ll_current_net)
        mTvCurrentNet = view.findViewById(R.id.tv_current_net)
        llMainHandover = view.findViewById(R.id.ll_main_handover)
        llMainBuildunit = view.findViewById(R.id.ll_main_build_unit)
        llMainSorting = view.findViewById(R.id.ll_main_sorting)
        llMainRoute = view.findViewById(R.id.ll_main_route)
        llMainBackWarehouse = view.findViewById(R.id.ll_main_back_warehouse)
        mRlMessageButton = view.findViewById(R.id.main_right_dot_layout)
        mRlMessageRadio = view.findViewById(R.id.message_radio_layout)
        mRvIconMenu = view.findViewById(R.id.gv_menu)
        tvEditMenu = view.findViewById(R.id.tv_main_menu_edit)
        mTvMessage = view.findViewById(R.id.message_text_view)
        mIvRedDot = view.findViewById(R.id.iv_red_dot)
        mRlMessageButton = view.findViewById(R.id.main_right_dot_layout)
        mRlMessageRadio = view.findViewById(R.id.message_radio_layout)
        activePagerView = view.findViewById(R.id.active_view)
        // The adapter starts with an empty list. updateViewOnPositionChange below swaps in the
        // real icons through updateIconSeqs.
        mMenuList = ArrayList()
        mMenuAdapter = MainMenuRecyclerAdapter(mMenuList as ArrayList<MenuListBean>?).apply {
            mRvIconMenu?.adapter = this
        }
        mTvMessage?.isSelected = true
        // The touch helper is created here but not attached; updateMenuStatus attaches it only in
        // edit mode. Listeners are wired before the first fill, so the adapter already has its
        // click listener when icons appear.
        initRecyclerHelper()
        addListener()
        updateViewOnPositionChange()
        updatePushMessageView()

        showAreaLeakDialog()
    }

    private fun showAreaLeakDialog() {
        // Builds and shows a fresh one-button notice on each initView whenever the user's region
        // code is empty.
        if (StringUtil.isTextEmpty(UserInfo.getRegionCode())) {
            NewSingleBtnDialog(
                mContext,
                true,
                UiUtils.getString(R.string.dialog_notice_title),
                UiUtils.getString(R.string.main_info_leak),
                UiUtils.getString(R.string.dialog_antiepidemic_goods_right_text),
                null
            ).show()
        }
    }

    /**
     * Each time the page becomes visible again, the tiles, the icon grid, the message area and the
     * weather notice are rebuilt from the current stored state.
     */
    public override fun onVisibleChanged(isVisibleToUser: Boolean) {
        super.onVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            updateViewOnPositionChange()
            updatePushMessageView()
            updateWeatherWarning()
        }
    }

    /**
     * Any exception is logged and the remaining steps are skipped. A failure partway through can
     * therefore leave the tiles updated while the grid keeps its old content.
     */
    fun updateViewOnPositionChange() {
        try {
            if (isDetached || isRemoving) return
            SkinHelper.checkToChangeWorkPageTopBg(llTopBg)
            llMainHandover?.visibility =
                if (PositionControl.isSwitchEntry("HANDOVER", false)) View.VISIBLE else View.GONE
            // Under the new build flow the build tile checks the BUILD_BAG entry, otherwise
            // BUILDBAG. Both default to hidden when the switch is absent.
            if (SwitchManager.getInstance().switchIsOpen("openBuildNew")) {
                llMainBuildunit?.visibility =
                    if (PositionControl.isSwitchEntry("BUILD_BAG", false)) View.VISIBLE else View.GONE
            } else {
                llMainBuildunit?.visibility =
                    if (PositionControl.isSwitchEntry("BUILDBAG", false)) View.VISIBLE else View.GONE
            }
            llMainSorting?.visibility =
                if (PositionControl.isSwitchEntry("SORTING", false)) View.VISIBLE else View.GONE
            llMainRoute?.visibility = if (BasicUtils.isQueryExpressVisible()) View.VISIBLE else View.GONE
            // On devices that are not full-function, the grid is dimmed to 0.3 alpha and the
            // back-warehouse tile is shown, also dimmed. On full devices the grid alpha is
            // restored to 1 and the tile is hidden.
            if (outMachine) {
                mRvIconMenu?.alpha = 0.3f
                llMainBackWarehouse?.alpha = 0.3f
                llMainBackWarehouse?.visibility = View.VISIBLE
            } else {
                mRvIconMenu?.alpha = 1.0f
                llMainBackWarehouse?.visibility = View.GONE
            }

            if (mMenuList == null) {
                mMenuList = ArrayList()
            } else {
                mMenuList?.clear()
            }

            // The stored icon order is a comma-separated string; trailing empty entries are dropped
            val iconSeqStr = PreferenceUtils.getString("sp_main_icon_seq", "")
            // For example, "A,B,C," splits into ["A","B","C",""], and dropLastWhile turns that
            // into ["A","B","C"]. A stored value of "" splits into [""] and becomes an empty list.
            val seqTemp = iconSeqStr.split(",").toMutableList().dropLastWhile { it.isEmpty() }
            val iconSpArr: Array<String> = seqTemp.toTypedArray()
            val iconSpSeq = iconSpArr.asList()

            val iconHiddenSeqStr = PreferenceUtils.getString("sp_main_hidden_icon_seq", "")
            // Hidden tags use the same format. onItemDelete always appends "tag,", so this string
            // ends in a comma, and the trimming removes the trailing empty entry.
            val hiddenSeqTemp = iconHiddenSeqStr.split(",").toMutableList().dropLastWhile { it.isEmpty() }
            val iconHiddenSpArr: Array<String> = hiddenSeqTemp.toTypedArray()
            val iconHiddenSeq = iconHiddenSpArr.asList()

            // Builds a new ordered list from the shown and hidden sequences. updateIconSeqs then
            // resizes the grid for its size and gives it to the adapter.
            mMenuList = EntranceIconUtils.generateSeqIcons(iconSpSeq, iconHiddenSeq)
            updateIconSeqs()
            SkinHelper.checkToChangeWorkPageTopBg(llTopBg)
            // The city code is compared literally to "852". The CHANGEOFVENUE check passes false
            // for both of its extra arguments.
            isHKChangeOutlet = (TextUtils.equals("852", UserInfo.getCityCode()) &&
                    PositionControl.isSwitchEntry("CHANGEOFVENUE", false, false))
            mTvCurrentNet?.text = UserInfo.getOrgCode()
        } catch (e: Exception) {
            Log.e(TAG, "updateViewOnPositionChange: $e")
        }
    }

    /**
     * With no messages, only the banner is hidden; the message button and red dot keep their
     * current state. Otherwise removeMessage runs first, then the button is shown. The banner
     * starts rotating only if radio messages remain, and unread messages turn on the dot and try
     * the dialog. showMessageLayout must run before showMessageRedPoint, because the dot only
     * appears when the button is already visible.
     */
    fun updatePushMessageView() {
        try {
            if (PushMessageBeanUtils.isMsgEmpty()) {
                showMessageRadioLayout(false)
            } else {
                PushMessageBeanUtils.removeMessage()
                showMessageLayout()
                if (!PushMessageBeanUtils.isRadioListEmpty()) {
                    showMessageRadioLayout(true)
                    updateRadioMessageContent()
                } else {
                    showMessageRadioLayout(false)
                }
                if (PushMessageBeanUtils.isMessageAllRead()) {
                    showMessageRedPoint(false)
                } else {
                    showMessageRedPoint(true)
                    showMessageDialog()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "updatePushMessageView: $e")
        }
    }

    fun updateWeatherWarning() {
        WeatherUtils.showWeatherOnHomepage(activity as BaseActivity<*, *>?)
    }

    /**
     * There are two paths. If a rotation is already running and the org code changed, the flag is
     * cleared and only the current text is reposted on the main thread, without restarting the
     * timer. Otherwise any existing schedule is cancelled, and a new Timer and task start with a
     * delay of 0 and a period of 20000 ms.
     */
    fun updateRadioMessageContent() {
        // Org code changed while the timer is running: only refresh the current text
        if (mTask != null && mTimer != null && PushMessageBeanUtils.isChangeOrgCode) {
            PushMessageBeanUtils.isChangeOrgCode = false
            UiUtils.postTaskSafely {
                mTvMessage?.text = PushMessageBeanUtils.getRadioMessage(mPosition)
            }
        } else {
            // cancelSchedule sets both fields to null, so the checks below always create a fresh
            // Timer and task. This matters because a cancelled java.util.Timer throws
            // IllegalStateException on schedule.
            cancelSchedule()

            if (mTimer == null) {
                // Timer(false) runs its task on a non-daemon thread until cancelSchedule cancels
                // it.
                mTimer = Timer(false)
            }

            if (mTask == null) {
                mTask = object : TimerTask() {
                    override fun run() {
                        try {
                            // The index is copied before posting, so the UI shows this tick's
                            // message even though mPosition advances before the posted task runs.
                            // For example, with mPosition 2, message 2 is posted, mPosition
                            // becomes 3, and getRadioMessagePosition(3) gives the index used on
                            // the next tick.
                            val shownPosition = mPosition
                            UiUtils.postTaskSafely { mTvMessage?.text = PushMessageBeanUtils.getRadioMessage(shownPosition) }
                            mPosition++
                            mPosition = PushMessageBeanUtils.getRadioMessagePosition(mPosition)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                mTimer?.schedule(mTask!!, 0, 20000)
            }
        }
    }

    /**
     * A dialog is built only when a tip message exists and no earlier dialog is showing. For
     * "task" messages, the content, title and confirm text come from string resources and media
     * priority is 0; other types get priority 3. show() is called only in the "task" branch.
     * Pressing the button logs out temporary employees when the type is "4", then dismisses the
     * dialog.
     */
    private fun showMessageDialog() {
        val msgBean = PushMessageBeanUtils.getDialogTipMessage()
        if (msgBean != null) {
            if (mCommonDialog == null || !mCommonDialog!!.isShowing) {
                val title = msgBean.msgTitle
                var content = msgBean.msgContent
                val cancel = getString(R.string.btn_known)
                val mediaPriority: Int
                if ("task" == msgBean.msgType) {
                    mediaPriority = 0
                    content = getString(R.string.pre_pay_to_send_dlg_content)
                } else {
                    mediaPriority = 3
                }
                mCommonDialog = TwoButtonDialog(mContext, { positiveButtonClick, dialog ->
                    if (MainActivity.mIsTempEmployee && "4" == msgBean.msgType) {
                        LoginUtils.toLoginActivityLoginOut(true)
                    }
                    mCommonDialog?.dismiss()
                }, title, content, true, cancel, mediaPriority)
                if ("task" == msgBean.msgType) {
                    mCommonDialog?.setTitle(getString(R.string.pre_pay_to_send_dlg_title))
                    mCommonDialog?.setConfirmBtText(getString(R.string.pre_pay_to_send_dlg_right_text))
                    mCommonDialog?.show()
                }
            }
        }
    }

    /**
     * The dot is visible only when bShow is true and the message button is visible. In every other
     * case it is hidden.
     */
    fun showMessageRedPoint(bShow: Boolean) {
        if ((mRlMessageButton != null) && mRlMessageButton!!.visibility == View.VISIBLE) {
            if (bShow) {
                mIvRedDot?.visibility = View.VISIBLE
            } else {
                mIvRedDot?.visibility = View.GONE
            }
        } else {
            mIvRedDot?.visibility = View.GONE
        }
    }

    fun showMessageLayout() {
        mRlMessageButton?.visibility = View.VISIBLE
    }

    fun showMessageRadioLayout(bShow: Boolean) {
        if (bShow) {
            mRlMessageRadio?.visibility = View.VISIBLE
        } else {
            mRlMessageRadio?.visibility = View.GONE
        }
    }

    /**
     * All fixed tiles, both message areas and the edit label go to onClick. The grid's edge events
     * are forwarded to mOnScrollToEdgeListener.
     */
    private fun addListener() {
        tvEditMenu?.setOnClickListener(this)
        llCurrentNet?.setOnClickListener(this)
        llMainBuildunit?.setOnClickListener(this)
        llMainHandover?.setOnClickListener(this)
        llMainSorting?.setOnClickListener(this)
        llMainRoute?.setOnClickListener(this)
        llMainBackWarehouse?.setOnClickListener(this)
        mMenuAdapter?.setOnRecyclerItemClickListener(this)
        mRlMessageButton?.setOnClickListener(this)
        mRlMessageRadio?.setOnClickListener(this)
        mRvIconMenu?.setOnScrollToEdgeListener(object : NoScrollConflictRecyclerView.OnScrollToEdgeListener {
            override fun onScrollToTop() {
                if (mOnScrollToEdgeListener != null) {
                    mOnScrollToEdgeListener?.onScrollToTop()
                }
            }

            override fun onScrollToBottom() {
                if (mOnScrollToEdgeListener != null) {
                    mOnScrollToEdgeListener?.onScrollToBottom()
                }
            }

            override fun onScrollAwayEdge() {
                if (mOnScrollToEdgeListener != null) {
                    mOnScrollToEdgeListener?.onScrollAwayEdge()
                }
            }
        })
    }

    /**
     * Clicks are ignored in edit mode. Otherwise the click, together with the outMachine flag, is
     * handed to BasicUtils for routing.
     */
    override fun onItemClick(position: Int) {
        if (mIsEditingMenu) return
        mMenuAdapter?.let {
            BasicUtils.onMainMenuItemClick(outMachine, mMenuList!!, position, it, mContext as BaseActivity<*, *>)
        }
    }

    /**
     * A long press only enters edit mode. Edit mode is left by tapping the edit label.
     */
    override fun onItemLongClick(position: Int) {
        if (!mIsEditingMenu) updateMenuStatus(true)
    }

    override fun onItemDelete(position: Int) {
        // -1 matches RecyclerView.NO_POSITION, which means the holder no longer has an adapter
        // position.
        if (position == -1) {
            Log.e(TAG, "onItemDelete..nothing to do, because position=-1")
            return
        }
        // The deleted icon's tag is appended with a trailing comma, so "A," plus tag "B" gives
        // "A,B,". The shown-order preference is not changed here; updateMenuStatus(false) later
        // compares the list against it.
        val sb =
            StringBuilder().append(PreferenceUtils.getString("sp_main_hidden_icon_seq", ""))
        sb.append(mMenuList?.get(position)?.tag).append(',')

        PreferenceUtils.putString("sp_main_hidden_icon_seq", sb.toString())

        mMenuList?.removeAt(position)
        mMenuAdapter?.notifyItemRemoved(position)
    }

    /**
     * Stores both strings first and then rebuilds the grid. A null argument becomes an empty
     * sequence for the rebuild.
     */
    fun resetIconSeqs(showingIcons: String?, hiddenIcons: String?) {
        if (isDetached || isRemoving) return
        PreferenceUtils.putString("sp_main_icon_seq", showingIcons)
        PreferenceUtils.putString("sp_main_hidden_icon_seq", hiddenIcons)

        // dropLastWhile applies only to the split branch; the empty-list branch needs no trimming.
        val tmpListShow =
            if (showingIcons == null) mutableListOf<String>() else showingIcons.split(",").toMutableList()
                .dropLastWhile { it.isEmpty() }
        val tmpArrayShow: Array<String> = tmpListShow.toTypedArray()
        val tmpShowSeq = tmpArrayShow.asList()

        val tmpListHide =
            if (hiddenIcons == null) mutableListOf<String>() else hiddenIcons.split(",").toMutableList()
                .dropLastWhile { it.isEmpty() }
        val tmpArrayHide: Array<String> = tmpListHide.toTypedArray()
        val tmpHideSeq = tmpArrayHide.asList()

        mMenuList?.clear()
        mMenuList = EntranceIconUtils.generateSeqIcons(tmpShowSeq, tmpHideSeq)
        updateIconSeqs()
    }

    /**
     * Leaving edit mode restores the label, re-enables the extra entries and compares the list
     * order with the stored sequence. A non-empty result is stored and uploaded together with the
     * hidden sequence, and the grid is rebuilt through updateIconSeqs; otherwise a plain notify is
     * enough. Entering edit mode changes the label and disables the extra entries. Both directions
     * update the drag flag, the adapter's edit state and the helper attachment.
     */
    private fun updateMenuStatus(toEdit: Boolean) {
        var needUpload = false
        if (!toEdit) {
            tvEditMenu?.text = resources.getString(R.string.main_menu_edit)
            tvEditMenu?.setTextColor(UiUtils.getColor(R.color.Color_B))
            tvEditMenu?.setCompoundDrawablesWithIntrinsicBounds(
                resources.getDrawable(R.mipmap.menu_edit),
                null,
                null,
                null
            )
            // The x15 dimension is converted to pixels and truncated to an int.
            tvEditMenu?.compoundDrawablePadding = resources.getDimension(R.dimen.x15).toInt()
            EntranceIconUtils.setMoreFunsEnable(true, mMenuList)
            val newSeq = EntranceIconUtils.getIconTagsIfChange(
                mMenuList as MutableList<MenuListBean>,
                PreferenceUtils.getString("sp_main_icon_seq", "")
            )
            val hiddenSeq = PreferenceUtils.getString("sp_main_hidden_icon_seq", "")
            if (!TextUtils.isEmpty(newSeq)) {
                needUpload = true
                PreferenceUtils.putString("sp_main_icon_seq", newSeq)
                presenter.uploadIconSeqs(newSeq, hiddenSeq)
            }
        } else {
            tvEditMenu?.text = resources.getString(R.string.main_menu_complete_edit)
            tvEditMenu?.setTextColor(UiUtils.getColor(R.color.Color_P))
            tvEditMenu?.setCompoundDrawables(null, null, null, null)

            // Disable the extra function entries while the menu is being edited
            EntranceIconUtils.setMoreFunsEnable(false, mMenuList)
        }
        mRvIconMenu?.setItemDragged(toEdit)
        mIsEditingMenu = toEdit
        mMenuAdapter?.updateItemForEdit(mIsEditingMenu)
        if (needUpload) {
            updateIconSeqs()
        } else {
            mMenuAdapter?.notifyDataSetChanged()
        }
        // Passing null detaches the helper, so drag gestures work only while editing.
        mRvHelper?.attachToRecyclerView(if (mIsEditingMenu) mRvIconMenu else null)
    }

    private fun initRecyclerHelper() {
        mRvHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // GridLayoutManager extends LinearLayoutManager, so the grid case must be checked
                // first to allow all four drag directions. Swipe flags are 0, so onSwiped never
                // fires.
                var swipeFlags = ItemTouchHelper.Callback.makeMovementFlags(
                    when (recyclerView.layoutManager) {
                        is GridLayoutManager -> {
                            ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                        }
                        is LinearLayoutManager -> {
                            ItemTouchHelper.DOWN or ItemTouchHelper.UP
                        }
                        else -> {
                            0
                        }
                    }, 0
                )
                return swipeFlags
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Any non-idle state, such as the start of a drag, clears the inner background,
                // applies the long-press background and vibrates for 70 ms.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder?.itemView?.findViewById<View>(R.id.item_view)?.background = null
                    viewHolder?.itemView?.setBackgroundResource(R.mipmap.bg_menu_long_press)
                    // Short vibration when dragging starts
                    val vibrator =
                        UiUtils.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(70)
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition
                // A negative position means the holder is no longer bound, so nothing is swapped.
                if (fromPosition < 0) {
                    return true
                }
                val toPosition = target.adapterPosition
                // Adjacent swaps move the item one step at a time. Moving from 1 to 4 swaps (1,2),
                // (2,3) and (3,4), which puts the item at 4 and shifts the others up. Moving from
                // 4 to 1 swaps (4,3), (3,2) and (2,1).
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(mMenuList, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(mMenuList, i, i - 1)
                    }
                }
                mMenuAdapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
            // Long-press drag is always reported as enabled, but it only takes effect while the
            // helper is attached in edit mode.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            // When a drag ends, the background is reset to transparent. The full refresh is posted
            // rather than run inline, so it happens after clearView returns.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
                UiUtils.getMainThreadHandler().post { mMenuAdapter?.notifyDataSetChanged() }
            }
        })
    }

    private fun updateIconSeqs() {
        // Span count by list size: up to 8 icons gives 2, 9 to 12 gives 3, and more gives 4. For
        // example, 10 icons give 3.
        var rowCnt = if (mMenuList?.size!! <= 8) 2 else {
            if (mMenuList?.size!! <= 12) 3
            else 4
        }

        mRvIconMenu?.layoutManager = GridLayoutManager(context, rowCnt)
        mMenuAdapter?.replaceList(mMenuList)
    }

    /**
     * The first when reports each tap to gatherMenuClick with a label string. A tap on the message
     * button is also reported under the banner's id. The second when performs the action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_main_build_unit -> BasicUtils.gatherMenuClick(
                v.id,
                getString(R.string.main_act_build_unit_str)
            )
            R.id.ll_main_handover -> BasicUtils.gatherMenuClick(
                v.id,
                getString(R.string.main_act_handover_str)
            )
            R.id.ll_main_sorting -> BasicUtils.gatherMenuClick(
                v.id,
                getString(R.string.main_act_sorting_str)
            )
            R.id.ll_main_route -> BasicUtils.gatherMenuClick(
                v.id,
                getString(R.string.main_act_route_str)
            )
            R.id.ll_main_back_warehouse -> BasicUtils.gatherMenuClick(
                v.id,
                getString(R.string.exception_main_back_warehouse)
            )
            R.id.tv_main_menu_edit -> BasicUtils.gatherMenuClick(
                v.id, getString(R.string.main_menu_edit)
            )
            R.id.main_right_dot_layout -> {
                BasicUtils.gatherMenuClick(v.id, getString(R.string.except_message))
                BasicUtils.gatherMenuClick(R.id.message_radio_layout, getString(R.string.except_message))
            }
            R.id.message_radio_layout -> BasicUtils.gatherMenuClick(
                v.id,
                getString(R.string.except_message)
            )
        }
        when (v.id) {
            R.id.ll_current_net -> {
                BasicUtils.gatherMenuClick(v.id, getString(R.string.current_net))
                // The general change-outlet switch takes precedence. The change-of-venue screen
                // opens only when that switch is off and isHKChangeOutlet is true.
                if (CheckOpenUtils.getInstance().getChangeOutletSwitch()) {
                    OutLetChangeHelper.getInstance()
                        .checkAccount(activity as BaseActivity<*, *>?, UserInfo.getEmpCode())
                } else if (isHKChangeOutlet) {
                    startActivity(ChangeOfVenueActivity::class.java)
                }
            }
            R.id.main_right_dot_layout, R.id.message_radio_layout -> {
                startActivity(MessageDetailActivity::class.java)
            }
            R.id.tv_main_menu_edit -> updateMenuStatus(!mIsEditingMenu)
            R.id.ll_main_back_warehouse -> {
                if (outMachine) {
                    ToastUtil.showToast(R.string.main_error_not_hht_click_tips)
                } else {
                    // Opens the back-warehouse screen through the plugin host, by module name and
                    // class name.
                    RePluginHostEvent.getInstance().sendAppServiceData(
                        "exception_module",
                        "com.sf.leafnet.exceptreport.view.BackWarehouseActivity"
                    )
                }
            }
            R.id.ll_main_build_unit -> {
                val locationUtils = LocationUtils.getInstance(mContext)
                // If the location check fails, the method returns without opening any build
                // screen.
                if (!locationUtils.serviceIsOpen(mContext as FragmentActivity)) {
                    Log.i(TAG, "无权限或者定位服务关闭了")
                    return
                }
                // The new flow opens BuildBagActivity only from the callback of the department
                // check. The old flow sets the KeyIsBuildUnit flag and then starts a NEW_TASK
                // intent from the context.
                if (SwitchManager.getInstance().switchIsOpen("openBuildNew")) {
                    GpsUtils.getInstance().checkIfCloseOtherDept(activity as BaseActivity<*, *>?) {
                        startActivity(Intent(mContext, BuildBagActivity::class.java))
                    }
                } else {
                    val intentBuild = Intent(mContext, BuildUnitInitActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        action = "com.sf.leafnet.buildunit.view.BuildUnitInitActivity"
                    }
                    PreferenceUtils.putBoolean("KeyIsBuildUnit", true)
                    mContext.startActivity(intentBuild)
                }
            }
            R.id.ll_main_handover -> {
                // Handover and sorting are opened by action string only, so the system resolves
                // the target through intent filters.
                val intentHandover = Intent().apply {
                    action = "com.sf.leafnet.handover.view.HandoverScanActivity"
                }
                startActivity(intentHandover)
            }
            R.id.ll_main_route -> startActivity(QueryExpressActivity::class.java)
            R.id.ll_main_sorting -> {
                val intentSort = Intent().apply {
                    action = "com.sf.sort.refactorview.SortActivity"
                }

                startActivity(intentSort)
            }
            else -> {
            }
        }
    }

    override fun createPresenter(): NewMainActivityConstract.Presenter {
        return MainActivityPresenter()
    }

    /**
     * Error callbacks from the presenter are ignored on this page.
     */
    override fun showErrorMsg(errorCode: String, errorMsg: String) {

    }

    fun refreshExceptionDot() {
        if (isDetached || isRemoving) return
        // Passes the adapter to BasicUtils to refresh the exception dot. This is skipped once the
        // fragment is leaving.
        BasicUtils.refreshExceptionDot(mContext, mMenuAdapter)
    }

    fun refreshFakeReport() {
        if (isDetached || isRemoving) return
        // Updates the fake-report icon inside the current list, then hands the same list back to
        // the adapter.
        EntranceIconUtils.updateFakeReportIcon(mMenuList)
        mMenuAdapter?.replaceList(mMenuList)
    }

    fun updateRightDotView() {
        if (isDetached || isRemoving || (mMenuAdapter == null)) return
        // The task-market dot is shown whenever the unread count is not zero.
        if (TaskMessageInfoMgr.getInstance().getUnreadCount() == 0) {
            mMenuAdapter?.setShowTaskMarketDot(false)
        } else {
            mMenuAdapter?.setShowTaskMarketDot(true)
        }
    }

    fun cancelSchedule() {
        // Both fields are cancelled and set to null, so repeated calls do nothing, and
        // updateRadioMessageContent can later build a fresh pair.
        if (null != mTask) {
            mTask!!.cancel()
            mTask = null
        }
        if (null != mTimer) {
            mTimer!!.cancel()
            mTimer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The non-daemon timer task refers to this fragment, so it must be cancelled here or it
        // keeps running after the page is destroyed.
        cancelSchedule()
    }

    fun setShowTaskMarketDot(show: Boolean) {
        if (isDetached || isRemoving) return
        mMenuAdapter?.setShowTaskMarketDot(show)
    }

    fun onMenuIconChange() {
        if (isDetached || isRemoving) return
        // Reads the stored sequences. If the current list order differs from them, they are
        // uploaded and the grid is rebuilt from them.
        val newSeq = PreferenceUtils.getString("sp_main_icon_seq", "")
        val hiddenSeq = PreferenceUtils.getString("sp_main_hidden_icon_seq", "")
        if (!TextUtils.isEmpty(
                EntranceIconUtils.getIconTagsIfChange(
                    mMenuList as MutableList<MenuListBean>,
                    newSeq
                )
            )
        ) {
            presenter.uploadIconSeqs(newSeq, hiddenSeq)
            resetIconSeqs(newSeq, hiddenSeq)
        }
    }

    fun nofityActivePage(activeList: List<ActivePageEntity>?) {
        if (isDetached || isRemoving) return
        // A null or empty list hides the pager. The list is still passed to refeshActivePage in
        // both cases.
        if (activeList == null || activeList.size == 0) {
            activePagerView?.visibility = View.GONE
        } else {
            activePagerView?.visibility = View.VISIBLE
        }
        activePagerView?.refeshActivePage(activeList)
    }

    override fun onResume() {
        super.onResume()
        // The pager's rotation starts on resume and is cancelled in onStop. The top background is
        // also reapplied here.
        activePagerView?.startTimeTask()
        SkinHelper.checkToChangeWorkPageTopBg(llTopBg)
    }

    override fun onStop() {
        super.onStop()
        activePagerView?.cancleTimeTask()
    }

    fun setCurrentNet(deptCode: String?) {
        if (isDetached || isRemoving) return
        // Writes the code straight to the label; null clears it.
        mTvCurrentNet?.text = deptCode
    }
}
