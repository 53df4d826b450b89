/*
 * Runs three independent requests for the build-confirm update screen and hands their outcomes to
 * the view. The build bag info lookup and the confirm upload each report through one view method
 * that takes either a result or an exception, with the other argument null. The sub/mother list
 * lookup passes the row position and the waybill back with the list, but only when the list is
 * non-empty. Its errors are logged and toasted instead of being reported to the view.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.bean.BuildBagInfo;
import com.sf.leafnet.buildunit.model.impl.BuildAffirmUpdateImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAffirmUpdateModel;
import com.sf.leafnet.buildunit.presenter.intfc.BuildAffirmUpdateContract;
import com.sf.scan.bean.WaybillBean;
import com.sf.scan.model.CommonDeleteModel;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 建包确认更新
 */

public class BuildAffirmUpdatePresenter extends BasePresenter<BuildAffirmUpdateContract.View> implements BuildAffirmUpdateContract.Presenter {

    private static final String TAG = "BuildAffirmUpdateP";


    /**
     * Model behind the bag info lookup and the confirm upload.
     */
    private IBuildAffirmUpdateModel updateModel = new BuildAffirmUpdateImpl();

    /**
     * 查询建包信息
     */
    @Override
    public void queryBuildBagInfo(String waybill) {
        addSubscription(updateModel.queryBuildBagInfo(waybill).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                // Success passes the info with a null exception; the view tells the outcome by
                // which argument is null.
                mView.onQueryBagInfoResult(buildBagInfo, null);
            }

            @Override
            public void _onError(BaseException baseException) {
                mView.onQueryBagInfoResult(null, baseException);
            }
        }));
    }

    /**
     * 查询子母件列表
     */
    @Override
    public void querySonMotherList(final int  position, final String waybill) {

        // The waybill number is wrapped in a WaybillBean for the common model, and a new instance
        // of that model serves each call.
        WaybillBean waybillBean = new WaybillBean();
        waybillBean.setWaybillNo(waybill);
        addSubscription(new CommonDeleteModel().querySonMotherList(waybillBean).subscribe(new ResultSubscriber<List<String>>() {
            @Override
            public void _onSuccess(List<String> list) {
                // A null or empty list ends quietly: the view is not called and no message is
                // shown.
                if(list == null || list.isEmpty()) {
                    return;
                }

                mView.querySonMotherListSuccess(position, waybill, list);
            }

            @Override
            public void _onError(BaseException e) {
                // Errors never reach the view; they are logged with code and message and toasted
                // as "code message".
                Log.i("BuildUnitTag", "BuildAffirmUpdateP:query son mother list fail,errorCode" + e.getErrCode() + ",errorMsg:" + e.getErrMsg());
                ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            }
        }));
    }

    /**
     * 上传建包信息
     */
    @Override
    public void onConfirmBuildUnit(BuildBagInfo buildBagInfo) {
        addSubscription(updateModel.onConfirmBuildUnit(buildBagInfo).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean result) {
                // The Boolean is forwarded as received with a null exception; on error the result
                // is null instead.
                mView.onConfirmBuildUnitResult(result, null);
            }

            @Override
            public void _onError(BaseException baseException) {
                mView.onConfirmBuildUnitResult(null, baseException);
            }
        }));
    }
}
