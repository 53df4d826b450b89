/*
 * Keeps every RxJava subscription a repository makes in one CompositeDisposable and supplies an
 * observer base class that turns responses into success or error callbacks. ResultSubscriberNet is
 * an inner class, so each instance registers its Disposable with the enclosing repository's
 * composite in onSubscribe. onNext expects an HttpResult2TBean: an unsuccessful body becomes a
 * BaseException carrying the body's error code and message for _onError, while a successful one
 * goes to _onSuccess and then onComplete.
 */
package com.sf.leafnet.mvvmbase.model;

import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类网络请求层
 */
public class BaseRepository {

    private static final String TAG = "BaseRepository";

    // 管理Disposable
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    /**
     * 添加Disposable进行统一管理
     */
    protected void addDisposed(Disposable disposable) {
        // Recreates the composite when it is null, so adding never fails on a missing container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * 移除Disposable
     */
    protected void removeDisposable(Disposable disposable) {
        // CompositeDisposable.remove also disposes the given Disposable, which cancels that
        // subscription.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.remove(disposable);
        }
    }


    public abstract class ResultSubscriberNet<R> implements Observer<R> {

        /**
         * Receives the whole response object, already known to report success.
         */
        public abstract void _onSuccess(R t);

        /**
         * The default ignores errors; subclasses override it to handle them.
         */
        public void _onError(BaseException e) {
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposed(d);
        }

        /**
         * Every path ends in exactly one _onError. A RuntimeException is rethrown and caught
         * below. Other throwables are wrapped with their cause's message, or with their own message
         * when there is no cause.
         */
        @Override
        public void onError(Throwable e) {
            try {
                if (e instanceof BaseException) {
                    _onError((BaseException) e);
                } else {
                    if (e instanceof RuntimeException) {
                        throw (RuntimeException) e;
                    } else {
                        BaseException exception = new BaseException(e.getMessage(),
                                e.getCause() != null ? e.getCause().getMessage() : e.getMessage());
                        _onError(exception);
                    }
                }
            } catch (Exception e1) {
                BaseException exception = new BaseException(e1.getMessage(), e1.getLocalizedMessage());
                _onError(exception);
            }
        }

        @Override
        public void onNext(R r) {
            // Every emitted value must be an HttpResult2TBean, or this cast throws a
            // ClassCastException.
            HttpResult2TBean bean = (HttpResult2TBean) r;
            if (!bean.isSuccess()) {
                BaseException exception = new BaseException(bean.getErrorCode(), bean.getErrorMessage());
                _onError(exception);
                return;
            }
            _onSuccess(r);
            // The base onComplete is empty, so this call matters only to subclasses that override
            // it.
            onComplete();
        }

        @Override
        public void onComplete() {

        }
    }

}
