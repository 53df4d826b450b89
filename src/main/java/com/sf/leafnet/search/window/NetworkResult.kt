/*
 * An RxJava Observer whose callbacks all do nothing, so it discards every item, error and
 * completion.
 */
package com.sf.leafnet.search.window

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class NetworkResult<R> : Observer<R> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: R & Any) {
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
