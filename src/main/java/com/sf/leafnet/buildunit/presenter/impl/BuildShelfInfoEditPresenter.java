/*
 * Downloads a site's shelf list for the shelf-editing view through IShelfOperateModel and converts
 * the Object reply into SchoolShelfContentBean items with Gson. It follows the same flow as the
 * shelf-choosing download. A null reply or an error both reach the view as a null list with a
 * BaseException, and nothing is delivered once the view is null.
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
import com.sf.leafnet.buildunit.presenter.intfc.BuildShelfInfoEditContract;

import java.util.List;

/**
 * Description : 编辑货架信息
 */
public class BuildShelfInfoEditPresenter extends BasePresenter<BuildShelfInfoEditContract.View> implements BuildShelfInfoEditContract.Presenter {

    private IShelfOperateModel operateModel;

    public BuildShelfInfoEditPresenter() {
        operateModel = new ShelfOperateImpl();
    }

    @Override
    public void downloadShelfInfoList(String schoolSite) {
        addSubscription(operateModel.downloadShelfInfoList(schoolSite).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object bean) {
                if (mView == null)
                    return;
                if (bean == null) {
                    // The null reply is reported as an error with the
                    // build_shelf_download_error_tip text rather than as an empty list.
                    mView.onDownloadShelfInfoListResult(null, new BaseException(UiUtils.getString(R.string.build_shelf_download_error_tip)));
                } else {
                    List<SchoolShelfContentBean> objs = GsonUtil.obj2Array(bean, new TypeToken<List<SchoolShelfContentBean>>() {
                    });
                    mView.onDownloadShelfInfoListResult(objs, null);
                }
            }

            @Override
            public void _onError(BaseException e) {
                // The base handler runs before the null-view check, so it still runs after the
                // view detaches.
                super._onError(e);
                if (mView == null)
                    return;
                mView.onDownloadShelfInfoListResult(null, e);
            }
        }));
    }
}
