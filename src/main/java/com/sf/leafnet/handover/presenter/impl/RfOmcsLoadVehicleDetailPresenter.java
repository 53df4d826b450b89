/*
 * Fetches the loaded-cargo details of one OMCS load task and returns them to the view in a single
 * callback carrying either the data or the error.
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
import com.sf.leafnet.handover.presenter.intfc.RfOmcsLoadVehicleDetailContract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;

public class RfOmcsLoadVehicleDetailPresenter extends BasePresenter<RfOmcsLoadVehicleDetailContract.View>
        implements RfOmcsLoadVehicleDetailContract.Presenter {

    /**
     * Builds the query: requireId from operateCode, queryFlag from cargoSeq, operateType "1" and
     * the user's org. notZoneAddr is sent only when cargoAreaNo is non-empty, so null or "" leaves
     * it out.
     */
    @Override
    public void queryLoadDetail(String operateCode, String cargoAreaNo, String cargoSeq) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("requireId", operateCode);
        if (!TextUtils.isEmpty(cargoAreaNo)) {
            param.put("notZoneAddr", cargoAreaNo);
        }
        param.put("queryFlag", cargoSeq);
        param.put("orgCode", UserInfo.getOrgCode());
        param.put("operateType", "1");


        // Cold-chain departments also send orgType "cold" and the planned send time read from
        // OMCSVehicleTaskCache.
        if(ColdContralUtils.isColdDeptByHqCode()) {
            param.put("orgType", "cold");
            param.put("planSendTm", OMCSVehicleTaskCache.getPlanSendTime());
        }
        RetrofitManager.getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsLoadedDetails(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryLoadedDetailResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryLoadedDetailResp> bean) {
                        // Both callbacks skip the view when it is null or its activity is
                        // finishing; the view must be a BaseScanActivity for this cast.
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()){
                            return;
                        }
                        mView.queryLoadDetailResult(bean.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if(mView == null || ((BaseScanActivity)mView).isFinishing()){
                            return;
                        }
                        // Errors reach the view as (null, e) and successes as (data, null), so the
                        // second argument tells the view which case it got.
                        mView.queryLoadDetailResult(null, e);
                    }
                });
    }
}
