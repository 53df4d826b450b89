/*
 * Base dialog for picking a Bluetooth device. The constructor registers a scan callback with the
 * scanner, and onCreate inflates the subclass layout and passes it to initView. Discovered devices
 * reach the subclass only while the dialog shows, and subclasses report the pick through
 * mListener.
 */
package com.sf.leafnet.scales;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.sf.leafnet.electroniclock.R;

/**
 * 蓝牙设备选择弹框基类：内容由子类的布局给出，扫描器发现的设备交给子类的 onDiscoverDevice，
 * 选中的设备通过 OnSelectDeviceListener 回传
 */
public abstract class BaseScalesDialog extends Dialog {

    protected OnSelectDeviceListener mListener;
    /**
     * Fixed at construction and handed to initView as beaconFilter. There is no setter.
     */
    private final boolean mBtFilterSwitch;

    /**
     * Held here because scanners keep their listeners only weakly.
     */
    private final IScanCallback mScanCallback = new IScanCallback() {
        @Override
        public void onDiscoverDevice(BluetoothDevice device, String address, String name, int type) {
            // Devices found before the dialog is shown, or after it is hidden, are dropped.
            if (isShowing()) {
                BaseScalesDialog.this.onDiscoverDevice(device);
            }
        }

        @Override
        public void onError(int code) {
        }
    };

    public BaseScalesDialog(Context context, IScalesScanner scanner) {
        this(context, scanner, false);
    }

    public BaseScalesDialog(Context context, IScalesScanner scanner, boolean btFilterSwitch) {
        super(context, R.style.normal_dialog);
        mBtFilterSwitch = btFilterSwitch;
        // With a null scanner nothing is registered, so onDiscoverDevice is never called.
        if (scanner != null) {
            scanner.addScanListener(mScanCallback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(getContext()).inflate(getLayoutID(), null);
        setContentView(root);
        initView(root, mBtFilterSwitch);
    }

    /**
     * The listener may never be set, so mListener can be null when a subclass reads it.
     */
    public void setSelectDeviceListener(OnSelectDeviceListener listener) {
        mListener = listener;
    }

    protected abstract int getLayoutID();

    protected abstract void initView(View root, boolean beaconFilter);

    protected abstract void onDiscoverDevice(BluetoothDevice device);

    public interface OnSelectDeviceListener {
        void onSelectDevice(String address);
    }
}
