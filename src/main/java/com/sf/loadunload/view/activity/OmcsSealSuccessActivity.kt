/*
 * Shows the screen that follows a successful seal, listing the vehicle's tasks with their
 * destinations and per-type item counts. onPrepareView reads the trip number and vehicle details
 * from the launching intent, then fills mAdapterList through initDestList from the two sources
 * held in OMCSVehicleTaskCache before deciding whether the list and its header are shown. The
 * inner adapter reads that same list directly and builds each row's count summary as HTML with the
 * numbers in blue. Every click handled by onClick ends with finish(): the home button first clears
 * the cached seal data, and the full-load button first opens the full-load page with the trip
 * number. showQrCode turns the cached whole-line task into JSON and renders it as a QR bitmap
 * inside a dialog view.
 */
package com.sf.loadunload.view.activity

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.SealTaskInfoResp
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.QRCodeUtil
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.evrario.lib.navigation.StartFragment
import java.util.Locale

class OmcsSealSuccessActivity : MvvmBaseActivity<BaseViewModel>(), View.OnClickListener {

    //车辆单号和目的组合
    private var mAdapterList: MutableList<SealTaskInfoResp>? = null
    private var mNotZoneAddr: String? = null
    /**
     * Trip number from the "key_requireid" extra; it is passed on as "carNo" when the full-load
     * page is opened.
     */
    private var mRequiredId: String? = null
    private var mBtlockerVehicleNumber: TextView? = null
    private var newSealTaskAdapter: NewSealTaskAdapter? = null
    private var rlSealVehicleBottom: RelativeLayout? = null
    private var btnFullLoading: Button? = null
    private var loaderType: String? = null
    private var vehicleLicense: String? = null
    /**
     * Stays 1 when the launching intent carries no "key_door_num" extra.
     */
    private var vehicleDoorCount: Int = 1

    override fun onGetContentView(): Int {
        return R.layout.act_omcs_seal_success
    }

    override fun onRequestData() {
    }

    override fun onPrepareView() {
        // getStringExtra returns null for any extra the caller did not put, so each of these
        // string fields may be null.
        mRequiredId = intent.getStringExtra("key_requireid") //车次
        mNotZoneAddr = intent.getStringExtra("key_zone_addr")
        loaderType = intent.getStringExtra("key_loader_type")
        vehicleDoorCount = intent.getIntExtra("key_door_num", 1)
        vehicleLicense = intent.getStringExtra("key_vehicle_plate")
        setTitleVisible(false)
        setLeftVisibility(View.GONE)
        val button =
            findViewById<View>(R.id.btn_seal_back_home) as Button
        button.setOnClickListener(this)
        val lvVehicleNumberList =
            findViewById<View>(R.id.vehicle_number_list) as ListView
        mBtlockerVehicleNumber = findViewById(R.id.btlocker_vehicle_number)
        rlSealVehicleBottom = findViewById(R.id.rlSealVehicleBottom)
        val tvSuccess =
            findViewById<View>(R.id.tv_common_success) as TextView
        tvSuccess.setText(R.string.new_seal_seal_ok)
        button.visibility = View.VISIBLE
        // The bottom bar is made visible before the list is built, so it stays visible even when
        // the task list turns out empty.
        rlSealVehicleBottom?.let {
            it.visibility = View.VISIBLE
        }
        val tvShowQrcode = findViewById<TextView>(R.id.tv_show_qrcode)
        // The QR link starts hidden; its text and click handler are still set, so only the
        // visibility needs changing to expose it.
        tvShowQrcode.visibility = View.GONE
        tvShowQrcode.text = Html.fromHtml(getString(R.string.show_task_qrcode_for_driver))
        tvShowQrcode.setOnClickListener { showQrCode() }

        // A fresh list is created here because initDestList and the adapter both dereference it
        // with !!, so it must exist before either runs.
        mAdapterList = ArrayList()

        initDestList()

        // With no tasks, the header and the list are hidden and no adapter is created; the adapter
        // exists only on the non-empty path.
        if (mAdapterList!!.isEmpty()) {
            mBtlockerVehicleNumber?.let {
                it.visibility = View.GONE
            }
            lvVehicleNumberList.visibility = View.GONE
        } else {
            newSealTaskAdapter = NewSealTaskAdapter()
            lvVehicleNumberList.adapter = newSealTaskAdapter
            mBtlockerVehicleNumber?.let {
                it.visibility = View.VISIBLE
            }
            lvVehicleNumberList.visibility = View.VISIBLE
            rlSealVehicleBottom?.let {
                it.visibility = View.VISIBLE
            }
        }
        // The bold style is applied 100 ms later through the view's message queue rather than
        // immediately.
        tvSuccess.postDelayed({ tvSuccess.setTypeface(null, Typeface.BOLD) }, 100)
        btnFullLoading = findViewById(R.id.btnFullLoading)
        btnFullLoading?.let {
            it.setOnClickListener(this)
        }
        btnFullLoading?.visibility = View.VISIBLE
    }

    private fun initDestList() {
        // Clearing first means a repeated call rebuilds the list instead of appending a second
        // copy of every task.
        mAdapterList!!.clear()
        val sealCarResp = OMCSVehicleTaskCache.getSealCarResp()
        // Fallback when there is no seal response or it has no tasks: every row is built only from
        // the loaded-but-not-unloaded beans, copying just the task code and destination.
        if (sealCarResp == null || sealCarResp.sealTaskInfoRespList == null || sealCarResp.sealTaskInfoRespList.isEmpty()) {
            val destBeans =
                OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans()
            if (destBeans.isNotEmpty()) {
                for (desBean in destBeans) {
                    val sealTaskInfoResp =
                        SealTaskInfoResp()
                    sealTaskInfoResp.taskCode = desBean.taskCode
                    sealTaskInfoResp.destDeptCode = desBean.destDeptCode
                    mAdapterList!!.add(sealTaskInfoResp)
                }
            }
        } else {
            // Rows from the seal response come first, then each loaded bean whose taskCode is not
            // yet present. Example: response tasks A and B, beans A and C, gives A, B, C. Because
            // the search also covers beans added earlier in this loop, a task code repeated among
            // the beans is added only once; TextUtils.equals treats two null codes as equal.
            mAdapterList!!.addAll(sealCarResp.sealTaskInfoRespList)

            // 把已装未卸且不在列表中的任务也加入列表
            val destBeans =
                OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans()
            if (destBeans.isEmpty()) {
                return
            }
            for (desBean in destBeans) {
                var isFind = false
                for (taskInfoResp in mAdapterList!!) {
                    if (TextUtils.equals(desBean.taskCode, taskInfoResp.taskCode)) {
                        isFind = true
                        break
                    }
                }
                if (!isFind) {
                    val sealTaskInfoResp =
                        SealTaskInfoResp()
                    sealTaskInfoResp.taskCode = desBean.taskCode
                    sealTaskInfoResp.destDeptCode = desBean.destDeptCode
                    mAdapterList!!.add(sealTaskInfoResp)
                }
            }
        }
    }

    inner class NewSealTaskAdapter : BaseAdapter() {
        override fun getCount(): Int {
            // Reports zero rows when the list is null, although onPrepareView always creates it
            // before the adapter is set.
            return if (mAdapterList == null) 0 else mAdapterList!!.size
        }

        override fun getItem(i: Int): Any {
            return mAdapterList!![i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getView(
            i: Int,
            convertView: View?,
            viewGroup: ViewGroup
        ): View {

            val mView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_vehicle_code_dest, null)

            val tvNumber = mView.findViewById<TextView>(R.id.tv_show_number)
            val tvDestination =
                mView.findViewById<TextView>(R.id.tv_destination)
            val tvCountTip = mView.findViewById<TextView>(R.id.tvCountTip)
            // 往每一个android.view.View中填充数据
            if (!mAdapterList!![i].destDeptCode.isNullOrEmpty()) {
                tvDestination.text = mAdapterList!![i].destDeptCode
            }
            if (!mAdapterList!![i].taskCode.isNullOrEmpty()) {
                // The row title is the result of StringUtil.splitNumber on the task code, followed
                // by the destination in parentheses when that is not blank, for example "…(755A)"
                // for destination 755A.
                val taskCode = StringUtil.splitNumber(mAdapterList!![i].taskCode)
                val numberAndDestCode = StringBuilder()
                numberAndDestCode.append(taskCode)
                if (StringUtil.isNotBlank(mAdapterList!![i].destDeptCode)) {
                    numberAndDestCode.append("(").append(mAdapterList!![i].destDeptCode).append(")")
                }
                tvNumber.text = numberAndDestCode.toString()
            }

            // The tip is hidden by default and shown only when getVehicleCountTip yields a
            // non-blank summary.
            tvCountTip.visibility = View.GONE
            getVehicleCountTip(mAdapterList!![i].contentCountByType)?.let {
                if (StringUtil.isNotBlank(it)) {
                    tvCountTip.visibility = View.VISIBLE
                    // Every entry from formatCount ends in " / ", so the last three characters are
                    // cut off. For example {"1"→3, "2"→5} becomes "Bags: 3 / Waybills: 5" with each
                    // number in blue, not "Bags: 3 / Waybills: 5 / ".
                    var vehicleCountTip = it.substring(0, it.length - 3)
                    val sb = StringBuilder()
                    sb.append(vehicleCountTip)
                    // When the task has a positive total waybill count, a comma, the total label
                    // and the count in blue are appended after the trimmed per-type summary.
                    if (mAdapterList!![i].totalWaybillCount > 0) {
                        sb.append(",").append(getString(R.string.load_total_count))
                        sb.append(
                            String.format(
                                Locale.getDefault(),
                                " <font color=%s>%d</font>",
                                "#2289FF",
                                mAdapterList!![i].totalWaybillCount
                            )
                        )
                    }
                    vehicleCountTip = sb.toString()
                    tvCountTip.text = Html.fromHtml(vehicleCountTip)
                }
            }

            tvDestination.visibility = View.GONE
            tvNumber.postDelayed({ tvNumber.setTypeface(null, Typeface.BOLD) }, 100)
            return mView
        }

        //按照规则拼接
        private fun getVehicleCountTip(countByType: Map<String, Long>?): String? {
            // Null and empty maps both return null. A map whose entries are all zero or of unknown
            // types returns an empty string, because only matched non-zero entries append text.
            countByType?: run { return null }
            if (countByType.isNotEmpty()) {
                val sb = StringBuilder()
                for ((type, count) in countByType) {
                    // Types "1" to "8" each map to one label string; entries appear in the map's
                    // iteration order, zero counts add nothing, and any other key is ignored.
                    when (type) {
                        "1" -> {
                            if (count != 0L) {
                                sb.append(formatType(getString(R.string.su_bags)))
                                sb.append(formatCount(count))
                            }
                        }
                        "2" -> {
                            if (count != 0L) {
                                sb.append(formatType(getString(R.string.load_detail_tab_waybill)))
                                sb.append(formatCount(count))
                            }
                        }
                        "3" -> {
                            if (count != 0L) {
                                sb.append(formatType(getString(R.string.hand_over_input_boxes)))
                                sb.append(formatCount(count))
                            }
                        }
                        "4" -> {
                            if (count != 0L) {
                                sb.append(formatType(getString(R.string.su_sacks)))
                                sb.append(formatCount(count))
                            }
                        }
                        "5" -> {
                            if (count != 0L) {
                                sb.append(formatType(getString(R.string.handover_lv_mains)))
                                sb.append(formatCount(count))
                            }
                        }
                        "6" -> {
                            if (count != 0L) {
                                sb.append(formatType(getString(R.string.handover_lv_subs)))
                                sb.append(formatCount(count))
                            }
                        }
                        "7" -> {
                            if (count != 0L) {
                                sb.append(
                                    formatType(getString(R.string.load_detail_tab_sub_main))
                                )
                                sb.append(formatCount(count))
                            }
                        }
                        "8" -> {
                            if (count != 0L) {
                                sb.append(
                                    formatType(
                                        getString(R.string.su_cages)
                                    )
                                )
                                sb.append(formatCount(count))
                            }
                        }
                        else -> {}
                    }
                }
                return sb.toString()
            }
            return null
        }

        /**
         * Each count is wrapped in a blue font tag and followed by " / ", the separator that the
         * caller trims from the last entry.
         */
        private fun formatCount(count: Long): String {
            return String.format(
                Locale.getDefault(),
                "<font color=%s>%d</font> / ",
                "#2289FF",
                count
            )
        }

        /**
         * Produces "label: " so that the count from formatCount follows directly after the colon.
         */
        private fun formatType(type: String): String {
            return String.format("%s: ", type)
        }
    }

    override fun onClick(view: View) {
        val intent = Intent()
        when (view.id) {
            R.id.btn_seal_back_home -> {
                // Both cached sources that initDestList reads are cleared before the main screen
                // is started.
                OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans().clear()
                OMCSVehicleTaskCache.setSealCarResp(null)
                // The main screen is reached by an implicit intent that carries only an action
                // string and no extras.
                intent.action = "com.sf.leafnet.view.act.MainActivity"
                startActivity(intent)
            }
        }
        // Checked by reference outside the when, so this branch runs only for the full-load button
        // itself.
        if (view == btnFullLoading) {
            val bundle = Bundle()
            bundle.putString("carNo", mRequiredId)
            StartFragment.safeNavigatePageForRes(
                this,
                bundle,
                "fullloadnavigation",
                "full_load"
            )
        }
        // Runs for every click passed to this listener, right after the home intent or the
        // full-load navigation is started.
        finish()
    }

    /**
     * 显示二维码
     */
    private fun showQrCode() {
        //生成给司机的完整二维码，任务单维度展示
        val wholeLineTask =
            OMCSVehicleTaskCache.getWholeLineTaskBySeq()
        // Without a cached whole-line task, a toast is shown and no QR bitmap or dialog is built.
        if (wholeLineTask == null) {
            ToastUtil.showToast(getString(R.string.show_task_qrcode_with_empty_data))
            return
        }
        // The JSON form of the whole-line task is the exact text encoded into the QR code.
        val qrcode = GsonUtil.bean2Json(wholeLineTask)
        val dlgView = LayoutInflater.from(mContext).inflate(R.layout.dlg_qrcode, null, false)
        val title = getString(R.string.show_task_qrcode_dlg_title)
        val confirm = getString(R.string.show_task_qrcode_dlg_confirm_text)
        val ivQrCode = dlgView.findViewById<ImageView>(R.id.iv_qrcode)
        // The QR image is square at the x680 dimension, and the dialog width comes from x780.
        val size = resources.getDimensionPixelOffset(com.sf.commui.R.dimen.x680)
        val dlgWidth = resources.getDimensionPixelOffset(com.sf.commui.R.dimen.x780)
        val bitmap = QRCodeUtil.createQRCodeBitmap(qrcode, size, size)
        // The bitmap currently held by the image view is recycled before the new QR bitmap
        // replaces it.
        val drawable = ivQrCode.drawable as BitmapDrawable
        if (drawable.bitmap != null) {
            drawable.bitmap.recycle()
        }
        ivQrCode.setImageBitmap(bitmap)
        // The button callback does nothing, and the dialog gets the inflated QR view as its
        // content together with the x780 width.
        val dlg = TwoButtonDialog(
            mContext,
            { _, _ -> },
            title, "",
            null,
            true, confirm, "", 0, dlgView, dlgWidth
        )
        dlg.setHozMargin(resources.getDimensionPixelSize(R.dimen.x90))
    }
}
