/*
 * Declares the clear-bag presenter; it adds nothing beyond what BasePresenter provides.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagClearContract;

public class BuildBagClearPresenter extends BasePresenter<BuildBagClearContract.View> implements BuildBagClearContract.Presenter {
}
