/*
 * Holds the attached view and two containers of pending work, one for RxJava 1 subscriptions and
 * one for RxJava 2 disposables. attachView stores the view; detachView clears both containers,
 * cancelling outstanding requests, and then drops the view. The inner observer classes route
 * results and errors to the view and test mView first, so a response that arrives after detach is
 * not passed to the view. The RxJava 2 observers register their Disposable in onSubscribe, which
 * ties them to detachView as well.
 */
package com.sf.basebiz.base;

import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.xlog.AppContext;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.sf.mvp.MvpIView;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends MvpIView> {

    private final String TAG = "BasePresenter";

    /**
     * Null before attachView and after detachView; every callback below tests it before touching
     * the view.
     */
    protected V mView;

    /**
     * clear() cancels the members but leaves the container usable, so requests added after
     * detachView are still tracked.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 绑定View
     */
    public void attachView(V view) {
        mView = view;
    }

    /**
     * 解除绑定View; 需要在BaseActivity销毁的时候调用
     */
    public void detachView(boolean retainInstance) {
        // The streams are cancelled before the view reference is released.
        onUnsubscribe();
        onDisposed();
        mView = null;
    }

    /**
     * rxjava2 取消
     */
    protected void onDisposed() {
        if (mCompositeDisposable != null) {
            // clear rather than dispose: current members are cancelled while new ones can still be
            // added.
            mCompositeDisposable.clear();
        }
    }

    /**
     * rxjava1 取消
     */
    protected void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    protected void addDisposed(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Anything added here is cancelled by the next detachView.
        mCompositeDisposable.add(disposable);
    }

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    protected void removeDisposable(Disposable disposable) {
        if (mCompositeDisposable != null) {
            // CompositeDisposable.remove also disposes the item it removes.
            mCompositeDisposable.remove(disposable);
        }
    }

    protected void removeSubscription(Subscription subscription) {
        if (mCompositeSubscription != null) {
            // CompositeSubscription.remove also unsubscribes the subscription it removes.
            mCompositeSubscription.remove(subscription);
        }
    }

    /**
     * 重写onError等相关处理 库组件
     */
    public abstract class ResultSubscriber<R> extends Subscriber<R> {

        protected ResultSubscriber() {
        }

        /**
         * A BaseException is reported only while a view is attached. Runtime exceptions and errors
         * are rethrown, and any other throwable is wrapped in a BaseException and reported the same way.
         */
        @Override
        public void onError(Throwable throwable) {
            if (throwable instanceof BaseException) {
                BaseException eBase = (BaseException) throwable;
                if (mView != null) {
                    _onError(eBase);
                }
            } else if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else if (throwable instanceof Error) {
                throw (Error) throwable;
            } else if (mView != null) {
                _onError(new BaseException(throwable.getMessage(), throwable.getLocalizedMessage()));
            }

            if (isUnsubscribed()) {
                unsubscribe();
            }
        }

        @Override
        public void onNext(R model) {
            if (mView != null) {
                _onSuccess(model);
            }
            // onCompleted is called after every item, whether or not a view is attached, and again
            // if the stream itself completes.
            onCompleted();

            if (isUnsubscribed()) {
                unsubscribe();
            }
        }

        @Override
        public void onCompleted() {
        }

        /**
         * Receives an item only while a view is attached.
         */
        public abstract void _onSuccess(R result);

        /**
         * Default display, which subclasses may override; the view shows the error code with
         * getMessage, while the toast shows getErrMsg.
         */
        public void _onError(BaseException eBase) {
            if (mView != null) {
                mView.showErrorMsg(eBase.getErrCode(), eBase.getMessage());
            } else {
                // mView 已销毁时改用 Toast 提示
                ToastUtil.showToast(LeafnetAppContext.getAppContext(), eBase.getErrMsg());
            }
        }
    }

    /**
     * 重写onError等相关处理 leafnet
     */
    public abstract class ResultSubscriber2<R> implements Observer<R> {

        protected ResultSubscriber2() {
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registering the disposable here lets detachView cancel the request.
            addDisposed(d);
        }

        @Override
        public void onError(Throwable throwable) {
            // Same dispatch as ResultSubscriber: a BaseException is shown only with a view
            // attached, runtime exceptions and errors are rethrown, and any other throwable is
            // wrapped first.
            if (throwable instanceof BaseException) {
                BaseException eBase = (BaseException) throwable;
                if (mView != null) {
                    _onError(eBase);
                }
            } else if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else if (throwable instanceof Error) {
                throw (Error) throwable;
            } else if (mView != null) {
                _onError(new BaseException(throwable.getMessage(), throwable.getLocalizedMessage()));
            }

        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(R model) {
            if (mView != null) {
                _onSuccess(model);
            }
            // onComplete runs after each item, even when no view is attached.
            onComplete();
        }

        public abstract void _onSuccess(R result);

        public void _onError(BaseException eBase) {
            if (mView != null) {
                mView.showErrorMsg(eBase.getErrCode(), eBase.getMessage());
            } else {
                ToastUtil.showToast(AppContext.getAppContext(), eBase.getErrMsg());
            }
        }
    }

    /**
     * 重写onError等相关处理 leafnetbase
     * 优化onError异常处理，非基础异常类等，不报错，统一异常处理
     */
    public abstract class ResultSubscriberNet<R> implements Observer<R> {

        protected ResultSubscriberNet() {
        }

        @Override
        public void onSubscribe(Disposable d) {
            addDisposed(d);
        }

        @Override
        public void onError(Throwable throwable) {
            // Unlike the other observers, nothing escapes here: the RuntimeException rethrown
            // inside the try is caught below, and an Error takes the wrapping branch.
            try {
                if (throwable instanceof BaseException) {
                    BaseException eBase = (BaseException) throwable;
                    if (mView != null) {
                        _onError(eBase);
                    }
                } else if (throwable instanceof RuntimeException) {
                    throw (RuntimeException) throwable;
                } else {
                    // Checked exceptions and errors end up here. Without a cause, the throwable's
                    // own message is used.
                    BaseException eBase = new BaseException(throwable.getMessage(),
                            throwable.getCause() != null ? throwable.getCause().getMessage() : throwable.getMessage());
                    if (mView != null) {
                        _onError(eBase);
                    }
                }
            } catch (Exception e) {
                // Also catches an exception thrown by _onError itself, which is then reported once
                // more through _onError.
                if (mView != null) {
                    BaseException eBase =
                            new BaseException(e.getMessage(), e.getLocalizedMessage());
                    _onError(eBase);
                }
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(R model) {
            // Items that arrive after detach are dropped before the cast, so a detached presenter
            // never checks their type.
            if (mView == null) {
                return;
            }
            // Every item must be an HttpResult2TBean; if isSuccess is false, its error code and
            // message go to _onError, and both _onSuccess and onComplete are skipped.
            HttpResult2TBean httpResult2TBean = (HttpResult2TBean) model;
            if (!httpResult2TBean.isSuccess()) {
                _onError(new BaseException(httpResult2TBean.getErrorCode(), httpResult2TBean.getErrorMessage()));
                return;
            }
            _onSuccess(model);
            onComplete();
        }

        public abstract void _onSuccess(R result);

        public void _onError(BaseException eBase) {
            if (mView != null) {
                mView.showErrorMsg(eBase.getErrCode(), eBase.getMessage());
            } else {
                // The toast joins code and message with a space; code E01 and message timeout give
                // "E01 timeout".
                ToastUtil.showToast(AppContext.getAppContext(), eBase.getErrCode() + " " + eBase.getErrMsg());
            }
        }

        private void _onErrorFailure(BaseException eBase) {
            // With a view attached, shows a toast as well as the view's error display; without
            // one, shows only the toast.
            if (mView != null) {
                ToastUtil.showToast(AppContext.getAppContext(), eBase.getErrMsg());
                mView.showErrorMsg(eBase.getErrCode(), eBase.getMessage());
            } else {
                // mView 已销毁时改用 Toast 提示
                ToastUtil.showToast(AppContext.getAppContext(), eBase.getErrMsg());
            }
        }
    }

    /**
     * 重写onError等相关处理 库组件
     */
    public abstract class ResultDisposable<R> implements Observer<R> {

        protected ResultDisposable() {
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Registered so that detachView cancels the request.
            addDisposed(d);
        }

        @Override
        public void onError(Throwable throwable) {
            // Runtime exceptions and errors are rethrown; every other throwable reaches the view
            // only while one is attached.
            if (throwable instanceof BaseException) {
                BaseException eBase = (BaseException) throwable;
                if (mView != null) {
                    _onError(eBase);
                }
            } else if (throwable instanceof RuntimeException) {
                throw (RuntimeException) throwable;
            } else if (throwable instanceof Error) {
                throw (Error) throwable;
            } else if (mView != null) {
                _onError(new BaseException(throwable.getMessage(), throwable.getLocalizedMessage()));
            }
        }

        @Override
        public void onComplete() {
        }


        /**
         * Unlike ResultSubscriber2, onComplete is not called per item; it runs only when the
         * stream completes.
         */
        @Override
        public void onNext(R model) {
            if (mView != null) {
                _onSuccess(model);
            }
        }

        public abstract void _onSuccess(R result);

        public void _onError(BaseException eBase) {
            if (mView != null) {
                mView.showErrorMsg(eBase.getErrCode(), eBase.getMessage());
            } else {
                // mView 已销毁时改用 Toast 提示
                ToastUtil.showToast(AppContext.getAppContext(), eBase.getErrMsg());
            }
        }
    }
}
