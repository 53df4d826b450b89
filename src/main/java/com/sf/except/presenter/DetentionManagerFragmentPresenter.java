/*
 * Presenter for the detention manager screen that runs each request through the ExceptHomeImpl
 * model or ExceptReportService over Retrofit and passes the outcome to mView. Result callbacks
 * take a result and an error, with exactly one of them null. The waybill-intercept path checks the
 * server's success flag, plays an error beep with a toast on failure, and otherwise hands the bean
 * to InterceptUtils, which reports back to the view. Several handlers cast mView to
 * DetentionManagerFragment to close its dialog.
 */
package com.sf.except.presenter;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.except.bean.QueryHospitalListNumResp;
import com.sf.except.bean.QueryStayWhyCodeBean;
import com.sf.except.bean.TaskTotalResp;
import com.sf.except.index.DetentionManagerFragment;
import com.sf.except.model.DetentionManagerFragmentConstract;
import com.sf.except.model.ExceptReportService;
import com.sf.except.model.IExceptHomeModel;
import com.sf.except.model.impl.ExceptHomeImpl;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.search.window.SearchWindowManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class DetentionManagerFragmentPresenter  extends BasePresenter<DetentionManagerFragmentConstract.View> implements DetentionManagerFragmentConstract.Presenter{
    /**
     * Model created with each presenter; it supplies the handover-count and RLS query observables.
     */
    IExceptHomeModel homeModel = new ExceptHomeImpl();

    @Override
    public void getExceptHandoverListNum() {
        // Success and failure both go to onExceptHandoverCount, the result in the first slot and
        // the exception in the second.
        homeModel.getExceptHandleCount().subscribe(new ResultSubscriber2<QueryHospitalListNumResp>() {
            @Override
            public void _onSuccess(QueryHospitalListNumResp result) {
                mView.onExceptHandoverCount(result,null);
            }

            @Override
            public void _onError(BaseException exception) {
                mView.onExceptHandoverCount(null,exception);
            }
        });
    }

    @Override
    public void onWaybillIntercept(WaybillEntity waybill) {
        // Results are moved to the main thread because the handlers below show toasts and touch
        // the dialog.
        homeModel.onQueryRlsByBno(waybill).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber2<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                // A null bean or a detached view ends the flow; the dialog is closed only if the
                // view is still there.
                if(rlsWaybillBean == null||mView==null){
                    if(mView!=null){
                        ((DetentionManagerFragment)mView).onShowOrMissDialog(false);
                    }
                    return;
                }
                // A server-side failure plays the scan-error sound with vibration, shows the
                // server's message, and closes the dialog.
                if(!rlsWaybillBean.isSuccess()){
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                    ((DetentionManagerFragment)mView).onShowOrMissDialog(false);
                    return;
                }
                // On success the view's context is cast to BaseActivity for InterceptUtils; its
                // callback passes the waybill, the returned bean and the hasRls flag to the view.
                InterceptUtils.tryInterupt((BaseActivity) mView.getContext(),rlsWaybillBean, 7, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean rlsWaybillBean, boolean hasRls){
                       mView.onQueryWaybillUrlResult(waybill,rlsWaybillBean,hasRls);
                    }
                });
            }

            @Override
            public void _onError(BaseException exception) {
                // After the superclass handling the dialog is closed, but only while the view is
                // attached.
                super._onError(exception);
                if(mView!=null){
                    ((DetentionManagerFragment)mView).onShowOrMissDialog(false);
                }
            }
        });
    }

    @Override
    public void onQueryStayWhyCodeList() {
        HashMap<String, Object> param = new HashMap<>();
        // The only parameter is the current user's department code.
        param.put("deptCode", UserInfo.getDeptCode());
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .queryStayWhyCodeListInfo(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryStayWhyCodeBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<QueryStayWhyCodeBean> result) {
                        if(mView == null){
                            return;
                        }
                        // Only the obj payload of the response is passed on.
                        mView.onQueryStayWhyCodeListResult(result.getObj(),null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if(mView== null){
                            return;
                        }
                        mView.onQueryStayWhyCodeListResult(null,e);
                    }
                });
    }

    @Override
    public void queryExceptionWaybillListByTypeCount(String queryType) {
        // Capacity 2 fits the at most two keys: queryType and an optional taskFilter.
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("queryType", queryType);
        // taskFilter is sent only when the window manager has filter parameters; otherwise the
        // request carries queryType alone.
        if (!SearchWindowManager.Companion.getInstance().allAssistExceptParam().isEmpty()) {
            param.put("taskFilter", SearchWindowManager.Companion.getInstance().allAssistExceptParam());
        }
        RetrofitManager.getInstance().getExceptReportUrlRetrofit(ExceptReportService.class)
                .queryExceptionWaybillListByTypeCount(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<TaskTotalResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<TaskTotalResp> result) {
                        if(mView== null){
                            return;
                        }
                        // The view gets the obj payload, or a null payload with the error when the
                        // request fails.
                        mView.onQueryTaskCountResult(result.getObj(),null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if(mView== null){
                            return;
                        }
                        mView.onQueryTaskCountResult(null,e);
                    }
                });
    }
}
