/*
 * Binds BasePresenter to the PreviewActConstract view with no added behaviour.
 */
package com.sf.leafnet.camera.presenter.presenterImpl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.camera.presenter.contract.PreviewActConstract;

public class PreviewActPresenter extends BasePresenter<PreviewActConstract.View> implements PreviewActConstract.Presenter {

}
