/*
 * Drives one vehicle-load task for a trust customer's batch. The screen works in two phases. While
 * the empty view is showing, a scan or typed code looks up a batch, and the presenter sends its
 * rows back in queryBatchDetailResult. After that, each scan finds its row in contentInfoList and
 * asks the presenter to check and load it. The presenter answers through onUpdateLoadTaskResult or
 * one of the intercept dialog callbacks, each carrying the row index. The list, nScanCount and
 * nWaybillInPackageCount are shared by every callback and by the bag-building round trip, which
 * passes its results back through TrustCustomerBuildUtils static state and is merged in onResume.
 * Sliding the unlock bar, or choosing one-key load, submits the whole batch through
 * onUpdateLoadTaskBatch.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.TrustCustomerBuildBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.RfOmcsVehicleLoadTaskBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.NetCallHospitalUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.QueryRlsInterceptParamAttributeUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.TrustCustomerBuildUtils;
import com.sf.basebiz.utils.interceptsupplement.HeaderSupplementUtils;
import com.sf.basebiz.utils.interceptsupplement.LoadTaskUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.SlideUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.TrustCustomerLoadAdapter;
import com.sf.leafnet.handover.bean.HandoverGatherInfo;
import com.sf.leafnet.handover.presenter.impl.LoadTrustCustomerPresenter;
import com.sf.leafnet.handover.presenter.intfc.LoadTrustCustomerContract;
import com.sf.leafnet.handover.util.BatchLoadUtils;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.leafnet.handover.util.SubMainSeparationDialog;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the contract's View side, so the presenter calls the public result and show* methods
 * back on this instance.
 */
public class LoadTrustCustomerActivity extends BaseScanActivity<LoadTrustCustomerContract.View, LoadTrustCustomerContract.Presenter> implements LoadTrustCustomerContract.View{

    /**
     * One field takes both hardware or camera scans and manual entry from the custom keyboard.
     */
    private SFScannedEditText edtSFInputUnit;
    /**
     * Its visibility acts as the mode switch: visible means no batch is loaded yet, so input is
     * treated as a batch lookup rather than a waybill to load.
     */
    private LinearLayout llEmpty;
    private LinearLayout llContent;
    private TextView tvBatchNo;
    private LinearLayout llBottom;
    private TextView tvTotalTip;
    private SlideUnlockView unlockView;
    /**
     * Rows of the current batch. Loaded rows (status "1") are moved to the front and reset rows
     * (status "0") go to the end, so the indexes passed to the presenter as site are only valid
     * until the list is next reordered.
     */
    private List<ContentInfo> contentInfoList;
    private TrustCustomerLoadAdapter loadAdapter;
    /**
     * True when the batch query left a non-empty control list in BatchLoadUtils; while true,
     * one-key load is refused.
     */
    private boolean bBatchHasIntercept = false;
    /**
     * Task chosen in onRequestData; its destination, task code and require id feed the gathering
     * object and the intercept parameters.
     */
    private RfOmcsVehicleLoadTaskBean mOmcsTaskBean;
    /**
     * Not in the blocking check of onHandleData, so a new scan simply replaces a repeat prompt.
     */
    private TwoButtonDialog repeatDialog;
    /**
     * A single reusable slot for confirm and info dialogs; each show method dismisses the previous
     * one before overwriting the reference, so no orphan dialog stays on screen.
     */
    private TwoButtonDialog commonDialog;
    /**
     * While this or any other blocking dialog is showing, further scans are rejected with an error
     * sound.
     */
    private TwoButtonDialog mInterceptDirectionDialog;
    /**
     * 次主件拦截弹框
     */
    private SubMainSeparationDialog mSeparationDialog;
    /**
     * 扫描数
     */
    private int nScanCount = 0;

    /**
     * 包裹内含运单数
     */
    private int nWaybillInPackageCount = 0;

    /**
     * 次主件打勾组包弹窗
     */
    private TwoButtonDialog subMainBuildDialog;

    /**
     * 收集对象
     */
    private HandoverGatherInfo mGatherInfo;

    /**
     * Binds the views, limits and upper-cases input, and wires the slide-to-submit action; the
     * batch itself is requested later by scanning.
     */
    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.bl_title));
        edtSFInputUnit = findViewById(R.id.edtSFInputUnit);
        edtSFInputUnit.getEditText().setRawInputType(16);
        // Caps input at 40 characters and upper-cases each inserted piece, so a typed "sf12ab" is
        // stored as "SF12AB"; the filter returns a plain String, so any spans in the source are
        // dropped.
        edtSFInputUnit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // The keyboard's enter callback passes true as isInput, while scans arriving through
        // discernSuccess pass false; the flag is forwarded to the presenter in queryWaybillDest.
        edtSFInputUnit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String text) {
                onHandleData(text, true);
            }
        });
        llEmpty = findViewById(R.id.llEmpty);
        llContent = findViewById(R.id.llContent);
        tvBatchNo = findViewById(R.id.tvBatchNo);
        ListView lvWaybill = findViewById(R.id.lvWaybill);
        loadAdapter = new TrustCustomerLoadAdapter(this);
        lvWaybill.setAdapter(loadAdapter);

        llBottom = findViewById(R.id.llBottom);
        tvTotalTip = findViewById(R.id.tvTotalTip);
        unlockView = findViewById(R.id.unlockView);
        // Starts disabled; updateUI and resultDeleteScanExpress enable it only while nScanCount is
        // above zero.
        unlockView.setSlidEnable(false);
        unlockView.setCallBack(new SlideToUnlockView.CallBack() {
            @Override
            public void onUnlocked() {
                // Submits at once only when every item counts as scanned; otherwise it asks first.
                // For example, a total of 10 with 7 scanned opens the confirm tip.
                if (nScanCount != getTotalCount()) {
                    showLoadTip();
                } else {
                    // BatchLoadUtils is cleared before it is filled from the list, so rows from an
                    // earlier submit are not sent again; false selects the partial-load form,
                    // unlike one-key load, which passes true.
                    BatchLoadUtils.clearData();
                    BatchLoadUtils.updateContentList(contentInfoList, false);
                    showProgress();
                    // The outcome comes back in onUpdateLoadTaskBatchResult, which cancels the
                    // progress and resets the slider.
                    getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, BatchLoadUtils.getInfoList());
                }
            }
        });
        // Drops any bag-building data left over from an earlier session, so old bags do not skew
        // getTotalCount or the scan count.
        TrustCustomerBuildUtils.clearTrustCustomerBuildData();
    }

    /**
     * Builds the "not everything scanned" confirmation, filling the text with the total and the
     * scanned count.
     */
    private void showLoadTip() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String comfirmTip = String.format(getString(R.string.bl_comfirm_tip), contentInfoList.size(), nScanCount);
        if (TrustCustomerBuildUtils.getBagInfoList() != null && !TrustCustomerBuildUtils.getBagInfoList().isEmpty()) {
            // Once bags exist, the list holds package rows rather than single waybills, so the
            // total comes from getTotalCount and a different text is used.
            comfirmTip = String.format(getString(R.string.bl_confirm_tip), getTotalCount(), nScanCount);
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                // Button index 1 confirms and submits; any other button only resets the slider so
                // the user can slide again later.
                if (1 == i) {
                    BatchLoadUtils.clearData();
                    BatchLoadUtils.updateContentList(contentInfoList, false);
                    showProgress();
                    getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, BatchLoadUtils.getInfoList());
                } else {
                    unlockView.resetView();
                }

            }
        }, comfirmTip);
    }

    /**
     * 总条数
     */
    private int getTotalCount() {
        // Each package row stands for the waybills inside it. For example, 8 rows including 2 bags
        // holding 5 and 3 waybills give 8 + 8 − 2 = 14.
        if (TrustCustomerBuildUtils.getBagInfoList() != null && !TrustCustomerBuildUtils.getBagInfoList().isEmpty()) {
            return contentInfoList.size() + nWaybillInPackageCount - TrustCustomerBuildUtils.getBagInfoList().size();
        }
        return contentInfoList.size();
    }

    /**
     * 回装车页面
     */
    private void backToLoad() {
        // Returns RESULT_OK with an empty intent, so the caller only learns that the batch was
        // submitted.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called once a batch is shown. When the one-key switch is on, a "more" icon opens a popup
     * with one-key load and build-bag entries; otherwise a plain text action opens build-bag only.
     */
    private void showRightTitle() {
        if (CheckOpenUtils.getInstance().getTrustCustomerOneKeySwitch()) {
            setRightIcon(R.mipmap.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView rightIcon = getRightIcon();
                    //需要悬浮显示的布局文件
                    View v = View.inflate(LoadTrustCustomerActivity.this, R.layout.advance_pop_build_unit, null);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // The popup is one third of the screen width and as tall as its content.
                    final PopupWindow mPopBuildUnit = new PopupWindow(v, metrics.widthPixels / 3, RadioGroup.LayoutParams.WRAP_CONTENT);
                    //一键装车和组包选项
                    TextView tv_1 = v.findViewById(R.id.tv_pop_alter);
                    tv_1.setText(getString(R.string.bl_one_key));
                    TextView tv_2 = v.findViewById(R.id.tv_coldtary_emp);
                    tv_2.setText(getString(R.string.bl_build_title));
                    //设置背景
                    mPopBuildUnit.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mPopBuildUnit.setOutsideTouchable(true);
                    mPopBuildUnit.setTouchable(true);
                    // Dims the window to 0.7 while the popup is open; the dismiss listener
                    // restores full opacity, including on outside taps, since the popup is
                    // outside-touchable.
                    backgroundAlpha((float) 0.7);
                    mPopBuildUnit.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            backgroundAlpha((float) 1);
                        }
                    });
                    //总共宽度
                    int w = metrics.widthPixels;
                    // The offset is measured from the anchor icon: half the screen minus half the
                    // popup. With a 1080 px screen the popup is 360 px wide and xoff = 540 − 180 =
                    // 360.
                    int xoff = (w / 2) - (mPopBuildUnit.getWidth() / 2);
                    int yoff = 0;
                    // The gravity-taking overload exists only from KitKat on; older releases fall
                    // back to the plain offset call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mPopBuildUnit.showAsDropDown(rightIcon, xoff, yoff, 8);
                    } else {
                        mPopBuildUnit.showAsDropDown(rightIcon, xoff, yoff);

                    }
                    tv_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuildUnit.dismiss();
                            // A batch under intercept control must be loaded piece by piece, so
                            // one-key load only shows an explanation.
                            if (bBatchHasIntercept) {
                                showCouldNotOneKeyLoadTip();
                            } else {
                                showOneKeyLoad();
                            }
                        }
                    });
                    tv_2.setVisibility(View.VISIBLE);
                    tv_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopBuildUnit.dismiss();
                            gotoBuildBag();
                        }
                    });

                }
            });
        } else {
            setRightText(getString(R.string.bl_build_title), new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    gotoBuildBag();
                }
            });
        }

    }

    /**
     * Opens the bag-building screen by action name and sets the flags the build flow reads; on
     * return, onResume checks TrustCustomerBuildUtils' "to build" flag to merge the built bags.
     */
    private void gotoBuildBag() {
        Intent intent = new Intent("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
        intent.putExtra("key_jump_buildbag_from", Constants.ACTION_TRUST_LOAD_VEHICLE);
        PreferenceUtils.putBoolean("KeyIsBuildUnit", true);
        TrustCustomerBuildUtils.setIsTrustCustomerBuild(true);
        startActivity(intent);
    }

    /**
     * Changes the whole activity window's alpha: 1 is opaque and lower values fade it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void showCouldNotOneKeyLoadTip() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // A single-button notice; its click handler does nothing beyond the dialog closing.
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {

            }
        }, getString(R.string.warm_prompt), getString(R.string.bl_commit_intercept), true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Offers to load the whole batch at once, quoting getTotalCount in the prompt.
     */
    private void showOneKeyLoad() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        String taskTip = String.format(getString(R.string.bl_task_tip), getTotalCount());
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {
                    BatchLoadUtils.clearData();
                    // Passes true to mark the one-key form and hands the presenter contentInfoList
                    // itself, whereas the slide path sends BatchLoadUtils.getInfoList().
                    BatchLoadUtils.updateContentList(contentInfoList, true);
                    showProgress();
                    getPresenter().onUpdateLoadTaskBatch(mOmcsTaskBean, contentInfoList);
                }

            }
        }, taskTip);
    }

    /**
     * Shared result of both batch-submit paths. The slider is reset on either outcome, so a
     * failure leaves the user free to retry.
     */
    @Override
    public void onUpdateLoadTaskBatchResult(BaseException e) {
        cancelProgress();
        unlockView.resetView();
        if (e != null) {
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            showLoadSuccess();
        }
    }

    /**
     * Success notice whose only button closes this screen via backToLoad.
     */
    private void showLoadSuccess() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                backToLoad();
            }
        }, getString(R.string.warm_prompt), getString(R.string.bl_commit_success), true, getString(R.string.change_vehicle_i_know));
    }

    /**
     * Picks the task from the shared cache before any scan and closes the screen when there is
     * nothing valid to work on.
     */
    @Override
    protected void onRequestData() {
        super.onRequestData();
        if (OMCSVehicleTaskCache.getOmcsLoadTaskBeans().isEmpty()) {
            finish();
            return;
        }
        // A position not below the cache size falls back to 0; for example, with 2 cached tasks a
        // position of 5 becomes 0.
        int extra = getIntent().getIntExtra("key_load_batch_position", 0);
        if (!(extra < OMCSVehicleTaskCache.getOmcsLoadTaskBeans().size())) {
            extra = 0;
        }
        mOmcsTaskBean = OMCSVehicleTaskCache.getOmcsLoadTaskBeans().get(extra);
        boolean isTaskInValid = isTaskInvalid();
        if (isTaskInValid) {
            finish();
            return;
        }
        // The presenter needs the task and its destination type before the first queryWaybillDest
        // call.
        getPresenter().setOMCSTaskInfo(mOmcsTaskBean);
        // 获取任务的目的地的机构附加信息
        getPresenter().setTaskDestHqCode(mOmcsTaskBean.getDestSpecialDeptType());
    }

    /**
     * 验证任务
     */
    private boolean isTaskInvalid() {
        // A task counts as invalid when it is null or has no require id; a toast explains why the
        // screen is closing.
        if (mOmcsTaskBean == null || TextUtils.isEmpty(mOmcsTaskBean.getRequireId())) {
            ToastUtil.showToast(getString(R.string.bl_task_invalid));
            return true;
        }
        return false;

    }

    @Override
    protected void onResume() {
        // The intercept scene is set on every resume, so dialogs from other screens do not leave
        // another scene in place.
        super.onResume();
        // 设置补扫描等弹框，所属场景
        HeaderSupplementUtils.setInterceptScene("10906");
        //如果是从去组包回来,则添加组包的信息
        if (TrustCustomerBuildUtils.isIsTrustCustomerToBuild()) {
            // The flag is cleared before merging, so a later resume without a new build does not
            // merge the same bags again.
            TrustCustomerBuildUtils.setIsTrustCustomerToBuild(false);
            updateBuildToScanList();
            updateUI();
        }
    }

    /**
     * 组包之后回来更新页面
     */
    private void updateBuildToScanList() {
        // Keeps only rows whose number is in the build list and drops every other row; with a null
        // or empty list, all rows are dropped. Each dropped row that was loaded and is a waybill
        // number lowers nScanCount. For example, 5 rows with 2 in the build list remove 3 rows,
        // and if one of those 3 was loaded the count falls by 1.
        List<String> buildList = TrustCustomerBuildUtils.getWaybillList();
        List<TrustCustomerBuildBean> bagInfoList = TrustCustomerBuildUtils.getBagInfoList();
        List<ContentInfo> ls = new ArrayList<>();
        // The batch number is read from the first row before the list is replaced, so the new
        // package rows can carry it.
        String noobBatchNo = contentInfoList.get(0).getNoobBatchNo();
        for (int i = 0; i < contentInfoList.size(); i++) {
            ContentInfo info = contentInfoList.get(i);
            if (buildList != null && !buildList.isEmpty() && buildList.contains(info.getContentNo())) {
                ls.add(info);
            } else 
                if (!TextUtils.equals(info.getContentStatus(),"0") && WayBillUtils.isWaybillNo(info.getContentNo()))
                    nScanCount--;
        }
        // The old list object is emptied and the field then points at the kept rows.
        contentInfoList.clear();
        contentInfoList = ls;
        if (bagInfoList != null && !bagInfoList.isEmpty()) {
            addPackageToScanList(bagInfoList, noobBatchNo);
        }
    }

    /**
     * Turns each built bag into a loaded package row at the top of the list; rows are inserted at
     * index 0, so bags appear in reverse order ahead of the waybills.
     */
    private void addPackageToScanList(List<TrustCustomerBuildBean> bagInfoList, String noobBatchNo) {
        for (TrustCustomerBuildBean bean : bagInfoList) {
            ContentInfo info = new ContentInfo();
            info.setContentStatus("1");
            info.setContentNo(bean.getPackageNo());
            info.setContentType("1");
            info.setNoobBatchNo(noobBatchNo);
            info.setPackageCount(bean.getTotalCount());
            // The per-bean flag ensures a bag's waybills are added to both counters only once,
            // even though the whole bag list is walked on every return. A bag of 4 adds 4 the
            // first time and nothing afterwards.
            if (!bean.isTotalCountHasAdd()) {
                bean.setTotalCountHasAdd(true);
                nWaybillInPackageCount += bean.getTotalCount();
                nScanCount += bean.getTotalCount();
            }
            contentInfoList.add(0, info);
        }
    }

    @Override
    protected void discernSuccess(String barcode) {
        // Repeated reads caught by RepeatScanUtils are ignored silently, with no sound or toast.
        if (RepeatScanUtils.isRepeatScan(barcode)) {
            return;
        }
        onHandleData(barcode, false);
    }

    /**
     * Single entry point for scanned and typed text; it routes to batch lookup or waybill loading
     * depending on whether a batch is shown yet.
     */
    private void onHandleData(String text, boolean isInput) {
        // Blocks all input while showProgress has marked a request in flight; cancelProgress
        // clears that mark on every result path.
        if (isRequesting()) {
            ToastUtil.showToast(getString(R.string.vehicle_unload_dialog_tip));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }
        if (llEmpty.getVisibility() == View.VISIBLE) {
            getBatchLoadInfo(text);
        } else {
            if (repeatDialog != null && repeatDialog.isShowing()) {
                repeatDialog.dismiss();
            }
            // Any open intercept, separation, confirm or sub-main dialog must be answered first,
            // because its buttons act on the row index it captured.
            if ((mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) 
            || (mSeparationDialog != null && mSeparationDialog.isShowing())
                    || (commonDialog != null && commonDialog.isShowing())
                    || (subMainBuildDialog != null && subMainBuildDialog.isShowing())) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.vehicle_dialog_repeat_show));
                return;
            }
            if (repeatDialog != null && repeatDialog.isShowing()) {
                repeatDialog.dismiss();
            }
            loadVehicle(text, isInput);
        }
    }

    /**
     * Accepts either a waybill number or a batch number; anything else is rejected locally without
     * a network call.
     */
    private void getBatchLoadInfo(String barcode) {
        WaybillEntity entity = WayBillUtils.parseWayBill(barcode);
        String waybill = entity.getWaybill();
        if (WayBillUtils.isWaybillNo(waybill) || WayBillUtils.isBatchNo(waybill)) {
            showProgress();
            getPresenter().queryBatchDetail(waybill);
        } else {
            ToastUtil.showToast(getString(R.string.bl_hint_error));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    public void queryBatchDetailResult(String batchNo, List<ContentInfo> contentInfoList, BaseException e) {
        cancelProgress();
        if (e != null) {
            bBatchHasIntercept = false;
            BatchLoadUtils.setNoobBatchControlList(null);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
        } else {
            edtSFInputUnit.getEditText().setText("");
            // The control list is read from BatchLoadUtils after the query and decides whether
            // one-key load is allowed for this batch.
            bBatchHasIntercept = BatchLoadUtils.getNoobBatchControlList() != null && !BatchLoadUtils.getNoobBatchControlList().isEmpty();
            llEmpty.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            tvBatchNo.setText(batchNo);
            // Takes the presenter's list as this screen's working list; every later index, count
            // and reorder applies to it.
            this.contentInfoList = contentInfoList;
            tvTotalTip.setText(String.format(getString(R.string.bl_total_tip), this.contentInfoList.size()));
            edtSFInputUnit.setEditHint(getString(R.string.intellisort_input_waybill));
            loadAdapter.replaceList(this.contentInfoList);
            showRightTitle();
        }
    }

    /**
     * Looks up the waybill in the batch. A number not in the batch is rejected, an already-loaded
     * row opens the repeat dialog, and an unloaded row starts the presenter check with its row
     * index as site.
     */
    private void loadVehicle(String barcode, boolean isInput) {
        WaybillEntity entity = WayBillUtils.parseWayBill(barcode);
        String waybill = entity.getWaybill();
        if (WayBillUtils.isWaybillNo(waybill)) {
            int repeatScanSite = repeatScan(waybill);

            if (repeatScanSite == -1) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(String.format(getString(R.string.bl_not_in), waybill));
            } else {
                ContentInfo scanInfo = contentInfoList.get(repeatScanSite);
                // Status "1" marks a row already loaded on this screen.
                if ("1".equals(scanInfo.getContentStatus())) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                    showRepeatDialog(scanInfo, true, repeatScanSite);
                } else {
                    // 运单存在且未装车时，初始化收集对象
                    initGatherInfo();
                    // Each check gets a fresh gathering object tagged with this waybill before the
                    // presenter receives it.
                    mGatherInfo.setPackage_no(waybill);
                    getPresenter().setGatherInfo(mGatherInfo);
                    ContentInfo currentInfo = contentInfoList.get(repeatScanSite);
                    showProgress();
                    // The container destination is always set to the task's destination. An
                    // existing intercept bean has its destination overwritten; otherwise a bean is
                    // built from the task's own intercept settings.
                    QueryRlsInterceptParamAttributeUtils.setContainerDestCode(mOmcsTaskBean.getDestDeptCode());
                    if (QueryRlsInterceptParamAttributeUtils.getInterceptBean() != null) {
                        QueryRlsInterceptParamAttributeUtils.getInterceptBean().setDestDeptCode(mOmcsTaskBean.getDestDeptCode());
                    } else {
                        // 用任务的拦截属性初始化拦截参数
                        QueryRlsInterceptParamAttributeUtils.setInterceptBean(LoadTaskUtils.getLoadInterceptInfoFromTask(mOmcsTaskBean));
                    }
                    getPresenter().queryWaybillDest(currentInfo, entity, mOmcsTaskBean.getDestDeptCode(), isInput, repeatScanSite);

                }
            }
        } else {
            ToastUtil.showToast(getString(R.string.handover_waybill_is_incorrect));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        }
    }

    @Override
    public void onUpdateLoadTaskResult(ContentInfo currentInfo, int site) {
        cancelProgress();
        currentInfo.setContentStatus("1");
        nScanCount++;
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        contentInfoList.remove(site);
        contentInfoList.add(0, currentInfo);
        updateUI();
    }

    /**
     * Refreshes the list and the slider, whose text shows the current scanned count.
     */
    private void updateUI() {
        loadAdapter.replaceList(contentInfoList);
        unlockView.setSlidEnable(nScanCount > 0);
        String slidText = String.format(getString(R.string.handover_confirm_emp_code), String.valueOf(nScanCount));
        unlockView.setSlidText(slidText);
    }

    @Override
    public void resultDeleteScanExpress(boolean isSuccess, ContentInfo deleteItem, int site) {
        cancelProgress();
        if (!isSuccess) {
            ToastUtil.showToast(getString(R.string.morning_dispatch_delete_fail));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        } else {
            nScanCount -= 1;
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            contentInfoList.remove(site);
            deleteItem.setContentStatus("0");
            contentInfoList.add(deleteItem);
            loadAdapter.replaceList(contentInfoList);
            unlockView.setSlidEnable(nScanCount > 0);
            String slidText = getString(R.string.morning_dispatch_slide_commit);
            if (nScanCount > 0) {
                slidText = String.format(getString(R.string.handover_confirm_emp_code), String.valueOf(nScanCount));
            }
            unlockView.setSlidText(slidText);
        }
    }

    @Override
    public void showInterceptDialog(String title, ContentInfo contentInfo, WaybillEntity entity, RlsWaybillBean data, int site) {
        if (mInterceptDirectionDialog == null || !mInterceptDirectionDialog.isShowing()) {
            SoundManager.playSoundByMedia(R.raw.int_stowage_not, true);
            mInterceptDirectionDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    // Cancel leaves the row unloaded: it clears the progress, records a cancelled
                    // intercept for gathering and reports the cancellation.
                    if (i == 0) {
                        // 取消按钮
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                        cancelProgress();
                        // 收集拦截取消
                        HandoverGatherUtils.getInstance().gatherLoadIntercept("4", "", "", "", contentInfo.getContentNo()
                                , "6", "", "");
                        // 拦截上报
                        NetCallHospitalUtils.getInstance().onInterceptReport(data, true, true, false, 4, 129);
                    } else if (i == 1) {
                        //强制继续,拦截上报
                        NetCallHospitalUtils.getInstance().onInterceptReport(data, false, true, false, 4, 129);
                        // Marking the row as force-loaded before onUpdateLoadTaskResult lets the
                        // later batch submit carry that flag.
                        contentInfo.setForceLoad("1");
                        // 更车辆任务
                        onUpdateLoadTaskResult(contentInfo, site);
                        if (mInterceptDirectionDialog != null && mInterceptDirectionDialog.isShowing()) {
                            mInterceptDirectionDialog.dismiss();
                        }
                    }
                }
            }, title);
        }
    }

    @Override
    public void showLimitTypeInterceptDialog(RlsWaybillBean data, ContentInfo contentInfo, int site) {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        String hint = getString(R.string.handover_load_limit_tip);
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int i, Dialog dialog) {
                if (1 == i) {// 继续按钮
                    contentInfo.setForceLoad("1");
                    // 更车辆任务
                    onUpdateLoadTaskResult(contentInfo, site);
                } else {//取消按钮
                    cancelProgress();
                    // 拦截上报
                    NetCallHospitalUtils.getInstance().onInterceptReport(data, true, true, false, 4, 69);
                }
            }
        }, hint);
    }

    @Override
    public void showSubMainSeparationDialog(ContentInfo contentInfo,List<String> content, int site) {
        if (mSeparationDialog != null && mSeparationDialog.isShowing()) {
            mSeparationDialog.dismiss();
        }
        RlsWaybillBean waybill = new RlsWaybillBean();
        WaybillEntity bean = new WaybillEntity();
        bean.setWaybill(contentInfo.getContentNo());
        waybill.setNumberBean(bean);
        mSeparationDialog = new SubMainSeparationDialog(this, content);
        mSeparationDialog.show();
        mSeparationDialog.setNoticeMsg(getString(R.string.sub_main_separation_notice));// 必错项提醒信息
        mSeparationDialog.setTipMsg(String.format(getString(R.string.sub_main_separation_tip), contentInfo.getContentNo()));// 勾选提示Msg
        mSeparationDialog.setOnExhibitionListener(new SubMainSeparationDialog.OnExhibitionListener() {
            // 左侧按钮：取消
            @Override
            public void onLiftButtonClick() {
                cancelProgress();
                // 拦截上报
                NetCallHospitalUtils.getInstance().onInterceptReport(waybill, true, true, false, 4, 96);
                mSeparationDialog.dismiss();
            }

            // 右侧按钮：继续
            @Override
            public void onRightButtonClick() {
                // 拦截上报
                NetCallHospitalUtils.getInstance().onInterceptReport(waybill, false, true, false, 4, 96);
                // Continue goes back to the presenter instead of marking the row locally, so a
                // further check can still fail.
                getPresenter().onUpdateLoadTaskForSubMain(contentInfo, site);
                mSeparationDialog.dismiss();
            }
        });
    }

    @Override
    public void showSubMainBuildDialog(ContentInfo contentInfo, RfOmcsVehicleLoadTaskBean omcsTaskBean, String subMainCode, String extraCode, int site) {
        String title = getString(R.string.warm_prompt);
        String ok = getString(R.string.dialog_sure);
        String cancel = getString(R.string.cancel);

        RlsWaybillBean bean = new RlsWaybillBean();
        WaybillEntity waybill = new WaybillEntity();
        waybill.setWaybill(contentInfo.getContentNo());
        bean.setNumberBean(waybill);
        // For this code, switch 1 asks for confirmation, switch 2 refuses with a single-button
        // notice, and any other value uploads directly.
        if (TextUtils.equals(subMainCode, "30509325")) {
            int switchValue = CheckOpenUtils.getInstance().getSubMainLoadVehicleSwitch();
            if (switchValue == 1) {
                String hint = getString(R.string.vehicle_load_sub_main_has_build_allow);
                subMainBuildDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int i, Dialog dialog) {
                        if (i == 1) {
                            // 强制继续,拦截上报
                            NetCallHospitalUtils.getInstance().onInterceptReport(bean, false, true, false, 4, 118);
                            getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, site);
                        } else {
                            cancelProgress();
                            // 取消拦截上报
                            NetCallHospitalUtils.getInstance().onInterceptReport(bean, true, true, false, 4, 118);
                        }
                    }
                }, title, hint, false, ok, cancel);

            } else if (switchValue == 2) {
                String hint = getString(R.string.vehicle_load_sub_main_has_build_not_allow);
                subMainBuildDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int i, Dialog dialog) {
                        // Refusal path: the only button clears the progress and reports the
                        // refusal.
                        cancelProgress();
                        // 拦截上报
                        NetCallHospitalUtils.getInstance().onInterceptReport(bean, true, true, true, 4, 118);
                    }
                }, title, hint, true, ok);

            } else {
                getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, site);
            }
        } else if (TextUtils.equals(subMainCode, "30509326")) {
            // For this code, switch 0 uploads without asking; any other value shows the build-bag
            // confirmation.
            int switchValue = CheckOpenUtils.getInstance().getSubMainMustBuildBagSwitch();
            if (switchValue == 0) {
                // 无需控制，直接上传
                getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, site);
                return;
            }
            //提示需要组包弹窗
            String hint = getString(R.string.vehicle_load_sub_main_build_bag);
            subMainBuildDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (i == 1) {
                        // 强制继续,拦截上报
                        NetCallHospitalUtils.getInstance().onInterceptReport(bean, false, true, false, 4, 115);
                        getPresenter().uploadWithoutSubMainCheck(contentInfo, omcsTaskBean, site);
                    } else {
                        cancelProgress();
                        // 取消拦截上报
                        NetCallHospitalUtils.getInstance().onInterceptReport(bean, true, true, false, 4, 115);
                    }
                }
            }, title, hint, false, ok, cancel);
        }
    }

    @Override
    public void showRepeatDialog(ContentInfo contentInfo, boolean isExistLoad, int site) {
        String hint = "";
        int isSupplementRepeat = 0;
        // isExistLoad 是否是已经装过车的运单
        if (isExistLoad) {
            isSupplementRepeat = 0;
            hint += String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint), contentInfo.getContentNo());
        } else {
            isSupplementRepeat = 1;
            hint += String.format(getString(R.string.omcs_load_vehicle_act_delete_waybill_hint_multi), contentInfo.getContentNo());
        }
        if (repeatDialog == null || !repeatDialog.isShowing()) {
            if (0 != isSupplementRepeat) {
                SoundManager.playSoundByMedia(R.raw.repeat_bill, true);
            } else {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            }
            // Confirming resets the row locally through resultDeleteScanExpress with success set
            // to true, so it becomes unloaded and moves to the end of the list.
            repeatDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (1 == i) {
                        resultDeleteScanExpress(true, contentInfo, site);
                    }
                }
            }, getString(R.string.vehicle_unload_act_warm_hint), hint, false);
        }
    }

    /**
     * Linear search that returns the first row whose number matches exactly, or −1; loadVehicle
     * treats −1 as "not in this batch".
     */
    private int repeatScan(String barcode) {
        for (int i = 0; i < contentInfoList.size(); i++) {
            ContentInfo info = contentInfoList.get(i);
            if (TextUtils.equals(info.getContentNo(), barcode)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public LoadTrustCustomerContract.Presenter createPresenter() {
        return new LoadTrustCustomerPresenter();
    }

    @Override
    public void showProgress() {
        // Sets the requesting flag that onHandleData checks, so each request must be matched by
        // cancelProgress or all further input stays blocked.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }

    @Override
    protected int onContentView() {
        return R.layout.act_trust_customer_load;
    }

    @Override
    protected void discernFailure(int error) {

    }

    @Override
    protected void setBackListener() {
        // Asks before leaving once anything is loaded, quoting the count; with nothing loaded the
        // screen closes at once.
        if (nScanCount > 0) {
            String backTip = String.format(getString(R.string.bl_back_tip), nScanCount);
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int i, Dialog dialog) {
                    if (1 == i) {
                        finish();
                    }
                }
            }, backTip);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Clearing after super.finish runs on every exit path, including invalid-task exits and
        // backToLoad, so bag data never outlives this screen.
        super.finish();
        TrustCustomerBuildUtils.clearTrustCustomerBuildData();
    }

    /**
     * 初始化收集数据
     */
    private void initGatherInfo() {
        // A new object per scanned waybill, filled from the current task; loadVehicle adds the
        // package number before passing it to the presenter.
        mGatherInfo = new HandoverGatherInfo();
        mGatherInfo.setTask_type("4");
        mGatherInfo.setDestination(mOmcsTaskBean.getDestDeptCode());
        mGatherInfo.setTask_code(mOmcsTaskBean.getTaskCode());
        mGatherInfo.setDemand_id(mOmcsTaskBean.getRequireId());
        mGatherInfo.setIs_Rollover("1");

    }
}
