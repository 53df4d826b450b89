/*
 * Finds nearby Bluetooth printers for the view. startDiscoveringDev gets the default adapter and
 * stops if there is none. If Bluetooth is off, it asks the view to turn it on and returns.
 * Otherwise it has the view register mReceiver and then starts discovery. The receiver passes only
 * devices accepted by Utils.deviceIsPrinter to the view and logs the rest. stopDiscoveringDev
 * works only after a start call has set the adapter.
 */
package com.sf.leafnet.print.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.print.Utils;
import com.sf.leafnet.print.presenter.constract.DiscoverDevContr;
import com.tencent.mars.xlog.Log;

public class DiscoverDevPresenter extends BasePresenter<DiscoverDevContr.View> implements DiscoverDevContr.Presenter {
    /**
     * Set only in startDiscoveringDev; until then it is null, and stopDiscoveringDev does nothing.
     */
    private BluetoothAdapter mBluetoothAdapter;

    @Override
    public void startDiscoveringDev() {
        Log.i("BtLockerTag", "startDiscoveringDev");
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth return null; returning here means no receiver is registered
        // and no discovery runs.
        if (mBluetoothAdapter == null) {
            Log.e("BtLockerTag", "Device does not support Bluetooth");
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.i("BtLockerTag", "request open bluetooth");
            // Returns without discovering, so after Bluetooth is turned on, startDiscoveringDev
            // must be called again.
            mView.openBluetooth();
            return;
        }
        // The receiver is registered before discovery starts, so the first ACTION_FOUND broadcast
        // is not missed; the view does the registration because it owns the Context.
        mView.registerDiscoveryCallBack(mReceiver);
        mBluetoothAdapter.startDiscovery();
    }

    @Override
    public void stopDiscoveringDev() {
        Log.i("BtLockerTag", "stopDiscoveringDev");
        if (mBluetoothAdapter != null) {
            // Only cancels discovery; the receiver registered through the view is not touched
            // here.
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * The BroadcastReceiver that listens for discovered devices and passes printers to the view
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The null check comes before Utils.deviceIsPrinter, so a broadcast without a
                // device extra is skipped.
                if( device != null && Utils.deviceIsPrinter(device) ){
                    /*
                     * 判断是否是打印设备
                     *
                     */
                    Log.i("BtLockerTag", "find print device , name: " + device.getName() + " address: " + device.getAddress());
                    mView.addDiscoverDevice(device);
                }else if( device != null){
                    Log.i("BtLockerTag", "find device , name: " + device.getName() + " address: " + device.getAddress());
                }

            }
        }
    };

}
