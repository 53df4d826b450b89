/*
 * Wraps three callback-based server lookups for packing materials as RxJava 1 Observables that
 * each emit one result and complete, or fail with a BaseException. The Observable.create body runs
 * once per subscription, so every subscribe sends a new request. subscribeOn moves that work to
 * the io scheduler and observeOn delivers results on the Android main thread. The first two
 * methods post a parameter map through ComRequestManager to paths under
 * BuildConfigUtils.getCommonUrl(); the third hands the query to the NetQueryRlsUtils singleton and
 * turns its success flag into onNext or onError.
 */
package com.sf.leafnet.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.MaterialBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.modelIntfc.IMaterialCodeModel;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IMaterialCodeImpl implements IMaterialCodeModel {
    /**
     * 包装物 料号（条码）查询物料信息
     */
    @Override
    public Observable<MaterialBean> getMaterialInfo(final String materialcode) {
        return Observable.create((Observable.OnSubscribe<MaterialBean>) subscriber -> {
                    // The request goes to the common base URL plus a fixed path, with the material
                    // code under the key materialCode, so getMaterialInfo("A1") posts
                    // {materialCode: "A1"}.
                    String url = BuildConfigUtils.getCommonUrl() + "packMaterial/queryPackInfo";
                    Map<String, Object> params = new HashMap<>();
                    params.put("materialCode", materialcode);
                    ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                        @Override
                        public void onSuccess(int requestCode, Object data) {
                            MaterialBean bean = GsonUtil.obj2Bean(data, MaterialBean.class);
                            // A response that GsonUtil does not map to a MaterialBean becomes an
                            // error with code -1 and the empty-data message, and the early return
                            // keeps onNext from running with null.
                            if (bean == null) {
                                subscriber.onError(new BaseException("-1", UiUtils.getString(R.string.query_data_empty)));
                                return;
                            }
                            subscriber.onNext(bean);
                            subscriber.onCompleted();
                            // The subscription is released after the single value and completion,
                            // and the isUnsubscribed check skips this when the subscriber has
                            // already let go.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                        }

                        @Override
                        public void onFailed(int requestCode, String errorCode, String erroerMmessage) {
                            // Server or network failures keep their own error code and message
                            // inside BaseException, so the caller's onError can show them or
                            // branch on them.
                            subscriber.onError(new BaseException(errorCode, erroerMmessage));
                        }
                    });
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    /**
     * 校验线头隐
     * @param sellotapecode 线头隐码
     * @param waybillno 运单号
     */
    @Override
    public Observable<Object> verificationSellotape(final String sellotapecode, final String waybillno){
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
                    String url = BuildConfigUtils.getCommonUrl() + "packMaterial/verificationTape";
                    Map<String, Object> params = new HashMap<>();
                    // The server receives the tape code under paperCode, not under the parameter's
                    // own name, together with the waybill number under waybillNo.
                    params.put("paperCode", sellotapecode);
                    params.put("waybillNo", waybillno);
                    ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                        @Override
                        public void onSuccess(int requestCode, Object data) {
                            // The raw response data is passed on unparsed, so interpreting the
                            // verification result is left to the subscriber.
                            subscriber.onNext(data);
                            subscriber.onCompleted();
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                        }

                        @Override
                        public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                        }

                        @Override
                        public void onFailed(int requestCode, String errorCode, String erroerMmessage) {
                            subscriber.onError(new BaseException(errorCode, erroerMmessage));
                        }
                    });
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RlsWaybillBean> onQueryRlsByBno(WaybillEntity bean){
        return Observable.create(new Observable.OnSubscribe<RlsWaybillBean>() {
            @Override
            public void call(Subscriber<? super RlsWaybillBean> subscriber) {
                // The waybill entity and fixed arguments go to the NetQueryRlsUtils singleton. Its
                // RlsCallBack reports both outcomes through one method, and the result's isSuccess
                // flag tells them apart.
                NetQueryRlsUtils.getInstance().onQueryRls(bean, "3", 2,new NetQueryRlsUtils.RlsCallBack(){
                    @Override
                    public void onResultData(RlsWaybillBean result) {
                        Log.i("IMaterialListImpl"," onQueryRlsByBno "+result.isSuccess);
                        try {
                            // A successful result is emitted and completes the stream; otherwise
                            // the result's own error code and message become a BaseException.
                            if(result.isSuccess) {
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }else{
                                subscriber.onError(new BaseException(result.getErrorCode(), result.getErrorMessage()));
                            }
                        }catch(Exception e){
                            Log.e("IMaterialListImpl"," onQueryRlsByBno "+e);
                        }finally {
                            Log.e("IMaterialListImpl"," onQueryRlsByBno finally");
                            if (!subscriber.isUnsubscribed()) {
                                Log.i("IMaterialListImpl"," unsubscribe");
                                subscriber.unsubscribe();
                            }
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
