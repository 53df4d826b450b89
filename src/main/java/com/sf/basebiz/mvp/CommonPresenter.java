package com.sf.basebiz.mvp;

import com.sf.basebiz.base.BasePresenter;

/**
 * Presenter of screens that have none of their own: it only holds the view between attach and
 * detach and releases its subscriptions.
 */
public class CommonPresenter extends BasePresenter<CommonMvpContract.View> implements CommonMvpContract.Presenter {
}
