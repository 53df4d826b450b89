/*
 * Offline vehicle-loading screen where each scanned waybill or package number is checked, stamped
 * with the current weighing values and recorded. Weight readings arrive through
 * onGetWeightListener from the scales dialog manager. WeightingDataUtils combines them into the
 * current mode, type and value fields through setCurrentValue, and assembleCurWaybillWeight copies
 * those fields onto each accepted record. Scans from the camera (discernSuccess) or the custom
 * keyboard both go through doInput to doInputAfterDestCode, which validates the number, rejects
 * duplicates and zero-weight waybills, saves through the presenter and prepends the record to
 * weightList. That list is shared by the adapter, the duplicate check, the delete dialog and the
 * slide-to-submit control.
 */
package com.sf.offline.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.CurrentWeightingData;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.bean.WeightData;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.SKUWeightUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WeightingDataUtils;
import com.sf.basebiz.utils.WeightingEventManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.scales.ScalesDLGManager;
import com.sf.offline.R;
import com.sf.offline.adapter.OfflineWeightLoadAdapter;
import com.sf.offline.presenter.impl.OfflineWeightLoadVehiclePresenter;
import com.sf.offline.presenter.intfc.OfflineWeightLoadVehicleContract;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 【离线】装车中-称重
 */
public
class OfflineWeightLoadVehicleActivity extends BaseScanActivity<OfflineWeightLoadVehicleContract.View,
        OfflineWeightLoadVehicleContract.Presenter> implements OfflineWeightLoadVehicleContract.View,
        SlideToUnlockView.CallBack {

    /**
     * Accepted records with the newest at index 0; the adapter, checkRepeatScanLoad and
     * removeRepeatScan all work on this same instance.
     */
    private final List<WayBillNoAndWeight> weightList = new ArrayList<>();

    private OfflineWeightLoadAdapter loadAdapter;
    private SlideToUnlockView unlockView;
    private SFScannedEditText etCode;
    private TextView tvVehicleCode;

    /**
     * Holds the VIP-shop hint dialog so a new one is not built while it is still showing.
     */
    private TwoButtonDialog commonDialog;
    /**
     * Duplicate-scan dialog; doInput dismisses it when a new scan arrives, and showRepeatDialog
     * skips building another while it shows.
     */
    private TwoButtonDialog mRepeatDialog;

    /**
     * Read from the intent extra "key_vehicle_bean" and dereferenced without a null check in
     * onPrepareView, so the launching intent must carry it.
     */
    private VehicleLoadLineCodeBean lineCodeBean;

    // 称重管理类
    protected ScalesDLGManager manager;
    // 当前选择的称重类型
    protected int curWeightingType;
    // 当前蓝牙称重、输入称重、拍照称重的值
    protected String curWeightValue;
    // 当前是轻泡货称重的值
    protected String curLightWeight;
    // 当前称重的包裹号和重量等信息
    protected WayBillNoAndWeight curWayBillNoAndWeight;

    // 轻泡货相关
    private TextView tvLightWeight, tvWeight;
    // 轻泡货后缀控制显示
    protected ImageView imgLightPostfix;

    /**
     * Detail scale type from the latest weight callback, copied onto each new record.
     */
    private String currentDetailMode;

    private TwoButtonDialog mBackDialog;

    protected LinearLayout mBtInputLayout;
    // 蓝牙称重的数据
    private String btWeightValue = "";
    // 输入称重的数据
    private String inputWeightValue = "";
    // 轻泡货称重的数据
    private String lightWeightValue = "";
    // 当前称重模式
    private int currentMode = 0;
    // 蓝牙当前连接状态
    private boolean isBTConnected = false;

    @Override
    protected int onContentView() {
        return R.layout.activity_offline_weight_load_vehicle;
    }

    @Override
    protected void onPrepareView() {
        // Order matters: lineCodeBean is read before the header views use it, and unlockView and
        // the adapter exist before updateCommitView runs at the end, which disables submit because
        // the list starts empty.
        super.onPrepareView();
        setBarTitle(R.string.offline_weight_title);
        // 设置不需要SKU称重
        SKUWeightUtils.setIsUseSKUWeight(false);

        lineCodeBean = (VehicleLoadLineCodeBean) getIntent().getSerializableExtra("key_vehicle_bean");
        etCode = findViewById(R.id.editInput);
        tvVehicleCode = findViewById(R.id.tvVehicleCode);
        tvVehicleCode.setText(SplitNumberUtil.splitNumber(lineCodeBean.getVehicleLogo(), 3));
        ((TextView) findViewById(R.id.tvLineCode)).setText(lineCodeBean.getLineCode());
        ((TextView) findViewById(R.id.tvDestCode)).setText(lineCodeBean.getDestZoneCode());
        tvLightWeight = findViewById(R.id.et_account);
        tvWeight = findViewById(R.id.tv_bt_and_input);
        imgLightPostfix = findViewById(R.id.iv_arrow);
        mBtInputLayout = findViewById(R.id.ll_bt_input);
        unlockView = findViewById(R.id.unlockView);
        unlockView.setCallBack(this);
        ListView list = findViewById(R.id.list);
        // The adapter receives the same weightList instance; later code mutates the list and then
        // calls replaceList to refresh.
        list.setAdapter(loadAdapter = new OfflineWeightLoadAdapter(this, weightList));
        initListener();
        manager = new ScalesDLGManager();
        updateCommitView();

    }

    private
    void initListener() {
        // Keys typed on the custom keyboard go straight to doInput, without the RepeatScanUtils
        // filter that camera scans pass.
        etCode.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public
            void onKeyDown(EditText editText, String s) {
                doInput(s);
            }
        });

        tvLightWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                //设置轻泡货称重
                onLightScales();
            }
        });

        tvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                //同蓝牙称重
                onBtInputScales();
            }
        });

        mBtInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                //同蓝牙称重
                onBtInputScales();
            }
        });


        imgLightPostfix.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                // The tag mirrors the image shown. The delete tag means a light-goods weight is
                // set, so a tap clears it; the arrow tag or no tag yet opens the light-goods
                // dialog. For example, after a tag-3 reading, setClearImage(true) sets the delete
                // tag, and the next tap clears the value instead of reopening the dialog.
                Integer postTag = (Integer) imgLightPostfix.getTag();
                if (postTag != null && postTag
                        .equals(R.mipmap.ic_delete_picture)) {
                    //清空轻泡货 相关值
                    clearLightWeightData();
                    //设置显示状态
                    setClearImage(false);
                } else {
                    //设置轻泡货称重
                    onLightScales();
                }
            }
        });
    }

    /**
     * 手动输入,蓝牙称重逻辑判断 仅打开连接对话框
     */
    private
    void onBtInputScales() {
        // With Bluetooth off, enabling is requested with code 1000, and onActivityResult then
        // opens the weighing dialog whatever the result was.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) { // 蓝牙未打开
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1000);
        } else {
            // The dialog page is worked out from the current label before the dialog opens and is
            // reapplied afterwards, so the dialog lands on the page matching what the label shows;
            // setWeightData gets 1 here where onLightScales passes 2.
            int selectItem = getCurrentSelectItemByMode(tvWeight.getText().toString());
            manager.setWeightData(1);
            // 显示称重对话框
            manager.showScanAndInputDialog(this, onGetWeightListener, 14);
            setSelectItem(selectItem);
        }
    }

    /**
     * 清空轻泡货 相关值
     */
    private
    void clearLightWeightData() {
        // 设置为空
        curLightWeight = "";
        lightWeightValue = "";

        // Recomputes the current fields with the light value now empty, so curWeightValue and the
        // mode fall back to the remaining Bluetooth or input reading.
        CurrentWeightingData currentWeightData = WeightingDataUtils.getLightWeightData(btWeightValue,
                inputWeightValue, curLightWeight, isBTConnected, false);
        setCurrentValue(currentWeightData);
        // Redraws the light-goods label with an empty value.
        String text = String.format(getString(R.string.weight_light_value), lightWeightValue);
        tvLightWeight.setText(Html.fromHtml(text));
    }

    /**
     * 设置轻泡货后缀显示
     */
    private
    void setClearImage(boolean flag) {
        if (flag) {
            imgLightPostfix.setTag(R.mipmap.ic_delete_picture);
            imgLightPostfix.setImageResource(R.mipmap.ic_delete_picture);
        } else {
            imgLightPostfix.setTag(R.mipmap.ic_right_arrow_offline);
            imgLightPostfix.setImageResource(R.mipmap.ic_right_arrow_offline);
        }
    }

    // 发送称重数据
    private
    void sendBtWeightingData() {
        // Packs the current mode, value, type and light weight into a WeightData and raises it
        // through WeightingEventManager; only setCurrentValue calls this, for modes 2 and 4.
        WeightData receiveWeightData = new WeightData();
        receiveWeightData.setTag(currentMode); // 当前称重模式
        receiveWeightData.setWeight(curWeightValue); // 当前蓝牙称重、输入称重、拍照称重的值
        receiveWeightData.setWeightType(curWeightingType); // 当前选择称重类型
        receiveWeightData.setLightWeight(curLightWeight); // 当前称重轻泡货的值
        WeightingEventManager.raiseEvent(receiveWeightData);
    }

    // 记录当前蓝牙称重、输入称重、轻泡货称重或拍照称重的值
    private synchronized
    void setCurrentValue(CurrentWeightingData currentWeightingData) {
        // All four current fields are overwritten together from one combined result, so they
        // always describe the same reading.
        currentMode = currentWeightingData.getCurrentMode(); // 当前称重模式
        curWeightingType = currentWeightingData.getCurWeightingType(); // 当前选择称重类型
        curLightWeight = currentWeightingData.getCurLightWeight(); // 当前称重轻泡货的值
        curWeightValue = currentWeightingData.getCurWeightValue(); // 当前蓝牙称重、输入称重、拍照称重的值

        // Side effects depend on the mode: mode 1 only clears the manager's volume, mode 2 clears
        // it and raises the event, mode 4 only raises it, and any other mode does neither.
        if (currentMode == 1 || currentMode == 2) {// 清空体积
            manager.setVolume("");
        }
        if (currentMode == 4 || currentMode == 2) {
            sendBtWeightingData();
        }
    }

    private
    void onLightScales() {
        // Same page-preserving sequence as onBtInputScales, but the page comes from the
        // light-goods label.
        int selectItem = getCurrentSelectItemByMode(tvLightWeight.getText().toString());
        manager.setWeightData(2);
        // 显示称重对话框
        manager.showScanAndInputDialog(this, onGetWeightListener, 14);
        // 再切换到之前的界面
        setSelectItem(selectItem);
    }

    /**
     * 根据显示的称重文字获取要选中的界面
     */
    private
    int getCurrentSelectItemByMode(String content) {
        // Blank text or text matching neither label gives page 0. Static scale is tested first, so
        // text containing both labels gives 1.
        if (StringUtil.isNotBlank(content)) {
            if (content.contains(getString(R.string.offline_weight_static_weight))) { // 静态秤
                return 1;
            } else if (content.contains(getString(R.string.offline_weight_volum_weight))) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * 设置称重对话框选中的界面
     * @param currentSelectItem 选中的界面
     */
    public
    void setSelectItem(int currentSelectItem) {
        // Guards against a call before onPrepareView has created the manager.
        if (manager != null) {
            manager.setSelectItem(currentSelectItem);
        }
    }

    @Override
    protected
    void discernSuccess(String waybillNo) {
        // Camera scans are first filtered by RepeatScanUtils; a filtered scan is dropped with no
        // sound or message.
        if (RepeatScanUtils.isRepeatScan(waybillNo)) {
            return;
        }
        doInput(waybillNo);
    }

    @Override
    protected
    void discernFailure(int status) {
    }

    private
    void doInput(String waybillNo) {
        // Hides the soft keyboard and dismisses any open duplicate dialog so the new scan is not
        // hidden behind the old prompt.
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            mRepeatDialog.dismiss();
        }
        doInputAfterDestCode(waybillNo);
    }

    private
    void doInputAfterDestCode(String waybillNo) {
        // The raw scan is parsed first, and only its waybill part is checked and stored; package,
        // waybill and cold-materials numbers are accepted.
        String packageNo = WayBillUtils.parseWayBill(waybillNo).getWaybill();

        //验证包裹号
        if (!WayBillUtils.isPackageNo(packageNo)
                && !WayBillUtils.isWaybillNo(packageNo)
                && !WayBillUtils.isColdMaterialsNO(packageNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.please_scan_waybill_bag_no_offline);
            return;
        }
        // 重复提交判断
        int scanIndex = checkRepeatScanLoad(packageNo);
        // A number already in the list plays the repeat sound and offers to delete the earlier
        // entry instead of adding it again.
        if (scanIndex > -1) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            showRepeatDialog(scanIndex, packageNo);
            return;
        }

        //重量0 判断.
        if (WayBillUtils.isWaybillNo(packageNo)) {
            if (StringUtil.isTextEmpty(curWeightValue) || StringUtil.isNotBlank(curWeightValue) && (
                    isWeightZero(curWeightValue))) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                String tip = getString(R.string.offline_weight_weight_value_0_hint);
                ToastUtil.showToast(tip);
                return;
            }
            // 唯品会运单判断
            if (CheckOpenUtils.getInstance().getCustomerVipShopBtWeight() && WayBillUtils
                    .isVipshopWaybillUpdate(waybillNo)) {
                if (currentMode == 2 || currentMode == 4) {
                    //唯品会跳过
                } else {
                    if (commonDialog == null || !commonDialog.isShowing()) {
                        TwoButtonDialog tipDialog = new TwoButtonDialog(OfflineWeightLoadVehicleActivity.this,
                                new TwoButtonDialog.OnViewClickListener() {
                                    @Override
                                    public
                                    void onClick(int which, Dialog dialog) {}
                                }, UiUtils.getString(R.string.offline_weight_receive_vip_shop_hint), true);
                        commonDialog = tipDialog;
                    }
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    return;
                }
            }
        }

        // For an accepted scan, the record is built first, so the presenter saves it together with
        // the scale MAC address before it is prepended to the list and the submit control is
        // refreshed.
        assembleCurWaybillWeight(packageNo);
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        // 保存称重到本地数据库中
        getPresenter().saveOperateData(curWayBillNoAndWeight, lineCodeBean, manager.getMacAddress());
        weightList.add(0, curWayBillNoAndWeight);
        loadAdapter.replaceList(weightList);
        updateCommitView();
    }

    public
    int checkRepeatScanLoad(String packageNo) {
        // Linear search that returns the first matching index or -1; TextUtils.equals treats two
        // nulls as equal.
        for (int j = 0; j < weightList.size(); j++) {
            if (TextUtils.equals(weightList.get(j).getWaybillNo(), packageNo)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 显示重复对话框
     * @param index
     * @param expressNo
     */
    private
    void showRepeatDialog(final int index, final String expressNo) {
        // Only one duplicate prompt at a time; a second duplicate scan while one is showing gets
        // the sound but no new dialog.
        if (mRepeatDialog != null && mRepeatDialog.isShowing()) {
            return;
        }
        String content = String.format(getString(R.string.build_unit_delete_waybill_single), expressNo);
        mRepeatDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public
            void onClick(int which, Dialog dialog) {
                // Only button 1 records the deletion through the presenter and removes the entry
                // at the index captured when the dialog was built; any other button leaves the
                // list unchanged.
                if (which == 1) {
                    //保存删除信息到本地数据库中
                    getPresenter().saveDeleteData(lineCodeBean, expressNo);
                    //移除重复运单
                    removeRepeatScan(index);
                }
            }
        }, null, content);
    }

    /**
     * 删除重复运单
     * @param index
     */
    private
    void removeRepeatScan(int index) {
        // After a removal the list and the submit text are refreshed; when the list becomes empty
        // the slider is disabled again.
        weightList.remove(index);
        loadAdapter.replaceList(weightList);
        updateCommitView();
    }

    // 判断重量是否小于等于0
    private
    boolean isWeightZero(String weight) {
        // Blank input gives false. Unparsable text is logged and also gives false. For example,
        // "-1" and "0" give true, "0.01" gives false.
        if (StringUtil.isNotBlank(weight)) {
            try {
                float fWeight = Float.parseFloat(weight);
                return fWeight <= 0;
            } catch (Exception e) {
                Log.e(TAG, "convert value error: " + weight + "\nexception: " + e);
            }
        }
        return false;
    }

    /**
     * Suppresses the reconnect toast once the screen is destroyed; onResume sets it back to false.
     */
    boolean isOnDestroy = false;

    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        isOnDestroy = true;
        // Shared Bluetooth data is released only when no scale is connected, so a live connection
        // is kept for the next screen.
        if (!isBTConnected) {
            BigCustomerBlueUtils.releaseBlueData();
        }

        if(manager==null){
            return;
        }
        // Releasing the manager runs after the null check, since onDestroy can follow a setup that
        // never created it.
        manager.release(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnDestroy = false;
        // When the shared connection flag is set, data reception restarts with the shared scale
        // type each time the screen returns to the foreground.
        if(BigCustomerBlueUtils.ISCONNECT){
            manager.startReceiveBlueData(this, onGetWeightListener,BigCustomerBlueUtils.SCALSTYPE);
        }
    }


    @Override
    protected
    void setBackListener() {
        // Back goes through a confirmation dialog rather than closing at once.
        onBackDialog();
    }

    private
    void onBackDialog() {
        String hint = getString(R.string.offline_vehicle_exit_hint);
        // The dialog is rebuilt only when none is showing, so repeated back presses do not stack
        // dialogs; button 1 calls finish.
        if (mBackDialog == null || !mBackDialog.isShowing()) {
            mBackDialog = new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public
                void onClick(int which, Dialog dialog) {
                    if (which == 1) {
                        finish();
                    }
                }
            }, hint);
        }
    }

    /**
     * 构建当前称重包裹信息
     * @param waybillNo
     */
    protected
    void assembleCurWaybillWeight(String waybillNo) {
        // Each accepted scan gets a new record, so earlier list entries keep their own values. The
        // volume comes from the manager, which setCurrentValue may already have cleared for modes
        // 1 and 2.
        curWayBillNoAndWeight = new WayBillNoAndWeight();
        curWayBillNoAndWeight.setScanTime(System.currentTimeMillis());
        curWayBillNoAndWeight.setWaybillNo(waybillNo);
        curWayBillNoAndWeight.setVolume(manager.volume);

        //设置重量，type，轻泡货重量
        setWeightForWaybill(waybillNo);
    }

    //设置重量，type，轻泡货重量
    private
    void setWeightForWaybill(String packNo) {
        if (curWayBillNoAndWeight != null) {
            // The integer type is stored as text, so type 3 becomes "3".
            curWayBillNoAndWeight.setWeightType(curWeightingType + "");
            curWayBillNoAndWeight.setLightWeight(curLightWeight);
            curWayBillNoAndWeight.detailScaleType = currentDetailMode;
            // Package numbers store an empty weight and set the no-upload flag. Other numbers
            // store curWeightValue, or "0" when it is blank.
            if (WayBillUtils.isPackageNo(packNo)) {
                curWayBillNoAndWeight.setWeight("");
                curWayBillNoAndWeight.setNoUploadFvp209Flag(true);
            } else {
                curWayBillNoAndWeight.setWeight(StringUtil.isNotBlank(curWeightValue) ? curWeightValue : "0");
            }
        }
    }

    @Override
    protected
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the Bluetooth-enable request and reopens the weighing dialog; code 1001
        // with RESULT_OK brings back a sub-waybill list.
        if (requestCode == 1000) {
            manager.setWeightData(1);
            manager.showScanAndInputDialog(this, onGetWeightListener, 14);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (!data.hasExtra("sub_waybill_list")) {
                return;
            }
            ArrayList<WayBillNoAndWeight> subList = (ArrayList<WayBillNoAndWeight>) data.getSerializableExtra(
                    "sub_waybill_list");
            if (subList == null || subList.isEmpty()) {
                return;
            }
            List<String> subWaybillList = new ArrayList<>();
            for (WayBillNoAndWeight info : subList) {
                subWaybillList.add(info.getWaybillNo());
            }
            // Sub-waybill records are prepended as one block, keeping their order, and the submit
            // control is refreshed.
            weightList.addAll(0, subList);
            loadAdapter.replaceList(weightList);
            updateCommitView();

            // With no current record yet, the first sub item becomes the current record and takes
            // the main waybill number from "cur_main_waybill".
            if (curWayBillNoAndWeight == null) {
                curWayBillNoAndWeight = subList.get(0);
                curWayBillNoAndWeight.setWaybillNo(data.getStringExtra("cur_main_waybill"));
            }
            // The collected sub numbers are attached to the current record, which is then saved
            // again through the presenter.
            curWayBillNoAndWeight.setSubWaybillNoList(subWaybillList);
            getPresenter().saveOperateData(curWayBillNoAndWeight, lineCodeBean, manager.getMacAddress());
        }
    }

    private
    void updateCommitView() {
        // An empty list shows the plain submit text and disables sliding. For example, with 3
        // records the count text is filled with "3" and sliding is enabled.
        if (weightList.isEmpty()) {
            unlockView.setSlidText(getString(R.string.offline_package_submit));
            unlockView.setSlidEnable(false);
        } else {
            String text = String.format(getString(R.string.offline_package_submit_count), String.valueOf(weightList
                    .size()));
            unlockView.setSlidText(text);
            unlockView.setSlidEnable(true);
        }
    }

    @Override
    public
    void onUnlocked() {
        // Passes the vehicle logo to the completion screen and then closes this one.
        Intent intent = new Intent(mContext, LoadVehicleCompleteOfflineActivity.class);
        intent.putExtra("key_logo_code", lineCodeBean.getVehicleLogo());
        startActivity(intent);
        finish();
    }

    @Override
    public
    void finish() {
        super.finish();
        // Also closes the line-code and vehicle-code input screens, so both the back confirmation
        // and a completed submit remove them as well.
        ActivityManager.getInstance()
                .finishActivity(LineCodeInputOfflineActivity.class);
        ActivityManager.getInstance()
                .finishActivity(InputVehicleCodeOfflineActivity.class);
    }

    private final ScalesDLGManager.OnGetWeightListener onGetWeightListener = new ScalesDLGManager
            .OnGetWeightListener() {
        @Override
        public
        void onGetValue(String res, int weightType, String source) {

        }

        // Forces mode 2 without recomputing the other current fields. Status 1 marks the scale as
        // connected; status 2 shows a reconnect toast (unless destroyed) and resets the label to
        // the type prompt; any other status shows the Bluetooth label with an empty value.
        @Override public
        void onConnectStatusChange(int result) {
            Log.i(TAG, "onConnectStatusChange status:" + result);
            currentMode = 2;
            isBTConnected = (result == 1);
            if (result == 2) {
                if (!isOnDestroy) {
                    ToastUtil.showToast(R.string.offline_weight_pls_reconnect_bluetooth);
                }
                tvWeight.setText(getString(R.string.offline_weight_type));
            } else {
                String text;
                text = String.format(getString(R.string.weight_bt_value), "");
                tvWeight.setText(Html.fromHtml(text));
            }

        }

        @Override
        public
        void onGetSKUWeight(String result) {

        }

        // Tag 1 (input) clears the Bluetooth value, tag 2 (Bluetooth) clears the input value, and
        // tag 3 (light goods) keeps both and recomputes with them; any other tag only updates
        // currentDetailMode.
        @Override public
        void onGetValue(WeightData weightData) {
            Log.i(TAG, "onGetValue weight:" + weightData.getWeight() + " tag:" + weightData.getTag());
            currentDetailMode = weightData.getDetailScaleType();
            switch (weightData.getTag()) {
                case 1:
                    // 1表示输入称重返回的值
                    btWeightValue = ""; // 清空蓝牙称重值
                    inputWeightValue = weightData.getWeight();
                    // 当前蓝牙称重、输入称重、拍照称重的值
                    CurrentWeightingData currentWeightingInputData = WeightingDataUtils.getInputWeightData(inputWeightValue, lightWeightValue);
                    setCurrentValue(currentWeightingInputData);
                    String content;
                    content = getString(R.string.weight_input_value);
                    content = String.format(content, inputWeightValue);
                    tvWeight.setText(Html.fromHtml(content));
                    break;
                case 2:
                    // 2表示蓝牙称重返回的值
                    inputWeightValue = ""; // 清空输入称重值
                    // A blank reading is stored as an empty string, so the label and the combined
                    // data never see a null.
                    btWeightValue = StringUtil.isNotBlank(weightData.getWeight()) ? weightData.getWeight() : "";
                    // 当前蓝牙称重、输入称重、拍照称重的值
                    CurrentWeightingData currentWeightingBtData = WeightingDataUtils.getBtWeightData(btWeightValue,
                            lightWeightValue);
                    setCurrentValue(currentWeightingBtData);
                    String content1;
                    content1 = getString(R.string.weight_bt_value);
                    content1 = String.format(content1, StringUtil.isNotBlank(btWeightValue) ? btWeightValue : "");
                    tvWeight.setText(Html.fromHtml(content1));
                    break;
                case 3:
                    // 3表示轻泡货称重返回的值
                    lightWeightValue = weightData.getWeight();
                    // 当前蓝牙称重、输入称重、拍照称重的值
                    CurrentWeightingData currentWeightingLightData = WeightingDataUtils.getLightWeightData(btWeightValue,
                            inputWeightValue, lightWeightValue, isBTConnected, false);
                    setCurrentValue(currentWeightingLightData);
                    content = getString(R.string.weight_light_value);
                    content = String.format(content, lightWeightValue);
                    tvLightWeight.setText(Html.fromHtml(content));
                    // Switches the postfix icon to delete, so the next tap clears this light-goods
                    // value.
                    setClearImage(true);
                    break;
            }
        }
    };

    @Override
    public
    OfflineWeightLoadVehicleContract.Presenter createPresenter() {
        return new OfflineWeightLoadVehiclePresenter();
    }
}
