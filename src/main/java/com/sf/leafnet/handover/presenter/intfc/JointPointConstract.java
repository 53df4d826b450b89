/*
 * Declares the MVP contract for loading joint points by department code. The View gets either the
 * list of QryJointPointResp or an error code and message.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.leafnet.handover.bean.QryJointPointResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface JointPointConstract {
    interface View extends MvpIView {
        void onLoadJointPointComplete(List<QryJointPointResp> jointPoints);

        /**
         * Both the error code and the message are Strings.
         */
        void onLoadJointPointError(String errCode, String errMsg);
    }

    interface Presenter extends MvpIPresenter<View> {
        void loadJointPoint(String deptCode);
    }
}
