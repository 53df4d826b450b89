/*
 * Looks up build bag information for the special build unit init screen, either by express number
 * through the build unit model or by asset code through a direct Retrofit call to the build unit
 * base URL. Each callback first drops the result if the view is gone or its activity is finishing,
 * which requires the view to be a BaseScanActivity. Results and errors reach the view through
 * paired callbacks keyed by the scanned express number or asset code, so each answer can be tied
 * to its scan.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.SpecBuildUnitInitContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 组特串初始化页面 Presenter
 */
public class SpecBuildUnitInitPresenter
        extends BasePresenter<SpecBuildUnitInitContract.View>
        implements SpecBuildUnitInitContract.Presenter {

    private final IBuildUnitModel buildUnitInitModel;

    public SpecBuildUnitInitPresenter() {
        buildUnitInitModel = new BuildUnitImpl();
    }

    @Override
    public void getBuildPackageInfo(final String expressNo) {
        addSubscription(buildUnitInitModel.getBuildBagInfo(expressNo)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo result) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) return;
                        CommonBuildBagInfo bagInfo = result.getCommonBuildBagInfo();
                        // The outer bag type must be "1" before the inner info is looked at. Any
                        // other value, including null, is reported as the wrong kind of bag, with
                        // the dialog flag set.
                        if (!"1".equals(result.getBuildBagType())) {
                            //传进来的单号不是组特串
                            BaseException baseException =
                                    new BaseException(UiUtils.getString(R.string.spec_build_pkg_error));
                            mView.getBuildBagInfoError(expressNo, baseException, true);
                            return;
                        }
                        // A "1" type with no common info is reported with a null exception but is
                        // still flagged to show a dialog.
                        if (null == bagInfo) {
                            mView.getBuildBagInfoError(expressNo, null, true);
                            return;
                        }
                        // The inner info must also carry type "1". On success the view gets an
                        // empty list as its starting contents.
                        if ("1".equals(bagInfo.getBuildBagType())) {
                            mView.getBuildBagInfoResult(expressNo, bagInfo, new ArrayList<>());
                        } else {
                            BaseException baseException =
                                    new BaseException(UiUtils.getString(R.string.spec_build_pkg_error));
                            mView.getBuildBagInfoError(expressNo, baseException, true);
                        }
                    }

                    @Override
                    public void _onError(BaseException err) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) return;
                        boolean isShowDialog = true;
                        // Codes below -1000 suppress the dialog and pass the exception on. For
                        // example, "-1001" gives isShowDialog false and the error object, while
                        // "-1000" or a blank code gives true and a null exception.
                        if (StringUtil.isNotBlank(err.getErrCode()) && Integer.parseInt(err.getErrCode()) < -1000) {
                            isShowDialog = false;
                        }
                        mView.getBuildBagInfoError(expressNo, isShowDialog ? null : err, isShowDialog);
                    }
                }));
    }

    @Override
    public void getBuildBagInfoByAssetCode(final String assetCode) {
        Map<String, Object> options = new HashMap<>();
        options.put("assetCode", assetCode);
        options.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .queryBagInfoByAssetId(options)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<CommonBuildBagInfo>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<CommonBuildBagInfo> result) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) return;

                        // A missing body or object is still reported as a result with null info
                        // and a null error, not as an error.
                        if (null == result || null == result.getObj()) {
                            mView.getBuildBagInfoByAssetCodeResult(null, assetCode, null);
                        } else {
                            mView.getBuildBagInfoByAssetCodeResult(result.getObj(), assetCode, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseScanActivity) mView).isFinishing()) return;

                        mView.getBuildBagInfoByAssetCodeResult(null, assetCode, e);
                    }
                });
    }

    @Override
    public void onSetSfGather(String cageCode, CommonBuildBagInfo buildBagInfo, boolean isSfGather) {

    }

    /**
     * This is the base URL for the asset-code query; the express-number lookup goes through the
     * model instead.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }
}
