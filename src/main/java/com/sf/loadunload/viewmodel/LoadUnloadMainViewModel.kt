/*
 * Drives the load-task screens. Each request method shows a loading indicator, calls
 * LoadUnloadRepository with a callback, dismisses the indicator in both outcomes, and publishes
 * the result through an UnPeekLiveData field or a toast. getLoadTaskList_2 must run first, because
 * it fills loadTaskList, and every filter method reads that list. The filters write
 * filterTaskList, deptAllList is rebuilt from filterTaskList, and deptFilterList narrows
 * deptAllList by prefix. Single-task queries cache their responses in OMCSVehicleTaskCache, which
 * checkLoadTask and getContainerInfoFromTask later read.
 */
package com.sf.loadunload.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.sf.basebiz.bean.LockInfo
import com.sf.basebiz.constant.UserInfo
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
import com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto
import com.sf.loadunload.bean.OmcsTaskInfo
import com.sf.loadunload.model.LoadUnloadRepository

/**
 * Holds no task state of its own besides the LiveData fields; the rest of the task state lives in
 * the static OMCSVehicleTaskCache.
 */
class LoadUnloadMainViewModel : BaseViewModel() {
    val omcsTaskInfo = UnPeekLiveData<OmcsTaskInfo?>()

    /**查询全部的运输---OMCS派发任务列表*/
    val loadTaskList= UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>?>()

    /**筛选条件的的运输---OMCS派发任务列表*/
    val filterTaskList= UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>?>()

    /**派发列表中全部的动线组*/
    private val deptAllList= UnPeekLiveData<List<String>?>()

    /**通过搜索输入框得到过滤后的派发列表中的动线组*/
    val deptFilterList= UnPeekLiveData<List<String>?>()

    /**查询装卸车任务结果*/
    val queryLoadUnloadEvent= UnPeekLiveData<RfOmcsLoadUnloadTaskRespBean?>()

    /**派发任务列表筛选结果*/
    val queryLoadListEvent= UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>?>()

    /**根据任务ID查询所有关联任务结果*/
    val queryLoadAllEvent= UnPeekLiveData<OmcsAllTaskByRequireIdRespBean?>()

    /**查询任务司机车辆信息结果*/
    val queryTaskDriverListEvent= UnPeekLiveData<QueryLoadTaskInfoResp?>()

    /**创建前进件箱容器结果*/
    val createLoadContainerEvent= UnPeekLiveData<RfAlContainerInfo?>()

    /**装卸车数据仓*/
    private val loadUnloadRepository = LoadUnloadRepository()

    /**根据任务ID和封签号查询OMCS任务信息*/
    fun queryOmcsTaskInfo(requireId: String?, sealCode: String?){
        showLoading()
        // The third repository argument is passed as null here; only requireId and sealCode come
        // from the caller.
        loadUnloadRepository.queryOmcsTaskInfo(requireId, sealCode, null, object : LoadUnloadRepository.OnQueryOmcsTaskInfoCallback{
            override fun onSuccess(taskInfo: OmcsTaskInfo) {
                dismissLoading()
                omcsTaskInfo.postValue(taskInfo)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                // Unlike the other failure paths, this toast goes through UiUtils.postTaskSafely,
                // and a null ex yields a null message.
                UiUtils.postTaskSafely { ToastUtil.showToast(ex?.errMsg) }
            }
        })
    }

    /**查询待装车的派发任务列表*/
    fun getLoadTaskList_2() {
        showLoading()
        loadUnloadRepository.queryLoadTaskList(object :LoadUnloadRepository.OnQueryLoadTaskListCallback{
            override fun onSuccess(list: List<OMCSVehicleLoadTaskListAppDto>?) {
                dismissLoading()
                // On a null or empty list, loadTaskList and filterTaskList keep their previous
                // values and no list event is posted.
                if (list.isNullOrEmpty()) {
                    toast(UiUtils.getString(R.string.omcs_task_list_request_fail))
                    return
                }
                // Both lists are assigned through value rather than posted, so
                // getCurtSelectDeptList, which reads filterTaskList.value, sees the new list at
                // once.
                loadTaskList.value = list
                filterTaskList.value = list

                getCurtSelectDeptList()
                queryLoadListEvent.postValue(list)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?:"")
            }
        })
    }

    /** 根据任务ID查询装卸车任务，有任务时创建前进件箱容器 */
    fun getLoadTaskByIdForAdvance(requiredId: String) {
        showLoading()
        // Sends the same "2" argument as getLoadTaskById; only the success handling differs.
        loadUnloadRepository.queryLoadUnloadTask(requiredId, "2", object :LoadUnloadRepository.OnQueryTaskByIdCallback{
            override fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
                dismissLoading()
                //没有数据的话提示
                if (taskRespBean.vehicleLoadTaskDtoList.isNullOrEmpty()) {
                    toast(UiUtils.getString(R.string.omcs_task_load_no_task))
                    return
                }
                //缓存获取到的任务信息
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(taskRespBean)
                //根据任务查询信息，获取到创建前进件箱容器的参数，调用接口创建前进件箱容器
                toCreateAdvanceContainer(taskRespBean.vehicleLoadTaskDtoList[0])
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /** 根据任务查询信息，获取到创建前进件箱容器参数，调用接口创建前进件箱容器*/
    fun toCreateAdvanceContainer(taskRespBean: RfOmcsVehicleLoadTaskBean) {
        //获取创建容器的参数
        val containerInfo = getContainerInfoFromTask(taskRespBean)
        // Parameters are built before the indicator is shown, and the same containerInfo object is
        // what gets posted on success.
        showLoading()
        loadUnloadRepository.createLoadContainer(containerInfo, object :LoadUnloadRepository.OnCreateLoadContainerCallback{
            override fun onSuccess() {
                dismissLoading()
                createLoadContainerEvent.postValue(containerInfo)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                //错误码31709001时同样允许执行后续操作
                if (TextUtils.equals(ex?.errCode, "31709001")) {
                    createLoadContainerEvent.postValue(containerInfo)
                } else {
                    toast(ex?.errMsg ?: "")
                }
            }
        })
    }

    /**
     * Copies task fields into a new RfAlContainerInfo, sets count to 0, and maps each cached
     * task's destDeptCode to its taskCode. If two cached tasks share a destination, the later one
     * wins: X→T1 then X→T2 leaves X→T2.
     */
    private fun getContainerInfoFromTask(loadTaskDto: RfOmcsVehicleLoadTaskBean): RfAlContainerInfo {
        val destToVehicleCode :MutableMap<String, String> = HashMap()
        for ( taskBean in OMCSVehicleTaskCache.getOmcsLoadTaskBeans()){
            destToVehicleCode[taskBean.destDeptCode] = taskBean.taskCode
        }
        val containerInfo = RfAlContainerInfo()
        containerInfo.orgCode = UserInfo.getOrgCode()
        containerInfo.capacityLoad = loadTaskDto.capacityLoad
        containerInfo.destToVehicleCode = destToVehicleCode
        containerInfo.lineCode = loadTaskDto.lineCode
        containerInfo.lineCodeNew = loadTaskDto.lineCodeNew
        // Appending "" turns planSendTm into its string form for the container request.
        containerInfo.planSendTime = loadTaskDto.planSendTm.toString() + ""
        containerInfo.plateNoCn = loadTaskDto.chinaPlateSerial
        containerInfo.requireId = loadTaskDto.requireId
        containerInfo.count = 0L
        containerInfo.notZoneAddr = loadTaskDto.notZoneAddr
        containerInfo.exceptedLoadCount = loadTaskDto.exceptedLoadCount
        return containerInfo
    }

    /** 根据任务ID查询装卸车任务*/
    fun getLoadTaskById(requiredId: String) {
        showLoading()
        loadUnloadRepository.queryLoadUnloadTask(requiredId, "2", object :LoadUnloadRepository.OnQueryTaskByIdCallback{
            override fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
                dismissLoading()
                //默认为true
                OMCSVehicleTaskCache.checkOmcsTaskWithRf = true
                // The response is posted without checks; checkLoadTask is where emptiness and
                // loaderType are validated.
                queryLoadUnloadEvent.postValue(taskRespBean)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    //检查任务返回结果
    fun checkLoadTask(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        // Rejects a response with a blank loaderType or no tasks. The toast chosen depends on
        // queryPPRight, and nothing is cached or posted.
        if (!StringUtil.isNotBlank(taskRespBean.loaderType)
            || taskRespBean.vehicleLoadTaskDtoList.isEmpty()
        ) {
            if (!taskRespBean.queryPPRight) {
                ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_load_eaoms_faile))
            } else {
                ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_list_request_fail))
            }
            return
        }
        // Only a response that passed the checks above reaches the cache.
        OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(taskRespBean)
        //s1类型不查询锁信息
        if (TextUtils.equals(taskRespBean.loaderType, "s1")) {
            OMCSVehicleTaskCache.setLockInfos(null)
            queryLoadUnloadEvent.postValue(taskRespBean)
            return
        }

        // Only the first task's vehicleType decides whether lock information is queried.
        val vehicleType = taskRespBean.vehicleLoadTaskDtoList[0].vehicleType
        val isVirtualVehicle = verifyVirtualVehicle(vehicleType)
        if (isVirtualVehicle) {
            val requireId = taskRespBean.vehicleLoadTaskDtoList[0].requireId
            queryLockInfoByRequireId(requireId, taskRespBean)
            return
        }

        // Responses that are neither "s1" nor of the vehicle type matched in verifyVirtualVehicle
        // are posted with cached lock infos cleared.
        OMCSVehicleTaskCache.setLockInfos(null)
        queryLoadUnloadEvent.postValue(taskRespBean)
    }


    //根据任务ID查询锁钩状态，实体锁检查
    private fun queryLockInfoByRequireId(requiredId: String, taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        // Resets the single cached LockInfo before the request, so stale lock data is not read
        // while it runs.
        showLoading()
        OMCSVehicleTaskCache.setLockInfo(LockInfo())
        loadUnloadRepository.queryLockInfo(requiredId, taskRespBean, object : LoadUnloadRepository.OnQueryLockInfoByIdCallback{
            override fun onSuccess(bean: RfOmcsLoadUnloadTaskRespBean, lockList: List<LockInfo>?) {
                dismissLoading()
                // Any non-seal lock with status "0" stops the flow with a toast naming requiredId.
                // In that case lock infos are not cached and no event is posted.
                if(!lockList.isNullOrEmpty() && isSealWithBtLock(lockList)){
                    val format = UiUtils.getString(R.string.omcs_task_load_to_scan_required)
                    ToastUtil.showToast(String.format(format, requiredId))
                    return
                }
                OMCSVehicleTaskCache.setLockInfos(lockList)
                // Any lock still here with status "0" passed the check above, so it has a seal
                // code. Such a lock leads to the related-task query; a null or empty list, or one
                // with no "0", posts the original bean.
                if (!lockList.isNullOrEmpty() && !isAllLockOpened(lockList)) {
                    queryAllOmcsTasksByRequireId(requiredId, lockList)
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
     * Returns false at the first lock whose lockStatus is "0"; an empty list yields true.
     */
    fun isAllLockOpened(lockInfo: List<LockInfo>): Boolean {
        lockInfo.forEach {
            if (TextUtils.equals("0", it.lockStatus)){
                return false
            }
        }
        return true
    }


    //根据任务ID查询所有锁关联任务
    private fun queryAllOmcsTasksByRequireId(requiredId: String, lockInfoList: List<LockInfo>) {
        showLoading()
        OMCSVehicleTaskCache.setLockInfo(LockInfo())
        loadUnloadRepository.queryAllTaskByIdk(requiredId, lockInfoList, object :LoadUnloadRepository.OnQueryAllTaskByIdCallback{
            // Only taskAllRespBean is forwarded; observers get the related tasks through
            // queryLoadAllEvent instead of queryLoadUnloadEvent.
            override fun onSuccess(taskAllRespBean: OmcsAllTaskByRequireIdRespBean, lockInfoList: List<LockInfo>?) {
                dismissLoading()
                queryLoadAllEvent.postValue(taskAllRespBean)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }


    private fun verifyVirtualVehicle(vehicleType: String): Boolean {
        // True only for an exact match with "991001"; any other value, blank or null gives false.
        return StringUtil.isNotBlank(vehicleType) && TextUtils.equals(vehicleType, "991001")
    }

    /**
     * Example: locks [(seal code, "0"), (other code, "1")] give false, while adding (other code,
     * "0") gives true.
     */
    fun isSealWithBtLock(lockList: List<LockInfo>): Boolean {//存在状态为0的非封签锁
        if (lockList.isEmpty()) return false
        for (item in lockList) {
            if (!HandoverStringUtil.isSealVehicleCode(item.lockCode) && "0" == item.lockStatus)
                return true
        }
        return false
    }

    //按任务状态筛选：1→状态"0"，2→状态"1"，3→状态"2"，其他显示全部
    fun filterTaskListForSelect(selectType: Int) {
        // A no-op until getLoadTaskList_2 has filled loadTaskList.
        if (loadTaskList.value.isNullOrEmpty()) return

        // For example, selectType 2 keeps tasks whose taskStatus is "1"; 0 or 4 map to null and
        // restore the full list.
        val status = when (selectType) {
            1 -> "0"
            2 -> "1"
            3 -> "2"

            else -> null

        }
        // A null status falls back to loadTaskList.value through the elvis operator.
        filterTaskList.value = status?.let {
            loadTaskList.value?.filter { list ->
                list?.taskStatus == status
            }
        } ?: loadTaskList.value

        // deptAllList follows the new filter, but deptFilterList is left until
        // getCurtSelectFilterDeptList runs.
        getCurtSelectDeptList()
        queryLoadListEvent.postValue(filterTaskList.value)
    }

    //获取当前筛选列表下的动线组
    private fun getCurtSelectDeptList() {
        val loadingDept = filterTaskList.value
        // With an empty filtered list, deptAllList keeps its previous contents instead of being
        // cleared.
        if (loadingDept.isNullOrEmpty()) {
            return
        }
        val tempList = mutableListOf<String>()

        loadingDept.forEach {

            if (it?.lineZoneInfo.isNullOrEmpty()) {
                return@forEach
            }

            // Splits on commas, drops only trailing empty tokens, and keeps first-seen order
            // without duplicates. For example, "A1,B2," then "B2,C3" give [A1, B2, C3].
            it?.lineZoneInfo?.split(",")?.dropLastWhile { it.isEmpty() }?.apply {
                forEach { s ->
                    if (!tempList.contains(s)) {
                        tempList.add(s)
                    }
                }
            }
        }

        deptAllList.value = tempList
    }

    //根据输入关键字过滤动线组列表
    fun getCurtSelectFilterDeptList(inputString: String) {
        if (deptAllList.value.isNullOrEmpty()) {
            return
        }

        // Prefix match, case-sensitive: [A1, A2, B1] with input "A" gives [A1, A2]. Blank input,
        // spaces included, restores the full list.
        if (StringUtil.isNotBlank(inputString)) {
            deptFilterList.value =
                deptAllList.value?.filter { da ->
                    da.startsWith(inputString)
                }
        } else {
            deptFilterList.value = deptAllList.value
        }
        deptFilterList.postValue(deptFilterList.value)
    }

    //通过点击动线组 / 关键字展示符合待调车查询的列表
    fun getCurtSelectFilterListByDest(inputString: String, curSelect: Int) {

        // With no loaded tasks, the current empty or null list is still posted, so the observer
        // refreshes.
        if (loadTaskList.value.isNullOrEmpty()) {
            queryLoadListEvent.postValue(filterTaskList.value)
            return
        }

        // Same status mapping as filterTaskListForSelect, recomputed from loadTaskList on every
        // call so that searches do not narrow each other.
        val statusList = when (curSelect) {
            1 -> loadTaskList.value?.filter { it?.taskStatus == "0" }
            2 -> loadTaskList.value?.filter { it?.taskStatus == "1" }
            3 -> loadTaskList.value?.filter { it?.taskStatus == "2" }
            else -> loadTaskList.value
        }

        // Only an empty string skips the search; unlike the dept prefix filter, a string of spaces
        // is searched as a token.
        if (TextUtils.isEmpty(inputString)) {
            filterTaskList.value = statusList

            queryLoadListEvent.postValue(filterTaskList.value)

            return
        }

        val tempListBySearch = mutableListOf<OMCSVehicleLoadTaskListAppDto>()

        //判断依据，关键字全字匹配命中
        statusList?.forEach { omcsDto ->

            if (omcsDto==null
                || TextUtils.isEmpty(omcsDto.lineZoneInfo)) {
                // Tasks that are null or have no lineZoneInfo can never match a keyword.
                return@forEach
            }

            // The keyword must equal a whole comma-separated token. For example, "A1,B2" matches
            // "B2" but not "B". Each search starts from the status-filtered loadTaskList.
            if (omcsDto.lineZoneInfo?.split(",")?.dropLastWhile { it.isEmpty() }?.contains(inputString) == true) {
                tempListBySearch.add(omcsDto)
            }
        }

        // deptAllList is not rebuilt here, so the group list keeps reflecting the last status
        // filter.
        filterTaskList.value = tempListBySearch
        queryLoadListEvent.postValue(filterTaskList.value)

    }

    //获取任务的司机车辆信息
    fun getTaskDriverInfoById(bean: OMCSVehicleLoadTaskListAppDto) {
        showLoading()
        loadUnloadRepository.queryLoadTaskInfo(bean, object :LoadUnloadRepository.OnQueryTaskDriverInfoByIdCallback{
            override fun onSuccess(taskInfoResp: QueryLoadTaskInfoResp?) {
                dismissLoading()
                // The response may be null and is posted as is.
                queryTaskDriverListEvent.postValue(taskInfoResp)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * Calls the base cleanup first, then removes forever observers from the list and event fields.
     */
    override fun clearObservers(owner: LifecycleOwner) {
        super.clearObservers(owner)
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
