/*
 * Contract for the "mine" page: the Presenter fetches a combat value and an offline switch, and
 * the View gets the value bean or an error message, and the switch as a boolean.
 */
package com.sf.leafnet.presenter.intfc;

import android.content.Context;

import com.sf.leafnet.bean.CombatValueBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

//*****************************
//
// MineFragContract
//
// 我的页接口
//
//*****************************
public interface MineFragContract {

    interface Presenter extends MvpIPresenter<View> {
        public void getCombatValue();
        /**
         * Needs an Android Context, unlike the other request.
         */
        public void getOfflineSwitch(Context context);
    }

    interface View extends MvpIView {

        public void onGetCombatValueSuccess(CombatValueBean bean);

        public void onGetCombatValueFail(String errMsg);

        public void offlineSwitchResult(boolean offlineResult);
    }
}
