/*
 * Presenter for the PreviewView contract, adding only a private check that the attached view
 * exists and its activity is not finishing.
 */
package com.sf.leafnet.camera.presenter.presenterImpl;

import android.app.Activity;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.camera.presenter.contract.SinglePreviewContract;

public class SinglePreviewPresenter extends BasePresenter<SinglePreviewContract.PreviewView>
        implements SinglePreviewContract.PreviewPresenter {

    /**
     * 当前activity是否在运行
     *
     * @return true 在运行,false 不在运行
     */
    private boolean isViewActive() {
        // Assumes the attached view is an Activity, or the cast throws.
        return mView != null && !((Activity) mView).isFinishing();
    }
}
