/*
 * Defines the load screen's MVP contract: the presenter queries handover contents or forces a
 * commit, and each outcome comes back through the matching view callback.
 */
package com.sf.highvalue.constacts

import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo
import com.sf.mvp.MvpIPresenter
import com.sf.mvp.MvpIView

interface HighValueLoadContacts {

    interface Presenter : MvpIPresenter<View> {

        fun queryLoads(queryLoad: Map<String, String>)

        fun forceCommitTask(commitTask: Map<String, Any>)
    }

    interface View : MvpIView {

        /**
         * The presenter passes a null result together with a message when it has nothing to show.
         */
        fun queryLoadResult(result: List<HighValueHandoverInfo>?, errorMsg: String)

        fun forceCommitTaskResult(result: Boolean, errorMsg: String?)
    }

}
