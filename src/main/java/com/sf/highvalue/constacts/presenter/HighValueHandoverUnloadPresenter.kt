/*
 * Binds BasePresenter to the HighValueHandover view; it adds no behaviour of its own.
 */
package com.sf.highvalue.constacts.presenter

import com.sf.basebiz.base.BasePresenter
import com.sf.highvalue.constacts.HighValueHandover

class HighValueHandoverUnloadPresenter : BasePresenter<HighValueHandover.View>(),
    HighValueHandover.HighValuePresenter {

}
