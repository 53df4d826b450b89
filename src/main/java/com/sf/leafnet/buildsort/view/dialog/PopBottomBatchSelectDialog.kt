/*
 * Shows a bottom sheet where the user picks at most one batch from a main list and one from a "T"
 * list, then sends a merged PopBottomDialogBean to an OnDialogListener. The init block stores the
 * caller's lists and listener. onCreateView inflates the layout, binds a BuildSortBatchAdapter to
 * each grid, restores any checked beans through updateSelectStatus, and turns off cancel and back.
 * Grid clicks change the isCheck flags directly on the caller's lists. When a list holds an item
 * with non-blank contentExtend2, picking another item tagged NEXT or PRE first opens a
 * TwoButtonDialog, and that dialog's callback completes the choice.
 */
package com.sf.leafnet.buildsort.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.sf.basebiz.bean.PopBottomDialogBean
import com.sf.basebiz.utils.BuildNoOperateUtils
import com.sf.basebiz.utils.OnSingleClickListener
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.GridViewForScrollView
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.buildsort.R
import com.sf.leafnet.buildsort.adapter.BuildSortBatchAdapter

/**
 * 批次选择弹窗
 *
 */
class PopBottomBatchSelectDialog(context: FragmentActivity? = null, fromTitle: String = "",
                                 beanList: MutableList<PopBottomDialogBean> = mutableListOf(), tBeanList: MutableList<PopBottomDialogBean> = mutableListOf(), dialogListener: OnDialogListener? = null) : DialogFragment() {
    /**
     * Receives the confirmed selection; while it is null the confirm button does nothing.
     */
    private val mDialogListener: OnDialogListener?
    private val mContext: FragmentActivity?
    private val dialogBeanList: MutableList<PopBottomDialogBean>
    private val dialogTBeanList: MutableList<PopBottomDialogBean>
    private val title: String
    /**
     * Holds the most recent confirmation dialog; each new one first dismisses this one if it is
     * still showing, so at most one is open at a time.
     */
    private var commonDialog: TwoButtonDialog? = null
    private var ivClose: ImageView? = null
    private var tvSelect: TextView? = null
    private var llTPlan: LinearLayout? = null
    private var tvBigBatchTitle: TextView? = null
    private var gvBigBatchInfo: GridViewForScrollView? = null
    private var tvTNetTittle: TextView? = null
    private var gvTPlanInfo: GridViewForScrollView? = null
    private var selectAdapter: BuildSortBatchAdapter? = null
    private var selectTAdapter: BuildSortBatchAdapter? = null
    /**
     * Only its blankness is read, to decide whether confirm is enabled; a direct click fills it
     * from mainContent, while updateSelectStatus and the confirmation callbacks fill it from
     * contentExtend1.
     */
    private var selectBigBatch: String? = null
    private var selectTNetBatch: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the framework after a rotation or a restore: the lists and the listener
        // are not kept, so the sheet closes.
        if (mContext == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background and bottom gravity make the layout look like a bottom
        // sheet; the width is set later in onActivityCreated.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.dialog_pop_animation)
        dialog?.window?.setGravity(Gravity.BOTTOM)

        // attachToRoot is true, so with a null container (the usual case for a DialogFragment) the
        // inflated layout itself is returned.
        val rootView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_pop_bottom_batch_select, container,
                true
        )

        ivClose = rootView.findViewById<View>(R.id.ivClose) as ImageView
        val tvPopTitle = rootView.findViewById<TextView>(R.id.tvPopTitle)
        if (StringUtil.isNotBlank(title)) {
            tvPopTitle.text = title
        }
        //大网标题、列表数据
        tvBigBatchTitle = rootView.findViewById(R.id.tvBigBatchTitle)
        gvBigBatchInfo = rootView.findViewById(R.id.gvBigBatchInfo)
        //T网标题、列表
        llTPlan = rootView.findViewById(R.id.llTPlan)
        tvTNetTittle = rootView.findViewById(R.id.tvTNetTittle)
        gvTPlanInfo = rootView.findViewById(R.id.gvTPlanInfo)
        // The T section is only changed when the T list has items; with T items but no main items,
        // both section titles are hidden and the T grid shows alone.
        if (dialogTBeanList.isNotEmpty()) {
            llTPlan?.visibility = View.VISIBLE
            if (dialogBeanList.isEmpty()) {
                //无大网，大网和T网标题都不显示
                tvTNetTittle?.visibility = View.GONE
                tvBigBatchTitle?.visibility = View.GONE
            } else {
                //有大网，大网和T网标题都显示
                tvTNetTittle?.visibility = View.VISIBLE
                tvBigBatchTitle?.visibility = View.VISIBLE
            }
        }
        // Each adapter is created only when a context was passed, so a missing context leaves both
        // grids without adapters.
        selectTAdapter = mContext?.let { BuildSortBatchAdapter(it) }
        gvTPlanInfo?.adapter = selectTAdapter
        selectAdapter = mContext?.let { BuildSortBatchAdapter(it) }
        gvBigBatchInfo?.adapter = selectAdapter

        tvSelect = rootView.findViewById(R.id.tvSelect)
        // Starts disabled; updateSelectStatus, called just below, enables it if either list
        // already holds a checked bean.
        tvSelect?.isEnabled = false

        initListener()
        updateSelectStatus()
        val noOperateTip = rootView.findViewById<TextView>(R.id.tvNoOperateTip)
        // While the no-operate tag is set, a tip is shown and the confirm button gets different
        // text.
        if (BuildNoOperateUtils.isHasNoOperateGetBatchTag()) {
            noOperateTip.visibility = View.VISIBLE
            tvSelect?.text = UiUtils.getString(R.string.no_operate_confirm)
        }

        //不能点击旁边消失
        if (dialog != null) {
            // The key listener returns true for BACK, which consumes it, so the close icon is the
            // only way this class dismisses the sheet.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK })
        }

        // The lists are passed to the adapters only after the selection state has been restored.
        selectAdapter?.replaceList(dialogBeanList)
        selectTAdapter?.replaceList(dialogTBeanList)
        return rootView
    }

    private fun initListener() {
        // Clears the no-operate tag before dismissing, so the next sheet opens without the tip.
        ivClose?.setOnClickListener { v ->
            BuildNoOperateUtils.setHasNoOperateGetBatchTag(false)
            onDismiss()
        }

        //确定
        tvSelect?.setOnClickListener(object : OnSingleClickListener() {
            // Builds the result from the first checked bean in each list. For example, main "A"
            // and T "B" both checked gives contentExtend1 "A+B", with every other field copied
            // from the main bean. If only T "B" is checked, all fields come from the T bean. The
            // sheet is not dismissed here.
            override fun onSingleClick(v: View) {
                if (mDialogListener == null) {
                    return
                }
                var contentExtend1: String? = null
                val selectBean = PopBottomDialogBean()
                val dialogSize = dialogBeanList.size
                for (i in 0 until dialogSize) {
                    if (dialogBeanList[i].isCheck) {
                        contentExtend1 = dialogBeanList[i].contentExtend1
                        updateSelectBean(selectBean, dialogBeanList[i])
                        break
                    }
                }
                //大网和T网都选了，加号拼接
                val dialogTSize = dialogTBeanList.size
                for (i in 0 until dialogTSize) {
                    if (dialogTBeanList[i].isCheck) {
                        // The "+" join happens only when a main batch was found first; otherwise
                        // the T bean supplies the whole result.
                        if (StringUtil.isNotBlank(contentExtend1)) {
                            contentExtend1 += "+" + dialogTBeanList[i].contentExtend1
                        } else {
                            contentExtend1 = dialogTBeanList[i].contentExtend1
                            updateSelectBean(selectBean, dialogTBeanList[i])
                        }
                        break
                    }
                }
                // Replaces the contentExtend1 that updateSelectBean copied with the combined
                // value.
                selectBean.contentExtend1 = contentExtend1
                mDialogListener!!.setSelectContent(selectBean)
            }
        })

        gvBigBatchInfo?.setOnItemClickListener { _, _, position, id ->
            if (dialogBeanList.isNotEmpty()) {
                if (position < dialogBeanList.size) {
                    // Items tagged OV only raise a toast and leave every flag and the button state
                    // unchanged.
                    if (TextUtils.equals(dialogBeanList[position].itemTag, "OV")) {
                        ToastUtil.showToast(UiUtils.getString(R.string.batch_over_time))
                        return@setOnItemClickListener
                    }
                }
                // Unchecks every item and records the index that was checked; if several were
                // checked, the last one is kept.
                var checkIndex = -1
                for (i in 0 until dialogBeanList.size) {
                    if (dialogBeanList[i].isCheck) {
                        checkIndex = i
                    }
                    dialogBeanList[i].isCheck = false
                }
                if (position < dialogBeanList.size) {
                    // Tapping the item that is already checked unselects it, so the list ends with
                    // nothing checked.
                    if (position == checkIndex) {
                        selectBigBatch = null
                    } else {
                        // If another item carries a contentExtend2 value, NEXT and PRE items need
                        // confirmation. All flags stay cleared and the adapter is not refreshed
                        // until the dialog callback sets them again. Any other tag falls through
                        // and is checked at once.
                        val remandCheckIndex = checkListHasRemand()
                        if (remandCheckIndex != -1 && position != remandCheckIndex) {
                            if (TextUtils.equals(dialogBeanList[position].itemTag, "NEXT")) {
                                //后序批次需要弹窗提示,后序批次且有被查收的选项
                                val demandBatch = demandBatch
                                if (demandBatch != null) {
                                    showNoRemandBatchTip(position, checkIndex, demandBatch)
                                }
                                return@setOnItemClickListener
                            } else if (TextUtils.equals(dialogBeanList[position].itemTag, "PRE")) {
                                //弹窗提示只能选择之前被查收的批次
                                val contentExtend1 = dialogBeanList[position].contentExtend1
                                // A PRE item with a null contentExtend1 opens no dialog, and the
                                // return below is still taken.
                                if (contentExtend1 != null) {
                                    showRemandPreBatchTip(position, checkIndex, contentExtend1)
                                }
                                return@setOnItemClickListener
                            }
                        }
                        dialogBeanList[position].isCheck = true
                        selectBigBatch = dialogBeanList[position].mainContent
                    }
                } else {
                    selectBigBatch = null
                }
            }

            //是否可以开始作业
            tvSelect?.isEnabled = StringUtil.isNotBlank(selectBigBatch) || StringUtil.isNotBlank(selectTNetBatch)
            selectAdapter?.replaceList(dialogBeanList)
        }

        //t网点击
        gvTPlanInfo?.setOnItemClickListener { _, _, position, id ->
            if (dialogTBeanList.isNotEmpty()) {
                if (position < dialogTBeanList.size) {
                    if (TextUtils.equals(dialogTBeanList[position].itemTag, "OV")) {
                        ToastUtil.showToast(UiUtils.getString(R.string.batch_over_time))
                        return@setOnItemClickListener
                    }
                }
                var checkIndex = -1
                for (i in 0 until dialogTBeanList.size) {
                    if (dialogTBeanList[i].isCheck) {
                        checkIndex = i
                    }
                    dialogTBeanList[i].isCheck = false
                }
                if (position < dialogTBeanList.size) {
                    if (position == checkIndex) {
                        //取消
                        selectTNetBatch = null
                    } else {
                        //选中
                        val remandCheckIndex = checkTListHasRemand()
                        //存在被查收批次且当前点击的不是它
                        if (remandCheckIndex != -1 && position != remandCheckIndex) {
                            if (TextUtils.equals(dialogTBeanList[position].itemTag, "NEXT")) {
                                //后序批次需要弹窗提示,后序批次且有被查收的选项
                                val demandBatch = getTDemandBatch()
                                if (demandBatch != null) {
                                    showTNoRemandBatchTip(position, checkIndex, demandBatch)
                                }
                                return@setOnItemClickListener
                            } else if (TextUtils.equals(dialogTBeanList[position].itemTag, "PRE")) {
                                //弹窗提示只能选择之前被查收的批次
                                val contentExtend1 = dialogTBeanList[position].contentExtend1
                                if (contentExtend1 != null) {
                                    showTRemandPreBatchTip(position, checkIndex, contentExtend1)
                                }
                                return@setOnItemClickListener
                            }
                        }

                        //选中
                        dialogTBeanList[position].isCheck = true
                        selectTNetBatch = dialogTBeanList[position].contentExtend1
                    }
                } else {
                    selectTNetBatch = null
                }
            }

            //是否可以开始作业
            tvSelect?.isEnabled = StringUtil.isNotBlank(selectBigBatch) || StringUtil.isNotBlank(selectTNetBatch)
            selectTAdapter?.replaceList(dialogTBeanList)
        }
    }

    /**
     * 是否有被查收的批次数据
     *
     * @return 被查收批次的下标，没有则返回-1
     */
    private fun checkListHasRemand(): Int {
        // Returns the index of the first item with non-blank contentExtend2; for example, items
        // with contentExtend2 "" and "x" give 1, and an empty list gives -1.
        if (dialogBeanList != null && dialogBeanList.isNotEmpty()) {
            for (i in 0 until dialogBeanList.size) {
                if (StringUtil.isNotBlank(dialogBeanList.get(i).contentExtend2)) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Copies every listed field one by one; the confirm handler then overwrites contentExtend1
     * with the combined value.
     */
    private fun updateSelectBean(selectBean: PopBottomDialogBean, curSelectBean: PopBottomDialogBean) {
        selectBean.isCheck = (curSelectBean.isCheck)
        selectBean.itemTag = (curSelectBean.itemTag)
        selectBean.mainContent = (curSelectBean.mainContent)
        selectBean.subContent = (curSelectBean.subContent)
        selectBean.contentExtend1 = (curSelectBean.contentExtend1)
        selectBean.contentExtend2 = (curSelectBean.contentExtend2)
        selectBean.contentExtend3 = (curSelectBean.contentExtend3)
        selectBean.contentExtend4 = (curSelectBean.contentExtend4)
        selectBean.contentExtend5 = (curSelectBean.contentExtend5)
        selectBean.contentExtend6 = (curSelectBean.contentExtend6)
    }

    /**
     * 选择了后序批次，对应被查收的批次
     */
    private val demandBatch: String?
        private get() {
            // Runs the same scan as checkListHasRemand but returns that item's contentExtend1,
            // which fills the tip text's placeholder.
            if (dialogBeanList != null && dialogBeanList.isNotEmpty()) {
                for (bean in dialogBeanList) {
                    if (StringUtil.isNotBlank(bean.contentExtend2)) {
                        return bean.contentExtend1
                    }
                }
            }
            return null
        }

    /**
     * 选择后序批次，且之前有被查收的，弹窗提示
     */
    private fun showNoRemandBatchTip(position: Int, checkIndex: Int, checkBatch: String) {
        // Dismisses the previous confirmation so that two are never open together.
        if (commonDialog != null) {
            if (commonDialog!!.isShowing) {
                commonDialog!!.dismiss()
            }
        }
        val msg = UiUtils.getString(R.string.pbc_batch_select_tip)
        // A which value of 1 accepts and checks the clicked item. Any other value checks again the
        // item that was checked before the click, or clears the selection when there was none
        // (checkIndex -1).
        commonDialog = TwoButtonDialog(mContext, { which, dialog ->
            if (1 == which) {
                dialogBeanList[position].isCheck = (true)
                selectBigBatch = dialogBeanList[position].contentExtend1
            } else {
                if (checkIndex == -1) {
                    selectBigBatch = null
                } else {
                    dialogBeanList[checkIndex].isCheck = (true)
                    selectBigBatch = dialogBeanList[checkIndex].contentExtend1
                }
            }
            //是否可以开始作业
            tvSelect?.isEnabled = StringUtil.isNotBlank(selectBigBatch) || StringUtil.isNotBlank(selectTNetBatch)
            selectAdapter?.replaceList(dialogBeanList)
        }, String.format(msg, checkBatch))
    }

    /**
     * 选择被查收批次，之前有已经选择的，提示
     *
     * @param position
     * @param checkIndex
     * @param checkBatch
     */
    private fun showRemandPreBatchTip(position: Int, checkIndex: Int, checkBatch: String) {
        if (commonDialog != null) {
            if (commonDialog!!.isShowing()) {
                commonDialog!!.dismiss()
            }
        }
        val msg = UiUtils.getString(R.string.pbc_pre_batch_select_tip)
        // The PRE tip's format string gets the batch name twice, once for each placeholder it
        // takes.
        commonDialog = TwoButtonDialog(mContext, { which, dialog ->
            if (1 == which) {
                dialogBeanList[position].isCheck = (true)
                selectBigBatch = dialogBeanList[position].contentExtend1
            } else {
                if (checkIndex == -1) {
                    selectBigBatch = null
                } else {
                    dialogBeanList[checkIndex].isCheck = (true)
                    selectBigBatch = dialogBeanList[checkIndex].contentExtend1
                }
            }
            //是否可以开始作业
            tvSelect?.isEnabled = StringUtil.isNotBlank(selectBigBatch) || StringUtil.isNotBlank(selectTNetBatch)
            selectAdapter?.replaceList(dialogBeanList)
        }, String.format(msg, checkBatch, checkBatch))
    }

    /**
     * 根据已选中的批次更新确定按钮状态
     */
    private fun updateSelectStatus() {
        // With both lists empty, confirm stays disabled and neither selection field is set.
        if (dialogBeanList.isEmpty() && dialogTBeanList.isEmpty()) {
            tvSelect?.isEnabled = false
            return
        }
        // Only the first checked bean in each list counts; the two loops are independent, so both
        // selections can be restored.
        for (bean in dialogBeanList) {
            if (bean.isCheck) {
                tvSelect?.isEnabled = true
                selectBigBatch = bean.contentExtend1
                break
            }
        }
        for (bean in dialogTBeanList) {
            if (bean.isCheck) {
                tvSelect?.isEnabled = true
                selectTNetBatch = bean.contentExtend1
                break
            }
        }
    }

    /**
     * Works like checkListHasRemand on the T list: the first index with non-blank contentExtend2,
     * or -1.
     */
    private fun checkTListHasRemand(): Int {
        if (dialogTBeanList != null && dialogTBeanList.isNotEmpty()) {
            for (i in 0 until dialogTBeanList.size) {
                if (StringUtil.isNotBlank(dialogTBeanList.get(i).contentExtend2)) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 选择了后序批次，对应被查收的批次
     */
    private fun getTDemandBatch(): String? {
        // Gives the contentExtend1 of the first T item with non-blank contentExtend2, used in the
        // T NEXT tip.
        if (dialogTBeanList != null && dialogTBeanList.isNotEmpty()) {
            for (bean in dialogTBeanList) {
                if (StringUtil.isNotBlank(bean.contentExtend2)) {
                    return bean.contentExtend1
                }
            }
        }
        return null
    }

    /**
     * 选择后序批次，且之前有被查收的，弹窗提示
     */
    private fun showTNoRemandBatchTip(position: Int, checkIndex: Int, checkBatch: String) {
        if (commonDialog != null) {
            if (commonDialog!!.isShowing()) {
                commonDialog!!.dismiss()
            }
        }
        val msg = UiUtils.getString(R.string.pbc_batch_select_tip)
        // Same accept/restore rule as the main NEXT tip, applied to the T list and
        // selectTNetBatch.
        commonDialog = TwoButtonDialog(mContext, { which, dialog ->
            if (1 == which) {
                dialogTBeanList[position].isCheck = (true)
                selectTNetBatch = dialogTBeanList[position].contentExtend1
            } else {
                if (checkIndex == -1) {
                    selectTNetBatch = null
                } else {
                    dialogTBeanList[checkIndex].isCheck = (true)
                    selectTNetBatch = dialogTBeanList[checkIndex].contentExtend1
                }
            }
            //是否可以开始作业
            tvSelect?.isEnabled = StringUtil.isNotBlank(selectBigBatch) || StringUtil.isNotBlank(selectTNetBatch)
            selectTAdapter?.replaceList(dialogTBeanList)
        }, String.format(msg, checkBatch))
    }

    /**
     * 选择被查收批次，之前有已经选择的，提示
     *
     * @param position
     * @param checkIndex
     * @param checkBatch
     */
    private fun showTRemandPreBatchTip(position: Int, checkIndex: Int, checkBatch: String) {
        if (commonDialog != null) {
            if (commonDialog!!.isShowing()) {
                commonDialog!!.dismiss()
            }
        }
        val msg = UiUtils.getString(R.string.pbc_pre_batch_select_tip)
        // Same accept/restore rule as the main PRE tip, applied to the T list, with the batch name
        // passed twice to the format string.
        commonDialog = TwoButtonDialog(mContext, { which, dialog ->
            if (1 == which) {
                dialogTBeanList[position].isCheck = (true)
                selectTNetBatch = dialogTBeanList[position].contentExtend1
            } else {
                if (checkIndex == -1) {
                    selectTNetBatch = null
                } else {
                    dialogTBeanList[checkIndex].isCheck = (true)
                    selectTNetBatch = dialogTBeanList[checkIndex].contentExtend1
                }
            }
            //是否可以开始作业
            tvSelect?.isEnabled = StringUtil.isNotBlank(selectBigBatch) || StringUtil.isNotBlank(selectTNetBatch)
            selectTAdapter?.replaceList(dialogTBeanList)
        }, String.format(msg, checkBatch, checkBatch))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the dialog window exists and stretches it to full width, so the bottom sheet
        // spans the screen.
        dialog?.window?.let { window ->
            val params = window.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    /**
     * 关闭弹框
     */
    fun onDismiss() {
        // Posting to the main looper delays dismiss() to a later message, so it can be called from
        // a click handler or from another thread.
        Handler(Looper.getMainLooper()).post(Runnable { dismiss() })
    }

    /**
     * 显示弹框
     */
    fun show() {
        // Throws a NullPointerException if no context was passed, because the fragment manager
        // comes from mContext.
        super.show(mContext!!.supportFragmentManager, "PopBottomBatchSelectDialog")
    }

    /**
     * Implemented by the caller to receive the merged bean when confirm is pressed.
     */
    interface OnDialogListener {
        fun setSelectContent(dialogBean: PopBottomDialogBean?)
    }

    /**
     * Fills the val fields from the constructor arguments; the view fields stay null until
     * onCreateView.
     */
    init {
        mContext = context
        dialogBeanList = beanList
        dialogTBeanList = tBeanList
        mDialogListener = dialogListener
        title = fromTitle
    }
}
