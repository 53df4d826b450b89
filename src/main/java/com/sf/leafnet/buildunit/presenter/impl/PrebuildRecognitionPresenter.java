/*
 * Serves the recognition screen with two results: the names of all prebuild plans read from local
 * storage, and a remote release check for one waybill. The plan lookup runs as an async task and
 * posts its map back through postTaskSafely before the view is touched. checkWaybillRls marks the
 * view as requesting, queries the model with the waybill and the fixed code "7", and in the
 * success handler resets the request flag and shows the result.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.buildunit.model.impl.PrebuildBaseImpl;
import com.sf.leafnet.buildunit.model.intfc.IPrebuildBaseModel;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildRecognitionContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.Map;

public class PrebuildRecognitionPresenter extends BasePresenter<PrebuildRecognitionContract.View> implements PrebuildRecognitionContract.Presenter {

    /**
     * Prefix for this presenter's log lines under the BuildUnitTag tag.
     */
    private static final String CLASS_NAME = "PrebuildRecognitionPresenter";
    private IPrebuildBaseModel mPrebuildModel = new PrebuildBaseImpl();

    @Override
    public void getAllPlansAndQueryBagInfos() {
        Log.i("BuildUnitTag", CLASS_NAME + " getAllPlansAndQueryBagInfos() ");
        UiUtils.postAsyncTask(new Runnable() {
            @Override
            public void run() {
                // 获取所有规划
                final Map<String, String> allPlan2Name = DaoUtils.getPrebuildRuleManager().getAllPlans();
                // The view is touched only inside this posted task, never from the async task that
                // read the database.
                UiUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        mView.onGetAllPlanNamesResult(allPlan2Name);
                    }
                });
            }
        });
    }

    @Override
    public void checkWaybillRls(final WaybillEntity waybillEntity) {

        // mView is used here without a null check, so a view must be set when this is called.
        mView.onSetRequest(true);

        addSubscription(mPrebuildModel.onQueryRlsByBno(waybillEntity, "7")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rspBean) {
                        // The cast requires the view to be a BaseScanActivity; a finishing
                        // activity skips the rest of the handler, including the reset of the
                        // request flag.
                        if ( mView ==null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.onSetRequest(false);
                        mView.showRlsResult(rspBean);
                    }
                }));
    }
}
