/*
 * Contract between a Bluetooth device-discovery presenter and its view: the presenter starts and
 * stops scanning, while the view turns Bluetooth on, registers a BroadcastReceiver for discovery
 * callbacks and receives each found device.
 */
package com.sf.leafnet.print.presenter.constract;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;

import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

public interface DiscoverDevContr {
    interface Presenter extends MvpIPresenter<View> {
        void startDiscoveringDev();

        void stopDiscoveringDev();
    }

    interface View extends MvpIView {
        void openBluetooth();

        void registerDiscoveryCallBack(BroadcastReceiver bluetoothBroadcastReceiver);

        void addDiscoverDevice(BluetoothDevice dev);
    }
}
