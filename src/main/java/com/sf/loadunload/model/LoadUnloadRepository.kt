/*
 * Wraps the handover service endpoints for loading, unloading and sealing. Each public method
 * builds a parameter map and gets a LoadUnloadNetworkService from RetrofitManager for the handover
 * base URL. The request runs on the io scheduler, and the outcome is delivered on the Android main
 * thread. Results come back only through the callback interface nested in this class that matches
 * the method, each with onSuccess and onFail. Every error the subscriber reports reaches onFail
 * unchanged. The methods differ on a missing payload: some turn it into a BaseException, others
 * pass null to onSuccess.
 */
package com.sf.loadunload.model

import android.text.TextUtils
import com.sf.basebiz.bean.LockInfo
import com.sf.basebiz.constant.UserInfo
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp
import com.sf.basebiz.handovercache.RfAlContainerInfo
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.net.retrofit.RetrofitManager
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.mvvmbase.model.BaseRepository
import com.sf.loadunload.R
import com.sf.loadunload.bean.CheckIfLockAvailableRes
import com.sf.loadunload.bean.LoadUnloadTaskList
import com.sf.loadunload.bean.OMCSVehicleLoadTaskListAppDto
import com.sf.loadunload.bean.OMCSVehicleUnloadTaskListAppDto
import com.sf.loadunload.bean.OmcsTaskInfo
import com.sf.loadunload.bean.QueryUnloadTaskInfoResp
import com.sf.loadunload.bean.SealCarInfo
import com.sf.loadunload.bean.TailCargoTypeBean
import com.sf.loadunload.bean.UnsealCarInfo
import com.sf.loadunload.service.LoadUnloadNetworkService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Has no fields, so one instance can serve several screens and calls may overlap. Each call
 * subscribes on its own, and results of concurrent calls may arrive in any order.
 */
class LoadUnloadRepository  : BaseRepository() {

    /**
     * 查询整数组装车列表
     */
    fun queryLoadTaskList(cb: OnQueryLoadTaskListCallback?) {
        // The list is scoped to the operator's site. orgCode is read from UserInfo at the moment
        // of the call, so a changed login affects the next request, not one already in flight.
        val reqMap = HashMap<String, Any>()
        reqMap["orgCode"] = UserInfo.getOrgCode()
        // A service is obtained from RetrofitManager on every call. observeOn(main) placed before
        // subscribeOn(io) still runs the request on the io scheduler, because subscribeOn affects
        // the upstream subscription wherever it sits. The result is then observed on the main
        // thread.
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
            LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl())
            .queryLoadTakList(reqMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ResultSubscriberNet<HttpResult2TBean<LoadUnloadTaskList>>() {
                override fun _onSuccess(t: HttpResult2TBean<LoadUnloadTaskList>) {
                    // A response with no body object is reported as a failure with an empty code
                    // and the localized list-failure text, so callers never see a null container.
                    // omcsLoadTaskVoList itself may still be null, which the callback parameter
                    // allows.
                    if (t.obj == null) {
                        cb?.onFail(
                            BaseException(
                                "",
                                UiUtils.getString(R.string.omcs_task_list_request_fail)
                            )
                        )
                    } else {
                        cb?.onSuccess(t.obj.omcsLoadTaskVoList)
                    }
                }

                // Errors are forwarded unchanged. With a null callback, both outcomes are dropped
                // and the request still runs.
                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }

            })
    }

    /**
     * 查询卸车列表
     */
    fun queryUnloadTaskList(cb: OnQueryUnloadTaskListCallback?) {
        // Same request shape as queryLoadTaskList. Only the endpoint and the list read from the
        // shared LoadUnloadTaskList type differ.
        val reqMap = HashMap<String, Any>()
        reqMap["orgCode"] = UserInfo.getOrgCode()
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
            LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
        )
            .queryUnloadTakList(reqMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : ResultSubscriberNet<HttpResult2TBean<LoadUnloadTaskList>>() {
                override fun _onSuccess(t: HttpResult2TBean<LoadUnloadTaskList>) {
                    if (t.obj == null) {
                        cb?.onFail(
                            BaseException(
                                "",
                                UiUtils.getString(R.string.omcs_task_list_request_fail)
                            )
                        )
                    } else {
                        // Reads the unload list from the same response type that queryLoadTaskList
                        // reads the load list from.
                        cb?.onSuccess(t.obj.omcsUnloadTaskVoList)
                    }
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }


    /**
     * Looks up the load or unload task for an operation code. requiredId is sent under
     * operateCode, not requireId, together with the operator's org and employee codes. operateType
     * is passed through untouched.
     */
    fun queryLoadUnloadTask(
        requiredId: String,
        operateType: String,
        cb: OnQueryTaskByIdCallback?
    ) {
        val reqMap = HashMap<String, String>()
        reqMap["orgCode"] = UserInfo.getOrgCode()
        reqMap["operateEmpCode"] = UserInfo.getEmpCode()
        reqMap["operateCode"] = requiredId
        reqMap.put("operateType", operateType)
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
            LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
        )
            .queryOmcsLoadUnloadTasks(reqMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
                override fun _onSuccess(t: HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>) {
                    // A missing payload is reported through onFail, as the list queries do.
                    if (t.obj == null) {
                        cb?.onFail(BaseException("", UiUtils.getString(R.string.omcs_task_list_request_fail)))
                    } else {
                        cb?.onSuccess(t.obj)
                    }
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }


    /**
     * Variant of queryLoadUnloadTask against the same endpoint, adding operateMode and an optional
     * notZoneAddr. Both report through OnQueryTaskByIdCallback, so the callback alone does not
     * show which variant produced a result.
     */
    fun queryLoadUnloadTaskForAdvance(
        requiredId: String,
        operateType: String,
        noZoneAddr: String?,
        cb: OnQueryTaskByIdCallback?
    ) {
        val reqMap = HashMap<String, String?>()
        reqMap["orgCode"] = UserInfo.getOrgCode()
        reqMap["operateEmpCode"] = UserInfo.getEmpCode()
        reqMap["operateCode"] = requiredId
        reqMap["operateType"] = operateType
        // TextUtils.isEmpty treats null and the empty string alike. For noZoneAddr = null or "",
        // the key is left out of the map rather than sent as null or blank; for "A1", the map
        // gains notZoneAddr=A1.
        if (!TextUtils.isEmpty(noZoneAddr)) {
            reqMap["notZoneAddr"] = noZoneAddr
        }
        // Set on every call of this variant. When noZoneAddr is empty, it is the only field that
        // sets this request apart from queryLoadUnloadTask.
        reqMap["operateMode"] = "1"

        RetrofitManager.getInstance().getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
        )
                .queryOmcsLoadUnloadTasks(reqMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                ?.subscribe(object :
                        ResultSubscriberNet<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>() {
                    override fun _onSuccess(t: HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>) {
                        // Same handling as queryLoadUnloadTask: a missing payload goes to onFail.
                        if (t.obj == null) {
                            cb?.onFail(BaseException("", UiUtils.getString(R.string.omcs_task_list_request_fail)))
                        } else {
                            cb?.onSuccess(t.obj)
                        }
                    }

                    override fun _onError(ex: BaseException) {
                        cb?.onFail(ex)
                    }
                })
    }

    /**
     * 查询装卸车所有任务
     */
    fun queryAllTaskByIdk(requiredId: String?, lockList: List<LockInfo>?,cb: OnQueryAllTaskByIdCallback?) {
        // lockList is never sent; it is only handed back to onSuccess beside the result. This lets
        // a caller that already holds locks, for instance from queryLockInfo, carry them into the
        // next step. A null requiredId goes into the map as a null value.
        val reqMap = HashMap<String, String?>()
        reqMap["requireId"] = requiredId
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
            LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
        )
            .queryAllOmcsTasksByRequireId(reqMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>() {
                override fun _onSuccess(t: HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>) {
                    if (t.obj == null) {
                        cb?.onFail(
                            BaseException(
                                "",
                                UiUtils.getString(R.string.omcs_task_list_request_fail)
                            )
                        )
                    } else {
                        // lockList here is the caller's argument, returned unchanged, not data
                        // from the server.
                        cb?.onSuccess(t.obj,lockList)
                    }
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询装卸车封签列表
     */
    fun queryLockInfo(requiredId: String,taskRespBean: RfOmcsLoadUnloadTaskRespBean, cb: OnQueryLockInfoByIdCallback?) {
        // taskRespBean is also only carried through to onSuccess beside the server's lock list. A
        // caller can thus chain a task lookup and a lock lookup without keeping its own state.
        val reqMap = HashMap<String, String>()
        reqMap["requireId"] = requiredId
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
            LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
        )
            .queryLockInfoByRequireId(reqMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<List<LockInfo>>>() {
                override fun _onSuccess(t: HttpResult2TBean<List<LockInfo>>) {
                    // There is no null check here, unlike the task queries. A response without a
                    // body gives onSuccess a null lock list, so callers must handle null as well
                    // as empty.
                    cb?.onSuccess(taskRespBean, t.obj)
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询车辆、司机、押运员信息（装车）
     */
    fun queryLoadTaskInfo(bean: OMCSVehicleLoadTaskListAppDto, cb: OnQueryTaskDriverInfoByIdCallback?) {
        // Both values are read from the list row. A null notZoneAddr is still put in the map as an
        // explicit null entry, since the map type allows null values.
        val reqMap = HashMap<String, Any?>()
        reqMap["requireId"] = bean.requireId
        reqMap["notZoneAddr"] = bean.notZoneAddr
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
            LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
        )
            .queryLoadTaskInfo(reqMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<QueryLoadTaskInfoResp>>() {
                override fun _onSuccess(t: HttpResult2TBean<QueryLoadTaskInfoResp>) {
                    // No null check, so a missing body reaches onSuccess as null, which the
                    // callback's nullable parameter allows.
                    cb?.onSuccess(t.obj)
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 创建装车容器
     */
    fun createLoadContainer(containerInfo: RfAlContainerInfo, cb: OnCreateLoadContainerCallback?) {
        // The whole container object is sent under the single alContainerInfo key, nested rather
        // than flattened into the map.
        val reqMap = HashMap<String, Any>()
        reqMap["alContainerInfo"] = containerInfo
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
            LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
        )
            .createAlContainer(reqMap)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<Any>>() {
                override fun _onSuccess(t: HttpResult2TBean<Any>) {
                    // Only a body equal to Boolean true counts as created. false, null, or a value
                    // of another type such as the string "true" compare unequal. Those cases are
                    // reported with the container-create failure text.
                    if (t.obj == true) {
                        cb?.onSuccess()
                    } else {
                        cb?.onFail(
                            BaseException(
                                "",
                                UiUtils.getString(R.string.omcs_task_vehicle_container_create_fail)
                            )
                        )
                    }
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询配载/装卸任务
     */
    fun queryOmcsTaskInfo(
        requireId:String?,
        sealCode:String?,
        operateType:String?,
        cb: OnQueryOmcsTaskInfoCallback?
    ) {
        // Null arguments stay in the map as null values; nothing is validated or dropped before
        // sending.
        val map = HashMap<String, Any?>()
        map["requireId"] = requireId
        map["sealCode"] = sealCode
        map["operateType"] = operateType
        RetrofitManager.getInstance()
            .getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
            )
            .queryOmcsTaskInfo(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<OmcsTaskInfo>>() {
                override fun _onSuccess(t: HttpResult2TBean<OmcsTaskInfo>) {
                    // A missing body becomes onFail with a fixed no-task message. onSuccess
                    // therefore only receives a non-null OmcsTaskInfo, matching its non-null
                    // parameter.
                    if (t.obj != null) {
                        cb?.onSuccess(t.obj!!)
                    } else {
                        cb?.onFail(BaseException("无装卸任务"))
                    }
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询装车任务详情
     */
    fun queryOmcsLoadTaskInfo(
        requireId:String?,
        notZoneAddr:String?,
        cb: OnQueryOmcsLoadTaskInfoCallback?
    ) {
        // Same shape as queryOmcsUnloadTaskInfo: requireId and notZoneAddr are sent, and null
        // entries are kept.
        val map = HashMap<String, Any?>()
        map["requireId"] = requireId
        map["notZoneAddr"] = notZoneAddr
        RetrofitManager.getInstance()
            .getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
            )
            .queryOmcsLoadTaskInfo(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<QueryLoadTaskInfoResp>>() {
                override fun _onSuccess(t: HttpResult2TBean<QueryLoadTaskInfoResp>) {
                    // The body is checked before the call even though
                    // OnQueryOmcsLoadTaskInfoCallback accepts null. So this method never passes
                    // null to onSuccess; a missing body shows up as onFail with a fixed message.
                    if (t.obj != null) {
                        cb?.onSuccess(t.obj!!)
                    } else {
                        cb?.onFail(BaseException("无装任务"))
                    }
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询卸车任务详情
     */
    fun queryOmcsUnloadTaskInfo(
        requireId:String?,
        notZoneAddr:String?,
        cb: OnQueryOmcsUnloadTaskInfoCallback?
    ) {
        val map = HashMap<String, Any?>()
        map["requireId"] = requireId
        map["notZoneAddr"] = notZoneAddr
        RetrofitManager.getInstance()
            .getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
            )
            .queryOmcsUnloadTaskInfo(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<QueryUnloadTaskInfoResp>>() {
                override fun _onSuccess(t: HttpResult2TBean<QueryUnloadTaskInfoResp>) {
                    // Same guard as the load detail query. The nullable callback parameter never
                    // receives null from here.
                    if (t.obj != null) {
                        cb?.onSuccess(t.obj!!)
                    } else {
                        cb?.onFail(BaseException("无卸任务"))
                    }
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 施封
     */
    fun sealCar(
        requireId:String?,
        sealCodeList: List<String>?,
        notZoneAddr:String?,
        doorCount:Int?,
        tailCargoCode:String?,
        cb: OnSealCarCallback?
    ) {
        // Every argument goes into the map even when null, and doorCount is sent under the key
        // vehicleDoorCount. sealCodeList is sent as a list value, not joined into a string.
        val map = HashMap<String, Any?>()
        map["requireId"] = requireId
        map["sealCodeList"] = sealCodeList
        map["notZoneAddr"] = notZoneAddr
        map["vehicleDoorCount"] = doorCount
        map["tailCargoCode"] = tailCargoCode
        RetrofitManager.getInstance()
            .getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
            )
            .sealCar(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<SealCarInfo>>() {
                override fun _onSuccess(t: HttpResult2TBean<SealCarInfo>) {
                    // The SealCarInfo body, or null when absent, is handed over as Any?. Callers
                    // must cast it back and handle null themselves.
                    cb?.onSuccess(t.obj)
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 启封
     */
    fun unsealCar(requireId:String?, sealCodeList: List<String>?, notZoneAddr:String?, cb: OnUnsealCarCallback?) {
        // Same request shape as sealCar, without the door count and tail cargo code.
        val map = HashMap<String, Any?>()
        map["requireId"] = requireId
        map["sealCodeList"] = sealCodeList
        map["notZoneAddr"] = notZoneAddr
        RetrofitManager.getInstance()
            .getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
            )
            .unSealCar(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object : ResultSubscriberNet<HttpResult2TBean<UnsealCarInfo>>() {
                override fun _onSuccess(t: HttpResult2TBean<UnsealCarInfo>) {
                    // As in sealCar, the UnsealCarInfo body is passed untyped and may be null.
                    cb?.onSuccess(t.obj)
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询封签可开启
     */
    fun checkSealCodeUnlockable(
        requireId:String?,
        sealCode:String?,
        cb: OnCheckSealCodeUnlockableCallback?
    ) {
        // The request uses different key names here: requireId goes out as parentTaskNo and
        // sealCode as lockCode.
        val map = HashMap<String, String?>()
        map["parentTaskNo"] = requireId
        map["lockCode"] = sealCode
        RetrofitManager.getInstance()
            .getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
            )
            .checkSealCodeUnlockable(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<CheckIfLockAvailableRes>>() {
                override fun _onSuccess(t: HttpResult2TBean<CheckIfLockAvailableRes>) {
                    // A null body becomes onFail with a fixed message, so onSuccess only ever
                    // receives a non-null CheckIfLockAvailableRes.
                    if (t.obj != null) {
                        cb?.onSuccess(t.obj!!)
                    } else {
                        cb?.onFail(BaseException("接口异常"))
                    }
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询封签可锁定
     */
    fun checkSealCodeLockable(
        sealCode:String?,
        cb: OnCheckSealCodeLockableCallback?
    ) {
        // Only the seal code is sent, with no task id or org code.
        val map = HashMap<String, String?>()
        map["lockCode"] = sealCode
        RetrofitManager.getInstance()
            .getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
            )
            .checkSealCodeLockable(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<Any>>() {
                override fun _onSuccess(t: HttpResult2TBean<Any>) {
                    // Any body, including null, counts as success and is discarded. Only the error
                    // path leads to onFail.
                    cb?.onSuccess()
                }

                override fun _onError(ex: BaseException) {
                    cb?.onFail(ex)
                }
            })
    }

    /**
     * 查询尾货类型
     */
    fun queryTailCargoType(
        requireId:String?,
        lineDesDeptCode:String?,
        cb: OnQueryTailCargoTypeCallback?
    ) {
        // orgCode is read from UserInfo and added alongside the two arguments, which the other
        // seal and detail queries do not do.
        val map = HashMap<String, Any?>()
        map["requireId"] = requireId
        map["lineDesDeptCode"] = lineDesDeptCode
        map["orgCode"] = UserInfo.getOrgCode()
        RetrofitManager.getInstance()
            .getHandoverUrlRetrofit(
                LoadUnloadNetworkService::class.java, BuildConfigUtils.getHandoverUrl()
            )
            .queryTailCargoType(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            ?.subscribe(
                object : ResultSubscriberNet<HttpResult2TBean<List<TailCargoTypeBean>>>() {
                    override fun _onSuccess(t: HttpResult2TBean<List<TailCargoTypeBean>>) {
                        // An empty list is still a success; only a null body is mapped to onFail.
                        if (t.obj != null) {
                            cb?.onSuccess(t.obj)
                        } else {
                            cb?.onFail(BaseException("接口异常"))
                        }
                    }

                    override fun _onError(ex: BaseException) {
                        cb?.onFail(ex)
                    }
                })
    }

    /**
     * The list may be null when the body lacked it, even though the body itself was present.
     */
    interface OnQueryLoadTaskListCallback {
        fun onSuccess(list: List<OMCSVehicleLoadTaskListAppDto>?)
        fun onFail(ex: BaseException?)
    }

    interface OnQueryUnloadTaskListCallback {
        fun onSuccess(list: List<OMCSVehicleUnloadTaskListAppDto>?)
        fun onFail(ex: BaseException?)
    }

    /**
     * The success parameter is declared non-null; a missing payload is reported through onFail.
     */
    interface OnQueryTaskByIdCallback {
        fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean)
        fun onFail(ex: BaseException?)
    }

    /**
     * The task bean comes from the caller's argument to queryLockInfo, and the list comes from the
     * server body, possibly null.
     */
    interface OnQueryLockInfoByIdCallback {
        fun onSuccess(taskRespBean: RfOmcsLoadUnloadTaskRespBean,lockInfoList:List<LockInfo>?)
        fun onFail(ex: BaseException?)
    }

    /**
     * The lock list is the caller's own argument from queryAllTaskByIdk, returned unchanged.
     */
    interface OnQueryAllTaskByIdCallback {
        fun onSuccess(taskAllRespBean: OmcsAllTaskByRequireIdRespBean,lockInfoList:List<LockInfo>?)
        fun onFail(ex: BaseException?)
    }

    /**
     * Receives null whenever the response had no body, since queryLoadTaskInfo does not check it.
     */
    interface OnQueryTaskDriverInfoByIdCallback {
        fun onSuccess(taskInfoResp: QueryLoadTaskInfoResp?)
        fun onFail(ex: BaseException?)
    }

    /**
     * Carries no data; success means the server body equalled true.
     */
    interface OnCreateLoadContainerCallback {
        fun onSuccess()
        fun onFail(ex: BaseException?)
    }

    /**
     * The non-null parameter holds because queryOmcsTaskInfo checks the body before calling it.
     */
    interface OnQueryOmcsTaskInfoCallback {
        fun onSuccess(taskInfo: OmcsTaskInfo)
        fun onFail(ex: BaseException?)
    }

    interface OnQueryOmcsLoadTaskInfoCallback {
        fun onSuccess(loadTaskResp: QueryLoadTaskInfoResp?)
        fun onFail(ex: BaseException?)
    }

    interface OnQueryOmcsUnloadTaskInfoCallback {
        fun onSuccess(unloadTaskResp: QueryUnloadTaskInfoResp?)
        fun onFail(ex: BaseException?)
    }

    /**
     * result is the typed seal response upcast to Any?, possibly null.
     */
    interface OnSealCarCallback {
        fun onSuccess(result: Any?)
        fun onFail(ex: BaseException?)
    }

    interface OnUnsealCarCallback {
        fun onSuccess(result: Any?)
        fun onFail(ex: BaseException?)
    }

    /**
     * The non-null parameter holds because checkSealCodeUnlockable reports a null body through
     * onFail instead.
     */
    interface OnCheckSealCodeUnlockableCallback {
        fun onSuccess(result: CheckIfLockAvailableRes)
        fun onFail(ex: BaseException?)
    }

    /**
     * Carries no result; success only means no error was raised.
     */
    interface OnCheckSealCodeLockableCallback {
        fun onSuccess()
        fun onFail(ex: BaseException?)
    }

    /**
     * queryTailCargoType never calls onSuccess with null, though the parameter allows it.
     */
    interface OnQueryTailCargoTypeCallback {
        fun onSuccess(result: List<TailCargoTypeBean>?)
        fun onFail(ex: BaseException?)
    }

}
