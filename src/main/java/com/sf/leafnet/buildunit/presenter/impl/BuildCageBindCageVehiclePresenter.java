/*
 * Drives the cage-vehicle plank screen: it checks whether a scanned plank code is usable, and
 * binds or unbinds a plank or a container plank to a cage. The availability check goes through the
 * IBuildCageModel made in the constructor. The four bind and unbind calls instead build a Retrofit
 * BuildUnitNetworkService against getRequestURL on every call. Each callback drops its result once
 * the view is null or its activity is finishing. Otherwise it reports to the view with the scanned
 * code and either a response object or a BaseException.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageVehiclePlankResp;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildCageBindCageVehicleContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The view bound to this presenter must be a BaseScanActivity, because every callback casts mView
 * to that type to ask isFinishing().
 */
public class BuildCageBindCageVehiclePresenter extends BasePresenter<BuildCageBindCageVehicleContract.View> implements BuildCageBindCageVehicleContract.Presenter {

    /**
     * Only checkCVPlankAvailable uses this model; the bind and unbind calls talk to the network
     * service directly.
     */
    private final IBuildCageModel mBuildModel;

    public BuildCageBindCageVehiclePresenter() {
        mBuildModel = new BuildCageImpl();
    }

    @Override
    public void checkCVPlankAvailable(final String scanCode) {
        this.addSubscription(mBuildModel.checkLoopContainerUsable(scanCode).subscribe(new ResultSubscriber<String>() {
            @Override
            public void _onSuccess(String bean) {
                // Skips delivery to a detached view or to one whose activity is closing, so no UI
                // work runs on a screen that is going away.
                if (mView == null || ((BaseScanActivity) mView).isFinishing())
                    return;
                // "1" means the scanned plank can be used
                if (TextUtils.equals(bean, "1")) {
                    mView.checkCVPlankAvailableResult(scanCode, null);
                } else {
                    // Any other reply becomes an error with an empty code, including null, since
                    // TextUtils.equals treats null as unequal to "1". Its message is the
                    // cbcv_unavailable text formatted with the scanned code, so a reply of "0" for
                    // code P123 gives that text with P123 as its argument.
                    mView.checkCVPlankAvailableResult(scanCode, new BaseException("", String.format(UiUtils.getString(R.string.cbcv_unavailable), scanCode)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing())
                    return;
                // Network and server errors reach the same callback as a rejected plank, so the
                // view handles both through one path.
                mView.checkCVPlankAvailableResult(scanCode, e);
            }
        }));
    }

    @Override
    public void bindCVPlank(String cageNo, final String scanCode) {
        // The request body holds the cage number and the scanned plank code, under the keys cageNo
        // and cageVehiclePlank.
        Map<String, String> map = new HashMap<>();
        map.put("cageNo", cageNo);
        map.put("cageVehiclePlank", scanCode);
        // A service instance is built for each call from the build-unit base URL, and the returned
        // observable is subscribed here directly rather than through a model.
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .bindCVPlank(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<CageVehiclePlankResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<CageVehiclePlankResp> bean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A reply without a payload counts as a failed bind and carries the
                        // bc_cage_bind_plank_fail text, so the view gets either an object or an
                        // error.
                        if (bean == null || bean.getObj() == null) {
                            mView.bindCVPlankResult(null, scanCode,
                                    new BaseException("", UiUtils.getString(R.string.bc_cage_bind_plank_fail)));
                        } else {
                            mView.bindCVPlankResult(bean.getObj(), scanCode, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing())
                            return;
                        // On error the response slot is null, and the scanned code is still passed
                        // so the view knows which scan failed.
                        mView.bindCVPlankResult(null, scanCode, e);
                    }
                });
    }

    @Override
    public void unbindCVPlank(String cageNo, final String scanCode) {
        // The request has the same shape as bindCVPlank; only the service method differs.
        Map<String, String> map = new HashMap<>();
        map.put("cageNo", cageNo);
        map.put("cageVehiclePlank", scanCode);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .unbindCVPlank(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<CageVehiclePlankResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<CageVehiclePlankResp> bean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // An empty reply counts as a failed unbind and carries the
                        // activity_bag_delete_failure text.
                        if (bean == null || bean.getObj() == null) {
                            mView.unbindCVPlankResult(null, scanCode,
                                    new BaseException("", UiUtils.getString(R.string.activity_bag_delete_failure)));
                        } else {
                            mView.unbindCVPlankResult(bean.getObj(), scanCode, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing())
                            return;
                        mView.unbindCVPlankResult(null, scanCode, e);
                    }
                });
    }

    @Override
    public void bindContainerPlank(String cageNo, final String scanCode) {
        // The key names match the cage-vehicle plank calls, so the scanned container plank also
        // travels under cageVehiclePlank.
        Map<String, String> map = new HashMap<>();
        map.put("cageNo", cageNo);
        map.put("cageVehiclePlank", scanCode);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .bindContainerPlank(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<CageVehiclePlankResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<CageVehiclePlankResp> bean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // Both outcomes go through bindCVPlankResult, the same callback that
                        // bindCVPlank uses, so the view receives both kinds of bind in one
                        // handler.
                        if (bean == null || bean.getObj() == null) {
                            mView.bindCVPlankResult(null, scanCode,
                                    new BaseException("", UiUtils.getString(R.string.bc_cage_bind_plank_fail)));
                        } else {
                            mView.bindCVPlankResult(bean.getObj(), scanCode, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing())
                            return;
                        mView.bindCVPlankResult(null, scanCode, e);
                    }
                });
    }

    @Override
    public void unbindContainerPlank(String cageNo, final String scanCode) {
        // Unbinding mirrors bindContainerPlank; its results share unbindCVPlankResult with
        // unbindCVPlank.
        Map<String, String> map = new HashMap<>();
        map.put("cageNo", cageNo);
        map.put("cageVehiclePlank", scanCode);
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .unbindContainerPlank(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<CageVehiclePlankResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<CageVehiclePlankResp> bean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (bean == null || bean.getObj() == null) {
                            mView.unbindCVPlankResult(null, scanCode,
                                    new BaseException("", UiUtils.getString(R.string.activity_bag_delete_failure)));
                        } else {
                            mView.unbindCVPlankResult(bean.getObj(), scanCode, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing())
                            return;
                        mView.unbindCVPlankResult(null, scanCode, e);
                    }
                });
    }

    /**
     * The base URL for every build-unit request here is read from BuildConfigUtils on each call
     * rather than kept in a field.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
