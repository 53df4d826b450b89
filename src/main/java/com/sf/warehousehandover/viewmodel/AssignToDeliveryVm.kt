/*
 * Assigns waybills or a bag to a collector. It loads the department's available users, checks one
 * employee by code, and submits the assignment, each through its own WarehouseHandoverRepository.
 * Every request shows loading first and dismisses it in both callbacks. Success results go out
 * through UnPeekLiveData fields via postValue, and failures only toast the exception's errMsg.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.bean.EmpBean
import com.sf.basebiz.bean.RespUserBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

class AssignToDeliveryVm : BaseViewModel() {

    private val warehouseHandoverRepository = WarehouseHandoverRepository()

    /**
     * Holds the users from the last successful getDeptAvailableUsers call; a failed call posts
     * nothing, so observers keep the previous list.
     */
    val userBeanList = UnPeekLiveData<List<EmpBean>>()

    val userBeanResult = UnPeekLiveData<RespUserBean>()

    val submitResult = UnPeekLiveData<Boolean>()


    fun getDeptAvailableUsers() {
        showLoading()
        warehouseHandoverRepository.getDeptAvailableUsers(object : WarehouseHandoverRepository.OnGetDeptAvailableUsersCallback {
            override fun onSuccess(userList: List<EmpBean>) {
                dismissLoading()
                userBeanList.postValue(userList)
            }

            // A null exception just dismisses loading with no toast, so the user sees no error;
            // the same holds for every onFail in these view models.
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                ex?.let {
                    NxToastUtil.showToast(it.errMsg)
                }
            }
        })
    }

    fun checkMixResUser(empCode: String) {
        showLoading()
        warehouseHandoverRepository.checkMixResUser(empCode, object : WarehouseHandoverRepository.OnCheckMixResUserCallback {
            override fun onSuccess(userBean: RespUserBean) {
                dismissLoading()
                userBeanResult.postValue(userBean)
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
     * The first repository argument, which takes a bag ID list in the other view models, is null
     * here, so only waybills and a bag ID are submitted. This is the only shown submit that fills
     * the collector code argument.
     */
    fun submitOutDeptCell(collectorCode : String?,waybillNoList: List<String>?,waybillBagId : String?){
        showLoading()
        warehouseHandoverRepository.submitOutDeptCell(null, waybillNoList, waybillBagId, collectorCode, object : WarehouseHandoverRepository.OnSubmitOutDeptCellCallback {
            override fun onSuccess(cellInfo: SubmitOutDeptCellResp) {
                dismissLoading()
                // Success posts just true; the returned SubmitOutDeptCellResp is not kept.
                submitResult.postValue(true)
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
