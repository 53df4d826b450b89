/*
 * Backs the follow-up page with two independent requests, and each one delivers its result to the
 * view. onWaybillIntercept looks up the intercept data for a waybill and, when the lookup
 * succeeds, runs InterceptUtils.tryInterupt and forwards its outcome.
 * queryExceptionWaybillListByTypeCount fetches per-status counts for an exception type, adding the
 * search-page filter when one is set.
 */
package com.sf.except.presenter;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.except.bean.TaskTotalResp;
import com.sf.except.model.ExceptReportService;
import com.sf.except.model.IExceptHomeModel;
import com.sf.except.model.InvestigationFollowUpFragmentConstract;
import com.sf.except.model.impl.ExceptHomeImpl;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.search.window.SearchWindowManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * Description: 待跟进页面
 */
public class InvestigationFollowUpFragmentPresenter extends BasePresenter<InvestigationFollowUpFragmentConstract.View> implements InvestigationFollowUpFragmentConstract.Presenter {
    /**
     * Supplies the lookup that finds a waybill's intercept data by its number.
     */
    IExceptHomeModel homeModel = new ExceptHomeImpl();

    /**
     * Results are observed on the Android main thread so that the toast and view calls in the
     * callback run on the UI thread.
     */
    @Override
    public void onWaybillIntercept( final WaybillEntity waybill) {
        //通过运单号直接查到拦截link
        homeModel.onQueryRlsByBno(waybill).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber2<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean t) {
                // A null result or a detached view ends the call silently, with no toast or sound.
                if (t == null) {
                    return;
                }
                if (mView == null) {
                    return;
                }
                // A failed lookup plays the error beep with vibration, shows the server's message,
                // and stops before any intercept handling.
                if (!t.isSuccess()) {
                    //播放提示音
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(t.getErrorMessage());
                    return;
                }
                // The view's context is cast to BaseActivity. The callback forwards the returned
                // bean and the online-attempt flag to the view unchanged, together with the
                // original waybill.
                InterceptUtils.tryInterupt((BaseActivity) mView.getContext(), t,
                        7, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean onLinebean
                                    , boolean tryInUpt) {
                                mView.onQueryWaybillUrlResult(waybill, onLinebean, tryInUpt);
                            }
                        });
            }
        });
    }

    /**
     * 查询各状态运单异常上报数量
     */
    @Override
    public void queryExceptionWaybillListByTypeCount(String exceptTypeStr) {
        // The map is sized for queryType plus the optional filter. queryType is always put, even
        // when it is null or empty, unlike the paged list query, which leaves it out.
        HashMap<String, Object> params = new HashMap(2);
        params.put("queryType", exceptTypeStr);
        //搜索页筛选业务查询条件
        if (!SearchWindowManager.Companion.getInstance().allAssistExceptParam().isEmpty()){
            params.put("taskFilter", SearchWindowManager.Companion.getInstance().allAssistExceptParam());
        }
        // A success passes the count object with a null error. A failure runs the base handler,
        // then passes null with the exception to an attached view.
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class).queryExceptionWaybillListByTypeCount(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<TaskTotalResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<TaskTotalResp> t) {
                        if (mView == null) {
                            return;
                        }
                        mView.onQueryTaskCountResult(t.getObj(), null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if (mView == null) {
                            return;
                        }
                        mView.onQueryTaskCountResult(null, e);
                    }
                });
    }

}
