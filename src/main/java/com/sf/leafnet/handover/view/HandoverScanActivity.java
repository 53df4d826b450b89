/*
 * Runs the handover scan screen: it takes a scanned or typed code, asks the presenter to parse it,
 * and then sends the user to the screen for the handover operation they pick. A scan reaches
 * `discernSuccess`, a typed code reaches the confirm button or editor action, and both call
 * `parseQrCode`. The presenter answers through view callbacks. `showChooseDialog` lists the
 * allowed operations, `getCheckResUserResult` reports an employee lookup, and `onQueryTaskResult`
 * reports a vehicle-logo task query. `onItemClick` then routes the choice and records it in
 * `gatherBean` through `operateGatherMap` and `uploadGather`. The static `canScan` flag and
 * `mScanCode` tie these steps together: scans are ignored while `canScan` is false, and
 * `mScanCode` carries the code from the dialog to the chosen screen and is cleared after each
 * launch.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.adapter.EmpAdapter;
import com.sf.basebiz.adapter.EmpInfoAdapter;
import com.sf.basebiz.bean.RespUserBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.CGDeptInfoUtils;
import com.sf.basebiz.utils.CheckEmpAreaUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.EmpListUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.KeyboardHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SpecialShipmentUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.DialogChooseAdapter;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.HandoverGatherBean;
import com.sf.leafnet.handover.bean.KcWaybillHttpWrappedBean;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;
import com.sf.leafnet.handover.bean.StorageWareUserBean;
import com.sf.leafnet.handover.constants.NewCarTaskCache;
import com.sf.leafnet.handover.presenter.impl.HandoverScanPresenter;
import com.sf.leafnet.handover.presenter.intfc.HandoverScanConstract;
import com.sf.leafnet.handover.util.HVHandoverUtils;
import com.sf.leafnet.handover.util.NewCarTaskUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.xlog.AppContext;
import com.sf.scan.view.BaseScanActivity;
import com.evrario.lib.navigation.StartFragment;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 司乘交接扫码界面
 */
public class HandoverScanActivity extends BaseScanActivity<HandoverScanConstract.View, HandoverScanConstract.Presenter> implements HandoverScanConstract.View, AdapterView.OnItemClickListener, EmpInfoAdapter.OnEmpItemClickListener {
    private static final String TAG = "HandoverScanActivity";
    /**
     * Gates `discernSuccess`. `queryTaskByLogo` sets it false, and it goes back to true in
     * `onResume`, `onQueryTaskResult`, dialog dismissal, dialog button handlers and the
     * employee-area callback. It is static, so every instance of this screen shares the same
     * value.
     */
    public static volatile boolean canScan = true;
    /**
     * True only between `queryTaskByLogo` and `onQueryTaskResult`. The choose dialog's dismiss
     * listener checks it so that closing the dialog while a query is pending does not reopen
     * scanning early.
     */
    private boolean mTaskQuerying = false;
    /**
     * Created lazily in `showChooseDialog` together with `mDialogView`. `dialogDismiss` and
     * `dismissDialog` set both to null, so the next `showChooseDialog` inflates a fresh layout and
     * binds fresh views.
     */
    private Dialog mDialog;
    private ListView mLvChoose;
    private TextView mTvCancel;
    private View mDialogView;
    private RecyclerView rvEmpListView;
    private View llHistoryEmpLayout;
    private EmpInfoAdapter mEmpInfoAdapter;
    private EmpAdapter mLocalEmpAdapter;
    /**
     * Backing list that `mEmpInfoAdapter` holds by reference. `updateEmpInfoList` clears and
     * refills it in place, and then calls `notifyDataSetChanged` so the adapter shows the new
     * contents.
     */
    private List<String> mEmpInfoList = new ArrayList<>();
    private View vEmpTopLayout;
    private EditText mEditInput;
    private Button btnConfirm;
    private ImageView ivScanIcon;
    @Override
    protected int onContentView() {
        return R.layout.act_handover_scan;
    }

    public static final String HANDOVERWAYBILL = "handoverwaybill";
    public String mCurScanLockMac = "";
    private InputChangeReceiver mReceiver;
    private View imvDelEmpInfos;
    private View imvDelIcon;
    private TwoButtonDialog mCommonDlg;
    /**
     * Code currently being handled. `showChooseDialog` sets it, `onItemClick` and the task-query
     * result read it, and it is reset to "" after each launch so a stale code cannot be reused.
     */
    private String mScanCode = "";
    private String mEmpName = "";//员工名
    private String empServiceDept = "";//员工网点code
    /**
     * Rebuilt before each parse. The operation branches and the task-query result fill in task
     * type, codes, result and reason before `uploadGather` sends it.
     */
    private HandoverGatherBean gatherBean;//采集点bean

    /**
     * Created on the thread that builds the activity, so posted runnables run on the main looper
     * after the current click or callback has returned.
     */
    private final Handler mHandler = new Handler();
    public boolean mIsOMCSUnload = false;
    private TextView mTipsTextView;
    private RespUserBean mEmpUserBean;
    private StorageWareUserBean mStorageWareUser;
    /**
     * Entry mode. -1 is normal, 1 is the delivery employee scan and 2 is the second-feeder
     * employee scan. `onPrepareView` honours only 1, while `onNewIntent` copies any value,
     * including -1.
     */
    private int mHandoverSourceAct = -1;
    private TwoButtonDialog mRequiredWithDDSDialog;
    private TwoButtonDialog invalidVehicleNoDialog;
    private TwoButtonDialog mEmpWrongEreaDialog;
    private TwoButtonDialog notArrangedDlg;
    /**
     * Position name from the employee lookup. In `onItemClick` it picks between storage-warehouse
     * screens and is forwarded as an extra to the employee screens.
     */
    private String positionName;
    @Override
    public HandoverScanConstract.Presenter createPresenter() {
        return new HandoverScanPresenter();
    }

    @Override
    protected void onPrepareView() {
        // The receiver stays registered until `onDestroy` unregisters it. On each input-method
        // change it calls `showInput` again so the field's input type matches the active keyboard.
        super.onPrepareView();
        setBarTitle(R.string.handover_activity_scan_title);
        mReceiver = new InputChangeReceiver();
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED));
        setRightActionLayout(R.layout.view_handover_title_action);
        getRightActionLayout().findViewById(R.id.iv_task_list).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With the combined switch on, the task list is opened through an implicit action
                // string. Otherwise the refactor switch chooses between the two OMCS task list
                // screens.
                if (SwitchManager.Companion.getInstance().switchIsOpen("bigSmallTogetherSwitch")) {
                    Intent intent=new Intent();
                    intent.setAction("com.sf.loadunload.view.activity.VehicleTaskListActivity");
                    startActivity(intent);
                }else {
                    if (CheckOpenUtils.getInstance().getOmcsRefactorSwitch()){
                        startActivity(new Intent(HandoverScanActivity.this, OMCSVehicleTaskListActivity.class));
                    }else{
                        startActivity(new Intent(HandoverScanActivity.this, OMCSLoadTaskListActivity.class));
                    }
                }
            }
        });

        getRightActionLayout().findViewById(R.id.iv_more).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showOperatePop();
            }
        });

        mEditInput = (EditText) findViewById(R.id.edit_input_no);
        mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done, or an Enter key-down starts a parse with `true` as the second
                // argument, which marks manual input; `discernSuccess` passes `false` and checks
                // `canScan`, which this path does not. Returning false leaves the editor's default
                // action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // A fresh collection bean and an empty service dept are set before parsing so
                    // values from the previous code do not carry into this one.
                    gatherBean = new HandoverGatherBean();
                    empServiceDept = "";
                    getPresenter().parseQrCode(mEditInput.getText().toString().trim(), true);

                }
                return false;
            }
        });
        showInput();

        canScan = true;
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        ivScanIcon = (ImageView) findViewById(R.id.ivScanIcon);
        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the trimmed text is empty the scan icon shows; otherwise the confirm and
                // clear buttons show. This relies on `imvDelIcon` having been looked up below
                // before the user types anything.
                String curInput = mEditInput.getText().toString().trim();
                if (StringUtil.isTextEmpty(curInput)) {
                    btnConfirm.setVisibility(View.GONE);
                    ivScanIcon.setVisibility(View.VISIBLE);
                    imvDelIcon.setVisibility(View.GONE);
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                    ivScanIcon.setVisibility(View.GONE);
                    imvDelIcon.setVisibility(View.VISIBLE);
                }

                // Every text change also refilters the employee suggestion list, so clearing the
                // field hides the list as well.
                updateEmpInfoList(curInput);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performs the same reset-and-parse as the editor action so both manual entry
                // paths behave the same way.
                gatherBean = new HandoverGatherBean();
                empServiceDept = "";
                getPresenter().parseQrCode(mEditInput.getText().toString().trim(), true);
            }
        });

        mTipsTextView = (TextView) findViewById(R.id.txt_handover_scan_tips);
        imvDelIcon = findViewById(R.id.iv_edit_second_icon);
        imvDelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditInput.setText("");
            }
        });

        //司乘交付(第二司机)
        int empScanSource = getIntent().getIntExtra("handoverScanSource", -1);
        // Only source 1 is handled at creation. Source 2 is recognised only when the screen is
        // reused through `onNewIntent`.
        if(empScanSource == 1) {
            mHandoverSourceAct = 1;
            initForDelivery();
        }

        // Runs after `initForDelivery`, so in delivery mode with the local employee list enabled,
        // the employee-name hint set here replaces the one set there.
        initEmpList();
    }

    /**
     * Binds the suggestion list to one of two sources depending on `empListSourceSwitch`. When the
     * switch is on, the list comes from the full local employee list. When it is off, it comes
     * from the history string stored under `handover_emp_info`.
     */
    private void initEmpList() {
        rvEmpListView = (RecyclerView) findViewById(R.id.rv_emp_list);
        llHistoryEmpLayout = findViewById(R.id.ll_history_emp);
        vEmpTopLayout = findViewById(R.id.rv_top_title);
        imvDelEmpInfos = findViewById(R.id.imv_del_emp_list);
        mEmpInfoAdapter = new EmpInfoAdapter(this, mEmpInfoList, 0);
        mEmpInfoAdapter.setOnEmpItemClickListener(this);
        mLocalEmpAdapter = new EmpAdapter(this, EmpListUtils.getEmpList());
        //false 历史员工开关，true 当前所有员工开关
        if (SwitchManager.Companion.getInstance().switchIsOpen("empListSourceSwitch")) {
            if(isFromDeliveryAct()) {
                mEditInput.setHint(R.string.scan_employee_no_name_edit_hint);
                mTipsTextView.setText(R.string.scan_employee_no_name_edit_hint);
            }
            vEmpTopLayout.setVisibility(View.GONE);
            rvEmpListView.setAdapter(mLocalEmpAdapter);
            // Tapping a local employee stores the full name and then feeds the user number through
            // `discernSuccess` as if it had been scanned. Clearing the input afterwards also hides
            // the list through the text watcher.
            mLocalEmpAdapter.setOnEmpItemClickListener((bean) -> {
                if (bean != null) {
                    mEmpName = bean.getFullName();
                    discernSuccess(bean.getUserNo());
                    mEditInput.setText("");
                }
            });

        } else {
            rvEmpListView.setAdapter(mEmpInfoAdapter);
            imvDelEmpInfos.setOnClickListener((v) -> {
                // Only the confirming button (`view == 1`) wipes the stored history string and
                // hides the history panel; any other button leaves both as they are.
                mCommonDlg = new TwoButtonDialog(this, (view, dialog) -> {
                    if (view == 1) {
                        PreferenceUtils.putString("handover_emp_info", "");
                        llHistoryEmpLayout.setVisibility(View.GONE);
                    }
                }, getString(R.string.del_history_delivery_emps_confirm));
            });
        }
        // A reversed vertical layout stacks items from the bottom, so `updateEmpInfoList` scrolls
        // to the last index to show the newest matches.
        rvEmpListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));

    }

    //司乘交接导航栏调整
    private void initForDelivery(){
        // When called from `onPrepareView` the mode is always 1, so the title here is always the
        // employee-scan title and not the second-feeder one.
        setBarTitle(isFromEmpCommonAct() ? getString(R.string.second_feeder_deliver) : getString(R.string.handover_activity_scan_employee_title));
        setRightVisibility(View.GONE);
        mEditInput.setHint(R.string.handover_activity_scan_employee_edit_hint);
        mTipsTextView.setText(R.string.handover_activity_scan_employee_toast);
        KeyboardHelper.showKeyboard(mEditInput);
    }

    /**
     * Shows a drop-down menu under the "more" icon with three entries, each gated by a position
     * switch. The popup is 1/2.5 of the screen width; on a 1080 px screen that is 432 px, and the
     * x offset is 540 − 216 = 324 px from the anchor.
     */
    private void showOperatePop() {
        ImageView ivMore = (ImageView) getRightActionLayout().findViewById(R.id.iv_more);
        View contentView = View.inflate(this, R.layout.view_handover_title_pop, null);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final PopupWindow popDlg = new PopupWindow(contentView, (int) (displayMetrics.widthPixels / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvAlter = (TextView) contentView.findViewById(R.id.tv_pop_alter);
        TextView tvBagPrint = (TextView) contentView.findViewById(R.id.tv_pop_bag_print);
        TextView tvSubMain = (TextView) contentView.findViewById(R.id.tv_pop_sub_main);
        if (SwitchManager.Companion.getInstance().switchIsOpen("bigSmallTogetherSwitch")) {
            // With the combined switch on, the bag-print entry and its divider are hidden, leaving
            // two entries.
            tvBagPrint.setVisibility(View.GONE);
            contentView.findViewById(R.id.view_pop_line_1).setVisibility(View.GONE);
        }
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it, which in turn runs the listener that restores full window
        // opacity.
        popDlg.setBackgroundDrawable(new ColorDrawable(0));
        popDlg.setOutsideTouchable(true);
        popDlg.setFocusable(true);
        // Dims the activity window to 70% opacity while the popup is open; the dismiss listener
        // sets it back to 1.0.
        backgroundAlpha(0.7f);
        popDlg.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        int xOffset = displayMetrics.widthPixels / 2 - popDlg.getWidth() / 2;
        if (Build.VERSION.SDK_INT >= 19) {
            popDlg.showAsDropDown(ivMore, xOffset, 0, 8);
        } else {
            popDlg.showAsDropDown(ivMore, xOffset, 0);
        }
        tvAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry closes the popup first, so a denied permission check still leaves the
                // popup closed.
                popDlg.dismiss();
                if (PositionControl.isSwitchEntry("BUILDBAG_ADVANCEENTRUCKING", true)) {
                    // The refactor switch decides which advance-load container list screen opens.
                    if (CheckOpenUtils.getInstance().getOmcsRefactorSwitch()){
                        startActivity(RfAlContainerListActivity.class);
                    }else{
                        startActivity(AdvanceLoadContainerListActivity.class);
                    }
                }
            }
        });
        tvBagPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDlg.dismiss();
                if (PositionControl.isSwitchEntry("HANDOVER_CHANGETASK", true)) {
                    startActivity(ChangeVehicleWithTaskOrgTagActivity.class);
                }
            }
        });
        tvSubMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDlg.dismiss();
                if (PositionControl.isSwitchEntry("LANDINGDISTRIBUTION", true)) {
                    Intent intent = new Intent();
                    intent.setAction("com.sf.leafnet.view.act.LandingMatchActivity");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window and writes the changed attributes back so the
     * change takes effect. Values run from 0.0 (fully transparent) to 1.0 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private class InputChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showInput();
        }
    }

    private void showInput() {
        // With the platform's own keyboard the raw type is the URI variation; with any other
        // keyboard it is plain text.
        if (InputMethodUtils.isOriginInput()) {
            mEditInput.setRawInputType(InputType.TYPE_TEXT_VARIATION_URI);
        } else {
            mEditInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The source is read and stored before `super` and before `setIntent`, so the mode already
        // matches the new intent by the time any code below runs.
        int scanSource = intent.getIntExtra("handoverScanSource", -1);
        Log.i(TAG, "onNewIntent() intent source(1:delivery, 2:empCommon) = " + scanSource);
        mHandoverSourceAct = scanSource;
        super.onNewIntent(intent);
        // Replacing the stored intent makes later `getIntent` reads see the new extras, such as
        // the platform extras in `updateForPlatform` and the waybill extra passed to the delivery
        // screen.
        setIntent(intent);
        //司乘交接
        if(isFromDeliveryAct() || isFromEmpCommonAct()) {
            setBarTitle(isFromEmpCommonAct() ? getString(R.string.second_feeder_deliver) : getString(R.string.handover_activity_scan_employee_title));
            setRightVisibility(View.GONE);
            mEditInput.setHint(R.string.handover_activity_scan_employee_edit_hint);
            mTipsTextView.setText(R.string.handover_activity_scan_employee_toast);
            KeyboardHelper.showKeyboard(mEditInput);
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Clears any platform number cached from an earlier visit before asking the presenter for
        // its string data.
        OMCSVehicleTaskCache.setPlatformNo("");
        getPresenter().acquireStringArray();
        PreferenceUtils.putBoolean("key_is_big_customer", false);

        // If the screen was started with a code, that code is processed at once as if it had been
        // scanned, so it goes through `discernSuccess` and its `canScan` check.
        if (getIntent().hasExtra("handoverScanCode")) {
            String handoverScanCode = getIntent().getStringExtra("handoverScanCode");
            Log.i(TAG, "onRequestData, " + handoverScanCode);
            discernSuccess(handoverScanCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, the handover state shared by other screens is reset: the
        // joint code, handover type, jump tag and task entrance. Scanning is reopened and the
        // platform parameters are applied again.
        setScanEnable(true);
        UserInfo.setJointCode("");
        canScan = true;
        HVHandoverUtils.setHandoverType("");
        SpecialShipmentUtils.setJumpTag(0);
        OMCSVehicleTaskCache.taskEntrance = 0;

        updateForPlatform();
    }

    private void updateForPlatform() {
        // Applies only when an operate type was passed. The platform number defaults to "", the
        // type defaults to 1, and a list type of 1 switches the title to the load/unload title.
        // The right-hand actions are hidden in this mode.
        if (getIntent().hasExtra("key_operate_type")) {
            String platformNo = "";
            OMCSVehicleTaskCache.setPlatformNo("");
            if (getIntent().hasExtra("key_platform_no")) {
                platformNo = getIntent().getStringExtra("key_platform_no");
            }
            int listType = getIntent().getIntExtra("key_loadunload_list_type", 0);
            if (1 == listType) {
                setBarTitle(getString(R.string.title_load_unload));
            }
            int type = getIntent().getIntExtra("key_operate_type", 1);
            getPresenter().setBigSmallParams(platformNo, type);
            setRightVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is turned off while paused and turned back on in `onResume`, so scans do not
        // reach a screen that is not in front.
        setScanEnable(false);
    }

    /**
     * 扫码成功回调 (扫码/输入) 有的验证无法再此类实现
     *
     * @param qrCode 二维码字符串
     */
    @Override
    protected void discernSuccess(String qrCode) {

        // 如果员工区域异常弹窗还在显示, 就隐藏
        if (mEmpWrongEreaDialog != null && mEmpWrongEreaDialog.isShowing()) {
            mEmpWrongEreaDialog.dismiss();
            mEmpWrongEreaDialog = null;
        }

        if (invalidVehicleNoDialog != null && invalidVehicleNoDialog.isShowing()) {
            invalidVehicleNoDialog.dismiss();
        }

        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            mCommonDlg.dismiss();
        }

        // The service dept is cleared before the `canScan` check, so a scan that is ignored still
        // wipes the dept from the last employee lookup.
        empServiceDept = "";
        if (canScan) {
            gatherBean = new HandoverGatherBean();
            getPresenter().parseQrCode(qrCode, false);
        }
    }

    /**
     * Failed scans are ignored with no sound or message.
     */
    @Override
    protected void discernFailure(int code) {

    }

    @Override
    public void setIsOMCSUnload(boolean isOMCSUnload) {
        this.mIsOMCSUnload = isOMCSUnload;
    }

    @Override
    public void showChooseDialog(List<String> list, String mScanCode) {
        // A code whose split form is a vehicle logo is stored in that split form; any other code
        // is stored unchanged. This assignment happens before the destroyed/finishing check, so
        // `mScanCode` is updated even when no dialog can be shown.
        if (HandoverStringUtil.isVehicleLogoCode(HandoverStringUtil.splitQrCode(mScanCode))) {
            this.mScanCode = HandoverStringUtil.splitQrCode(mScanCode);
        } else {
            this.mScanCode = mScanCode;
        }
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (null == mDialog) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The layout and its list and cancel views are inflated once per dialog instance. The
        // adapter and listeners below are set again on every call, so each call shows the latest
        // list.
        if (null == mDialogView) {
            mDialogView = View.inflate(this, R.layout.dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);

            mLvChoose = (ListView) mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = (TextView) mDialogView.findViewById(R.id.tv_dialog_cancel);
        }
        DialogChooseAdapter adapter = new DialogChooseAdapter(this, list);
        mLvChoose.setAdapter(adapter);
        mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button re-enables scanning directly and then dismisses the dialog.
                canScan = true;
                mDialog.dismiss();
            }
        });

        // The window is styled as a full-width sheet at the bottom of the screen, with no margins,
        // no background and the pop animation.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.verticalMargin = 0f;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);

        // The success beep plays only when the dialog was not already open, so a repeat call while
        // it is showing does not beep again.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        // Any dismissal re-enables scanning unless a task query is in flight. Early returns in
        // onItemClick therefore rely on dialogDismiss to reset canScan.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mTaskQuerying) {
                    canScan = true;
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Set by the two branches that start a task query, so that the tail leaves `canScan` false
        // until `onQueryTaskResult` arrives.
        boolean isBlockScan = false;
        Adapter adapter = parent.getAdapter();
        String sClickItemName = (String) adapter.getItem(position);
        Log.i("HandoverTag", "HandoverScanActivity---the click item name is " + sClickItemName);
        if (getResources().getString(R.string.vehicle_load_new).equals(sClickItemName)) {

            if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_NEWENTRUCKING", true)) {
                isBlockScan = true;
                // For a new-style load, the operation is recorded as "1" and the task query runs
                // with entrance "1", which `onQueryTaskResult` handles as the load flow.
                getPresenter().operateGatherMap("1");
                queryTaskByLogo(mScanCode, "1");
            }

        } else if (getResources().getString(R.string.vehicle_load).equals(sClickItemName)) {

            if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_ENTRUCKING", true)) {
                intent = new Intent(HandoverScanActivity.this, VehicleLoadLineCodeActivity.class);
                // The old load flow records the scanned code as both the deliver code and the car
                // label, with task type 9.
                gatherBean.setDeliverCode(mScanCode);
                gatherBean.setCarLabel(mScanCode);
                //装车
                gatherBean.setTaskType("9");
            }
        } else if (getResources().getString(R.string.vehicle_seal).equals(sClickItemName)) {
            if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_BLOCKING", true)) {
                isBlockScan = true;
                // Sealing queries tasks with entrance "2" and records no operation type here.
                queryTaskByLogo(mScanCode, "2");
            }
        } else if (getResources().getString(R.string.vehicle_unseal).equals(sClickItemName)) {
            if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_UNBLOCKING", true)) {
                //封拆车
                intent = new Intent(HandoverScanActivity.this, VehicleUnsealActivity.class);
                getPresenter().operateGatherMap("3");
            }

        } else if (getResources().getString(R.string.vehicle_unload).equals(sClickItemName)) {
            if (mIsOMCSUnload) {
                // For OMCS unloading, the Rf flag picks the target action, and the cold-tray
                // helper decides whether and how to start it. The early return skips the shared
                // tail, so nothing is uploaded and `canScan` is not reset there.
                intent = new Intent(!OMCSVehicleTaskCache.checkOmcsTaskWithRf ? "com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity" : "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity");
                intent.putExtra("sortUnloadType", 0);
                ColdtrayEmpUtils.setTaskType(2);
                ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, intent);
                dialogDismiss();
                return;
            } else {

                if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_UNLOADING", true)) {
                    //根据任务卸车
                    intent = new Intent(HandoverScanActivity.this, VehicleUnloadActivity.class);
                    getPresenter().operateGatherMap("4");
                    // The sort-unload type is set from the sort-unload switch; see
                    // `unloadOperateProcess`.
                    unloadOperateProcess(intent);
                }
            }
        } else if (getResources().getString(R.string.transfer_between_vehicles).equals(sClickItemName)) {
            if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_CHANGE", true)) {
                //车转车
                intent = new Intent(HandoverScanActivity.this, ChangeVehicleActivity.class);
                // Vehicle-to-vehicle transfer is recorded as operation "5", with task type 7 and
                // the scanned code as deliver code.
                getPresenter().operateGatherMap("5");
                gatherBean.setDeliverCode(mScanCode);
                gatherBean.setTaskType("7");
            }
        } else if (getString(R.string.vehicle_delete_waybill).equals(sClickItemName)) {
            if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_DELETE", true)) {
                intent = new Intent(HandoverScanActivity.this, VehicleDelWaybillActivity.class);
            }
        } else if (getResources().getString(R.string.received_at_origin_location).equals(sClickItemName)) {//到货签收
            if (PositionControl.isSwitchEntry("HANDOVER_ENWAREHOUSE", true)) {
                clearInputEdit();
                // When the warehouse-area check is on and the employee's service dept is not
                // related to the current one, a confirmation dialog takes over. Because `intent`
                // stays null in that case, the tail starts nothing, and the dialog's confirm
                // button performs the launch and upload itself.
                if(CheckOpenUtils.getInstance().getCheckStoreWareHouseArea() &&
                    !CGDeptInfoUtils.getInstance().checkEmpIsRelateDeptCode(empServiceDept)) {
                    new TwoButtonDialog(this,
                        (int which, Dialog dialog) -> {
                            if (which == 1) {
                                Intent jumpIntent;
                                // Screen choice, the same as in the else branch below: the literal
                                // position name opens the first variant; otherwise a storage user
                                // with the literal system code (compared ignoring case) opens the
                                // second; anything else opens the default storage screen.
                                if (TextUtils.equals(positionName, "星管家")) {
                                    jumpIntent = new Intent(HandoverScanActivity.this, StorageWarehouseForXGJActivity.class);
                                } else if (this.mStorageWareUser != null && "O2O-CDBP-CORE".equalsIgnoreCase(this.mStorageWareUser.getSystemCode())) {
                                    jumpIntent = new Intent(HandoverScanActivity.this, StorageWarehouseForKnightActivity.class);
                                } else {
                                    jumpIntent = new Intent(HandoverScanActivity.this, StorageWarehouseActivity.class);
                                }
                                jumpIntent.putExtra("emp_name", mEmpName);
                                getPresenter().operateGatherMap("6");
                                jumpIntent.putExtra("scan_code", mScanCode);
                                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(jumpIntent);
                                // Cleared right after the launch, matching the shared tail, so the
                                // code cannot be reused by a later choice.
                                mScanCode = "";

                                getPresenter().uploadGather(gatherBean);
                                dialogDismiss();
                            }
                        },
                        getString(R.string.vehicle_unload_act_warm_hint),
                        getString(R.string.handover_stora_unsame_org),
                        false,
                        getString(R.string.handover_delivery_confirm_str),
                        getString(R.string.handover_activity_scan_cancel)
                    );
                } else {
                    if (TextUtils.equals(positionName, "星管家")) {
                        intent = new Intent(HandoverScanActivity.this, StorageWarehouseForXGJActivity.class);
                    } else if (this.mStorageWareUser != null && "O2O-CDBP-CORE".equalsIgnoreCase(this.mStorageWareUser.getSystemCode())) {
                        intent = new Intent(HandoverScanActivity.this, StorageWarehouseForKnightActivity.class);
                    } else {
                        intent = new Intent(HandoverScanActivity.this, StorageWarehouseActivity.class);
                    }

                    intent.putExtra("emp_name", mEmpName);
                    getPresenter().operateGatherMap("6");
                }
            }
        } else if (getString(R.string.out_for_delivery).equals(sClickItemName)) { //出区交付
            // Out-for-delivery hands off to `checkEmpErea`, which resets `canScan` and closes
            // dialogs itself, so the shared tail is skipped.
            checkEmpErea();
            return;
        } else if (getResources().getString(R.string.second_feeder_shipment).equals(sClickItemName)) { //第二司机-寄件
            if (PositionControl.isSwitchEntry("HANDOVER_2NDSERVICE", true) && PositionControl.isSwitchEntry("HANDOVER_2NDRECEIVESERVICE", true)) {
                clearInputEdit();
                intent = new Intent(HandoverScanActivity.this, EmpCommonActivity.class);
                intent.putExtra("emp_name", mEmpName);
                // All three employee-service entries open the same screen. The title resource id
                // passed as an int extra tells that screen which service to run.
                intent.putExtra("emp_title", R.string.second_feeder_shipment);
            }
        } else if (getResources().getString(R.string.second_feeder_deliver).equals(sClickItemName)) {
            if (PositionControl.isSwitchEntry("HANDOVER_2NDSERVICE", true) && PositionControl.isSwitchEntry("HANDOVER_2NDSENDSERVICE", true)) {
                clearInputEdit();
                intent = new Intent(HandoverScanActivity.this, EmpCommonActivity.class);
                intent.putExtra("emp_name", mEmpName);
                intent.putExtra("emp_position_name", positionName);
                intent.putExtra("emp_title", R.string.second_feeder_deliver);
            }
        } else if (getResources().getString(R.string.implement_deliver_out_storage).equals(sClickItemName)) {//执行派件出库
            if (PositionControl.isSwitchEntry("HANDOVER_EXWAREHOUSE", true)) {
                clearInputEdit();
                intent = new Intent(HandoverScanActivity.this, EmpCommonActivity.class);
                intent.putExtra("emp_name", mEmpName);
                intent.putExtra("emp_title", R.string.implement_deliver_out_storage);
            }
        } else if (getResources().getString(R.string.implement_load_car).equals(sClickItemName)) {
            if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_LANDINGDISTRIBUTIONENTRUCKING", true)) {
                intent = new Intent(HandoverScanActivity.this, ImplementLoadActivity.class);
                gatherBean.setDeliverCode(mScanCode);
                // Implementation loading records task type 8 and job type 1.
                gatherBean.setTaskType("8");
                gatherBean.setJobType("1");
            }
        } else if (getResources().getString(R.string.agent_handover).equals(sClickItemName)) {
            if (PositionControl.isSwitchEntry("HANDOVER_OTHERS", true) && PositionControl.isSwitchEntry("HANDOVER_AGENTSENDSERVICE", true)) {
                intent = new Intent(HandoverScanActivity.this, AgentDeliveryActivity.class);
                // The agent flows pass the scanned code as the waybill extra as well as the usual
                // scan code.
                intent.putExtra("key_extra_waybill", mScanCode);
            }
        } else if (getResources().getString(R.string.agent_receive).equals(sClickItemName)) {
            if (PositionControl.isSwitchEntry("HANDOVER_OTHERS", true) && PositionControl.isSwitchEntry("HANDOVER_AGENTRECEIVESERVICE", true)) {
                intent = new Intent(HandoverScanActivity.this, AgentReceptActivity.class);
                intent.putExtra("key_extra_waybill", mScanCode);
            }
        } else if (getResources().getString(R.string.sort_unload_vehicle).equals(sClickItemName)
                || UiUtils.getString(R.string.unload_delivery).equals(sClickItemName)
                || UiUtils.getString(R.string.unload_collect).equals(sClickItemName)) {
            // The unload type is derived from which of the three labels was tapped and forwarded
            // as `sortUnloadType`.
            int unloadtype = UnloadTypeUtils.INSTANCE.getUnloadType(sClickItemName);
            if (mIsOMCSUnload) {
                if (OMCSVehicleTaskCache.checkOmcsTaskWithRf) {
                    intent = new Intent("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity");
                } else {
                    intent = new Intent("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity");
                }
                intent.putExtra("sortUnloadType", unloadtype);
                // An explicit component is built from the application context's package, using the
                // action string as the class name.
                intent.setComponent(new ComponentName(AppContext.getAppContext(), intent.getAction()));
                ColdtrayEmpUtils.setTaskType(2);
                ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, intent);
                dialogDismiss();
                return;
            } else {
                if (PositionControl.isSwitchEntry("HANDOVER_NETENTRUCKING", true) && PositionControl.isSwitchEntry("HANDOVER_UNLOADING", true)) {
                    //根据任务卸车
                    intent = new Intent(HandoverScanActivity.this, VehicleUnloadActivity.class);
                    getPresenter().operateGatherMap("4");
                    intent.putExtra("sortUnloadType", unloadtype);
                }
            }
        } else if (UiUtils.getString(R.string.unload_vehicle_fengchao).equals(sClickItemName)) {
            // This unload entry has no permission gate. It always goes through the cold-tray
            // helper with sort type 0 and unload tag 3, then returns early.
            intent = new Intent(!OMCSVehicleTaskCache.checkOmcsTaskWithRf ? "com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity" : "com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity");
            intent.putExtra("sortUnloadType", 0);
            intent.putExtra("unloadTag", 3);
            ColdtrayEmpUtils.setTaskType(2);
            ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, intent);
            dialogDismiss();
            return;
        }else if (UiUtils.getString(R.string.full_load_mark).equals(sClickItemName)) {

            // Full-load marking passes the scanned code as the car number to a navigation-graph
            // page instead of starting an activity, then returns early.
            Bundle args = new Bundle();
            args.putString("carNo", mScanCode);
            args.putBoolean("isCarNo", true);
            StartFragment.INSTANCE.safeNavigatePageForRes(this, args, R.navigation.fullloadnavigation,R.id.full_load);
            dialogDismiss();
            return;
        }


        //跳转
        if (!isBlockScan) {
            // Scanning reopens unless a task query was started; in that case the query result
            // reopens it.
            canScan = true;
        }
        if (intent != null) {
            // Every launch from the tail carries the scan code and the new-task flag. `mScanCode`
            // is then cleared and the filled collection bean is uploaded.
            intent.putExtra("scan_code", mScanCode);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            mScanCode = "";

            getPresenter().uploadGather(gatherBean);
        }
        dialogDismiss();
    }

    private void dialogDismiss() {
        // Posted rather than run inline, so the choose dialog closes after the current click
        // callback has finished. Nulling the dialog and its view makes the next `showChooseDialog`
        // rebuild both.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialogView = null;
                    mDialog = null;
                }
            }
        });
    }


    private void unloadOperateProcess(Intent intent) {
        // Switch values 0 and 2 both map to sort type 0, and 1 maps to 1. Any other value leaves
        // the extra unset.
        int sortUnload = CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch();
        if (0 == sortUnload || 2 == sortUnload) {
            intent.putExtra("sortUnloadType", 0);
        } else if (1 == sortUnload) {
            intent.putExtra("sortUnloadType", 1);
        }
    }

    /**
     * The parameter shadows the field of the same name, so the query uses the code passed in. The
     * loading dialog and the two flags are set before the request so no further scan can start a
     * second query; `onQueryTaskResult` undoes all three.
     */
    private void queryTaskByLogo(String mScanCode, String entrance) {

                showLoadingDialog();
                mTaskQuerying = true;
                canScan = false;
                getPresenter().queryTaskByLogo(mScanCode, entrance);

    }

    @Override
    public void onQueryTaskResult(List<LoadSealTaskListResp> taskList, String entrance, BaseException exp) {
        // Both flags and the loading dialog are cleared first, so every outcome below leaves
        // scanning open.
        mTaskQuerying = false;
        canScan = true;
        hideLoadingDialog();
        // Both entrances record task type 5 with the scanned code as deliver code.
        gatherBean.setTaskType("5");
        gatherBean.setDeliverCode(mScanCode);
        if (exp != null) {
            gatherBean.setErrorCode(exp.getErrCode());
            gatherBean.setResult("0");
            // Error code "30909023" is recorded as reason 2 and leads into a create-new flow for
            // the entrance. Entrance "1" opens the new task-code scan; entrance "2" opens logo
            // sealing without a required id, passing the code as a one-item list.
            if (TextUtils.equals(exp.getErrCode(), "30909023")) {
                gatherBean.setReason("2");
                if (TextUtils.equals(entrance, "1")) {
                    Intent intent = new Intent(this, NewScanTaskCodeActivity.class);
                    intent.putExtra("scan_code", mScanCode);
                    intent.putExtra("param_handover_entrance", getString(R.string.vehicle_load_new));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (TextUtils.equals(entrance, "2")) {
                    NewCarTaskCache.setSealWithRequiredId(false);
                    Intent intent = new Intent(this, NewSealScanLogoActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mScanCode);
                    intent.putStringArrayListExtra("keyLogoCodeList", list);
                    Log.i("HandoverTag", "skip required id, vehicleLogo=" + list.toString());
                    startActivity(intent);
                }
            } else {
                ToastUtil.showToast(exp.getErrMsg());
                // Any other error shows its message with reason 5, changed to 4 when the code is
                // numeric and below -1000. For example, "-1001" gives 4 and "-500" keeps 5.
                gatherBean.setReason("5");
                if (StringUtil.isNotBlank(exp.getErrCode())) {
                    if (Integer.parseInt(exp.getErrCode()) < -1000) {
                        gatherBean.setReason("4");
                    }
                }
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }
            mScanCode = "";
            // Only the load entrance uploads the collection bean on failure; the seal entrance
            // never uploads here.
            if (TextUtils.equals(entrance, "1")) {
                getPresenter().uploadGather(gatherBean);
            }
        } else {
            gatherBean.setResult("1");
            if (TextUtils.equals(entrance, "1")) {
                // On success, the load entrance reads the line code, require id and plate from the
                // first task, so a successful result is expected to contain at least one task.
                String taskVehicleLogo = getTaskVehicleLogoList(taskList);
                gatherBean.setCarLabel(taskVehicleLogo);
                gatherBean.setRouteCode(taskList.get(0).getLineCode());
                gatherBean.setDemandId(taskList.get(0).getRequireId());

                // The whole result is cached in `NewCarTaskCache` for the next screens, and then
                // the task whose vehicle code matches the scanned code is looked up.
                NewCarTaskCache.setScanVehicleCode(mScanCode);
                NewCarTaskCache.setNewEntrance(getResources().getString(R.string.vehicle_load_new));
                NewCarTaskCache.clearTaskList();
                NewCarTaskCache.setTaskResults(taskList);
                int taskPos = NewCarTaskUtils.getTaskIndexAsVehicleCode(taskList, mScanCode);

                // With no matching task the reason is 3. The bean is uploaded and the method
                // returns without the success beep and without clearing `mScanCode`.
                if (taskPos == -1) {
                    gatherBean.setReason("3");
                    Log.i(TAG, "onQueryTaskResult() no dest task found");
                    getPresenter().uploadGather(gatherBean);
                    return;
                }

                NewCarTaskCache.setTaskPosition(taskPos);
                gatherBean.setJobType("1");
                gatherBean.setCarNo(taskList.get(0).getChinaPlateSerial());

                // Task status "0" opens logo binding and "1" opens the load task list. Any other
                // status shows the task-finished toast, but the bean is still uploaded.
                if (TextUtils.equals(taskList.get(taskPos).getTaskStatus(), "0")) {
                    startActivity(NewBindLogoActivity.class);
                } else if (TextUtils.equals(taskList.get(taskPos).getTaskStatus(), "1")) {
                    startActivity(NewLoadTaskListActivity.class);
                } else {
                    ToastUtil.showToast(R.string.handover_task_is_finish);
                }

                getPresenter().uploadGather(gatherBean);
            } else if (TextUtils.equals(entrance, "2")) {
                // For sealing, the full list is cached with position 0 and sealing is marked as
                // done by required id.
                NewCarTaskCache.clearTaskList();
                NewCarTaskCache.setTaskResults(taskList);
                NewCarTaskCache.setTaskPosition(0);
                NewCarTaskCache.setSealWithRequiredId(true);
                startActivity(NewSealScanLogoActivity.class);
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mScanCode = "";
        }
    }

    private String getTaskVehicleLogoList(List<LoadSealTaskListResp> taskList) {
        // Joins the vehicle codes of every task's object list with ";". Null tasks and tasks with
        // a missing or empty list are skipped. For example, lists [A, B] and [C] give "A;B;C".
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i) == null) {
                continue;
            }

            if (taskList.get(i).getObjList() == null || taskList.get(i).getObjList().isEmpty()) {
                continue;
            }

            for (DestCodeVehicleCodeEntity entity : taskList.get(i).getObjList()) {
                sBuilder.append(entity.getVehicleCode()).append(";");
            }
        }

        // 没有任何车标时直接返回空串
        if (sBuilder.length() == 0) {
            return "";
        }
        // Drops the trailing separator added after the last code.
        String vehicleLogo = sBuilder.toString().substring(0, sBuilder.toString().length() - 1);
        return vehicleLogo;
    }

    /**
     * 清除输入框内容
     */
    public void clearInputEdit() {
        if (mEditInput != null) {
            // Setting empty text also fires the text watcher, which hides the confirm button and
            // the suggestion list.
            mEditInput.setText("");
        }
    }

    @Override
    public void showErrorToast(String msg) {
        // The error beep and vibration play before the message is shown.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress(String title) {
        // Both progress methods post to the UI thread, so the presenter may call them from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(title);
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    private void showNotArrangedDlg(List<String> curTypeList, String scanCode, RespUserBean infoBean,
                                    StorageWareUserBean storageWareUserBean, String title, boolean forbidden) {
        // Any dialog of this kind that is still showing is closed first, so only one stays on
        // screen.
        if (notArrangedDlg != null && notArrangedDlg.isShowing()) {
            notArrangedDlg.dismiss();
        }

        // Under forced control the dialog has a no-op listener, so the lookup goes no further.
        if (forbidden) {//强管控
            notArrangedDlg = new TwoButtonDialog(this, (TwoButtonDialog.OnViewClickListener) (view, dialog) -> {
            }, title, true);


        } else {
            notArrangedDlg = new TwoButtonDialog(this,
                (TwoButtonDialog.OnViewClickListener) (view, dialog) -> {
                    // In the soft case only the confirming button continues with the lookup
                    // result; cancelling drops it.
                    if (1 == view) {
                        onGetCheckResUserResult(curTypeList, scanCode, infoBean, storageWareUserBean);
                    }
                },
                getString(R.string.warm_hint),
                "", title, false,
                getString(R.string.confirm),
                getString(R.string.cancel));
        }
    }

    @Override
    public void getCheckResUserResult(List<String> curTypeList, String scanCode, RespUserBean bean,
                                      StorageWareUserBean storageWareUserBean, BaseException exp) {
        // Checks run in order: request error, then missing employee or name (both with error sound
        // and toast), then arrange intercept "2" (blocking dialog) or "1" (confirm dialog). Only
        // when none of these apply does processing continue directly.
        if (exp != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(exp.getErrMsg());
        } else if (bean == null || StringUtil.isTextEmpty(bean.getName())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.handover_emp_name_is_null);
        } else if ("2".equals(bean.getArrangeIntercept())) {
            showNotArrangedDlg(curTypeList, scanCode, bean, storageWareUserBean, bean.getArrangeInterceptDesc(), true);
        } else if ("1".equals(bean.getArrangeIntercept())) {
            showNotArrangedDlg(curTypeList, scanCode, bean, storageWareUserBean, bean.getArrangeInterceptDesc(), false);
        } else {
            onGetCheckResUserResult(curTypeList, scanCode, bean, storageWareUserBean);
        }
    }

    /**
     * 接口人接口返回结果
     */
    private void onGetCheckResUserResult(List<String> curTypeList, String scanCode, RespUserBean bean, StorageWareUserBean storageWareUserBean) {
        // These employee fields are stored before branching, because each branch reads them later.
        mEmpUserBean = bean;
        mEmpName = bean.getName();
        positionName = bean.getPositionName();
        this.empServiceDept = bean.getServiceDept();
        // In delivery mode the area check runs before the delivery screen opens.
        if (isFromDeliveryAct()) {
            mScanCode = scanCode;
            checkEmpErea();
        } else if (isFromEmpCommonAct()) {
            mScanCode = scanCode;
            clearInputEdit();
            if (PositionControl.isSwitchEntry("HANDOVER_2NDSERVICE", true) && PositionControl.isSwitchEntry("HANDOVER_2NDSENDSERVICE", true)) {
                Intent intent = new Intent(HandoverScanActivity.this, EmpCommonActivity.class);
                intent.putExtra("emp_name", mEmpName);
                intent.putExtra("emp_position_name", positionName);
                intent.putExtra("scan_code", mScanCode);
                intent.putExtra("emp_title", R.string.second_feeder_deliver);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            mScanCode = "";
        } else {
            // In normal mode the storage user is kept for the warehouse screen choice, and the
            // operation list is shown for the scanned code.
            mStorageWareUser = storageWareUserBean;
            showChooseDialog(curTypeList, scanCode);
        }
    }

    /**
     * 外务员出区交付, 校验员工区域
     */
    private void checkEmpErea() {
        // Without the out-of-warehouse permission, scanning is reopened and dialogs are closed
        // with no message.
        if (!PositionControl.isSwitchEntry("HANDOVER_EXWAREHOUSE", true)) {
            canScan = true;
            dismissDialog();
            return;
        }

        // The area check answers through a callback. Scanning is reopened and dialogs closed in
        // every case, but the delivery screen opens only when the employee is in the area.
        CheckEmpAreaUtils.checkEmpAreaInfo(this, false, mScanCode, mEmpUserBean, isInArea -> {
            canScan = true;
            dismissDialog();
            if (isInArea) {
                startDeliveryActivity();
            }
        });
    }

    private void startDeliveryActivity() {
        clearInputEdit();
        // The delivery screen gets the employee data, the scan code and the waybill extra passed
        // on from this activity's own intent. The operation is recorded as "7", and `mScanCode` is
        // cleared after the launch.
        Intent intent = new Intent(HandoverScanActivity.this, DeliveryActivity.class);
        intent.putExtra("emp_name", mEmpName);
        intent.putExtra("emp_position_name", positionName);

        getPresenter().operateGatherMap("7");
        intent.putExtra("scan_code", mScanCode);
        intent.putExtra(HANDOVERWAYBILL,getIntent().getStringExtra(HANDOVERWAYBILL));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        mScanCode = "";
    }

    private void dismissDialog() {
        // Closes the choose dialog through the posted path, like `dialogDismiss`, and also closes
        // the employee-area dialog at once.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialogView = null;
                    mDialog = null;
                }
            }
        });

        if (mEmpWrongEreaDialog != null) {
            mEmpWrongEreaDialog.dismiss();
            mEmpWrongEreaDialog = null;
        }
    }

    //是否司乘交接交付扫码界面
    @Override
    public boolean isFromDeliveryAct() {
        // True only for source value 1.
        return mHandoverSourceAct == 1;
    }
    //是否司乘交接第2司机服务扫码界面
    @Override
    public boolean isFromEmpCommonAct() {
        // True only for source value 2.
        return mHandoverSourceAct == 2;
    }

    @Override
    public void showRequiredIDWithDDSDialog() {
        // A new dialog is built only when none is showing. Pressing its button reopens scanning.
        if (mRequiredWithDDSDialog == null || !mRequiredWithDDSDialog.isShowing()) {
            mRequiredWithDDSDialog = new TwoButtonDialog(mContext, (TwoButtonDialog.OnViewClickListener) (view, dialogFragment) -> {
                canScan = true;
            }, getString(R.string.dialog_content_required_id_with_dds_task), true);
        }
    }

    @Override
    public void showInvalidVehicleNoDialog() {
        // A new dialog is built only when none is showing. Its click listener does nothing, so
        // scanning is not reopened from here.
        if (invalidVehicleNoDialog == null || !invalidVehicleNoDialog.isShowing()) {
            invalidVehicleNoDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int view, Dialog dialog) {
                }
            }, null, getString(R.string.scan_invalid_vehicle_logo_dialog_content), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onPrepareView`.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onQueryKcWaybillTaskResult(String taskCode, KcWaybillHttpWrappedBean resultList, BaseException exp) {
        // Scanning reopens even when the query failed. Only a non-null result stores the task code
        // in preferences for the next screen and opens it.
        canScan = true;
        if (resultList != null) {
            Intent intent = new Intent(mContext, KcWaybillScanActivity.class);
            PreferenceUtils.putString("key_kc_waybill_task_code", taskCode);
            startActivity(intent);
        }
    }

    @Override
    public void goToStoreWareHouse(String empNo) {
        // An empty employee number is ignored. Otherwise the cold-tray helper decides how to open
        // the storage screen for the cold-chain source system.
        if (!TextUtils.isEmpty(empNo)) {
            Intent intent = new Intent(mContext, StorageWarehouseActivity.class);
            intent.putExtra("sourceSystemCode", "SCS-OMS2-COLD");
            intent.putExtra("SCS_EMPLOYEENO", empNo);
            ColdtrayEmpUtils.jumpToManageColdtrayEmpCode(mContext, intent, empNo);
        }
    }

    /**
     * 更新员工信息列表
     */
    private void updateEmpInfoList(String searchStr) {
        // In local mode an empty search hides the panel. Any other search filters the full
        // employee list and shows the list only when something matches.
        if (SwitchManager.Companion.getInstance().switchIsOpen("empListSourceSwitch")) {
            if (TextUtils.isEmpty(searchStr)) {
                llHistoryEmpLayout.setVisibility(View.GONE);
            } else {
                mLocalEmpAdapter.setFilterStr(searchStr, EmpListUtils.getEmpList());
                if (mLocalEmpAdapter.getLists().isEmpty()) {
                    rvEmpListView.setVisibility(View.GONE);
                    llHistoryEmpLayout.setVisibility(View.GONE);
                } else {
                    rvEmpListView.setVisibility(View.VISIBLE);
                    llHistoryEmpLayout.setVisibility(View.VISIBLE);
                    mLocalEmpAdapter.notifyDataSetChanged();
                }
            }
        } else {
            String emps = PreferenceUtils.getString("handover_emp_info", "");
            Log.i(TAG, "emplist " + emps);
            // In history mode the stored string holds comma-separated entries, matched by prefix.
            // For example, "1001-A,1002-B,2001-C" with search "100" keeps the first two. An empty
            // search matches nothing, so the panel hides.
            String[] EmpsArray = emps.split(",");
            if (EmpsArray == null || EmpsArray.length == 0) {
                return;
            }

            if (!mEmpInfoList.isEmpty()) {
                mEmpInfoList.clear();
            }
            if (!TextUtils.isEmpty(searchStr)) {
                for (String str : EmpsArray) {
                    if (str != null && str.startsWith(searchStr)) {
                        mEmpInfoList.add(str);
                    }
                }
            }
            mEmpInfoAdapter.setStartWithStr(searchStr);
            mEmpInfoAdapter.notifyDataSetChanged();
            if (mEmpInfoList.size() > 0) {
                // Scrolls to the last match, which is the top item because the layout is reversed.
                rvEmpListView.smoothScrollToPosition(mEmpInfoList.size() - 1);
            }
            llHistoryEmpLayout.setVisibility(mEmpInfoList.isEmpty() ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onEmpItemClick(String tag) {
        // A history tag "number-name" splits on "-"; "1001-A" sends "1001" to `discernSuccess` and
        // stores "A" as the name. A tag without "-" is used whole, and the previous `mEmpName`
        // stays.
        String[] temp = tag.split("-");
        if (temp != null && temp.length > 1) {
            tag = temp[0];
            mEmpName = temp[1];
        }
        llHistoryEmpLayout.setVisibility(View.GONE);
        discernSuccess(tag);
        mEditInput.setText("");
    }

    public void showStrongCommonDlg(String msg){
        // Plays the error beep and shows a single-button dialog that reopens scanning when
        // pressed. It is stored in `mCommonDlg` so that the next scan closes it.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        mCommonDlg = new TwoButtonDialog(this, (view, dialog) -> {
            canScan = true;
        }, msg,true);
    }
}
