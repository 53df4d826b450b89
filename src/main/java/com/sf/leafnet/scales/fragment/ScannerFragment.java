/*
 * Lets the user pick a scale type, then lists Bluetooth devices and records which one the user
 * taps. onCreateView shows two type buttons. onClick inflates the device list layout, fills the
 * history list from bonded devices for the desk type, attaches a discovery listener to the chosen
 * IScalesScanner and starts its scan. Bonded and discovered devices share devTypeRecorder, keyed
 * by MAC, so each address gets one row. Tapping a row updates the shared selection fields, which
 * callers read through getCurSelectMac and getCurSelectName; both are null until a row is tapped.
 */
package com.sf.leafnet.scales.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.scales.IScalesScanner;
import com.sf.leafnet.scales.IScanCallback;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 扫描蓝牙设备界面
 */
public class ScannerFragment extends Fragment implements View.OnClickListener {

    private ViewGroup mLeDevicesContainer;//低功耗蓝牙设备容器
    private ViewGroup mDiscoverContainer;//发现设备容器
    private ViewGroup llSelectDeviceContainer;//选择设备容器
    private ViewGroup mHisDevicesContainer;//历史绑定设备容器
    private String mCurSelectMAC;//当前选定mac地址
    private String mCurSelectName;//当前选定设备名
    /**
     * Radio icon of the selected row across all three lists. It is kept so the previous row can be
     * switched off when another is tapped, which gives one selection at a time.
     */
    private ImageView mCurSelectImageView;//当前选定的行
    /**
     * True from onClick until the first new device arrives; it reveals the discovery title line
     * only on the first discovered device.
     */
    private boolean isListEmpty;

    /**
     * Both scanners come in through the setters below and must be set before the matching type
     * button is clicked, because onClick calls startScan on the chosen one.
     */
    private IScalesScanner zicoxScales;//便携秤
    private IScalesScanner traditionalScales;//传统电子秤

    /**
     * Maps MAC to device type. Bonded devices are stored with type 0, so a later discovery of the
     * same MAC is ignored. The shown code never removes an entry.
     */
    public HashMap<String, Integer> devTypeRecorder = new HashMap<>();//记录已搜索的设备

    public ScannerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the type chooser is built here; the device lists come later from onClick.
        View root = inflater.inflate(R.layout.bt_scales_select_scales, container, false);
        root.findViewById(R.id.tv_scales_type_desk).setOnClickListener(this);
        root.findViewById(R.id.tv_scales_type_portable).setOnClickListener(this);
        llSelectDeviceContainer = root.findViewById(R.id.ll_select_device_container);
        return root;
    }

    //加载历史设备列表
    private void showHisDev(View rootView) {
        List<BluetoothDevice> deviceList = new ArrayList<>();
        if (BluetoothAdapter.getDefaultAdapter().getBondedDevices() != null) {
            for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (device != null && device.getAddress() != null)
                    deviceList.add(device);

            }
        }
        View titleView = rootView.findViewById(R.id.bht_prt_his_dev_title);
        View titleLineView = rootView.findViewById(R.id.bht_prt_his_title_line);
        if (!deviceList.isEmpty()) {
            titleView.setVisibility(View.VISIBLE);
            titleLineView.setVisibility(View.VISIBLE);
            for (int i = 0; i < deviceList.size(); i++) {
                BluetoothDevice btDevice = deviceList.get(i);
                // mHisDevicesContainer must already be set, which onClick does before calling this
                // method.
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.bt_scales_discover_device_item, mHisDevicesContainer, false);
                mHisDevicesContainer.addView(itemView);
                // Recording the MAC here stops the scanner callback from adding a second row for a
                // device that is already bonded.
                devTypeRecorder.put(btDevice.getAddress(), 0);
                refreshItemView(itemView, btDevice.getAddress(), btDevice.getName(), i == deviceList.size() - 1);
                // The last row hides its own divider and shows the section's end line instead.
                // getView() can reach that line because discoverView has already been added to the
                // fragment root.
                if (i == deviceList.size() - 1) {
                    getView().findViewById(R.id.bht_prt_his_end_line).setVisibility(View.VISIBLE);
                }
            }
        } else {
            titleView.setVisibility(View.GONE);
            titleLineView.setVisibility(View.GONE);
        }

    }

    //刷新列表
    private void refreshItemView(View itemView, String mac, String name, boolean isLast) {
        // An empty MAC leaves the item with its inflated defaults and no click handler.
        if (TextUtils.isEmpty(mac)) return;
        View lineView = itemView.findViewById(R.id.bht_prt_line);
        if (isLast) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        ImageView selectorView = itemView.findViewById(R.id.bt_iv_selector);
        TextView nameView = itemView.findViewById(R.id.bt_device_name);
        TextView macView = itemView.findViewById(R.id.bt_device_mac_addr);
        nameView.setText(TextUtils.isEmpty(name) ? mac : name);
        macView.setText(mac);
        // Radio selection: the icon selected before is turned off, this one is turned on, and the
        // MAC and display name become the current selection. The name falls back to the MAC, so an
        // unnamed device is both shown and returned by its address.
        itemView.setOnClickListener(view -> {
            if (mCurSelectImageView != null) mCurSelectImageView.setImageResource(R.mipmap.bt_prt_radio_off);
            selectorView.setImageResource(R.mipmap.bt_prt_radio_on);
            mCurSelectImageView = selectorView;
            mCurSelectMAC = mac;
            mCurSelectName = TextUtils.isEmpty(name) ? mac : name;
        });
    }

    //设置蓝牙设备扫描接口
    public void setZICOXScalesScanner(IScalesScanner scanner) {
        zicoxScales = scanner;
    }

    public void setDeskScalesScanner(IScalesScanner scales) {
        traditionalScales = scales;
    }

    //增加设备扫描监听器
    private void addScalesScanner(IScalesScanner ss) {
        if (ss != null) {
            ss.addScanListener(new IScanCallback() {
                @Override
                public void onDiscoverDevice(BluetoothDevice device, String mac, String name, int type) {
                    if (!TextUtils.isEmpty(mac)) {
                        Log.i("BtLockerTag", "find device , name: " + name + " address: " + mac);
                        // Callbacks can arrive after the fragment's view is gone, so the context
                        // and view are checked before the layout is touched.
                        if (getContext() == null || getView() == null) return;

                        //已有的设备不增加
                        if (devTypeRecorder.keySet().contains(mac)) return;
                        // Recording the MAC before inflating means a repeated callback for the
                        // same MAC returns at the check above.
                        devTypeRecorder.put(mac, type);

                        if (isListEmpty) {
                            getView().findViewById(R.id.bht_prt_dis_title_line).setVisibility(View.VISIBLE);
                            isListEmpty = false;
                        }
                        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.bt_scales_discover_device_item, mDiscoverContainer, false);
                        // Only type 2 devices whose name contains XS go to the LE section. For
                        // example, a type 2 device named ABC, or a device of another type named
                        // XS1, goes to the general list. The inflate parent only supplies layout
                        // params, so it is harmless that the row may be added to the other
                        // container.
                        if (type == 2 && name != null && name.contains("XS")) {
                            mLeDevicesContainer.addView(itemView);
                        } else {
                            mDiscoverContainer.addView(itemView);
                        }
                        // isLast is always false here, so discovered rows keep their divider.
                        refreshItemView(itemView, mac, name, false);
                    }

                }

                @Override
                public void onError(int err_code) {
                }
            });
        }
    }

    //获取当前选定mac地址
    public String getCurSelectMac() {
        return mCurSelectMAC;
    }

    //获取当前选定设备名
    public String getCurSelectName() {
        return mCurSelectName;
    }

    @Override
    public void onClick(View v) {
        IScalesScanner curScale;
        // Each click inflates a fresh list layout onto the fragment root and rebinds the three
        // container fields to it.
        View discoverView = LayoutInflater.from(getActivity()).inflate(R.layout.discover_dev_scroll_layout, (ViewGroup) getView(), false);
        ((ViewGroup) getView()).addView(discoverView);

        mHisDevicesContainer = discoverView.findViewById(R.id.bht_prt_his_dev_container);
        mDiscoverContainer = discoverView.findViewById(R.id.bht_prt_dis_dev_container);
        mLeDevicesContainer = discoverView.findViewById(R.id.bht_prt_dis_ledev_container);
        // Reset so that the first discovery of this scan reveals the discovery title line.
        isListEmpty = true;
        if (R.id.tv_scales_type_portable == v.getId()) {
            curScale = zicoxScales;
        } else {
            //默认都是扫描传统秤
            curScale = traditionalScales;
            //只有传统秤才显示已绑定的历史设备列表
            showHisDev(discoverView);
        }
        // The listener is registered before startScan so that callbacks from the start of the scan
        // reach it.
        addScalesScanner(curScale);
        curScale.startScan(getActivity());
        llSelectDeviceContainer.setVisibility(View.GONE);
    }
}
