/*
 * Saves shelf data for a site by passing schoolSite, the JSON list and createNo to
 * IShelfOperateModel. It then reports back with the same JSON list, so the view can match the
 * answer to the data it sent. The callbacks check only for a null view, not for a finishing
 * activity.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.ShelfOperateImpl;
import com.sf.leafnet.buildunit.model.intfc.IShelfOperateModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfInfoAddContract;

/**
 * Description : 保存货架信息
 */
public class BuildShelfInfoAddPresenter extends BasePresenter<BuildShelfInfoAddContract.View> implements BuildShelfInfoAddContract.Presenter {

    private IShelfOperateModel operateModel;

    public BuildShelfInfoAddPresenter() {
        operateModel = new ShelfOperateImpl();
    }

    @Override
    public void saveShelfInfo(String schoolSite, String jsonList, String createNo) {
        addSubscription(operateModel.saveShelfInfo(schoolSite, jsonList, createNo).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object bean) {
                if (mView == null)
                    return;
                // The model is expected to emit a Boolean here, and only true counts as saved. A
                // null or false reply becomes an error with the activity_bag_upload_failure text.
                if (bean != null && (boolean) bean) {
                    mView.onSaveShelfInfoResult(jsonList, null);
                } else {
                    mView.onSaveShelfInfoResult(jsonList, new BaseException(UiUtils.getString(R.string.activity_bag_upload_failure)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null)
                    return;
                mView.onSaveShelfInfoResult(jsonList, e);
            }
        }));
    }
}
