/*
 * Presenter that queries the loaded details of one vehicle task and passes the response or the
 * error back to its view. The request is built from the four arguments and the user's organization
 * code. For cold departments it also adds line codes and the planned send time, which are read
 * from OMCSVehicleTaskCache at call time. Callbacks reach the view only while it exists and is not
 * finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.bean.QueryLoadedDetailResp;
import com.sf.leafnet.handover.presenter.intfc.RfAlVehicleDetailContract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;

public class RfAlVehicleDetailPresenter extends BasePresenter<RfAlVehicleDetailContract.View> implements RfAlVehicleDetailContract.Presenter {
    @Override
    public void queryVcLoadDetail(String requireId, String notZoneAddr, String loadUnloadType, String vehicleType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("requireId", requireId);
        if (!TextUtils.isEmpty(notZoneAddr)) {
            params.put("notZoneAddr", notZoneAddr);
        }

        // The argument names differ from the server keys: loadUnloadType is sent as queryFlag, and
        // vehicleType is sent as operateType.
        params.put("queryFlag", loadUnloadType);
        params.put("operateType", vehicleType);
        params.put("orgCode", UserInfo.getOrgCode());
        // When ColdContralUtils.isColdDeptByHqCode() returns true, the request is marked with
        // orgType "cold" and carries the plan send time and both line codes from the cache.
        // Otherwise these four keys are absent.
        if (ColdContralUtils.isColdDeptByHqCode()) {
            params.put("orgType", "cold");
            params.put("planSendTm", OMCSVehicleTaskCache.getPlanSendTime());
            params.put("lineCode", OMCSVehicleTaskCache.getLineCode());
            params.put("lineCodeNew", OMCSVehicleTaskCache.getLineCodeNew());
        }

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadedDetails(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryLoadedDetailResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryLoadedDetailResp> result) {
                        // The view is cast to BaseScanActivity here, not to BaseActivity as in the
                        // sibling presenters, so the view bound to this presenter must be that
                        // kind of activity. The payload is passed on as it is and may be null.
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            mView.queryVcLoadDetailResult(result.getObj(), null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null != mView && !((BaseScanActivity) mView).isFinishing()) {
                            mView.queryVcLoadDetailResult(null, e);
                        }
                    }
                });
    }
}
