/*
 * Declares the HTTP calls of the load and unload module as an annotated interface for the
 * sfRetrofit library. Every method posts a form body to a relative path and returns an RxJava
 * Observable of HttpResult2TBean wrapping the payload. The calls cover load and unload task lists
 * and details, OMCS task queries, seal and unseal, container creation and lock checks. Bodies come
 * in two shapes, @FieldMapObject maps with Any values and @FieldMap maps mostly of String values,
 * so callers must build each body in the shape its method declares.
 */
package com.sf.loadunload.service

import com.sf.basebiz.bean.LockInfo
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean
import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.loadunload.bean.CheckIfLockAvailableRes
import com.sf.loadunload.bean.LoadUnloadTaskList
import com.sf.loadunload.bean.OmcsTaskInfo
import com.sf.loadunload.bean.QueryUnloadTaskInfoResp
import com.sf.loadunload.bean.SealCarInfo
import com.sf.loadunload.bean.TailCargoTypeBean
import com.sf.loadunload.bean.UnsealCarInfo

import io.reactivex.Observable

import sfRetrofit.http.FieldMap
import sfRetrofit.http.FieldMapObject
import sfRetrofit.http.POST

/**
 * @desc 使用RxJava实现的接口类
 */
interface LoadUnloadNetworkService {
    /**
     * 查询卸车任务
     */
    @POST("omcsQueryService/queryUnloadTaskList")
    open fun queryUnloadTakList(@FieldMapObject bodyMap: HashMap<String, Any>): Observable<HttpResult2TBean<LoadUnloadTaskList>>

    /**
     * 查询装车任务
     */
    @POST("omcsQueryService/queryLoadTaskList")
    open fun queryLoadTakList(@FieldMapObject bodyMap: HashMap<String, Any>): Observable<HttpResult2TBean<LoadUnloadTaskList>>


    @POST("handover/queryTailCargoType")
    fun queryTailCargoType(@FieldMap body :Map<String,Any?>): Observable<HttpResult2TBean<List<TailCargoTypeBean>>>

    /**
     *查询装车任务信息
     */
    @POST("omcsQueryService/queryLoadTaskInfo")
    fun queryLoadTaskInfo(@FieldMapObject body: Map<String, Any?>): Observable<HttpResult2TBean<QueryLoadTaskInfoResp>>


    /**
     *查询装车任务信息 -兼容OMCS接口
     */
    @POST("omcsQueryService/queryLoadTaskDetail")
    fun queryOmcsLoadTaskInfo(@FieldMapObject body: Map<String, Any?>): Observable<HttpResult2TBean<QueryLoadTaskInfoResp>>


    /**
     *查询卸车任务信息--兼容OMCS接口
     */
    @POST("omcsQueryService/queryUnloadTaskDetail")
    fun queryOmcsUnloadTaskInfo(@FieldMapObject body: Map<String, Any?>): Observable<HttpResult2TBean<QueryUnloadTaskInfoResp>>

    /**
     * Load and unload tasks come back together in one RfOmcsLoadUnloadTaskRespBean, and values in
     * the body must already be strings.
     */
    @POST("omcsHandover/queryLoadUnloadTask")
    fun queryOmcsLoadUnloadTasks(@FieldMap body: Map<String, String?>): Observable<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>>

    @POST("omcsHandover/queryAllTasksByRequireId")
    fun queryAllOmcsTasksByRequireId(@FieldMap body: Map<String, String?>): Observable<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>>


    @POST("omcsSealUnSealService/sealCar")
    fun sealCar(@FieldMapObject body: Map<String, Any?>): Observable<HttpResult2TBean<SealCarInfo>>

    @POST("omcsSealUnSealService/unSealCar")
    fun unSealCar(@FieldMapObject body: Map<String, Any?>): Observable<HttpResult2TBean<UnsealCarInfo>>


    @POST("omcsQueryService/queryRequireInfo")
    fun queryOmcsTaskInfo(@FieldMapObject body: Map<String, Any?>): Observable<HttpResult2TBean<OmcsTaskInfo>>

    /**
     * The payload is typed Any, so a caller gets nothing typed beyond the HttpResult2TBean
     * envelope.
     */
    @POST("omcsHandover/createAlContainer")
    fun createAlContainer(@FieldMapObject body: Map<String, Any?>): Observable<HttpResult2TBean<Any>>


    @POST("omcsHandover/queryLockInfoByRequireId")
    fun queryLockInfoByRequireId(@FieldMap body: Map<String, String?>): Observable<HttpResult2TBean<List<LockInfo>>>

    /**
     * Posts to the virtual lock lookup by real lock; like createAlContainer, its payload is typed
     * Any.
     */
    @POST("lockInfo/queryVirtualLockByRealLock")
    fun checkSealCodeLockable(@FieldMap body: Map<String, String?>): Observable<HttpResult2TBean<Any>>

    /**
     * Unlike the call above, this returns a typed CheckIfLockAvailableRes.
     */
    @POST("lockInfo/checkIfLockAvailable")
    fun checkSealCodeUnlockable(@FieldMap body: Map<String, String?>): Observable<HttpResult2TBean<CheckIfLockAvailableRes>>
}
