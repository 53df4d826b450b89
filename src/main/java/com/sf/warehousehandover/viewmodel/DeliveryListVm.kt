/*
 * Backs the delivery handover entry screen: it forwards view clicks as view ids through clickEvent
 * and loads the total intercepted-waybill count into queryInterceptCountResult.
 */
package com.sf.warehousehandover.viewmodel

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.sf.basebiz.net.exception.BaseException
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.InterceptCountBean
import com.sf.warehousehandover.model.WarehouseHandoverRepository

/**
 * description： 配送交接ViewModel
 */
class DeliveryListVm : BaseViewModel() {

    private val warehouseHandoverRepository = WarehouseHandoverRepository()

    //查询拦截运单数量 结果
    val queryInterceptCountResult = UnPeekLiveData<Int>()

    /**
     * Carries only the clicked view's id, so observers tell buttons apart by comparing ids.
     */
    val clickEvent = UnPeekLiveData<Int>()

    fun onClick(view: View) {
        clickEvent.postValue(view.id)
    }

    /**
     * Runs the base cleanup first, then also removes clickEvent's forever observers.
     */
    override fun clearObservers(owner: LifecycleOwner) {
        super.clearObservers(owner)
        clickEvent.removeForeverObserver()
    }

    /**
     * 查询拦截运单数量
     */
    fun queryInterceptCount() {
        showLoading()
        warehouseHandoverRepository.queryInterceptCount(
            object : WarehouseHandoverRepository.OnQueryInterceptCountCallback {
                override fun onSuccess(interceptCountBean: InterceptCountBean) {
                    dismissLoading()
                    // Only interceptAllCount from the response is published, as an Int; a failed
                    // query leaves the last count in place.
                    queryInterceptCountResult.postValue(interceptCountBean.interceptAllCount)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let { NxToastUtil.showToast(ex.errMsg) }
                }
            })
    }

}
