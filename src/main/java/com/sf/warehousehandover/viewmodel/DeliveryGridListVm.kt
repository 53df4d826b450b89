/*
 * Backs the delivery cell screens for cells not yet handed over and cells already handed over.
 * Each public method shows loading, calls a WarehouseHandoverRepository through an anonymous
 * callback, dismisses loading on both outcomes and posts the result to an UnPeekLiveData field the
 * screen observes. Failures post nothing; they only toast the exception's errMsg, and only when
 * the exception is non-null.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.QueryHandoverCellListResp
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

/**
 * description： 派送-未交接格口列表 &&已交接格口列表
 */
class DeliveryGridListVm : BaseViewModel() {

    private val warehouseHandoverRepository = WarehouseHandoverRepository()

    //查询格口列表
    val gridList = UnPeekLiveData<List<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?>>()

    //查询已经交接格口列表
    val handoverGridList = UnPeekLiveData<List<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?>>()

    //查询格口结果
    val handoverResp = UnPeekLiveData<QueryHandoverCellListResp>()

    //提交交接结果
    val deliveryResultBean = UnPeekLiveData<SubmitOutDeptCellResp>()

    /**
     * 查询格口列表
     * @param outDeptCellType 已交接、未交接格口标识
     */
    fun queryOutDeptCellList(outDeptCellType: String) {
        // Both callback branches call dismissLoading first; a new branch must do the same or the
        // loading state stays up.
        showLoading()
        warehouseHandoverRepository.queryOutDeptCellList(
            outDeptCellType,
            object : WarehouseHandoverRepository.OnQueryOutDeptCellListCallback {
                override fun onSuccess(cellListResp: QueryOutDeptCellListResp?) {
                    dismissLoading()
                    // A null response is posted as null, so gridList observers must handle a null
                    // list.
                    if (cellListResp == null) {
                        gridList.postValue(null)
                    } else {
                        gridList.postValue(cellListResp.deliveryOutDeptCellList)
                    }
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let {
                        NxToastUtil.showToast(ex.errMsg)
                    }
                }

            })
    }

    /**
     * Results split across two fields: a null response posts null to handoverGridList, while a
     * real response goes to handoverResp, so a screen must observe both to see every outcome.
     */
    fun queryHandoverGridList(handoverCode: String) {
        showLoading()
        warehouseHandoverRepository.queryHandoverGridList(
            handoverCode,
            object : WarehouseHandoverRepository.OnQueryHandoverCellListCallback {
                override fun onSuccess(cellListResp: QueryHandoverCellListResp?) {
                    dismissLoading()
                    if (cellListResp == null) {
                        handoverGridList.postValue(null)
                    } else {
                        handoverResp.postValue(cellListResp)
                    }
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let {
                        // Here the toast goes through UiUtils.postTaskSafely, whereas
                        // queryOutDeptCellList shows it directly.
                        UiUtils.postTaskSafely {
                            NxToastUtil.showToast(ex.errMsg)
                        }
                    }
                }
            })
    }

    fun submitOutDeptCell(
        bagIdList: List<String>, waybillNoList: List<String>?, waybillBagId: String
    ) {
        showLoading()
        // bagIdList is required here but waybillNoList may be null, and the fourth repository
        // argument is always null.
        warehouseHandoverRepository.submitOutDeptCell(
            bagIdList, waybillNoList, waybillBagId, null,
            object : WarehouseHandoverRepository.OnSubmitOutDeptCellCallback {
                override fun onSuccess(cellInfo: SubmitOutDeptCellResp) {
                    dismissLoading()
                    // The response is posted without a null check because the callback declares it
                    // non-null.
                    deliveryResultBean.postValue(cellInfo)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let {
                        UiUtils.postTaskSafely {
                            NxToastUtil.showToast(ex.errMsg)
                        }
                    }
                }
            })
    }

}
