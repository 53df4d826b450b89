/*
 * Declares Observable calls keyed mostly by waybill number: query waybill info, upload a picture,
 * commit a job number with department, user and an unfinished flag, cancel repackaging, and look
 * up a user.
 */
package com.sf.leafnet.model.intfc;

import com.sf.leafnet.bean.DeadweightWaybillInfoResp;
import com.sf.leafnet.bean.OldNetRespUserBean;
import com.sf.leafnet.bean.UploadPicReq;

import rx.Observable;

public interface WoodenFrameModel {

    Observable<DeadweightWaybillInfoResp> queryWaybillInfo(String waybillNo);

    Observable<Object> uploadPicture(UploadPicReq request);

    Observable<String> commitJonNumber(String waybillNo, String jobNumber, String deptCode, String userCode, boolean unCommitFinish);

    Observable<Object> cancelWaybillRepackage(String waybillNo);

    Observable<OldNetRespUserBean> getCheckResUser(String userCode);

}
