/*
 * Sends a vehicle unload record to the handover back end's uploadFVP31 endpoint and exposes the
 * result as an RxJava 1 Observable. The request bean is serialized with Gson and posted through
 * ComRequestManager on subscription from the io scheduler. Its outcome is delivered on the Android
 * main thread, either as the raw payload followed by completion or as a BaseException.
 */
package com.sf.leafnet.handover.model.impl;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.handover.bean.UploadVehicleUnLoadRequestBean;
import com.sf.leafnet.handover.model.intfc.IUploadVehicleUnloadModel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadVehicleUnloadModelImpl implements IUploadVehicleUnloadModel

{

    @Override

    public Observable<Object> uploadVehicleUnloadToFVP ( final UploadVehicleUnLoadRequestBean bean ) {

        return Observable.create ( new Observable.OnSubscribe<Object> () {

            @Override

            public void call ( final Subscriber<? super Object> subscriber ) {

                // The bean goes out as its own JSON with no added operator or request fields, and
                // each subscription posts it again.
                ComRequestManager.sendPostHttpRequest ( BuildConfigUtils.getHandoverUrl () + "handover/uploadFVP31",

                        GsonUtil.bean2Json ( bean ).getBytes (), new ICallBack2 () {

                            @Override

                            public void onSuccess ( int code , Object realData ) {

                                subscriber.onNext ( realData );
                                subscriber.onCompleted ();

                            }

                            @Override

                            public void onFailed ( int code , String displayMsg , String realData ) {

                                subscriber.onError ( new BaseException ( displayMsg , realData ) );

                            }

                            // Empty, so a result routed through this overload neither emits nor
                            // completes.
                            @Override

                            public void onSuccess ( int code , List<ExtraBean> extraList , Object realData ) {

                            }

                        } );

            }

        } ).subscribeOn ( Schedulers.io () ).observeOn ( AndroidSchedulers.mainThread () );

    }

}
