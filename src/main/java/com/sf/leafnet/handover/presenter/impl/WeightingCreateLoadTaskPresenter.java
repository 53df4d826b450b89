/*
 * Validates a line code and a department code, and submits a load-task creation request, relaying
 * each outcome to the attached view. Each public method builds a map request body, sends it
 * through a Retrofit service and subscribes with a ResultSubscriberNet callback. Each callback
 * first drops the result if the view is gone or its activity is finishing. The two check methods
 * turn the untyped response object into a typed bean with GsonUtil and report either (null, bean)
 * or (exception, null). The only shared state is the inherited mView, which every callback casts
 * to WeightingCreateLoadTaskActivity.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeptCodeDetail;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CreateLoadTaskBean;
import com.sf.leafnet.handover.presenter.intfc.WeightingCreateLoadTaskContract;
import com.sf.leafnet.handover.view.WeightingCreateLoadTaskActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;

public class WeightingCreateLoadTaskPresenter extends BasePresenter<WeightingCreateLoadTaskContract.View> implements WeightingCreateLoadTaskContract.Presenter {
    @Override
    public void checkLineCode(String code) {
        // The request body has the single key "lineCode", holding the code exactly as given.
        Map<String, String> map = new HashMap<>();
        map.put("lineCode", code);
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, getHandoverURL())
                .checkLineCode(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<VehicleLoadLineCodeBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<VehicleLoadLineCodeBean> bean) {
                // The view must be a WeightingCreateLoadTaskActivity, since this cast runs on
                // every callback. A late response for a detached or closing screen is silently
                // discarded.
                if (mView == null || ((WeightingCreateLoadTaskActivity) mView).isFinishing()) {
                    return;
                }
                // An empty envelope (null bean or null obj) is reported as a generic failure with
                // an empty code and the vehicle_fail text. This keeps it apart from the "-1001"
                // parse error below.
                if (bean == null || bean.getObj() == null) {
                    mView.checkLineCodeResult(new BaseException("", UiUtils.getString(R.string.vehicle_fail)), null);
                    return;
                }
                VehicleLoadLineCodeBean resultBean = null;
                try {
                    // Any exception from the conversion is only logged and leaves resultBean null.
                    // The finally block then routes that case to the parse-error report.
                    resultBean = GsonUtil.obj2Bean(bean.getObj(), VehicleLoadLineCodeBean.class);
                } catch (Exception e) {
                    Log.e("WeightingCreateLoadTaskP", "checkLineCode parse json # e=" + e);
                } finally {
                    // A missing or unparsable result is reported as a parse error
                    if (resultBean != null) {
                        mView.checkLineCodeResult(null, resultBean);
                    } else {
                        mView.checkLineCodeResult(new BaseException("-1001",
                                HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE), null);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((WeightingCreateLoadTaskActivity) mView).isFinishing()) {
                    return;
                }
                // Network and server errors pass through unchanged, paired with a null result.
                mView.checkLineCodeResult(e, null);
            }
        });
    }

    @Override
    public void checkDeptCode(String deptCode, boolean isStopCode, boolean couldUploadLine) {
        Map<String, String> map = new HashMap<>();
        map.put("deptCode", deptCode);
        // Unlike the other two requests, this one goes through the common Retrofit service and the
        // common base URL.
        RetrofitManager.getInstance()
                .getCommonUrlRetrofit(CommonNetworkService.class, getCommonURL())
                .checkDeptCode(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<DeptCodeDetail>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<DeptCodeDetail> bean) {
                if (mView == null || ((WeightingCreateLoadTaskActivity) mView).isFinishing()) {
                    return;
                }
                if (bean == null || bean.getObj() == null) {
                    mView.checkDeptCodeResult(new BaseException("", UiUtils.getString(R.string.vehicle_fail)), null, isStopCode, couldUploadLine);
                    return;
                }
                DeptCodeDetail detail = null;
                try {
                    detail = GsonUtil.obj2Bean(bean.getObj(), DeptCodeDetail.class);
                } catch (Exception e) {
                    Log.e("WeightingCreateLoadTaskP", "checkDeptCode parse json # e=" + e);
                } finally {
                    // A missing or unparsable result is reported as a parse error
                    if (detail != null) {
                        mView.checkDeptCodeResult(null, detail, isStopCode, couldUploadLine);
                    } else {
                        mView.checkDeptCodeResult(new BaseException("-1001",
                                HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE), null, isStopCode, couldUploadLine);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((WeightingCreateLoadTaskActivity) mView).isFinishing()) {
                    return;
                }
                mView.checkDeptCodeResult(e, null, isStopCode, couldUploadLine);
            }
        });
    }

    @Override
    public void requestCreateLoadTask(CreateLoadTaskBean bean) {
        // Values are typed Object because passZoneList is a list. The other six fields are copied
        // as-is, so null getters produce null entries.
        Map<String, Object> map = new HashMap<>();
        map.put("departTm", bean.getDepartTm());
        map.put("destination", bean.getDestination());
        map.put("lineCode", bean.getLineCode());
        map.put("operatorNo", bean.getOperatorNo());
        map.put("systemCode", bean.getSystemCode());
        map.put("zoneCode", bean.getZoneCode());
        // A null or empty passZoneList leaves the key out entirely rather than sending an empty
        // list.
        if (bean.getPassZoneList() != null && !bean.getPassZoneList().isEmpty()) {
            map.put("passZoneList", bean.getPassZoneList());
        }
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, getHandoverURL())
                .createLoadTask(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<String>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<String> bean) {
                if (mView == null || ((WeightingCreateLoadTaskActivity) mView).isFinishing()) {
                    return;
                }
                // The returned string payload is ignored, and a null error tells the view that
                // creation succeeded.
                mView.requestCreateLoadTaskResult(null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((WeightingCreateLoadTaskActivity) mView).isFinishing()) {
                    return;
                }
                mView.requestCreateLoadTaskResult(e);
            }
        });
    }

    /**
     * The base URL is read from BuildConfigUtils on each request, not cached.
     */
    private String getHandoverURL() {
        return BuildConfigUtils.getHandoverUrl();
    }

    private String getCommonURL() {
        return BuildConfigUtils.getCommonUrl();
    }
}
