/*
 * Presenter for the wooden-frame plan screen. It forwards requests to one model to commit job
 * numbers, look up a user by employee code, query a waybill, cancel repackaging and upload photos.
 * Each subscription goes through addSubscription, and results reach the view as success or failure
 * callbacks. uploadPic works before any request is made: it compresses each photo path to bytes,
 * drops empty results and stops without a request when no photo is left.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.BitmapUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.bean.DeadweightWaybillInfoResp;
import com.sf.leafnet.bean.OldNetRespUserBean;
import com.sf.leafnet.bean.UploadPicReq;
import com.sf.leafnet.model.impl.WoodenFrameImpl;
import com.sf.leafnet.model.intfc.WoodenFrameModel;
import com.sf.leafnet.presenter.intfc.WoodFramePlanConstract;

import java.util.ArrayList;
import java.util.List;

public class WoodeFramePlanPresenter extends BasePresenter<WoodFramePlanConstract.View> implements WoodFramePlanConstract.Presenter {

    /**
     * A package-visible model instance shared by all requests.
     */
    WoodenFrameModel woodenFrame = new WoodenFrameImpl();

    @Override
    public void commitJobNumber(String waybillNums, String Jobnumber, String packageNum, String empCode, boolean deadWeightFlag) {
        addSubscription(woodenFrame.commitJonNumber(waybillNums, Jobnumber, packageNum, empCode, deadWeightFlag)
            .subscribe(new ResultSubscriber<String>() {
                @Override
                public void _onSuccess(String result) {
                    if (mView == null)
                        return;
                    mView.CommitSuccess(result);
                }

                // This overrides onError(Throwable) rather than _onError. The view therefore
                // receives throwable.toString() before the superclass handling runs. When the view
                // is detached, the method returns early and the superclass handling is skipped as
                // well.
                @Override
                public void onError(Throwable throwable) {
                    if (mView == null)
                        return;
                    mView.CommitFailed(throwable.toString());
                    super.onError(throwable);
                }
            })
        );
    }

    @Override
    public void getCheckResUserResult(String empCode) {
        // The employee code is normalized with StringUtil.normEmpCode, and only the normalized
        // form is sent to the model.
        String mEmpCode  = StringUtil.normEmpCode(empCode);

        addSubscription(woodenFrame.getCheckResUser(mEmpCode)
            .subscribe(new ResultSubscriber<OldNetRespUserBean>() {
                @Override
                public void _onSuccess(OldNetRespUserBean result) {
                    if (mView == null)
                        return;
                    mView.ObtainJobNameSuccess(result);
                }

                @Override
                public void _onError(BaseException e) {
                    if (mView == null)
                        return;
                    mView.ObtainJobNameFalie(e);
                }
            })
        );
    }

    @Override
    public void queryWaybillInfo(String waybillNo) {
        addSubscription(woodenFrame.queryWaybillInfo(waybillNo)
                .subscribe(new ResultSubscriber<DeadweightWaybillInfoResp>() {

                    @Override
                    public void _onSuccess(DeadweightWaybillInfoResp deadweightWaybillInfoResp) {
                        if (mView == null) {
                            return;
                        }
                        mView.queryWaybillInfoResult(waybillNo, deadweightWaybillInfoResp, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        // The waybill number is echoed back on failure too, with null data.
                        mView.queryWaybillInfoResult(waybillNo, null, e);

                    }
                })
        );
    }

    @Override
    public void cancelWaybillRepackage(String waybillNos) {
        addSubscription(woodenFrame.cancelWaybillRepackage(waybillNos)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView == null) {
                            return;
                        }
                        // The Object payload is ignored; a null error alone signals success.
                        mView.cancelWaybillRepackageResult(null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null) {
                            return;
                        }
                        mView.cancelWaybillRepackageResult(e);

                    }
                })
        );
    }

    @Override
    public void uploadPic(String referenceNo, Boolean deadWeightFlag, List<String> picInfos) {
        // The request carries referenceNo as its waybill number and the dead-weight flag; photos
        // are added afterwards.
        UploadPicReq uploadPicReq = new UploadPicReq();
        uploadPicReq.setWaybillNo(referenceNo);
        uploadPicReq.setDeadWeightFlag(deadWeightFlag);

        if (picInfos != null && !picInfos.isEmpty()) {
            List<byte[]> photos = new ArrayList<>();

            for (int i = 0; i < picInfos.size(); i++) {
                // Each path is compressed to bytes, and zero-length arrays are skipped. For
                // example, with three paths where one compresses to nothing, two photos are sent.
                byte[] photosTmp = BitmapUtils.compress(picInfos.get(i));
                if (photosTmp.length > 0) {
                    photos.add(photosTmp);
                }
            }

            uploadPicReq.setPicInfos(photos);
        }

        // When no photo survives, the view is told false along with an exception, and no request
        // is sent.
        if (uploadPicReq.getPicInfos().isEmpty()) {
            mView.uploadPicResult(false, new BaseException("photos have no data!"));
            return;
        }

        addSubscription(woodenFrame.uploadPicture(uploadPicReq)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        // The success payload is cast to Boolean and passed on as the upload
                        // result.
                        mView.uploadPicResult((Boolean) o, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Failure always reports false together with the exception.
                        mView.uploadPicResult(false, e);
                    }
                })
        );
    }
}
