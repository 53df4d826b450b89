/*
 * Declares the POST endpoints behind exception search: a waybill list by type, its count, and the
 * filter conditions. Each method passes its map through the FieldMapObject annotation and returns
 * an Observable that emits an HttpResult2TBean wrapping the response bean.
 */
package com.sf.leafnet.search.data

import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.leafnet.search.bean.ExceptionHandleWaybillListByTypeBean
import com.sf.leafnet.search.bean.QueryExceptionListByTypeBean
import com.sf.leafnet.search.bean.SearchConditionData

import io.reactivex.Observable

import java.util.HashMap

import sfRetrofit.http.FieldMapObject
import sfRetrofit.http.POST

interface SearchService {
    @POST("/exceptionHandle/queryExceptionWaybillListByTypeV41")
    fun queryExceptionWaybillListByType(@FieldMapObject bodyMap: HashMap<String, Any>): Observable<HttpResult2TBean<ExceptionHandleWaybillListByTypeBean>>

    /**
     * Takes the same kind of field map as the list query; only the reply type differs.
     */
    @POST("/exceptionHandle/queryExceptionWaybillListByTypeCount")
    fun queryExceptionWaybillListByTypeCount(@FieldMapObject bodyMap: HashMap<String, Any>): Observable<HttpResult2TBean<QueryExceptionListByTypeBean>>

    @POST("exceptionHandle/taskFilterCondition")
    fun taskFilterCondition(@FieldMapObject bodyMap: HashMap<String, Any>): Observable<HttpResult2TBean<SearchConditionData>>
}
