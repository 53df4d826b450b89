package com.sf.leafnet.presenter.intfc;

import com.sf.leafnet.bean.MaterialClassifyBean;
import com.sf.leafnet.bean.MaterialDetailHttpBean;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

//*****************************
//
// MaterialListConstract
//
// 物料列表
//
//*****************************
public interface MaterialListConstract {

    /**
     * queryClassifyDetailList takes pageSize before pageNo, while TaskListConstract.getTaskList
     * takes pageNo first; all are ints, so a swap compiles and asks for the wrong page. For
     * example, passing (id, 1, 20) here means one item per page, page 20.
     */
    interface Presenter extends MvpIPresenter<View> {

        /**
         * 获取物料大类集合
         */
        public void queryClassifyList();

        /**
         * 获取某一大类扫码的物料集合
         *
         * @param classifyId 大类id
         * @param pageSize   每页展示数据
         * @param pageNo     页码
         */
        public void queryClassifyDetailList(int classifyId, int pageSize, int pageNo);
    }

    interface View extends MvpIView {

        /**
         * 获取物料大类集合 成功
         *
         * @param list
         */
        public void onQueryClassifyListSuccess(List<MaterialClassifyBean> list);

        /**
         * 获取物料大类集合失败
         *
         * @param errMsg
         */
        public void onQueryClassifyListFail(String errMsg);

        /**
         * 获取某一大类扫码的物料集合成功
         *
         * @param detail
         */
        public void onQueryClassifyDetailListSuccess(MaterialDetailHttpBean detail);

        /**
         * 获取某一大类扫码的物料集合 失败
         *
         * @param errMsg
         */
        public void onQueryClassifyDetailListFail(String errMsg);

    }
}
