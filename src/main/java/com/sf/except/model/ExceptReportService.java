package com.sf.except.model;

import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.except.bean.ExceptionListResp;
import com.sf.except.bean.QueryStayWhyCodeBean;
import com.sf.except.bean.TaskTotalResp;
import com.sf.except.bean.WaybillExceptionDetailAppRes;

import io.reactivex.Observable;

import java.util.HashMap;

import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.Header;
import sfRetrofit.http.POST;

public interface ExceptReportService {

    /**
     * 描述：批量出仓
     */
    @POST("exceptionHandle/batchOutWarehouse")
    Observable<HttpResult2TBean<Object>> batchOutWarehouse(@FieldMapObject HashMap<String, Object> params);

    /**
     * 描述：获取某个意外单量
     *
     */
    @POST("exceptionHandle/queryExceptionWaybillListByTypeCount")
    Observable<HttpResult2TBean<TaskTotalResp>> queryExceptionWaybillListByTypeCount(@FieldMapObject HashMap<String, Object> params);


    /**
     * 描述：请求返回异常
     * desc
     */
    @POST("exceptionHandle/callHospitalV1")
    Observable<HttpResult2TBean<Object>> getCallHospital(@FieldMapObject HashMap<String, Object> params);


    /**
     * 描述：查询区域版本信息
     * desc
     */
    @POST("exceptionHandle/queryDistrictListVersion")
    Observable<HttpResult2TBean<Long>> queryDistrictListVersionInfo(@FieldMapObject HashMap<String, Object> params);


    /**
     * 描述：滞留件从人员揽收获取
     * desc
     */
    @POST("exceptionHandle/pickDetain")
    Observable<HttpResult2TBean<Object>> deleteWaybillFromLocation(@FieldMapObject HashMap<String, Object> params);


    /***
     * 一键已读消息
     *
     * @param params
     * @return
     */
    @POST("exceptionHandle/readMessageOneKey")
    Observable<HttpResult2TBean<Object>> ReadMessage(@FieldMapObject HashMap<String, Object> params);


    /***
     * 提报滞留件拦截
     * @param params
     * @return
     */
    @POST("returnWarehouse/queryPackage71Info")
    Observable<HttpResult2TBean<Object>> querySubMomWaybillAndIntensification(@FieldMapObject HashMap<String, Object> params);

    /***
     * 提报滞留件
     * @param params
     * @return
     */
    @POST("returnWarehouse/batchUploadDetainData")
    Observable<HttpResult2TBean<Object>> batchUploadDetain(@FieldMapObject HashMap<String, Object> params);

    /***
     * 查询意外类型列表
     * @param params
     * @return
     */
    @POST("exceptionHandle/queryExceptionWaybillListByTypeV41")
    Observable<HttpResult2TBean<ExceptionListResp>> getExceptReportListByPage(@FieldMapObject HashMap<String, Object> params);


    /**
     * 描述：单个意外件请求，header 中传递场景标识 scene
     */
    @POST("exceptionHandle/queryExceptionWaybillDetailV5")
    Observable<HttpResult2TBean<WaybillExceptionDetailAppRes>> getExceptionWaybillDetail(@Header(value = "scene")String scene,@FieldMapObject HashMap<String, Object> params);

    /**
     * 描述：(调查上报跟进)查询意外件详情
     */
    @POST("exceptionHandle/queryExceptionWaybillDetailV4")
    Observable<HttpResult2TBean<WaybillExceptionDetailAppRes>> getInvestigationExceptDetail(@FieldMapObject HashMap<String, Object> params);


    /***
     * 查询滞留件原因列表
     * @param params
     * @return
     */
    @POST("returnWarehouse/queryStayWhyCodeList")
    Observable<HttpResult2TBean<QueryStayWhyCodeBean>> queryStayWhyCodeListInfo(@FieldMapObject HashMap<String, Object> params);

    /*以下是辅助处理代码*/
    @POST("deptWantedService/sendWanted")
    Observable<HttpResult2TBean<Object>> sendWanted(@FieldMapObject HashMap<String, Object> params);

    @POST("deptWantedService/cancelWanted")  // 网点辅助处理添加取消操作
    Observable<HttpResult2TBean<Object>> cancelWanted(@FieldMapObject HashMap<String, Object> params);


    @POST("deptWantedService/batchCancelWanted")
    Observable<HttpResult2TBean<Object>> batchCancelWanted(@FieldMapObject HashMap<String, Object> params);


    @POST("deptWantedService/updateWanted")
    Observable<HttpResult2TBean<Object>> updateWanted(@FieldMapObject HashMap<String, Object> params);

}
