/*
 * Drives a waybill query and a SISP submission for a SISPView. Each call subscribes to an
 * IQueryDefaultModel Observable, records a gather event and reports to the view. Every query
 * outcome, whether success, parse failure or network error, ends in exactly one queryResult call
 * carrying either a bean or a BaseException. mView is used without a null check, so a view must be
 * attached when responses arrive.
 */
package com.sf.leafnet.query.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.query.bean.QueryResultBean;
import com.sf.leafnet.query.model.impl.QueryDefaultModelImpl;
import com.sf.leafnet.query.model.intfc.IQueryDefaultModel;
import com.sf.leafnet.query.presenter.intfc.QueryDefaultConstract;
import com.sf.leafnet.query.util.ExpQueryGatherUtils;
import com.tencent.mars.xlog.Log;

import rx.Observable;

public class QueryDefaultPresent extends BasePresenter<QueryDefaultConstract.SISPView> implements QueryDefaultConstract.SISPPresenter {

    private IQueryDefaultModel mDefaultModel;
    public QueryDefaultPresent() {
        super();
        mDefaultModel = new QueryDefaultModelImpl();
    }

    @Override
    public void queryWaybill(final String waybill, final String inputType) {
        Observable<Object> observable = mDefaultModel.queryWaybill(waybill);
        addSubscription(observable
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        QueryResultBean queryResultBean = null;
                        try {
                            // If this throws, queryResultBean stays null, and the finally block
                            // reports that the same way as a null result.
                            queryResultBean = GsonUtil.obj2Bean(o, QueryResultBean.class);
                        } catch (Exception e) {
                            Log.e("ScanTag", "QueryExpressPresent # parse error:" + e);
                        } finally {
                            // parse failure or empty result is reported as a JSON parse error
                            if(queryResultBean == null){
                                // A null inputType skips only the gather step; the view is still
                                // told, with error code -1001.
                                if(inputType != null){
                                    ExpQueryGatherUtils.queryResult(waybill,inputType,"N",HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE);
                                }
                                mView.queryResult(null,waybill,new BaseException("-1001",HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                            }
                        }
                        // Stops here once the error has been reported, so the view never receives
                        // both an error and a result for one response.
                        if(queryResultBean == null){
                            return;
                        }
                        // Backfills the number from the request, e.g. querying "SF123" with a
                        // response whose waybillNo is empty yields a bean with waybillNo "SF123".
                        if(TextUtils.isEmpty(queryResultBean.getWaybillNo())){
                            queryResultBean.setWaybillNo(waybill);
                        }
                        if(inputType != null){
                            ExpQueryGatherUtils.queryResult(waybill,inputType,"Y","");
                        }
                        mView.queryResult(queryResultBean,waybill,null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Network and server errors are gathered with the exception's message and
                        // passed to the view unchanged.
                        ExpQueryGatherUtils.queryResult(waybill,inputType,"N",e.getErrMsg());
                        mView.queryResult(null,waybill,e);
                    }
                }));
    }

    @Override
    public void commitSisp(final String remark, final String waybill, String sispCode) {
        // The first argument goes to the model as mainCode and to the gather call as the remark.
        mDefaultModel.commitSisp(remark,waybill,sispCode)
                .subscribe(new ResultSubscriber<Object>(){
                    @Override
                    public void _onSuccess(Object o) {
                        // Gather status "1" marks a successful submission and "0" below marks a
                        // failed one, both tagged with the QuerySISPInfoActivity page name; the
                        // view receives null on success.
                        SfGatherUtils.getInstance().waybillRemarkSubmitGather(waybill,remark,"1","QuerySISPInfoActivity");
                        mView.commitSispResult(null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        SfGatherUtils.getInstance().waybillRemarkSubmitGather(waybill,remark,"0","QuerySISPInfoActivity");
                        mView.commitSispResult(e);
                    }
                });
    }

}
