/*
 * Presenter for the express waybill query screen. Each public method builds a request, subscribes
 * to an observable from the default model, parses the raw result with GsonUtil and passes the data
 * or a BaseException to the attached view. The waybill and container lookups also record each
 * outcome through ExpQueryGatherUtils with a "Y" or "N" flag. Every view call goes through
 * mView?., so a detached view never receives a result.
 */
package com.sf.leafnet.query.presenter.impl

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.sf.basebiz.base.BasePresenter
import com.sf.basebiz.constant.HttpConstants
import com.sf.basebiz.net.exception.BaseException
import com.sf.baseutils.GsonUtil
import com.sf.leafnet.query.bean.ExpressInfoQueryDecryptReq
import com.sf.leafnet.query.bean.QueryResultBean
import com.sf.leafnet.query.bean.SubMomWaybillDetail
import com.sf.leafnet.query.bean.UisqsResp
import com.sf.leafnet.query.model.impl.QueryDefaultModelImpl
import com.sf.leafnet.query.model.intfc.IQueryDefaultModel
import com.sf.leafnet.query.presenter.intfc.QueryExpressConstract
import com.sf.leafnet.query.util.ExpQueryGatherUtils
import com.tencent.mars.xlog.Log
import java.util.ArrayList

class QueryExpressPresent : BasePresenter<QueryExpressConstract.View>(), QueryExpressConstract.Presenter {

    /**
     * Every network call in this presenter goes through this one model instance, which is created
     * here rather than passed in.
     */
    private val mDefaultModel : IQueryDefaultModel = QueryDefaultModelImpl()

    override fun queryWaybill(waybill: String, inputType: String?) {
        addSubscription(mDefaultModel.queryWaybill(waybill).subscribe(object : ResultSubscriber<Any?>() {
            override fun _onSuccess(t: Any?) {
                // Stays null if parsing throws. The finally block runs after the catch, so a parse
                // failure and a null parse result both take the null branch and report code -1001.
                var response: QueryResultBean? = null
                try {
                    response = GsonUtil.obj2Bean(t, QueryResultBean::class.java)
                } catch (e: Exception) {
                    Log.e("ScanTag", "QueryExpressPresent # parse error:$e")
                } finally {
                    if (response == null) {
                        // On success, the outcome is recorded only when an input type was
                        // supplied.
                        inputType?.let {
                            ExpQueryGatherUtils.queryResult(waybill, it, "N", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE)
                        }
                        mView?.queryResult(null, waybill, BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE))
                    } else {
                        // If the server leaves waybillNo empty, the queried number is filled in.
                        // For example, a query for "SF123" that returns an empty waybillNo reaches
                        // the view with waybillNo "SF123".
                        if (TextUtils.isEmpty(response.waybillNo)) {
                            response.waybillNo = waybill
                        }
                        inputType?.let {
                            ExpQueryGatherUtils.queryResult(waybill, it, "Y", "")
                        }
                        mView?.queryResult(response, waybill, null)
                    }
                }
            }

            override fun _onError(ex: BaseException) {
                // Unlike the success path, the failure is recorded even when inputType is null,
                // and the server's errMsg is passed as the reason.
                ExpQueryGatherUtils.queryResult(waybill, inputType, "N", ex.errMsg)
                mView?.queryResult(null, waybill, ex)
            }

        }))
    }

    override fun queryWaybillImages(waybill: String) {
        addSubscription(mDefaultModel.queryWaybillImages(waybill).subscribe(object : ResultSubscriber<Any?>() {
            override fun _onSuccess(t: Any?) {
                try {
                    // On a parse exception the view gets queryImageResult(null), and the
                    // subscription is still removed below.
                    val response = GsonUtil.obj2Bean(t, UisqsResp::class.java)
                    mView?.queryImageResult(response)
                } catch (e: Exception) {
                    Log.e("ScanTag", "QueryExpressPresent # parse error:$e")
                    mView?.queryImageResult(null)
                }
                // The subscriber removes itself once it has handled either outcome.
                removeSubscription(this)
            }

            override fun _onError(ex: BaseException) {
                mView?.queryImageResult(null)
                removeSubscription(this)
            }
        }))
    }

    override fun queryContainerList(containerCode: String, inputType: String?) {
        addSubscription(mDefaultModel.queryContainer(containerCode).subscribe(object : ResultSubscriber<Any?>() {
            override fun _onSuccess(t: Any?) {
                // With no view attached, the method returns before parsing, so nothing is recorded
                // through ExpQueryGatherUtils.
                mView ?:return
                // Starts as an empty list. If parsing throws, the list stays empty. An empty list
                // and a null list are both reported with code -1002 and the empty-result message,
                // even when the cause was a parse error.
                var result: List<String>? = ArrayList<String>()
                try {
                    result = GsonUtil.obj2Array(t, object : TypeToken<List<String>>() {})
                } catch (e: Exception) {
                    Log.e("ScanTag", "QueryExpressPresent # parse error:$e")
                } finally {
                    if (result.isNullOrEmpty()) {
                        inputType?.let {
                            ExpQueryGatherUtils.queryResult(containerCode, it, "N", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE)
                        }
                        mView?.queryContainerResult(null, containerCode, BaseException("-1002", HttpConstants.HttpParseErrorMsg.ERROR_HTTP_RESULT_EMPTY))
                    } else {
                        inputType?.let {
                            ExpQueryGatherUtils.queryResult(containerCode, it, "Y", "")
                        }
                        mView?.queryContainerResult(result, containerCode, null)
                    }
                }
            }

            override fun _onError(ex: BaseException) {
                // With no view attached, the error is not recorded either.
                mView ?:return
                ExpQueryGatherUtils.queryResult(containerCode, inputType, "N", ex.errMsg)
                mView?.queryContainerResult(null, containerCode, ex)
            }

        }))
    }

    /**
     * The report's outcome is ignored: both callbacks do nothing.
     */
    override fun reportShowPhoneNo(waybill: String?) {
        addSubscription(mDefaultModel.reportShowPhoneNo(waybill).subscribe(object : ResultSubscriber<Any?>() {
            override fun _onSuccess(t: Any?) {

            }

            override fun _onError(ex: BaseException) {
                //不处理
            }
        }))
    }

    override fun decryptWaybillData(bean: QueryResultBean?, type: Int, decryptPosition: Int,reason:String?) {
        val req = ExpressInfoQueryDecryptReq()
        req.dataType = type
        req.waybillNo = bean?.waybillNo
        req.decryptReason = reason
        // signTime is copied only when the bean has one. Otherwise the request keeps its own
        // default.
        if(bean?.signTime !=null){
            req.signTime = bean.signTime
        }
        // Decrypt positions 5, 6, 9 and 10 get showType 1, and any other position gets 0. For
        // example, position 6 gives 1 and position 7 gives 0.
        if(decryptPosition in arrayOf(5,6,9,10)){
            req.showType = 1
        }else{
            req.showType = 0
        }

        addSubscription(mDefaultModel.decryptWaybillData(req).subscribe(object : ResultSubscriber<Any?>() {
            override fun _onSuccess(t: Any?) {
                mView?:return
                // The raw result reaches the view as its toString() text. decryptPosition is
                // passed back so the view can tell which field the result belongs to.
                mView?.decryptWaybillDataResult(t?.toString(),decryptPosition,null)
            }

            override fun _onError(ex: BaseException) {
                mView?:return
                mView?.decryptWaybillDataResult(null,decryptPosition,ex)
            }
        }))
    }

    override fun querySubMainList(waybillNo: String?) {
        addSubscription(mDefaultModel.querySubMainWaybillList(waybillNo).subscribe(object : ResultSubscriber<Any?>() {
            override fun _onSuccess(t: Any?) {
                mView ?:return
                // If parsing throws, the view still receives this empty list with a null error. A
                // malformed payload therefore looks the same to the view as a waybill with no sub
                // waybills.
                var response:List<SubMomWaybillDetail>? = ArrayList()
                try {
                    response = GsonUtil.obj2Array(t, object : TypeToken<List<SubMomWaybillDetail>>() {})
                }catch (e:Exception){
                    Log.e("ScanTag", "QueryExpressPresent # parse error:$e")
                }finally {
                    mView?.querySubMainListResult(response,null)
                }
            }

            // A failed request gives the view a null list along with the exception, which the view
            // can use to tell it apart from an empty result.
            override fun _onError(ex: BaseException) {
                mView?:return
                mView?.querySubMainListResult(null,ex)
            }
        }))
    }

    /**
     * The commit's result is discarded, since both callbacks are empty.
     */
    override fun commitSisp(remark:String,waybill:String?,empCode:String){
        mDefaultModel.commitSisp(remark,waybill,empCode).subscribe(object:ResultSubscriber<Any?>(){
            override fun _onSuccess(t: Any?) {

            }
            override fun _onError(ex: BaseException?) {

            }
        })
    }
}
