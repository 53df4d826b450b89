/*
 * A spot-check presenter whose behaviour all comes from BasePresenter, bound to the contract's
 * View.
 */
package com.sf.leafnet.presenter;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.model.intfc.ExpressSpotCheckConstract;

public class ExpressSpotCheckPresenter extends BasePresenter<ExpressSpotCheckConstract.View> implements ExpressSpotCheckConstract.Presenter {
}
