/*
 * Supports forwarding waybills to a third party. queryWaybillIntercept checks one express number
 * through the route query and the intercept helper, and commitKerryWaybills submits the collected
 * forward beans through the model. The intercept check uses a callback utility rather than
 * addSubscription and hands its handling to UiUtils.postTaskSafely. Only a waybill that queries
 * successfully, has number details and is not intercepted is returned to the view for cargo
 * scanning.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.bean.KerryForwardBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.impl.KerryForwardImpl;
import com.sf.leafnet.model.intfc.IKerryForwardModel;
import com.sf.leafnet.presenter.intfc.KerryThirdForwardContact;

import java.util.List;

public class KerryThirdForwardPresenter extends BasePresenter<KerryThirdForwardContact.View> implements KerryThirdForwardContact.Presenter {

    private IKerryForwardModel kerryForwardModel;

    {
        kerryForwardModel = new KerryForwardImpl();
    }

    @Override
    public void queryWaybillIntercept(String expressNo) {
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(expressNo);
        NetQueryRlsUtils.getInstance().onQueryRls(waybillEntity, "3", 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(RlsWaybillBean waybillBean) {
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked inside the posted task, because the view may have
                        // gone between the query callback and the moment the task runs.
                        if (mView == null) {
                            return;
                        }
                        // A failed query and a response without number details are treated alike:
                        // error sound, progress cancelled, and no waybill reported.
                        if (!waybillBean.isSuccess) {
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            mView.cancelProgress();
                        } else if (waybillBean.getNumberBean() != null) {
                            InterceptUtils.tryInterupt((BaseActivity) mView, waybillBean, 27, new InterceptUtils.ICallBack() {
                                @Override
                                public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isIntercept) {
                                    // Progress is cancelled for both intercepted and normal
                                    // outcomes; only the normal outcome reports the express
                                    // number.
                                    mView.cancelProgress();
                                    if (!isIntercept) {
                                        //运单正常，开始扫描货物
                                        mView.queryWaybillInterceptResult(expressNo);
                                    }
                                }
                            });
                        } else {
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            mView.cancelProgress();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void commitKerryWaybills(List<KerryForwardBean> kerryForwardBeans) {
        addSubscription(kerryForwardModel.commitKerryWaybills(kerryForwardBeans).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                // The commit result carries only an error slot, and null in that slot means the
                // commit succeeded.
                mView.commitKerryWaybillsResult(null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.commitKerryWaybillsResult(e);
            }
        }));
    }
}
