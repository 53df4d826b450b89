/*
 * Supplies data for the exception home screen as RxJava Observables. getExceptHandleCount checks
 * that a login token exists, posts a status filter to the queryNums endpoint and emits a response
 * object on every success callback, which is empty if parsing fails. onQueryRlsByBno wraps a
 * callback from the NetQueryRouteInterceptUtils singleton for one waybill into a single-item
 * Observable. Only the count query is given io and main-thread schedulers here.
 */
package com.sf.except.model.impl;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRouteInterceptUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.except.bean.QueryHospitalListNumResp;
import com.sf.except.model.IExceptHomeModel;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: exception home model interface implementer 异常首页model层接口实现
 */
public class ExceptHomeImpl extends BaseModelImpl implements IExceptHomeModel {

    /**
     * get except handle count 获取异常处理数量
     */
    @Override
    public Observable<QueryHospitalListNumResp> getExceptHandleCount(){
        Observable<QueryHospitalListNumResp> observable=Observable.create((emitter)->{
            // Without a token the request is skipped and an error with an empty code and message
            // is emitted, so this case carries no server code or text.
            if(StringUtil.isTextEmpty(UserInfo.getToken())) {
               Log.i("ExceptReportTag","getExceptHandleCount token is null");
                emitter.onError(new BaseException("",""));
                return;
            }
            Map<String,Object> params=new HashMap<>();
            // Status is sent as the string "1", not as an int.
            params.put("status","1");
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl()
                             + "exceptionHandle/queryNums", params, new ICallBack2(){
                        @Override
                        public void onSuccess(int requestCode,Object  result) {
                            // Starts as an empty instance rather than null: a blank body or a
                            // parse exception leaves this default, so subscribers receive an empty
                            // count object instead of an error.
                            QueryHospitalListNumResp res=new QueryHospitalListNumResp();
                            try {
                                if (StringUtil.isNotBlank(result.toString())) {
                                    res = GsonUtil.obj2Bean(result, QueryHospitalListNumResp.class);
                                }
                            } catch (Exception e) {
                                Log.e("ExceptReportTag","getExceptHandleCount parse json # e="+ e);
                            } finally {
                                // Emitting and completing in finally means the success path always
                                // ends the stream exactly once, whatever happened while parsing.
                                emitter.onNext(res);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extras,
                                              Object extraData) {}

                        @Override
                        public void onFailed(int requestCode, String errCode, String errMsg) {
                            emitter.onError(new BaseException(errCode, errMsg));
                        }
            });
        });
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * query rls data by WaybillEntity 根据传入的运单号对象查询答单信息
     */
    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity waybillEntity){
      // No schedulers are applied to this Observable, unlike getExceptHandleCount, so threading
      // follows the subscriber and the helper's callback.
      return Observable.create((emitter)->{
            // The string "3" and the int 2 are passed as given to the route-intercept helper. The
            // lambda emits the bean it receives and completes, so the stream ends only when the
            // helper invokes that callback.
            NetQueryRouteInterceptUtils.getInstance().onQueryRouteIntercept(waybillEntity, "3",
                    2,(RlsWaybillBean rlsWaybillBean)->{
                        emitter.onNext(rlsWaybillBean);
                        emitter.onComplete();
                    });
        });
    }

}
