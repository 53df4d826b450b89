/*
 * Presenter for the check-login dialog view that adds nothing to BasePresenter; its only member is
 * an empty no-argument constructor.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.CheckLoginDialogActivityContract;

public class CheckLoginDialogActivityPresenter extends BasePresenter<CheckLoginDialogActivityContract.View> implements CheckLoginDialogActivityContract.Presenter {

  public CheckLoginDialogActivityPresenter() {
  }

}
