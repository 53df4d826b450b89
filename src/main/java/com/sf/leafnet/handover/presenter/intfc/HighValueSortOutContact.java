/*
 * MVP contract for high-value sort-out: the Presenter parses a scanned code, sets waybill and bag
 * info, checks a user and commits a list of DeliveryOutWaybillInfo for delivery, while the View
 * shows sort, flow and intercept info, dialogs, progress and results. Several View methods take a
 * single boolean that switches a screen state, such as setIsQueryRlsFail, doNotCanScan and
 * setInterceptState.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.DeliveryOutWaybillInfo;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface HighValueSortOutContact {
    interface View extends MvpIView {
        void setIsQueryRlsFail(boolean b);

        /**
         * Gets the bag code, ERP code and message, so the view can explain the missing grid.
         */
        void showGridNull(String bagCode, String erpCode, String message);

        void showTypeCode(RlsWaybillBean rlsWaybill);

        void showSortInfo(AoiBean aoiBean);

        /**
         * Returns the bag number list with its container number and the error.
         */
        void queryContainerDetailResult(List<String> bagNoList, String containerNo, BaseException be);

        void hideSortInfo();

        void cancelProgress();

        void showProgress();

        void commitToDeliveryResult(boolean isSuccess);

        void clearDataUi();

        void onHideSFLoading();

        /**
         * Returns the isSuccess flag that checkUser received, together with the position code and
         * the user.
         */
        void checkUserResult(String positionCode, RespUserBean respUser, boolean isSuccess);

        void doNotCanScan(boolean b);

        void initState(String trim);

        void setInterceptState(boolean isIntercept);

        void showFlowDirection(RlsWaybillBean rlsWaybill);

        void showNotHighValueDlg();

        /**
         * tag is a plain Object passed through with the list and the bag number.
         */
        void showWaybillListDialog(List<String> waybillList, String bagNo, Object tag);
    }

    interface Presenter extends MvpIPresenter<View> {
        /**
         * Takes the scanned string with two bag numbers, bagNo and smbBagNo.
         */
        void setWaybillInfo(String originStr, String bagNo, String smbBagNo);

        void commitToDelivery(List<DeliveryOutWaybillInfo> list, String originStr);

        void checkUser(String erpCode, boolean isSuccess);

        /**
         * isAutoEntry marks input that was not typed by hand.
         */
        void parseCode(String originStr, boolean isAutoEntry);


    }
}
