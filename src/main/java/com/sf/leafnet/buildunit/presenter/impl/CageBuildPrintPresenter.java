/*
 * Serves the cage-build print screen by looking up cage details for a scanned code and passing
 * them to the view as a CageListBean. onQueryCageInfo goes through IBuildCageModel. The storage
 * lookup calls the backend directly through RetrofitManager and converts its StorageCageBuildBean
 * into a CageListBean. Both paths skip the view callback when the view is gone or its activity is
 * finishing, and report failures as a null bean together with the BaseException.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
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
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildPrintContract;
import com.sf.leafnet.buildunit.view.CageBuildPrintActivity;

import java.util.HashMap;

public class CageBuildPrintPresenter extends BasePresenter<CageBuildPrintContract.View> implements CageBuildPrintContract.Presenter {

    //补笼查询类型，1:笼牌号，2:笼牌箱号，3:面单号
    private static final String QUERY_TYPE = "queryType";
    private final IBuildCageModel mBuildCageModel = new BuildCageImpl();

    @Override
    public void onQueryCageInfo(final String expressNo) {
        getCageList(expressNo);
    }

    private void getCageList(final String expressNo) {
        // The list query here is not a loop query and sends cage type 0, unlike the 17 or 1 sent
        // by CageBuildInitPresenter.
        addSubscription(mBuildCageModel.getCageList(expressNo, false, 0).subscribe(new ResultSubscriber<CageListBean>() {
            @Override
            public void _onSuccess(CageListBean result) {
                // The view must be a CageBuildPrintActivity for this cast, and results that arrive
                // after the screen starts finishing are dropped.
                if(mView != null && !((CageBuildPrintActivity) mView).isFinishing()) {
                    mView.onQueryCageInfoResult(result, expressNo, null);
                }
            }

            @Override
            public void _onError(BaseException error) {
                if(mView != null && !((CageBuildPrintActivity) mView).isFinishing()) {
                    mView.onQueryCageInfoResult(null, expressNo, error);
                }
            }
        }));
    }

    @Override
    public void onQueryStorageCageInfoByExpress(String expressNo) {

        // The checks run in the same order as in the init presenter's storage lookup: cage ID
        // first (1), then cage express code (2), otherwise 3.
        HashMap<String, Object> requestMap = new HashMap<>();
        int queryType;
        if(WayBillUtils.isCageID(expressNo)) {
            queryType = 1;
        } else if(HandoverStringUtil.isCageExpressCode(expressNo)) {
            queryType = 2;
        } else {
            queryType = 3;
        }
        requestMap.put(QUERY_TYPE, queryType);
        requestMap.put("queryInfo", expressNo);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestHead())
                .queryStorageTempCage(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<StorageCageBuildBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<StorageCageBuildBean> result) {
                        if(mView != null && !((CageBuildPrintActivity) mView).isFinishing()) {
                            StorageCageBuildBean listBean = null;
                            if(result != null && result.getObj() != null) {
                                listBean = result.getObj();
                            }
                            // An empty response yields (null, null), meaning no cage and no error,
                            // which the view has to tell apart from a failure that carries an
                            // error.
                            if(listBean == null) {
                                mView.onQueryStorageCageInfoResult(null, null);
                            } else {
                                mView.onQueryStorageCageInfoResult(getListBeanFromStorageBean(listBean), null);
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if(mView != null && !((CageBuildPrintActivity) mView).isFinishing()) {
                            mView.onQueryStorageCageInfoResult(null, error);
                        }
                    }
                });
    }

    /**
     * Unlike CageBuildInitPresenter, the base URL here comes from
     * BuildConfigUtils.getBuildUnitUrl.
     */
    private String getRequestHead() {
        return BuildConfigUtils.getBuildUnitUrl();
    }

    /**
     * Copies the storage fields onto the list-bean names (operateDeptCode to opOrgCode,
     * cageDestCode to destOrgCode, cageAssetId to cageID, totalNum to num) and turns the status
     * and counts into strings with String.valueOf, so a cageStatus of 2 becomes "2".
     */
    private CageListBean getListBeanFromStorageBean(StorageCageBuildBean storageBean) {
        CageListBean listBean = new CageListBean();
        listBean.setOpOrgCode(storageBean.getOperateDeptCode());
        listBean.setDestOrgCode(storageBean.getCageDestCode());
        listBean.setCageID(storageBean.getCageAssetId());
        listBean.setCageNo(storageBean.getCageNo());
        listBean.setTempCageStatus(String.valueOf(storageBean.getCageStatus()));
        listBean.setBagNum(String.valueOf(storageBean.getBagNum()));
        listBean.setNum(String.valueOf(storageBean.getTotalNum()));
        listBean.setPocketNum(String.valueOf(storageBean.getPocketNum()));
        listBean.setWaybillNum(String.valueOf(storageBean.getWaybillNum()));

        return listBean;
    }
}
