/*
 * Binds a view and presenter pair that add no members to MvpIView and MvpIPresenter.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface NewSealScanLogoConstract {
    interface View extends MvpIView {
        
    }

    interface Presenter extends MvpIPresenter<View> {
    }
}
