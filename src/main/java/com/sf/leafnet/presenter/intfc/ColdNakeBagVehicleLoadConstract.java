/*
 * The presenter parses scanned or typed codes, checks destination codes online, deletes or uploads
 * waybills, and obtains a vehicle plate using an Android Context. The view shows progress, toasts
 * and delete dialogs, and updates its adapter list and line code. The presenter also exposes a
 * getter and a setter for a has-line-code flag.
 */
package com.sf.leafnet.presenter.intfc;

import android.content.Context;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface ColdNakeBagVehicleLoadConstract {
    interface View extends MvpIView {
        void showProgress(String msg);

        void cancelProgress();

        /**
         * The result carries back the line code and destination code along with a completion flag
         * and a BaseException.
         */
        void checkDestCodeOnlineResult(String lineCode, boolean complete,String destCode, BaseException exception);

        void showDeleteDialog(String waybillNo, String message);

        void deleteVehicleExpress(String waybillNo);

        void onInterceptCancle();

        void showToast(String msg, int length);

        void completeLoadVehicleSuccess();

        void updateAdapterList(String waybillNo, String numRecognize);

        void showLineCode(String numRecognize);
    }

    interface Presenter extends MvpIPresenter<View> {
        void checkDestCodeOnline(String waybillNo, boolean codeisCorrect, String destCode);
        /**
         * 设置到件网点代码
         * @param deptCode
         */
        void setDestCode(String deptCode);
        /**
         * 删除运单
         * @param waybillNo
         * @param msg
         */
        void deleteExpress(String waybillNo,String msg);
        /**
         * 获取车牌
         */
        void acquireVehicleCode(String msg,Context context);

        boolean isHasLineCode();

        /**
         * The setter takes a result code alongside the boolean flag.
         */
        void setHasLineCode(boolean hasLineCode, String resultCode);

        void uploadExpressInfo(String mWaybillNo, String mLineCode, String mDestCode);

        /**
         * The boolean manualInput is passed with every code, so one entry point serves both ways
         * of entering a code.
         */
        void parseCode(String code, boolean manualInput);

        /**
         * Takes a list of ids to add in one call, rather than the single code that parseCode
         * takes.
         */
        void addExtraScanList(List<String> id);
    }
}
