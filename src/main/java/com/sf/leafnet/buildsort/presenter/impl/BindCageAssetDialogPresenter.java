/*
 * Presenter for the cage asset dialog. It checks through the intercept model whether a cage asset
 * id is usable, and it posts a bind request through Retrofit to the service at
 * PreBuildContainerUtils.getRequestURL(). Each outcome goes to the view in one result callback,
 * with a null exception on success and a non-null one on failure. Every callback first drops the
 * result if the view is null or finishing, and it casts the view to BindCageAssetDialogActivity to
 * ask that. The view must therefore be that activity.
 */
package com.sf.leafnet.buildsort.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildsort.BuildSortNetworkService;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.model.impl.InterceptWaybillImpl;
import com.sf.leafnet.buildsort.model.intfc.IInterceptWaybillModel;
import com.sf.leafnet.buildsort.presenter.intfc.BindCageAssetDialogContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.buildsort.view.BindCageAssetDialogActivity;

import java.util.HashMap;
import java.util.Map;

public class BindCageAssetDialogPresenter extends BasePresenter<BindCageAssetDialogContract.View> implements BindCageAssetDialogContract.Presenter {

    /**
     * Built once per presenter. Only checkCageAssetIdUsable goes through this model; the bind call
     * goes straight to the Retrofit service.
     */
    private final IInterceptWaybillModel interceptWaybillModel = new InterceptWaybillImpl();

    @Override
    public void checkCageAssetIdUsable(String cageID) {
        addSubscription(interceptWaybillModel.checkLoopContainerUsable(cageID)
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void _onSuccess(String obj) {
                        // Stops a late response from touching a closed dialog. The cast throws
                        // ClassCastException if the view is any other type.
                        if (mView == null || ((BindCageAssetDialogActivity) mView).isFinishing()) {
                            return;
                        }

                        // The model answers with a string. Only exactly "1" counts as usable, so
                        // "0", an empty string or null all become a pbc_check_false error, still
                        // tagged with the same cageID.
                        if (TextUtils.equals(obj, "1")) {
                            mView.checkCageAssetIdUsableResult(cageID, null);
                        } else
                            mView.checkCageAssetIdUsableResult(cageID, new BaseException(UiUtils.getString(R.string.pbc_check_false)));
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BindCageAssetDialogActivity) mView).isFinishing()) {
                            return;
                        }
                        // Network and server errors reach the view unchanged, with the cageID that
                        // was checked.
                        mView.checkCageAssetIdUsableResult(cageID, baseException);
                    }
                }));
    }

    @Override
    public void bindCageAssetId(String cageNo, String cageAssetId) {
        Map<String, String> map = new HashMap<>();
        map.put("cageNo", cageNo);
        map.put("cageAssetId", cageAssetId);
        // Both ids go in a string map as cageNo and cageAssetId. This subscription is not added
        // through addSubscription, unlike the usability check above.
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildSortNetworkService.class, PreBuildContainerUtils.getRequestURL())
                .bindCageAssetId(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> obj) {
                        if (mView == null || ((BindCageAssetDialogActivity) mView).isFinishing()) {
                            return;
                        }
                        // A true result reaches the view as success; a false or empty one is
                        // reported as an error.
                        if (Boolean.TRUE.equals(obj.getObj())) {
                            mView.bindCageAssetIdResult(cageNo, cageAssetId, null);
                        } else
                            mView.bindCageAssetIdResult(cageNo, cageAssetId, new BaseException(UiUtils.getString(R.string.pbc_check_false)));
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BindCageAssetDialogActivity) mView).isFinishing()) {
                            return;
                        }
                        // Failures keep both ids, so the view can tell which pair failed to bind.
                        mView.bindCageAssetIdResult(cageNo, cageAssetId, baseException);
                    }
                });
    }
}
