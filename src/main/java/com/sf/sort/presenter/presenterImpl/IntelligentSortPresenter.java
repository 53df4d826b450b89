/*
 * Sorts scanned parcels one at a time: intelligentSort parses a barcode or QR code and queries the
 * route, judgeInterceptInfo runs the intercept check, and judgeSortType picks a branch by the
 * schedule prefix before the first '-'. Each branch maps a destination code to a local grid
 * string. That string is "-1" for none; otherwise it holds cell, bag destination and reject flag
 * joined by '&'. The branch passes it through initUploadBean and uploadWaybill to
 * uploadWaybillBag, which shows the result and uploads in the background with retries. The static
 * canScan flag drops scans while one is open, and finishing paths set it true again. In AOI mode
 * aoiSortResult joins the route and AOI answers, and initValue must run first.
 */
package com.sf.sort.presenter.presenterImpl;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SameCitySortBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BasicTableUpdateUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.IntraCityShipmentInterceptUtils;
import com.sf.basebiz.utils.NetworkState;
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
import com.sf.leafnet.dbres.entity.SortShangHaiNewMode;
import com.sf.leafnet.dbres.entity.UploadIcwtSortBean;
import com.sf.leafnet.dbres.entity.WaybillBagUploadEntity;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.dbres.orm.OperatorSql;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.xlog.AppContext;
import com.sf.scan.view.BaseScanActivity;
import com.sf.sort.R;
import com.sf.sort.bean.BoxCodeResp;
import com.sf.sort.bean.CollectorMatchBean;
import com.sf.sort.bean.DialogSortScheduleBean;
import com.sf.sort.bean.GisCorrectBean;
import com.sf.sort.bean.SmartPointResp;
import com.sf.sort.bean.SortQrcodeBean;
import com.sf.sort.model.modelIntfc.IIntelliSortModel;
import com.sf.sort.model.modleImpl.IntelliSortModel;
import com.sf.sort.presenter.contract.IntelligentSortContract;
import com.sf.sort.util.ProCodeUtil;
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

public class IntelligentSortPresenter extends BasePresenter<IntelligentSortContract.View> implements IntelligentSortContract.Presenter {
    private static final String TAG = "IntelliSortP";
    /**
     * Used as both the second and third argument of the tracking events sent here; the GIS mark
     * event in signSortMap passes its own strings instead.
     */
    private static final String SF_NAME = "ISortP";
    // 路由查询结果(0--完整 1--网络超时 2--无网络 3--结果为空 4--deptCode为空 5--unitCode为空 6--transitCode为空)
    private static final String ROUTE_RESULT_FULL = "0";
    private static final String ROUTE_NET_TIMEOUT = "1";
    private static final String ROUTE_NET_NONE = "2";
    private static final String ROUTE_RESULT_NULL = "3";
    private static final String ROUTE_DEPTCODE_NULL = "4";
    private static final String ROUTE_UNITCODE_NULL = "5";
    private static final String ROUTE_TRANSITCODE_NULL = "6";
    private static final String UPLOAD_BAG_FAIL = "1";

    // basics配置完整性(0--无配置 1--不完整 2--分拨区与中转点均存在 3--仅有分拨区)
    private static final String COMPLETE_NO_BASICS = "0";
    private static final String COMPLETE_FAIL = "1";
    private static final String COMPLETE_HUB_TRANSIT = "2";
    private static final String COMPLETE_HUB = "3";

    // 分拣结果埋点取值(0--成功 1--无网格 2--路由拦截 3--大网 4--其他)
    private static final String GRID_SUCCESS = "0";
    private static final String GRID_NONE = "1";
    private static final String GRID_INTERCEPT = "2";
    private static final String GRID_BIG_NET = "3";
    private static final String GRID_OTHER = "4";
    private static final String GRID_TWO_SEND = "5";

    // 包目的地类型
    private static final String DELIVERY_SUB_LINE = "0";
    /**
     * Passed as the bag type when the DDS branch sends a parcel to a hub that is not the current
     * organization.
     */
    private static final String DELIVERY_TRANSHIP = "1";
    private static final String DELIVERY_OUT_WAREHOUSE = "2";
    private static final String DELIVERY_SPECIAL_BUILD = "3";
    private static final String DELIVERY_TRANSIT = "4";
    private static final String DELIVERY_BIG_NET = "5";

    // 输入方式(0--二维码 1--条形码 2--手工输入)
    private static final String INPUT_TYPE_QR = "0";
    private static final String INPUT_TYPE_BAR = "1";
    private static final String INPUT_TYPE_HAND = "2";

    // 包类型、件类型埋点取值
    private static final String BAG_TYPE_0 = "0";
    /**
     * The values 0 to 4 are written to both mBagType and packageType by the unit, joint-point,
     * site, dept and hub branches and by sortBagType. The values 5 to 11 record in packageType
     * which step of the plain big-net ladder found a grid, and 12 to 17 which step of the
     * waybill-type ladder did.
     */
    private static final String BAG_TYPE_1 = "1";
    private static final String BAG_TYPE_2 = "2";
    private static final String BAG_TYPE_3 = "3";
    private static final String BAG_TYPE_4 = "4";
    private static final String BAG_TYPE_5 = "5";
    private static final String BAG_TYPE_6 = "6";
    private static final String BAG_TYPE_7 = "7";
    private static final String BAG_TYPE_8 = "8";
    private static final String BAG_TYPE_9 = "9";
    private static final String BAG_TYPE_10 = "10";
    private static final String BAG_TYPE_11 = "11";
    private static final String BAG_TYPE_12 = "12";
    private static final String BAG_TYPE_13 = "13";
    private static final String BAG_TYPE_14 = "14";
    private static final String BAG_TYPE_15 = "15";
    private static final String BAG_TYPE_16 = "16";
    private static final String BAG_TYPE_17 = "17";
    /**
     * Source of the route, box-code and sort-to-people observables; built once in the constructor.
     */
    private IIntelliSortModel mIntelliSortModel;

    /**
     * Set by initValue from whether the current organization is a dept or hub code. The DDS branch
     * uses it to end a scan outright when no special-build bag destination exists. Being static,
     * the value is shared by all instances and follows the latest initValue.
     */
    private static boolean isDeptCode;
    /**
     * Tracking payloads: mSortMap feeds event _001, mRouteMap _002, mRouteCompleteMap _003 and
     * mGridMap _004. initMap replaces all four on each scan, so any method that writes to them
     * relies on initMap having run for the current scan. mGridMap gets no common fields from
     * initSfGatherMap; queryRouteAndIntercept adds package and dept to it.
     */
    private Map<String, String> mSortMap;
    private Map<String, String> mRouteCompleteMap;
    private Map<String, String> mGridMap;
    private Map<String, String> mRouteMap;
    /**
     * Created in initValue; parseSameCityToShanghai queries the Shanghai new-mode table through
     * it, so that branch needs initValue to have run.
     */
    private OperatorSql mOperatorSql;
    /**
     * Last basics configuration row looked up by parseBigNetSort or parseDDSSort.
     * judgeWaybillBagType reads it to derive the tracked bag_type, and nothing clears it between
     * scans.
     */
    private BasicsConfigEntity mBasicsEntity;

    /**
     * mCurrentSortSchedule is the full schedule name as listed, such as "P-Plan". The part before
     * the first '-' picks the branch, and splitSortSchedule keeps the rest in mSortSchedule.
     * mWaybillNo is set by the branch methods and read by the upload, toast and tracking steps.
     */
    private String mCurrentOrganization = "", mUserName = "", mCurrentCity = "", mCurrentSortSchedule = "", mWaybillNo;
    /**
     * Set once a scan passes validation; trackScanSpeed subtracts it from the current
     * elapsedRealtime. volatile makes a write from any thread visible to the next read.
     */
    private volatile long mScanStartTime;
    /**
     * Route label of the current parcel, uploaded as routeLabel and returned by getItemDest. The
     * branch that found a grid sets it, and aoiSortFail clears it.
     */
    public String mPackageDestination = "";
    /**
     * A non-blank value switches the extendAttach1 header from "BQ" to "SSG" on the bag upload and
     * GIS requests. It is static, so all instances share it.
     */
    public static String mCabinetIp = "";
    /**
     * Route result of the current scan, stored by judgeSortType; the same-city reject logic and
     * sendSortFailRequest read it later.
     */
    private RlsWaybillBean currentRls;
    /**
     * Scan gate: intelligentSort returns at once while it is false, it is cleared before any
     * request starts, and the paths that finish a scan set it true again. It is static and
     * volatile, so setCanScan and callbacks on any thread change it for every instance.
     */
    private static volatile boolean canScan = true;
    private boolean isRouteNull;
    private Activity mActivity;

    /**
     * True only when a QR code carried transit, dept and unit codes; it picks the QR ladders over
     * the one-dimensional ones in bigNetSort and isSortAT4DestDept.
     */
    private boolean mIsQrCode;
    /**
     * mRejectFlag is cleared by judgeSortType, set to "1" by initUploadBean for a same-city grid
     * whose reject flag is "1", and normalized to "0" or "1" by generateUploadIcwtSort.
     * mSortSchedule is the schedule name without its prefix, used for grid lookups and uploads.
     */
    private String mRejectFlag, mSortSchedule;
    private String REJECTFLAGRECEIVER = "1";
    /**
     * Merchant area code from the route; one of the keys the big-net ladders try.
     */
    private String businessArea;
    /**
     * sfQrParent holds the unit code taken from a QR code and is "" for barcode or manual input;
     * sortSFSite uses it to cut the site code. destCityCode comes from the route and is tried only
     * by the one-dimensional ladders.
     */
    private String sfQrParent = "", destCityCode;
    /**
     * Bag type sent in tracking events; reset to "" on every scan and set by the branch that finds
     * a grid.
     */
    public String mBagType;
    /**
     * Package type sent in tracking events; reset with mBagType on each scan. The big-net ladders
     * also use it to record which lookup step matched.
     */
    public String packageType;
    /**
     * Route entity of the last big-net parse; its waybill type prefixes every key in the
     * waybill-type ladders.
     */
    private WaybillEntity abUseType;
    /**
     * Last AOI point answer. In AOI mode uploadWaybill takes the collector and destination from
     * it, and sortSuccess reads its dynamic flag.
     */
    private AoiBean aoiBean;
    /**
     * State of the AOI request: 0 while waiting, 1 when it failed or returned no area code, 3 when
     * an area code came back.
     */
    private int aoiRequest = 0;
    /**
     * State of the route side in AOI mode: 0 while waiting, 2 when the route passed the intercept
     * check under the AOI schedule, 4 when the route query failed or the parcel was intercepted.
     */
    private int routeInfo = 0;
    /**
     * Set at the start of an AOI-mode scan and cleared by resetAoi or the paths that finish a
     * scan. While it is true, AOI-mode scans are dropped even if the route side has already
     * reopened canScan.
     */
    private boolean isAoiScanning = false;
    /**
     * Collector matched for a unit-area parcel; cleared by judgeSortType and copied into the
     * upload entity when set.
     */
    private CollectorMatchBean matchBean = null;
    /**
     * Retry counters for background bag uploads, keyed by waybill number. Each counter is put at 0
     * before the first attempt, raised on each failure and removed on success.
     */
    private ConcurrentHashMap<String, Integer> concurrentHashMap  = new ConcurrentHashMap<>();
    public static final String UPLOAD_BAG_SUCCESS = "0";

    public IntelligentSortPresenter() {
        mIntelliSortModel = new IntelliSortModel();
    }

    /**
     * Must be called before any scan. It refreshes the basic tables, reopens the scan gate and
     * caches city, organization and employee from UserInfo. It also keeps the activity for string
     * lookups and builds the schedule list, with the AOI point switch deciding whether the AOI
     * entry joins that list.
     */
    @Override
    public void initValue(Activity activity) {
        BasicTableUpdateUtils.updateBasicTableData((BaseActivity) activity);

        canScan = true;
        mCurrentCity = UserInfo.getCityCode();
        mCurrentOrganization = UserInfo.getOrgCode();
        mUserName = UserInfo.getEmpCode();

        mActivity = activity;
        isDeptCode = DaoUtils.getBasicsConfigManager().checkDeptOrHubCode(mCurrentOrganization);

        mOperatorSql = new OperatorSql(activity);
        Log.i("IntelliSortTag", "IntelliSortP--currentCity:" + mCurrentCity + "--currentOrg:"
                + mCurrentOrganization + "--currentUserName:" + mUserName + "--isDeptCode:" + isDeptCode);

        initSortSchedule(CheckOpenUtils.getInstance().getAoiPointFlag());
    }

    /**
     * Reads the schedule names for the current organization and picks the current one: the saved
     * preference if it is still in the list, else the first entry. With list ["A-x", "B-y"], a
     * saved "B-y" is kept, while a saved "C-z" falls back to "A-x". On an empty list
     * mCurrentSortSchedule and mSortSchedule keep their previous values.
     */
    private void initSortSchedule(boolean isOpenNetworkSort) {
        List<String> list = DaoUtils.getSortScheduleManager().querySortScheduleName(mCurrentOrganization);
        String spSortSchedule = PreferenceUtils.getString("current_sort_schedule", "");
        if (isOpenNetworkSort) {
            // Appended last, so it is only the fallback choice when it is the only entry.
            list.add(mActivity.getString(R.string.intellisort_sort_to_aoi));
        } else {
            // With the AOI switch off, a saved AOI choice is wiped so the preference cannot
            // restore it later.
            if (spSortSchedule.equals(mActivity.getString(R.string.intellisort_sort_to_aoi))) {
                PreferenceUtils.putString("current_sort_schedule", "");
                spSortSchedule = "";
            }
        }
        if (list.isEmpty()) {
            // 初始化列表
            mView.initSortScheduleList(new ArrayList<>(), "");
        } else {
            Log.i("IntelliSortTag", "IntelliSortP--spSortSchedule:" + spSortSchedule);
            if (StringUtil.isNotBlank(spSortSchedule) && list.contains(spSortSchedule)) {
                mCurrentSortSchedule = spSortSchedule;
                splitSortSchedule();
                mView.initSortScheduleList(list,spSortSchedule);
            } else {
                mCurrentSortSchedule = list.get(0);
                splitSortSchedule();
                mView.initSortScheduleList(list, mCurrentSortSchedule);
            }

        }
    }

    /**
     * 初始化埋点公共字段
     *
     * @param gatherMap 埋点数据
     */
    private void initSfGatherMap(Map<String, String> gatherMap) {
        // Writes the operator, dept and app version fields that the per-scan tracking payloads
        // share.
        gatherMap.put("opreater_no", mUserName);
        gatherMap.put("opreater_dept", mCurrentOrganization);
        gatherMap.put("versionCode", AppInfoUtils.getVersionCode());
    }

    /**
     * 每次扫描后初始化map,或者需要用到此map时初始化
     *
     * @param inputType 输入设备类型
     */
    private void initMap(String inputType, String qrcode, String waybillNo) {
        // Replaces the four tracking maps for a new scan and fires event _001 at once. The
        // schedule is split at its first '-', so "P-Plan-2" gives sort_plan_type "P" and sort_plan
        // "Plan-2"; with no '-' neither key is written. The package field holds the waybill only
        // when WayBillUtils accepts it, else "".
        mSortMap = new HashMap<>(5);
        mRouteCompleteMap = new HashMap<>(5);
        mRouteMap = new HashMap<>(5);
        mGridMap = new HashMap<>(6);
        int index = mCurrentSortSchedule.indexOf("-");
        // 各map初始化--路由
        initSfGatherMap(mSortMap);
        initSfGatherMap(mRouteMap);
        initSfGatherMap(mRouteCompleteMap);

        mSortMap.put("input_type", inputType);
        mSortMap.put("scanword", qrcode);

        //设置分拣方案
        if (index != -1) {
            mSortMap.put("sort_plan_type",
                    mCurrentSortSchedule.substring(0, index));
            mSortMap.put("sort_plan",
                    mCurrentSortSchedule.substring(index + 1, mCurrentSortSchedule.length()));
        }

        mRouteMap.put("input_type", inputType);

        // 设置运单号
        if (WayBillUtils.isWaybillNo(waybillNo)) {
            mSortMap.put("package", waybillNo);

            mRouteMap.put("package", waybillNo);
            mRouteCompleteMap.put("package", waybillNo);
        } else {
            mSortMap.put("package", "");

            mRouteMap.put("package", "");
            mRouteCompleteMap.put("package", "");
        }

        // addBasePropertyGather returns the map to keep, so it is assigned back; the cast holds
        // because the map was built as a HashMap above.
        mSortMap = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mSortMap);
        SfGatherUtils.trackEvent("IntellSort_Sorting_001", SF_NAME, SF_NAME, mSortMap);
    }

    /**
     * Asks the model for a smart point code for the waybill. A non-blank code goes to
     * initUploadBean as the cell number, with the dest team code as bag destination and empty bag
     * and plan types. A blank code or an error shows the failure and reopens the scan gate. On
     * success the gate is reopened later by sortSuccess.
     */
    @Deprecated
    private void sortToPeople(final String waybillNo) {
        Log.i("IntelliSortTag", "IntelliSortP: is sort to people");
        addSubscription(mIntelliSortModel.querySortToPeopleEmp(waybillNo)
                .subscribe(new ResultSubscriber<SmartPointResp>() {
                    @Override
                    public void _onSuccess(SmartPointResp resp) {
                        Log.i("IntelliSortTag", "IntelliSortP:query sort to people emp success,SmartPointResp:" + resp.toString());
                        String smartPointCode = resp.getSmartPointCode();
                        mWaybillNo = waybillNo;
                        if (StringUtil.isNotBlank(smartPointCode)) {
                            mView.showSortInfo(smartPointCode, waybillNo, resp.getDestTeamCode(), false);
                            initUploadBean(waybillNo, "", resp.getDestTeamCode(), "", resp.getSmartPointCode(), "", false, "");
                        } else {
                            // Blank code: the gate opens here and the repeat-scan sound plays,
                            // though the panel still shows the response.
                            canScan = true;
                            ToastUtil.showToast(R.string.intellisort_can_not_identify);
                            mView.showSortInfo(smartPointCode, waybillNo, resp.getDestTeamCode(), false);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        Log.i("IntelliSortTag", "IntelliSortP: query sort to people emp fail,errorCoe：" +
                                e.getErrCode() + "--msg:" + e.getErrMsg());
                        canScan = true;
                        mView.hideSortInfo();
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    }
                }));
    }

    /**
     * Entry point for each scan or manual entry. It drops the scan while another is open,
     * validates the waybill, then sorts by input kind. Manual and barcode input query the route by
     * waybill only, while a QR code also supplies unit, dept, transit, product and waybill-type
     * codes. The sort-to-people schedule goes to sortToPeople instead, and the AOI schedule also
     * starts requestAoiInfo alongside the route query.
     */
    @Override
    public void intelligentSort(String scanResult, boolean isEditInput) {
        Log.i("IntelliSortP", " IntelliSortP scan result " + canScan + " isEdit " + isEditInput + " isTricolorCabinet ");
        // -----------------------------------开始分拣------------------------------------------
        if (!canScan || mView == null) {
            return;
        }
        // In AOI mode canScan alone is not enough, because a route failure can reopen it while the
        // AOI request is still running. isAoiScanning keeps new scans out until resetAoi.
        if (isAoiScanning && isNetworkSort()) {
            return;
        }

        if (isNetworkSort()) {
            isAoiScanning = true;
        }
        Log.i("IntelliSortP", "isAoiScanning  " + isAoiScanning);
        // Closed before any async work, so a second scan arriving during the route request is
        // dropped at the gate above.
        canScan = false;
        mView.onClearDataUi();
        mBagType = "";
        packageType = "";
        // The extracted waybill is used only for this check; the barcode and manual branches below
        // pass scanResult on as given.
        String checkResult = WayBillUtils.parseWayBill(scanResult).getWaybill();
        // 先对扫描到的字符串进行判断
        if (!WayBillUtils.isWaybillNo(checkResult)) {
            canScan = true;
            ToastUtil.showToast(R.string.intellisort_please_scan_valid_waybill);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
            mView.onHideSFLoading();
            isAoiScanning = false;
            return;
        }
        Log.i("IntelliSortTag", "IntelliSortP# qrcode:" + scanResult + ", isEdit:" + isEditInput + " --> isort-start");
        // 检查数据正常后，启动计时器，用于统计扫描响应速度
        mScanStartTime = SystemClock.elapsedRealtime();

        if (isEditInput) {
            // 手工输入
            initMap(INPUT_TYPE_HAND, scanResult, scanResult);
            // Manual input is tracked as INPUT_TYPE_HAND, with the entry as both scan word and
            // waybill.
            if (mCurrentSortSchedule.equals(mActivity.getString(R.string.intellisort_sort_to_people))) {
                sortToPeople(scanResult);
                return;
            } else {
                Log.i("IntelliSortTag", "IntelliSortP--waybillNo " + scanResult + "--isEdit:" + isEditInput);
                // With empty QR fields and isQrCode false, the route answer alone decides the
                // codes, and bigNetSort uses the one-dimensional ladder.
                queryRouteAndIntercept(scanResult, "", "", "", "", "", false);
                if (mCurrentSortSchedule.equals(mActivity.getString(R.string.intellisort_sort_to_aoi))) {
                    // Started after the route query; both answers meet in aoiSortResult, whichever
                    // comes first.
                    requestAoiInfo(scanResult);
                }
            }

        } else {
            // 扫描输入
            if (scanResult.contains("{") && scanResult.contains("}")) {
                // 1.qrcode,为二维码扫码枪输入设备
                // 去除空格和回车
                String strCode = scanResult.substring(scanResult.indexOf("{"), scanResult.indexOf("}") + 1).
                        toUpperCase().replaceAll("\\s", "").replace("\n", "");
                // strCode is the text from the first '{' to the first '}' inclusive, upper-cased
                // with all whitespace removed, so "x{a, b}y" becomes "{A,B}". Anything after that
                // first '}' is ignored.
                Log.i("IntelliSortTag", "IntelliSortP--strCode " + strCode);

                SortQrcodeBean sortQrcodeBean;
                try {
                    // A "K1" key marks the JSON form parsed by Gson; any other braced text is read
                    // as six comma-separated fields.
                    if (!strCode.contains("K1")) {
                        // 逗号分隔格式的二维码
                        String ret = strCode.substring(0, strCode.length() - 1);
                        // Drops the closing and opening braces, so "{T,D,U,P,W,R}" becomes
                        // "T,D,U,P,W,R", which intelligentParseWayBill reads in K1 to K6 order.
                        String fields = ret.substring(1, ret.length());
                        sortQrcodeBean = intelligentParseWayBill(fields);
                        String waybillNo = sortQrcodeBean.getK5();
                        if (!StringUtil.isNotBlank(waybillNo)) {
                            waybillNo = "";
                        }
                        initMap(INPUT_TYPE_QR, scanResult, waybillNo);
                    } else {
                        sortQrcodeBean = GsonUtil.json2Bean(strCode, SortQrcodeBean.class);
                        String waybillNoTemp = sortQrcodeBean.getK5();
                        if (!StringUtil.isNotBlank(waybillNoTemp)) {
                            waybillNoTemp = "";
                        }
                        initMap(INPUT_TYPE_QR, scanResult, waybillNoTemp);
                    }
                } catch (Exception e) {
                    // Any parse failure ends the scan here, including a comma form with fewer than
                    // six fields or malformed JSON; initMap may already have fired _001 for it.
                    mView.hideSortInfo();
                    Log.i("IntelliSortTag", "IntelliSortP:Qr-code string parse to SortQrcodeBean exception" + e);
                    ToastUtil.showToast(R.string.intellisort_sqcode_parse_error);
                    canScan = true;
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                    isAoiScanning = false;
                    return;
                }
                // Sort-to-people needs only the waybill from K5, so the route query is skipped.
                if (mCurrentSortSchedule.equals(mActivity.getString(R.string.intellisort_sort_to_people))) {
                    sortToPeople(sortQrcodeBean.getK5());
                    return;
                }
                // K1 is the transit code, K2 dept, K3 unit, K4 product, K5 waybill and K6 the
                // waybill type used when the route supplies none.
                String waybillNo = sortQrcodeBean.getK5();
                String unitCode = sortQrcodeBean.getK3();
                String deptCode = sortQrcodeBean.getK2();
                String transitCode = sortQrcodeBean.getK1();
                String proCode = sortQrcodeBean.getK4();
                String rABCode = sortQrcodeBean.getK6();
                Log.i("IntelliSortTag", "IntelliSortP--waybillNo " + waybillNo + "--isEdit:" + isEditInput);
                // 二维码信息不完整时只按单号查询路由
                if (StringUtil.isTextEmpty(transitCode) || !StringUtil.isNotBlank(deptCode)
                        || !StringUtil.isNotBlank(unitCode)) {
                    // mIsQrCode stays false on this path, so an incomplete QR code is treated like
                    // a barcode in the big-net ladders; only the waybill type from K6 still
                    // overlays the route.
                    queryRouteAndIntercept(waybillNo, "", "", "", "", rABCode, false);
                } else {
                    queryRouteAndIntercept(waybillNo, unitCode, deptCode, transitCode, proCode, rABCode, true);
                    // Logged right after the request is sent, so "offline" measures the time to
                    // dispatch; a route success later adds an "online" entry for the same scan.
                    trackScanSpeed("offline: waybillNo=" + waybillNo);
                }
                if (mCurrentSortSchedule.equals(mActivity.getString(R.string.intellisort_sort_to_aoi))) {
                    requestAoiInfo(waybillNo);
                }
            } else {
                // 2.该种识别类型暂为单号条形码
                initMap(INPUT_TYPE_BAR, scanResult, scanResult);
                // Any scan without braces is treated as a waybill barcode.
                if (mCurrentSortSchedule.equals(mActivity.getString(R.string.intellisort_sort_to_people))) {
                    sortToPeople(scanResult);
                    return;
                } else {
                    Log.i("IntelliSortTag", "IntelliSortP--waybillNo " + scanResult + "--isEdit:" + isEditInput);
                    queryRouteAndIntercept(scanResult, "", "", "", "", "", false);
                    if (mCurrentSortSchedule.equals(mActivity.getString(R.string.intellisort_sort_to_aoi))) {
                        requestAoiInfo(scanResult);
                    }
                }
            }
        }
    }

    /**
     * Maps comma fields by position into K1 to K6, ignoring any extra fields. Fewer than six
     * fields throw ArrayIndexOutOfBoundsException, which intelligentSort catches. String.split
     * drops trailing empty strings, so "T,D,U,P,W," yields five elements and also throws.
     */
    public SortQrcodeBean intelligentParseWayBill(String result) {
        SortQrcodeBean sortQrcodeBean = new SortQrcodeBean();
        String[] split = result.split(",");
        sortQrcodeBean.setK1(split[0]);
        sortQrcodeBean.setK2(split[1]);
        sortQrcodeBean.setK3(split[2]);
        sortQrcodeBean.setK4(split[3]);
        sortQrcodeBean.setK5(split[4]);
        sortQrcodeBean.setK6(split[5]);
        return sortQrcodeBean;

    }

    /**
     * 请求路由接口,失败则只有部分单号有路由信息
     *
     * @param waybillNo 运单号
     */
    public void queryRouteAndIntercept(final String waybillNo, final String unitCode, final String deptCode, final String transitCode, final String proCode, final String rABCode, boolean isQrCode) {
        // Fetches the route, overlays the QR codes on it and hands the result to
        // judgeInterceptInfo. A failed route falls back to a QR-built entity when unit and dept
        // codes exist outside AOI mode; otherwise the scan ends with a failure image. mIsQrCode
        // and sfQrParent are stored first because the later branches read them instead of
        // parameters.
        Log.i("IntelliSortTag", "IntelliSortP# queryRLS " + waybillNo);
        mIsQrCode = isQrCode;
        sfQrParent = unitCode;
        // mGridMap holds only package and dept until a branch calls gridMap.
        mGridMap.put("package", waybillNo);
        mGridMap.put("opreater_dept", UserInfo.getOrgCode());
        // Without network the scan ends here. It is not retried and only isAoiScanning of the AOI
        // state is cleared.
        if (!NetworkState.isNetworkAvailable(AppContext.getAppContext())) {
            // 无网络时直接提示
            mView.hideSortInfo();
            canScan = true;
            isAoiScanning = false;
            mRouteMap.put("result", ROUTE_NET_NONE);
            mRouteMap = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mRouteMap);
            SfGatherUtils.trackEvent("IntellSort_Sorting_002", SF_NAME, SF_NAME, mRouteMap);
            Log.i("IntelliSortTag", "IntelliSortP--network is error when query rls");
            ToastUtil.showToast(R.string.intellisort_network_error);
            return;
        }
        mView.showProgress("");
        // Same-city schedules query the route with waybill type "9", all others with "3".
        String planName = mCurrentSortSchedule.split("-")[0];
        String waybillType = "";
        if (planName.equals(UiUtils.getString(R.string.plan_name_same_city))) {
            waybillType = "9";
        } else {
            waybillType = "3";
        }
        addSubscription(mIntelliSortModel.acquireWaybillRouteInfo(waybillNo, waybillType)
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean data) {
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProress();
                        // Non-blank QR values replace the route's own codes, so a route team code
                        // "U1" with QR unit "U2" ends as "U2". The QR waybill type is used only
                        // when the route returned none.
                        if (data.isSuccess()) {
                            WaybillEntity entity = data.getNumberBean();
                            entity.setWaybill(waybillNo);

                            if (StringUtil.isNotBlank(unitCode)) {
                                entity.setTeamCode(unitCode);
                            }

                            if (StringUtil.isNotBlank(deptCode)) {
                                entity.setDeptCode(deptCode);
                            }

                            if (StringUtil.isNotBlank(transitCode)) {
                                entity.setTransitCode(transitCode);
                            }
                            if (StringUtil.isNotBlank(proCode)) {
                                entity.setProCode(proCode);
                            }
                            if (TextUtils.isEmpty(entity.getWaybillType())) {
                                entity.setWaybillType(rABCode);
                            }
                            Log.i("IntelliSortTag", "IntelliSortP--acquire waybill route success,WaybillRouteResultBean: " + data.toString());
                            data.setNumberBean(entity);
                            // Route completeness is tracked before the intercept check, so _002 is
                            // sent even for parcels that are later intercepted.
                            routeQueryMap(data);
                            judgeInterceptInfo(data);
                            // Reached only for a successful route; the QR fallback below sends no
                            // speed event.
                            trackScanSpeed("online: waybillNo=" + waybillNo);
                        } else {
                            // The fallback entity may carry blank transit and product codes, which
                            // the branches treat as missing.
                            if (StringUtil.isNotBlank(unitCode) && StringUtil.isNotBlank(deptCode) && !isNetworkSort()) {
                                // 路由查询失败时使用二维码中的信息
                                WaybillEntity entity = new WaybillEntity();
                                entity.setWaybill(waybillNo);

                                entity.setTeamCode(unitCode);
                                entity.setDeptCode(deptCode);
                                entity.setTransitCode(transitCode);
                                entity.setProCode(proCode);
                                entity.setWaybillType(rABCode);
                                RlsWaybillBean bean = new RlsWaybillBean();
                                bean.setNumberBean(entity);
                                routeQueryMap(bean);
                                judgeInterceptInfo(bean);
                            } else {
                                // routeInfo 4 tells aoiSortResult that the route side has ended.
                                // If the AOI answer is already in, the AOI state resets now; if
                                // not, sortAoi's later call sees 4 and resets it then.
                                routeInfo = 4;
                                aoiSortResult();
                                canScan = true;
                                mRouteMap.put("result", data.getErrorCode() + "--" + data.getErrorMessage());
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                                mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_null), waybillNo, "", true);
                                ToastUtil.showToast(R.string.intellisort_request_rls_fail);
                                Log.i("IntelliSortTag", "IntelliSortP--acquire waybill route onError: " + data.getErrorMessage());
                                mRouteMap = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mRouteMap);
                                SfGatherUtils.trackEvent("IntellSort_Sorting_002", SF_NAME, SF_NAME, mRouteMap);
                            }
                        }
                    }
                }));
    }

    /**
     * Runs the intercept check on a route result and, if the parcel is not intercepted, continues
     * to judgeSortType. It returns without acting when the view is gone or finishing. mView is
     * cast to BaseScanActivity and BaseActivity, so the view must be such an activity.
     */
    public void judgeInterceptInfo(RlsWaybillBean routeResultBean) {
        Log.i("HandoverTag","IntelliSortP:routeResultBean:" + routeResultBean.toString());

        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        Log.i("IntelliSortTag", "IntelliSortP judgeInterceptInfo");
        DoubleDeliveryInfo doubleDeliveryInfo = routeResultBean.getDoubleDeliveryInfo();
        // For a double-delivery intercept of type "1", the message is replaced with the sorting
        // variant before tryInterupt shows it.
        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
            routeResultBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips_sort));
        }
        // 上海同城进仓进行特殊处理
        setSameCityIntercept(17);

        // In AOI mode the intra-city shipment data is dropped, so that check cannot stop the
        // parcel.
        if (isNetworkSort()) {
            routeResultBean.setIntraCityShipmentBean(null);
        }
        // The same-city intercept type set to 17 just above stays in force until this callback
        // runs, which first sets it back to 0. canOperate true means the parcel was intercepted:
        // it is tracked, the gate reopens and routeInfo 4 lets the AOI side reset.
        InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean, 1, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean rlsWaybillBean, boolean canOperate) {
                setSameCityIntercept(0);
                if (canOperate) {
                    // 被拦截
                    uploadInterceptSfGather(routeResultBean);
                    canScan = true;
                    mView.hideSortInfo();
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);

                    routeInfo = 4;
                    aoiSortResult();
                } else {
                    // 未被拦截，继续判断分拣方式
                    judgeSortType(routeResultBean);
                }
            }
        });
    }

    /**
     * 同城方案且未开启上海新模式时，设置同城拦截类型
     *
     * @param isIntercept 拦截类型
     */
    private void setSameCityIntercept(int isIntercept) {
        // Applies the intercept type only under a same-city schedule with the Shanghai new mode
        // switched off; otherwise the call has no effect.
        String planName = mCurrentSortSchedule.split("-")[0];
        Log.i("IntelliSortP", " setSameCityIntercept : " + planName + " isIntercept : " + isIntercept);
        if (mActivity.getString(R.string.plan_name_same_city).equals(planName)) {
            // 校验进仓处置是否开关掉
            if (!CheckOpenUtils.getInstance().getShanghaiSortNewMode()) {
                IntraCityShipmentInterceptUtils.setTypeIntercept(isIntercept);
            }
        }
    }

    /**
     * Stores the route as currentRls and clears the collector match and reject flag. It then
     * dispatches by schedule prefix: DDS gets plan type "2", big net "4", delivery cabinet "1" and
     * same city "7". Same city takes the Shanghai new-mode path only when that mode is on and the
     * route carries its data, and the big-net path otherwise. A prefix matching none of these does
     * nothing more.
     */
    @Override
    public void judgeSortType(RlsWaybillBean currentRls) {
        matchBean = null;
        mRejectFlag = "";
        this.currentRls = currentRls;
        mView.setWaybillInfo(currentRls);
        mView.showExpress(matchBean, false);
        // This local copy shadows the field, so the rest of this method reads the value taken at
        // entry.
        String mCurrentSortSchedule = this.mCurrentSortSchedule;
        // A schedule without '-' has no plan prefix. For the AOI schedule this records routeInfo 2
        // and leaves the upload to aoiSortResult. Otherwise canScan is set back to true and the scan
        // ends without a result.
        if (mCurrentSortSchedule == null || !mCurrentSortSchedule.contains("-")) {
            // With no '-' in the name, only the AOI schedule continues: routeInfo 2 marks the
            // route as passed, and aoiSortResult uploads once the AOI answer has an area code.
            if (isNetworkSort()) {
                mView.setPlanType("5");
                routeInfo = 2;
                aoiSortResult();
            } else {
                canScan = true;
            }
            return;
        }
        String planName = mCurrentSortSchedule.split("-")[0];
        Log.i("IntelliSortP", " judgeSortType : " + planName + " waybill :" + currentRls.getNumberBean().getWaybill());
        if (planName.equals(UiUtils.getString(R.string.plan_name_dds))) {
            mView.setPlanType("2");
            parseDDSSort(currentRls);
        } else if (planName.equals(UiUtils.getString(R.string.plan_name_bid_net))) {
            mView.setPlanType("4");
            parseBigNetSort(currentRls);
        } else if (planName.equals(UiUtils.getString(R.string.plan_name_delivery_cabinet))) {
            mView.setPlanType("1");
            String waybillNo = currentRls.getNumberBean() != null ? currentRls.getNumberBean().getWaybill() : "";
            parseDeliveryCabinet(waybillNo);
        } else if (planName.equals(UiUtils.getString(R.string.plan_name_same_city))) {
            mView.setPlanType("7");
            Log.i("IntelliSortP", "是否开启上海新模式 ： " + CheckOpenUtils.getInstance().getShanghaiSortNewMode());
            if (CheckOpenUtils.getInstance().getShanghaiSortNewMode()) {
                if (currentRls.getSameCityNewModeBean() != null) {
                    parseSameCityToShanghai(currentRls);
                    return;
                }
            }
            parseBigNetSort(currentRls);
        }
    }

    /**
     * True only when the whole current schedule name equals the AOI label, not just its prefix.
     */
    private boolean isNetworkSort() {
        return UiUtils.getString(R.string.intellisort_sort_to_aoi).equals(mCurrentSortSchedule);
    }

    /**
     * Looks up the Shanghai new-mode row for the route's bag destination and the current
     * organization. No row means this site is not in that table, and the scan ends with a failure
     * image. A found row is uploaded with bag type "3", the duplicate check on and plan type "7",
     * using the cell number built by sameCityCellNo.
     */
    private void parseSameCityToShanghai(RlsWaybillBean rlsWaybillBean) {
        String bagDestCode = rlsWaybillBean.getSameCityNewModeBean().getBagDestCode();
        String orgCode = UserInfo.getOrgCode();
        String waybillNo = rlsWaybillBean.getNumberBean().getWaybill();
        mWaybillNo = waybillNo;
        SortShangHaiNewMode bean = mOperatorSql.queryData(bagDestCode, orgCode);

        if (bean == null) {
            // 非上海站点
            mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, bagDestCode, true);
            canScan = true;

        } else {
            initUploadBean(waybillNo, "", bagDestCode, "3", sameCityCellNo(bean), "", true, "7");
        }
    }

    /**
     * Removes ".0" from both numbers and joins them as "cabinet-cell", so cabinet "12.0" and cell
     * "3.0" give "12-3". A blank cabinet gives just "3".
     */
    private String sameCityCellNo(SortShangHaiNewMode bean) {
        if (bean == null) {
            return "";
        }
        String cabinetNo = bean.getCabinetNo().replace(".0", "");
        String cellNo = bean.getCellNo().replace(".0", "");
        String gridNo = StringUtil.isNotBlank(cabinetNo) ? String.format("%s-%s", cabinetNo, cellNo) : cellNo;
        return gridNo;
    }

    /**
     * Queries the box code for the waybill and sorts to the first box code in the answer, with bag
     * type "3" and no duplicate check. Route label "1" also becomes the destination and plan type
     * in querySortScheduleTable. An empty list or an error ends the scan with a failure image.
     */
    public void parseDeliveryCabinet(final String waybillNo) {
        mView.showProgress("");
        addSubscription(mIntelliSortModel.queryBoxCode(waybillNo)
                .subscribe(new ResultSubscriber<BoxCodeResp>() {
                    @Override
                    public void _onSuccess(BoxCodeResp boxCodeResp) {
                        if (mView != null) {
                            mView.cancelProress();
                        }

                        if (boxCodeResp.getBoxCode() != null && boxCodeResp.getBoxCode().size() > 0) {
                            mWaybillNo = waybillNo;
                            querySortScheduleTable(boxCodeResp.getBoxCode().get(0), waybillNo, "3",
                                    false, "1");
                        } else {
                            canScan = true;
                            ToastUtil.showToast(R.string.intellisort_dest_code_no_grid);
                            if (mView != null) {
                                mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, "", true);
                            }
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView != null) {
                            mView.cancelProress();
                        }
                        canScan = true;
                        Log.i("IntelliSortTag", "IntelliSortP:query box code error,errorCode:" + e.getErrCode() + ",errorMsg:" + e.getErrMsg());
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                        if (mView != null) {
                            mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, "", true);
                        }
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    }
                }));
    }

    /**
     * Walks a fallback chain until a grid is found: the unit grid, the joint point from basics,
     * the site grid in sortSFSite, the dept grid in expressDeliverySite, the hub grid in
     * expressDeliveryDistributeSite and finally the big-net ladders. Each miss passes through
     * isSortResult, which tracks a GRID_NONE event and reopens the gate, so one scan can send
     * several _004 events before its result. The route fields are copied into shared fields that
     * later steps read.
     */
    public void parseBigNetSort(RlsWaybillBean routeResultBean) {
        WaybillEntity entity = routeResultBean.getNumberBean();
        if (entity == null) {
            return;
        }

        String waybillNo = entity.getWaybill();
        String deptCode = entity.getDeptCode();
        String unitCode = entity.getTeamCode();
        //产品类型
        String proCode = entity.getProCode();
        String transitCode = entity.getTransitCode();
        //商家区域编码
        businessArea = entity.getBusinessArea();
        //城市编码
        destCityCode = entity.getCityCode();
        // 用于回传给智能分拣数据使用
        mWaybillNo = waybillNo;

        abUseType = entity;

        if (StringUtil.isNotBlank(unitCode) && !StringUtil.isUnitCode(unitCode)) {
            // A team code that isUnitCode rejects gets the dept code in front: when team "07" is
            // rejected, dept "D1" turns it into "D107".
            unitCode = deptCode + unitCode;
        }
        String planName = mCurrentSortSchedule.split("-")[0];
        if (UiUtils.getString(R.string.plan_name_bid_net).equals(planName)) {
            // The big-net plan skips the unit, joint-point and site lookups and starts from the
            // dept grid.
            unitCode = null;
        }
        if (StringUtil.isNotBlank(unitCode)) {
            // 查询单元区域的网格
            String gridResult = DaoUtils.getSortScheduleManager().acquireGridNo(unitCode, mCurrentOrganization, mSortSchedule);
            Log.i("IntelliSortTag", "IntelliSortP:gridResult:" + gridResult);
            if (isSortResult(gridResult, unitCode)) {
                // 单元区域没有网格，查询basics配置
                mBasicsEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(deptCode, unitCode);
                routeComplete(mBasicsEntity);
                // 处理集合点分拣，看是否有集合点网格
                String tempHubCode = mBasicsEntity.getJointCode();
                if (StringUtil.isNotBlank(tempHubCode)) {
                    String tempGridResult = DaoUtils.getSortScheduleManager().acquireGridNo(tempHubCode, mCurrentOrganization, mSortSchedule);
                    if (isSortResult(tempGridResult, tempHubCode)) {
                        // 集合点网格不存在
                        sortSFSite(unitCode, deptCode, proCode, transitCode);
                    } else {
                        // Joint-point grid found: bag and package type 1, with the joint code as
                        // route label.
                        mBagType = BAG_TYPE_1;
                        packageType = BAG_TYPE_1;

                        mPackageDestination = tempHubCode;
                        String[] gridResultArray = tempGridResult.split("&");
                        initUploadBean(waybillNo, gridResultArray[2], gridResultArray[1], "3", gridResultArray[0], "", true, "4");
                    }
                } else {
                    sortSFSite(unitCode, deptCode, proCode, transitCode);
                }
            } else {
                // Unit grid found: bag and package type 0, with the unit code as route label.
                mBagType = BAG_TYPE_0;
                packageType = BAG_TYPE_0;

                mPackageDestination = unitCode;
                mBasicsEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(deptCode, unitCode);
                // 投标区、开启分拣到人且未配置集合点时匹配小件员
                if (StringUtil.isUnitArea(unitCode) && CheckOpenUtils.getInstance().getSortToPeople() && !StringUtil.isNotBlank(mBasicsEntity.getJointCode())) {
                    // Only a unit-area code with sort-to-people on and no joint code waits for a
                    // collector match before uploading.
                    sortToPeopleInUnitArea(gridResult, routeResultBean);
                } else {
                    String[] gridResultArray = gridResult.split("&");
                    initUploadBean(waybillNo, gridResultArray[2], gridResultArray[1], "3", gridResultArray[0], "", true, "4");
                }
            }
        } else {
            // 单号信息中unitcode为空的情况
            expressDeliverySite(deptCode, proCode, transitCode);
        }

    }

    /**
     * Completes a unit-area grid hit with a collector lookup. A team code that isDigital accepts
     * first gets the dept code in front, changing the route entity in place. If the result is a
     * unit area, acquireExpressNoAndName uploads after the match; otherwise the grid is uploaded
     * directly. A null entity uploads nothing.
     */
    private void sortToPeopleInUnitArea(String tempGridResult, RlsWaybillBean routeResultBean) {
        WaybillEntity entity = routeResultBean.getNumberBean();
        Log.i("IntelliSortP", " judgeSortType " + (entity == null ? " null " : entity.getTeamCode()));
        if (entity != null && StringUtil.isDigital(entity.getTeamCode())) {
            entity.setTeamCode(entity.getDeptCode() + entity.getTeamCode());
        }
        if (entity != null && StringUtil.isUnitArea(entity.getTeamCode())) {
            acquireExpressNoAndName(entity.getTeamCode(), entity.getWaybill(), "0", tempGridResult, routeResultBean);
        } else {
            String[] gridResultArray = tempGridResult.split("&");
            if (entity != null) {
                initUploadBean(entity.getWaybill(), gridResultArray[2], gridResultArray[1], "3", gridResultArray[0], "", true, "4");
            }
            Log.i("IntelliSortP", " sortToPeopleInUnitArea null entity.getTeamCode() is null ");
        }
    }

    /**
     * Derives the site code by dropping characters from the end of the unit code, then sorts to
     * that site's grid or falls back to the dept grid. A QR unit code that is a unit area sets the
     * cut length: with a seven-character sfQrParent, the first four characters of unitCode are
     * kept. A barcode unit area is cut by its own length, so "ABCDXYZ" gives "ABCD".
     */
    private void sortSFSite(final String unitCode, final String deptCode, final String proCode, final String transitCode) {
        String sfCode;
        // 查询单元区域所属网点的网格
        if (StringUtil.isNotBlank(unitCode)) {
            try {
                // Both calls to this method follow an isSortResult miss, which has already
                // reopened the gate, so the early returns below leave it open.
                if (StringUtil.isNotBlank(sfQrParent) && StringUtil.isUnitArea(sfQrParent)) {
                    //扫描二维码且存在sfQrParent,需要以二维码为主
                    sfCode = unitCode.substring(0, sfQrParent.length() - 3);
                } else if (StringUtil.isUnitArea(unitCode) && StringUtil.isTextEmpty(sfQrParent)) {
                    // 扫描物流一维码, 单号的unitCode是投标区
                    sfCode = unitCode.substring(0, unitCode.length() - 3);
                } else {
                    // 其余情况走投递网点逻辑
                    expressDeliverySite(deptCode, proCode, transitCode);
                    // Neither rule applies, so the dept grid is tried without a site lookup.
                    return;
                }
            } catch (Exception e) {
                // A cut length outside unitCode throws; the scan stops after the toast without any
                // upload.
                Log.w(TAG, "sfCode error= exception" + e);
                ToastUtil.showToast(mActivity.getString(R.string.unit_sf_code_error));
                return;
            }
            String tempGridResult = DaoUtils.getSortScheduleManager().acquireGridNo(sfCode, mCurrentOrganization, mSortSchedule);
            if (isSortResult(tempGridResult, sfCode)) {
                // 网点网格不存在
                expressDeliverySite(deptCode, proCode, transitCode);
            } else {
                // Site grid found: bag and package type 2, with the site code as route label.
                mBagType = BAG_TYPE_2;
                packageType = BAG_TYPE_2;

                mPackageDestination = sfCode;
                String[] gridResultArray = tempGridResult.split("&");
                initUploadBean(mWaybillNo, gridResultArray[2], gridResultArray[1], "3", gridResultArray[0], "", true, "4");
            }
        } else {
            // 没有发件站点，走大网
            expressDeliverySite(deptCode, proCode, transitCode);
        }
    }


    /*
     * 根据分拣类型设置包类型，返回上传的包类型*/
    private String sortBagType(int sortType) {
        // Sets the tracking bag type for a sort step and returns the bag type to upload; the role
        // comes from UserInfo's dept code. Step 2 returns "2" for a dept or hub role and "1" for
        // any other role. Step 1 returns "2" and step 3 returns "4" for both roles, and step 3
        // sets only mBagType, so packageType keeps the ladder's value. Any other step returns "3".
        // Here it is called with 2 for a hub grid and 3 for a big-net grid.
        if (DaoUtils.getBasicsConfigManager().checkDeptOrHubCode(UserInfo.getDeptCode())) {
            // 角色为网点或分拨区
            switch (sortType) {
                case 1:
                    mBagType = BAG_TYPE_3;
                    packageType = BAG_TYPE_3;
                    return "2";
                case 2:
                    mBagType = BAG_TYPE_4;
                    packageType = BAG_TYPE_4;
                    return "2";
                case 3:
                    mBagType = BAG_TYPE_5;
                    return "4";
                default:
            }
        } else {
            // 其他角色
            switch (sortType) {
                case 1:
                    mBagType = BAG_TYPE_3;
                    packageType = BAG_TYPE_3;
                    return "2";
                case 2:
                    mBagType = BAG_TYPE_4;
                    packageType = BAG_TYPE_4;
                    return "1";
                case 3:
                    mBagType = BAG_TYPE_5;
                    return "4";
                default:
            }
        }
        return "3";
    }

    /**
     * Tries the grid of the route's dept code; a miss or a blank dept code moves on to the hub
     * grid. A hit is uploaded with bag type "4" and the dept as route label. When the dept is in
     * the current user's permission group, the bag and package types become 3 and the duplicate
     * check is on; otherwise the check is off.
     */
    private void expressDeliverySite(String deptCode, String proCode, String transitCode) {
        String gridResult;
        if (StringUtil.isNotBlank(deptCode)) {
            gridResult = DaoUtils.getSortScheduleManager().acquireGridNo(deptCode, mCurrentOrganization, mSortSchedule);
            //网格号不存在时为true
            if (isSortResult(gridResult, deptCode)) {
                expressDeliveryDistributeSite(proCode, transitCode, deptCode);
            } else {
                mPackageDestination = deptCode;
                String[] gridResultArray = gridResult.split("&");
                if (CGDeptInfoUtils.getInstance().isDestCodeInDept(deptCode)) {
                    mBagType = BAG_TYPE_3;
                    packageType = BAG_TYPE_3;
                    //权限组扫描的件走本地分拣
                    initUploadBean(mWaybillNo, gridResultArray[2], gridResultArray[1], "4", gridResultArray[0], "", true, "4");
                } else {
                    initUploadBean(mWaybillNo, gridResultArray[2], gridResultArray[1], "4", gridResultArray[0], "", false, "4");
                }

            }
        } else {
            //查询分拨区网格
            expressDeliveryDistributeSite(proCode, transitCode, deptCode);
        }
    }

    /**
     * Looks up the hub code from the basics row of the dept alone and sorts to its grid; a miss or
     * a blank dept goes to bigNetSort. A hub in the permission group uploads bag type "3" with the
     * duplicate check on, and bag and package type 4. Any other hub takes its bag type from
     * sortBagType(2), with the check off.
     */
    private void expressDeliveryDistributeSite(String proCode, String transitCode, String deptCode) {
        String gridResult;
        if (StringUtil.isNotBlank(deptCode)) {
            // 从basics配置中获取分拨区编码
            BasicsConfigEntity basicsEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(deptCode, "");

            String tempHubCode = basicsEntity.getHubCode();

            gridResult = DaoUtils.getSortScheduleManager().acquireGridNo(tempHubCode, mCurrentOrganization, mSortSchedule);
            if (isSortResult(gridResult, tempHubCode)) {
                bigNetSort(proCode, transitCode);
            } else {
                mPackageDestination = tempHubCode;
                String[] gridResultArray = gridResult.split("&");
                gridResult = gridResultArray[0];
                if (CGDeptInfoUtils.getInstance().isDestCodeInDept(mPackageDestination)) {
                    mBagType = BAG_TYPE_4;
                    packageType = BAG_TYPE_4;
                    //权限组扫描的件走本地分拣
                    initUploadBean(mWaybillNo, gridResultArray[2], gridResultArray[1], "3", gridResult, "", true, "4");
                } else {
                    initUploadBean(mWaybillNo, gridResultArray[2], gridResultArray[1], sortBagType(2), gridResult, "", false, "4");
                }


            }
        } else {
            bigNetSort(proCode, transitCode);
        }
    }

    /**
     * Last fallback: maps the product code, tries the waybill-type ladder when its switch is on,
     * then the QR or one-dimensional ladder. Each ladder uploads from inside queryBigNetGrid on
     * the first hit and returns true. When all of them miss, the scan ends here with a failure
     * image and a reopened gate.
     */
    private void bigNetSort(String proCode, String transitCode) {
        //产品编码映射
        String proCodeTemp = ProCodeUtil.proCodeMap(proCode);
        Log.i("IntelliSortTag", "IntelliSortP:proCode is" + proCodeTemp + " destCityCode " + destCityCode);

        if (isSortAT4DestDept(proCodeTemp, transitCode)) {
            return;
        }
        // 扫描二维码
        if (mIsQrCode) {
            if (sortQrCode(proCodeTemp, transitCode)) {
                return;
            }
        } else {
            if (sortOneDimensionalCode(proCodeTemp, transitCode)) {
                return;
            }
        }
        Log.i("IntelliSortTag", "IntelliSortP:big net sort,bagDestCode,not sort schedule");
        canScan = true;
        ToastUtil.showToast(R.string.intellisort_dest_code_no_grid);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), mWaybillNo, "", true);

    }

    /**
     * Tries seven keys in order until one has a grid: product-transit, product with letters
     * removed from the transit code, product-business area, transit, transit without letters,
     * business area and product alone. packageType 5 to 11 records the matching step. With product
     * "P" and transit "T12A", the first two keys are "P-T12A" and "P-12".
     */
    private boolean sortQrCode(String proCodeTemp, String transitCode) {
        String bagDestCode;
        //依次按产品编码+中转code、产品编码+商家区域、中转code、商家区域、产品编码匹配网格
        if (StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(transitCode)) {
            bagDestCode = proCodeTemp + "-" + transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_5;
                mPackageDestination = bagDestCode;
                return true;
            }
            //去除字母再次查询
            bagDestCode = proCodeTemp + "-" + StringUtil.filterLetter(transitCode);
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_6;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(businessArea)) {
            bagDestCode = proCodeTemp + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_7;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(transitCode)) {
            if (queryBigNetGrid(transitCode)) {
                packageType = BAG_TYPE_8;
                mPackageDestination = transitCode;
                return true;
            }
            bagDestCode = StringUtil.filterLetter(transitCode);
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_9;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(businessArea)) {
            bagDestCode = businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_10;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(proCodeTemp)) {
            bagDestCode = proCodeTemp;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_11;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        return false;
    }

    /**
     * Same approach as sortQrCode, but with the route's city code in place of the letter-stripped
     * transit code. The order is product-transit, product-city, product-business area, transit,
     * city, business area and product. packageType 5 to 11 again marks the matching step, so the
     * same value means different keys in the two ladders.
     */
    private boolean sortOneDimensionalCode(String proCodeTemp, String transitCode) {
        String bagDestCode;
        //依次按产品编码+中转code、产品编码+城市编码、产品编码+商家区域、中转code、城市编码、商家区域、产品编码匹配网格
        if (StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(transitCode)) {
            bagDestCode = proCodeTemp + "-" + transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_5;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(destCityCode)) {
            bagDestCode = proCodeTemp + "-" + destCityCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_6;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(businessArea)) {
            bagDestCode = proCodeTemp + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_7;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(transitCode)) {
            bagDestCode = transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_8;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(destCityCode)) {
            bagDestCode = destCityCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_9;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(businessArea)) {
            bagDestCode = businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_10;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(proCodeTemp)) {
            bagDestCode = proCodeTemp;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_11;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        return false;
    }

    /**
     * With the waybill-type switch on, runs the ladder that prefixes keys with the waybill type. A
     * true result means a grid was found and uploaded, so bigNetSort stops.
     */
    private boolean isSortAT4DestDept(String proCodeTemp, String transitCode) {
        if (CheckOpenUtils.getInstance().getIntelliSortAb()) {
            if (mIsQrCode) {
                return sortAbQrCode(proCodeTemp, transitCode);
            } else {
                return sortAbDimisionCode(proCodeTemp, transitCode);
            }
        }
        return false;
    }

    /**
     * QR variant of the waybill-type ladder; every step requires a non-blank waybill type from
     * abUseType. With type "W", product "P" and transit "T12A", it tries "W-P-T12A", "W-P-12",
     * "W-P-" plus the business area, "W-T12A", "W-12" and "W-" plus the business area, marking
     * packageType 12 to 17.
     */
    private boolean sortAbQrCode(String proCodeTemp, String transitCode) {
        String bagDestCode;
        if (StringUtil.isNotBlank(abUseType.getWaybillType()) && StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(transitCode)) {
            bagDestCode = abUseType.getWaybillType() + "-" + proCodeTemp + "-" + transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_12;
                mPackageDestination = bagDestCode;
                return true;
            }
            //去除字母再次查询
            bagDestCode = abUseType.getWaybillType() + "-" + proCodeTemp + "-" + StringUtil.filterLetter(transitCode);
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_13;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(abUseType.getWaybillType()) && StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(businessArea)) {
            bagDestCode = abUseType.getWaybillType() + "-" + proCodeTemp + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_14;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(abUseType.getWaybillType()) && StringUtil.isNotBlank(transitCode)) {
            bagDestCode = abUseType.getWaybillType() + "-" + transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_15;
                mPackageDestination = bagDestCode;
                return true;
            }
            bagDestCode = abUseType.getWaybillType() + "-" + StringUtil.filterLetter(transitCode);
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_16;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(abUseType.getWaybillType()) && StringUtil.isNotBlank(businessArea)) {
            bagDestCode = abUseType.getWaybillType() + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_17;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        return false;
    }

    /**
     * One-dimensional variant using city codes. It tries type-product-transit, type-product-city,
     * type-product-business area, type-transit, type-city and type-business area, marking
     * packageType 12 to 17.
     */
    private boolean sortAbDimisionCode(String proCodeTemp, String transitCode) {
        String bagDestCode;
        if (StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(transitCode)) {

            bagDestCode = abUseType.getWaybillType() + "-" + proCodeTemp + "-" + transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_12;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(destCityCode)) {
            bagDestCode = abUseType.getWaybillType() + "-" + proCodeTemp + "-" + destCityCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_13;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(proCodeTemp) && StringUtil.isNotBlank(businessArea)) {
            bagDestCode = abUseType.getWaybillType() + "-" + proCodeTemp + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_14;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(transitCode)) {
            bagDestCode = abUseType.getWaybillType() + "-" + transitCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_15;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(destCityCode)) {
            bagDestCode = abUseType.getWaybillType() + "-" + destCityCode;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_16;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        if (StringUtil.isNotBlank(businessArea)) {
            bagDestCode = abUseType.getWaybillType() + "-" + businessArea;
            if (queryBigNetGrid(bagDestCode)) {
                packageType = BAG_TYPE_17;
                mPackageDestination = bagDestCode;
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up one big-net key and uploads at once on a hit. The key becomes the route label, the
     * bag type comes from sortBagType(3) and the duplicate check is off. The plan type is "4"
     * unless the schedule is same-city.
     */
    private boolean queryBigNetGrid(String bagDestCode) {
        String gridResult = DaoUtils.getSortScheduleManager().acquireGridNo(bagDestCode, mCurrentOrganization, mSortSchedule);
        Log.i("IntelliSortTag", "IntelliSortP:big net sort,bagDestCode:" + bagDestCode + "--gridResult:" + gridResult + "----mIsQrCode:" + mIsQrCode);
        if (!gridResult.equals("-1")) {
            mPackageDestination = bagDestCode;
            String[] gridResultArray = gridResult.split("&");
            gridResult = gridResultArray[0];
            initUploadBean(mWaybillNo, gridResultArray[2], gridResultArray[1], sortBagType(3), gridResult, "", false, "4");
            return true;
        }
        return false;
    }

    /**
     * DDS branch. It ends the scan when the dept code is blank, accepted by isDigital, or of
     * another city once its letters are removed. Otherwise it reads the hub code from basics. It
     * sorts by unit code when the dept is the current organization, or is in the permission group
     * without a full unit code. Any other dept first tries a special-build bag destination, then,
     * for a non-dept account, the hub. For example, with city "123", dept "123AB" passes the city
     * check and "456AB" ends as remote.
     */
    public void parseDDSSort(RlsWaybillBean routeResultBean) {
        if (routeResultBean.getNumberBean() != null) {
            String waybillNo = routeResultBean.getNumberBean().getWaybill();
            String unitCode = routeResultBean.getNumberBean().getTeamCode();
            String deptCode = routeResultBean.getNumberBean().getDeptCode();
            mWaybillNo = waybillNo;

            if (StringUtil.isNotBlank(unitCode) && !StringUtil.isUnitCode(unitCode)) {
                // Same normalization as in parseBigNetSort: a team code that is not a full unit
                // code gets the dept code in front.
                unitCode = deptCode + unitCode;
            }

            if (TextUtils.isEmpty(deptCode)) {
                //网点code为空
                Log.i("IntelliSortTag", "IntelliSortP--deptCode = null");
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(R.string.intellisort_rls_no_dept_code);
                gridMap(GRID_OTHER, "", "");
                mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, "", true);
                canScan = true;
                return;
            }
            // A dept code that isDigital accepts never sorts. A code other than the current city
            // is tracked as big net, one equal to it as other, and both end with a failure image.
            if (StringUtil.isDigital(deptCode)) {
                Log.i("IntelliSortTag", "IntelliSortP--deptCode != num");
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                canScan = true;
                if (!StringUtil.isNotBlank(unitCode)) {
                    unitCode = deptCode;
                }
                if (!deptCode.equals(mCurrentCity)) {
                    //大网其他地市
                    gridMap(GRID_BIG_NET, unitCode, "");
                    ToastUtil.showToast(R.string.intellisort_big_net_remote_waybill);
                    mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, unitCode, true);
                    return;
                } else {
                    //网点code为空
                    gridMap(GRID_OTHER, unitCode, "");
                    ToastUtil.showToast(R.string.intellisort_no_dept_code);
                    mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, deptCode, true);
                    return;
                }
            }
            //处理网点和城市为字母的情况
            String orgCity = StringUtil.filterLetter(deptCode);
            // Letters are removed before comparing, so a dept code made of the city code plus
            // letters counts as local.
            if (!mCurrentCity.equals(orgCity)) {
                Log.i("IntelliSortTag", "IntelliSortP--orgCity != cityCode");
                canScan = true;
                if (StringUtil.isNotBlank(unitCode)) {
                    deptCode = unitCode;
                }
                gridMap(GRID_BIG_NET, deptCode, "");
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                //弹图展示大网其他地市
                mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, deptCode, true);
                ToastUtil.showToast(R.string.intellisort_big_net_remote_waybill);

                return;
            }

            Log.i("IntelliSortTag", "IntelliSortP--deptCode " + deptCode + "--unitCode " + unitCode + "--sort sched:" + mCurrentSortSchedule);
            String hubCode;
            // 获取basics配置数据，查询deptCode
            mBasicsEntity = DaoUtils.getBasicsConfigManager().queryByDeptAndUnit(deptCode, "");
            routeComplete(mBasicsEntity);
            // 分拨区编码
            hubCode = mBasicsEntity.getHubCode();
            Log.i("IntelliSortTag", "IntelliSortP--hubCode " + hubCode + "---waybillNo " + waybillNo);
            // 非本网点件，且不在权限组内或为单元区域时，查询特殊定建包目的地
            if (!mCurrentOrganization.equals(deptCode) && (!CGDeptInfoUtils.getInstance().isDestCodeInDept(deptCode) || StringUtil.isUnitCode(unitCode))) {
                String bagDestCode = DaoUtils.getSpecialBuildUnitManager().acquireWaybillBagNo(unitCode, deptCode, hubCode);
                if (StringUtil.isNotBlank(bagDestCode)) {
                    mBagType = BAG_TYPE_1;
                    packageType = BAG_TYPE_1;
                    Log.i("IntelliSortTag", "IntelliSortP--orgCode!=deptCode--bagDestCode:" + bagDestCode);
                    // Route label "2" makes querySortScheduleTable store this destination and use
                    // "2" as the plan type.
                    querySortScheduleTable(bagDestCode, waybillNo, "2", false, "2");
                } else {
                    Log.i("IntelliSortTag", "IntelliSortP--orgCode!=deptCode--bagDestCode is null");
                    // A dept account with no special-build destination cannot sort the parcel.
                    if (isDeptCode) {
                        //当前为网点账号
                        Log.i("IntelliSortTag", "IntelliSortP--current orgCode is deptCode");
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, StringUtil.isNotBlank(unitCode) ? unitCode : deptCode, true);
                        canScan = true;
                        ToastUtil.showToast(R.string.intellisort_big_net_local_waybill);
                    } else {
                        //其余按分拨区处理
                        if (StringUtil.isNotBlank(hubCode)) {
                            // When the current organization is the hub itself, the parcel sorts by
                            // its unit code.
                            if (mCurrentOrganization.equals(hubCode)) {
                                //当前网点即分拨区
                                Log.i("IntelliSortTag", "IntelliSortP--mCurrentOrganization equals hubCode");
                                judgeWaybillAndSort(unitCode, routeResultBean, waybillNo, GRID_INTERCEPT);
                            } else {
                                mBagType = BAG_TYPE_4;
                                packageType = BAG_TYPE_4;
                                Log.i("IntelliSortTag", "IntelliSortP--DDS mTempBagDestNo:" + hubCode);
                                // GRID_INTERCEPT is passed for its value "2" as the route label,
                                // so the hub code becomes both the destination and the plan type.
                                querySortScheduleTable(hubCode, waybillNo, DELIVERY_TRANSHIP, false, GRID_INTERCEPT);
                            }
                        } else {
                            canScan = true;
                            Log.i("IntelliSortTag", "IntelliSortP:hub code is null");
                            if (StringUtil.isNotBlank(unitCode)) {
                                deptCode = unitCode;
                            }
                            gridMap(GRID_OTHER, deptCode, "");
                            mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, deptCode, true);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                            ToastUtil.showToast(R.string.intellisort_big_net_local_waybill);
                        }
                    }
                }

            } else {
                Log.i("IntelliSortTag", "IntelliSortP--orgCode=deptCode");
                judgeWaybillAndSort(unitCode, routeResultBean, waybillNo, GRID_INTERCEPT);
            }
        }
    }

    /**
     * 判断网格号是否存在
     *
     * @param tempGridResult 查询的网格号结果
     * @return true--无结果 false--有结果
     */
    private boolean showGridNone(String tempGridResult, String waybillNo, String destCode) {
        // Like isSortResult, but it also ends the scan for the user with a toast, sound and
        // failure image; used where no fallback follows.
        if (tempGridResult.equals("-1")) {
            gridMap(GRID_NONE, destCode, "-1");
            ToastUtil.showToast(R.string.intellisort_dest_code_no_grid);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), waybillNo, destCode, true);
            canScan = true;
            return true;
        }
        return false;
    }

    /**
     * 判断网格号是否存在
     *
     * @param tempGridResult 查询的网格号结果
     * @return true--无结果 false--有结果
     */
    private boolean isSortResult(String tempGridResult, String destCode) {
        // Returns true for the "-1" no-grid result after tracking GRID_NONE and reopening the
        // gate. It shows nothing to the user and leaves the next fallback to the caller.
        if (tempGridResult.equals("-1")) {
            gridMap(GRID_NONE, destCode, "-1");
            canScan = true;
            return true;
        }
        return false;
    }

    /**
     * Sorts to the unit code's grid with bag type "3" and the duplicate check on, or ends the scan
     * when the route gave no unit code. routeResult becomes the route label, so "2" stores the
     * unit code as the destination.
     */
    public void judgeWaybillAndSort(String unitCode, RlsWaybillBean routeResultBean, String waybillNo, String routeResult) {

        // 判断运单的派件网点是否存在
        if (StringUtil.isNotBlank(unitCode)) {
            Log.i("IntelliSortTag", "IntelliSortP--the waybill is can delivery");
            mBagType = BAG_TYPE_0;
            packageType = BAG_TYPE_0;
            querySortScheduleTable(unitCode, waybillNo, "3", true, routeResult);
        } else {
            canScan = true;
            //运单无派件网点
            gridMap(GRID_OTHER, "", "");
            ToastUtil.showToast(R.string.intellisort_delivery_no_unit_code);
            mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch),
                    mWaybillNo, routeResultBean.getNumberBean() != null ? routeResultBean.getNumberBean().getDeptCode() : "", true);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }


    /**
     * 生成上海同城逻辑是否拒收放行数据
     *
     * @return 非同城方案时为null
     */
    private UploadIcwtSortBean generateUploadIcwtSort() {
        // Builds the same-city reject data for the upload. Without a route or its reason data, it
        // sends reason "0" and code "2". With a reason but no same-city sort data, it sends the
        // reason text and code "1"; with both, it sends empty strings. As a side effect,
        // mRejectFlag becomes "0" when blank and "1" for any other value.
        String planName = mCurrentSortSchedule.split("-")[0];
        if (!planName.equals(UiUtils.getString(R.string.plan_name_same_city))) {
            return null;
        }
        String reason = "", sortResultCode = "";
        if (currentRls != null && currentRls.getSameCityReasonBean() != null) {

            if (currentRls.getSameCityReasonBean() != null && currentRls.getSameCitySortBean() == null) {
                // 有拒收原因但没有同城分拣信息
                reason = currentRls.getSameCityReasonBean().getTypeDesc();
                sortResultCode = "1";
            } else {
                reason = "";
            }
        } else {
            reason = "0";
            sortResultCode = "2";
        }

        mRejectFlag = StringUtil.isTextEmpty(mRejectFlag) ? "0" : REJECTFLAGRECEIVER;
        return new UploadIcwtSortBean(mRejectFlag, sortResultCode, reason);
    }

    /**
     * Maps the schedule prefix to the plan type sent with a failed sort. For a name without '-',
     * split returns the whole name, so the AOI label itself maps to "5".
     */
    private String getPlanType() {
        String planName = mCurrentSortSchedule.split("-")[0];
        if (UiUtils.getString(R.string.plan_name_same_city).equals(planName)) {
            return "7";
        } else if (UiUtils.getString(R.string.plan_name_bid_net).equals(planName)) {
            return "4";
        } else if (UiUtils.getString(R.string.plan_name_dds).equals(planName)) {
            return "2";
        } else if (UiUtils.getString(R.string.intellisort_sort_to_aoi).equals(planName)) {
            return "5";
        } else {
            return "0";
        }

    }

    /**
     * Reports a bag upload that failed after all retries. It sends the waybill, schedule, route
     * label, same-city data, plan type and the route's dest dept. The answer is only logged, and
     * the same-city data is null for other schedules.
     */
    public void sendSortFailRequest(String bagDest, String waybillNo) {
        Map params = new HashMap();
        params.put("waybillNo", waybillNo);
        params.put("sortPlan", mSortSchedule);
        params.put("routeLabel", bagDest);
        params.put("icwtSortInfo", generateUploadIcwtSort());
        params.put("planType", getPlanType());
        params.put("destDeptCode", currentRls != null && currentRls.getNumberBean() != null
                ? currentRls.getNumberBean().getDeptCode() : "");
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/sortFailed", params, new ICallBack2() {
            @Override
            public void onSuccess(int code, Object data) {
                Log.w("IntelliSortP","603 upload success = " + data);
            }

            @Override
            public void onFailed(int code, String result, String msg) {
                Log.w("IntelliSortP", "603 upload failure = " + msg);
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> extra, Object data) {

            }
        });

    }

    /**
     * Looks up the grid for a destination and uploads it, or ends the scan through showGridNone
     * when there is none. routeLabel "1" or "2" also stores the destination as
     * mPackageDestination, and routeLabel is passed on as the plan type. For example, grid
     * "C1-02&DEST&0" uploads cell "C1-02", bag destination "DEST" and reject flag "0".
     */
    private void querySortScheduleTable(final String bagDestCode, final String waybillNo,
                                        String bagDestNoType, boolean isJudgeReject, String routeLabel) {
        String gridResult;

        gridResult = DaoUtils.getSortScheduleManager().acquireGridNo(bagDestCode, mCurrentOrganization, mSortSchedule);
        Log.i("IntelliSortTag", "IntelliSortP:gridResult:" + gridResult);


        if (showGridNone(gridResult, waybillNo, bagDestCode)) {
            return;
        }
        if ("2".equals(routeLabel)) {
            mPackageDestination = bagDestCode;
        }
        if ("1".equals(routeLabel)) {
            mPackageDestination = bagDestCode;
        }

        String[] gridResultArray = gridResult.split("&");
        initUploadBean(waybillNo, gridResultArray[2], gridResultArray[1], bagDestNoType, gridResultArray[0], "", isJudgeReject, routeLabel);
    }


    /**
     * Gate before the upload for same-city reject handling. Under a same-city schedule with reject
     * flag "1", the upload goes ahead only when the route's same-city data allows the receiver.
     * Otherwise the scan fails through sortSameCityFail without uploading. Every same-city upload
     * carries plan type "7"; other schedules keep expressType.
     */
    private void initUploadBean(String waybillNo, String rejectFlag, String bagDest, String packageDestinationType,
                                String cellNo, String parcelFlag, boolean checkRepeat, String expressType) {
        String planName = mCurrentSortSchedule.split("-")[0];

        if (mActivity.getString(R.string.plan_name_same_city).equals(planName) && StringUtil.isNotBlank(rejectFlag) && REJECTFLAGRECEIVER.equals(rejectFlag)) {
            SameCitySortBean bean = currentRls.getSameCitySortBean();
            mRejectFlag = REJECTFLAGRECEIVER;
            // 拒收放行
            if (bean != null && bean.isReceiver()) {
                uploadWaybill(waybillNo, rejectFlag, bagDest, packageDestinationType, cellNo, parcelFlag, checkRepeat, "7");
            } else {
                sortSameCityFail(bagDest, "", mActivity.getString(R.string.smart_sort_transcity));
            }

        } else {
            uploadWaybill(waybillNo, rejectFlag, bagDest, packageDestinationType, cellNo, parcelFlag, checkRepeat, mActivity.getString(R.string.plan_name_same_city).equals(planName)?"7":expressType);
        }

    }

    /**
     * Builds one upload entity for the waybill. In AOI mode the destination and collector come
     * from aoiBean, and a missing aoiBean fails the scan; otherwise bagDest is the destination and
     * any matched collector is attached. The route label is mPackageDestination, not bagDest, so
     * the branch must set it before calling.
     */
    private void uploadWaybill(String waybillNo, String rejectFlag, String bagDest, String packageDestinationType,
                               String cellNo, String parcelFlag, boolean checkRepeat, String expressType){
        List<WaybillBagUploadEntity> list = new ArrayList<>();
        WaybillBagUploadEntity entity = new WaybillBagUploadEntity();
        List<String> inputNo = new ArrayList<>();
        if(isNetworkSort()){
            com.sf.leafnet.dbres.entity.CollectorMatchBean bean = new com.sf.leafnet.dbres.entity.CollectorMatchBean();
            if(aoiBean == null){
                aoiSortFail();
                return;
            }
            bean.setCollectorCode(aoiBean.getEmpCodeOnly());
            entity.setMatchCollectorResp(bean);
            entity.setDestDeptCode(aoiBean.getEmpCode());
        }else {
            entity.setDestDeptCode(bagDest);
            if(matchBean != null){
                com.sf.leafnet.dbres.entity.CollectorMatchBean bean = new com.sf.leafnet.dbres.entity.CollectorMatchBean();
                bean.setCollectorCode(matchBean.getCollectorCode());
                bean.setCollectorName(matchBean.getCollectorName());
                entity.setMatchCollectorResp(bean);
            }
        }
        // This checks whether the label appears anywhere in the schedule name, while the other
        // same-city checks compare the prefix.
        if (mCurrentSortSchedule.contains(UiUtils.getString(R.string.plan_name_same_city))) {
            UploadIcwtSortBean icwtBean = generateUploadIcwtSort();
            entity.setIcwtSortInfo(icwtBean);
        }

        entity.setUploadFvp44Flag("-1");
        inputNo.add(waybillNo);

        entity.setCellNo(cellNo);
        entity.setOrgCode(UserInfo.getOrgCode());
        entity.setPlanType(expressType);
        entity.setSortPlan(mSortSchedule);
        entity.setBagType(packageDestinationType);
        entity.setWaybillNoList(inputNo);
        entity.setRouteLabel(mPackageDestination);
        entity.setSortVersion(PreferenceUtils.getString("sort_version", ""));


        list.add(entity);
        Log.i("IntelliSortTag", "IntelliSortP bagDest:" + bagDest + "---waybillNo:" + mWaybillNo +
                "---sortSchedule:" + mCurrentSortSchedule + "---orgCode:" +
                UserInfo.getOrgCode() + "---sortVersion:" + PreferenceUtils.getString("sort_version", "") +
                "--gridNo:" + cellNo + "--checkType(1 check 2 no check):" + parcelFlag);
        uploadWaybillBag(list, bagDest, checkRepeat);

    }

    /**
     * A mother waybill intercepted as type "1" with children is not uploaded here. The view gets
     * the child list and the prepared upload list in a dialog, and the gates reopen. Anything else
     * shows success first, then sets its retry counter to 0 and uploads in the background, so the
     * user sees success before the server answers.
     */
    public void uploadWaybillBag(List<WaybillBagUploadEntity> list, String bagDest, boolean checkRepeat) {
        if (SonMotherUtils.isCurrentMother(mWaybillNo) && SonMotherUtils.getMotherInfo() != null
                && TextUtils.equals(SonMotherUtils.getMotherInfo().getInterceptType(), "1") && !SonMotherUtils.getMotherInfo().getSonMotherList().isEmpty()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ((IntelligentSortContract.View) mView).showWaybillListDialog(SonMotherUtils.getMotherInfo().getSonMotherList(), mWaybillNo, list, checkRepeat, bagDest);
            canScan = true;
            isAoiScanning = false;
        } else {
            sortSuccess(list, bagDest, checkRepeat);
            String waybillNo = list.get(0).getWaybillNoList().get(0);
            concurrentHashMap.put(waybillNo, 0);
            backgroundUploadWaybillBag(list);
        }

    }

    /**
     * 后台上传包道信息，失败重试，超过次数后弹提示
     *
     * @param waybillBagUploadEntityList 上传的包道信息
     */
    private synchronized void backgroundUploadWaybillBag(List<WaybillBagUploadEntity> waybillBagUploadEntityList) {
        // Sends the list as JSON bytes to the bag endpoint, with a header value that depends on
        // mCabinetIp. The joint point code is recomputed from each entity's destination on every
        // attempt, and retries call this method again with the same list. After the last failure
        // it reports the failure to the server and shows a toast on the main thread. Any exception
        // while building the request shows a generic toast and is not retried.
        try {
            if (waybillBagUploadEntityList.isEmpty()) {
                return;
            }
            final boolean isCabinet = StringUtil.isNotBlank(mCabinetIp);
            final String waybillNo = waybillBagUploadEntityList.get(0).getWaybillNoList().get(0);

            for (WaybillBagUploadEntity entity : waybillBagUploadEntityList) {
                entity.setJointPointCode(WayBillUtils.getJointPointCodeByDelivery(entity.getDestDeptCode()));
            }
            Log.i("IntelliSortTag", "IntelliSortP--upload waybill json " +
                    GsonUtil.array2Json(waybillBagUploadEntityList, WaybillBagUploadEntity.class));

            byte[] bytes = GsonUtil.array2Json(waybillBagUploadEntityList, WaybillBagUploadEntity.class).getBytes();
            Map map = new HashMap();
            map.put("extendAttach1", isCabinet ? "SSG" : "BQ");
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "buildBag/addBagPackageBySort", bytes, map, new ICallBack2() {
                @Override
                public void onSuccess(int code, Object rspMsg) {
                    // Removing the counter ends the retry state for this waybill.
                    concurrentHashMap.remove(waybillNo);
                }

                @Override
                public void onFailed(int code, String result, String msg) {
                    // Each failure raises the counter 0 → 1 → 2 → 3. That gives one first attempt
                    // plus three retries, four requests in all, before the failure is reported.
                    // The counter is keyed by the waybill inside the list.
                    if (concurrentHashMap.get(waybillNo) != null && concurrentHashMap.get(waybillNo) < 3) {
                        // A missing counter skips retrying and goes straight to the failure
                        // report.
                        Integer integer = concurrentHashMap.get(waybillNo) + 1;
                        concurrentHashMap.put(waybillNo, integer);
                        backgroundUploadWaybillBag(waybillBagUploadEntityList);
                    } else {
                        try {
                            Log.i("IntelliSortP", "backgroundUploadWaybillBag :" + waybillNo + msg);
                            final String failToast = String.format(UiUtils.getString(R.string.sort_fail), waybillNo, msg);
                            // The first entity's route label is reported, which is
                            // mPackageDestination as it was when the entity was built.
                            sendSortFailRequest(waybillBagUploadEntityList.get(0).getRouteLabel(), waybillNo);

                            UiUtils.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(mActivity, null, failToast, 1);
                                }
                            });
                        } catch (Exception e) {
                            Log.i("IntelliSortP", " onFailed  " + e);
                        }
                    }
                }

                @Override
                public void onSuccess(int code, List<ExtraBean> extra, Object data) {

                }
            });
        } catch (Exception e) {
            UiUtils.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(UiUtils.getString(R.string.function_exception));
                }
            });
        }
    }

    /**
     * 上传包道后本地分拣成功
     *
     * @param isCheckRepeat 是否校验重复
     */
    private void sortSuccess(List<WaybillBagUploadEntity> list, String bagDest, boolean isCheckRepeat) {
        // Completes a scan on the UI. It plays the success sound, plus the dynamic voice when an
        // AOI-mode answer has flag 1, and reopens the gates. It shows the sort info, tracks grid
        // success except for sort-to-people, and sends the build event with result "0". It runs
        // before the background upload, so it reflects only the local grid decision.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        if(isNetworkSort()){
            // 网络分拣，动态标识时播放提示语音
            if(aoiBean!=null ){
                if(aoiBean.getDynamicFlag() == 1){
                    SoundManager.playSoundByMedia(com.sf.sort.R.raw.dynamic_voice,true);
                }

            }
        }

        canScan = true;
        isAoiScanning = false;
        mView.showSortInfo(list.get(0).getCellNo(), mWaybillNo, bagDest, isCheckRepeat);
        if (!mCurrentSortSchedule.equals(mActivity.getString(R.string.intellisort_sort_to_people))) {
            //分拣成功
            gridMap(GRID_SUCCESS, bagDest, list.get(0).getCellNo());
        }
        tempPackageBuildSfGather(mWaybillNo, list.get(0).getCellNo(), bagDest, bagDest, "0");
    }

    /**
     * Ends a same-city rejected parcel with the alert sound. When the view exists, the gates
     * reopen, the failure image and toast appear, and the build event is sent with result "1". An
     * empty errorCode leaves a leading space in the toast.
     */
    private void sortSameCityFail(String bagDest, String errorCode, String errorMsg) {
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, false);
        if (mView != null) {
            mView.cancelProress();
            canScan = true;
            isAoiScanning = false;
            mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), mWaybillNo, bagDest, true);
            ToastUtil.showToast(errorCode + " " + errorMsg);
            tempPackageBuildSfGather(mWaybillNo, "", bagDest, bagDest, "1");
        }
    }

    /**
     * 更换分拣方案，更新标题和列表选中项
     *
     * @param sortScheduleBean 选中的分拣方案
     */
    @Override
    public void switchSortSchedule(DialogSortScheduleBean sortScheduleBean, String currentSortSchedule, int pos) {
        // Compares against the passed name, not the field, to skip a switch to the same schedule.
        // Otherwise it updates the title and selection, stores the name, recomputes mSortSchedule
        // and hides the last result.
        String sortSchedule = sortScheduleBean.getSortSchedule();
        // 如果新的方案与原来的方案相同，不刷新，直接退出
        if (sortSchedule.equals(currentSortSchedule)) {
            return;
        }
        mView.setSortScheduleTitle(sortSchedule);
        mView.updateSortScheduleList(pos);
        mCurrentSortSchedule = sortSchedule;

        splitSortSchedule();

        // 隐藏上一次的分拣信息
        mView.hideSortInfo();
    }

    /**
     * 判拦成功后，上报数据
     *
     * @param rlsWaybillBean 路由结果
     */
    @Override
    public void uploadInterceptSfGather(RlsWaybillBean rlsWaybillBean) {
        // Tracks an intercepted parcel under GRID_INTERCEPT, with the team code as destination, or
        // the dept code when the team code is blank.
        WaybillEntity wayBean = rlsWaybillBean.getNumberBean();
        String dest = StringUtil.isNotBlank(wayBean.getTeamCode()) ? wayBean.getTeamCode() : wayBean.getDeptCode();
        //路由拦截
        gridMap(GRID_INTERCEPT, dest, "");
    }

    /**
     * Bean of the latest GIS mark request; signSortMap reads its waybill number, so it is set
     * inside the request before any result is tracked.
     */
    private GisCorrectBean presentgisCorrectBean;

    /**
     * Posts a grid correction mark with flag "2" and waits for the answer in an Observable created
     * on a new thread and observed on the main thread. A Boolean true reply emits onNext, and
     * false becomes an empty BaseException. An HTTP failure carries its result and message, with
     * nulls turned into "". The subscriber shows the success toast or passes errors to
     * ResultSubscriber.
     */
    @Override
    public void uploadGisInfo(final GisCorrectBean gisCorrectBean) {
        mView.showLoading();
        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                presentgisCorrectBean = gisCorrectBean;
                Map params = new HashMap();
                params.put("team", gisCorrectBean.getTeam());
                if (StringUtil.isNotBlank(gisCorrectBean.getWaybillNo())) {
                    params.put("waybillNo", gisCorrectBean.getWaybillNo());
                }
                params.put("sortPlan", gisCorrectBean.getSortPlan());
                params.put("cellNo", gisCorrectBean.getCellNo());
                params.put("waybillInfos", gisCorrectBean.getWaybillInfos());
                params.put("sortDestCode", gisCorrectBean.getSortDestCode());
                params.put("flag", "2");
                params.put("planType", gisCorrectBean.getPlanType());

                Map headerParam = new HashMap();

                headerParam.put("extendAttach1", StringUtil.isNotBlank(mCabinetIp) ? "SSG" : "BQ");

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getGisCorrectUrl() + "gis/team", params, headerParam, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object rspMsg) {
                        if (mView == null) {
                            return;
                        }

                        mView.hideLoading();
                        if (((Boolean) rspMsg)) {
                            subscriber.onNext((Boolean) rspMsg);
                        } else {
                            BaseException exceptionMessage = new BaseException("", "");
                            subscriber.onError(exceptionMessage);
                        }
                        signSortMap("0");
                    }

                    @Override
                    public void onFailed(int code, String result, String msg) {
                        signSortMap("1");
                        BaseException exceptionMessage = new BaseException(result == null ? "" : result, msg == null ? "" : msg);
                        subscriber.onError(exceptionMessage);
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoading();
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extra, Object data) {

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object s) {
                        signSortMap("0");
                        ToastUtil.showToast(UiUtils.getString(R.string.intelligent_mark_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        signSortMap("1");
                        super.onError(e);
                    }
                }));
    }

    /**
     * 网格纠偏标记结果埋点
     *
     * @param result 标记结果
     */
    private void signSortMap(String result) {
        // Sends event _006 with the marked waybill, operator, result "0" or "1" and device
        // identifiers; a null asset number becomes "".
        Map<String, String> map = new HashMap<String, String>();
        map.put("package", presentgisCorrectBean.getWaybillNo());
        map.put("opreater_dept", UserInfo.getDeptCode());
        map.put("opreater_no", UserInfo.getEmpCode());
        map.put("result", result);
        map.put("bar_id", DeviceUtil.getDevMd5());
        map.put("property_ID", DeviceUtil.getAssetNo() != null ? DeviceUtil.getAssetNo() : "");


        SfGatherUtils.trackEvent("IntellSort_Sorting_006", "IntelligentSortPresenter", IntelligentSortPresenter.class.getName(), map);
    }

    @Override
    public void acquireSameCitySupport(String billCode) {
    }

    private void sameCitySort(String waybillNo, String bagDestCode, String deptCode, String hubCode, boolean checkRepeat, String routeLabel) {
    }

    /**
     * Clears both AOI states, then asks for the AOI point; aoiSortResult acts once both sides have
     * written their state.
     */
    @Override
    public void requestAoiInfo(String waybillNo) {
        aoiRequest = 0;
        routeInfo = 0;
        sortAoi(waybillNo);
    }

    /**
     * Asks the server for the collector of a unit-area waybill on a new thread, observed on the
     * main thread. Whether a collector comes back or the request fails, the parcel is uploaded to
     * the same grid with bag type "3" and the duplicate check on. A match is shown and stored in
     * matchBean for uploadWaybill, and an empty reply counts as a failure.
     */
    @Override
    public void acquireExpressNoAndName(final String teamCode, final String waybill, final String waybillType, final String tempGridResult, RlsWaybillBean routeResultBean) {
        addSubscription(Observable.create(new Observable.OnSubscribe<CollectorMatchBean>() {
            @Override
            public void call(final Subscriber<? super CollectorMatchBean> subscriber) {
                Map params = new HashMap();
                params.put("waybillNo", waybill);
                params.put("teamCode", teamCode);
                params.put("waybillType", waybillType);
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getIntelliSortUrl() + "buildBag/matchCollector", params, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object rspMsg) {
                        if (mView == null) {
                            return;
                        }
                        if (rspMsg != null) {
                            CollectorMatchBean bean = GsonUtil.obj2Bean(rspMsg, CollectorMatchBean.class);
                            subscriber.onNext(bean);
                        } else {
                            BaseException exceptionMessage = new BaseException("", "");
                            subscriber.onError(exceptionMessage);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onFailed(int code, String result, String msg) {
                        if (mView == null) {
                            return;
                        }
                        BaseException exceptionMessage = new BaseException(result == null ? "" : result, msg == null ? "" : msg);
                        subscriber.onError(exceptionMessage);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> extra, Object data) {

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<CollectorMatchBean>() {
                    @Override
                    public void _onSuccess(CollectorMatchBean bean) {
                        matchBean = bean;
                        mView.showExpress(bean, true);
                        String[] gridResultArray = tempGridResult.split("&");
                        initUploadBean(mWaybillNo, gridResultArray[2], gridResultArray[1], "3", gridResultArray[0], "", true, "4");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showExpress(null, true);
                        String[] gridResultArray = tempGridResult.split("&");
                        initUploadBean(mWaybillNo, gridResultArray[2], gridResultArray[1], "3", gridResultArray[0], "", true, "4");
                    }
                }));
    }


    /**
     * 去除智能分拣的方案的前缀,获取实际的智能分拣方案
     */
    public void splitSortSchedule() {
        // Keeps the text after the first '-', so "P-Plan-2" gives "Plan-2", while a name without
        // '-' is used whole. The view gets both names.
        if (mCurrentSortSchedule.split("-").length > 1) {
            mSortSchedule = mCurrentSortSchedule.substring(mCurrentSortSchedule.indexOf("-") + 1);
        } else {
            mSortSchedule = mCurrentSortSchedule;
        }
        mView.setSortPlan(mSortSchedule, mCurrentSortSchedule);
        Log.e("IntelliSortTag", "IntelliSortP: sort schedule not found, use current :" + mSortSchedule);
    }

    /**
     * Sends build event _005 for a finished scan. Unlike initMap, it splits the schedule at every
     * '-' and keeps only the second part, so "P-Plan-2" is tracked as plan "Plan". A cell "12-3"
     * is tracked as cabinet "12" and grid "3", and one without '-' as grid only. bag_type comes
     * from judgeWaybillBagType.
     */
    @Override
    public void tempPackageBuildSfGather(final String waybillNo, final String cabinetNo, String packageDest,
                                         String bagDest, String result) {
        Map<String, String> gatherMap = new HashMap<>(3);
        gatherMap.put("package", waybillNo);
        gatherMap.put("opreater_dept", UserInfo.getOrgCode());
        gatherMap.put("opreater_no", UserInfo.getEmpCode());

        String[] strings = mCurrentSortSchedule.split("-");
        if (strings.length > 1) {
            gatherMap.put("sort_plan_type", strings[0]);
            gatherMap.put("sort_plan", strings[1]);
        } else if (strings.length == 1) {
            gatherMap.put("sort_plan_type", strings[0]);
            gatherMap.put("sort_plan", strings[0]);
        }
        // 设置道口和格口
        if (cabinetNo.contains("-")) {
            gatherMap.put("cabinet", cabinetNo.split("-")[0]);
            gatherMap.put("grid_no", cabinetNo.split("-")[1]);
        } else {
            gatherMap.put("cabinet", "");
            gatherMap.put("grid_no", cabinetNo);
        }
        gatherMap.put("package_destination", packageDest);
        gatherMap.put("bag_destination", bagDest);
        String bagType = judgeWaybillBagType(bagDest);
        gatherMap.put("bag_type", bagType);
        Log.i("IntelliSortTag", "IntelliSortP:waybill's sf gather bag type is " + bagType);
        gatherMap.put("result", result);
        gatherMap = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) gatherMap);
        SfGatherUtils.trackEvent("IntellSort_buildbag_005", SF_NAME, SF_NAME, gatherMap);
    }

    /**
     * 统计网格信息
     *
     * @param result 统计的结果
     */
    private void gridMap(String result, String bagDestination, String cellNo) {
        // Fills and sends grid event _004. The cell number splits at '-' into cabinet and grid as
        // in tempPackageBuildSfGather. package_destination always comes from mPackageDestination,
        // not from the arguments.
        if (cellNo.contains("-")) {
            mGridMap.put("cabinet", cellNo.split("-")[0]);
            mGridMap.put("grid_no", cellNo.split("-")[1]);
        } else {
            mGridMap.put("cabinet", "");
            mGridMap.put("grid_no", cellNo);
        }
        mGridMap.put("package_destination", mPackageDestination);
        mGridMap.put("bag_destination", bagDestination);
        mGridMap.put("result", result);

        int index = mCurrentSortSchedule.indexOf("-");
        if (index != -1) {
            mGridMap.put("sort_plan_type",
                    mCurrentSortSchedule.substring(0, index));
            mGridMap.put("sort_plan",
                    mCurrentSortSchedule.substring(index + 1, mCurrentSortSchedule.length()));
        }
        mGridMap.put("bag_type", mBagType);
        mGridMap.put("package_type", packageType);


        mGridMap = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mGridMap);
        SfGatherUtils.trackEvent("IntellSort_Sorting_004", SF_NAME, SF_NAME, mGridMap);
    }

    /**
     * 统计请求路由返回的结果
     *
     * @param routeResultBean 路由返回的结果实体类
     */
    private void routeQueryMap(RlsWaybillBean routeResultBean) {
        // Tracks route completeness as event _002. All three codes blank gives "4-5-6"; otherwise
        // the first missing of dept, team and transit decides. A dept with blank team and transit
        // gives "5", and all three present gives "0". A null entity is replaced by an empty one,
        // so its fields read as blank.
        WaybillEntity entity = routeResultBean.getNumberBean();
        // 返回结果可能为null，进行为null的判断
        if (entity == null) {
            entity = new WaybillEntity();
        }
        mRouteMap.put("rls_deptcode", entity.getDeptCode());
        mRouteMap.put("rls_teamcode", entity.getTeamCode());
        mRouteMap.put("effect_type", entity.getProCode());
        if (!StringUtil.isNotBlank(entity.getDeptCode()) && !StringUtil.isNotBlank(entity.getTeamCode()) && !StringUtil.isNotBlank(entity.getTransitCode())) {
            mRouteMap.put("result", "4-5-6");
        } else if (!StringUtil.isNotBlank(entity.getDeptCode())) {
            mRouteMap.put("result", ROUTE_DEPTCODE_NULL);
        } else if (!StringUtil.isNotBlank(entity.getTeamCode())) {
            mRouteMap.put("result", ROUTE_UNITCODE_NULL);
        } else if (!StringUtil.isNotBlank(entity.getTransitCode())) {
            mRouteMap.put("result", ROUTE_TRANSITCODE_NULL);
        } else {
            mRouteMap.put("result", ROUTE_RESULT_FULL);
        }


        mRouteMap = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mRouteMap);
        SfGatherUtils.trackEvent("IntellSort_Sorting_002", SF_NAME, SF_NAME, mRouteMap);
    }

    /**
     * 检查basics配置是否完整
     *
     * @param entity basics配置实体
     */
    private void routeComplete(BasicsConfigEntity entity) {
        //完成结果(1-不完整 2-分拨区与中转点均存在 3-仅有分拨区)
        String hubCode = entity.getHubCode();
        // Tracks event _003 for a basics row: hub and transit codes give "2", a hub code alone
        // "3", anything else "1".
        String transitCode = entity.getTransitCode();
        if (StringUtil.isNotBlank(hubCode) && StringUtil.isNotBlank(transitCode)) {
            mRouteCompleteMap.put("result", COMPLETE_HUB_TRANSIT);
        } else if (StringUtil.isNotBlank(hubCode)) {
            mRouteCompleteMap.put("result", COMPLETE_HUB);
        } else {
            mRouteCompleteMap.put("result", COMPLETE_FAIL);
        }
        mRouteCompleteMap.put("reason", "");

        mRouteCompleteMap = SfGatherUtils.addBasePropertyGather((HashMap<String, String>) mRouteCompleteMap);
        SfGatherUtils.trackEvent("IntellSort_Sorting_003", SF_NAME, SF_NAME, mRouteCompleteMap);
    }

    /**
     * 上送扫描速度
     *
     * @param msg 调用方信息
     */
    private void trackScanSpeed(String msg) {
        // Reports the milliseconds since mScanStartTime; the message prefix tells whether it was
        // sent at dispatch or on route success.
        long cost = SystemClock.elapsedRealtime() - mScanStartTime;
        Log.i(TAG, "trackScanSpeed # cost=" + cost + " ms, msg=" + msg);

        Map<String, String> gatherMap = new HashMap<>(3);
        gatherMap.put("time", Long.toString(cost));
        gatherMap.put("msg", msg);
        gatherMap.put("orgCode", mCurrentOrganization);
        gatherMap.put("opCode", mUserName);

        SfGatherUtils.trackEvent("ISS_SORT_TIME_2", SF_NAME, SF_NAME, gatherMap);
    }

    /**
     * Asks the server for the AOI point with the scan time, the user's dept code and scene flag
     * "1". An answer with an area code sets aoiRequest to 3, and an empty answer or a failure sets
     * it to 1. aoiSortResult then checks whether the route side is also done.
     */
    private void sortAoi(String waybillNo) {
        mView.onClearDataUi();
        Map params = new HashMap();
        params.put("scantime", String.valueOf(System.currentTimeMillis()));
        params.put("deptCode", UserInfo.getDeptCode());
        params.put("waybillNo", waybillNo);
        params.put("sceneFlag", "1");
        mWaybillNo = waybillNo;
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/getAoiPointV1", params, new ICallBack2() {
            @Override
            public void onSuccess(int code, Object rspMsg) {
                if (mView == null) {
                    return;
                }
                if (rspMsg != null) {
                    aoiBean = GsonUtil.obj2Bean(rspMsg, AoiBean.class);
                    if (aoiBean != null && StringUtil.isNotBlank(aoiBean.getAreaCode())) {
                        aoiRequest = 3;
                    } else {
                        aoiRequest = 1;
                    }
                } else {
                    aoiRequest = 1;
                }
                aoiSortResult();

            }

            @Override
            public void onFailed(int code, String result, String msg) {
                aoiRequest = 1;
                if (mView == null) {
                    return;
                }
                aoiSortResult();
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> extra, Object data) {

            }
        });
    }

    /**
     * Ends an AOI scan as failed on the main thread. It clears the route label, reopens both
     * gates, resets the AOI state, shows the failure image and toast, and calls showMark(true).
     * synchronized covers only the posting.
     */
    private synchronized void aoiSortFail() {
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mView == null) {
                    return;
                }
                mView.onHideSFLoading();
                mPackageDestination = "";
                canScan = true;
                isAoiScanning = false;
                resetAoi();
                ToastUtil.showToast(R.string.intellisort_dest_code_no_grid_aoi);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                mView.showUnitcodeNullImage(UiUtils.getString(R.string.intelligent_faile_unmatch), mWaybillNo, "", false);
                mView.showMark(true);

            }

        });

    }

    /**
     * Joins the route and AOI answers; each side calls it after writing its state, so the later
     * one acts. Route 2 with AOI 1 fails the scan. Route 2 with AOI 3 uploads the area code as the
     * cell and the employee code as bag destination, with plan type "5". Route 4 with either AOI
     * answer only resets state, since the route side has already shown the failure. For example,
     * AOI 3 arriving while routeInfo is 0 only logs; judgeSortType later sets 2 and uploads.
     */
    private synchronized void aoiSortResult() {
        if (routeInfo == 2 && aoiRequest == 1) {
            aoiSortFail();
        } else if (routeInfo == 2 && aoiRequest == 3) {
            // Reset before uploading, so isAoiScanning is already clear whatever the upload path
            // does.
            resetAoi();
            if (aoiBean != null) {
                UiUtils.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        mView.onHideSFLoading();
                    }

                });
                mPackageDestination = aoiBean.getEmpCodeOnly();
                initUploadBean(mWaybillNo, "", aoiBean.getEmpCode(), "3", aoiBean.getAreaCode(), "", true, "5");
            } else {
                aoiSortFail();
            }
        } else if (routeInfo == 4 && (aoiRequest == 1 || aoiRequest == 3)) {
            resetAoi();
        } else {
            Log.i("IntelliSortP", "aoiSortResult fail");
        }
    }

    /**
     * Returns the AOI gate and both states to their starting values.
     */
    private void resetAoi() {
        isAoiScanning = false;
        routeInfo = 0;
        aoiRequest = 0;
    }

    /**
     * 根据包目的地判断bagType
     *
     * @param bagDestCode   包目的地
     * @return  bagType
     */
    private String judgeWaybillBagType(String bagDestCode) {
        // Derives the tracked bag type from the destination and the last basics row. A unit code
        // gives 1 when the row has both delivery team and joint codes, else 2. A dept code gives 0
        // when the row has a dept or hub code, and 4 when it has only a transit code. Anything
        // else, or no row, gives 5.
        if (mBasicsEntity == null) {
            return BAG_TYPE_5;
        }
        String transitCode = mBasicsEntity.getTransitCode();
        String deliveryTeamCode = mBasicsEntity.getDeliveryTeamCode();
        String jointCode = mBasicsEntity.getJointCode();
        String deptCode = mBasicsEntity.getDeptCode();
        String hubCode = mBasicsEntity.getHubCode();
        if (StringUtil.isUnitCode(bagDestCode)) {
            if (StringUtil.isNotBlank(deliveryTeamCode) && StringUtil.isNotBlank(jointCode)) {
                // 特殊定建
                return BAG_TYPE_1;
            } else {
                // 非特殊定建
                return BAG_TYPE_2;
            }
        } else if (StringUtil.isDeptCode(bagDestCode)) {
            // 存在分拨code或者网点code
            if (StringUtil.isNotBlank(deptCode) || StringUtil.isNotBlank(hubCode)) {
                return BAG_TYPE_0;
            } else if (StringUtil.isNotBlank(transitCode)) {
                // 存在中转点code
                return BAG_TYPE_4;
            }
        }
        return BAG_TYPE_5;
    }

    /**
     * Route label of the latest sort, as set by the branch that found its grid.
     */
    public String getItemDest() {
        return mPackageDestination;
    }


    /**
     * Lets code outside the presenter open or close the scan gate; the flag is static, so this
     * affects every instance.
     */
    public static void setCanScan(boolean canScan) {
        IntelligentSortPresenter.canScan = canScan;
    }
}
