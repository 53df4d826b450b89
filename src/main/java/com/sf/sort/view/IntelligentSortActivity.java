/*
 * Drives the intelligent sorting screen. Waybill codes come in from the scanner, the custom
 * keyboard or a Bluetooth device, go to the presenter's intelligentSort, and come back through the
 * view callbacks. Those callbacks show the grid number, waybill and destination, a no-unit image,
 * correction and mark links, real weight and collector name. Sort schedules are chosen from a
 * bottom dialog. The current one is kept in the static mCurrSortSchedule and saved under
 * "current_sort_schedule". BtSPP reports through BtHandler: once it says connected, each shown
 * sort result is also printed, and incoming text is treated as a scan. The son/mother waybill flow
 * passes its upload bean through static fields to CommonDialogActivity and resumes in
 * onActivityResult.
 */
package com.sf.sort.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SonMotherSfGather;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.LightChooseDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SfLoadingLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.dbres.entity.WaybillBagUploadEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.IntelligentSortPrtV1Bean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.view.BaseScanActivity;
import com.sf.scan.view.CommonDialogActivity;
import com.sf.sort.R;
import com.sf.sort.adapter.DialogSortScheduleAdapter;
import com.sf.sort.adapter.GridLightAdapter;
import com.sf.sort.bean.CollectorMatchBean;
import com.sf.sort.bean.DialogSortScheduleBean;
import com.sf.sort.bean.GisCorrectBean;
import com.sf.sort.bean.GridLightBean;
import com.sf.sort.bean.WaybillInfo;
import com.sf.sort.presenter.contract.IntelligentSortContract;
import com.sf.sort.presenter.presenterImpl.IntelligentSortPresenter;
import com.sf.sort.util.DpUtil;
import com.sf.sort.util.TricolorCabinet.ColorEnum;
import com.sf.sort.util.TricolorCabinet.LightControlManager;
import com.sf.sort.util.TricolorCabinet.LightRequestBean;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 智能分拣界面
 */
public class IntelligentSortActivity extends BaseScanActivity<IntelligentSortContract.View, IntelligentSortPresenter> implements View.OnClickListener, IntelligentSortContract.View {

    private static final String TAG = "IntelligentSortActivity";
    private TextView mTvIntelligentSortGridNo, mTvIntelligentSortWaybillNo, mTvIntelligentDestination, mSortScheduleCancel, mTvUnitCodeHint, mTvResultExpress, mTvMark, mTvScanHint;
    private SFScannedEditText mEditInputWaybill;
    private LinearLayout mLlIntelligentBaqiang, mLlIntelligentSortInfo, mLlWeight;
    private ImageView mIvUnitCodeNull;
    private Dialog mDialog;
    private View mDialogView;
    private ListView mLvSortSchedule;
    /**
     * Rows of the schedule dialog, rebuilt each time the dialog opens; updateSortScheduleList
     * indexes into it by clicked position, so it exists only after the dialog has been shown once.
     */
    private List<DialogSortScheduleBean> mDialogSortScheduleBeanList;
    /**
     * Schedule names from the presenter; the dialog builds exactly one row per entry, in this
     * order.
     */
    private List<String> mSortScheduleList;
    private DialogSortScheduleAdapter mDialogSortScheduleAdapter;

    /**
     * Static, so it outlives this activity; setBackListener empties it. judgeRepeatLightSort
     * expects keys of the form waybill&schedule and values of the form grid&destination.
     */
    public static Map<String, String> mGridLightMap = new HashMap<>();

    /**
     * Values handed to the correction screen and the GIS upload. showSortInfo sets them only when
     * the result has no unit or the AOI schedule is active; showUnitcodeNullImage always sets
     * them, with an empty grid. clearData blanks them on destroy.
     */
    private String mCorrectWaybill, mCorrectUnit, mCorrectGrid;

    /**
     * Plan name and type come from setSortPlan; the type is cut at its first dash before it goes
     * to the correction screen.
     */
    private String mSortPlan;
    private String sortPlanType;

    /**
     * Static hand-off for the son/mother waybill flow: showWaybillListDialog fills both, and
     * onActivityResult reads them back to show the grid, first waybill and destination.
     */
    public static List<WaybillBagUploadEntity> mWaybillUploadList;
    public static boolean mIsDelivery;
    private LightChooseDialog mLightDialog;
    private RecyclerView mRvLight;
    private List<GridLightBean> mLightData;
    private GridLightAdapter mLightAdapter;
    private SfLoadingLayout mSfLoad;
    /**
     * Last raw scan text, sent to the correction screen as "scanword"; keyboard entry does not
     * update it.
     */
    private String scanData;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * isConnected becomes true only in onConnected; showSortInfo prints through mBtSpp only while
     * it is true.
     */
    private BtSPP mBtSpp;
    private boolean isConnected;
    private TextView mTvSelectHandSet;
    /**
     * Created on the UI thread, so posted runnables run on it after the current callback returns.
     */
    private Handler mHandler = new Handler();
    /**
     * Colour sent by sendLightOrder; kept in step with the chip selected and saved by
     * changeGridColor.
     */
    private ColorEnum mCurrentLight = ColorEnum.RED;
    /**
     * Set with matchBean through showExpress; showExpressAndName shows the collector only when
     * this flag and the no-unit result are both true.
     */
    private boolean isNetworkUnitArea = false;
    private View mViewWeight;
    private TextView mTvRealWeight;
    private CollectorMatchBean matchBean;
    /**
     * Route result from setWaybillInfo; nulled before each new lookup so the previous waybill's
     * weight is not shown for the next one.
     */
    private RlsWaybillBean mRouteResultBean;
    private String planType;

    /**
     * Bluetooth device scanner for the picker; replaced each time the picker opens, with the old
     * one stopped first, and stopped again in onDestroy.
     */
    public IScalesScanner mScanner;

    //记录用户选择分拣方案
    public static String mCurrSortSchedule = "";

    @Override
    public IntelligentSortPresenter createPresenter() {
        return new IntelligentSortPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        // The right-hand title action stores false under "KeyIsBuildUnit" and then opens the
        // unit-building screen by intent action.
        setRightText(getString(R.string.intellisort_add_waybill), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                PreferenceUtils.putBoolean("KeyIsBuildUnit", false);
                intent.setAction("com.sf.leafnet.buildunit.view.BuildUnitInitActivity");
                startActivity(intent);
            }
        });
        // Views and listeners are bound before presenter initialisation, so callbacks made during
        // initValue find non-null views.
        initView();
        initEvent();
        getPresenter().initValue(this);
    }

    @Override
    public void initSortScheduleList(List<String> list, String currentSortSchedule) {
        mSortScheduleList = list;
        if(!mSortScheduleList.isEmpty()) {
            mCurrSortSchedule = currentSortSchedule;
            Log.i("IntelliSortTag", "IntelligentSortActivity--currentSortSchedule:" + currentSortSchedule);
            if (TextUtils.equals(currentSortSchedule, getString(R.string.intellisort_sort_to_aoi))) {
                setBarNewTitle(getString(R.string.intellisort_title), getString(R.string.intellisort_sort_to_aoi_title));
            } else {
                setBarNewTitle(getString(R.string.intellisort_title), currentSortSchedule);
            }
            PreferenceUtils.putString("current_sort_schedule",currentSortSchedule);
            // currentSortSchedule must be non-null here, since contains is called on it.
            mTvSelectHandSet.setVisibility(currentSortSchedule.contains(getString(R.string.intelligent_sort_sort_prefix)) ? View.VISIBLE : View.GONE);
        } else {
            Log.i("IntelliSortTag", "IntelligentSortActivity--mSortScheduleList is null");
            setBarNewTitle(getString(R.string.intellisort_title), "");
            new TwoButtonDialog(IntelligentSortActivity.this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    IntelligentSortActivity.this.finish();
                }
            }, getString(R.string.intellisort_warm_tip), getString(R.string.intellisort_no_sort_schedule_exit), true);
        }
        // Registered in both branches, so a title tap reaches onClick's llTitleSort branch and
        // opens the schedule dialog.
        setNewTitleOnClickListener(this);
    }

    private void initView() {
        mEditInputWaybill = findViewById(R.id.edit_input_waybillno);
        mLlIntelligentBaqiang =  findViewById(R.id.ll_sort_baqiang);
        mLlIntelligentSortInfo = (LinearLayout) findViewById(R.id.ll_sort_info);
        mTvIntelligentSortGridNo = (TextView) findViewById(R.id.tv_intelligent_sort_grid_no);
        mTvResultExpress =findViewById(R.id.tv_result_express);
        mTvIntelligentSortWaybillNo = (TextView) findViewById(R.id.tv_intelligent_sort_waybillno);
        mTvIntelligentDestination = (TextView) findViewById(R.id.tv_intelligent_sort_destination);
        mIvUnitCodeNull = (ImageView) findViewById(R.id.iv_intelli_no_unit);
        mTvUnitCodeHint = (TextView) findViewById(R.id.tv_intelli_correct_hint);
        mTvScanHint = (TextView) findViewById(R.id.tv_sort_schedule);
        mTvMark = (TextView) findViewById(R.id.tv_mark);
        // The hint string holds HTML markup, so it is parsed rather than set as plain text.
        mTvUnitCodeHint.setText(Html.fromHtml(getString(R.string.intellisort_unit_correct_hint)));
        mSfLoad = findViewById(R.id.sfLoad);
        mLlWeight = findViewById(R.id.ll_weight);
        mViewWeight = findViewById(R.id.view_weight);
        mTvRealWeight = findViewById(R.id.tv_real_weight);
        // The light data must exist before GridLightAdapter is built from it.
        initLightData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLight = (RecyclerView) findViewById(R.id.rv_grid_light);
        mLightAdapter = new GridLightAdapter(mLightData, this);
        mRvLight.setLayoutManager(linearLayoutManager);
        mRvLight.setAdapter(mLightAdapter);

        // BtHandler keeps only a weak reference, so a queued Bluetooth message does not keep a
        // finished activity alive.
        mBtSpp = new BtSPP(this, new BtHandler(this));

        mTvSelectHandSet = findViewById(R.id.tv_connect_handset);
        mTvSelectHandSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBluetoothDialog();
            }
        });

    }

    private void showBluetoothDialog() {
        // getDefaultAdapter returns null on devices without Bluetooth; the picker then does not
        // open at all.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            return;
        }

        // A scan left running from an earlier opening is stopped before its scanner is replaced.
        if (mScanner != null) {
            mScanner.stopScan(this);
        }

        mScanner = new ScalesScanner();
        SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
        dialog.show();
        dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String add) {
                // The picker returns a device address. The loading dialog stays up until BtHandler
                // calls onConnected or onConnectFail.
                BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(add);
                if (remoteDevice != null) {
                    showLoadingDialog(getString(R.string.tricolor_cabinet_connecting));
                    // Cleared so nothing is printed to the old device while the new connection is
                    // pending.
                    isConnected = false;

                    mBtSpp.connect(remoteDevice);
                }
            }
        });

        dialog.setDialogTitle(getString(R.string.bt_print_title));
        // Scanning starts only after the listener is attached, so no selection can arrive before
        // it exists.
        mScanner.startScan(this);
    }

    private void initLightData() {
        // Three chips in the order red, green, blue, with red selected at first. The colour
        // strings must match the ones changeGridColor compares, or selection cannot change the
        // light colour.
        mLightData = new ArrayList<>();
        GridLightBean bean1 = new GridLightBean();
        bean1.setOvalColor("red");
        bean1.setSelect(true);
        GridLightBean bean2 = new GridLightBean();
        bean2.setOvalColor("green");
        bean2.setSelect(false);
        GridLightBean bean3 = new GridLightBean();
        bean3.setOvalColor("blue");
        bean3.setSelect(false);
        mLightData.add(bean1);
        mLightData.add(bean2);
        mLightData.add(bean3);
    }

    private void initEvent() {
        mEditInputWaybill.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                // Keyboard entry is tagged "2", against "0" or "1" for scans in discernSuccess;
                // the tag goes to the correction screen as "input_type".
                inputTypeInteligenSort = "2";
                // Results, collector data and the weight row from the previous waybill are cleared
                // before the new lookup starts.
                mRouteResultBean = null;
                showExpress(null,false);
                mLlWeight.setVisibility(View.GONE);
                mViewWeight.setVisibility(View.GONE);
                // The second argument is true for keyed input; discernSuccess passes false for
                // scans.
                getPresenter().intelligentSort(content, true);
            }
        });

        mTvUnitCodeHint.setOnClickListener(IntelligentSortActivity.this);
        mTvMark.setOnClickListener(IntelligentSortActivity.this);
    }

    @Override
    public void showTricolorLight() {
        mRvLight.setVisibility(View.VISIBLE);
        String colorStr = PreferenceUtils.getString("tricolor_cabinet_color", "");
        if (StringUtil.isNotBlank(colorStr)) {
            for (int i = 0; i < mLightData.size(); i++) {
                if (colorStr.equals(mLightData.get(i).getOvalColor())) {
                    mLightData.get(i).setSelect(true);
                } else {
                    mLightData.get(i).setSelect(false);
                }
            }
            changeGridColor(colorStr);
        } else {
            //默认选择red
            mCurrentLight = ColorEnum.RED;
            mTvIntelligentSortGridNo.setTextColor(getResources().getColor(R.color.Color_oval_red));
        }

        // Swaps the scan prompt for the info panel and asks for a cabinet, but only if the prompt
        // was showing when the light row appears.
        if (mLlIntelligentBaqiang.getVisibility()==View.VISIBLE) {
            mLlIntelligentBaqiang.setVisibility(View.GONE);
            mLlIntelligentSortInfo.setVisibility(View.VISIBLE);
            mEditInputWaybill.setEditHint(getString(R.string.intellisort_input_waybill_cabinet));
            mTvScanHint.setHint(getString(R.string.intellisort_please_scan_cabinet));
        }
    }

    private void changeGridColor(String colorStr) {
        // The colour is saved before it is matched, so a string other than red, green or blue is
        // stored but leaves the light colour and text colour unchanged.
        PreferenceUtils.putString("tricolor_cabinet_color", colorStr);
        if (colorStr.equals("red")) {
            mCurrentLight = ColorEnum.RED;
            mTvIntelligentSortGridNo.setTextColor(getResources().getColor(R.color.Color_oval_red));
        } else if (colorStr.equals("green")) {
            mCurrentLight = ColorEnum.GREEN;
            mTvIntelligentSortGridNo.setTextColor(getResources().getColor(R.color.Color_oval_green));
        } else if (colorStr.equals("blue")) {
            mCurrentLight = ColorEnum.BLUE;
            mTvIntelligentSortGridNo.setTextColor(getResources().getColor(R.color.Color_oval_blue));
        }

    }

    @Override
    protected int onContentView() {
        // The inner-machine device type gets its own layout; every other device uses the v6
        // layout.
        return DeviceUtil.isInnerMachine() ? R.layout.activity_intelligent_sort : R.layout.activity_intelligent_sortv6;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void showProgress(String s) {

    }

    private String inputTypeInteligenSort;

    @Override
    protected void discernSuccess(String s) {
        // A repeated scan is dropped silently: no sound, no toast and no lookup.
        if (RepeatScanUtils.isRepeatScan(s)) {//重复数据 直接返回 不提示
            return;
        }
        scanData = s;
        Log.i("IntelligentSortActivity", " IntelliSortP scan result " + scanData);
        // Text containing both braces is tagged "0", anything else "1"; a plain waybill number,
        // for example, gives "1".
        if (s.contains("{") && s.contains("}")) {
            inputTypeInteligenSort = "0";
        } else {
            inputTypeInteligenSort = "1";
        }
        // Resets the same state as keyboard entry, so a scan never shows the collector or weight
        // of the previous waybill.
        mRouteResultBean = null;
        showExpress(null,false);
        mLlWeight.setVisibility(View.GONE);
        mViewWeight.setVisibility(View.GONE);
        getPresenter().intelligentSort(s, false);
    }

    //判断重复分拣箱笼袋资源
    @Deprecated
    private boolean judgeRepeatLightSort(String s) {
        // Looks for a stored key equal to the parsed waybill plus "&" plus the current schedule.
        // On a match it beeps success, re-shows the stored grid and destination without a new
        // lookup, and returns true. Stored values must hold grid&destination for index 1 to exist.
        String currentGridWaybill = WayBillUtils.parseWayBill(s).getWaybill() + "&" + mCurrSortSchedule;
        Iterator<Map.Entry<String, String>> it = mGridLightMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (currentGridWaybill.equals(entry.getKey()) && entry.getKey().contains("&")) {
                String waybill = entry.getKey().split("&")[0];
                String gridNo = entry.getValue().split("&")[0];
                String destination = entry.getValue().split("&")[1];
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                showSortInfo(gridNo, waybill, destination, false);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void discernFailure(int code) {
        ToastUtil.showToast(R.string.intellisort_scan_fail);
    }

    /**
     * 方案切换时展示切换dialog
     */
    public void showSwitchSortScheduleDialog() {
        // The dialog and its view are built once and reused; only the rows are rebuilt on each
        // opening.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sort_schedule_layout, null);
        }
        mDialog.setContentView(mDialogView);
        mDialogSortScheduleBeanList = new ArrayList<>();
        String currentSortSchedule;
        // The bar shows a display title for the AOI schedule, so it is mapped back to the schedule
        // name before comparing it with list entries for highlighting.
        if (TextUtils.equals(getBarTitleBottom(), getString(R.string.intellisort_sort_to_aoi_title))) {
            currentSortSchedule = getString(R.string.intellisort_sort_to_aoi);
        } else {
            currentSortSchedule = getBarTitleBottom();
        }
        for (int i = 0; i < mSortScheduleList.size(); i++) {
            DialogSortScheduleBean dialogSortScheduleBean = new DialogSortScheduleBean();
            dialogSortScheduleBean.setSortSchedule(mSortScheduleList.get(i));
            String sortSchedule = mSortScheduleList.get(i);
            if (sortSchedule.equals(currentSortSchedule)) {
                dialogSortScheduleBean.setShowHighlight(1);
            } else {
                dialogSortScheduleBean.setShowHighlight(0);
            }
            mDialogSortScheduleBeanList.add(dialogSortScheduleBean);
        }

        // Full-width bottom sheet with no window background. It is not cancellable, so only the
        // cancel text or an item click closes it.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.horizontalMargin = 0;//设置左右的距离与屏幕的距离
        lp.verticalMargin = 0;//设置上下的距离与屏幕的距离
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialogSortScheduleAdapter = new DialogSortScheduleAdapter(this, mDialogSortScheduleBeanList);
        mLvSortSchedule = mDialogView.findViewById(R.id.lv_pop_sort_schedule);
        mLvSortSchedule.setAdapter(mDialogSortScheduleAdapter);
        mSortScheduleCancel = (TextView) mDialogView.findViewById(R.id.tv_cancel);
        String finalCurrentSortSchedule = currentSortSchedule;
        mLvSortSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The dismiss is posted, so it runs after this click callback has finished.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });

                DialogSortScheduleBean bean = mDialogSortScheduleBeanList.get(position);
                // The presenter gets the clicked row, the schedule current when the dialog opened
                // and the row index.
                getPresenter().switchSortSchedule(bean, finalCurrentSortSchedule, position);

                // The handset button follows the newly chosen schedule with the same prefix rule
                // as initSortScheduleList.
                if (!TextUtils.isEmpty(bean.getSortSchedule())) {
                    mTvSelectHandSet.setVisibility(bean.getSortSchedule().contains(getString(R.string.intelligent_sort_sort_prefix)) ? View.VISIBLE : View.GONE);
                }
            }
        });
        mSortScheduleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    private void onConnected() {
        hideLoadingDialog();
        // The label reads "device name, two spaces, success text"; the name part is left out when
        // the device or its name is null.
        StringBuilder sb = new StringBuilder();
        if (mBtSpp.getDevice() != null && mBtSpp.getDevice().getName() != null) {
            sb.append(mBtSpp.getDevice().getName()).append("  ");
        }

        sb.append(getString(R.string.connect_cabinet_success));
        mTvSelectHandSet.setText(sb.toString());
        isConnected = true;
    }

    private void onConnectFail() {
        // While the activity is finishing, the dialog and toast are skipped.
        if (isFinishing()) {
            return;
        }
        hideLoadingDialog();
        ToastUtil.showToast(R.string.connect_cabinet_error);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.llTitleSort) {
            showSwitchSortScheduleDialog();

        } else if (i == R.id.tv_intelli_correct_hint) {//纠错
            // Under the AOI schedule the correction link does nothing.
            if (UiUtils.getString(R.string.intellisort_sort_to_aoi).equals(mCurrSortSchedule)) {
                return;
            }
            Intent intent = new Intent(this, CorrectUnitCodeActivity.class);
            // Null correction values and a null presenter item destination are sent as empty
            // strings, so the correction screen always gets a string.
            intent.putExtra("correct_grid", mCorrectGrid == null ? "" : mCorrectGrid);
            intent.putExtra("correct_unit", mCorrectUnit == null ? "" : mCorrectUnit);
            intent.putExtra("correct_waybill_unit", getPresenter().getItemDest() == null ? "" : getPresenter().getItemDest());
            intent.putExtra("correct_waybill", mCorrectWaybill == null ? "" : mCorrectWaybill);
            intent.putExtra("sort_plan", mSortPlan == null ? "" : mSortPlan);
            intent.putExtra("input_type", inputTypeInteligenSort);
            intent.putExtra("scanword", scanData);
            // Keeps only the text before the first dash and writes it back to the field, e.g.
            // "A-B" becomes "A"; later clicks see the trimmed value.
            if (!TextUtils.isEmpty(sortPlanType)) {
                sortPlanType = sortPlanType.split("-")[0];
            }
            intent.putExtra("sort_plan_type", sortPlanType);
            startActivity(intent);

        }  else if (i == R.id.tv_mark) {
            //上传gis信息
            ArrayList<WaybillInfo> list = new ArrayList<>();
            // The GIS upload reuses the correction fields. The single waybill entry records the
            // presenter's current item destination as its old team, and the team is left empty.
            GisCorrectBean bean = new GisCorrectBean();
            WaybillInfo waybillInfo = new WaybillInfo();
            waybillInfo.setOldTeam(getPresenter().getItemDest());
            waybillInfo.setWaybillNo(mCorrectWaybill);
            list.add(waybillInfo);
            bean.setSortDestCode(mCorrectUnit);
            bean.setWaybillNo(mCorrectWaybill);
            bean.setCellNo(mCorrectGrid);
            bean.setSortPlan(mSortPlan);
            bean.setWaybillInfos(list);
            bean.setPlanType(planType);
            bean.setTeam("");
            getPresenter().uploadGisInfo(bean);
        }
    }

    @Override
    protected void onDestroy() {
        // Correction fields, the Bluetooth link and the device scan are released here; the static
        // map and cabinet IP are reset only in setBackListener.
        super.onDestroy();
        clearData();
        mBtSpp.stop();

        if (mScanner != null) {
            mScanner.stopScan(this);
        }
    }

    @Override
    protected void setBackListener() {
        // Back closes the cabinet light connection and resets the static map and cabinet IP before
        // the default back handling.
        LightControlManager.getInstance().closeConnect();
        mGridLightMap.clear();
        IntelligentSortPresenter.mCabinetIp = "";
        super.setBackListener();
    }

    private void clearData() {
        mCorrectGrid = "";
        mCorrectUnit = "";
        mCorrectWaybill = "";
    }

    @Override
    public void onClearDataUi() {
        mTvIntelligentDestination.setText("");
        mTvIntelligentSortGridNo.setText("");
        mTvIntelligentSortWaybillNo.setText("");
        mIvUnitCodeNull.setVisibility(View.GONE);
        mTvUnitCodeHint.setVisibility(View.GONE);
        mTvMark.setVisibility(View.GONE);
        mLlIntelligentBaqiang.setVisibility(View.GONE);
        mLlIntelligentSortInfo.setVisibility(View.VISIBLE);
        mSfLoad.setLoadingShow();
    }

    @Override
    public void onHideSFLoading() {
        mSfLoad.setLoadingHide();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setSortScheduleTitle(String currentSortSchedule){
        mCurrSortSchedule = currentSortSchedule;
        if (TextUtils.equals(currentSortSchedule, getString(R.string.intellisort_sort_to_aoi))) {
            setBarTitleBottom(getString(R.string.intellisort_sort_to_aoi_title));
        } else {
            setBarTitleBottom(currentSortSchedule);
        }
        PreferenceUtils.putString("current_sort_schedule",currentSortSchedule);
    }

    @Override
    public void updateSortScheduleList(int position) {
        for (int i = 0; i < mDialogSortScheduleBeanList.size(); i++) {
            DialogSortScheduleBean bean = mDialogSortScheduleBeanList.get(i);
            if (position == i) {
                bean.setShowHighlight(1);
                if (TextUtils.equals(bean.getSortSchedule(), getString(R.string.intellisort_sort_to_aoi))) {
                    setBarTitleBottom(getString(R.string.intellisort_sort_to_aoi_title));
                } else {
                    setBarTitleBottom(bean.getSortSchedule());
                }
            } else {
                bean.setShowHighlight(0);
            }
        }
        mDialogSortScheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showWaybillListDialog(List<String> list, String motherWaybillNo, List<WaybillBagUploadEntity> waybillBagUploadList, boolean isDelivery,String itemDest) {
        if(waybillBagUploadList.isEmpty()){
            return;
        }
        mIsDelivery = isDelivery;
        // Scanning stays off until onActivityResult receives RESULT_OK for request 6.
        setScanEnable(false);
        mWaybillUploadList = waybillBagUploadList;
        UploadWaybillBean uploadWaybillBean;
        uploadWaybillBean = new UploadWaybillBean<List<WaybillBagUploadEntity>>();
        uploadWaybillBean.setType("6");
        WaybillBagUploadEntity entity = waybillBagUploadList.get(0);
        waybillBagUploadList.clear();
        WaybillBagUploadEntity waybillBagUpload = new WaybillBagUploadEntity();
        waybillBagUpload.setBagNo(entity.getBagNo());
        waybillBagUpload.setBagType(entity.getBagType());
        waybillBagUpload.setCellNo(entity.getCellNo());
        waybillBagUpload.setDestDeptCode(entity.getDestDeptCode());
        waybillBagUpload.setId(entity.getId());
        waybillBagUpload.setOrgCode(entity.getOrgCode());
        waybillBagUpload.setSortPlan(entity.getSortPlan());
        waybillBagUpload.setSortVersion(entity.getSortVersion());
        waybillBagUpload.setWaybillNoList(list);
        waybillBagUploadList.add(waybillBagUpload);

        SonMotherSfGather.scanSonMotherMap(list, motherWaybillNo,"6","IntelligentSortActivity");
        uploadWaybillBean.setObj(waybillBagUploadList);
        Log.i("IntelliSortTag", "IntelligentSortActivity:uploadWaybillBean:" + uploadWaybillBean.toString());
        // The upload bean goes through a static field; only the son waybill numbers travel in the
        // intent.
        UploadWaybillBean.mUploadBean = uploadWaybillBean;
        Intent intent = new Intent(this, CommonDialogActivity.class);
        // The cast requires the presenter to pass an ArrayList.
        intent.putStringArrayListExtra("son_waybill_list", (ArrayList<String>) list);
        startActivityForResult(intent, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == RESULT_OK) {
            // Scanning is re-enabled only for an OK result; any other result code leaves it off.
            setScanEnable(true);
            // An OK result with no data plays the error sound and shows nothing.
            if (data == null) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            } else {
                if (data.getBooleanExtra("scan_son_waybill_finish", false) && data.hasExtra("son_waybill_list")) {
                    List<String> sonWaybillList = data.getStringArrayListExtra("son_waybill_list");
                    if(sonWaybillList.isEmpty()){
                        return;
                    }
                    Log.i("IntelliSortTag", "IntelligentSortActivity:mWaybillUploadList " + sonWaybillList.toString() + "--upload waybill list " + sonWaybillList.size());
                    // The first waybill of the merged entry from showWaybillListDialog is shown,
                    // together with that entry's cell and destination.
                    String waybill = (String) mWaybillUploadList.get(0).getWaybillNoList().get(0);
                    String grid = mWaybillUploadList.get(0).getCellNo();
                    String itemDest = mWaybillUploadList.get(0).getDestDeptCode();
                    //展示分拣信息
                    showSortInfo(grid, waybill, itemDest, mIsDelivery);
                    // Each confirmed son waybill is sent separately with the same grid, with the
                    // destination passed twice and "0".
                    for (int i = 0; i < sonWaybillList.size(); i++) {
                        getPresenter().tempPackageBuildSfGather(sonWaybillList.get(i), grid, itemDest, itemDest, "0");
                    }
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                }
            }
        }
    }

    @Override
    public void showSortInfo(String gridNo, String routeLabel, String itemDestination, boolean isNoUnit) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isNoUnit) {
                    mTvUnitCodeHint.setVisibility(View.VISIBLE);
                    mTvMark.setVisibility(View.VISIBLE);
                    mCorrectGrid = gridNo;
                    mCorrectWaybill = routeLabel;
                    mCorrectUnit = itemDestination;
                    Log.i("IntelliSortTag", "IntelligentSortActivity:correct waybill is " + mCorrectWaybill + "--correct unit code is " + mCorrectUnit + "--grid no " + mCorrectGrid);

                } else {
                    mTvUnitCodeHint.setVisibility(View.GONE);
                    mTvMark.setVisibility(View.GONE);
                }

                mIvUnitCodeNull.setVisibility(View.GONE);
                mSfLoad.setLoadingHide();
                mTvIntelligentSortGridNo.setVisibility(View.VISIBLE);
                // The grid number is sized by its length before it is set; see gridNoTextSize.
                gridNoTextSize(gridNo, getResources().getDimension(R.dimen.x280), getResources().getDimension(R.dimen.x100));
                mTvIntelligentSortGridNo.setText(gridNo);
                mTvIntelligentSortWaybillNo.setText(routeLabel);
                mTvIntelligentDestination.setText(itemDestination);
                mLlIntelligentBaqiang.setVisibility(View.GONE);
                mLlIntelligentSortInfo.setVisibility(View.VISIBLE);
                if (getString(R.string.intellisort_sort_to_aoi).equals(mCurrSortSchedule)) {
                    mCorrectGrid = gridNo;
                    mCorrectWaybill = routeLabel;
                    mCorrectUnit = itemDestination;
                    showMark(true);
                }
                showExpressAndName(isNoUnit);
                showWaybillRealWeight(mRouteResultBean);
            }
        });


        // Printing runs directly on the calling thread, not inside the UI runnable. The bag info
        // is looked up from the destination in the schedule database.
        if (isConnected && mBtSpp != null) {
            IntelligentSortPrtV1Bean ist = new IntelligentSortPrtV1Bean();
            ist.setBagInfo(DaoUtils.getSortScheduleManager().fromItemDestGetOpmInfo(itemDestination));
            ist.setGridNo(gridNo);
            mBtSpp.printIntelligentSortInfoV1(ist);
        }
    }

    private void showWaybillRealWeight(RlsWaybillBean mRouteResultBean) {
        // Applies only when the text before the first dash of the schedule equals the same-city
        // plan name. The weight then shows "- -" if no real weight is present, or the formatted
        // weight, e.g. "2.5" placed into the weight string.
        String planName = (mCurrSortSchedule.split("-"))[0];
        if (UiUtils.getString(R.string.plan_name_same_city).equals(planName)) {
            boolean noDate = true;
            String weight = "- -";
            if (mRouteResultBean != null && mRouteResultBean.getNumberBean() != null ) {
                if(!StringUtil.isTextEmpty(mRouteResultBean.getNumberBean().getRealWeightQty())){
                    noDate = false;
                }
            }
            if(!noDate){
                weight = String.format(getString(R.string.intellisort_weight_real), mRouteResultBean.getNumberBean().getRealWeightQty());
            }
            mLlWeight.setVisibility(View.VISIBLE);
            mViewWeight.setVisibility(View.VISIBLE);
            mTvRealWeight.setText(weight);
        } else {
            mLlWeight.setVisibility(View.GONE);
            mViewWeight.setVisibility(View.GONE);
        }
    }

    /**
     * 发送灯带指令
     *
     * @param gridStr 格式必须是  1-10 这种 数字-数字 格式 ,不能是  AAAB ,4-AAAB , AAA-B  这种格式
     */
    @Deprecated
    public void sendLightOrder(String gridStr) {

        // Only digits, a dash and digits pass, e.g. "3-10"; text such as "AAAB" or "4-AAAB"
        // returns without sending anything.
        if(!gridStr.matches("[0-9]+[-][0-9]+")){
            return;
        }

        String cabinetIp = IntelligentSortPresenter.mCabinetIp;

        int adr = 1;
        int grid = 1;
        if (gridStr.contains("-")) {
            // For "3-10": adr is 3 and grid is 10, and grid 9 is sent after the shift below.
            adr = Integer.parseInt(gridStr.split("-")[0]);
            grid = Integer.parseInt(gridStr.split("-")[1]);
        } else {
            grid = Integer.parseInt(gridStr);
            adr = 1;
        }


        LightRequestBean lightRequestBean = new LightRequestBean();
        lightRequestBean.setAdr(adr);
        lightRequestBean.setColor(mCurrentLight);
        //灯带序号从1开始, 计算从0开始, 所以 - 1
        lightRequestBean.setGrid(grid - 1);
        lightRequestBean.setIpAddress(cabinetIp);
        Log.i("IntelliSortTag", "sendLightOrder lightRequestBean:" + lightRequestBean.toString());

        // Connects to the static cabinet IP. A result of 0 leads to the lightOn request; any other
        // result or an error gives the connect-failure toast and error sound. A non-zero lightOn
        // result gives the light-failure toast.
        LightControlManager.getInstance().connect(cabinetIp, 8899).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(getString(R.string.connect_cabinet_error));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }

            @Override
            public void onNext(Integer integer) {
                if (integer == 0) {
                    LightControlManager.getInstance().lightOn(lightRequestBean).subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            Log.i("IntelliSortTag", "sendLightOrder lightOn:" + integer);
                            if (integer != 0) {
                                ToastUtil.showToast(getString(R.string.light_order_fail));
                                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(getString(R.string.connect_cabinet_error));
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                }
            }
        });


    }

    private void gridNoTextSize(String gridNo, float size, float size2) {
        // Up to five characters use the large size, e.g. "12-34"; longer text such as "12-345"
        // uses the small one. Non-inner devices use two thirds of the large size. Pixel dimensions
        // are converted with DpUtil.px2dp and then read by setTextSize as sp.
        if (DeviceUtil.isInnerMachine()) {
            if (gridNo.length() <= 5) {
                mTvIntelligentSortGridNo.setTextSize(DpUtil.px2dp(this, size));
            } else {
                mTvIntelligentSortGridNo.setTextSize(DpUtil.px2dp(this, size2));
            }
        } else {
            if (gridNo.length() <= 5) {
                mTvIntelligentSortGridNo.setTextSize(DpUtil.px2dp(this, size * 2 / 3));
            } else {
                mTvIntelligentSortGridNo.setTextSize(DpUtil.px2dp(this, size2));
            }
        }
    }

    @Override
    public void showUnitcodeNullImage(String routeLabel, String waybillno, String itemDestination, boolean isNoUnit) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getPresenter().sendSortFailRequest(routeLabel, waybillno);
                getPresenter().mBagType = "";
                // Under the AOI schedule the correction hint always shows; otherwise it follows
                // isNoUnit, as the mark link does.
                if (UiUtils.getString(R.string.intellisort_sort_to_aoi).equals(mCurrSortSchedule)) {
                    mTvUnitCodeHint.setVisibility(View.VISIBLE);
                } else {
                    mTvUnitCodeHint.setVisibility(isNoUnit ? View.VISIBLE : View.GONE);
                }
                mTvMark.setVisibility(isNoUnit ? View.VISIBLE : View.GONE);
                mCorrectWaybill = waybillno;
                mCorrectUnit = itemDestination;
                mCorrectGrid = "";
                getPresenter().mPackageDestination = "";
                Log.i("IntelliSortTag", "IntelligentSortActivity:showUnitcodeNullImage correct waybill is " + mCorrectWaybill + "--correct unit code is " + mCorrectUnit);
                mTvIntelligentSortGridNo.setVisibility(View.GONE);
                mSfLoad.setLoadingHide();
                mIvUnitCodeNull.setVisibility(View.VISIBLE);
                mTvIntelligentSortWaybillNo.setText(waybillno);
                mTvIntelligentDestination.setText(itemDestination);
                mLlIntelligentBaqiang.setVisibility(View.GONE);
                mLlIntelligentSortInfo.setVisibility(View.VISIBLE);
                // The collector line is always hidden for this result.
                showExpressAndName(false);
                showWaybillRealWeight(mRouteResultBean);
            }
        });

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void cancelProress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSfLoad.setLoadingHide();
            }
        });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void hideSortInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLlIntelligentSortInfo.setVisibility(View.GONE);
                mLlIntelligentBaqiang.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setSortPlan(String mSortPlan, String type) {
        this.mSortPlan = mSortPlan;
        this.sortPlanType = type;
    }

    @Override
    public void showMark(boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    mTvMark.setVisibility(View.VISIBLE);
                } else {
                    mTvMark.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void showExpress(CollectorMatchBean collectorMatchBean,boolean isNetworkUnitArea) {
        this.isNetworkUnitArea = isNetworkUnitArea;
        this.matchBean = collectorMatchBean;
    }

    @Override
    public void setWaybillInfo(RlsWaybillBean rlsWaybillBean) {
        mRouteResultBean = rlsWaybillBean;
    }

    @Override
    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * Shows "name(code)", e.g. name "A" and code "01" give "A(01)", or a dash when there is no
     * name. Hidden unless the result has no unit and the area flag is set.
     */
    private void showExpressAndName(boolean isNoUnit) {
        if(isNoUnit && isNetworkUnitArea ){
            mTvResultExpress.setVisibility(View.VISIBLE);
            if(matchBean!=null && StringUtil.isNotBlank(matchBean.getCollectorName())){
                mTvResultExpress.setText(matchBean.getCollectorName()+"("+matchBean.getCollectorCode()+")");
            }else{
                mTvResultExpress.setText("—");
            }
        } else{
            mTvResultExpress.setVisibility(View.GONE);
        }
    }

    /**
     * Receives BtSPP messages on the main thread. Going by the existing comments, what 1 carries a
     * connection state in arg1, and what 2 carries bytes read.
     */
    private static class BtHandler extends Handler {
        private WeakReference<IntelligentSortActivity> mActivity;

        BtHandler(IntelligentSortActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each branch checks the weak reference first, so messages arriving after the activity
            // is collected are ignored.
            switch (msg.what) {
                // 连接状态变化
                case 1:
                    switch (msg.arg1) {
                        // 已连接
                        case 3:
                            if (mActivity.get() != null) {
                                mActivity.get().onConnected();
                            }
                            break;
                        // 连接失败
                        case 4:
                        case 5:
                            if (mActivity.get() != null) {
                                mActivity.get().onConnectFail();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // 读取到数据
                case 2:
                    if (mActivity.get() != null) {
                        // arg1 is the count of valid bytes in the buffer. They are decoded with
                        // the platform default charset and fed to discernSuccess like a scan, so
                        // repeat filtering and the lookup apply.
                        byte[] readBuf = (byte[]) msg.obj;
                        String readMessage = new String(readBuf, 0, msg.arg1);
                        mActivity.get().discernSuccess(readMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
