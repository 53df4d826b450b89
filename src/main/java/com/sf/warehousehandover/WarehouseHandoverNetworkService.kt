/*
 * Declares the HTTP POST endpoints for warehouse handover work: temp-bag cell lists and
 * submissions, department users, intercepted waybills, parent-child waybill cells, AOI lookup and
 * correction, and warehouse returns. Each method takes its request fields as a Map<String, Any?>
 * annotated with FieldMapObject. Each returns an RxJava Observable of HttpResult2TBean that wraps
 * the typed payload, so callers subscribe and read the payload out of the wrapper.
 */
package com.sf.warehousehandover

import com.sf.basebiz.bean.EmpBean
import com.sf.basebiz.bean.RespUserBean
import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.warehousehandover.bean.AoiCorrectBean
import com.sf.warehousehandover.bean.InterceptCountBean
import com.sf.warehousehandover.bean.PageInterceptWaybillBean
import com.sf.warehousehandover.bean.QueryHandoverCellListResp
import com.sf.warehousehandover.bean.QueryOutDeptCellContentResp
import com.sf.warehousehandover.bean.QueryOutDeptCellListResp
import com.sf.warehousehandover.bean.SubmitOutDeptCellResp
import com.sf.warehousehandover.bean.WarehouseReturnReq
import com.sf.warehousehandover.bean.ZmjCellInfoAppResp

import io.reactivex.Observable

import java.util.HashMap

import sfRetrofit.http.FieldMapObject
import sfRetrofit.http.POST

/**
 * Paths are relative, so the host comes from the Retrofit instance that builds this interface. The
 * fields are a loose map, so key names and value types are not checked at compile time, and a
 * value may itself be a list, as the waybillNo example on query71MarkedList shows. Submissions and
 * batch deletion return Boolean?. deleteZmjCell, deleteInterceptWaybill and aoiSort return Any?
 * and carry no structured result. aoiSortCorrect returns Boolean even though it documents the same
 * fields as aoiSort.
 */
interface WarehouseHandoverNetworkService {
    /**
     * 获取暂存区交接格口列表
     */
    @POST("cellTempBag/queryHandoverCellList")
    fun queryHandoverGridList(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<QueryHandoverCellListResp>>

    /**
     * 提交包裹扫描保存接口，记录包裹对应交接任务流向
     */
    @POST("cellTempBag/subDeliverTask")
    fun submitHandoverCells(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<Boolean?>>

    /**
     * 获取区域内所有人员信息
     */
    @POST("checkup/getDeptAvailableUsers")
    fun getDeptAvailableUsers(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<MutableList<EmpBean>?>>

    /**
     * 获取外转格口列表
     */
    @POST("cellTempBag/queryOutDeptCellList")
    fun queryOutDeptCellList(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<QueryOutDeptCellListResp>>

    /**
     * 获取外转格口内容
     */
    @POST("cellTempBag/submitOutDeptCell")
    fun submitOutDeptCell(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<SubmitOutDeptCellResp>>

    /**
     * Posts to cellTempBag/queryOutDeptCellContent and emits a QueryOutDeptCellContentResp wrapped
     * in HttpResult2TBean, so callers must handle a missing payload themselves.
     */
    @POST("cellTempBag/queryOutDeptCellContent")
    fun queryOutDeptCellContent(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<QueryOutDeptCellContentResp>>

    /**
     * 提交外转格口R19
     */
    @POST("cellTempBag/subHandDeliverTask")
    fun submitHandoverR19Cells(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<Boolean?>>

    /**
     * 运单条码桶内抛件批量删除接口
     */
    @POST("cellTempBag/deleteBatchWaybillFromTempBag")
    fun deleteBatchWaybillFromTempBag(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<Boolean?>>


    /**
     * Unlike the other methods, the Observable's element type here is itself nullable. Its
     * RespUserBean payload is the same type the special handover screen receives from checkUser.
     */
    @POST("checkup/checkMixResUser")
    fun checkMixResUser(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<RespUserBean>?>

    /**
     * 状态单挑拦截数量查询接口
     *
     * @param requestParams 参数
     * @return 拦截件数
     */
    @POST("interceptWaybill/queryInterceptWaybillCount")
    fun queryInterceptCount(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<InterceptCountBean?>>

    /**
     * 状态单挑拦截列表查询接口
     *
     * @param requestParams 参数
     */
    @POST("interceptWaybill/queryInterceptWaybillList")
    fun queryInterceptWaybillList(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<PageInterceptWaybillBean>>

    /**
     * 子母件格口信息维护表查询
     *
     * @param requestParams 参数
     */
    @POST("cellTempBag/queryZmjCellInfo")
    fun querySubMainWaybillList(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<List<ZmjCellInfoAppResp>>>

    /**
     * 删除格口
     */
    @POST("cellTempBag/deleteZmjCell")
    fun deleteZmjCell(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<Any?>>

    /**
     * 拦截单撤回
     */
    @POST("interceptWaybill/deleteInterceptWaybill")
    fun deleteInterceptWaybill(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<Any?>>

    /***判断是否区域交接点   requestParams 参数  例：  "waybillNo": []
     ***/
    @POST("subMomAdditionalService/query71MarkedList")
    fun query71MarkedList(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<List<String>>>

    /**
     * 获取AOI信息
     *
     * @param DeptCode:网点，SortationCode:分拣中心，WaybillNo:运单号
     */
    @POST("deptCodeAndDistributeCode/getAoiCellNo")
    fun queryAoiCellInfo(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<AoiCorrectBean>>

    /**
     * AOI纠正
     *
     * @param DeptCode:网点，AoiNo:AOI编号，UserId:工号，WaybillNos:运单号（多个以“,”分割）
     */
    @POST("aoiBuildBag/aoiSort")
    fun aoiSort(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<Any?>>

    /**
     * AOI纠错
     *
     * @param DeptCode:网点，AoiNo:AOI编号，UserId:工号，WaybillNos:运单号（多个以“,”分割）
     */
    @POST("aoiBuildBag/aoiSortCorrect")
    fun aoiSortCorrect(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<Boolean>>

    /**
     * 申请退仓并释放库内-（重复） 根据运单号 释放库区 以循环的方式
     */
    @POST("returnWarehouse/detainBackWarehouseV4")
    fun detainBackWarehouseV4(@FieldMapObject requestParams: Map<String, Any?>): Observable<HttpResult2TBean<List<WarehouseReturnReq>>>

}
