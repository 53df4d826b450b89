// Stands in for the ZICOX portable scale SDK (not served): the LE scan that reads the scales' advertised weights.
// A scale advertises its weight in the manufacturer-specific data (AD type 0xFF): after the 2-byte company id,
// 2 bytes big-endian, unsigned, in units of 0.01 kg.
package com.example.weightscaler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeightScale {
    private final BluetoothAdapter adapter;
    private final Map<String, ScaleDevice> devices = new LinkedHashMap<>();
    private boolean scanning;

    private final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Float weight = weightOf(scanRecord);
            if (weight != null) {
                synchronized (devices) {
                    devices.put(device.getAddress(), new ScaleDevice(device.getAddress(), device.getName(), weight));
                }
            }
        }
    };

    WeightScale(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    synchronized void open() {
        if (!scanning && adapter != null) {
            scanning = adapter.startLeScan(callback);
        }
    }

    public synchronized void close() {
        if (scanning) {
            adapter.stopLeScan(callback);
            scanning = false;
        }
    }

    List<ScaleDevice> readings() {
        synchronized (devices) {
            return new ArrayList<>(devices.values());
        }
    }

    private static Float weightOf(byte[] record) {
        int i = 0;
        while (record != null && i + 1 < record.length) {
            int len = record[i] & 0xFF;
            if (len == 0 || i + len >= record.length) {
                return null;
            }
            if ((record[i + 1] & 0xFF) == 0xFF && len - 1 >= 4) {
                return (((record[i + 4] & 0xFF) << 8) | (record[i + 5] & 0xFF)) / 100f;
            }
            i += len + 1;
        }
        return null;
    }
}
