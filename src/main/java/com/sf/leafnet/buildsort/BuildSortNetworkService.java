/*
 * Declares the HTTP endpoints the build-and-sort screens call to match waybills to containers,
 * build, delete, merge and inspect containers and cages, bind RFID and cage asset ids, and build
 * bags. Every method is a POST whose response arrives as an RxJava Observable of HttpResult2TBean
 * wrapping the typed payload, so callers subscribe and then unwrap the payload from the result
 * bean. Request bodies come from a map. Methods taking Map<String, String> use @FieldMap, and
 * those taking Map<String, Object> use @FieldMapObject, so the caller must build the map type that
 * matches each method.
 */
package com.sf.leafnet.buildsort;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PreBuildTeamBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.bean.ContainerInfoWithBag;
import com.sf.leafnet.buildsort.bean.GetContainerInfoRespBean;
import com.sf.leafnet.buildsort.bean.MatchFlowRespBean;
import com.sf.leafnet.buildsort.bean.PreBuildContainerListRespBean;
import com.sf.leafnet.buildsort.bean.PreBuildPlanBean;
import com.sf.leafnet.buildsort.bean.ZmjPlaceCageDetailResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import sfRetrofit.http.FieldMap;
import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

/**
 * Paths are relative, and most calls resolve under advanceBuildContainer, while a few go to
 * deleteFromContainer, prepareBuildBag, commonBuildBag and mixSubMomBuildBag.
 */
public interface BuildSortNetworkService {


    @POST("advanceBuildContainer/matchFlowAndAddContainer")
    Observable<HttpResult2TBean<MatchFlowRespBean>> addWaybillToContainer(@FieldMapObject Map<String, Object> params);

    /**
     * The V1 variant posts to its own path but takes and returns the same types as
     * addWaybillToContainer, so a caller can switch between the two without changing its response
     * handling.
     */
    @POST("advanceBuildContainer/matchFlowAndAddContainerV1")
    Observable<HttpResult2TBean<MatchFlowRespBean>> addWaybillToContainerV1(@FieldMapObject Map<String, Object> params);

    @POST("advanceBuildContainer/getMatchedContainerInfos")
    Observable<HttpResult2TBean<PreBuildContainerListRespBean>> queryContainerInfoList(@FieldMap Map<String, String> params);

    /**
     * Returns only a Boolean payload, unlike the batch build below, which returns a
     * BuildContainerBatchRespBean.
     */
    @POST("advanceBuildContainer/addToBuildContainer")
    Observable<HttpResult2TBean<Boolean>> buildAddContainer(@FieldMapObject Map<String,Object> params);

    @POST("advanceBuildContainer/buildContainerBatch")
    Observable<HttpResult2TBean<BuildContainerBatchRespBean>> buildContainerBatch(@FieldMapObject Map<String,Object> params);

    @POST("advanceBuildContainer/getContainerPlanList")
    Observable<HttpResult2TBean<List<PreBuildPlanBean>>> queryContainerPlanList(@FieldMap Map<String,String> params);

    @POST("advanceBuildContainer/getContainerPlanListV1")
    Observable<HttpResult2TBean<List<PreBuildPlanBean>>> queryContainerPlanListV1(@FieldMap Map<String,String> params);

    /**
     * The payload is typed as a plain Object, as it is for deleteContainerBatch and the binding
     * calls, so nothing typed comes back beyond the HttpResult2TBean wrapper.
     */
    @POST("advanceBuildContainer/deleteFromContainer")
    Observable<HttpResult2TBean<Object>> deleteRepeatScanContainer(@FieldMapObject Map<String, Object> params);

    @POST("advanceBuildContainer/deleteContainerBatch")
    Observable<HttpResult2TBean<Object>> deleteContainerBatch(@FieldMapObject Map<String, Object> params);

    @POST("deleteFromContainer/queryContainerInfoV1")
    Observable<HttpResult2TBean<QueryContainerInfoResp>> queryDeleteContainerInfoV1(@FieldMap Map<String, String> stringStringMap);



    @POST("prepareBuildBag/queryBuildBagTeamList")
    Observable<HttpResult2TBean<List<PreBuildTeamBean>>> getTeamList(@FieldMap Map<String,String> params);


    @POST("commonBuildBag/buildReplaceRfid2BuiltBag")
    Observable<HttpResult2TBean<Object>> bindRFIDWithoutDetail(@FieldMap Map<String,String> params);

    @POST("advanceBuildContainer/bindCageAssetId")
    Observable<HttpResult2TBean<Object>> bindCageAssetId(@FieldMap Map<String,String> params);

    @POST("advanceBuildContainer/getZmjPlaceCageDetail")
    Observable<HttpResult2TBean<ZmjPlaceCageDetailResp>> getZmjPlaceContainerDetail(@FieldMapObject Map<String,Object> params);

    @POST("advanceBuildContainer/bindBagRfid")
    Observable<HttpResult2TBean<Object>> preBuildBindRFID(@FieldMapObject Map<String,Object> params);

    //一键组建
    @POST("mixSubMomBuildBag/oneClickBuildBag")
    Observable<HttpResult2TBean<MixBuildBagBean>> oneKeySubMainBuild(@FieldMapObject Map<String, Object> map);

    @POST("advanceBuildContainer/getContainerInfo")
    Observable<HttpResult2TBean<GetContainerInfoRespBean>> getContainerDetail(@FieldMapObject Map<String,Object> params);

    /**
     * The request goes to the getContainerInfoByContainerNo path, so the map is sent there
     * whatever the method is called.
     */
    @POST("advanceBuildContainer/getContainerInfoByContainerNo")
    Observable<HttpResult2TBean<ContainerInfoWithBag>> getContainerInfoByBagNo(@FieldMapObject Map<String,Object> params);
    //笼车合并相关
    @POST("advanceBuildContainer/mergeCageV1")
    Observable<HttpResult2TBean<AddToContainerReq>> uploadCageMergeInfo(@FieldMapObject Map<String,Object> params);
}
