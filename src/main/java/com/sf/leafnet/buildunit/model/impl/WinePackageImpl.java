/*
 * Wraps the wine-package endpoints of the build-unit service in Rx Observables: querying a package
 * by scan, adding one from a JSON body, removing a waybill, submitting a package, and binding an
 * asset code. Each Observable sends its request only when subscribed, builds it on the io
 * scheduler and delivers results on the Android main thread. On success each method emits one
 * value and then unsubscribes without calling onCompleted, so callers must react in onNext. On
 * failure the server code and message arrive together in a BaseException. Every endpoint path is
 * appended to the base URL from getStandardUrl.
 */
package com.sf.leafnet.buildunit.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.bean.AddWinePackageReq;
import com.sf.leafnet.buildunit.bean.QueryWinePackageResp;
import com.sf.leafnet.buildunit.model.intfc.IWinePackageModel;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 酒水集包model
 */
public class WinePackageImpl implements IWinePackageModel {

  /**
   * This is the single place that supplies the base URL for all five requests, so changing it here
   * changes every endpoint. It is read on each call rather than once at construction.
   */
  private String getStandardUrl() {
    return BuildConfigUtils.getBuildUnitUrl();
  }

  /**
   * 根据扫描的运单号或集包号查询酒水集包信息
   *
   * @param scanCode 运单或酒水集包号
   */
  @Override
  public Observable<Object> queryWinePackage(final String scanCode) {
    return Observable.create(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(final Subscriber<? super Object> subscriber) {
        HashMap<String, Object> map = new HashMap<>();
        // One scan field serves both kinds of code. If WayBillUtils recognises the text as a
        // waybill number it is sent under waybillNo; otherwise it is sent as packageNo. Each
        // request carries exactly one of the two keys.
        if (WayBillUtils.isWaybillNo(scanCode)) {
          map.put("waybillNo", scanCode);
        } else {
          map.put("packageNo", scanCode);
        }
        ComRequestManager.sendPostHttpRequest(getStandardUrl() + "winePackage/queryWinePackage", map,
            new ICallBack2() {

              @Override
              public void onSuccess(int type, Object object) {
                // No onCompleted follows onNext here or in the other methods of this class; the
                // subscription ends by unsubscribing instead. Operators that wait for completion,
                // such as toList or last, therefore do not emit for these Observables.
                subscriber.onNext(object);
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onFailed(int type, String code, String message) {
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
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

  }

  /**
   * 添加酒水集包 post(body)方式
   *
   * @param req 添加酒水集包请求
   */
  @Override
  public Observable<Object> addWinePackage(final AddWinePackageReq req) {
    return Observable.create(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(final Subscriber<? super Object> subscriber) {
        // Unlike the other methods, this one serializes the whole request object to JSON and posts
        // it as a raw body. The field names therefore come from AddWinePackageReq rather than from
        // keys written here.
        String content = GsonUtil.bean2Json(req);
        // String.getBytes() with no argument encodes the JSON with the platform default charset.
        ComRequestManager.sendPostHttpRequest(getStandardUrl() + "winePackage/addWinePackage", content.getBytes(),
            new ICallBack2() {

              @Override
              public void onSuccess(int type, Object object) {
                subscriber.onNext(object);
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onFailed(int type, String code, String message) {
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
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 删除酒水集包
   *
   * @param packageNo 集包号
   * @param waybillNo 运单号
   */
  @Override
  public Observable<Object> deleteWinePackage(final String packageNo, final String waybillNo) {
    return Observable.create(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(final Subscriber<? super Object> subscriber) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // Both keys are always put, with no null or empty check, so validating the package and
        // waybill numbers is left to the caller or the server.
        paramMap.put("packageNo", packageNo);
        paramMap.put("waybillNo", waybillNo);
        ComRequestManager.sendPostHttpRequest(getStandardUrl() + "winePackage/deleteWinePackage", paramMap,
            new ICallBack2() {

              @Override
              public void onSuccess(int type, Object object) {
                subscriber.onNext(object);
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onFailed(int type, String code, String message) {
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
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 集包提交
   *
   * @param packageNo 集包号
   * @param limitTypeCode 类型code
   * @param destCityCode 目的城市code
   * @param destTransitCode 目的转运部code
   */
  @Override
  public Observable<Object> commitWinePackage(final String packageNo, final String limitTypeCode,
                                               final String destCityCode, final String destTransitCode) {
    return Observable.create(new Observable.OnSubscribe<Object>() {
      @Override
      public void call(final Subscriber<? super Object> subscriber) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("packageNo", packageNo);
        paramMap.put("limitTypeCode", limitTypeCode);
        // The destCityCode argument is sent under the key destZoneCode. The other three values
        // keep their argument names as keys.
        paramMap.put("destZoneCode", destCityCode);
        paramMap.put("destTransitCode", destTransitCode);
        ComRequestManager.sendPostHttpRequest(getStandardUrl() + "winePackage/submitWinePackage", paramMap,
            new ICallBack2() {

              @Override
              public void onSuccess(int type, Object object) {
                subscriber.onNext(object);
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onFailed(int type, String code, String message) {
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
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 集包绑定资产
   *
   * @param packageInfo 绑定对象
   * @param assetCode   绑定的资产编码
   */
  @Override
  public Observable<Boolean> wineBindAsset(final QueryWinePackageResp packageInfo, final String assetCode) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(final Subscriber<? super Boolean> subscriber) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // packageInfo must be non-null. Only its package number is read, and that happens when the
        // subscription runs on the io thread, not when wineBindAsset is called.
        paramMap.put("packageNo", packageInfo.getPackageNo());
        paramMap.put("assetCode", assetCode);
        ComRequestManager.sendPostHttpRequest(getStandardUrl() + "winePackage/bindAssetCode", paramMap,
            new ICallBack2() {

              @Override
              public void onSuccess(int type, Object object) {
                // The success payload is cast to Boolean, so this endpoint must answer with a
                // boolean. Any other type throws ClassCastException inside the callback instead of
                // arriving through onError.
                subscriber.onNext((Boolean) object);
                if (!subscriber.isUnsubscribed()) {
                  subscriber.unsubscribe();
                }
              }

              @Override
              public void onFailed(int type, String code, String message) {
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
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
