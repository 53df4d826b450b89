/*
 * Declares three handover POST calls: an employee number check, a query of handover content that
 * returns a list, and a forced handover that returns a Boolean, each wrapped in an RxJava
 * Observable of HttpResult2TBean.
 */
package com.sf.basebiz.net.service;

import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.entity.RespUserBean;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import sfRetrofit.http.FieldMap;
import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

/**
 * checkEmpCode posts to the same path as CommonNetworkService.checkUser, but it returns the
 * RespUserBean from the net.entity package rather than the one in the bean package.
 */
public interface HandoverService {
    /**
     * 校验工号
     */
    @POST("checkup/checkMixResUser")
    Observable<HttpResult2TBean<RespUserBean>> checkEmpCode(@FieldMap Map<String, String> stringStringMap);

    /**
     * 查询该运单所在的箱子的高端管控信息
     */
    @POST("highValueHandover/queryHandoverContent")
    Observable<HttpResult2TBean<List<HighValueHandoverInfo>>> queryHandoverContent(@FieldMap Map<String, String> stringStringMap);

    /**
     * 强制交接
     */
    @POST("highValueHandover/forceHandoverContent")
    Observable<HttpResult2TBean<Boolean>> forceHandoverContent(@FieldMapObject Map<String, Object> stringStringMap);


}
