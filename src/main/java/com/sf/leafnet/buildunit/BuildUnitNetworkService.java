package com.sf.leafnet.buildunit;

import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PreBuildTeamBean;
import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.leafnet.buildunit.bean.CagePlanInfoBean;
import com.sf.leafnet.buildunit.bean.CageVehiclePlankResp;
import com.sf.leafnet.buildunit.bean.HeavyBuildBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.bean.TempCageSubmitResp;
import com.sf.leafnet.dbres.entity.SpecialBuildUnitEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import sfRetrofit.http.FieldMap;
import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

/**
 * Describe:建单模块网络请求服务
 */
public interface BuildUnitNetworkService {

    /**
     * 扫描运单建单
     */
    @POST("storageCage/addTempCageContent")
    Observable<HttpResult2TBean<Boolean>> addExpressToCage(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 重构版本
     * {@link BuildUnitNetworkService#addExpressToCage(Map)}
     */
    @POST("tempCageRefactor/addTempCageContent")
    Observable<HttpResult2TBean<Object>> addTempCageContent(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 绑定资产编号
     */
    @POST("commonBuildBag/bindAssetCode2TempBag")
    Observable<HttpResult2TBean<Boolean>> bindAssetCode(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 绑定车斗板
     */
    @POST("tempCageRefactor/bindCageVehiclePlank")
    Observable<HttpResult2TBean<CageVehiclePlankResp>> bindCVPlank(@FieldMap Map<String, String> map);

    /**
     * 绑定后台运单至运力板
     */
    @POST("advanceBuildContainer/bindCageVehiclePlank")
    Observable<HttpResult2TBean<CageVehiclePlankResp>> bindContainerPlank(@FieldMap Map<String, String> map);

    /**
     * 绑运单至集包袋
     */
    @POST("commonBuildBag/buildReplaceRfid2BuiltBag")
    Observable<HttpResult2TBean<Object>> bindRFIDWithoutDetail(@FieldMap Map<String, String> fieldsMap);

    /**
     * 混合区笼车建单合集
     */
    @POST("tempCageRefactor/mergeCage")
    Observable<HttpResult2TBean<QueryContainerInfoResp>> commonCageMerge(@FieldMapObject Map<String, Object> allFieldMap);


    /**
     * 通用批量绑定资产码创建临时袋(用于扫描下一资产码子母件关联)
     */
    @POST("commonBuildBag/buildTempBagByAssetCode")
    Observable<HttpResult2TBean<CommonBuildBagInfo>> createTempBagByAssetCode(@FieldMapObject Map<String, Object> fieldsMap);

    /**
     * 通用住面单删除
     */
    @POST("storageCage/deleteTempCageContent")
    Observable<HttpResult2TBean<Boolean>> deleteRepeatScan(@FieldMap Map<String, String> fieldsMap);

    /**
     * 运单/集包/或多件关联/删除
     */
    @POST("tempCageRefactor/deleteTempCageContent")
    Observable<HttpResult2TBean<Boolean>> deleteTempCageContent(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 寄件包裹点击完成建单
     */
    @POST("commonBuildBag/submitBoardingBoxBuildBag")
    Observable<HttpResult2TBean<HeavyBuildBean>> finishBuildForBox(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 完成临时箱
     */
    @POST("storageCage/submitTempCage")
    Observable<HttpResult2TBean<TempCageSubmitResp>> finishedTempCage(@FieldMap Map<String, String> fieldsMap);

    /**
     * 获取计划任务信息
     */
    @POST("tempCageRefactor/getCagePlanList")
    Observable<HttpResult2TBean<List<CagePlanInfoBean>>> getBuildCagePlan(@FieldMapObject Map<String, Object> fieldsMap);

    /**
     * 生成箱号(混合区建箱/UniqueNo)
     */
    @POST("storageCage/generateCageNo")
    Observable<HttpResult2TBean<StorageCageBuildBean>> getCageNo(@FieldMap Map<String, String> fieldsMap);

    /**
     * 无资产/无封车号获取箱号
     */
    @POST("tempCageRefactor/generateCageNo4NotCageAsset")
    Observable<HttpResult2TBean<BuildCageInfoBean>> getCageNoToBuildTempCage(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 库位详情查询(暂存区)
     */
    @POST("subMomSortCell/querySubMomSortCellInfo")
    Observable<HttpResult2TBean<SubMainStorageBean>> getCellDetail(@FieldMap Map<String, String> fieldsMap);

    /**
     * 获取库位列表(所有区)
     *
     * @param fieldsMap 请求参数
     */
    @POST("subMomSortCell/queryAllSubMomSortCellInfoList")
    Observable<HttpResult2TBean<List<SubMainStorageBean>>> getCellList(@FieldMap Map<String, String> fieldsMap);

    /**
     * 生成箱号
     */
    @POST("tempCageRefactor/generateCageNo")
    Observable<HttpResult2TBean<BuildCageInfoBean>> getSopCageNo(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 获取特殊集包袋信息
     */
    @POST("specialBuildBagCfg/queryAllByVersion")
    Observable<HttpResult2TBean<List<SpecialBuildUnitEntity>>> getSpecialBagData(@FieldMap Map<String, String> fieldsMap);

    /**
     * 获取团队名称
     */
    @POST("prepareBuildBag/queryBuildBagTeamList")
    Observable<HttpResult2TBean<List<PreBuildTeamBean>>> getTeamList(@FieldMap Map<String, String> fieldsMap);

    /**
     * 子母件混合建单一键建单
     */
    @POST("mixSubMomBuildBag/oneClickBuildBag")
    Observable<HttpResult2TBean<MixBuildBagBean>> oneKeySubMainBuild(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * RFID预建单绑定运单号或包号或多件关联号
     */
    @POST("prepareBuildBag/bindRfid2TempBag")
    Observable<HttpResult2TBean<Object>> prebuildBindRFID(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 手动关联库位(暂存区)
     */
    @POST("subMomSortCell/putInCell")
    Observable<HttpResult2TBean<Boolean>> putInCell(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 子母件集包袋关联
     */
    @POST("commonBuildBag/queryTempBagInfoByAssetCode")
    Observable<HttpResult2TBean<CommonBuildBagInfo>> queryBagInfoByAssetId(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 查询临时笼信息
     */
    @POST("tempCageRefactor/queryTempCageInfo")
    Observable<HttpResult2TBean<BuildCageInfoBean>> queryBuildCageInfo(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 删除扫描容器
     */
    @POST("deleteFromContainer/queryContainerInfo")
    Observable<HttpResult2TBean<CSContainerResBean>> queryDeleteContainerInfo(@FieldMap Map<String, String> fieldsMap);

    /**
     * 批量查询待删除临时箱信息
     */
    @POST("deleteFromContainer/queryContainerInfoV1")
    Observable<HttpResult2TBean<QueryContainerInfoResp>> queryDeleteContainerInfoV1(@FieldMap Map<String, String> fieldsMap);

    /**
     * 获取临时箱信息
     */
    @POST("storageCage/queryTempCageInfo")
    Observable<HttpResult2TBean<StorageCageBuildBean>> queryStorageTempCage(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 提交临时箱
     */
    @POST("tempCageRefactor/submitTempCage")
    Observable<HttpResult2TBean<SubmitCageInfoResp>> submitTempCage(@FieldMapObject Map<String, Object> allFieldMap);

    /**
     * 拣货下架(暂存区)
     */
    @POST("subMomSortCell/takeOutOfCell")
    Observable<HttpResult2TBean<Boolean>> takeOffFromCell(@FieldMap Map<String, String> fieldsMap);

    /**
     * 解绑车斗板
     */
    @POST("tempCageRefactor/unbindCageVehiclePlank")
    Observable<HttpResult2TBean<CageVehiclePlankResp>> unbindCVPlank(@FieldMap Map<String, String> map);

    /**
     * 解绑后台运单与运力板
     */
    @POST("advanceBuildContainer/unbindCageVehiclePlank")
    Observable<HttpResult2TBean<CageVehiclePlankResp>> unbindContainerPlank(@FieldMap Map<String, String> map);

    /**
     * 上传删除信息
     */
    @POST("deleteFromContainer/deleteFromContainer")
    Observable<HttpResult2TBean<Object>> uploadDeleteInfo(@FieldMap Map<String, String> fieldsMap);

    /**
     * 库位上传运单(暂存区)
     */
    @POST("subMomSortCell/subMomSortStayUpload")
    Observable<HttpResult2TBean<Boolean>> uploadWaybill(@FieldMap Map<String, String> fieldsMap);


}
