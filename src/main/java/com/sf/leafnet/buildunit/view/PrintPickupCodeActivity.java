/*
 * Builds a list of shelf records from scanned or typed waybill numbers and prints them as
 * supplement codes on a Bluetooth printer. Each camera scan and each keyboard entry goes through
 * handleData. handleData checks the number, then either offers to remove a repeat or asks the
 * presenter for the record, and queryHistoryResult puts the first returned record at the head of
 * the list. Sliding the unlock view opens a paper-type choice, then connects to the cached printer
 * or to one picked in a device-scan dialog. BtHandler relays BtSPP connection state to onConnected
 * or onConnectFail, which print or report failure and re-enable the slider, while refreshUi keeps
 * the placeholder, list and slider count in step with mShelfInfoBeanList.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.SlideToUnlockView;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.PrintPickupCodeListAdapter;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;
import com.sf.leafnet.buildunit.presenter.impl.SchoolShelfHistoryPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SchoolShelfHistoryContact;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.model.ShelfInfoPrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Description: 打印补录码界面<br>
 */


public class PrintPickupCodeActivity extends BaseScanActivity<SchoolShelfHistoryContact.View, SchoolShelfHistoryContact.Presenter> implements
        SchoolShelfHistoryContact.View, SlideToUnlockView.CallBack {

    private RecyclerView mListView;
    private PrintPickupCodeListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; records are inserted at index 0, so the newest is first.
     * It stays null until initData runs.
     */
    private List<ShelfInfoBean> mShelfInfoBeanList;
    private RelativeLayout backgroundLayout;
    private RelativeLayout waybillListLayout;
    /**
     * Slider that starts printing; it is enabled only while the list has records, locked while the
     * paper dialog is open and reset after each print result.
     */
    private SlideToUnlockView unlockView;
    private SFScannedEditText editText;

    /************* 打印相关 ***********/
    private BluetoothAdapter mBluetoothAdapter;
    private SingleCheckDialog singleCheckDialog;
    /**
     * Prompt asking whether to remove a repeated waybill; handleData dismisses a visible one
     * before handling each new entry.
     */
    private TwoButtonDialog mCommonDlg;

    /**
     * Created in initData with a BtHandler, connected in connectPrinter and stopped in onStop.
     */
    private BtSPP mBtSpp;
    /**
     * Device scanner, created only when the cached printer did not last connect successfully.
     */
    public IScalesScanner mScanner;

    /**
     * Index picked in the paper-type dialog, -1 until a choice is made; it is handed to
     * printSupplementCode as the paper type.
     */
    private int mPaperType = -1;


    @Override
    public SchoolShelfHistoryContact.Presenter createPresenter() {
        return new SchoolShelfHistoryPresenter();
    }


    @Override
    public void showProgressDialog() {
        showLoadingDialog();
    }

    @Override
    public void hideProgressDialog() {
        hideLoadingDialog();
    }

    @Override
    public void showErrorMsg(String code, String msg) {

    }

    @Override
    public void canRequest(boolean canReq) {
        // The inverse is passed, so canRequest(true) lets handleData accept entries again and
        // false makes it drop them; queryHistoryResult calls this with true after every reply.
        setRequesting(!canReq);
    }

    @Override
    protected int onContentView() {
        return R.layout.act_print_pickup_code;
    }

    @Override
    protected void discernSuccess(String message) {
        // Scanner results pass "1" as the second argument, while keyboard entries in initView pass
        // "0".
        handleData(message, "1");
    }

    @Override
    protected void discernFailure(int resultCode) {

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // initData sets up the adapter and calls refreshUi, which uses the views found in
        // initView, so initView must already have run.
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();

        //关闭打印
        if (mBtSpp != null) {
            // Closes the Bluetooth link whenever the screen stops; mBtSpp is still null if
            // initData never ran.
            mBtSpp.stop();
        }
    }

    //************* 初始化 ************/
    private void initView() {
        setBarTitle(R.string.school_shelf_supplement);
        mListView = findViewById(R.id.ry_waybill_print_list);
        backgroundLayout = findViewById(R.id.rl_back_no_waybill_list);
        waybillListLayout = findViewById(R.id.rl_waybill_list);
        unlockView = findViewById(R.id.unlockView);
        editText = findViewById(R.id.edt_waybill_input);
        unlockView.setCallBack(this);

        // Stays disabled until refreshUi sees at least one record.
        unlockView.setEnabled(false); //初始不可点击

        editText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                handleData(content, "0");
            }
        });
    }


    private void initData() {
        mShelfInfoBeanList = new ArrayList<>();
        mAdapter = new PrintPickupCodeListAdapter(this, mShelfInfoBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mAdapter);

        // The handler keeps only a weak reference to the activity, so a late connection message
        // does not hold a finished screen in memory.
        mBtSpp = new BtSPP(this, new BtHandler(this));

        refreshUi();
    }

    private void refreshUi() {
        // A null or empty list shows the placeholder and locks the slider; otherwise the slider
        // label gets the count, so three records give the print text followed by "(3)".
        if (mShelfInfoBeanList == null || mShelfInfoBeanList.isEmpty()) {
            backgroundLayout.setVisibility(View.VISIBLE);
            waybillListLayout.setVisibility(View.GONE);
            unlockView.setEnabled(false);
            unlockView.setSlidEnable(false);
        } else {
            backgroundLayout.setVisibility(View.GONE);
            waybillListLayout.setVisibility(View.VISIBLE);
            unlockView.setEnabled(true);
            unlockView.setSlidEnable(true);
            unlockView.setSlidText(getString(R.string.school_shelf_print) + "(" + String.valueOf(mShelfInfoBeanList.size()) + ")");
        }
    }

    //********************* 处理列表 *****************/
    private void handleData(String result, String lun) {
        Log.i(TAG, " discernSuccess : " + result);
        // While a query is outstanding, new entries are dropped, not queued.
        if (isRequesting) return;
        if (mCommonDlg != null && mCommonDlg.isShowing()) mCommonDlg.dismiss();

        WaybillEntity entity = WayBillUtils.parseWayBill(result);
        // An unparseable or invalid number gets a toast plus error beep and vibration, and no
        // query is sent.
        if (!WayBillUtils.isWaybillNo(entity.getWaybill())) {
            ToastUtil.showToast(R.string.school_shelf_invalid_waybill_toast);
            ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return;
        }

        //判断是否已存在该运单
        if (isExistInList(entity.getWaybill())) {
            // An entry already in the list, matched ignoring case, is not queried again; the user
            // is offered its deletion instead.
            ScanSoundManager.getInstance()
                    .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            showDeleteDialog(entity.getWaybill());
        } else {
            // The first argument is passed empty; the answer arrives later in queryHistoryResult.
            getPresenter().queryHistory("", entity.getWaybill());
        }
    }

    @Override
    public void queryHistoryResult(List<ShelfInfoBean> shelfInfoBeanList, Throwable errRes) {
        // Scanning is re-enabled and the loading dialog hidden on every outcome, success or
        // failure.
        canRequest(true);
        hideProgressDialog();

        // Three failure cases share the error beep: an empty list (the service answered with no
        // data), a null list with an error (its message is shown), and a null list with no error.
        if (shelfInfoBeanList == null || shelfInfoBeanList.isEmpty()) {
            if (shelfInfoBeanList != null) {
                //接口正常返回 但数据为空
                ScanSoundManager.getInstance()
                        .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast(R.string.school_shelf_info_null);
                return;
            }

            if (errRes != null) {
                ScanSoundManager.getInstance()
                        .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast("errMsg:" + errRes.getMessage());
            } else {
                ScanSoundManager.getInstance()
                        .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                ToastUtil.showToast("not known error.");
            }
            return;
        }

        ScanSoundManager.getInstance()
                .playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);

        // Only the first returned record is used, and it is added only if its waybill number is
        // not yet listed; the adapter and UI refresh either way.
        if (!isExistInList(shelfInfoBeanList.get(0).getWaybillNo())) {
            mShelfInfoBeanList.add(0, shelfInfoBeanList.get(0));
        }

        mAdapter.notifyDataForAll();
        refreshUi();
    }

    @Override
    public void onUnlocked() {
        // Called when the slider completes a slide; printing waits for the paper-type choice.
        showPaperTypeDlg();

    }

    private boolean isExistInList(String code) {
        // A blank code or an empty list gives false; the match ignores case, so "sf1" matches
        // "SF1".
        if (StringUtil.isNotBlank(code) && mShelfInfoBeanList != null && !mShelfInfoBeanList.isEmpty()) {
            for (int i = 0; i < mShelfInfoBeanList.size(); i++) {
                if (code.equalsIgnoreCase(mShelfInfoBeanList.get(i).getWaybillNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void deleteFromList(String code) {
        // Removes only the first case-insensitive match; a blank code, a null or empty list, or no
        // match leaves the list unchanged.
        if (!StringUtil.isNotBlank(code) || mShelfInfoBeanList == null || mShelfInfoBeanList.isEmpty())
            return;

        int position = -1;
        for (int i = 0; i < mShelfInfoBeanList.size(); i++) {
            if (code.equalsIgnoreCase(mShelfInfoBeanList.get(i).getWaybillNo())) {
                position = i;
                break;
            }
        }

        if (position > -1) {
            mShelfInfoBeanList.remove(position);
        }
    }

    /************** dialog ***********/
    private void showDeleteDialog(String result) {
        // Returns without a new prompt if one is already showing.
        if (mCommonDlg != null && mCommonDlg.isShowing()) {
            return;
        }

        String title = String.format(getString(R.string.prebuild_delete_waybill_content), result);
        mCommonDlg = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int id, Dialog v) {
                // Only id 1 removes the waybill and refreshes; any other id leaves the list as it
                // was.
                if (id == 1) {
                    deleteFromList(result);
                    mAdapter.notifyDataForAll();
                    refreshUi();
                }
            }

        }, title);
    }


    private void showPaperTypeDlg() {
        // At most one paper dialog at a time; both of its buttons reset and re-enable the slider
        // that is locked below.
        if (singleCheckDialog != null && singleCheckDialog.isShowing()) return;

        // 禁止滑动
        unlockView.setSlidEnable(false);

        // 查询本地的面单类型
        String type = PreferenceUtils.getString("key_pre_build_dialog", "1");
        // The saved preference picks the default: "1" (also the default when nothing is saved)
        // preselects option 0, and "0" preselects option 1.
        singleCheckDialog = new SingleCheckDialog(mContext);
        singleCheckDialog.show();
        singleCheckDialog.setNoticeMsgVisibility(false);
        singleCheckDialog.setRgGroupContent(Arrays.asList(UiUtils.getResources().getStringArray(R.array.print_paper_type)));
        singleCheckDialog.setTitle(getString(R.string.prebuild_paper_type_title));
        singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {

                // The left button closes the dialog without printing.
                singleCheckDialog.dismiss();
                unlockView.resetView();
                unlockView.setSlidEnable(true);
            }


            @Override
            public void onRightButtonClick(int position) {
                unlockView.resetView();
                unlockView.setSlidEnable(true);

                // Position -1 means nothing is selected; a toast is shown and the dialog stays
                // open.
                if (position == -1) {
                    ToastUtil.showToast(getString(R.string.prebuild_select_paper_type));
                } else {
                    // Option 0 is saved as "1" and option 1 as "0", matching the default check
                    // below; any other index is used for printing but not saved.
                    mPaperType = position;
                    if (mPaperType == 0) {
                        PreferenceUtils.putString("key_pre_build_dialog", "1");
                    } else if (mPaperType == 1) {
                        PreferenceUtils.putString("key_pre_build_dialog", "0");
                    }
                    /*** 打印 ****/
                    showBluetoothDialog();
                    // Dismissed only after showBluetoothDialog has started connecting or opened
                    // the device dialog.
                    singleCheckDialog.dismiss();
                }
            }
        });

        if ("1".equals(type)) {
            singleCheckDialog.setRadioGroupDefaultCheck(0);
        } else if ("0".equals(type)) {
            singleCheckDialog.setRadioGroupDefaultCheck(1);
        }
    }


    /******************** 打印相关 ********************/
    private void showBluetoothDialog() {

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter, only a toast is shown; the slider was already re-enabled by
        // the dialog callback.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // If the last connection succeeded, the cached address is reused directly; otherwise a
        // device scan runs, and the picked address is cached before connecting.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            String lastDevice = PrinterCacheUtils.getPrinterAddress();
            connectPrinter(lastDevice);
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog scannerDialog = new SingleScannerDialog(this, mScanner);
            scannerDialog.show();
            scannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });
            scannerDialog.setDialogTitle(getString(R.string.bt_print_title));
            mScanner.startScan(this);
        }
    }

    private void connectPrinter(String address) {
        BluetoothDevice btDev = mBluetoothAdapter.getRemoteDevice(address);
        // With no device for the address, the cached address is cleared and no loading dialog is
        // shown.
        if (btDev == null) {
            PrinterCacheUtils.setPrinterAddress("");
        } else {
            // The loading dialog stays up until BtHandler reports onConnected or onConnectFail.
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(btDev);
        }
    }

    /**
     * Converts each record with ShelfInfoBean.generate, keeping the list order; a null or empty
     * input gives an empty list.
     */
    private List<ShelfInfoPrintBean> transferToPrintBeanList(List<ShelfInfoBean> shelfInfoBeanList) {
        List<ShelfInfoPrintBean> shelfInfoPrintBeanList = new ArrayList<>();

        if (shelfInfoBeanList != null && !shelfInfoBeanList.isEmpty()) {
            for (int i = 0; i < shelfInfoBeanList.size(); i++) {
                shelfInfoPrintBeanList.add(ShelfInfoBean.generate(shelfInfoBeanList.get(i)));
            }
        }

        return shelfInfoPrintBeanList;
    }

    public void onConnected() {
        hideLoadingDialog();

        // Prints the whole current list, newest first, with the chosen paper type; the list is not
        // cleared afterwards, and the slider is reset whether or not printing succeeded.
        boolean success = mBtSpp.printSupplementCode(transferToPrintBeanList(mShelfInfoBeanList), mPaperType);
        unlockView.resetView();
        unlockView.setSlidEnable(true);
        if (success) {
            // A successful print opens the success screen.
            startActivity(SchoolPrintSuccessActivity.class);
        } else {
            ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        }
    }

    /**
     * Connection failure hides loading, shows the print-failure toast and lets the user slide
     * again to retry.
     */
    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        unlockView.resetView();
        unlockView.setSlidEnable(true);
    }


    /**
     * Runs on the thread whose looper it was created with and turns BtSPP connection messages into
     * activity calls.
     */
    private static class BtHandler extends Handler {
        private WeakReference<PrintPickupCodeActivity> mActivity;

        BtHandler(PrintPickupCodeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // connection state change
                case 1:
                    switch (msg.arg1) {
                        // connected
                        case 3:
                            // Each call re-reads the weak reference; a message that arrives after
                            // the activity is collected is ignored.
                            if (mActivity.get() != null) {
                                mActivity.get().onConnected();
                            }
                            break;
                        // connection failed
                        case 4:
                            if (mActivity.get() != null) {
                                mActivity.get().onConnectFail();
                            }
                            break;
                        // Other connection states are ignored, so the loading dialog stays until
                        // state 3 or 4 arrives.
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
