/*
 * Uploads scanned waybill numbers and reports the outcome to a CommonDialogConstract.View.
 * uploadWaybillList reads the request type from the shared static UploadWaybillBean.mUploadBean
 * and uses it to pick the base URL, the endpoint and the request body. For type "5" with no bag id
 * yet, it first builds a temporary bag through uploadWaybillListFirst. The setters store the
 * destination code, sort code, mask and has-bag-id flag. They must be called before uploading,
 * because getSubMainWaybillInfoBean and the type "10" path read these fields at request time.
 * Callbacks clear the progress indicator. They then report success, report a new bag id, list the
 * rejected waybills parsed from a 501 message, or show a toast.
 */
package com.sf.scan.presenter;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBuildBagInfo;
import com.sf.basebiz.bean.BuildBagBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.scan.R;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.presenter.impl.CommonDialogConstract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CommonDialogPresenter extends BasePresenter<CommonDialogConstract.View> implements CommonDialogConstract.Presenter {
    private static final String TAG = "CommonDialogP";
    /**
     * Defaults to true, so type "10" uses aoiAddBag and ends in uploadSuccess unless
     * setIsHasBagId(false) was called. With false it builds a temporary bag and reports that bag's
     * id instead.
     */
    private boolean mIsHasBagId = true;
    /**
     * This field, the sort code and the mask are copied unchanged into every
     * UploadWaybillInfoBean. They stay null or 0 until the setters are called.
     */
    private String mWaybillDest;
    private String mSortCode;
    private long mWaybillMask;

    @Override
    public void uploadWaybillList(final List<String> waybillNoList) {
        // Any exception thrown while the request is built, such as a wrong cast or an empty obj
        // list, is caught at the end and only logged. In that case the view receives no callback.
        try {
            //将运单号添加到相应的请求参数里面
            final String type = UploadWaybillBean.mUploadBean.getType();
            String uploadUrl;
            String requestUri;
            HashMap<String, Object> params;
            byte[] paramsData = null;
            if (TextUtils.equals(type, "5")) {
                // Type "5" expects element 0 of obj to be a CommonBuildBagInfo. waybillNoList is
                // sent only on this type "5" path; every other type uploads the content already
                // stored in the shared bean.
                CommonBuildBagInfo commonBuildBagInfo = (CommonBuildBagInfo) UploadWaybillBean.mUploadBean.getObj().get(0);
                // An empty or null bag id means no bag exists yet. The temporary-bag request is
                // sent instead and the method returns without showing a second progress dialog.
                if (TextUtils.isEmpty(commonBuildBagInfo.getBagId())) {
                    uploadWaybillListFirst(waybillNoList, commonBuildBagInfo);
                    return;
                }
                uploadUrl = BuildConfigUtils.getBuildUnitUrl();
                //追加运单请求地址
                requestUri = "commonBuildBag/addWaybill2Bag";
                params = new HashMap<>();
                params.put("bagDestCode", commonBuildBagInfo.getBagDestCode());
                params.put("bagId", commonBuildBagInfo.getBagId());
                params.put("waybillInfoList", getSubMainWaybillInfoBean(waybillNoList));
                params.put("operateEmpCode", UserInfo.getEmpCode());
                params.put("orgCode", UserInfo.getOrgCode());
                paramsData = GsonUtil.map2Json(params).getBytes();
            } else if (TextUtils.equals(type, "6")) {
                uploadUrl = BuildConfigUtils.getBuildUnitUrl();
                requestUri = UploadWaybillBean.mUploadBean.getRequestURI();
                paramsData = GsonUtil.bean2Json(UploadWaybillBean.mUploadBean.getObj().get(0)).getBytes();
            } else if (TextUtils.equals(type, "3")) {
                uploadUrl = BuildConfigUtils.getHandoverUrl();
                requestUri = "dt900Service/batchTwoWayConnectionSend";
                paramsData = GsonUtil.array2Json(UploadWaybillBean.mUploadBean.getObj()).getBytes();
            } else if (TextUtils.equals(type, "4")) {
                uploadUrl = BuildConfigUtils.getHandoverUrl();
                requestUri = "dt900Service/batchLandingMatchSendOut";
                paramsData = GsonUtil.array2Json(UploadWaybillBean.mUploadBean.getObj()).getBytes();
            } else if (TextUtils.equals(type, "2")) {
                uploadUrl = BuildConfigUtils.getHandoverUrl();
                requestUri = "handover/batchUploadTaskInfo";
                paramsData = GsonUtil.bean2Json(UploadWaybillBean.mUploadBean.getObj().get(0)).getBytes();
            } else if (TextUtils.equals(type, "10")) {
                uploadUrl = BuildConfigUtils.getBuildUnitUrl();
                // Example: if setIsHasBagId(false) was called, the body posts to
                // aoiBuildTempBagByBagNo. The success callback then reads a bag id from an
                // AoiBuildBagInfo.
                requestUri = mIsHasBagId ? "aoiBuildBag/aoiAddBag" : "aoiBuildBag/aoiBuildTempBagByBagNo";
                paramsData = GsonUtil.bean2Json(UploadWaybillBean.mUploadBean.getT()).getBytes();
            } else if (TextUtils.equals(type, "12")) {
                uploadUrl = BuildConfigUtils.getBuildUnitUrl();
                requestUri = UploadWaybillBean.mUploadBean.getRequestURI();
                paramsData = GsonUtil.bean2Json(UploadWaybillBean.mUploadBean.getObj().get(0)).getBytes();
            } else if (TextUtils.equals(type, "13")) {
                uploadUrl = BuildConfigUtils.getBuildUnitUrl();
                requestUri = UploadWaybillBean.mUploadBean.getRequestURI();
                paramsData = GsonUtil.bean2Json(UploadWaybillBean.mUploadBean.getObj().get(0)).getBytes();
            } else if (TextUtils.equals(type, "15")||TextUtils.equals(type,"14")) {
                uploadUrl = BuildConfigUtils.getBuildUnitUrl();
                requestUri = "deliverBuildBag/addWaybill2Bag";
                paramsData = GsonUtil.bean2Json(UploadWaybillBean.mUploadBean.getT()).getBytes();
            } else {
                // Fallback for every other type, including null. It wraps the raw type and obj
                // list into one JSON object.
                uploadUrl = BuildConfigUtils.getHandoverUrl();
                requestUri = "filterService/proxyRelation";
                params = new HashMap<>();
                params.put("type", UploadWaybillBean.mUploadBean.getType());
                params.put("obj", UploadWaybillBean.mUploadBean.getObj());
                paramsData = GsonUtil.map2Json(params).getBytes();
            }
            // The progress dialog is shown only after the body is built, so a failure while
            // building it leaves no dialog to cancel.
            mView.showProgress("");
            ComRequestManager.sendPostHttpRequest(uploadUrl + requestUri, paramsData, new ICallBack2() {
                @Override
                public void onSuccess(int requestCode, Object resultData) {
                    Log.i("ScanTag", TAG + ":upload waybill list success");
                    // mView may already be null when the callback runs. Then the result is only
                    // logged and the progress dialog is not cancelled here.
                    if (mView != null) {
                        mView.cancelProgress();
                        // The type and flag captured at call time decide the outcome. Type "10"
                        // without a bag id, and types "14"/"15", report a bag id through
                        // uploadFirstSuccess. If the response fails to parse into a bean, a toast
                        // is shown instead. Every other type calls uploadSuccess.
                        if (TextUtils.equals(type, "10") && !mIsHasBagId) {
                            AoiBuildBagInfo aoiBuildBagInfo = GsonUtil.obj2Bean(resultData, AoiBuildBagInfo.class);
                            if (aoiBuildBagInfo == null) {
                                mView.showToast(UiUtils.getString(R.string.unusual_call_hospital_error_toast));
                                return;
                            }
                            mView.uploadFirstSuccess(aoiBuildBagInfo.getBagId());
                        } else if (TextUtils.equals(type, "14")|| TextUtils.equals(type, "15")) {
                            BuildBagBean buildBagBean = GsonUtil.obj2Bean(resultData, BuildBagBean.class);
                            if (buildBagBean == null) {
                                mView.showToast(UiUtils.getString(R.string.unusual_call_hospital_error_toast));
                                return;
                            }
                            mView.uploadFirstSuccess(buildBagBean.getBagId());
                        } else {
                            mView.uploadSuccess();
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode, String errorCode, String errorMsg) {
                    Log.i("ScanTag", TAG + ":upload waybill list fail,errorCode:" + errorCode + "--msg:" + errorMsg);
                    if (mView == null) {
                        return;
                    }
                    mView.cancelProgress();
                    // Code "501" is expected to carry the offending waybill numbers in brackets,
                    // which are passed to the view as a list. Every other code only shows the code
                    // and message.
                    if (TextUtils.equals(errorCode, "501")) {
                        List<String> errList = parseErrorMsg(errorMsg);
                        mView.updateUIList(errList);
                    } else if (TextUtils.equals(errorCode, "502")) {
                        mView.showToast(errorCode + " " + errorMsg);
                    } else {
                        mView.showToast(errorCode + " " + errorMsg);
                    }
                }

                @Override
                public void onSuccess(int requestCode, List<ExtraBean> extra, Object resultData) {

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "uploadWaybillList : exception -->" + e);
        }
    }

    /**
     * Builds a temporary bag together with the first waybills. The endpoint is chosen in priority
     * order: a non-empty rfid, then an assetCode passing StringUtil.isNotBlank, and otherwise the
     * bag number. Example: if both rfid and assetCode are set, only rfid is sent and
     * buildTempBagByRfid is used.
     */
    private void uploadWaybillListFirst(List<String> waybillNoList, CommonBuildBagInfo mUploadBean) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("pieceType", mUploadBean.getPieceType());
        params.put("bagDestCode", mUploadBean.getBagDestCode());
        params.put("bagNo", mUploadBean.getBagNo());
        params.put("waybillInfoList", getSubMainWaybillInfoBean(waybillNoList));
        params.put("operateEmpCode", UserInfo.getEmpCode());
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("buildBagType", mUploadBean.getBuildBagType());
        // boardingBoxNo is added only when non-empty, so the key is absent from the JSON
        // otherwise.
        if (!TextUtils.isEmpty(mUploadBean.getBoardingBoxNo())) {
            params.put("boardingBoxNo", mUploadBean.getBoardingBoxNo());
        }
        String urlStr;
        if (!TextUtils.isEmpty(mUploadBean.getRfid())) {
            params.put("rfid", mUploadBean.getRfid());
            urlStr = "commonBuildBag/buildTempBagByRfid";
        } else if (StringUtil.isNotBlank(mUploadBean.getAssetCode())) {
            params.put("assetCode", mUploadBean.getAssetCode());
            urlStr = "commonBuildBag/buildTempBagByAssetCode";
        } else {
            urlStr = "commonBuildBag/buildTempBagByBagNo";
        }
        mView.showProgress("");
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + urlStr, GsonUtil.map2Json(params).getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int requestCode, Object resultData) {
                Log.i("ScanTag", TAG + ":upload waybill list success");
                if (mView != null) {
                    mView.cancelProgress();
                    // The server's answer is read as a CommonBuildBagInfo. Its bag id is reported
                    // through uploadFirstSuccess, the same callback the type "10" and "14"/"15"
                    // paths use.
                    CommonBuildBagInfo commonBuildBagInfo = GsonUtil.obj2Bean(resultData, CommonBuildBagInfo.class);
                    if (commonBuildBagInfo == null) {
                        mView.showToast(UiUtils.getString(R.string.unusual_call_hospital_error_toast));
                        return;
                    }
                    mView.uploadFirstSuccess(commonBuildBagInfo.getBagId());
                }
            }

            @Override
            public void onFailed(int requestCode, String errorCode, String errorMsg) {
                Log.i("ScanTag", TAG + ":upload waybill list fail,errorCode:" + errorCode + "--msg:" + errorMsg);
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                // Same error handling as uploadWaybillList: 501 yields a list of waybill numbers,
                // and every other code shows a toast.
                if (TextUtils.equals(errorCode, "501")) {
                    List<String> errList = parseErrorMsg(errorMsg);
                    mView.updateUIList(errList);
                } else if (TextUtils.equals(errorCode, "502")) {
                    mView.showToast(errorCode + " " + errorMsg);
                } else {
                    mView.showToast(errorCode + " " + errorMsg);
                }
            }

            @Override
            public void onSuccess(int requestCode, List<ExtraBean> extra, Object resultData) {

            }
        });
    }

    //取出错误信息中[]内的运单号列表
    private List<String> parseErrorMsg(String errorMsg) {
        // If either bracket is missing, an empty list is returned, so the view receives an empty
        // list rather than null.
        if (!errorMsg.contains("[") || !errorMsg.contains("]")) {
            return new ArrayList<>();
        }

        int strIndex = errorMsg.indexOf("[");
        int endIndex = errorMsg.indexOf("]");
        // Takes the text between the first "[" and the first "]", then strips single and double
        // quotes. Example: "bad ['A1', \"B2\"]" gives "A1, B2", which splits into "A1" and " B2"
        // with its leading space kept.
        String result = errorMsg.substring(strIndex + 1, endIndex);
        result = result.replace("'", "");
        result = result.replace("\"", "");
        String[] strArray = result.split(",");
        List<String> elseWaybillNoList = new ArrayList<>();
        Collections.addAll(elseWaybillNoList, strArray);
        return elseWaybillNoList;
    }

    @Override
    public void setWaybillDestCode(String destCode) {
        mWaybillDest = destCode;
    }

    @Override
    public void setIsHasBagId(boolean isHasBagId) {
        mIsHasBagId = isHasBagId;
    }

    @Override
    public void setSortCode(String sortCode, long waybillMask) {
        mSortCode = sortCode;
        mWaybillMask = waybillMask;
    }

    /**
     * Builds one bean per waybill number in input order. Every bean carries the same destination,
     * sort code and mask last set on the presenter. An empty input gives an empty list.
     */
    private List<UploadWaybillInfoBean> getSubMainWaybillInfoBean(List<String> waybillNoList) {
        List<UploadWaybillInfoBean> result = new ArrayList<>();
        if (waybillNoList.isEmpty()) {
            return result;
        }
        for (String waybillNo : waybillNoList) {
            UploadWaybillInfoBean bean = new UploadWaybillInfoBean();
            bean.setDestCityCode(mWaybillDest);
            bean.setWaybillNo(waybillNo);
            bean.setSortCode(mSortCode);
            bean.setWaybillMask(mWaybillMask);
            result.add(bean);
        }
        return result;
    }
}
