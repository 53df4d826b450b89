/*
 * Singleton front end for the tricolor cabinet lights. Each method wraps a LightImpl call in an
 * RxJava Single that emits an int LightConstants code and never emits an error. The light methods
 * write a command frame and then have a new ResponseParse read and check the reply, while holding
 * a lock on the shared static LightImpl. Any exception caught is mapped to a code by
 * handleException, which also closes the connection, so a later connect opens a new socket.
 * reConnect and the light methods run on the io scheduler and deliver on the main thread; connect
 * sets no schedulers.
 */
package com.sf.sort.util.TricolorCabinet;

import android.net.ParseException;

import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LightControlManager {

    /**
     * One LightImpl, and so one socket, is shared by all threads; it is also the monitor the light
     * methods lock.
     */
    private static LightImpl light = new LightImpl();

    /**
     * Created lazily in getInstance, which is synchronized so concurrent first calls still get one
     * instance.
     */
    public static LightControlManager mInstance;

    public static synchronized LightControlManager getInstance() {
        if (mInstance == null) {
            mInstance = new LightControlManager();
        }
        return mInstance;
    }

    public Single<Integer> connect(String ip, int port) {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                try {
                    // With force false this connects only when the socket is not already
                    // connected, so repeated calls reuse it.
                    light.openConnect(ip, port, false);
                    singleSubscriber.onSuccess(LightConstants.CODE_LIGHT_SUCCESS);
                } catch (Exception e) {
                    // Failures are delivered through onSuccess as negative codes, so subscribers
                    // get one result path with no onError.
                    singleSubscriber.onSuccess(handleException(e));
                }
            }
        });
    }

    /**
     * 强制连上
     * @param ip
     * @param port
     * @return
     */
    public Single<Integer> reConnect(String ip, int port) {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                try {
                    // With force true a new socket is opened even when the current one is
                    // connected.
                    light.openConnect(ip, port, true);
                    singleSubscriber.onSuccess(LightConstants.CODE_LIGHT_SUCCESS);
                } catch (Exception e) {
                    singleSubscriber.onSuccess(handleException(e));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void closeConnect() {
        try {
            // Errors from closing are only logged, so handleException can call this without a new
            // exception escaping.
            light.closeConnect();
        } catch (Exception e) {
            Log.e("IntelliSortTag", "writeRequest : exception -->" + e);
        }
    }

    /**
     * Writes the frame and then reads the reply on an io thread; the code is delivered on the main
     * thread. Requests run over the same socket, so each write and its read hold the socket's lock
     * together.
     */
    public Single<Integer> lightOn(LightRequestBean requestBean) {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                // Holding the lock across the write and the read keeps another request's reply
                // from being read as this one's.
                synchronized (light) {
                    try {
                        light.openLight(requestBean);
                        // The reply is checked against the frame just written; a frame id no
                        // longer pending or a wrong address byte gives CODE_LIGHT_GIVE_UP.
                        int responseCode = new ResponseParse().checkResponseData(light);
                        singleSubscriber.onSuccess(responseCode);
                    } catch (Exception e) {
                        singleSubscriber.onSuccess(handleException(e));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Integer> lightOff(LightRequestBean requestBean) {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                synchronized (light) {
                    try {
                        // Same write-then-read sequence as lightOn, using the off frame for the
                        // same grid and color.
                        light.closeLight(requestBean);
                        int responseCode = new ResponseParse().checkResponseData(light);
                        singleSubscriber.onSuccess(responseCode);
                    } catch (Exception e) {
                        singleSubscriber.onSuccess(handleException(e));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Integer> lightOnAll(int adr, int seconds, ColorEnum colorEnum) {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                synchronized (light) {
                    try {
                        // openAllLight takes seconds before adr, the reverse of this method's
                        // parameters.
                        light.openAllLight(seconds, adr, colorEnum);
                        int responseCode = new ResponseParse().checkResponseData(light);
                        singleSubscriber.onSuccess(responseCode);
                    } catch (Exception e) {
                        singleSubscriber.onSuccess(handleException(e));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Integer> lightOffAll(int adr, int seconds, ColorEnum colorEnum) {
        return Single.create(new Single.OnSubscribe<Integer>() {
            @Override
            public void call(SingleSubscriber<? super Integer> singleSubscriber) {
                synchronized (light) {
                    try {
                        // Same argument order as openAllLight: seconds first, then adr.
                        light.closeAllLight(seconds, adr, colorEnum);
                        // Parses the reply into a LightConstants code, as the other requests do.
                        int responseCode = new ResponseParse().checkResponseData(light);
                        singleSubscriber.onSuccess(responseCode);
                    } catch (Exception e) {
                        singleSubscriber.onSuccess(handleException(e));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private int handleException(Exception e) {
        // Closing first means that after any failure, connect with force false sees no live socket
        // and reconnects.
        closeConnect();
        e.printStackTrace();
        if (e instanceof ConnectException) {
            // ConnectException is tested before the others because it is an IOException subclass
            // and would otherwise be reported as an IO error.
            return LightConstants.CODE_LIGHT_CONNNECT_FAIL;
        } else if (e instanceof SocketTimeoutException) {
            // SocketTimeoutException 是 IOException 的子类，需先判断
            return LightConstants.CODE_LIGHT_SOCKET_TIME_OUT_EXCEPTION;
        } else if (e instanceof IOException) {
            return LightConstants.CODE_LIGHT_IO_EXCEPTION;
        } else if (e instanceof ParseException) {
            // Only android.net.ParseException, the type IParse declares, maps to the data error
            // code.
            return LightConstants.CODE_LIGHT_DATA_EXCEPTION;
        } else {
            // Anything else lands here, e.g. a request bean with a null color throws
            // NullPointerException while the frame is built, giving -99.
            return LightConstants.CODE_LIGHT_UN_KNOWN_EXCEPTION;
        }
    }

}
