/*
 * Groups vehicle handover requests against the handover base URL in two styles. requestVehicleUrl
 * and requestTransferVehicleOneByOne serialize a bean with Gson and post it at once, passing the
 * caller's ICallBack2 straight to ComRequestManager. The delete and query methods build small
 * JSONObject bodies inside Observable.create. They post only on subscription from a new thread,
 * deliver on the Android main thread, and turn failures into BaseException with null messages
 * replaced by empty strings.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.VehicleChangeRequestBean;
import com.sf.leafnet.handover.model.intfc.IVehicleCommonModel;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleCommonModel<T> implements IVehicleCommonModel

{

    private static final String TAG = "VehicleUnsealModel";

    @Override

    public void requestVehicleUrl ( Object request , String relativeUrl , ICallBack2 callBack ) {

        // If serialization throws, body stays this empty array and the post is still sent, so the
        // callback learns of the problem only through the server's response.
        byte[] body = new byte[0];

        try {

            body = GsonUtil.bean2Json ( request ).getBytes ();

        } catch (Exception e) {

            Log.e ( "HandoverTag" , "VehicleUnsealModel--requestVehicleUrl json parse error--url:" + relativeUrl + ", exeption: " + e );

        }

        // No scheduler is applied, so the work up to the send runs on the caller's thread, and the
        // callback thread is whatever ComRequestManager uses.
        ComRequestManager.sendPostHttpRequest ( BuildConfigUtils.getHandoverUrl () +relativeUrl, body, callBack );

    }

    @Override

    public Observable<Boolean> deleteVehicleExpress ( final String linCode , final String vehicleCode , final String expressNo ,

                                                      final String type ) {

        return Observable.create ( new Observable.OnSubscribe<Boolean> () {

            @Override

            public void call ( final Subscriber<? super Boolean> subscriber ) {

                // JSONObject.put declares JSONException; if it is thrown, the catch below only
                // logs, and the subscriber gets no event at all.
                try {

                    String url = BuildConfigUtils.getHandoverUrl () + "handover/loadVehicleDelete";

                    JSONObject requestBody = new JSONObject ();

                    requestBody.put ( "contentNo" , expressNo );

                    requestBody.put ( "contentType" , type );

                    requestBody.put ( "lineCode" , linCode );

                    requestBody.put ( "vehicleCode" , vehicleCode );

                    byte[] bytes = requestBody.toString ().getBytes ();

                    ComRequestManager.sendPostHttpRequest ( url , bytes , new ICallBack2 () {

                        @Override

                        public void onSuccess ( int state , Object obj ) {

                            // The payload must be a Boolean for the cast, and a null payload emits
                            // nothing. Either way onCompleted is never called, so the stream stays
                            // open after its one value.
                            if ( obj != null ) {

                                subscriber.onNext ( ( Boolean ) obj );

                            }

                        }

                        @Override

                        public void onFailed ( int state , String displayMsg , String realMsg ) {

                            subscriber.onError ( new BaseException ( displayMsg == null ? "" : displayMsg , realMsg == null ? "" : realMsg ) );

                        }

                        // Empty overload: a result routed here neither emits nor ends the stream.
                        @Override

                        public void onSuccess ( int i , List<ExtraBean> list , Object realData ) {

                        }

                    } );

                } catch (JSONException e) {

                    Log.e ( TAG , "deleteVehicleExpress() " + e );

                }

            }

        } ).subscribeOn ( Schedulers.newThread () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public void requestTransferVehicleOneByOne ( VehicleChangeRequestBean request , String relativeUrl , ICallBack2 callBack ) {

        // Same pattern as requestVehicleUrl: a serialization error leaves an empty body and the
        // request is still posted, with the error logged under TAG instead.
        byte[] body = new byte[0];

        try {

            body = GsonUtil.bean2Json ( request ).getBytes ();

        } catch (Exception e) {

            Log.e ( TAG , "requestTransferVehicleOneByOne() " + e );

        }

        ComRequestManager.sendPostHttpRequest ( BuildConfigUtils.getHandoverUrl () +relativeUrl, body, callBack );

    }

    @Override

    public Observable<Boolean> deleteFromVehicleExpress ( final String vehicleCode , final String expressNo ) {

        return Observable.create ( new Observable.OnSubscribe<Boolean> () {

            @Override

            public void call ( final Subscriber<? super Boolean> subscriber ) {

                try {

                    // Unlike deleteVehicleExpress, this sends only contentNo and vehicleCode, with
                    // no line code or content type.
                    String url = BuildConfigUtils.getHandoverUrl () + "handover/deleteFromVehicleV1";

                    JSONObject requestBody = new JSONObject ();

                    requestBody.put ( "contentNo" , expressNo );

                    requestBody.put ( "vehicleCode" , vehicleCode );

                    byte[] bytes = requestBody.toString ().getBytes ();

                    ComRequestManager.sendPostHttpRequest ( url , bytes , new ICallBack2 () {

                        @Override

                        public void onSuccess ( int state , Object obj ) {

                            Log.i ( "HandoverTag" , "deleteFromVehicleExpress() onSuccess" );

                            // The success payload is ignored, and any successful response is
                            // reported as true.
                            subscriber.onNext ( true );

                            // Completion is sent only while still subscribed, so a caller that
                            // unsubscribed after receiving true is not completed.
                            if ( !subscriber.isUnsubscribed () ) {

                                subscriber.onCompleted ();

                            }

                        }

                        @Override

                        public void onFailed ( int state , String displayMsg , String realMsg ) {

                            subscriber.onError ( new BaseException ( displayMsg == null ? "" : displayMsg , realMsg == null ? "" : realMsg ) );

                            // The error is delivered first, and only then is the subscription
                            // released.
                            if ( !subscriber.isUnsubscribed () ) {

                                subscriber.unsubscribe ();

                            }

                        }

                        @Override

                        public void onSuccess ( int i , List<ExtraBean> list , Object realData ) {

                        }

                    } );

                } catch (JSONException e) {

                    Log.e ( TAG , "deleteFromVehicleExpress() " + e );

                }

            }

        } ).subscribeOn ( Schedulers.newThread () ).observeOn ( AndroidSchedulers.mainThread () );

    }

    @Override

    public Observable<PreposeInfo> queryPreposeInfo ( final String vehicleCode ) {

        return Observable.create ( new Observable.OnSubscribe<PreposeInfo> () {

            @Override

            public void call ( final Subscriber<? super PreposeInfo> subscriber ) {

                try {

                    // Only vehicleCode is sent, and no operator fields are added.
                    String url = BuildConfigUtils.getHandoverUrl () + "handoverOther/queryPPInfo";

                    JSONObject requestBody = new JSONObject ();

                    requestBody.put ( "vehicleCode" , vehicleCode );

                    byte[] bytes = requestBody.toString ().getBytes ();

                    ComRequestManager.sendPostHttpRequest ( url , bytes , new ICallBack2 () {

                        @Override

                        public void onSuccess ( int state , Object obj ) {

                            Log.i ( "HandoverTag" , "queryPreposeInfo() onSuccess" );

                            try {

                                // Conversion errors from obj2Bean are caught and turned into a
                                // BaseException built from the exception message only.
                                PreposeInfo preposeInfo = GsonUtil.obj2Bean ( obj , PreposeInfo.class );

                                // The PreposeInfo is emitted without onCompleted, so the stream
                                // stays open after success.
                                subscriber.onNext ( preposeInfo );

                            } catch (Exception e) {

                                Log.i ( "HandoverTag" , "queryPreposeInfo() onError" );

                                subscriber.onError ( new BaseException ( e.getMessage () ) );

                            }

                        }

                        @Override

                        public void onFailed ( int state , String displayMsg , String realMsg ) {

                            subscriber.onError ( new BaseException ( displayMsg == null ? "" : displayMsg , realMsg == null ? "" : realMsg ) );

                        }

                        @Override

                        public void onSuccess ( int i , List<ExtraBean> list , Object realData ) {

                        }

                    } );

                } catch (JSONException e) {

                    // As in the other JSON builders, a JSONException is only logged and the
                    // subscriber receives no event.
                    Log.e ( TAG , "queryPreposeInfo() " + e );

                }

            }

        } ).subscribeOn ( Schedulers.newThread () ).observeOn ( AndroidSchedulers.mainThread () );

    }

}
