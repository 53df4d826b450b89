/*
 * Declares two POST endpoints that return RxJava Observables. Each call sends the entries of the
 * given map as form fields and emits a wrapped result that holds a list.
 */
package com.sf.basebiz.service;

import com.sf.basebiz.bean.EmpBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.leafnet.dbres.entity.SpecialBuildUnitEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import sfRetrofit.http.FieldMap;
import sfRetrofit.http.POST;

public interface BaseBizNetworkService {

    /**
     * 容器特殊笼配置版本
     */
    @POST("specialBuildBagCfg/queryAllByVersion")
    Observable<HttpResult2TBean<List<SpecialBuildUnitEntity>>> getSpecialBagData(@FieldMap Map<String, String> params);



    /**
     * Takes its form fields from params in the same way as the other endpoint. The result wraps a
     * list of EmpBean entries.
     */
    @POST("checkup/getDeptAvailableUsers")
    Observable<HttpResult2TBean<List<EmpBean>>> getDeptAvailableUsers(@FieldMap Map<String, String> params);

}
