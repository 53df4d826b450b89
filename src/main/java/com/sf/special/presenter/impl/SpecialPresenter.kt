/*
 * Presenter that checks an employee code with the server's checkUser call. It hands the
 * RespUserBean result back to the attached view, or null when the request fails.
 */
package com.sf.special.presenter.impl

import com.sf.basebiz.base.BasePresenter
import com.sf.basebiz.bean.RespUserBean
import com.sf.basebiz.net.retrofit.RetrofitManager
import com.sf.basebiz.net.service.CommonNetworkService
import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.special.presenter.SpecialWaybillContact

class SpecialPresenter : BasePresenter<SpecialWaybillContact.View>(), SpecialWaybillContact.Presenter {
    override fun getEmpCode(empCode: String?) {
        // Both flags are sent as fixed values on every request; empCode may be null because the
        // map allows null values.
        val params = HashMap<String?, String?>().apply {
            put("empCode", empCode)
            put("areaCheckFlag", "2")
            put("handCheckFlag", "1")
        }

        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService::class.java, null).checkUser(params)
            .subscribe(object :
                ResultSubscriberNet<HttpResult2TBean<RespUserBean>?>() {

                override fun _onSuccess(t: HttpResult2TBean<RespUserBean>?) {
                    // Passes on only the obj payload, so a null response or null payload reaches
                    // the view as null, just like an error.
                    mView?.empCodeOk(t?.obj)
                }

                override fun _onError(e: BaseException) {
                    super._onError(e)
                    // Errors are sent to the view as null after the base handling, so the view
                    // needs only the one callback.
                    mView?.empCodeOk(null)
                }

            })
    }
}
