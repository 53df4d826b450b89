/*
 * Uploads an exception record for a waybill in two steps: pictures first, then the form data with
 * the picture URLs. uploadDataAndPic sends the local image ids through UploadPicUtils. On success
 * it collects each returned file URL and passes them to uploadData, which posts the fields with
 * the logged-in user's employee, department and city codes. A failure at either step goes to the
 * caller's IUploadCallBack.onFailed and stops the flow, so the data is never posted unless the
 * picture upload succeeded.
 */
package com.sf.leafnet.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.leafnet.camera.bean.UploadPicBean;
import com.sf.leafnet.camera.net.IUploadPicCallback;
import com.sf.leafnet.camera.utils.UploadPicUtils;
import com.sf.leafnet.constants.OldNetConstants;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OldNetDataHelper {
    
    /**
     * Reports the outcome of the whole two-step upload; errorCode and msg come from whichever step
     * failed.
     */
    public interface IUploadCallBack{
        void onSuccess(Object object);
        void onFailed(String errorCode, String msg);
    }
    
    /**
     * imgIds must be non-null, because its size is logged before any upload; callback may be null,
     * in which case results are only logged.
     */
    public void uploadDataAndPic(
            String waybillNo,
            String isOk,
            String operateType,
            String type,
            String reason,
            String descr,
            List<String> imgIds,
            final IUploadCallBack callback) {
        Log.i("OldNetLog", "uploading pictures." +
                        " waybillNo:" +  waybillNo +
                        " isOK:" + isOk + " operateType:" + operateType +
                        " type:" + type + " reason:" + reason + " descr:" + descr +
                        " imgIds.size():" + imgIds.size());
        uploadPicture(imgIds, new IUploadPicCallback() {
            @Override
            public void onSuccess(List<UploadPicBean> list) {
                // The picture ids sent with the data are the server file URLs, not the local ids
                // passed in.
                List<String> picIDs = new ArrayList<>();
                for (UploadPicBean bean : list){
                    picIDs.add(bean.getFileUrl());
                }
                uploadData(waybillNo, isOk, operateType, type, reason, descr,
                        picIDs, callback);
            }

            @Override
            public void onFailure(final String errorCode, final String msg) {
                Log.e("OldNetLog", "upload pictures fail!" +
                        " waybillNo:" + waybillNo +
                        " errorCode:" + errorCode +
                        " msg:" + msg);
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }
        });
    }
    
    private void uploadPicture(List<String> imgIds, final IUploadPicCallback callback){
        UploadPicUtils.uploadPic2Ext(imgIds, callback, "");
    }

    /**
     * waybillNo must be non-null because it is trimmed. type, reason and descr are left out of the
     * request when null or empty, while isOk and operateType are always sent.
     */
    private void uploadData(final String waybillNo,
                            String isOk,
                            String operateType,
                            String type,
                            String reason,
                            String descr,
                            List<String> imgIds,
                            final IUploadCallBack callback){
        HashMap<String, Object> request = new HashMap<>();
        request.put("waybillNo", waybillNo.trim());
        request.put("isOk", isOk);
        request.put("operateType", operateType);
        if (!TextUtils.isEmpty(type)) {
            request.put("type", type);
        }
        if (!TextUtils.isEmpty(reason)) {
            request.put("reason", reason);
        }
        if (!TextUtils.isEmpty(descr)) {
            request.put("descr", descr);
        }

        request.put("operateEmpCode", UserInfo.getEmpCode());
        request.put("deptCode", UserInfo.getDeptCode());
        request.put("cityCode", UserInfo.getCityCode());
        request.put("imgIds", imgIds);
        ComRequestManager.sendPostHttpRequest(OldNetConstants.BASE_TEST_URL, request, new ICallBack2() {
            @Override
            public void onFailed(int id, String errorCode, String msg) {
                Log.e("OldNetLog", "uploading data fail!" +
                        " waybillNo:" +  waybillNo);
                if (callback != null){
                    callback.onFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(int id, List<ExtraBean> extraBeans, Object data) {

            }

            // Only this success overload reports to callback, and it passes the response data on
            // as is.
            @Override
            public void onSuccess(int id, Object data) {
                if (callback != null){
                    callback.onSuccess(data);
                }
            }
        });
    }
}
