/*
 * Declares the client-side HTTP contract for handover work at a department. It covers waybill
 * lists by rider or employee, carpool and ad-hoc load tasks, OMCS load and unload contents,
 * vehicle sealing, cold-chain temperature, high-value goods and integrated-cabinet containers.
 * Every method carries a POST annotation, takes a single parameter map and returns an RxJava
 * Observable of HttpResult2TBean wrapping the typed payload. FieldMap parameters hold String
 * values and FieldMapObject parameters hold Object values, so callers must build the map type each
 * method declares. The interface holds no state and enforces no call order, so sequencing such as
 * querying a task before uploading its contents is left to callers.
 */
package com.sf.leafnet.handover;

import com.sf.basebiz.bean.HighValueUploadExpressInfo;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.SpecialWaybillToBePackedInfo;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.basebiz.handovercache.QueryLoadTaskInfoResp;
import com.sf.basebiz.handovercache.RfOmcsLoadUnloadTaskRespBean;
import com.sf.basebiz.handovercache.SealCarResp;
import com.sf.basebiz.handovercache.ZmjInfoDtoResp;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.leafnet.electroniclock.bean.CheckIfLockAvailableRes;
import com.sf.leafnet.electroniclock.bean.LockUploadCompleteBean;
import com.sf.leafnet.electroniclock.bean.MaintainVirtualLockResp;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.handover.bean.ColdContainerDetailBean;
import com.sf.leafnet.handover.bean.HVDeliveryListRespBean;
import com.sf.leafnet.handover.bean.OmcsLoadTaskListRespBean;
import com.sf.leafnet.handover.bean.QueryEasyStolenContainerResp;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.QueryTaskByScanRes;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfOmcsLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfOmcsUnloadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;
import com.sf.leafnet.handover.bean.VehicleBindingInfo;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import sfRetrofit.http.FieldMap;
import sfRetrofit.http.FieldMapObject;
import sfRetrofit.http.POST;

/**
 * RF交接清单
 */
public interface HandoverNetworkService {

    //查询运单号(快递员)
    @POST("handover/queryInDeptWaybillNoInfoByRider")
    Observable<HttpResult2TBean<List<String>>> getWaybillListByKnightCode(@FieldMap Map<String, String> params);

    //查询运单号(小轨迹)
    @POST("handover/queryInDeptWaybillNoInfoByXGJ")
    Observable<HttpResult2TBean<List<String>>> getWaybillListByEmpCode(@FieldMap Map<String, String> params);

    /**
     * Uploads the employee's in-department waybill list. The map is passed through FieldMapObject,
     * so its values need not be strings, unlike the String map taken by getWaybillListByEmpCode
     * above; the Boolean payload reports the server's outcome.
     */
    @POST("handover/uploadInDeptWaybillNoInfoByXGJ")
    Observable<HttpResult2TBean<Boolean>> uploadExpressList(@FieldMapObject Map<String, Object> params);

    /**
     * Rider counterpart of uploadExpressList: it posts to the ByRider path and pairs with
     * getWaybillListByKnightCode, just as uploadExpressList pairs with the ByXGJ query.
     */
    @POST("handover/uploadInDeptWaybillNoInfoByRider")
    Observable<HttpResult2TBean<Boolean>> uploadKnightExpressList(@FieldMapObject Map<String, Object> params);

    //车次关联
    @POST("carpool/createCarpoolV1")
    Observable<HttpResult2TBean<Object>> createCarPool(@FieldMapObject Map<String, Object> params);

    /**
     * Queries load tasks from the noTaskService path into the same OmcsLoadTaskListRespBean that
     * queryOmcsLoadTaskList returns. The map is typed String-to-String yet passed through
     * FieldMapObject rather than FieldMap.
     */
    @POST("noTaskService/queryLoadTasks")
    Observable<HttpResult2TBean<OmcsLoadTaskListRespBean>> getCreateLoadTaskList(@FieldMapObject Map<String, String> params);

    /**
     * Creates a temporary load task under noTaskService. The payload is a plain String rather than
     * a bean, so the caller reads the server's text result straight from the wrapper.
     */
    @POST("noTaskService/createTempTask")
    Observable<HttpResult2TBean<String>> createLoadTask(@FieldMapObject Map<String, Object> params);

    //预查询
    @POST("handover/checkLineCode")
    Observable<HttpResult2TBean<VehicleLoadLineCodeBean>> checkLineCode(@FieldMap Map<String, String> params);

    /**
     * Despite the check in its name, this method posts to queryVirtualLockByRealLock and returns a
     * MaintainVirtualLockResp. The result is therefore a virtual-lock record looked up from a real
     * lock, not a plain yes or no.
     */
    @POST("lockInfo/queryVirtualLockByRealLock")
    Observable<HttpResult2TBean<MaintainVirtualLockResp>> checkSealCodeLockable(@FieldMap Map<String, String> params);

    //封签号码是否能开启解封
    @POST("lockInfo/checkIfLockAvailable")
    Observable<HttpResult2TBean<CheckIfLockAvailableRes>> checkSealCodeUnlockable(@FieldMap Map<String, String> params);

    /**
     * Looks up a task from scanned input via the V1 scan path; the map carries only String values.
     */
    @POST("handover/queryTaskByScanV1")
    Observable<HttpResult2TBean<QueryTaskByScanRes>> queryTaskByScan(@FieldMap Map<String, String> params);

    /**
     * Posts an Object map to the checkDynamicModelCollector path and gets back a Boolean that
     * answers that check for the supplied parameters.
     */
    @POST("deptCodeAndDistributeCode/checkDynamicModelCollector")
    Observable<HttpResult2TBean<Boolean>> checkIfDymaticAoiEmp(@FieldMapObject Map<String, Object> params);

    /**
     * Batch removal from a vehicle. The payload is an untyped Object, so callers that need details
     * must cast it or rely only on the wrapper itself.
     */
    @POST("handover/deleteFromVehicleBatch")
    Observable<HttpResult2TBean<Object>> deleteFromVehicle(@FieldMapObject Map<String, Object> params);

    /**
     * Sends a cell or bag out of the department through the V1 path using Object values; the
     * Boolean payload carries the server's outcome.
     */
    @POST("handover/cellOrBagOutDeptV1")
    Observable<HttpResult2TBean<Boolean>> deliveryWaybill(@FieldMapObject Map<String, Object> params);

    /**
     * Reads the cached load contents of an OMCS task into RfOmcsLoadedExpressRespBean using a
     * String map.
     */
    @POST("omcsHandover/queryLoadContentCache")
    Observable<HttpResult2TBean<RfOmcsLoadedExpressRespBean>> queryOmcsLoadedContents(@FieldMap Map<String, String> params);

    /**
     * Uses the same response type and String map as queryOmcsLoadedContents but posts to the V1
     * cache path. Switching between the two changes only the endpoint, not how the response is
     * parsed.
     */
    @POST("omcsHandover/queryLoadContentCacheV1")
    Observable<HttpResult2TBean<RfOmcsLoadedExpressRespBean>> queryOmcsLoadedContentsV1(@FieldMap Map<String, String> params);

    /**
     * Reads cached unload contents. Unlike the load-content queries above, it takes an Object map
     * and returns RfOmcsUnloadedExpressRespBean.
     */
    @POST("omcsHandover/queryUnloadContentCache")
    Observable<HttpResult2TBean<RfOmcsUnloadedExpressRespBean>> queryOmcsUnloadedContents(@FieldMapObject Map<String, Object> params);

    /**
     * Returns the combined load and unload task bean, whose type comes from the basebiz
     * handovercache package rather than this module's bean package.
     */
    @POST("omcsHandover/queryLoadUnloadTask")
    Observable<HttpResult2TBean<RfOmcsLoadUnloadTaskRespBean>> queryOmcsLoadUnloadTasks(@FieldMap Map<String, String> params);

    /**
     * Batch upload of load contents to loadContentBatch. It returns a Boolean, as does the
     * single-item uploadOmcsLoadExpress below.
     */
    @POST("omcsHandover/loadContentBatch")
    Observable<HttpResult2TBean<Boolean>> uploadOmcsLoadExpressBatch(@FieldMapObject Map<String, Object> params);

    /**
     * Single-item load-content upload; it takes the same Object map style and Boolean result as
     * the batch variant.
     */
    @POST("omcsHandover/loadContent")
    Observable<HttpResult2TBean<Boolean>> uploadOmcsLoadExpress(@FieldMapObject Map<String, Object> params);

    /**
     * Load upload routed to the weighingService path instead of omcsHandover, for loads sent
     * together with a weighing step against an OMCS task.
     */
    @POST("weighingService/weighingLoadWithOmcsTask")
    Observable<HttpResult2TBean<Boolean>> uploadOmcsLoadExpressWithWeight(@FieldMapObject Map<String, Object> params);

    /**
     * Unload upload whose result is UploadOMCSTaskAppRes rather than a Boolean, so the caller gets
     * a structured outcome back.
     */
    @POST("omcsHandover/unloadContent")
    Observable<HttpResult2TBean<UploadOMCSTaskAppRes>> uploadOmcsUnloadExpress(@FieldMapObject Map<String, Object> params);

    //装车任务列表查询
    @POST("omcsHandover/queryLoadTaskList")
    Observable<HttpResult2TBean<OmcsLoadTaskListRespBean>> queryOmcsLoadTaskList(@FieldMap Map<String, String> params);

    /**
     * Fetches loaded details of an OMCS task into QueryLoadedDetailResp using an Object map.
     */
    @POST("omcsHandover/queryOmcsLoadedDetail")
    Observable<HttpResult2TBean<QueryLoadedDetailResp>> queryOmcsLoadedDetails(@FieldMapObject Map<String, Object> params);

    /**
     * Queries load-task info from the omcsQueryService path. The response type lives in basebiz
     * handovercache, like the other shared cache beans.
     */
    @POST("omcsQueryService/queryLoadTaskInfo")
    Observable<HttpResult2TBean<QueryLoadTaskInfoResp>> queryLoadTaskInfo(@FieldMapObject Map<String, Object> params);

    /**
     * Returns the locks tied to a require id as a List of LockInfo from basebiz.
     */
    @POST("omcsHandover/queryLockInfoByRequireId")
    Observable<HttpResult2TBean<List<LockInfo>>> queryLockInfoByRequireId(@FieldMap Map<String, String> params);

    /**
     * Seals a vehicle through the sealCarV1 path and returns SealCarResp. It sits alongside
     * omcsVehicleUnSeal and completeSealUnseal in the seal flow.
     */
    @POST("omcsHandover/sealCarV1")
    Observable<HttpResult2TBean<SealCarResp>> omcsVehicleSeal(@FieldMapObject Map<String, Object> params);

    /**
     * Unseals a vehicle. The result reuses LockUploadCompleteBean from the electronic lock beans
     * rather than a handover bean.
     */
    @POST("omcsHandover/unSealCar")
    Observable<HttpResult2TBean<LockUploadCompleteBean>> omcsVehicleUnSeal(@FieldMapObject Map<String, Object> params);

    /**
     * Completes an unload and returns an OMCSUnpackList from the electronic lock beans.
     */
    @POST("omcsHandover/completeUnload")
    Observable<HttpResult2TBean<OMCSUnpackList>> uploadOmcsComplete(@FieldMapObject Map<String, Object> params);

    /**
     * Marks a lock or unlock round complete; the server answers with a Boolean.
     */
    @POST("omcsHandover/completeLockUnlock")
    Observable<HttpResult2TBean<Boolean>> completeSealUnseal(@FieldMapObject Map<String, Object> params);

    /**
     * Updates the full-load state of a task using only String parameters.
     */
    @POST("omcsHandover/updateFullLoad")
    Observable<HttpResult2TBean<Boolean>> updateFullLoad(@FieldMap Map<String, String> params);

    /**
     * Posts a single pass-through car with String parameters; passingCarBatch below covers several
     * at once with an Object map.
     */
    @POST("omcsHandover/passingCar")
    Observable<HttpResult2TBean<Boolean>> passingCarOneByOne(@FieldMap Map<String, String> params);

    /**
     * Batch form of passingCarOneByOne. It uses FieldMapObject, so its map values need not be
     * strings.
     */
    @POST("omcsHandover/passingCarBatch")
    Observable<HttpResult2TBean<Boolean>> passingCarBatch(@FieldMapObject Map<String, Object> params);

    /**
     * Reads the special waybills waiting to be packed into SpecialWaybillToBePackedInfo, despite
     * the intercept wording in the method name.
     */
    @POST("omcsHandover/querySpecialWaybillToBePacked")
    Observable<HttpResult2TBean<SpecialWaybillToBePackedInfo>> getInterceptList(@FieldMapObject Map<String, Object> params);

    /**
     * Adds entries to the special to-be-packed waybill list read by getInterceptList, and returns
     * a Boolean.
     */
    @POST("omcsHandover/addSpecialWaybillToBePacked")
    Observable<HttpResult2TBean<Boolean>> specialInterceptUpload(@FieldMapObject Map<String, Object> params);

    @POST("")
    Observable<HttpResult2TBean<Object>> uploadSealStripException(@FieldMap Map<String, String> params);

    /**
     * Fetches every OMCS task under one require id into OmcsAllTaskByRequireIdRespBean, using a
     * String map.
     */
    @POST("omcsHandover/queryAllTasksByRequireId")
    Observable<HttpResult2TBean<OmcsAllTaskByRequireIdRespBean>> queryAllOmcsTasksByRequireId(@FieldMap Map<String, String> params);

    /*
     * 按容器号查询运单
     */
    @POST("omcsHandover/queryWaybillsByContainerNo")
    Observable<HttpResult2TBean<Object>> queryContainerDetail(@FieldMap Map<String, String> params);

    /*
     * 冷链管控 上传车辆温湿度信息
     */
    @POST("dt900Service/uploadTemperatureInfo")
    Observable<HttpResult2TBean<Boolean>> uploadTemperatureInfo(@FieldMapObject Map<String, Object> params);

    /*
     * 冷链管控 查询车辆温湿度信息
     */
    @POST("dt900Service/queryTemperatureInfoByCar")
    Observable<HttpResult2TBean<ColdTemperatureInfoRes>> queryTemperatureInfoByCar(@FieldMapObject Map<String, Object> params);

    /*
     * 查询车辆绑定的冷链区域列表
     */
    @POST("dt900Service/queryBindingInfoByVehicleNo")
    Observable<HttpResult2TBean<List<VehicleBindingInfo>>> queryVehicleColdAreasByPlate(@FieldMapObject Map<String, Object> params);

    /*
     * 查询监控车辆所开启的冷链区
     */
    @POST("dt900Service/queryVehicleMonitor")
    Observable<HttpResult2TBean<List<String>>> queryOmcsColdAreasByPlate(@FieldMapObject Map<String, Object> params);

    /*
     * 查询平台温度管理列表
     */
    @POST("dt900Service/queryPlatformTemperature")
    Observable<HttpResult2TBean<WarehouseTemperatureResp>> queryWarehouseTemperature(@FieldMap Map<String, String> params);

    /*
     * 冷链管控,清除虚拟笼车
     */
    @POST("coldVirtualContainer/clearVc")
    Observable<HttpResult2TBean<Boolean>> clearColdContainer(@FieldMapObject Map<String, Object> params);

    /*
     * 查询虚拟笼车上的单号
     */
    @POST("coldVirtualContainer/queryContentsOfVc")
    Observable<HttpResult2TBean<ColdContainerDetailBean>> queryColdContainerDetail(@FieldMapObject Map<String, Object> params);

    /*
     *超温重货码头区加入一体柜
     */
    @POST("deadWeight/uploadWaybillListForInWareHouse")
    Observable<HttpResult2TBean<Boolean>> uploadHeavyWarehouse(@FieldMapObject Map<String, Object> params);



    ////////////////////////////////////////高价值品处理/////////////////////////////////////////////////////////
    /*
    * 高价值品处理,查询待出港封签的急冻柜
    */
    @POST("omcsHandover/queryEasyStolenContainer")
    Observable<HttpResult2TBean<QueryEasyStolenContainerResp>> queryEasyStolenContainer(@FieldMapObject Map<String, Object> params);
    /*
     * 高价值品处理,上报易盗标签异常
     */
    @POST("omcsHandover/reportExceptionEasyStolen")
    Observable<HttpResult2TBean<Object>> reportExceptionEasyStolen(@FieldMapObject Map<String, Object> params);
    /*
     * 高价值品处理,查询待处理易盗虚装异常
     */
    @POST("omcsHandover/queryWaitHandleEasyStolen")
    Observable<HttpResult2TBean<HVDeliveryListRespBean>> queryWaitHandleEasyStolen(@FieldMap Map<String, String> params);
    /*
     * 高价值品处理,修改高价值品交接内容
     */
    @POST("highValueHandover/handoverContent")
    Observable<HttpResult2TBean<Boolean>> submitHVLoad(@FieldMapObject Map<String, Object> params);
    /*
     * 高价值品处理,强制修改高价值品交接内容
     */
    @POST("highValueHandover/forceHandoverContent")
    Observable<HttpResult2TBean<Boolean>> forceSubmitHVLoad(@FieldMapObject Map<String, Object> params);
    /*
     * 交接内容清除
     */
    @POST("omcsHandover/deleteContent")
    Observable<HttpResult2TBean<Boolean>> deleteOmcsExpress(@FieldMap Map<String, String> params);
    /*
     * 高价值品处理,高价值品交接内容查询
     */
    @POST("highValueHandover/queryHandoverContentCache")
    Observable<HttpResult2TBean<List<HighValueUploadExpressInfo>>> queryHighValueLoadedContents(@FieldMap Map<String, String> params);



    ////////////////////////////////////////一体柜操作/////////////////////////////////////////////////////////
    /*
     * 一体柜,虚拟车加柜
     */
    @POST("omcsHandover/createAlContainer")
    Observable<HttpResult2TBean<Object>> createAlContainer(@FieldMapObject Map<String, Object> params);

    /*
     * 一体柜,单格加柜
     */
    @POST("omcsHandover/addToAlContainer")
    Observable<HttpResult2TBean<Object>> addToAlContainer(@FieldMapObject Map<String, Object> params);

    /*
     * 一体柜,多格加柜
     */
    @POST("omcsHandover/addToAlContainerBatch")
    Observable<HttpResult2TBean<Object>> addToAlContainerBatch(@FieldMapObject Map<String, Object> params);

    /*
     * 一体柜,单格减柜
     */
    @POST("omcsHandover/deleteFromAlContainer")
    Observable<HttpResult2TBean<Object>> deleteFromAlContainer(@FieldMap Map<String, String> params);

    /*
     * 一体柜,清除虚拟车
     */
    @POST("omcsHandover/clearAlContainer")
    Observable<HttpResult2TBean<Object>> clearAlContainer(@FieldMap Map<String, String> params);

    /*
     * 一体柜,查询打板车
     */
    @POST("omcsHandover/queryAlContainer")
    Observable<HttpResult2TBean<RfVcQueryContainersResultBean>> queryAlContainers(@FieldMap Map<String, String> params);

    /*
     * 一体柜,装板
     */
    @POST("omcsHandover/loadAlContainer")
    Observable<HttpResult2TBean<RfAlLoadedExpressRespBean>> loadAlContainer(@FieldMapObject Map<String, Object> params);

    /*
     * 一体柜,查询一体柜详情
     */
    @POST("omcsHandover/queryContentsOfAlContainer")
    Observable<HttpResult2TBean<RfAlLoadedExpressRespBean>> queryContentsOfAlContainer(@FieldMap Map<String, String> params);
    /*
     * 一体柜,查询一体柜详情_V1
     */
    @POST("omcsHandover/queryContentsOfAlContainerV1")
    Observable<HttpResult2TBean<RfAlLoadedExpressRespBean>> queryContentsOfAlContainerV1(@FieldMap Map<String, String> params);


    /*
     * 查询已装载的电子锁信息
     */
    @POST("omcsHandover/queryLoadedZmjInfo")
    Observable<HttpResult2TBean<ZmjInfoDtoResp>> queryLoadedZmjInfo(@FieldMapObject Map<String, Object> params);

}
