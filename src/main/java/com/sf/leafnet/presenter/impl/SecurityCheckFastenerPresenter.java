/*
 * Ties the fastener security check view to BasePresenter and defines no additional presenter
 * behavior.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.SecurityCheckFastenerConstract;

public class SecurityCheckFastenerPresenter extends BasePresenter<SecurityCheckFastenerConstract.View> implements SecurityCheckFastenerConstract.Presenter {
}
