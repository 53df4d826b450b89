/*
 * Feeds the high-value waybill screen with two independent queries: the intercepted waybill page
 * goes to pageInterceptBean and the cell list goes to gridList. Each call shows loading, waits on
 * a repository callback and dismisses loading on either outcome. On failure it only toasts the
 * exception message.
 */
package com.sf.warehousehandover.viewmodel

import com.sf.basebiz.net.exception.BaseException
import com.sf.commui.utils.NxToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.warehousehandover.bean.PageInterceptWaybillBean
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.model.WarehouseHandoverRepository

/**
 * description： 高值件列表
 */
class DeliveryHighValueListVm : BaseViewModel() {

    private val warehouseHandoverRepository = WarehouseHandoverRepository()

    /**
     * Holds the latest intercepted-waybill page; it is left unchanged when the query fails.
     */
    val pageInterceptBean = UnPeekLiveData<PageInterceptWaybillBean>()

    //查询格口列表结果
    val gridList = UnPeekLiveData<List<QueryOutDeptCellListResp.DeliveryOutDeptCellInfo?>>()

    /**
     * 高值件列表查询
     */
    fun queryInterceptWaybillList(pageType: Int) {
        // pageType is forwarded to the repository unchanged; this class applies no range check to
        // it.
        showLoading()
        warehouseHandoverRepository.queryInterceptWaybillList(pageType,
            object : WarehouseHandoverRepository.OnQueryInterceptWaybillListCallback {
                override fun onSuccess(interceptBean: PageInterceptWaybillBean) {
                    dismissLoading()
                    pageInterceptBean.postValue(interceptBean)
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    ex?.let { NxToastUtil.showToast(ex.errMsg) }
                }

            })
    }

    //查询格口
    fun queryOutDeptCellList(outDeptCellType: String) {
        showLoading()
        warehouseHandoverRepository.queryOutDeptCellList(
            outDeptCellType, object : WarehouseHandoverRepository.OnQueryOutDeptCellListCallback {
                override fun onSuccess(cellListResp: QueryOutDeptCellListResp?) {
                    dismissLoading()
                    // A null response is posted as null rather than as an empty list, so gridList
                    // observers must handle null.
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

}
