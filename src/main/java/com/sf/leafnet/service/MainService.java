/*
 * Declares the HTTP POST endpoints for the recycle-packaging and cold-chain transport features.
 * Each returns an Observable that emits the server response wrapped in HttpResult2TBean.
 * Parameters are passed as a map: FieldMap methods take String values, while FieldMapObject
 * methods take Object values.
 */
package com.sf.leafnet.service;

import com.sf.basebiz.bean.ColdtrayEmpCodeBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.leafnet.bean.ColdtrayEmpWrappedBean;
import com.sf.leafnet.bean.RecyclePkgDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import sfRetrofit.http.FieldMap;
import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

/**
 * description 根据实际的接口地址来设计
 */
public interface MainService {
    ////////////////////////////////////////////////////////////////////
    ///////回收包装 模块

    @POST("deptTask/recycle/completeRecycleTask")
    Observable<HttpResult2TBean<String>> commitRecyclePkgInfo(@FieldMapObject Map<String, Object> options);

    /**
     * Takes String-valued parameters, unlike the commit call above, and yields a
     * RecyclePkgDetailBean payload; queryEmpCode and addColdtrayEmpCode share the
     * ColdtrayEmpCodeBean payload type.
     */
    @POST("deptTask/queryDeptTaskDetail")
    Observable<HttpResult2TBean<RecyclePkgDetailBean>> getRecyclePkgDetail(@FieldMap Map<String, String> options);

    ///////回收包装 模块
    ////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////
    ///////冷藏运输 模块

    @POST("checkup/appAddress")
    Observable<HttpResult2TBean<Boolean>> uploadLocation(@FieldMap Map<String, String> options);

    //获取已添加的员工
    @POST("taskEmpInfo/queryEmpListByTask")
    Observable<HttpResult2TBean<ColdtrayEmpWrappedBean>> getAllColdtrayEmpCode(@FieldMap Map<String, String> options);

    //输入新的员工编号, 查询员工信息
    @POST("taskEmpInfo/queryColdWorkEmpInfo")
    Observable<HttpResult2TBean<ColdtrayEmpCodeBean>> queryEmpCode(@FieldMapObject Map<String, Object> options);

    //添加员工
    @POST("taskEmpInfo/addEmp2Task")
    Observable<HttpResult2TBean<ColdtrayEmpCodeBean>> addColdtrayEmpCode(@FieldMapObject Map<String, Object> options);

    //删除某个员工
    @POST("taskEmpInfo/delEmpFromTask")
    Observable<HttpResult2TBean<String>> delColdtrayEmpCode(@FieldMap Map<String, String> options);

    ///////冷藏运输 模块
    ////////////////////////////////////////////////////////////////////
}
