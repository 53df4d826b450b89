/*
 * Presenter for the terminal photo contract; it adds nothing beyond BasePresenter.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.TerminalPhotoConstract;

public class TerminalPhotoPresenter extends BasePresenter<TerminalPhotoConstract.View> implements TerminalPhotoConstract.Presenter {

}
