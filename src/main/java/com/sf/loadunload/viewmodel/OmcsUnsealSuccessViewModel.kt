/*
 * Drives the unseal and load-task screens: each network method shows a loading indicator, calls
 * LoadUnloadRepository with a callback, dismisses the indicator on both outcomes, and then either
 * posts the result to an UnPeekLiveData or toasts the error message. Loading a task runs in
 * stages. checkLoadTask validates a fetched task bean and stores it in OMCSVehicleTaskCache. For
 * the vehicle type matched by verifyVirtualVehicle, queryLockInfoByRequireId and then
 * queryAllOmcsTasksByRequireId fetch lock data before an event is posted. The list helpers narrow
 * loadTaskList by status and destination into filterTaskList and a destination list, and do little
 * until loadTaskList holds data.
 */
package com.sf.loadunload.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.sf.basebiz.bean.LockInfo
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp
import com.sf.basebiz.handovercache.RfAlContainerInfo
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.rule.HandoverStringUtil
import com.sf.basebiz.utils.UiUtils
import com.sf.baseutils.StringUtil
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.mvvmbase.utils.UnPeekLiveData
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel
import com.sf.loadunload.R
import com.sf.loadunload.bean.CheckIfLockAvailableRes
import com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto
import com.sf.loadunload.bean.OmcsTaskInfo
import com.sf.loadunload.model.LoadUnloadRepository

class OmcsUnsealSuccessViewModel : BaseViewModel() {

    /**
     * Posted only on success; a failed check just toasts, so observers receive nothing.
     */
    val unsealableResp = UnPeekLiveData<CheckIfLockAvailableRes>()
    /**
     * Posts true on success and false on failure, so the observer hears both outcomes.
     */
    val unsealResp = UnPeekLiveData<Boolean>()
    val omcsTaskInfo = UnPeekLiveData<OmcsTaskInfo>()
    val loadTaskList = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    val filterTaskList = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    /**
     * Distinct destinations taken from filterTaskList; it is the source that deptFilterList is
     * narrowed from.
     */
    private val deptAllList = UnPeekLiveData<List<String>>()
    val deptFilterList = UnPeekLiveData<List<String>>()
    /**
     * Posted from several places: a fetched task, a validated task, and the lock path once no
     * query of all tasks is needed.
     */
    val queryLoadUnloadEvent = UnPeekLiveData<RfOmcsLoadUnloadTaskRespBean>()
    val queryLoadListEvent = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    val queryLoadAllEvent = UnPeekLiveData<OmcsAllTaskByRequireIdRespBean>()
    val queryTaskDriverListEvent = UnPeekLiveData<QueryLoadTaskInfoResp>()
    val createLoadContainerEvent = UnPeekLiveData<RfAlContainerInfo>()

    private val loadUnloadRepository = LoadUnloadRepository()

    /**
     * 验证封车码是否可以解封
     */
    fun checkSealCodeUnlockable(requireId: String?, sealCode: String?) {
        showLoading()
        loadUnloadRepository.checkSealCodeUnlockable(requireId, sealCode, object : LoadUnloadRepository.OnCheckSealCodeUnlockableCallback {

            override fun onSuccess(result: CheckIfLockAvailableRes) {
                dismissLoading()
                unsealableResp.postValue(result)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * 封车解封
     */
    fun unsealCar(requireId: String?, sealCodeList: List<String>?, notZoneAddr: String?) {
        showLoading()
        loadUnloadRepository.unsealCar(requireId, sealCodeList, notZoneAddr, object : LoadUnloadRepository.OnUnsealCarCallback {

            override fun onSuccess(result: Any?) {
                dismissLoading()
                unsealResp.postValue(true)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
                unsealResp.postValue(false)
            }
        })
    }

    /**
     * 查询OMCS任务报文
     */
    fun queryOmcsTaskInfo(requireId: String?, sealCode: String?) {
        showLoading()
        // The third argument is passed as null here.
        loadUnloadRepository.queryOmcsTaskInfo(requireId, sealCode, null, object : LoadUnloadRepository.OnQueryOmcsTaskInfoCallback {

            override fun onSuccess(taskInfo: OmcsTaskInfo) {
                dismissLoading()
                omcsTaskInfo.postValue(taskInfo)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * Eaoms装车任务
     */
    fun getLoadTaskById(requiredId: String) {
        showLoading()
        loadUnloadRepository.queryLoadUnloadTask(requiredId, "2", object : LoadUnloadRepository.OnQueryTaskByIdCallback {
            override fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
                dismissLoading()
                // The cache flag is set only on success, before posting, so observers already see
                // it set.
                OMCSVehicleTaskCache.checkOmcsTaskWithRf = true
                queryLoadUnloadEvent.postValue(taskRespBean)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * 校验任务合法性、车型校验
     */
    fun checkLoadTask(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        // A blank loaderType or an empty task list falls through to the toasts at the end; nothing
        // is posted or cached in that case.
        if (StringUtil.isNotBlank(taskRespBean.loaderType)) {
            val vehicleLoadTaskDtoList: List<RfOmcsVehicleLoadTaskBean> = taskRespBean.vehicleLoadTaskDtoList
            if (vehicleLoadTaskDtoList.isNotEmpty()) {
                // The bean is cached before branching, so both the lock-query path and the next
                // screen can read it.
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(taskRespBean)
                if (TextUtils.equals(taskRespBean.loaderType, "s1")) {
                    //清空锁信息，进入装车界面前应该为空
                    OMCSVehicleTaskCache.setLockInfos(null)
                    queryLoadUnloadEvent.postValue(taskRespBean)
                } else {
                    // 车型为991001时表示锁车，查询锁车信息
                    val vehicleType = taskRespBean.vehicleLoadTaskDtoList[0].vehicleType
                    // Only the first task's vehicle type and requireId are used to decide whether
                    // to query locks.
                    val verifyDriver = verifyVirtualVehicle(vehicleType)
                    if (verifyDriver) {
                        val requireId = taskRespBean.vehicleLoadTaskDtoList[0].requireId
                        queryLockInfoByRequireId(requireId, taskRespBean)
                    } else {
                        //清空锁信息，进入装车界面前应该为空
                        OMCSVehicleTaskCache.setLockInfos(null)
                        queryLoadUnloadEvent.postValue(taskRespBean)
                    }
                }
                // Returning here skips the failure toasts below.
                return
            }
        }
        // queryPPRight chooses the message: false gives the EAOMS load-failure text, true gives
        // the generic request-failure text.
        if (!taskRespBean.queryPPRight) {
            ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_load_eaoms_faile))
        } else {
            ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_list_request_fail))
        }
    }

    /**
     * 验证车牌为车型是虚拟车型，即是否是锁车
     */
    private fun verifyVirtualVehicle(vehicleType: String): Boolean {
        return StringUtil.isNotBlank(vehicleType) && TextUtils.equals(vehicleType, "991001")
    }


    /**
     * 判断封车中是否含有未关锁的电子锁
     */
    fun isSealWithBtLock(lockList: List<LockInfo>): Boolean {
        // An empty list means no lock blocks the seal, so the result is false.
        if (lockList.isEmpty()) {
            return false
        }
        lockList.forEach {
            // A lock counts only when its code is not a seal-vehicle code and its status is "0";
            // the first match returns true. For example, [seal code with "0", lock with "1"] gives
            // false.
            if (!HandoverStringUtil.isSealVehicleCode(it.lockCode) && "0" == it.lockStatus) {
                return true
            }
        }
        return false
    }


    /**
     * 查询锁车
     */
    private fun queryLockInfoByRequireId(requiredId: String, taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        showLoading()
        val lockInfo = LockInfo()
        // A fresh LockInfo is put into the cache before the request, so data from an earlier task
        // is not carried over.
        OMCSVehicleTaskCache.setLockInfo(lockInfo)
        loadUnloadRepository.queryLockInfo(requiredId, taskRespBean, object : LoadUnloadRepository.OnQueryLockInfoByIdCallback {

            override fun onSuccess(bean: RfOmcsLoadUnloadTaskRespBean, lockInfoList: List<LockInfo>?) {
                dismissLoading()
                // 是否有电子锁
                if (!lockInfoList.isNullOrEmpty() && isSealWithBtLock(lockInfoList)) {
                    val showToast = String.format(UiUtils.getString(R.string.omcs_task_load_to_scan_required), requiredId)
                    ToastUtil.showToast(showToast)
                    return
                }
                // The list, possibly null, is stored before the branch so both outcomes see the
                // same locks.
                OMCSVehicleTaskCache.setLockInfos(lockInfoList)
                // 锁未全部打开时查询全部任务
                if (!lockInfoList.isNullOrEmpty() && !isAllLockOpened(lockInfoList)) {
                    queryAllOmcsTasksByRequireId(requiredId, lockInfoList)
                } else {
                    queryLoadUnloadEvent.postValue(bean)
                }
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }
    /**
     * Returns false at the first status "0"; an empty list counts as all opened and returns true.
     */
    fun isAllLockOpened(lockInfo: List<LockInfo>) : Boolean{
        for (info in lockInfo){
            if (TextUtils.equals("0",info.lockStatus)){
               return false
            }
        }
        return true
    }

    /**
     * 查询需求下的所有任务
     */
    private fun queryAllOmcsTasksByRequireId(requiredId: String, lockInfoList: List<LockInfo>?) {
        showLoading()
        // The cached LockInfo is reset again before this second request.
        OMCSVehicleTaskCache.setLockInfo(LockInfo())
        loadUnloadRepository.queryAllTaskByIdk(requiredId, lockInfoList, object : LoadUnloadRepository.OnQueryAllTaskByIdCallback {
            override fun onSuccess(taskAllRespBean: OmcsAllTaskByRequireIdRespBean, lockInfoList: List<LockInfo>?) {
                dismissLoading()
                // The result goes to queryLoadAllEvent rather than queryLoadUnloadEvent, so the
                // observer can tell this path apart.
                queryLoadAllEvent.postValue(taskAllRespBean)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /*
    * 根据筛选条件过滤列表数据
    */
    fun filterTaskListForSelect(selectType: Int) {
        // With no loaded tasks, neither filterTaskList nor the destination list changes, and no
        // event is posted.
        if (loadTaskList.value.isNullOrEmpty()) {
            return
        }
        when (selectType) {
            // selectType 1, 2 and 3 keep taskStatus "0", "1" and "2"; any other value keeps every
            // task.
            1 -> filterTaskList.value = loadTaskList.value?.filter { it?.taskStatus == "0" }
            2 -> filterTaskList.value = loadTaskList.value?.filter { it?.taskStatus == "1" }
            3 -> filterTaskList.value = loadTaskList.value?.filter { it?.taskStatus == "2" }
            else -> filterTaskList.value = loadTaskList.value
        }
        // The destination list is rebuilt from the new filter, but deptFilterList is not refreshed
        // here.
        getCurtSelectDeptList()
        queryLoadListEvent.postValue(filterTaskList.value)
    }

    //获取所有的指定目的地
    private fun getCurtSelectDeptList() {
        // An empty filter result leaves deptAllList holding the destinations from the previous
        // filter.
        if (filterTaskList.value.isNullOrEmpty()) {
            return
        }
        val destList = ArrayList<String>()
        filterTaskList.value!!.forEach {
            val lineZoneInfo = it?.lineZoneInfo
            if (TextUtils.isEmpty(lineZoneInfo)) {
                return@forEach
            }
            // Splits on commas, drops trailing empty parts and skips duplicates while keeping
            // first-seen order; "A,B,", then "B,C" gives [A, B, C].
            lineZoneInfo?.split(",".toRegex())?.dropLastWhile { part -> part.isEmpty() }?.toTypedArray()?.forEach { zoneInfo ->
                if (!destList.contains(zoneInfo)) {
                    destList.add(zoneInfo)
                }
            }
        }
        deptAllList.value = destList
    }

    //筛选目的地
    fun getCurtSelectFilterDeptList(inputString: String) {
        if (deptAllList.value.isNullOrEmpty()) {
            return
        }
        if (StringUtil.isNotBlank(inputString)) {
            // Prefix match: input "75" keeps "755A" but not "A75".
            deptFilterList.value = deptAllList.value?.filter { it.startsWith(inputString) }
        } else {
            deptFilterList.value = deptAllList.value
        }
        deptFilterList.postValue(deptFilterList.value)

    }

    //当前选中筛选
    fun getCurtSelectFilterListByDest(inputString: String, curSelect: Int) {
        // With no loaded tasks, posts even when empty so the list view is refreshed, possibly
        // with null.
        if (loadTaskList.value.isNullOrEmpty()) {
            queryLoadListEvent.postValue(filterTaskList.value)
            return
        }
        // The same status mapping as filterTaskListForSelect.
        val statusList = when (curSelect) {
            1 -> loadTaskList.value?.filter { it?.taskStatus == "0" }
            2 -> loadTaskList.value?.filter { it?.taskStatus == "1" }
            3 -> loadTaskList.value?.filter { it?.taskStatus == "2" }
            else -> loadTaskList.value
        }
        if (TextUtils.isEmpty(inputString)) {
            // Empty input rebuilds from the full list.
            filterTaskList.value = statusList
            queryLoadListEvent.postValue(filterTaskList.value)
        } else {
            val filterList = ArrayList<OMCSVehicleLoadTaskListAppDto>()
            // Searches the status-filtered full list, so a new destination does not search within
            // the previous one.
            statusList!!.forEach { taskDto ->
                if (taskDto == null || TextUtils.isEmpty(taskDto.lineZoneInfo)) {
                    return@forEach
                }
                // Exact match on each part, unlike the prefix match used for the destination list:
                // "A,B" matches input "B" but not "A,B" or "A,".
                val zoneInfoArr = taskDto.lineZoneInfo?.split(",")
                if (zoneInfoArr?.contains(inputString) == true) {
                    filterList.add(taskDto)
                }
            }
            // filterTaskList is replaced even when nothing matched, so an empty list is posted.
            filterTaskList.value = filterList
            queryLoadListEvent.postValue(filterTaskList.value)
        }
    }

    //查询所有司机及获取司机信息
    fun getTaskDriverInfoById(bean: OMCSVehicleLoadTaskListAppDto) {
        showLoading()
        loadUnloadRepository.queryLoadTaskInfo(bean, object : LoadUnloadRepository.OnQueryTaskDriverInfoByIdCallback {
            override fun onSuccess(taskInfoResp: QueryLoadTaskInfoResp?) {
                dismissLoading()
                // A null response is posted as well, so the observer must handle null.
                queryTaskDriverListEvent.postValue(taskInfoResp)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    override fun clearObservers(owner: LifecycleOwner) {
        super.clearObservers(owner)
        // unsealableResp, unsealResp and omcsTaskInfo are not cleared here, unlike the other
        // LiveData fields.
        loadTaskList.removeForeverObserver()
        filterTaskList.removeForeverObserver()
        deptAllList.removeForeverObserver()
        deptFilterList.removeForeverObserver()
        queryLoadListEvent.removeForeverObserver()
        queryLoadUnloadEvent.removeForeverObserver()
        queryLoadAllEvent.removeForeverObserver()
        queryTaskDriverListEvent.removeForeverObserver()
        createLoadContainerEvent.removeForeverObserver()
    }

}
