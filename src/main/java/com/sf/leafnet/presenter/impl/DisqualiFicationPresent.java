/*
 * Presenter with no methods of its own, bound to MockConstract.View through BasePresenter.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.constants.MockConstract;

public class DisqualiFicationPresent extends BasePresenter<MockConstract.View> implements MockConstract.Presenter {
}
