/*
 * Lets the user pick a Bluetooth printer and returns it to the caller. The history list shows the
 * saved device first, then bonded printers. A presenter-driven discovery broadcast adds found
 * devices to a second list, as does a MAC typed or scanned in. Tapping a row saves the device in
 * DeviceManager, sets RESULT_OK with its name and address, stops discovery and finishes.
 */
package com.sf.leafnet.print.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.view.BluetoothScanActivity;
import com.sf.leafnet.print.Utils;
import com.sf.leafnet.print.device.DeviceManager;
import com.sf.leafnet.print.device.DeviceUtils;
import com.sf.leafnet.print.presenter.DiscoverDevPresenter;
import com.sf.leafnet.print.presenter.constract.DiscoverDevContr;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现打印机
 */
public class DiscoverDevActivity extends BaseScanActivity<DiscoverDevContr.View, DiscoverDevContr.Presenter> implements DiscoverDevContr.View {

    /**
     * One request code serves both the Bluetooth-enable request and the scanner page, and
     * onActivityResult tells them apart by whether data is present.
     */
    private final int REQUEST_ENABLE_BT = 1;

    /**
     * This stays null until onRequestData runs, and addDiscoverDevice ignores devices until then.
     */
    private List<BluetoothDevice> mDiscoveredDevices; /* 存储状态界面中：“可连接设备”列表*/
    private BroadcastReceiver mDiscoveryCallBack; /* 搜索设备的广播接收器，页面销毁时取消注册*/
    private ViewGroup mDiscoverContainer;
    private ViewGroup mHisDevicesContainer;
    private EditText mEditInput; /* 输入连接设备 MAC 地址*/

    /* 点击选择设备时，连接设备的选中标记轮替*/
    private ImageView mCurSelectImageView;
    /**
     * Paired with mCurSelectImageView. Both point at the row currently showing the selection mark,
     * so a tap can clear the old row.
     */
    private TextView mCurSelectTV;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mHisDevicesContainer = findViewById(R.id.bht_prt_his_dev_container);
        mDiscoverContainer = findViewById(R.id.bht_prt_dis_dev_container);
        mEditInput = findViewById(R.id.bht_prt_input_device_name);
        // Only the Done action parses the input. Returning false leaves the event unconsumed, so
        // the default editor handling still runs.
        mEditInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String textInput = v.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    parseMac(textInput);
                }
                return false;
            }
        });
        setBarTitle(R.string.btlocker_print_activity_title);
    }

    /**
     * The input is normalized first and accepted only when judgeScanCode returns 6.
     * getRemoteDevice throws on a malformed address, which is logged. A device that isn't a
     * printer is rejected too. An accepted MAC is only listed as discoverable, and any rejection
     * gives the tip and error beep.
     */
    private void parseMac(String mac) {
        mac = DeviceUtils.formatDeviceAddress(mac);
        boolean isLegal = (mac != null) && (HandoverStringUtil.judgeScanCode(mac) == 6);
        BluetoothDevice device = null;
        if (isLegal) {
            try {
                device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            } catch (Exception e) {
                Log.e("BtLockerTag", "input illegal mac:" + mac + "\nexception: " + e);
            }

            // device is still null here when getRemoteDevice threw.
            if (device != null && Utils.deviceIsPrinter(device)) {
                addDiscoverDevice(device);

            } else {
                isLegal = false;
            }
        }

        if (!isLegal) showIllegalMacTips();
    }

    /**
     * Shows the correct-name tip and plays the scan-error beep with vibration.
     */
    private void showIllegalMacTips() {
        ToastUtil.showToast(getString(R.string.bt_prt_right_device_name));
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }


    @Override
    protected int onContentView() {
        return R.layout.activity_bt_prt_discover_dev;
    }

    // 跳转到蓝牙扫描页面
    private void gotoScannerActivity() {
        // The extra tells BluetoothScanActivity which page opened it, and the result comes back
        // under REQUEST_ENABLE_BT.
        Intent intent = new Intent(DiscoverDevActivity.this, BluetoothScanActivity.class);
        intent.putExtra("btlock_intent_key_from", "btlock_intent_from_bt_prt_dis_activity");
        startActivityForResult(intent, REQUEST_ENABLE_BT);
    }


    @Override
    protected void onRequestData() {
        // Discovery starts before the history list is built, and found devices arrive through the
        // receiver passed to registerDiscoveryCallBack.
        getPresenter().startDiscoveringDev();

        mDiscoveredDevices = new ArrayList<>();

        List<BluetoothDevice> bleDevices = new ArrayList<>();

        String pairedDeviceAddr = DeviceManager.getInstance(this).getDeviceAddr();
        if (!TextUtils.isEmpty(pairedDeviceAddr)) {
            // The saved device goes first without a printer check, so it becomes the pre-selected
            // row.
            BluetoothDevice connectedDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(pairedDeviceAddr);
            bleDevices.add(connectedDevice);
        }

        // getBondedDevices can return null when the adapter is unavailable, which is why it is
        // checked before looping.
        if (BluetoothAdapter.getDefaultAdapter().getBondedDevices() != null){
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (device != null && device.getAddress() != null && Utils.deviceIsPrinter(device)
                    && !device.getAddress().equals(pairedDeviceAddr) /* 蓝牙设置中己绑定的设备显示。后过滤掉已绑定正在连接的设备*/) {
                    bleDevices.add(device);
                }
            }
        }

        showHisDev(bleDevices);
    }

    /**
     * Scan failures are ignored, and the user can scan again or type the MAC.
     */
    @Override
    protected void discernFailure(int reason) {

    }

    @Override
    protected void discernSuccess(String content) {
        // Blank scan results are dropped, and anything else goes through the same checks as typed
        // input.
        if (StringUtil.isNotBlank(content)) {
            parseMac(content);
        }
    }

    /*刷新历史链接设备列表*/
    private void showHisDev(List<BluetoothDevice> list) {
        View hisDevTitle = findViewById(R.id.bht_prt_his_dev_title);
        View hisTitleLine = findViewById(R.id.bht_prt_his_title_line);
        // With no history devices, both the title and its line are hidden and nothing is added.
        if (list == null || list.isEmpty()) {
            hisDevTitle.setVisibility(View.GONE);
            hisTitleLine.setVisibility(View.GONE);
            return;
        }
        hisDevTitle.setVisibility(View.VISIBLE); // 历史设备存在
        hisTitleLine.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            BluetoothDevice device = list.get(i);
            // Inflated without attaching, then added explicitly. The end line appears only under
            // the last row.
            View view = LayoutInflater.from(this).inflate(R.layout.bt_prt_discover_device_item,
                    mHisDevicesContainer, false);
            mHisDevicesContainer.addView(view);
            refreshItemView(view, device, i == 0, i == list.size() - 1);
            if (i == list.size() - 1) {
                findViewById(R.id.bht_prt_his_end_line).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The last row hides its divider. The first row takes the selection mark and becomes the
     * current selection. A device without a name shows its address in both fields. A null device
     * leaves the inflated row blank.
     */
    private void refreshItemView(View view, BluetoothDevice device, boolean isFirstItem, boolean isLastItem) {
        if (device == null) return;

        View vLine = view.findViewById(R.id.bht_prt_line);
        if (isLastItem) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }

        final ImageView selectIV = view.findViewById(R.id.bt_iv_selector);
        final TextView connectTV = view.findViewById(R.id.bt_connect_status);
        if (isFirstItem) {
            mCurSelectImageView = selectIV;
            mCurSelectTV = connectTV;

            selectIV.setImageResource(R.mipmap.bt_prt_radio_on);
            connectTV.setVisibility(View.VISIBLE);

        } else {
            selectIV.setImageResource(R.mipmap.bt_prt_radio_off);
            connectTV.setVisibility(View.GONE);
        }

        TextView txtName = view.findViewById(R.id.bt_device_name);
        TextView txtMac = view.findViewById(R.id.bt_device_mac_addr);

        String devName = device.getName();
        if (TextUtils.isEmpty(devName)) {
            devName = device.getAddress();
        }
        txtName.setText(devName);
        txtMac.setText(device.getAddress());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mark moves only when another row is tapped. If the history list was empty,
                // mCurSelectImageView is null and no mark moves, but the device is still returned.
                if (mCurSelectImageView != null && !mCurSelectImageView.equals(selectIV)) {
                    selectIV.setImageResource(R.mipmap.bt_prt_radio_on);
                    mCurSelectImageView.setImageResource(R.mipmap.bt_prt_radio_off);
                    mCurSelectTV.setVisibility(View.GONE);
                    connectTV.setVisibility(View.VISIBLE);
                    mCurSelectImageView = selectIV;  /*更新标记的最新选择列表项，以便轮替*/
                    mCurSelectTV = connectTV;
                }

                // These extra keys are the same ones onActivityResult reads from the scanner
                // page's result.
                Intent intent = new Intent(DiscoverDevActivity.this, PrintActivity.class);
                intent.putExtra("transfer_key_dev_name", device.getName());
                intent.putExtra("transfer_key_addr", device.getAddress());
                setResult(RESULT_OK, intent);
                // Saving before finish lets later screens read the chosen device from
                // DeviceManager.
                DeviceManager.getInstance(DiscoverDevActivity.this).setDevice(device.getName(), device.getAddress());
                // 停止搜索
                getPresenter().stopDiscoveringDev();
                finish();
            }
        });
    }

    @Override
    public DiscoverDevContr.Presenter createPresenter() {
        return new DiscoverDevPresenter();
    }

    /**
     * 打开蓝牙
     */
    @Override
    public void openBluetooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * 注册广播 监听周边设备
     */
    @Override
    public void registerDiscoveryCallBack(BroadcastReceiver receiver) {
        // The receiver is kept so onDestroy can unregister it. Only ACTION_FOUND broadcasts reach
        // it.
        mDiscoveryCallBack = receiver;
        IntentFilter discoverDevFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mDiscoveryCallBack, discoverDevFilter);

    }

    /**
     * 加入到可连接设备列表中
     */
    @Override
    public void addDiscoverDevice(BluetoothDevice device) {
        // There is no duplicate check, so a typed MAC already listed adds a second row.
        if (mDiscoveredDevices == null || device == null)
            return;

        // The list's title line appears with the first discovered device.
        if (mDiscoveredDevices.isEmpty()) {
            findViewById(R.id.bht_prt_dis_title_line).setVisibility(View.VISIBLE);
        }
        mDiscoveredDevices.add(device);
        View view = LayoutInflater.from(this).inflate(R.layout.bt_prt_discover_device_item,
                mDiscoverContainer, false);
        mDiscoverContainer.addView(view);
        // Discovered rows never take the initial mark and always show their divider.
        refreshItemView(view, device, false,false);

    }

    /**
     * 关闭activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver was registered, then stops discovery whichever way the
        // page closes.
        if (mDiscoveryCallBack != null) {
            unregisterReceiver(mDiscoveryCallBack);
        }

        getPresenter().stopDiscoveringDev();
    }

    /**
     * activity的结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with data comes from the scanner page and carries the chosen device, which
        // is saved and passed back. An OK result without data is Bluetooth turned on: the search
        // starts. Any other result leaves the page open without asking again.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String name = data.getStringExtra("transfer_key_dev_name");
                    String addr = data.getStringExtra("transfer_key_addr");
                    // The device from the scanner page is saved and the same intent is passed back
                    // to this page's caller.
                    DeviceManager.getInstance(this).setDevice(name,addr);
                    setResult(resultCode,data);
                    finish();
                } else {
                    getPresenter().startDiscoveringDev();
                }

            }
        }
    }


}
