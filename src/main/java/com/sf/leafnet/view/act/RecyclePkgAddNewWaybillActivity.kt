/*
 * Lets a user record a new waybill number and the recycle box numbers actually received for a
 * recycle-box exception task, by scanning or by typing into two fields. Scan results and the
 * keyboard Done action both go through discernSuccess, which routes the value by which field has
 * focus: a waybill is validated and written to its field, while a box number is checked for
 * repeats and appended to the list adapter. The commit button copies the waybill, task id and
 * listed boxes into the shared mUploadInfo, then either commits at once or first asks for an
 * exception reason through a dialog. The presenter reports back through onCommitSuccess or
 * onCommitFail, and both close the loading dialog opened before the commit. init must run before
 * addListener and before any scan, since it sets up the adapter, the expected box list and the
 * reason labels they use.
 */
package com.sf.leafnet.view.act

import android.text.TextUtils
import android.view.inputmethod.EditorInfo

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.sf.basebiz.rule.WayBillUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.SingleCheckDialog
import com.sf.leafnet.R
import com.sf.leafnet.adapter.AddNewWaybillRecycleBoxListAdapter
import com.sf.leafnet.bean.RecyclePkgDetailBean
import com.sf.leafnet.bean.RecyclePkgListBean
import com.sf.leafnet.bean.RecyclePkgUploadInfo
import com.sf.leafnet.databinding.ActRecyclePkgAddNewWaybillBinding
import com.sf.leafnet.presenter.impl.RecyclePkgAddWaybillPresenter
import com.sf.leafnet.presenter.intfc.RecyclePkgAddNewWaybillContract
import com.sf.scan.view.BaseScanActivity
import kotlinx.android.synthetic.main.act_recycle_pkg_add_new_waybill.*

/**
 * @描述 回收箱异常添加新面单
 */
class RecyclePkgAddNewWaybillActivity : BaseScanActivity<RecyclePkgAddNewWaybillContract.View,
        RecyclePkgAddNewWaybillContract.Presenter>(), RecyclePkgAddNewWaybillContract.View {

    // Intent extra keys for the values this screen is started with.
    companion object {
        const val EXTRA_RETURN_NUM = "return_num"
        const val EXTRA_TASK_ID = "task_id"
        const val EXTRA_ABNORMAL_REASON = "abnormal_reason"
        const val EXTRA_TASK_NAME = "task_name"
        const val EXTRA_RECYCLE_BOX_LIST = "recycle_box_list"
    }

    /**回收箱数量*/
    var mReturnNum: Int = 0
    // Task id, sent as a string in mUploadInfo.taskId on commit.
    var mTaskId: Long = 0
    /**入参*/
    val mUploadInfo = RecyclePkgUploadInfo()
    var mBinding: ActRecyclePkgAddNewWaybillBinding? = null
    var mAdapter: AddNewWaybillRecycleBoxListAdapter? = null

    // Exception reasons from the intent; the position the user picks in the dialog indexes this
    // list to get the key sent as abnormalCause.
    var abnormalBeans: MutableList<RecyclePkgDetailBean.AbnormalBean>? = null

    // Display labels built from abnormalBeans in the same order, so a dialog position maps back to
    // the same index in abnormalBeans.
    private var exceptionReasonChannels: MutableList<String>? = null
    // Box numbers expected for the task; a scanned box outside this list only draws a warning.
    var needRecycleBoxList: MutableList<String>? = null

    override fun discernFailure(errorCode: Int) {

    }

    override fun discernSuccess(result: String) {
        var no = WayBillUtils.parseWayBill(result).waybill.uppercase()
        // Where the value goes depends on which input field has focus; with neither field focused,
        // the scan is ignored.
        if (currentFocus == et_waybill_no) {
            if (!WayBillUtils.isWaybillNo(no)) {
                ToastUtil.showToast(R.string.old_net_waybill_error_tips)
                et_waybill_no.setText("")
                return
            }
            et_waybill_no.setText(no)
            et_waybill_no.setSelection(no.length)

        } else if (currentFocus == et_box_no) {
            no = no.uppercase()
            // Rejects a box already in the list, so each box number appears only once.
            val existNeed: Boolean = mAdapter?.items?.any {
                it.no == no
            } ?: false
            if (existNeed) {
                ToastUtil.showToast(R.string.tip_box_no_repeat)
                et_box_no.setText("")
                return
            }
            val exist = needRecycleBoxList?.any {
                it == no
            } ?: false
            // A box not in needRecycleBoxList is still added after the toast, so unexpected boxes
            // can be recorded.
            if (!exist) ToastUtil.showToast(R.string.tip_not_in_recycle_list)
            et_box_no.setText(no)
            et_box_no.setSelection(no.length)
            val detail = RecyclePkgListBean()
            detail.no = no
            mAdapter?.items?.add(detail)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCommitSuccess() {
        hideLoadingDialog()
        ToastUtil.showToast(getString(R.string.commit_success))
        finish()
    }

    override fun onCommitFail(msg: String) {
        hideLoadingDialog()
        ToastUtil.showToast(msg)
    }

    override fun createPresenter(): RecyclePkgAddWaybillPresenter {
        return RecyclePkgAddWaybillPresenter()
    }

    override fun onPrepareView() {
        super.onPrepareView()
        init()
        addListener()
    }

    override fun onRequestData() {

    }

    private fun init() {
        // Missing extras default to 0; with mReturnNum at 0 the box count never falls short, so
        // only an empty waybill opens the reason dialog.
        mReturnNum = intent.getIntExtra(EXTRA_RETURN_NUM, 0)
        mTaskId = intent.getLongExtra(EXTRA_TASK_ID, 0)
        abnormalBeans = intent.getSerializableExtra(EXTRA_ABNORMAL_REASON) as MutableList<RecyclePkgDetailBean.AbnormalBean>?
        needRecycleBoxList = intent.getSerializableExtra(EXTRA_RECYCLE_BOX_LIST) as MutableList<String>
        setBarTitle(R.string.title_input_new_waybill_no)
        mBinding = DataBindingUtil.bind(mContentView)
        mBinding?.bean = mUploadInfo
        mBinding?.executePendingBindings()
        mAdapter = AddNewWaybillRecycleBoxListAdapter(this).apply {
            this.setData(ArrayList<RecyclePkgListBean>())
        }
        rv_box_no.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_box_no.adapter = mAdapter
        exceptionReasonChannels = mutableListOf()
        abnormalBeans?.forEach {
            // Null labels become empty strings rather than being skipped, which keeps positions
            // aligned with abnormalBeans.
            exceptionReasonChannels?.add(it.value?:"")
        }

    }

    private fun addListener() {
        et_waybill_no.imeOptions = EditorInfo.IME_ACTION_DONE
        et_box_no.imeOptions = EditorInfo.IME_ACTION_DONE
        et_waybill_no.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                discernSuccess(et_waybill_no.text.toString())
            }
            // Returning false leaves the event unconsumed, so the field's default Done handling
            // still runs after the scan logic.
            return@setOnEditorActionListener false
        }

        et_box_no.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                discernSuccess(et_box_no.text.toString())
            }
            return@setOnEditorActionListener false
        }
        btn_commit.setOnClickListener {
            // An empty waybill passes this check; it is handled below, either by the tip or by the
            // reason dialog.
            if (!TextUtils.isEmpty(et_waybill_no.text.toString())) {
                val waybill = et_waybill_no.text.toString().uppercase()
                if (!WayBillUtils.isWaybillNo(waybill)) {
                    ToastUtil.showToast(R.string.old_net_waybill_error_tips)
                    et_waybill_no.setText("")
                    return@setOnClickListener
                }
            }
            // Clearing first stops repeated presses of commit from piling up box numbers from
            // earlier attempts.
            mUploadInfo.actualRecyclePackNoSet.clear()
            mAdapter?.items?.forEach {
                mUploadInfo.actualRecyclePackNoSet.add(it.no?:"")
            }
            mUploadInfo.receiveWaybillNo= et_waybill_no.text.toString().uppercase()
            mUploadInfo.taskId = mTaskId.toString()
            var size = mUploadInfo.actualRecyclePackNoSet.size
            // Boxes without a waybill cannot be committed at all, not even with a reason.
            if(size>0&&TextUtils.isEmpty(et_waybill_no.text.toString())){
                ToastUtil.showToast(R.string.tip_need_input_waybill_no)
                return@setOnClickListener
            }
            // Example: mReturnNum is 3, a waybill is entered and two boxes are listed, so size 2
            // is below 3 and a reason must be picked; with three boxes listed the commit goes
            // straight through.
            if (TextUtils.isEmpty(et_waybill_no.text.toString())|| size < mReturnNum) {
                showExceptionDlg()
            }
            else {
                // Clears a cause left by an earlier dialog commit that failed, so a complete
                // submission carries no reason.
                mUploadInfo.abnormalCause = null
                showLoadingDialog()
                presenter.commitInfo(mUploadInfo)
            }
        }
    }

    fun showExceptionDlg() {
        val dialog = SingleCheckDialog(mContext)
        dialog.show()
        dialog.setRgGroupContentWithHtml(exceptionReasonChannels)
        dialog.setRgGroupLayoutPadding(resources.getDimensionPixelSize(R.dimen.x60), resources.getDimensionPixelSize(R.dimen.x50), resources.getDimensionPixelSize(R.dimen.x60), resources.getDimensionPixelSize(R.dimen.x50))
        dialog.setTitle(getString(R.string.title_exception_reason))
        dialog.setNoticeMsg(getString(R.string.tip_exception_desc))
        dialog.setNoticeMsgVisibility(true)
        dialog.setOnExhibitionListener(object : SingleCheckDialog.OnExhibitionListener {
            // The left button only closes the dialog; nothing is committed.
            override fun onLiftButtonClick(id: Int) {
                dialog.dismiss()
            }

            override fun onRightButtonClick(position: Int) {
                // The commit happens only with a non-negative position; otherwise the dialog stays
                // open.
                if (position >= 0) {
                    mUploadInfo.abnormalCause = abnormalBeans?.get(position)?.key
                    dialog.dismiss()
                    showLoadingDialog()
                    presenter.commitInfo(mUploadInfo)
                }
            }
        })
    }

    override fun onContentView(): Int {
        return R.layout.act_recycle_pkg_add_new_waybill
    }
}
