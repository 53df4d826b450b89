/*
 * Drives the load-vehicle sealing and load-task screens. Each network method shows loading, calls
 * LoadUnloadRepository with a callback, dismisses loading, and then either posts the result to an
 * UnPeekLiveData or toasts the error message. getLoadTaskById feeds checkLoadTask, which stores
 * the response in OMCSVehicleTaskCache. Depending on loaderType, vehicle type and lock status,
 * checkLoadTask posts the response directly or chains a lock-info query and then an all-task
 * query. A separate group of methods filters whatever list is already held in loadTaskList by
 * status into filterTaskList, builds a deduplicated destination list from each task's
 * comma-separated lineZoneInfo, and narrows tasks by destination.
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
import com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto
import com.sf.loadunload.bean.OmcsTaskInfo
import com.sf.loadunload.model.LoadUnloadRepository
import java.util.ArrayList

//  Omcs  装车 铅封出勤业务相关的View Model
class OmcsSealViewModel : BaseViewModel() {

    // 校验封车码
    val sealableResp = UnPeekLiveData<String>()

    // 封车结果
    val sealResp = UnPeekLiveData<Boolean>()

    // 查询到的任务信息
    val omcsTaskInfo = UnPeekLiveData<OmcsTaskInfo>()

    // 装卸任务按车牌查询的结果
    val loadTaskList = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()

    // 列表筛选的结果
    val filterTaskList = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()

    // 当前筛选任务状态 卸下发送的  目的地的所有列表
    private val deptAllList = UnPeekLiveData<List<String>>()

    // 当前筛选任务状态 卸下发送的  目的地的所有列表 过滤后可显任务列表
    val deptFilterList = UnPeekLiveData<List<String>>()

    //  查询装卸车任务的结果
    val queryLoadUnloadEvent = UnPeekLiveData<RfOmcsLoadUnloadTaskRespBean>()

    //  界面查询并筛选后任务列表
    val queryLoadListEvent = UnPeekLiveData<List<OMCSVehicleLoadTaskListAppDto>>()

    // 查询所有装卸车任务的结果
    val queryLoadAllEvent = UnPeekLiveData<OmcsAllTaskByRequireIdRespBean>()

    // 查询装卸车司机信息的结果
    val queryTaskDriverListEvent = UnPeekLiveData<QueryLoadTaskInfoResp?>()

    // 创建装车容器
    val createLoadContainerEvent = UnPeekLiveData<RfAlContainerInfo>()
    /**
     * Single repository instance shared by every network call in this view model.
     */
    private val loadUnloadRepository = LoadUnloadRepository()

    // 校验封车码
    fun checkSealCodeLockable(sealCode: String?) {
        // Each showLoading here is matched by dismissLoading in both the success and failure
        // callbacks, so the indicator never stays up after a reply.
        showLoading()
        loadUnloadRepository.checkSealCodeLockable(sealCode, object : LoadUnloadRepository.OnCheckSealCodeLockableCallback {
            override fun onSuccess() {
                dismissLoading()
                // Posts the checked code itself so the observer learns which code passed.
                sealableResp.postValue(sealCode)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                val errMsg = ex?.errMsg?:""
                toast(errMsg)
                // On failure an empty string is posted in place of the code, so observers receive
                // a result on both outcomes.
                sealableResp.postValue("")
            }
        })
    }

    // 封车
    fun sealCar(requireId: String?, sealCodeList: List<String>?, notZoneAddr: String?, doorCount: Int?, tailCargoCode: String?) {
        showLoading()
        // The success payload is ignored; observers only get true, or false after the error toast.
        loadUnloadRepository.sealCar(requireId, sealCodeList, notZoneAddr, doorCount, tailCargoCode, object : LoadUnloadRepository.OnSealCarCallback {
            override fun onSuccess(result: Any?) {
                dismissLoading()
                sealResp.postValue(true)
            }
            override fun onFail(ex: BaseException?) {
                dismissLoading()
                val s = ex?.errMsg?:""
                toast(s)
                sealResp.postValue(false)
            }
        })
    }

    // 通过需求ID和封车码查询任务信息
    fun queryOmcsTaskInfo(requireId: String?, sealCode: String?) {
        showLoading()
        // The third query argument is passed as null.
        loadUnloadRepository.queryOmcsTaskInfo(requireId, sealCode, null, object : LoadUnloadRepository.OnQueryOmcsTaskInfoCallback {
            override fun onSuccess(taskInfo: OmcsTaskInfo) {
                dismissLoading()
                omcsTaskInfo.postValue(taskInfo)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                val s = ex?.errMsg?:""
                // Nothing is posted on failure, so omcsTaskInfo observers are not notified and
                // only the toast appears.
                toast(s)
            }
        })
    }

    //根据id获取任务列表
    fun getLoadTaskById(requiredId: String) {
        showLoading()
        // The literal "2" is passed as the task type argument.
        loadUnloadRepository.queryLoadUnloadTask(requiredId, "2", object : LoadUnloadRepository.OnQueryTaskByIdCallback {
            override fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
                dismissLoading()
                //判断列表中任务是否为空
                if (taskRespBean.vehicleLoadTaskDtoList.isNullOrEmpty()) {
                    // A null or empty task list stops here with a toast, so the cache flag below
                    // is not set and checkLoadTask is not run.
                    toast(UiUtils.getString(R.string.omcs_task_load_no_task))
                    return
                }
                // This flag is set only after a non-empty response arrives, and before the
                // response is handed on.
                OMCSVehicleTaskCache.checkOmcsTaskWithRf = true
                checkLoadTask(taskRespBean)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                val s = ex?.errMsg?:""
                toast(s)
            }
        })
    }

    //装车车辆
    fun checkLoadTask(taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        //判断是旧数据还是新数据
        if (StringUtil.isNotBlank(taskRespBean.loaderType) && taskRespBean.vehicleLoadTaskDtoList.isNotEmpty()) {
            //任务张贴上传到缓存
            OMCSVehicleTaskCache.setOmcsLoadUnloadTaskBean(taskRespBean)
            // For loaderType "s1", the lock lookup is skipped and cached lock infos are cleared
            // before the response is posted.
            if (TextUtils.equals(taskRespBean.loaderType, "s1")) {
                //旧数据查询成功 不需要施封查询 不用查锁信息
                OMCSVehicleTaskCache.setLockInfos(null)
                queryLoadUnloadEvent.postValue(taskRespBean)
                return
            }
            //虚拟车标识
            val vehicleType = taskRespBean.vehicleLoadTaskDtoList[0].vehicleType
            // Only the first task's vehicleType is checked. If it equals "991001", the response is
            // held back until the lock query for that task's requireId finishes. Any other value
            // falls through to post the response at once.
            if (verifyVirtualVehicle(vehicleType)) {
                val requireId = taskRespBean.vehicleLoadTaskDtoList[0].requireId
                //查询铅封 list
                queryLockInfoByRequireId(requireId, taskRespBean)
                return
            }
            // Clears lock infos left in the cache by an earlier task so they do not carry over to
            // this one.
            OMCSVehicleTaskCache.setLockInfos(null)
            queryLoadUnloadEvent.postValue(taskRespBean)
            return
        }
        // Reached when loaderType is blank or the task list is empty; queryPPRight only chooses
        // which failure message is shown.
        if (!taskRespBean.queryPPRight) {
            ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_load_eaoms_faile))
        } else {
            ToastUtil.showToast(UiUtils.getString(R.string.omcs_task_list_request_fail))
        }
    }

    // 查单查询铅封信息
    private fun queryLockInfoByRequireId(requiredId: String, taskRespBean: RfOmcsLoadUnloadTaskRespBean) {
        showLoading()
        // Resets the cache's single lock info to a fresh LockInfo before querying.
        OMCSVehicleTaskCache.setLockInfo(LockInfo())
        loadUnloadRepository.queryLockInfo(requiredId, taskRespBean, object : LoadUnloadRepository.OnQueryLockInfoByIdCallback {
            override fun onSuccess(bean: RfOmcsLoadUnloadTaskRespBean, lockInfoList: List<LockInfo>?) {
                dismissLoading()
                // If any lock is a non-seal-vehicle code still in status "0", the toast is
                // formatted with requiredId and the flow stops. In that case lock infos are not
                // cached and no event is posted.
                if (!lockInfoList.isNullOrEmpty() && isSealWithBtLock(lockInfoList)) {
                    ToastUtil.showToast(String.format(UiUtils.getString(R.string.omcs_task_load_to_scan_required), requiredId))
                    return
                }
                // Lock infos are cached before branching, so both branches below see them.
                OMCSVehicleTaskCache.setLockInfos(lockInfoList)
                //判断是否存在未开封的施封车。
                if (!lockInfoList.isNullOrEmpty() && !isAllLockOpened(lockInfoList)) {
                    //查询所有组合开的施封码列表
                    queryAllOmcsTasksByRequireId(requiredId, lockInfoList)
                } else {
                    // A null or empty lock list, or one where every lock is opened, posts the task
                    // response directly.
                    queryLoadUnloadEvent.postValue(bean)
                }
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                val s = ex?.errMsg?:""
                toast(s)
            }
        })
    }

    //判断是否存在未开封的施封车
    fun isAllLockOpened(lockInfo: List<LockInfo>): Boolean {
        for (info in lockInfo) {
            // Returns false on the first "0" status. For statuses ["1","0"] the result is false,
            // and an empty list gives true.
            if (TextUtils.equals("0", info.lockStatus)) {
                return false
            }
        }
        return true
    }

    // 查询所有组合开的施封码列表
    private fun queryAllOmcsTasksByRequireId(requiredId: String?, lockInfoList: List<LockInfo>?) {
        showLoading()
        // Resets the cache's lock info again, just as the lock query does.
        OMCSVehicleTaskCache.setLockInfo(LockInfo())
        loadUnloadRepository.queryAllTaskByIdk(requiredId, lockInfoList, object : LoadUnloadRepository.OnQueryAllTaskByIdCallback {
            override fun onSuccess(taskAllRespBean: OmcsAllTaskByRequireIdRespBean, lockInfoList: List<LockInfo>?) {
                dismissLoading()
                // The lock list returned through the callback is not used; only the full response
                // is posted.
                queryLoadAllEvent.postValue(taskAllRespBean)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                val s = ex?.errMsg?:""
                toast(s)
            }
        })
    }

    private fun verifyVirtualVehicle(vehicleType: String): Boolean {
        // True only for the exact literal, so a blank or differently formatted type gives false.
        return StringUtil.isNotBlank(vehicleType) && TextUtils.equals(vehicleType, "991001")
    }

    /**
     * 是否施封验车任务，施封验车任务不允许装车
     *
     * @param lockList
     * @return true:含有施封验车
     */
    fun isSealWithBtLock(lockList: List<LockInfo>): Boolean {
        // An empty list has no sealing-inspection task.
        if (lockList.isEmpty()) return false
        // 校验是否是上报施封
        for (info in lockList) {
            // Codes recognised as seal-vehicle codes are skipped. For any other code, status "0"
            // returns true at once, so [sealCode/"0", otherCode/"1"] gives false.
            if (!HandoverStringUtil.isSealVehicleCode(info.lockCode)) {
                // 验车任务有此标识{0:未上报施封 1：已上报施封}
                if ("0" == info.lockStatus) return true
            }
        }
        return false
    }

    /**
     * 筛选当前任务状态列表
     */
    fun filterTaskListForSelect(selectType:Int) {
        // With no loaded list, this returns without touching filterTaskList, the destination lists
        // or any event.
        if (loadTaskList.value.isNullOrEmpty()) {
            return
        }
        // Selection maps to taskStatus as 1 to "0", 2 to "1", 3 to "2", and anything else keeps
        // the whole list. setValue is used, so the call must run on the main thread.
        when (selectType) {
            1 -> {      //未装车
                filterTaskList.value = loadTaskList.value?.filter { bean ->
                    bean?.taskStatus == "0"
                }
            }

            2 -> {      //装车中
                filterTaskList.value = loadTaskList.value?.filter { bean ->
                    bean?.taskStatus == "1"
                }
            }

            3 -> {      //已装车
                filterTaskList.value = loadTaskList.value?.filter { bean ->
                    bean?.taskStatus == "2"
                }
            }

            else -> {         //全部装车
                filterTaskList.value = loadTaskList.value
            }
        }
        // The destination list is rebuilt from the new filter before the filtered list is posted.
        getCurtSelectDeptList()
        queryLoadListEvent.postValue(filterTaskList.value)
    }

    /**
     * 获取当前筛选状态的目的地列表
     */
    private fun getCurtSelectDeptList() {
        // An empty filter result leaves deptAllList holding its previous destinations.
        if (!filterTaskList.value.isNullOrEmpty()) {
            val list = ArrayList<String>()
            for (dto in filterTaskList.value!!) {
                val lineZoneInfo = dto?.lineZoneInfo ?: continue
                if (TextUtils.isEmpty(lineZoneInfo)) {
                    continue
                }
                // Trailing empty pieces are dropped but interior ones are kept. "A,B,," gives
                // [A,B], while "A,,B" gives [A,"",B].
                val strArr = lineZoneInfo.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (str in strArr) {
                    // A linear scan removes duplicates while keeping first-seen order, so tasks
                    // with "A,B" and "B,C" give [A,B,C].
                    var isContain = false
                    for (s in list) {
                        if (s == str) {
                            isContain = true
                            break
                        }
                    }
                    if (!isContain) {
                        list.add(str)
                    }
                }
            }
            deptAllList.value = list
        }
    }

    /**
     * 获取当前筛选任务状态的筛选目的地列表
     */
    fun getCurtSelectFilterDeptList(inputString: String) {
        // No destinations means no update, so deptFilterList keeps its old value.
        if (!deptAllList.value.isNullOrEmpty()) {
            if (StringUtil.isNotBlank(inputString)) {
                // Matching is by case-sensitive prefix, so input "SZ" keeps "SZ01" but not "sz01".
                deptFilterList.value = deptAllList.value?.filter { str ->
                    str.startsWith(inputString)
                }
            } else {
                deptFilterList.value = deptAllList.value
            }
            // The value was already set synchronously just above, and this also queues the same
            // list, so observers can be notified twice.
            deptFilterList.postValue(deptFilterList.value)
        }
    }
    /**
     * 获取筛选后的条件下的指定目的地筛选后的列表
     */
    fun getCurtSelectFilterListByDest(inputString: String, curSelect: Int) {
        // An empty current filter is posted as it stands, which may be null or empty.
        if (filterTaskList.value.isNullOrEmpty()) {
            queryLoadListEvent.postValue(filterTaskList.value)
            return
        }
        // Empty input rebuilds filterTaskList from loadTaskList with the same status mapping as
        // filterTaskListForSelect, but deptAllList is not recomputed here.
        if (TextUtils.isEmpty(inputString)) { //输入为空返回全部
            when (curSelect) {
                1 -> {      //未装车
                    filterTaskList.value = loadTaskList.value?.filter { bean ->
                        bean?.taskStatus == "0"
                    }
                }

                2 -> {      //装车中
                    filterTaskList.value = loadTaskList.value?.filter { bean ->
                        bean?.taskStatus == "1"
                    }
                }

                3 -> {      //已装车
                    filterTaskList.value = loadTaskList.value?.filter { bean ->
                        bean?.taskStatus == "2"
                    }
                }

                else -> {         //全部装车
                    filterTaskList.value = loadTaskList.value
                }
            }
            queryLoadListEvent.postValue(filterTaskList.value)
            return
        }
        val list = ArrayList<OMCSVehicleLoadTaskListAppDto>()
        // Non-empty input narrows the current filterTaskList rather than the status list, so
        // successive calls compound.
        for (dto in filterTaskList.value!!) {
            dto ?: continue
            if (dto.lineZoneInfo == null || TextUtils.isEmpty(dto.lineZoneInfo)) {
                continue
            }
            val strArr =
                dto.lineZoneInfo!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            strArr?.let {
                // Matching is on a whole segment: "A,B" matches input "B" but not "BB" or "A,B".
                if (strArr!!.contains(inputString)) { //包含
                    list.add(dto)
                }
            }
        }
        filterTaskList.value = list
        queryLoadListEvent.postValue(filterTaskList.value)
    }

    //查询装卸车司机信息
    fun getTaskDriverInfoById(bean: OMCSVehicleLoadTaskListAppDto) {
        showLoading()
        // The whole task bean is handed to the repository, and the result, which may be null, is
        // posted unchanged.
        loadUnloadRepository.queryLoadTaskInfo(bean, object : LoadUnloadRepository.OnQueryTaskDriverInfoByIdCallback {
            override fun onSuccess(taskInfoResp: QueryLoadTaskInfoResp?) {
                dismissLoading()
                queryTaskDriverListEvent.postValue(taskInfoResp)
            }

            override fun onFail(ex: BaseException?) {
                dismissLoading()
                val s = ex?.errMsg?:""
                toast(s)
            }
        })
    }

    /**
     * After the base cleanup, forever observers are removed from the task-list, destination and
     * query-event LiveData listed below.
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
