/*
 * Presenter with no methods of its own, bound to DualifiedConstract.View through BasePresenter.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.model.intfc.DualifiedConstract;

public class DualifiedPresenter extends BasePresenter<DualifiedConstract.View> implements DualifiedConstract.Presenter {
}
