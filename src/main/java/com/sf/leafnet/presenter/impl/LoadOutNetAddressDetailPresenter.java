/*
 * Fetches address details for an address name and id through the model and reports the outcome to
 * the attached view. The view's progress indicator is cancelled before each result, whether the
 * request succeeds or fails.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.AddressDetailBean;
import com.sf.leafnet.model.impl.LoadOutNetAddressDetailImpl;
import com.sf.leafnet.model.intfc.ILoadOutNetAddressDetailModal;
import com.sf.leafnet.presenter.intfc.LoadOutNetAddressDetailContract;

import java.util.List;

public class LoadOutNetAddressDetailPresenter extends BasePresenter<LoadOutNetAddressDetailContract.View> implements LoadOutNetAddressDetailContract.Presenter {

    private ILoadOutNetAddressDetailModal loadOutNetAddressDetailModal = new LoadOutNetAddressDetailImpl();
    @Override
    public void loadAddressListByShortName(String address, String adressId) {

        addSubscription(loadOutNetAddressDetailModal.requestOutNetAddress(address, adressId).subscribe(new ResultSubscriber<List<AddressDetailBean>>() {
            @Override
            public void _onSuccess(List<AddressDetailBean> beans) {
                // The view may have detached before the response arrived, so the callback returns
                // without touching it.
                if (mView == null) return;

                mView.cancelProgress();
                // A null list and an empty list are both reported as a successful search with a
                // null list, so the view only needs one null check to detect "no results".
                if (beans == null || beans.isEmpty()){
                    mView.onAddressSearchResult(true,null,null);
                }else{
                    mView.onAddressSearchResult(true,beans,null);
                }
            }

            @Override
            public void _onError(BaseException e) {

                if (mView == null) return;
                mView.cancelProgress();
                // Failures pass the exception to the view with a null list, so the view can tell
                // them apart from an empty search by the first argument.
                mView.onAddressSearchResult(false,null,e);
            }
        }));
    }
}
