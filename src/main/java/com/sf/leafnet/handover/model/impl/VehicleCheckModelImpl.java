/*
 * Wraps four vehicle-check calls as RxJava 1 Observables that post on subscription from the io
 * scheduler and deliver on the Android main thread. Three methods serialize their input to JSON
 * bytes and forward the raw payload. queryColdVehicleInfo instead hands ComRequestManager a
 * parameter map and converts the payload to ColdDeficientTaskBean before emitting. The picture
 * upload targets the common base URL from BuildConfigUtils.getCommonUrl(), and the rest use the
 * handover base URL. In every method, onFailed ends the stream with a BaseException holding the
 * display and raw messages.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.ColdDeficientTaskBean;
import com.sf.leafnet.handover.bean.ImageUploadRequestBean;
import com.sf.leafnet.handover.bean.VehicleCheckUploadInfoRequestBean;
import com.sf.leafnet.handover.model.intfc.IVehicleCheckModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleCheckModelImpl implements IVehicleCheckModel

{

    @Override

    public Observable<Object> uploadVehicleCheckPic ( final ImageUploadRequestBean bean ) {

        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( final Subscriber<? super Object> subscriber ) {

                // Serialization happens inside call, so the bean's state at subscription time is
                // what gets sent.
                String json = GsonUtil.bean2Json ( bean );

                String url = BuildConfigUtils.getCommonUrl () + "uisqsRestService/imageUpload";
                // The URL is registered with addIgnoreLogUrl before the post, so the registration
                // is already in place when this request is sent; it is repeated on every
                // subscription.
                ComRequestManager.addIgnoreLogUrl ( url );

                ComRequestManager.sendPostHttpRequest ( url , json
                        .getBytes () , new ICallBack2 () {

                    // onNext then onCompleted yields one untyped item per successful upload.
                    @Override

                    public void onSuccess ( int code , Object realData ) {

                        subscriber.onNext ( realData );

                        subscriber.onCompleted ();

                    }

                    @Override

                    public void onFailed ( int code , String displayMsg , String realData ) {

                        subscriber.onError ( new BaseException ( displayMsg , realData ) );

                    }

                    // Left empty: a result reported through this overload emits nothing and leaves
                    // the stream open.
                    @Override

                    public void onSuccess ( int code , List<ExtraBean> extraList , Object realData ) {

                    }

                } );

            }

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<Object> uploadVehicleCheckInfo ( final VehicleCheckUploadInfoRequestBean bean ) {

        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( final Subscriber<? super Object> subscriber ) {

                String json = GsonUtil.bean2Json ( bean );

                // Unlike the picture upload, this posts to the handover base URL and does not
                // register the URL with addIgnoreLogUrl.
                ComRequestManager.sendPostHttpRequest ( BuildConfigUtils.getHandoverUrl () + "handoverOther/vehicleCheckUploadInfo" ,

                        json.getBytes () , new ICallBack2 () {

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

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<Object> checkVehicleBlackList ( final String vehiclePlateNo ) {

        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( final Subscriber<? super Object> subscriber ) {

                Map<String, Object> map = new HashMap<> ();

                // The plate number is sent under the key vehicleCode, built as a one-entry map and
                // turned into JSON by GsonUtil.map2Json.
                map.put ( "vehicleCode" , vehiclePlateNo );
                String json = GsonUtil.map2Json ( map );

                ComRequestManager.sendPostHttpRequest ( BuildConfigUtils.getHandoverUrl () + "handoverOther/verifyBlackVehicle" ,

                        json.getBytes () , new ICallBack2 () {

                            @Override

                            public void onSuccess ( int code , Object realData ) {

                                // The raw payload is emitted unchanged, and the caller interprets
                                // it.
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

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<ColdDeficientTaskBean> queryColdVehicleInfo ( final String requireId , final String vehicleNo ) {

        return Observable.create ( new Observable.OnSubscribe<ColdDeficientTaskBean> () {

            @Override

            public void call ( final Subscriber<? super ColdDeficientTaskBean> subscriber ) {

                // The map itself is passed to sendPostHttpRequest rather than JSON bytes, and none
                // of the operator or request fields that buildBody adds elsewhere are included.
                HashMap<String, Object> paramsMap = new HashMap<> ();

                paramsMap.put ( "requireId" , requireId );

                // The parameter is vehicleNo, but the request key is vehicleNumber.
                paramsMap.put ( "vehicleNumber" , vehicleNo );

                ComRequestManager.sendPostHttpRequest ( BuildConfigUtils
                        .getHandoverUrl () + "handoverOther/checkVehicleLVRTask" , paramsMap , new ICallBack2 () {

                    @Override

                    public void onSuccess ( int code , Object realData ) {

                        // Conversion runs in the callback, before observeOn moves delivery to the
                        // main thread, so callers receive a typed bean rather than the raw
                        // payload.
                        ColdDeficientTaskBean bean = GsonUtil.obj2Bean ( realData , ColdDeficientTaskBean.class );

                        subscriber.onNext ( bean );

                        subscriber.onCompleted ();

                    }

                    @Override

                    public void onFailed ( int code , String displayMsg , String realData ) {

                        subscriber.onError ( new BaseException ( displayMsg , realData ) );

                    }

                    // As in the other methods, this overload is empty and leaves the stream
                    // without a result.
                    @Override

                    public void onSuccess ( int code , List<ExtraBean> extraList , Object realData ) {

                    }

                } );

            }

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

}
