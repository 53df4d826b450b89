/*
 * Empty MVP view and presenter contracts pairing TimeMonitorFragment with TimeMonitorPresenter.
 */
package com.sf.leafnet.monitor;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface TimeMonitorContact {
    interface View extends MvpIView{

    }

    interface Presenter extends MvpIPresenter<TimeMonitorContact.View>{

    }
}
