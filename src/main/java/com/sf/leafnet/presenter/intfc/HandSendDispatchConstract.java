package com.sf.leafnet.presenter.intfc;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 * Contract for hand sorting. Inside it, View names the nested interface, so Presenter is typed to
 * it and not to android.view.View.
 */
public interface HandSendDispatchConstract {

    interface View extends MvpIView {

        /**
         * 手动分拣 ——提交分拣任务结果
         *
         * @param result    true —— 成功  false ——  失败
         * @param exception
         */
        public void onDispatchTaskResult(boolean result, BaseException exception);
    }

    interface Presenter extends MvpIPresenter<View> {

        /**
         * 提交手动分拣任务结果
         *
         * @param waybillList  运单列表
         * @param sourceOrgId  分拣方orgId
         */
        public void dispatchTask(List<String> waybillList, String sourceOrgId);
    }
}
