/*
 * Looks up a typed or scanned waybill and prints a route label for it on a Bluetooth printer.
 * Input from the scanner callback or the text field goes through handleData, which checks the
 * number, drops repeats and input during a pending request, and asks the presenter for the
 * waybill's routing data. onQueryWaybillInfoResult keeps that data in fields and shows or hides
 * the result panel. The print button then connects to a cached or newly picked printer through
 * BtSPP, whose messages reach BtHandler. onConnected prints from the stored fields with the paper
 * type index kept in preferences.
 */
package com.sf.sort.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.bean.WaybillRlsInfoBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;
import com.sf.scan.view.BaseScanActivity;
import com.sf.sort.R;
import com.sf.sort.presenter.contract.RouteLabelPrintContract;
import com.sf.sort.presenter.presenterImpl.RouteLabelPrintPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteLabelPrintActivity extends BaseScanActivity<RouteLabelPrintContract.View, RouteLabelPrintContract.Presenter> implements RouteLabelPrintContract.View, View.OnClickListener {

    /**
     * Preference key for the index of the chosen paper type; the picker writes it, and onConnected
     * reads it back when printing.
     */
    private static String LAST_SELECT_TYPE = "LAST_SELECT_TYPE";
    private EditText editText;
    private Button mBtnPrint;
    private LinearLayout mLayoutSelectPaper;
    private TextView mPaperType;
    private TextView mTvWaybill;
    private TextView mTvDeptCode;
    private TextView mTvTransfer;
    private TextView mTvCity;
    private TextView mTvAoi;
    private String mWaybillNo;
    private LinearLayout mEmptyLayout;
    private RelativeLayout mContentLayout;

    /**
     * Values from the most recent query result; changeUI shows them and onConnected prints them.
     */
    private String mDestDeptCode;
    private String mDestRouteLabel;
    private String mTransferCode;
    private String mAoiCode;
    private String mCityCode;

    private List<String> mItemData;//纸张类型下拉选择数据
    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
    private BtSPP mBtSpp;//蓝牙打印类
    private UEBottomPopDialog mChooseDailog;
    /**
     * Text of the current paper choice, passed to the picker so it can mark it; stays null if the
     * stored index is out of range.
     */
    private String mSelectPaper;

    /**
     * 扫描仪扫描器
     */
    public IScalesScanner mScanner;

    @Override
    public RouteLabelPrintContract.Presenter createPresenter() {
        return new RouteLabelPrintPresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_route_label_print;
    }

    @Override
    protected void discernSuccess(String data) {
        // Scanner results are tagged "1"; the text field passes "2".
        handleData(data,"1");
    }

    @Override
    protected void discernFailure(int resultStatus) {

    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // BtSPP reports connection events as messages to BtHandler, which holds this activity only
        // weakly.
        mBtSpp = new BtSPP(this, new BtHandler(this));
        mItemData = new ArrayList<>();
        mItemData = Arrays.asList(getResources().getStringArray(R.array.print_paper_type));
        // -1 marks that no choice was ever saved. Example: with 3 paper types and a stored 5,
        // neither branch runs, so the label keeps its layout text and mSelectPaper stays null.
        int lastSelectType = PreferenceUtils.getInt(LAST_SELECT_TYPE, -1);
        if (mItemData != null && !mItemData.isEmpty()) {
            //未选过时默认选中第一项，否则恢复仍在列表中的上次选择
            if (-1 == lastSelectType) {
                PreferenceUtils.putInt(LAST_SELECT_TYPE, 0);
                mPaperType.setText(mItemData.get(0));
                mSelectPaper = mItemData.get(0);
            } else if (lastSelectType < mItemData.size() && lastSelectType >= 0) {
                mPaperType.setText(mItemData.get(lastSelectType));
                mSelectPaper = mItemData.get(lastSelectType);
            }
        }

    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        initView();
    }

    private void initView() {
        setBarTitle(getString(R.string.print_label_title));
        editText = findViewById(R.id.edtCInputUnit);
        mBtnPrint = (Button) findViewById(R.id.btn_print);
        mLayoutSelectPaper = (LinearLayout) findViewById(R.id.ll_select_label_paper);
        mPaperType = (TextView) findViewById(R.id.textView_pager_type_content);
        mTvWaybill = (TextView) findViewById(R.id.textView_wabyill_content);
        mTvDeptCode = (TextView) findViewById(R.id.textView_dest_content);
        mTvTransfer = (TextView) findViewById(R.id.textView_transfer_content);
        mTvAoi = (TextView) findViewById(R.id.textView_aoi_content);
        mTvCity = (TextView) findViewById(R.id.textView_city_content);
        mEmptyLayout = (LinearLayout) findViewById(R.id.rl_bottom_layout_un);
        mContentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        mBtnPrint.setOnClickListener(this);
        mLayoutSelectPaper.setOnClickListener(this);
        // Send, Done or an Enter key-down submits the trimmed text; returning true consumes every
        // editor action, including those that do not submit.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String data = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        ((null != event) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    handleData(data,"2");
                }
                return true;
            }
        });
    }

    private void handleData(String param,String from) {
        // Parsing comes first so that the repeat check and the number check both see the extracted
        // waybill number.
        WaybillEntity current = WayBillUtils.parseWayBill(param);

        // Input is dropped silently, with no sound or toast, while a query is pending or when the
        // repeat checker flags the waybill.
        if (isRequesting() || RepeatScanUtils.isRepeatScan(current.getWaybill())) {
            return;
        }

        if(WayBillUtils.isWaybillNo(current.getWaybill())) {
            showLoadingTitle();
            // The flag stays set until onQueryWaybillInfoResult clears it, and every new input is
            // ignored until then.
            setRequesting(true);
            getPresenter().queryWaybillInfo(current.getWaybill());
        } else {
            ToastUtil.showToast(getString(R.string.intellisort_please_input_right_waybill));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
        }
    }

    @Override
    public void onQueryWaybillInfoResult(WaybillRlsInfoBean waybillInfo, BaseException exception) {
        // The loading state and the requesting flag are cleared first, so later input is accepted
        // whatever the outcome.
        cancelLoadingTitle();
        setRequesting(false);
        boolean isSuccess = false;
        // The input box and the fields are updated from any non-null result, even one that is
        // later judged unusable.
        if(waybillInfo != null) {
            editText.setText(waybillInfo.getWaybillNo());
            mWaybillNo = waybillInfo.getWaybillNo();
            mDestDeptCode = waybillInfo.getDestDeptCode();
            mDestRouteLabel = waybillInfo.getDestRouteLabel();
            mTransferCode = waybillInfo.getDestTransferCode();
            mCityCode = waybillInfo.getDestCityCode();
            mAoiCode = waybillInfo.getAddresseeAoiCode();
            // Success needs both a waybill number and a destination department code. For example,
            // a result with a number but a blank department code still fails, plays the error
            // sound and shows the toast.
            isSuccess = StringUtil.isNotBlank(waybillInfo.getWaybillNo())
                    && StringUtil.isNotBlank(waybillInfo.getDestDeptCode());
            if (isSuccess) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            }
        }
        // On failure the content panel and the print button are hidden, so partial fields from a
        // failed result cannot be printed.
        changeUI(isSuccess);
        if (!isSuccess) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            // When an exception came back, its error text is added after the missing-department
            // message.
            if (exception != null) {
                ToastUtil.showToast(getString(R.string.print_label_have_no_dept_code) + exception.getErrMsg());
            } else {
                ToastUtil.showToast(getString(R.string.print_label_have_no_dept_code));
            }
        }



    }

    private void changeUI(boolean isSuccess) {
        // The empty view and the content panel are never both shown; the print button follows the
        // content panel.
        mEmptyLayout.setVisibility(isSuccess ? View.GONE: View.VISIBLE);
        mBtnPrint.setVisibility(isSuccess ? View.VISIBLE: View.GONE);
        mContentLayout.setVisibility(isSuccess ? View.VISIBLE: View.GONE);
        if (isSuccess) {
            mTvDeptCode.setText(mDestDeptCode);
            mTvWaybill.setText(mWaybillNo);
            mTvTransfer.setText(mTransferCode);
            mTvCity.setText(mCityCode);
            mTvAoi.setText(mAoiCode);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_print) {
            showBluetoothDialog();
        } else if (v.getId() == R.id.ll_select_label_paper) {
            showSelectPaperType();
        }

    }

    private void showBluetoothDialog() {
        // The adapter is fetched on each press; null means the device has no Bluetooth adapter,
        // and nothing further happens.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, getString(R.string.print_label_have_no_blue_adapter), Toast.LENGTH_LONG).show();
            return;
        }
        // When PrinterCacheUtils reports the last connection as successful, the cached address is
        // reused and no picker is shown. Otherwise the user picks a device, and its address is
        // cached before connecting.
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog scannerDialog = new SingleScannerDialog(this, mScanner);
            scannerDialog.show();
            scannerDialog.setSelectDeviceListener(address -> {
                PrinterCacheUtils.setPrinterAddress(address);
                connectPrinter(address);
            });
            scannerDialog.setDialogTitle(getString(R.string.bt_print_title));
            mScanner.startScan(this);
        }

    }

    private void connectPrinter(String address) {
        // Relies on mBluetoothAdapter, which showBluetoothDialog sets just before either call path
        // reaches here.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            this.showLoadingDialog(getString(R.string.print_label_printting));
            mBtSpp.connect(device);
        } else {
            // When no device is returned, the cached address is cleared and no loading dialog is
            // shown.
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    private void showSelectPaperType() {
        // The dialog is built once and reused; its item listener saves the picked index and
        // updates the label and mSelectPaper.
        if (mChooseDailog == null)
            mChooseDailog = new UEBottomPopDialog(this, mItemData, (parent, view, position, id) -> {
                if (position >= 0 && position < mItemData.size()) {
                    PreferenceUtils.putInt(LAST_SELECT_TYPE, position);
                    mPaperType.setText(mItemData.get(position));
                    mSelectPaper = mItemData.get(position);
                }
            });
        mChooseDailog.setTitleText(this.getString(R.string.prebuild_success_choose_print_paper));
        // The title and current selection are reset on every open, so the picker marks the choice
        // restored in onRequestData or picked last time.
        mChooseDailog.setSelectValue(mSelectPaper);
        // A second tap while the picker is open does nothing.
        if (mChooseDailog.getDialog() != null && mChooseDailog.getDialog().isShowing()) {
            return;
        }
        mChooseDailog.show();
    }

    public void onConnected() {
        // Printing starts as soon as the connection is reported. It uses the waybill fields from
        // the last query and the paper index saved in preferences.
        hideLoadingDialog();
        int type = PreferenceUtils.getInt(LAST_SELECT_TYPE);
        mBtSpp.printRouteLabel(mWaybillNo, mDestDeptCode, mDestRouteLabel, type);
        ToastUtil.showToast(getString(R.string.print_label_print_ok));
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    @Override
    protected void onStop() {
        // The Bluetooth session is stopped whenever the screen stops, so a later print press
        // connects again.
        super.onStop();
        if (null != mBtSpp) {
            mBtSpp.stop();
        }
    }

    /**
     * Passes BtSPP messages on to the activity. The weak reference lets the activity be collected
     * while messages are pending, so each case checks that it is still there.
     */
    private static class BtHandler extends Handler {
        private WeakReference<RouteLabelPrintActivity>
                mActivity;

        BtHandler(RouteLabelPrintActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is acted on. With it, arg1 3 calls onConnected and arg1 4 calls
            // onConnectFail; every other message is ignored.
            switch (msg.what) {
                case 1:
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
