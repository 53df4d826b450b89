/*
 * Loads a site's shelf list and deletes single shelf entries through IShelfOperateModel for the
 * shelf-choosing view. The downloaded reply arrives as a plain Object and Gson turns it into a
 * list of SchoolShelfContentBean. Deletion echoes the list position back so the view can remove
 * the right row. Callbacks check only for a null view.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SchoolShelfContentBean;
import com.sf.leafnet.buildunit.model.impl.ShelfOperateImpl;
import com.sf.leafnet.buildunit.model.intfc.IShelfOperateModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfInfoChooseContract;

import java.util.List;

public class BuildShelfInfoChoosePresenter extends BasePresenter<BuildShelfInfoChooseContract.View> implements BuildShelfInfoChooseContract.Presenter {

    private IShelfOperateModel operateModel;

    public BuildShelfInfoChoosePresenter() {
        operateModel = new ShelfOperateImpl();
    }

    @Override
    public void downloadShelfInfoList(String schoolSite) {
        addSubscription(operateModel.downloadShelfInfoList(schoolSite).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object bean) {
                if (mView == null)
                    return;
                // A null reply is reported as a download error with the
                // build_shelf_download_error_tip text instead of an empty list.
                if (bean == null) {
                    mView.onDownloadShelfInfoListResult(null, new BaseException(UiUtils.getString(R.string.build_shelf_download_error_tip)));
                } else {
                    // The anonymous TypeToken subclass keeps the generic
                    // List<SchoolShelfContentBean> type available at runtime for the Gson
                    // conversion.
                    List<SchoolShelfContentBean> objs = GsonUtil.obj2Array(bean, new TypeToken<List<SchoolShelfContentBean>>() {
                    });
                    mView.onDownloadShelfInfoListResult(objs, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // The base error handling runs first, even when the view is already gone.
                super._onError(e);
                if (mView == null)
                    return;
                mView.onDownloadShelfInfoListResult(null, e);
            }
        }));
    }

    @Override
    public void deleteShelfInfo(int position, SchoolShelfContentBean itemBean) {
        addSubscription(operateModel.deleteShelfInfo(itemBean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object bean) {
                if (mView == null)
                    return;
                // Only a Boolean true counts as deleted. For example, a null reply for position 3
                // gives the view position 3 with the activity_bag_delete_failure error.
                if (bean != null && (boolean) bean) {
                    mView.onDeleteShelfInfoResult(position, null);
                } else {
                    mView.onDeleteShelfInfoResult(position, new BaseException(UiUtils.getString(R.string.activity_bag_delete_failure)));
                }
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null)
                    return;
                mView.onDeleteShelfInfoResult(position, e);
            }
        }));
    }
}
