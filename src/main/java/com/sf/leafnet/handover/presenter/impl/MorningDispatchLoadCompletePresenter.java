/*
 * Adds no requests or state of its own; every behaviour this presenter has comes from
 * BasePresenter.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.MorningDispatchLoadCompleteConstract;

public class MorningDispatchLoadCompletePresenter extends BasePresenter<MorningDispatchLoadCompleteConstract.View> implements MorningDispatchLoadCompleteConstract.Presenter {
}
