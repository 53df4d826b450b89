/*
 * Shows the outcome of a weighing pre-build bag run and prints the successful bags on a Bluetooth
 * printer. onPrepareView binds the two result lists and the buttons; onRequestData then fills them
 * from Intent extras and creates the BtSPP link with a BtHandler, so it needs the adapters and
 * views that onPrepareView set up. Pressing Print leads through showBluetoothDialog and
 * connectPrinter to a connection, and the handler's connected message calls onConnected, which
 * prints every success bag. The paper type is kept in the "old_net_key_pre_build_dialog"
 * preference: the chooser dialog writes it, and setSelectRightText reads it back into mPaperType
 * and the title text.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.adapter.OldNetPrebuildSortDialogChooseAdapter;
import com.sf.leafnet.adapter.WeightPrebuildBagsResultAdapter;
import com.sf.leafnet.bean.WeightPrebuildPrintBagBean;
import com.sf.leafnet.oldnet.R;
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
 * 新陆运称重预建袋结果
 * 功能: 显示预建袋成功、失败列表，并打印成功袋
 */
public class WeightPrebuildSuccessActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 预建袋类型
     */
    private String mBagType;
    /**
     * 预建袋计划名
     */
    private String mCurrentPlan = "";
    /** 成功预建袋列表布局 */
    private ListView lvSuccessList;

    /** 失败预建袋列表（当有失败袋时显示） */
    private ListView lvFailList;

    /** 完成&返回按钮 */
    private Button btnComplete;

    /** 打印按钮 */
    private Button btnPrint;

    /** 成功袋adapter */
    private WeightPrebuildBagsResultAdapter mSuccessAdapter;
    /** 失败袋adapter */
    private WeightPrebuildBagsResultAdapter mFailAdapter;

    /** 要打印的袋号数据bean */
    private List<WeightPrebuildPrintBagBean> mPrintBagBeanList;
    /** 上一页面，跳转过来的失败的打印袋 */
    private List<WeightPrebuildPrintBagBean> mFailBagBeanList;

    /** 失败袋列表布局 */
    private View llFailListLayout;
    /** 上半部分顶层布局 */
    private View rlTopLayout;

    /**
     * 打印纸张类型，0标签、1条码
     */
    private int mPaperType = -1;

    /** 蓝牙适配器 */
    private BluetoothAdapter mBluetoothAdapter;
    /** 连接蓝牙帮助类 */
    private BtSPP mBtSpp;

    /** 配置文件中保存的标签纸取值 */
    private String mTagPaper = "1";

    /** 配置文件中保存的条码纸取值 */
    private String mTyPaper = "0";
    /**
     * Bottom paper-type chooser; it is created on the first showDialog call and reused after that.
     */
    private Dialog mDialog;
    /**
     * Inflated once together with the dialog; mLvChoose and mTvCancel are looked up inside it at
     * the same time.
     */
    private View mDialogView;
    private ListView mLvChoose;
    private OldNetPrebuildSortDialogChooseAdapter mAdapter;
    private TextView mTvCancel;
    /**
     * Set only when no cached printer can be reused; it scans for devices for the selection
     * dialog.
     */
    public IScalesScanner mScanner;

    @Override
    protected void onPrepareView() {
        // The title bar's left element is hidden, so btnBack is the on-screen way to leave this
        // page.
        setLeftVisibility(View.GONE);
        rlTopLayout = findViewById(R.id.rlTitle);
        llFailListLayout = findViewById(R.id.llFailListLayout);
        lvSuccessList = findViewById(R.id.lvSuccessBagList);
        // Success and fail lists use two separate instances of the same adapter class, each filled
        // in onRequestData.
        mSuccessAdapter = new WeightPrebuildBagsResultAdapter(this);
        lvSuccessList.setAdapter(mSuccessAdapter);

        lvFailList = findViewById(R.id.lvFailBagList);
        mFailAdapter = new WeightPrebuildBagsResultAdapter(this);
        lvFailList.setAdapter(mFailAdapter);

        btnComplete = findViewById(R.id.btnBack);
        btnComplete.setOnClickListener(this);

        btnPrint = findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(this);
        // 页面右上角显示保存的纸张类型
        setSelectRightText();
    }

    /**
     * 获取上次dialog保存默认选择，并显示在右上角
     */
    public void setSelectRightText() {
        // pre build dialog 默认选择状态
        String readDailogDefalutPaperType = PreferenceUtils.getString("old_net_key_pre_build_dialog", "1");
        // If the stored value matches neither paper constant, the title stays empty and mPaperType
        // keeps its previous value (-1 on first run).
        String paperType = "";
        // The stored value maps in reverse to mPaperType: "0" (mTyPaper) gives barcode and
        // mPaperType 1, while the default "1" (mTagPaper) gives tag and mPaperType 0.
        if (mTyPaper.equals(readDailogDefalutPaperType)) {
            paperType = String.format(UiUtils.getString(R.string.old_net_prebuild_paper_right_titile),
                getString(R.string.old_net_build_shelf_print_paper_type));
            mPaperType = 1;
        } else if (mTagPaper.equals(readDailogDefalutPaperType)) {
            paperType = String.format(UiUtils.getString(R.string.old_net_prebuild_paper_right_titile),
                getString(R.string.old_net_build_shelf_print_paper_type_tag));
            mPaperType = 0;
        }
        // Colours and resizes the title from character 6 to the end, and tapping the title opens
        // the paper chooser.
        setRightTextWithSizeColor(paperType, 6, paperType.length(), UiUtils.getColor(R.color.color_2095f2),
            getResources().getDimensionPixelSize(R.dimen.x50), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        setRightIcon(R.mipmap.ic_pull_print);
        setRightIconPadding(0, 20, 0, 0);
    }

    /**
     * Builds or reuses the chooser, sets it up as a full-width sheet at the bottom of the screen,
     * and shows it. Its dismiss listener refreshes the title from the preference.
     */
    private void showDialog() {
        if (null == mDialog) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (null == mDialogView) {
            mDialogView = View.inflate(this, R.layout.old_net_pre_build_dialog_choose_layout, null);
            mDialog.setContentView(mDialogView);

            mLvChoose = mDialogView.findViewById(R.id.lv_dialog_choose);
            mTvCancel = mDialogView.findViewById(R.id.tv_dialog_cancel);
        }

        // A new adapter is built on every call from the paper-type string array, so list items
        // always follow that resource.
        mAdapter =
            new OldNetPrebuildSortDialogChooseAdapter(this,
                Arrays.asList(UiUtils.getResources().getStringArray(R.array.old_net_prebuild_print_paper_type)));

        mLvChoose.setAdapter(mAdapter);
        mLvChoose.setOnItemClickListener(this);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        Window dialogWindow = mDialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width, no margins and no window background, so the layout's own background forms
        // the sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        lp.verticalMargin = 0f;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        // The beep plays only when the dialog is not already on screen, so repeated taps do not
        // beep again.
        if (!mDialog.isShowing()) {
            // 播放成功提示音
            ScanSoundManager.getInstance().
            playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            mDialog.show();

        }
        // Runs on every dismiss, including cancel, so the title always shows what the preference
        // now holds.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSelectRightText();
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions 1 (barcode) and 2 (tag) save a choice; any other position saves nothing
        // and leaves the dialog open. The preference is written before dismiss so the dismiss
        // listener reads the new value.
        if (1 == position) {
            PreferenceUtils.putString("old_net_key_pre_build_dialog", mTyPaper);
            mPaperType = 1;
            mDialog.dismiss();
        } else if (2 == position) {
            PreferenceUtils.putString("old_net_key_pre_build_dialog", mTagPaper);
            mPaperType = 0;
            mDialog.dismiss();
        }

    }

    @Override
    protected void onRequestData() {
        // Every extra is optional; a missing bag type leaves mBagType null and a missing plan
        // keeps the empty default.
        Intent startIntent = getIntent();
        if (startIntent.hasExtra("key_pre_bag_type")) {
            mBagType = startIntent.getStringExtra("key_pre_bag_type");
        }

        if (startIntent.hasExtra("old_net_key_pre_plan_name")) {
            mCurrentPlan = startIntent.getStringExtra("old_net_key_pre_plan_name");
        }
        // 接收失败袋列表，判断开启失败袋列表
        if (startIntent.hasExtra("key_pre_build_bags_fail_list")) {
            mFailBagBeanList =
                startIntent.getParcelableArrayListExtra("key_pre_build_bags_fail_list");
        }
        // The fail list is shown only when non-empty; otherwise its area is hidden and the success
        // list gets more top padding and a fixed y550 height to fill the space.
        if (null != mFailBagBeanList && !mFailBagBeanList.isEmpty()) {
            mFailAdapter.replaceList(mFailBagBeanList);
            llFailListLayout.setVisibility(View.VISIBLE);
        } else { // 失败袋列表数据为空隐藏失败袋列表，成功袋列表重新设置布局
            llFailListLayout.setVisibility(View.GONE);
            rlTopLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.y250), 0,
                getResources().getDimensionPixelSize(R.dimen.y200));
            lvSuccessList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.y550)));
        }
        // 接收成功袋列表，并显示
        if (startIntent.hasExtra("key_pre_build_bags_to_print")) {
            mPrintBagBeanList =
                startIntent.getParcelableArrayListExtra("key_pre_build_bags_to_print");
        }
        // Guarantees a non-null list, so the adapter and the loop in onConnected work even when
        // the extra is missing; an empty list prints nothing.
        if (null == mPrintBagBeanList) {
            mPrintBagBeanList = new ArrayList<>();
        }
        // 显示成功的打印袋数据
        mSuccessAdapter.replaceList(mPrintBagBeanList);

        // 初始化打印
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_weight_prebuild_success;
    }

    @Override
    public void onClick(View v) {
        // Returns to the unit-or-waybill page, passing the plan name only when it is non-empty and
        // the bag type even if null, then closes this page.
        if (v.getId() == R.id.btnBack) {
            Intent comIntent = new Intent(this, WeightPrebuildUnitOrWaybillActivity.class);
            if (!TextUtils.isEmpty(mCurrentPlan)) {
                comIntent.putExtra("old_net_key_pre_plan_name", mCurrentPlan);
            }
            comIntent.putExtra("key_pre_bag_type", mBagType);
            startActivity(comIntent);

            finish();
        } else if (v.getId() == R.id.btnPrint) {
            showBluetoothDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the printer link whenever the page leaves the foreground; the null check covers an
        // onStop before onRequestData has created mBtSpp.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }



    /************************打印机相关操作****************************/


    /**
     * 显示选择蓝牙对话框,获取蓝牙打印机的连接方式
     */
    private void showBluetoothDialog() {
        // 初始化蓝牙打印机连接信息
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth get a toast, and printing stops here.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.old_net_build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        }
        // 判断是否缓存了，上次连接成功的地址，自动连接；如果没有，弹出Scanner扫描Dailog
        if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog mScanDialog = new SingleScannerDialog(this, mScanner);
            mScanDialog.show();
            // The chosen address is cached before connecting, so later prints can use the cached
            // path.
            mScanDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {
                @Override
                public void onSelectDevice(String address) {
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });
            mScanDialog.setDialogTitle(getString(R.string.bt_print_title));
            // Scanning starts after the listener is set, so no selection can arrive before it is
            // in place.
            mScanner.startScan(this);
        }
    }

    private void connectPrinter(String address) {
        // A null device clears the cached address instead of connecting. Otherwise the loading
        // dialog stays up until the handler reports success or failure.
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            showLoadingDialog(getString(R.string.old_net_build_unit_bag_print));
            mBtSpp.connect(device);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Called from BtHandler when the link is up; sends one print job per success bag, in list
     * order, all with the current mPaperType.
     */
    public void onConnected() {
        hideLoadingDialog();
        for (WeightPrebuildPrintBagBean bagBean : mPrintBagBeanList) {
            AdvanceBuildBagInfoPrintBean printBean = new AdvanceBuildBagInfoPrintBean();
            printBean.setBagNo(bagBean.getBagNo());
            printBean.setBagType(bagBean.getBagType());
            // The bag's mark number is printed as the flag remark, and its destination as the
            // direction.
            printBean.setBagFlagRemark(bagBean.getBagMarkNo());
            printBean.setCount(bagBean.getCount());
            printBean.setBagDirection(bagBean.getBagDest());
            mBtSpp.printAdvanceBuildBag(printBean, mPaperType);
        }
    }

    /**
     * Called from BtHandler on a failed connection; it closes the loading dialog and tells the
     * user.
     */
    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }

    /**
     * Static, with a weak reference, so queued Bluetooth messages do not keep a closed page in
     * memory; messages that arrive after the page is gone are dropped.
     */
    private static class BtHandler extends Handler {
        private WeakReference<WeightPrebuildSuccessActivity> mActivity;

        BtHandler(WeightPrebuildSuccessActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; within it, arg1 3 means connected and 4 means failed, and
            // other states are ignored.
            if (msg.what == 1) {
                switch (msg.arg1) {
                case 3:// 已连接
                    if (mActivity.get() != null) {
                        mActivity.get().onConnected();
                    }
                    break;
                case 4:// 连接失败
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

}
