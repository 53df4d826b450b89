package com.sf.except.model;

import android.content.Context;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.except.bean.QueryHospitalListNumResp;
import com.sf.except.bean.QueryStayWhyCodeBean;
import com.sf.except.bean.TaskTotalResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

/**
 * @className DetentionManagerFragmentConstract
 * @description 滞留件管理fragment
 */
public interface DetentionManagerFragmentConstract {

    interface View extends MvpIView {

        /***
         * 查询滞留件列表 数量
         * @param resp
         */
        void onExceptHandoverCount(QueryHospitalListNumResp resp, BaseException e);
        /**
         * desc
         * 查询滞留件原因列表
         *
         */
        void onQueryStayWhyCodeListResult(QueryStayWhyCodeBean resp, BaseException e);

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
         * 查询停滞件列表数量
         */
        void getExceptHandoverListNum();

        /***
         * 查询当前滞留件原因
         */
        void onQueryStayWhyCodeList();

        /***
         * 确认就近还原拦截
         * @param waybillEntity
         */
        void onWaybillIntercept(WaybillEntity waybillEntity);

        /***
         *  通过意外类型进行请求查询获取数量
         */
        void queryExceptionWaybillListByTypeCount(String type);
    }
}
