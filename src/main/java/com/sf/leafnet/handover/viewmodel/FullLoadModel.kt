/*
 * Reports one scanned waybill against a vehicle to the handover service as a full load, and
 * publishes the outcome through scanListEvent. scan sends waybillNo and requireId to
 * updateFullLoad and then listens for the single reply. A success plays the success sound and
 * posts a populated FullLoadingScanData. A transport error or a reply whose isSuccess is false
 * shows a toast, posts null and plays the error sound.
 */
package com.sf.leafnet.handover.viewmodel

import androidx.lifecycle.MutableLiveData

import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.basebiz.net.retrofit.RetrofitManager
import com.sf.basebiz.utils.SoundManager
import com.sf.basebiz.utils.UiUtils
import com.sf.commui.utils.ToastUtil
import com.sf.leafnet.handover.HandoverNetworkService
import com.sf.leafnet.handover.R
import com.sf.leafnet.handover.adapter.FullLoadingAdapter
import com.sf.leafnet.handover.bean.FullLoadingScanData
import com.sf.leafnet.handover.util.HandoverUtils
import com.sf.leafnet.mvvmbase.viewmodel.BaseViewModel

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FullLoadModel : BaseViewModel() {
    /**
     * Observers get a FullLoadingScanData on success and null on any failure, so they must treat
     * null as a rejected scan.
     */
    var scanListEvent: MutableLiveData<FullLoadingScanData?> = MutableLiveData()

    fun scan(waybill: String, vehicleNo: String?) {
        // The vehicle number is sent under the requireId key and may be null, which is why the map
        // holds nullable values.
        val param: MutableMap<String, String?> = HashMap()
        param["waybillNo"] = waybill
        param["requireId"] = vehicleNo
        RetrofitManager.getInstance().getHandoverUrlRetrofit(
            HandoverNetworkService::class.java,
            HandoverUtils.getRequestURL()
        )
            .updateFullLoad(param)
            .subscribe(object : Observer<HttpResult2TBean<Boolean>> {
                // Network or parsing failures arrive here instead of onNext, and get the same null
                // post and error sound as a rejected reply.
                override fun onError(e: Throwable) {
                    UiUtils.postTaskSafely { ToastUtil.showToast(e.message) }
                    scanListEvent!!.postValue(null)
                    SoundManager.playSoundByMedia(R.raw.error)
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: HttpResult2TBean<Boolean>) {
                    if (t.isSuccess) {
                        SoundManager.playSoundByMedia(R.raw.scan_success)
                        // The display text is derived from the waybill itself, by passing the type
                        // that FullLoadingAdapter.scanType works out into scanTypeText; the last
                        // argument is true.
                        scanListEvent!!.postValue(FullLoadingScanData(waybill,
                            FullLoadingAdapter
                                .scanTypeText(
                                    FullLoadingAdapter
                                        .scanType(waybill)
                                ), true))
                    } else {
                        // A reply marked unsuccessful shows the server's errorMessage instead of
                        // the exception message used in onError.
                        ToastUtil.showToast(t.errorMessage)
                        scanListEvent!!.postValue(null)
                        SoundManager.playSoundByMedia(R.raw.error)
                    }
                }
            })
    }
}
