/*
 * Uploads a heavy-warehouse task's waybill list in one request and turns the server's boolean
 * answer into one result callback on the view, where a null error means success. Both callbacks
 * drop the result when the view is gone or its activity is finishing.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HeavyWarehouseDetailBean;
import com.sf.leafnet.handover.presenter.intfc.HeavyWarehouseContract;
import com.sf.leafnet.handover.view.HeavyWarehouseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeavyWarehousePresenter extends BasePresenter<HeavyWarehouseContract.View>
        implements HeavyWarehouseContract.Presenter {


    @Override
    public void uploadHeavyWarehouse( List<HeavyWarehouseDetailBean> waybillList, String taskCode) {
        // One map carries the task code and the list of detail beans under the keys the service
        // receives.
        Map<String, Object> map = new HashMap<>();
        map.put("taskCode", taskCode);
        map.put("waybillList", waybillList);
        // getRequestURL reads the handover base URL on each call.
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, getRequestURL())
                .uploadHeavyWarehouse(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> bean) {
                        // The view is cast to HeavyWarehouseActivity to check isFinishing, so this
                        // presenter expects that activity as its view.
                        if (mView == null || ((HeavyWarehouseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A true obj reports success with a null error. False builds a
                        // BaseException with an empty code and the localized one-key upload
                        // failure message.
                        if (bean.getObj()) {
                            mView.uploadHeavyWarehouseResult(null);
                        } else {
                            mView.uploadHeavyWarehouseResult(new BaseException(
                                    "", UiUtils.getString(R.string.omcs_upload_one_key_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The base error handling runs first, then the same exception is forwarded
                        // to the view.
                        super._onError(e);
                        if (mView == null || ((HeavyWarehouseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.uploadHeavyWarehouseResult(e);
                    }
                });
    }

    private String getRequestURL() {
        return BuildConfigUtils.getHandoverUrl();
    }
}
