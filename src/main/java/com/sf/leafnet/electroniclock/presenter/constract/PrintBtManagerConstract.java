/*
 * Declares an empty MVP View contract and an empty Presenter contract, with the Presenter typed to
 * that View.
 */
package com.sf.leafnet.electroniclock.presenter.constract;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface PrintBtManagerConstract {

  interface View extends MvpIView {

  }

  interface Presenter extends MvpIPresenter<PrintBtManagerConstract.View> {

  }
}
