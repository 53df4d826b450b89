/*
 * Loads the outlet's unload tasks and one task by id through LoadUnloadRepository callbacks, and
 * narrows the loaded list for display. unloadTaskList keeps the full result, and every filter
 * rebuilds filterTaskList from it. Each filter pass then derives the distinct line-zone entries
 * into deptAllList, and the input box narrows those into deptFilterList. Results reach the UI
 * through queryUnloadListEvent and queryLoadUnloadEvent. getUnloadTaskList_2 must succeed first,
 * because the filters return early or post nothing new while unloadTaskList is empty.
 */
package com.sf.loadunload.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto
import com.sf.loadunload.model.LoadUnloadRepository

class UnloadViewModel: BaseViewModel(){
    private val loadUnloadRepository = LoadUnloadRepository()

    val unloadTaskList: UnPeekLiveData<List<OMCSVehicleUnloadTaskListAppDto>> = UnPeekLiveData() //卸车任务列表主数据
    val filterTaskList: UnPeekLiveData<List<OMCSVehicleUnloadTaskListAppDto>> = UnPeekLiveData() //卸车任务列表过滤后的数据
    private val deptAllList: UnPeekLiveData<List<String>> = UnPeekLiveData()  //当前筛选类型下所有的路区网点列表
    val deptFilterList: UnPeekLiveData<List<String>> = UnPeekLiveData()   //当前筛选类型下所有的路区网点根据输入框筛选
    /**
     * Carries a single-task lookup result, posted only when its vehicleUnloadTaskDtoList is
     * non-empty.
     */
    val queryLoadUnloadEvent = UnPeekLiveData<RfOmcsLoadUnloadTaskRespBean>()
    /**
     * Carries whichever task list the last load or filter produced.
     */
    val queryUnloadListEvent = UnPeekLiveData<List<OMCSVehicleUnloadTaskListAppDto>>()

    /**
     * 查询卸车任务列表
     */
    fun getUnloadTaskList_2(){
        showLoading()
        loadUnloadRepository.queryUnloadTaskList(object: LoadUnloadRepository.OnQueryUnloadTaskListCallback{
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }

            override fun onSuccess(data: List<OMCSVehicleUnloadTaskListAppDto>?) {
                dismissLoading()
                // An outlet with no unload tasks gets an empty list, shown as empty.
                val tasks = data ?: emptyList()

                unloadTaskList.value = tasks
                // Both lists are set synchronously here, because getCurtSelectDeptList reads
                // filterTaskList.value on the next line.
                filterTaskList.value = tasks
                getCurtSelectDeptList()
                queryUnloadListEvent.postValue(tasks)
            }

        })
    }



    /**
     * 查询卸车单任务
     */
    fun getLoadTaskById(requiredId: String){
        showLoading()
        // Sends the fixed argument "2" with the id for every lookup made from this view model.
        loadUnloadRepository.queryLoadUnloadTask(requiredId,"2",object: LoadUnloadRepository.OnQueryTaskByIdCallback{
            override fun onSuccess(data: RfOmcsLoadUnloadTaskRespBean) {
                dismissLoading()
                val vlist = data.vehicleUnloadTaskDtoList
                // A task with no vehicle unload entries only shows a toast, and observers of
                // queryLoadUnloadEvent get nothing.
                if(vlist.isNullOrEmpty()) {
                    toast(UiUtils.getString(R.string.omcs_task_unload_no_task))
                    return
                }
                queryLoadUnloadEvent.postValue(data)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }

        })
    }

    /**
     * Maps selectType to a status code: 1 keeps taskStatus "0", 2 keeps "1", 3 keeps "2", and any
     * other value restores the full list. For example, selectType 2 keeps only tasks whose status
     * is "1".
     */
    fun filterTaskListForSelect(selectType: Int){
        // Without loaded tasks, neither filterTaskList nor the event is touched.
        if(unloadTaskList.value.isNullOrEmpty()) return

        when(selectType){
            1 -> {
                filterTaskList.value = unloadTaskList.value?.filter { it?.taskStatus == "0" }
            }
            2 -> {
                filterTaskList.value = unloadTaskList.value?.filter { it?.taskStatus == "1" }
            }
            3 -> {
                filterTaskList.value = unloadTaskList.value?.filter { it?.taskStatus == "2" }
            }
            else -> {
                filterTaskList.value = unloadTaskList.value
            }
        }
        // Rebuilds the zone list so the destination suggestions match the chosen status.
        getCurtSelectDeptList()
        queryUnloadListEvent.postValue(filterTaskList.value)
    }

    /**
     * 获得当前选择状态下所有的路区网点数据列表
     */
    private fun getCurtSelectDeptList(){
        if(filterTaskList.value.isNullOrEmpty()) return
        val list = arrayListOf<String>()
        filterTaskList.value!!.forEach {
            if(TextUtils.isEmpty(it?.lineZoneInfo)) return@forEach
            // Splits the comma-separated lineZoneInfo and drops trailing blanks, so "A,B," gives A
            // and B.
            val arr = it?.lineZoneInfo?.split(",")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            arr?.forEach { item ->
                if(!list.contains(item))
                    list.add(item)
            }
        }

        deptAllList.value = list
    }

    /**
     * 获得当前筛选条件下路区网点列表
     */
    fun getCurtSelectFilterDeptList(inputString: String){
        if(deptAllList.value.isNullOrEmpty()) return

        if(StringUtil.isNotBlank(inputString)){
            // Matches only from the start of each entry, case-sensitively: input "75" keeps "755A"
            // but not "A755".
            deptFilterList.value = deptAllList.value?.filter { it.startsWith(inputString) }
        }else{
            deptFilterList.value = deptAllList.value
        }
        deptFilterList.postValue(deptFilterList.value)
    }

    /**
     * Applies the status mapping of filterTaskListForSelect together with an exact destination
     * match.
     */
    fun getCurtSelectFilterListByDest(inputString: String, curSelect: Int){
        // With no loaded tasks, observers still get the current empty or null list.
        if(unloadTaskList.value.isNullOrEmpty()){
            queryUnloadListEvent.postValue(filterTaskList.value)
            return
        }

        val statusList = when(curSelect){
            1 -> unloadTaskList.value?.filter { it?.taskStatus == "0" }
            2 -> unloadTaskList.value?.filter { it?.taskStatus == "1" }
            3 -> unloadTaskList.value?.filter { it?.taskStatus == "2" }
            else -> unloadTaskList.value
        }

        //目的地为空时，按照界面过滤
        if(TextUtils.isEmpty(inputString)){
            filterTaskList.value = statusList
            queryUnloadListEvent.postValue(filterTaskList.value)
            return

        }

        val list = arrayListOf<OMCSVehicleUnloadTaskListAppDto>()

        // This searches the status-filtered unloadTaskList, so a new destination does not search
        // within the previous one.
        statusList!!.forEach {
            // Tasks that are null or have no zones can never match a destination.
            if(it == null || TextUtils.isEmpty(it.lineZoneInfo)) return@forEach

            val arr = it.lineZoneInfo?.split(",")?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            // Needs a whole entry equal to the input, so "755" does not match a task listing only
            // "7551".
            if(arr?.contains(inputString) == true){
                list.add(it)
            }
        }
        filterTaskList.value = list
        queryUnloadListEvent.postValue(filterTaskList.value)

    }

    /**
     * Removes the forever observers of all six live data fields along with the base cleanup.
     */
    override fun clearObservers(owner: LifecycleOwner) {
        super.clearObservers(owner)
        unloadTaskList.removeForeverObserver()
        filterTaskList.removeForeverObserver()
        deptAllList.removeForeverObserver()
        deptFilterList.removeForeverObserver()
        queryLoadUnloadEvent.removeForeverObserver()
        queryUnloadListEvent.removeForeverObserver()
    }
}
