/*
 * Binds the shelf-complete view type to BasePresenter and adds no behaviour of its own.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfCompleteContract;

public class BuildShelfCompletePresenter extends BasePresenter<BuildShelfCompleteContract.View> implements BuildShelfCompleteContract.Presenter {
}
