/*
 * Declares empty View and Presenter interfaces extending the MVP base types.
 */
package com.sf.leafnet.handover.presenter.intfc

import com.sf.mvp.MvpIPresenter
import com.sf.mvp.MvpIView

class KcWaybillSubmitSuccessConstract {
    interface View : MvpIView {

    }

    interface Presenter : MvpIPresenter<View> {

    }
}
