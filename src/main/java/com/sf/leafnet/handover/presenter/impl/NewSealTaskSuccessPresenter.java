/*
 * Presenter for the seal-task success view; it adds no behaviour beyond its base class.
 */
package com.sf.leafnet.handover.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.handover.presenter.intfc.NewSealTaskSuccessConstract;

public class NewSealTaskSuccessPresenter extends BasePresenter<NewSealTaskSuccessConstract.View> implements
        NewSealTaskSuccessConstract.Presenter {

    public NewSealTaskSuccessPresenter() {

    }

}
