package com.sf.basebiz.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 transformer: work on the IO scheduler, results on the main thread. Raw, so it composes
 * onto a stream of any element type, including one created from a lambda.
 */
public class RxSchedule {
    private static final Observable.Transformer<Object, Object> MAIN_SCHEDULERS =
            observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    private RxSchedule() {
    }

    @SuppressWarnings("rawtypes")
    public static Observable.Transformer applyObservableMainSchedulers() {
        return MAIN_SCHEDULERS;
    }
}
