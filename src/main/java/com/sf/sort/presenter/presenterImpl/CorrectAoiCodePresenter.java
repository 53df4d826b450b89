/*
 * Presenter for the AOI code correction screen: it looks up a waybill's routing, fetches the sort
 * cell number configured for an AOI area in the user's organisation, and submits a model-sort
 * correction for one waybill. Results go back to the attached view through contract callbacks, as
 * either a result with a null error or a null result with the error. The routing lookup goes
 * through the sort model, starts the view's progress and is registered with addSubscription. The
 * two cell-number calls subscribe straight on the sort network service and drop their results once
 * the activity is finishing.
 */
package com.sf.sort.presenter.presenterImpl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.sort.SmartSortNetworkService;
import com.sf.sort.bean.AoiCorrectBean;
import com.sf.sort.bean.AoiCorrectWithMainWaybillBean;
import com.sf.sort.bean.GisAoiCorrectLastBean;
import com.sf.sort.model.modelIntfc.ISortModel;
import com.sf.sort.model.modleImpl.SortModel;
import com.sf.sort.presenter.contract.CorrectAoiCodeContact;
import com.sf.sort.view.CorrectAoiCodeActivity;

import java.util.HashMap;
import java.util.Map;

public class CorrectAoiCodePresenter extends BasePresenter<CorrectAoiCodeContact.View>
        implements CorrectAoiCodeContact.Presenter {

    /**
     * Sort model used here only for the routing lookup; the other two requests go straight to the
     * network service.
     */
    private final ISortModel sortModel;

    public CorrectAoiCodePresenter() {
        this.sortModel = new SortModel();
    }

    /**
     * Queries routing with the fixed type code "3" and hands the result to the view's interception
     * check, passing isCheckJumpWaybill through unchanged. On failure the base handler runs first,
     * then the view gets a null waybill, so the view must treat null as a failed lookup.
     */
    @Override
    public void queryWaybillInfo(String waybillId, final boolean isCheckJumpWaybill) {
        // With no view there is nothing to show progress or results on, so the request is not sent
        // at all.
        if (mView == null) {
            return;
        }
        mView.startProcess();
        addSubscription(sortModel.route(waybillId, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean result) {
                        // The view may detach while the request is in flight, so it is checked
                        // again before each callback.
                        if (mView == null) {
                            return;
                        }
                        mView.waybillIntercept(result, isCheckJumpWaybill);
                    }

                    @Override
                    public void _onError(BaseException t) {
                        super._onError(t);
                        if (mView == null) {
                            return;
                        }
                        mView.waybillIntercept(null, isCheckJumpWaybill);
                    }
                })
        );
    }

    /**
     * Requests the sort cell number for aoiAreaId in the logged-in user's organisation. The view
     * must be a CorrectAoiCodeActivity, because both callbacks cast it and would otherwise throw
     * ClassCastException; a result that arrives after the activity starts finishing is dropped.
     */
    @Override
    public void getModelSortCellNo(String aoiAreaId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("aoiAreaId", aoiAreaId);

        RetrofitManager.getInstance().getSortUrlRetrofit(SmartSortNetworkService.class)
                .getModelSortCellNo(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<AoiCorrectBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<AoiCorrectBean> result) {
                        if (mView != null) {
                            if (!((CorrectAoiCodeActivity) mView).isFinishing()) {
                                // A null error argument marks success; the payload is the obj
                                // carried by the response wrapper.
                                mView.onGetModelSortCellNoResult(result.getObj(),null);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if (mView != null) {
                            if (!((CorrectAoiCodeActivity) mView).isFinishing()) {
                                mView.onGetModelSortCellNoResult(null, t);
                            }
                        }
                    }
                });

    }

    /**
     * Submits a correction for a single waybill. Organisation, city and operator come from the
     * logged-in user; plan type, cell number, AOI area, flag and cell type come from
     * gisAoiCorrectLastBean; the waybill number and its main waybill number are sent as waybillNo
     * and momWaybillNo. Both arguments are dereferenced before the request, so neither may be
     * null.
     */
    @Override
    public void modelSortCorrect(GisAoiCorrectLastBean gisAoiCorrectLastBean, AoiCorrectWithMainWaybillBean waybill) {
        Map<String, Object> map = new HashMap<>();
        map.put("orgCode", UserInfo.getOrgCode());
        map.put("cityCode", UserInfo.getCityCode());
        map.put("operateEmpCode", UserInfo.getEmpCode());
        map.put("planType", gisAoiCorrectLastBean.getPlanType());
        map.put("cellNo", gisAoiCorrectLastBean.getCellNo());
        map.put("aoiAreaId", gisAoiCorrectLastBean.getAoiAreaId());
        map.put("waybillNo", waybill.getWaybillNo());
        map.put("flag", gisAoiCorrectLastBean.getFlag());
        map.put("cellType", gisAoiCorrectLastBean.getCellType());
        map.put("momWaybillNo", waybill.getMainWaybillNo());

        RetrofitManager.getInstance().getSortUrlRetrofit(SmartSortNetworkService.class)
                .modelSortCorrect(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> result) {
                        if (mView != null) {
                            if (!((CorrectAoiCodeActivity) mView).isFinishing()) {
                                mView.onModelSortCorrectResult(result.getObj(),null);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException t) {
                        if (mView != null) {
                            if (!((CorrectAoiCodeActivity) mView).isFinishing()) {
                                mView.onModelSortCorrectResult(null, t);
                            }
                        }
                    }
                });
    }
}
