/*
 * Joins the settings view to BasePresenter with no presenter logic of its own here.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.SettingsActivityConstract;

public class SettingsActivityPresenter extends BasePresenter<SettingsActivityConstract.View> implements SettingsActivityConstract.Presenter{
}
