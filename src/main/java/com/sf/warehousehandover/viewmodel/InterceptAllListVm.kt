/*
 * Backs the list of all intercepted waybills: queryInterceptWaybillList loads a page into
 * pageInterceptBean, and deleteInterceptWaybill removes waybills and then reloads that list.
 * Loading is shown around each request and dismissed on both outcomes, and failures toast the
 * exception message.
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

/**
 * description： 拦截全部
 */
class InterceptAllListVm : BaseViewModel() {
    private val warehouseHandoverRepository = WarehouseHandoverRepository()

    //拦截件列表结果
    val pageInterceptBean = UnPeekLiveData<PageInterceptWaybillBean>()


    /**
     * 拦截件列表查询
     */
    fun queryInterceptWaybillList(pageType: Int) {
        showLoading()
        warehouseHandoverRepository.queryInterceptWaybillList(pageType,
            object : WarehouseHandoverRepository.OnQueryInterceptWaybillListCallback {
                override fun onSuccess(interceptBean: PageInterceptWaybillBean) {
                    dismissLoading()
                    pageInterceptBean.postValue(interceptBean)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let { NxToastUtil.showToast(ex.errMsg) }
                }

            })
    }

    /**
     * 拦截删除Waybill
     * @param waybillNoList 运单集合
     */
    fun deleteInterceptWaybill(waybillNoList: List<String>) {
        // An empty selection returns before showLoading, so no request is made and no loading
        // state needs dismissing.
        if (waybillNoList.isEmpty()) {
            NxToastUtil.showToast(UiUtils.getString(R.string.delete_with_empty))
            return
        }
        showLoading()
        warehouseHandoverRepository.deleteInterceptWaybill(
            waybillNoList, object : WarehouseHandoverRepository.OnDeleteInterceptWaybillCallback {
                // onSuccess carries no data; completion alone counts as a successful delete.
                override fun onSuccess() {
                    dismissLoading()
                    NxToastUtil.showToast(UiUtils.getString(R.string.delete_success))
                    // The reload uses the fixed page type 301, not the one the screen last queried
                    // with, and it shows loading again right after it was dismissed.
                    queryInterceptWaybillList(301)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let { NxToastUtil.showToast(ex.errMsg) }
                }

            })
    }

}
