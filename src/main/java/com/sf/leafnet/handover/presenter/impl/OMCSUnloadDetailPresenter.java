/*
 * Presenter for the OMCS unload-detail view; it declares no members and relies entirely on its
 * base class.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.OMCSUnloadDetailContract;

public class OMCSUnloadDetailPresenter extends BasePresenter<OMCSUnloadDetailContract.View> implements OMCSUnloadDetailContract.Presenter {
}
