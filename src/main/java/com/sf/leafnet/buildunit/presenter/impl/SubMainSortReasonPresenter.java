package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortReasonContract;

/**
 *  类 名:    SubMainSortReasonPresenter
 *  包 名：   com.sf.leafnet.buildunit.presenter.impl
 * 功能描述:   逗留原因逻辑实现
 */
public class SubMainSortReasonPresenter extends BasePresenter<SubMainSortReasonContract.View> implements SubMainSortReasonContract.Presenter {


}
