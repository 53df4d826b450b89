/*
 * Loads an out-department cell's content, deletes waybills from a temporary bag, and submits bags
 * and waybills out of the cell, all via WarehouseHandoverRepository. The loaded cell goes to
 * gridDetailBean and a submit response to deliveryResultBean. A successful delete reloads with
 * cell type "4", so the observer of gridDetailBean sees the refreshed cell. Each request shows
 * loading first and dismisses it in both callbacks, and failures only toast errMsg.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.R
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

class ConfirmSortFailListVm : BaseViewModel() {

    private val warehouseHandoverRepository = WarehouseHandoverRepository()

    val waybillList =
        UnPeekLiveData<List<QueryOutDeptCellContentResp.OutDeptCellWaybillInfo>>()

    val deliveryResultBean = UnPeekLiveData<SubmitOutDeptCellResp>()
    val gridDetailBean = UnPeekLiveData<QueryOutDeptCellContentResp>()
    val deleteResult = UnPeekLiveData<Boolean>()



    /**
     * Passes an empty string as the first query argument, where DeliveryGridDetailVm passes a bag
     * ID. It posts the whole response, which may be null, rather than only its waybill list.
     */
    fun querySortFailList(outDeptCellType: String) {
        showLoading()
        warehouseHandoverRepository.queryOutDeptCellContent(
            "",
            outDeptCellType,
            object : WarehouseHandoverRepository.OnQueryOutDeptCellContentCallback {
                override fun onSuccess(cellDetail: QueryOutDeptCellContentResp?) {
                    dismissLoading()
                    gridDetailBean.postValue(cellDetail)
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
     * An empty selection is rejected up front with a toast, so no request is sent and loading is
     * never shown.
     */
    fun deleteBatchWaybillFromTempBag(waybillNoList: List<String>, bagid: String?) {
        if (waybillNoList.isEmpty()) {
            NxToastUtil.showToast(UiUtils.getString(R.string.delete_with_empty))
            return
        }
        showLoading()
        warehouseHandoverRepository.deleteBatchWaybillFromTempBag(
            waybillNoList,
            bagid,
            object : WarehouseHandoverRepository.OnDeleteBatchWaybillFromTempBagCallback {
                // Only a true success flag shows the fixed success text and triggers a reload.
                override fun onSuccess(success: Boolean) {
                    dismissLoading()
                    if (!success) {
                        NxToastUtil.showToast("删除失败")
                        return
                    }
                    NxToastUtil.showToast("删除成功")
                    // Reloads with the literal type "4", not whatever type the screen first passed
                    // to querySortFailList.
                    querySortFailList("4")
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
     * bagIdList and waybillBagId may be null and are forwarded as they are. The collector code
     * argument is an empty string here, unlike the AssignToDeliveryVm call that supplies one.
     */
    fun submitOutDeptCell(
        bagIdList: List<String>?,
        waybillNoList: List<String>,
        waybillBagId: String?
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
