/*
 * Presenter for the correction-success screen; it holds only a tag constant and inherits all
 * behavior from BasePresenter.
 */
package com.sf.sort.presenter.presenterImpl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.sort.presenter.contract.CorrectUnitSuccessContract;

/**
 * 纠正月台码成功Presenter
 */
public class CorrectUnitSuccessPresenter extends BasePresenter<CorrectUnitSuccessContract.View>
        implements CorrectUnitSuccessContract.Presenter
{
    private static final String TAG = "CorrectUnitCodeP";

}
