/*
 * Declares express parsing and upload by zone code. addSonMotherWaybill takes a list of strings of
 * the same type that showSonMotherDialog receives together with an EmpFvpUploadBean. The view also
 * exposes a boolean through getCityDelivery.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.leafnet.handover.bean.EmpFvpUploadBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface EmpCommonConstract {
    interface Presenter extends MvpIPresenter<View> {
        void parseExpressCode(String numberText, String zoneCode, String spareText);

        void uploadExpreeFvp(String zoneCode);

        void addSonMotherWaybill(List<String> recordEntities);
    }

    interface View extends MvpIView {
        void showProgress(String content);

        void cancelProgress();

        void updateExpressList(String zoneCode);

        void showSonMotherDialog(List<String> recordEntities, EmpFvpUploadBean data);

        void onInterceptCancle();

        boolean getCityDelivery();
    }
}
