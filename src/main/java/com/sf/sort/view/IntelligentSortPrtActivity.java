/*
 * Lists the bonded Bluetooth devices, lets the user pick one and connects to it through BtSPP.
 * BtHandler turns the connection state and scanned bytes from the printer into activity calls.
 * After a connect report, the container is swapped for the sort layout. Each scan is then checked
 * as a waybill and sent to the presenter's intelligentSort. The returned grid and destination code
 * are printed through BtSPP. The title bar also opens a bottom dialog for switching sort
 * schedules, and the presenter reports back through setSortScheduleTitle and
 * updateSortScheduleList.
 */
package com.sf.sort.view;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.print.handset.BtSPP;
import com.sf.leafnet.print.handset.IntelligentSortPrtBean;
import com.sf.sort.R;
import com.sf.sort.adapter.DialogSortScheduleAdapter;
import com.sf.sort.bean.DialogSortScheduleBean;
import com.sf.sort.bean.SortListener;
import com.sf.sort.presenter.contract.IntelligentSortContract2;
import com.sf.sort.presenter.presenterImpl.IntelligentSortPresenter2;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Set;

/**
 * 先连接蓝牙打印机，再扫描单号完成自动分拣并打印分拣信息。
 */
public class IntelligentSortPrtActivity extends BaseActivity<IntelligentSortContract2.View, IntelligentSortContract2.Presenter> implements IntelligentSortContract2.View, View.OnClickListener {

    private static final String TAG = "IntelliSortP2";

    /**
     * The dialog and its inflated view are created once and reused each time the schedule dialog
     * opens.
     */
    private Dialog mDialog;
    private View mDialogView;

    private ListView mLvSortSchedule;
    private TextView mSortScheduleCancel;

    /**
     * Set by initSortScheduleList, which must run before showSwitchSortScheduleDialog reads it.
     */
    private List<String> mSortScheduleList;
    private DialogSortScheduleAdapter mDialogSortScheduleAdapter;
    /**
     * Rebuilt on every dialog open. updateSortScheduleList needs the dialog to have been opened at
     * least once.
     */
    private List<DialogSortScheduleBean> mDialogSortScheduleBeanList;


    private TextView tvStatus;
    private ViewGroup mDevContainer;
    public BluetoothAdapter myBluetoothAdapter;
    /**
     * The device row the user last tapped, holding the text "name address". It is null until a row
     * is tapped.
     */
    private TextView tvSelectedMac;
    private BtSPP mBtSpp;


    @Override
    protected void onPrepareView() {
        ((IntelligentSortContract2.Presenter) getPresenter()).initValue(this);
        // The presenter is initialised before the views are looked up, and title clicks are routed
        // into onClick.
        setNewTitleOnClickListener(this);
        tvStatus = findViewById(R.id.tv_status);
        mDevContainer = findViewById(R.id.ll_dev_container);
        findViewById(R.id.btn_connect_dev).setOnClickListener(this);
    }

    @Override
    protected void onRequestData() {
        myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (myBluetoothAdapter == null) {
            // Returning here leaves mBtSpp unset, so no connection or printing can happen later.
            ToastUtil.showToast(R.string.print_label_have_no_blue_adapter);
            return;
        }
        // The no-argument Handler constructor binds to the looper of the calling thread.
        // handleMessage, and the view changes in onConnected, therefore run on whatever thread
        // runs onRequestData. mBtSpp stays null when there is no adapter, and onDestroy checks for
        // that.
        mBtSpp = new BtSPP(this, new BtHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The device list is rebuilt on every resume, so clearing it first prevents duplicate
        // rows.
        mDevContainer.removeAllViews();
        if (myBluetoothAdapter != null) {
            Set<BluetoothDevice> bondedDevices = myBluetoothAdapter.getBondedDevices();
            // With no bonded devices, the list stays empty and the status text is left unchanged.
            if (bondedDevices == null || bondedDevices.size() == 0) {
                return;
            }
            tvStatus.setText(R.string.intellisort_prt_status_connect);
            for (BluetoothDevice device : bondedDevices) {
                if (device != null) {
                    TextView devTv = new TextView(this);
                    // doConnect reads the address back by taking the text after the last space,
                    // so the format must stay name, one space, address.
                    devTv.setText(String.format("%s %s", device.getName(), device.getAddress()));
                    LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    devTv.setPadding(10, 30, 10, 30);
                    devTv.setLayoutParams(pm);
                    mDevContainer.addView(devTv);
                    // Rows share this activity's onClick, which treats any TextView other than the
                    // connect button as a device row.
                    devTv.setOnClickListener(this);
                }
            }

        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.intelligent_sort_print;
    }

    @Override
    public void initSortScheduleList(List<String> sortScheduleList, String currentSortSchedule) {
        this.mSortScheduleList = sortScheduleList;

        // A non-empty list puts the current schedule in the subtitle and stores it under the same
        // preference key that setSortScheduleTitle uses.
        if (sortScheduleList.size() > 0) {
            Log.i("IntelliSortTag", TAG + "--currentSortSchedule:" + currentSortSchedule);
            setBarNewTitle(getString(R.string.intellisort_title), currentSortSchedule);
            PreferenceUtils.putString("current_sort_schedule", currentSortSchedule);
        } else {
            Log.i("IntelliSortTag", TAG + "--mSortScheduleList is null");
            setBarNewTitle(getString(R.string.intellisort_title), "");
            // With no schedules, the only path offered is a dialog whose click finishes the
            // activity.
            new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int vid, Dialog dialog) {
                    IntelligentSortPrtActivity.this.finish();
                }
            }, getString(R.string.intellisort_warm_tip), getString(R.string.intellisort_no_sort_schedule_exit), true);
        }
    }

    public void showSwitchSortScheduleDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sort_schedule_layout, null);
        }
        mDialog.setContentView(mDialogView);
        mDialogSortScheduleBeanList = new ArrayList<>();
        String currentSortSchedule;
        // When the subtitle shows the AOI title, it is mapped to the AOI list value so the
        // highlight comparison matches an entry in mSortScheduleList.
        if (TextUtils.equals(getBarTitleBottom(), getString(R.string.intellisort_sort_to_aoi_title))) {
            currentSortSchedule = getString(R.string.intellisort_sort_to_aoi);
        } else {
            currentSortSchedule = getBarTitleBottom();
        }
        for (int i = 0; i < mSortScheduleList.size(); i++) {
            DialogSortScheduleBean dialogSortScheduleBean = new DialogSortScheduleBean();
            dialogSortScheduleBean.setSortSchedule(mSortScheduleList.get(i));
            // Exactly the rows equal to the current schedule get highlight 1, and all others get
            // 0.
            if (mSortScheduleList.get(i).equals(currentSortSchedule)) {
                dialogSortScheduleBean.setShowHighlight(1);
            } else {
                dialogSortScheduleBean.setShowHighlight(0);
            }
            mDialogSortScheduleBeanList.add(dialogSortScheduleBean);
        }
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the full width, sits at the bottom and cannot be cancelled. Only a row
        // tap or the cancel text closes it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        window.setBackgroundDrawable(null);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(false);
        mDialog.show();
        //填充数据
        mDialogSortScheduleAdapter = new DialogSortScheduleAdapter(this, mDialogSortScheduleBeanList);
        //加载布局
        mLvSortSchedule = mDialogView.findViewById(R.id.lv_pop_sort_schedule);
        mLvSortSchedule.setAdapter(mDialogSortScheduleAdapter);
        mSortScheduleCancel = mDialogView.findViewById(R.id.tv_cancel);
        mLvSortSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the presenter call. The presenter receives the
                // picked bean, the schedule shown before the pick and the row index.
                mDialog.dismiss();
                DialogSortScheduleBean dialogSortScheduleBean = mDialogSortScheduleBeanList.get(position);
                getPresenter().switchSortSchedule(dialogSortScheduleBean, currentSortSchedule, position);
            }
        });
        mSortScheduleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

    }

    @Override
    public void setSortScheduleTitle(String currentSortSchedule) {
        // The title and the stored preference are updated together, so a later screen reads the
        // same schedule that is shown here.
        setBarTitleBottom(currentSortSchedule);
        PreferenceUtils.putString("current_sort_schedule", currentSortSchedule);
    }

    @Override
    public void updateSortScheduleList(int position) {
        // Only the row at position is highlighted, and the subtitle follows it. An index outside
        // the list highlights nothing and leaves the title as it was.
        for (int i = 0; i < mDialogSortScheduleBeanList.size(); i++) {
            DialogSortScheduleBean dialogSortScheduleBean = mDialogSortScheduleBeanList.get(i);
            if (position == i) {
                dialogSortScheduleBean.setShowHighlight(1);
                setBarTitleBottom(dialogSortScheduleBean.getSortSchedule());
            } else {
                dialogSortScheduleBean.setShowHighlight(0);
            }
        }
        mDialogSortScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * The sort-info, progress and image callbacks from the contract do nothing on this screen.
     */
    @Override
    public void hideSortInfo() {
    }

    @Override
    public void hideSortScheduleDialog() {
    }

    @Override
    public void showSortInfo(String gridNo, String destCode, String waybillNo, boolean showRedNum) {
    }

    @Override
    public void showProgress(String txt) {
    }

    @Override
    public void cancelProress() {
    }

    @Override
    public void showUnitcodeNullImage(String firstTitle, String secondTitle) {
    }

    @Override
    public IntelligentSortContract2.Presenter createPresenter() {
        return new IntelligentSortPresenter2();
    }

    @Override
    public void onClick(View v) {
        // The connect button is checked first because Button is a TextView subclass and would
        // otherwise fall into the device-row branch.
        if (v.getId() == R.id.btn_connect_dev) {
            if (tvSelectedMac == null || TextUtils.isEmpty(tvSelectedMac.getText())) {
                ToastUtil.showToast(R.string.intellisort_prt_select_dev);
            } else {
                doConnect();
            }
        } else if (v instanceof TextView) {
            // A device row was tapped: highlight it as the selected printer
            if (tvSelectedMac != null) {
                // The previous row is reset to white so that only one row appears selected at a
                // time.
                tvSelectedMac.setBackgroundResource(R.color.white);
            }
            tvSelectedMac = (TextView) v;
            tvSelectedMac.setBackgroundResource(R.color.Color_B);
        } else if (v.getId() == R.id.llTitleSort) {
            showSwitchSortScheduleDialog();
        }
    }

    void onConnected() {
        // This hides the loading dialog shown by doConnect, then replaces everything in the
        // container with the sort layout.
        hideLoadingDialog();
        ViewGroup container = findViewById(R.id.container);
        container.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.activity_intelligent_sort, container, true);
        ToastUtil.showToast(R.string.intellisort_prt_status_ready);
    }

    void onPrtDevScanResult(String content) {
        // A repeated scan is dropped with no sound or message.
        if (RepeatScanUtils.isRepeatScan(content)) {
            return;
        }
        if (!WayBillUtils.isWaybillNo(content)) {
            ToastUtil.showToast(R.string.intellisort_please_scan_valid_waybill);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            return;
        }
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
        // Only the waybill number parsed from the scan is sent to the presenter and printed.
        final String finalResult = WayBillUtils.parseWayBill(content).getWaybill();
        // The loading dialog is hidden in sortError and sortGrid.
        showLoadingDialog();
        Log.i(TAG, "getPresenter().intelligentSort result:" + finalResult);
        getPresenter().intelligentSort(finalResult, new SortListener() {
            @Override
            public void sortError(int errorMessage) {
                Log.i(TAG, "sortError errorMessage:" + getString(errorMessage));
                hideLoadingDialog();
                ToastUtil.showToast(errorMessage);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            }

            @Override
            public void sortGrid(String gridNo, String destCode) {
                Log.i(TAG, "sortGrid gridNo:" + gridNo + " destCode:" + destCode);
                hideLoadingDialog();
                IntelligentSortPrtBean bean = new IntelligentSortPrtBean();
                bean.setWaybillNo(finalResult);
                bean.setCode(destCode);
                try {
                    // Numeric grids are padded to two digits, so "5" becomes "05" and "12" stays
                    // "12". A non-numeric value such as "A3" throws, is logged, and is printed
                    // unchanged.
                    gridNo = String.format("%02d",Integer.valueOf( gridNo ));
                } catch (IllegalFormatException | NumberFormatException e) {
                    Log.e(TAG, "exception: " + e);
                }
                bean.setGridNo(gridNo);
                // mBtSpp is set here, because scan messages come only from the BtHandler created
                // together with it.
                mBtSpp.printIntelligentSortInfo( bean );
            }

            @Override
            public void showNoticeDialog(String notice) {

            }

            @Override
            public void showInterceptDialog() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBtSpp is null when the device has no Bluetooth adapter.
        if (mBtSpp != null) {
            mBtSpp.stop();
        }
    }

    private void doConnect() {
        if (tvSelectedMac != null && tvSelectedMac.getText() != null) {
            String info = tvSelectedMac.getText().toString();
            // Row text is "<name> <address>"
            String address = info.substring(info.lastIndexOf(' ') + 1);
            // getRemoteDevice throws IllegalArgumentException if the text is not a valid Bluetooth
            // address.
            BluetoothDevice device = myBluetoothAdapter.getRemoteDevice(address);
            if (device != null) {
                showLoadingDialog();
                // The result arrives later as a state message in BtHandler, which calls
                // onConnected.
                this.mBtSpp.connect( device );
            }
        }
    }

    /**
     * The activity is held weakly so that queued messages do not keep it alive after it closes.
     * Each case checks get() before use.
     */
    private static class BtHandler extends Handler {

        private WeakReference<IntelligentSortPrtActivity> mActivity;
        private String wayBillBuffer;
        private boolean isWaitFillWaybill;

        BtHandler(IntelligentSortPrtActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Connection state changed; 3 means connected
                    if (msg.arg1 == 3 && mActivity.get()!= null) {
                        mActivity.get().onConnected();
                    }
                    break;
                case 2:
                    // Data read from the printer's scanner
                    if (mActivity.get() != null) {
                        byte[] data = (byte[]) msg.obj;
                        // Only the first arg1 bytes are decoded, using the platform default
                        // charset.
                        String content = new String(data, 0, msg.arg1);
                        mActivity.get().onPrtDevScanResult(content);
                    }
                    break;
            }
        }

    }
}
