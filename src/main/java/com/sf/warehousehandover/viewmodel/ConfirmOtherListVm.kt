/*
 * Loads a page of intercepted waybills by page type and deletes selected waybills, both through
 * WarehouseHandoverRepository, publishing the loaded page in pageInterceptBean. A successful
 * delete chains straight into a fresh query with page type 201, so the list observer gets the
 * refreshed page without the screen asking again. Errors from either call are only toasted.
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

class ConfirmOtherListVm : BaseViewModel() {
    private val warehouseHandoverRepository: WarehouseHandoverRepository =
        WarehouseHandoverRepository()

    val pageInterceptBean = UnPeekLiveData<PageInterceptWaybillBean>()

    /**
     * pageType is forwarded unchanged, but the delete path reloads with 201. A screen that loaded
     * another page type is switched to 201 after a delete.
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
                    ex?.let {
                        NxToastUtil.showToast(it.errMsg)
                    }
                }
            })
    }

    fun deleteInterceptWaybill(waybillNoList: List<String>) {
        // An empty selection is rejected before loading is shown or any request is sent, with a
        // toast from the delete_with_empty string.
        if (waybillNoList.isEmpty()) {
            NxToastUtil.showToast(UiUtils.getString(R.string.delete_with_empty))
            return
        }
        showLoading()
        warehouseHandoverRepository.deleteInterceptWaybill(
            waybillNoList,
            object : WarehouseHandoverRepository.OnDeleteInterceptWaybillCallback {
                override fun onSuccess() {
                    dismissLoading()
                    NxToastUtil.showToast(UiUtils.getString(R.string.delete_success))
                    queryInterceptWaybillList(201)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let {
                        NxToastUtil.showToast(it.errMsg)
                    }
                }
            }
        )
    }
}
