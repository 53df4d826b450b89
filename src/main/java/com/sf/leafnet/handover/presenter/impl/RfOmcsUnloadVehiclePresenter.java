/*
 * Drives RF unloading of OMCS vehicle tasks from a scan screen. A scan enters parseExpressCode,
 * which checks it against the shown list mScanExpressData, classifies it as waybill, package, bag
 * or cage, and passes it to processScanResult. From there the coarse path queries the route and
 * uploads through httpUploadUnloadExpress, while the sort path joins a route answer and a sort
 * answer in unloadSortMergeDelayError before intercept checks and httpUploadSortUnloadInfo.
 * Successful uploads on either path end in continueAddBag, which moves the content to the top of
 * the list, refreshes the view and picks the sound. The current scan's data (mRlsWaybillBean,
 * mBean, mDestCode, mCount, mContentInfoList) lives in fields between the asynchronous steps.
 */
package com.sf.leafnet.handover.presenter.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.UnloadHeavyCargoResp;
import com.sf.leafnet.handover.bean.QueryEasyStolenContainerResp;
import com.sf.leafnet.handover.bean.WarehouseTemperatureResp;
import com.sf.leafnet.handover.bean.UnloadTaskInfo;
import com.sf.leafnet.handover.bean.UploadVehicleUnLoadRequestBean;
import com.sf.leafnet.handover.model.impl.UploadVehicleUnloadModelImpl;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.AoiBean;
import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.DoubleDeliveryInfo;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.OperateReq;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleUnloadTaskBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.NetQueryRlsUtils;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.net.highvaluebean.HighValueHandoverInfo;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppleBillUtils;
import com.sf.basebiz.utils.BuildBagInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.CourierMatchUtils;
import com.sf.basebiz.utils.DoubleSidedInterceptUtils;
import com.sf.basebiz.utils.GridCellUtils;
import com.sf.basebiz.utils.InterceptUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.SonMotherUtils;
import com.sf.basebiz.utils.SortUtils;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadVehicleShouldDetailUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptFromServiceUtils;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.HandoverNetworkService;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.AoiSortReq;
import com.sf.leafnet.handover.bean.RfOmcsUnloadedExpressBean;
import com.sf.leafnet.handover.bean.RfOmcsUnloadedExpressRespBean;
import com.sf.leafnet.handover.bean.RfUnloadAndSortReq;
import com.sf.leafnet.handover.bean.RfUploadOMCSTaskAppReq;
import com.sf.leafnet.handover.bean.UploadOMCSTaskAppRes;
import com.sf.leafnet.handover.bean.VehicleUnloadGisCorrectBean;
import com.sf.leafnet.handover.model.impl.BuildBagInfoImpl;
import com.sf.leafnet.handover.model.impl.OMCSUnloadTaskModel;
import com.sf.leafnet.handover.model.impl.RfSortUnloadImpl;
import com.sf.leafnet.handover.model.impl.VehicleTaskImpl;
import com.sf.leafnet.handover.model.intfc.IBuildBagInfoModel;
import com.sf.leafnet.handover.model.intfc.IOMCSUnloadTaskModel;
import com.sf.leafnet.handover.model.intfc.IRfSortUnloadModel;
import com.sf.leafnet.handover.model.intfc.IVehicleTaskModel;
import com.sf.leafnet.handover.presenter.intfc.RfOmcsUnloadVehicleConstract;
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.util.OMCSTaskUtils;
import com.sf.leafnet.handover.util.UnloadExceptExpressUtils;
import com.sf.leafnet.handover.util.UnloadHeavyCargoSortDataUtils;
import com.sf.leafnet.handover.util.UnloadUIUtils;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for RF OMCS unloading. It matches scans against the task's content list, runs
 * interception, uploads each scan by the coarse or the fine sort path, and keeps the list, sounds
 * and tracking events up to date.
 */
public class RfOmcsUnloadVehiclePresenter extends BasePresenter<RfOmcsUnloadVehicleConstract.View> implements RfOmcsUnloadVehicleConstract.Presenter {

    /**
     * Page name passed twice to every SfGatherUtils tracking call in this class, both for events
     * and for sound reports.
     */
    private static final String SF_NAME = "RfOmcsUnloadVehicleP";

    /**
     * Prefix of this presenter's log lines; the log tag itself is always "HandoverTag".
     */
    private static final String TAG = "RfOmcsUnloadVehiclePresenter";
    /**
     * Each presenter makes its own model instances. Their requests are registered with
     * addSubscription, whereas the Retrofit calls further down are not.
     */
    private final IVehicleTaskModel mTaskModel = new VehicleTaskImpl();
    private final IOMCSUnloadTaskModel mUnloadModel = new OMCSUnloadTaskModel();
    private final IRfSortUnloadModel mSortUnloadModel = new RfSortUnloadImpl();
    private final IBuildBagInfoModel mBagInfoModel = new BuildBagInfoImpl();
    /**
     * The list shown on screen, newest scan first. repeatCheck searches it by content number,
     * cacheUnloadData rebuilds it, and the view always receives this same instance.
     */
    private final List<ContentInfo> mScanExpressData = new ArrayList<>();
    /**
     * Task set by setOmcsVehicleUnloadTaskDto. Its task code is the fallback of
     * getTaskCodeByExpressNo and the task code sent when deleting in sort unloading.
     * scanGatherForUnload reads it with no null check.
     */
    private RfOmcsVehicleUnloadTaskBean mUnloadTaskDto;
    /**
     * Tracking properties of the current scan. scanExpressGather replaces the map, and
     * scanExpressResultGather adds the result to it and sends it; a result sent before any scan
     * carries only the result fields.
     */
    private HashMap<String, String> mScanGatherMap;
    /**
     * Department code from the latest route answer, compared with the current site in
     * processWaybillBean. It is empty after resetData, which skips that check.
     */
    private String mDestCode = "";
    /**
     * Set by setIsSortUnload. It chooses between the fine sort path and the coarse path almost
     * everywhere, and picks the intercept scene and the delete scene.
     */
    private boolean mIsSortUnload = false;
    /**
     * Cold sort unloading lets the handover service do the merged query in
     * unloadSortMergeDelayError, and always uploads released scans by the coarse path.
     */
    private boolean mIsColdSortUnload = false;
    /**
     * Sort answer of the current scan. It is cleared when it has neither area code nor cell
     * number, on a sort error, or after a sub-main intercept, so the fine upload then goes without
     * an AOI sort request.
     */
    private AoiBean mBean;
    /**
     * Route answer of the current sort scan, set in doSuccess. continueAddBag reads its limit type
     * code for the slow-type tip and passes it to the view.
     */
    private RlsWaybillBean mRlsWaybillBean;
    /**
     * Unload tag from setIsSortUnload. Only the value 3 has an effect here: it adds unloadType 3
     * to coarse uploads.
     */
    private int mUnloadTag = 0;
    /**
     * Time of the setNeedCheckCodeList call, sent as start_time in the unload tracking event.
     */
    private String mStartTime;
    /**
     * Maps each task code to the content numbers planned for that task and is rebuilt by
     * cacheUnloadData. getTaskCodeByExpressNo uses it to send an upload to the task that owns the
     * content.
     */
    private final Map<String, List<String>> mTaskCodeWaybillMap = new HashMap<>();
    /**
     * Batch date and code joined as "batchDate,batchCode" when the sort query is sent from this
     * device, then copied into the AOI sort request. resetData clears it.
     */
    private String sortBatchInfo;
    /**
     * Contents of the current scan. parseExpressCode starts it empty, the upload paths append to
     * it, and getUploadOMCSTaskAppReq sends its first element as the contentInfo of the sort
     * upload.
     */
    private List<ContentInfo> mContentInfoList;
    /**
     * Number of answers counted for the current merged query, reset to 0 by
     * unloadSortMergeDelayError. processWaybillBean runs when it reaches 2, normally one route
     * answer and one sort answer, each either a success or an error.
     */
    private int mCount;
    /**
     * Whether the scans are checked against the task's content list (set by the view).
     */
    private boolean mIsNeedCheckCodeList = false;
    /**
     * Sort-unload scans still being uploaded in the background, with their attempt number.
     */
    private final Map<String, Integer> mAsyncUploadSortUnloadMap = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Upper bound on the tries of one background sort upload: failures at attempts 1 and 2 are
     * retried, and attempt 3 is the last.
     */
    private static final int ASYNC_SORT_UPLOAD_ATTEMPTS = 3;

    /**
     * 解析
     *
     * @param expressNo
     * @param unloadTaskDto
     */
    @Override
    public void parseExpressCode(String expressNo, RfOmcsVehicleUnloadTaskBean unloadTaskDto) {
        // Clears the previous scan's route, sort, destination and batch data first, so nothing
        // from it reaches this scan's decisions.
        resetData();
        WaybillEntity numberBean = WayBillUtils.parseWayBill(expressNo);
        String scanCode = numberBean.getWaybill();

        // Position of the code in the shown list, or -1 when it is new to the list.
        int position = repeatCheck(scanCode);
        ContentInfo contentInfo;
        if (-1 != position) {
            contentInfo = mScanExpressData.get(position);
            // Without the task list every listed item is a repeat. With it, only items already
            // scanned ("1") or added ("2") are; scanning them again offers deletion instead of a
            // second upload.
            if (!mIsNeedCheckCodeList || TextUtils.equals(contentInfo.getContentStatus(), "1")
                    || TextUtils.equals(contentInfo.getContentStatus(), "2")) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                mView.showDeleteDialog(contentInfo);
                return;
            }
        } else {
            // A new code gets a fresh ContentInfo. A listed code not yet scanned is reused, so
            // continueAddBag later moves that same list entry to the top instead of adding a
            // second one.
            contentInfo = new ContentInfo();
        }
        // 苹果票据拦截
        if (mIsSortUnload && CheckOpenUtils.getInstance().getAppleBillSortInterceptSwitch() && AppleBillUtils.isAppleBillIntercept((BaseActivity) mView, scanCode, true)) {
            // Applies only to sort unloading with the switch on. A minimal successful route bean
            // holding just the waybill number is built for the intercept report. The scan is then
            // uploaded as a waybill (type "2") by the coarse path with the intercept tag, skipping
            // type detection and the route query.
            RlsWaybillBean rlsWaybillBean = new RlsWaybillBean();
            rlsWaybillBean.isSuccess = true;
            WaybillEntity entity = new WaybillEntity();
            entity.setWaybill(scanCode);
            rlsWaybillBean.numberBean = entity;
            NetCallHospitalUtils.getInstance().onInterceptReport(rlsWaybillBean, true, true, true, 16, 83);
            contentInfo.contentNo = scanCode;
            contentInfo.contentType = "2";
            uploadUnloadExpress("1", contentInfo, true, null);
            return;
        }
        // Fresh for each scan that gets past the apple check. The upload paths add the content
        // here, and the sort request later reads its first entry.
        mContentInfoList = new ArrayList<>();
        // Types are tried in this order: waybill "2", package "1", bag "4", cage "8". A code
        // matching none is rejected with a toast and the error tone, and nothing is uploaded.
        if (WayBillUtils.isWaybillNo(scanCode)) {
            contentInfo.setContentType("2");
        } else if (WayBillUtils.isPackageNo(scanCode)) {
            contentInfo.setContentType("1");
        } else if (WayBillUtils.isBagNo(scanCode)) {
            contentInfo.setContentType("4");
        } else if (HandoverStringUtil.isCageExpressCode(scanCode)) {
            contentInfo.setContentType("8");
        } else {
            ToastUtil.showToast(R.string.vehicle_load_act_please_scan_right_express_ext);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (mIsNeedCheckCodeList && -1 == position) {
            // Not in the task's list: the view asks before it is added to the unload.
            contentInfo.setContentNo(scanCode);
            mView.onShowExpressAddTip(scanCode, contentInfo, unloadTaskDto, false, "", null, null);
            return;
        }
        if (!mIsNeedCheckCodeList) {
            // Without the task list every accepted scan is marked "2" here, the added status. The
            // upload paths overwrite it with "1" before uploading.
            contentInfo.setContentStatus("2");
        }
        processScanResult(scanCode, contentInfo, unloadTaskDto);
    }

    /**
     * 根据扫码结果走不同接口（运单调用单个运单信息接口，带包号的带包号，其他走解封箱）
     * @param scanCode
     * @param contentInfo
     * @param unloadTaskDto
     */
    @Override
    public void processScanResult(String scanCode, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean unloadTaskDto) {
        // Waybills in sort unloading go to the merged route-and-sort query with
        // isFirstCheckRlsForOneBill true; otherwise only the route is queried.
        if (WayBillUtils.isWaybillNo(scanCode)) {
            mView.showProgress("");
            if (mIsSortUnload) {
                // Cleared again because processScanResult is also a public entry point and may be
                // reached without parseExpressCode.
                resetData();
                unloadSortMergeDelayError(scanCode, contentInfo, unloadTaskDto, true);
            } else {
                onQueryWaybillRls(scanCode, contentInfo, unloadTaskDto);
            }
        } else if (WayBillUtils.isPackageNo(scanCode)) {
            mView.showProgress("");
            // Packages take the merged sort query only when the sort-cage or easy-stolen switch is
            // on. Otherwise they go to the container route query, which continues to the bag build
            // info.
            if (mIsSortUnload && (CheckOpenUtils.getInstance().getSortCageSwitch() || CheckOpenUtils.getInstance().getEasyStolenSwitch())) {
                resetData();
                unloadSortMergeDelayError(scanCode, contentInfo, unloadTaskDto, true);
            } else {
                onQueryContainerRls(scanCode, contentInfo, unloadTaskDto);
            }
        } else if (HandoverStringUtil.isCageExpressCode(scanCode)) {
            // Cages follow the same choice. Unlike packages, a cage sent to the container route
            // query gets no progress indicator.
            if (mIsSortUnload && (CheckOpenUtils.getInstance().getSortCageSwitch() || CheckOpenUtils.getInstance().getEasyStolenSwitch())) {
                mView.showProgress("");
                resetData();
                unloadSortMergeDelayError(scanCode, contentInfo, unloadTaskDto, true);
            } else {
                onQueryContainerRls(scanCode, contentInfo, unloadTaskDto);
            }
        } else {
            // Bags end here: they are tracked and marked unloaded ("1") at once. With the
            // wanted-pocket switch on, a bag still gets a route query for interception; otherwise
            // it is uploaded by the coarse path with no route bean.
            mView.showProgress("");
            contentInfo.setContentNo(scanCode);
            scanExpressGather(contentInfo, unloadTaskDto);
            contentInfo.setContentStatus("1");
            if (CheckOpenUtils.getInstance().getAwsmWantedPocketSwitch() && WayBillUtils.isBagNo(scanCode)) {
                onQueryWaybillRls(scanCode, contentInfo, unloadTaskDto);
            } else {
                mContentInfoList.add(contentInfo);
                uploadUnloadExpress("1", contentInfo, false, null);
            }
        }
    }

    /**
     * 获取集包信息 拦截报备
     *  @param scanCode          扫码内容
     * @param contentInfo       扫码结果bean
     * @param unloadTaskDto     任务信息
     * @param bean              格口
     * @param rlsWaybillBean    运单信息
     */
    private void getBuildBagInfo(String scanCode, ContentInfo contentInfo,
                                 RfOmcsVehicleUnloadTaskBean unloadTaskDto, AoiBean bean, RlsWaybillBean rlsWaybillBean) {
        // Looks up the build info of a container to decide between uploading the container itself
        // and following its main waybill. The AOI and route beans passed in only steer the
        // fine-versus-coarse choice.
        addSubscription(mBagInfoModel.onGetBuildBagInfo(scanCode)
                .subscribe(new ResultSubscriber<BuildBagInfo>() {
                    @Override
                    public void _onSuccess(BuildBagInfo buildBagInfo) {
                        // Answers that arrive after the screen has closed are dropped, because the
                        // view is cast to BaseScanActivity and updated below.
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        contentInfo.setContentNo(scanCode);
                        // Sub-mother built bags: the main waybill is extracted from the build
                        // info. When it is empty, the bag is uploaded as a container, and the
                        // same-courier flag compares the sub-mother bag destination with the
                        // current org.
                        if (buildBagInfo != null && BuildBagInfoUtils.getInstance().isSubMainBuild(buildBagInfo)) {
                            String waybill = WayBillUtils.getMainWaybillRefactor(buildBagInfo.getSubMomBuildBagInfo());
                            if (TextUtils.isEmpty(waybill)) {
                                contentInfo.setContentStatus("1");
                                processBagWithNonMainWaybill(scanCode, contentInfo, unloadTaskDto,
                                        TextUtils.equals(buildBagInfo.getSubMomBuildBagInfo().getBagDestCode(), UserInfo.getOrgCode()),
                                        bean, rlsWaybillBean);
                                return;
                            }
                            // 区分精细和粗放
                            if (mIsSortUnload && (CheckOpenUtils.getInstance().getSortCageSwitch() || getEasyStolenContainer(rlsWaybillBean))) {
                                if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                                    processBagWithNonMainWaybill(scanCode, contentInfo, unloadTaskDto,
                                            TextUtils.equals(getBagDest(buildBagInfo), UserInfo.getOrgCode()),
                                            bean, rlsWaybillBean);
                                } else {
                                    unloadSortMergeDelayError(waybill, contentInfo, unloadTaskDto, false);
                                }
                                return;
                            } else {
                                // Coarse branch. With the package-number intercept switch on, the
                                // bag is uploaded. Otherwise the main waybill gets a route query,
                                // and because the content number is still the bag, that query's
                                // upload takes the container path.
                                if (CheckOpenUtils.getInstance().getPackageNoInterceptSwitch()) {
                                    processBagWithNonMainWaybill(scanCode, contentInfo, unloadTaskDto,
                                            TextUtils.equals(getBagDest(buildBagInfo), UserInfo.getOrgCode()),
                                            bean, rlsWaybillBean);
                                    return;
                                } else {
                                    onQueryWaybillRls(waybill, contentInfo, unloadTaskDto);
                                }
                            }
                        } else {
                            // Ordinary bags, or no build info at all: the same-courier flag is
                            // true only when build info exists and its destination equals the
                            // current org.
                            contentInfo.setContentStatus("1");
                            processBagWithNonMainWaybill(scanCode, contentInfo, unloadTaskDto,
                                    buildBagInfo != null && TextUtils.equals(getBagDest(buildBagInfo), UserInfo.getOrgCode()), bean, rlsWaybillBean);
                        }
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // A failed build info lookup still uploads the container, with the
                        // same-courier flag set to false.
                        if (mView != null && !((BaseScanActivity) mView).isFinishing()) {
                            contentInfo.setContentNo(scanCode);
                            contentInfo.setContentStatus("1");
                            processBagWithNonMainWaybill(scanCode, contentInfo, unloadTaskDto,
                                    false,bean, rlsWaybillBean);
                        }
                    }
                }));
    }

    /**
     * Takes the destination from the first kind present, in the order wine box, AOI bag, common
     * bag, and gives an empty string when none is set. For example, a bag with both AOI and common
     * info gives the AOI bag's destination.
     */
    private String getBagDest(BuildBagInfo buildBagInfo) {
        String bagDest = "";
        if (buildBagInfo.getWineBoxInfo() != null) {
            bagDest = buildBagInfo.getWineBoxInfo().getDestPackageCode();
        } else if (buildBagInfo.getAoiBagInfo() != null) {
            bagDest = buildBagInfo.getAoiBagInfo().getBagDestCode();
        } else if (buildBagInfo.getCommonBuildBagInfo() != null) {
            bagDest = buildBagInfo.getCommonBuildBagInfo().getBagDestCode();
        }
        return bagDest;
    }

    /**
     * Uploads a container. It goes to the fine sort upload in sort unloading with the sort-cage
     * switch on when the container is not easy-stolen, and to the coarse upload otherwise. The
     * content is added to mContentInfoList first, so the sort request's contentInfo is this
     * container.
     */
    private void processBagWithNonMainWaybill(String scanCode, ContentInfo contentInfo,
                                              RfOmcsVehicleUnloadTaskBean unloadTaskDto,
                                              boolean isSameCouier, AoiBean bean, RlsWaybillBean rlsWaybillBean) {
        // The tracking map is rebuilt for this content before uploading, so the result event that
        // follows belongs to it.
        scanExpressGather(contentInfo, unloadTaskDto);
        mContentInfoList.add(contentInfo);
        //精细
        if (mIsSortUnload && CheckOpenUtils.getInstance().getSortCageSwitch() && !getEasyStolenContainer(rlsWaybillBean)){
            // 直接调精细化的接口
            uploadSortUnloadData(scanCode, bean, contentInfo, rlsWaybillBean, true);
        } else {//粗放
            uploadUnloadExpress("1", contentInfo, false, null);
        }
    }

    /**
     * 调运单服务接口
     *  @param scanCode        扫码结果
     * @param contentInfo     扫码结果本身
     * @param unloadTaskDto   任务信息bean
     */
    @Override
    public void onQueryWaybillRls(String scanCode, ContentInfo  contentInfo, RfOmcsVehicleUnloadTaskBean  unloadTaskDto) {
        // When the content is a package, for example a bag whose main waybill is being looked up,
        // the bag number is sent along as the physical bag.
        WaybillEntity numberBean = new WaybillEntity();
        numberBean.setWaybill(scanCode);
        if (WayBillUtils.isPackageNo(contentInfo.getContentNo())) {
            numberBean.setPhycalBagNo(contentInfo.getContentNo());
        }
        // Every route query of this presenter uses the mark "15".
        addSubscription(mTaskModel.onQueryRlsByBno(numberBean, "15")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        // A double-delivery intercept of type "1" gets its display text replaced
                        // by the local double-interruption tip before the intercept dialog can use
                        // it.
                        DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
                        }

                        // The intercept scene depends on the mode: 16 in sort unloading, 12
                        // otherwise.
                        int interceptScene = mIsSortUnload ? 16 : 12;
                        InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, interceptScene, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean mRlsWaybillBean, boolean intercept) {
                                // An intercepted scan is still uploaded, flagged as intercepted,
                                // unless the intercept is double-sided; then only the progress is
                                // closed. A pending transfer-order flag is cleared before the
                                // confirmation, so it is reported once.
                                if (intercept) {
                                    if (!DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                                        uploadUnloadExpress(scanCode, contentInfo, unloadTaskDto, rlsWaybillBean, true);
                                        if (CourierMatchUtils.isIsTransferOrderIntercept()) {
                                            CourierMatchUtils.setIsTransferOrderIntercept(false);
                                            uploadTransferOrder(rlsWaybillBean);
                                        }
                                    } else {
                                        mView.cancelProgress();
                                    }
                                } else {
                                    // A released scan with a failed route lookup stops with its
                                    // error text; a successful one is uploaded.
                                    if (rlsWaybillBean.isSuccess) {
                                        uploadUnloadExpress(scanCode, contentInfo, unloadTaskDto, rlsWaybillBean, false);
                                    } else {
                                        mView.cancelProgress();
                                        ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                                    }
                                }
                            }
                        });
                    }
                }));
    }

    /**
     * 调运单服务
     * @param scanCode          扫码结果
     * @param contentInfo       扫码结果bean
     * @param unloadTaskDto     任务信息bean
     */
    public void onQueryContainerRls(String scanCode, ContentInfo  contentInfo, RfOmcsVehicleUnloadTaskBean unloadTaskDto) {
        // Same intercept handling as onQueryWaybillRls, except that a released container continues
        // to the bag build info instead of being uploaded directly.
        WaybillEntity numberBean = new WaybillEntity();
        numberBean.setWaybill(scanCode);
        addSubscription(mTaskModel.onQueryRlsByBno(numberBean, "15")
                .subscribe(new ResultSubscriber<RlsWaybillBean>() {
                    @Override
                    public void _onSuccess(RlsWaybillBean rlsWaybillBean) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }

                        DoubleDeliveryInfo doubleDeliveryInfo = rlsWaybillBean.getDoubleDeliveryInfo();
                        if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                            rlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
                        }

                        int interceptScene = mIsSortUnload ? 16 : 12;
                        InterceptUtils.tryInterupt((BaseActivity) mView, rlsWaybillBean, interceptScene, new InterceptUtils.ICallBack() {
                            @Override
                            public void extranBean(RlsWaybillBean mRlsWaybillBean, boolean intercept) {
                                if (intercept) {
                                    if (!DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                                        uploadUnloadExpress(scanCode, contentInfo, unloadTaskDto, rlsWaybillBean, true);
                                        if (CourierMatchUtils.isIsTransferOrderIntercept()) {
                                            CourierMatchUtils.setIsTransferOrderIntercept(false);
                                            uploadTransferOrder(rlsWaybillBean);
                                        }
                                    } else {
                                        mView.cancelProgress();
                                    }
                                } else {
                                    if (rlsWaybillBean.isSuccess) {
                                        // Passing null route and sort beans makes every
                                        // easy-stolen check downstream false, so the sort-cage
                                        // switch alone decides fine versus coarse.
                                        getBuildBagInfo(scanCode, contentInfo, unloadTaskDto, null, null);
                                    } else {
                                        mView.cancelProgress();
                                        ToastUtil.showToast(rlsWaybillBean.getErrorMessage());
                                    }
                                }
                            }
                        });
                    }
                }));
    }

    /**
     * 转单拦截后上报快递员匹配确认
     *
     * @param rlsWaybillBean
     */
    private void uploadTransferOrder(RlsWaybillBean rlsWaybillBean) {
        // Runs after an intercept flagged as a transfer order. Sub-mother transfers are handed to
        // the view with the transfer's waybill list, and all others are confirmed directly with
        // the build unit service.
        if (mView == null) {
            return;
        }
        // 子母件转单交由界面处理
        if (CourierMatchUtils.isSubMainTransfer()) {
            ConfirmCourierMatchAppReq courierMatchInfo = CourierMatchUtils.getConfirmMatchInfo(rlsWaybillBean, false);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            mView.onTransferSubMainUpload(CourierMatchUtils.getTransferBean().getWaybillList(),
                    rlsWaybillBean.getNumberBean().getWaybill(), courierMatchInfo);
            return;
        }

        // 上报至接口
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "deptCodeAndDistributeCode/confirmCourierMatch",
                GsonUtil.bean2Json(CourierMatchUtils.getConfirmMatchInfo(rlsWaybillBean, true)).getBytes(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object o) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                        if (mView != null) {
                            mView.showSuccessDialog(rlsWaybillBean.getTransferNumber());
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        // The failure toast goes through UiUtils.postTaskSafely instead of being
                        // shown from the callback directly.
                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(errorCode + " " + errorMsg);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object o) {

                    }
                });
    }

    /**
     * 上报卸车快递数据
     *
     * @param scanCode
     * @param contentInfo
     * @param unloadTaskDto
     * @param rlsWaybillBean
     * @param isIntercepted 是否拦截上报
     */
    private void uploadUnloadExpress(String scanCode, ContentInfo  contentInfo,
                                     RfOmcsVehicleUnloadTaskBean unloadTaskDto,
                                     RlsWaybillBean rlsWaybillBean, boolean isIntercepted) {
        // Marks the content unloaded and fills its number from the scan only when it is empty. A
        // bag that looked up its main waybill therefore keeps the bag number.
        contentInfo.setContentStatus("1");
        if (TextUtils.isEmpty(contentInfo.getContentNo())) {
            contentInfo.setContentNo(scanCode);
        }
        scanExpressGather(contentInfo, unloadTaskDto);
        // Containers always take the coarse upload here, even in sort unloading; only waybills can
        // go to the sort upload.
        if (!WayBillUtils.isWaybillNo(contentInfo.getContentNo())) {
            mContentInfoList.add(contentInfo);
            uploadUnloadExpress("1", contentInfo, isIntercepted, rlsWaybillBean);
            return;
        }
        if (mIsSortUnload) {
            // In sort unloading a waybill reaches uploadSortUnloadData through
            // checkWaybillDeptCode with no sort bean, so no AOI sort request is attached. This
            // reads the route bean's number bean.
            checkWaybillDeptCode(rlsWaybillBean.getNumberBean().getDeptCode(), contentInfo, null, unloadTaskDto, rlsWaybillBean);
        } else {
            mContentInfoList.add(contentInfo);
            uploadUnloadExpress("1", contentInfo, isIntercepted, rlsWaybillBean);
        }
    }

    /**
     * Sends the sort bean only when it has an area code; otherwise the fine upload goes without
     * one.
     */
    private void checkWaybillDeptCode(String deptCode, ContentInfo contentInfo, AoiBean bean, RfOmcsVehicleUnloadTaskBean unloadTaskDto, RlsWaybillBean rlsWaybillBean) {
        if (bean != null && StringUtil.isNotBlank(bean.getAreaCode())) {
            uploadSortUnloadData(contentInfo.getContentNo(), bean, contentInfo, rlsWaybillBean, true);
        } else {
            uploadSortUnloadData(contentInfo.getContentNo(), null, contentInfo, rlsWaybillBean, true);
        }
    }

    private boolean checkCodeInList(String destCode) {
        // True when CGDeptInfoUtils reports the destination as part of the current department.
        return CGDeptInfoUtils.getInstance().isDestCodeInDept(destCode);
    }

    // 分拣卸车：运单信息和分拣结果两路返回后再统一处理
    @Override
    public void unloadSortMergeDelayError(String scanCode, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean unloadTaskDto, boolean isFirstCheckRlsForOneBill) {
        // Resets the counter for this query. Two answers, route and sort, each a success or an
        // error, must arrive before processWaybillBean runs.
        mCount = 0;
        if (mIsColdSortUnload) {
            // Cold sort unloading asks the handover service for the merged result and passes its
            // single answer to doSuccess or doError.
            addSubscription(mTaskModel.unloadMergeDelayError(scanCode, "15", mIsColdSortUnload)
                    .subscribe(new ResultSubscriber<Object>() {
                        @Override
                        public void _onSuccess(Object o) {
                            doSuccess(o, scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                        }

                        @Override
                        public void _onError(BaseException e) {
                            doError(scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                        }
                    }));
        } else {
            // Heavy cargo cached by queryHeavyCargoRouteSort is answered on the device. The route
            // bean counts as one answer, and its operate part, converted to an AoiBean, counts as
            // the sort answer.
            RlsWaybillBean rlsWaybillBean = UnloadHeavyCargoSortDataUtils.getInstance().getRlsWaybillBeanByWaybill(scanCode);
            if (null != rlsWaybillBean) {
                doSuccess(rlsWaybillBean, scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                try {
                    // A JSON round trip turns the operate object into an AoiBean. A null result or
                    // an exception counts as a sort error, so the count still reaches 2: route
                    // success makes 1, the error makes 2.
                    AoiBean aoiBean = GsonUtil.json2Bean(GsonUtil.bean2Json(rlsWaybillBean.getOperate()), AoiBean.class);
                    if (null != aoiBean) {
                        doSuccess(aoiBean, scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                    } else {
                        doError(scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                    }
                } catch (Exception exception) {
                    doError(scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                }
            } else {
                WaybillEntity  waybillEntity = new WaybillEntity();
                waybillEntity.setWaybill(scanCode);
                // A package content whose scan is a different number, such as a bag resolving to
                // its waybill, sends the bag as the physical bag number.
                if (WayBillUtils.isPackageNo(contentInfo.getContentNo()) && !TextUtils.equals(scanCode, contentInfo.getContentNo())) {
                    waybillEntity.setPhycalBagNo(contentInfo.getContentNo());
                }
                // The sort request carries the scan time, the current department, sceneFlag "2"
                // and the task's batch date and code. The batch is also kept in sortBatchInfo for
                // the AOI request.
                OperateReq operateReq = new OperateReq();
                operateReq.scantime = System.currentTimeMillis();
                operateReq.deptCode = UserInfo.getDeptCode();
                operateReq.waybillNo = scanCode;
                operateReq.sceneFlag = "2";
                operateReq.setBatchCode(unloadTaskDto.getBatchCode());
                operateReq.setBatchDate(unloadTaskDto.getBatchDate());
                sortBatchInfo = String.format("%s,%s", unloadTaskDto.getBatchDate(), unloadTaskDto.getBatchCode());
                // Waybill type is 2 for a cage and 3 for a package scanned on its own. It is 4
                // when a waybill is queried under a bag, and then the bag number replaces the
                // waybill number in the request. Plain waybills set no type. Example: content bag
                // B with scan W sends waybillNo B, type 4.
                if (HandoverStringUtil.isCageExpressCode(scanCode)) {
                    operateReq.setWaybillType(2);
                } else if (WayBillUtils.isPackageNo(scanCode) || WayBillUtils.isPackageNo(contentInfo.getContentNo())) {
                    if (TextUtils.isEmpty(waybillEntity.getPhycalBagNo())) {
                        operateReq.setWaybillType(3);
                    } else {
                        operateReq.waybillNo = contentInfo.getContentNo();
                        operateReq.setWaybillType(4);
                    }
                }
                operateReq.setOrgCodeType(SortUtils.getComprehensiveOrNormalNetCode());

                // One callback carries both the route and the operate (sort) result. Each is
                // counted separately, so this single callback brings mCount to 2.
                NetQueryRlsUtils.getInstance().onQueryRlsAndOperate(waybillEntity, "15",
                        2, operateReq, new NetQueryRlsUtils.RlsCallBack() {
                            @Override
                            public void onResultData(RlsWaybillBean data) {
                                doSuccess(data, scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                                try {
                                    AoiBean aoi = GsonUtil.json2Bean(GsonUtil.bean2Json(data.getOperate()), AoiBean.class);
                                    if (null != aoi) {
                                        doSuccess(aoi, scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                                    } else {
                                        doError(scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                                    }
                                } catch (Exception exception) {
                                    doError(scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                                }
                            }
                        });
            }
        }

    }

    /**
     * Counts one answer and stores it by type: a route bean sets mRlsWaybillBean and mDestCode, a
     * sort bean sets mBean. Objects of any other type are neither stored nor counted.
     */
    private void doSuccess(Object o, String scanCode, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean unloadTaskDto, boolean isFirstCheckRlsForOneBill) {
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        if (o instanceof RlsWaybillBean) {
            mCount++;
            mRlsWaybillBean = (RlsWaybillBean) o;
            if (mRlsWaybillBean.getNumberBean() != null) {
                mDestCode = mRlsWaybillBean.getNumberBean().getDeptCode();
            }

            DoubleDeliveryInfo doubleDeliveryInfo = mRlsWaybillBean.getDoubleDeliveryInfo();
            if (doubleDeliveryInfo != null && TextUtils.equals(doubleDeliveryInfo.getInterceptType(), "1")) {
                mRlsWaybillBean.getDoubleDeliveryInfo().setContent(UiUtils.getString(R.string.double_interruption_tips));
            }
        } else if (o instanceof AoiBean) {
            mCount++;
            mBean = (AoiBean) o;
            if (mBean.getDoubleDelivery() != null && mBean.getDoubleDelivery() == 1) {
                SoundManager.playSoundByMedia(R.raw.double_send);
            }
            // A sort answer with neither area code nor cell number is dropped, so the checks that
            // follow treat it as no sort result.
            if (TextUtils.isEmpty(mBean.getAreaCode()) && TextUtils.isEmpty(mBean.getCellNo())) {
                mBean = null;
            }
        }
        // The second counted answer starts processing on the UI thread, and the first one only
        // stores its data. runOnUiThread runs the task at once when it is already on the UI
        // thread.
        if (2 <= mCount) {
            Log.f("HandoverTag", "RfOmcsUnloadVehiclePresenter success, unloadSortMergeDelayError return count： " + mCount);
            ((BaseScanActivity) mView).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processWaybillBean(scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                }
            });
        }
    }

    /**
     * A failed answer counts toward the pair and clears the sort bean, keeping any route bean
     * already stored.
     */
    private void doError(String scanCode, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean unloadTaskDto, boolean isFirstCheckRlsForOneBill) {
        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
            return;
        }
        mBean = null;
        mCount++;
        if (2 <= mCount) {
            Log.f("HandoverTag", "RfOmcsUnloadVehiclePresenter error, unloadSortMergeDelayError return count： " + mCount);
            ((BaseScanActivity) mView).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processWaybillBean(scanCode, contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
                }
            });
        }
    }

    private void processWaybillBean(String scanCode, ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean unloadTaskDto, boolean isFirstCheckRlsForOneBill) {
        if (TextUtils.isEmpty(contentInfo.getContentNo())) {
            contentInfo.setContentNo(scanCode);
        }
        // Son-mother waybills are retyped: "6" when the son-mother list is non-empty, otherwise
        // "5".
        if (WayBillUtils.isWaybillNo(contentInfo.getContentNo()) && null != mRlsWaybillBean && null != mRlsWaybillBean.getNumberBean()) {
            WaybillEntity waybillEntity = mRlsWaybillBean.getNumberBean();
            if (waybillEntity.isSonMother()) {
                if (null != waybillEntity.getSonMotherList() && !waybillEntity.getSonMotherList().isEmpty()) {
                    contentInfo.setContentType("6");
                } else {
                    contentInfo.setContentType("5");
                }
            }
        }

        // 运单提货网点与当前场地不匹配时交由界面确认
        if (CheckOpenUtils.getInstance().getOmcsUnloadDeptCodeSwitch() && WayBillUtils.isWaybillNo(contentInfo.getContentNo()) && StringUtil.isNotBlank(mDestCode)
                && !checkCodeInList(mDestCode) && !HandoverUtils.isWaybillAoiCodeInDeptCode(mBean, UserInfo.getOrgCode()) && !HandoverUtils.isComprehensiveSite()) {
            // Progress is closed before handing over, because the view's confirmation decides what
            // happens next and no upload starts here.
            mView.cancelProgress();
            mView.onCheckWaybillDeptCode(true, contentInfo, unloadTaskDto, mRlsWaybillBean);
        } else {
            // 判断是否拦截
            processInterceptForSort(contentInfo, unloadTaskDto, isFirstCheckRlsForOneBill);
        }
    }

    /**
     * Marks the shared son-mother info as a sub-main intercept with intercept type "0" and the
     * main waybill. It records the sort result: the sort user number for large-piece sorting, the
     * area code otherwise.
     */
    private void subMainIntercept(String waybillNo, AoiBean aoiBean) {
        SonMotherUtils.getMotherInfo().setInterceptType("0"); // 先取默认
        SonMotherUtils.getMotherInfo().setSubMainIntercept(true);
        if (aoiBean != null) {
            if (SortUtils.isLargePieceSort(aoiBean)) {
                SonMotherUtils.getMotherInfo().setSortResult(aoiBean.getSortUserNo());
            } else {
                SonMotherUtils.getMotherInfo().setSortResult(aoiBean.getAreaCode());
            }
        }
        SonMotherUtils.setMainWaybill(waybillNo);
    }

    @Override
    public void processInterceptForSort(ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean unloadTaskDto, boolean isFirstCheckRlsForOneBill) {
        // 子母件拦截处理
        if (mIsSortUnload && !mIsColdSortUnload && UnloadExceptExpressUtils.getInstance().isSubMainToSortToCell()) {
            if (mRlsWaybillBean != null && mRlsWaybillBean.getSonMotherInfo() != null) {
                if (SonMotherUtils.isSubMainIntercept(contentInfo.getContentNo())) {
                    subMainIntercept(contentInfo.getContentNo(), mBean);
                    mBean = null;
                }
            }
        }

        // Always scene 16 here, whatever the mode.
        InterceptUtils.tryInterupt((BaseActivity) mView, mRlsWaybillBean, 16, new InterceptUtils.ICallBack() {
            @Override
            public void extranBean(RlsWaybillBean rlsWaybillBean, boolean intercept) {
                if (intercept) {//拦截
                    if (!DoubleSidedInterceptUtils.isDoubleSidedIntercept()) {
                        // Intercepted: the route bean's sub-main flag is cleared, and the scan is
                        // uploaded by the coarse path with the intercept tag.
                        if (rlsWaybillBean.getSonMotherInfo() != null) {
                            rlsWaybillBean.getSonMotherInfo().setSubMainIntercept(false);
                        }

                        contentInfo.setContentStatus("1");
                        scanExpressGather(contentInfo, unloadTaskDto);
                        uploadUnloadExpress("1", contentInfo, true, rlsWaybillBean);
                        if (CourierMatchUtils.isIsTransferOrderIntercept()) {
                            CourierMatchUtils.setIsTransferOrderIntercept(false);
                            uploadTransferOrder(rlsWaybillBean);
                        }
                    } else {
                        mView.cancelProgress();
                    }
                } else {//放行
                    // Released with a successful route: cold sort goes coarse, and so do
                    // easy-stolen containers. Cages go fine only with a sort bean and the
                    // sort-cage switch on, and a package on its first pass goes to the build info.
                    // Everything else takes the fine upload, with or without a sort bean. These
                    // checks read the stored mRlsWaybillBean.
                    if (mRlsWaybillBean.isSuccess) {
                        contentInfo.setContentStatus("1");
                        scanExpressGather(contentInfo, unloadTaskDto);
                        if (mIsColdSortUnload) {
                            uploadUnloadExpress("1", contentInfo, false, rlsWaybillBean);
                        } else {//区分精细和粗放
                            if (getEasyStolenContainer(mRlsWaybillBean)) {
                                //当做粗放
                                uploadUnloadExpress("1", contentInfo, false, rlsWaybillBean);
                                return;
                            }
                            if (mIsSortUnload && HandoverStringUtil.isCageExpressCode(contentInfo.getContentNo())) {
                                if (mBean != null && CheckOpenUtils.getInstance().getSortCageSwitch()) {
                                    uploadSortUnloadData(contentInfo.getContentNo(), mBean, contentInfo, mRlsWaybillBean, true);
                                } else {
                                    uploadUnloadExpress("1", contentInfo, false, null);
                                }
                                return;
                            }
                            if (isFirstCheckRlsForOneBill && WayBillUtils.isPackageNo(contentInfo.getContentNo())) {
                                // 第一次带包号运单，先获取集包信息判断是否属于合单场景
                                getBuildBagInfo(contentInfo.getContentNo(), contentInfo, unloadTaskDto, mBean, mRlsWaybillBean);
                                return;
                            }
                            // 精细
                            if (mBean != null && (StringUtil.isNotBlank(mBean.getAreaCode()) || StringUtil.isNotBlank(mBean.getCellNo()))) {
                                uploadSortUnloadData(contentInfo.getContentNo(), mBean, contentInfo, mRlsWaybillBean, true);
                            } else {
                                // 粗放
                                uploadSortUnloadData(contentInfo.getContentNo(), null, contentInfo, mRlsWaybillBean, true);
                            }
                        }
                    } else {
                        // Failed route lookup: a cage or a package can still be uploaded using the
                        // sort answer alone, while any other content stops with the route error.
                        if (HandoverStringUtil.isCageExpressCode(contentInfo.getContentNo())) {
                            if (mBean != null && getEasyStolenContainer(mRlsWaybillBean)) {
                                uploadUnloadExpress("1", contentInfo, false, null);
                                return;
                            }
                            if (mBean != null && CheckOpenUtils.getInstance().getSortCageSwitch()) {
                                uploadSortUnloadData(contentInfo.getContentNo(), mBean, contentInfo, mRlsWaybillBean, true);
                            } else {
                                uploadUnloadExpress("1", contentInfo, false, null);
                            }
                        } else if (WayBillUtils.isPackageNo(contentInfo.getContentNo())) {
                            // On the first pass a package still goes to the build info. Later
                            // passes use the sort bean if there is one, going coarse when the
                            // container is easy-stolen.
                            if (isFirstCheckRlsForOneBill) {
                                getBuildBagInfo(contentInfo.getContentNo(), contentInfo, unloadTaskDto, mBean, mRlsWaybillBean);
                            } else if (mBean != null) {
                                if (getEasyStolenContainer(mRlsWaybillBean)) {
                                    uploadUnloadExpress("1", contentInfo, false, null);
                                } else {
                                    uploadSortUnloadData(contentInfo.getContentNo(), mBean, contentInfo, mRlsWaybillBean, true);
                                }
                            } else {
                                uploadUnloadExpress("1", contentInfo, false, null);
                            }
                        } else {
                            mView.cancelProgress();
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            ToastUtil.showToast(mRlsWaybillBean.getErrorMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * True only when the easy-stolen switch is on, sort unloading is active, either intercept list
     * holds the code "easyStolen", and the number is a package, a physical bag or a cage. Example:
     * a plain waybill carrying an easyStolen intercept gives false.
     */
    public boolean getEasyStolenContainer(RlsWaybillBean rlsWaybillBean) {
        boolean easyStolenFlag = false;
        if (mIsSortUnload && rlsWaybillBean != null) {
            if (rlsWaybillBean.getBeanList() != null) {
                for (InterceptOnlineBean bean : rlsWaybillBean.getBeanList()) {
                    if (bean != null && TextUtils.equals(bean.getCode(), "easyStolen")) {
                        easyStolenFlag = true;
                        break;
                    }
                }
            }
            // The second list is searched only when the first has no match.
            if (!easyStolenFlag && rlsWaybillBean.getIntercepts() != null) {
                for (InterceptBean bean : rlsWaybillBean.getIntercepts()) {
                    if (bean != null && TextUtils.equals(bean.getCode(), "easyStolen")) {
                        easyStolenFlag = true;
                        break;
                    }
                }
            }
            // 只有包号或笼号才算易盗容器
            boolean top = rlsWaybillBean.getNumberBean() != null && (WayBillUtils.isPackageNo(rlsWaybillBean.getNumberBean().getWaybill())
                    || WayBillUtils.isPackageNo(rlsWaybillBean.getNumberBean().getPhycalBagNo())
                    || HandoverStringUtil.isCageExpressCode(rlsWaybillBean.getNumberBean().getWaybill()));
            easyStolenFlag = easyStolenFlag && top;
        }
        return CheckOpenUtils.getInstance().getEasyStolenSwitch() && easyStolenFlag;
    }

    @Override
    public void resetData() {
        mRlsWaybillBean = null;
        mBean = null;
        mDestCode = "";
        sortBatchInfo = null;
    }

    /**
     * 卸车精细分拣上报接口
     *
     * @param scanCode
     * @param bean
     * @param contentInfo
     */
    @Override
    public void uploadSortUnloadData(String scanCode, AoiBean bean, ContentInfo contentInfo, RlsWaybillBean rlsWaybillBean, boolean isScanCode) {
        // AOI和扫码单号不匹配，需要拦截
        if (null != bean && !TextUtils.equals(scanCode, bean.getWaybillNo()) && CheckOpenUtils.getInstance().getErrorSortInterceptSwitch()) {
            // When this check matches, nothing is uploaded or listed: the progress is closed, a
            // toast names the scan, and the error tone plays.
            mView.cancelProgress();
            ToastUtil.showToast(String.format(UiUtils.getString(R.string.unload_sort_error), scanCode));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        // Seeds the content list for scans that arrive without one, so getUploadOMCSTaskAppReq has
        // a first content to send.
        if (mContentInfoList == null || mContentInfoList.isEmpty()) {
            mContentInfoList = new ArrayList<>();
            mContentInfoList.add(contentInfo);
        }
        if (rlsWaybillBean != null && rlsWaybillBean.getSonMotherInfo() != null) {
            if (rlsWaybillBean.getSonMotherInfo().isSubMainIntercept()) {
                // A pending sub-main intercept marks the content with intercept tag "1".
                contentInfo.setInterceptTag("1");
            }
        }
        httpUploadSortUnloadInfo(scanCode, bean, contentInfo, rlsWaybillBean);
    }

    /**
     * Builds the fine sort request from the first cached unload task (vehicle code and type), the
     * route bean's main waybill, the optional AOI sort part and the OMCS unload part.
     */
    private RfUnloadAndSortReq generateUnloadAndSortReq(String scanCode, AoiBean aoiBean, RlsWaybillBean rlsWaybillBean){
        RfUnloadAndSortReq request = new RfUnloadAndSortReq();
        request.setWaybillNo(scanCode);
        // waybillTypeV1 is 2 for a cage, 3 for a package, and unset for waybills. waybillType
        // comes separately from VehicleTaskUtils.
        if (HandoverStringUtil.isCageExpressCode(scanCode)) {
            request.setWaybillTypeV1(2);//集笼非集包
        } else if (WayBillUtils.isPackageNo(scanCode)) {
            request.setWaybillTypeV1(3);
        }
        request.setWaybillType(VehicleTaskUtils.getWaybillType(scanCode));
        // Needs at least one cached unload task, since get(0) throws on an empty list.
        request.setVehicleCode(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getTaskCode());
        request.setVehicleType(OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0).getVehicleType());
        // Holds the main waybill, which is also passed to the AOI request. It stays null when
        // there is no route bean.
        String waybillNo = null;
        if (rlsWaybillBean != null) {
            waybillNo = WayBillUtils.getMainWaybillNoExtend(rlsWaybillBean.getNumberBean());
            if (StringUtil.isNotBlank(waybillNo)) {
                request.setMomWaybillNo(waybillNo);
            }
        }
        if (aoiBean != null) {
            request.setAoiSortReq(getAoiPackageReq(aoiBean, waybillNo));
        }
        request.setUnloadOmcsReq(getUploadOMCSTaskAppReq());
        if (CheckOpenUtils.getInstance().getHighValueHandoverSwitch()) {
            request.setHighValueFlag("1");
        }
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            request.setPlatformNo(OMCSVehicleTaskCache.getPlatformNo());
        }
        return request;
    }

    /**
     * Scene "3" marks a sub-main intercept whose main waybill is known.
     */
    private void addSubMainInfo(RlsWaybillBean rlsWaybillBean, RfUnloadAndSortReq request){
        if (rlsWaybillBean != null && rlsWaybillBean.getSonMotherInfo() != null) {
            if (rlsWaybillBean.getSonMotherInfo().isSubMainIntercept() && !TextUtils.isEmpty(rlsWaybillBean.getSonMotherInfo().getMainWaybill())) {
                request.setScene("3");
            }
        }
    }

    private void httpUploadSortUnloadInfo(String scanCode, AoiBean aoiBean, ContentInfo contentInfo, RlsWaybillBean rlsWaybillBean) {
        RfUnloadAndSortReq request = generateUnloadAndSortReq(scanCode, aoiBean, rlsWaybillBean);
        addSubMainInfo(rlsWaybillBean, request);
        // Both modes pass mBean to continueAddBag, not the aoiBean argument. In async mode the
        // scan is listed before the server answers, and the request object is kept by the retries.
        if (HandoverUtils.isSortUnloadAsync()) {
            // The scan is shown at once and the upload runs behind it; the map keeps its attempts.
            mView.cancelProgress();
            continueAddBag("1", contentInfo, mBean);
            asyncUploadSortUnloadInfo(scanCode, request, 1);
            return;
        }
        addSubscription(mSortUnloadModel.uploadSortUnloadInfo(request)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        // Sync mode lists the scan only after the server accepts it.
                        continueAddBag("1", contentInfo, mBean);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        // A failed sync upload leaves the list unchanged and shows the error code
                        // and message.
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                    }
                }));
    }

    /**
     * Uploads a sort-unload scan in the background. The map holds the attempt number while the
     * upload is pending; a failure retries until the third attempt, after which the entry stays as
     * failed. Success removes the entry.
     */
    private void asyncUploadSortUnloadInfo(String scanCode, RfUnloadAndSortReq request, int attempt) {
        // The attempt number is recorded before each send. Example: a failure at 1 retries as 2, a
        // failure at 2 retries as 3, and a failure at 3 leaves the entry at 3. A success at any
        // attempt removes the entry.
        mAsyncUploadSortUnloadMap.put(scanCode, attempt);
        addSubscription(mSortUnloadModel.uploadSortUnloadInfo(request)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        mAsyncUploadSortUnloadMap.remove(scanCode);
                    }

                    @Override
                    public void _onError(BaseException e) {
                        Log.e("HandoverTag", TAG + " async sort unload upload failed, " + scanCode + ", attempt " + attempt + ": " + e.getErrMsg());
                        if (attempt < ASYNC_SORT_UPLOAD_ATTEMPTS) {
                            asyncUploadSortUnloadInfo(scanCode, request, attempt + 1);
                        } else {
                            // Entries are keyed by scan code, so two pending uploads of the same
                            // code share one entry.
                            mAsyncUploadSortUnloadMap.put(scanCode, ASYNC_SORT_UPLOAD_ATTEMPTS);
                        }
                    }
                }));
    }

    private AoiSortReq getAoiPackageReq(AoiBean bean, String waybillNo) {
        AoiSortReq aoiSortReq = new AoiSortReq();
        List<String> waybillList = new ArrayList<>();
        // The waybill list holds only the sort bean's own number, not the scan number.
        waybillList.add(bean.getWaybillNo());
        aoiSortReq.setWaybillNos(waybillList);
        aoiSortReq.setOrgCode(UserInfo.getOrgCode());
        aoiSortReq.setCityCode(UserInfo.getCityCode());
        aoiSortReq.setOperateEmpCode(UserInfo.getEmpCode());
        aoiSortReq.setWaybillDestCode(bean.getEmpCodeOnly());
        // Large-piece sorting uses the cell number, and the sort user as collector and bag
        // destination. Otherwise the area code and the AOI's only employee code fill those fields.
        if (SortUtils.isLargePieceSort(bean)) {
            aoiSortReq.setCellNo(bean.getCellNo());
            aoiSortReq.setRealCollectorCode(bean.getSortUserNo());
            aoiSortReq.setBagDestCode(bean.getSortUserNo());
        } else {
            aoiSortReq.setCellNo(bean.getAreaCode());
            aoiSortReq.setRealCollectorCode(bean.getEmpCodeOnly());
            aoiSortReq.setBagDestCode(bean.getEmpCodeOnly());
        }
        aoiSortReq.setCellType(bean.getCellType());
        aoiSortReq.setTeamCode(bean.getTeamCode());
        // The plan type is fixed at "6", the same as in both correction uploads.
        aoiSortReq.setPlanType("6");
        aoiSortReq.setAoiAreaId(bean.getAoiAreaId());
        // Waybill type is 2 for a cage and 3 for a package, taken from the sort bean's number;
        // waybills set none.
        if (HandoverStringUtil.isCageExpressCode(bean.getWaybillNo())) {
            aoiSortReq.setWaybillType(2);//集笼非集包
        } else if (WayBillUtils.isPackageNo(bean.getWaybillNo())) {
            aoiSortReq.setWaybillType(3);//集包
        }

        aoiSortReq.setCellMark(bean.getCellMark());

        // Batch info is set only when unloadSortMergeDelayError sent the sort query itself.
        if (StringUtil.isNotBlank(sortBatchInfo)) {
            aoiSortReq.setSdsSortBatchDateAndCode(sortBatchInfo);
        }

        if (StringUtil.isNotBlank(waybillNo)) {
            aoiSortReq.setMomWaybillNo(waybillNo);
        }
        aoiSortReq.setSpecialCellFlag(bean.getSpecialCellFlag());
        aoiSortReq.setStockBatchCode(bean.getStockBatchCode());
        aoiSortReq.setSftcMainEmpCode(bean.getSftcMainEmpCode());
        aoiSortReq.setCollectorName(bean.getEmpCodeOnlyName());
        aoiSortReq.setCellRemark(bean.getCellRemark());
        return aoiSortReq;
    }

    private RfUploadOMCSTaskAppReq getUploadOMCSTaskAppReq() {
        // Always describes the first cached unload task, whatever task the scan belongs to, with
        // unload type "1".
        RfOmcsVehicleUnloadTaskBean unloadTaskInfo = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0);
        RfUploadOMCSTaskAppReq request = new RfUploadOMCSTaskAppReq();
        request.setRequireId(unloadTaskInfo.getRequireId());
        request.setTaskCode(unloadTaskInfo.getTaskCode());
        request.setOrgCode(unloadTaskInfo.getOrgCode());
        request.setOperateEmpCode(UserInfo.getEmpCode());
        request.setNotZoneAddr(unloadTaskInfo.getNotZoneAddr());
        request.setZoneAddrCode(unloadTaskInfo.getZoneAddrCode());
        request.setUnloadType("1");
        // Sends the current scan's first content. With no content the view is told to finish the
        // activity, and the request is still returned without one.
        if (null != mContentInfoList && !mContentInfoList.isEmpty()) {
            request.setContentInfo(mContentInfoList.get(0));
        } else {
            mView.finishActivity();
        }
        return request;
    }

    @Override
    public void setIsSortUnload(boolean isSort, boolean isCold, int unloadTag) {
        mIsSortUnload = isSort;
        mIsColdSortUnload = isCold;
        mUnloadTag = unloadTag;
    }

    /**
     * Coarse upload of one scan to the first (or owning) unload task. The intercept tag is set only
     * when isIntercept is true.
     */
    @Override
    public void uploadUnloadExpress(String contentType, ContentInfo contentInfo, boolean isIntercept, RlsWaybillBean rlsWaybillBean) {
        // Seeds the content list when it is empty, the same way uploadSortUnloadData does.
        if (mContentInfoList == null || mContentInfoList.isEmpty()) {
            mContentInfoList = new ArrayList<>();
            mContentInfoList.add(contentInfo);
        }
        // The owning task is chosen by content number through mTaskCodeWaybillMap, falling back to
        // the first cached task.
        RfOmcsVehicleUnloadTaskBean rfOmcsVehicleUnloadTaskBean = getUnloadTaskInfo(contentInfo.getContentNo());

        if (isIntercept) {
            contentInfo.setInterceptTag("1");
        }

        httpUploadUnloadExpress(contentType, rfOmcsVehicleUnloadTaskBean, contentInfo, rlsWaybillBean);
    }

    private void httpUploadUnloadExpress(String contentType, RfOmcsVehicleUnloadTaskBean rfOmcsVehicleUnloadTaskBean, ContentInfo contentInfo ,RlsWaybillBean rlsWaybillBean) {
        // The request holds the owning task's requirement, task code, line and vehicle type. The
        // address fields and platformNo are sent only when non-empty.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requireId", rfOmcsVehicleUnloadTaskBean.getRequireId());
        hashMap.put("taskCode", rfOmcsVehicleUnloadTaskBean.getTaskCode());
        hashMap.put("orgCode", UserInfo.getOrgCode());
        hashMap.put("lineCode", rfOmcsVehicleUnloadTaskBean.getLineCode());
        hashMap.put("vehicleType", rfOmcsVehicleUnloadTaskBean.getVehicleType());
        if (!TextUtils.isEmpty(rfOmcsVehicleUnloadTaskBean.getNotZoneAddr())) {
            hashMap.put("notZoneAddr", rfOmcsVehicleUnloadTaskBean.getNotZoneAddr());
        }
        if (!TextUtils.isEmpty(rfOmcsVehicleUnloadTaskBean.getZoneAddrCode())) {
            hashMap.put("zoneAddrCode", rfOmcsVehicleUnloadTaskBean.getZoneAddrCode());
        }
        hashMap.put("contentInfo", contentInfo);
        // unloadType 3 is added only when the unload tag is 3.
        if (mUnloadTag == 3) {
            hashMap.put("unloadType", 3);
        }
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            hashMap.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }
        String waybillOrPackageNo = contentInfo.getContentNo();
        // This call is not registered with addSubscription.
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .uploadOmcsUnloadExpress(hashMap)
                .subscribe(new ResultSubscriberNet<HttpResult2TBean<UploadOMCSTaskAppRes>>() {
                    @Override
                    public void _onSuccess(HttpResult2TBean<UploadOMCSTaskAppRes> result) {
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        // A success without obj shows only the upload-fail toast, from the main
                        // thread handler, and does not list the scan.
                        if (result != null && result.getObj() != null) {
                            mView.cancelProgress();
                            String finalContentType = contentType;
                            // Content type "12" is reported and listed as "1".
                            if (TextUtils.equals("12", contentType)) {
                                finalContentType = "1";
                            }
                            // With the not-open-bag switch on and disassembly type "1", the view
                            // shows the not-open dialog, and the scan is listed anyway.
                            if (CheckOpenUtils.getInstance().getNotOpenBagSwitch() && "1".equals(result.getObj().getBagDisassemblyType())) {
                                mView.showNotOpenDialog(finalContentType, contentInfo);
                            }
                            // a cold waybill at a cold outlet asks for the report of its temperature range
                            if (ColdtrayEmpUtils.isColdDeptByHqCode() && rlsWaybillBean != null && !TextUtils.isEmpty(rlsWaybillBean.getTemperatureRange())) {
                                mView.showColdReportDialog(rlsWaybillBean.getTemperatureRange());
                            }
                            continueAddBag(finalContentType, contentInfo, null);
                        } else {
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
                        if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                            return;
                        }
                        mView.cancelProgress();
                        ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                        Log.i("HandoverTag", TAG + ":upload express info error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                        String finalContentType = contentType;
                        if (TextUtils.equals("12", contentType)) {
                            finalContentType = "1";
                        }
                        // Only failures of content type "1" (including "12") send a failed result
                        // event.
                        if (finalContentType.equals("1")) {
                            scanExpressResultGather("0", e.getErrMsg(), e.getErrCode());
                        }
                    }
                });
    }

    /**
     * 根据上传的扫码信息返回该批次任务编号
     *
     * @param scanNo
     * @return
     */
    private RfOmcsVehicleUnloadTaskBean getUnloadTaskInfo(String scanNo) {
        // Example: content W in task T2's planned list returns T2's bean. An unplanned W gets
        // mUnloadTaskDto's task code, and when no cached task has that code, the first cached task
        // is used.
        String taskCode = getTaskCodeByExpressNo(scanNo);
        List<RfOmcsVehicleUnloadTaskBean> omcsUnloadTaskBeans = OMCSVehicleTaskCache.getOmcsUnloadTaskBeans();
        for (RfOmcsVehicleUnloadTaskBean unloadTaskBean : omcsUnloadTaskBeans) {
            if (TextUtils.equals(taskCode, unloadTaskBean.getTaskCode())) {
                return unloadTaskBean;
            }
        }
        return OMCSVehicleTaskCache.getOmcsUnloadTaskBeans().get(0);
    }

    @Override
    public void continueAddBag(String contentType, ContentInfo contentInfo, AoiBean aoiBean) {
        //新扫的放第一位
        mScanExpressData.remove(contentInfo);
        mScanExpressData.add(0, contentInfo);
        UnloadUIUtils.addScanExpress(contentInfo);
        mView.updateListUi(mScanExpressData, aoiBean, false, mRlsWaybillBean, null);
        String soundType = "1";
        // A success result event is sent for every listed scan, before any sound is chosen.
        scanExpressResultGather("1", "", "");
        // In sort unloading, a waybill with no sort bean plays the error tone and sends no sound
        // event, even though the scan is already listed.
        if (mIsSortUnload && aoiBean == null && contentInfo != null && StringUtil.isNotBlank(contentInfo.getContentType()) && contentInfo.getContentType().equals("2")) {
            //播放失败音
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        boolean isFWSound = (aoiBean != null && aoiBean.getFwztFlag() == 1);
        boolean fwTipSound = CheckOpenUtils.getInstance().getIsFwTipSound() && contentInfo != null && WayBillUtils.isDoubleExpress(contentInfo.getContentNo());
        boolean appleTipSound = CheckOpenUtils.getInstance().getIsAppleTipSoundToast() && contentInfo != null && WayBillUtils.isApple(contentInfo.getContentNo());
        boolean slowTypeCodeTips = false;
        // The slow-type tip needs the T6/T7 switch, a route bean and a waybill. Limit type "T77"
        // always triggers it, and "T68" also does when the slow-type switch is on.
        if (CheckOpenUtils.getInstance().getSlowWaybillTypeCodeTips()) {
            slowTypeCodeTips = CheckOpenUtils.getInstance().getIsTSixOrTSevenSwitch() && mRlsWaybillBean != null && mRlsWaybillBean.getNumberBean() != null
                    && (TextUtils.equals("T77", mRlsWaybillBean.getNumberBean().getLimitTypeCode())
                    || TextUtils.equals("T68", mRlsWaybillBean.getNumberBean().getLimitTypeCode()))
                    && contentInfo!= null && WayBillUtils.isWaybillNo(contentInfo.getContentNo());
        } else {
            slowTypeCodeTips = CheckOpenUtils.getInstance().getIsTSixOrTSevenSwitch() && mRlsWaybillBean != null && mRlsWaybillBean.getNumberBean() != null
                    && TextUtils.equals("T77", mRlsWaybillBean.getNumberBean().getLimitTypeCode())
                    && contentInfo!= null && WayBillUtils.isWaybillNo(contentInfo.getContentNo());
        }
        // The tracked content is the scanned number, or else the sort bean's waybill.
        String soundContent = null;
        if (null != contentInfo && !TextUtils.isEmpty(contentInfo.getContentNo())){
            soundContent = contentInfo.getContentNo();
        }else if (null != aoiBean&&!TextUtils.isEmpty(aoiBean.getWaybillNo())){
            soundContent = aoiBean.getWaybillNo();
        }
        // If the service-side intercept already played a sound, no sound plays here; the flag is
        // reset and no sound event is sent.
        if (!InterceptFromServiceUtils.getInstance().ismHadPlaySound()) {
            // The first matching case wins, in this order. soundType records which sound played,
            // and an empty type sends no event. Example: a convenience-store cell sends "2", while
            // the plain success beep sends nothing.
            if (isFWSound) {
                SoundManager.playSoundByMedia(R.raw.fw_tip_sound, true);
            } else if (null != aoiBean && GridCellUtils.isConvenienceStoreCell(aoiBean.getSortType())) {
                SoundManager.playSoundByMedia(com.sf.leafnet.handover.R.raw.channel_waybill);
                soundType = "2";
            } else if(null != aoiBean && TextUtils.equals(aoiBean.getSortType(),"6")){
                SoundManager.playSoundByMedia(com.sf.leafnet.handover.R.raw.jpj);
                soundType = "";
            }else if (aoiBean != null && aoiBean.getAreaCode() != null && aoiBean.getAreaCode().contains("星管家")) {
                SoundManager.playSoundByMedia(R.raw.star_house_keeper, true);
                soundType = "3";
            } else if(null != aoiBean && TextUtils.equals(aoiBean.getEmpCodeOnly(), "BL0000")){
                SoundManager.playSoundByMedia(R.raw.store_bill, true);
                soundType = "4";
            }
            else if (fwTipSound) {
                SoundManager.playSoundByMedia(R.raw.fw_tip_sound, true);
            } else if (appleTipSound) {
                SoundManager.playSoundByMedia(R.raw.apple_tip_sound, true);
                ToastUtil.showToast(R.string.apple_tips);
                soundType = "5";
            } else if (slowTypeCodeTips) {
                SoundManager.playSoundByMedia(R.raw.slow_type_code_sound, true);
                soundType = "0";
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                soundType = "";
            }
        } else {
            InterceptFromServiceUtils.getInstance().setmHadPlaySound(false);
            soundType = "";
        }
        if (!TextUtils.isEmpty(soundType))
            SfGatherUtils.getInstance().uploadSortNotifySoundMap(soundContent, soundType, SF_NAME, SF_NAME);

    }

    @Override
    public void onDeleteTaskLoadListByExpress(ContentInfo contentInfo) {
        mView.showProgress("");
        String taskCode = null;
        // The task code is sent only in sort unloading with a task set; otherwise it is null.
        if (mIsSortUnload && mUnloadTaskDto != null) {
            taskCode = mUnloadTaskDto.getTaskCode();
        }
        Map<String, String> params = new HashMap<>();
        params.put("contentNo", contentInfo.getContentNo());
        params.put("taskCode", taskCode);
        params.put("contentType", contentInfo.getContentType());

        // 通过场景值区分分拣卸车和普通卸车
        if (mIsSortUnload) {
            params.put("operateScene", "3");
        } else {
            params.put("operateScene", "2");
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .deleteOmcsExpress(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> httpResult2TBean) {
                mView.cancelProgress();
                // A deleted content that is in a task's planned list goes back to the end of the
                // list as unscanned ("0"); any other content disappears from the list.
                mScanExpressData.remove(contentInfo);
                if (OMCSTaskUtils.getTaskContentNoList().contains(contentInfo.getContentNo())) {
                    contentInfo.setContentStatus("0");
                    mScanExpressData.add(contentInfo);
                }
                mView.resultDeleteScanExpress(mScanExpressData);
                UnloadUIUtils.removeWaybill(contentInfo.getContentNo());
            }

            @Override
            public void _onError(BaseException e) {
                mView.cancelProgress();
                ToastUtil.showToast(e.getErrMsg());
            }
        });
    }

    /**
     * Loads what this requirement's unload tasks hold as unloaded already (the server's unload
     * cache), merges it with the tasks' own contents when the list is checked, and shows it.
     */
    @Override
    public void acquireUploadLoadExpress(String requireId, String notZoneAddr, boolean isFromSubMainUpload) {
        mView.showProgress("");
        HashMap<String, Object> params = new HashMap<>();
        params.put("requireId", requireId);
        params.put("orgCode", UserInfo.getOrgCode());
        if (!TextUtils.isEmpty(notZoneAddr)) {
            params.put("notZoneAddr", notZoneAddr);
        }
        // Covers all unload task codes of the requirement, not only the current task.
        params.put("unloadTaskCodes", OMCSTaskUtils.getAllUnloadVehicleNoList());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsUnloadedContents(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsUnloadedExpressRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfOmcsUnloadedExpressRespBean> result) {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                RfOmcsUnloadedExpressRespBean resp = result.getObj();
                // A null answer body still rebuilds the list, from the tasks' own contents.
                cacheUnloadData(resp == null ? null : resp.getOmcsTaskAndContentInfos());
                if (resp != null) {
                    mView.setUnHandoverHVCount(resp.getUnHandoverHighValueCount(), resp.getHighValueHandoverSubmitted(), resp.getHighValueHandoverWarning());
                }
                UnloadUIUtils.formatPopBeanList(mScanExpressData);
                mView.updateListUi(mScanExpressData, null, true, mRlsWaybillBean, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                Log.i("HandoverTag", TAG + ":acquire the upload unload scan express error,errorCode:" + e.getErrCode() + "--errorMsg:" + e.getErrMsg());
                // On failure the list is rebuilt from the task contents only when list checking is
                // on; otherwise it is left unchanged.
                if (mIsNeedCheckCodeList) {
                    cacheUnloadData(null);
                    mView.updateListUi(mScanExpressData, null, true, mRlsWaybillBean, null);
                }
            }
        });
    }

    /**
     * Rebuilds the shown list: the contents already unloaded (status "1" when the list is checked),
     * then, when the list is checked, each task content not yet unloaded with status "0". The map
     * of task code to content numbers is rebuilt from the cached unload tasks.
     */
    private void cacheUnloadData(List<RfOmcsUnloadedExpressBean> unloaded) {
        // Both the list and the task map are emptied first, so a repeated call replaces rather
        // than appends.
        mScanExpressData.clear();
        mTaskCodeWaybillMap.clear();
        List<String> scannedNos = new ArrayList<>();
        if (unloaded != null) {
            for (RfOmcsUnloadedExpressBean bean : unloaded) {
                if (bean == null || bean.getContentInfos() == null) {
                    continue;
                }
                for (ContentInfo contentInfo : bean.getContentInfos()) {
                    // Blank and repeated numbers are skipped, so a content present in two tasks'
                    // answers is listed once.
                    if (contentInfo == null || !StringUtil.isNotBlank(contentInfo.getContentNo()) || scannedNos.contains(contentInfo.getContentNo())) {
                        continue;
                    }
                    // Status "2" (added) is kept, and any other unloaded status becomes "1".
                    if (mIsNeedCheckCodeList && !TextUtils.equals(contentInfo.getContentStatus(), "2")) {
                        contentInfo.setContentStatus("1");
                    }
                    scannedNos.add(contentInfo.getContentNo());
                    mScanExpressData.add(contentInfo);
                }
            }
        }
        // Task contents go into the map even when list checking is off; they are just not listed.
        for (RfOmcsVehicleUnloadTaskBean task : OMCSVehicleTaskCache.getOmcsUnloadTaskBeans()) {
            List<String> waybillList = new ArrayList<>();
            if (task.getContentInfos() != null) {
                for (ContentInfo contentInfo : task.getContentInfos()) {
                    if (contentInfo == null || !StringUtil.isNotBlank(contentInfo.getContentNo())) {
                        continue;
                    }
                    waybillList.add(contentInfo.getContentNo());
                    if (mIsNeedCheckCodeList && !scannedNos.contains(contentInfo.getContentNo())) {
                        contentInfo.setContentStatus("0");
                        mScanExpressData.add(contentInfo);
                    }
                }
            }
            mTaskCodeWaybillMap.put(task.getTaskCode(), waybillList);
        }
        // The scan count is the number of distinct unloaded contents. Example: answers holding A,
        // A and B give 2.
        mView.setScanCount(scannedNos.size());
    }

    private int repeatCheck(String scanExpressNo) {
        // A linear search by exact content number; the first match wins.
        for (int i = 0; i < mScanExpressData.size(); i++) {
            if (mScanExpressData.get(i).getContentNo().equals(scanExpressNo)) {
                return i;
            }
        }
        return -1;
    }

    private void scanExpressGather(ContentInfo contentInfo, RfOmcsVehicleUnloadTaskBean rfOmcsVehicleUnloadTaskBean) {
        // A new map for each scan. Waybills ("2") get code type "2" with the number under
        // package_no; other types get code type "1" with the number under bag_no.
        mScanGatherMap = new HashMap<>();
        mScanGatherMap.put("opreater_dept", UserInfo.getOrgCode());
        mScanGatherMap.put("opreater_no", UserInfo.getEmpCode());
        mScanGatherMap.put("code_type", contentInfo.getContentType().equals("2") ?
                "2" : "1");
        mScanGatherMap.put("car_label", rfOmcsVehicleUnloadTaskBean.getPlateSerialNumber());
        mScanGatherMap.put("demand_id", rfOmcsVehicleUnloadTaskBean.getRequireId());
        mScanGatherMap.put("task_id", rfOmcsVehicleUnloadTaskBean.getTaskCode());
        mScanGatherMap.put("bag_no", contentInfo.getContentType().equals("2") ?
                "" : contentInfo.getContentNo());
        mScanGatherMap.put("package_no", contentInfo.getContentType().equals("2") ?
                contentInfo.getContentNo() : "");
        // The returned map replaces this one, so the base properties are included in later result
        // events.
        mScanGatherMap = SfGatherUtils.addBasePropertyGather(mScanGatherMap);
    }

    private void scanExpressResultGather(String result, String reason, String errorCode) {
        // Adds the result, reason and error code to the current scan's map and sends event
        // DeliverOMCSXC_004. The map is reused, so the next result overwrites these keys.
        if (mScanGatherMap == null) {
            mScanGatherMap = new HashMap<>();
        }
        mScanGatherMap.put("result", result);
        mScanGatherMap.put("reason", reason);
        mScanGatherMap.put("error_code", errorCode);
        SfGatherUtils.trackEvent("DeliverOMCSXC_004", SF_NAME, SF_NAME, mScanGatherMap);
    }

    @Override
    public void scanGatherForUnload(ContentInfo contentInfo, String isBackVerify, String downloadResult, String errorCode) {
        // When isBackVerify is "1", the task is found from the content. Otherwise the empty number
        // makes getTaskCodeByExpressNo return every task code joined by commas.
        String taskCode = getTaskCodeByExpressNo(TextUtils.equals(isBackVerify, "1") ? contentInfo.getContentNo() : "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("car_label", taskCode);
        // Requires setOmcsVehicleUnloadTaskDto to have been called.
        hashMap.put("demand_id", mUnloadTaskDto.getRequireId());
        hashMap.put("task_id", taskCode);
        hashMap.put("package_type", contentInfo.getContentType());
        hashMap.put("package_no", contentInfo.getContentNo());
        hashMap.put("package_status", getPackageStatus(contentInfo.getContentStatus()));
        hashMap.put("location_status", getLoadType());
        // all_download is the inverse of isBackVerify: "0" when it is "1", otherwise "1".
        hashMap.put("all_download", "1".equals(isBackVerify) ? "0" : "1");
        hashMap.put("result", downloadResult);
        hashMap.put("error_code", getErrorType(errorCode));
        hashMap.put("start_time", mStartTime);
        hashMap.put("end_time", DateUtil.getCurrentTime(DateUtil.getCurrentTime()));
        SfGatherUtils.trackEvent("Handover_Car_Download_002", SF_NAME, SF_NAME, SfGatherUtils.addBasePropertyGather(hashMap));
    }

    private String getTaskCodeByExpressNo(String scanNo) {
        // With an empty number it starts from "" and joins every task code of the map, in HashMap
        // order: T1 and T2 give "T1,T2,". With a number it returns the first task whose list
        // contains it, or else mUnloadTaskDto's code.
        String taskCode = TextUtils.isEmpty(scanNo) ? "" : mUnloadTaskDto.getTaskCode();
        for (Map.Entry<String, List<String>> entry : mTaskCodeWaybillMap.entrySet()) {
            if (TextUtils.isEmpty(scanNo)) {
                taskCode += entry.getKey() + ",";
            } else {
                if (!entry.getValue().isEmpty() && entry.getValue().contains(scanNo)) {
                    return entry.getKey();
                }
            }
        }
        if (-1 != taskCode.indexOf(',')) {
            // Trims the trailing comma left by the joining loop, turning "T1,T2," into "T1,T2".
            taskCode = taskCode.substring(0, taskCode.length() - 1);
        }
        return taskCode;
    }

    private String getPackageStatus(String contentStatus) {
        // Maps the list status to the tracking status: "1" to "1", "2" to "2", and empty, "0" or
        // anything else to "3".
        if (TextUtils.isEmpty(contentStatus) || TextUtils.equals(contentStatus, "0")) {
            return "3";
        } else if (TextUtils.equals(contentStatus, "2")) {
            return "2";
        } else if (TextUtils.equals(contentStatus, "1")) {
            return "1";
        }
        return "3";
    }

    private String getLoadType() {
        String loadType = "";
        // Loader type "11" gives "2", "01" gives "1" and "d2" gives "3". Anything else gives an
        // empty string, as does having no OMCS task cached.
        if (OMCSVehicleTaskCache.getmOmcsTaskBean() == null) {
            return loadType;
        }
        if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "11")) {
            loadType = "2";
        } else if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "01")) {
            loadType = "1";
        } else if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
            loadType = "3";
        }
        return loadType;
    }

    private String getErrorType(String errorCode) {
        String errorType = errorCode;
        // -2001 becomes "1" and -2002 becomes "2"; every other code passes through unchanged.
        if (TextUtils.equals(errorCode, "-2001")) {
            errorType = "1";
        } else if (TextUtils.equals(errorCode, "-2002")) {
            errorType = "2";
        }
        return errorType;
    }

    @Override
    public void setOmcsVehicleUnloadTaskDto(RfOmcsVehicleUnloadTaskBean unloadTaskDto) {
        mUnloadTaskDto = unloadTaskDto;
    }

    private void refactorVehicleUnloadUploadGisInfo(VehicleUnloadGisCorrectBean unloadGisCorrectBean) {
        // Sends a sort correction with flag "2" to the build unit service and reports the mark
        // result on the main thread.
        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The request is built inside the subscription, so nothing is sent until the
                // subscribe below, on a new thread.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("orgCode", UserInfo.getOrgCode());
                paramsMap.put("cityCode", UserInfo.getCityCode());
                paramsMap.put("operateEmpCode", UserInfo.getEmpCode());
                paramsMap.put("planType", "6");
                paramsMap.put("cellNo", unloadGisCorrectBean.getCellNo());
                paramsMap.put("aoiAreaId", unloadGisCorrectBean.getAoiAreaId());
                // The bag destination is the first waybill info's old team. Without waybill infos,
                // neither key is sent.
                if (null != unloadGisCorrectBean.getWaybillInfos() && !unloadGisCorrectBean.getWaybillInfos().isEmpty()) {
                    paramsMap.put("bagDestCode", unloadGisCorrectBean.getWaybillInfos().get(0).getOldTeam());
                    paramsMap.put("waybillInfos", unloadGisCorrectBean.getWaybillInfos());
                }

                paramsMap.put("flag", "2");
                paramsMap.put("realCollectorCode", unloadGisCorrectBean.getSortDestCode());
                paramsMap.put("cellType", unloadGisCorrectBean.getCellType());
                paramsMap.put("teamCode", unloadGisCorrectBean.getTeamCode());
                paramsMap.put("cellChannelFlag", unloadGisCorrectBean.getCellMark());
                Map<String, String> stringStringMap = new HashMap<>();
                // Every correction request carries the header extendAttach1 "BQ".
                stringStringMap.put("extendAttach1", "BQ");

                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiSortCorrect", paramsMap, stringStringMap, new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object o) {
                        // With the view gone the callback returns without emitting, so neither
                        // toast is shown.
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProgress();
                        // The answer is read as a Boolean: true is emitted, and false becomes an
                        // empty BaseException.
                        Boolean b = (Boolean) o;
                        if (b) {
                            subscriber.onNext(b);
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extraList, Object o) {

                    }

                    @Override
                    public void onFailed(int requestCode, String errorCode, String errorMsg) {
                        if (mView == null) {
                            return;
                        }
                        mView.cancelProgress();
                        subscriber.onError(new BaseException(errorCode != null ? errorCode : "", errorMsg != null ? errorMsg : ""));
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        mView.cancelProgress();
                        ToastUtil.showToast(UiUtils.getString(R.string.sort_unload_mark_success));
                        mView.setMarkTextViewStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure shows the fail toast and then falls through to the base error
                        // handling.
                        mView.cancelProgress();
                        ToastUtil.showToast(UiUtils.getString(R.string.sort_unload_mark_fail));
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void vehicleUnloadUploadGisInfo(VehicleUnloadGisCorrectBean unloadCorrectBean) {
        refactorVehicleUnloadUploadGisInfo(unloadCorrectBean);
    }

    @Override
    public void queryUnloadExpress(String requireId, String notZoneAddr) {
        if (mView == null) {
            return;
        }

        mView.showProgress("");

        HashMap<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("requireId", requireId);
        jsonObject.put("orgCode", UserInfo.getOrgCode());
        // 粗放卸车带上专卸产品列表
        if (!mIsSortUnload) {
            List<String> specialProductList = UnloadVehicleShouldDetailUtils.getSpecialContainerList();
            if (null != specialProductList && !specialProductList.isEmpty()) {
                jsonObject.put("specialProducts", specialProductList);
            }
        }
        if (!TextUtils.isEmpty(notZoneAddr)) {
            jsonObject.put("notZoneAddr", notZoneAddr);
        }
        jsonObject.put("unloadTaskCodes", OMCSTaskUtils.getAllUnloadVehicleNoList());

        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryOmcsUnloadedContents(jsonObject).subscribe(new ResultSubscriberNet<HttpResult2TBean<RfOmcsUnloadedExpressRespBean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<RfOmcsUnloadedExpressRespBean> result) {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                // The answer body and its list are read directly here.
                List<RfOmcsUnloadedExpressBean> unloadExpressInfos = result.getObj().getOmcsTaskAndContentInfos();
                Log.i("HandoverTag", TAG + ":acquire the upload unload scan express num is " + unloadExpressInfos.size());
                int waybillCount = 0;
                int cageNumCount = 0;
                int packNumCount = 0;
                for (RfOmcsUnloadedExpressBean unloadedExpressBean : unloadExpressInfos) {
                    // 只统计requireId匹配的任务
                    if (unloadedExpressBean != null && TextUtils.equals(unloadedExpressBean.getRequireId(), requireId)) {
                        // Sort unloading adds the server's per-task counts. A non-numeric count
                        // skips the remaining counts of that task but keeps the ones already
                        // added.
                        if (mIsSortUnload) {
                            try {
                                if (unloadedExpressBean.getUnloadWaybillCount() != null) {
                                    waybillCount += (Integer.parseInt(unloadedExpressBean.getUnloadWaybillCount()));
                                }
                                if (unloadedExpressBean.getUnloadZmjCount() != null) {
                                    cageNumCount += Integer.parseInt(unloadedExpressBean.getUnloadZmjCount());
                                }
                                if (unloadedExpressBean.getUnloadBagCount() != null) {
                                    packNumCount += Integer.parseInt(unloadedExpressBean.getUnloadBagCount());
                                }
                            } catch (Exception e) {
                                Log.e("HandoverTag", TAG + "queryUnloadExpress() catch parseInt exception: " + e);
                            }
                        }
                        if (unloadedExpressBean.getContentInfos() != null && !unloadedExpressBean.getContentInfos().isEmpty()) {
                            for (ContentInfo contentInfo : unloadedExpressBean.getContentInfos()) {
                                // Content types also count. "1" and "7" add to packages in both
                                // modes, while "2" adds waybills and "5"/"6" add cages only in
                                // coarse unloading. Example: in sort mode, a server bag count of 3
                                // plus two type "1" contents gives 5 packages.
                                switch (contentInfo.getContentType()) {
                                    case "1":
                                    case "7":
                                        packNumCount++;
                                        break;
                                    case "2":
                                        if (!mIsSortUnload) {
                                            waybillCount++;
                                        }
                                        break;
                                    case "5":
                                    case "6":
                                        if (!mIsSortUnload) {
                                            cageNumCount++;
                                        }
                                        break;
                                    default:
                                }
                            }
                        }
                    }
                }
                mView.queryUnloadExpressResult(result.getObj().isSpecialAllUnload(), waybillCount, packNumCount, cageNumCount, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null) {
                    return;
                }
                mView.cancelProgress();
                // Errors report zero counts together with the exception.
                mView.queryUnloadExpressResult(false, 0, 0, 0, e);
            }
        });
    }

    @Override
    public void feedbackTaskInfo(RfOmcsVehicleUnloadTaskBean taskInfo, String operateScene, String vehicleCode, String billCode, int packNum, int expressNum, int scanPackNum, int scanExpressNum) {
        // Fire-and-forget: neither outcome reaches the view.
        addSubscription(mUnloadModel.feedbackTaskInfo(taskInfo, operateScene, vehicleCode, billCode, packNum, expressNum, scanPackNum, scanExpressNum)
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void _onSuccess(Object o) {
                        // do nothing
                    }

                    @Override
                    public void _onError(BaseException e) {
                        // do nothing
                    }
                }));
    }

    /**
     * Forces the handover of the high-value contents that were not handed over at unloading, with
     * the reason chosen.
     */
    @Override
    public void submitHVUnload(RfOmcsVehicleUnloadTaskBean taskInfo, List<HighValueHandoverInfo> contents, String reason) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The stage is fixed to "UNLOADING". The view receives null on success and the exception
        // on failure.
        hashMap.put("forceHandoverList", contents);
        hashMap.put("requireId", taskInfo.getRequireId());
        hashMap.put("forceHandoverReason", reason);
        hashMap.put("handoverStage", "UNLOADING");
        hashMap.put("notZoneAddr", taskInfo.getNotZoneAddr());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .forceSubmitHVLoad(hashMap).subscribe(new ResultSubscriberNet<HttpResult2TBean<Boolean>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<Boolean> result) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.submitHVUnloadResult(null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.submitHVUnloadResult(e);
            }
        });
    }

    /**
     * Counts the easy-stolen containers of the requirement still to be handled; posClose is handed
     * back with the answer.
     */
    @Override
    public void queryAndReportHighValueContainer(String requireId, boolean posClose) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("requireId", requireId);
        params.put("orgCode", UserInfo.getOrgCode());
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryEasyStolenContainer(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<QueryEasyStolenContainerResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<QueryEasyStolenContainerResp> result) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // The answer body and posClose go to the view unchanged, with null as the error.
                mView.queryAndReportHighValueContainerResult(result.getObj(), posClose, null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.queryAndReportHighValueContainerResult(null, posClose, e);
            }
        });
    }

    /**
     * Temperature of the platform the virtual vehicle stands at (the operating department's).
     */
    @Override
    public void queryTemperatureInfoByVCar() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        if (StringUtil.isNotBlank(OMCSVehicleTaskCache.getPlatformNo())) {
            params.put("platformNo", OMCSVehicleTaskCache.getPlatformNo());
        }
        RetrofitManager.getInstance().getHandoverUrlRetrofit(HandoverNetworkService.class, HandoverUtils.getRequestURL())
                .queryWarehouseTemperature(params).subscribe(new ResultSubscriberNet<HttpResult2TBean<WarehouseTemperatureResp>>() {
            @Override
            public void _onSuccess(HttpResult2TBean<WarehouseTemperatureResp> result) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                // The answer is stored in ColdLoadUnloadTemperUtils before the view sees it.
                // platformNo is sent only when one is cached.
                ColdLoadUnloadTemperUtils.setTemperatureInfo(result.getObj());
                mView.showQueryTempInfoByVCar(result.getObj(), null);
            }

            @Override
            public void _onError(BaseException e) {
                if (mView == null || ((BaseScanActivity) mView).isFinishing()) {
                    return;
                }
                mView.showQueryTempInfoByVCar(null, e);
            }
        });
    }

    /**
     * Sort routes of heavy cargo for the waybill; the answer refreshes the heavy-cargo sort cache
     * that sort-unload reads.
     */
    @Override
    public void queryHeavyCargoRouteSort(String waybillNo, String deptCode) {
        List<String> waybillNos = new ArrayList<>();
        waybillNos.add(waybillNo);
        // Fills the cache that unloadSortMergeDelayError reads before querying the route. Only the
        // waybill is sent, as a one-element list.
        addSubscription(mUnloadModel.querySortRouteLIst(waybillNos).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                List<UnloadHeavyCargoResp> list = GsonUtil.obj2Array(o, new TypeToken<List<UnloadHeavyCargoResp>>() {
                });
                if (list != null) {
                    // A null list leaves the cache unchanged, and errors are only logged.
                    UnloadHeavyCargoSortDataUtils.getInstance().updateBeanList(list);
                }
            }

            @Override
            public void _onError(BaseException e) {
                Log.e("HandoverTag", TAG + " queryHeavyCargoRouteSort error: " + e.getErrCode() + " " + e.getErrMsg());
            }
        }));
    }

    @Override
    public void setNeedCheckCodeList(boolean needList) {
        mIsNeedCheckCodeList = needList;
        // Also starts the unload timing that scanGatherForUnload sends as start_time.
        mStartTime = DateUtil.getCurrentTime(DateUtil.getCurrentTime());
    }

    @Override
    public Map<String, Integer> getAsyncUploadSortUnloadMap() {
        // Returns the live concurrent map, not a copy, so callers see entries change as uploads
        // finish.
        return mAsyncUploadSortUnloadMap;
    }

    @Override
    public void clearAsyncUploadSortUnloadMap() {
        // Clearing does not stop pending uploads, and a later retry or final failure puts its
        // entry back.
        mAsyncUploadSortUnloadMap.clear();
    }

    /**
     * Contents reported damaged (and so unloaded) on the damage screen count as scanned here.
     */
    @Override
    public void addDamagedList(List<ContentInfo> list) {
        // Listed contents are marked "1" in place, and unknown ones are added at the top marked
        // "1". The view is not refreshed here.
        for (ContentInfo damaged : list) {
            int pos = repeatCheck(damaged.getContentNo());
            if (pos >= 0) {
                mScanExpressData.get(pos).setContentStatus("1");
            } else {
                damaged.setContentStatus("1");
                mScanExpressData.add(0, damaged);
            }
        }
    }

    @Override
    public void uploadEmpInfo2Scs(String requireId, String notZoneAddr, int status, List<String> taskCodes) {
        // The result reaches the view only as a success or failure callback.
        addSubscription(mUnloadModel.uploadEmpInfo2Scs(requireId, notZoneAddr, status, taskCodes).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                if (mView != null) {
                    mView.uploadEmpCodeSucc();
                }
            }

            @Override
            public void _onError(BaseException e) {
                if (mView != null) {
                    mView.uploadEmpCodeFail();
                }
            }
        }));
    }

    /**
     * One-key unload: reports the tasks as unloaded (FVP 31) with their contents.
     */
    @Override
    public void uploadUnloadFvp31(List<String> taskCodes, List<UnloadTaskInfo> taskInfos, String requireId, String notZoneAddr, String zoneAddrCode) {
        final UploadVehicleUnLoadRequestBean uploadBean = new UploadVehicleUnLoadRequestBean();
        // Unload type 2 with the caller's task codes, task infos, requirement and address.
        uploadBean.setUnloadType(2);
        uploadBean.setOperateEmpCode(UserInfo.getEmpCode());
        uploadBean.setOrgCode(UserInfo.getOrgCode());
        uploadBean.setTaskCodes(taskCodes);
        uploadBean.setRequireId(requireId);
        uploadBean.setUnloadTaskInfoList(taskInfos);
        uploadBean.setNotZoneAddr(notZoneAddr);
        addSubscription(new UploadVehicleUnloadModelImpl().uploadVehicleUnloadToFVP(uploadBean).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object result) {
                // The view gets true only when the answer equals Boolean.TRUE; errors give false.
                mView.onUploadUnloadFvp31Result(Boolean.TRUE.equals(result));
            }

            @Override
            public void _onError(BaseException e) {
                mView.onUploadUnloadFvp31Result(false);
            }
        }));
    }

    /**
     * Uploads the employee's position for the sort result (flag "1"); on success the view shows the
     * result for the same sort result and route bean.
     */
    @Override
    public void vehicleUnloadUploadEmpLandInfo(VehicleUnloadGisCorrectBean gisCorrectBean, AoiBean bean, RlsWaybillBean rlsWaybillBean) {
        // The same correction request as the mark upload, but with flag "1" and run on the io
        // scheduler.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orgCode", UserInfo.getOrgCode());
        params.put("cityCode", UserInfo.getCityCode());
        params.put("operateEmpCode", UserInfo.getEmpCode());
        params.put("planType", "6");
        params.put("cellNo", gisCorrectBean.getCellNo());
        params.put("aoiAreaId", gisCorrectBean.getAoiAreaId());
        if (gisCorrectBean.getWaybillInfos() != null && !gisCorrectBean.getWaybillInfos().isEmpty()) {
            params.put("bagDestCode", gisCorrectBean.getWaybillInfos().get(0).getOldTeam());
            params.put("waybillInfos", gisCorrectBean.getWaybillInfos());
        }
        params.put("flag", "1");
        params.put("realCollectorCode", gisCorrectBean.getSortDestCode());
        params.put("cellType", gisCorrectBean.getCellType());
        params.put("teamCode", gisCorrectBean.getTeamCode());
        params.put("cellChannelFlag", gisCorrectBean.getCellMark());
        Map<String, String> header = new HashMap<>();
        header.put("extendAttach1", "BQ");
        addSubscription(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + "aoiBuildBag/aoiSortCorrect", params, header, new ICallBack2() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        // Accepts Boolean true or any object whose string form is "true"; anything
                        // else becomes an empty BaseException.
                        if (Boolean.TRUE.equals(object) || "true".equals(String.valueOf(object))) {
                            subscriber.onNext(object);
                        } else {
                            subscriber.onError(new BaseException("", ""));
                        }
                    }

                    @Override
                    public void onSuccess(int code, List<ExtraBean> list, Object object) {
                        onSuccess(code, object);
                    }

                    @Override
                    public void onFailed(int code, String errorCode, String msg) {
                        subscriber.onError(new BaseException(errorCode == null ? "" : errorCode, msg == null ? "" : msg));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultSubscriber<Object>() {
            @Override
            public void _onSuccess(Object o) {
                mView.cancelProgress();
                mView.showEmpLandResult(bean, rlsWaybillBean);
            }

            @Override
            public void _onError(BaseException e) {
                mView.cancelProgress();
                // Errors close the progress and fall back to the base error handling.
                super._onError(e);
            }
        }));
    }
}
