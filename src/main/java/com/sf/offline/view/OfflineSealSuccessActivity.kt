/*
 * Reads the shared OfflineLoadUnloadTaskUtils.currentTaskBean in onRequestData to fill the plate
 * and task texts. The QR dialog takes its data from getOmcsTaskForDriverBean and encodes it as
 * JSON. The back button leaves by starting the operations home screen through an action string.
 */
package com.sf.offline.view

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.GsonUtil
import com.sf.baseutils.QRCodeUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.TwoButtonDialog
import com.sf.leafnet.mvvmbase.view.activity.MvvmBaseActivity
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.offline.R
import com.sf.offline.databinding.ActOfflineSealSuccessBinding
import com.sf.offline.utils.OfflineLoadUnloadTaskUtils
import com.sf.offline.utils.OfflineTaskUtils

/**
 * 脱网封车成功：展示封车的车牌和任务，可给司机出示车辆任务二维码，返回应急操作主页。
 * The sealed task is OfflineLoadUnloadTaskUtils.currentTaskBean; it is released on the way back.
 */
class OfflineSealSuccessActivity : MvvmBaseActivity<BaseViewModel>() {
    private var binding: ActOfflineSealSuccessBinding? = null

    override fun onGetContentView(): Int {
        return R.layout.act_offline_seal_success
    }

    override fun onPrepareView() {
        binding = mContentView?.let { DataBindingUtil.bind(it) }
        setTitleVisible(false)
        binding?.tvShowQrcode?.setOnClickListener { showQrCode() }
        binding?.btnBackMain?.setOnClickListener {
            // The shared task is cleared before leaving, so no later screen finds this sealed task
            // still set.
            OfflineLoadUnloadTaskUtils.currentTaskBean = null
            finish()
            val intent = Intent()
            // This is an implicit intent. The system resolves the target from this action name
            // alone.
            intent.setAction("com.sf.leafnet.view.act.CrashOperationActivity")
            startActivity(intent)
        }
    }

    override fun onRequestData() {
        val task = OfflineLoadUnloadTaskUtils.currentTaskBean
        binding?.tvCommonSuccess?.text = getString(R.string.offline_seal_success)
        // The plate text is built from the whole task by OfflineTaskUtils.
        binding?.tvPlateCode?.text = OfflineTaskUtils.getStringWithPlaceHolderText(task)
        // The codes of all load tasks are joined with ", ", and a null code becomes empty, giving
        // for example "T1, , T3". With no task the text is set to null.
        binding?.tvTaskCode?.text = task?.loadTaskDtoList?.joinToString(", ") { it.taskCode ?: "" }
    }

    /**
     * The QR code carries the vehicle's task (OmcsTaskForDriverBean as JSON) for the driver.
     */
    private fun showQrCode() {
        val bean = OfflineLoadUnloadTaskUtils.getOmcsTaskForDriverBean()
        // With nothing to encode, the user only gets a toast, and no dialog is built.
        if (bean == null) {
            ToastUtil.showToast(R.string.offline_batch_no_data)
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.dlg_offline_qrcode, null, false)
        val ivQrCode = view.findViewById<ImageView>(R.id.iv_qrcode)
        // The QR bitmap is square, using the x680 size for both sides. The dialog uses x780 as its
        // width.
        val qrCodeWidth = UiUtils.getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.x680)
        val dlgWidth = UiUtils.getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.x780)
        // Any bitmap the ImageView already holds is recycled before the new QR bitmap replaces it.
        val bitmapDrawable = ivQrCode.drawable as BitmapDrawable?
        if (bitmapDrawable != null && bitmapDrawable.bitmap != null) {
            bitmapDrawable.bitmap.recycle()
        }
        // The bean is turned into JSON with GsonUtil, and that text is encoded into a qrCodeWidth
        // by qrCodeWidth bitmap.
        ivQrCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(GsonUtil.bean2Json(bean), qrCodeWidth, qrCodeWidth))
        view.findViewById<TextView>(R.id.task_code).text = getString(R.string.offline_task_code)
        view.findViewById<TextView>(R.id.task_handle).text = getString(R.string.offline_seal_qrcode_for_driver)
        // The callback is empty, so neither button causes any further work on this screen.
        val dialog = TwoButtonDialog(this, { _, _ -> }, " ", "",
                getString(R.string.offline_task_code), true,
                getString(R.string.offline_batch_good), "",
                0, view, dlgWidth)
        dialog.setTitleGone()
        dialog.setHozMargin(UiUtils.getResources().getDimensionPixelSize(R.dimen.x90))
    }
}
