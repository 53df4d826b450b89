/*
 * Drives the scan-to-bag sorting screen: it loads the selectable sort plans, parses each scanned
 * barcode or QR string, validates it, and hands it to the SortRule chosen for the current plan
 * type, then uploads the resulting cell assignment. A plan must be selected first, because
 * configPlanType or switchSortSchedule set mCurrentSortSchedule, mCurrentType, mSortSchedule and
 * sortIntType, which parseCode, the uploads and the tracking methods all read. parseCode rebuilds
 * the per-scan tracking maps and mWaybillEntity. The route result, destination and intercept flag
 * arrive through setRlsWaybillBean, scanRouteResult, setWaybillInfo and setInterceptResult before
 * the upload and correction calls use them. Uploads run in the background with a per-waybill retry
 * counter and post a failure record once retries run out, while address marking and correction
 * send GIS beans through ISortModel.
 */
package com.sf.sort.presenter.presenterImpl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AddWaybillToZmjCellReq;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.GetBatchInfoRespBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SortWaybillUploadBean;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRouteInterceptUtils;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.DynamicAoiUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.BasicsConfigEntity;
import com.sf.leafnet.dbres.entity.SortNewModelEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.manager.SortScheduleManager;
import com.sf.leafnet.dbres.orm.OperatorSql;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.sort.R;
import com.sf.sort.bean.CommonSortUploadBean;
import com.sf.sort.bean.GisAoiCorrectLastBean;
import com.sf.sort.bean.GisCorrectLastBean;
import com.sf.sort.manager.SortRule;
import com.sf.sort.manager.impl.SortWaybillFactory;
import com.sf.sort.model.modelIntfc.ISortModel;
import com.sf.sort.model.modleImpl.SortModel;
import com.sf.sort.presenter.contract.SortContact;
import com.sf.sort.util.SameCityNewModelUtils;
import com.sf.sort.util.SortPlanTypeUtils;
import com.sf.sort.view.CorrectAoiActivity;
import com.sf.sort.view.CorrectAoiCodeActivity;
import com.sf.sort.view.CorrectUnitCodeActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @des 主流程，（扫运单编号 扫单元直接封包 验证格口实际封包）
 */
public class SortPresenter extends BasePresenter<SortContact.View>
        implements SortContact.Presenter {

    public static final String UPLOAD_BAG_SUCCESS = "0";
    // 格口扫描界面-输入方式-二维码
    private static final String INPUT_TYPE_QR = "0";
    // 格口扫描界面-输入方式-条形码
    private static final String INPUT_TYPE_BAR = "1";
    // 格口扫描界面-输入方式-手动键入
    private static final String INPUT_TYPE_HAND = "2";
    //有效上传 -- 网点编号
    private static final String DELIVERY_TRANSIT = "4";
    //有效上传 -- 备货/集包-区域编码
    private static final String DELIVERY_BIG_NET = "5";
    private static final String DELIVERY_SUB_LINE = "0";
    //有效上传 -- 转运
    private static final String DELIVERY_TRANSHIP = "1";
    //有效上传 -- 网点内备货/集包
    private static final String DELIVERY_OUT_WAREHOUSE = "2";
    //有效上传 -- 特殊/保密件备货/集包
    private static final String DELIVERY_SPECIAL_BUILD = "3";
    //路由查询返回拦截
    private static final String GRID_INTERCEPT = "2";
    /**
     * Event name shared by routeQueryMap and sortFailure, so a successful route lookup and a
     * failed one are reported under the same tracking event and differ only in their result
     * values.
     */
    public static final String SORT_ROUTE_RESULT = "IntellSort_Sorting_002";
    public static final String SF_NAME = "ISortP";
    /**
     * Route result codes: sortFailure compares its msg argument against ROUTE_NET_NONE and
     * ROUTE_REQ_FAILURE, while the remaining values match the result strings routeQueryMap writes
     * for a full result and for a blank dept, team or transit code.
     */
    public static final String ROUTE_NET_NONE = "2";
    public static final String ROUTE_RESULT_FULL = "0";
    public static final String ROUTE_REQ_FAILURE = "20";
    public static final String ROUTE_UNITCODE_NULL = "5";
    public static final String ROUTE_DEPTCODE_NULL = "4";
    public static final String ROUTE_TRANSITCODE_NULL = "6";

    /**
     * Set together through setWaybillInfo; inside this class they are read by gridMap when a cell
     * event is reported.
     */
    public String mBagType;
    public String mWaybillType;
    //点击封包时，更新 有效/无效类型
    private BasicsConfigEntity mBasicsEntity;
    //手机扫描--二维码/条码
    private String mOriginScanData;
    //WayBillUtils方法提取运单编号--网点编号--渠道--城市
    private WaybillEntity mWaybillEntity;
    //手机三级路由 dept_code team_code trans_code
    private WaybillEntity mScanRouteResult;
    //汇总信息统计 -- 格口扫描
    private Map<String, String> mSortMap;
    //汇总信息统计 -- 路由查询
    private Map<String, String> mRouteMap;
    //汇总信息统计 -- 路由查询 -- 完整结果
    private Map<String, String> mRouteCompleteMap;
    //汇总信息统计 -- 封包、取消按钮（格口修正、地址标记）
    private Map<String, String> mGridMap;
    //运单目的地
    public String mWaybillDestination;
    //汇总信息统计 -- 当前分拣计划
    private String mCurrentSortSchedule;
    //分拣计划名
    private String mSortSchedule;
    //分拣模式：网点分拣、派送分拣...
    private String mCurrentType;
    //分拣Int类型
    private String sortIntType;

    ///////////////////////////////拦截模式参数///////////////////////////////
    //是否拦截
    private boolean interceptResult = false;

    /**
     * Supplied through setAoiAreaId and copied into every AOI correction bean built by markAddress
     * and correctEmpLand.
     */
    private String mAoiAreaId;

    //存储:上传失败运单的重试次数
    private ConcurrentHashMap<String, Integer> concurrentHashMap = new ConcurrentHashMap<>();

    /**
     * Performs the GIS uploads for markAddress and correctEmpLand and returns observables that the
     * presenter subscribes to.
     */
    private ISortModel sortModel = new SortModel();
    /**
     * 运单路由查询返回
     */
    private RlsWaybillBean mWaybillRouteResultBean = null;

    /**
     * parseCode treats a scan beginning with this character as QR content and anything else as a
     * barcode.
     */
    private String waybillStart = "{";
    private final String TAG = "SortPresenter";

    /**
     * The destination starts empty, so an upload or tracking call made before setWaybillInfo sends
     * an empty string rather than null.
     */
    public SortPresenter() {
        mWaybillDestination = "";
    }

    /**
     * Base URL for the common sort upload; backgroundUploadWaybillBag appends its endpoint path to
     * it.
     */
    private String getRequestUrl() {
        return BuildConfigUtils.getBuildUnitUrl();
    }

    @Override
    public void sendTransferOrderRequest(RlsWaybillBean waybillBean) {
        // Returns quietly when there is no bean, no parsed waybill or no attached view, since both
        // branches below dereference all three.
        if (waybillBean == null || waybillBean.getNumberBean() == null || mView == null) {
            return;
        }
        // The match request is built before the branch so the same object can either be posted
        // here or handed to the waybill dialog in the else branch.
        final ConfirmCourierMatchAppReq matchReqData = CourierMatchUtils.getConfirmMatchInfo(waybillBean, false);
        // The confirmation is posted only when the shared transfer bean has no mother waybill
        // number or no waybill list; otherwise the existing list is shown in a dialog instead of
        // sending a request.
        if (TextUtils.isEmpty(CourierMatchUtils.getTransferBean().getMomWaybillNo()) || CourierMatchUtils.getTransferBean().getWaybillList() == null || CourierMatchUtils.getTransferBean().getWaybillList().isEmpty()) {
            // Scanning stays locked until the request finishes; both callbacks hide loading and
            // unlock scanning, so a failed request does not leave the scanner blocked.
            mView.showLoading();
            mView.doNotCanScan(true);
            String url = BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/confirmCourierMatch";
            ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(matchReqData).getBytes(), new ICallBack2() {
                @Override
                public void onSuccess(int requestIdentity, Object data) {
                    // Success plays the scan tone and shows the bean's transfer number in a
                    // success dialog.
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                    mView.hideLoading();
                    mView.doNotCanScan(false);
                    mView.showSuccessDialog(waybillBean.getTransferNumber());
                }

                @Override
                public void onFailed(int requestIdentity, final String errorCode, final String errorMsg) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    UiUtils.postTaskSafely(() -> ToastUtil.showToast(errorCode + " " + errorMsg));
                    mView.hideLoading();
                    mView.doNotCanScan(false);
                }

                @Override
                public void onSuccess(int requestIdentity, List<ExtraBean> extraList, Object data) {

                }
            });
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mView.showWaybillDialog(CourierMatchUtils.getTransferBean().getWaybillList(), waybillBean.getNumberBean().getWaybill(), matchReqData);
        }
    }

    @Override
    public void scanRouteResult(WaybillEntity scanRouteResult) {
        // Kept so jumpCorrectActivity can forward it to the AOI correction screens.
        mScanRouteResult = scanRouteResult;
    }

    /**
     * 手机扫描条码/二维码，进行解析，封装后台需要的数据结构
     *
     * @param data
     * @param isSuperBatch 超级批量条码规则
     */
    @Override
    public void parseCode(String data, boolean isSuperBatch) {
        // Clears all per-scan UI state from the previous waybill before anything is validated, so
        // every early return below still leaves a clean screen.
        mView.setMaiWaybill("");
        mView.setSubMainSortResult("");
        mView.setInterceptState(false);
        mView.setIsQueryRlsFail(false);
        mView.clearDataUi();
        mView.showMark(false);
        // 新运力分拣模式下
        List<SortNewModelEntity> sortNewModelEntities = SameCityNewModelUtils.getInstance().getCurTimeEntityList();
        // With no same-city entities for the current time under plan type '8', the scan is
        // refused. sortIntType is only dereferenced when that list is empty, but it must already
        // have been set by splitSortSchedule through configPlanType or switchSortSchedule.
        if ((sortNewModelEntities == null || sortNewModelEntities.isEmpty()) && sortIntType.equals("8")) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(R.string.sort_plan_null);
            mView.onHideSFLoading();
            mView.doNotCanScan(false);
            return;
        }
        // Example: a scan of "{...}" takes the QR branch, is recorded as scanword and passes an
        // empty waybill to initMap; a scan of "ABC123" takes the barcode branch and passes the raw
        // scan as the waybill candidate.
        if (data.startsWith(waybillStart)) {
            mView.initState(INPUT_TYPE_QR);
            mView.isQrCode(true);
            initMap(INPUT_TYPE_QR, data, "");
        } else {
            mView.initState(INPUT_TYPE_BAR);
            mView.isQrCode(false);
            initMap(INPUT_TYPE_BAR, "", data);
        }
        mOriginScanData = data;
        // The raw scan and parsed entity are stored before validation so jumpCorrectActivity,
        // markAddress and signSortMap can read them later for this scan.
        mWaybillEntity = WayBillUtils.parseWayBill(data);
        // An invalid scan ends with an alert tone and re-enables scanning; isContentNoInValid has
        // already shown the matching toast.
        if (isContentNoInValid()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
            mView.onHideSFLoading();
            mView.doNotCanScan(false);
            return;
        }
        // The previous destination is cleared only after validation, so a rejected scan leaves the
        // old value in place, while an accepted one starts empty until setWaybillInfo supplies a
        // new one.
        mWaybillDestination = "";
        // The rule is chosen from the plan type prefix derived in splitSortSchedule; a null rule
        // means the type has no handler, and the scan is rejected with an error tone.
        SortRule sortRule = SortWaybillFactory.getInstance().createSortRule(mCurrentType);
        if (sortRule == null) {
            mView.onHideSFLoading();
            mView.doNotCanScan(false);
            ToastUtil.showToast(R.string.sort_no_rule);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        // The rule is given the view and this presenter before processing so it can call back into
        // the upload, tracking and setter methods here.
        sortRule.contactViewPresenter(mView, this);
        sortRule.sortProcess(mWaybillEntity);
    }

    /**
     * 分拣-笼编号校验
     *
     * @return
     */
    private boolean isContentNoInValid() {
        // 笼编号分拣
        if ("5".equals(SortPlanTypeUtils.getPlanType(mCurrentType)) && CheckOpenUtils.getInstance().getSortCageSwitch()) {
            // For plan type '5' with the cage switch on, a waybill number, a cage code or a
            // package number is accepted; every other case accepts only waybill numbers. Returns
            // true, after showing the matching toast, when the scan must be rejected.
            if (!WayBillUtils.isWaybillNo(mWaybillEntity.getWaybill()) && !HandoverStringUtil.isCageExpressCode(mWaybillEntity.getWaybill()) && !WayBillUtils.isPackageNo(mWaybillEntity.getWaybill())) {
                ToastUtil.showToast(R.string.intellisort_please_scan_valid_waybill_cage);
                return true;
            }
        } else if (!WayBillUtils.isWaybillNo(mWaybillEntity.getWaybill())) {
            ToastUtil.showToast(R.string.intellisort_please_scan_valid_waybill);
            return true;
        }
        return false;
    }

    /**
     * 从本地sqlite获取分拣计划名
     */
    @Override
    public void configPlanType() {
        // Database plan names for the operator's org come first; the same-city and AOI entries are
        // appended after them, so a database plan becomes the default when there is no usable
        // saved choice.
        SortScheduleManager ssManager = DaoUtils.getSortScheduleManager();

        List<String> spaPlanNameList = ssManager.querySortScheduleName(UserInfo.getOrgCode());

        //是否有新模式分拣计划
        if (CheckOpenUtils.getInstance().getSameCityNewModelSwitch() && !TextUtils.isEmpty(PreferenceUtils.getString("new_model_sort_schedule", ""))) {
            // Example: label N, city code C1 and saved schedule S1 give "N-C1 S1", which
            // splitSortSchedule later splits into type "N" and schedule "C1 S1".
            spaPlanNameList.add(String.format("%s-%s %s", UiUtils.getString(R.string.plan_name_same_city_new), UserInfo.getCityCode(), PreferenceUtils.getString("new_model_sort_schedule", "")));
        }
        // The saved name is read before the AOI entry is appended but compared against the final
        // list, so a saved AOI plan can still be restored.
        String spSortSchedule = PreferenceUtils.getString("current_smart_schedule", "");
        if (CheckOpenUtils.getInstance().getAoiPointFlag()) {
            spaPlanNameList.add(UiUtils.getString(R.string.plan_insort_aoi));
        }
        // With no plans the view gets an empty list and mCurrentSortSchedule is not set here, so
        // parseCode has no plan to work from.
        if (spaPlanNameList.isEmpty()) {
            mView.showPlan(new ArrayList<>(), "");
        } else {
            Log.i("IntelliSortTag", "SortPresenter--spSortSchedule:" + spSortSchedule);
            //设置默认计划名: (上一次的分拣计划) or (数据库第一个分拣计划)
            if (StringUtil.isNotBlank(spSortSchedule) && spaPlanNameList.contains(spSortSchedule)) {
                mCurrentSortSchedule = spSortSchedule;
            } else {
                mCurrentSortSchedule = spaPlanNameList.get(0);
            }
            // splitSortSchedule derives the type fields and pushes them to the view before the
            // plan list is shown.
            splitSortSchedule();
            mView.showPlan(spaPlanNameList, mCurrentSortSchedule);
        }
    }

    /**
     * 选择分拣计划
     *
     * @param name
     */
    @Override
    public void switchSortSchedule(String name) {
        // Persisted under the same key that configPlanType reads, so the choice is restored as the
        // default next time if it is still offered.
        PreferenceUtils.putString("current_smart_schedule", name);
        mCurrentSortSchedule = name;
        mView.switchSortSchedule(name);
        splitSortSchedule();
    }

    /**
     * 格口扫描界面同步，统计分拣和路由查询信息
     */
    private void initMap(String input_type, String scanword, String waybill) {
        // New maps for every scan keep values from the previous waybill out of this one's events;
        // routeQueryMap, sortFailure and gridMap write into the maps created here, so initMap has
        // to run first.
        mSortMap = new HashMap<>(5);
        mRouteCompleteMap = new HashMap<>(5);
        mRouteMap = new HashMap<>(5);
        mGridMap = new HashMap<>(6);
        // Example: plan "X-Y-Z" gives sort_plan_type "X" and sort_plan "Y-Z"; a plan name without
        // a dash adds neither key.
        int mIndex = mCurrentSortSchedule.indexOf("-");
        //初始化map集合
        initSfGatherMap(mSortMap);
        initSfGatherMap(mRouteMap);
        initSfGatherMap(mRouteCompleteMap);
        mSortMap.put("input_type", input_type);
        mSortMap.put("scanword", scanword);
        if (mIndex != -1) {
            mSortMap.put("sort_plan_type", mCurrentSortSchedule.substring(0, mIndex));
            mSortMap.put("sort_plan", mCurrentSortSchedule.substring(mIndex + 1, mCurrentSortSchedule.length()));
        }
        mRouteMap.put("input_type", input_type);
        // package is filled only when the argument is a valid waybill number; QR scans pass an
        // empty string here and barcode scans pass the raw scan.
        if (WayBillUtils.isWaybillNo(waybill)) {
            mSortMap.put("package", waybill);
            mRouteMap.put("package", waybill);
            mRouteCompleteMap.put("package", waybill);
        } else {
            mSortMap.put("package", "");
            mRouteMap.put("package", "");
            mRouteCompleteMap.put("package", "");
        }
        // The field is replaced by the map that addBasePropertyGather returns, so later reads of
        // mSortMap see the enriched map.
        SfGatherUtils.trackEvent("IntellSort_Sorting_001", SF_NAME, "ISortP", (HashMap) (mSortMap = SfGatherUtils.addBasePropertyGather((HashMap) mSortMap)));
    }

    /**
     * 汇总初始化通用字段
     */
    private void initSfGatherMap(Map<String, String> map) {
        // Operator, org and app version go into all three per-scan maps so each event can be
        // attributed.
        map.put("opreater_no", UserInfo.getUserName());
        map.put("opreater_dept", UserInfo.getOrgCode());
        map.put("versionCode", AppInfoUtils.getVersionCode());
    }

    /**
     * 整合路由接口返回的数据
     */
    @Override
    public void routeQueryMap(RlsWaybillBean routeBean) {
        // A route bean without a parsed waybill is reported as an all-blank result instead of
        // failing.
        WaybillEntity waybillEntity = routeBean.getNumberBean();
        if (waybillEntity == null) {
            waybillEntity = new WaybillEntity();
        }
        mRouteMap.put("rls_deptcode", waybillEntity.getDeptCode());
        mRouteMap.put("rls_teamcode", waybillEntity.getTeamCode());
        mRouteMap.put("effect_type", waybillEntity.getProCode());
        // Result is "4-5-6" when dept, team and transit codes are all blank, otherwise the code of
        // the first blank one in that order, and "0" when none is blank. Example: dept set, team
        // blank, transit blank gives "5".
        if (!StringUtil.isNotBlank(waybillEntity.getDeptCode()) && !StringUtil.isNotBlank(waybillEntity.getTeamCode()) && !StringUtil.isNotBlank(waybillEntity.getTransitCode())) {
            mRouteMap.put("result", "4-5-6");
        } else if (!StringUtil.isNotBlank(waybillEntity.getDeptCode())) {
            mRouteMap.put("result", "4");
        } else if (!StringUtil.isNotBlank(waybillEntity.getTeamCode())) {
            mRouteMap.put("result", "5");
        } else if (!StringUtil.isNotBlank(waybillEntity.getTransitCode())) {
            mRouteMap.put("result", "6");
        } else {
            mRouteMap.put("result", "0");
        }
        SfGatherUtils.trackEvent(SORT_ROUTE_RESULT, SF_NAME, "ISortP", (HashMap) (mRouteMap = SfGatherUtils.addBasePropertyGather((HashMap) mRouteMap)));
    }

    @Override
    public void setInterceptResult(boolean result) {
        // Read by sortFailure to silence the route-failure toast, and by the AOI upload and AOI
        // failure request to mark the waybill as intercepted.
        interceptResult = result;
    }

    /**
     * 分拣流程
     *
     * @param msg
     */

    @Override
    public void sortFailure(String msg, WaybillEntity waybillEntity) {
        // Only the network and request-failure codes set a result and show a toast; any other msg
        // still plays the error tone and sends the route event with whatever result mRouteMap
        // already holds.
        if (ROUTE_NET_NONE.equals(msg)) {
            mRouteMap.put("result", "2");
            ToastUtil.showToast(R.string.intellisort_network_error);
        } else if (ROUTE_REQ_FAILURE.equals(msg)) {//路由接口返回失败
            mRouteMap.put("result", ROUTE_REQ_FAILURE);
            // An intercepted waybill gets no failure toast; otherwise the interceptor's own error
            // text is preferred over the generic message.
            if (!interceptResult) {
                if (TextUtils.isEmpty(NetQueryRouteInterceptUtils.getInstance().getErrorMsg())) {
                    ToastUtil.showToast(R.string.intellisort_request_rls_fail);
                } else {
                    ToastUtil.showToast(NetQueryRouteInterceptUtils.getInstance().getErrorMsg());
                }
            }
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        mRouteMap = SfGatherUtils.addBasePropertyGather((HashMap) mRouteMap);
        SfGatherUtils.trackEvent(SORT_ROUTE_RESULT, SF_NAME, SF_NAME, (HashMap) mRouteMap);
        Log.i("IntelliSortTag", "SortPresenter--network is error when query rls");
    }

    /**
     * 将分拣计划名进行拆分：类型、分拣字符串
     */
    private void splitSortSchedule() {
        // Example: "A-B-C" gives type "A" and schedule "B-C"; "A" gives "A" for both because
        // indexOf returns -1 and substring(0) is the whole string; "A-" splits to one part, so the
        // type stays "A-" and the schedule becomes empty.
        int length = mCurrentSortSchedule.split("-").length;
        if (length > 1) {
            mCurrentType = mCurrentSortSchedule.substring(0, mCurrentSortSchedule.indexOf("-"));
        } else {
            mCurrentType = mCurrentSortSchedule;
        }
        mSortSchedule = mCurrentSortSchedule.substring(mCurrentSortSchedule.indexOf("-") + 1);
        // Type code "8" loads the same-city rules; any other type clears the cached same-city
        // entities, so parseCode's check on them does not see data left from an earlier plan.
        sortIntType = SortPlanTypeUtils.getPlanType(mCurrentType);
        if (TextUtils.equals(sortIntType, "8")) {
            loadSameCitySortRule();
        } else {
            // 更新新城配切换模式时 清除数据
            SameCityNewModelUtils.getInstance().setCurTimeEntityList();
        }
        // The view receives the new type only after the same-city data has been loaded or cleared.
        mView.setCurrentSortAndType(sortIntType, mCurrentType, mCurrentSortSchedule);
        Log.e("IntelliSortTag", "SortPresenter: sort schedule not found, use current :" + mCurrentType);
    }


    /**
     * 同城并网 分拣计划数据
     */
    private void loadSameCitySortRule() {
        // Rules are read for the operator's org; an empty query result or an empty list of rule
        // names shows the empty-plan toast and leaves the view without same-city info.
        OperatorSql mOperatorSql = new OperatorSql(AppContext.getAppContext());

        List<SortNewModelEntity> mDataList = mOperatorSql.querySortInfo(UserInfo.getOrgCode());
        if (mDataList == null || mDataList.isEmpty()) {
            ToastUtil.showToast(UiUtils.getString(R.string.sort_plan_null));
            return;
        }
        List<String> sortNameArray = SameCityNewModelUtils.getInstance().loadSameCitySortRule(mDataList);
        if (sortNameArray.isEmpty()) {
            ToastUtil.showToast(UiUtils.getString(R.string.sort_plan_null));
            return;
        }
        // The view check comes after the database work, so SameCityNewModelUtils still holds the
        // loaded rules even when no view is attached.
        if (mView == null) {
            return;
        }
        mView.setSameCitySortInfo(SameCityNewModelUtils.getInstance().getCurTimeEntityList(), sortNameArray, mDataList);
    }

    /**
     * 拦截运单sf gather 打点
     *
     * @param waybillRouteResultBean
     */
    @Override
    public void uploadInterceptSfGather(RlsWaybillBean waybillRouteResultBean) {
        WaybillEntity waybillEntity = waybillRouteResultBean.getNumberBean();
        // The team code is preferred as the bag destination and the dept code is used when it is
        // blank; the event is logged with the intercept result and an empty cell number. The bean
        // must carry a parsed waybill.
        String orgCode = StringUtil.isNotBlank(waybillEntity.getTeamCode()) ? waybillEntity.getTeamCode() : waybillEntity.getDeptCode();
        gridMap(GRID_INTERCEPT, orgCode, "");
    }

    @Override
    public void setWaybillInfo(String waybillDestination, String waybillType, String bagType) {
        // Stored per scan and read by the uploads, failure records, correction screen and tracking
        // events that follow.
        this.mWaybillDestination = waybillDestination;
        this.mWaybillType = waybillType;
        this.mBagType = bagType;
    }

    @Override
    public void uploadFvp603(final String waybillNo, String bagDestCode, String bagTitleInfo, String
            cellNo, String msg, boolean status, CommonSortUploadBean commonSortUploadBean) {
        // When that switch is on, matching waybills get the special tip sound and toast instead of
        // the normal success beep.
        if (CheckOpenUtils.getInstance().getIsAppleTipSoundToast() && WayBillUtils.isApple(waybillNo)) {
            SoundManager.playSoundByMedia(R.raw.apple_tip_sound, true);
            ToastUtil.showToast(R.string.apple_tips);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        }
        commonSortUploadBean.setBagDestCode(bagDestCode);
        commonSortUploadBean.setCellNo(cellNo);
        commonSortUploadBean.setSortPlanName(mSortSchedule);
        commonSortUploadBean.setOrgCode(UserInfo.getOrgCode());
        commonSortUploadBean.setOperateEmpCode(UserInfo.getEmpCode());
        // Plan type is the mapped code, except "9" for the finance plan name and "7" when the
        // mapped code is "8"; the "8" override is applied last. markAddress and
        // sendSortFailRequest use the same mapping.
        String planType = SortPlanTypeUtils.getPlanType(mCurrentType);
        commonSortUploadBean.setPlanType(UiUtils.getString(R.string.plan_finance_sort).equals(mCurrentType) ? "9" : planType);
        if (TextUtils.equals(SortPlanTypeUtils.getPlanType(mCurrentType), "8")) {
            commonSortUploadBean.setPlanType("7");
        }
        // Destination city comes from the last route result set through setRlsWaybillBean, or is
        // empty before one is set.
        String destCityCode = mWaybillRouteResultBean == null ? "" : mWaybillRouteResultBean.numberBean.getCityCode();
        final List<String> routeList = new ArrayList<>();
        routeList.add(waybillNo);
        commonSortUploadBean.setWaybillNos(routeList);
        commonSortUploadBean.setWaybillDestCode(mWaybillDestination);
        commonSortUploadBean.setDestCityCode(destCityCode);
        Log.i("IntelliSortTag", "SortPresenter bagDest:" + bagDestCode + "---waybillNo:" + waybillNo + "---sortSchedule:" +
                mCurrentSortSchedule + "---orgCode:" + UserInfo.getOrgCode() + "--gridNo:" + cellNo + "--checkType(1 check 2 no check):" + msg);
        // A current mother waybill with intercept type "1" and a non-empty son list is held back:
        // the dialog receives the prepared bean, and nothing is uploaded or counted here.
        if (SonMotherUtils.isCurrentMother(waybillNo)) {
            if (SonMotherUtils.getMotherInfo() != null && TextUtils.equals(SonMotherUtils.getMotherInfo().getInterceptType(), "1") && !SonMotherUtils.getMotherInfo().getSonMotherList().isEmpty()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                mView.showWaybillListDialog(SonMotherUtils.getMotherInfo().getSonMotherList(), waybillNo, commonSortUploadBean, status, bagDestCode);
                return;
            }
        }
        // The retry count is reset to 0 for each upload, so a waybill that is scanned again gets
        // the full retry budget.
        concurrentHashMap.put(waybillNo, 0);
        backgroundUploadWaybillBag(commonSortUploadBean, waybillNo);
    }

    /**
     * AOI 上传动态分拣标杆接口
     */
    @Override
    public void uploadAoiFvp603(AoiBean aoiBean, final String waybillNo, String bagDestCode, String bagTitleInfo, String
            cellNo, String msg, boolean status, SortWaybillUploadBean sortWaybillUploadBean) {
        // Cell type 1 takes the bag destination and cell number from the AOI bean; any other type
        // keeps the values passed in.
        if (aoiBean.getCellType() == 1) {
            //等于.1正常格口，
            sortWaybillUploadBean.setBagDestCode(aoiBean.getSortUserNo());
        } else {
            sortWaybillUploadBean.setBagDestCode(bagDestCode);
        }
        if (aoiBean.getCellType() == 1) {
            //等于.1正常格口，
            sortWaybillUploadBean.setCellNo(aoiBean.getCellNo());
        } else {
            sortWaybillUploadBean.setCellNo(cellNo);
        }
        sortWaybillUploadBean.setCityCode(UserInfo.getCityCode());
        sortWaybillUploadBean.setOrgCode(UserInfo.getOrgCode());
        // AOI uploads use the mapped plan type directly, without the finance and "8" overrides
        // applied to the common upload.
        sortWaybillUploadBean.setPlanType(SortPlanTypeUtils.getPlanType(mCurrentType));
        sortWaybillUploadBean.setOperateEmpCode(UserInfo.getEmpCode());
        // The same destination is sent both as the waybill destination and as the route label.
        sortWaybillUploadBean.setWaybillDestCode(mWaybillDestination);
        sortWaybillUploadBean.setCellType(aoiBean.getCellType());
        sortWaybillUploadBean.setTeamCode(aoiBean.getTeamCode());
        sortWaybillUploadBean.setCellMark(aoiBean.getCellMark());
        sortWaybillUploadBean.setSpecialCellFlag(aoiBean.getSpecialCellFlag());
        sortWaybillUploadBean.setStockBatchCode(aoiBean.getStockBatchCode());
        sortWaybillUploadBean.setCollectorName(aoiBean.getEmpCodeOnlyName());
        sortWaybillUploadBean.setCellRemark(aoiBean.getCellRemark());
        final List<String> routeList = new ArrayList<>();
        routeList.add(waybillNo);
        sortWaybillUploadBean.setWaybillNos(routeList);
        sortWaybillUploadBean.setRouteLabel(mWaybillDestination);
        // Cage codes are sent as type 2 and package numbers as type 3; ordinary waybill numbers
        // leave the bean's type as it was.
        if (HandoverStringUtil.isCageExpressCode(waybillNo)) {
            sortWaybillUploadBean.setWaybillType(2);
        } else if (WayBillUtils.isPackageNo(waybillNo)) {
            sortWaybillUploadBean.setWaybillType(3);
        }
        // Intercepted waybills get cell type 3, overwriting the value copied from the AOI bean
        // above; all others have their mask set to 0.
        if (!interceptResult) {
            sortWaybillUploadBean.setWaybillMask(0L);
        } else {
            sortWaybillUploadBean.setCellType(3);
        }
        if (SonMotherUtils.isCurrentMother(waybillNo)) {
            if (SonMotherUtils.getMotherInfo() != null && TextUtils.equals(SonMotherUtils.getMotherInfo().getInterceptType(), "1") && !SonMotherUtils.getMotherInfo().getSonMotherList().isEmpty()) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                mView.showWaybillListDialog(SonMotherUtils.getMotherInfo().getSonMotherList(), waybillNo, sortWaybillUploadBean, status, bagDestCode);
                return;
            }
        }
        // The counter is reset only for waybills that reach the upload, after the mother-waybill
        // dialog check.
        concurrentHashMap.put(waybillNo, 0);
        // Set only after the son-mother check, so a bean handed to the dialog above does not carry
        // this code.
        sortWaybillUploadBean.setSftcMainEmpCode(aoiBean.getSftcMainEmpCode());
        backgroundAoiUploadWaybillBag(sortWaybillUploadBean, waybillNo);
    }

    @Override
    public void setAoiAreaId(String aoiAreaId) {
        this.mAoiAreaId = aoiAreaId;
    }

    //上传子母件
    @Override
    public void uploadSubMainResq(final String waybillNo, final String momwaybill) {
        // Loading and the scan lock are released in both subscriber callbacks below, each guarded
        // against a detached view.
        mView.showLoading();
        mView.doNotCanScan(true);
        // The callback request is wrapped in an Observable that subscribes on the io scheduler and
        // is observed on the Android main thread, so the handlers can update the view;
        // addSubscription registers it with the presenter's subscriptions.
        addSubscription(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                AddWaybillToZmjCellReq addWaybillToZmjCellReq = new AddWaybillToZmjCellReq();
                addWaybillToZmjCellReq.setOrgCode(UserInfo.getOrgCode());
                addWaybillToZmjCellReq.setWaybillNo(waybillNo);
                addWaybillToZmjCellReq.setMomWaybillNo(momwaybill);
                String url = BuildConfigUtils.getBuildUnitUrl() + "cellTempBag/addWaybillToZmjCell";
                ComRequestManager.sendPostHttpRequest(url, GsonUtil.bean2Json(addWaybillToZmjCellReq).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestIdentity, Object data) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailed(int requestIdentity, final String errorCode, final String errorMsg) {
                        // Failure becomes onError carrying the server message, and unsubscribing
                        // afterwards stops any further events for this request.
                        subscriber.onError(new BaseException(errorMsg));
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int requestIdentity, List<ExtraBean> extraList, Object data) {

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object data) {
                if (mView == null) return;
                mView.hideLoading();
                mView.doNotCanScan(false);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                ToastUtil.showToast(R.string.upload_success);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first and still runs when the view is gone; only the view
                // updates are skipped.
                super.onError(e);
                if (mView == null) return;
                mView.hideLoading();
                mView.doNotCanScan(false);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }
        }));
    }

    @Override
    public void queryLastBatchInfo() {
        // Only the org code is posted, as a parameter map rather than a JSON byte body.
        final HashMap<String, Object> param = new HashMap<>();
        param.put("orgCode", UserInfo.getOrgCode());
        Observable<GetBatchInfoRespBean> batchInfoObservable = Observable.create(
                new Observable.OnSubscribe<GetBatchInfoRespBean>() {
                    @Override
                    public void call(final Subscriber<? super GetBatchInfoRespBean> subscriber) {
                        ICallBack2 iCallBack = new ICallBack2() {
                            @Override
                            public void onSuccess(int methodId, Object response) {
                                GetBatchInfoRespBean respBean = null;
                                // A parse Exception is logged and leaves respBean null, which
                                // falls through to the "-1001" parse error below; any other
                                // Throwable reports the same error and is rethrown.
                                try {
                                    respBean = GsonUtil.obj2Bean(response,
                                            GetBatchInfoRespBean.class);
                                } catch (Exception e) {
                                    // 解析失败时按空结果处理，下方统一回调错误
                                    Log.e("IntelliSortTag", "queryLastBatchInfo parse json # e=" + e);
                                } catch (Throwable t) {
                                    subscriber.onError(new BaseException("-1001",
                                            HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                    if (!subscriber.isUnsubscribed()) {
                                        subscriber.unsubscribe();
                                    }
                                    throw t;
                                }
                                if (respBean != null) {
                                    subscriber.onNext(respBean);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new BaseException("-1001",
                                            HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                                }
                                // Unsubscribes after either outcome so the subscriber receives
                                // nothing more from this callback.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onFailed(int methodId, String errCode, String errMsg) {
                                subscriber.onError(new BaseException(errMsg));
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.unsubscribe();
                                }
                            }

                            @Override
                            public void onSuccess(int requestIdentity, List<ExtraBean> extraList, Object data) {

                            }
                        };
                        String url = BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/getBatchInfo";
                        ComRequestManager.sendPostHttpRequest(url, param, iCallBack);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        // This method does not show loading itself, yet both handlers hide it and unlock scanning,
        // so the caller is expected to have shown loading before the query.
        addSubscription(batchInfoObservable
                .subscribe(new ResultSubscriber<GetBatchInfoRespBean>() {
                    @Override
                    public void _onSuccess(GetBatchInfoRespBean data) {
                        if (mView == null) return;
                        mView.hideLoading();
                        mView.doNotCanScan(false);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                PlayBeenEnum.SCAN_SUCCESS, true, false);
                        mView.queryLastBatchInfoResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        mView.hideLoading();
                        mView.doNotCanScan(false);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(
                                PlayBeenEnum.SCAN_ERROR, true, false);
                        // The toast shows the error's message text.
                        ToastUtil.showToast(e.getMessage());
                    }
                }));
    }

    /**
     * 包装下发送特定情况经过的格口(封包，格口拦截，格口修正)
     *
     * @param isSuccess    结果可以为：0  1   2
     * @param orgCode      由哪一个单位派过来 - 格口拦截：team_code / dept_code 格口修正：sort_user_no
     * @param operatorCode 格口号
     */
    @Override
    public void gridMap(String isSuccess, String orgCode, String operatorCode) {
        // Example: "A-12" gives cabinet "A" and grid "12"; "12" gives an empty cabinet and grid
        // "12"; "A-" gives cabinet "A" and no grid key. operatorCode must not be null, and
        // mGridMap must already exist from initMap.
        if (operatorCode.contains("-")) {
            //operatorCode 形如 柜号-格口号
            mGridMap.put("cabinet", operatorCode.split("-")[0]);
            if (operatorCode.split("-").length > 1) {
                mGridMap.put("grid_no", operatorCode.split("-")[1]);
            }
        } else {
            mGridMap.put("cabinet", "");
            mGridMap.put("grid_no", operatorCode);
        }
        // Destination, bag type and waybill type come from setWaybillInfo for the current scan.
        mGridMap.put("package_destination", mWaybillDestination);
        mGridMap.put("bag_destination", orgCode);
        mGridMap.put("result", isSuccess);
        int mIndex = mCurrentSortSchedule.indexOf("-");
        if (mIndex != -1) {
            mGridMap.put("sort_plan_type", mCurrentSortSchedule.substring(0, mIndex));
            mGridMap.put("sort_plan", mCurrentSortSchedule.substring(mIndex + 1));
        }
        mGridMap.put("bag_type", mBagType);
        mGridMap.put("package_type", mWaybillType);
        mGridMap = SfGatherUtils.addBasePropertyGather((HashMap) mGridMap);
        SfGatherUtils.trackEvent("IntellSort_Sorting_004", SF_NAME, "ISortP", (HashMap) mGridMap);
    }

    /**
     * 根据路由结果获取格口--有效
     *
     * @param bagDestination 运单目的地
     * @return
     */
    @Override
    public String acquireCellNo(String bagDestination) {
        // Looks up the cell for this destination in the local schedule table, scoped to the
        // operator's org and the schedule part of the current plan name.
        SortScheduleManager ssManager = DaoUtils.getSortScheduleManager();
        return ssManager.acquireGridNo(bagDestination, UserInfo.getOrgCode(), mSortSchedule);
    }

    /**
     * 根据路由结果获取格口--无效
     *
     * @param isRouteResultFull 全部：true
     * @param rlsResultType     网点号：4     单元号：5    转运号：6
     * @param bagDestination    运单目的地
     * @return
     */
    @Override
    public String acquireCellNo(boolean isRouteResultFull, int rlsResultType, String bagDestination) {
        // Same lookup, with the completeness flag and route result type passed through unchanged
        // to the schedule manager.
        SortScheduleManager ssManager = DaoUtils.getSortScheduleManager();
        return ssManager.acquireGridNo(isRouteResultFull, rlsResultType, bagDestination, UserInfo.getOrgCode(), mSortSchedule);
    }

    /**
     * 单元号/业务区编号纠错
     *
     * @param context
     * @param correctGridType 单元号和业务区编号纠错
     * @param gridNo
     * @param subCode         代表派件需要跳转是否是投递区编号
     */
    @Override
    public void jumpCorrectActivity(Context context, String correctGridType, String gridNo, String code, String
            subCode, String bagTitleInfo) {
        // AOI标杆分拣地址纠错
        if (UiUtils.getString(R.string.plan_insort_aoi).equals(mCurrentType)) {
            // The AOI plan opens one of two AOI correction screens, chosen by the dynamic-AOI mode
            // and started with the UiUtils context rather than the context argument; every other
            // plan builds an intent for the unit-code correction screen.
            if (DynamicAoiUtils.isDynamicAoiModel()) {
                CorrectAoiCodeActivity.start(UiUtils.getContext(), code, subCode, mScanRouteResult);
            } else {
                CorrectAoiActivity.start(UiUtils.getContext(), code, subCode, mScanRouteResult);
            }
        } else {
            Intent intent = new Intent(context, CorrectUnitCodeActivity.class);
            // Null grid and unit codes become empty extras, so the correction screen receives a
            // string either way.
            intent.putExtra("correct_grid", gridNo == null ? "" : gridNo);
            intent.putExtra("correct_unit", subCode == null ? "" : subCode);
            intent.putExtra("correct_waybill_unit", mWaybillDestination);
            intent.putExtra("correct_waybill", mWaybillEntity.getWaybill());
            intent.putExtra("sort_plan", mSortSchedule);
            intent.putExtra("input_type", correctGridType);
            // Reads the route result from setRlsWaybillBean, sending an empty city code without it,
            // and the entity from parseCode, which must be set before the correction screen opens.
            intent.putExtra("correct_city_code", mWaybillRouteResultBean == null || mWaybillRouteResultBean.getNumberBean() == null ? "" : mWaybillRouteResultBean.getNumberBean().getCityCode());
            // Passes along the raw scan string from parseCode together with the plan type and bag
            // title.
            intent.putExtra("scanword", mOriginScanData);
            intent.putExtra("sort_plan_type", mCurrentType);
            intent.putExtra("sort_bag_title_info", bagTitleInfo);
            context.startActivity(intent);
        }
    }

    @Override
    public void markAddress(final String gridNo, final String orgCode, final
    String startOperateCode, final AoiBean aoiBean, String momWaybillNo) {
        // The AOI plan posts a GisAoiCorrectLastBean with flag "2" and returns; every other plan
        // posts a GisCorrectLastBean built from the route result and schedule. correctEmpLand
        // builds the same AOI bean with flag "1".
        mView.showLoading();
        if (UiUtils.getString(R.string.plan_insort_aoi).equals(mCurrentType)) {
            GisAoiCorrectLastBean.WaybillInfosBean waybillInfo;
            List<GisAoiCorrectLastBean.WaybillInfosBean> waybillInfos = new ArrayList<>();
            GisAoiCorrectLastBean gis = new GisAoiCorrectLastBean();
            gis.setCellNo(gridNo);
            gis.setPlanType(SortPlanTypeUtils.getPlanType(mCurrentType));
            gis.setBagDestCode(orgCode);
            gis.setRealCollectorCode(orgCode);
            gis.setFlag("2");
            gis.setAoiAreaId(mAoiAreaId);
            waybillInfo = new GisAoiCorrectLastBean.WaybillInfosBean();
            // Without an AOI bean the employee name, team, cell type and mark fields are left
            // unset.
            if (aoiBean != null) {
                gis.setEmpName(aoiBean.getEmpCodeOnlyName());
                gis.setTeamCode(aoiBean.getTeamCode());
                gis.setCellType(aoiBean.getCellType());
                gis.setCellMark(aoiBean.getCellMark());
            }
            waybillInfo.setMomWaybillNo(momWaybillNo);
            waybillInfo.setOldTeam(orgCode);
            waybillInfo.setWaybillNo(startOperateCode);
            waybillInfos.add(waybillInfo);
            gis.setWaybillInfos(waybillInfos);
            addSubscription(sortModel.uploadAoiGis(gis).subscribe(new ResultSubscriber<Boolean>() {
                @Override
                public void _onSuccess(Boolean aBoolean) {
                    // Tracking runs before the view check, so the mark result is recorded even
                    // when the screen is gone.
                    signSortMap("0");
                    ToastUtil.showToast(UiUtils.getString(R.string.intelligent_mark_success));
                    if (mView == null) return;
                    mView.hideLoading();
                    mView.setMarkTextViewStatus(false);
                }

                @Override
                public void _onError(BaseException e) {
                    super._onError(e);
                    signSortMap("1");
                    if (mView == null) return;
                    mView.hideLoading();
                }
            }));
            return;
        }
        GisCorrectLastBean.WaybillInfosBean waybillInfo;
        List<GisCorrectLastBean.WaybillInfosBean> waybillInfos = new ArrayList<>();
        GisCorrectLastBean gis = new GisCorrectLastBean();
        // City and dept codes come from the last route result, or are empty when none has been
        // set; the dept code picks the bag title from the local schedule.
        String destCityCode = mWaybillRouteResultBean == null ? "" : mWaybillRouteResultBean.getNumberBean().getCityCode();
        waybillInfo = new GisCorrectLastBean.WaybillInfosBean(mWaybillDestination, startOperateCode, mOriginScanData);
        waybillInfos.add(waybillInfo);
        gis.setDestCityCode(destCityCode);
        gis.setOperateEmpCode(UserInfo.getEmpCode());
        gis.setBagDestCode(orgCode);
        gis.setOrgCode(UserInfo.getOrgCode());
        gis.setTeam("");
        gis.setSortPlanName(mSortSchedule);
        gis.setWaybillInfos(waybillInfos);
        gis.setFlag("2");
        String planType = SortPlanTypeUtils.getPlanType(mCurrentType);
        gis.setPlanType(UiUtils.getString(R.string.plan_finance_sort).equals(mCurrentType) ? "9" : planType);
        if (TextUtils.equals(SortPlanTypeUtils.getPlanType(mCurrentType), "8")) {
            gis.setPlanType("7");
        }
        gis.setCellNo(gridNo);
        SortScheduleManager manager = DaoUtils.getSortScheduleManager();
        String waybillDestination = mWaybillRouteResultBean == null ? "" : mWaybillRouteResultBean.getNumberBean().getDeptCode();
        String bagTitleInfo = manager.fromItemDestGetOpmInfo(waybillDestination);
        gis.setBagTitleInfo(bagTitleInfo);
        mView.showLoading();
        addSubscription(sortModel.uploadGis(gis).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                signSortMap("0");
                ToastUtil.showToast(UiUtils.getString(R.string.intelligent_mark_success));
                if (mView == null) return;
                mView.hideLoading();
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                signSortMap("1");
                if (mView == null) return;
                mView.hideLoading();
            }
        }));
    }

    @Override
    public void correctEmpLand(final String gridNo, final String orgCode, final String startOperateCode, final AoiBean aoiBean, String momWaybillNo) {
        // Builds the AOI correction bean from the same inputs as markAddress's AOI branch but with
        // flag "1", and on success hands the AOI bean back to the view. Loading is hidden here but
        // not shown.
        GisAoiCorrectLastBean.WaybillInfosBean waybillInfo;
        List<GisAoiCorrectLastBean.WaybillInfosBean> waybillInfos = new ArrayList<>();
        GisAoiCorrectLastBean gis = new GisAoiCorrectLastBean();
        gis.setCellNo(gridNo);
        gis.setPlanType(SortPlanTypeUtils.getPlanType(mCurrentType));
        gis.setBagDestCode(orgCode);
        gis.setRealCollectorCode(orgCode);
        gis.setFlag("1");
        gis.setAoiAreaId(mAoiAreaId);
        waybillInfo = new GisAoiCorrectLastBean.WaybillInfosBean();
        if (aoiBean != null) {
            gis.setEmpName(aoiBean.getEmpCodeOnlyName());
            gis.setTeamCode(aoiBean.getTeamCode());
            gis.setCellType(aoiBean.getCellType());
            gis.setCellMark(aoiBean.getCellMark());
        }
        waybillInfo.setMomWaybillNo(momWaybillNo);
        waybillInfo.setOldTeam(orgCode);
        waybillInfo.setWaybillNo(startOperateCode);
        waybillInfos.add(waybillInfo);
        gis.setWaybillInfos(waybillInfos);
        addSubscription(sortModel.uploadAoiGis(gis).subscribe(new ResultSubscriber<Boolean>() {
            @Override
            public void _onSuccess(Boolean aBoolean) {
                if (mView == null) return;
                mView.hideLoading();
                mView.showEmpLandResult(aoiBean);
            }

            @Override
            public void _onError(BaseException e) {
                super._onError(e);
                if (mView == null) return;
                mView.hideLoading();
            }
        }));
    }

    /**
     * 地址标记触发，打点统计
     *
     * @param isSuccess
     */
    private void signSortMap(String isSuccess) {
        final HashMap<String, String> params = new HashMap<>();
        // Reads the waybill parsed in parseCode, so it must follow a scan; it records dept and
        // employee codes rather than initSfGatherMap's user name and org code, plus device
        // identifiers.
        params.put("package", mWaybillEntity.getWaybill());
        params.put("opreater_dept", UserInfo.getDeptCode());
        params.put("opreater_no", UserInfo.getEmpCode());
        params.put("result", isSuccess);
        params.put("bar_id", DeviceUtil.getDevMd5());
        params.put("property_ID", DeviceUtil.getAssetNo() != null ? DeviceUtil.getAssetNo() : "");
        SfGatherUtils.trackEvent("IntellSort_Sorting_006", "IntelligentSortPresenter", "SortPresenter", params);
    }

    private static final String ISORT_BUILDBAG_005 = "IntellSort_buildbag_005";

    /**
     * 参照临时代码书写的sf gather
     *
     * @param waybillNo
     * @param cellNo
     * @param waybillDestination
     * @param bagDestination
     * @param success
     */
    @Override
    public void tempPackageBuildSfGather(String waybillNo, String cellNo, String waybillDestination,
                                         String bagDestination, String success) {
        Map<String, String> gatherPlugin = new HashMap<>(3);
        gatherPlugin.put("package", waybillNo);
        gatherPlugin.put("opreater_dept", UserInfo.getOrgCode());
        gatherPlugin.put("opreater_no", UserInfo.getEmpCode());
        // Splits on every dash: plan "X-Y-Z" gives sort_plan_type "X" and sort_plan "Y", unlike
        // initMap's "Y-Z"; a dash-free name fills both keys with the whole name.
        String[] array = mCurrentSortSchedule.split("-");
        if (array.length > 1) {
            gatherPlugin.put("sort_plan_type", array[0]);
            gatherPlugin.put("sort_plan", array[1]);
        } else if (array.length == 1) {
            gatherPlugin.put("sort_plan_type", array[0]);
            gatherPlugin.put("sort_plan", array[0]);
        }
        // A null cell number is treated as empty; cabinet and grid are then split as in gridMap.
        cellNo = cellNo == null ? "" : cellNo;
        if (cellNo.contains("-")) {
            gatherPlugin.put("cabinet", cellNo.split("-")[0]);
            if (cellNo.split("-").length > 1) {
                gatherPlugin.put("grid_no", cellNo.split("-")[1]);
            }
        } else {
            gatherPlugin.put("cabinet", "");
            gatherPlugin.put("grid_no", cellNo);
        }
        gatherPlugin.put("package_destination", waybillDestination);
        gatherPlugin.put("bag_destination", bagDestination);
        // Bag type here is derived from the bag destination and the basics config through
        // judgeWaybillBagType, not taken from mBagType.
        String wTypeToString = judgeWaybillBagType(bagDestination);
        gatherPlugin.put("bag_type", wTypeToString);
        Log.i("IntelliSortTag", "SortPresenter:waybill's sf gather bag type is " + wTypeToString);
        gatherPlugin.put("result", success);
        SfGatherUtils.trackEvent(ISORT_BUILDBAG_005, SF_NAME, SF_NAME, SfGatherUtils.addBasePropertyGather((HashMap) gatherPlugin));
    }

    /**
     * 判断是否是有效件
     *
     * @param bagDestination
     * @return
     */
    private String judgeWaybillBagType(String bagDestination) {
        // Returns "5" when there is no basics config or nothing matches; a unit-code destination
        // gives "1" when team and joint codes are both set, else "2"; a dept-code destination
        // gives "0" when the dept or hub code is set, else "4" when a transit code is set.
        // Example: a unit-code destination with only a team code gives "2".
        if (mBasicsEntity == null) {
            return DELIVERY_BIG_NET;
        }
        String transitCode = mBasicsEntity.getTransitCode();
        String deliveryTeamCode = mBasicsEntity.getDeliveryTeamCode();
        String jointCode = mBasicsEntity.getJointCode();
        String deptCode = mBasicsEntity.getDeptCode();
        String hubCode = mBasicsEntity.getHubCode();
        if (StringUtil.isUnitCode(bagDestination)) {
            if (StringUtil.isNotBlank(deliveryTeamCode) && StringUtil.isNotBlank(jointCode)) {
                return DELIVERY_TRANSHIP;
            } else {
                return DELIVERY_OUT_WAREHOUSE;
            }
        } else if (StringUtil.isDeptCode(bagDestination)) {
            if (StringUtil.isNotBlank(deptCode) || StringUtil.isNotBlank(hubCode)) {
                //网点号
                return "0";
            } else if (StringUtil.isNotBlank(transitCode)) {
                return DELIVERY_TRANSIT;
            }
        }
        return DELIVERY_BIG_NET;
    }

    /*临时代码注释后-添加上传代码*/
    public synchronized void backgroundAoiUploadWaybillBag(final SortWaybillUploadBean sortWaybillUploadBean, final String
            waybillNo) {
        // Serializes the bean to a JSON body and posts it with an extendAttach1 parameter of "BQ";
        // the method is synchronized on the presenter, and retries re-enter it from the network
        // callback.
        try {
            //超级批量的条形码因为解析不出运单号，则不做后台自动上传运单的处理。及SortWaybillUploadBean该对象里面的运单号列表为空。
            if (sortWaybillUploadBean.getWaybillNos().isEmpty()) {
                return;
            }
            String json = GsonUtil.bean2Json(sortWaybillUploadBean);
            Log.i("SortPresenter", "SortPresenter--upload waybill json " + json);
            byte[] jsons = json.getBytes();
            final Map<String, String> params = new HashMap<>();
            params.put("extendAttach1", "BQ");
            String url = BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiSort";
            ComRequestManager.sendPostHttpRequest(url, jsons, params, new ICallBack2() {
                @Override
                public void onSuccess(int methodId, Object response) {
                    // Success removes the waybill's counter entry.
                    concurrentHashMap.remove(waybillNo);
                }

                // Retry trace: the counter starts at 0 from uploadAoiFvp603, and each failure
                // below 3 increments it and re-sends, so failures at 0, 1 and 2 retry and a
                // failure at 3 gives up, making four attempts in total. A missing entry also gives
                // up at once. Giving up posts the AOI failure record and shows a toast.
                @Override
                public void onFailed(int methodId, String errCode, String errMsg) {
                    //不成功情况下，最多重试三次
                    if (concurrentHashMap.get(waybillNo) == null || concurrentHashMap.get(waybillNo) >= 3) {
                        try {
                            Log.i("SortPresenter", "backgroundUploadWaybillBag :" + waybillNo + errMsg);
                            String toastMsg = String.format(UiUtils.getString(R.string.sort_fail), waybillNo, errMsg);
                            WaybillEntity waybillEntity = new WaybillEntity();
                            waybillEntity.setWaybill(waybillNo);
                            waybillEntity.setSortCode(sortWaybillUploadBean.getSortCode());
                            waybillEntity.setRouteCode(sortWaybillUploadBean.getRouteCode());
                            // The failure record carries a new entity holding only the waybill,
                            // sort code and route code, plus the bean's cell type.
                            sendAoiSortFailRequest(UiUtils.getString(R.string.intelligent_faile_null), waybillNo, waybillEntity, sortWaybillUploadBean.getCellType());
                            UiUtils.getMainThreadHandler().post(() -> ToastUtil.showToast(toastMsg));
                        } catch (Exception e) {
                            Log.i("SortPresenter", " onFailed  " + e);
                        }
                    } else {
                        Integer num = concurrentHashMap.get(waybillNo) + 1;
                        concurrentHashMap.put(waybillNo, num);
                        // Re-sends the same bean, so every retry posts the same JSON content.
                        backgroundAoiUploadWaybillBag(sortWaybillUploadBean, waybillNo);
                    }
                }

                @Override
                public void onSuccess(int requestIdentity, List<ExtraBean> extraList, Object data) {

                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request shows a generic toast on the main
            // thread and schedules no retry.
            UiUtils.getMainThreadHandler().post(() -> ToastUtil.showToast(UiUtils.getString(R.string.function_exception)));
        }
    }

    @Override
    public synchronized void backgroundUploadWaybillBag(final CommonSortUploadBean
                                                                uploadWaybillAreaAttribute, final String waybillNo) {
        try {
            //超级批量的条形码因为解析不出运单号，则不做后台自动上传运单的处理。及CommonSortUploadBean该对象里面的List<String> list这个字段为空。
            if (uploadWaybillAreaAttribute.getWaybillNos().isEmpty()) {
                return;
            }
            String json = GsonUtil.bean2Json(uploadWaybillAreaAttribute);
            Log.i("SortPresenter", "SortPresenter--upload waybill json " + json);
            byte[] jsons = json.getBytes();
            final Map<String, String> params = new HashMap<>();
            params.put("extendAttach1", "BQ");
            // Posts to the common sort endpoint with the same kind of JSON body and extendAttach1
            // parameter as the AOI upload.
            ComRequestManager.sendPostHttpRequest(getRequestUrl() + "commonBuildBag/commonSort", jsons, params, new ICallBack2() {
                @Override
                public void onSuccess(int methodId, Object response) {
                    concurrentHashMap.remove(waybillNo);
                }

                // Same retry budget as the AOI upload: counter values 0, 1 and 2 retry, 3 or a
                // missing entry gives up, and giving up sends a failure record and a toast.
                @Override
                public void onFailed(int methodId, String errCode, String errMsg) {
                    //不成功情况下，最多重试三次
                    if (concurrentHashMap.get(waybillNo) == null || concurrentHashMap.get(waybillNo) >= 3) {
                        try {
                            Log.i("SortPresenter", "backgroundUploadWaybillBag :" + waybillNo + errMsg);
                            String toastMsg = String.format(UiUtils.getString(R.string.sort_fail), waybillNo, errMsg);
                            CommonSortUploadBean sortBean = new CommonSortUploadBean();
                            // The failure record starts from a new, empty CommonSortUploadBean, so
                            // sendSortFailRequest fills in only the org, operator, plan type,
                            // schedule, waybill and destination fields.
                            sendSortFailRequest(waybillNo, sortBean);
                            UiUtils.getMainThreadHandler().post(() -> ToastUtil.showToast(UiUtils.getContext(), null, toastMsg, 1));
                        } catch (Exception e) {
                            Log.i("SortPresenter", " onFailed  " + e);
                        }
                    } else {
                        Integer num = concurrentHashMap.get(waybillNo) + 1;
                        concurrentHashMap.put(waybillNo, num);
                        backgroundUploadWaybillBag(uploadWaybillAreaAttribute, waybillNo);
                    }
                }

                @Override
                public void onSuccess(int requestIdentity, List<ExtraBean> extraList, Object data) {

                }
            });
        } catch (Exception e) {
            UiUtils.getMainThreadHandler().post(() -> ToastUtil.showToast(UiUtils.getString(R.string.function_exception)));
        }
    }

    /* 发送603废件*/
    @Override
    public void sendSortFailRequest(final String waybillNo, CommonSortUploadBean sortBean) {
        // A null bean is replaced, so callers may pass none; the org, operator, plan type,
        // schedule, waybill and destination fields are overwritten on whatever bean is given.
        if (sortBean == null) {
            sortBean = new CommonSortUploadBean();
        }
        sortBean.setOrgCode(UserInfo.getOrgCode());
        sortBean.setOperateEmpCode(UserInfo.getEmpCode());
        String planType = SortPlanTypeUtils.getPlanType(mCurrentType);
        sortBean.setPlanType(UiUtils.getString(R.string.plan_finance_sort).equals(mCurrentType) ? "9" : planType);
        if (TextUtils.equals(SortPlanTypeUtils.getPlanType(mCurrentType), "8")) {
            sortBean.setPlanType("7");
        }
        sortBean.setSortPlanName(mSortSchedule);
        sortBean.setWaybillNo(waybillNo);
        sortBean.setWaybillDestCode(mWaybillDestination);
        String json = GsonUtil.bean2Json(sortBean);
        Log.i("SortPresenter", "sendSortFailRequest : " + json);
        byte[] jsons = json.getBytes();
        // The outcome is only logged; nothing retries the request or informs the user.
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "commonBuildBag/commonSortFailed",
                jsons, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestIdentity, Object data) {
                        Log.w("SortPresenter", "603 upload success = " + data);
                    }

                    @Override
                    public void onFailed(int requestIdentity, String errorCode, String errorMsg) {
                        Log.w("SortPresenter", "603 upload failure = " + errorMsg);
                    }

                    @Override
                    public void onSuccess(int requestIdentity, List<ExtraBean> extraList, Object data) {

                    }
                });
    }

    @Override
    public void sendAoiSortFailRequest(String unitCode, final String waybillNo, final WaybillEntity entity, long cellType) {
        // The failure body is a map rather than a bean; entity must be non-null because its sort
        // and route codes are read unconditionally.
        Map<String, Object> data = new HashMap<>(7);
        List<String> routeList = new ArrayList<>();
        routeList.add(waybillNo);
        data.put("waybillNos", routeList);
        data.put("waybillDestCode", unitCode);
        data.put("orgCode", UserInfo.getOrgCode());
        data.put("operateEmpCode", UserInfo.getEmpCode());
        data.put("planType", SortPlanTypeUtils.getPlanType(mCurrentType));
        data.put("sortCode", entity.getSortCode());
        data.put("routeCode", entity.getRouteCode());
        // Son-mother waybills also carry the mother number derived from the entity.
        if (entity.isSonMother()) {
            data.put("momWaybillNo", WayBillUtils.getMainWaybillNoExtend(entity));
        }
        // Intercepted waybills carry interceptFlag "1" and the cell type; otherwise neither key is
        // sent.
        if (interceptResult) {
            data.put("interceptFlag", "1");
            //拦截件
            data.put("cellType", cellType);
        }
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiSortFailed",
                data, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestIdentity, Object data) {
                        Log.w("SortPresenter", "603 upload success = " + data);
                    }

                    @Override
                    public void onFailed(int requestIdentity, String errorCode, String errorMsg) {
                        Log.w("SortPresenter", "603 upload failure = " + errorMsg);
                    }

                    @Override
                    public void onSuccess(int requestIdentity, List<ExtraBean> extraList, Object data) {

                    }
                });
    }

    @Override
    public void setRlsWaybillBean(RlsWaybillBean waybillRouteResultBean) {
        // Stores the route result that uploadFvp603, jumpCorrectActivity and markAddress read for
        // the destination city and dept codes.
        mWaybillRouteResultBean = waybillRouteResultBean;
    }
}
