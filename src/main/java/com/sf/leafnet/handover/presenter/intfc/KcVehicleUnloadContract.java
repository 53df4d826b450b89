/*
 * Declares the MVP contract for Kc vehicle unloading. The Presenter uploads one BaseListBean at a
 * time, and runs the one-key and complete operations on a task id with a list of strings. The View
 * gets the BaseListBean back with a BaseException for uploads, and only booleans for the other
 * two.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.adapter.BaseListBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface KcVehicleUnloadContract {
    /**
     * All three methods take a task id; only the upload also takes department and user codes.
     */
    interface Presenter extends MvpIPresenter<KcVehicleUnloadContract.View> {

        /**
         * 上传卸车扫描数据
         *
         */
        void uploadScanUnloadData(BaseListBean baseListBean, String taskId, String deptCode, String userCode);

        /**
         *一键取货
         */
        void kcOneKeyUnload(String taskId,  List<String> dataList);

        /**
         * 完成卸车
         */
        void kcUnloadComplete(String taskId, List<String> dataList);
    }

    /**
     * Unlike the upload callback, the one-key and complete results carry no exception, only a
     * boolean.
     */
    interface View extends MvpIView {
        /**
         * 上传卸车扫描数据结果
         *
         * @param ex
         */
        void onUploadScanUnloadDataResult(BaseListBean baseListBean, BaseException ex);

        /**
         * 一键取货结果
         *
         */
        void onKcOneKeyUnloadResult(boolean b);

        /**
         * 完成卸车结果
         */
        void onKcUnloadCompleteResult(boolean b);
    }
}
