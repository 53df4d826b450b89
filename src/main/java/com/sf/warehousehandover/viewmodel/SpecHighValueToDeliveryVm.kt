/*
 * Queries the cell list for a given outDeptCellType and submits bag ids and waybills through
 * submitOutDeptCell. Results are published on two LiveData fields. Both calls show the loading
 * indicator and dismiss it in each callback. A failure toasts the exception's errMsg only when an
 * exception is present, and posts nothing, so observers see no change on error.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

class SpecHighValueToDeliveryVm : BaseViewModel() {
    private val warehouseHandoverRepository = WarehouseHandoverRepository()
    /**
     * The list itself is nullable, because a null response is posted as null. Observers must
     * handle null separately from an empty list.
     */
    val highValueGrids = UnPeekLiveData<List<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo>?>()
    val deliveryResultBean = UnPeekLiveData<SubmitOutDeptCellResp>()

    /**
     * 查询出区域网格
     * @param outDeptCellType 网格类型
     */
    fun queryOutDeptCellList(outDeptCellType: String) {
        showLoading()
        warehouseHandoverRepository.queryOutDeptCellList(outDeptCellType, object : WarehouseHandoverRepository.OnQueryOutDeptCellListCallback {
            override fun onSuccess(cellListResp: QueryOutDeptCellListResp?) {
                dismissLoading()
                // A null response still counts as success: the loading indicator closes and null
                // is posted instead of an error toast.
                if (cellListResp == null) {
                    highValueGrids.postValue(null)
                } else {
                    highValueGrids.postValue(cellListResp.deliveryOutDeptCellList)
                }
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }


    /**
     * 提交出区域网格
     */
    fun submitOutDeptCell(bagIdList: List<String>, waybillNoList: List<String>?, waybillBagId: String) {
        showLoading()
        warehouseHandoverRepository.submitOutDeptCell(
            bagIdList,
            waybillNoList,
            waybillBagId,
            null,
            object : WarehouseHandoverRepository.OnSubmitOutDeptCellCallback {
                override fun onSuccess(cellInfo: SubmitOutDeptCellResp) {
                    dismissLoading()
                    deliveryResultBean.postValue(cellInfo)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let {
                        // The toast is queued through UiUtils.postTaskSafely rather than shown
                        // directly, unlike queryOutDeptCellList's failure path.
                        UiUtils.postTaskSafely {
                            NxToastUtil.showToast(it.errMsg)
                        }
                    }
                }
            })
    }
}
