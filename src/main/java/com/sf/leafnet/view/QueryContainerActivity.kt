/*
 * Screen that takes a scanned or typed container code, asks the presenter for the waybill codes
 * inside it, and lists them. Input from the edit text and from discernSuccess both goes through
 * onHandleData, which filters the code and sets the requesting flag before calling
 * queryContainerList. The presenter answers through queryContainerResult, which clears the flag
 * and reports errors. Otherwise it refills the shared mWaybillList that the adapter reads, then
 * refreshes the count and empty view. The contract's other View callbacks are left empty here.
 */
package com.sf.leafnet.view

import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sf.basebiz.constant.HttpConstants
import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.RepeatScanUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.basebiz.utils.SoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.SFScannedEditText
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.query.R
import com.sf.leafnet.query.adapter.KtContainerDetailAdapter
import com.sf.leafnet.query.bean.QueryResultBean
import com.sf.leafnet.query.bean.SubMomWaybillDetail
import com.sf.leafnet.query.bean.UisqsResp
import com.sf.leafnet.query.presenter.impl.QueryExpressPresent
import com.sf.leafnet.query.presenter.intfc.QueryExpressConstract
import com.sf.leafnet.query.util.ExpQueryGatherUtils
import com.sf.leafnet.query.util.SafetyDialogUtils
import com.sf.scan.view.BaseScanActivity

/**
 * kotlin实现的集包详情
 */
class QueryContainerActivity : BaseScanActivity<QueryExpressConstract.View, QueryExpressConstract.Presenter>(),
    QueryExpressConstract.View {

    private var mRyExpress: RecyclerView? = null //快件列表
    private var mTvExpressCount: TextView? = null

    private var mCommonDlg: TwoButtonDialog? = null //两按钮弹框
    /**
     * Backing list handed to the adapter in onPrepareView; it is cleared and refilled in place, so
     * the adapter keeps reading the same list object.
     */
    private val mWaybillList: MutableList<String> = ArrayList()
    private var adapter: KtContainerDetailAdapter? = null
    private var mRlContainerEmpty: RelativeLayout? = null
    private var scanText: SFScannedEditText? = null

    /**
     * Entry point for every input. It returns early on a repeated scan or while a query is
     * pending, so no second query starts before queryContainerResult resets the flag.
     */
    fun onHandleData(str: String?, inputType: String?) {
        if (RepeatScanUtils.isRepeatScan(str) || isRequesting) return
        if (mCommonDlg != null && mCommonDlg!!.isShowing) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false)
            return
        }
        SafetyDialogUtils.getInstance().hideSafetyMessage()
        val entity = WayBillUtils.parseWayBill(str)
        val waybill = entity.waybill
        //只支持包号，笼车，集包号输入，不支持运单号输入
        if (!WayBillUtils.isBagNo(waybill) && !WayBillUtils.isPackageNo(waybill) && !HandoverStringUtil.isCageExpressCode(waybill)) {
            SoundManager.playSoundByMedia(R.raw.error, true)
            SafetyDialogUtils.getInstance().showSafetyMessage(this, UiUtils.getString(R.string.query_scan_container_safe))
            return
        }
        showLoadingDialog(getString(R.string.old_net_loading_msg))
        // The flag is set before the query, so a scan arriving while waiting is dropped at the
        // first check.
        setRequesting(true)
        presenter.queryContainerList(waybill, inputType)
        // Input collection is recorded only when an input type is given; both callers in this
        // class pass one.
        if (inputType != null) {
            ExpQueryGatherUtils.inputWaybill(entity.waybill, inputType)
        }
    }

    override fun onPrepareView() {
        super.onPrepareView()
        scanText = findViewById(R.id.edtCInputUnit)
        mRyExpress = findViewById(R.id.ry_express)
        mTvExpressCount = findViewById(R.id.tv_express_count)
        mRlContainerEmpty = findViewById(R.id.rl_container_Empty)

        adapter =
            KtContainerDetailAdapter(this, mWaybillList)
        mRyExpress?.layoutManager = LinearLayoutManager(this)
        mRyExpress?.adapter = adapter
        setBarTitle(R.string.query_container_title)
    }

    override fun onRequestData() {
        super.onRequestData()
        // Text submitted through the edit text is handled with input type "0", which tells it
        // apart from discernSuccess results, tagged "1".
        scanText?.setKeyListener { _, s -> onHandleData(s, "0") }
    }

    override fun onContentView(): Int {
        return R.layout.act_query_container
    }

    override fun discernSuccess(result: String?) {
        onHandleData(result, "1")
    }

    override fun discernFailure(errorCode: Int) {}

    override fun createPresenter(): QueryExpressConstract.Presenter {
        return QueryExpressPresent()
    }

    override fun decryptWaybillDataResult(decryptData: String?, decryptPosition: Int, ex: BaseException?) {}
    override fun queryResult(waybillQueryBean: QueryResultBean?, waybill: String?, ex: BaseException?) {}
    override fun queryImageResult(data: UisqsResp?) {}
    override fun querySubMainListResult(bean: List<SubMomWaybillDetail>?, ex: BaseException?) {}
    /**
     * Receives the container's waybill codes or an error. Loading and the requesting flag are
     * reset first, so the screen accepts input again on either path.
     */
    override fun queryContainerResult(bean: List<String>?, mainWaybillCode: String?, ex: BaseException?) {
        hideLoadingDialog()
        setRequesting(false)
        // An empty-result error is not treated as a failure and falls through. For example, a null
        // bean with ERROR_HTTP_RESULT_EMPTY leaves the list empty, the count at "0" and the empty
        // layout visible.
        if (ex != null && ex.errCode != HttpConstants.HttpParseError.ERROR_HTTP_RESULT_EMPTY) {
            SoundManager.playSoundByMedia(R.raw.error, true)
            SafetyDialogUtils.getInstance().showSafetyMessage(this, ex.message ?: ex.toString())
            return
        }

        // The list is replaced whole inside postTaskSafely, so codes from an earlier container
        // never mix with the new ones.
        UiUtils.postTaskSafely {
            mWaybillList.clear()
            if (bean != null) {
                mWaybillList.addAll(bean)
            }
            adapter?.notifySimpleDataAll()
            mTvExpressCount?.visibility = View.VISIBLE
            // The count resource is formatted and then parsed as HTML, so its markup styles the
            // number; with three codes the placeholder receives "3".
            mTvExpressCount?.text = Html.fromHtml(
                String.format(
                    getString(R.string.query_express_container_count),
                    Integer.toString(mWaybillList.size)
                )
            )

            if (mWaybillList.isNotEmpty()) {
                mRlContainerEmpty?.visibility = View.GONE
            } else {
                mRlContainerEmpty?.visibility = View.VISIBLE
                ToastUtil.showToast(R.string.query_scan_container_waybills)
            }
        }
    }
}
