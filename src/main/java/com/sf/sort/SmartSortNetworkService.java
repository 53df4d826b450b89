/*
 * Declares three POST endpoints for the sorting flow. Each one sends its parameters from a map
 * through @FieldMapObject and emits the server reply wrapped in HttpResult2TBean through an RxJava
 * Observable. The collector check and the correction upload return a Boolean, and the sort-cell
 * lookup returns an AoiCorrectBean.
 */
package com.sf.sort;

import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.sort.bean.AoiCorrectBean;

import io.reactivex.Observable;

import java.util.Map;

import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

public interface SmartSortNetworkService {

    /**
     * 验证是否是动态模型收派员
     */
    @POST("deptCodeAndDistributeCode/checkDynamicModelCollector")
    Observable<HttpResult2TBean<Boolean>> checkIfDymaticAoiEmp(@FieldMapObject Map<String, Object> map);


    /**
     * 获取AOI信息
     */
    @POST("deptCodeAndDistributeCode/getModelSortCellNo")
    Observable<HttpResult2TBean<AoiCorrectBean>> getModelSortCellNo(@FieldMapObject Map<String, Object> map);

    /**
     * 纠错上传接口
     */
    @POST("aoiBuildBag/modelSortCorrect")
    Observable<HttpResult2TBean<Boolean>> modelSortCorrect(@FieldMapObject Map<String, Object> map);
}
