/*
 * Runs two waybill requests through the waybill supplement model and reports each outcome to the
 * view through one callback per request that carries either a result or an exception. The
 * print-info query forwards the PrintInfo or the error unchanged. The red-dashed flush sends the
 * waybill number with the current employee code and turns the reply into a success flag.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.model.impl.WaybillSupplementModelImpl;
import com.sf.leafnet.model.intfc.IWaybillSupplementModel;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.intfc.WaybillSupplementConstract;

public class WaybillSupplementPresenter extends BasePresenter<WaybillSupplementConstract.View> implements WaybillSupplementConstract.Presenter {

    private IWaybillSupplementModel model = new WaybillSupplementModelImpl();

    @Override
    public void queryPrintInfo(final String waybillNo) {
        addSubscription(model.queryPrintInfoAgain(waybillNo).subscribe(new ResultSubscriber<PrintInfo>() {
            @Override
            public void _onSuccess(PrintInfo result) {
                mView.onQueryPrintInfoResult(result, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onQueryPrintInfoResult(null, e);
            }
        }));
    }

    @Override
    public void queryRedDashed(final String waybillNo) {
        addSubscription(model.redDashedFlush(waybillNo, UserInfo.getEmpCode()).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                // The reply is read as a Boolean, and only a non-null true counts as success. A
                // null or false reply is reported as failure with the localized retry message, so
                // a successful reply never reaches the view as false without an exception.
                if (result != null) {
                    if ((boolean) result) {
                        mView.onQueryRedDashedResult(waybillNo, true, null);
                    } else {
                        mView.onQueryRedDashedResult(waybillNo, false, new BaseException(UiUtils.getString(R.string.red_flush_fail_retry)));
                    }
                } else {
                    mView.onQueryRedDashedResult(waybillNo, false, new BaseException(UiUtils.getString(R.string.red_flush_fail_retry)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                mView.onQueryRedDashedResult(waybillNo, false, e);
            }
        }));
    }
}
