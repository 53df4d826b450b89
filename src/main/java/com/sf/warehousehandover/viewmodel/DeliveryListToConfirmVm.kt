package com.sf.warehousehandover.viewmodel

import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel

/**
 * description： 待确认 viewModel
 */
class DeliveryListToConfirmVm : BaseViewModel() {

}
