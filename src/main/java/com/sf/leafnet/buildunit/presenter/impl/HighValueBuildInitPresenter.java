/*
 * Resolves the bag a build session works on, starting from a waybill number, an RFID, an asset
 * code, or a waybill queried and turned into a temporary bag. It also looks up cage lists and cage
 * numbers. Each method starts one asynchronous request, either through a model or directly through
 * RetrofitManager. It then reports to the view through a method-specific callback, passing a
 * result, an exception and sometimes a flag. Every callback first drops the result if the view is
 * null or its activity is finishing. Bag-type checks only accept a bag whose outer type is "1" and
 * whose common type is "3".
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageListBean;
import com.sf.leafnet.buildunit.model.impl.BuildAddWaybillImpl;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.impl.WinePackageWaybillImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildAddWaybillModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.model.intfc.IWinePackageWaybillModel;
import com.sf.leafnet.buildunit.presenter.intfc.HighValueBuildInitContract;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description 贵重物品建包-初始化上下文业务Presenter层
 */
public class HighValueBuildInitPresenter extends BasePresenter<HighValueBuildInitContract.View> implements HighValueBuildInitContract.Presenter {

    /**
     * Serves the bag lookups by waybill and by RFID, and creates temporary bags.
     */
    private final IBuildUnitModel buildUnitInitModel;
    private final IWinePackageWaybillModel mWaybillModel;
    /**
     * Serves getTempCageInfo and onGetCageNumber.
     */
    private final IBuildCageModel mBuildModel; // 笼车数据
    /**
     * Serves the waybill detail query used by queryWaybillDetail.
     */
    private final IBuildAddWaybillModel waybillModel;

    public HighValueBuildInitPresenter(){
        buildUnitInitModel = new BuildUnitImpl();
        mWaybillModel = new WinePackageWaybillImpl();
        mBuildModel = new BuildCageImpl();
        waybillModel = new BuildAddWaybillImpl();
    }

    @Override
    public void getBuildPackageInfo(String waybillNo) {
        addSubscription(buildUnitInitModel.getBuildBagInfo(waybillNo).subscribe(new ResultSubscriber<BuildBagInfo>() {
            @Override
            public void _onSuccess(BuildBagInfo buildBagInfo) {
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }
                // The checks run in order. The outer type must be "1", the common info must be
                // present, and its type must be "3". The first failure is reported with the flag
                // true and stops the method.
                if (!"1".equals(buildBagInfo.getBuildBagType())) {
                    BaseException baseException = new BaseException(UiUtils.getString(R.string.hv_build_type_no_hv));
                    mView.getBuildBagInfoError(waybillNo, baseException, true);
                    return;
                }
                CommonBuildBagInfo commonBuildBagInfo = buildBagInfo.getCommonBuildBagInfo();
                if (commonBuildBagInfo == null) {
                    // A missing common info is reported without an exception.
                    mView.getBuildBagInfoError(waybillNo, null, true);
                    return;
                }
                if (!TextUtils.equals("3", commonBuildBagInfo.getBuildBagType())) {
                    BaseException baseException = new BaseException(UiUtils.getString(R.string.hv_build_type_error));
                    mView.getBuildBagInfoError(waybillNo, baseException, true);
                    return;
                }
                // On success an empty, newly created list is passed as the third argument.
                mView.getBuildBagInfoResult(waybillNo, commonBuildBagInfo, new ArrayList<>());

            }

            @Override
            public void _onError(BaseException baseException) {
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }

                // normalError is true when the error code is blank or at least -1000. For example,
                // "-500" or blank gives true and the exception is withheld as null. "-1200" gives
                // false and the exception is forwarded.
                boolean normalError = !StringUtil.isNotBlank(baseException.getErrCode()) || Integer.parseInt(baseException.getErrCode()) >= -1000;
                BaseException tempException = null;
                if (!normalError) {
                    tempException = baseException;
                }

                mView.getBuildBagInfoError(waybillNo, tempException, normalError);
            }
        }));
    }

    @Override
    public void getBuildBagInfoByRFID(String rfidNo) {
        addSubscription(buildUnitInitModel.getBuildBagInfoByRFID(rfidNo).subscribe(new ResultSubscriber<CommonBuildBagInfo>() {
            @Override
            public void _onSuccess(CommonBuildBagInfo commonBuildBagInfo) {
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }

                // A null bag info skips this check and is reported below as a success with a null
                // bag. Only a non-null bag whose type is not "3" is rejected, with the flag false.
                if(commonBuildBagInfo != null && !TextUtils.equals("3", commonBuildBagInfo.getBuildBagType())){
                    BaseException baseException = new BaseException(UiUtils.getString(R.string.hv_build_type_error));
                    mView.getBuildBagInfoByRFIDResult(null, rfidNo, baseException, false);
                    return;
                }
                mView.getBuildBagInfoByRFIDResult(commonBuildBagInfo, rfidNo, null, true);
            }

            @Override
            public void _onError(BaseException baseException) {
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }

                // A numeric code below -1000 (for example "-1001") gives the flag false. Any other
                // error gives true. Unlike getBuildPackageInfo, the exception is forwarded in both
                // cases.
                if (StringUtil.isNotBlank(baseException.getErrCode()) && Integer.parseInt(baseException.getErrCode()) < -1000) {
                    mView.getBuildBagInfoByRFIDResult(null, rfidNo, baseException, false);
                    return;
                }
                mView.getBuildBagInfoByRFIDResult(null, rfidNo, baseException, true);
            }
        }));
    }

    @Override
    public void getBuildBagInfoByAssetCode(String assetCode) {
        // The organisation code is read from UserInfo at call time and sent alongside the scanned
        // asset code.
        Map<String, Object> map = new HashMap<>();
        map.put("assetCode", assetCode);
        map.put("orgCode", UserInfo.getOrgCode());

        // This call is not registered through addSubscription.
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, getRequestURL())
                .queryBagInfoByAssetId(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<CommonBuildBagInfo>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<CommonBuildBagInfo> result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        // An empty response is reported as a null bag with a null error. A network
                        // failure instead carries the exception, which lets the view tell the two
                        // apart.
                        if(result != null && result.getObj() != null ){
                            mView.getBuildBagInfoByAssetCodeResult(result.getObj(), assetCode, null);
                        }else{
                            mView.getBuildBagInfoByAssetCodeResult(null, assetCode, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getBuildBagInfoByAssetCodeResult(null, assetCode, e);
                    }
                });

    }

    @Override
    public void queryWaybillDetail(String waybillNo, String queryType) {
        WaybillEntity waybillEntity = new WaybillEntity();
        waybillEntity.setWaybill(waybillNo);
        // The caller chooses queryType, unlike the heavy-goods presenter, which fixes it to "3".
        addSubscription(waybillModel.onQueryRlsByBno(waybillEntity, queryType).subscribe(new ResultSubscriber<RlsWaybillBean>() {
            @Override
            public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                    return;
                }

                InterceptUtils.tryInterupt((com.sf.basebiz.base.BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                    @Override
                    public void extranBean(RlsWaybillBean info, boolean isIntercept) {
                        // If isIntercept is true, only the progress is dismissed and no waybill result
                        // reaches the view.
                        if (isIntercept) {
                            mView.cancelProgress();
                        } else {
                            // A box waybill only triggers a sound and a toast. It is still
                            // delivered to the view afterwards.
                            if (InterceptUtils.isBoxWaybill(info)) {
                                SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                                ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                            }
                            mView.onQueryWaybillDetailResult(info);
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void getBuildBagInfoByWaybill(String autoType, String waybillNoM, RlsWaybillBean rlsWaybillBean, boolean zmjBuildBagCheck) {
        List<UploadWaybillInfoBean> list = new ArrayList<>();
        UploadWaybillInfoBean uploadWaybillInfoBean = new UploadWaybillInfoBean();
        // rlsWaybillBean and its numberBean are dereferenced with no null check, so both must be
        // present.
        WaybillEntity bean = rlsWaybillBean.getNumberBean();
        uploadWaybillInfoBean.setWaybillNo(bean.getWaybill());
        uploadWaybillInfoBean.setDestCityCode(bean.getCityCode());
        if (rlsWaybillBean.getWaybillAttributes() != null) {
            uploadWaybillInfoBean.setWaybillMask(rlsWaybillBean.getWaybillAttributes().getWaybillMask());
        }

        // Sub/mother fields are set only when checkLightSubMainShipment returns 0. The two
        // branches differ only in zmjBuildBagCheck, which is 0 when the caller's flag is true and
        // 1 otherwise. For example, a result of 0 with the flag false gives check 1 and subMomFlag
        // "1".
        int signpostWeigh = WayBillUtils.checkLightSubMainShipment(bean);
        if (zmjBuildBagCheck && signpostWeigh == 0) {
            uploadWaybillInfoBean.setZmjBuildBagCheck(0);
            uploadWaybillInfoBean.setSubMomFlag("1");
            // The mother number is the first entry of the sonMotherList, or the waybill itself
            // when the list is null or empty. For example, ["A","B"] gives "A".
            if (bean.getSonMotherList() == null || bean.getSonMotherList().isEmpty()) {
                uploadWaybillInfoBean.setMomWaybillNo(bean.getWaybill());
            } else {
                uploadWaybillInfoBean.setMomWaybillNo(bean.getSonMotherList().get(0));
            }
        } else if(signpostWeigh == 0){
            uploadWaybillInfoBean.setZmjBuildBagCheck(1);
            uploadWaybillInfoBean.setSubMomFlag("1");
            if (bean.getSonMotherList() == null || bean.getSonMotherList().isEmpty()) {
                uploadWaybillInfoBean.setMomWaybillNo(bean.getWaybill());
            } else {
                uploadWaybillInfoBean.setMomWaybillNo(bean.getSonMotherList().get(0));
            }
        }

        // The list always holds exactly this one waybill.
        list.add(uploadWaybillInfoBean);

        // The temporary bag is requested with a type of "3", the caller's autoType and waybillNoM,
        // a null fourth argument and the one-element list.
        addSubscription(buildUnitInitModel.createTempBagByWaybillNo("3", autoType, waybillNoM, null, list)
                .subscribe(new ResultSubscriber<CommonBuildBagInfo>() {
                    @Override
                    public void _onSuccess(CommonBuildBagInfo commonBuildBagInfo) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }

                        // The original rlsWaybillBean is echoed back on both success and failure,
                        // so the view still has the scanned waybill.
                        mView.getBuildBagInfoByWaybillResult(commonBuildBagInfo, null, true, rlsWaybillBean);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                            return;
                        }
                        mView.getBuildBagInfoByWaybillResult(null, baseException, false, rlsWaybillBean);
                    }
                }));
    }


    @Override
    public void onQueryCageInfoByExpress(String expressNo, boolean limitTimeFlag) {
        // Delegates directly to getTempCageInfo with the same arguments.
        getTempCageInfo(expressNo, limitTimeFlag);
    }

    /**
     * 获取笼车信息
     */
    private void getTempCageInfo(String expressNo, boolean limitTimeFlag) {
        // The cage list is requested with a fixed third argument of 16.
        addSubscription(
                mBuildModel.getCageList(expressNo, limitTimeFlag, 16)
                        .subscribe(new
                                ResultSubscriber<CageListBean>() {
                                    @Override
                                    public void _onSuccess
                                            (CageListBean cageListBean) {
                                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                                            return;
                                        }
                                        // The scanned number decides which callback runs. Cage
                                        // IDs, cold trays and T-bags go to the cage-ID callback,
                                        // and everything else goes to the express-number callback.
                                        boolean isCage = WayBillUtils.isCageID(expressNo) || WayBillUtils.isColdTray(expressNo)
                                                || WayBillUtils.isTBag(expressNo);

                                        if (isCage) {
                                            mView.onQueryCageInfoResultWithCageID(expressNo, cageListBean, null);
                                        } else {
                                            mView.onQueryCageInfoResultWithExpressNo(expressNo, cageListBean, null);
                                        }
                                    }

                                    @Override
                                    public void _onError(BaseException throwable) {
                                        if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                                            return;
                                        }
                                        mView.onQueryCageInfoFail(expressNo, throwable);
                                    }
                                }));
    }

    @Override
    public void onGetCageNumber(String cageID) {
        // Requests the cage number with the same fixed value of 16.
        addSubscription(
                mBuildModel.getCageNumber(cageID, 16)
                        .subscribe(new ResultSubscriber<String>() {
                            @Override
                            public void _onSuccess(String cageNumber) {
                                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                                    return;
                                }
                                mView.onGetCageNumberResult(cageID, cageNumber, null);
                            }

                            @Override
                            public void _onError(BaseException throwable) {
                                if (mView == null || ((BaseScanActivity)mView).isFinishing()) {
                                    return;
                                }
                                // On failure an empty string is passed as the cage number,
                                // together with the exception.
                                mView.onGetCageNumberResult(cageID, "", throwable);
                            }
                        }));
    }


    /**
     * The base URL of the build service comes from BuildConfigUtils and is read on each request.
     */
    private String getRequestURL() {
        return BuildConfigUtils.getBuildUnitUrl();
    }

}
