/*
 * Adds no members; all behaviour comes from BasePresenter typed to the empty contract View.
 */
package com.sf.leafnet.handover.presenter.impl

import com.sf.basebiz.base.BasePresenter
import com.sf.leafnet.handover.presenter.intfc.KcWaybillSubmitSuccessConstract

class KcWaybillSubmitSuccessPresenter : BasePresenter<KcWaybillSubmitSuccessConstract.View>(), KcWaybillSubmitSuccessConstract.Presenter {
}
