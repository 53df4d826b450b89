/*
 * Binds the score detail view to BasePresenter with no further presenter logic.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.ScoreDetailContract;

public class ScoreDetailPresenter extends BasePresenter<ScoreDetailContract.View>implements ScoreDetailContract.Presenter{
}
