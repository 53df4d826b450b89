/*
 * Builds request beans for a vehicle loading screen, sends each one through the shared
 * IKcHandoverModel and hands the outcome back to the view. Each method registers its subscription
 * with addSubscription. Each callback first checks mView for null, so a result that arrives after
 * the view is gone is dropped. Scans and deletions pass the caller's own ContentInfo back, so the
 * view can match a reply to the item it sent. Completion reports only a boolean, and the status
 * query converts the raw payload into a KcTaskResponseBean.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.KcDeleteVehicleBean;
import com.sf.leafnet.handover.bean.KcTaskFinishBean;
import com.sf.leafnet.handover.bean.KcTaskRequestBean;
import com.sf.leafnet.handover.bean.KcTaskResponseBean;
import com.sf.leafnet.handover.bean.KcUploadKcTaskBean;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.model.impl.KcHandoverModelImpl;
import com.sf.leafnet.handover.model.intfc.IKcHandoverModel;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleLoadContract;
import com.sf.leafnet.handover.util.KcTaskUtils;

import java.util.ArrayList;
import java.util.List;

public class KcVehicleLoadPresenter extends BasePresenter<KcVehicleLoadContract.View> implements KcVehicleLoadContract.Presenter {
    /**
     * One model instance per presenter serves all four requests.
     */
    private IKcHandoverModel model=new KcHandoverModelImpl();


    @Override
    public void uploadScanData(String destDeptCode, String taskCode, String requireId, ContentInfo info, ScanExpressPosition position) {
        KcUploadKcTaskBean bean=new KcUploadKcTaskBean();
        bean.setTaskCode(taskCode);
        bean.setOperateType(String.valueOf(1));//操作类型
        bean.setRequireId(requireId);//需求id
        bean.setDestDeptCode(destDeptCode);
        //添加单号对象
        List<ContentInfo> list=new ArrayList<>();
        // A new ContentInfo is built so that only the number, the converted type and the status
        // are sent. The caller's info is left untouched, and that object is what the view receives
        // back.
        ContentInfo infoNew=new ContentInfo();
        infoNew.setContentNo(info.getContentNo());
        infoNew.setContentType(KcTaskUtils.getKcTypeByNormalType(info.getContentType()));
        infoNew.setContentStatus(info.getContentStatus());
        list.add(infoNew);
        bean.setContentInfoList(list);
        addSubscription(model.uploadKcScanData(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView!=null){
                    // A null third argument marks success. The error branch passes the same info
                    // and position along with the exception.
                    mView.onUploadScanDataResult(info,position,null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    mView.onUploadScanDataResult(info,position,ex);
                }
            }
        }));
    }

    @Override
    public void deleteScanData(String taskCode,String vehicleCode, ContentInfo info) {
        KcDeleteVehicleBean bean=new KcDeleteVehicleBean();
        bean.setContentNo(info.getContentNo());
        bean.setContentType(KcTaskUtils.getKcTypeByNormalType(info.getContentType()));
        bean.setVehicleCode(vehicleCode);
        bean.setTaskCode(taskCode);

        addSubscription(model.uploadDeleteScanData(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView!=null){
                    mView.onDeleteScanDataResult(info,null);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    mView.onDeleteScanDataResult(info,ex);
                }
            }
        }));
    }

    @Override
    public void kcLoadComplete(String transportId, List<String> containCodes) {
        KcTaskFinishBean bean=new KcTaskFinishBean();
        bean.setTransportId(transportId);
        bean.setContainerCodeList(containCodes);
        // Fixed values are sent: status 3 and type 1, the same ones the unload presenter uses when
        // it finishes. The sponsor is the logged-in employee code.
        bean.setScanTaskStatus(3);
        bean.setScanTaskType(1);
        bean.setSponsorNo(UserInfo.getEmpCode());
        addSubscription(model.uploadCommitData(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView!=null){
                    // Only success or failure reaches the view; the exception detail is not passed
                    // on.
                    mView.onKcLoadCompleteResult(true);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    mView.onKcLoadCompleteResult(false);
                }
            }
        }));
    }

    @Override
    public void queryLoadStatus(String transportId) {
        KcTaskRequestBean bean=new KcTaskRequestBean();
        bean.setTransportId(transportId);
        addSubscription(model.queryKcTaskByKcHandoverCode(bean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if(mView==null){
                    return;
                }
                // A null payload, or one that Gson cannot convert, gives the view (null, null). A
                // request failure instead gives (null, exception).
                if(data!=null){
                    try{
                        KcTaskResponseBean taskResponseBean= (KcTaskResponseBean) GsonUtil.obj2Bean(data,KcTaskResponseBean.class);
                        mView.onQueryLoadStatusResult(taskResponseBean,null);
                    }catch (Exception e){
                        mView.onQueryLoadStatusResult(null,null);
                    }
                }else{
                    mView.onQueryLoadStatusResult(null,null);
                }

            }

            @Override
            public void _onError(BaseException ex) {
                super._onError(ex);
                if(mView!=null){
                    mView.onQueryLoadStatusResult(null,ex);
                }
            }
        }));
    }
}
