/*
 * Loads the storage cell list for the sub-main sort screen straight through Retrofit, not through
 * a model class, using the build-unit base URL. The request carries an empty parameter map. On
 * success the list goes to the view; a missing payload or a request error plays the error sound
 * and shows a toast. Callbacks return early when the view is gone or its activity is finishing,
 * casting it to SubMainSortCellListActivity.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SubMainStorageBean;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortCellListContract;
import com.sf.leafnet.buildunit.view.SubMainSortCellListActivity;

import java.util.HashMap;
import java.util.List;

public class SubMainSortCellListPresenter extends BasePresenter<SubMainSortCellListContract.View> implements SubMainSortCellListContract.Presenter {

    @Override
    public void getCellList() {
        HashMap<String, String> map = new HashMap<>();
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .getCellList(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<SubMainStorageBean>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<SubMainStorageBean>> subMainStorageBeans) {
                        if(mView == null || ((SubMainSortCellListActivity)mView).isFinishing()){
                            return;
                        }
                        // Progress is hidden before the payload is inspected, so it closes on both
                        // outcomes.
                        mView.hideProgress();
                        // A non-null but empty list still counts as success and reaches the view;
                        // only a null wrapper or a null obj produces the failure toast.
                        if (subMainStorageBeans != null && subMainStorageBeans.getObj() != null) {
                            List<SubMainStorageBean> beanList = subMainStorageBeans.getObj();
                            mView.getCellListResult(beanList);
                        } else {
                            MediaPlayHelper.playErrorVoice();
                            ToastUtil.showToast(UiUtils.getString(R.string.sub_main_sort_storage_fail));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if(mView == null || ((SubMainSortCellListActivity)mView).isFinishing()){
                            return;
                        }
                        mView.hideProgress();
                        MediaPlayHelper.playErrorVoice();
                        // The toast text is the error code and message joined by one space.
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                });
    }

    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
