/*
 * Looks up department codes matching free-text input through the venue model and gives the list to
 * the view. The raw result arrives as an Object and is converted to a List of String with Gson. A
 * null result is reported as an error built from a string resource. The view is only called while
 * it is attached and its BaseScanActivity is not finishing.
 */
package com.sf.leafnet.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.model.modelIntfc.ChangeOfVenueModel;
import com.sf.leafnet.model.modleImpl.ChangeOfVenueImpl;
import com.sf.leafnet.presenter.intfc.ChangeOfVenueContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

/**
 * description: 营业点变更
 */
public class ChangeOfVenuePresenter extends BasePresenter<ChangeOfVenueContract.View> implements ChangeOfVenueContract.Presenter {

    /**
     * The venue model is created once in the constructor and serves every query.
     */
    private ChangeOfVenueModel mVenueModel;

    public ChangeOfVenuePresenter() {
        mVenueModel = new ChangeOfVenueImpl();
    }

    @Override
    public void getDeptCodeList(String inputInfo) {
        addSubscription(mVenueModel.queryDeptListByInputInfo(inputInfo).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                // The view must be a BaseScanActivity, or this cast throws.
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    // A successful call with a null body is still reported to the view as a
                    // failure, with an empty code and the localized message.
                    if (result == null) {
                        mView.getDeptCodeListResult(null, new BaseException("", UiUtils.getString(com.sf.leafnet.R.string.login_third_download_fail)));
                    } else {
                        // The anonymous TypeToken subclass keeps the generic List<String> type, so
                        // Gson can convert the untyped result element by element.
                        List<String> deptCodeList = GsonUtil.obj2Array(result, new TypeToken<List<String>>() {
                        });
                        mView.getDeptCodeListResult(deptCodeList, null);
                    }
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                    mView.getDeptCodeListResult(null, e);
                }
            }
        }));
    }
}
