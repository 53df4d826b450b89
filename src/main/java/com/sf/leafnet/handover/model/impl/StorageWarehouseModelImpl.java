/*
 * Wraps the handover back end's in-department waybill endpoints, plus one lookup handed to
 * NetQueryRlsUtils, as RxJava 1 Observables. Each method builds its URL from
 * BuildConfigUtils.getHandoverUrl() plus a relative path and sends a POST through
 * ComRequestManager when the Observable is subscribed. The two-argument onSuccess of ICallBack2
 * emits the raw payload and completes, and onFailed emits a BaseException carrying both messages.
 * Map bodies go through buildBody to gain operator and request fields, while bean bodies are sent
 * as Gson JSON as they are. Work runs on an io or new thread, and results arrive on the Android
 * main thread.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.IDUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.bean.UploadStorageWarehouseReqBean;
import com.sf.leafnet.handover.model.intfc.IStorageWarehouseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Has no fields, so one instance can serve several callers; each request's state lives only in the
 * locals of its OnSubscribe.
 */
public class StorageWarehouseModelImpl implements IStorageWarehouseModel

{

    @Override

    public Observable<Object> fetchWaybills ( String collecotr ) {

        // Observable.create defers the request: nothing is sent until subscribe, and each
        // subscription sends its own POST with a freshly built body and request id.
        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( Subscriber<? super Object> subscriber ) {

                String laststr = "handover/queryInDeptWaybillNoInfoV2";

                String url = BuildConfigUtils.getHandoverUrl () + laststr;

                HashMap<String, Object> map = new HashMap<> ();

                map.put ( "collectorCode" , collecotr );

                // buildBody runs here, inside call, so UserInfo is read at subscription time
                // rather than when fetchWaybills was called.
                ComRequestManager.sendPostHttpRequest ( url , buildBody ( map ) , new ICallBack2 () {

                    @Override

                    public void onSuccess ( int code , Object realData ) {

                        // realData is passed on untyped, and the caller must convert it; onNext
                        // then onCompleted gives exactly one item per successful request.
                        subscriber.onNext ( realData );

                        subscriber.onCompleted ();

                    }

                    @Override

                    public void onFailed ( int code , String displayMsg , String realData ) {

                        // Failure ends the stream with a BaseException holding both the display
                        // message and the raw payload; the code is dropped.
                        subscriber.onError ( new BaseException ( displayMsg , realData ) );

                    }

                    // Left empty: a result reported through this overload emits nothing and does
                    // not end the stream. The other methods here do the same.
                    @Override

                    public void onSuccess ( int code , List<ExtraBean> extraList , Object realData ) {

                    }

                } );

            }

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    // Adds the operator, department, city and a request id shared by every request
    private HashMap<String, Object> buildBody ( HashMap<String, Object> map ) {

        // buildBody changes and returns the same map it is given, and put replaces any earlier
        // value under these four keys.
        map.put ( "operateEmpCode" , UserInfo.getEmpCode () );

        map.put ( "orgCode" , UserInfo.getDeptCode () );

        map.put ( "cityCode" , UserInfo.getCityCode () );

        // The id is the int hashCode of a new UUID from IDUtil, so it is a 32-bit number that may
        // be negative and is recomputed on every call.
        map.put ( "requestId" , IDUtil.getUUID ().hashCode () );

        return map;

    }

    @Override

    public Observable<Object> uploadWaybills ( List<String> waybills ) {

        // Unlike the query methods, the uploads and checkLegal subscribe on
        // Schedulers.newThread(), which starts a new thread per subscription instead of reusing
        // the io pool.
        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( Subscriber<? super Object> subscriber ) {

                String method = "handover/uploadInDeptWaybillNoInfo";

                String url = BuildConfigUtils.getHandoverUrl () + method;

                HashMap<String, Object> map = new HashMap<> ();

                map.put ( "waybillList" , waybills );

                ComRequestManager.sendPostHttpRequest ( url , buildBody ( map ) , new ICallBack2 () {

                    @Override

                    public void onSuccess ( int code , Object realData ) {

                        subscriber.onNext ( realData );

                        subscriber.onCompleted ();

                    }

                    @Override

                    public void onFailed ( int code , String displayMsg , String realData ) {

                        subscriber.onError ( new BaseException ( displayMsg , realData ) );

                    }

                    @Override

                    public void onSuccess ( int code , List<ExtraBean> extraList , Object realData ) {

                    }

                } );

            }

        } ).subscribeOn ( Schedulers.newThread () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<Object> checkLegal ( String waybill ) {

        // The single waybill is wrapped in a one-element list outside create, so every
        // subscription sends this same list; the endpoint takes a waybillList like uploadWaybills
        // does.
        final List<String> waybills = new ArrayList<> ( 1 );

        waybills.add ( waybill );

        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( Subscriber<? super Object> subscriber ) {

                String method = "handover/checkInDeptWaybillNoV1";

                String url = BuildConfigUtils.getHandoverUrl () + method;

                HashMap<String, Object> map = new HashMap<> ();

                map.put ( "waybillList" , waybills );

                ComRequestManager.sendPostHttpRequest ( url , buildBody ( map ) , new ICallBack2 () {

                    @Override

                    public void onSuccess ( int code , Object realData ) {

                        subscriber.onNext ( realData );

                        subscriber.onCompleted ();

                    }

                    @Override

                    public void onFailed ( int code , String displayMsg , String realData ) {

                        subscriber.onError ( new BaseException ( displayMsg , realData ) );

                    }

                    @Override

                    public void onSuccess ( int code , List<ExtraBean> extraList , Object realData ) {

                    }

                } );

            }

        } ).subscribeOn ( Schedulers.newThread () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<RlsWaybillBean> onQueryRlsByBno ( WaybillEntity bean , final String busiCode ) {

        return Observable.create ( new Observable.OnSubscribe<RlsWaybillBean> () {

            @Override

            public void call ( final Subscriber<? super RlsWaybillBean> subscriber ) {

                // The third argument 2 is passed through unchanged to NetQueryRlsUtils. No HTTP
                // body is built here, and the query and its parameters are left to onQueryRls.
                NetQueryRlsUtils.getInstance ().onQueryRls ( bean , busiCode , 2 , new NetQueryRlsUtils.RlsCallBack () {

                    @Override

                    public void onResultData ( RlsWaybillBean rlsWaybillBean ) {

                        // This is the only path out of this stream: the result bean is emitted,
                        // then the stream completes, and no onError is raised here.
                        subscriber.onNext ( rlsWaybillBean );

                        subscriber.onCompleted ();

                    }

                } );

            }

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<Object> uploadStorageWarehouse ( UploadStorageWarehouseReqBean requestBean ) {

        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( final Subscriber<? super Object> subscriber ) {

                // This upload posts the request bean as Gson JSON and skips buildBody, so
                // operator, org, city and requestId are sent only if the bean carries them.
                String url = BuildConfigUtils.getHandoverUrl () + "handover/uploadInDeptWaybillNoInfoV1";

                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                ComRequestManager.sendPostHttpRequest ( url , GsonUtil.bean2Json ( requestBean ).getBytes () ,

                        new ICallBack2 () {

                            @Override

                            public void onSuccess ( int code , Object realData ) {

                                subscriber.onNext ( realData );

                                subscriber.onCompleted ();

                            }

                            @Override

                            public void onFailed ( int code , String displayMsg , String realData ) {

                                subscriber.onError ( new BaseException ( displayMsg , realData ) );

                            }

                            @Override

                            public void onSuccess ( int code , List<ExtraBean> extraList , Object realData ) {

                            }


                        } );

            }

        } ).subscribeOn ( Schedulers.newThread () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<Object> getStoreWareWaybills ( String collecotr ) {

        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( final Subscriber<? super Object> subscriber ) {

                // Same endpoint and body fields as fetchWaybills: both post collectorCode plus the
                // buildBody fields and emit the raw payload.
                String url = BuildConfigUtils.getHandoverUrl () + "handover/queryInDeptWaybillNoInfoV2";

                HashMap<String, Object> map = new HashMap<> ();

                map.put ( "collectorCode" , collecotr );

                ComRequestManager.sendPostHttpRequest ( url , buildBody ( map ) , new ICallBack2 () {

                    @Override

                    public void onSuccess ( int code , Object realData ) {

                        subscriber.onNext ( realData );

                        subscriber.onCompleted ();

                    }

                    @Override

                    public void onFailed ( int code , String displayMsg , String realData ) {

                        subscriber.onError ( new BaseException ( displayMsg , realData ) );

                    }

                    @Override

                    public void onSuccess ( int i , List<ExtraBean> list , Object realData ) {

                    }

                } );

            }

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<Object> getInDeptWaybillListByCold ( String coder ) {

        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( final Subscriber<? super Object> subscriber ) {

                // Same request shape as getStoreWareWaybills with only the path changed; the
                // collector code still goes under collectorCode.
                String url = BuildConfigUtils.getHandoverUrl () + "handover/queryInDeptWaybillListByCold";

                HashMap<String, Object> map = new HashMap<> ();

                map.put ( "collectorCode" , coder );

                ComRequestManager.sendPostHttpRequest ( url , buildBody ( map ) , new ICallBack2 () {

                    @Override

                    public void onSuccess ( int code , Object realData ) {

                        subscriber.onNext ( realData );

                        subscriber.onCompleted ();

                    }

                    @Override

                    public void onFailed ( int code , String displayMsg , String realData ) {

                        subscriber.onError ( new BaseException ( displayMsg , realData ) );

                    }

                    @Override

                    public void onSuccess ( int i , List<ExtraBean> list , Object realData ) {

                    }

                } );

            }

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

}
