/*
 * Runs an intercept check on a waybill and looks up build-bag info for a package, forwarding each
 * outcome to a QueryInterceptConstract.View. The intercept response goes through
 * InterceptUtils.tryInterupt, whose callback decides pass or fail. The view must be a
 * BaseScanActivity because it is cast for that call and for the isFinishing checks.
 */
package com.sf.leafnet.query.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.query.model.impl.QueryDefaultModelImpl;
import com.sf.leafnet.query.model.intfc.IQueryDefaultModel;
import com.sf.leafnet.query.presenter.intfc.QueryInterceptConstract;
import com.sf.scan.view.BaseScanActivity;

import rx.Observable;

public class QueryInterceptPresenter extends BasePresenter<QueryInterceptConstract.View> implements QueryInterceptConstract.Presenter {

    private final IQueryDefaultModel mDefaultModel;
    public QueryInterceptPresenter(){
        mDefaultModel = new QueryDefaultModelImpl();
    }

    @Override
    public void onCheckIntercept(WaybillEntity waybillEntity) {
        // The page id "3" here and the value 21 below are passed as-is to the model and
        // InterceptUtils.
        final Observable<RlsWaybillBean> model = mDefaultModel.onCheckIntercept(waybillEntity, "3");
        addSubscription(model.subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean o) {
                // Drops the response once the view is detached or its activity is finishing; the
                // callback below repeats this check before it touches the view.
                if(mView ==null || ((BaseScanActivity)mView).isFinishing()){
                    return;
                }

                mView.cancelProgress();
                InterceptUtils.tryInterupt((BaseScanActivity)mView, o, 21, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean bean, boolean isHasNoInterrupt) {
                        if(mView ==null || ((BaseScanActivity)mView).isFinishing()){
                            return;
                        }
                        // When isHasNoInterrupt is true the view receives true; any other outcome
                        // falls through to false.
                        if(isHasNoInterrupt){
                            mView.onCheckInterceptResult(true);
                            return;
                        }
                        /** 拦截不通过处理 */
                        mView.onCheckInterceptResult(false);
                    }
                });
            }

        }));
    }

    @Override
    public void getBuildBagInfo(final String packageNo) {
        final Observable<BuildBagInfo> model = mDefaultModel.getBuildBagInfo(packageNo);
        addSubscription(model.subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo o) {
                // Echoes packageNo back so the view can match the result to its request; success
                // passes the bean with a null exception, and failure does the reverse.
                mView.onGetBuildBagInfoResult(packageNo, o, null);
            }

            @Override
            public void _onError(BaseException e) {
                mView.onGetBuildBagInfoResult(packageNo, null, e);
            }
        }));
    }
}
