/*
 * Declares four POST endpoints under kcHandover/. Each sends its map as form fields and returns an
 * RxJava Observable of HttpResult2TBean. KcWaybillScanPresenter subscribes to each directly.
 */
package com.sf.leafnet.handover.util

import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.leafnet.handover.bean.KcWaybillUploadResultBean
import io.reactivex.Observable
import sfRetrofit.http.FieldMap
import sfRetrofit.http.POST

interface HandoverUrlService {
    //清空空车扫描物品
    @POST("kcHandover/clearKcHandoverContent")
    fun clearKcHandoverContent(@FieldMap body: Map<String, String>): Observable<HttpResult2TBean<String>>

    //空车扫描删除
    @POST("kcHandover/delKcHandoverContent")
    fun deleteKcWaybill(@FieldMap body: Map<String, String?>): Observable<HttpResult2TBean<String>>

    //空车扫描上传
    @POST("kcHandover/addKcHandoverContent")
    fun uploadKcWaybill(@FieldMap body: Map<String, String>): Observable<HttpResult2TBean<KcWaybillUploadResultBean>>

    //空车扫描提交
    @POST("kcHandover/submitKcHandover")
    fun submitKcWaybill(@FieldMap body: Map<String, String>): Observable<HttpResult2TBean<String>>

}
