/*
 * Connects the package photo view to BasePresenter and declares no presenter members itself.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.SendPackagePhotoConstract;

public class SendPackagePhotoPresenter extends BasePresenter<SendPackagePhotoConstract.View> implements SendPackagePhotoConstract.Presenter {
}
