/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.sf.offline.viewModel

import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel

class OfflineWarehourseModel : BaseViewModel() {
}
