/*
 * The presenter fetches a CombatValueBean for a pin string. The view gets the bean on success or a
 * text cause on failure.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.CombatValueBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface CombatValueContract {
    interface View extends MvpIView {
        void onGetCombatValueSuccess(CombatValueBean combatValueBean);

        void onGetCombatValueFail(String failCause);
    }

    interface Presenter extends MvpIPresenter<View> {
        void getCombatValue(String pin);
    }
}
