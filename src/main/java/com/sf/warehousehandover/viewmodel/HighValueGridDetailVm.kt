/*
 * Backs the detail screen of one high-value cell. It loads the cell's waybills into
 * gridDetailBean, deletes chosen waybills from the temporary bag with a Boolean outcome in
 * deleteResult, and submits the handover with the response in deliveryResultBean. Each call shows
 * loading before the repository request and dismisses it in both callback paths, and failures
 * toast the exception message only when one is given. The methods are independent, so a screen
 * that wants a fresh list after deleting must call queryWaybillList again itself.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

/**
 * description： 高值件交接格口运单
 */
class HighValueGridDetailVm : BaseViewModel() {
    private val warehouseHandoverRepository = WarehouseHandoverRepository()

    val waybillList =
        UnPeekLiveData<List<QueryOutDeptCellContentResp.OutDeptCellWaybillInfo>>()

    //提交交接结果
    val deliveryResultBean = UnPeekLiveData<SubmitOutDeptCellResp>()

    /**
     * 删除高值件结果
     */
    val deleteResult = UnPeekLiveData<Boolean>()

    //查询格口里面的运单
    val gridDetailBean : UnPeekLiveData<List<QueryOutDeptCellContentResp.OutDeptCellWaybillInfo>> =
        UnPeekLiveData()


    /**
     * 根据格口id查询运单
     *@param bagId 格口编码
     *@param outDeptCellType 格口类型
     */
    fun queryWaybillList(bagId: String, outDeptCellType: String) {
        showLoading()
        warehouseHandoverRepository.queryOutDeptCellContent(bagId,
            outDeptCellType,
            object : WarehouseHandoverRepository.OnQueryOutDeptCellContentCallback {
                override fun onSuccess(cellDetail: QueryOutDeptCellContentResp?) {
                    dismissLoading()
                    // The safe call yields null for a null response, so observers receive null
                    // rather than an empty list.
                    gridDetailBean.postValue(cellDetail?.waybillInfoList)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let { NxToastUtil.showToast(ex.errMsg) }
                }

            })
    }

    /**
     * 删除高值件
     * @param waybillNoList 删除运单列表
     * @param bagid 格口标号
     */
    fun deleteBatchWaybillFromTempBag(waybillNoList: List<String>, bagid: String?) {
        // No empty-list check happens here; the request goes out with whatever list is given.
        showLoading()
        warehouseHandoverRepository.deleteBatchWaybillFromTempBag(waybillNoList, bagid,
            object : WarehouseHandoverRepository.OnDeleteBatchWaybillFromTempBagCallback {
                override fun onSuccess(success: Boolean) {
                    dismissLoading()
                    deleteResult.postValue(success)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let { NxToastUtil.showToast(ex.errMsg) }
                }

            })
    }

    /**
     * 提交交接
     * @param bagIdList 格口集合
     * @param waybillNoList 运单集合
     * @param waybillBagId 运单对应格口
     */
    fun submitOutDeptCell(
        bagIdList: List<String>?, waybillNoList: List<String>, waybillBagId: String?
    ) {
        showLoading()
        // Here bagIdList may be null while waybillNoList is required, and the fourth argument is
        // an empty string rather than null.
        warehouseHandoverRepository.submitOutDeptCell(bagIdList, waybillNoList, waybillBagId, "",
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
                        NxToastUtil.showToast(ex.errMsg)
                    }
                }
            })
    }

}
