/*
 * Runs the full-load marking screen. The car or vehicle code from the arguments becomes the first
 * list row, and each scanned or typed number goes through discernSuccess. That method rejects
 * duplicates and unknown formats with a sound, then asks FullLoadModel to scan. Results come back
 * through scanListEvent and are inserted just below the first row. The scans list is also the
 * adapter's data, so every change is followed by refreshWaybills.
 */
package com.sf.leafnet.handover.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.rule.WayBillUtils
import com.sf.basebiz.utils.SoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.handover.R
import com.sf.leafnet.handover.adapter.FullLoadingAdapter
import com.sf.leafnet.handover.bean.FullLoadingScanData
import com.sf.leafnet.handover.databinding.FgFullLoadBinding
import com.sf.leafnet.handover.viewmodel.FullLoadModel
import com.sf.scan.view.BaseScanMvvmFragment
import java.util.ArrayList

open class FullLoadFragment : BaseScanMvvmFragment() {
    private var fullLoading: FgFullLoadBinding? = null
    private val fullModel = FullLoadModel()
    private var fullLoadingAdapter:FullLoadingAdapter? = null
    private var carNo:String? = ""
    private var repeatDialog: TwoButtonDialog? = null
    /**
     * This is the adapter's backing list: index 0 holds the header code, and scan results follow
     * from index 1, newest first.
     */
    private var scans: MutableList<FullLoadingScanData> = ArrayList()

    override fun onContentView(): View {
        fullLoading = DataBindingUtil.inflate(inflater!!, R.layout.fg_full_load, null,false)
        return fullLoading?.root!!
    }

    override fun onPrepareView() {
        super.onPrepareView()
        fullLoadingAdapter = FullLoadingAdapter(mContext,scans)
        val mLayoutManager = LinearLayoutManager(mContext)
        fullLoading?.rvEmpList?.layoutManager = mLayoutManager
        fullLoading?.rvEmpList?.adapter = fullLoadingAdapter
    }

    override fun onPrepareData(bundle: Bundle?) {
        super.onPrepareData(bundle)
        // A null event only dismisses loading; a non-null one goes to index 1, so the newest scan
        // sits right under the header.
        fullModel.scanListEvent.observe(this){
            if (it == null){
                fullModel.dismissLoading()
                return@observe
            }
            scans.add(1,it)
            refreshWaybills(it)
        }
        carNo = arguments?.getString("carNo")
        // When isCarNo is true, the header gets the vehicle code label (code 5); otherwise it gets
        // the car number label (code 1).
        val scanType = if (arguments?.getBoolean("isCarNo", false) == true) {
            FullLoadingAdapter.scanTypeText(FullLoadingAdapter.scanRequireId)
        } else {
            FullLoadingAdapter.scanTypeText(FullLoadingAdapter.scanCarNo)
        }
        val fullLoadingScanData = FullLoadingScanData(carNo, scanType, false)
        scans.add(fullLoadingScanData)
        refreshWaybills(fullLoadingScanData)
        setBarTitle(UiUtils.getString(R.string.full_load_mark))
        //点击系统键盘搜索按钮
        fullLoading?.editInputNo?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only IME_NULL is handled here; other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_NULL) {
                    val inputMethodManager = v?.context?.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(v?.windowToken, 0)
                    discernSuccess(fullLoading?.editInputNo?.text.toString().trim())
                    return true
                }
                return false
            }

        })
    }

    /**
     * Compares the number text only, so the header car number counts as a match too. Returns the
     * first equal row, or null.
     */
    private fun isRepeatScan(scanData: FullLoadingScanData):FullLoadingScanData? {
        for (data in scans) {
            if (TextUtils.equals(data.waybills, scanData.waybills)) {
                return data
            }
        }
        return null
    }

    override fun discernFailure(errorCode: Int) {

    }

    override fun discernSuccess(result: String?) {
        // Input is ignored while the repeat dialog is showing.
        if (repeatDialog != null && repeatDialog!!.isShowing) {
            return
        }
        val entity = WayBillUtils.parseWayBill(result)
        // A number that is already listed plays the repeat sound and stops before the format check
        // or any request.
        val repeatScan = isRepeatScan(FullLoadingScanData(entity.waybill, "", false))
        if (repeatScan != null) {
            SoundManager.playSoundByMedia(R.raw.scan_repeat)
            return
        }
        // Only waybill, package or cage codes are accepted; anything else plays the error sound.
        if (!WayBillUtils.isWaybillNo(entity.waybill) && !WayBillUtils.isPackageNo(entity.waybill) && !HandoverStringUtil.isCageExpressCode(entity.waybill)) {
            SoundManager.playSoundByMedia(R.raw.error)
            return
        }
        fullModel.showLoading()
        // The car number is sent with each scan request.
        fullModel.scan(entity.waybill,carNo)
    }


    private fun refreshWaybills(data: FullLoadingScanData){
        if (scans.isNotEmpty()){
            fullLoading?.tvCountStatistics?.text = Html.fromHtml(statisticsText())
            fullLoading?.tvCountStatistics?.visibility = View.VISIBLE
        }
        for (scanData in scans){
            // Only rows whose number equals the new entry's number are selected, so the highlight
            // follows the latest scan.
            scanData.currentSelect = scanData.waybills == data.waybills
        }
        fullLoadingAdapter?.notifySimpleDataAll()
    }


    private fun statisticsText(): String {
        var waybillCount = 0
        var bagCount = 0
        var cageCount: Int = 0
        // Each row counts in at most one bucket, checked as waybill, then package, then cage.
        for (data in scans) {
            if (WayBillUtils.isWaybillNo(data.waybills)) {
                waybillCount++
            } else if (WayBillUtils.isPackageNo(data.waybills)) {
                bagCount++
            } else if (HandoverStringUtil.isCageExpressCode(data.waybills)) {
                cageCount++
            }
        }
        val countBag = bagCount.toString()
        val countWaybill = waybillCount.toString()
        val countCage = cageCount.toString()
        // The format arguments are passed in bag, waybill, cage order.
        return String.format(UiUtils.getString(R.string.full_waybill_count), countBag, countWaybill, countCage)
    }
}
