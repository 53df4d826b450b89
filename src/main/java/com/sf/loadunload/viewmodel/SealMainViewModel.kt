/*
 * Fetches task info for a requirement id and seal code, then publishes it on omcsTaskInfo for the
 * seal screen to observe. The loader is shown before the repository call and dismissed on both
 * success and failure. A failure shows the exception's message through ToastUtil, not through the
 * view model's own toast.
 */
package com.sf.loadunload.viewmodel

import androidx.lifecycle.LifecycleOwner

import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.bean.OmcsTaskInfo
import com.sf.loadunload.model.LoadUnloadRepository

class SealMainViewModel : BaseViewModel() {

    val omcsTaskInfo = UnPeekLiveData<OmcsTaskInfo>()

    private val loadUnloadRepository = LoadUnloadRepository()

    fun queryOmcsTaskInfo(requireId: String?,sealCode:String?) {
        showLoading()
        // The third argument is the same fixed value on every call made from here.
        loadUnloadRepository.queryOmcsTaskInfo(requireId, sealCode ,"5",
            object : LoadUnloadRepository.OnQueryOmcsTaskInfoCallback {
                override fun onSuccess(taskInfo: OmcsTaskInfo) {
                    dismissLoading()
                    omcsTaskInfo.postValue(taskInfo)
                }

                private fun showRequestFailToast(viewModel: SealMainViewModel) {
                    viewModel.toast(UiUtils.getString(R.string.omcs_task_list_request_fail))
                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    UiUtils.postTaskSafely { ToastUtil.showToast(ex?.errMsg) }
                }
            })
    }

    /**
     * After the base cleanup, omcsTaskInfo's forever observers are cleared as well.
     */
    override fun clearObservers(owner: LifecycleOwner) {
        super.clearObservers(owner)
        omcsTaskInfo.removeForeverObserver()
    }
}
