/*
 * Looks up the AOI cell number for a courier code. It posts the code, the SortUtils net code type
 * and the user's dept size type to deptCodeAndDistributeCode/getAoiCellNo on the build-unit
 * server. Observable.create defers the request until subscription and repeats it for each
 * subscriber. The request runs on the RxJava IO scheduler, and its single AoiCorrectBean or error
 * is delivered on the Android main thread.
 */
package com.sf.sort.model.modleImpl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.sort.R;
import com.sf.sort.bean.AoiCorrectBean;
import com.sf.sort.model.modelIntfc.ICorrectAoiModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
  * Description: 根据编号获取格口号
  **/
public class CorrectAoiModel implements ICorrectAoiModel {
  /**
   * Emits one parsed AoiCorrectBean and completes, or emits one BaseException. The request is only
   * sent once the returned Observable is subscribed.
   */
  @Override
  public Observable<AoiCorrectBean> getCellNoForEmpCode(final String empCode) {
    return Observable.create(new Observable.OnSubscribe<AoiCorrectBean>() {
      @Override
      public void call(Subscriber<? super AoiCorrectBean> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("courier_code", empCode);
        // String.valueOf turns the SortUtils result into the text form the form-style params map
        // needs.
        params.put("orgCodeType", String.valueOf(SortUtils.getComprehensiveOrNormalNetCode()));
        params.put("deptSizeType", UserInfo.getDeptSizeType());
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl()
            + "deptCodeAndDistributeCode/getAoiCellNo", params, new ICallBack2() {
          @Override
          public void onSuccess(int requestSign, Object data) {
            // A success with null data still counts as failure: the subscriber gets a
            // BaseException built from the aoi_correct_cell_null string resource instead of a
            // bean.
            if (null != data) {
              AoiCorrectBean aoiCorrectBean = GsonUtil.obj2Bean(data, AoiCorrectBean.class);
              subscriber.onNext(aoiCorrectBean);
              subscriber.onCompleted();
            } else {
              subscriber.onError(new BaseException(UiUtils.getString(R.string.aoi_correct_cell_null
              )));
            }
            // Runs after either terminal event; the isUnsubscribed check keeps a subscriber that
            // was already released from being unsubscribed twice.
            if (!subscriber.isUnsubscribed()) {
              subscriber.unsubscribe();
            }
          }

          // Left empty; results reach the subscriber only through the two-argument onSuccess and
          // onFailed.
          @Override
          public void onSuccess(int requestSign, List<ExtraBean> branchList, Object data) {

          }

          @Override
          public void onFailed(int requestSign, String errCode, String errMsg) {
            // errCode and errMsg go into the exception as received, with no null replacement.
            subscriber.onError(new BaseException(errCode, errMsg));
            if (!subscriber.isUnsubscribed()) {
              subscriber.unsubscribe();
            }
          }
        });
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }


}
