/*
 * Unseal contract: an empty view and a presenter taking a seal code and an unseal code.
 */
package com.sf.offline.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface OfflineUnsealConstract {
    interface View extends MvpIView {

    }
    interface Presenter extends MvpIPresenter<View> {
        void addUnsealData(String sealCode, String unsealCode);
    }
}
