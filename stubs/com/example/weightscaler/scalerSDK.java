// Stands in for the ZICOX portable scale SDK (not served): finds scales by Bluetooth LE scan and reads the weight each one advertises.
package com.example.weightscaler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class scalerSDK {
    /** The open link to the scales; callers close it through this field. */
    public WeightScale scale;
    private final List<ScaleDevice> devicelist = new ArrayList<>();

    public scalerSDK(Context context) {
        scale = new WeightScale(BluetoothAdapter.getDefaultAdapter());
    }

    public boolean bleIsEnabled() {
        return scale.isEnabled();
    }

    /** true starts scanning (again calls are ignored while it runs), false stops it. */
    public void Scan(boolean start) {
        if (start) {
            scale.open();
        } else {
            scale.close();
        }
    }

    /** Takes the latest reading of every scale seen so far into getDevicelist(). */
    public void updatelist() {
        devicelist.clear();
        devicelist.addAll(scale.readings());
    }

    public List<ScaleDevice> getDevicelist() {
        return devicelist;
    }
}
