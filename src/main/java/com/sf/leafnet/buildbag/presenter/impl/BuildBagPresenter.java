/*
 * Presenter behind the bag-building screens. Each public method builds a request map, calls a
 * build-bag or common network service through RetrofitManager, and subscribes a callback that
 * hands the outcome to one matching View method. Results reach the view as a data-and-error pair,
 * where a null error means success. Several temp-bag lookups report "no bag yet" differently: they
 * pass a placeholder bean built from the request inputs, with a false flag and a null error. The
 * only state besides the inherited mView is the model field, which only the AOI lookup uses, and
 * the class itself enforces no order between calls.
 */
package com.sf.leafnet.buildbag.presenter.impl;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.DeptInfoBean;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.TransferDeptInfoBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.net.service.CommonNetworkService;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.buildbag.BuildBagNetworkService;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BuildBagExtBean;
import com.sf.leafnet.buildbag.bean.CellBuildBean;
import com.sf.leafnet.buildbag.bean.CyclicDestBean;
import com.sf.leafnet.buildbag.bean.FlowInBatchInfoBean;
import com.sf.leafnet.buildbag.bean.GetAoiCollectorCode;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.leafnet.buildbag.model.impl.BuildBagImpl;
import com.sf.leafnet.buildbag.model.intfc.IBuildBagModel;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预建集包处理
 *
 */
public class BuildBagPresenter extends BasePresenter<BuildBagContract.View> implements BuildBagContract.Presenter {

    /**
     * Model used only by getAoiInfo; the instance initializer below creates it, so it is set
     * before any method can run.
     */
    private final IBuildBagModel waybillModel;

    {
        // --->M初始化
        waybillModel = new BuildBagImpl();
    }

    /**
     * Fetches the build-bag configuration for one bag type. checkDefaultBatch is not sent to the
     * server; it is handed back to the view unchanged so the view knows how the request was made.
     */
    @Override
    public void getBatchInfo(int buildBagType, boolean checkDefaultBatch) {

        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();
        mapRequestLocal.put("buildBagType",buildBagType);

        // The base URL is read from BuildBagUtils.getRequestURL on every call, so a changed value
        // applies from the next request on.
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .queryBuildBagConfig(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagConfigQueryResp>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagConfigQueryResp> result) {

                        // A null view or a finishing activity drops the result. The cast means the
                        // attached view must be a BaseActivity, or this line throws.
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // Success needs a non-empty config list. A response with an object but an
                        // empty list is handled like a null response and reported with the
                        // build_bag_batch_fail message.
                        if (null != result && null != result.getObj() && null != result.getObj().getBuildBagConfigList()
                                && !result.getObj().getBuildBagConfigList().isEmpty()) {

                            //获取批次信息成功
                            mView.getBatchInfoResult(result.getObj(), checkDefaultBatch, null);

                        } else {
                            // Local failures use an empty code string with a localized message,
                            // the same pattern every method here uses for its no-data case.
                            mView.getBatchInfoResult(null, checkDefaultBatch,
                                    new BaseException("", UiUtils.getString(R.string.build_bag_batch_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // Network or server errors are passed through unchanged, with null data.
                        mView.getBatchInfoResult(null, checkDefaultBatch, e);
                    }
                });
    }

    /**
     * Looks up one temporary bag by its id, using the bag type saved in preferences rather than a
     * parameter.
     */
    @Override
    public void getTempBagByID(String buildBagId) {
        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();
        // Falls back to 200 when nothing is stored under sp_key_build_bag_type.
        int buildBagType = PreferenceUtils.getInt("sp_key_build_bag_type", 200);
        // A stored 100 is sent as 200, so this request never carries 100. For example, stored 100
        // sends 200, stored 301 sends 301, and a missing key sends 200.
        if(buildBagType == 100){
            buildBagType = 200;
        }
        mapRequestLocal.put("buildBagType",buildBagType);
        // 团队Code
        mapRequestLocal.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        // The id is sent as given; this method does not check it for null or blank.
        mapRequestLocal.put("bagId",buildBagId);

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .queryTempBagInfoHM(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {

                        // Only a null view stops delivery here. There is no isFinishing check and
                        // no BaseActivity cast, so this callback also works for a view that is not
                        // an activity.
                        if (null == mView) {
                            return;
                        }
                        // Any non-null response object counts as success; none of its fields are
                        // checked.
                        if (null != result && null != result.getObj()) {

                            //获取临时袋成功
                            mView.getTempBagInfoByIdResult(result.getObj(), null);

                        } else {
                            mView.getTempBagInfoByIdResult(null,
                                    new BaseException("", UiUtils.getString(R.string.build_bag_temp_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) {
                            return;
                        }
                        mView.getTempBagInfoByIdResult(null, e);
                    }
                });
    }

    /**
     * Asks for the temp bag of a plan and batch group. batchInfoBean must be non-null, because its
     * plan id is read while the request is built.
     */
    @Override
    public void getTempBagInfoBySelect(String batchGroup, FlowInBatchInfoBean batchInfoBean, int buildBagType, String batchGroupName) {
        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();
        mapRequestLocal.put("buildBagType",buildBagType);
        // The plan id comes from the batch bean, while the batch group comes from the separate
        // parameter.
        mapRequestLocal.put("planId", batchInfoBean.getPlanId());
        // 团队Code
        mapRequestLocal.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        mapRequestLocal.put("batchGroup", batchGroup);

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .queryTempBagInfo(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {

                        // Same null-view and finishing guard as in getBatchInfo; the view must be
                        // a BaseActivity.
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        if (null != result && null != result.getObj()) {

                            //获取临时袋成功
                            mView.getTempBagInfoBySelectResult(result.getObj(), true, null);

                        } else {
                            //未拿到临时袋
                            MixBuildBagBean errorBean = getMixBuildBagBeanForRequestError(
                                    batchGroup, batchGroupName, batchInfoBean, buildBagType);

                            // When the server returns no bag, the view gets a placeholder built
                            // from the inputs with flag false and a null error. The view can
                            // therefore tell "no bag yet" (bean, false, null) apart from a failure
                            // (null, false, e). batchGroupName is not sent to the server; it only
                            // reaches the view through this placeholder.
                            mView.getTempBagInfoBySelectResult(errorBean, false, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // A failed request yields null data with the exception, so a null bean
                        // here always comes with an error.
                        mView.getTempBagInfoBySelectResult(null, false, e);
                    }
                });
    }

    /**
     * Looks up a bag by destination code alone. buildBagExtBean is not sent to the server; it is
     * passed back to the view in every outcome.
     */
    @Override
    public void getTempBagInfoBySelectSH(String bagDestCode, int buildBagType, BuildBagExtBean buildBagExtBean) {
        Map<String,Object> params = new HashMap<>();
        params.put("buildBagType", buildBagType);
        params.put("bagDestCode", bagDestCode);
        // queryMark=1 is added only when the type is 301; for any other type the key is left out
        // of the request.
        if(buildBagType == 301){
            params.put("queryMark", 1);
        }
        RetrofitManager
                .getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .queryBagInfo(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>(){
                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        if (null != result && null != result.getObj()) {
                            //获取临时袋成功
                            mView.getTempBagInfoBySelectSHResult(result.getObj(), true, buildBagExtBean,null);
                        } else {
                            // This placeholder carries only the type and the destination code,
                            // unlike the fuller one built for batch-group lookups.
                            MixBuildBagBean temp = new MixBuildBagBean();
                            temp.setBuildBagType(buildBagType);
                            temp.setBagDestCode(bagDestCode);
                            mView.getTempBagInfoBySelectSHResult(temp, false, buildBagExtBean, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // The ext bean is still returned on error so the view keeps its context.
                        mView.getTempBagInfoBySelectSHResult(null, false, buildBagExtBean,e);
                    }
                });
    }

    /**
     * 临时袋请求失败时的对象封装
     * */
    private MixBuildBagBean getMixBuildBagBeanForRequestError(
            String batchGroup, String batchGroupName, FlowInBatchInfoBean batchInfoBean, int buildBagType) {

        // Copies the identifying fields, so the view holds the same group, plan, mark and
        // destination it asked about. It reads batchInfoBean directly, so a null bean would throw
        // here.
        MixBuildBagBean temp = new MixBuildBagBean();
        temp.setBatchGroup(batchGroup);
        temp.setBuildBagType(buildBagType);
        temp.setBagMark(batchInfoBean.getBagMark());
        temp.setBagDestCode(batchInfoBean.getBagDestCode());
        temp.setPlanId(batchInfoBean.getPlanId());
        temp.setBatchGroupName(batchGroupName);

        return temp;
    }
    /**
     * 临时袋请求失败时的对象封装 cycleciBag
     * */
    private MixBuildBagBean getMixBuildBagBeanForRequestErrorCyclic(CyclicDestBean destBean, int buildBagType) {

        // Placeholder for destination lookups. It takes the destination code from destBean and
        // sets the fixed destination type "ZZC"; no other fields are filled.
        MixBuildBagBean temp = new MixBuildBagBean();
        temp.setBuildBagType(buildBagType);
        temp.setBagDestCode(destBean.getDestCode());
        temp.setBagDestType("ZZC");
        return temp;
    }


    /**
     * Deletes one temp bag by sending its id as a one-element list, which is the list shape the
     * delete endpoint takes.
     */
    @Override
    public void deleteTempBag(final MixBuildBagBean bagBean) {

        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();
        List<String> bagIdList = new ArrayList<>();
        // A null bag id would go into the list as a null element; it is not filtered out.
        bagIdList.add(bagBean.getBagId());
        mapRequestLocal.put("bagIdList", bagIdList);

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .deleteTempListHM(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> result) {

                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }

                        // The Boolean in the response is not read. Any successful reply reports
                        // the bag as deleted, and the view gets back the same bean object it
                        // passed in.
                        mView.deleteTempBagResult(bagBean, null);

                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // On error the view also gets the original bean, so it can tell which bag
                        // failed.
                        mView.deleteTempBagResult(bagBean, e);
                    }
                });
    }

    /**
     * Loads the sub-department list with an empty request map, so the server picks the scope.
     */
    @Override
    public void getSonDept() {

        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .querySubDeptInfoList(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<DeptInfoBean>>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<List<DeptInfoBean>> result) {

                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // An empty list is treated as a failure and reported with
                        // build_bag_sub_dept_empty.
                        if (null != result && null != result.getObj() && !result.getObj().isEmpty()) {

                            //获取子部门数据
                            mView.getSonDeptResult(result.getObj(), null);

                        } else {
                            mView.getSonDeptResult(null,
                                    new BaseException("", UiUtils.getString(R.string.build_bag_sub_dept_empty)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getSonDeptResult(null, e);
                    }
                });
    }

    /**
     * AOI lookup for a collector code. It goes through the model rather than RetrofitManager, uses
     * ResultSubscriber instead of ResultSubscriberNet, and is the only call here registered with
     * addSubscription.
     */
    @Override
    public void getAoiInfo(String collectorCode) {

        addSubscription(waybillModel.queryEmpCodeResult(collectorCode)
                .subscribe(new ResultSubscriber<GetAoiCollectorCode>() {
                    @Override
                    public void _onSuccess(GetAoiCollectorCode aoicode) {
                        if (null == mView) {
                            return;
                        }
                        // A FAIL status becomes a BaseException that carries the server's error
                        // message. The constant is on the left of equals, so a null status does
                        // not throw.
                        if (GetAoiCollectorCode.FAIL.equals(aoicode.getStatus())) {
                            mView.getAoiInfoResult(null, new BaseException("", aoicode.getErrMsg()));
                            return;
                        }
                        mView.getAoiInfoResult(aoicode, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // The base error handling runs before the null-view check, so it still
                        // runs when no view is attached.
                        super._onError(e);
                        if (null == mView) {
                            return;
                        }
                        mView.getAoiInfoResult(null, e);
                    }
                }));
    }

    /**
     * Loads transfer departments from the common service. isTransforQuery decides which view
     * callback gets the result, on success and on error alike.
     */
    @Override
    public void getTransInfo(boolean isTransforQuery, String deptCode) {
        Map<String, Object> map = new HashMap<>();
        // The organization code comes from UserInfo, not from a parameter.
        map.put("orgCode", UserInfo.getOrgCode());

        // 快速模式查询-需要
        if(StringUtil.isNotBlank(deptCode)) {
            // deptCodeLike is added only for a non-blank deptCode; otherwise the whole list for
            // the organization is requested.
            map.put("deptCodeLike",deptCode);
        }

        // Uses the common Retrofit and the BuildConfigUtils common URL, not the build-bag URL used
        // elsewhere.
        RetrofitManager.getInstance().getCommonUrlRetrofit(CommonNetworkService.class, BuildConfigUtils.getCommonUrl())
                .getTransferDeptList(map)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<TransferDeptInfoBean>>>(){
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<TransferDeptInfoBean>> result) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        if (null != result && null != result.getObj() && !result.getObj().isEmpty()) {
                            // 获取中转编码数据
                            List<CyclicDestBean> transferList = BuildBagUtils.getCyclicPackageCDestList(result.getObj());

                            if(isTransforQuery) {
                                // The quick callback also gets the deptCode back, so the view can
                                // match the result to the text it searched for.
                                mView.getTransInfoResultForQuick(transferList, deptCode, null);
                            } else {
                                mView.getTransInfoResult(transferList, null);
                            }
                        } else {
                            if(isTransforQuery) {
                                mView.getTransInfoResultForQuick(null, deptCode,
                                        new BaseException("", UiUtils.getString(R.string.build_bag_no_transit_code)));
                            }else {
                                // An empty result uses a different message per path:
                                // no-transit-code for the quick path, and the sub-department-empty
                                // message for the normal path.
                                mView.getTransInfoResult(null,
                                        new BaseException("", UiUtils.getString(R.string.build_bag_sub_dept_empty)));
                            }
                        }
                    }
                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        if(isTransforQuery) {
                            mView.getTransInfoResultForQuick(null, deptCode, e);
                        } else {
                            mView.getTransInfoResult(null, e);
                        }
                    }
                });
    }


    /**
     * Looks up a temp bag by destination. It uses the same queryTempBagInfo endpoint as the
     * batch-group lookup, but is keyed by destination code with a fixed bagType of 2 instead of
     * plan and batch group.
     */
    @Override
    public void getTempBagInfoBySelectDest(CyclicDestBean cyclicBage, int buildBagType) {
        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();
        mapRequestLocal.put("buildBagType",buildBagType);
        mapRequestLocal.put("bagDestCode", cyclicBage.getDestCode());
        mapRequestLocal.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        // bagType 2 is sent for every call from this method; the caller cannot change it.
        mapRequestLocal.put("bagType", 2);
        RetrofitManager
                .getInstance()
                .getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .queryTempBagInfo(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {

                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        if (null != result && null != result.getObj()) {

                            //获取临时袋成功
                            mView.getTempBagInfoBySelectDestResult(result.getObj(), true, null);

                        } else {
                            // The placeholder carries the destination code, the type and the fixed
                            // destination type, so the view can still act on the chosen
                            // destination.
                            MixBuildBagBean temp = getMixBuildBagBeanForRequestErrorCyclic(
                                    cyclicBage, buildBagType);
                            //获取临时袋失败
                            mView.getTempBagInfoBySelectDestResult(temp, false, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getTempBagInfoBySelectDestResult(null, false, e);
                    }
                });
    }

    /**
     * Adds the bean's cell waybills to a bag. buildBagType is always sent as 301, whatever type
     * the bean itself holds.
     */
    @Override
    public void addWaybillToBag(MixBuildBagBean mixBuildBagBean) {

        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();

        // The waybill list is sent as returned by getCellWaybillList, with no empty check.
        mapRequestLocal.put("waybillList", mixBuildBagBean.getCellWaybillList());

        mapRequestLocal.put("buildBagType", 301);

        mapRequestLocal.put("bagDestCode", mixBuildBagBean.getBagDestCode());

        mapRequestLocal.put("collectorName", mixBuildBagBean.getCollectorName());
        // The collector name and the main collector code are copied from the bean into the
        // request.
        mapRequestLocal.put("mainCollectorCode", mixBuildBagBean.getMainCollectorCode());


        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .addWaybill2Bag(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {

                        // Only a null view is checked here; there is no isFinishing guard.
                        if (null == mView) {
                            return;
                        }
                        if (null != result && null != result.getObj()) {

                            MixBuildBagBean reBean = result.getObj();
                            mView.addWaybillToBagResult(reBean, null);

                        } else {
                            // A missing response object is reported with the build_bag_aoi_fail
                            // message.
                            mView.addWaybillToBagResult(null,
                                    new BaseException("", UiUtils.getString(R.string.build_bag_aoi_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) {
                            return;
                        }
                        mView.addWaybillToBagResult(null, e);
                    }
                });
    }

    /**
     * Fetches the AOI cell list for the user's organization.
     */
    @Override
    public void getDeptAoiCellList() {

        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();
        mapRequestLocal.put("orgCode", UserInfo.getOrgCode());

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .getDeptCellList(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<MixBuildBagBean>>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<List<MixBuildBagBean>> result) {

                        if (null == mView) {
                            return;
                        }
                        // An empty list counts as a failure and is reported with
                        // build_bag_cell_info_fail.
                        if (null != result && null != result.getObj() && !result.getObj().isEmpty()) {

                            List<MixBuildBagBean> reBeans = result.getObj();
                            //获取AOI部门单元成功
                            mView.getDeptAoiCellListResult(reBeans, null);

                        } else {
                            mView.getDeptAoiCellListResult(null,
                                    new BaseException("", UiUtils.getString(R.string.build_bag_cell_info_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) {
                            return;
                        }
                        mView.getDeptAoiCellListResult(null, e);
                    }
                });
    }

    /**
     * Submits the cell build list exactly as given, under the key submitReqList.
     */
    @Override
    public void submitCollectorList(List<CellBuildBean> buildBeanList) {

        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();
        mapRequestLocal.put("submitReqList", buildBeanList);

        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .submitCellBuild(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<PlanBuildBagSubmitResp>>() {

                    @Override
                    public void _onSuccess(HttpResult2TBean<PlanBuildBagSubmitResp> result) {

                        if (null == mView) {
                            return;
                        }
                        // Any non-null response object is handed to the view. Only a missing
                        // object becomes the prebuild_batch_all_fail error.
                        if (null != result && null != result.getObj()) {

                            PlanBuildBagSubmitResp reBeans = result.getObj();
                            mView.submitCollectorListResult(reBeans, null);

                        } else {
                            mView.submitCollectorListResult(null,
                                    new BaseException("", UiUtils.getString(R.string.prebuild_batch_all_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (null == mView) {
                            return;
                        }
                        mView.submitCollectorListResult(null, e);
                    }
                });
    }

    /**
     * Quick temp-bag lookup. deptCode is sent as bagDestCode and dest is sent as bagLimitTypeCode,
     * and the outcome goes to getTempBagInfoByTimelinessResult.
     */
    @Override
    public void getTempBagInfoForQuick(String deptCode, String dest){

        // 本地Request拼装
        Map<String, Object> mapRequestLocal = new HashMap<>();

        // The parameter named deptCode is stored under the bagDestCode key.
        mapRequestLocal.put("bagDestCode", deptCode);
        mapRequestLocal.put("bagLimitTypeCode", dest);

        // The team code comes from BuildBagUtils, as in the other temp-bag lookups.
        mapRequestLocal.put("teamCode", BuildBagUtils.getBuildBagModelToRequest());
        //快捷生效 取袋接口
        RetrofitManager.getInstance().getBuildUrlRetrofit(BuildBagNetworkService.class, BuildBagUtils.getRequestURL())
                .queryQuickTempBagInfo(mapRequestLocal)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<MixBuildBagBean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<MixBuildBagBean> result) {

                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        if (null != result && null != result.getObj()) {

                            //获取临时袋成功
                            mView.getTempBagInfoByTimelinessResult(result.getObj(), true, null);
                        } else {
                            // The placeholder carries only the two query values. Its bag type is
                            // left unset, unlike the other placeholders in this class.
                            MixBuildBagBean temp = new MixBuildBagBean();
                            temp.setBagDestCode(deptCode);
                            temp.setBagLimitTypeCode(dest);
                            //获取临时袋失败
                            mView.getTempBagInfoByTimelinessResult(temp, false,null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {

                        if (null == mView || ((BaseActivity) mView).isFinishing()) {
                            return;
                        }
                        // On error the view gets null data with a false flag, the same shape as
                        // the other temp-bag lookups.
                        mView.getTempBagInfoByTimelinessResult(null, false, e);
                    }
                });
    }

}
