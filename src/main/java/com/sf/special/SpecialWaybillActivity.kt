/*
 * Special waybill handover screen. An employee code arrives from the scanner or the input field,
 * is checked locally, and then goes to the presenter for server verification. The presenter
 * replies through empCodeOk, which runs an area check. When that check passes, the screen opens
 * the delivery screen and closes itself. The accepted code is kept in empCode because the area
 * check and the next screen need it after the asynchronous reply.
 */
package com.sf.special

import android.content.Intent
import com.sf.basebiz.bean.RespUserBean
import com.sf.basebiz.utils.CheckEmpAreaUtils
import com.sf.basebiz.utils.RepeatScanUtils
import com.sf.basebiz.utils.SoundManager
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.commui.view.SFScannedEditText
import com.sf.scan.view.BaseScanActivity
import com.sf.special.presenter.SpecialWaybillContact
import com.sf.special.presenter.impl.SpecialPresenter
import com.sf.specialwaybill.R
import java.io.Serializable

/**
 * @Description: 运单特殊交接
 */
class SpecialWaybillActivity : BaseScanActivity<SpecialWaybillContact.View, SpecialWaybillContact.Presenter>(),
    SpecialWaybillContact.View {

    /**
     * Set only after local validation passes, and read later in empCodeOk and
     * jumpSpecialDeliveryActivity, so it holds the code of the most recent request.
     */
    private var empCode: String? = null


    override fun createPresenter(): SpecialWaybillContact.Presenter {
        return SpecialPresenter()
    }

    override fun onContentView(): Int {
        return R.layout.activity_special_waybill
    }


    override fun onPrepareView() {
        super.onPrepareView()
        // The second listener argument is treated as the typed code, so manual entry goes through
        // the same validation as a camera scan.
        findViewById<SFScannedEditText>(R.id.edtCInputUnit).setKeyListener { _, p1 ->
            handleData(p1) }
        setBarTitle(R.string.special_title)
    }

    private fun handleData(input:String?) {

        // A rejected code plays the error sound, shows a toast and returns before empCode changes
        // or any request is made.
        if (!StringUtil.isEmpCode(input)) {
            SoundManager.playSoundByMedia(R.raw.error)
            ToastUtil.showToast(R.string.special_empCode_error)
            return
        }
        empCode = input
        presenter.getEmpCode(input)

    }

    override fun discernSuccess(result: String?) {
        // Results that RepeatScanUtils reports as repeats are dropped before any validation or
        // feedback.
        if (RepeatScanUtils.isRepeatScan(result)) return
        handleData(result)
    }

    override fun discernFailure(errorCode: Int) {

    }


    override fun empCodeOk(resBean: RespUserBean?) {
        // A null reply, which the presenter sends on request failure, skips this whole block, so
        // the screen does nothing more.
        resBean?.run {
            CheckEmpAreaUtils.checkEmpAreaInfo(
                this@SpecialWaybillActivity,
                true,
                empCode,
                this
            ) { isPass ->
                if (isPass) {
                    jumpSpecialDeliveryActivity(resBean)
                }
            }
        }
    }

    private fun jumpSpecialDeliveryActivity(resBean: RespUserBean) {
        val targetIntent = Intent()
        // The target is chosen only by this action string. The cast below throws unless
        // RespUserBean is Serializable. finish removes this screen so Back does not return to it.
        targetIntent.action = "com.sf.leafnet.handover.view.SpecialDeliveryActivity"
        targetIntent.putExtra("special", resBean as Serializable)
        targetIntent.putExtra("scan_code", empCode)
        startActivity(targetIntent)
        finish()
    }
}
