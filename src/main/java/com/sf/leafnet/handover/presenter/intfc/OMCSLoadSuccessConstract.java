/*
 * Contract where the presenter reads the whole-line task and the tail cargo types for a required
 * id and uploads a license plate with a QR code as raw bytes. Both queries answer the view with a
 * BaseException, and no callback is declared for the upload.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.handovercache.OmcsWholeLineLoadUnloadTaskDto;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.TailCargoTypeBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface OMCSLoadSuccessConstract {
    interface View extends MvpIView {

        /**
         * Fully qualified, but it is the same BaseException type as the import used by the next
         * callback.
         */
        void onQueryAllOmcsTasksResult(OmcsWholeLineLoadUnloadTaskDto task, com.sf.basebiz.net.exception.BaseException exception);

        void onQueryTailCargoTypeResult(List<TailCargoTypeBean> typeBeanList, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {

        void queryAllOmcsTasksByRequireId(String requiredId);

        void uploadLicensePlate(String requiredId, String tailCargoType, byte[] qrCode);

        void queryTailCargoType(String requiredId, String deptCode);
    }
}
