/*
 * Downloads addresses for the chooser: one call fetches the list for a code, and the other fetches
 * detail entries for an id. Both go through the same address model as tracked subscriptions and
 * follow one pattern: drop the reply if the view is gone, dismiss progress, then report success
 * with the list or failure. Only the error path fills in an error code and message.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.OutDeptAddrInfoBean;
import com.sf.leafnet.bean.OutNetAddressBean;
import com.sf.leafnet.model.impl.OutNetAddressImpl;
import com.sf.leafnet.model.intfc.IOutNetAddressModal;
import com.sf.leafnet.presenter.intfc.OutNetAddressChooseContract;

import java.util.List;

public class OutNetAddressChoosePresent extends BasePresenter<OutNetAddressChooseContract.View> implements OutNetAddressChooseContract.Presenter {


    private IOutNetAddressModal outNetAddressAddModal = new OutNetAddressImpl();

    @Override
    public void downloadOutNetAddress(String code) {

        addSubscription(outNetAddressAddModal.requestOutNetAddress(code).subscribe(new ResultSubscriber<List<OutNetAddressBean>>() {
            @Override
            public void _onSuccess(List<OutNetAddressBean> resultBean) {
                if(mView == null)
                {
                    return;
                }

                mView.cancelProgress();

                // A null or empty list is reported as failure with null code and message, so the
                // view can tell missing data apart from a request error, which passes on the
                // exception's code and message.
                if(resultBean==null || resultBean.isEmpty())
                {
                    mView.downloadOutNetAddressResult(false,null,null,null);
                }
                else{
                    mView.downloadOutNetAddressResult(true,resultBean,null,null);
                }
            }

            @Override
            public void _onError(BaseException exception) {
                if(mView == null)
                {
                    return;
                }
                mView.cancelProgress();
                mView.downloadOutNetAddressResult(false,null, exception.getErrCode(), exception.getErrMsg());
            }
        }));
    }

    @Override
    public void downloadOutNetAddressInfo(String id) {

        // Follows the same flow as the list download, but it is keyed by the address id and
        // returns detail entries.
        addSubscription(outNetAddressAddModal.requestOutNetAddressInfo(id).subscribe(new ResultSubscriber<List<OutDeptAddrInfoBean>>() {
            @Override
            public void _onSuccess(List<OutDeptAddrInfoBean> resultBean) {
                if(mView == null)
                {
                    return;
                }

                mView.cancelProgress();

                // Empty or null detail results are treated as failure in the same way, with no
                // error code or message.
                if(resultBean==null || resultBean.isEmpty())
                {
                    mView.downloadOutNetAddressInfoResult(false,null,null,null);
                }
                else{
                    mView.downloadOutNetAddressInfoResult(true,resultBean,null,null);
                }
            }

            @Override
            public void _onError(BaseException exception) {
                if(mView == null)
                {
                    return;
                }

                mView.cancelProgress();
                mView.downloadOutNetAddressInfoResult(false,null,exception.getErrCode(), exception.getErrMsg());
            }
        }));
    }
}
