/*
 * Declares OMCS unloading calls. They report task progress, query sort routes for waybills, send
 * employee scan info, delete scanned contents, update the unload task and complete unpacking,
 * which returns the unpack list.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.OMCSCompleteUploadBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.leafnet.electroniclock.bean.OMCSUnpackList;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;

import java.util.List;

import rx.Observable;

public interface IOMCSUnloadTaskModel {

    /**
     *  OMCS卸货任务反馈
     * **/
    Observable<Object> feedbackTaskInfo(final RfOmcsVehicleUnloadTaskBean taskBean, String taskCode, final String empNo,
                                        final String type, final int contentSize, int customerType, int taskStatus, final int sealStatus);

    /**
     * Overload of the feedback call that takes the unload-task DTO instead of
     * RfOmcsVehicleUnloadTaskBean. The other arguments are identical, including the int content
     * size, customer type, task status and seal status.
     */
    Observable<Object> feedbackTaskInfo(final OMCSVehicleUnloadTaskDto taskDto, String taskCode, final String empNo,
                                        final String type, final int contentSize, int customerType, int taskStatus, final int sealStatus);

    Observable<Object> querySortRouteLIst(List<String> waybillNoList);


    /**
     * Sends the employee number, vehicle time, an int status and the scan-code list together.
     */
    Observable<Object> uploadEmpInfo2Scs(String empNo, String vehicleTime, int status, List<String> taskList2ScanCodeList);

    /**
     * 删除车单号
     * @param contentInfo
     */
    Observable<Boolean> deleteOMCSExpress(ContentInfo contentInfo, String taskCode, String vehicleCode);

    /**
     * Deletion overload keyed by a tracking number rather than task and vehicle codes.
     */
    Observable<Boolean> deleteOMCSExpress(ContentInfo contentInfo, String trackingNum);

    Observable<UploadOMCSTaskAppRes> getUpdateUnLoadTask(final OMCSVehicleUnloadTaskDto taskDto,
                                                         final List<ContentInfo> unloadOMCSContent, final String trackingNo);


    /**
     * 完成卸锁
     * @param bean
     * @return
     */
    Observable<OMCSUnpackList> completeOMCSLoadTask(final OMCSCompleteUploadBean bean);

}
