/*
 * Declares the HTTP POST endpoints for building bags. Each method returns an RxJava Observable of
 * HttpResult2TBean wrapping the typed result. Endpoints form families by path prefix:
 * fastBuildBag, collectBuildBag, deliverBuildBag, planBuildBag, manualBuildBag and
 * mixSubMomBuildBag for bag workflows, mixBuildBag and mixBuildBagConfig for printing and
 * configuration, and deleteFromContainer for container lookup. Within a workflow the calls cover
 * querying a bag, adding or deleting waybills, binding a bag number or asset code, and submitting.
 * Picking a method picks the server workflow, and method names do not always match the prefix.
 * Parameters are sent as a form field map. Each signature fixes Map<String, String> or Map<String,
 * Object>, and by Java generics one cannot be passed where the other is declared.
 */
package com.sf.leafnet.buildbag;

import com.sf.basebiz.bean.DeptInfoBean;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.leafnet.buildbag.bean.BuildBagPlanDetailResp;
import com.sf.leafnet.buildbag.bean.BuildBagTeamBean;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import sfRetrofit.http.FieldMap;
import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

public interface BuildBagNetworkService {
    /**
     * Submits a fast-build bag. The sibling submit methods below differ only in path prefix and in
     * which workflow the server applies.
     */
    @POST("fastBuildBag/submitBuildBag")
    Observable<HttpResult2TBean<MixBuildBagBean>> commitTempBagInfoQuick(@FieldMap Map<String, String> map);

    /**
     * The HM suffix maps to collectBuildBag here. queryTempBagListHM, queryTempBagInfoHM and
     * deleteTempListHM instead post to manualBuildBag.
     */
    @POST("collectBuildBag/submitBuildBag")
    Observable<HttpResult2TBean<MixBuildBagBean>> commitTempBagInfoHM(@FieldMap Map<String, String> map);

    /**
     * Despite its generic name, submitBuildBag posts to deliverBuildBag, the regular-sort
     * workflow.
     */
    @POST("deliverBuildBag/submitBuildBag")
    Observable<HttpResult2TBean<MixBuildBagBean>> submitBuildBag(@FieldMap Map<String, String> map);

    /**
     * 提交常规分拣子母件打包
     *
     * @param map
     * @return
     */
    @POST("mixSubMomBuildBag/submitBuildBag")
    Observable<HttpResult2TBean<MixBuildBagBean>> submitBuildSubMainBag(@FieldMap Map<String, String> map);

    /**
     * 查询临时包
     *
     * @param map
     * @return
     */
    @POST("planBuildBag/queryBagInfoList")
    Observable<HttpResult2TBean<List<MixBuildBagBean>>> getTempBagList(@FieldMap Map<String, String> map);

    /**
     * 查询临时包
     *
     * @param map
     * @return
     */
    @POST("manualBuildBag/queryBagInfoList")
    Observable<HttpResult2TBean<List<MixBuildBagBean>>> queryTempBagListHM(@FieldMap Map<String, String> map);

    /**
     * queryBagInfo is the regular-sort bag lookup. It takes an Object-valued map, unlike the
     * String-only submit calls above.
     */
    @POST("deliverBuildBag/queryBagInfo")
    Observable<HttpResult2TBean<MixBuildBagBean>> queryBagInfo(@FieldMapObject Map<String, Object> map);

    /**
     * Fast-build bag lookup. It shares the MixBuildBagBean result type with the other queryBagInfo
     * variants, so one display path can handle them all.
     */
    @POST("fastBuildBag/queryBagInfo")
    Observable<HttpResult2TBean<MixBuildBagBean>> queryQuickTempBagInfo(@FieldMapObject Map<String, Object> map);

    /**
     * Posts to collectBuildBag, so it is the collect workflow's lookup even though its name lacks
     * the HM suffix.
     */
    @POST("collectBuildBag/queryBagInfo")
    Observable<HttpResult2TBean<MixBuildBagBean>> queryTempBagInfo(@FieldMapObject Map<String, Object> map);

    /**
     * 针对混合打包用，汇集+定时+计划，用于打印
     *
     * @param map
     * @return
     */
    @POST("mixBuildBag/queryBuiltBagInfo")
    Observable<HttpResult2TBean<MixBuildBagBean>> queryTempBagInfoForPrint(@FieldMapObject Map<String, Object> map);

    /**
     * Here the HM name points at manualBuildBag, not collectBuildBag as addWaybill2BagHM and
     * bindAssetBagNoHM do.
     */
    @POST("manualBuildBag/queryBagInfo")
    Observable<HttpResult2TBean<MixBuildBagBean>> queryTempBagInfoHM(@FieldMapObject Map<String, Object> map);

    /**
     * 删除人工按包操作时候添加进去的单号
     *
     * @param params
     * @return
     */
    @POST("deliverBuildBag/batchDeleteWaybillFromBag")
    Observable<HttpResult2TBean<Boolean>> deleteWaybillFromBag(@FieldMapObject Map<String, Object> params);

    /**
     * 删除人工打包功能中袋子内重复扫描的单号
     *
     * @param params
     * @return
     */
    @POST("fastBuildBag/deleteWaybillFromBag")
    Observable<HttpResult2TBean<Boolean>> deleteRepeatScanQuick(@FieldMap Map<String, String> params);

    /***
     * 删除人工打包功能中袋子内重复扫描的单号
     * @param params
     * @return
     */
    @POST("collectBuildBag/deleteWaybillFromBag")
    Observable<HttpResult2TBean<Boolean>> deleteRepeatScanHM(@FieldMap Map<String, String> params);

    /**
     * 常规分拣子母件打包删除运单
     *
     * @param params
     * @return
     */
    @POST("mixSubMomBuildBag/deleteWaybillFromBag")
    Observable<HttpResult2TBean<Boolean>> deleteWaybillFromSubMainBag(@FieldMap Map<String, String> params);

    /**
     * 删除人工打包功能中袋子内重复扫描的单号
     *
     * @param params
     * @return
     */
    @POST("planBuildBag/deleteWaybillFromBag")
    Observable<HttpResult2TBean<Boolean>> deleteRepeatScan(@FieldMap Map<String, String> params);

    /**
     * 计划打包扫单号
     *
     * @param params
     * @return
     */
    @POST("planBuildBag/addWaybill2Bag")
    Observable<HttpResult2TBean<MixBuildBagBean>> addWaybillToBagOrCreate(@FieldMapObject Map<String, Object> params);

    /**
     * 快速打包扫单号
     *
     * @param params
     * @return
     */
    @POST("fastBuildBag/addWaybill2Bag")
    Observable<HttpResult2TBean<MixBuildBagBean>> addWaybill2BagQuick(@FieldMapObject Map<String, Object> params);

    /***
     * 汇集打包扫单号
     * @param params
     * @return
     */
    @POST("collectBuildBag/addWaybill2Bag")
    Observable<HttpResult2TBean<MixBuildBagBean>> addWaybill2BagHM(@FieldMapObject Map<String, Object> params);

    /***
     * 常规分拣打包扫单号
     * @param params
     * @return
     */
    @POST("deliverBuildBag/addWaybill2Bag")
    Observable<HttpResult2TBean<MixBuildBagBean>> addWaybill2Bag(@FieldMapObject Map<String, Object> params);

    /**
     * 常规子母件分拣打包
     *
     * @param params
     * @return
     */
    @POST("mixSubMomBuildBag/addWaybill2Bag")
    Observable<HttpResult2TBean<MixBuildBagBean>> addWaybill2SubMainBag(@FieldMapObject Map<String, Object> params);

    /**
     * 快速打包绑定袋牌
     *
     * @param params
     * @return
     */
    @POST("fastBuildBag/bindBagNo2Bag")
    Observable<HttpResult2TBean<Boolean>> bindAssetBagQuick(@FieldMapObject Map<String, Object> params);

    /***
     * 汇集打包绑定袋牌
     * @param params
     * @return
     */
    @POST("collectBuildBag/bindBagNo2Bag")
    Observable<HttpResult2TBean<Boolean>> bindAssetBagNoHM(@FieldMapObject Map<String, Object> params);

    /**
     * 计划打包绑定袋牌
     *
     * @param params
     * @return
     */
    @POST("planBuildBag/bindBagNo2Bag")
    Observable<HttpResult2TBean<Boolean>> bindAssetBagNo(@FieldMapObject Map<String, Object> params);

    /***
     * 汇集打包绑定资产码
     * @param params
     * @return
     */
    @POST("collectBuildBag/bindAsset2Bag")
    Observable<HttpResult2TBean<Boolean>> bindAssetIdHM(@FieldMapObject Map<String, Object> params);

    /***
     * 快速打包绑定资产码
     * @param params
     * @return
     */
    @POST("fastBuildBag/bindAsset2Bag")
    Observable<HttpResult2TBean<Boolean>> bindAssetIdQuick(@FieldMapObject Map<String, Object> params);

    /**
     * Binds an asset code to a regular-sort bag with an Object-valued map. bindBagNo2Bag, on the
     * same prefix, takes a String-valued map instead.
     */
    @POST("deliverBuildBag/bindAsset2Bag")
    Observable<HttpResult2TBean<Boolean>> bindBAsset2Bag(@FieldMapObject Map<String, Object> params);

    /***
     * 常规分拣打包绑定袋牌
     * @param map
     * @return
     */
    @POST("deliverBuildBag/bindBagNo2Bag")
    Observable<HttpResult2TBean<Boolean>> bindBagNo2Bag(@FieldMap Map<String, String> map);

    /**
     * 常规分拣子母件打包绑定袋牌
     *
     * @param map
     * @return
     */
    @POST("mixSubMomBuildBag/bindBagNo2Bag")
    Observable<HttpResult2TBean<Boolean>> bindBagNo2SubMainBag(@FieldMap Map<String, String> map);

    /**
     * 计划打包绑定资产码
     *
     * @param params
     * @return
     */
    @POST("planBuildBag/bindAsset2Bag")
    Observable<HttpResult2TBean<Boolean>> bindAssetId(@FieldMapObject Map<String, Object> params);

    /***
     * 子母件打包绑定资产码
     * @param params
     * @return
     */
    @POST("mixSubMomBuildBag/bindAsset2Bag")
    Observable<HttpResult2TBean<Boolean>> bindAssetCode2SubMainBag(@FieldMap Map<String, String> params);

    /**
     * Single-bag lookup for the plan workflow. Its list counterpart is getTempBagList, which also
     * posts under planBuildBag.
     */
    @POST("planBuildBag/queryBagInfo")
    Observable<HttpResult2TBean<MixBuildBagBean>> getSingleTempBagInfo(@FieldMapObject Map<String, Object> map);

    /**
     * Deletes several plan-workflow temporary bags in one request. The wrapped Boolean carries the
     * result.
     */
    @POST("planBuildBag/batchDeleteTempBag")
    Observable<HttpResult2TBean<Boolean>> deleteSelectTempList(@FieldMapObject Map<String, Object> params);

    /**
     * Batch delete of temporary bags for the manual workflow. This is the HM counterpart of
     * deleteSelectTempList.
     */
    @POST("manualBuildBag/batchDeleteTempBag")
    Observable<HttpResult2TBean<Boolean>> deleteTempListHM(@FieldMapObject Map<String, Object> params);

    /**
     * 计划打包提交所有选中包
     *
     * @param map
     * @return
     */
    @POST("planBuildBag/batchSubmitBuildBag")
    Observable<HttpResult2TBean<PlanBuildBagSubmitResp>> commitSelectTempList(@FieldMapObject Map<String, Object> map);


    /**
     * Submits collector cells from the regular-sort workflow. It returns the same
     * PlanBuildBagSubmitResp type as commitSelectTempList, so one response handler can serve both.
     */
    @POST("deliverBuildBag/batchSubmitCollectorBuildBag")
    Observable<HttpResult2TBean<PlanBuildBagSubmitResp>> submitCellBuild(@FieldMapObject Map<String, Object> map);

    /**
     * 查询扫描的单号在哪个箱子内
     *
     * @param params
     * @return
     */
    @POST("deleteFromContainer/queryContainerInfoV1")
    Observable<HttpResult2TBean<QueryContainerInfoResp>> queryDeleteContainerInfoV1(@FieldMap Map<String, String> params);

    /**
     * Fetches a site's collector cells as a list of MixBuildBagBean. This list is the source of
     * the cells that submitCellBuild later submits.
     */
    @POST("deliverBuildBag/queryOrgCollectorCellInfo")
    Observable<HttpResult2TBean<List<MixBuildBagBean>>> getDeptCellList(@FieldMapObject Map<String, Object> map);

    /**
     * Reads the mixed bag-building configuration into MixBuildBagConfigQueryResp. It takes an
     * Object-valued map like the other configuration queries except getTeamList.
     */
    @POST("mixBuildBagConfig/queryBuildBagConfig")
    Observable<HttpResult2TBean<MixBuildBagConfigQueryResp>> queryBuildBagConfig(@FieldMapObject Map<String, Object> map);

    /**
     * Lists subordinate departments as DeptInfoBean entries under the mixBuildBagConfig prefix.
     */
    @POST("mixBuildBagConfig/querySubDeptInfoList")
    Observable<HttpResult2TBean<List<DeptInfoBean>>> querySubDeptInfoList(@FieldMapObject Map<String, Object> map);

    /**
     * Lists bag-building teams. It is the only mixBuildBagConfig list call that takes a
     * String-valued map.
     */
    @POST("mixBuildBagConfig/queryBuildBagTeamList")
    Observable<HttpResult2TBean<List<BuildBagTeamBean>>> getTeamList(@FieldMap Map<String, String> map);

    /**
     * 查询打包方案详情
     *
     * @param map
     * @return
     */
    @POST("mixBuildBagConfig/queryBuildBagPlanDetail")
    Observable<HttpResult2TBean<BuildBagPlanDetailResp>> queryBuildBagPlanDetail(@FieldMap Map<String, String> map);

    /**
     * The sub-main bag lookup is the only queryBagInfo variant declared with a String-valued map.
     * Callers must build a Map<String, String> for it, unlike the other bag lookups.
     */
    @POST("mixSubMomBuildBag/queryBagInfo")
    Observable<HttpResult2TBean<MixBuildBagBean>> querySubMomBagInfo(@FieldMap Map<String, String> map);
}
