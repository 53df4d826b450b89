package com.sf.warehousehandover.viewmodel

import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel

/**
 * description： 待发车 VM
 */
class DeliveryListToSendVm : BaseViewModel() {

}
