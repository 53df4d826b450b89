/*
 * Sends unloading actions for a vehicle to the shared IKcHandoverModel: single scanned items, a
 * normal completion and a one-key unload of whole containers. Each request is registered with
 * addSubscription, and each callback checks mView for null before reporting. Completion and
 * one-key unload both report through onKcUnloadCompleteResult with a plain boolean, so the view
 * sees the same callback for either path.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.adapter.BaseListBean;
import com.sf.leafnet.handover.bean.KcTaskFinishBean;
import com.sf.leafnet.handover.bean.KcUploadKcTaskBean;
import com.sf.leafnet.handover.model.impl.KcHandoverModelImpl;
import com.sf.leafnet.handover.model.intfc.IKcHandoverModel;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleUnloadContract;
import com.sf.leafnet.handover.util.KcTaskUtils;

import java.util.ArrayList;
import java.util.List;

public class KcVehicleUnloadPresenter extends BasePresenter<KcVehicleUnloadContract.View> implements  KcVehicleUnloadContract.Presenter {

    IKcHandoverModel model=new KcHandoverModelImpl();
    @Override
    public void uploadScanUnloadData(BaseListBean base, String taskCode,String destDeptCode,String requireId) {
        KcUploadKcTaskBean bean=new KcUploadKcTaskBean();
        bean.setTaskCode(taskCode);
        bean.setRequireId(requireId);
        // With operate type 2, this goes through the same upload call that loading uses with type
        // 1.
        bean.setOperateType(String.valueOf(2));
        bean.setDestDeptCode(destDeptCode);
        ContentInfo info=new ContentInfo();
        info.setContentNo(base.getExpressNo());
        info.setContentType(KcTaskUtils.getKcTypeFromUnloadNormalType(base.getExpressType()));
        info.setContentStatus(base.getExpressStatus());
        List<ContentInfo> list=new ArrayList<>();
        list.add(info);
        bean.setContentInfoList(list);
        addSubscription(model.uploadKcScanData(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView!=null){
                    // Success returns the original row so the view can find it. Failure passes
                    // null instead, leaving only the exception.
                    mView.onUploadScanUnloadDataResult(base,null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    mView.onUploadScanUnloadDataResult(null,ex);
                }
            }

        }));
    }




    @Override
    public void kcUnloadComplete(String transportId, List<String> containerCodes) {
        KcTaskFinishBean bean=new KcTaskFinishBean();
        bean.setTransportId(transportId);
        bean.setContainerCodeList(containerCodes);
        // Uses the same status 3, type 1 and employee sponsor as the load completion request.
        bean.setScanTaskStatus(3);
        bean.setScanTaskType(1);
        bean.setSponsorNo(UserInfo.getEmpCode());
        addSubscription(model.uploadCommitData(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView!=null){
                    mView.onKcUnloadCompleteResult(true);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    // An error is reduced to false; its detail stays with the base handler.
                    mView.onKcUnloadCompleteResult(false);
                }
            }
        }));
    }

    @Override
    public void kcOneKeyUnload(String transportId, List<String> containerCodes) {
        // Only the transport id and container codes are set here. Status, task type and sponsor
        // are left unset, and the call goes to uploadOneKeyUnload.
        KcTaskFinishBean bean=new KcTaskFinishBean();
        bean.setTransportId(transportId);
        bean.setContainerCodeList(containerCodes);
        addSubscription(model.uploadOneKeyUnload(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView!=null){
                    mView.onKcUnloadCompleteResult(true);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    mView.onKcUnloadCompleteResult(false);
                }
            }
        }));
    }
}
