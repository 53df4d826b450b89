/*
 * Queries handover contents and forces commits for the unload screen, using the same
 * commonHandoverUrl calls and the same reporting rules as HighValueLoadPresenter, but against the
 * HighValueUnload contract. Each response goes only to the attached view, and it is dropped when
 * mView is null. A failed query and an empty query both reach the view as a null list with a
 * message, so the view tells them apart only by that text.
 */
package com.sf.highvalue.constacts.presenter

import com.sf.basebiz.base.BasePresenter
import com.sf.basebiz.net.bean.HttpResult2TBean
import com.sf.basebiz.net.exception.BaseException
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo
import com.sf.basebiz.net.retrofit.RetrofitManager
import com.sf.basebiz.utils.UiUtils
import com.sf.highvalue.constacts.HighValueUnload
import com.sf.highvlaue.R

class HighValueUnloadPresenter : BasePresenter<HighValueUnload.View>(), HighValueUnload.Presenter {

    override fun queryLoads(queryLoad: Map<String, String>) {
        RetrofitManager.getInstance().commonHandoverUrl.queryHandoverContent(queryLoad)
            .subscribe(object : ResultSubscriberNet<HttpResult2TBean<List<HighValueHandoverInfo>>>() {
                override fun _onSuccess(t: HttpResult2TBean<List<HighValueHandoverInfo>>?) {
                    if (mView == null) return
                    // A null response, a null obj and an empty list all lead to the no-data
                    // message instead of a list.
                    if (t?.obj.isNullOrEmpty()) {
                        mView!!.queryLoadResult(null, UiUtils.getString(R.string.highvalue_data))
                    } else {
                        mView!!.queryLoadResult(t!!.obj, "")
                    }
                }

                override fun _onError(ex: BaseException?) {
                    super._onError(ex)
                    if (mView == null) return
                    mView!!.queryLoadResult(null, ex!!.errMsg)
                }

            })
    }

    override fun forceCommitTask(commitTask: Map<String, Any>) {
        RetrofitManager.getInstance().commonHandoverUrl.forceHandoverContent(commitTask)
            .subscribe(object : ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                override fun _onSuccess(t: HttpResult2TBean<Boolean>?) {
                    if (mView == null) return
                    // Any successful response counts as committed; the Boolean in obj is not read.
                    mView!!.forceCommitTaskResult(true, "")
                }

                override fun _onError(ex: BaseException?) {
                    super._onError(ex)
                    if (mView == null) return
                    // The error text goes to the view unchanged and can be null.
                    mView!!.forceCommitTaskResult(false, ex?.errMsg)
                }

            })
    }

}
