/*
 * Contract for the selection list: the presenter turns parallel name and code arrays into
 * TypeReason rows and hands them to updateListView.
 */
package com.sf.leafnet.util.problemexpress.selecttype;

import com.sf.leafnet.bean.TypeReason;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.List;

/**
 *function:问件类型选择
 */

public class TypeSelectConcract {
    interface View extends MvpIView {
        void updateListView(List<TypeReason> datas);
    }

    interface Presenter extends MvpIPresenter<View> {

        void getListData(String[] reasonArrays, String[] reasonArrayCode);
    }
}
