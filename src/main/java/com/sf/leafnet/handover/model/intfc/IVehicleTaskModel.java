package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OmcsAllTaskByRequireIdRespBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.ColdSortInfoAppResp;
import com.sf.leafnet.handover.bean.DecryptRespBean;
import com.sf.leafnet.handover.bean.HandoverFinishedResBean;
import com.sf.leafnet.handover.bean.QueryContentCountAppRes;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.leafnet.handover.bean.TaskBagDestRequestBean;
import com.sf.leafnet.handover.bean.TaskBagDestResultBean;
import com.sf.leafnet.handover.bean.UpdateTaskResultBean;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;

import java.util.List;

import rx.Observable;

/**
 * Contract for loading and unloading tasks: task lookup by scanned code, achievement reporting,
 * unload list maintenance and related queries. requireId is the requirement (large order) number
 * throughout. onQueryRlsByBno has the same signature here as in IStorageWarehouseModel and
 * IWeightingLoadModel.
 */
public interface IVehicleTaskModel {

    /**
     * 是否重货车任务
     * @param requireId 任务Id
     * @return 是否重货车任务
     */
    Observable<Object> onQueryHeavyHandoverTask(String requireId);

    /**
     * 据部门码获取详细信息
     * @param departCode 部门码
     * @return DeptCodeDetail
     */
    Observable<DeptCodeDetail> onGetDeptCodeInfo(String departCode);

    /**
     * 获取重货仓运单的重量
     * @param waybillNo 运单号
     * @return RlsWaybillBean
     */
    Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity,String waybillNo);

    /**
     * 根据所扫的条码类型，获取相应卸车单信息
     *
     * @param scanCode 扫描结果
     * @param scanType 扫描类型
     * @return 车辆任务信息
     */
    Observable<VehicleTaskResultBean> getVehicleTaskByScanCode(String scanCode, int scanType);

    /**
     * 查询Content信息
     *
     * @param scanCode 查询条件
     * @param scanType 类型
     * @param requireId 大单号
     * @return Content信息列表
     */
    Observable<List<QueryContentCountAppRes>> onQueryContentCount(List<String> scanCode, String scanType, String requireId);

    /**
     * 卸车日志记录
     *
     * @param requireId 任务号
     * @param packCode  包裹编号
     * @param isEmergencyDelay true 急件误延迟 false 误延迟
     */
    Observable<Object> unloadMergeDelayError(String requireId, String packCode, boolean isEmergencyDelay);

    /**
     * 卸车任务一键达成
     *
     * @param mVehicleTaskBeanList 车辆一键达成列表
     * @return 是否上报成功
     */
    Observable<HandoverFinishedResBean> getVehicleUnLoadTaskOneKeyAchieve(List<VehicleTaskBean> mVehicleTaskBeanList);

    /**
     * 装车达成
     *
     * @param mVehicleTaskBeanList 待达成列表
     * @return 是否达成
     */
    Observable<HandoverFinishedResBean> onAchieveLoadTask(List<VehicleTaskBean> mVehicleTaskBeanList);

    /**
     * 更新卸车任务
     *
     * @param vehicleTaskBean    需要查询的任务Bean
     * @param mDepartCodeBeanInfoList 部门代码列表
     * @return 是否成功
     */
    Observable<UpdateTaskResultBean> getUpdateUnLoadTask(VehicleTaskBean vehicleTaskBean, List<ContentInfo> mDepartCodeBeanInfoList,String containerCodes);


    /**
     * 卸车任务达成
     *
     * @param vehicleTaskBean    卸车任务
     * @param mDepartCodeBeanInfoList 部门信息
     * @return 是否达成
     */
    Observable<HandoverFinishedResBean> getVehicleTaskUnLoadAchieve(List<VehicleTaskBean> vehicleTaskBean, List<ContentInfo> mDepartCodeBeanInfoList);

    /**
     * 删除已卸列表
     *
     * @param waybillNo 单号
     * @return 是否删除成功
     */
    Observable<Boolean> onDeleteTaskUnloadListByExpress(ContentInfo waybillNo);

    /**
     * Same as the single-argument delete, but also carries the requirement number.
     */
    Observable<Boolean> onDeleteTaskUnloadListByExpress(ContentInfo waybillNo,String requireId);

    /**
     * 上传司机信息,返回任务列表
     *
     * @param allCodeList 待查询运单列表
     * @return 司机信息结果
     */
    Observable<Boolean> onUploadTaskService(List<VehicleTaskBean> allCodeList);

    /**
     * 上传车牌照片
     *
     * @param requestId   请求ID
     * @param empCode     登录部门
     * @param imageStream 车牌图
     * @return 是否上传
     */
    Observable<Object> uploadLicensePlate(String requestId, String empCode, byte[] imageStream);

    /**
     * 根据包裹号获取AOI
     * @param waybillNo 包裹号
     * @return 货物AOI信息
     */
    Observable<AoiBean> queryAoiEmpCode(String waybillNo);

    /**
     * 查询加密信息
     * @param msg 加密消息
     * @return 解密信息结果
     */
    Observable<DecryptRespBean> queryDecryptInfo(String msg);

    /**
     * Query keyed by requirement number and department code, returning a RespUserBean.
     */
    Observable<RespUserBean> getCheckResUser(String requireId, String deptCode);

    /**
     * 通过速运单号，获取一单多件信息
     * @param requireId   大单号
     * @param waybillNo   速运单号
     * @return 是否一单多件
     */
    Observable<RlsWaybillBean> acquireWaybillRouteInfo(String requireId,String waybillNo);

    /**
     * 获取待达成的任务列表
     * @param scanCode 扫码结果
     * @param scanCodeType 扫描类型
     * @param tailCode 尾货码(合包扫描为完整的合包数据，中间有空格)
     * @return OMCSVehicleLoadUnloadTaskDto
     */
    Observable<OMCSVehicleLoadUnloadTaskDto> getOMCSVehicleTask(String scanCode, int scanCodeType, String tailCode);

    /**
     * Returns the lock records for one requirement number as a list.
     */
    Observable<List<LockInfo>> queryLockInfoByRequireId(String requireId);

    /**
     * Overload without the tail code. The three-argument form carries the tail code, which for
     * merged-bag scans is the full bag data with spaces inside.
     */
    Observable<OMCSVehicleLoadUnloadTaskDto> getOMCSVehicleTask(String scanCode, int scanCodeType);

    /**
     * 查询该requireId已装但未达成的所有task
     * @param requireId 大单号
     * @return OmcsAllTaskByRequireIdRespBean
     */
    Observable<OmcsAllTaskByRequireIdRespBean> queryAllOmcsTasksByRequireId(String requireId);

    /**
     * Cold sort information for one requirement number.
     */
    Observable<ColdSortInfoAppResp> queryColdSortInfo(String requireId);

    /**
     * The request bean carries the lookup input; the result bean carries the bag destination.
     */
    Observable<TaskBagDestResultBean> getTaskBagDestCode(TaskBagDestRequestBean taskBagDestRequestBean);

    /**
     * Tail cargo types for one requirement number and sub-bill id, returned as a list.
     */
    Observable<List<TailCargoTypeBean>> queryTailCargoType(String requireId,String subBillsId);
}
