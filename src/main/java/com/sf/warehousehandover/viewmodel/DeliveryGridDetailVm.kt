/*
 * Shows the waybills held in one bag of an out-department cell and lets the user delete some of
 * them or submit the cell, each through WarehouseHandoverRepository. A query posts only the
 * response's waybill list to waybillList, a delete posts the repository's success flag to
 * deleteResult, and a submit posts the full response to deliveryResultBean. Unlike
 * ConfirmSortFailListVm, a delete here does not reload by itself; the observer of deleteResult
 * decides what happens next.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

class DeliveryGridDetailVm : BaseViewModel() {

    private val warehouseHandoverRepository = WarehouseHandoverRepository()
    val waybillList: UnPeekLiveData<List<QueryOutDeptCellContentResp.OutDeptCellWaybillInfo>> =
        UnPeekLiveData()
    val deleteResult = UnPeekLiveData<Boolean>()
    val deliveryResultBean = UnPeekLiveData<SubmitOutDeptCellResp>()

    /**
     * bagid is passed first and outDeptCellType second, the same order ConfirmSortFailListVm uses
     * with an empty bag ID.
     */
    fun queryWaybillList(outDeptCellType: String, bagid: String) {
        showLoading()
        warehouseHandoverRepository.queryOutDeptCellContent(
            bagid,
            outDeptCellType,
            object : WarehouseHandoverRepository.OnQueryOutDeptCellContentCallback {
                override fun onSuccess(cellDetail: QueryOutDeptCellContentResp?) {
                    dismissLoading()
                    // A null cellDetail posts null, so observers of waybillList must accept a null
                    // list.
                    waybillList.postValue(cellDetail?.waybillInfoList)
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
     * There is no empty-list guard here, unlike the other delete methods, so an empty
     * waybillNoList still sends a request.
     */
    fun deleteBatchWaybillFromTempBag(waybillNoList: List<String>, bagid: String?) {
        showLoading()
        warehouseHandoverRepository.deleteBatchWaybillFromTempBag(
            waybillNoList,
            bagid,
            object : WarehouseHandoverRepository.OnDeleteBatchWaybillFromTempBagCallback {
                override fun onSuccess(success: Boolean) {
                    dismissLoading()
                    // A false flag is posted as false rather than toasted, leaving the message to
                    // the observer.
                    deleteResult.postValue(success)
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
     * Same submit as in ConfirmSortFailListVm, with an empty collector code; the full response is
     * forwarded to deliveryResultBean.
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
