/*
 * Shows a finished sub-mother bag taken from RefactorBuildBagCache and prints its label on a
 * Bluetooth printer. onRequestData fills the views, creates the BtSPP link with a BtHandler and
 * asks the presenter for the mother waybill's routing data. getPrintRLSResult keeps that data in
 * mUnitRLSBean and fills in a missing destination or transit code. The print button goes from
 * showBluetoothDialog to connectPrinter; BtSPP then reports through BtHandler, which calls
 * onConnected to build and send the print bean, or onConnectFail. The done button sends the user
 * to the load action, back to the caller, to the heavy-box screen or to the main screen.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.SubMainUnitRLSBean;
import com.sf.basebiz.bean.SubMomBuildBagInfo;
import com.sf.basebiz.bean.SubMomWaybillInfo;
import com.sf.basebiz.constant.RefactorBuildBagCache;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.Jump2MainUtils;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.constants.BuildUnitCache;
import com.sf.leafnet.buildunit.presenter.impl.SubMainBuildFinishPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainBuildFinishContract;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.SubMainWaybillBuildBagInfoPrintBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p> 组包完成页面</P>
 *
 * @see SubMainBuildFinishPresenter
 * @see SubMainBuildFinishContract
 */
@SuppressWarnings("all")
public class SubMainBuildFinishActivity extends BaseActivity<SubMainBuildFinishContract.View, SubMainBuildFinishContract.Presenter> implements
        SubMainBuildFinishContract.View, View.OnClickListener {

    private TextView tvWaybillDest, tvWaybillTransfer, tvUnitCount;
    private TextView tvLimitType, tvPackageNo, tvSuccess, tvUnitType;
    private Button btnAchieve;
    private Button btnPrint;

    // 蓝牙打印代码
    public IScalesScanner mScanner;
    private BluetoothAdapter mBluetoothAdapter;

    private BtSPP mBtSpp;
    private SubMomBuildBagInfo mBuildBagInfo;
    /**
     * Routing data of the mother waybill. It stays null when the fetch fails, and printing then
     * uses only the bag's own fields.
     */
    private SubMainUnitRLSBean mUnitRLSBean;
    private String entrySubMain = "";


    @Override
    protected void onPrepareView() {

        setBarTitle(R.string.sub_main_waybill_build_unit);
        tvSuccess = findViewById(R.id.tvSuccess);
        tvSuccess.setText(R.string.sub_main_waybill_build_unit_success);

        tvPackageNo = findViewById(R.id.tvPackageNo);
        tvLimitType = findViewById(R.id.tvLimitType);
        tvWaybillDest = findViewById(R.id.tvWaybillDest);
        tvWaybillTransfer = findViewById(R.id.tvWaybillTransfer);
        tvUnitCount = findViewById(R.id.tvUnitCount);
        tvUnitType = findViewById(R.id.tvPayType);
        tvUnitType.setText(R.string.build_sub_main_type);

        btnAchieve = findViewById(R.id.btnAchieve);
        btnAchieve.setOnClickListener(this);

        btnPrint = findViewById(R.id.btnGoto);
        btnPrint.setOnClickListener(this);

        // The back control is hidden so the user leaves through the done button.
        setLeftVisibility(View.GONE);
    }

    @Override
    protected void onRequestData() {
        entrySubMain = getIntent().getStringExtra("key_entry_submain_build_bag");
        mBuildBagInfo = RefactorBuildBagCache.getSubMomBuildBagInfo();
        // Without a cached bag the screen keeps its empty views, has printing disabled and
        // requests nothing.
        if (mBuildBagInfo == null) {
            btnPrint.setEnabled(false);
            return;
        }

        // The heavy-box tag only swaps the title and success text; the same tag later routes the
        // done button to the heavy-box start screen.
        if (getIntent().hasExtra("key_heavy_hcbox_tag")) {
            setBarTitle(R.string.heavy_build_box_title);
            tvSuccess.setText(R.string.heavy_build_box_success);
            setLeftVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(mBuildBagInfo.getLimitTypeCode())) {
            tvLimitType.setText(mBuildBagInfo.getLimitTypeCode());
        }
        if (StringUtil.isNotBlank(mBuildBagInfo.getBagNo())) {
            // The bag number is formatted for display through SplitNumberUtil with an argument of
            // 3.
            tvPackageNo.setText(SplitNumberUtil.splitNumber(mBuildBagInfo.getBagNo(), 3));
        }
        if (StringUtil.isNotBlank(mBuildBagInfo.getBagDestCode())) {
            tvWaybillDest.setText(mBuildBagInfo.getBagDestCode());
        }
        if (StringUtil.isNotBlank(mBuildBagInfo.getDestTransitCode())) {
            tvWaybillTransfer.setText(mBuildBagInfo.getDestTransitCode());
        }
        // getCount also disables the print button when the bag has no waybill list.
        tvUnitCount.setText(String.valueOf(getCount()));
        if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {
            btnAchieve.setText(R.string.vehicle_load);
        }

        // The handler holds this activity weakly and forwards the printer's connect results to
        // onConnected and onConnectFail.
        mBtSpp = new BtSPP(this, new BtHandler(this));
        // 请求打印数据
        showProgress();
        String momWaybillNo = mBuildBagInfo.getMomWaybillNo();
        // When the bag has no mother waybill number, one is derived from the bag info through
        // WayBillUtils. The same fallback is used again when printing.
        if (TextUtils.isEmpty(momWaybillNo)) {
            momWaybillNo = WayBillUtils.getMainWaybillRefactor(mBuildBagInfo);
        }

        getPresenter().getPrintRLS(momWaybillNo);

    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_sub_main_waybill_complete;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btnGoto == v.getId()) {
            // 打印
            showBluetoothDialog();
        } else if (R.id.btnAchieve == v.getId()) {    //完成
            // When a load action is set, the bag number, or "" if there is none, is handed to that
            // screen and this one stays open.
            if (!TextUtils.isEmpty(AppBaseUtils.getBuildToLoadSrcAction())) {
                Intent intent1 = new Intent(AppBaseUtils.getBuildToLoadSrcAction());
                intent1.putExtra("key_pkg_no", mBuildBagInfo != null && mBuildBagInfo.getBagNo() != null ? mBuildBagInfo.getBagNo() : "");
                startActivity(intent1);
                return;
            }
            // Calling finish first still lets the activities started below open, because finish
            // only marks this screen to close.
            finish();
            if (TextUtils.equals(entrySubMain, "1")) {
                // With entry flag "1", the bag is put back into the shared cache for the screen
                // underneath to read.
                RefactorBuildBagCache.setSubMomBuildBagInfo(mBuildBagInfo);
            } else {
                if (getIntent().hasExtra("key_heavy_hcbox_tag")) {
                    Intent intent1 = new Intent();
                    intent1.setAction("com.sf.leafnet.buildunit.view.HeavyBuildWithHCBoxInitActivity");
                    startActivity(intent1);
                } else {
                    Jump2MainUtils.back2MainActivity(this);
                }
            }

        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        BuildUnitCache.clearData();
    }

    /**
     * A printer that connected successfully before is reused directly. Otherwise a device scan
     * dialog opens, and the chosen address is saved before the connection attempt.
     */
    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
        } else {
            if (PrinterCacheUtils.isLastConnectSuccess()) {
                connectPrinter(PrinterCacheUtils.getPrinterAddress());
            } else {
                mScanner = new ScalesScanner();
                SingleScannerDialog mBindPhoneDialog = new SingleScannerDialog(this, mScanner);
                mBindPhoneDialog.show();
                mBindPhoneDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                    @Override
                    public void onSelectDevice(String address) {
                        PrinterCacheUtils.setPrinterAddress(address);
                        connectPrinter(address);
                    }
                });

                mBindPhoneDialog.setDialogTitle(getString(R.string.bt_print_title));
                mScanner.startScan(this);
            }
        }
    }

    private void connectPrinter(String address) {
        // A loading dialog covers the connection attempt. Its result arrives later through
        // BtHandler, not from this call.
        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        if (bluetoothDevice != null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(bluetoothDevice);
        } else {
            //蓝牙连接失败
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Runs once BtSPP reports a connection. It merges the bag's fields with the mother waybill's
     * routing data into one print bean.
     */
    public void onConnected() {

        hideLoadingDialog();

        // 打印组包信息
        SubMainWaybillBuildBagInfoPrintBean printData = new SubMainWaybillBuildBagInfoPrintBean();
        printData.setBagNo(mBuildBagInfo.getBagNo());
        printData.setDestDeptCode(mBuildBagInfo.getBagDestCode());
        printData.setLimitType(mBuildBagInfo.getLimitTypeCode());
        String wayBillNo = mBuildBagInfo.getMomWaybillNo();
        if (TextUtils.isEmpty(wayBillNo)) {
            wayBillNo = WayBillUtils.getMainWaybillRefactor(mBuildBagInfo);
        }
        printData.setMainWaybillNo(wayBillNo);
        printData.setDestTransCode(mBuildBagInfo.getDestTransitCode());
        printData.setCount(getCount());


        //主单信息
        if (mUnitRLSBean != null) {
            printData.setAbFlag(mUnitRLSBean.getABflag());
            printData.setDestUnitAreaCode(mUnitRLSBean.getDestTeamCode());
            printData.setMappingCode(mUnitRLSBean.getCodingMapping());
            printData.setReceiverAddress(mUnitRLSBean.getReceiverAddr());
            printData.setProCode(mUnitRLSBean.getProCode());
            printData.setProName(mUnitRLSBean.getProName());
            printData.setCodingMappingOut(mUnitRLSBean.getCodingMappingOut());
            printData.setAddresseeCompName(mUnitRLSBean.getAddresseeCompName());
            printData.setAddresseeContName(mUnitRLSBean.getAddresseeContName());
            printData.setAddresseePhone(mUnitRLSBean.getAddresseePhone());
            printData.setConsignorCompName(mUnitRLSBean.getConsignorCompName());
            printData.setConsignorContName(mUnitRLSBean.getConsignorContName());
            printData.setConsignorPhone(mUnitRLSBean.getConsignorPhone());
            printData.setSenderAddr(mUnitRLSBean.getSenderAddr());
            printData.setTotal(mUnitRLSBean.getQuantity());
            // The transit code from the routing data is used only when the bag itself has none.
            if (TextUtils.isEmpty(mBuildBagInfo.getDestTransitCode())) {
                printData.setDestTransCode(mUnitRLSBean.getDestTransferCode());
            }
            printData.setDestRouteLabel(mUnitRLSBean.getDestRouteLabel());
        }

        // 封包类型
        printData.setPakageType("4");

        Log.i("BuildUnitTag", TAG + ":print bean is " + printData.toString());
        mBtSpp.printSubMainBuildBag(printData);
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        // Records the failed print through SfGatherUtils with the mother waybill, bag number and
        // scanned count.
        SfGatherUtils.getInstance().onGatherPrintSubMainBagInfo(mBuildBagInfo.getMomWaybillNo(), mBuildBagInfo.getBagNo(), String.valueOf(getCount()), "1", "");
    }

    /**
     * Counts only waybills whose scan flag is non-zero. For example, 5 entries with flags
     * 1,0,1,1,0 give 3. A null or empty list returns 0 and disables printing as a side effect.
     */
    private int getCount() {
        if (mBuildBagInfo.getWaybillInfoList() == null || mBuildBagInfo.getWaybillInfoList().isEmpty()) {
            btnPrint.setEnabled(false);
            return 0;
        }
        int count = 0;
        for (SubMomWaybillInfo scannedWaybillInfo : mBuildBagInfo.getWaybillInfoList()) {
            if (scannedWaybillInfo.getScanFlag() != 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) {
            // Stops the printer link whenever the screen leaves the foreground, so a later print
            // starts a new connection.
            mBtSpp.stop();
        }
    }

    @Override
    public SubMainBuildFinishContract.Presenter createPresenter() {
        return new SubMainBuildFinishPresenter();
    }

    private static class BtHandler extends Handler {

        /**
         * Weak reference, so a pending message does not keep a closed activity alive; a null get()
         * makes the message a no-op.
         */
        private WeakReference<SubMainBuildFinishActivity> mActivity;

        BtHandler(SubMainBuildFinishActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1: 蓝牙状态消息；arg1 为 3 表示已连接，4 表示连接失败
            if (msg.what == 1) {
                // Other arg1 values are ignored.
                switch (msg.arg1) {
                    case 3:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    case 4:
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                }
            }
        }
    }

    private void showProgress() {
        showLoadingDialog();
    }

    private void cancelProgress() {
        hideLoadingDialog();
    }

    /** 获取打印数据返回 */
    @Override
    public void getPrintRLSResult(BaseException e, SubMainUnitRLSBean subMainUnitRLSBean) {
        cancelProgress();
        // An error leaves the bag unchanged and mUnitRLSBean null, with no message to the user.
        if (null != e) {
            return;
        }

        // The mother waybill number from the routing data replaces the bag's own value.
        mBuildBagInfo.setMomWaybillNo(subMainUnitRLSBean.getWaybillNo());

        // A missing destination is filled from the dept code, or from the city code when that is
        // empty, and the view is refreshed.
        if (TextUtils.isEmpty(mBuildBagInfo.getBagDestCode())) {
            if (!TextUtils.isEmpty(subMainUnitRLSBean.getDestDeptCode())) {
                mBuildBagInfo.setBagDestCode(subMainUnitRLSBean.getDestDeptCode());
            } else {
                mBuildBagInfo.setBagDestCode(subMainUnitRLSBean.getDestCityCode());
            }

            tvWaybillDest.setText(mBuildBagInfo.getBagDestCode());
        }

        if (TextUtils.isEmpty(mBuildBagInfo.getDestTransitCode())) {
            mBuildBagInfo.setDestTransitCode(subMainUnitRLSBean.getDestTransferCode());
        }

        // The transit view is refreshed every time, because the code may have just been filled in
        // from the routing data.
        tvWaybillTransfer.setText(mBuildBagInfo.getDestTransitCode());
        mUnitRLSBean = subMainUnitRLSBean;
    }

}
