/*
 * Loads a page of intercepted waybills by page type, deletes selected waybills from it, and
 * submits bags and waybills out of the cell, all through its own WarehouseHandoverRepository. The
 * page goes to pageInterceptBean and the submit response to deliveryResultBean. A successful
 * delete immediately re-queries with page type 202, the same chain ConfirmOtherListVm uses with
 * 201. Every request shows loading first and dismisses it in both callbacks. On failure it only
 * toasts errMsg, leaving earlier values in place.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.PageInterceptWaybillBean
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

class ConfirmWrongSortListVm : BaseViewModel() {
    private val warehouseHandoverRepository: WarehouseHandoverRepository =
        WarehouseHandoverRepository()

    val pageInterceptBean = UnPeekLiveData<PageInterceptWaybillBean>()

    val deliveryResultBean = UnPeekLiveData<SubmitOutDeptCellResp>()

    /**
     * A failed query posts nothing, so pageInterceptBean keeps whatever page was last delivered.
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
        // An empty list stops here with a toast, before loading is shown or any request goes out.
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
                    // Unlike ConfirmOtherListVm, the success text here is a fixed literal rather
                    // than the delete_success string resource.
                    NxToastUtil.showToast("删除成功")
                    // Reloads with 202 regardless of the pageType used for the earlier query.
                    queryInterceptWaybillList(202)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let {
                        NxToastUtil.showToast(it.errMsg)
                    }
                }
            })
    }

    /**
     * All three parameters are non-null here, while ConfirmSortFailListVm and DeliveryGridDetailVm
     * accept null bag IDs. The collector code is passed as an empty string.
     */
    fun submitOutDeptCell(
        bagIdList: List<String>,
        waybillNoList: List<String>,
        waybillBagId: String
    ) {
        showLoading()
        warehouseHandoverRepository.submitOutDeptCell(
            bagIdList,
            waybillNoList,
            waybillBagId,
            "",
            object : WarehouseHandoverRepository.OnSubmitOutDeptCellCallback {
                override fun onSuccess(cellInfo: SubmitOutDeptCellResp) {
                    dismissLoading()
                    deliveryResultBean.postValue(cellInfo)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let {
                        NxToastUtil.showToast(it.errMsg)
                    }
                }
            })
    }
}
