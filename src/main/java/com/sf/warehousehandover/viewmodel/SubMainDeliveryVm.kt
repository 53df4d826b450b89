/*
 * Drives the screen's server calls: the list of entries not yet arrived, a lookup of marked
 * waybills by number, submitting marks, an AOI sort, and two deletions. Every method follows one
 * pattern. It shows the loading indicator, calls the repository, dismisses the indicator in both
 * callbacks, and posts a success to its own LiveData field. A failure only toasts the exception's
 * errMsg, when there is one, and posts nothing. The deletion methods send the same request through
 * the same repository call. They differ only in which field reports success, so observers can tell
 * which action finished.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.bean.AoiBean
import com.sf.basebiz.bean.SortWaybillUploadBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.handover.bean.DeleteZmjCellReq
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.WarehouseReturnReq
import com.sf.warehousehandover.bean.ZmjCellInfoAppResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

class SubMainDeliveryVm : BaseViewModel() {
    private val warehouseHandoverRepository = WarehouseHandoverRepository()
    val subMainNotArrivalList = UnPeekLiveData<List<ZmjCellInfoAppResp>>()
    val queryMarkResultLists = UnPeekLiveData<List<String>>()
    /**
     * Holds the list from detainBackWarehouseV4's success callback, typed like the request list
     * that was sent.
     */
    val mark71ResultLists = UnPeekLiveData<List<WarehouseReturnReq>>()
    val aoiSortResult = UnPeekLiveData<AoiBean>()
    /**
     * Only true is ever posted here and on deleteZmjResult. A failure toasts and leaves the field
     * unchanged, so observers never receive false.
     */
    val deleteZmjCellResult = UnPeekLiveData<Boolean>()
    val deleteZmjResult = UnPeekLiveData<Boolean>()

    /**
     * 获取子母件未到列表
     */
    fun querySubMainNotArrivalList() {
        showLoading()
        warehouseHandoverRepository.querySubMainWaybillList(object : WarehouseHandoverRepository.OnQuerySubMainWaybillListCallback {
            override fun onSuccess(list: List<ZmjCellInfoAppResp>?) {
                dismissLoading()
                // A null list is treated as a failure. A fixed toast is shown and nothing is
                // posted. An empty list is posted, so observers clear the rows they show.
                if (list == null) {
                    toast("查询列表失败")
                } else {
                    subMainNotArrivalList.postValue(list)
                }
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }
    /**
     * 扫描标记71
     */
    fun query71MarkedList(waybillNo: String?) {
        showLoading()
        // waybillNo may be null and is forwarded unchanged, with no check in this method.
        warehouseHandoverRepository.query71MarkedList(waybillNo, object : WarehouseHandoverRepository.OnQuery71MarkedListCallback {
            override fun onSuccess(list: List<String>) {
                dismissLoading()
                queryMarkResultLists.postValue(list)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }

    /**
     * 标记71
     */
    fun detainBackWarehouseV4(warehouseReqList: List<WarehouseReturnReq>?) {
        showLoading()
        // warehouseReqList may be null and reaches the repository as is. Unlike an empty delete in
        // the intercept list, nothing stops the request here.
        warehouseHandoverRepository.detainBackWarehouseV4(warehouseReqList, object : WarehouseHandoverRepository.OnDetainBackWarehouseV4Callback {
            override fun onSuccess(list: List<WarehouseReturnReq>) {
                dismissLoading()
                mark71ResultLists.postValue(list)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }

    /**
     * aoi分拣
     */
    fun aoiSort(bean: SortWaybillUploadBean, aoiBean: AoiBean) {
        showLoading()
        warehouseHandoverRepository.aoiSort(bean, object : WarehouseHandoverRepository.OnAoiSortCallback {
            override fun onSuccess() {
                dismissLoading()
                // The repository reports success without data, so the caller's own aoiBean is
                // posted back. This tells observers which AOI the sort succeeded for.
                aoiSortResult.postValue(aoiBean)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }

        })
    }

    /**
     * 删除子母件网格
     */
    fun deleteZmjCell(bean: DeleteZmjCellReq) {
        showLoading()
        warehouseHandoverRepository.deleteZmjCell(bean, object : WarehouseHandoverRepository.OnDeleteZmjCellCallback {
            override fun onSuccess() {
                dismissLoading()
                deleteZmjCellResult.postValue(true)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }

    /**
     * 删除子母件
     */
    fun deleteZmj(bean: DeleteZmjCellReq) {
        showLoading()
        // Reuses deleteZmjCell's repository call and request type. Only the result field differs:
        // success goes to deleteZmjResult instead of deleteZmjCellResult.
        warehouseHandoverRepository.deleteZmjCell(bean, object : WarehouseHandoverRepository.OnDeleteZmjCellCallback {
            override fun onSuccess() {
                dismissLoading()
                deleteZmjResult.postValue(true)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }
}
