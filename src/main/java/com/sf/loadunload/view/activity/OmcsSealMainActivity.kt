/*
 * Seal entry screen: a scanned demand id is queried through SealMainViewModel. A result carrying
 * seal detail opens OmcsSealActivity and finishes this screen. The loading state and query results
 * arrive through observers registered with observeForever in onPrepareView and removed in
 * onDestroy.
 */
package com.sf.loadunload.view.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.NxToastUtil
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.bean.OmcsTaskInfo
import com.sf.loadunload.viewmodel.SealMainViewModel
import com.sf.scan.view.MvvmBaseScanActivity
import java.io.Serializable

class OmcsSealMainActivity : MvvmBaseScanActivity<BaseViewModel>() {

    /**
     * The split scan; cleared to "" when the scan is not a demand id.
     */
    private var curScanCode: String? = null
    private var viewmodel: SealMainViewModel? = null


    override fun onContentView(): Int {
        return R.layout.act_omcs_seal_main
    }

    override fun onPrepareView() {
        super.onPrepareView()
        viewmodel = ViewModelProvider(
            this
        ).get(SealMainViewModel::class.java)
        setBarTitle("封车")
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4))
        initViewModel()
    }

    private fun initViewModel() {
        viewmodel?.showLoadingEvent?.observeForever {
            if (it) {
                showLoadingDialog("")
            } else {
                hideLoadingDialog()
            }
        }

        // Null results are ignored, so only a delivered OmcsTaskInfo reaches
        // onQueryOmcsTaskInfoResult.
        viewmodel?.omcsTaskInfo?.observeForever {
            it?.let { taskInfo -> this.onQueryOmcsTaskInfoResult(taskInfo) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewmodel?.showLoadingEvent?.removeForeverObserver()
        viewmodel?.omcsTaskInfo?.removeForeverObserver()
    }

    override fun onRequestData() {
        super.onRequestData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun discernSuccess(result: String?) {
        handleData(result)
    }

    override fun discernFailure(errorCode: Int) {

    }

    /**
     * Only demand ids are accepted here. A seal vehicle code, which the load/unload main screen
     * would query, is rejected with a toast.
     */
    fun handleData(result: String?) {
        curScanCode = HandoverStringUtil.splitQrCode(result)
        if (HandoverStringUtil.isDemandId(curScanCode, false)) {
            viewmodel?.queryOmcsTaskInfo(curScanCode, null)
        } else {
            curScanCode = ""
            ToastUtil.showToast("请输入或扫描正确的司机任务码")
        }
    }

    /**
     * Any result without sealTaskDetail, including one that has only unseal, load or unload
     * detail, just shows a toast. On success, finish removes this screen from the back stack.
     */
    fun onQueryOmcsTaskInfoResult(taskInfo: OmcsTaskInfo) {
        if (taskInfo.sealTaskDetail != null) {
            val intent = Intent(this, OmcsSealActivity::class.java)
            intent.putExtra("key_requireid", taskInfo.requireId)
            // sealTaskDetail was checked as non-null above; the door count is passed as a
            // Serializable extra.
            intent.putExtra("key_door_num", taskInfo.sealTaskDetail!!.vehicleDoorCount as Serializable?)
            intent.putExtra("key_zone_addr", taskInfo.notZoneAddr)
            intent.putExtra("key_vehicle_plate", taskInfo.chinaPlateSerial)
            intent.putExtra("key_loader_type", taskInfo.requireType)
            startActivity(intent)
            finish()
        } else {
            NxToastUtil.showToast("查询不到任务")
        }

    }
}
