/*
 * Holds one scale connection in static state shared by all callers: target MAC, GATT handle, a
 * volatile connected flag and one reader listener. Callers set the MAC and listener before init.
 * The GATT callback enables notifications after discovery and posts state changes and readings to
 * the listener on the main thread. postWeightData uses none of this state.
 */
package com.sf.leafnet.scales;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sf.leafnet.autowarehouse.XsHexUtil;
import com.tencent.mars.xlog.Log;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 低功耗蓝牙秤（FAYA / XS）读取：
 * 1. GATT 连接：连接 setConnectMacAddress 给出的秤，打开第一个可通知特征值，秤推送的文本帧
 * （如 "ST,GS,+  1.250kg"）取其中的数字交给 BleScaleReaderListener；连接状态以 BluetoothProfile 的状态值回调。
 * 2. 广播读数：postWeightData 从广播包的厂商自定义数据（AD type 0xFF）读重量：
 * 2 字节厂商 ID 之后的 2 字节（大端、无符号）是以 0.01 kg 为单位的重量。
 */
public class BleScaleBluetoothUtils {
    private static final String TAG = "BleScaleBluetoothUtils";
    private static final String ERROR = "error";
    private static final int AD_TYPE_MANUFACTURER_DATA = 0xFF;
    /**
     * Standard Client Characteristic Configuration descriptor. Writing the enable value to it asks
     * the peripheral to send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Matches an optional minus, digits and an optional fraction. A plus sign is not captured, so
     * "+  1.250" yields "1.250".
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    private static String sConnectMac;
    private static BluetoothGatt sGatt;
    /**
     * Volatile because GATT callback threads write it, while isConnected may read it from any
     * thread.
     */
    private static volatile boolean sConnected;
    private static BlueScalesScanner.BleScaleReaderListener sReaderListener;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void setConnectMacAddress(String mac) {
        sConnectMac = mac;
    }

    public static void setReaderLister(BlueScalesScanner.BleScaleReaderListener listener) {
        sReaderListener = listener;
    }

    public static boolean isConnected() {
        return sConnected;
    }

    /**
     * 连接秤，已有连接先断开
     */
    public static void init(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // checkBluetoothAddress rejects null and accepts only the upper-case AA:BB:CC:DD:EE:FF
        // form, so a lower-case MAC is refused.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(sConnectMac)) {
            Log.e(TAG, "init: no adapter or bad mac " + sConnectMac);
            return;
        }
        closeGatt();
        BluetoothDevice device = adapter.getRemoteDevice(sConnectMac);
        // autoConnect false makes one direct attempt. The outcome arrives in
        // onConnectionStateChange, not as a return value.
        sGatt = device.connectGatt(activity, false, sGattCallback);
    }

    public static void disConnect(Activity activity) {
        closeGatt();
    }

    private static synchronized void closeGatt() {
        // Cleared first so isConnected reports false at once, without waiting for a state
        // callback.
        sConnected = false;
        if (sGatt != null) {
            sGatt.disconnect();
            sGatt.close();
            sGatt = null;
        }
    }

    /**
     * 从广播包读重量（kg，两位小数），读不到时返回 "error"
     */
    public static String postWeightData(byte[] scanRecord) {
        if (scanRecord == null) {
            return ERROR;
        }
        int i = 0;
        while (i < scanRecord.length) {
            // Each AD structure is a length byte, counting the type byte and data, followed by
            // that many bytes. The mask reads the length as 0 to 255.
            int len = scanRecord[i] & 0xFF;
            // A zero length marks trailing padding. A structure reaching past the array end stops
            // the walk instead of reading out of bounds.
            if (len == 0 || i + len >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            // data: [company id lo][company id hi][weight hi][weight lo]...
            if (type == AD_TYPE_MANUFACTURER_DATA && len - 1 >= 4) {
                // Needs at least four data bytes. The company ID at i+2 and i+3 is not checked, so
                // the first manufacturer structure found is read. For example, weight bytes 0x04
                // 0xD2 give 1234.
                int weight = ((scanRecord[i + 4] & 0xFF) << 8) | (scanRecord[i + 5] & 0xFF);
                // 1234 / 100 prints "12.34". Locale.US keeps a dot as the separator on devices
                // whose locale uses a comma.
                return String.format(Locale.US, "%.2f", weight / 100f);
            }
            i += len + 1;
        }
        Log.i(TAG, "no weight in scan record: " + XsHexUtil.encodeHexStr(scanRecord));
        return ERROR;
    }

    /**
     * 通知帧取第一个数字，如 "ST,GS,+  1.250kg" 得 "1.250"；没有数字时原样返回文本
     */
    static String parseNotifyWeight(byte[] value) {
        String text = new String(value, StandardCharsets.US_ASCII).trim();
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? matcher.group() : text;
    }

    private static final BluetoothGattCallback sGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            sConnected = newState == BluetoothProfile.STATE_CONNECTED;
            if (sConnected) {
                gatt.discoverServices();
            }
            // The listener gets the BluetoothProfile value on the main thread, for example 2 for
            // connected and 0 for disconnected.
            sMainHandler.post(() -> {
                if (sReaderListener != null) {
                    sReaderListener.onConnectState(newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        // This routes notifications to the callback locally. The descriptor write
                        // is what asks the scale to send them.
                        gatt.setCharacteristicNotification(characteristic, true);
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                        if (descriptor != null) {
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                        // Stops at the first notify characteristic, so any others stay off and
                        // only one descriptor write is outstanding.
                        return;
                    }
                }
            }
            Log.e(TAG, "no notify characteristic on " + gatt.getDevice().getAddress());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null || value.length == 0) {
                return;
            }
            String weight = parseNotifyWeight(value);
            if (TextUtils.isEmpty(weight)) {
                return;
            }
            sMainHandler.post(() -> {
                if (sReaderListener != null) {
                    sReaderListener.onWeighData(weight);
                }
            });
        }
    };
}
