/*
 * Serves the cold-chain unload report screen with two requests. The first uploads a
 * temperature-and-image report as a JSON POST through ComRequestManager. The second queries a
 * vehicle's temperature readings for roughly the last ten minutes. Both send their outcome
 * straight to the view, and the query also returns the time window it used.
 */
package com.sf.leafnet.handover.presenter.impl;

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
import com.sf.leafnet.handover.presenter.intfc.OmcsUnloadVehicleColdReportConstract;
import com.sf.leafnet.handover.util.HandoverUtils;

import java.util.HashMap;
import java.util.List;

public class OmcsUnloadVehicleColdReportPresenter extends BasePresenter<OmcsUnloadVehicleColdReportConstract.View> implements OmcsUnloadVehicleColdReportConstract.Presenter {
    @Override
    public void upLoadImagAndTemp(ColdTempImgReport coldTempImgReport) {
        // The bean goes to JSON and then to bytes with String.getBytes(), which uses the platform
        // default charset.
        String req = GsonUtil.bean2Json(coldTempImgReport);
        String url = HandoverUtils.getRequestURL() + "dt900Service/uploadTemperatureInfo";
        // The upload URL is added to ComRequestManager's ignore-log list before the request is
        // sent.
        ComRequestManager.addIgnoreLogUrl(url);
        ComRequestManager.sendPostHttpRequest(url, req.getBytes(), new ICallBack2() {
            @Override
            public void onSuccess(int i, Object o) {
                // The result object must be a Boolean or this cast throws. The original report is
                // passed back so the view can tell which upload finished.
                mView.upLoadImagAndTempResult((Boolean) o, coldTempImgReport);
            }

            @Override
            public void onSuccess(int i, List<ExtraBean> list, Object o) {

            }

            @Override
            public void onFailed(int code, String message, String detail) {
                // On failure, null is passed instead of the report.
                mView.upLoadImagAndTempResult(false, null);
            }
        });
    }

    @Override
    public void queryTemperatureInfoByCar(String carCode) {
        HashMap<String, Object> map = new HashMap<>();
        // Query the last ten minutes
        long startTime = System.currentTimeMillis() - 10 * 60 * 1000L;
        // currentTimeMillis is read a second time here, so the window can run slightly over ten
        // minutes. For example, if the first read is 1,000,000, startTime is 400,000 and endTime
        // is at least 1,000,000.
        long endTime = System.currentTimeMillis();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("vehicleNo", carCode);
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryTemperatureInfoByCar(map).subscribe(new ResultSubscriberNet<HttpResult2TBean<ColdTemperatureInfoRes>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<ColdTemperatureInfoRes> response) {
                mView.cancelProgress();
                // The exact window used is passed back with the readings. On error both bounds are
                // 0 and there are no readings.
                mView.showQueryTempInfoByCar(startTime, endTime, response.getObj(), null);
            }

            @Override
            public void _onError(BaseException throwable) {
                mView.cancelProgress();
                // cancelProgress runs on both paths, so the view's progress indicator is closed
                // whatever the outcome.
                mView.showQueryTempInfoByCar(0, 0, null, throwable);
            }
        });

    }


}
