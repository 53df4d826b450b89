/*
 * Presenter for the special menu contract; it adds nothing beyond BasePresenter.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.SpecialMenuContract;

public class SpecialMenuPresenter extends BasePresenter<SpecialMenuContract.View>
implements SpecialMenuContract.Presenter{


}
