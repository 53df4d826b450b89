/*
 * Declares the seal scan logo presenter, which adds no members to BasePresenter or the contract.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.NewSealScanLogoConstract;

public class NewSealScanLogoPresenter extends BasePresenter<NewSealScanLogoConstract.View> implements NewSealScanLogoConstract.Presenter {

}
