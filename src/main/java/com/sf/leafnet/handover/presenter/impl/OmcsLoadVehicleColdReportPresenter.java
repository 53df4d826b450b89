/*
 * Uploads cold-chain temperature and image reports and fetches a vehicle's recent temperature
 * readings, passing each outcome to the view. The upload sends a JSON body through
 * ComRequestManager's callback API; the query goes through a Retrofit service and an Rx
 * subscriber. Before the view is told of an upload failure or a query outcome, the callback checks
 * that a view is attached and that it, cast to BaseActivity, is not finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.coldContral.ColdTempImgReport;
import com.sf.basebiz.bean.coldContral.ColdTemperatureInfoRes;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.presenter.intfc.OmcsLoadVehicleColdReportConstract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

public class OmcsLoadVehicleColdReportPresenter extends BasePresenter<OmcsLoadVehicleColdReportConstract.View> implements OmcsLoadVehicleColdReportConstract.Presenter {
    public static final String TAG = "OmcsLoadVehicleColdReportPresenter";

    @Override
    public void upLoadImagAndTemp(ColdTempImgReport coldTempImgReport) {
        String tempStr = GsonUtil.bean2Json(coldTempImgReport);
        String url = HandoverUtils.getRequestURL() + "dt900Service/uploadTemperatureInfo";
        ComRequestManager.addIgnoreLogUrl(url);
        ComRequestManager.sendPostHttpRequest(url, tempStr.getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                // The response object is cast to Boolean, so a body of any other type throws
                // ClassCastException here.
                Boolean result = (Boolean) obj;
                Log.i(TAG, "upLoadImagAndTemp:" + result);
                mView.upLoadImagAndTempResult(result);
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {
                Boolean result = (Boolean) obj;
                Log.i(TAG, "upLoadImagAndTemp:" + result);
                mView.upLoadImagAndTempResult(result);
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                // Failure reports false only while the view exists and its activity is not
                // finishing; mView must be a BaseActivity for this cast to succeed.
                if (null != mView && (!((BaseActivity) mView).isFinishing())) {
                    mView.upLoadImagAndTempResult(false);
                }
            }
        });
    }

    @Override
    public void queryTemperatureInfoByCar(final String vehicleNo) {
        HashMap<String, Object> map = new HashMap();
        // The window covers the last ten minutes: 10 * 60 * 1000 = 600000 ms before now. The two
        // currentTimeMillis calls are separate, so endTime can be a few milliseconds later than
        // the base used for startTime.
        final long startTime = System.currentTimeMillis() - (10 * 60 * 1000);
        final long endTime = System.currentTimeMillis();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("vehicleNo", vehicleNo);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL()).queryTemperatureInfoByCar(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<ColdTemperatureInfoRes>>() {

                    @Override
                    public void _onError(BaseException baseException) {
                        if (null != mView && (!((BaseActivity) mView).isFinishing())) {
                            mView.cancelProgress();
                            // On error the view gets zero for both times and no data, plus the
                            // exception.
                            mView.showQueryTempInfoByCar(0L, 0L, null, baseException);
                        }
                    }

                    @Override
                    public void _onSuccess(HttpResult2TBean<ColdTemperatureInfoRes> result) {
                        if (null != mView && (!((BaseActivity) mView).isFinishing())) {
                            mView.cancelProgress();
                            // On success the same window bounds that were sent in the request are
                            // passed along with the response payload.
                            mView.showQueryTempInfoByCar(startTime, endTime, result.getObj(), null);
                        }
                    }
                });
    }


}
