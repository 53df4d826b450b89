package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.KcVehicleCompleteContract;

/**
 * 智慧零担快车任务-装卸车模块
 */
public class KcVehicleCompletePresenter extends BasePresenter<KcVehicleCompleteContract.View> implements KcVehicleCompleteContract.Presenter {
}
