/*
 * Drives the cage-building scan screen through three models. The build-package model checks
 * scanned waybills against intercept rules, and the package-init model fetches bag details. The
 * cage model adds content to the temporary cage, deletes repeated content, binds RFID and submits
 * the cage. Each request is registered with addSubscription and answers the view with the key it
 * was made for plus a result or an exception. The waybill lookup acts only when both reply and
 * view are present; every other callback returns early once the view is detached.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.PkgMaterialUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.bean.BigCustomerCageBean;
import com.sf.leafnet.bean.BigCustomerCageContentAddBean;
import com.sf.leafnet.bean.BigCustomerCageContentUploadBean;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.model.impl.WeightCageBuildImpl;
import com.sf.leafnet.model.impl.WeightingBuildPkgModel;
import com.sf.leafnet.model.impl.WeightingPackageInitImpl;
import com.sf.leafnet.model.intfc.IWeightCageBuildModel;
import com.sf.leafnet.model.intfc.IWeightingBuildPkgModel;
import com.sf.leafnet.model.intfc.IWeightingPackageInitModel;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.intfc.WeightCageBuildScanContract;

/**
 * 称重笼车组包 --扫描界面
 */

public class WeightCageBuildScanPresenter extends BasePresenter<WeightCageBuildScanContract.View> implements WeightCageBuildScanContract.Presenter {

    private final IWeightingBuildPkgModel weightingBuildPkgModel = new WeightingBuildPkgModel();
    private final IWeightingPackageInitModel weightingInitModel = new WeightingPackageInitImpl();
    private final IWeightCageBuildModel cageBuildModel = new WeightCageBuildImpl();

    @Override
    public void onQueryRlsByBno(final WaybillEntity entity, final InterceptUtils.ICallBack interceptCallBack) {
        // Uses the literal type "3" and intercept code 13, as the ordinary weighing lookup does,
        // and caches the reply in PkgMaterialUtils before the intercept check runs.
        addSubscription(weightingBuildPkgModel.onQueryRlsByBno(entity,"3").subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean result) {
                if (result != null && mView != null) {
                    PkgMaterialUtils.setCurrentRlsBean(result);
                    InterceptUtils.tryInterupt((BaseActivity) mView, result, 13, interceptCallBack);
                }
            }

            @Override
            public void _onError(BaseException ex) {
                // The base error handling runs first. After that, the loading title is cancelled
                // and the scan error sound plays, so a failed lookup is both shown and heard.
                super._onError(ex);
                if (mView != null) {
                    ((BaseActivity) mView).cancelLoadingTitle();
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                }
            }
        }));

    }

    @Override
    public void getBuildBagInfo(final String packageNo, final BigCustomerCageContentUploadBean contentUploadBean) {
        addSubscription(weightingInitModel.onGetBuildBagInfo(packageNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo result) {
                if (mView == null) return;
                mView.getBuildBagInfoResult(packageNo, result, contentUploadBean, null);
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) return;
                // On failure the view receives a null bag info and no exception. The upload bean
                // is passed back unchanged in both callbacks.
                mView.getBuildBagInfoResult(packageNo, null, contentUploadBean, null);
            }
        }));
    }

    @Override
    public void deleteRepeat(final String expressNo, final BigCustomerCageBean bean) {
        // bean must be non-null because its cage ID is read before the request is sent. The
        // Boolean reply is not read, and any success is reported with a null exception.
        addSubscription(cageBuildModel.deleteContentFromCage(expressNo, bean.getCageId()).subscribe(new ResultSubscriber<Boolean>() {
            @Override public void _onSuccess(Boolean result) {
                if (mView == null) return;
                mView.deleteRepeatResult(expressNo, null);
            }

            @Override public void _onError(BaseException ex) {
                if (mView == null) return;
                mView.deleteRepeatResult(expressNo, ex);
            }
        }));
    }

    @Override public void bindRFID(final RFIDBindPackageNoBean packageNoBean) {
        addSubscription(cageBuildModel.bindRFID(packageNoBean).subscribe(new ResultSubscriber<Boolean>() {
            @Override public void _onSuccess(Boolean result) {
                if (mView == null) return;
                // The reply value is not checked; success is reported by bag number with no
                // exception.
                mView.bindRFIDResult(packageNoBean.getBagNo(), null);
            }

            @Override public void _onError(BaseException ex) {
                if (mView == null) return;
                mView.bindRFIDResult(packageNoBean.getBagNo(), ex);
            }
        }));
    }

    @Override
    public void addScanToTemp(final BigCustomerCageContentAddBean contentAddBean) {
        // contentAddBean and its upload request must be non-null, because every callback reads the
        // content number from them. An empty reply becomes the localized scan-empty error.
        addSubscription(cageBuildModel.addContent2Cage(contentAddBean).subscribe(new ResultSubscriber<BigCustomerCageBean>() {
            @Override
            public void _onSuccess(BigCustomerCageBean info) {
                if (mView == null) return;
                if (info != null) {
                    mView.addScanToTempResult(contentAddBean.getContentUploadReq().getContentNo(), info, null);
                } else {
                    mView.addScanToTempResult(contentAddBean.getContentUploadReq().getContentNo(), null, new BaseException("", UiUtils.getString(R.string.weight_cage_scan_empty)));
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) return;
                mView.addScanToTempResult(contentAddBean.getContentUploadReq().getContentNo(), null, ex);
            }
        }));
    }

    @Override
    public void commit(final BigCustomerCageBean bean) {
        // A null reply from submission counts as failure and carries the localized commit-fail
        // message. As a result, commitResult only receives a non-null cage together with a null
        // exception.
        addSubscription(cageBuildModel.submitBuildCage(bean).subscribe(new ResultSubscriber<BigCustomerCageBean>() {
            @Override
            public void _onSuccess(BigCustomerCageBean result) {
                if (mView == null) return;
                if (result != null) {
                    mView.commitResult(result, null);
                } else {
                    mView.commitResult(null, new BaseException("", UiUtils.getString(R.string.old_net_commit_fail)));
                }
            }

            @Override
            public void _onError(BaseException ex) {
                if (mView == null) return;
                mView.commitResult(null, ex);
            }
        }));
    }
}
