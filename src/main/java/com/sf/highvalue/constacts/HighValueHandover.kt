/*
 * Declares an MVP view and presenter pair that add no methods of their own.
 */
package com.sf.highvalue.constacts

import com.sf.mvp.MvpIPresenter
import com.sf.mvp.MvpIView

interface HighValueHandover{

    interface View : MvpIView

    interface HighValuePresenter : MvpIPresenter<View>

}
