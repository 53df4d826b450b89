/*
 * Seal-scan contract: an empty view, and a presenter that adds seal data from two code lists, a
 * seal type and a driver node code.
 */
package com.sf.offline.presenter.intfc;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OfflineSealScanConstract {
    interface View extends MvpIView {

    }
    interface Presenter extends MvpIPresenter<View> {
        void addSealData(List<String> sealScanCodeList, List<String> sealCodeList, String sealType, String driverNodeCode);
    }
}
