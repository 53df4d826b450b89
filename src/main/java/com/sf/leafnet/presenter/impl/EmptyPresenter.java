/*
 * Presenter with no methods of its own, bound to EmptyConstract.View through BasePresenter.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.EmptyConstract;

public class EmptyPresenter extends BasePresenter<EmptyConstract.View> implements EmptyConstract.Presenter {
}
