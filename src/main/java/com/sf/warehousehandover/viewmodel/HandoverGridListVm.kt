/*
 * Backs the to-be-submitted handover screen: it loads a handover's cell data into handoverResp and
 * submits selected cells through one of two repository calls, a general one and a cold-chain R19
 * one. Both submissions post their Boolean outcome to the same submitResult field, so an observer
 * cannot tell from the value which call produced it. Every request shows loading and dismisses it
 * in both callback paths.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.HandoverTaskAndBagBean
import com.sf.warehousehandover.bean.QueryHandoverCellListResp
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

/**
 * description： 待提交 viewModel
 */
class HandoverGridListVm : BaseViewModel() {
    private val warehouseHandoverRepository = WarehouseHandoverRepository()

    //格口列表
    val gridList = UnPeekLiveData<List<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?>>()

    //提交交接结果
    val submitResult = UnPeekLiveData<Boolean>()

    //查询格口结果
    val handoverResp = UnPeekLiveData<QueryHandoverCellListResp>()

    fun queryHandoverGridList(handoverCode:String) {
        showLoading()
        warehouseHandoverRepository.queryHandoverGridList(handoverCode,
            object : WarehouseHandoverRepository.OnQueryHandoverCellListCallback {
                override fun onSuccess(cellListResp: QueryHandoverCellListResp?) {
                    dismissLoading()
                    // Both branches post the same value, so a null response reaches handoverResp
                    // observers as null; they must null-check even though the type argument is
                    // non-null.
                    if (cellListResp == null) {
                        handoverResp.postValue(null)
                    } else {
                        handoverResp.postValue(cellListResp)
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
     * 提交交接 (多个格口)
     */
    fun submitHandoverCells(cellList : List<HandoverTaskAndBagBean>,resourceBizType : String?, handoverCode : String?) {
        // The cells, business type and handover code are passed on untouched; either nullable
        // argument may reach the repository as null.
        showLoading()
        warehouseHandoverRepository.submitHandoverCells(
            cellList,resourceBizType,handoverCode,
            object : WarehouseHandoverRepository.OnSubmitHandoverCellsCallback {
                override fun onSuccess(success: Boolean) {
                    dismissLoading()
                    // success is posted as received, so observers must check for false as well as
                    // rely on onFail for errors.
                    submitResult.postValue(success)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let { NxToastUtil.showToast(ex.errMsg) }
                }

            })
    }

    /**
     * 提交交接 (冷链R19)
     */
    fun submitHandoverR19Cells(cellList : List<HandoverTaskAndBagBean>,resourceBizType : String?, handoverCode : String?) {
        // Same flow as submitHandoverCells but through the R19 repository call and callback type;
        // results share submitResult.
        showLoading()
        warehouseHandoverRepository.submitHandoverR19Cells(
            cellList,resourceBizType,handoverCode,
            object : WarehouseHandoverRepository.OnSubmitHandoverR19CellsCallback {
                override fun onSuccess(success: Boolean) {
                    dismissLoading()
                    submitResult.postValue(success)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let { NxToastUtil.showToast(ex.errMsg) }
                }

            })
    }
}
