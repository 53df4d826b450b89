package com.sf.except.model;

import android.content.Context;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.except.bean.TaskTotalResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @className InvestigationFollowUpFragmentConstract
 */
public interface InvestigationFollowUpFragmentConstract {

    interface View extends MvpIView {

        /***
         * 根据运单rls查起来的结果
         * @param waybillEntity
         * @param rlsWaybillBean
         */
        void onQueryWaybillUrlResult(WaybillEntity waybillEntity, RlsWaybillBean rlsWaybillBean,
                                     boolean isNoSingle);

        /***
         * 查询数量返回
         * @param resp
         * @param e
         */
        void onQueryTaskCountResult(TaskTotalResp resp, BaseException e);

        Context getContext();

    }

    interface Presenter extends MvpIPresenter<View> {

        /***
         * 确认就近还原拦截，运单接单
         * @param waybillEntity
         */
        void onWaybillIntercept(WaybillEntity waybillEntity);

        /***
         * 按意外类型查询数量
         * @param type
         */
        void queryExceptionWaybillListByTypeCount(String type);
    }
}
