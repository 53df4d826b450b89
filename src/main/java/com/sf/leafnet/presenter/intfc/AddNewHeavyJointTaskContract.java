/*
 * The presenter looks up a user by check code and submits a new task bean. Each request has a
 * matching view callback that receives the result along with a BaseException.
 */
package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.bean.AddNewHeavyJointTaskBean;
import com.sf.leafnet.bean.HeavyJointUserBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface AddNewHeavyJointTaskContract {
    interface View extends MvpIView {
        void onGetCheckResUserResult(HeavyJointUserBean joinUserBean, BaseException baseException);

        /**
         * Success is reported as a plain boolean, with no returned task data.
         */
        void onAddNewHeavyJointTaskResult(boolean isSuccess, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {
        void getCheckResUser(String checkCode);

        void addNewHeavyJointTask(AddNewHeavyJointTaskBean param);
    }
}
