/*
 * Connects a print screen to a presenter that fetches a package list for a package number and a
 * selected waybill. The one callback takes the exception first, then parameters with the same
 * names and types as the request's inputs, a PrebuildBagBean and a WaybillEntity list named
 * alMissOptions.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;

public interface PrebuildPrintMainContract {

    interface Presenter extends MvpIPresenter<View> {
        void getPackageList(String packageNo,WaybillEntity bagBeanSelect);
    }

    interface View extends MvpIView {
        void getPackageListResult(BaseException e, String packageNo,WaybillEntity bagBeanSelect,PrebuildBagBean bagBeanResult, ArrayList<WaybillEntity> alMissOptions);
    }
}
