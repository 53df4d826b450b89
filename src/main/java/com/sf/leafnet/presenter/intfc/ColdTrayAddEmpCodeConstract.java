/*
 * Manages employee codes on a cabinet: the presenter adds, deletes, queries one code and queries
 * all codes. The view has a success and a failure callback for each of these four operations, plus
 * onConfirm.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.bean.ColdtrayEmpCodeBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface ColdTrayAddEmpCodeConstract {
    interface View extends MvpIView {
        void onDelEmpSuccess(String empCode);
        void onDelEmpFail(String failCause);
        void onConfirm();
        void onAddEmpSuccess(ColdtrayEmpCodeBean emCodeBean);
        void onAddEmpFail(String empCode, BaseException exception);
        void onQueryEmpCodeSuccess(ColdtrayEmpCodeBean emCodeBean);
        void onQueryEmpCodeFail(String empCode, BaseException exception);

        void onGetAllEmpCodeSucc(List<ColdtrayEmpCodeBean> empCodeBeans);
        void onGetAllEmpCodeFail(String failCause);
    }

    interface  Presenter extends MvpIPresenter<View> {
        /**
         * Delete identifies the entry by id together with cabinet code, machine code and an int
         * cabinet type.
         */
        void delEmpCode(String id,String cabinetcode,String machinecode,int cabinetype);
        /**
         * These two presenter methods have the same signatures as the view's onDelEmpSuccess-style
         * and onConfirm callbacks.
         */
        void onDelEmpCodeSuccess(String empCode);
        void onConfirm();

        /**
         * Add takes cabinet code, box number and employee code, plus an int type and a boolean
         * named vice.
         */
        void addEmpCode(String cabinetcode,String boxnumber,String empCode,int type,boolean vice);
        void queryEmpCode(String code,boolean scanByIQ);
        void queryAllEmpCode(String code,String siteCode,int type);
    }
}
