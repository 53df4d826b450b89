/*
 * Checks an ID number with IDUtils.isIDNumber on the calling thread and tells the view whether it
 * passed; no request is made.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.leafnetrequtils.IDUtils;
import com.sf.leafnet.presenter.intfc.TempEmployeeConstract;

public class TempEmployeePresenter extends BasePresenter<TempEmployeeConstract.View> implements TempEmployeeConstract.Presenter {

    @Override
    public void checkIDInfo(String idNumber) {
        if (IDUtils.isIDNumber(idNumber)) {
            mView.checkIDSuccess();
        } else {
            mView.checkIDError();
        }
    }
}
