/*
 * Wraps three independent repository calls: listing the department's available employees, fetching
 * AOI and cell information for one employee code, and submitting an AOI correction. Each call
 * shows the loading indicator and dismisses it in both callbacks. A success is published on the
 * call's own LiveData field. A failure toasts the exception's errMsg, or nothing when the
 * exception is null, and leaves every field unchanged.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.bean.EmpBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.AoiCorrectBean
import com.sf.warehousehandover.bean.GisAoiCorrectLastBean
import com.sf.warehousehandover.model.WarehouseHandoverRepository

class ReassignVm : BaseViewModel() {
    private val warehouseHandoverRepository = WarehouseHandoverRepository()
    val userBeanList = UnPeekLiveData<List<EmpBean>>()
    val aoiCorrectBean = UnPeekLiveData<AoiCorrectBean>()
    /**
     * Carries the flag from the repository's success callback as is, so it can be false even
     * though the request itself succeeded. A failed request posts nothing here.
     */
    val aoiCorrectResult = UnPeekLiveData<Boolean>()

    /**
     * 获取可用员工
     */
    fun getDeptAvailableUsers() {
        showLoading()
        warehouseHandoverRepository.getDeptAvailableUsers(object : WarehouseHandoverRepository.OnGetDeptAvailableUsersCallback {
            override fun onSuccess(userList: List<EmpBean>) {
                dismissLoading()
                userBeanList.postValue(userList)
            }
            override fun onFail(ex: BaseException?) {
               dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }

    /**
     * 查询AOI，网格信息
     */
    fun queryAoiCellInfo(empCode: String) {
        showLoading()
        warehouseHandoverRepository.queryAoiCellInfo(empCode, object :
            WarehouseHandoverRepository.OnQueryAoiCellInfoCallback {
            override fun onSuccess(cellInfo: AoiCorrectBean) {
                dismissLoading()
                // Observers get the AOI and cell data for the empCode passed in. Nothing here ties
                // a result to its code, so overlapping queries are told apart only by arrival
                // order.
                aoiCorrectBean.postValue(cellInfo)
            }
            override fun onFail(ex: BaseException?) {
               dismissLoading()
                // Unlike the other failure paths in this class, the toast is queued through
                // UiUtils.postTaskSafely instead of being shown directly.
                ex?.let { UiUtils.postTaskSafely { NxToastUtil.showToast(it.errMsg) } }
            }
        })
    }
    /**
     * AOI修正
     */
    fun aoiSortCorrect(gisAoiBean: GisAoiCorrectLastBean) {
        showLoading()
        warehouseHandoverRepository.aoiSortCorrect(gisAoiBean, object :
            WarehouseHandoverRepository.OnAoiSortCorrectCallback {
            override fun onSuccess(success: Boolean) {
                dismissLoading()
                aoiCorrectResult.postValue(success)
            }
            override fun onFail(ex: BaseException?) {
               dismissLoading()
                ex?.let { NxToastUtil.showToast(it.errMsg) }
            }
        })
    }
}
