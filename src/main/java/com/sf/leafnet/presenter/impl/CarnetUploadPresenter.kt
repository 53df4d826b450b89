/*
 * Presenter that passes picture and carnet uploads to CarnetUploadImpl, subscribes to each result
 * through addSubscription, and reports the outcome to the attached view. For a picture upload,
 * each result, success or failure, is first recorded through SfGatherUtils with the waybill, image
 * type and failure count. The view callback runs only after that. A carnet upload counts as
 * successful only when the model returns true.
 */
package com.sf.leafnet.presenter.impl

import com.sf.basebiz.base.BasePresenter
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.SfGatherUtils
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.bean.CarnetUploadBean
import com.sf.leafnet.model.impl.CarnetUploadImpl
import com.sf.leafnet.oldnet.R
import com.sf.leafnet.presenter.intfc.CarnetUploadContract
import com.sf.leafnet.view.CarnetUploadActivity

/**
 * 图片上传Presenter
 */
class CarnetUploadPresenter : BasePresenter<CarnetUploadContract.View>(), CarnetUploadContract.Presenter {
    /**
     * Created once in init and shared by both upload methods.
     */
    val model: CarnetUploadImpl

    companion object {
        private const val TAG = "CarnetUploadPresenter"
    }

    init {
        model = CarnetUploadImpl()
    }

    /**
     * All arguments go to the model unchanged; failedCount is also used for the gather record when
     * the upload fails.
     */
    override fun uploadPic(waybill: String?, imageName: String?, path: String?, imageFile: String?, imageType: String?, imageByte: ByteArray?, failedCount: Int) {
        addSubscription(
            model.uploadPic(waybill, imageName, path, imageFile, imageType, imageByte, failedCount)
                .subscribe(object : ResultSubscriber<String?>() {
                    override fun _onSuccess(info: String?) {
                        // With no view attached, this returns before uploadGather, so nothing is
                        // recorded either.
                        if (mView == null) {
                            return
                        }
                        // The result is recorded before the view is told, so it is kept even if
                        // the view callback throws.
                        uploadGather(waybill, imageType, failedCount, null, true)
                        mView.onUploadPicSucc(path, info)
                    }

                    override fun _onError(ex: BaseException?) {
                        if (mView == null) {
                            return
                        }
                        // A null exception gives a null error message in the gather record.
                        uploadGather(waybill, imageType, failedCount, ex?.errMsg, false)
                        mView.onUploadPicFail(ex)
                    }

                }))
    }

    override fun uploadCarnet(bean: CarnetUploadBean?) {
        addSubscription(model.uploadCarnet(bean)
                .subscribe(object : ResultSubscriber<Boolean?>() {
                    override fun _onSuccess(info: Boolean?) {
                        if (mView == null) {
                            return
                        }
                        // Both false and null count as failure; a null result, for example, shows
                        // the photo_upload_fail string.
                        if (info == true) {
                            mView.onUploadCarnetSucc()
                        } else {
                            mView.onUploadCarnetFail(UiUtils.getString(R.string.photo_upload_fail))
                        }
                    }

                    override fun _onError(ex: BaseException?) {
                        // The base handling runs first; then the view gets the exception's
                        // message, or null if there was none.
                        super._onError(ex)
                        mView.onUploadCarnetFail(ex?.errMsg)
                    }
                })
        )
    }

    /**
     * 采集图片上传结果
     */
    internal fun uploadGather(waybill: String?, imageType: String?, failedCount: Int, errorMsg: String?, isSuccess: Boolean) {
        // Class.toString adds a prefix, so the source is passed as "class
        // com.sf.leafnet.view.CarnetUploadActivity".
        if (isSuccess) {
            SfGatherUtils.getInstance().onGatherCarnetImgSuccess(waybill, imageType, CarnetUploadActivity::class.java.toString())
        } else {
            SfGatherUtils.getInstance().onGatherCarnetImgFail(waybill, failedCount, imageType, errorMsg,  CarnetUploadActivity::class.java.toString())
        }
    }
}
