/*
 * Declares OMCS loading calls, each delivered through an Observable. They read loaded details for
 * a task, find bag destinations, send loaded waybills, update the task with scanned contents and
 * bind packages by RFID.
 */
package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.bean.TaskBagDestRequestBean;
import com.sf.leafnet.handover.bean.TaskBagDestResultBean;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;
import com.sf.leafnet.handover.bean.WaybillRouteResultBean;

import java.util.List;

import rx.Observable;

public interface IOMCSTaskModel {
    Observable<QueryLoadedDetailResp> queryLoadDetail(String taskCode,
                                                      final List<String> tranNos,
                                                      final String sealCode);

    Observable<TaskBagDestResultBean> getTaskBagDestCode(final TaskBagDestRequestBean bean);

    @Deprecated
    Observable<WaybillRouteResultBean> acquireWaybillRouteInfo(final String waybillNo, final String siteCode, final String operateType);
    /**
     * The caller supplies the token along with the destination and seal codes, and the waybills go
     * as a plain number list.
     */
    Observable<Object> acquireLoadScanExpress(final String token, final String destCode,
                final String sealCode, final List<String> uploadWaybillList);

    /**
     * Takes the task DTO, the scanned contents, an operation type, an employee number, an int
     * customer type and the vehicle code, and yields the server's update result.
     */
    Observable<UploadOMCSTaskAppRes> getUpdateUnLoadTask(final OMCSVehicleLoadTaskDto loadTaskDto,
                final List<ContentInfo> uploadWaybillList,
                final String type, final String empNo, final int customerType, final String vehicleCode);

    Observable<Boolean> onBindByRFIDForAllPackage(final RFIDBindPackageNoBean requestBean, String taskCode);
}
