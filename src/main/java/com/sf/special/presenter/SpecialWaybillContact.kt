/*
 * Contract between the special waybill screen and its presenter: the view calls getEmpCode, and
 * the presenter answers through empCodeOk.
 */
package com.sf.special.presenter

import com.sf.basebiz.bean.RespUserBean
import com.sf.mvp.MvpIPresenter
import com.sf.mvp.MvpIView

interface SpecialWaybillContact {

    interface View : MvpIView {
        fun empCodeOk(resBean: RespUserBean?)
    }


    interface Presenter : MvpIPresenter<View> {
        fun getEmpCode(empCode:String?)
    }
}
