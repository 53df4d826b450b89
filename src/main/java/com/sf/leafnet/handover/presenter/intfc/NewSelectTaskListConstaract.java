/*
 * Contract for a task list query. The presenter takes an express code and a department code, and
 * the view receives a list of LoadSealTaskListResp, a BaseException and a department code in one
 * call.
 */
package com.sf.leafnet.handover.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

public interface NewSelectTaskListConstaract {
    interface View extends MvpIView {
        void onNewTaskListResult(List<LoadSealTaskListResp> responses, BaseException e, String deptCode);
    }

    interface Presenter extends MvpIPresenter<View> {
        void queryNewTaskListAll(String expressCode, String deptCode);
    }
}
