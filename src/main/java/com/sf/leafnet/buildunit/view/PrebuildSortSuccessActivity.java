/*
 * Shows the outcome of pre-built box sorting, with the built bags and the failed bags read from
 * the launch intent, and prints labels for the built bags over Bluetooth. Printing runs from
 * onClick to showBluetoothDialog, which picks the cached printer address or a scanned device, then
 * to connectPrinter. BtSPP reports the connection result through BtHandler, and on success
 * onConnected prints every bag using mPaperType. The paper type is stored as a preference string:
 * setSelectRightText maps it to mPaperType and the title text, and the bottom dialog from
 * showDialog writes it back and refreshes the title when it closes. Back navigation either
 * rebuilds the main screen or restarts the grid list with the same count limit.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.PrebuildBagsResultAdapter;
import com.sf.leafnet.buildunit.adapter.PrebuildSortDialogChooseAdapter;
import com.sf.leafnet.buildunit.bean.PrebuildPrintBagBean;
import com.sf.leafnet.print.handset.AdvanceBuildBagInfoPrintBean;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.scales.BaseScalesDialog;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.ScalesScanner;
import com.sf.leafnet.scales.SingleScannerDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 预建箱分拣结果页界面
 * </p>
 */
public class PrebuildSortSuccessActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView lvSuccessList;
    private PrebuildBagsResultAdapter mSuccessAdapter;

    private ListView lvFailList;
    private PrebuildBagsResultAdapter mFailAdapter;
    /**
     * Fetched again on every print attempt in showBluetoothDialog; connectPrinter is only reached
     * after that fetch returned a non-null adapter.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 袋类型
     */
    private String mBagType;
    /**
     * 格口量
     */
    private int mCountLimit = 0;
    /**
     * 方案名称
     */
    private String mCurrentPlan = "";

    private View llFailListLayout;
    private View rlTopLayout;
    /**
     * Failed bags from the intent; when this is null or empty the fail section is hidden.
     */
    private List<PrebuildPrintBagBean> mFailBagBeanList;

    /**
     * Bags to print; onRequestData makes sure it is never null, so onConnected can loop over it
     * without a check.
     */
    private List<PrebuildPrintBagBean> mPrintBagBeanList;

    /**
     * Built in onRequestData with a BtHandler, so connection results come back as handler messages
     * and not as direct calls.
     */
    private BtSPP mBtSpp;
    /**
     * Paper type passed to each print job. It is -1 until setSelectRightText maps a stored "0" to
     * 1 or "1" to 0, and it stays -1 if the stored value is anything else.
     */
    private int mPaperType = -1;

    private SingleCheckDialog singleCheckDialog;
    /**
     * Bottom dialog for choosing the paper type; showDialog creates it once and reuses it
     * afterwards.
     */
    private Dialog mDialog;
    private View mDialogView;
    private TextView mTvCancel;
    private ListView mLvChoose;
    private PrebuildSortDialogChooseAdapter mAdapter;

    @Override
    protected void onPrepareView() {
        rlTopLayout = findViewById(R.id.rlTitle);
        llFailListLayout = findViewById(R.id.llFailListLayout);
        lvSuccessList = (ListView) findViewById(R.id.lvSuccessBagList);
        mSuccessAdapter = new PrebuildBagsResultAdapter(this);
        lvSuccessList.setAdapter(mSuccessAdapter);
        lvFailList = (ListView) findViewById(R.id.lvFailBagList);
        mFailAdapter = new PrebuildBagsResultAdapter(this);
        lvFailList.setAdapter(mFailAdapter);
        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setText(R.string.prebuild_more);
        btnBack.setOnClickListener(this);
        findViewById(R.id.btnPrint).setOnClickListener(this);
        // Runs during view setup so that the title and mPaperType already match the saved paper
        // setting before any print.
        setSelectRightText();
    }


    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        // Each read is guarded by hasExtra, so a missing key keeps the field's default (plan ""
        // and count limit 0).
        if (intent.hasExtra("key_pre_bag_type")) {
            mBagType = intent.getStringExtra("key_pre_bag_type");
        }
        if (intent.hasExtra("key_pre_plan_name")) {
            mCurrentPlan = intent.getStringExtra("key_pre_plan_name");
        }
        if (intent.hasExtra("key_pre_sort_waybill_up_limit")) {
            mCountLimit = getIntent().getIntExtra("key_pre_sort_waybill_up_limit", 0);
        }
        if (intent.hasExtra("key_pre_build_bags_fail_list")) {
            mFailBagBeanList = intent.getParcelableArrayListExtra("key_pre_build_bags_fail_list");
        }
        // With no failed bags, the fail section is removed and the top padding and success-list
        // height are enlarged to fill the freed space.
        if (null != mFailBagBeanList && !mFailBagBeanList.isEmpty()) {
            mFailAdapter.replaceList(mFailBagBeanList);
            llFailListLayout.setVisibility(View.VISIBLE);
        } else {
            llFailListLayout.setVisibility(View.GONE);
            rlTopLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.y250), 0,
                    getResources().getDimensionPixelSize(R.dimen.y200));
            lvSuccessList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.y450)));
        }
        if (intent.hasExtra("key_pre_build_bags_to_print")) {
            mPrintBagBeanList = intent.getParcelableArrayListExtra("key_pre_build_bags_to_print");
        }
        if (null == mPrintBagBeanList) {
            mPrintBagBeanList = new ArrayList<>();
        }
        mSuccessAdapter.replaceList(mPrintBagBeanList);
        // The connection is only created here and is opened later by connectPrinter.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_success;
    }

    @Override
    protected void setBackListener() {
        // Finishes both earlier sort screens and starts a new main screen, so the back stack keeps
        // no stale sort screens.
        ActivityManager.getInstance().finishActivity(PrebuildMainActivity.class);
        ActivityManager.getInstance().finishActivity(PrebuildSortGridListActivity.class);
        startActivity(PrebuildMainActivity.class);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            // The "more" button starts another sorting round. The old grid list is finished first
            // so that only one instance remains, and it receives the same count limit.
            ActivityManager.getInstance().finishActivity(PrebuildSortGridListActivity.class);
            Intent intentBack = new Intent(this, PrebuildSortGridListActivity.class);
            intentBack.putExtra("key_pre_sort_waybill_up_limit", mCountLimit);
            startActivity(intentBack);
            this.finish();
        } else if (view.getId() == R.id.btnPrint) {
            showBluetoothDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBtSpp != null) {
            // Stopping the connection when the screen leaves the foreground means a later print
            // has to connect again.
            mBtSpp.stop();
        }
    }

    private void showBluetoothDialog() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
        } else if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog dialog = new SingleScannerDialog(PrebuildSortSuccessActivity.this, mScanner);
            dialog.show();
            dialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });
            dialog.setDialogTitle(getString(R.string.bt_print_title));
            // Scanning starts after the select listener is set, so a device picked from the
            // results always reaches connectPrinter.
            mScanner.startScan(PrebuildSortSuccessActivity.this);
        }
    }

    private void connectPrinter(String address) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            // Clearing the cached address makes the next print fall back to scanning for a device.
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    public void onConnected() {
        hideLoadingDialog();
        // Called by BtHandler on success. It sends one print job per bag in list order with the
        // current mPaperType; an empty list prints nothing.
        for (PrebuildPrintBagBean item : mPrintBagBeanList) {
            AdvanceBuildBagInfoPrintBean printBean = new AdvanceBuildBagInfoPrintBean();
            printBean.setBagNo(item.getBagNo());
            printBean.setBagType(item.getBagType());
            printBean.setBagFlagRemark(item.getBagMarkNo());
            printBean.setCount(item.getCount());
            printBean.setBagDirection(item.getBagDest());
            mBtSpp.printAdvanceBuildBag(printBean,mPaperType);
        }

    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    /**
     * 蓝牙连接Handler
     */
    private static class BtHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued, which
         * is why each case checks get() for null before calling it.
         */
        private WeakReference<PrebuildSortSuccessActivity> mActivity;

        BtHandler(PrebuildSortSuccessActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1: 蓝牙连接状态消息；arg1 为 3 表示连接成功，4 表示连接失败
            if (msg.what == 1) {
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
            }
        }
    }

    public IScalesScanner mScanner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored. Position 1 stores "0" and sets type 1, and position 2 stores "1"
        // and sets type 0. Dismissing calls setSelectRightText, which reads the same string back:
        // choosing position 2 gives preference "1", mPaperType 0, and the title built from
        // build_shelf_print_paper_type_tag.
        if (1 == position) {
            PreferenceUtils.putString("key_pre_build_dialog","0");
            mPaperType = 1;
            mDialog.dismiss();
        } else if (2 == position) {
            PreferenceUtils.putString("key_pre_build_dialog","1");
            mPaperType = 0;
            mDialog.dismiss();
        }
    }

    private void showPaperTypeDlg() {
        if (singleCheckDialog == null || !singleCheckDialog.isShowing()){
            singleCheckDialog = new SingleCheckDialog(mContext);
            singleCheckDialog.show();
            singleCheckDialog.setNoticeMsgVisibility(false);
            final List<String> rbText = Arrays.asList(UiUtils.getResources().getStringArray(R.array.print_paper_type));
            singleCheckDialog.setRgGroupContent(rbText);
            singleCheckDialog.setTitle(getString(R.string.prebuild_paper_type_title));
            singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick(int checkPosition) {
                    singleCheckDialog.dismiss();
                }

                @Override
                public void onRightButtonClick(int checkPosition) {
                    if (checkPosition == -1){
                        ToastUtil.showToast(getString(R.string.prebuild_select_paper_type));
                    }else {
                        mPaperType = checkPosition;
                        showBluetoothDialog();
                        singleCheckDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 根据保存的打印纸类型设置右上角标题，默认取值为"1"
     */
    public void setSelectRightText(){
        // A missing preference defaults to "1", which gives mPaperType 0.
        String paperSetting = PreferenceUtils.getString("key_pre_build_dialog", "1");
        String rightTitile;
        if ("0".equals(paperSetting)){
            rightTitile = String.format(UiUtils.getString(R.string.prebuild_paper_right_titile), getString(R.string.build_shelf_print_paper_type));
            // The title text is passed with 6 and its length as the range for the size and colour,
            // and a click on it opens the paper-type dialog again.
            setRightTextWithSizeColor(rightTitile,6,
                    rightTitile.length(), UiUtils.getColor(R.color.color_2095f2),
                    getResources().getDimensionPixelSize(R.dimen.x50), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 弹框选择打印纸类型
                            showDialog();
                        }
                    });
            setRightIcon(R.mipmap.ic_pull_print);
            setRightIconPadding(0,10,0,0);
            // Preference "0" maps to type 1, the reverse of the stored digit; onItemClick writes
            // the same pairing.
            mPaperType = 1;
        } else if ("1".equals(paperSetting)){
            rightTitile = String.format(UiUtils.getString(R.string.prebuild_paper_right_titile), getString(R.string.build_shelf_print_paper_type_tag));
            setRightTextWithSizeColor(rightTitile,6,
                    rightTitile.length(), UiUtils.getColor(R.color.color_2095f2),
                    getResources().getDimensionPixelSize(R.dimen.x50), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 弹框选择打印纸类型
                            showDialog();
                        }
                    });
            setRightIcon(R.mipmap.ic_pull_print);
            setRightIconPadding(0,10,0,0);
            mPaperType = 0;
        }



    }

    private void showDialog() {
        // The dialog and its view are created lazily only once, but the list adapter and its click
        // listener are rebuilt on every call.
        if(null == mDialog){
            mDialog = new Dialog(PrebuildSortSuccessActivity.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if(null == mDialogView){
            mDialogView = View.inflate(this, R.layout.pre_build_dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);
            mLvChoose = (ListView) mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = (TextView) mDialogView.findViewById(R.id.tv_dialog_cancel);
        }
        List<String> strings = Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_print_paper_type));
        mAdapter = new PrebuildSortDialogChooseAdapter(this,strings);
        mLvChoose.setAdapter(mAdapter);
         mLvChoose.setOnItemClickListener(this);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The window spans the full width and is pinned to the bottom with a pop animation and no
        // background drawable.
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        // The beep and vibration play only when the dialog was not already visible.
        if (!mDialog.isShowing()) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();
        }
        // Every dismiss, whether from a list choice or from cancel, re-reads the preference so
        // that the title and mPaperType stay in sync.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSelectRightText();
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
}
