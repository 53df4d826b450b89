/*
 * Wraps two carnet image requests to the common service URL, each as a single-value RxJava 1
 * Observable. uploadPic posts one image and emits the server's reply as a String. uploadCarnet
 * posts the classified image lists under one waybill number and emits true once the server accepts
 * them. Each request is built inside Observable.create, so nothing is sent until subscription, and
 * every new subscription sends it again. Work is subscribed on the io scheduler and results are
 * observed on the Android main thread. Failures reach subscribers as BaseException with the
 * server's error code and message.
 */
package com.sf.leafnet.model.impl

import com.sf.basebiz.bean.ExtraBean
import com.sf.basebiz.net.ComRequestManager
import com.sf.basebiz.net.ICallBack2
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.leafnet.bean.CarnetUploadBean
import com.sf.leafnet.model.intfc.ICarnetUploadModel

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Description: 发送请求上传carnet
 *
 */
class CarnetUploadImpl : ICarnetUploadModel {
    companion object {
        private const val TAG = "CarnetUploadImpl"
    }

    /**
     * 上传图片
     */
    override fun uploadPic(
        waybill: String?,imageName:String?, path: String?,
        imageBase: String?, imageType: String?, imageByte: ByteArray?, failedCount: Int
    ): Observable<String> {
        // The request is built and sent only when something subscribes, not when uploadPic is
        // called.
        return Observable.create { subscriber: Subscriber<in String> ->
            val param = HashMap<String, Any?>()
            val url = BuildConfigUtils.getCommonUrl() + "icsmRestService/customsImageTemp"
            param["waybillNo"] = waybill
            param["imageType"] = imageType
            // The image is sent both as raw bytes and as a Base64 string, under separate keys.
            param["imageFile"] = imageByte
            param["imageBase64"] = imageBase
            param["imageName"] = imageName
            // failedCount is passed through unchanged, so the caller decides what count of earlier
            // failed attempts to report.
            param["failedCount"] = failedCount
            // The URL is registered with addIgnoreLogUrl before sending, in the same way as the
            // other requests here.
            ComRequestManager.addIgnoreLogUrl(url)
            ComRequestManager.sendPostHttpRequest(url, param, 10, object : ICallBack2 {
                override fun onSuccess(taskId: Int, result: Any) {
                    subscriber.onNext((result as String))
                    subscriber.onCompleted()
                    // Unsubscribing after the terminal event releases the subscriber once the
                    // single value is delivered.
                    if (!subscriber.isUnsubscribed) subscriber.unsubscribe()
                }

                override fun onSuccess(taskId: Int, extra: List<ExtraBean>, result: Any) {
                }

                override fun onFailed(taskId: Int, errCode: String, msg: String) {
                    // The server's error code and message are kept in a BaseException, so
                    // subscribers can tell failures apart.
                    subscriber.onError(BaseException(errCode, msg))
                    if (!subscriber.isUnsubscribed) subscriber.unsubscribe()
                }
            })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 将carnet分类的图片组织执行上传
     */
    override fun uploadCarnet(bean: CarnetUploadBean?): Observable<Boolean> {
        return Observable.create { subscriber: Subscriber<in Boolean> ->
            val param = HashMap<String, Any?>()
            val url = BuildConfigUtils.getCommonUrl() + "icsmRestService/customsImageSubmit"
            // Starts as an empty string, so a null bean sends waybillNo "" rather than null.
            var waybillNo: String? = ""
            bean?.apply {
                // The mon waybill number wins when it is non-empty; for example, monWaybillNo ""
                // with waybillNo "A1" sends "A1".
                if (!monWaybillNo.isNullOrEmpty()) {
                    waybillNo = bean.monWaybillNo
                } else {
                    waybillNo = bean.waybillNo
                }
            }
            param["waybillNo"] = waybillNo
            // Only classifications with at least one image URL are sent; three classifications
            // where one has no URLs give a list of two. A null bean or null imageList gives an
            // empty list.
            var subString = ArrayList<CarnetUploadBean.CarnetClassifyBean>()
            bean?.imageList?.forEach { classify ->
                //只有存在对应分类才用于上传
                if (classify.imageUrlList.size != 0) {
                    subString.add(classify)
                }
            }
            param["imageList"] = subString
            ComRequestManager.addIgnoreLogUrl(url)
            // This overload takes three extra numbers (5, 30, 30), while uploadPic passes a single
            // 10.
            ComRequestManager.sendPostHttpRequest(
                url, param, 5, 30,
                30, object : ICallBack2 {
                    override fun onSuccess(taskId: Int, result: Any) {
                        // The server's result body is not read; any success callback is reported
                        // only as true.
                        subscriber.onNext(true)
                        subscriber.onCompleted()
                        if (!subscriber.isUnsubscribed) subscriber.unsubscribe()
                    }

                    override fun onSuccess(taskId: Int, extra: List<ExtraBean>, result: Any) {
                    }

                    override fun onFailed(taskId: Int, errCode: String, msg: String) {
                        subscriber.onError(BaseException(errCode, msg))
                        if (!subscriber.isUnsubscribed) subscriber.unsubscribe()
                    }
                })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
