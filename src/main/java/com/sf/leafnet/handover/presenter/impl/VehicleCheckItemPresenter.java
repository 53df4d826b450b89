/*
 * Uploads vehicle spot-check photos and the spot-check record, checks a plate against a blacklist,
 * and queries cold-chain vehicle check info, passing each outcome to the view. For photos,
 * qualifying items are filtered, each comma-separated path string is split into one request per
 * image, and the requests are sent one by one on a pooled thread. The success callbacks share an
 * AtomicInteger counter. When the counter reaches the request total, the returned URLs are joined
 * and written into every item's photoPath. onUploadVehicleCheckInfo sends whatever photoPath each
 * detail holds at that moment.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.util.Log;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.BitmapUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ColdDeficientTaskBean;
import com.sf.leafnet.handover.bean.ImageUploadRequestBean;
import com.sf.leafnet.handover.bean.SpotCheckDetailBean;
import com.sf.leafnet.handover.bean.SpotCheckInfoBean;
import com.sf.leafnet.handover.bean.VehicleCheckItemBean;
import com.sf.leafnet.handover.bean.VehicleCheckUploadInfoRequestBean;
import com.sf.leafnet.handover.bean.VehicleCheckUploadInfoResBean;
import com.sf.leafnet.handover.constants.VehicleCheckConstants;
import com.sf.leafnet.handover.model.impl.VehicleCheckModelImpl;
import com.sf.leafnet.handover.model.intfc.IVehicleCheckModel;
import com.sf.leafnet.handover.presenter.intfc.VehicleCheckItemConstract;
import com.sf.leafnet.print.template.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class VehicleCheckItemPresenter extends BasePresenter<VehicleCheckItemConstract.View> implements VehicleCheckItemConstract.Presenter {
    private static final String TAG = "VehicleCheckItemPresent";

    /**
     * Counts successful uploads in the current photo batch and is reset to 0 before each batch is
     * scheduled. Failed uploads never increment it.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    private IVehicleCheckModel mModel;
    /**
     * Collects the local path of every image whose upload returned a non-null result. In the shown
     * code it is only appended to.
     */
    private List<String> uploadPicFileList = new ArrayList<>();

    /**
     * Every network request in this presenter goes through this single model instance.
     */
    public VehicleCheckItemPresenter() {
        mModel = new VehicleCheckModelImpl();
    }

    /**
     * 填充Request Bean，拆分图片集合准备上传
     *
     * @param requestBeans       拆分后请求Bean集合
     * @param photoPath          图片地址集合
     * @param spotCheckDetailBean 抽检明细Bean
     * @param waybillId          运单号
     * @param photoIndex         图片序号，1：本地照片 2：车头 3：车尾
     */
    private void fillRequestBeans(List<ImageUploadRequestBean> requestBeans, String photoPath,
                                  SpotCheckDetailBean spotCheckDetailBean, String waybillId, int photoIndex) {
        // A null or empty path string adds no request. For "a.jpg,b.jpg" two beans are added.
        // Since waybillId is a String, the id is built by concatenation, and photoIndex*300 is
        // evaluated first, so it appends "300", "600" or "900" after the time text for index 1, 2
        // or 3.
        if (!StringUtil.isEmpty(photoPath)) {
            String[] photoPaths = photoPath.split(",");
            for (int i = 0; i < photoPaths.length; i++) {
                ImageUploadRequestBean uploadRequestBean = new ImageUploadRequestBean();
                uploadRequestBean.setAwb(waybillId);
                uploadRequestBean.setPicName(photoPaths[i]);
                uploadRequestBean.setScanStation(UserInfo.getOrgCode());
                uploadRequestBean.setScanerID(UserInfo.getEmpCode());
                // spotCheckDetailBean must be non-null here, because its check code picks the
                // image type.
                uploadRequestBean.setImageType(getImageTypeByCheckCode(spotCheckDetailBean.getCheckCode()));
                uploadRequestBean.setWaybillId(waybillId + DateUtil.getCurrentTime() + photoIndex * 300);
                requestBeans.add(uploadRequestBean);
            }
        }
    }

    /**
     * 上传车辆抽查照片
     *
     * @param dataSets 抽检详情数据列表
     * @param awb      运单号
     */
    @Override
    public void onUploadVehicleCheckPic(List<VehicleCheckItemBean> dataSets, String awb) {
        // An item qualifies when its check result is 1 or its code is 1207 or 1209, and its detail
        // has a non-blank local photo path. getDetailBean() is dereferenced for every item.
        List<SpotCheckDetailBean> spotCheckDetailBeans = new ArrayList<>();
        for (int i = 0; i < dataSets.size(); i++) {
            if ((1 == dataSets.get(i).getCheckResult() || VehicleCheckConstants.EXTRA_VALUE_CHECK_CODE_1207 == dataSets.get(i).getCheckCode() || VehicleCheckConstants.EXTRA_VALUE_CHECK_CODE_1209 == dataSets.get(i).getCheckCode())
                    && com.sf.baseutils.StringUtil.isNotBlank(dataSets.get(i).getDetailBean().getPhotoLocalPath())) {
                spotCheckDetailBeans.add(dataSets.get(i).getDetailBean());
            }
        }
        List<ImageUploadRequestBean> requestBeans = new ArrayList<>();
        // Requests are ordered by detail and then by local, head and tail photo (index 1, 2, 3).
        // imgUrls and the final URL string follow this order.
        for (int i = 0; i < spotCheckDetailBeans.size(); i++) {
            String photoPath = spotCheckDetailBeans.get(i).getPhotoLocalPath();
            String vehicleHeadPhoto = spotCheckDetailBeans.get(i).getVehicleHeadPhoto();
            String vehicleTailPhoto = spotCheckDetailBeans.get(i).getVehicleTailPhoto();

            //根据图片集合分割转换上传参数Bean
            fillRequestBeans(requestBeans, photoPath, spotCheckDetailBeans.get(i), awb, 1);
            fillRequestBeans(requestBeans, vehicleHeadPhoto, spotCheckDetailBeans.get(i), awb, 2);
            fillRequestBeans(requestBeans, vehicleTailPhoto, spotCheckDetailBeans.get(i), awb, 3);
        }
        // With nothing to upload, the view is told at once and dataSets is left unchanged.
        if (requestBeans.isEmpty()) {
            mView.onUploadVehicleCheckPicResult(dataSets, null, null);
        } else {
            mAtomicInteger.set(0);
            final int count = requestBeans.size();
            // There is one slot per request, so each URL lands at its request's position whatever
            // order the responses arrive in.
            final String[] imgUrls = new String[count];
            ThreadPoolManager.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    //逐张上传，每张之间间隔100毫秒
                    for (int i = 0; i < count; i++) {
                        final int uploadIndex = i;
                        ImageUploadRequestBean requestBean = requestBeans.get(i);
                        //把文件压缩转换成byte[]
                        byte[] data = BitmapUtils.compress(requestBean.getPicName());
                        if (data.length != 0) {
                            requestBean.setImageData(data);
                            // The scan time is stamped just before each request is sent, not when
                            // the batch was built.
                            String scanTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
                            requestBean.setScanDtm(scanTime);
                            addSubscription(mModel.uploadVehicleCheckPic(requestBean).subscribe(new ResultSubscriber<Object>() {
                                @Override
                                public void _onSuccess(Object o) {
                                    // The counter advances on every success, even when the payload
                                    // is null, and a null payload leaves its slot null.
                                    mAtomicInteger.incrementAndGet();
                                    if (o != null) {
                                        imgUrls[uploadIndex] = o.toString();
                                        //成功则记录已上传的本地图片
                                        uploadPicFileList.add(requestBean.getPicName());
                                    }
                                    // Only the callback that brings the counter to count builds
                                    // the result. With three slots where the middle one is null,
                                    // url becomes "u1,,u3", so empty positions are kept.
                                    if (mAtomicInteger.get() == count) {
                                        String url = "";
                                        for (int j = 0; j < imgUrls.length; j++) {
                                            if (imgUrls[j] != null) {
                                                url += imgUrls[j];

                                            }
                                            if (j != imgUrls.length - 1) {
                                                url += ",";
                                            }
                                        }
                                        // The joined string is set on every item in dataSets, not
                                        // only on the items that had photos uploaded.
                                        for (int k = 0; k < dataSets.size(); k++) {
                                            dataSets.get(k).getDetailBean().setPhotoPath(url);
                                        }

                                        mView.onUploadVehicleCheckPicResult(dataSets, null, null);
                                    }
                                }

                                @Override
                                public void _onError(BaseException e) {
                                    // Each failed upload calls the view separately. Because
                                    // failures do not increment the counter, the completion branch
                                    // is then never reached for this batch.
                                    mView.onUploadVehicleCheckPicResult(dataSets, null, e);
                                }
                            }));
                        } else {
                            Log.e("VehicleCheck", "photos data error");
                            mView.onUploadVehicleCheckPicResult(dataSets, null, new BaseException("", UiUtils.getString(R.string.vehicle_plate_photo_again)));
                            return;
                        }
                        // Waits 100 ms between sends. An interrupt is rethrown as a
                        // RuntimeException, which ends the loop.
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }, "upload_pic");
        }
    }

    /**
     * 修改图片集合中的图片地址
     *
     * @param dataSets      抽检明细数据集合
     * @param photoName     图片名称
     * @param photoUrl      图片地址
     */
    private void modifyPicNetUrl(List<VehicleCheckItemBean> dataSets, String photoName, String photoUrl,
                                 String[] vehiclePhotos, int photoIndex) {
        // This uses the same qualifying test as onUploadVehicleCheckPic, plus the local path must
        // contain photoName. A non-blank existing photoPath is kept, and otherwise photoUrl is
        // stored.
        for (int i = 0; i < dataSets.size(); i++) {
            if ((1 == dataSets.get(i).getCheckResult() || VehicleCheckConstants.EXTRA_VALUE_CHECK_CODE_1207 == dataSets.get(i).getCheckCode() || VehicleCheckConstants.EXTRA_VALUE_CHECK_CODE_1209 == dataSets.get(i).getCheckCode())
                    && com.sf.baseutils.StringUtil.isNotBlank(dataSets.get(i).getDetailBean().getPhotoLocalPath())
                    && dataSets.get(i).getDetailBean().getPhotoLocalPath().contains(photoName)) {
                String photoPath = dataSets.get(i).getDetailBean().getPhotoPath();
                if (com.sf.baseutils.StringUtil.isNotBlank(photoPath)) {
                    dataSets.get(i).getDetailBean().setPhotoPath(photoPath);
                } else {
                    dataSets.get(i).getDetailBean().setPhotoPath(photoUrl);
                }
            }
        }
    }

    /**
     * 上传车辆抽检信息
     *
     * @param dataSets 抽检详情数据列表
     * @param requireId 需求编号
     * @param releaseFlag 放行标识
     */
    @Override
    public void onUploadVehicleCheckInfo(List<VehicleCheckItemBean> dataSets, final String requireId, final String releaseFlag) {
        VehicleCheckUploadInfoRequestBean requestBean = new VehicleCheckUploadInfoRequestBean();
        final SpotCheckInfoBean spotCheckInfo = new SpotCheckInfoBean();
        List<SpotCheckDetailBean> spotCheckDetails = new ArrayList<>();
        int count = 0;
        // Each detail's photoLocalPath is overwritten with its photoPath, which mutates the
        // caller's beans. Every detail is sent, and an item with result 1 marks the check as
        // abnormal and adds to the abnormal count.
        for (int i = 0; i < dataSets.size(); i++) {
            SpotCheckDetailBean detail = dataSets.get(i).getDetailBean();
            detail.setPhotoLocalPath(detail.getPhotoPath());
            spotCheckDetails.add(detail);
            if (dataSets.get(i).getCheckResult() == 1) {
                spotCheckInfo.setIsAbnormal(1);
                count++;
            }
        }
        // If no item has result 1, isAbnormal is never set and keeps the bean's default, while
        // abnormalCount is 0.
        spotCheckInfo.setSpotCheckDetails(spotCheckDetails);
        spotCheckInfo.setAbnormalCount(count);

        requestBean.setSpotCheckInfo(spotCheckInfo);
        requestBean.setRequireId(requireId);
        // The API version is fixed at 1.0, and the release flag is sent only when it is not blank.
        requestBean.setApiVersion(1.0);
        if (StringUtil.isNotBlank(releaseFlag)) {
            requestBean.setReleaseFlag(releaseFlag);
        }

        addSubscription(mModel.uploadVehicleCheckInfo(requestBean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                try {
                    // A conversion failure or a null resBean throws inside the try block, and the
                    // catch reports it as a failure carrying the exception message.
                    VehicleCheckUploadInfoResBean resBean = GsonUtil.obj2Bean(o, VehicleCheckUploadInfoResBean.class);
                    if (resBean.isSuccess()) {
                        mView.onUploadVehicleCheckInfoResult(true, null, dataSets);
                    } else {
                        // Failures reported by the server carry its errMsg, while a success passes
                        // a null exception.
                        BaseException ex = new BaseException(resBean.getErrMsg());
                        mView.onUploadVehicleCheckInfoResult(false, ex, dataSets);
                    }
                } catch (Exception e) {
                    mView.onUploadVehicleCheckInfoResult(false, new BaseException(e.getMessage()), dataSets);
                }
            }

            @Override
            public void _onError(BaseException e) {
                mView.onUploadVehicleCheckInfoResult(false, e, dataSets);
            }
        }));
    }

    /**
     * 检查车牌号是否在黑名单中
     */
    @Override
    public void onCheckVehicleBlackList(final String vehiclePlate) {
        // Any successful response counts as passing, whatever its payload is. Only the error path
        // reports false together with the exception.
        addSubscription(mModel.checkVehicleBlackList(vehiclePlate).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                mView.onCheckVehicleBlackListResult(vehiclePlate, true, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onCheckVehicleBlackListResult(vehiclePlate, false, e);
            }
        }));
    }

    /**
     * 查询冷链车辆检查信息
     */
    @Override
    public void queryColdVechileCheckInfo(final String requireNo, String requestFrom) {
        addSubscription(mModel.queryColdVehicleInfo(requireNo, requestFrom).subscribe(new ResultSubscriber<ColdDeficientTaskBean>() {
            @Override
            public void _onSuccess(ColdDeficientTaskBean response) {
                try {
                    // A null response is reported as a failure with an empty-message
                    // BaseException.
                    if (response != null) {
                        mView.onQueryColdVechileCheckInfo(requireNo, response, null);
                    } else {
                        BaseException ex = new BaseException("");
                        mView.onQueryColdVechileCheckInfo(requireNo, null, ex);
                    }
                } catch (Exception e) {
                    // Exceptions thrown inside the try, including any from the view call, are
                    // reported through the same callback with a null bean.
                    mView.onQueryColdVechileCheckInfo(requireNo, null, new BaseException(e.getMessage()));

                }
            }

            @Override
            public void _onError(BaseException e) {
                mView.onQueryColdVechileCheckInfo(requireNo, null, e);
            }
        }));
    }

    /**
     * Maps check code 1207 to image type 115 and 1209 to 147, and every other code, including the
     * default for result-1 items, falls back to 148.
     */
    private String getImageTypeByCheckCode(int checkCode) {
        String type;
        switch (checkCode) {
            case VehicleCheckConstants.EXTRA_VALUE_CHECK_CODE_1207:
                type = VehicleCheckConstants.UPLOAD_IMAGE_TYPE_115;
                break;
            case VehicleCheckConstants.EXTRA_VALUE_CHECK_CODE_1209:
                type = VehicleCheckConstants.UPLOAD_IMAGE_TYPE_147;
                break;
            default:
                type = VehicleCheckConstants.UPLOAD_IMAGE_TYPE_148;
                break;
        }
        return type;
    }
}
