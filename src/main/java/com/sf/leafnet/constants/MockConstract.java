/*
 * Declares an empty MVP contract: a view type and a presenter bound to it.
 */
package com.sf.leafnet.constants;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface MockConstract {

    interface View extends MvpIView {
    }

    interface Presenter extends MvpIPresenter<MockConstract.View> {
    }

}
