/*
 * Declares form-encoded POST calls to a backend, each returning an RxJava Observable of a
 * HttpResult2TBean wrapper around the typed payload. The sfRetrofit annotations give each method
 * its relative path and tell how its parameter map becomes form fields. @FieldMap methods take
 * maps with only string values, while @FieldMapObject methods take maps whose values can be any
 * object. The calls share no state and need no particular order.
 */
package com.sf.basebiz.net.service;

import com.sf.basebiz.bean.BasicsTableResultBean;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.ExceptionMonitorBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.TransferDeptInfoBean;
import com.sf.basebiz.bean.UisqsBeanResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import sfRetrofit.http.FieldMap;
import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

/**
 * checkDeptCode and getHqCodeByDestCode post to the same path with the same signature, so they
 * differ only in name. Payload types range from beans and lists to Boolean and bare Object, and
 * callers must cast an Object payload themselves.
 */
public interface CommonNetworkService {
    /**
     * 查询uisqs包装图
     */
    @POST("uisqsRestService/listImagesBatch")
    Observable<HttpResult2TBean<UisqsBeanResp>> queryUisqsImages(@sfRetrofit.http.FieldMapObject Map<String, Object> stringStringMap);

    /**
     * 查询运管中转部转件信息
     */
    @POST("tmDepartmentService/queryTransferDeptInfoList")
    Observable<HttpResult2TBean<List<TransferDeptInfoBean>>> getTransferDeptList(@sfRetrofit.http.FieldMapObject Map<String, Object> stringStringMap);

    /*
     * 工号查询
     * */
    @POST("checkup/checkMixResUser")
    Observable<HttpResult2TBean<RespUserBean>> checkUser(@FieldMap Map<String, String> params);


    /***
     * 基础资料数据表
     * */
    @POST("tranShipPointInfo/getTranShipPointInfoV1")
    Observable<HttpResult2TBean<BasicsTableResultBean>> getBasicTableData(@FieldMap Map<String, String> params);


    /**
     * 验证路区的真伪
     */
    @POST("checkup/queryDeptInfoFromCms")
    Observable<HttpResult2TBean<DeptCodeDetail>> checkDeptCode(@FieldMap Map<String, String> params);

    /**
     * 根据网点代码获取hqCode
     */
    @POST("checkup/queryDeptInfoFromCms")
    Observable<HttpResult2TBean<DeptCodeDetail>> getHqCodeByDestCode(@FieldMap Map<String, String> params);

    /**
     * 校验PDA电子围栏
     */
    @POST("checkup/judgeElectricFence")
    Observable<HttpResult2TBean<Boolean>> checkPDAElectronicFence(@FieldMapObject Map<String, Object> stringStringMap);

    /**
     * 包材包袋交接提交接口
     */
    @POST("packMaterial/addPackMaterial")
    Observable<HttpResult2TBean<Object>> submitBind(@FieldMapObject Map<String, Object> stringStringMap);

    /**
     * 查询保卫/营运破损袋数量
     */
    @POST("dashboard/exceptionDataSummary")
    Observable<HttpResult2TBean<List<ExceptionMonitorBean>>> exceptionDataSummary(@FieldMapObject Map<String, Object> stringStringMap);

    /**
     * 查询服务能力量化信息网络
     */
    @POST("warehouseScoreLevelRank/queryScoreLevelRank4Area")
    Observable<HttpResult2TBean<Object>> getRankInfo(@FieldMapObject Map<String, Object> stringStringMap);

    /**
     * 回传破损包袋图
     */
    @POST("uisqsRestService/bagDamageImage")
    Observable<HttpResult2TBean<Object>> uploadBagDamagedInfo(@FieldMapObject Map<String, Object> stringStringMap);
}
