/*
 * Wraps RxJava 1 plumbing. createObservable turns a synchronous callback into an Observable that
 * emits the callback's result once and then completes, or fails. newSubscriber adapts a pair of
 * success and failure callbacks into a Subscriber. applySchedulers moves subscription work to the
 * IO scheduler and delivery to the Android main thread. The three can be chained: create, then
 * compose with applySchedulers, then subscribe with newSubscriber.
 */
package com.sf.leafnet.mvvmbase.utils;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava帮助类
 */
public class RxHelper {
    private static final String TAG = "RxHelper";

    public interface OnObservableCallback<T> {
        /**
         * Runs on whichever thread subscribes, which is the IO scheduler when applySchedulers is
         * applied.
         */
        T onCall();
    }

    /**
     * @param callback 在RxJava中执行并提供onNext数据的回调
     */
    public static <T> Observable<T> createObservable(final OnObservableCallback<T> callback) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> it) {
                Log.i(TAG, "createObservable call: ");
                try {
                    // A null callback produces a single null item rather than an error.
                    if (callback != null) {
                        it.onNext(callback.onCall());
                    } else {
                        it.onNext(null);
                    }

                    it.onCompleted();
                } catch (Exception e) {
                    it.onError(e);
                    e.printStackTrace();
                }

                // Runs after either terminal event and releases the subscriber once the single
                // emission is over.
                if (!it.isUnsubscribed()) {
                    it.unsubscribe();
                }
            }
        });
    }

    /**
     * 将RxJava运行产生的onNext,onError回调给callback
     *
     * @param callback 接收onNext,onError的回调
     */
    public static <T> Subscriber<T> newSubscriber(final OnSubscribeCallback<T> callback) {
        // Only items and errors reach the callback; the subscriber offers no completion hook.
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onFail(throwable);
                }
            }

            @Override
            public void onNext(T t) {
                if (callback != null) {
                    callback.onSuccess(t);
                }
                // This only invokes the empty onCompleted above and does not end the subscription.
                this.onCompleted();
            }
        };
    }
    /**
     * 在IO线程处理，回调到主线程
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            // subscribeOn runs the OnSubscribe body, and with it onCall, on the IO scheduler,
            // while observeOn delivers onNext and onError on the main thread.
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public interface OnSubscribeCallback<T> {
        void onFail(Throwable throwable);

        void onSuccess(T t);
    }

}
