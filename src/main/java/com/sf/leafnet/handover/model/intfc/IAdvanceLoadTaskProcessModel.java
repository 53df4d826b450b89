/*
 * Declares the data operations behind advance loading of containers onto a vehicle, each returned
 * as an RxJava Observable. Callers read loaded-vehicle details and the container list, fetch a
 * container's contents and create a container. They also upload added, deleted or cleared content
 * entries. Several results are typed as Object, so the caller must parse the payload itself.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.leafnet.handover.bean.QueryContentsDetailResp;
import com.sf.leafnet.handover.bean.QueryVCLoadedDetailResp;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.sf.leafnet.handover.bean.VcContentInfo;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IAdvanceLoadTaskProcessModel {
    /**
     * 查询已装车辆信息（回显用）
     *
     * @param taskCode
     * @param vehicleCode
     * @return
     */
    Observable<QueryVCLoadedDetailResp> queryVCLoadDetail(String taskCode, String vehicleCode,
                                                          String sealCode);

    /**
     * 查询封签对应的箱内容清单
     * **/
    Observable<QueryContentsDetailResp> loadSelectedContainer(final VContainerInfo VContainerInfo,
                                                                    final Map<String, String> contentsDetailList, final String taskCode,
                                                                    final String vehicleCode, final String sealCode);

    /**
     * 获取所有箱容器单号
     * **/
    Observable<List<VContainerInfo>> queryContainerList(final String taskCode, final String vehicleCode);

    /**
     * 获取箱容情况
     * @param taskCode 任务code
     * @param containerCode 容器code
     * @return
     */
    Observable<Object> queryContentDetail(String taskCode, String containerCode);

    /**
     * 新增接口
     * **/
    Observable<Object> uploadAdvanceExpressInfo(String taskCode, final String vehicleCode,
                               final String containerCode, final VcContentInfo VcContentInfo);

    /**
     * Overload that carries a reason string alongside the same task, vehicle, container and
     * content entry.
     */
    Observable<Object> uploadAdvanceExpressInfo(String taskCode, final String vehicleCode,
                    final String containerCode, final VcContentInfo VcContentInfo, final String reason);

    /**
     * 上传清空操作
     * @param taskCode
     * @param containerCode
     * @return
     */
    Observable<Object> clearAdvanceContainer(String taskCode, String containerCode);

    /**
     * 创建提前装车任务
     * **/
    Observable<Object> createAdvanceContainer(final String vehicleCode,
                           final VContainerInfo VContainerInfo);
    /**
     * 删除接口
     * **/
    Observable<Object> uploadDeleteAdvanceExpressInfo(String taskCode, final String vehicleCode, final VcContentInfo VcContentInfo);

    /**
     * Delete counterpart of the reason-carrying upload: the same task, vehicle and content entry,
     * plus the caller's reason.
     */
    Observable<Object> uploadDeleteAdvanceExpressInfo(String taskCode, final String vehicleCode,
                         final VcContentInfo VcContentInfo, final String reason);

}
