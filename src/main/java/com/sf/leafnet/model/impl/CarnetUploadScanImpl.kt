/*
 * Looks up carnet requirement information for one waybill through a single POST to the common
 * service URL. The request is sent inside Observable.create, so it is sent again on every
 * subscription. It runs on the io scheduler and is delivered on the Android main thread.
 */
package com.sf.leafnet.model.impl

import com.sf.basebiz.bean.ExtraBean
import com.sf.basebiz.net.ComRequestManager
import com.sf.basebiz.net.ICallBack2
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.BuildConfigUtils
import com.sf.leafnet.model.intfc.ICarnetUploadScanModel

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CarnetUploadScanImpl : ICarnetUploadScanModel {
    /**
     * 查询carnet信息
     */
    override fun queryRls(waybill: String?): Observable<Any> {
        // The output is typed Any because the raw callback result is passed on without any parsing
        // or cast.
        return Observable.create { subscriber: Subscriber<in Any> ->
            val param = HashMap<String, Any?>()
            val url = BuildConfigUtils.getCommonUrl() + "icsmRestService/queryCustomsRequireInfo"
            param["waybillNo"] = waybill
            ComRequestManager.addIgnoreLogUrl(url)
            // Unlike the upload calls, this uses the overload with no extra numeric arguments.
            ComRequestManager.sendPostHttpRequest(url, param, object : ICallBack2 {
                override fun onSuccess(taskId: Int, result: Any) {
                    // Exactly one value is emitted and the stream then completes, so subscribers
                    // get a single result per request.
                    subscriber.onNext(result)
                    subscriber.onCompleted()
                    if (!subscriber.isUnsubscribed) subscriber.unsubscribe()
                }

                override fun onSuccess(taskId: Int, extra: List<ExtraBean>, result: Any) {
                }

                override fun onFailed(taskId: Int, errCode: String, msg: String) {
                    // Failures carry the server's errCode and msg inside BaseException, the same
                    // as in the upload requests.
                    subscriber.onError(BaseException(errCode, msg))
                    if (!subscriber.isUnsubscribed) subscriber.unsubscribe()
                }
            })
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
