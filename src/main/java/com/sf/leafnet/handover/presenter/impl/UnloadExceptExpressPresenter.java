/*
 * Binds the unload-exception express view contract to the base presenter, adding no behaviour of
 * its own.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.UnloadExceptExpressContract;

public class UnloadExceptExpressPresenter extends BasePresenter<UnloadExceptExpressContract.View> implements UnloadExceptExpressContract.Presenter {
}
