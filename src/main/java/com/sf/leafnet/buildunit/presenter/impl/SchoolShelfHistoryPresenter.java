/*
 * Queries shelf history for an optional time and keyword and hands back either the list or the
 * error through one view callback. Before the model call, the view is told it cannot request and a
 * progress dialog is shown. The placeholder time text, shown when no time is picked, is turned
 * into null so that the model gets no time filter.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.buildunit.model.impl.SchoolShelfImpl;
import com.sf.leafnet.buildunit.model.intfc.ISchoolShelfModel;
import com.sf.leafnet.buildunit.presenter.intfc.SchoolShelfHistoryContact;

import java.util.List;

/**
 * 历史记录Presenter
 */
public class SchoolShelfHistoryPresenter extends BasePresenter<SchoolShelfHistoryContact.View>
        implements SchoolShelfHistoryContact.Presenter {

    private ISchoolShelfModel model = new SchoolShelfImpl();

    @Override
    public void queryHistory(String time, String keyword) {
        mView.canRequest(false);
        mView.showProgressDialog();
        // The time is compared against the localized placeholder string, so a time equal to that
        // prompt text means no time was chosen.
        if (UiUtils.getString(R.string.school_shelf_please_select_time).equals(time)) {
            time = null;
        }
        model.queryHistory(time, keyword)
                .subscribe(new ResultSubscriber<List<ShelfInfoBean>>() {
                    @Override
                    public void _onSuccess(List<ShelfInfoBean> result) {
                        if (mView != null) {
                            mView.queryHistoryResult(result, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        super._onError(e);
                        if (mView != null) {
                            mView.queryHistoryResult(null, e);
                        }
                    }
                });
    }
}
