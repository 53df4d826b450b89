/*
 * Runs RxJava timers and repeating jobs, and keeps each one's Subscription in a shared static map
 * under a key the caller chooses, so cancelByTag can stop one job and cancel can stop all of them.
 * The plain timer and interval methods only deliver tick numbers through RxSchedule's transformer.
 * The minute-based polling variants run a caller observable on a single-thread executor and repeat
 * it period minutes after each completion. They retry it period minutes after each error, unless
 * one of the listed error codes or an empty token stops the job. Every method forwards values and
 * errors to an IRxNext callback, which may be null.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.util.RxThreadFactory;
import rx.schedulers.Schedulers;

public class RxTimerUtils {

    /**
     * Maps each key to the last subscription stored under it. It is created lazily by checkNull. A
     * later put with the same key replaces the entry, while cancelByTag and cancel unsubscribe but
     * leave entries in place.
     */
    private static Map<String,Subscription> mSubscriptions;


    /**
     * milliseconds毫秒后执行next操作
     *
     * @param milliseconds
     * @param next
     */
    public static void timer(long milliseconds, final IRxNext next,final String key) {
        checkNull();
        // Emits a single 0 after the given milliseconds, then completes.
        Subscription mSubscription =
                Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                        .compose(RxSchedule.<Long>applyObservableMainSchedulers())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long number) {
                                if (next != null) {
                                    next.doNext(number);
                                }
                                // The timer fires only once, so whatever is stored under key at
                                // that moment is unsubscribed right after delivery. If another job
                                // was later stored under the same key, that job is the one
                                // stopped.
                                cancelByTag(key);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (next != null) {
                                    next.doError(throwable);
                                }
                            }
                        });
        // Stored only after subscribe returns, so the key is what later cancellation goes through.
        mSubscriptions.put(key,mSubscription);
    }


    /**
     * 每隔milliseconds后执行next操作
     *
     * @param milliseconds
     * @param next
     */
    public static void intervalMillisecond(long milliseconds, final IRxNext next, String key) {
        checkNull();
        // Observable.interval emits 0, 1, 2, … with the first value after one full period. For
        // example, 500 ms gives ticks at 500, 1000 and 1500 ms, and it keeps going until
        // cancelByTag(key) or cancel() unsubscribes it.
        Subscription mSubscription =
                Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                        .compose(RxSchedule.<Long>applyObservableMainSchedulers())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long number) {
                                if (next != null) {
                                    next.doNext(number);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (next != null) {
                                    next.doError(throwable);
                                }
                            }
                        });
        mSubscriptions.put(key,mSubscription);
    }

    /**
     * 任务被拒绝时阻塞等待队列空间
     */
    static class WaitForCapacityPolicy implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            try {
                // put blocks the submitting thread until the queue has room, so a rejected task
                // waits for space instead of being dropped.
                threadPoolExecutor.getQueue().put(runnable);
            } catch (InterruptedException e) {
                Log.e("MainAppTag", "RxTimerUtils RejectedExecutionHandler error" + e);
                // Restores the interrupt flag that the blocking put cleared, so code further up
                // the stack still sees the interruption. The task is not queued in this case.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 定时器执行网络请求
     *
     * @param period 执行间隔时间（分钟）
     */
    public static synchronized <T> void intervalMinutes(long period, Observable<T> observable, final IRxNext next,final String key) {
        checkNull();
        Scheduler mainLooper = AndroidSchedulers.mainThread();
        // Each call gets its own single-thread executor, so each polling job has its own worker
        // thread. CallerRunsPolicy runs a rejected task on the submitting thread, and
        // doOnUnsubscribe shuts the executor down when the job is cancelled.
        final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new RxThreadFactory("RxCachedWorkerPoolEvictor-"), new ThreadPoolExecutor.CallerRunsPolicy());
        // Schedulers.from wraps the executor, so subscribeOn performs every subscription and
        // resubscription of the source on that thread. observeOn(mainLooper) then hands results to
        // the Android main thread.
        final Scheduler customExecutorScheduler = Schedulers.from(executor);
        /**
         * 执行当前任务，repeatWhen：任务完成后间隔period分钟再次执行；
         * retryWhen：任务发生异常时，间隔period分钟后重试
         */
        Subscription mSubscription =
                observable
                        .subscribeOn(customExecutorScheduler)
                        .observeOn(mainLooper)
                        .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Void> completed) {
                                // Each completion of the source is mapped to a timer of period
                                // minutes, and when the timer emits the source is subscribed
                                // again. With period 5 the cycle is request, complete, wait 5
                                // minutes, request again, so the spacing is 5 minutes plus the
                                // request time.
                                return completed.flatMap(new Func1<Void, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Void aVoid) {
                                        return Observable.timer(period, TimeUnit.MINUTES);
                                    }
                                });
                            }
                        })
                        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> errors) {
                                // Each error is mapped either to Observable.error, which ends the
                                // chain, or to a period-minute timer, after which the source is
                                // resubscribed.
                                return errors.flatMap(new Func1<Throwable, Observable<? extends Long>>() {
                                    @Override
                                    public Observable<? extends Long> call(Throwable throwable) {
                                        // 如果当前token 不存在 则认为是登录相关，不再重试，避免死循环
                                        if (throwable instanceof BaseException) {
                                            // Only a BaseException is checked for stop codes. Any
                                            // other throwable is retried after period minutes
                                            // without reaching next.doError.
                                            BaseException error = (BaseException)throwable;
                                            // 返回这几个错误码时停止定时任务
                                            if(TextUtils.equals(error.getErrCode(), "4034399")
                                                    || TextUtils.equals(error.getErrCode(), "9020102")
                                              || TextUtils.equals(error.getErrCode(), "9020101")
                                                    || TextUtils.isEmpty(UserInfo.getToken())){
                                                // Unsubscribing the stored entry stops the chain
                                                // and, through doOnUnsubscribe, shuts this job's
                                                // executor down before the error is returned.
                                                cancelByTag(key);
                                                return Observable.error(throwable);
                                            }
                                            if(next != null){
                                                // Errors that will be retried are reported before
                                                // each retry, so doError can be called many times
                                                // for one job.
                                                next.doError(throwable);
                                            }

                                        }
                                        // After the wait the whole source, including the request
                                        // it makes, is resubscribed from the start.
                                        return Observable.timer(period, TimeUnit.MINUTES);
                                    }
                                });
                            }
                        })
                        .doOnUnsubscribe(executor::shutdown)
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onNext(Object number) {
                                // Forwards every item from every repetition. Because of repeatWhen
                                // and retryWhen, the stream only ends through the stop branch or
                                // through unsubscription.
                                if (next != null) {
                                    next.doNext(number);
                                }
                            }

                            // Left empty because repeatWhen turns every completion into a
                            // resubscription.
                            @Override
                            public void onCompleted() {
                            }

                            // Only errors passed on by the stop branch can arrive here, and they
                            // are ignored.
                            @Override
                            public void onError(Throwable throwable) {
                            }
                        });

        // Stored under key so that cancelByTag(key) stops this polling job and shuts down its
        // executor.
        mSubscriptions.put(key,mSubscription);
    }

    /**
     * 延时delay分钟后，每隔period分钟执行next操作
     *
     * @param delay
     * @param period
     * @param next
     */
    public static synchronized <T> void delayIntervalMinutes(long delay, long period, Observable<T> observable, final IRxNext next
            ,String key,String delayKey) {
        checkNull();
        // A two-stage schedule: a one-shot timer of delay minutes, stored under delayKey, builds
        // the same repeat/retry polling job on the main thread and stores it under key. The source
        // is subscribed as soon as the delay ends. For example, delay 2 and period 10 give a first
        // request at about 2 minutes, then one 10 minutes after each completion.
        Subscription delaySubscription = Observable.timer(delay, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    // The executor is created only when the delay has elapsed, so cancelling
                    // delayKey during the delay means no polling job and no worker thread are ever
                    // created.
                    final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new RxThreadFactory("RxCachedWorkerPoolEvictor-"), new ThreadPoolExecutor.CallerRunsPolicy());
                    final Scheduler customExecutorScheduler = Schedulers.from(executor);
                    Subscription mSubscription =
                            observable
                                    .subscribeOn(customExecutorScheduler)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                                        @Override
                                        public Observable<?> call(Observable<? extends Void> completed) {
                                            return completed.flatMap(new Func1<Void, Observable<Long>>() {
                                                @Override
                                                public Observable<Long> call(Void aVoid) {
                                                    return Observable.timer(period, TimeUnit.MINUTES);
                                                }
                                            });
                                        }
                                    })
                                    .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                                        @Override
                                        public Observable<?> call(Observable<? extends Throwable> errors) {
                                            return errors.flatMap(new Func1<Throwable, Observable<? extends Long>>() {
                                                @Override
                                                public Observable<? extends Long> call(Throwable throwable) {
                                                    // Same stop rules as intervalMinutes: a listed code
                                                    // or an empty token cancels key and ends the chain.
                                                    // Any other BaseException is reported to next and
                                                    // then retried after period minutes.
                                                    if (throwable instanceof BaseException) {
                                                        BaseException error = (BaseException)throwable;
                                                        // 返回这几个错误码时停止定时任务
                                                        if(TextUtils.equals(error.getErrCode(), "4034399")
                                                                || TextUtils.equals(error.getErrCode(), "9020102")
                                                                || TextUtils.equals(error.getErrCode(), "9020101")
                                                                || TextUtils.isEmpty(UserInfo.getToken())){
                                                            cancelByTag(key);
                                                            return Observable.error(throwable);
                                                        }
                                                        if(next != null){
                                                            next.doError(throwable);
                                                        }
                                                    }
                                                    return Observable.timer(period, TimeUnit.MINUTES);
                                                }
                                            });
                                        }
                                    })
                                    .doOnUnsubscribe(executor::shutdown)
                                    .subscribe(new Observer<Object>() {
                                        @Override
                                        public void onNext(Object value) {
                                            if (next != null) {
                                                next.doNext(value);
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                        }
                                    });
                    // The put runs inside the delay callback, so key has no entry until delay
                    // minutes have passed. Until then, only cancelByTag(delayKey) stops the job.
                    mSubscriptions.put(key,mSubscription);
                });
        // Stores the pending delay timer, not the polling job.
        mSubscriptions.put(delayKey,delaySubscription);
    }

    /**
     * 每隔period分钟后执行next操作
     *
     * @param period
     * @param next
     */
    public static void intervalMinutes(long period, final IRxNext next,String key) {
        checkNull();
        // Emits a counting tick every period minutes, the first one after a full period. No other
        // work is done, so the caller does its own work in doNext.
        Subscription mSubscription =
                Observable.interval(period, TimeUnit.MINUTES)
                        .compose(RxSchedule.<Long>applyObservableMainSchedulers())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long number) {
                                if (next != null) {
                                    next.doNext(number);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (next != null) {
                                    next.doError(throwable);
                                }
                            }
                        });
        mSubscriptions.put(key,mSubscription);
    }




    public static void cancelByTag(String key) {
        // A null map, an unknown key or an already-unsubscribed entry is ignored, so calling this
        // twice has no further effect.
        if (mSubscriptions != null && mSubscriptions.get(key) != null && !mSubscriptions.get(key).isUnsubscribed()) {
            mSubscriptions.get(key).unsubscribe();
        }
    }
    /**
     * 取消rxjava任务,防止内存泄漏
     */
    public static void cancel() {
        // Unsubscribes every stored job, including pending delay timers and polling jobs, whose
        // executors shut down through doOnUnsubscribe. The map entries remain.
        if (mSubscriptions != null && !mSubscriptions.isEmpty()) {
            for(Map.Entry<String,Subscription> item:mSubscriptions.entrySet()){
                if(!item.getValue().isUnsubscribed()){
                    item.getValue().unsubscribe();
                }
            }

        }
    }

    /**
     * Every scheduling method calls this before storing its subscription.
     */
    private static void checkNull() {
        if(mSubscriptions == null){
            mSubscriptions = new HashMap<>(1);
        }
    }

    /**
     * Shared callback for all schedules here. doNext receives a Long tick from the timers and
     * intervals, or a source item from the polling variants, hence the Object parameter.
     */
    public interface IRxNext {
        void doNext(Object number);

        void doError(Throwable ex);
    }

}
