/*
 * Builds the JSON request body that reports a batch of uploaded pictures. It gathers one URL per
 * picture bean and fills a result bean with the device build id, the current user's city,
 * department and employee codes, and the waybill and status values held in CameraConstants. It
 * then serialises the bean through GsonUtil, logs it and returns the bytes.
 */
package com.sf.leafnet.camera.model.modelImpl;

import android.os.Build;

import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.camera.bean.UploadPicBean;
import com.sf.leafnet.camera.bean.UploadResultBean;
import com.sf.leafnet.camera.constant.CameraConstants;
import com.sf.leafnet.camera.model.modelIntfc.IUploadPicModel;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class UploadPicModelImpl implements IUploadPicModel {
    private static final String TAG = "UploadPicModelImpl";

    /**
     * Image ids are taken from each bean's intranet URL, in list order, and an empty input yields
     * an empty id list.
     */
    private byte[] getBody(List<UploadPicBean> uploadPicBeans) {
        List<String> internetUrl = new ArrayList<>(uploadPicBeans.size());
        for (int i = 0; i < uploadPicBeans.size(); i ++) {
            UploadPicBean bean = uploadPicBeans.get(i);
            internetUrl.add(bean.getIntranetUrl());
        }
        UploadResultBean bean = new UploadResultBean();
        bean.setBarVersion(Build.ID);
        bean.setCityCode(UserInfo.getCityCode());
        bean.setDeptCode(UserInfo.getDeptCode());
        bean.setDescr(CameraConstants.describe);
        bean.setImgIds(internetUrl);
        bean.setIsOk(CameraConstants.isOk);
        bean.setOperateEmpCode(UserInfo.getEmpCode());
        bean.setOperateType(CameraConstants.operatorType);
        bean.setReason(CameraConstants.reason);
        bean.setType(CameraConstants.type);
        bean.setWaybillNo(CameraConstants.waybillNo);
        String body = GsonUtil.bean2Json(bean);
        Log.e(TAG, "upload pic url info body=" + body);
        // getBytes uses the platform default charset.
        return body.getBytes();
    }
}
