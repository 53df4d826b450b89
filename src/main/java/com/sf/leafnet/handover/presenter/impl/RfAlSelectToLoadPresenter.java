/*
 * Presenter for choosing containers and loading them onto a vehicle task, and for querying and
 * clearing cold-container details for a destination. Each method builds a parameter map from its
 * arguments and UserInfo.getOrgCode(), then calls one HandoverNetworkService endpoint through
 * RetrofitManager. For loading, the map also takes values that are read at call time from
 * OMCSVehicleTaskCache and ColdLoadUnloadTemperUtils. Success and error callbacks reach the view
 * only while mView is set and its BaseActivity is not finishing. A successful response with no
 * usable payload is turned into a BaseException("load error"), so the view sees a failure instead
 * of an empty success.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.ColdContainerDetailBean;
import com.sf.leafnet.handover.bean.RfAlLoadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfVcQueryContainersResultBean;
import com.sf.leafnet.handover.bean.VehicleTemperatureInfo;
import com.sf.leafnet.handover.presenter.intfc.RfAlSelectToLoadContract;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.HashMap;
import java.util.Map;

public class RfAlSelectToLoadPresenter extends BasePresenter<RfAlSelectToLoadContract.View> implements RfAlSelectToLoadContract.Presenter {
    @Override
    public void getContainerList(String contentNo, String requireId) {
        Map<String, String> params = new HashMap<>();
        // requireId is always put, even when it is null. contentNo is optional and is left out
        // when it is null or empty.
        params.put("requireId", requireId);
        params.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(contentNo)) {
            params.put("contentNo", contentNo);
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryAlContainers(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfVcQueryContainersResultBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfVcQueryContainersResultBean> result) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // A null payload becomes a "load error" exception, so the view gets
                            // either a list or an error.
                            if (null != result && null != result.getObj()) {
                                mView.getContainerListResult(result.getObj(), null);
                            } else {
                                mView.getContainerListResult(null, new BaseException("load error"));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // On transport or server errors the list is null and the view receives
                            // the exception that ResultSubscriberNet supplied, not the "load
                            // error" one.
                            mView.getContainerListResult(null, e);
                        }
                    }
                });
    }

    @Override
    public void loadSelectedContainer(RfAlContainerInfo selectContainerObj, Map<String, String> destToVehicleMap, String requireId, String lineCode,
                                      String lineCodeNew, String notZoneAddr, String lineZoneAddrCode, String virtualVehicleType, long planSendTime, String lineZoneInfo, Boolean assembleZmjInfo, String lineDestZoneAddrCode, String vehicleType) {
        // Two identities share this request. The vc-prefixed key describes the selected container.
        // The task-prefixed keys describe the vehicle task being loaded, taken from the requireId,
        // notZoneAddr and lineZoneAddrCode arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("vcRequireId", selectContainerObj.getRequireId());
        // Two notZoneAddr values are sent separately: the container's own value goes under
        // notZoneAddr, and the method argument goes under taskNotZoneAddr. Each one is dropped
        // when it is null or empty.
        if (!TextUtils.isEmpty(selectContainerObj.getNotZoneAddr())) {
            params.put("notZoneAddr", selectContainerObj.getNotZoneAddr());
        }

        params.put("taskRequireId", requireId);
        // lineCode and lineCodeNew are both put without checks, so null arguments become null map
        // values.
        params.put("lineCode", lineCode);
        params.put("lineCodeNew", lineCodeNew);
        if (!TextUtils.isEmpty(notZoneAddr)) {
            params.put("taskNotZoneAddr", notZoneAddr);
        }
        if (!TextUtils.isEmpty(lineZoneAddrCode)) {
            params.put("taskZoneAddrCode", lineZoneAddrCode);
        }

        // destToVehicleMap is placed as a nested map value, which is why params is Map<String,
        // Object>. It is put even when it is null.
        params.put("destToVehicleCode", destToVehicleMap);

        // vehicleType is always sent, while virtualVehicleType is added only when it is non-empty.
        params.put("vehicleType", vehicleType);
        if (!TextUtils.isEmpty(virtualVehicleType)) {
            params.put("virtualVehicleType", virtualVehicleType);
        }

        //计划发车时间
        params.put("planSendTm", planSendTime);

        //任务中lineZoneInfo
        params.put("lineZoneInfo", lineZoneInfo);

        // The temperature info comes from ColdLoadUnloadTemperUtils when the method is called, not
        // from an argument. When that returns null, the vehicleTemperatureInfo key is left out
        // entirely.
        VehicleTemperatureInfo temperatureInfo = ColdLoadUnloadTemperUtils.getTemperatureInfo();
        if (null != temperatureInfo) {
            params.put("vehicleTemperatureInfo", temperatureInfo);
        }

        // assembleZmjInfo is a boxed Boolean and is put as it is, so the value may be null.
        params.put("assembleZmjInfo", assembleZmjInfo);

        //目的地分拣中心
        params.put("lineDestZoneAddrCode", lineDestZoneAddrCode);

        // platformNo comes from the shared OMCSVehicleTaskCache rather than from an argument. It
        // is added only when StringUtil.isNotBlank accepts it.
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            params.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .loadAlContainer(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfAlLoadedExpressRespBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<RfAlLoadedExpressRespBean> result) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            if (null != result && null != result.getObj()) {
                                // On success the view receives the loaded-express response. A
                                // missing payload is reported with the same "load error" text that
                                // the container query uses.
                                mView.loadSelectedContainerResult(result.getObj(), null);
                            } else {
                                mView.loadSelectedContainerResult(null, new BaseException("load error"));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.loadSelectedContainerResult(null, e);
                        }
                    }
                });
    }

    @Override
    public void queryColdContainerDetails(String destCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        // destCode is sent as given, including null, whereas clearColdContainer replaces a null
        // destCode with an empty string.
        params.put("destCode", destCode);

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryColdContainerDetail(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<ColdContainerDetailBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<ColdContainerDetailBean> result) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            if (null != result && null != result.getObj()) {
                                // destCode is passed back on every path, including errors, so the
                                // view can tell which destination each result belongs to.
                                mView.queryColdContainerDetailsResult(result.getObj(), destCode, null);
                            } else {
                                mView.queryColdContainerDetailsResult(null, destCode, new BaseException("load error"));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.queryColdContainerDetailsResult(null, destCode, e);
                        }
                    }
                });
    }

    @Override
    public void clearColdContainer(String destCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        // A null destCode becomes an empty string, so the key is always present with a String
        // value.
        params.put("destCode", null == destCode ? "" : destCode);

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .clearColdContainer(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> result) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            // Success needs a payload of true. A false or missing payload is
                            // reported as an error.
                            if (null != result && Boolean.TRUE.equals(result.getObj())) {
                                // A successful clear carries no data, so a null exception is the
                                // only sign that the clear worked.
                                mView.clearColdContainerResult(null);
                            } else {
                                mView.clearColdContainerResult(new BaseException("load error"));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseActivity) mView).isFinishing()) {
                            mView.clearColdContainerResult(e);
                        }
                    }
                });
    }
}
