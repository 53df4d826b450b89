package com.sf.basebiz.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 2 transformer: work on the IO scheduler, results on the main thread. Raw, so it composes
 * onto a stream of any element type, including one created from a lambda.
 */
public class Rx2Schedule {
    private static final ObservableTransformer<Object, Object> MAIN_SCHEDULERS =
            observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    private Rx2Schedule() {
    }

    @SuppressWarnings("rawtypes")
    public static ObservableTransformer applyObservableMainSchedulers() {
        return MAIN_SCHEDULERS;
    }
}
