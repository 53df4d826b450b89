/*
 * Turns a scanned or typed code into a vehicle handover task and sends the user to the right task,
 * seal or lock-opening screen. Camera results, the keyboard action and the confirm button all go
 * to the presenter's parseQrCode. The presenter answers through the view callbacks here:
 * showChooseDialog, resultVehicleTaskWithPreposeInfo (which leads to resultVehicleTask), and
 * resultOMCSVehicleTask (which asks for lock info and finishes in getLockInfo). State is shared
 * through statics: the canScan gate, BtLockExtCache, OpenLockBean.mHolder and the joint code in
 * UserInfo. onRequestData must store the joint code before any scan is handled, and onBack clears
 * it.
 */
package com.sf.leafnet.handover.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.basebiz.bean.LockInfo;
import com.sf.basebiz.bean.OMCSTaskInfo;
import com.sf.basebiz.bean.OpenLockBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleLoadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleLoadUnloadTaskDto;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OMCSVehicleUnloadTaskDto;
import com.sf.basebiz.handovercache.PreposeInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.DialogChooseAdapter;
import com.sf.leafnet.handover.bean.VehicleTaskBean;
import com.sf.leafnet.handover.bean.VehicleTaskResultBean;
import com.sf.leafnet.handover.constants.VehicleTaskCache;
import com.sf.leafnet.handover.presenter.impl.RegionHandoverScanPresenter;
import com.sf.leafnet.handover.presenter.intfc.RegionHandoverScanConstract;
import com.sf.leafnet.handover.util.VehicleTaskUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MVP view for region handover scanning and gets item clicks from the choose-dialog
 * list.
 */
public class RegionHandoverScanActivity extends BaseScanActivity<RegionHandoverScanConstract.View, RegionHandoverScanConstract.Presenter>
        implements RegionHandoverScanConstract.View, AdapterView.OnItemClickListener{

    private static final String TAG = "RegionHandoverScanActivity";

    private EditText mEditInput;
    private Button btnConfirm;
    private ImageView ivScanIcon;
    private InputChangeReceiver mReceiver;

    private Dialog mDialog;
    private View mDialogView;
    private ListView mLvChoose;
    private DialogChooseAdapter mAdapter;
    private TextView mTvCancel;
    /**
     * Gate for camera scans. discernSuccess sets it to false, and a task result, any dismissal of
     * the choose dialog or a click in the DDS dialog sets it back to true. Because it is static,
     * every instance shares one gate, and initView resets it each time the view is prepared.
     */
    public static volatile boolean canScan = true;
    /**
     * Used to pick the lock whose MAC matches when a result holds more than one lock, and as the
     * MAC when the switch in makeLockInfoFromBean is off. It starts as an empty string and is
     * public, so code outside this class can set it.
     */
    public String mCurScanLockMac = "";
    /**
     * Holds the code the choose dialog was last opened for, kept even when the dialog is not
     * shown.
     */
    private String mScanCode = "";

    /**
     * Both dialogs are rebuilt only when none exists or the old one is no longer showing, so
     * repeated callbacks do not stack copies.
     */
    private TwoButtonDialog mRequiredWithDDSDialog;
    private TwoButtonDialog preWaybillDialog;

    /**
     * 开始区域交接
     */
    public void startRegionShipment(String jointCode){
        // Stores the joint point code in the shared UserInfo store; onRequestData reads it back
        // for the title.
        UserInfo.setJointCode(jointCode);
    }

    /**
     * 结束区域交接
     */
    public void endRegionShipment(){
        // Clears the shared joint code so screens opened later do not carry this region's code.
        UserInfo.setJointCode("");
    }
    @Override
    protected int onContentView() {
        return R.layout.act_region_handover_scan;
    }

    @Override
    public RegionHandoverScanConstract.Presenter createPresenter() {
        return new RegionHandoverScanPresenter();
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    @Override
    protected boolean onBack() {
        // Clears the joint code before the base class handles back navigation.
        endRegionShipment();
        return super.onBack();
    }

    private void initView() {
        // The receiver calls showInput again whenever the input method changes. It is unregistered
        // in onDestroy, so the two calls must stay paired.
        mReceiver = new InputChangeReceiver();
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED));
        setRightVisibility(View.VISIBLE);
        setRightIcon(R.mipmap.ic_more_handover, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperatePop();
            }
        });
        mEditInput = (EditText) findViewById(R.id.edit_input_no_region);
        mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Handles the IME send and done actions and a hardware Enter key-down. Returning
                // false leaves the default editor handling in place. Manual entry passes true to
                // parseQrCode, while camera scans pass false.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    getPresenter().parseQrCode(mEditInput.getText().toString().trim(), true);
                }
                return false;
            }
        });
        // Sets the input type for the current keyboard before the first use, and reopens the scan
        // gate for this screen.
        showInput();
        canScan = true;
        btnConfirm = (Button) findViewById(R.id.btnConfirmRegion);
        ivScanIcon = (ImageView) findViewById(R.id.ivScanIconRegion);
        mEditInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty trimmed field shows the scan icon and hides the confirm button; any
                // other text swaps them. INVISIBLE keeps the icon's space, while GONE removes the
                // button's space.
                if (StringUtil.isTextEmpty(mEditInput.getText().toString().trim())) {
                    btnConfirm.setVisibility(View.GONE);
                    ivScanIcon.setVisibility(View.VISIBLE);
                } else {
                    btnConfirm.setVisibility(View.VISIBLE);
                    ivScanIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the keyboard action. The field is not cleared here;
                // clearInputEdit does that when called.
                getPresenter().parseQrCode(mEditInput.getText().toString().trim(), true);
            }
        });
    }

    /**
     * 显示popupwindow
     */
    private void showOperatePop() {
        ImageView anchorView = getRightIcon();
        View popupView = View.inflate(this, R.layout.pop_region_handover, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The popup is one third of the screen wide, for example 360 px on a 1080 px wide screen.
        final PopupWindow mPopRegionHandover = new PopupWindow(popupView, dm.widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvPrimaryLoad = (TextView) popupView.findViewById(R.id.tv_pop_pre_load);
        tvPrimaryLoad.setText(getString(R.string.region_pri_load));
        TextView tvAutoInWarehouse = (TextView) popupView.findViewById(R.id.tv_pop_into_warehouse);
        tvAutoInWarehouse.setText(getString(R.string.region_auto_in_warehouse));
        // A background drawable is set so that touching outside the popup can dismiss it.
        mPopRegionHandover.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopRegionHandover.setOutsideTouchable(true);
        mPopRegionHandover.setTouchable(true);
        // Dims the whole activity window to 0.7 while the popup is open; the dismiss listener
        // restores it to 1.
        backgroundAlpha(0.7f);
        mPopRegionHandover.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Centres the popup on the screen, measured from the anchor's left edge. With a 1080 px
        // screen and a 360 px popup, xoff = 540 - 180 = 360.
        int xoff = dm.widthPixels / 2 - mPopRegionHandover.getWidth() / 2;
        // The showAsDropDown overload that takes a gravity argument exists only from KITKAT on, so
        // older versions use the three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopRegionHandover.showAsDropDown(anchorView, xoff, 0, 8);
        } else {
            mPopRegionHandover.showAsDropDown(anchorView, xoff, 0);
        }
        tvPrimaryLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry only closes the popup.
                mPopRegionHandover.dismiss();

            }
        });
        // 自提入库
        tvAutoInWarehouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopRegionHandover.dismiss();
                // Opens the self-pickup in-storage screen.
                Intent intent = new Intent(RegionHandoverScanActivity.this, RegionInstorageSelfActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha applies to the whole activity window, not to a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 显示原生键盘，还是纯数字键盘
     */
    private void showInput() {
        // Chooses the full keyboard or a numbers-only input type, depending on
        // InputMethodUtils.isOriginInput.
        if (InputMethodUtils.isOriginInput()) {
            // 原生键盘
            mEditInput.setRawInputType(16);
        } else {
            mEditInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Asks the presenter for its string arrays before the joint point code is checked.
        getPresenter().acquireStringArray();
        // The joint point code arrives as an intent extra. A blank value makes the screen show a
        // toast and close, because no handover can go on without it.
        String jointPointCode = getIntent().getStringExtra("region_joint_point_code_key");
        if (StringUtil.isNotBlank(jointPointCode)) {
            Log.i(TAG, "jointPointCode:" + jointPointCode);
            startRegionShipment(jointPointCode);
            // The title shows the code just stored in UserInfo, in red.
            setHandoverTitle(getString(R.string.hand_send_task_hand_over_title), UserInfo.getJointCode(),
                    UiUtils.getColor(R.color.trade_red));
        } else {
            // 没有交接点编码，无法继续
            ToastUtil.showToast(UiUtils.getString(R.string.region_cannot_get_joint_point_code));
            finish();
        }
    }

    /**
     * 扫描结果
     *
     * @param code
     */
    @Override
    protected void discernSuccess(String code) {
        // Only the first decode passes while the gate is open. Later decodes are dropped until a
        // callback reopens it, so one label does not start several lookups.
        if (canScan) {
            canScan = false;
            getPresenter().parseQrCode(code, false);
        }
    }

    /**
     * Failed decodes are ignored, and the camera keeps scanning.
     */
    @Override
    protected void discernFailure(int code) {
    }

    /**
     * 弹出选择库区的dialog
     *
     * @param list
     */
    @Override
    public void showChooseDialog(List<String> list, String scanCode) {
        // The scan code is stored before the lifecycle check, so it is kept even when the dialog
        // cannot be shown.
        this.mScanCode = scanCode;
        // Showing a dialog on a finishing or destroyed activity's window fails, so the method
        // returns early.
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        // The dialog and its view are made once and reused. Only the adapter is rebuilt on each
        // call, with the new list.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            //去除标题
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = View.inflate(this, R.layout.dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);
            mLvChoose = (ListView) mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = (TextView) mDialogView.findViewById(R.id.tv_dialog_cancel);
        }

        mAdapter = new DialogChooseAdapter(this, list);
        mLvChoose.setAdapter(mAdapter);
        // Item clicks go to onItemClick in this activity.
        mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling reopens the scan gate so the next label can be read.
                canScan = true;
                mDialog.dismiss();
            }
        });
        //设置dialog的宽度为当前手机屏幕的宽度
        //获取dialog所在的窗体
        Window dialogWindow = mDialog.getWindow();
        //获取当前窗口对象的参数
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Together with the MATCH_PARENT width and BOTTOM gravity, zero margins make the dialog a
        // full-width sheet at the bottom of the screen.
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        //去除Dialog的边框
        dialogWindow.setBackgroundDrawable(null);
        //将窗口的参数中的宽设置到对话框
        dialogWindow.setAttributes(lp);
        //设置进入和退出的动画效果
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);

        // The beep plays only when the dialog is not already showing, so refreshing an open dialog
        // with a new list stays silent.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        // Any dismissal path reopens the scan gate, including an outside touch.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                canScan = true;
            }
        });
        //点击dialog以外的区域是否消失
        mDialog.setCanceledOnTouchOutside(true);
        //显示dialog
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the chosen text through the adapter and only logs it.
        String content = (String) parent.getAdapter().getItem(position);
        Log.i("HandoverTag","RegionHandoverScanActivity---the click item name is " + content);
    }

    /**
     * 清除输入框内容
     */
    public void clearInputEdit() {
        // The field is bound in initView, so a call made before that does nothing.
        if (mEditInput != null) {
            mEditInput.setText("");
        }
    }

    /**
     * 显示错误的弹条
     * @param message
     */
    @Override
    public void showErrorToast(String message) {
        // Plays the error sound with vibration, then shows the message.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
        ToastUtil.showToast(message);
    }

    /**
     * 查询任务信息返回
     * @param taskResultBean
     */
    @Override
    public void resultVehicleTask(VehicleTaskResultBean taskResultBean) {
        // Reopens the scan gate as soon as a task result arrives, before any navigation.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        canScan = true;
        String actionName ;
        // If any unload task exists, unload is chosen over load. The matching list's non-empty
        // task codes are appended to BtLockExtCache.taskCodes, which is not cleared here.
        if (VehicleTaskUtils.isHaveUnLoadTask()) {
            actionName = "com.sf.leafnet.handover.view.VehicleUnloadTaskActivity";

            for (VehicleTaskBean item : VehicleTaskCache.getTaskUnLoadList()) {
                if (!TextUtils.isEmpty(item.getTaskCode())) {
                    BtLockExtCache.taskCodes.add(item.getTaskCode());
                }
            }

            //封装上报信息数据
            getPresenter().operateGatherMap("4");
        } else {
            actionName = "com.sf.leafnet.handover.view.VehicleLoadTaskActivity";
            for (VehicleTaskBean item : VehicleTaskCache.getTaskLoadList()) {
                if (!TextUtils.isEmpty(item.getTaskCode())) {
                    BtLockExtCache.taskCodes.add(item.getTaskCode());
                }
            }
            //封装上报信息数据
            getPresenter().operateGatherMap("1");
        }

        //赋值扫码罐的锁类型
        VehicleTaskUtils.setDdsBtLockLoaderType(taskResultBean);

        // 没有锁信息或锁已打开时直接进入任务页面
        boolean isShowSealViewFlag = false;
        // The task screen opens directly when no locks were returned or when openedLockCache marks
        // this requireId as opened. The containsKey check comes first, so the Boolean from get is
        // unboxed only for a key that exists.
        if ((taskResultBean.getLockInfo() == null || taskResultBean.getLockInfo().size() == 0) ||
                (BtLockExtCache.openedLockCache.keySet().contains(BtLockExtCache.requireId)
                        && BtLockExtCache.openedLockCache.get(BtLockExtCache.requireId))) {
            Intent intent = new Intent(actionName);
            startActivity(intent);
            return;
        }

        // Picks the default lock. A single lock is used whatever its MAC; with several, the first
        // one whose MAC equals mCurScanLockMac is used. For example, with locks A and B and a
        // scanned MAC of B, B is chosen; with no match it stays null.
        LockInfo defaultLock = null;
        if (taskResultBean.getLockInfo() != null) {
            if (taskResultBean.getLockInfo().size() == 1) {
                if (taskResultBean.getLockInfo().get(0) != null) {
                    defaultLock = makeLockInfoFromBean(taskResultBean.getLockInfo().get(0));
                }
            } else {
                for (com.sf.leafnet.handover.bean.LockInfo lockBean : taskResultBean.getLockInfo()) {
                    if (lockBean == null) continue;
                    if (mCurScanLockMac.equals(lockBean.getMac())) {
                        defaultLock = makeLockInfoFromBean(lockBean);
                        break;
                    }
                }
            }
            // Whether the seal screen is needed is worked out from the whole lock list.
            isShowSealViewFlag = VehicleTaskUtils.isSealWithSealCodeV1(taskResultBean.getLockInfo());
        }
        // The lock-opening parameters are handed to the next screen through the static
        // OpenLockBean.mHolder, not through intent extras.
        OpenLockBean mMOpenLockBean = new OpenLockBean();
        mMOpenLockBean.setBlutoothOpenOrClose("btlocker_open_true");
        mMOpenLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
        mMOpenLockBean.setOpenLockStartAction(actionName);
        mMOpenLockBean.setCityCode(UserInfo.getCityCode());
        mMOpenLockBean.setOrgCode(UserInfo.getOrgCode());
        mMOpenLockBean.setOperateEmpCode(UserInfo.getEmpCode());
        // Handover code and demand ID come from the first task, so the result's task list must not
        // be empty at this point.
        mMOpenLockBean.setHandoverCode(taskResultBean.getTaskList().get(0).getHandoverCode());
        mMOpenLockBean.setDemandID(taskResultBean.getTaskList().get(0).getDemandId());
        mMOpenLockBean.setBtLockType("btLock_Type_handover_dds");

        // fvp数据参数
        List<VehicleTaskBean> taskBeanList = new ArrayList<>();
        // Picks the cached task list that matches the chosen action, to build the upload data.
        if (TextUtils.equals(actionName, "com.sf.leafnet.handover.view.VehicleLoadTaskActivity")){
            taskBeanList = VehicleTaskCache.getTaskLoadList();
        } else if (TextUtils.equals(actionName, "com.sf.leafnet.handover.view.VehicleUnloadTaskActivity")){
            taskBeanList = VehicleTaskCache.getTaskUnLoadList();
        }
        mMOpenLockBean.setDdsUploadFvpInfos(VehicleTaskUtils.getDDSUploadFvpInfoList(taskBeanList));
        OpenLockBean.mHolder = mMOpenLockBean;
        Intent mIntent ;


        String specialBtLock = "com.sf.leafnet.handover.view.VehicleSealTaskActivity";
        // With a default lock, the seal flag chooses the seal screen and otherwise the lock-open
        // screen, and the lock and MAC are stored. Without one, the seal flag chooses the seal
        // screen and otherwise Bluetooth scanning, and the MAC is stored only for the seal case.
        if (defaultLock != null) {
            LockInfo btLockInfo = defaultLock;
            if (isShowSealViewFlag) {
                mIntent = new Intent("com.sf.leafnet.handover.view.VehicleSealTaskActivity");
            } else {
                mIntent = new Intent("com.sf.leafnet.electroniclock.OpenLockActivity");
            }

            mMOpenLockBean.setLockInfo(btLockInfo);
            mMOpenLockBean.setBlutoothResult(mCurScanLockMac);
        } else {
            if (isShowSealViewFlag) {
                mIntent = new Intent(specialBtLock);
            } else {
                mIntent = new Intent("com.sf.leafnet.electroniclock.BluetoothScanActivity");
            }
            if (isShowSealViewFlag) {
                mMOpenLockBean.setBlutoothResult(mCurScanLockMac);
            }

        }

        startActivity(mIntent);
    }



    /**
     * 查询信息后，判断是否有预置运单的提示
     * @param taskResultBean
     */
    @Override
    public void resultVehicleTaskWithPreposeInfo(VehicleTaskResultBean taskResultBean){
        // A failed query right only shows a toast; processing goes on.
        if (taskResultBean != null && !taskResultBean.getQueryPPRight()){
            ToastUtil.showToast(R.string.handover_vehicle_eaoms_faile);
        }
        // A query status of "1000" first shows the preset waybill prompt; any other status goes
        // straight to resultVehicleTask.
        if (taskResultBean != null && taskResultBean.getQueryPPInfoAppRes() != null
                && TextUtils.equals(taskResultBean.getQueryPPInfoAppRes().status, "1000")){
            // 需要提示预置任务信息
            showPreposeWaybillDlg(taskResultBean);
        } else {
            resultVehicleTask(taskResultBean);
        }
    }

    /**
     * 提示预置运单信息
     */
    private void showPreposeWaybillDlg(VehicleTaskResultBean taskResultBean){
        // A new dialog is built only when none exists or the old one has been closed.
        if (preWaybillDialog == null || !preWaybillDialog.isShowing()){
            String title = getString(R.string.handover_unload_prepose_dlg_title);

            PreposeInfo result = taskResultBean.getQueryPPInfoAppRes();
            // Empty counts become "0". A bag count of "0" uses the waybill-only text, so "" bags
            // and "12" waybills gives the waybill-only message; "3" and "12" gives the text with
            // both counts.
            String ppBagCount = TextUtils.isEmpty(result.ppBagCount) ? "0" : result.ppBagCount;
            String ppWaybillCount = TextUtils.isEmpty(result.ppWaybillCount) ? "0" : result.ppWaybillCount;

            String tips ;
            if (TextUtils.equals(ppBagCount, "0")){
                tips = String.format(getString(R.string.handover_unload_prepose_only_waybill_dlg_tips),ppWaybillCount);
            } else {
                tips = String.format(getString(R.string.handover_unload_prepose_dlg_tips),ppBagCount,ppWaybillCount);
            }
            // Whichever button type is clicked, the task result is then processed.
            preWaybillDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int type, Dialog dialog) {
                            resultVehicleTask(taskResultBean);
                }
            },title,tips,true);
        }
    }

    /**
     * BT锁信息格式转换
     * @param bean
     * @return
     */
    private LockInfo makeLockInfoFromBean(com.sf.leafnet.handover.bean.LockInfo bean) {
        // Copies a handover LockInfo into the basebiz LockInfo. When the DDS switch is on, the
        // lock's own MAC is used; otherwise mCurScanLockMac is used.
        LockInfo info = new LockInfo();
        info.setLockStatus(bean.getLockStatus());
        if (CheckOpenUtils.getInstance().getDdsObtainByTaskCodeSwitch()) {
            info.setMac(bean.getMac());
        } else {
            info.setMac(mCurScanLockMac);
        }
        info.setLockCode(bean.getLockCode());
        return info;
    }
    //OMCS-RAMMPO任务接口回调
    @Override
    public void resultOMCSVehicleTask(OMCSVehicleLoadUnloadTaskDto taskResultBean, int state, List<String> taskTypes, String taskStatus) {
        //扫码成功
        OMCSVehicleTaskCache.setmOmcsTaskBean(taskResultBean);
        // Stores the loader type, and replaces taskInfos with a new list on each result, while
        // taskCodes keeps growing.
        BtLockExtCache.loaderType = taskResultBean.getLoaderType();
        BtLockExtCache.taskInfos = new ArrayList<>();
        // Load task data and the flow check are put in static fields of the load screen before it
        // opens.
        OMCSLoadVehicleActivity.loadTaskInfo = taskResultBean.getVehicleLoadTaskDtoList();
        OMCSLoadVehicleActivity.flowCheck = taskResultBean.getFlowCheck();
        // Unload tasks win. Each adds one entry with its task code, plus one for a non-blank
        // offline work id, so two tasks with one offline id give three entries.
        if (OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().size() > 0) {
            for (OMCSVehicleUnloadTaskDto item : OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList()) {
                //添加卸车任务no
                BtLockExtCache.taskInfos.add(mkBeanFromUnloadTask(item));
                if(StringUtil.isNotBlank(item.getOfflineWorkId())){
                    //离线任务编码
                    OMCSTaskInfo info = new OMCSTaskInfo();
                    info.setTaskNo(item.getOfflineWorkId());
                    BtLockExtCache.taskInfos.add(info);
                }

            }
            // Fills the upload cache, reports with "4", then asks for locks using the first unload
            // task's requireId. The action string names the screen to open after the lock step.
            initUploadInfoParam("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity", taskResultBean);
            getPresenter().operateGatherMap("4");
            getPresenter().queryLockInfoByRequireId(OMCSVehicleTaskCache
                            .getmVehicleUnloadTaskDtoList().get(0).getRequireId(),
                    "com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity",this);
            return;
        }

        if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().size() > 0
                || OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().size() > 0) {
            for (OMCSVehicleLoadTaskDto item : OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList()) {
                BtLockExtCache.taskInfos.add(mkBeanFromLoadTask(item));
                if(StringUtil.isNotBlank(item.getOfflineWorkId())){
                    //离线任务编码
                    OMCSTaskInfo info = new OMCSTaskInfo();
                    info.setTaskNo(item.getOfflineWorkId());
                    BtLockExtCache.taskInfos.add(info);
                }
            }
            //s1装卸类型不走开锁逻辑，直接进入装车页面
            if (OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList() != null && OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().size() != 0
                    && !TextUtils.isEmpty(UserInfo.getOrgCode()) && TextUtils.equals(taskResultBean.getLoaderType(), "s1")) {
                startActivity(new Intent("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity"));
                initUploadInfoParam("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity",taskResultBean);
            } else {
                // Other load types beep, fill the upload cache, report with "1", and ask for locks
                // using the first load task's requireId.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                //任务裝車
                initUploadInfoParam("com.sf.leafnet.handover.view.OMCSLoadVehicleActivity",taskResultBean);
                getPresenter().operateGatherMap("1");
                getPresenter().queryLockInfoByRequireId(OMCSVehicleTaskCache
                                .getmVehicleLoadTaskDtoList().get(0).getRequireId(),
                        "com.sf.leafnet.handover.view.OMCSLoadVehicleActivity",this);
            }
        } else {
            //接口返回为空
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.handover_omcs_task_null);
        }
    }

    private OMCSTaskInfo mkBeanFromUnloadTask(OMCSVehicleUnloadTaskDto item) {
        OMCSTaskInfo info = new OMCSTaskInfo();
        // Wraps the task code as the task number for taskInfos.
        info.setTaskNo(item.getTaskCode());
        return info;
    }

    private OMCSTaskInfo mkBeanFromLoadTask(OMCSVehicleLoadTaskDto item) {
        OMCSTaskInfo info = new OMCSTaskInfo();
        info.setTaskNo(item.getTaskCode());
        return info;
    }

    @Override
    public void showProgress(final String txt) {
        // Posted to the UI thread, so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(txt);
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

    //获取不同锁数量处理
    @Override
    public void getLockInfo(List<LockInfo> list,String uri) {
        // A requireId already marked as opened goes straight to the target screen, without any
        // lock step.
        if (BtLockExtCache.openedLockCache.keySet().contains(BtLockExtCache.requireId)
                && BtLockExtCache.openedLockCache.get(BtLockExtCache.requireId)){
            Intent intent;
            intent = new Intent(uri);
            startActivity(intent);
            return;
        }

        Intent intent;
        // Same default-lock rule as resultVehicleTask, but the entries are already basebiz
        // LockInfo, and the lock's own MAC becomes the Bluetooth result.
        LockInfo defaultLock = null;
        if (list != null) {
            if (list.size() == 1) {
                if (list.get(0) != null) {
                    defaultLock = list.get(0);
                }
            } else {
                for (LockInfo lockBean : list) {
                    if (lockBean == null) continue;
                    if (mCurScanLockMac.equals(lockBean.getMac())) {
                        defaultLock = lockBean;
                        break;
                    }
                }
            }
        }
        OpenLockBean mMOpenLockBean = new OpenLockBean();
        if (defaultLock != null) {
            LockInfo btLockInfo = defaultLock;
            intent = new Intent("com.sf.leafnet.electroniclock.OpenLockActivity");
            mMOpenLockBean.setBlutoothResult(btLockInfo.getMac());
            mMOpenLockBean.setLockInfo(btLockInfo);
        } else {
            // Without a matching lock, the Bluetooth scan screen opens using the lock info held in
            // OMCSVehicleTaskCache.
            intent = new Intent("com.sf.leafnet.electroniclock.BluetoothScanActivity");
            mMOpenLockBean.setBlutoothResult(OMCSVehicleTaskCache.getLockInfo().getMac());
            mMOpenLockBean.setLockInfo(OMCSVehicleTaskCache.getLockInfo());
        }
        // Loader type "d2" marks the run as final in both branches. The manager model comes from
        // the first task of the list that matches the target screen.
        if (uri.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity")) {
            if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
                //本地尾段扫码
                mMOpenLockBean.setIsFinal(1);
            }
            mMOpenLockBean.setManagerModel(OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList().get(0).getManagerModel());
        } else {
            if (TextUtils.equals(OMCSVehicleTaskCache.getmOmcsTaskBean().getLoaderType(), "d2")) {
                mMOpenLockBean.setIsFinal(1);
            }
            mMOpenLockBean.setManagerModel(OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList().get(0).getManagerModel());
        }
        mMOpenLockBean.setBlutoothOpenOrClose("btlocker_open_true");
        mMOpenLockBean.setStartLokcAction("com.sf.leafnet.electroniclock.OpenLockActivity");
        mMOpenLockBean.setOpenLockStartAction(uri);
        mMOpenLockBean.setCityCode(UserInfo.getCityCode());
        if (list != null) {
            // Every returned lock is passed on, not just the default one.
            mMOpenLockBean.lockInfos.addAll(list);
        }
        mMOpenLockBean.setOrgCode(UserInfo.getOrgCode());
        mMOpenLockBean.setOperateEmpCode(UserInfo.getEmpCode());
        mMOpenLockBean.setBtLockType("btLock_Type_handover_omcs");
        OpenLockBean.mHolder = mMOpenLockBean;
        startActivity(intent);
    }

    //初始化上传任务的必须参数数据
    private void initUploadInfoParam(String action,OMCSVehicleLoadUnloadTaskDto taskDto) {

        // The unload branch runs only for the unload screen with unload tasks; otherwise any load
        // tasks are used. operateType is "6" for unload and "5" for load.
        List<OMCSVehicleUnloadTaskDto> ux = OMCSVehicleTaskCache.getmVehicleUnloadTaskDtoList();
        List<OMCSVehicleLoadTaskDto> lx = OMCSVehicleTaskCache.getmVehicleLoadTaskDtoList();
        if (!ux.isEmpty() && action.equals("com.sf.leafnet.handover.view.OMCSUnloadVehicleActivity")) {
            BtLockExtCache.operateType = "6";
            BtLockExtCache.requireId = ux.get(0).getRequireId();
            BtLockExtCache.carNo = ux.get(0).getVehicleLicenceCN();
            for (OMCSVehicleUnloadTaskDto task : ux) {
                // Only tasks sharing the first task's requireId add codes. For requireIds R1, R1,
                // R2, two codes are added.
                if (BtLockExtCache.requireId.equals(task.getRequireId())){
                    BtLockExtCache.taskCodes.add(task.getTaskCode());
                }
            }
            BtLockExtCache.lineNo=ux.get(0).getLineCode();
            // 添加装卸类型标识
            if (TextUtils.equals(taskDto.getLoaderType(), "d2")){
                BtLockExtCache.loaderType = "d2";
                return;
            }
        } else if (!lx.isEmpty()) {
            BtLockExtCache.operateType = "5";
            BtLockExtCache.requireId = lx.get(0).getRequireId();
            BtLockExtCache.carNo = lx.get(0).getVehicleLicenceCN();
            for (OMCSVehicleLoadTaskDto task : lx) {
                if (BtLockExtCache.requireId.equals(task.getRequireId())){
                    BtLockExtCache.taskCodes.add(task.getTaskCode());
                }
            }
            BtLockExtCache.lineNo=lx.get(0).getLineCode();
            // 添加装卸类型标识
            if (TextUtils.equals(taskDto.getLoaderType(), "s1")){
                BtLockExtCache.loaderType = "s1";
                return;
            }
        } else {
            // With both lists empty, the cache is left unchanged.
            return;
        }
        Log.i("HandoverTag", "RegionHandoverScanActivity:the loaderType is " + BtLockExtCache.loaderType
                +"--omcs load task size is " + lx.size()
                +"--omcs unload task size is " + ux.size());
    }

    /**
     * 需求ID需配合DDS任务的提示弹框
     */
    @Override
    public void showRequiredIDWithDDSDialog() {
        // The button click reopens the scan gate.
        if (mRequiredWithDDSDialog == null || !mRequiredWithDDSDialog.isShowing()){
            mRequiredWithDDSDialog = new TwoButtonDialog(mContext,
                    new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int type, Dialog dialog) {
                            canScan = true;
                        }
                    }, getString(R.string.dialog_content_required_id_with_dds_task),true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView.
        unregisterReceiver(mReceiver);
    }

    /**
     * 不处理新的Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    /**
     * Reapplies the input type when the system reports an input method change.
     */
    private class InputChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showInput();
        }
    }
}
