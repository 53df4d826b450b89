/*
 * Contract whose Presenter checks, given an Android Context, whether the current version needs an
 * upgrade; the View declares no callbacks.
 */
package com.sf.leafnet.presenter.intfc;

import android.content.Context;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface PersonalCenterActConstract {

    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {

        /*判断当前版本 是否需要升级*/

        public void onCheckVersion(Context context);

    }
}
