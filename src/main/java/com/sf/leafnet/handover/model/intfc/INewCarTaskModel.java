package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;

import java.util.List;

import rx.Observable;

/**
 * Describe: 新建车辆任务
 */

public interface INewCarTaskModel {
    /**
     * 查询新车任务面单
     * @param taskCode(任务单号)
     * @param vehicleCode（车牌号）
     * @param siteCode(网点编码)
     * ***/
    Observable<List<LoadSealTaskListResp>> queryNewCarTask(String taskCode, String vehicleCode, String siteCode);

    /**
     * 查询异常加封列表
     * **/
    Observable<List<LoadSealTaskListResp>> querySealTaskList();

    /**
     * Queries seal tasks for one task code, unlike querySealTaskList, which takes no filter.
     */
    Observable<List<LoadSealTaskListResp>> querySealTask(String taskCode);

    /**
     * 绑定目的地车牌号
     * ***/
    Observable<Boolean> onBindDestCodeVehicleCode(LoadSealTaskListResp loadSealTaskListResp);

    /**
     * 首次装车(扫描单号)
     * @param loadSealTaskListResp
     * @param type
     * @param contentInfo
     * @param trackingNum
     * @param vehicleCode 车牌号
     * **/
    Observable<Boolean> onScanLoadExpress(LoadSealTaskListResp loadSealTaskListResp, int type, ContentInfo contentInfo, String trackingNum, String vehicleCode);

    /**
     * 删除已扫描单号
     * @param taskCode
     * @param vehicleCode
     * @param trackingNum
     * **/
    Observable<Boolean> onDeleteScanExpress(String taskCode, String vehicleCode, String trackingNum);

    /**
     * Variant of the three-argument delete that also sends a remark.
     */
    Observable<Boolean> onDeleteScanExpress(String taskCode, String vehicleCode, String trackingNum, String remark);

    /**
     * 首次装车(确认装车)
     * @param taskCode
     * @param vehicleCode
     * @param sealCodeList
     * @param waybillNoList
     * **/
    Observable<Boolean> getConfirmSealTask(String taskCode, String vehicleCode, List<String> sealCodeList, List<String> waybillNoList);

    /**
     * 确认装车任务
     * @param taskCode
     * **/
    Observable<List<String>> onConfirmLoadTask(String taskCode);

    /**
     * Deprecated. It takes only a mail number, whereas onQueryRlsByBno takes a full WaybillEntity
     * and a request mark.
     */
    @Deprecated
    Observable<WaybillEntity> getWaybillRls(String mailNo);
    /**
     * 获取称重路由信息
     * @param weightWaybill
     * @param requestMark
     * @return
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(final WaybillEntity weightWaybill, final String requestMark);

    /**
     * Like getConfirmSealTask, plus a request number and a required-id string. sealCodeList and
     * waybillNoList keep the same roles.
     */
    Observable<Boolean> getConfirmSealTaskWithRequiredId(String taskCode, String vehicleCode, String requestNo, List<String> sealCodeList, List<String> waybillNoList, String requiredIdStr);
}
