/*
 * Presenter for the work pager view; it declares no members and relies entirely on BasePresenter.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.WorkPagerContract;

public class WorkPagerPresenter extends BasePresenter<WorkPagerContract.View> implements WorkPagerContract.Presenter {
}
