package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAffirmContract;

/**
 * 建包确认
 */

public class BuildAffirmPresenter extends BasePresenter<BuildAffirmContract.View> implements BuildAffirmContract.Presenter {

}
