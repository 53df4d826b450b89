/*
 * Presenter for the screen that adds cages to a build. For a scanned cage number it fetches a cage
 * list, storage temporary cage info or build cage info, and passes each result or error back to
 * the view. The list query goes through the cage model. The two info queries call the build-unit
 * network service directly, with a parameter map whose queryType comes from classifying the cage
 * number. Every callback is ignored once the view is gone or the activity is finishing, and every
 * error is reported with a null result.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.bean.StorageCageBuildBean;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildAddContract;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.buildunit.view.CageBuildAddActivity;

import java.util.HashMap;
import java.util.Map;

public class CageBuildAddPresenter extends BasePresenter<CageBuildAddContract.View> implements CageBuildAddContract
        .Presenter {
    /**
     * Created once in the constructor and used only by the cage list query.
     */
    private final IBuildCageModel mBuildCageModel;
    /**
     * Map key shared by both info queries for the classification of the cage number.
     */
    private static final String QUERY_TYPE = "queryType";
    
    public CageBuildAddPresenter() {
        mBuildCageModel = new BuildCageImpl();
    }
    
    @Override
    public void onQueryCageList(String cageNo, boolean isShowALLCageType, int cageOrderType) {
        getCageListForAdd(cageNo, isShowALLCageType, cageOrderType);
    }
    
    private void getCageListForAdd(String cageNo, boolean isShowALLCageType, int orderType) {
        // Maps the request flags to the cage type sent to the model. Showing all types always
        // sends 16; otherwise an order type of 0 becomes 1 and any other value passes through. For
        // example, (false, 0) gives 1, (false, 3) gives 3 and (true, 3) gives 16.
        int cageType = isShowALLCageType ? 16 : (orderType == 0 ? 1 : orderType);
        addSubscription(mBuildCageModel.getCageList(cageNo, false, cageType).subscribe(new ResultSubscriber<CageListBean>() {
            @Override
            public void _onSuccess(CageListBean cageListBean) {
                // The cast requires the bound view to be a CageBuildAddActivity; a detached or
                // finishing screen gets no callback.
                if (null == mView || ((CageBuildAddActivity) mView).isFinishing()) {
                    return;
                }
                mView.onQueryCageListResult(cageListBean, null);
            }
            
            @Override
            public void _onError(BaseException e) {
                if (null == mView || ((CageBuildAddActivity) mView).isFinishing()) {
                    return;
                }
                mView.onQueryCageListResult(null, e);
            }
        }));
    }
    
    @Override
    public void onQueryStorageCageInfo(String cageNo) {
        Map<String, Object> param = new HashMap<>();
        // Classification order matters. A number accepted as a cage ID gets 1 even if it would
        // also pass the express-code check, express codes get 2, and anything else falls back to
        // 3.
        if (WayBillUtils.isCageID(cageNo)) {
            param.put(QUERY_TYPE, 1);
        } else if (HandoverStringUtil.isCageExpressCode(cageNo)) {
            param.put(QUERY_TYPE, 2);
        } else {
            param.put(QUERY_TYPE, 3);
        }
        param.put("queryInfo", cageNo);
        
        // The base URL comes from getRequestHead, which reads the build unit URL from
        // BuildConfigUtils, whereas onQueryBuildCageInfo takes it from CageBuildUtils.
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                .queryStorageTempCage(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<StorageCageBuildBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<StorageCageBuildBean> bean) {
                        if (null == mView || ((CageBuildAddActivity) mView).isFinishing()) {
                            return;
                        }
                        // A missing envelope and a missing obj both end here, so the view receives
                        // null for both the result and the error in that case.
                        StorageCageBuildBean result = null;
                        if (bean != null && bean.getObj() != null) {
                            result = bean.getObj();
                        }
                        mView.onQueryStorageCageListResult(result, null);
                    }
                    
                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((CageBuildAddActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onQueryStorageCageListResult(null, e);
                    }
                });
    }
    
    @Override
    public void onQueryBuildCageInfo(String cageNo, int cageUseType) {
        Map<String, Object> param = new HashMap<>();
        if (WayBillUtils.isCageID(cageNo)) {
            param.put(QUERY_TYPE, 1);
        } else if (HandoverStringUtil.isCageExpressCode(cageNo)) {
            param.put(QUERY_TYPE, 2);
        } else {
            param.put(QUERY_TYPE, 3);
        }
        param.put("queryInfo", cageNo);
        // Unlike the storage query, this request also carries the cage use type under the cageType
        // key.
        param.put("cageType", cageUseType);
        
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .queryBuildCageInfo(param)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<BuildCageInfoBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<BuildCageInfoBean> bean) {
                        if (null == mView || ((CageBuildAddActivity) mView).isFinishing()) {
                            return;
                        }
                        // Same unwrapping as the storage query: no envelope or no obj reaches the
                        // view as a null result with a null error.
                        BuildCageInfoBean result = null;
                        if (bean != null && bean.getObj() != null) {
                            result = bean.getObj();
                        }
                        mView.onQueryBuildCageInfoResult(result, null);
                    }
                    
                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((CageBuildAddActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.onQueryBuildCageInfoResult(null, e);
                    }
                });
    }
    
    
    private String getRequestHead() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
