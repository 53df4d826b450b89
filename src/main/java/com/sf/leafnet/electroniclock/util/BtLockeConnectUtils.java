/*
 * Drives Bluetooth open and close operations for two lock protocols, and turns a lock identifier
 * string into a MAC address. The caller sets the protocol type (1 or 2), then OpenLock or
 * CloseLock stores the address and callback in static fields and connects through BleManager with
 * an OpenBleCall or CloseBleCall listener. Once connected, the listener sends a token request
 * built by Command or Command2. Each encrypted 16-byte reply is decrypted and routed to OpenData,
 * OpenData2, CloseData or CloseData2. Those methods keep the token, record progress in
 * BtReportUtils.LockProcessCache and BtLockExtCache, send the next command, and finish by
 * reporting through LockCallBack and disconnecting. All state is static and shared, so starting a
 * second operation before the first ends replaces its callback and token.
 */
package com.sf.leafnet.electroniclock.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import com.sf.basebiz.bean.BtLockExtCache;
import com.sf.leafnet.electroniclock.R;
import com.sf.leafnet.electroniclock.bean.LockCompatInfo;
import com.sf.leafnet.electroniclock.ble.BleManager;
import com.sf.leafnet.electroniclock.ble.Command;
import com.sf.leafnet.electroniclock.ble.Command2;
import com.sf.leafnet.electroniclock.ble.EncryptUtils;
import com.sf.leafnet.electroniclock.ble.interfc.BleCallBack;
import com.sf.leafnet.electroniclock.ble.interfc.LockCallBack;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

public class BtLockeConnectUtils {
    /**
     * Value handed to LockCallBack.LockStatus by the open flows when they stop without sending an
     * open command; CLOSELOCKTAG plays the same role for the close flows.
     */
    public static int OPENLOCKTAG = 1;
    public static int CLOSELOCKTAG = 2;
    /**
     * Callback for the operation in progress. OpenLock and CloseLock overwrite it, and every
     * decoder and listener reports through it, so it must be set before any reply arrives.
     */
    public static LockCallBack lockCallBack;
    private static Handler mHandler;
    public static final String TAG = "BtLockeConnect";
    /**
     * Address given to the latest OpenLock or CloseLock call.
     */
    public static String scanAddress;
    /**
     * Protocol selector read by both listeners and by the connect call. Type 1 uses Command with
     * Constants.KEY, and type 2 uses Command2 with Command2.KEY. The initial -1, or any other
     * value, makes the listeners only log an error.
     */
    private static int mCurrentType = -1;
    /**
     * Session token copied from the lock's token reply and passed to every later command. The open
     * and close flows and both protocols share it, and it keeps the last value received.
     */
    private static byte[] token = new byte[4];

    public static final int OPENHANDLE = 1;
    public static final int CLOSEHANDLE = 2;

    /**
     * Input not starting with '#' is returned as version 1 with the input as MAC. A '#' input
     * becomes version 2, and its MAC is rebuilt from interleaved hex digits, or left empty when
     * the input is too short or its check digit fails. originValue must not be null.
     */
    public static LockCompatInfo parseLock(String originValue) {
        Log.i(TAG, "parseLock originValue:" + originValue);
        LockCompatInfo lockCompatInfo = new LockCompatInfo();
        if (originValue.startsWith("#")) {
            lockCompatInfo.setVersion(2);
            // A '#' input needs at least 16 characters: '#', 14 payload digits and one check
            // digit. Shorter input gets an empty MAC without throwing.
            if (originValue.length() < 16 || !originValue.startsWith("#")) {
                lockCompatInfo.setMac("");
                return lockCompatInfo;
            }
            // payload between the leading '#' and the trailing check digit
            String macValue = originValue.substring(1, originValue.length() - 1);
            // The check digit must equal the XOR of every payload hex digit. Example: payload
            // 0123456789ABCD XORs to 1, so #0123456789ABCD1 passes. A non-hex character makes
            // Integer.parseInt throw NumberFormatException, which is not caught here.
            String checkStr = originValue.substring(originValue.length() - 1);
            int checkHex = Integer.parseInt(checkStr, 16);
            int sum = 0;
            int j = 0;
            while (j < macValue.length()) {
                sum = sum ^ Integer.parseInt(macValue.substring(j, (j + 1)), 16);
                j = j + 1;
            }
            if (sum != checkHex) {
                lockCompatInfo.setMac("");
                return lockCompatInfo;
            }
            // Octet i pairs payload digit i with digit i+7. With payload 0123456789ABCD the pairs
            // are 07, 18, 29, 3A, 4B, 5C and 6D. Digits past index 13 count only toward the
            // checksum.
            String[] macArr = new String[7];
            for (int i = 0; i < 7; i = i + 1) {
                macArr[i] = macValue.substring(i, i + 1) + macValue.substring(i + 7, i + 8);
            }
            StringBuilder macBuilder = new StringBuilder();

            // Only the first six pairs are joined, giving 07:18:29:3A:4B:5C in the example; the
            // seventh pair is dropped. The trailing colon is cut off below, and letter case stays
            // as given.
            for (int i = 0; i < 6; i = i + 1) {
                macBuilder.append(macArr[i]);
                macBuilder.append(":");
            }
            lockCompatInfo.setMac(macBuilder.substring(0, macBuilder.length() - 1));
        } else {
            lockCompatInfo.setVersion(1);
            lockCompatInfo.setMac(originValue);
        }

        Log.i(TAG, "parseLock originValue:" + originValue + " final info version:" + lockCompatInfo.getVersion() + " mac:" + lockCompatInfo.getMac());

        return lockCompatInfo;

    }


    /**
     * Stores the shared address and callback, then connects with an OpenBleCall listener; the
     * boolean argument is true only when the current type is 2. setCurrentType must be called
     * first, since the listener branches on it.
     */
    public static void OpenLock(Context mContext, String address, LockCallBack callBack) {
        scanAddress = address;
        lockCallBack = callBack;
        BleManager.getmInstance(mContext).connect(scanAddress, new OpenBleCall(), 1, 2 == getCurrentType(), lockCallBack);
    }

    /**
     * The value stays until changed, so it applies to every later OpenLock and CloseLock.
     */
    public static void setCurrentType(int curType) {
        mCurrentType = curType;
    }

    public static int getCurrentType() {
        return mCurrentType;
    }


    /**
     * 关锁
     *
     * @param mContext 上下文
     * @param address  蓝牙地址
     * @param callBack 回调
     */
    public static void CloseLock(Context mContext, String address, LockCallBack callBack) {
        // Same as OpenLock but with a CloseBleCall listener, so replies are decoded by CloseData
        // or CloseData2.
        lockCallBack = callBack;
        scanAddress = address;
        BleManager.getmInstance(mContext).connect(scanAddress, new CloseBleCall(), 1, 2 == getCurrentType(), lockCallBack);
    }

    /**
     * Decodes one type-2 reply during a close. values must hold at least 16 bytes for the copy; a
     * decrypt result that is null or not 16 bytes is ignored. Branches are tried in order: the
     * token reply, then any message with byte 2 zero, then the two 03 01 results. Other messages
     * are dropped and the link stays open.
     */
    private static void CloseData2(byte[] values, String address) {
        Log.i(TAG, "CloseData2");
        byte[] origin = new byte[16];
        System.arraycopy(values, 0, origin, 0, 16);

        byte[] msg = EncryptUtils.decrypt(origin, Command2.KEY);
        printByteArray(msg);
        if (msg != null && msg.length == 16) {
            // Built as two signed decimals, e.g. bytes 2 and 5 give "2.5"; only the token reply
            // stores it.
            String version = msg[8] + "." + msg[9];
            if (msg[0] == 0x01 && msg[1] == 0x0E) {
                // Bytes 2-5 become the token for the close command. Bytes 6-7 are stored as vendor
                // text decoded with the platform default charset.
                System.arraycopy(msg, 2, token, 0, 4);
                byte[] vendor = new byte[2];
                System.arraycopy(msg, 6, vendor, 0, 2);
                try {
                    BtReportUtils.LockProcessCache.setVendorInfo(new String(vendor));
                } catch (Exception e) {
                    Log.e(TAG, "exception: " + e);
                }
                byte battery = msg[11];
                Log.i(TAG, "battery:" + battery + " version:" + version);
                BtLockExtCache.dumpBattery = battery;
                BtLockExtCache.firmwareVersion = version;
                BtReportUtils.LockProcessCache.setTokenCmd("1");
                // A battery byte below 10 stops the close: it disconnects first, then calls
                // suspendOperation with the low-battery message, and no close command is sent.
                if (battery < 10) {
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                    lockCallBack.suspendOperation(R.string.btlocker_lock_info_low_battery);
                } else {
                    // Byte 10 equal to 1 records switch status 2, reports CLOSELOCKTAG and drops
                    // the link. Otherwise it records status 1 and sends Command2.closeLock with
                    // the new token.
                    if (msg[10] == 0x1) {
                        BtReportUtils.LockProcessCache.setSwtichStatus("2");
                        lockCallBack.LockStatus(CLOSELOCKTAG);
                        BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                    } else {
                        BtReportUtils.LockProcessCache.setSwtichStatus("1");
                        BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(address, Command2.closeLock(token));
                    }
                }

            } else if (msg[2] == 0x0) {
                // Checked before the 03 01 branches, so any message with byte 2 zero lands here.
                // It reports the connection and keeps the link open for the lock result.
                Log.i(TAG, "wait for lock");
                lockCallBack.LockConnectBtSuccess();
                BtReportUtils.LockProcessCache.setLockResp("1");
            } else if (msg[0] == 0x03 && msg[1] == 0x01 && msg[2] == 0x02) {
                // Byte 2 equal to 2 ends the close with LockSucces and a disconnect. Byte 2 equal
                // to 1 only records report 4 and leaves both the link and the callback untouched.
                Log.i(TAG, "has locked");
                BtReportUtils.LockProcessCache.setLockReport("3");
                lockCallBack.LockSucces();
                BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
            } else if (msg[0] == 0x03 && msg[1] == 0x01 && msg[2] == 0x01) {
                BtReportUtils.LockProcessCache.setLockReport("4");
            }


        }
    }

    /**
     * Integer.toHexString sign-extends, so (byte)0x9A prints as ffffff9a. Every entry, the last
     * included, is followed by a comma.
     */
    private static void printByteArray(byte[] msg) {
        if (msg != null) {
            StringBuilder mPrintArray = new StringBuilder();
            mPrintArray.append("[");
            for (int i = 0; i < msg.length; i++) {
                mPrintArray.append(Integer.toHexString(msg[i]) + ",");
            }
            mPrintArray.append("]");
            Log.i(TAG, "rev data:" + mPrintArray.toString());
        }

    }

    /**
     * Decodes one type-1 reply during a close using Constants.KEY; input shorter than 16 bytes is
     * ignored. The token reply either stops the close or asks for battery with Command.getbatt.
     * Later replies send getbatt again, send Command.closeLock with the stored token, or finish
     * with a disconnect and LockSucces.
     */
    private static void CloseData(byte[] values, String address) {
        Log.i(TAG, "CloseData");
        if (values != null && values.length >= 16) {

            byte[] origin = new byte[16];
            System.arraycopy(values, 0, origin, 0, 16);
            byte[] msg = EncryptUtils.decrypt(origin, Constants.KEY);
            printByteArray(msg);
            if (msg[0] == 0x06 && msg[1] == 0x02) {
                // The type-1 token sits in bytes 3-6, whereas type 2 uses bytes 2-5.
                System.arraycopy(msg, 3, token, 0, 4);

                // Byte 12 equal to 1 stops here: it disconnects, then reports CLOSELOCKTAG.
                if (msg[12] == 1) {
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                    lockCallBack.LockStatus(CLOSELOCKTAG);
                } else {
                    byte[] Key = Constants.KEY;
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(address, Command.getbatt(token, Key));
                }

            } else if (msg[0] == 0x05 && msg[1] == 0x08 && msg[2] == 0x01) {
                // Prefix 05 08 01 is the last step of a type-1 close.
                BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                lockCallBack.LockSucces();
            } else if (msg[0] == 0x05 && msg[1] == 0x02 && msg[2] == 0x01) {
                // Only a zero in byte 3 triggers another battery request; any other value leaves
                // the link waiting.
                if (msg[3] == 0) {
                    byte[] Key = Constants.KEY;
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(address, Command.getbatt(token, Key));
                }
            } else if (msg[0] == 0x02 && msg[1] == 0x02 && msg[2] == 0x01) {

                //调闭锁
                byte[] Key = Constants.KEY;

                // The close command reuses the token saved from the earlier token reply.
                BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(address, Command.closeLock(token, Key));
            }
        }

    }

    //电量查询、开关锁
    public static void OpenData(byte[] values, String address) {
        // Type-1 open decoder with the same 16-byte minimum and Constants.KEY as CloseData.
        Log.i(TAG, "OpenData");
        if (values != null && values.length >= 16) {

            byte[] origin = new byte[16];
            System.arraycopy(values, 0, origin, 0, 16);
            byte[] msg = EncryptUtils.decrypt(origin, Constants.KEY);
            printByteArray(msg);
            if (msg[0] == 0x06 && msg[1] == 0x02) {
                System.arraycopy(msg, 3, token, 0, 4);
                // Byte 12 equal to 1 sends the open command with Constants.DEF_PWD and the token,
                // and reports LockSucces right after sending without waiting for a reply. Any
                // other value reports OPENLOCKTAG and disconnects.
                if (msg[12] == 1) {
                    byte[] Key = Constants.KEY;
                    byte[] Pwd = Constants.DEF_PWD;
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(address, Command.openLock(Pwd, token, Key));
                    lockCallBack.LockSucces();
                } else {
                    lockCallBack.LockStatus(OPENLOCKTAG);
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                }

            } else if (msg[0] == 0x05 && msg[1] == 0x02 && msg[2] == 0x01) {
                // This branch disconnects without any callback to the caller.
                BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
            }
        }
    }

    /**
     * 新锁开锁 data
     *
     * @param values
     */
    public static void OpenData2(byte[] values, String address) {
        // Type-2 counterpart of OpenData, which decrypts with Command2.KEY. values must hold at
        // least 16 bytes, and a result that is null or not 16 bytes is ignored. Unlike CloseData2,
        // it has no low-battery stop.
        Log.i(TAG, "OpenData2");
        byte[] origin = new byte[16];
        System.arraycopy(values, 0, origin, 0, 16);

        byte[] msg = EncryptUtils.decrypt(origin, Command2.KEY);
        if (msg != null && msg.length == 16) {
            String version = msg[8] + "." + msg[9];
            printByteArray(msg);
            if (msg[0] == 0x01 && msg[1] == 0x0E) {
                System.arraycopy(msg, 2, token, 0, 4);
                BtReportUtils.LockProcessCache.setTokenCmd("1");
                byte[] vendor = new byte[2];
                System.arraycopy(msg, 6, vendor, 0, 2);
                try {
                    BtReportUtils.LockProcessCache.setVendorInfo(new String(vendor));
                } catch (Exception e) {
                    Log.e(TAG, "Exception:" + e);
                }
                byte battery = msg[11];
                Log.i(TAG, "battery:" + battery + " version:" + version);
                BtLockExtCache.dumpBattery = battery;
                BtLockExtCache.firmwareVersion = version;
                // Byte 10 equal to 1 records switch status 2, sends Command2.openLock with the new
                // token and waits for the 02 02 result. Any other value records status 1, reports
                // OPENLOCKTAG and disconnects.
                if (msg[10] == 0x1) {
                    BtReportUtils.LockProcessCache.setSwtichStatus("2");
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(address, Command2.openLock(token));
                } else {
                    BtReportUtils.LockProcessCache.setSwtichStatus("1");
                    lockCallBack.LockStatus(OPENLOCKTAG);
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                }

            } else if (msg[0] == 0x02 && msg[1] == 0x02) {
                // Byte 2 picks the outcome: 0 records report 1 and calls LockSucces, 1 records
                // report 2 and calls LockFailed, and anything else reports OPENLOCKTAG. Every case
                // disconnects.
                if (msg[2] == 0x00) {
                    BtReportUtils.LockProcessCache.setLockReport("1");
                    Log.i(TAG, "open lock success");
                    lockCallBack.LockSucces();
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                } else if (msg[2] == 0x01) {
                    BtReportUtils.LockProcessCache.setLockReport("2");
                    Log.i(TAG, "open lock fail");
                    lockCallBack.LockFailed();
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                } else {
                    Log.i(TAG, "has opened");
                    lockCallBack.LockStatus(OPENLOCKTAG);
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(address);
                }
            }
        }
    }

    /**
     * 判断设备是否支持蓝牙
     *
     * @return
     */
    public static boolean isBluetoothSupported() {
        // getDefaultAdapter returns null on a device without Bluetooth.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null;
    }

    /**
     * 判断蓝牙是否开启
     *
     * @return
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * 开启蓝牙
     *
     * @return
     */
    public static boolean turnOnBluetooth() {
        // Returns false without an adapter; otherwise BluetoothAdapter.enable's result, which only
        // says whether start-up was begun.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.enable();
        }
        return false;
    }

    /**
     * 关闭蓝牙
     *
     * @return
     */
    public static boolean turnOffBluetooth() {
        // Same pattern with BluetoothAdapter.disable.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.disable();
        }
        return false;
    }

    /**
     * Listener for CloseLock: it starts the token exchange once connected and routes each packet
     * by mCurrentType.
     */
    private static class CloseBleCall implements BleCallBack {
        @Override
        public void revData(String deviceMac, byte[] values) {
            // Decoders get a copy, so they never touch the array that BleManager passed in.
            byte[] myValue = values.clone();
            Log.i(TAG, "revData curType:" + mCurrentType);
            if (mCurrentType == 2) {
                CloseData2(myValue, deviceMac);
            } else if (mCurrentType == 1) {
                // Type 1 reports LockConnectBtSuccess on every received packet before decoding.
                // Type 2 reports it from CloseData2 only when byte 2 is zero.
                lockCallBack.LockConnectBtSuccess();
                CloseData(myValue, deviceMac);
            } else {
                Log.e(TAG, "unknow lock version!");
            }
        }

        @Override
        public void setConnectResult(final String deviceMac, int value) {
            Log.i(TAG, "setConnectResult lock code:" + value);
            // A value of 1 counts as connected and triggers the token request for the current
            // type. Any other value reports LockFailed and disconnects.
            if (1 == value) {
                byte[] data;
                if (mCurrentType == 1) {
                    data = Command.getToken(Constants.KEY);
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(deviceMac, data);
                } else if (mCurrentType == 2) {
                    data = Command2.getToken();
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(deviceMac, data);
                } else {
                    Log.e(TAG, "lock type error " + mCurrentType);
                }
            } else {
                Log.e(TAG, "connect fail " + mCurrentType);
                lockCallBack.LockFailed();
                BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(deviceMac);
            }
        }

        @Override
        public void setConnectStateChanged(String deviceMac, int value) {
            // A state of 0 reports LockFailed whatever step the close had reached.
            if (value == 0) {//断开事件
                Log.e(TAG, "disconnect during connected:" + mCurrentType);
                lockCallBack.LockFailed();
            }
        }

        @Override
        public void sendData(String deviceMac, byte[] values) {

        }
    }

    /**
     * Listener for OpenLock, with the same routing as CloseBleCall but to OpenData and OpenData2.
     */
    private static class OpenBleCall implements BleCallBack {
        @Override
        public void revData(String address, byte[] values) {
            byte[] origin = values.clone();
            if (2 == mCurrentType) {
                OpenData2(origin, address);
            } else if (mCurrentType == 1) {
                OpenData(origin, address);
            } else {
                Log.e(TAG, "unknow lock version!");
            }
        }

        @Override
        public void setConnectResult(final String deviceMac, int value) {

            Log.i(TAG, "setConnectResult lock code:" + value);
            if (1 == value) {
                // In the open flow LockConnectBtSuccess fires once, as soon as the connection
                // succeeds and before the token request.
                lockCallBack.LockConnectBtSuccess();
                byte[] data;
                if (mCurrentType == 1) {
                    data = Command.getToken(Constants.KEY);
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(deviceMac, data);
                } else if (mCurrentType == 2) {
                    data = Command2.getToken();
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(deviceMac, data);
                } else {
                    Log.e(TAG, "lock type error " + mCurrentType);
                }
            } else {
                Log.e(TAG, "connect fail " + mCurrentType);
                lockCallBack.LockFailed();
                BleManager.getmInstance(LeafnetAppContext.getAppContext()).disConnect(deviceMac);
            }
        }

        @Override
        public void setConnectStateChanged(String deviceMac, int value) {
            // As in the close listener, a state of 0 reports LockFailed at any step.
            if (value == 0) {//断开事件
                Log.e(TAG, "disconnect during connected:" + mCurrentType);
                lockCallBack.LockFailed();
            }
        }

        @Override
        public void sendData(String deviceMac, byte[] values) {
        }
    }

}
