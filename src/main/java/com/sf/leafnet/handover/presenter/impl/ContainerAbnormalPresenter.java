/*
 * Compresses and uploads each picture for one content number as its own request, collects the URLs
 * the server returns, and then sends the exception report that carries a picture link.
 * uploadPicInfo skips paths that an earlier call already uploaded, which uploadPicFileList
 * remembers across calls. It then starts a new batch: it bumps mBatchId, resets the counter and
 * clears netUrlList. Each async callback compares its captured batch id with mBatchId and drops
 * results from an older batch. The view hears about success once, when the success count reaches
 * the batch size, and hears about each error as it happens.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.util.Log;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.baseutils.BitmapUtils;
import com.sf.baseutils.DateUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.ImageUploadRequestBean;
import com.sf.leafnet.handover.bean.ReportExceptionEasyStolenReq;
import com.sf.leafnet.handover.model.impl.VehicleCheckModelImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleCheckModel;
import com.sf.leafnet.handover.presenter.intfc.ContainerAbnormalConstract;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @des 上传异常截图的P层
 */
public class ContainerAbnormalPresenter extends BasePresenter<ContainerAbnormalConstract.View> implements
        ContainerAbnormalConstract.Presenter{

    private static final String TAG = "ContainerAb";

    /**
     * Counts the success callbacks of the current batch. It is reset to 0 when a batch starts and
     * compared with the batch size to detect completion.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    /**
     * Identifies the current batch; callbacks from an earlier batch are ignored.
     */
    private int mBatchId = 0;

    private IVehicleCheckModel mModel = new VehicleCheckModelImpl();

    //当前已经上传成功的图片文件列表
    private List<String> uploadPicFileList = new ArrayList<>();

    /**
     * Holds the server URLs of the current batch only, because it is cleared when each batch
     * starts, while uploadPicFileList keeps growing. The view receives this same list object.
     */
    private List<String> netUrlList = new ArrayList<>();

    @Override
    public void uploadPicInfo(String randomID, String contentNo, List<String> picturePathList) {
        List<ImageUploadRequestBean> requestBeanList = new ArrayList<>();
        for (int i = 0; i < picturePathList.size(); i++) {
            // Paths that earlier calls uploaded are left out, so a retry with the same list
            // resends only what has not succeeded. For example, 3 paths with 2 already done give a
            // batch of 1.
            if(!uploadPicFileList.contains(picturePathList.get(i))){
                ImageUploadRequestBean bean = new ImageUploadRequestBean();
                bean.setAwb(contentNo);
                bean.setPicName(picturePathList.get(i));
                bean.setScanStation(UserInfo.getOrgCode());
                bean.setScanerID(UserInfo.getEmpCode());
                bean.setImageType("168");
                bean.setWaybillId(randomID + DateUtil.getCurrentTime());
                requestBeanList.add(bean);
            }
        }

        // When every path is already uploaded, the view gets null URLs and no error, and the batch
        // state is left untouched.
        if(requestBeanList.isEmpty()) {
            mView.onUploadPicInfoResult(contentNo, null, null);
            return;
        }
        // The id is incremented before any subscription, so callbacks still pending from an older
        // call see a different id and return early.
        final int batchId = ++mBatchId;
        mAtomicInteger.set(0);
        netUrlList.clear();
        // uploadSuccessCount holds the batch size, and the callbacks capture it as the target
        // count.
        for (int i = 0, uploadSuccessCount = requestBeanList.size(); i < uploadSuccessCount; i++) {
            ImageUploadRequestBean bean = requestBeanList.get(i);
            byte[] photoData = BitmapUtils.compress(bean.getPicName());
            // An empty compression result reports an error and stops the loop. Beans handled
            // before it are already subscribed, and their callbacks still belong to this batch.
            if(photoData.length == 0) {
                Log.e(TAG, "photos data error");
                mView.onUploadPicInfoResult(contentNo, null, new BaseException("photos data error"));
                break;
            }
            bean.setImageData(photoData);
            bean.setScanDtm(DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
            addSubscription(mModel.uploadVehicleCheckPic(bean).subscribe(new ResultSubscriber<Object>() {
                @Override
                public void _onSuccess(Object result) {
                    if (batchId != mBatchId) {
                        return;
                    }
                    // The counter also grows when result is null, which counts toward completion
                    // without adding a URL. For example, 3 beans with one null result finish with
                    // 2 URLs.
                    mAtomicInteger.incrementAndGet();
                    if(result != null) {
                        String netUrl = result.toString();
                        uploadPicFileList.add(bean.getPicName());
                        netUrlList.add(netUrl);
                    }
                    if (mAtomicInteger.get() == uploadSuccessCount) {
                        mView.onUploadPicInfoResult(contentNo, netUrlList, null);
                    }
                }

                @Override
                public void _onError(BaseException baseException) {
                    if (batchId != mBatchId) {
                        return;
                    }
                    // A failed request never increments the counter, so this batch cannot reach
                    // the completion report. The view gets the URLs collected so far together with
                    // the error.
                    mView.onUploadPicInfoResult(contentNo, netUrlList, baseException);
                }
            }));
        }
    }

    @Override
    public void uploadPicData(ReportExceptionEasyStolenReq req) {
        // The report map takes the org and operator from UserInfo, and the content number, time
        // and picture link from req. status is sent as "1".
        HashMap<String,Object> map =new HashMap<>();
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("contentNo", req.getContentNo());
        map.put("status", "1");
        map.put("operatorNo", UserInfo.getEmpCode());
        map.put("operateTime", req.getOperateTime());
        map.put("pictureLink", req.getPictureLink());
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .reportExceptionEasyStolen(map)

                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> result) {
                        // The payload is cast to Boolean. A null body or payload gives a null
                        // result with no error, so the view must tell null apart from false.
                        if (result != null && result.getObj() != null) {
                            Boolean uploadRes = (Boolean) result.getObj();
                            mView.onUploadPicDataResult(uploadRes, null);
                        } else {
                            mView.onUploadPicDataResult(null, null);
                        }
                    }
                    @Override
                    public void _onError(BaseException baseException) {
                        // The view gets a null result with the exception, and the error code and
                        // message are then logged.
                        mView.onUploadPicDataResult(null, baseException);
                        com.tencent.mars.xlog.Log.i("HandoverTag", "ContainerAb:queryAndReportHighValueContainer " +
                                "error,errorCode:" + baseException.getErrCode()+ "--errorMsg:" +
                                baseException.getErrMsg());
                    }
                });
    }
}
