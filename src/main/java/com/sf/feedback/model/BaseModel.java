/*
 * Turns network callbacks into RxJava emissions for the feedback models. A subclass creates an
 * Observable, hands its emitter to a request callback, and calls these helpers from that callback.
 * A non-empty body is converted with GsonUtil into the requested bean or list, then emitted and
 * completed. An empty body, a failed conversion or a request failure instead ends the stream with
 * the BaseException from com.sf.basebiz.net.exception, not the one in this module's net package.
 * Each helper logs its task id under FbConstants.MODEL_TAG.
 */
package com.sf.feedback.model;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.baseutils.GsonUtil;
import com.sf.feedback.constant.FbConstants;
import com.tencent.mars.xlog.Log;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class BaseModel {
    private static final String CLASS_NAME = "BaseModel";

    /**
     * This emits true and completes without looking at any response body. It suits calls where
     * reaching the success callback is itself the result.
     */
    protected void onSuccessResultTrue(ObservableEmitter<? super Boolean> emitter, int taskId) {
        Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessResultTrue> taskId:" + taskId);
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * 成功时的回调统一处理方法，子类直接调用此方法
     *
     * @param emitter   rxjava返回的emitter
     * @param taskId    taskId
     * @param object    网络返回结果
     * @param classType 返回的json数据转成的bean类
     * @param <T>       泛型
     */
    protected <T> void onSuccessResult(ObservableEmitter<? super T> emitter, int taskId, Object object,
                                       Class<T> classType) {
        Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessResult> taskId:" + taskId);
        // A null classType or Void.class leaves no type to convert to, so it fails the stream just
        // like an empty body does.
        if (isEmptyResult(object) || classType == null || classType == Void.class) {
            // 如果回调为null，说明实际上业务数据为null，接口也可能会返回true之类的标志位，那调用可以直接使用以上方法。
            // 或接口不会返回数据，故这里视为失败。
            Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessResult> result is null. ");
            emitter.onError(new BaseException("响应为空"));
            return;
        }

        try {
            // Anything thrown inside this try, including by the conversion, ends the stream with
            // the generic parse-error exception. The original exception and its message are not
            // passed on.
            T baseData = (T) GsonUtil.obj2Bean(object, classType);
            if (baseData != null) {
                emitter.onNext(baseData);
                emitter.onComplete();
            } else {
                Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessResult> bean is null. ");
                // 服务器的响应体可以返回true之类的标志。因此会解析成boolean返回Boolean。如果得到null，我们就返回异常。
                emitter.onError(new BaseException("响应解析为空"));
            }
        } catch (Exception e) {
            Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessResult> json parse error. ");
            emitter.onError(new BaseException("响应JSON解析错误"));
        }
    }

    /**
     * 成功时的回调
     *
     * @param emitter   rxjava返回的emitter
     * @param taskId    taskId
     * @param object    网络返回结果
     * @param typeToken 返回的json数据转成的bean的List
     * @param <T>       泛型
     */
    protected <T> void onSuccessListResult(ObservableEmitter<? super List<T>> emitter, int taskId, Object object,
                                           TypeToken<List<T>> typeToken) {
        Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessListResult> taskId:" + taskId);
        // Only null or an empty string counts as empty here. The TypeToken itself is not checked
        // the way classType is in onSuccessResult.
        if (isEmptyResult(object)) {
            Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessListResult> result is null. ");
            emitter.onError(new BaseException("响应为空"));
            return;
        }

        try {
            List<T> beanList = GsonUtil.obj2Array(object, typeToken);
            if (beanList != null) {
                emitter.onNext(beanList);
                emitter.onComplete();
            } else {
                Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessListResult> beanList is null. ");
                emitter.onError(new BaseException("响应解析为空"));
            }
        } catch (Exception e) {
            Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onSuccessListResult> json parse error. ");
            emitter.onError(new BaseException("响应JSON解析错误"));
        }
    }

    /**
     * 判断返回的结果是否为空
     *
     * @param result 请求的返回结果
     * @return 若为null或空字符串则返回true
     */
    private boolean isEmptyResult(Object result) {
        if (result == null) {
            return true;
        }
        // An empty string counts as empty, but a blank one such as " " does not, so it goes on to
        // the conversion step.
        return result instanceof String && "".equals(result);
    }

    /**
     * 网络请求失败的回调
     *
     * @param emitter    rxjava返回的emitter
     * @param taskId     taskId
     * @param statusCode 错误码
     * @param errMsg     错误信息
     */
    protected void onFailResult(ObservableEmitter emitter, int taskId, String statusCode, String errMsg) {
        Log.i(FbConstants.MODEL_TAG, CLASS_NAME + " <onFailResult> taskId:" + taskId);
        // The status code and message from the request are placed into the exception unchanged.
        // Once onError has run, the emitter ignores further signals, so only the following log
        // line still takes effect.
        emitter.onError(new BaseException(statusCode, errMsg));
        Log.i(FbConstants.MODEL_TAG,CLASS_NAME + " <onFailResult> complete. ");
    }
}
