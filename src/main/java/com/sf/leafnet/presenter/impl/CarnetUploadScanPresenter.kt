/*
 * Presenter that asks the scan model for a waybill's Rls data. It gives the view either that data
 * as a JSON string or an error message. Both callbacks cast the view to BaseScanActivity and stop
 * once it is finishing, so a closing screen gets no updates.
 */
package com.sf.leafnet.presenter.impl

import com.sf.basebiz.base.BasePresenter
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.utils.UiUtils
import com.sf.leafnet.model.impl.CarnetUploadScanImpl
import com.sf.leafnet.model.intfc.ICarnetUploadScanModel
import com.sf.leafnet.oldnet.R
import com.sf.leafnet.presenter.intfc.CarnetUploadScanContract
import com.sf.scan.view.BaseScanActivity

import org.json.JSONObject

class CarnetUploadScanPresenter : BasePresenter<CarnetUploadScanContract.View>(), CarnetUploadScanContract.Presenter {
    /**
     * Typed as the interface but built in init as CarnetUploadScanImpl.
     */
    val model: ICarnetUploadScanModel

    init {
        model = CarnetUploadScanImpl()
    }

    override fun queryRls(waybill: String?) {
        addSubscription(
            model.queryRls(waybill)
                .subscribe(object : ResultSubscriber<Any?>() {
                    override fun _onSuccess(info: Any?) {
                        // The null check comes first, so the cast runs only when a view exists;
                        // that view must be a BaseScanActivity.
                        if (mView == null || (mView as BaseScanActivity<*, *>).isFinishing) {
                            return
                        }
                        // A null result is shown as the error_http_result_empty message.
                        if (info == null) {
                            mView.onQueryRlsFail(UiUtils.getString(R.string.error_http_result_empty))
                        } else {
                            // info must be a Map, or the cast throws; a map of "a" to 1, for
                            // example, becomes {"a":1}.
                            val rls = JSONObject(info as Map<*, *>).toString()
                            mView.onQueryRlsSucc(rls)
                        }
                    }

                    override fun _onError(ex: BaseException) {
                        if (mView == null || (mView as BaseScanActivity<*, *>).isFinishing) {
                            return
                        }
                        // Here the exception is non-null, so its message is read directly.
                        mView.onQueryRlsFail(ex.errMsg)
                    }
                })
        )
    }
}
