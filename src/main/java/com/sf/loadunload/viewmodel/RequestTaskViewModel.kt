/*
 * Looks up a load/unload task by a scanned code and publishes the result only when it holds tasks
 * in the requested direction. getLoadTaskById shows a loader and queries the repository. On
 * success it passes the response to checkTaskCouldToProcess, which either shows a "no task" toast
 * or posts the bean on queryLoadUnloadEvent for the observing screen. On failure it dismisses the
 * loader and shows the error message.
 */
package com.sf.loadunload.viewmodel

import androidx.lifecycle.LifecycleOwner

import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.model.LoadUnloadRepository

class RequestTaskViewModel : BaseViewModel() {

    val queryLoadUnloadEvent = UnPeekLiveData<RfOmcsLoadUnloadTaskRespBean>()

    private val loadUnloadRepository = LoadUnloadRepository()

    /**
     * requestType is not sent to the repository; it only decides which list in the response is
     * checked afterwards.
     */
    fun getLoadTaskById(requiredId: String, requestType: Int, scanCodeType: String) {
        showLoading()
        loadUnloadRepository.queryLoadUnloadTask(requiredId, scanCodeType,
            object : LoadUnloadRepository.OnQueryTaskByIdCallback {

                override fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
                    dismissLoading()
                    checkTaskCouldToProcess(requestType,taskRespBean)


                }

                override fun onFail(ex: BaseException?) {
                    dismissLoading()
                    toast(ex?.errMsg ?: "")
                }
            })
    }


    fun checkTaskCouldToProcess(requestType: Int, taskRespBean: RfOmcsLoadUnloadTaskRespBean){
        // A requestType of 2 checks the unload list, and every other value checks the load list.
        // For example, requestType 2 with an empty unload list and a filled load list still only
        // shows a toast and posts nothing.
        if(requestType == 2){
            if(taskRespBean?.vehicleUnloadTaskDtoList==null || taskRespBean?.vehicleUnloadTaskDtoList?.isEmpty() == true){
                toast(UiUtils.getString(R.string.omcs_task_unload_no_task))
            }else{
                queryLoadUnloadEvent.postValue(taskRespBean)
            }
        }else{
            if(taskRespBean?.vehicleLoadTaskDtoList==null || taskRespBean?.vehicleLoadTaskDtoList?.isEmpty() == true){
                toast(UiUtils.getString(R.string.omcs_task_load_no_task))
            }else{
                queryLoadUnloadEvent.postValue(taskRespBean)
            }
        }
    }

    override fun clearObservers(owner: LifecycleOwner) {
        super.clearObservers(owner)
        // Besides the base cleanup, the event's forever observers are removed too.
        queryLoadUnloadEvent.removeForeverObserver()
    }
}
