/*
 * Sends the four empty-vehicle scan requests for one handover code (clear, delete, upload, submit)
 * through HandoverUrlService and reports each outcome to the attached view. Each method builds a
 * form-field map keyed by handoverCode, plus contentNo for single-item calls. It then gets the
 * service from RetrofitManager and subscribes with an anonymous ResultSubscriberNet. Success
 * callbacks branch on result.isSuccess. Error callbacks first call the superclass handler, then
 * map to the same failure callback. Every callback returns early when mView is null, so a late
 * response is dropped silently.
 */
package com.sf.leafnet.handover.presenter.impl

import com.sf.basebiz.base.BasePresenter
import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.net.retrofit.RetrofitManager
import com.sf.leafnet.handover.bean.KcWaybillUploadResultBean
import com.sf.leafnet.handover.presenter.intfc.KcWaybillScanContract
import com.sf.leafnet.handover.util.HandoverUrlService

class KcWaybillScanPresenter : BasePresenter<KcWaybillScanContract.View>(), KcWaybillScanContract.Presenter {
    /**
     * Only handoverCode is sent. A response with isSuccess false reaches the view with an empty
     * message, while a request error passes ex.errMsg, so the view must cope with both.
     */
    override fun clearKcWaybillScanned(handoverCode: String) {
        val params = mutableMapOf<String, String>()
        params["handoverCode"] = handoverCode
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverUrlService::class.java, "")
                .clearKcHandoverContent(params)
                .subscribe(object : ResultSubscriberNet<HttpResult2TBean<String>>() {
                    override fun _onSuccess(result: HttpResult2TBean<String>) {
                        // Skips the view callback when mView is null at the time the response
                        // arrives.
                        if (mView == null) return
                        if (result.isSuccess) {
                            mView.onClearKcHandoverContentSuccess()
                        } else {
                            mView.onClearKcHandoverContentFail("")
                        }
                    }

                    override fun _onError(ex: BaseException) {
                        // The superclass handler runs before the null check, so it runs even when
                        // no view is attached.
                        super._onError(ex)
                        if (mView == null) return
                        mView.onClearKcHandoverContentFail(ex.errMsg)
                    }

                })
    }

    /**
     * waybillNo may be null; the map is typed String? to allow a null contentNo. The same
     * waybillNo is passed back in every callback so the view can tell which item the result
     * belongs to.
     */
    override fun deleteKcWaybill(handoverCode: String, waybillNo: String?) {
        val params = mutableMapOf<String, String?>()
        params["handoverCode"] = handoverCode
        params["contentNo"] = waybillNo
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverUrlService::class.java, "")
                .deleteKcWaybill(params)
                .subscribe(object : ResultSubscriberNet<HttpResult2TBean<String>>() {
                    override fun _onSuccess(result: HttpResult2TBean<String>) {
                        if (mView == null) return
                        if (result.isSuccess) {
                            mView.onDeleteKcWaybillSuccess(waybillNo)
                        } else {
                            mView.onDeleteKcWaybillFail(waybillNo, "")
                        }
                    }

                    override fun _onError(ex: BaseException) {
                        super._onError(ex)
                        if (mView == null) return
                        mView.onDeleteKcWaybillFail(waybillNo, ex.errMsg)
                    }

                })
    }

    /**
     * Only isSuccess decides the outcome. The KcWaybillUploadResultBean payload is never read, and
     * neither failure path carries a message.
     */
    override fun uploadKcWaybill(handoverCode: String, waybillNo: String) {
        val params = mutableMapOf<String, String>()
        params["handoverCode"] = handoverCode
        params["contentNo"] = waybillNo
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverUrlService::class.java, "")
                .uploadKcWaybill(params)
                .subscribe(object : ResultSubscriberNet<HttpResult2TBean<KcWaybillUploadResultBean>>() {
                    override fun _onSuccess(result: HttpResult2TBean<KcWaybillUploadResultBean>) {
                        if (mView == null) return
                        if (result.isSuccess) {
                            mView.onUploadKcWaybillSuccess(waybillNo)
                        } else {
                            mView.onUploadKcWaybillFail(waybillNo)
                        }
                    }

                    override fun _onError(ex: BaseException) {
                        super._onError(ex)
                        if (mView == null) return
                        mView.onUploadKcWaybillFail(waybillNo)
                    }

                })
    }

    /**
     * Every outcome collapses to a boolean. Rejection and request error both give false, so the
     * view cannot tell them apart.
     */
    override fun submitKcWaybills(handoverCode: String) {
        val params = mutableMapOf<String, String>()
        params["handoverCode"] = handoverCode
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverUrlService::class.java, "")
                .submitKcWaybill(params)
                .subscribe(object : ResultSubscriberNet<HttpResult2TBean<String>>() {
                    override fun _onSuccess(result: HttpResult2TBean<String>) {
                        if (mView == null) return
                        if (result.isSuccess) {
                            mView.onSubmitKcTaskResult(true)
                        } else {
                            mView.onSubmitKcTaskResult(false)
                        }
                    }

                    override fun _onError(ex: BaseException) {
                        super._onError(ex)
                        if (mView == null) return
                        mView.onSubmitKcTaskResult(false)
                    }

                })
    }

}
