/*
 * Shows the outcome of a pre-build bag run and lets the user print the successful bags over
 * Bluetooth. onRequestData reads the failed and to-print bag lists from the launching intent into
 * two adapters, then switches the header image and tip between full and partial success; it uses
 * views and adapters that onPrepareView creates. The paper choice lives in the preference
 * "key_pre_build_dialog" and is mirrored in mPaperType, and setPrintText and the bottom dialog
 * callback keep the two in step. Printing runs showBluetoothDialog, then connectPrinter, then
 * BtSPP.connect; status messages come back through BtHandler, which calls onConnected to send one
 * job per bag or onConnectFail.
 */
package com.sf.leafnet.buildunit.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.sf.basebiz.utils.PrinterCacheUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.TextViewUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.MaxHeightView;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.NewPrebuildBagsResultAdapter;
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
 * 预建包结果界面
 */
public class PrebuildSuccessActivity extends BaseActivity implements View.OnClickListener, UEBottomPopDialog.OnItemClickListener {
    private Button btnComplete;
    private TextView mTvSuccessTitle;
    private TextView mTvFailTitle;
    private Button btnPrint;
    private ListView lvSuccessList;
    private ListView lvFailList;
    private NewPrebuildBagsResultAdapter mFailAdapter;
    private NewPrebuildBagsResultAdapter mSuccessAdapter;
    private View llFailListLayout;
    /**
     * Bags to print. onRequestData replaces null with an empty list, so onConnected and the title
     * count can iterate it without a null check.
     */
    private List<PrebuildPrintBagBean> mPrintBagBeanList;
    /**
     * Stays null when the intent lacks the extra; null and empty are both treated as full success.
     */
    private List<PrebuildPrintBagBean> mFailBagBeanList;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * A fresh ScalesScanner is made each time the device picker opens.
     */
    public IScalesScanner mScanner;
    /**
     * Created in onRequestData with a BtHandler for its callbacks, and stopped in onStop.
     */
    private BtSPP mBtSpp;
    private String mBagType;
    private ImageView mImg;
    private TextView mTvSuccessTip;
    private MaxHeightView mSuccessMaxView;
    private UEBottomPopDialog mDialog;

    private String mCurrentPlan = "";
    /**
     * -1 until setPrintText or a dialog choice sets it. The stored preference "0" maps to 1 and
     * "1" maps to 0, so the stored value and this field are inverted.
     */
    private int mPaperType = -1;
    private TextView mTvCancel;
    private PrebuildSortDialogChooseAdapter mAdapter;
    private View mDialogView;
    private TextView mTvPrint;
    private SingleCheckDialog singleCheckDialog;

    private View rlTopLayout;

    /**
     * The fail adapter is built with the extra true flag and the success adapter with the
     * one-argument constructor.
     */
    @Override
    protected void onPrepareView() {
        setLeftVisibility(View.GONE);
        setTitleVisible(false);
        rlTopLayout = findViewById(R.id.rlTitle);
        llFailListLayout = findViewById(R.id.llFailListLayout);
        lvSuccessList = (ListView) findViewById(R.id.lvSuccessBagList);
        mSuccessAdapter = new NewPrebuildBagsResultAdapter(this);
        lvSuccessList.setAdapter(mSuccessAdapter);
        lvFailList = (ListView) findViewById(R.id.lvFailBagList);
        mFailAdapter = new NewPrebuildBagsResultAdapter(this, true);
        lvFailList.setAdapter(mFailAdapter);

        btnComplete = (Button) findViewById(R.id.btnBack);
        btnComplete.setOnClickListener(this);
        btnPrint = (Button) findViewById(R.id.btnPrint);
        mTvPrint = findViewById(R.id.tv_print);
        mSuccessMaxView = findViewById(R.id.view_maxHeight);
        mTvFailTitle = findViewById(R.id.tv_fail_title);
        mTvSuccessTitle = findViewById(R.id.tv_success_title);
        mTvSuccessTip = findViewById(R.id.tvSuccess);
        mImg = findViewById(R.id.ivSuccess);
        findViewById(R.id.btnContinue).setOnClickListener(this);
        mTvPrint.setOnClickListener(this);
        btnPrint.setOnClickListener(this);
        // Must come after mTvPrint is looked up, since setPrintText writes to it.
        setPrintText();
    }

    public void setPrintText() {
        // The default "1" means a first run shows the tag type and sets mPaperType to 0. Any other
        // stored value leaves the title empty and mPaperType unchanged.
        String mStringType = PreferenceUtils.getString("key_pre_build_dialog", "1");
        String mStringTitile = "";
        if ("0".equals(mStringType)) {
            mStringTitile = String.format(UiUtils.getString(R.string.prebuild_paper_right_titile), getString(R.string.build_shelf_print_paper_type));
            mPaperType = 1;
        } else if ("1".equals(mStringType)) {
            mStringTitile = String.format(UiUtils.getString(R.string.prebuild_paper_right_titile), getString(R.string.build_shelf_print_paper_type_tag));
            mPaperType = 0;
        }
        // Recolours and resizes the text from character index 6 to the end, leaving the first six
        // characters in the default style.
        mTvPrint.setText(TextViewUtils.modifyTextSizeColor(mStringTitile, 6, mStringTitile.length(), Color.parseColor("#FF2289FF"), (int) getResources().getDimensionPixelSize(R.dimen.x42)));

    }

    /**
     * The dialog is built once and reused. Each call refreshes the title and preselects the entry
     * matching mPaperType: 1 selects the paper type, and any other value, including -1, selects
     * the tag type.
     */
    private void showDialog() {
        if (mDialog == null) {
            List<String> imageList = Arrays.asList(UiUtils.getResources().getStringArray(R.array.prebuild_print_paper_type_new));
            mDialog = new UEBottomPopDialog(PrebuildSuccessActivity.this, imageList, this);
        }
        mDialog.setTitleText(getString(R.string.prebuild_success_choose_print_paper));
        mDialog.setSelectValue(mPaperType == 1 ? getString(R.string.build_shelf_print_paper_type) : getString(R.string.build_shelf_print_paper_type_tag));
        // Returning here when the dialog is already open means the beep and vibration play only on
        // a fresh show.
        if (mDialog.getDialog() != null && mDialog.getDialog().isShowing()) {
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        mDialog.show();
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        if (intent.hasExtra("key_pre_bag_type")) {
            mBagType = intent.getStringExtra("key_pre_bag_type");
        }
        mCurrentPlan = PreferenceUtils.getString("key_pre_plan_name", "");
        // 接收建包失败列表
        if (intent.hasExtra("key_pre_build_bags_fail_list")) {
            mFailBagBeanList = intent.getParcelableArrayListExtra("key_pre_build_bags_fail_list");
        }
        // 根据失败列表切换结果展示
        if (mFailBagBeanList == null || mFailBagBeanList.isEmpty()) {
            mImg.setImageResource(R.mipmap.pic_sucess);
            mTvSuccessTip.setText(getString(R.string.activity_build_unit_success));
            llFailListLayout.setVisibility(View.GONE);
            mSuccessMaxView.requestLayout();
        } else {
            mFailAdapter.replaceList(mFailBagBeanList);
            llFailListLayout.setVisibility(View.VISIBLE);
            // The fail count is formatted into the title, which is then parsed as HTML. For
            // example, three failed bags put "3" into the format string.
            mTvFailTitle.setText(Html.fromHtml(String.format(getString(R.string.prebuild_fail_pkg_no_title), String.valueOf(mFailBagBeanList.size()))));
            mImg.setImageResource(R.drawable.ic_part_error);
            mTvSuccessTip.setText(getString(R.string.prebuild_success_part_error_tip));
        }
        // 待打印的建包列表
        if (intent.hasExtra("key_pre_build_bags_to_print")) {
            mPrintBagBeanList = intent.getParcelableArrayListExtra("key_pre_build_bags_to_print");
        }

        if (mPrintBagBeanList == null) {
            mPrintBagBeanList = new ArrayList<PrebuildPrintBagBean>();
        }

        mSuccessAdapter.replaceList(mPrintBagBeanList);
        try {
            String sizeText = String.format(getString(R.string.prebuild_success_pkg_no_title), String.valueOf(mPrintBagBeanList.size()));
            SpannableString sp = new SpannableString(sizeText);
            // Colours from index 6 up to, but not including, the last character. A formatted
            // string too short for that range makes setSpan throw, which is only logged, and the
            // title is then left unset.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#232323")), 6, sp.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSuccessTitle.setText(sp);
        }catch (Exception e){
            Log.i(TAG, "onRequestData: "+e.toString());
        }
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }


    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_success_new;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            // Any existing PrebuildMainActivity is finished before a new one starts, so the back
            // stack holds a single main screen, and this screen finishes too.
            ActivityManager.getInstance().finishActivity(PrebuildMainActivity.class);
            startActivity(PrebuildMainActivity.class);
            finish();
        } else if (v.getId() == R.id.btnPrint) {
            showBluetoothDialog();
        } else if (v.getId() == R.id.tv_print) {
            showDialog();
        } else if (v.getId() == R.id.btnContinue) {
            Intent intent = new Intent(PrebuildSuccessActivity.this, PrebuildUnitOrWaybillActivity.class);
            // The bag type received from the intent is passed on; it is null if the launching
            // intent had none.
            intent.putExtra("key_pre_bag_type", mBagType);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // BtSPP.stop runs on every stop, while mBtSpp itself is created only in onRequestData.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    /**
     * 蓝牙弹窗
     */
    private void showBluetoothDialog() {
        // The adapter is stored in the field because connectPrinter reads it later.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.build_unit_no_bluetooth_device, Toast.LENGTH_LONG).show();
            return;
        } else if (PrinterCacheUtils.isLastConnectSuccess()) {
            connectPrinter(PrinterCacheUtils.getPrinterAddress());
        } else {
            mScanner = new ScalesScanner();
            SingleScannerDialog mSingleScannerDialog = new SingleScannerDialog(this, mScanner);
            mSingleScannerDialog.show();
            mSingleScannerDialog.setSelectDeviceListener(new BaseScalesDialog.OnSelectDeviceListener() {

                @Override
                public void onSelectDevice(String address) {
                    // 连接打印机
                    PrinterCacheUtils.setPrinterAddress(address);
                    connectPrinter(address);
                }
            });
            mSingleScannerDialog.setDialogTitle(getString(R.string.bt_print_title));
            // Scanning starts only after the dialog is shown and its listener is set, so found
            // devices have somewhere to go.
            mScanner.startScan(this);
        }
    }

    /**
     * 进行打印机连接请求
     */
    private void connectPrinter(String mAddress) {
        // If no device object comes back, the cached address is cleared so the next print falls
        // back to the scanner dialog.
        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(mAddress);
        if (bluetoothDevice != null) {
            // The loading dialog stays up until BtHandler reports success or failure; both
            // callbacks hide it.
            showLoadingDialog(getString(R.string.build_unit_bag_print));
            mBtSpp.connect(bluetoothDevice);
        } else {
            PrinterCacheUtils.setPrinterAddress("");
        }
    }

    /**
     * Runs on the handler's thread when the printer reports connected. It sends one print call per
     * bag in list order, all with the current mPaperType, so an empty list prints nothing.
     */
    public void onConnected() {
        hideLoadingDialog();
        for (PrebuildPrintBagBean item : mPrintBagBeanList) {
            AdvanceBuildBagInfoPrintBean mBagInfoBean = new AdvanceBuildBagInfoPrintBean();
            mBagInfoBean.setBagNo(item.getBagNo());
            mBagInfoBean.setBagType(item.getBagType());
            // The bag mark number becomes the printed flag remark, and the bag destination becomes
            // the printed direction.
            mBagInfoBean.setBagFlagRemark(item.getBagMarkNo());
            mBagInfoBean.setCount(item.getCount());
            mBagInfoBean.setBagDirection(item.getBagDest());
            mBtSpp.printAdvanceBuildBag(mBagInfoBean, mPaperType);
        }
    }

    public void onConnectFail() {
        hideLoadingDialog();
        ToastUtil.showToast(getString(R.string.bt_print_fail_tips));
    }


    /**
     * Being static and holding only a WeakReference, the handler does not keep the activity
     * reachable while messages wait in the queue.
     */
    private static class BtHandler extends Handler {
        private WeakReference<PrebuildSuccessActivity> mActivity;

        BtHandler(PrebuildSuccessActivity ceakActivity) {
            mActivity = new WeakReference<PrebuildSuccessActivity>(ceakActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:     //连接状态变化
                    // Only arg1 values 3 and 4 trigger a callback, and other connection states are
                    // ignored. The get() null checks drop the message once the activity has been
                    // collected.
                    switch (msg.arg1) {
                        case 3:     //已连接
                            if (mActivity.get() != null) {
                                mActivity.get().onConnected();
                            }
                            break;
                        case 4:     //连接失败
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

    @Override
    public void onClick(AdapterView<?> parent, View view, int position, long id) {
        if (0 == position) {
            PreferenceUtils.putString("key_pre_build_dialog", "0");
            mPaperType = 1;
            mDialog.dismiss();
        } else if (1 == position) {
            PreferenceUtils.putString("key_pre_build_dialog", "1");
            mPaperType = 0;
            mDialog.dismiss();
        }
        // Re-reads the just-written preference, so the label and mPaperType agree with the stored
        // choice.
        setPrintText();
    }


    /**
     * 选择打印纸张
     */
    private void showPaperTypeDlg() {
        if (singleCheckDialog == null || !singleCheckDialog.isShowing()) {
            singleCheckDialog = new SingleCheckDialog(mContext);
            singleCheckDialog.show();
            singleCheckDialog.setNoticeMsgVisibility(false);
            List<String> list = Arrays.asList(UiUtils.getResources().getStringArray(R.array.print_paper_type));
            singleCheckDialog.setRgGroupContent(list);
            singleCheckDialog.setTitle(getString(R.string.prebuild_paper_type_title));

            singleCheckDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {

                @Override
                public void onRightButtonClick(int type) {
                    if (type == -1) {
                        ToastUtil.showToast(getString(R.string.prebuild_select_paper_type));
                    } else {
                        mPaperType = type;
                        showBluetoothDialog();
                        singleCheckDialog.dismiss();
                    }
                }

                @Override
                public void onLiftButtonClick(int type) {
                    singleCheckDialog.dismiss();
                }


            });
        }
    }
}
