/*
 * Drives unsealing of a vehicle and the lookup and filtering of its loading tasks for a screen
 * that observes the UnPeekLiveData fields. Each network method shows loading, calls
 * LoadUnloadRepository with a callback, dismisses loading in both branches, then posts the result
 * or toasts the error message. checkLoadTask, queryLockInfoByRequireId and
 * queryAllOmcsTasksByRequireId form a chain that records task and lock state in
 * OMCSVehicleTaskCache before it posts to queryLoadUnloadEvent or queryLoadAllEvent. The list
 * filters read loadTaskList and write filterTaskList. filterTaskListForSelect must run before the
 * zone suggestions work, because it is what fills deptAllList.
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

class OmcsUnsealViewModel : BaseViewModel() {

    val unsealableResp = UnPeekLiveData<CheckIfLockAvailableRes>()
    /**
     * Posted from unsealCar: true on success and false on failure, so the observer learns of both
     * outcomes.
     */
    val unsealResp = UnPeekLiveData<Boolean>()

    val omcsTaskInfo = UnPeekLiveData<OmcsTaskInfo>()
    /**
     * Source list that both status filters read; the filters never change it and write their
     * results to filterTaskList.
     */
    val loadTaskList = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    val filterTaskList = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    /**
     * Distinct zones gathered from filterTaskList; it is the base that deptFilterList narrows by
     * prefix.
     */
    private val deptAllList = UnPeekLiveData<List<String>>()
    val deptFilterList = UnPeekLiveData<List<String>>()

    val queryLoadUnloadEvent = UnPeekLiveData<RfOmcsLoadUnloadTaskRespBean>()
    val queryLoadListEvent = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()
    val queryLoadAllEvent = UnPeekLiveData<OmcsAllTaskByRequireIdRespBean>()
    /**
     * Nullable because the driver-info callback may deliver null, and that null is posted
     * unchanged.
     */
    val queryTaskDriverListEvent = UnPeekLiveData<QueryLoadTaskInfoResp?>()

	val createLoadContainerEvent = UnPeekLiveData<RfAlContainerInfo>()

    private val loadUnloadRepository = LoadUnloadRepository()


    /**
     * On failure only a toast appears, with an empty message when the exception or its errMsg is
     * null, and unsealableResp receives nothing.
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
     * The third repository argument is passed as null; a failure only toasts, and omcsTaskInfo
     * keeps its old value.
     */
    fun queryOmcsTaskInfo(requireId: String?, sealCode: String?) {
        showLoading()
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


    fun getLoadTaskById(requiredId: String) {
        showLoading()
        // The second argument is the fixed string "2".
        loadUnloadRepository.queryLoadUnloadTask(requiredId, "2", object : LoadUnloadRepository.OnQueryTaskByIdCallback {
            override fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
                dismissLoading()
                // The cache flag is set before posting, so observers already see it as true when
                // they react.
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
     * Routes a task response. It needs a non-blank loaderType and at least one task, and it caches
     * the bean. When loaderType is "s1", the lock infos are cleared and the bean is posted.
     * Otherwise the first task's vehicleType decides: "991001" leads to a lock query, and any
     * other value clears the lock infos and posts. Only element 0 is examined, even when the list
     * holds several tasks.
     */
    fun checkLoadTask(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        if (StringUtil.isNotBlank(taskRespBean.loaderType) && taskRespBean.vehicleLoadTaskDtoList.isNotEmpty()) {
            OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(taskRespBean)

            if (TextUtils.equals(taskRespBean.loaderType, "s1")) {
                OMCSVehicleTaskCache.setLockInfos(null)
                queryLoadUnloadEvent.postValue(taskRespBean)
                return
            }
            //模拟车如何处理
            val vehicleType = taskRespBean.vehicleLoadTaskDtoList[0].vehicleType
            if (verifyVirtualVehicle(vehicleType)) {
                val requireId = taskRespBean.vehicleLoadTaskDtoList[0].requireId
                queryLockInfoByRequireId(requireId, taskRespBean)
                return
            }

            OMCSVehicleTaskCache.setLockInfos(null)
            queryLoadUnloadEvent.postValue(taskRespBean)
            return
        }

        // The guard failed, so nothing is cached or posted; queryPPRight only decides which of two
        // error toasts is shown.
        if (!taskRespBean.queryPPRight) {
            ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_load_eaoms_faile))
        } else {
            ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_list_request_fail))
        }
    }


    /**
     * Requests the lock list for the requireId and, depending on the lock states, stops with a
     * toast, posts the task bean, or goes on to fetch all tasks for that requireId.
     */
    private fun queryLockInfoByRequireId(requiredId: String, taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        showLoading()
        //查询锁封码之前，把以前的先清掉
        OMCSVehicleTaskCache.setLockInfo(LockInfo())
        loadUnloadRepository.queryLockInfo(requiredId, taskRespBean, object : LoadUnloadRepository.OnQueryLockInfoByIdCallback {
            override fun onSuccess(bean: RfOmcsLoadUnloadTaskRespBean, lockInfoList: List<LockInfo>?) {
                dismissLoading()
                // If any lock whose code is not a seal-vehicle code still has status "0", the flow
                // stops at a toast carrying the requireId, and neither lock infos nor the bean are
                // cached or posted.
                if (!lockInfoList.isNullOrEmpty() && isSealWithBtLock(lockInfoList)) {
                    val toastStr = String.format(UiUtils.getString(R.string.omcs_task_load_to_scan_required), requiredId)
                    ToastUtil.showToast(toastStr)
                    return
                }

                // The list is cached, even when null, before the branch below, so observers of
                // either event find the current locks.
                OMCSVehicleTaskCache.setLockInfos(lockInfoList)

                // An absent list or one with no "0" status proceeds straight to posting; remaining
                // "0" seal-code locks trigger the all-tasks query instead.
                if (lockInfoList.isNullOrEmpty() || isAllLockOpened(lockInfoList)) {
                    queryLoadUnloadEvent.postValue(bean)
                    return
                }

                queryAllOmcsTasksByRequireId(requiredId, lockInfoList)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                toast(ex?.errMsg ?: "")
            }
        })
    }

    //锁状态都不为"0"时视为全部已开锁
    fun isAllLockOpened(lockInfo: List<LockInfo>): Boolean {
        // An empty list returns true. For example, statuses ["1","2"] return true, and ["1","0"]
        // return false at the second element.
        for (info in lockInfo) {
            if (TextUtils.equals("0", info.lockStatus)) {
                return false
            }
        }
        return true
    }

    /**
     * Only taskAllRespBean reaches queryLoadAllEvent; the lock list passed back through the
     * callback is not used here.
     */
    private fun queryAllOmcsTasksByRequireId(requiredId: String, lockInfoList: List<LockInfo>) {
        showLoading()
        //查询锁封码之前，把以前的先清掉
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

    //校验是否为模拟车辆
    private fun verifyVirtualVehicle(vehicleType: String): Boolean {
        // An exact, case-sensitive match; any other value, blank or not, returns false.
        return StringUtil.isNotBlank(vehicleType) && TextUtils.equals(vehicleType, "991001")
    }

    //存在非封车码且状态为"0"的锁时返回true
    fun isSealWithBtLock(lockList: List<LockInfo>): Boolean {
        if (lockList.isEmpty()) {
            return false
        }
        for (info in lockList) {
            // Locks whose code passes isSealVehicleCode are skipped whatever their status; one
            // non-seal lock with status "0" is enough.
            if (!HandoverStringUtil.isSealVehicleCode(info.lockCode) && "0" == info.lockStatus) {
                return true
            }
        }
        return false
    }


    /**
     * selectType 1, 2 and 3 keep tasks with taskStatus "0", "1" and "2", and any other value keeps
     * the whole list. An empty loadTaskList returns at once, without touching filterTaskList or
     * posting.
     */
    fun filterTaskListForSelect(selectType: Int) {
        if (loadTaskList.value.isNullOrEmpty()) return

        when (selectType) {
            1 -> {
                filterTaskList.value = loadTaskList.value?.filter { it?.taskStatus == "0" }
            }
            2 -> {
                filterTaskList.value = loadTaskList.value?.filter { (it?.taskStatus == "1") }
            }
            3 -> {
                filterTaskList.value = loadTaskList.value?.filter { it?.taskStatus == "2" }
            }
            else -> {
                filterTaskList.value = loadTaskList.value
            }
        }

        // Zones are rebuilt from the new filtered list, so the suggestions follow the current
        // status choice.
        getCurtSelectDeptList()
        queryLoadListEvent.postValue(filterTaskList.value)
    }


    private fun getCurtSelectDeptList() {
        val taskList = filterTaskList.value
        // An empty filtered list returns early and leaves the previous deptAllList in place.
        if (taskList.isNullOrEmpty()) return

        val deptList = mutableListOf<String>()
        taskList.forEach {
            if (it?.lineZoneInfo.isNullOrEmpty()) return@forEach
            // Splits on commas and drops only trailing empty pieces. Zones are kept in the order
            // first seen: "A,B," and "B,C" give [A, B, C].
            val zoneArr = it?.lineZoneInfo?.split(",".toRegex())?.dropLastWhile { zone -> zone.isEmpty() }?.toTypedArray()
            zoneArr?.forEach { zone ->
                if (!deptList.contains(zone)) {
                    deptList.add(zone)
                }
            }
        }
        deptAllList.value = deptList
    }

    //模糊查询目的网点列表
    //deptFilterList，目的网点联想list
    fun getCurtSelectFilterDeptList(inputString: String) {
        // Suggestions stay unchanged until getCurtSelectDeptList has produced zones.
        if (deptAllList.value.isNullOrEmpty()) return

        if (StringUtil.isNotBlank(inputString)) {
            // The prefix match is case-sensitive. With zones [A1, A2, B1], input "A" yields [A1,
            // A2], and blank input yields all three.
            deptFilterList.value = deptAllList.value?.filter { it.startsWith(inputString) }
        } else {
            deptFilterList.value = deptAllList.value
        }
        deptFilterList.postValue(deptFilterList.value)
    }

    //根据目的网点进行选择
    fun getCurtSelectFilterListByDest(inputString: String, curSelect: Int) {
        // With no loaded tasks, the current filtered list is posted as it is.
        if (loadTaskList.value.isNullOrEmpty()) {
            queryLoadListEvent.postValue(filterTaskList.value)
            return
        }

        // The status filter is recomputed from loadTaskList rather than taken from filterTaskList,
        // so a new destination does not narrow an earlier destination result. The curSelect codes
        // match filterTaskListForSelect.
        val statusList = when (curSelect) {
            1 -> loadTaskList.value?.filter { it?.taskStatus == "0" }
            2 -> loadTaskList.value?.filter { it?.taskStatus == "1" }
            3 -> loadTaskList.value?.filter { it?.taskStatus == "2" }
            else -> loadTaskList.value
        }

        // Only null or empty input counts as no destination; input of spaces goes on to the
        // exact-match pass below.
        if (TextUtils.isEmpty(inputString)) {
            filterTaskList.value = statusList
            queryLoadListEvent.postValue(filterTaskList.value)
            return
        }

        val tmpList = mutableListOf<OMCSVehicleLoadTaskListAppDto>()

        // Non-empty input narrows the status-filtered loadTaskList. A task is kept only
        // if one of its comma-separated zones equals the input exactly. For example, "A,B" matches
        // "B" but not "b".
        statusList?.forEach {
            if (it == null || it.lineZoneInfo.isNullOrEmpty()) return@forEach
            val zoneArr = it.lineZoneInfo?.split(",".toRegex())?.dropLastWhile { zone -> zone.isEmpty() }?.toTypedArray()
            if (zoneArr != null && zoneArr.contains(inputString)) {
                tmpList.add(it)
            }
        }

        // An empty result is still stored and posted, so the screen can show that no task matches.
        filterTaskList.value = tmpList
        queryLoadListEvent.postValue(filterTaskList.value)
    }


    /**
     * Loads the driver information for a single task row and posts the response, null included, to
     * queryTaskDriverListEvent.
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
     * The base cleanup runs first, then the forever observers are detached from the task lists and
     * the query events listed below.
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
