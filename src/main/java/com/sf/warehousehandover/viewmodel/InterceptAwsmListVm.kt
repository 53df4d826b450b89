/*
 * Loads the intercepted-waybill list for a page type and deletes waybills from it. Results reach
 * the screen through pageInterceptBean and toasts. Each request shows the loading indicator and
 * dismisses it in both callbacks. A successful delete starts a fresh list query, so observers of
 * pageInterceptBean get the updated list without a separate call.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.PageInterceptWaybillBean
import com.sf.warehousehandover.model.WarehouseHandoverRepository

class InterceptAwsmListVm : BaseViewModel() {
    private val warehouseHandoverRepository = WarehouseHandoverRepository()
    /**
     * Receives each successfully loaded page. A failure posts nothing here, so observers keep
     * whatever value they last received.
     */
    val pageInterceptBean = UnPeekLiveData<PageInterceptWaybillBean>()

    /**
     * 获取单号拦截列表
     * @param pageType 页面类型
     */
    fun queryInterceptWaybillList(pageType: Int) {
        showLoading()
        warehouseHandoverRepository.queryInterceptWaybillList(pageType, object : WarehouseHandoverRepository.OnQueryInterceptWaybillListCallback {
            override fun onSuccess(interceptBean: PageInterceptWaybillBean) {
                dismissLoading()
                pageInterceptBean.postValue(interceptBean)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                // A failure whose exception is null only closes the loading indicator and shows no
                // message.
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }

    /**
     * 删除拦截单号
     * @param waybillNoList 单号列表
     */
    fun deleteInterceptWaybill(waybillNoList: List<String>) {
        // An empty selection is rejected here with a toast. No request is sent and the loading
        // indicator never appears.
        if (waybillNoList.isEmpty()) {
            NxToastUtil.showToast(UiUtils.getString(R.string.delete_with_empty))
            return
        }
        showLoading()
        warehouseHandoverRepository.deleteInterceptWaybill(waybillNoList, object : WarehouseHandoverRepository.OnDeleteInterceptWaybillCallback {
            override fun onSuccess() {
                dismissLoading()
                NxToastUtil.showToast(UiUtils.getString(R.string.delete_success))
                // Reloads with the literal page type 302, whatever page type was passed to the
                // earlier queryInterceptWaybillList call.
                queryInterceptWaybillList(302)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }
}
