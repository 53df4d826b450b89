/*
 * Turns the build-bag service's shelf endpoints into RxJava 1 Observables: saving a
 * shelf-and-waybill binding, listing entries, deleting and creating or renaming an entry, and
 * fetching the last pick verification code for a waybill. Each public method fills a parameter
 * map, posts it through ComRequestManager to a path under BuildConfigUtils.getBuildUnitUrl(), and
 * bridges the ICallBack2 success or failure callback into onNext or onError on its subscriber.
 * Because every stream is built with Observable.create, nothing is sent until subscription, and
 * each new subscription posts the request again. The request is sent on the io scheduler, and
 * results are delivered on the Android main thread. No state is kept between calls; the operator's
 * employee code is read from UserInfo when a request is built.
 */
package com.sf.leafnet.buildunit.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseModelImpl;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.bean.AddToPocketReqBean;
import com.sf.leafnet.buildunit.bean.SchoolShelfContentBean;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.buildunit.model.intfc.IShelfOperateModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields; each method reads the base URL and the operator code afresh, so values changed
 * between calls take effect on the next request.
 */
public class ShelfOperateImpl extends BaseModelImpl implements IShelfOperateModel {

    /**
     * Posts one waybill-to-pocket binding with shelf place, pick-off time, courier phone and
     * verification-code choice, then emits the raw server response unparsed and ends by
     * unsubscribing, with no onCompleted call.
     */
    @Override
    public Observable<Object> uploadShelfInfo(final AddToPocketReqBean reqBean) {
        // The URL is fixed when the method is called, not when the Observable is subscribed, so a
        // later resubscription reuses this base address.
        final String url = getRequestURL() + "buildBag/saveShelfAndWaybillToFVP";

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {

                // A fresh map is built per subscription, so resubscribing re-reads every getter of
                // reqBean at that moment.
                HashMap<String, Object> params = new HashMap<>();
                params.put("pocketNo", reqBean.getPocketNo());
                params.put("place", reqBean.getPlace());
                params.put("pickOffTime", reqBean.getPickOffTime());
                params.put("courierPhoneNo", reqBean.getCourierPhoneNo());
                params.put("waybillNo", reqBean.getWaybillNo());
                // Sent on every request, whether or not a pickVerCode is attached below.
                params.put("useOldPickVerCode", reqBean.isUseOldPickVerCode());
                // TextUtils.isEmpty treats null and an empty string alike, so either one leaves
                // the pickVerCode key out of the map rather than sending an empty value.
                if (!TextUtils.isEmpty(reqBean.getPickVerCode())) {
                    params.put("pickVerCode", reqBean.getPickVerCode());
                }
                // The flag itself is always sent; only the address and date tied to it are
                // conditional. Example: flag 0 gives a map with driverlessCarFlag=0 and no
                // driverlessCarSend keys, while flag 1 adds both keys.
                params.put("driverlessCarFlag", reqBean.getDriverlessCarFlag());
                if(reqBean.getDriverlessCarFlag() == 1){//无人车配送标记位是
                    params.put("driverlessCarSendAddr", reqBean.getDriverlessCarSendAddr());
                    params.put("driverlessCarSendDate", reqBean.getDriverlessCarSendDate());
                }
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        // The response goes out as-is, so callers cast or parse it themselves;
                        // unsubscribing right after onNext is what ends this stream, since no
                        // onCompleted is sent.
                        subscriber.onNext(response);

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        // The server's error code and message are both kept in the BaseException,
                        // so subscribers can branch on the code as well as show the text.
                        subscriber.onError(new BaseException(errorCode, errorMsg));

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the entries of the given type for the current operator; the response is passed
     * through unparsed, ending by unsubscribe just as uploadShelfInfo does.
     */
    @Override
    public Observable<Object> downloadShelfInfoList(final String shelfType) {
        final String url = getRequestURL() + "buildBag/getPlaceOrEmpNoList";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {

                HashMap<String, Object> params = new HashMap<>();
                params.put("type", shelfType);
                // Read at subscription time, so the request uses whoever is logged in when it
                // actually fires.
                params.put("operateEmpCode", UserInfo.getEmpCode());
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        subscriber.onNext(response);

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                });
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Deletes one entry identified by both its content and its type from contentBean; the server
     * response is emitted unparsed.
     */
    @Override
    public Observable<Object> deleteShelfInfo(final SchoolShelfContentBean contentBean) {
        final String url = getRequestURL() + "buildBag/deletePlaceOrEmpNo";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {

                HashMap<String, Object> params = new HashMap<>();
                params.put("content", contentBean.getContent());
                params.put("type", contentBean.getType());
                params.put("operateEmpCode", UserInfo.getEmpCode());
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        subscriber.onNext(response);

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param shelfInfo    上传的货架中文描述
     * @param shelfType    上传的货架类型
     */
    @Override
    public Observable<Object> saveShelfInfo(final String orgShelfInfo, final String shelfInfo, final String shelfType) {
        // orgShelfInfo decides the request shape: when empty, only content, type and operator are
        // posted; when set, it is added as originalContent next to the new content. Example:
        // ("A1", "A2", t) posts originalContent=A1 and content=A2.
        final String url = getRequestURL() + "buildBag/createPlaceOrEmpNo";
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {

                HashMap<String, Object> params = new HashMap<>();
                params.put("content", shelfInfo);
                params.put("type", shelfType);
                params.put("operateEmpCode", UserInfo.getEmpCode());
                // 需要的参数 1.原始货架名称不为空
                if(!TextUtils.isEmpty(orgShelfInfo)){
                    params.put("originalContent", orgShelfInfo);
                }
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        subscriber.onNext(response);

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other methods here, this one parses the response into a ShelfInfoBean before
     * emitting, and builds its URL inside call, at subscription time.
     */
    @Override
    public Observable<ShelfInfoBean> queryLastShelfInfo(final String waybillNo) {
        return Observable.create(new Observable.OnSubscribe<ShelfInfoBean>() {
            @Override
            public void call(final Subscriber<? super ShelfInfoBean> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("waybillNo", waybillNo);
                String url = BuildConfigUtils.getBuildUnitUrl() + "buildBag/queryLastPickVerCode";
                ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object response) {
                        // Parsing runs on whichever thread invokes this callback, before observeOn
                        // hands the bean over to the main thread.
                        ShelfInfoBean shelfInfoBean = GsonUtil.obj2Bean(response, ShelfInfoBean.class);
                        subscriber.onNext(shelfInfoBean);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object response) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        subscriber.onError(new BaseException(errorCode, errorMsg));

                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }
                });
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取请求头部的url
     */
    private String getRequestURL() {
        // Returns the base address unchanged; every path in this class is appended without a
        // leading slash, so the base has to end with a separator.
        String tempUrl = BuildConfigUtils.getBuildUnitUrl();

        return tempUrl;
    }

}
