/*
 * Connects the view through BasePresenter and adds no behaviour of its own.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagWinePalletContract;

public class BuildBagWinePalletPresenter extends BasePresenter<BuildBagWinePalletContract.View> implements
        BuildBagWinePalletContract.Presenter {

}
