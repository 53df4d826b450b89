/*
 * Registers a new outside-network address for a department and returns the server's reply as an
 * AddOutDeptAddrRespBean. The department code, short name, address text and coordinates go to the
 * uploadTempJoint endpoint, along with the logged-in employee code taken from UserInfo. The
 * request runs on a new thread and the result is observed on the Android main thread. Failures
 * turn into BaseException with the server's code and message.
 */
package com.sf.leafnet.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.bean.AddOutDeptAddrRespBean;
import com.sf.leafnet.model.intfc.IOutNetAddressAddModal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OutNetAddressAddImpl implements IOutNetAddressAddModal {


    @Override
    public Observable<AddOutDeptAddrRespBean> outNetAddressAddReq(final String deptCode, final String shortName, final String addressDetail, final String outDeptAddrLongitude, final String outDeptAddrLatitude) {
        return Observable.create(new Observable.OnSubscribe<AddOutDeptAddrRespBean>() {
            @Override
            public void call(final Subscriber<? super AddOutDeptAddrRespBean> subscriber) {

                Map<String, Object> params = new HashMap<>();
                params.put("deptCode", deptCode);
                params.put("outDeptAddrName", shortName);
                params.put("outDeptAddrAddress", addressDetail);
                // Longitude and latitude are passed on as the strings received; no parsing or
                // range check happens here.
                params.put("outDeptAddrLongitude", outDeptAddrLongitude);
                params.put("outDeptAddrLatitude", outDeptAddrLatitude);
                // The employee code is read when the Observable is subscribed, not when
                // outNetAddressAddReq is called, so a user change between the two is picked up.
                params.put("operateLoginid", UserInfo.getEmpCode());
                ComRequestManager.sendPostHttpRequest(
                        BuildConfigUtils.getCommonUrl() + "dynamicSchedule/uploadTempJoint", params,
                        new ICallBack2() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {

                                AddOutDeptAddrRespBean addOutDeptAddrRespBean;
                                // An empty response emits null instead of an error, so subscribers
                                // receive onNext(null) and must check for it.
                                if (data != null) {
                                    // The response object is mapped onto the bean class through
                                    // GsonUtil.
                                    addOutDeptAddrRespBean = GsonUtil.obj2Bean(data, AddOutDeptAddrRespBean.class);
                                } else {
                                    addOutDeptAddrRespBean = null;
                                }

                                subscriber.onNext(addOutDeptAddrRespBean);
                            }

                            @Override
                            public void onFailed(int requestCode, String errorCode, String msg) {
                                subscriber.onError(new BaseException(errorCode, msg));
                            }

                            @Override
                            public void onSuccess(int requestCode, List<ExtraBean> extras, Object data) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
