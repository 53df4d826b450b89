/*
 * Presenter for the cage-building scan screen: it turns scanned waybills into server calls and
 * reports each outcome back to the contract view. A scan normally enters through onQueryRLSWanted,
 * which fetches RLS data for the waybill, relaxes some of its interception flags, lets
 * InterceptUtils show any remaining prompts, then checks the cage's allowed limit and destination
 * codes and, for cage types 6 and 7, the shipment tags, before uploadScanExpress adds the waybill
 * to the temporary cage. When a check fails, control passes to a view dialog instead of the
 * upload. The other methods query bag info, delete a scanned waybill, submit the finished cage and
 * fetch build plans, and their network handlers return early when the view is null or its activity
 * is finishing.
 */
package com.sf.leafnet.buildunit.presenter.impl;

import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.DeliveryInterceptInfo;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.FreshShipmentInfo;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SonMotherInfo;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.UnusualInfo;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.BuildUnitNetworkService;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CagePlanInfoBean;
import com.sf.leafnet.buildunit.bean.SubmitCageInfoResp;
import com.sf.leafnet.buildunit.model.impl.BuildCageImpl;
import com.sf.leafnet.buildunit.model.impl.BuildUnitImpl;
import com.sf.leafnet.buildunit.model.intfc.IBuildCageModel;
import com.sf.leafnet.buildunit.model.intfc.IBuildUnitModel;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildFiveTwoScanContract;
import com.sf.leafnet.buildunit.util.BuildUnitGatherUtils;
import com.sf.leafnet.buildunit.util.CageBuildUtils;
import com.sf.leafnet.buildunit.view.CageBuildFiveTwoScanActivity;
import com.sf.leafnet.dbres.entity.WaybillEntity;

import java.util.HashMap;
import java.util.List;

/**
 * desc   :   扫描页面的P层实现类
 *
 */
public class CageBuildFiveTwoScanPresenter extends BasePresenter<CageBuildFiveTwoScanContract.View> implements CageBuildFiveTwoScanContract.Presenter {

    /**
     * Used only for the RLS query in onQueryRLSWanted.
     */
    private final IBuildCageModel mBuildCageModel;
    /**
     * Used only for the bag-info query in getBuildBagInfo.
     */
    private final IBuildUnitModel mBuildUnitModel;


    /**
     * The concrete model implementations are created here, so nothing is injected from outside.
     */
    public CageBuildFiveTwoScanPresenter() {
        mBuildCageModel = new BuildCageImpl();
        mBuildUnitModel = new BuildUnitImpl();
    }

    /**
     * Passes the original contentDetailBean back with the result so the view can tell which
     * scanned item the answer belongs to; exactly one of the bag info and the exception is
     * non-null.
     */
    @Override
    public void getBuildBagInfo(final TempCageContentDetailBean contentDetailBean) {
        addSubscription(mBuildUnitModel.getBuildBagInfo(contentDetailBean.getWaybillNo())
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        // Dropping the result once the screen is gone keeps the callback from
                        // touching a closed activity.
                        if (mView == null || ((CageBuildFiveTwoScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getBuildBagInfoResult(contentDetailBean, buildBagInfo, null);
                    }

                    @Override
                    public void _onError(BaseException baseException) {
                        if (mView == null || ((CageBuildFiveTwoScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getBuildBagInfoResult(contentDetailBean, null, baseException);
                    }
                }));
    }


    /**
     * Queries RLS data by the entity with the argument "3", then runs interception prompts and the
     * cage checks before uploading. Outcomes: upload, the content-type picker, the stowage picker,
     * or cancelled progress.
     */
    @Override
    public void onQueryRLSWanted(TempCageContentDetailBean contentDetailBean, WaybillEntity entity, BuildCageInfoBean infoBean) {
        addSubscription(mBuildCageModel.onQueryRlsByBno(entity, "3")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // On a failed query the progress is cancelled and the server's code and
                        // message are toasted as "code:message"; no upload happens.
                        if (!rlsWaybillBean.isSuccess) {
                            mView.cancelProgress();
                            ToastUtil.showToast(rlsWaybillBean.getErrorCode() + ":" + rlsWaybillBean.getErrorMessage());
                        } else if (rlsWaybillBean.getNumberBean() != null) {
                            //双重运单
                            DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                            // A double-delivery interception stays active, but its text is
                            // replaced with the tip specific to adding to a bag.
                            if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                                rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(com.sf.basebiz.R.string.double_interruption_tips_add_bag));
                            }
                            //母子件
                            SonMotherInfo sonMotherInfo = rlsWaybillBean.getSonMotherInfo();
                            // Setting "0" is the same value the fresh-shipment branch below uses
                            // to drop an interception, so this check does not block cage building.
                            if (sonMotherInfo != null && TextUtils.equals(sonMotherInfo.getInterceptType(), "1")) {
                                rlsWaybillBean.getSonMotherInfo().setInterceptType("0");
                            }
                            //配送拦截
                            DeliveryInterceptInfo deliveryInterceptInfo = rlsWaybillBean.getDeliveryInterceptInfo();
                            // The delivery interception is dropped the same way, by resetting its
                            // type to "0".
                            if (deliveryInterceptInfo != null && TextUtils.equals(deliveryInterceptInfo.getInterceptType(), "1")) {
                                rlsWaybillBean.getDeliveryInterceptInfo().setInterceptType("0");
                            }
                            //鲜件拦截
                            FreshShipmentInfo freshShipmentInfo = rlsWaybillBean.getFreshShipmentInfo();
                            // The fresh-shipment switch is read at scan time, so changing it
                            // affects the next scan without restarting the screen.
                            if (freshShipmentInfo != null && TextUtils.equals(freshShipmentInfo.getInterceptType(), "1")) {
                                boolean freshCageInterceptSwitch = CheckOpenUtils.getInstance().getFreshCageInterceptSwitch();
                                //开关开启时保留拦截并替换提示内容，否则取消拦截
                                if (freshCageInterceptSwitch) {
                                    rlsWaybillBean.getFreshShipmentInfo().setContent(UiUtils.getString(R.string.fresh_shipment_intercept_cage_build));
                                } else {
                                    rlsWaybillBean.getFreshShipmentInfo().setInterceptType("0");
                                }
                            }
                            //异常操作
                            UnusualInfo unusualInfo = rlsWaybillBean.getUnusualInfo();
                            // Only unusual type "118" is cleared; any other unusual type is left
                            // for InterceptUtils to act on.
                            if (unusualInfo != null && TextUtils.equals(unusualInfo.getUnusualType(), "118")) {
                                rlsWaybillBean.getUnusualInfo().setUnusualType("0");
                            }
                            // All flag edits above must happen before this call, because
                            // InterceptUtils decides what to show from the modified bean.
                            InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, 2, new InterceptUtils.ICallBack() {
                                @Override
                                public void extranBean(RlsWaybillBean rlsWaybillBean, boolean isCancel) {
                                    // The user dismissed an interception prompt, so the scan stops
                                    // here and the progress indicator is closed.
                                    if (isCancel) {
                                        mView.cancelProgress();
                                        return;
                                    }
                                    //拦截提示处理后执行
                                    if (!TextUtils.isEmpty(entity.getPhycalBagNo())) {
                                        uploadScanExpress(infoBean, contentDetailBean, null);
                                    } else {
                                        // Limit and destination must pass before the tag check; a
                                        // mismatch leads to the stowage dialog rather than the
                                        // content-type picker.
                                        if (checkLimitAndDest(infoBean, rlsWaybillBean.getNumberBean())) {
                                            if (checkShipmentTagToBuild(infoBean, rlsWaybillBean, contentDetailBean)) {
                                                // checkShipmentTagToBuild has already set the
                                                // content type to 6 or 7 on the bean, and
                                                // uploadScanExpress sends that value.
                                                uploadScanExpress(infoBean, contentDetailBean, rlsWaybillBean.getNumberBean());
                                            } else {
                                                mView.cancelProgress();
                                                //弹出 选择物品类型
                                                contentDetailBean.setContentType(1);//把内件类型置为普通件
                                                mView.showCheckContentType(contentDetailBean, rlsWaybillBean.getNumberBean());
                                            }
                                        } else {
                                            mView.cancelProgress();
                                            //弹出 装笼配载
                                            mView.showCheckStowage(rlsWaybillBean.getNumberBean());
                                        }
                                    }
                                }
                            });
                        }
                    }
                }));
    }

    /**
     * 检查单号是否与笼封签件互允
     *
     * @param infoBean
     * @param numberBean
     * @return true->可以装笼
     */
    private boolean checkLimitAndDest(BuildCageInfoBean infoBean, WaybillEntity numberBean) {
        // Wrapping both sides in commas makes contains() match whole list entries only. Example:
        // cage list "T4,T41" gives ",T4,T41,", which contains ",T41," but a sort code "T1" gives
        // ",T1," and does not match.
        String waybillLimitTypeCode = String.format(",%s,", infoBean.getWaybillLimitTypeCode());//纸笼的虚拟发货场代码
        String limitTypeCode = String.format(",%s,", numberBean.getSortCode());//运单的虚拟发货场代码
        if (!waybillLimitTypeCode.contains(limitTypeCode)) {//不互允
            return false;
        }
        // The destination check passes if any one of the waybill's dept, city or transit codes
        // appears in the cage's comma-separated destination list.
        String waybillDestCode = String.format(",%s,", infoBean.getWaybillDestCode());//纸笼到达的站点信息
        String deptCode = String.format(",%s,", numberBean.getDeptCode());//运单到达的站点信息
        String cityCode = String.format(",%s,", numberBean.getCityCode());
        String transitCode = String.format(",%s,", numberBean.getTransitCode());
        // Example: cage destinations "755A,020" and a waybill with dept "755B", city "020" and
        // transit "571" pass, because ",020," is found even though the dept code is not.
        if (!waybillDestCode.contains(deptCode) && !waybillDestCode.contains(cityCode) && !waybillDestCode.contains(transitCode)) {
            return false;
        }
        return true;
    }

    /**
     * 5/2级标准、易碎件 标记检查
     *
     * @param infoBean
     * @param rlsWaybillBean
     * @return 可以装笼匹配返回true，else返回false
     */
    private boolean checkShipmentTagToBuild(BuildCageInfoBean infoBean, RlsWaybillBean rlsWaybillBean, TempCageContentDetailBean contentDetailBean) {
        // With no tags in either list the waybill cannot match a tagged cage, so it is marked as
        // content type 1 and rejected.
        if (rlsWaybillBean == null || ((rlsWaybillBean.getIntercepts() == null || rlsWaybillBean.getIntercepts().isEmpty())
                && (rlsWaybillBean.getBeanList() == null || rlsWaybillBean.getBeanList().isEmpty()))){
            contentDetailBean.setContentType(1);
            return false;
        }
        // Only cage types 6 and 7 are handled; any other type falls through to return false with
        // the content type unchanged.
        switch (infoBean.getCageType()) {
            case 6:

                // For type 6, a tag code "sop_five_two_tag" in either list makes the item content
                // type 6; otherwise it becomes type 1 and is rejected.
                if (isFiveTwo(rlsWaybillBean.getIntercepts(), rlsWaybillBean.getBeanList())) {
                    contentDetailBean.setContentType(6);
                    return true;
                }
                contentDetailBean.setContentType(1);
                return false;
            // For type 7 the same pattern applies with the "sop_fragile" code and content type 7.
            case 7://易碎件。
                if (isFragile(rlsWaybillBean.getIntercepts(), rlsWaybillBean.getBeanList())) {
                    contentDetailBean.setContentType(7);
                    return true;
                }
                contentDetailBean.setContentType(1);
                return false;
        }
        return false;
    }

    /**
     * Returns true as soon as any entry in either list has code "sop_five_two_tag"; the intercepts
     * list is scanned first and both lists may be null or empty.
     */
    private boolean isFiveTwo(List<InterceptBean> intercepts, List<InterceptOnlineBean> mRlsList) {

        if (intercepts != null && !intercepts.isEmpty()) {
            for (InterceptBean interceptBean : intercepts) {
                if (TextUtils.equals(interceptBean.getCode(), "sop_five_two_tag")) {
                    return true;
                }
            }
        }

        if (mRlsList != null && !mRlsList.isEmpty()) {
            for (InterceptOnlineBean interceptBean : mRlsList) {
                if (TextUtils.equals(interceptBean.getCode(), "sop_five_two_tag")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as isFiveTwo but for the code "sop_fragile"; for example, a bean list holding
     * one "sop_fragile" entry returns true even when intercepts is null.
     */
    private boolean isFragile(List<InterceptBean> intercepts, List<InterceptOnlineBean> mRlsList) {

        if (intercepts != null && !intercepts.isEmpty()) {
            for (InterceptBean interceptBean : intercepts) {
                if (TextUtils.equals(interceptBean.getCode(), "sop_fragile")) {
                    return true;
                }
            }
        }

        if (mRlsList != null && !mRlsList.isEmpty()) {
            for (InterceptOnlineBean interceptBean : mRlsList) {
                if (TextUtils.equals(interceptBean.getCode(), "sop_fragile")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param infoBean           笼包信息
     * @param contentDetailBean 新增临时笼内容详情
     * @param numberBean
     */
    @Override
    public void uploadScanExpress(BuildCageInfoBean infoBean, final TempCageContentDetailBean contentDetailBean, WaybillEntity numberBean) {
        // The request carries the cage's limit and destination lists and the content type set by
        // the earlier checks, so the server sees the same values the client checked against.
        HashMap<String, Object> params = new HashMap<>();
        final String waybillNo = contentDetailBean.getWaybillNo();
        params.put("waybillType", contentDetailBean.getWaybillType());
        params.put("cageDestCode", infoBean.getCageDestCode());
        params.put("cageNo", infoBean.getCageNo());
        params.put("cageRemark", infoBean.getCageRemark());
        params.put("waybillNo", waybillNo);
        params.put("limitTypeCode", infoBean.getLimitTypeCode());
        params.put("cageType", infoBean.getCageType());
        params.put("contentType", contentDetailBean.getContentType());
        params.put("cageTag", infoBean.getCageTag());
        params.put("waybillDestCode", infoBean.getWaybillDestCode());
        params.put("waybillLimitTypeCode", infoBean.getWaybillLimitTypeCode());
        params.put("cageAssetId", infoBean.getCageAssetId());
        // The plank list key is added only when the list has entries, so an empty or null list
        // leaves the key out of the request entirely.
        if (infoBean.getCageVehiclePlankList() != null && !infoBean.getCageVehiclePlankList().isEmpty()) {
            params.put("cageVehiclePlankList", infoBean.getCageVehiclePlankList());
        }

        // Sent through the build-URL Retrofit instance whose base address comes from
        // CageBuildUtils.getRequestHeadUrl().
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .addTempCageContent(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Object>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Object> data) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A response without a payload is treated as an upload failure and
                        // reported with the localized failure message instead of a server error.
                        if (data == null || data.getObj() == null) {
                            mView.uploadScanResult(null, contentDetailBean, new BaseException(UiUtils.getString(R.string.activity_bag_upload_failure)));
                        } else {
                            // The view is told about success before the gather record is sent, so
                            // the screen updates regardless of the gather step.
                            mView.uploadScanResult(null, contentDetailBean, null);
                            //上传数据
                            BuildUnitGatherUtils.gatherBuildCage("", contentDetailBean.getWaybillNo(), infoBean.getCageDestCode(),
                                    infoBean.getCageAssetId(), infoBean.getCageNo(),
                                    "1", infoBean.getCageType()+"");
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // Network and server errors are handed to the view unchanged, together
                        // with the item that failed.
                        mView.uploadScanResult(null, contentDetailBean, e);
                    }
                });
    }

    /**
     * 完成装笼
     *
     * @param infoBean 笼包信息
     */
    @Override
    public void completeCageBuild(final BuildCageInfoBean infoBean) {
        // Submitting identifies the cage by number, destination and type only; the scanned
        // contents are already on the server from each uploadScanExpress call.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cageNo", infoBean.getCageNo());
        params.put("cageDestCode", infoBean.getCageDestCode());
        params.put("cageType", infoBean.getCageType());

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .submitTempCage(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<SubmitCageInfoResp>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<SubmitCageInfoResp> data) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A missing payload is reported as a parse error with code "-1001" so the
                        // view handles it like any other failure.
                        if (data == null || data.getObj() == null) {
                            mView.submitResult(null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        } else {
                            SubmitCageInfoResp obj = data.getObj();
                            mView.submitResult(obj, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.submitResult(null, error);
                    }
                });
    }

    /**
     * 删除运单
     *
     * @param infoBean  笼包基本信息
     * @param waybillNo 单号
     * @param position  在列表中的位置
     */
    @Override
    public void deleteScanExpress(BuildCageInfoBean infoBean, String waybillNo, final int position) {
        // The row position is not sent; it is only carried through to the callback so the view can
        // remove the right list entry.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cageNo", infoBean.getCageNo());
        params.put("waybillNo", waybillNo);

        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .deleteTempCageContent(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> data) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A missing Boolean payload becomes a "-1001" parse error, distinct from a
                        // payload of false.
                        if (data == null || data.getObj() == null) {
                            mView.deleteRepeatResult(position, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        } else {
                            // false means the server refused the delete, reported with an empty
                            // code and the localized delete-failure message.
                            if (data.getObj()) {
                                mView.deleteRepeatResult(position, null);
                            } else {
                                mView.deleteRepeatResult(position, new BaseException("", UiUtils.getString(R.string.activity_bag_delete_failure)));
                            }
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // On error the position is still returned so the view can restore or flag
                        // that row.
                        mView.deleteRepeatResult(position, error);
                    }
                });
    }

    @Override
    public void getBuildCagePlan(int cageType) {
        // The plan list is scoped to the logged-in user's organisation code and the requested cage
        // type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptCode", UserInfo.getOrgCode());
        params.put("cageType", cageType);
        RetrofitManager.getInstance()
                .getBuildUrlRetrofit(BuildUnitNetworkService.class, CageBuildUtils.getRequestHeadUrl())
                .getBuildCagePlan(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<CagePlanInfoBean>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<CagePlanInfoBean>> data) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A missing list is reported as a "-1001" parse error; an empty list is
                        // passed to the view as a valid result.
                        if (data == null || data.getObj() == null) {
                            mView.getPlanListResult(null, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                        } else {
                            List<CagePlanInfoBean> obj = data.getObj();
                            mView.getPlanListResult(obj, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException error) {
                        if (mView == null || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getPlanListResult(null, error);
                    }
                });
    }
}
