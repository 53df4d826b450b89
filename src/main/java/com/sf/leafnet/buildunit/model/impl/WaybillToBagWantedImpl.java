/*
 * Builds three Rx Observables that each post one form request to the build-unit base URL when
 * subscribed, and turn the reply into Rx events: adding a waybill to a pocket, removing a waybill
 * from a pocket, and reading a pocket's details. Nothing is sent until a caller subscribes, and
 * each subscription sends a new request. The request is started on the io scheduler and events are
 * observed on the Android main thread. Success emits one value and then completes, failure emits
 * one BaseException, and in both cases the subscriber is then unsubscribed.
 */
package com.sf.leafnet.buildunit.model.impl;

import android.text.TextUtils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.QueryPocketInfoBean;
import com.sf.leafnet.buildunit.model.intfc.IWaybillToBagWantedModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields, so every value a request needs arrives as a method argument.
 */
public class WaybillToBagWantedImpl implements IWaybillToBagWantedModel {

  /**
   * Adds one waybill to pocketNo. operateType is always 0 and uploadType is always 1, while the
   * other fields come from the arguments.
   */
  @Override
  public Observable<Object> uploadExpressToFvp(final String pocketNo, final String waybillNo,
      final String customBatch, final String pocketDestCode) {
    return Observable.create(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(final Subscriber<? super Object> subscriber) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pocketNo", pocketNo);
        paramMap.put("waybillNo", waybillNo);
        paramMap.put("operateType", 0);
        paramMap.put("uploadType", 1);
        // customBatch and pocketDestCode are optional. A null or empty string is left out of the
        // form rather than sent as an empty value, and a non-empty pocketDestCode goes out under
        // the key pocketDestDeptCode.
        if (!TextUtils.isEmpty(customBatch)) {
          paramMap.put("customBatch", customBatch);
        }
        if (!TextUtils.isEmpty(pocketDestCode)) {
          paramMap.put("pocketDestDeptCode", pocketDestCode);
        }
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/addToPocketByOne",
            paramMap, new ICallBack2() {

              @Override
              public void onSuccess(int type, Object object) {
                // Completion follows the single value, so callers see onNext and then onCompleted.
                // The unsubscribe afterwards runs only if the subscriber is still subscribed.
                subscriber.onNext(object);
                subscriber.onCompleted();
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onFailed(int type, String code, String message) {
                // Only the server message is kept here and the code argument is dropped, while
                // queryBagDetail passes both.
                subscriber.onError(new BaseException(message));
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onSuccess(int type, List<ExtraBean> extraBeanList, Object object) {

              }
            });
      }
    })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io());
  }

  /**
   * 从集包中移除运单
   *
   * @param pocketNo 集包号
   * @param waybillNo 运单号
   */
  @Override
  public Observable<Object> deleteWaybill(final String pocketNo, final String waybillNo) {
    return Observable.create(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(final Subscriber<? super Object> subscriber) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // The endpoint takes a list, so the single waybill is wrapped in a one-element list.
        // pocketType is sent as the string "1", not as a number.
        List<String> waybillNoList = new ArrayList<>();
        waybillNoList.add(waybillNo);
        paramMap.put("pocketNo", pocketNo);
        paramMap.put("waybillNoList", waybillNoList);
        paramMap.put("pocketType", "1");
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/deleteFromPocket",
            paramMap, new ICallBack2() {

              @Override
              public void onSuccess(int type, Object object) {
                subscriber.onNext(object);
                subscriber.onCompleted();
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onFailed(int type, String code, String message) {
                subscriber.onError(new BaseException(message));
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onSuccess(int type, List<ExtraBean> extraBeanList, Object object) {

              }
            });
      }
    })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io());
  }

  /**
   * 查询集包详情
   *
   * @param pocketNo 集包号
   */
  @Override
  public Observable<QueryPocketInfoBean> queryBagDetail(final String pocketNo) {
    return Observable.create(new Observable.OnSubscribe<QueryPocketInfoBean>() {
      @Override
      public void call(final Subscriber<? super QueryPocketInfoBean> subscriber) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pocketNo", pocketNo);
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/queryPocketInfo",
            paramMap, new ICallBack2() {
              @Override
              public void onSuccess(int type, Object object) {
                try {
                  // A null response is treated as a failure. The error carries an empty code and
                  // the localized detail string as its message.
                  if (object != null) {
                    QueryPocketInfoBean pocketInfoBean = GsonUtil
                        .obj2Bean(object, QueryPocketInfoBean.class);
                    subscriber.onNext(pocketInfoBean);
                    subscriber.onCompleted();
                  } else {
                    subscriber.onError(new BaseException("", UiUtils.getString(R.string.activity_bag_wanted_detail)));
                  }
                } catch (Exception e) {
                  subscriber.onError(new BaseException("", UiUtils.getString(R.string.activity_bag_wanted_detail)));
                } finally {
                  // The finally block runs on the success, null and exception paths alike, so the
                  // subscriber is unsubscribed however the response was handled.
                  if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                  }
                }
              }

              @Override
              public void onFailed(int type, String code, String message) {
                // Server failures keep both code and message, which separates them from the
                // empty-code local errors above.
                subscriber.onError(new BaseException(code, message));
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onSuccess(int type, List<ExtraBean> extraBeanList, Object object) {

              }
            });
      }
    })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io());
  }
}
