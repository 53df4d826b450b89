/*
 * Shows the result of a container build or merge: successful and failed containers in two lists,
 * and prints labels for the successful ones over a Bluetooth printer. onRequestData picks the
 * result bean by the "key_container_type" extra, fills both adapters and creates the BtSPP link,
 * whose state messages return through BtHandler. A print starts from a persisted paper choice,
 * then either reconnects to the cached printer or scans for one; onConnected turns each successful
 * container into a print bean. The shared plan selection in PreBuildContainerUtils is saved and
 * cleared on entry and restored only when going back on the pre-build path.
 */
package com.sf.leafnet.buildsort.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.view.PopBottomPrintPaperCheckDialog;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.TextViewUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.MaxHeightView;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.PreBuildContainerSuccessAdapter;
import com.sf.leafnet.buildsort.bean.AddToContainerReq;
import com.sf.leafnet.buildsort.bean.BuildContainerBatchRespBean;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.PreBuildContainerPrintInfoBean;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:创建预分拣笼成功页面
 */
public class PreBuildContainerSuccessActivity extends BaseActivity implements View.OnClickListener, UEBottomPopDialog.OnItemClickListener {

    private ListView lvSuccessBagList;
    private ListView lvFailBagList;
    private View llFailListLayout;
    private UEBottomPopDialog mDialog;
    /**
     * Printer paper code passed to BtSPP; stays -1 until setPrintText reads a stored "0" or "1",
     * where stored "0" gives 1 and stored "1" gives 0.
     */
    private int mPaperType = -1;
    private BtSPP mBtSpp;
    private TextView mTvPrintInfo;
    private TextView mTvPrint;
    private PopBottomPrintPaperCheckDialog paperCheckDialog;
    /**
     * Created anew by each showBluetoothDialog call; onStop stops its scan if one exists.
     */
    public IScalesScanner mScanner;


    private PreBuildContainerSuccessAdapter mSuccessAdapter;
    private PreBuildContainerSuccessAdapter mFailAdapter;
    private MaxHeightView mSuccessMaxView;
    private TextView mTvFailTitle;
    private TextView mTvSuccessTitle;
    private TextView mTvSuccessTip;
    private ImageView mImg;
    private TextView tvPlease;
    private TextView tvContainerTitle;
    private List<AddToContainerReq> mSuccessBagBeanList;
    private List<AddToContainerReq> mFailBagBeanList;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Connection origin reported with each printed container: "0" when the cached printer is
     * reused, "1" when a device was picked from the scanner dialog.
     */
    private String connectType = "1";
    /**
     * Holds the "key_container_type" extra; the value "container" selects the container-build
     * result bean and navigation, and any other value or null selects the pre-build flow.
     */
    private String loadType;
    /**
     * These four copy the shared plan selection on entry so clickBack can put it back after
     * onRequestData clears the shared holder.
     */
    private String mPrePlanName;
    private String mPrePlanDeptCode;
    private String planBatchDate;
    private int planVersion;

    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        setTitleVisible(false);
        findViewById(R.id.rlTitle);

        lvSuccessBagList = (ListView) findViewById(R.id.lvSuccessBagList);
        llFailListLayout = findViewById(R.id.llFailListLayout);
        lvFailBagList = (ListView) findViewById(R.id.lvFailBagList);
        mSuccessAdapter = new PreBuildContainerSuccessAdapter(this);
        lvSuccessBagList.setAdapter(mSuccessAdapter);
        mFailAdapter = new PreBuildContainerSuccessAdapter(this, true);
        lvFailBagList.setAdapter(mFailAdapter);
        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        Button btnPrint = (Button) findViewById(R.id.btnPrint);
        mTvPrintInfo = (TextView) findViewById(R.id.tv_print_info);
        mTvPrint = (TextView) findViewById(R.id.tv_print);
        mSuccessMaxView = (MaxHeightView) findViewById(R.id.view_maxHeight);
        mTvFailTitle = (TextView) findViewById(R.id.tv_fail_title);
        tvPlease = (TextView) findViewById(R.id.tvPlease);
        tvContainerTitle = (TextView) findViewById(R.id.tv_container_title);
        mTvSuccessTitle = (TextView) findViewById(R.id.tv_success_title);
        mTvSuccessTip = (TextView) findViewById(R.id.tvSuccess);
        mImg = (ImageView) findViewById(R.id.ivSuccess);
        findViewById(R.id.btnContinue).setOnClickListener(this);
        mTvPrintInfo.setOnClickListener(this);
        mTvPrint.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        tvPlease.setText(getString(R.string.pbc_container_complete_print_tip));
        tvContainerTitle.setText(getString(R.string.pbc_build_uccess_title));

        // Sets mPaperType from the stored paper choice before any dialog or print reads it.
        setPrintText();
        String printInfoStr = UiUtils.getString(R.string.pbc_print_mac);
        mTvPrintInfo.setText(printInfoStr);
    }

    public void setPrintText() {
        // Defaults to "1" (tag paper) when nothing is stored; a value other than "0" or "1" leaves
        // printStr empty and mPaperType unchanged.
        String type = PreferenceUtils.getString("key_pre_build_container_dialog", "1");
        String printStr = "";
        if ("0".equals(type)) {
            printStr = String.format(UiUtils.getString(R.string.pbc_paper_right_titile), getString(R.string.pbc_print_paper_type));
            mPaperType = 1;
        } else if ("1".equals(type)) {
            //标签纸
            printStr = String.format(UiUtils.getString(R.string.pbc_paper_right_titile), getString(R.string.pbc_print_paper_type_tag));
            mPaperType = 0;
        }
        // Recolours and resizes the text from index 6 to its end in blue.
        mTvPrint.setText(TextViewUtils.modifyTextSizeColor(printStr, 6, printStr.length(), Color.parseColor("#FF2289FF"),
                getResources().getDimensionPixelSize(R.dimen.x42)));
    }

    private void setPrintInfoText() {
        String printMacPre = UiUtils.getString(R.string.pbc_print_mac);
        String connectAddress = PrinterCacheUtils.getPrinterAddress();
        String printInfoTip;
        if (StringUtil.isNotBlank(connectAddress)) {
            // Shows only the last seven characters of the address, e.g. "AA:BB:CC:DD:EE:FF"
            // becomes "… D:EE:FF"; the address needs at least seven characters for substring to
            // succeed.
            printInfoTip = printMacPre + " …" + connectAddress.substring(connectAddress.length() - 7);
        } else {
            printInfoTip = printMacPre + " " + UiUtils.getString(R.string.print_no_connect);
        }
        mTvPrintInfo.setText(TextViewUtils.modifyTextSizeColor(printInfoTip, 6, printInfoTip.length(), Color.parseColor("#FF2289FF"),
                getResources().getDimensionPixelSize(R.dimen.x42)));
    }

    private void showDialog() {
        // The dialog is built once and reused, so the item list is read from resources only on the
        // first call.
        if (null == mDialog) {
            mDialog = new UEBottomPopDialog(this, Arrays.asList(UiUtils.getResources().getStringArray(R.array.pbc_print_paper_type_new)), this);
        }
        mDialog.setTitleText(getString(R.string.prebuild_success_choose_print_paper));
        // The preselected item follows mPaperType, so it matches whatever the last selection
        // persisted.
        mDialog.setSelectValue(getString((mPaperType == 1? R.string.pbc_print_paper_type : R.string.pbc_print_paper_type_tag)));
        // Title and selection are refreshed even when the dialog is already showing, but the beep
        // and second show are skipped.
        if (mDialog.getDialog() != null && mDialog.getDialog().isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        mDialog.show();

    }

    @Override
    protected void onRequestData() {
        loadType = getIntent().getStringExtra("key_container_type");
        boolean mergeSuccessFlag = false;
        // Merge mode is only on when the extra is present and exactly "merge"; it changes the tip
        // texts and replaces the success title later.
        if (getIntent().hasExtra("key_to_success_tag") && TextUtils.equals(getIntent().getStringExtra("key_to_success_tag"), "merge")) {
            mergeSuccessFlag = true;
        }
        mPrePlanName = PreBuildContainerUtils.getSelectPlanName();
        mPrePlanDeptCode = PreBuildContainerUtils.getSelectPlanDeptCode();
        planBatchDate = PreBuildContainerUtils.getSelectPlanBatchDate();
        planVersion = PreBuildContainerUtils.getSelectPlanVersion();
        // Clears the shared plan selection after copying it; the holder is then set again below
        // from the result lists.
        PreBuildContainerUtils.setSelectPlanName("");
        PreBuildContainerUtils.setSelectPlanDeptCode("");
        PreBuildContainerUtils.setSelectPlanBatchDate("");
        PreBuildContainerUtils.setSelectPlanVersion(0);
        BuildContainerBatchRespBean respBean = PreBuildContainerUtils.getRespBean();
        // For the container flow the container-build bean replaces the pre-build one even if it is
        // null, leaving both lists null.
        if (TextUtils.equals(loadType, "container")) {
            respBean = ContainerBuildUtils.getRespBean();
        }
        if (respBean != null) {
            mSuccessBagBeanList = respBean.getSuccessContainerList();
            mFailBagBeanList = respBean.getFailContainerList();
        }
        if (mFailBagBeanList != null && !mFailBagBeanList.isEmpty()) {
            mFailAdapter.replaceList(mFailBagBeanList);
            llFailListLayout.setVisibility(View.VISIBLE);
            mTvFailTitle.setText(Html.fromHtml(String.format(getString(R.string.pbc_container_no_fail_title), String.valueOf(mFailBagBeanList.size()))));
            mImg.setImageResource(R.drawable.ic_part_error);
            mTvSuccessTip.setText(getString(R.string.pbc_container_success_part_error_tip));
            // The shared plan name takes the first failed container's plan, but a non-empty
            // success list overwrites it below.
            PreBuildContainerUtils.setSelectPlanName(mFailBagBeanList.get(0).planName);
        } else {
            mImg.setImageResource(R.mipmap.pic_sucess);
            if (mergeSuccessFlag) {
                tvPlease.setText(getString(R.string.pbc_build_merge_success_tip));
                tvContainerTitle.setText(getString(R.string.pbc_cage_select_title));
                mTvSuccessTip.setText(getString(R.string.pbc_build_merge_success));
            } else {
                mTvSuccessTip.setText(getString(R.string.pbc_container_success));
            }
            llFailListLayout.setVisibility(View.GONE);
            // Re-measures the success list after the fail section is hidden.
            mSuccessMaxView.requestLayout();
        }
        // A null success list becomes empty, so the adapter, the title count and onConnected's
        // loop can iterate it without null checks.
        if (mSuccessBagBeanList == null) {
            mSuccessBagBeanList = new ArrayList<>();
        }
        if (!mSuccessBagBeanList.isEmpty()) {
            PreBuildContainerUtils.setSelectPlanName(mSuccessBagBeanList.get(0).planName);
        }
        mSuccessAdapter.replaceList(mSuccessBagBeanList);
        try {
            String successTitle = String.format(getString(R.string.pbc_container_no_success_title), String.valueOf(mSuccessBagBeanList.size()));
            SpannableString spannableString = new SpannableString(successTitle);
            // Colours from index 6 up to but not including the last character; a formatted title
            // too short for these bounds throws, which the catch only logs, leaving the title
            // unset.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#232323")), 6, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSuccessTitle.setText(spannableString);
        } catch (Exception e) {
            Log.i(TAG, "onRequestData: " + e.toString());
        }
        if (mergeSuccessFlag) {
            mTvSuccessTitle.setText(getString(R.string.pbc_build_merge_success_cage));
        }
        // Created last, after the lists are ready, because onConnected prints from
        // mSuccessBagBeanList.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_container_success;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            clickBack();
        } else if (view.getId() == R.id.btnPrint) {
            // Until "key_print_paper_type_check" holds a value, printing first goes through the
            // paper-check dialog, which sets the paper type and then calls startPrint itself.
            if (StringUtil.isTextEmpty(PreferenceUtils.getString("key_print_paper_type_check"))) {
                showPrintCheckDialog();
            } else {
                startPrint();
            }
        } else if (view.getId() == R.id.tv_print) {
            showDialog();
        } else if (view.getId() == R.id.btnContinue) {
            //继续扫描
            clickBack();
        } else if (view.getId() == R.id.tv_print_info) {
            // Choosing the printer line drops the connected flag and always opens the device
            // scanner, even if a printer is cached.
            PrinterCacheUtils.setIsConnect(false);
            showBluetoothDialog();
        }
    }

    private void clickBack() {
        // Each branch closes any existing menu or pre-build screen before starting a new one, so
        // the new screen is not stacked on an old copy.
        if (TextUtils.equals(loadType, "container")) {
            ActivityManager.getInstance().finishActivity(ContainerBuildMenuActivity.class);
            startActivity(ContainerBuildMenuActivity.class);
        } else {
            ActivityManager.getInstance().finishActivity(PreBuildContainerActivity.class);
            // Restores the selection cleared in onRequestData so the pre-build screen reopens on
            // the same plan; the container branch does not restore it.
            PreBuildContainerUtils.setSelectPlanName(mPrePlanName);
            PreBuildContainerUtils.setSelectPlanDeptCode(mPrePlanDeptCode);
            PreBuildContainerUtils.setSelectPlanBatchDate(planBatchDate);
            PreBuildContainerUtils.setSelectPlanVersion(planVersion);
            startActivity(PreBuildContainerActivity.class);
        }
        finish();
    }

    private static class BtHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while BtSPP still holds the handler;
         * each callback checks it for null.
         */
        private WeakReference<PreBuildContainerSuccessActivity> mActivity;

        BtHandler(PreBuildContainerSuccessActivity c) {
            mActivity = new WeakReference<>(c);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1: connection state change; arg1 3: connected, 4: failed
            if (msg.what == 1) {
                switch (msg.arg1) {
                    case 3:    // 已连接
                        if (mActivity.get() != null) {
                            mActivity.get().onConnected();
                        }
                        break;
                    case 4:        // 失败
                        if (mActivity.get() != null) {
                            mActivity.get().onConnectFail();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
        if (mScanner != null) {
            mScanner.stopScan(this);
        }
        // Leaving the screen stops the printer link and scan and drops the connected flag, so a
        // later print must connect again.
        PrinterCacheUtils.setIsConnect(false);
    }

    private void startPrint() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == mBluetoothAdapter) {
            Toast.makeText(this, R.string.pbc_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // A previous successful connection is reused directly with the cached address; otherwise
        // the user must pick a device from a scan.
        if (PrinterCacheUtils.isLastConnectSuccessExt()) {
            String connectAddress = PrinterCacheUtils.getPrinterAddress();
            // connectPrinter uses mBluetoothAdapter, which the null check above has just set.
            connectPrinter(connectAddress);
            connectType = "0";
        } else {
            PrinterCacheUtils.setIsConnect(false);
            showBluetoothDialog();
        }
    }

    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == mBluetoothAdapter) {
            Toast.makeText(this, R.string.pbc_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // A fresh scanner per dialog; the selection callback stops it once a device is chosen.
        mScanner = new ScalesScanner();
        SingleScannerDialog dialog = new SingleScannerDialog(this, mScanner);
        dialog.show();
        dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
            @Override
            public void onSelectDevice(String address) {
                //连接设备
                PrinterCacheUtils.setPrinterAddress(address);
                setPrintInfoText();
                connectType = "1";
                connectPrinter(address);
                mScanner.stopScan(PreBuildContainerSuccessActivity.this);
            }
        });
        dialog.setDialogTitle(getString(R.string.bt_print_title));
        mScanner.startScan(this);
    }

    private void connectPrinter(String address) {
        // Needs mBluetoothAdapter set by startPrint or showBluetoothDialog beforehand; a null
        // device clears the cached address and resets the label to not connected.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (null != device) {
            // The loading dialog stays up until BtHandler delivers onConnected or onConnectFail,
            // both of which hide it.
            showLoadingDialog(getString(R.string.pbc_bag_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
            setPrintInfoText();
        }
    }

    public void onConnected() {
        hideLoadingDialog();
        setPrintInfoText();

        // Marks the link connected in the shared cache before printing.
        PrinterCacheUtils.setIsConnect(true);
        List<PreBuildContainerPrintInfoBean> printBeanList = new ArrayList<>();
        for (AddToContainerReq addToContainerReq : mSuccessBagBeanList) {
            PreBuildContainerPrintInfoBean printInfoBean = getPreBuildContainerPrintInfoBean(addToContainerReq);
            printBeanList.add(printInfoBean);
            // One connection record per container, tagged with connectType and this class name.
            SfGatherUtils.getInstance().buildPrintConnectGather(printInfoBean.getContainerNo(), connectType, getClass().getName());
            // With "cloudPrintSwitch" open each container is printed on its own inside the loop;
            // with it closed the loop only collects beans and one batch call follows.
            if (SwitchManager.Companion.getInstance().switchIsOpen("cloudPrintSwitch")) {
                mBtSpp.BigNetModelPrint(printInfoBean, mPaperType);
            }
        }
        // The batch call is skipped for an empty success list, so nothing is sent to the printer.
        if (!printBeanList.isEmpty() && !SwitchManager.Companion.getInstance().switchIsOpen("cloudPrintSwitch")) {
            mBtSpp.containerPrintWithCloud(printBeanList, mPaperType);
        }
    }

    private PreBuildContainerPrintInfoBean getPreBuildContainerPrintInfoBean(AddToContainerReq addToContainerReq) {
        PreBuildContainerPrintInfoBean printInfoBean = new PreBuildContainerPrintInfoBean();
        printInfoBean.setContainerNo(addToContainerReq.containerNo);
        printInfoBean.setContainerDirection(addToContainerReq.containerFlow);
        // Null flow number becomes an empty string and null count becomes 0, so the label never
        // receives null for these two.
        printInfoBean.setDirectionNo(addToContainerReq.containerFlowNo == null ? "" : addToContainerReq.containerFlowNo);
        printInfoBean.setContainerFlagRemark(addToContainerReq.containerMark);
        printInfoBean.setContainerType(addToContainerReq.containerType + "");
        printInfoBean.setBagCount(addToContainerReq.bagCount);
        printInfoBean.setWaybillCount(addToContainerReq.count == null ? 0 : addToContainerReq.count.intValue());
        // The build organisation comes from the logged-in user, not from the container record.
        printInfoBean.setBuildOrgCode(UserInfo.getOrgCode());
        return printInfoBean;
    }


    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
        // Clears the cached address so the label shows not connected; the next print still goes by
        // isLastConnectSuccessExt to decide between reconnecting and scanning.
        PrinterCacheUtils.setPrinterAddress("");
        setPrintInfoText();
    }

    @Override
    public void onClick(AdapterView<?> parent, View view, int position, long id) {
        // Item 0 stores "0" and paper type 1, item 1 stores "1" and paper type 0, the same mapping
        // setPrintText reads back; any other position leaves the dialog open but still refreshes
        // the text.
        if (position == 0) {
            PreferenceUtils.putString("key_pre_build_container_dialog", "0");
            mPaperType = 1;
            mDialog.dismiss();
        } else if (1 == position) {
            PreferenceUtils.putString("key_pre_build_container_dialog", "1");
            mPaperType = 0;
            mDialog.dismiss();
        }
        setPrintText();
    }

    /**
     * 选择打印纸类型后开始打印
     */
    private void showPrintCheckDialog() {
        // A previous check dialog still showing is dismissed before a new one replaces the
        // reference.
        if (paperCheckDialog != null && paperCheckDialog.getDialog() != null && paperCheckDialog.getDialog().isShowing()) {
            paperCheckDialog.onDismiss();
        }
        paperCheckDialog = new PopBottomPrintPaperCheckDialog(PreBuildContainerSuccessActivity.this, 1, UiUtils.getString(R.string.print_check_title), new PopBottomPrintPaperCheckDialog.OnDialogListener() {
            @Override
            public void startToPrint(String type) {
                // Same "0"/"1" mapping as the bottom dialog; any other number keeps the current
                // paper type but still starts printing.
                int i = Integer.parseInt(type);
                if (0 == i) {
                    PreferenceUtils.putString("key_pre_build_container_dialog", "0");
                    mPaperType = 1;
                } else if (1 == i) {
                    PreferenceUtils.putString("key_pre_build_container_dialog", "1");
                    mPaperType = 0;
                }
                setPrintText();
                startPrint();
                // The dialog is dismissed after startPrint, which may already have opened the
                // scanner dialog or the loading dialog.
                paperCheckDialog.onDismiss();
            }
        });
        paperCheckDialog.show();
    }

}
