/*
 * Declares two empty view and presenter pairs, each presenter typed to its own pair's view;
 * SinglePreviewPresenter uses the PreviewView pair.
 */
package com.sf.leafnet.camera.presenter.contract;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface SinglePreviewContract {

    interface PreviewView extends MvpIView {

    }

    interface PreviewPresenter extends MvpIPresenter<PreviewView> {

    }

    interface View extends MvpIView {

    }

    interface Presenter extends MvpIPresenter<View> {

    }
}
