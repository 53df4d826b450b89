/*
 * Screen where a waybill is scanned or typed. Each result is dropped if repeated, then parsed and
 * validated before the presenter is asked to query it. On success it opens CarnetUploadActivity
 * with fields from the returned JSON and closes itself. On failure it plays an error sound and
 * shows the message. The loading dialog is shown before the query and hidden in both callbacks.
 */
package com.sf.leafnet.view

import android.content.Intent
import android.view.inputmethod.EditorInfo

import androidx.databinding.DataBindingUtil

import com.sf.basebiz.constant.PlayBeenEnum
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.RepeatScanUtils
import com.sf.basebiz.utils.ScanSoundManager
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.oldnet.R
import com.sf.leafnet.oldnet.databinding.ActCarnetUploadScanBinding
import com.sf.leafnet.presenter.impl.CarnetUploadScanPresenter
import com.sf.leafnet.presenter.intfc.CarnetUploadScanContract
import com.sf.scan.view.BaseScanActivity

import org.json.JSONObject

class CarnetUploadScanActivity : BaseScanActivity<CarnetUploadScanContract.View,CarnetUploadScanContract.Presenter>(),
    CarnetUploadScanContract.View {

    private var mBinding: ActCarnetUploadScanBinding? = null

    companion object{
        /**
         * Trimmed to 23 characters, the tag length limit of older Android log APIs.
         */
        private val TAG = CarnetUploadScanActivity::class.java.simpleName.take(23)
    }

    override fun createPresenter(): CarnetUploadScanContract.Presenter {
        return CarnetUploadScanPresenter()
    }

    override fun onContentView(): Int {
        return R.layout.act_carnet_upload_scan
    }


    override fun onPrepareView() {
        super.onPrepareView()
        // addListener reads mBinding, so binding must happen first; if binding yields null, no key
        // listener is attached.
        mBinding = DataBindingUtil.bind(mContentView)
        setBarTitle(R.string.carnet_upload)
        val et = mBinding?.edtCInputUnit?.editText
        et?.imeOptions = EditorInfo.IME_ACTION_DONE
        addListener()
    }

    fun addListener() {
        // Typed input goes through the same path as a scan result.
        mBinding?.edtCInputUnit?.setKeyListener { _, s ->
            discernSuccess(s)
        }
    }


    /**
     * Failed decodes are ignored with no feedback.
     */
    override fun discernFailure(errorCode: Int) {
    }


    override fun discernSuccess(result: String?) {
        // A repeated result is dropped silently, with no sound or toast.
        if (RepeatScanUtils.isRepeatScan(result)) {
            //重复扫描
            return
        }
        val parseWayBillResult = WayBillUtils.parseWayBill(result)
        val waybill = parseWayBillResult.waybill
        // The parsed waybill is validated and is what gets queried.
        if (WayBillUtils.isWaybillNo(waybill)) {
            showLoadingDialog()
            presenter.queryRls(waybill)
        } else {
            ToastUtil.showToast(R.string.tip_input_correct_waybill)
        }
    }

    override fun onQueryRlsSucc(info: String) {
        hideLoadingDialog()
        // Malformed info makes JSONObject throw after the loading dialog is already hidden;
        // missing keys come back from optString as empty strings.
        val ret = JSONObject(info)
        val imageInfo = ret.optString("imageInfo")
        val waybillNo = ret.optString("waybillNo")
        val intent = Intent(mContext, CarnetUploadActivity::class.java)
        intent.putExtra("carnet_upload_info", imageInfo)
        intent.putExtra("waybill", waybillNo)
        // The same waybill number is sent under both extras.
        intent.putExtra("monWaybill", waybillNo)
        this.startActivity(intent)
        // Closed so that going back from the upload screen does not return here.
        finish()
    }

    override fun onQueryRlsFail(msg: String) {
        hideLoadingDialog()
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true)
        ToastUtil.showToast(msg)
    }

}
