/*
 * Declares the contract between a waybill query screen and its presenter. The presenter starts
 * queries for a waybill, a container code, the sub-waybills under a main waybill, and decryption.
 * The view gets each outcome back through a callback that carries either the result or a
 * BaseException.
 */
package com.sf.leafnet.query.presenter.intfc

import com.sf.basebiz.net.exception.BaseException
import com.sf.leafnet.query.bean.QueryResultBean
import com.sf.leafnet.query.bean.SubMomWaybillDetail
import com.sf.leafnet.query.bean.UisqsResp
import com.sf.mvp.MvpIPresenter
import com.sf.mvp.MvpIView

interface QueryExpressConstract {

    interface View : MvpIView {
        //返回查询结果
        fun queryResult(bean: QueryResultBean?, waybill: String?, ex: BaseException?)

        //返回查询的运单图片ID
        fun queryImageResult(uisqsResp: UisqsResp?)

        //主单子单结果返回
        fun querySubMainListResult(list: List<SubMomWaybillDetail>?, ex: BaseException?)

        fun queryContainerResult(waybillList: List<String>?, waybill: String?, ex: BaseException?)

        /**
         * Hands back the decrypted text with a decryptPosition, the same kind of index that
         * decryptWaybillData receives, plus any error.
         */
        fun decryptWaybillDataResult(decryptData :String?, decryptPosition: Int, ex: BaseException?)

    }

    interface Presenter : MvpIPresenter<View> {
        //查询运单
        fun queryWaybill(waybill: String, inputType: String?)

        //获取运单描述图片
        fun queryWaybillImages(waybill: String)

        //查询主单号下子单数量
        fun querySubMainList(waybillNo: String?)

        fun reportShowPhoneNo(waybill: String?)

        fun commitSisp(remark: String, waybill: String?, empCode: String)

        fun queryContainerList(containerCode: String, inputType: String?)

        fun decryptWaybillData(bean: QueryResultBean?, type :Int, decryptPosition: Int, reason :String?)

    }

}
