/*
 * Drives a vehicle loading scan screen: it fetches contents already loaded for a requirement,
 * resolves each scanned number's route through an RLS query, runs the shared intercept checks,
 * classifies the number (bag, box or cage, split parent or child piece, or merged bag), and
 * uploads each accepted item with automatic retries. Outcomes go back to the view through
 * HighValueLoadVehicleContract.View, and analytics go into mInputMap, mDeleteMap and the shared
 * HandoverGatherInfo. setGatherInfo must run before any route query or upload, because those paths
 * write to mGatherInfo without a null check. setTaskDestHqCode should run before scanning; until
 * it does, a null mDestHqCode is treated as a destination other than "1". Route results are posted
 * to the main looper before the view is touched.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.HighValueUploadExpressInfo;
import com.sf.basebiz.bean.LoopContainerCheckBean;
import com.sf.basebiz.bean.MixHeavyFlagInterceptInfo;
import com.sf.basebiz.bean.RFIDBindPackageNoBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdContralUtils;
import com.sf.basebiz.utils.DeliveryInterceptUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.MixShipmentInterceptUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.Warehouse43InterceptUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.bean.ScanExpressPosition;
import com.sf.leafnet.handover.bean.TaskReqDestBean;
import com.sf.leafnet.handover.bean.VehicleTemperatureInfo;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.OMCSTaskModelImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IOMCSTaskModel;
import com.sf.leafnet.handover.presenter.intfc.HighValueLoadVehicleContract;
import com.sf.leafnet.handover.util.ColdLoadDetailUtils;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.LoadVehicleDestHqCodeUtils;
import com.sf.leafnet.handover.util.RfAdvanceLoadUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HighValueLoadVehiclePresenter extends BasePresenter<HighValueLoadVehicleContract.View> implements HighValueLoadVehicleContract.Presenter {
    /**
     * Log tag prefix used in every "HandoverTag" log line of this presenter.
     */
    private static final String TAG = "HighValueLoadVehicleP";
    /**
     * Used as both the page and module name for every SfGatherUtils.trackEvent call here.
     */
    private static final String SF_NAME = "OMCSVehicleP";

    /**
     * Handles RFID binding for all packages of a scanned item.
     */
    private final IOMCSTaskModel mTaskModel = new OMCSTaskModelImpl();
    /**
     * Supplies bag, cage and asset-id lookups plus cage binding.
     */
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    /**
     * Shared analytics record, injected through setGatherInfo and mutated by the route, intercept,
     * upload and RFID paths.
     */
    private HandoverGatherInfo mGatherInfo;
    private String mCurrentDeptCode;
    /**
     * Car-label destination code from setTaskDestHqCode; only the exact value "1" changes the
     * request mark and keeps mixed heavy/bulky intercept info.
     */
    private String mDestHqCode;
    // 线程切换句柄
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** 扫描埋点参数 **/
    private HashMap<String, String> mInputMap = new HashMap();
    /**
     * Rebuilt for each delete in deleteExpressMap; deleteExpressResultMap adds the outcome to the
     * same map, so the two must run in that order.
     */
    private HashMap<String, String> mDeleteMap;
    /**
     * When true, a plain waybill that passes the intercept checks goes to the RFID bind dialog
     * instead of being added directly.
     */
    private boolean mIsBindRFID = false;

    /**
     * Retry counter per content number. A key is present only for uploads started by
     * onUpdateLoadTask; uploadFailure retries only keyed entries and treats a missing key as a
     * final failure that just plays the error sound.
     */
    private ConcurrentHashMap<String, Integer> mRetryCount = new ConcurrentHashMap<>();

    @Override
    public void setGatherInfo(HandoverGatherInfo gatherInfo) {
        this.mGatherInfo = gatherInfo;
    }

    /**
     * Loads the contents already handed over at the loading stage so the view can restore them.
     * notZoneAddr and taskCode are sent only when non-empty.
     */
    @Override
    public void acquireUploadLoadExpress(String requireId, String notZoneAddr, String taskCode) {
        mView.showProgress("");
        HashMap<String, String> params = new HashMap<>();
        params.put("requireId", requireId);
        if (!TextUtils.isEmpty(notZoneAddr)) {
            params.put("notZoneAddr", notZoneAddr);
        }
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("handoverStage", "LOADING");//区别卸载场景
        if(StringUtil.isNotBlank(taskCode)) {
            params.put("taskCode", taskCode);
        }
        RetrofitManager
                .getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryHighValueLoadedContents(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<List<HighValueUploadExpressInfo>>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<List<HighValueUploadExpressInfo>> httpResult) {
                        mView.cancelProgress();
                        // A null response or an empty list only cancels the progress dialog; the
                        // view gets no callback and scanning is not re-enabled on this path.
                        if (null != httpResult && httpResult.getObj() != null && !httpResult.getObj().isEmpty()) {
                            // Converts the response object into a typed list with Gson before
                            // passing it to the view.
                            List<HighValueUploadExpressInfo> insideExpresses = GsonUtil.obj2Array(httpResult.getObj(), new TypeToken<List<HighValueUploadExpressInfo>>() {
                            });
                            mView.resultLoadScanExpress(insideExpresses, null);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // On error the scanner is re-enabled and the view gets a null list with
                        // the exception, so it can tell a failure from the empty case above.
                        mView.cancelProgress();
                        mView.setScanEnable();
                        mView.resultLoadScanExpress(null, e);
                    }
                });
    }

    @Override
    public void getBuildBagInfo(final String bulkSeaNo, final String taskCode) {
        mView.showProgress("");
        addSubscription(mBagInfoModel.onGetBuildBagInfo(bulkSeaNo).
                subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        mView.getBuildBagInfoResult(bulkSeaNo, buildBagInfo, null, taskCode);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        mView.getBuildBagInfoResult(bulkSeaNo, null, e, taskCode);
                    }
                }));
    }

    /**
     * Entry point for a scanned number. Only currentDeptCode is stored; taskDestDeptCode and
     * taskDestName are not used here. The progress dialog stays up until the route callback
     * cancels it.
     */
    @Override
    public void queryWaybillDest(final TaskReqDestBean reqDestBean, final boolean isEdit, WaybillEntity entity, String currentDeptCode, String taskDestDeptCode, String taskDestName) {
        mView.showProgress("");
        this.mCurrentDeptCode = currentDeptCode;
        queryDest(reqDestBean, isEdit, entity);
    }

    /**
     * 获取查询路由实体对象
     */
    private WaybillEntity getQueryWaybillEntity(WaybillEntity entity) {
        WaybillEntity waybill = new WaybillEntity();
        waybill.setWaybill(entity.getWaybill());
        waybill.setDeptCode(entity.getDeptCode());
        waybill.setTeamCode(entity.getTeamCode());
        waybill.setLimitTypeCode(entity.getLimitTypeCode());
        waybill.setProCode(entity.getProCode());
        waybill.setMainWaybillNo(entity.getMainWaybillNo());
        if (!TextUtils.isEmpty(entity.getPhycalBagNo())) {
            waybill.setPhycalBagNo(entity.getPhycalBagNo());
        }

        return waybill;

    }

    /**
     * 请求路由信息
     */
    private void queryDest(final TaskReqDestBean reqDestBean, final boolean isEdit, WaybillEntity waybillEntity) {
        WaybillEntity queryWaybillEntity = getQueryWaybillEntity(waybillEntity);
        final String deptCode = queryWaybillEntity.getDeptCode();
        final String teamCode = queryWaybillEntity.getTeamCode();
        final String proCode = queryWaybillEntity.getProCode();
        // The mark also resets the mixed-shipment intercept state and mGatherInfo's
        // heavy-destination flag, so it has to be computed before the query is sent.
        String rlsRequestMark = getRLSRequestMark(queryWaybillEntity);
        NetQueryRlsUtils.getInstance().onQueryRls(queryWaybillEntity, rlsRequestMark, 2, new NetQueryRlsUtils.RlsCallBack() {
            @Override
            public void onResultData(final RlsWaybillBean bean) {
                //线程切换到主线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been destroyed while the query was in flight.
                        if (mView == null) {
                            return;
                        }

                        bean.setForceLoad(ColdLoadDetailUtils.getInstance().isForceLoad());
                        mView.cancelProgress();
                        if (!bean.isSuccess) {
                            // A failed route lookup is recorded for analytics but still goes
                            // through the intercept checks, with isLog false.
                            mGatherInfo.setRlsError("1");//RLS失败收集
                            judgeInterceptInfo(bean, reqDestBean, isEdit, deptCode, teamCode, proCode, false);
                        } else {
                            // A successful result without a number bean ends here with the
                            // progress dialog already cancelled and no view callback.
                            if (bean.getNumberBean() == null) {
                                return;
                            }

                            if (StringUtil.isNotBlank(bean.getNumberBean().getDeptCode())) {
                                // A department code from the route result replaces the one in the
                                // request bean, so later steps use the routed department.
                                reqDestBean.setDeptCode(bean.getNumberBean().getDeptCode());
                            }
                            final String numberProCode = bean.getNumberBean().getProCode();
                            // The limit check applies only to a plain waybill: not a bag number
                            // and not inside a physical bag. Example: a waybill whose product code
                            // and real weight make interceptForLoadingLimitWaybill true gets the
                            // limit dialog, and the view decides whether to continue; otherwise
                            // the intercept checks run at once.
                            boolean interceptForLoading = !WayBillUtils.isBagNo(waybillEntity.getWaybill())
                                    && TextUtils.isEmpty(bean.getNumberBean().getPhycalBagNo())
                                    && VehicleTaskUtils.interceptForLoadingLimitWaybill(numberProCode, bean.getNumberBean().getRealWeightQty());
                            if (interceptForLoading) {
                                mView.showLimitTypeInterceptDialog(bean, reqDestBean, isEdit, deptCode, teamCode, proCode, true);
                            } else {
                                judgeInterceptInfo(bean, reqDestBean, isEdit, deptCode, teamCode, proCode, true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取rls请求标记
     */
    private String getRLSRequestMark(WaybillEntity waybillEntity) {
        MixShipmentInterceptUtils.clearInterceptInfo();
        String requestMark = "3";

        // Reset on every query so the flag reflects only the current scan.
        mGatherInfo.setCarLabelHeavyDestination("0");
        if (CheckOpenUtils.getInstance().getLoadLimitInterceptSwitch()) {
            if (!WayBillUtils.isBagNo(waybillEntity.getWaybill())) {
                requestMark = "13";
            }
        }

        if (!TextUtils.equals(mDestHqCode, "1")) {
            mGatherInfo.setCarLabelHeavyDestination("1");//标签含有异地目的地
            if (TextUtils.equals(requestMark, "3")) {
                requestMark = "84";
            } else {
                requestMark = "86";
            }
        }

        return requestMark;
    }

    /**
     * 设置车标签目的地编码
     *
     * @param hqCode         车标签目的地编码
     * @param taskDestCode   任务目的地编码
     * @param taskDestName   任务目的地名称
     */
    @Override
    public void setTaskDestHqCode(String hqCode, String taskDestCode, String taskDestName) {
        // Only hqCode is kept; taskDestCode and taskDestName are not stored.
        this.mDestHqCode = hqCode;
    }

    @Override
    public void setCheckRFID(boolean isCheckRFID) {
        // Read later in judgeInterceptInfo to decide between the RFID bind dialog and a direct
        // add.
        mIsBindRFID = isCheckRFID;
    }

    /**
     * 判定拦截实体
     */
    @Override
    public void judgeInterceptInfo(RlsWaybillBean routeResultBean, final TaskReqDestBean reqDestBean, final boolean isEdit, String deptCode, String teamCode,
                                   String proCode, boolean isLog) {
        Log.i("HandoverTag", TAG + ":routeResultBean:" + routeResultBean.toString());

        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        if (routeResultBean.getNumberBean() != null) {
            // Blank route fields fall back to the values from the original scan entity. A blank
            // limit type code is filled with the product code, not a limit code.
            if (TextUtils.isEmpty(routeResultBean.getNumberBean().getDeptCode())) {
                routeResultBean.getNumberBean().setDeptCode(deptCode);
            }
            if (TextUtils.isEmpty(routeResultBean.getNumberBean().getTeamCode())) {
                routeResultBean.getNumberBean().setTeamCode(teamCode);
            }
            if (TextUtils.isEmpty(routeResultBean.getNumberBean().getProCode())) {
                routeResultBean.getNumberBean().setProCode(proCode);
            }

            if (TextUtils.isEmpty(routeResultBean.getNumberBean().getLimitTypeCode())) {
                routeResultBean.getNumberBean().setLimitTypeCode(proCode);
            }
        }

        // Delivery intercept info is always computed with scene 4 and the task's destination
        // department before the mixed-flag rule below reads it.
        routeResultBean.setDeliveryInterceptInfo(DeliveryInterceptUtils.getDeliveryInterceptInfo(4, mView.getTaskDestDeptCode(), null, routeResultBean));
        //判断是否有重/泡货标识拦截
        if (StringUtil.isNotBlank(mDestHqCode) && TextUtils.equals("1", mDestHqCode)) {
            final MixHeavyFlagInterceptInfo mixHeavyFlagInterceptInfo = routeResultBean.getMixHeavyFlagInterceptInfo();
            // For destination code "1", a result that carries a mixed type sets the delivery
            // intercept type to "0". For every other code, the mixed-flag info is dropped so that
            // no mixed intercept applies.
            if (mixHeavyFlagInterceptInfo != null && mixHeavyFlagInterceptInfo.isHaveMixType()) {
                routeResultBean.getDeliveryInterceptInfo().setInterceptType("0");
            }
        } else {
            routeResultBean.setMixHeavyFlagInterceptInfo(null);//默认不进行拦截
        }

        //装车拦截功能的开关
        Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(true);

        InterceptUtils.tryInterupt((BaseActivity) mView, routeResultBean, 4, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean waybillBean, boolean isInterupt) {
                // The warehouse loading flag set before tryInterupt is cleared here in the
                // callback, so it stays on only while the intercept check runs.
                Log.i("HandoverTag", TAG + " InterceptUtils isInterupt:" + isInterupt);
                LoadVehicleDestHqCodeUtils.getInstance().mixShipmentInterceptGather(mGatherInfo);
                mGatherInfo.setPackage_no(reqDestBean.expressNo);
                Warehouse43InterceptUtils.setOmcsLoadVehicleFlag(false);

                // A blocked scan cancels the pending input in the view and records both the
                // load-detail and intercept analytics, using the routed waybill number.
                if (isInterupt) {
                    mView.onInterceptCancle();
                    HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
                    HandoverGatherUtils.getInstance().gatherLoadIntercept("4", "", "", "", waybillBean.getNumberBean().getWaybill(), "1", "", "");
                } else {
                    // Box waybills are not blocked; the operator only gets a warning. Split
                    // parent/child pieces use HandoverUtils.warmBoxWaybill, and others get the box
                    // sound.
                    if (InterceptUtils.isBoxWaybill(waybillBean)) {
                        if (waybillBean.getNumberBean() != null && waybillBean.getNumberBean().isSonMother()) {
                            HandoverUtils.warmBoxWaybill();
                        } else {
                            SoundManager.playSoundByMedia(R.raw.boxwaybill, true);
                        }
                        ToastUtil.showToast(UiUtils.getString(R.string.vehicle_dest_box_waybill));
                    }

                    //强装标识
                    reqDestBean.setForceLoad(waybillBean.isForceLoad());

                    // 包号、箱号、笼号直接添加
                    if (WayBillUtils.isBagNo(waybillBean.getNumberBean().getWaybill())
                            || WayBillUtils.isJBoxNo(waybillBean.getNumberBean().getWaybill())
                            || WayBillUtils.isCageID(waybillBean.getNumberBean().getWaybill())
                            || WayBillUtils.isTBag(waybillBean.getNumberBean().getWaybill())) {
                        // Bag, J-box, cage and T-bag numbers are added directly with expressType
                        // and mainWaybill untouched, and never go through RFID binding.
                        mView.addToExpress(0, reqDestBean, isEdit, waybillBean.getNumberBean(), waybillBean);
                        return;
                    }

                    //子母件拆分情况
                    int expressType = reqDestBean.getExpressType();
                    // An empty main waybill means no parent/child or merged-bag relation was
                    // found.
                    String mainWaybill = "";
                    // This is the same object as the route result's number bean, so the changes
                    // below are also seen through waybillBean when it reaches the view.
                    WaybillEntity waybillEntity = waybillBean.getNumberBean();

                    //优先处理合包情况
                    if (!TextUtils.isEmpty(waybillBean.getNumberBean().getPhycalBagNo())) {
                        // A merged-bag item is replaced by its physical bag number and handled as
                        // type 7, and its main waybill number is kept. The physical bag number is
                        // cleared so the entity now stands for the bag itself. Example: waybill
                        // "A" with physical bag "B" becomes waybill "B" with type 7.
                        mainWaybill = waybillEntity.getMainWaybillNo();
                        waybillEntity.setWaybill(waybillBean.getNumberBean().getPhycalBagNo());
                        waybillEntity.setPhycalBagNo(null);
                        expressType = 7;
                        //判断输入为子件还是母件
                    } else if (waybillEntity.isSonMother()) {
                        // A non-empty split list means the scanned number is a child: the first
                        // entry is taken as its parent and the type becomes 6. A split piece
                        // without a list is a parent, type 5. Each branch plays its own sound.
                        if (waybillEntity.getSonMotherList() != null && !waybillEntity.getSonMotherList().isEmpty()) {
                            //查询到拆分的母（主）件号，则输入单号为子件
                            mainWaybill = waybillEntity.getSonMotherList().get(0);
                            expressType = 6;
                            ScanSoundManager.getInstance().playSubMainSound(true);
                        } else {
                            //查询没有子件，则输入单号为主件
                            expressType = 5;
                            ScanSoundManager.getInstance().playSubMainSound(false);
                        }
                    }
                    //存在母件表示输入为子件
                    if (!TextUtils.isEmpty(mainWaybill) || waybillEntity.isSonMother()) {
                        // The request bean keeps its original expressType unless a parent/child or
                        // merged-bag relation was found.
                        reqDestBean.setMainWaybill(mainWaybill);
                        reqDestBean.setExpressType(expressType);
                    }
                    if (mIsBindRFID) {
                        mView.showBindRFIDDialog(reqDestBean, waybillEntity, waybillBean);
                    } else {
                        mView.addToExpress(0, reqDestBean, isEdit, waybillEntity, waybillBean);
                    }
                }
            }
        });
    }

    /**
     * Marks the scan as successful in the view and analytics first, then uploads it in the
     * background. A later upload failure reaches the view through fvpUploadFail or one of the
     * parent/child dialogs. The position is read from the view before the upload starts.
     */
    @Override
    public void onUpdateLoadTask(RfOmcsVehicleLoadTaskBean omcsTaskBean, ContentInfo contentInfo, ScanExpressPosition numberPosition, boolean isAddExpress, WaybillEntity waybill) {
        int position = mView.getDestItemPosition();
        // requireId is passed as the taskCode argument and taskCode as orderId, so they land in
        // demand_id and task_id.
        inputMap(contentInfo.getContentType(), isAddExpress, omcsTaskBean.getChinaPlateSerial(), omcsTaskBean.getRequireId(), omcsTaskBean.getTaskCode(), contentInfo.getContentNo());
        onUpdateLoadTaskSuccess(contentInfo, numberPosition, waybill);
        // Seeds the retry counter at 0 so this upload can be retried automatically by
        // uploadFailure.
        mRetryCount.put(contentInfo.getContentNo(), 0);
        uploadFvp(omcsTaskBean, contentInfo, position, mView.getTaskDestDeptCode(), null);
    }

    /**
     * Re-uploads with force load "1" on both the content and the request. No retry counter is
     * seeded, so a failure only plays the error sound.
     */
    @Override
    public void onUpdateLoadTaskForSubMain(RfOmcsVehicleLoadTaskBean omcsTaskBean, ContentInfo contentInfo, int position, String taskDestCode) {
        contentInfo.setForceLoad("1");
        uploadFvp(omcsTaskBean, contentInfo, position, taskDestCode, "1");
    }

    /**
     * Holds the presenter's monitor while the request is built and subscribed, so a new upload and
     * a retry started from a failure callback do not enter uploadLoadCarFvp at the same time.
     */
    private synchronized void uploadFvp(RfOmcsVehicleLoadTaskBean omcsTaskBean, ContentInfo contentInfo, int position, String taskDestCode, String forceLoad) {
        uploadLoadCarFvp(contentInfo, omcsTaskBean, position, taskDestCode, forceLoad);
    }

    /**
     * 上传装车内容
     */
    private void uploadLoadCarFvp(final ContentInfo contentInfo, final RfOmcsVehicleLoadTaskBean omcsTaskBean, final int position, final String taskDestCode, String forceLoad) {
        HashMap<String, Object> params = new HashMap();
        params.put("requireId", omcsTaskBean.getRequireId());
        params.put("taskCode", omcsTaskBean.getTaskCode());
        params.put("orgCode", omcsTaskBean.getOrgCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        params.put("destDeptCode", omcsTaskBean.getDestDeptCode());
        params.put("lineCode", omcsTaskBean.getLineCode());
        params.put("lineCodeNew", omcsTaskBean.getLineCodeNew());
        params.put("vehicleCode", omcsTaskBean.getChinaPlateSerial());
        params.put("srcLng", omcsTaskBean.getSrcLng());
        params.put("srcLat", omcsTaskBean.getSrcLat());
        // The ContentInfo object itself is serialised into the request body, including any RFID
        // binding and the force or split-check flags set by the callers.
        params.put("contentInfo", contentInfo);
        params.put("planSendTm", omcsTaskBean.getPlanSendTm());
        params.put("planArriveTm", omcsTaskBean.getPlanArriveTm());
        params.put("arriveTm", omcsTaskBean.getArriveTm());
        params.put("vehicleType", omcsTaskBean.getVehicleType());
        params.put("virtualVehicleType", omcsTaskBean.getVirtualVehicleType());
        params.put("lineDestZoneAddrCode", omcsTaskBean.getLineDestZoneAddrCode());
        VehicleTemperatureInfo vehicleTemperatureInfo = ColdLoadUnloadTemperUtils.getTemperatureInfo();
        if (vehicleTemperatureInfo != null) {
            params.put("vehicleTemperatureInfo", vehicleTemperatureInfo);
        }
        //区分是否是冷链场景
        if (ColdContralUtils.isColdDeptByHqCode()) {
            params.put("orgType", "cold");
        }
        if (!TextUtils.isEmpty(omcsTaskBean.getNotZoneAddr())) {
            params.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        }
        if (!TextUtils.isEmpty(omcsTaskBean.getZoneAddrCode())) {
            params.put("zoneAddrCode", omcsTaskBean.getZoneAddrCode());
        }

        if (!TextUtils.isEmpty(forceLoad)) {
            params.put("forceLoad", forceLoad);
        }
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            params.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }
        RetrofitManager
                .getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .uploadOmcsLoadExpress(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2T) {
                        if (booleanHttpResult2T != null) {//成功拿到结果
                            try {
                                // Removing the counter ends the retry cycle for this content
                                // number.
                                mRetryCount.remove(contentInfo.getContentNo());
                                if (mView != null && ((BaseScanActivity) mView).isFinishing()) {
                                    return;
                                }
                            } catch (Exception e) {
                                Log.e("HandoverTag", TAG + "Exception:" + e);
                                // If the exception happens after the counter was removed,
                                // uploadFailure finds no counter and only plays the error sound.
                                uploadFailure(contentInfo, omcsTaskBean, "errorCode", e.getMessage(), position, taskDestCode);
                            }
                        } else {//没拿到结果
                            // A null response is not retried and does not reach the view; only a
                            // toast is shown, posted to the main thread.
                            UiUtils.getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(R.string.omcs_upload_fail);
                                }
                            });
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // Failures after the screen closes are dropped, so nothing is retried or
                        // recorded.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        uploadFailure(contentInfo, omcsTaskBean, e.getErrCode(), e.getErrMsg(), position, taskDestCode);
                    }
                });
    }

    /**
     * Re-uploads with the split-check flag set to 1 after the operator confirms the parent/child
     * dialog. No retry counter is seeded, so another failure only plays the error sound.
     */
    @Override
    public void uploadWithoutSubMainCheck(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, int position, String taskDestCode) {
        contentInfo.setZmjBuildBagCheck(1);
        uploadFvp(omcsTaskBean, contentInfo, position, taskDestCode, null);
    }

    /**
     * Decides between a silent retry, a parent/child dialog and a final failure report. With the
     * counter seeded at 0, an ordinary error retries at 0, 1 and 2, reaching 3, and the fourth
     * failure is final: one upload plus three retries. The codes 10109008, 30309048 and 30909025
     * skip retries and fail at once.
     */
    private void uploadFailure(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, String errorCode, String error, int position, String taskDestCode) {
        Integer retryCount = mRetryCount.get(contentInfo.contentNo);
        // No counter means the upload was not started by onUpdateLoadTask or has already finished
        // its retry cycle, so only the error sound is played.
        if (retryCount == null) {
            SoundManager.playSoundByMedia(R.raw.error, true);
            return;
        }
        /** 同时存在主件和子件的场景 **/
        if (TextUtils.equals(errorCode, "30509325") || TextUtils.equals(errorCode, "30509326")) {
            // These two codes open the dialog without clearing the counter, so the dialog's
            // follow-up upload is not counted as a retry.
            mView.showSubMainBuildDialog(contentInfo, omcsTaskBean, errorCode, error, position, taskDestCode);
            return;
        }
        if (retryCount < 3 && !TextUtils.equals(errorCode, "10109008") && !TextUtils.equals(errorCode, "30309048") && !TextUtils.equals(errorCode, "30909025")) {
            retryCount++;
            mRetryCount.put(contentInfo.contentNo, retryCount);
            uploadFvp(omcsTaskBean, contentInfo, position, taskDestCode, null);
            return;
        }
        // Final failure: the counter is cleared, and a failed load detail is recorded with the
        // error code and, when one was bound, the RFID number with bind status "0".
        mRetryCount.remove(contentInfo.contentNo);
        mGatherInfo.setResult("0");
        mGatherInfo.setError_code(errorCode);
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        if (contentInfo.getBindRfid() != null) {
            mGatherInfo.setRfidNo(contentInfo.getBindRfid().getRfid());
            mGatherInfo.setRfidBindStatus("0");
        }
        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        // Analytics are recorded even if the view is gone, but the sound and the UI are skipped.
        if (mView == null) {
            return;
        }
        // For code 30909025 the error message is parsed into waybill numbers. When that list is
        // empty, the generic failure path below is used.
        List<String> waybillList = RfAdvanceLoadUtils.getSubMainSeparationDetail(error);
        /** 单号和母件不分离的场景 **/
        if (TextUtils.equals(errorCode, "30909025") && !(waybillList.isEmpty())) {
            SoundManager.playSoundByMedia(R.raw.error, true);
            mView.showSubMainSeparationDialog(omcsTaskBean, contentInfo, position, taskDestCode, waybillList);
            return;
        }
        SoundManager.playSoundByMedia(R.raw.error, true);
        mView.fvpUploadFail(contentInfo, contentInfo.contentNo, errorCode, error);
    }

    /**
     * Records a success for both analytics channels. This runs before the upload, so it describes
     * the local add, not the server result.
     */
    private void onUpdateLoadTaskSuccess(ContentInfo contentInfo, ScanExpressPosition numberPosition, WaybillEntity waybill) {
        // Uses the mInputMap that inputMap filled just before this call, adding the result fields
        // and sending event 002.
        inputResultMap("1", "", "", "0", "0");
        mGatherInfo.setResult("1");
        mGatherInfo.setPackage_no(contentInfo.getContentNo());
        HandoverGatherUtils.getInstance().gatherLoadDetailEx(mGatherInfo);
        mView.onUpdateLoadTaskResult(true, contentInfo, numberPosition, waybill);
        mView.cancelProgress();
    }

    /**
     * Deletes a loaded item on the server. The delete analytics event is sent before the request,
     * and the outcome event, sound and load-delete record follow in each callback.
     */
    @Override
    public void onDeleteTaskLoadListByExpress(final RfOmcsVehicleLoadTaskBean omcsTaskBean, final ContentInfo info, final String taskCode, final int position) {
        deleteExpressMap(omcsTaskBean, taskCode, info);
        mView.showProgress("");
        Map<String, String> requestMap = new HashMap();
        requestMap.put("contentNo", info.getContentNo());
        requestMap.put("taskCode", taskCode);
        // The delete is sent with operate scene "1".
        requestMap.put("operateScene", "1");
        RetrofitManager
                .getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .deleteOmcsExpress(requestMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> httpResult) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        Log.i("HandoverTag", TAG + ":delete the scan express success,temp:" + httpResult.getObj());
                        deleteExpressResultMap("1", "", "");
                        // The server's Boolean is passed through to the view unchanged, so the
                        // view decides what a false value means.
                        mView.resultDeleteScanExpress(httpResult.getObj(), taskCode, position, info);
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        HandoverGatherUtils.getInstance().gatherLoadDelete("4", taskCode, omcsTaskBean.getRequireId(), taskCode, info.getContentNo(), "",
                                omcsTaskBean.getRequireId(), "", "", "0", "1");
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        Log.i("HandoverTag", TAG + ":delete the scan express error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                        deleteExpressResultMap("0", e.getErrMsg(), e.getErrCode());
                        ToastUtil.showToast(e.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        HandoverGatherUtils.getInstance().gatherLoadDelete("4", taskCode, omcsTaskBean.getRequireId(), taskCode, info.getContentNo(), "",
                                omcsTaskBean.getRequireId(), "", e.getErrCode(), "0", "0");
                    }
                });
    }

    /**
     * 埋点信息
     */
    private void inputMap(String codeType, boolean isAddExpress, String carCode, String taskCode, String orderId, String expNumber) {
        // Cleared on each call so no field from an earlier scan carries over. Content type "1" is
        // recorded as a bag number, and any other type as a package number.
        mInputMap.clear();
        mInputMap.put("opreater_dept", UserInfo.getOrgCode());
        mInputMap.put("opreater_no", UserInfo.getEmpCode());
        mInputMap.put("code_type", codeType.equals("1") ? "1" : "2");
        mInputMap.put("enter_type", !isAddExpress ? "1" : "2");
        mInputMap.put("car_label", carCode);
        mInputMap.put("demand_id", taskCode);
        mInputMap.put("task_id", orderId);
        if (codeType.equals("1")) {
            mInputMap.put("bag_no", expNumber);
            mInputMap.put("package_no", "");
        } else {
            mInputMap.put("bag_no", "");
            mInputMap.put("package_no", expNumber);
        }

        // The map is replaced by the one returned with the base properties added, so later writes
        // go to that returned map.
        mInputMap = SfGatherUtils.addBasePropertyGather(mInputMap);
    }

    private void inputResultMap(String result, String fail_reason_code, String err_code, String is_interception, String is_rollover) {
        // Creates an empty map if none exists, so a result can still be recorded without inputMap.
        if (mInputMap == null) {
            mInputMap = new HashMap<>();
        }
        mInputMap.put("result", result);
        mInputMap.put("reason", fail_reason_code);
        mInputMap.put("error_code", err_code);
        mInputMap.put("is_Interception", is_interception);
        mInputMap.put("is_Rollover", is_rollover);
        SfGatherUtils.trackEvent("DeliverOMCSZC_002", SF_NAME, SF_NAME, mInputMap);
    }

    /**
     * Builds a new map for each delete and sends event 003 at once. deleteExpressResultMap later
     * adds the result and sends 004 from the same map.
     */
    private void deleteExpressMap(RfOmcsVehicleLoadTaskBean omcsTaskBean, String taskCode, ContentInfo info) {
        mDeleteMap = new HashMap<>();
        mDeleteMap.put("opreater_dept", UserInfo.getOrgCode());
        mDeleteMap.put("opreater_no", UserInfo.getEmpCode());
        mDeleteMap.put("task_type", "1");
        mDeleteMap.put("car_label", omcsTaskBean.getChinaPlateSerial());
        mDeleteMap.put("demand_id", omcsTaskBean.getRequireId());
        mDeleteMap.put("task_id", taskCode);
        mDeleteMap.put("tool_type", "2");
        mDeleteMap.put("code_info", info.getContentNo());
        mDeleteMap.put("code_type", info.getContentType().equals("1") ? "1" : "2");
        if (info.getContentType().equals("1")) {
            mDeleteMap.put("bag_no", info.getContentNo());
            mDeleteMap.put("package_no", "");
        } else {
            mDeleteMap.put("bag_no", "");
            mDeleteMap.put("package_no", info.getContentNo());
        }
        mDeleteMap = SfGatherUtils.addBasePropertyGather(mDeleteMap);
        SfGatherUtils.trackEvent("DeliverOMCSZC_003", SF_NAME, SF_NAME, mDeleteMap);
    }

    private void deleteExpressResultMap(String result, String fail_reason_code, String err_code) {
        // mDeleteMap must have been built by deleteExpressMap first, which
        // onDeleteTaskLoadListByExpress does before sending the request.
        mDeleteMap.put("result", result);
        mDeleteMap.put("reason", fail_reason_code);
        mDeleteMap.put("error_code", err_code);
        SfGatherUtils.trackEvent("DeliverOMCSZC_004", SF_NAME, SF_NAME, mDeleteMap);
    }

    /**
     * Binds an RFID to all packages of the item under mGatherInfo's demand id. A false result is
     * turned into an exception with an empty code, so the view handles it like an error.
     */
    @Override
    public void bindRFID(RFIDBindPackageNoBean rfidBindPackageNoBean) {
        addSubscription(mTaskModel.onBindByRFIDForAllPackage(rfidBindPackageNoBean, mGatherInfo.getDemand_id()).
                subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean aBoolean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (aBoolean) {
                            mView.bindRFIDResult(null);
                        } else {
                            mView.bindRFIDResult(new BaseException("", UiUtils.getString(R.string.rfid_bind_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.bindRFIDResult(e);
                    }
                }));
    }

    /**
     * Looks up the cage container for the scanned number and returns the data or the error to the
     * view, with the position and request echoed back so the view can resume the add.
     */
    @Override
    public void getCageInfo(final int destPosition, final TaskReqDestBean reqDestBean, final boolean isEdit) {
        addSubscription(mBagInfoModel.onGetBuildCageInfo(reqDestBean.getExpressNo())
                .subscribe(new ResultSubscriber<CSContainerResBean>() {
                    @Override
                    public void _onSuccess(CSContainerResBean csContainerResBean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getCageInfoResult(csContainerResBean, destPosition, reqDestBean, isEdit, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.getCageInfoResult(null, destPosition, reqDestBean, isEdit, e);
                    }
                }));
    }

    /**
     * Checks whether a cage asset id can be used. The returned status is stored on the request
     * bean before the view is told, so the view reads it from reqDestBean.
     */
    @Override
    public void checkAssetIdUsable(final String cageNo, final int destPosition, final TaskReqDestBean reqDestBean, final boolean isEdit) {
        addSubscription(mBagInfoModel.checkAssetId(cageNo)
                .subscribe(new ResultSubscriber<LoopContainerCheckBean>() {
                    @Override
                    public void _onSuccess(LoopContainerCheckBean loopContainerCheckBean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        reqDestBean.setAssetIdStatus(loopContainerCheckBean.getStatus());
                        mView.checkAssetIdUsableResult(cageNo, destPosition, reqDestBean, isEdit, null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.checkAssetIdUsableResult(cageNo, destPosition, reqDestBean, isEdit, e);
                    }
                }));
    }

    /**
     * Binds the scanned cage number to a cage id. A false result becomes an exception with an
     * empty code, and only a true result is reported without an error.
     */
    @Override
    public void bindCageId(final String bindCageId, final int destPosition, final TaskReqDestBean reqDestBean, final boolean isEdit) {
        addSubscription(mBagInfoModel.cageBindCageID(reqDestBean.getExpressNo(), bindCageId)
                .subscribe(new ResultSubscriber<Boolean>() {
                    @Override
                    public void _onSuccess(Boolean isSuccess) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        if (isSuccess) {
                            mView.bindCageIdResult(bindCageId, destPosition, reqDestBean, isEdit, null);
                        } else {
                            mView.bindCageIdResult(bindCageId, destPosition, reqDestBean, isEdit, new BaseException("", UiUtils.getString(R.string.cage_id_bind_fail)));
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.bindCageIdResult(bindCageId, destPosition, reqDestBean, isEdit, e);
                    }
                }));
    }

    /**
     * Submits the final handover list for the loading stage. notZoneAddr is always sent, even when
     * null. When a task code is given, the call is also marked as a re-handover.
     */
    @Override
    public void submitHVLoad(RfOmcsVehicleLoadTaskBean omcsTaskBean, List<HighValueHandoverInfo> submitUploadExpresses, String taskCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("handoverList", submitUploadExpresses);
        params.put("requireId", omcsTaskBean.getRequireId());
        params.put("handoverStage", "LOADING");
        params.put("notZoneAddr", omcsTaskBean.getNotZoneAddr());
        if (StringUtil.isNotBlank(taskCode)) {
            params.put("taskCode", taskCode);
            params.put("reHandoverFlag", "1");//重新交接
        }
        RetrofitManager
                .getInstance()
                .getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .submitHVLoad(params)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<Boolean> booleanHttpResult2TBean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A null exception tells the view the submission succeeded; the response
                        // body is not inspected.
                        mView.submitHVLoadResult(null);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.submitHVLoadResult(e);
                    }
                });
    }
}
