/*
 * Fetches a waybill's static route through IQueryStaticsRouteModel, converts the untyped response
 * to WaybillStaicRouteBean and hands it to the view. Responses that arrive after the view is
 * detached are dropped on both the success and error paths.
 */
package com.sf.leafnet.query.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.query.bean.WaybillStaicRouteBean;
import com.sf.leafnet.query.model.impl.QueryStaticRouteImpl;
import com.sf.leafnet.query.model.intfc.IQueryStaticsRouteModel;
import com.sf.leafnet.query.presenter.intfc.QueryStaticRouteConstract;
import com.tencent.mars.xlog.Log;

import rx.Observable;

public class QueryStaticRoutePresent extends BasePresenter<QueryStaticRouteConstract.View> implements QueryStaticRouteConstract.Presenter {
    private IQueryStaticsRouteModel mDefaultModel;

    public QueryStaticRoutePresent() {
        super();
        mDefaultModel = new QueryStaticRouteImpl();
    }

    @Override
    public void queryStaticRoute(String waybillNo) {
        Observable<Object> observable = mDefaultModel.queryStaticRoute(waybillNo);
        addSubscription(observable
                .subscribe(new ResultSubscriber<Object>(){
                    @Override
                    public void _onSuccess(Object o) {
                        // Guards against a response arriving after the view was detached.
                        if(mView == null){
                            return;
                        }
                        WaybillStaicRouteBean waybillStaicRouteBean = null;
                        try {
                            waybillStaicRouteBean = GsonUtil.obj2Bean(o, WaybillStaicRouteBean.class);
                        } catch (Exception e) {
                            Log.e("ScanTag", "queryStaticRoute # parse error:"+e);
                        }finally {
                            // Runs whether or not parsing succeeded, so a parse failure reaches
                            // the view as a null route with a null exception, while a network
                            // failure carries the BaseException.
                            mView.queryStaticRouteResult(waybillStaicRouteBean,null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if(mView == null){
                            return;
                        }
                        mView.queryStaticRouteResult(null,e);
                    }
                }));
    }
}
