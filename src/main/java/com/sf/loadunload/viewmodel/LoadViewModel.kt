/*
 * Loads the outlet's vehicle load tasks, filters them by status and destination department, and
 * handles a scanned require ID, which ends in the load screen, a lock check or a pre-load
 * container. Each repository call runs through a callback. Loading is shown before the call and
 * dismissed on success or failure, and a failure becomes a toast of its error message. Results
 * reach the UI through UnPeekLiveData events. loadTaskList holds the full list and filterTaskList
 * the current view, and deptAllList is derived from filterTaskList, so the status filter shapes
 * the department suggestions. The scan flows write task and lock data into OMCSVehicleTaskCache,
 * and container building reads task beans back from that cache.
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
import com.sf.loadunload.model.LoadUnloadRepository

class LoadViewModel : BaseViewModel() {
    /**
     * Full list from the last successful fetch; the status and destination filters always start
     * again from it rather than from the current view.
     */
    val loadTaskList = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    /**
     * The list currently shown; filterTaskListForSelect and getCurtSelectFilterListByDest replace
     * it.
     */
    val filterTaskList = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    /**
     * Distinct department codes from filterTaskList's lineZoneInfo, in first-seen order;
     * getCurtSelectFilterDeptList searches it.
     */
    private val deptAllList = UnPeekLiveData<List<String>>()
    val deptFilterList = UnPeekLiveData<List<String>>()
    private val loadUnloadRepository = LoadUnloadRepository()

    val queryLoadUnloadEvent = UnPeekLiveData<RfOmcsLoadUnloadTaskRespBean>()
    val queryLoadListEvent = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    val queryLoadAllEvent = UnPeekLiveData<OmcsAllTaskByRequireIdRespBean>()
    val queryTaskDriverListEvent = UnPeekLiveData<QueryLoadTaskInfoResp>()

    /**
     * 创建装车容器
     */
    val createLoadContainerEvent = UnPeekLiveData<RfAlContainerInfo>()

    /**
     * Both lists are set to the same fetched list, so the view starts unfiltered, and then the
     * department codes are rebuilt from it.
     */
    fun getLoadTaskList_2() {
        showLoading()
        loadUnloadRepository.queryLoadTaskList(object : LoadUnloadRepository.OnQueryLoadTaskListCallback {
            override fun onSuccess(list: List<OMCSVehicleLoadTaskListAppDto>?) {
                dismissLoading()
                // An outlet with no load tasks gets an empty list, shown as empty.
                val tasks = list ?: emptyList()
                // Assigning value updates at once, so getCurtSelectDeptList two lines down already
                // sees the new list; a postValue here would not be visible yet.
                loadTaskList.value = tasks
                filterTaskList.value = tasks
                getCurtSelectDeptList()
                queryLoadListEvent.postValue(tasks)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * Passes the same "2" code as getLoadTaskById but also sends noZoneAddr. The whole response is
     * cached before the container is built from the first returned task, and later tasks in the
     * list are not used here.
     */
    fun getLoadTaskByIdForAdvance(
        requiredId: String,
        noZoneAddr: String?
    ) {
        showLoading()
        loadUnloadRepository.queryLoadUnloadTaskForAdvance(requiredId, "2", noZoneAddr, object :
            LoadUnloadRepository.OnQueryTaskByIdCallback {
            override fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
                dismissLoading()
                if (null == taskRespBean.vehicleLoadTaskDtoList || taskRespBean.vehicleLoadTaskDtoList.isEmpty()) {
                    toast(UiUtils.getString(R.string.omcs_task_load_no_task))
                    return
                }
                //缓存获取到的任务信息
                OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(taskRespBean)
                //取返回的第一个任务创建容器
                val omcsLoadTaskBean: RfOmcsVehicleLoadTaskBean = taskRespBean.vehicleLoadTaskDtoList!![0]
                toCreateAdvanceContainer(omcsLoadTaskBean)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * The container info is built before loading is shown, so a failure while building it skips
     * the request entirely.
     */
    fun toCreateAdvanceContainer(taskRespBean: RfOmcsVehicleLoadTaskBean) {
        val info: RfAlContainerInfo = getContainerInfoFromTask(taskRespBean)
        showLoading()
        loadUnloadRepository.createLoadContainer(info, object : LoadUnloadRepository.OnCreateLoadContainerCallback {
            override fun onSuccess() {
                dismissLoading()
                createLoadContainerEvent.postValue(info)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                // Error code 31709001 does not count as a failure: the info is tagged with
                // alFromTag "LOADUNLOAD" and still posted, so observers continue. Every other
                // error only shows a toast.
                if (TextUtils.equals(ex?.errCode, "31709001")) {
                    info.alFromTag = "LOADUNLOAD"
                    createLoadContainerEvent.postValue(info)
                } else {
                    toast(ex?.errMsg ?: "")
                }
            }
        })
    }

    /**
     * Maps each cached task bean's destination department code to its task code; if two beans
     * share a destination, the later one wins. The !! calls throw if a cached bean lacks either
     * code.
     */
    private fun getContainerInfoFromTask(loadTaskDto: RfOmcsVehicleLoadTaskBean): RfAlContainerInfo {
        val map: MutableMap<String, String> = HashMap()
        for (bean in OMCSVehicleTaskCache.getOmcsLoadTaskBeans()) {
            map[bean.getDestDeptCode()!!] = bean.getTaskCode()!!
        }

        val info = RfAlContainerInfo()
        info.setOrgCode(UserInfo.getOrgCode())
        info.setCapacityLoad(loadTaskDto.getCapacityLoad())
        info.setDestToVehicleCode(map)
        info.setLineCode(loadTaskDto.getLineCode())
        info.setLineCodeNew(loadTaskDto.getLineCodeNew())
        info.setPlanSendTime(loadTaskDto.getPlanSendTm().toString())
        info.setPlateNoCn(loadTaskDto.getChinaPlateSerial())
        info.setRequireId(loadTaskDto.getRequireId())
        // A new container starts with a count of 0.
        info.setCount(0)
        info.setNotZoneAddr(loadTaskDto.getNotZoneAddr())
        info.setExceptedLoadCount(loadTaskDto.getExceptedLoadCount())

        return info
    }

    /**
     * The check flag is set only on this path, before checkLoadTask runs; the advance path never
     * sets it.
     */
    fun getLoadTaskById(requiredId: String) {
        showLoading()
        loadUnloadRepository.queryLoadUnloadTask(requiredId, "2", object : LoadUnloadRepository.OnQueryTaskByIdCallback {
            override fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
                dismissLoading()
                if (null == taskRespBean.vehicleLoadTaskDtoList || taskRespBean.vehicleLoadTaskDtoList.isEmpty()) {
                    toast(UiUtils.getString(R.string.omcs_task_load_no_task))
                    return
                }

                //设置校验标记
                OMCSVehicleTaskCache.checkOmcsTaskWithRf = true
                checkLoadTask(taskRespBean)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * Blank loaderType or no tasks gives a toast chosen by queryPPRight. Otherwise the response is
     * cached, and loaderType "s1" or a non-virtual vehicle clears the lock infos and opens loading
     * directly, while a virtual vehicle first needs a lock query.
     */
    fun checkLoadTask(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        if (!StringUtil.isNotBlank(taskRespBean.loaderType) || (taskRespBean.vehicleLoadTaskDtoList.isEmpty())) {
            if (!taskRespBean.queryPPRight) {
                ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_load_eaoms_faile))
            } else {
                ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_list_request_fail))
            }
        } else {
            //缓存获取到的任务信息
            OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(taskRespBean)
            //判断是否是吊车任务
            if (TextUtils.equals(taskRespBean.loaderType, "s1")) {
                //清空锁信息
                OMCSVehicleTaskCache.setLockInfos((null))
                //吊车 直接跳转到装车页面
                queryLoadUnloadEvent.postValue(taskRespBean)
            } else {
                // Only the first task's vehicle type decides the branch for the whole response.
                val vehicleType: String = taskRespBean.vehicleLoadTaskDtoList[0].vehicleType
                //判断是否是虚载
                if (verifyVirtualVehicle(vehicleType)) {
                    val requireId: String = taskRespBean.vehicleLoadTaskDtoList[0].requireId
                    queryLockInfoByRequireId(requireId, taskRespBean)
                } else {
                    //清空锁信息
                    OMCSVehicleTaskCache.setLockInfos((null))
                    //跳转到装车页面
                    queryLoadUnloadEvent.postValue(taskRespBean)
                }
            }
        }
    }

    /**
     * The single cached lock info is reset to an empty LockInfo before querying. Example: locks
     * [seal code with status "0", other code with status "1"] pass isSealWithBtLock, fail
     * isAllLockOpened, and lead to queryAllOmcsTasksByRequireId.
     */
    private fun queryLockInfoByRequireId(requiredId: String, taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        showLoading()
        OMCSVehicleTaskCache.setLockInfo(LockInfo())
        loadUnloadRepository.queryLockInfo(requiredId, taskRespBean, object : LoadUnloadRepository.OnQueryLockInfoByIdCallback {
            override fun onSuccess(bean: RfOmcsLoadUnloadTaskRespBean, lockInfoList: List<LockInfo>?) {
                dismissLoading()
                //判断是否有封车无BT
                if (null != lockInfoList && lockInfoList.isNotEmpty() && isSealWithBtLock(lockInfoList)) {
                    val tips: String = UiUtils.getString(R.string.omcs_task_load_to_scan_required)
                    val stringBuilder = String.format(tips, requiredId)
                    ToastUtil.showToast(stringBuilder)
                } else {
                    //缓存锁信息
                    OMCSVehicleTaskCache.setLockInfos(lockInfoList)
                    if (null != lockInfoList && lockInfoList.isNotEmpty() && !isAllLockOpened(lockInfoList)) {
                        queryAllOmcsTasksByRequireId(requiredId, lockInfoList)
                    } else {
                        queryLoadUnloadEvent.postValue(bean)
                    }
                }
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * Returns false at the first status "0"; any other status, null included, counts as open, and
     * an empty list returns true.
     */
    fun isAllLockOpened(lockInfo: List<LockInfo>): Boolean {
        for (lock in lockInfo) {
            if (TextUtils.equals("0", lock.lockStatus)) {
                return false
            }
        }
        return true
    }


    /**
     * The lock list is passed through to the repository; the list handed back to onSuccess is
     * ignored, and only the response is posted.
     */
    private fun queryAllOmcsTasksByRequireId(requiredId: String, lockInfoList: List<LockInfo>) {
        showLoading()
        OMCSVehicleTaskCache.setLockInfo(LockInfo())
        loadUnloadRepository.queryAllTaskByIdk(requiredId, lockInfoList, object : LoadUnloadRepository.OnQueryAllTaskByIdCallback {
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

    /**
     * 验证是否是虚载
     * @return true 虚载
     */
    private fun verifyVirtualVehicle(vehicleType: String?): Boolean {
        return StringUtil.isNotBlank(vehicleType) && TextUtils.equals(vehicleType, "991001")
    }

    /**
     * 判断是否封车非BT
     *
     * @param lockList
     */
    fun isSealWithBtLock(lockList: List<LockInfo>): Boolean {
        if (lockList.isEmpty()) return false

        for (lock in lockList) {
            if (HandoverStringUtil.isSealVehicleCode(lock.lockCode)) continue
            if (("0" == lock.lockStatus)) return true
        }
        return false
    }

    /**
     * Codes 1, 2 and 3 keep tasks with status "0", "1" and "2"; any other code keeps all. With
     * nothing loaded, it returns without posting or touching the view.
     */
    fun filterTaskListForSelect(selectType: Int) {
        if (null == loadTaskList.value || loadTaskList.value!!.isEmpty()) return
        when (selectType) {
            1 -> filterTaskList.value = loadTaskList.value?.filter { it?.taskStatus == "0" }
            2 -> filterTaskList.value = loadTaskList.value?.filter { it?.taskStatus == "1" }
            3 -> filterTaskList.value = loadTaskList.value?.filter { it?.taskStatus == "2" }
            else -> filterTaskList.value = loadTaskList.value
        }
        // If the filtered view is empty, getCurtSelectDeptList returns early, so deptAllList keeps
        // the codes from the previous view.
        getCurtSelectDeptList()
        queryLoadListEvent.postValue(filterTaskList.value)
    }


    //根据当前筛选的数据,去重生成联动 必经网点
    private fun getCurtSelectDeptList() {
        if (null == filterTaskList.value || filterTaskList.value!!.isEmpty()) return

        val list: MutableList<String> = ArrayList()
        for (dto in filterTaskList.value!!) {
            var lineZoneInfo = dto?.lineZoneInfo ?: continue
            val arr = lineZoneInfo.split(",").dropLastWhile { it.isEmpty() }
            for (deptCode in arr) {
                if (!list.contains(deptCode)) list.add(deptCode)
            }
        }
        deptAllList.value = list
    }

    /**
     * Prefix match, so "75" keeps "755A" but not "A755"; blank input shows all codes. When
     * deptAllList is empty, deptFilterList keeps its old value.
     */
    fun getCurtSelectFilterDeptList(inputString: String) {
        if (null == deptAllList.value || deptAllList.value!!.isEmpty()) return
        if (StringUtil.isNotBlank(inputString)) {
            deptFilterList.value = deptAllList.value!!.filter { it.startsWith(inputString) }
        } else {
            deptFilterList.value = deptAllList.value
        }
    }

    /**
     * Unlike filterTaskListForSelect, this does not rebuild deptAllList. Whitespace-only input is
     * not empty, so it takes the search branch and matches only a code equal to that whitespace.
     */
    fun getCurtSelectFilterListByDest(inputString: String, curSelect: Int) {
        // With no loaded tasks, the current value, possibly null or empty, is still posted so
        // observers refresh.
        if (null == loadTaskList.value || loadTaskList.value!!.isEmpty()) {
            queryLoadListEvent.postValue(filterTaskList.value)
            return
        }
        // curSelect must use the same 1/2/3 codes as filterTaskListForSelect.
        val statusList = when (curSelect) {
            1 -> loadTaskList.value?.filter { it?.taskStatus == "0" }
            2 -> loadTaskList.value?.filter { it?.taskStatus == "1" }
            3 -> loadTaskList.value?.filter { it?.taskStatus == "2" }
            else -> loadTaskList.value
        }
        // Empty input rebuilds the list from loadTaskList.
        if (inputString.isEmpty()) {
            filterTaskList.value = statusList
            queryLoadListEvent.postValue(filterTaskList.value)
        } else {
            // Non-empty input searches the status-filtered loadTaskList, so a new destination does
            // not search within the previous one. A task matches only when one of its dept codes
            // equals inputString exactly.
            val list: MutableList<OMCSVehicleLoadTaskListAppDto> = ArrayList()
            for (dto in statusList!!) {
                var lineZoneInfo = dto?.lineZoneInfo ?: continue
                // Example: input "B" matches a task with "A,B" but not one with "AB" or "C".
                val arr = lineZoneInfo.split(",").dropLastWhile { it.isEmpty() }
                if(arr.contains(inputString))
                    list.add(dto)

            }
            filterTaskList.value = list
            queryLoadListEvent.postValue(filterTaskList.value)
        }
    }

    /**
     * 点击任务后查询任务司机信息
     */
    fun getTaskDriverInfoById(bean: OMCSVehicleLoadTaskListAppDto) {
        showLoading()
        loadUnloadRepository.queryLoadTaskInfo(bean, object : LoadUnloadRepository.OnQueryTaskDriverInfoByIdCallback {
            override fun onSuccess(taskInfoResp: QueryLoadTaskInfoResp?) {
                dismissLoading()
                queryTaskDriverListEvent.postValue(taskInfoResp)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    /**
     * Removes forever observers from all nine LiveData fields after the base cleanup, so none keep
     * calling into the owner.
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
