/*
 * Drives a Bluetooth lock from an Activity through a bound BluetoothLeService, with all state held
 * in static fields that every caller shares. init binds the service and builds the Handler that
 * runs every protocol step, and registerReceiver must follow so that GATT and scanner broadcasts
 * reach mGattUpdateReceiver. An open or power request schedules a connect. The connected and
 * services-discovered broadcasts lead to a token request, and the decrypted token reply in onData
 * then triggers either the open command or the power query. Replies go back to LockListener or
 * CallbackListener, and unrigisterListener tears everything down as the last call.
 */
package com.sf.leafnet.autowarehouse;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.autowarehouse.ble.BluetoothLeService;
import com.sf.leafnet.autowarehouse.ble.Command;
import com.sf.leafnet.autowarehouse.ble.EncryptUtils;
import com.sf.leafnet.autowarehouse.ble.SampleGattAttributes;
import com.sf.leafnet.autowarehouse.util.BluetoothConstants;
import com.sf.leafnet.autowarehouse.util.CallbackListener;
import com.sf.leafnet.autowarehouse.util.LockListener;
import com.sf.leafnet.autowarehouse.util.LockMap;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 函数调用说明
 *
 * 1.初始化：
 * init(activity);
 *
 * 2.获取电量：
 * getPower(listener);
 *
 * 3.开锁：传入锁mac
 * openkWarehouseLock(mac, listener);
 *
 * 4.释放：
 * unrigisterListener();
 *
 * 5.申请权限：
 * mayRequestPermission
 */

public class BluetoothUtil {
    private static final String TAG = "AutoWarehouseModule";
    private static BluetoothAdapter mBluetoothAdapter;
    private static BluetoothLeService mBluetoothLeService;
    /**
     * Set by the GATT connected broadcast and cleared on disconnect, on a new open request and on
     * teardown. While it is true, connect() does nothing and getPower queries at once.
     */
    public static boolean mConnected = false;
    private static boolean isRegisteredService = false;
    /**
     * mLockListener receives connection and open results; mListener receives power readings and
     * every write failure from sendLockMessage.
     */
    private static LockListener mLockListener;
    private static String macAddress = "";
    private static Activity mActivity;
    private static Handler mHandler;
    /**
     * Four-byte session token copied from bytes 3 to 6 of each decrypted token reply. The open and
     * power commands are built from it, so they only carry a current token after a token reply has
     * arrived.
     */
    static byte[] token = new byte[4];
    /**
     * Action of the scanner broadcast; its scannerdata extra is treated as a lock MAC or as a
     * label to look up.
     */
    public static final String SCAN_DATA = "com.android.server.scannerservice.broadcast";
    private static Runnable mRunnale;
    private static CallbackListener mListener;
    /**
     * Message codes for mHandler: GET_TOKEN, OPEN_LOCK, CONNECTBt and GET_POWER each select one
     * branch of dispatchMessage, and LOCK_DISCONNECT is the value LockStatus receives when the
     * GATT link drops.
     */
    public static final int GET_TOKEN = 1;
    public static final int OPEN_LOCK = 2;
    public static final int LOCK_DISCONNECT = -1;
    public static final int LOCK_OPEN = 6;
    public static final int LOCK_CLOSE = 8;
    public static final int CONNECTBt = 7;
    public static final int GET_POWER = 9;
    public static final int CONN_TIME_OUT = 5;
    private static boolean isUpgradeMode;
    /**
     * Set by openkWarehouseLock and cleared by the open reply; it decides whether a token reply is
     * followed by OPEN_LOCK or by GET_POWER.
     */
    private static boolean isOpenRequested;
    /**
     * 申请权限
     */
    private static final int REQUEST_FINE_LOCATION = 1;

    /**
     * Must run on a thread with a Looper, because the no-argument Handler binds to the calling
     * thread's looper. The BluetoothLeService created here is replaced by the bound instance in
     * onServiceConnected, and the receiver is not registered here, so registerReceiver has to be
     * called afterwards.
     */
    public static void init(Activity activity) {
        mActivity = activity;
        canConnect = true;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBluetoothLeService = new BluetoothLeService();
        mayRequestPermission();
        Log.w(TAG, "onPrepareView bind service");
        Intent gattServiceIntent = new Intent(mActivity, BluetoothLeService.class);
        mActivity.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        isRegisteredService = true;
        // Every protocol step is posted to this handler, so the commands run one at a time on the
        // looper thread, and the pauses between steps come from sendEmptyMessageDelayed.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                switch (msg.what) {
                    case GET_TOKEN://token
                        Log.i(TAG, "sendTokenOrder------------------" + token);
                        sendLockMessage(Command.getToken());
                        break;
                    case OPEN_LOCK://开锁
                        sendLockMessage(Command.openLock(BluetoothConstants.DEF_PWD, token));
                        break;

                    case CONNECTBt:
                        if (StringUtil.isNotBlank(macAddress) && mActivity != null) {
                            // A connect happens only with a non-blank stored MAC, a live Activity
                            // and canConnect set. After a successful open canConnect is false, so
                            // any scheduled reconnect is dropped here.
                            if (canConnect) {
                                if (mLockListener != null) {
                                    mLockListener.connecting();
                                }
                                connect(macAddress);
                            }
                        }

                        break;
                    case GET_POWER:
                        sendLockMessage(Command.getChanged(token));
                        break;
                }
            }

        };
    }

    /**
     * When already connected, the power query goes out at once with the current token. Otherwise
     * it connects after 800 ms, and the power query follows the token reply in onData because
     * isOpenRequested is false and mListener is set.
     */
    public static void getPower(CallbackListener callbackListener) {
        mListener = callbackListener;
        if (mConnected) {
            mHandler.sendEmptyMessage(GET_POWER);
        } else {
            canConnect = true;
            mHandler.sendEmptyMessageDelayed(CONNECTBt, 800);
        }

    }

    /**
     * 开启锁舌
     * 流程： 连接蓝牙->获取token->开锁
     */
    public static void openkWarehouseLock(String mac, LockListener listener) {
        mLockListener = listener;
        macAddress = mac;

        // With no Bluetooth adapter the Activity is asked to finish. A disabled adapter or a blank
        // MAC returns without calling the listener at all.
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast("Bluetooth is not available");
            mActivity.finish();
        }

        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled() || !StringUtil.isNotBlank(macAddress)) { //没打开蓝牙或者mac不可用
                return;
            }
            // Makes the coming token reply send the open command instead of a power query.
            isOpenRequested = true;
            canConnect = true;
            // connect() closes the current GATT before connecting again.
            mConnected = false;
            mHandler.sendEmptyMessageDelayed(CONNECTBt, 800);
        }
    }

    /**
     * Unbinds only if bound, then unregisters the receiver, which throws if registerReceiver never
     * ran. Only pending GET_TOKEN and CONNECTBt messages are removed.
     */
    public static void unRegisterService() {
        mConnected = false;
        if (isRegisteredService) {
            mActivity.unbindService(mServiceConnection);
            isRegisteredService = false;
        }
        mActivity.unregisterReceiver(mGattUpdateReceiver);
        if (mHandler != null) {
            mHandler.removeMessages(GET_TOKEN);
            mHandler.removeMessages(CONNECTBt);
        }
        // With the service nulled, connect() no longer reaches it, and later handler steps end in
        // the failure path of sendLockMessage.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mBluetoothLeService = null;
        }
    }

    /**
     * Code to manage Service lifecycle.
     */
    private static final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The bound service replaces the one from init. If it fails to initialize the Activity
            // is finished; otherwise a connect is tried after 500 ms, which the handler skips when
            // no MAC is stored yet.
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            isRegisteredService = true;

            if (!mBluetoothLeService.initialize()) {
                mActivity.finish();
            } else {
                // Automatically connects to the device upon successful start-up initialization.
                mHandler.sendEmptyMessageDelayed(CONNECTBt, 500);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (mBluetoothLeService != null) {
                mBluetoothLeService.disconnect();
                mBluetoothLeService = null;
            }
        }
    };

    // Handles various events fired by the Service.
    // ACTION_GATT_CONNECTED: connected to a GATT server.
    // ACTION_GATT_DISCONNECTED: disconnected from a GATT server.
    // ACTION_GATT_SERVICES_DISCOVERED: discovered GATT services.
    // ACTION_DATA_AVAILABLE: received data from the device.  This can be a result of read
    //                        or notification operations.
    private static final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // On GATT connect the listener is told first, then mConnected is set so that connect()
            // stops issuing new connects.
            if ("com.solrodor.dts.ACTION_GATT_CONNECTED".equals(action)) {
                if (mLockListener != null) {
                    mLockListener.LockConnectBtSuccess();
                }
                mConnected = true;
                mHandler.removeMessages(CONN_TIME_OUT);
            } else if ("com.solrodor.dts.ACTION_GATT_DISCONNECTED".equals(action)) {
                if (mLockListener != null) {
                    mLockListener.LockStatus(LOCK_DISCONNECT);
                }

                // A reconnect is scheduled after 500 ms only while canConnect is true, so after a
                // successful open the link is left down.
                if (mBluetoothLeService != null && canConnect) {
                    mHandler.sendEmptyMessageDelayed(CONNECTBt, 500);
                }
                mConnected = false;
            } else if ("com.solrodor.dts.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // The token request is sent 500 ms after services are discovered; sendLockMessage
                // looks up the write characteristic only at that moment.
                mHandler.sendEmptyMessageDelayed(GET_TOKEN, 500);
            } else if ("com.solrodor.dts.ACTION_DATA_AVAILABLE".equals(action)) {
                byte[] value = intent.getByteArrayExtra("com.solrodor.dts.EXTRA_DATA");
                onData(value);
            } else if (SCAN_DATA.equals(action)) {
                // The scanned text has its whitespace stripped and goes straight to connect(),
                // which maps non-MAC text through LockMap; macAddress is not changed by this.
                // abortBroadcast keeps an ordered broadcast from reaching receivers of lower
                // priority.
                String msg = intent.getExtras().getString("scannerdata");
                msg = removeAllWhiteSpace(msg);
                if (!TextUtils.isEmpty(msg)) {
                    connect(msg);
                }
                abortBroadcast();
            } else if ("com.solrodor.dts.ACTION_DATA_FAILURE".equals(action)) {
                if (mListener != null) {
                    mListener.failure();
                }
            }
        }

        /**
         * 去除蓝牙mac地址中多余的空格
         * @param str mac地址
         */
        public String removeAllWhiteSpace(String str) {
            // Null stays null, and every run of whitespace is removed, so "AB 12 CD" becomes
            // "AB12CD".
            if (str == null)
                return null;
            Pattern pattern = Pattern.compile("\\s+");
            return pattern.matcher(str).replaceAll("");
        }
    };
    /**
     * Gate for every automatic connect in the handler. init, getPower and openkWarehouseLock set
     * it, and only a successful open reply clears it.
     */
    private static volatile boolean canConnect = true; // 是否能再连接

    /***
     * Writes to characteristic
     * @param values
     */
    private static void sendLockMessage(byte[] values) {
        if (mBluetoothLeService != null) {
            BluetoothGattCharacteristic characteristic = mBluetoothLeService.getGattCharacteristic(SampleGattAttributes.LOCK_SERVICE_UUID, SampleGattAttributes.LOCK_CHAR_WRITE_UUID);
            if (characteristic != null) {
                characteristic.setValue(values);
                mBluetoothLeService.writeCharacteristic(characteristic);
            } else {
                // unregisterReceiver throws if the receiver is not currently registered, so this
                // branch needs registerReceiver to have run first.
                mActivity.unregisterReceiver(mGattUpdateReceiver);
                registerGattReceiver();

                if (StringUtil.isNotBlank(macAddress)) {
                    mHandler.sendEmptyMessageDelayed(CONNECTBt, 600);
                }
                if (mListener != null) {
                    mListener.failure();
                }
            }
        } else {
            if (mListener != null) {
                mListener.failure();
            }
        }
    }

    /**
     * Call once after init, since unRegisterService and the write-failure path both unregister
     * this receiver.
     */
    public static void registerReceiver() {
        registerGattReceiver();
    }

    private static void registerGattReceiver() {
        // The same receiver is registered under two filters: the GATT actions as not exported, so
        // only this app can deliver them, and the scanner action as exported, so the external
        // scanner broadcast can arrive.
        ContextCompat.registerReceiver(mActivity, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(mActivity, mGattUpdateReceiver, makeScanIntentFilter(), ContextCompat.RECEIVER_EXPORTED);
    }

    private static IntentFilter makeScanIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SCAN_DATA);
        return intentFilter;
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solrodor.dts.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.solrodor.dts.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.solrodor.dts.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.solrodor.dts.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.solrodor.dts.ACTION_DATA_FAILURE");
        return intentFilter;
    }

    /**
     * Ignored while connected. Otherwise the text is converted to a MAC and handed to the service,
     * and nothing happens if the service is gone.
     */
    private static void connect(String mac) {
        if (mConnected) {
            return;
        }
        mac = convertAddress(mac);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.connect(mac);
        }
    }

    /**
     * Text that BluetoothAdapter accepts as an address (upper-case hex pairs separated by colons)
     * is returned unchanged; anything else, such as a scanned label, is looked up in LockMap.
     */
    public static String convertAddress(String address) {
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            return address;
        }
        // scan mac by scan gun
        return LockMap.getMacAddress(address);
    }

    /**
     * 申请权限
     */
    public static void mayRequestPermission() {
        // Runtime permissions exist from API 23, so older versions skip this. Coarse location,
        // camera and storage write are collected only if not yet granted, and a single request is
        // sent only when at least one is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestPermissions = new ArrayList();
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (requestPermissions.size() > 0) {// 有未授予的权限则进行申请
                String permission[] = new String[requestPermissions.size()];
                requestPermissions.toArray(permission);
                ActivityCompat.requestPermissions(mActivity, requestPermissions.toArray(new String[requestPermissions.size()]), REQUEST_FINE_LOCATION);
            }
        }
    }

    /**
     * 接收锁舌给的数据
     *
     * @param data
     */
    private static void onData(byte[] data) {
        if (data == null) {
            return;
        }
        // Shorter payloads are dropped. Only the first 16 bytes are decrypted with the fixed key,
        // and any further bytes are ignored.
        if (data.length < 16) {
            return;
        }

        byte[] tmp = new byte[16];
        System.arraycopy(data, 0, tmp, 0, 16);
        byte[] src = EncryptUtils.decrypt(tmp, BluetoothConstants.KEY);
        if (src[0] == 6 && src[1] == 2) { // 查询状态
            // Bytes 3 to 6 become the new token, and a byte 12 other than 1 is reported as
            // LockStatus(2).
            System.arraycopy(src, 3, token, 0, token.length);
            if (src[12] != 1 && mLockListener != null) {
                mLockListener.LockStatus(2);
            }
            boolean tmbc = (src[8] == 1);
            boolean pdbc = (src[9] == 1);
            boolean bhb = (src[13] == 1);
            boolean tbgd = (src[14] == 1);
            // The next command goes out 200 ms later: the open command if an open was requested,
            // otherwise a power query when a power listener is waiting.
            if (isOpenRequested) {
                // 发送开锁指令
                mHandler.sendEmptyMessageDelayed(OPEN_LOCK, 200);
            } else if (mListener != null) {
                mHandler.sendEmptyMessageDelayed(GET_POWER, 200);
            }
        } else if (src[0] == 5 && src[1] == 2 && src[2] == 1) { // 接收到开锁回复
            // The pending open is cleared whatever the outcome. A byte 3 of 0 means success, which
            // also clears canConnect so that later disconnects do not reconnect.
            isOpenRequested = false;
            if (src[3] == 0) { // 开锁成功
                canConnect = false;
                mLockListener.LockSucces();
            } else { // 开锁失败
                mLockListener.LockFailed();
            }
        } else if ((src[0] == 5 && src[1] == 8 && src[2] == 1) || (src[0] == 0x55 && src[1] == 0x45)) { // 无需处理的回复

        } else if (src[0] == 2 && src[1] == 2 && src[2] == 1) { // 电量回复
            // Byte 3 is signed, so only 0 to 100 counts as a charge level: 0x50 reaches call(80),
            // while 0xC8 reads as -56 and goes to failure().
            if (src[3] >= 0 && src[3] <= 100) {
                mListener.call(src[3]);
            } else {
                mListener.failure();
            }
        } else if (src[0] == 5 && src[1] == 15 && src[2] == 1) { // 状态查询回复
            // Any byte 3 other than 1 is reported to the lock listener as LockStatus(2).
            if (src[3] != 1) {
                mLockListener.LockStatus(2);
            }
        } else if (src[0] == 3 && src[1] == 2 && src[2] == 1 && src[3] == 0) { //升级模式
            isUpgradeMode = true;
        }
    }

    /**
     * 反注册接口
     */
    public static void unrigisterListener() {
        // unRegisterService still needs mActivity, so the references are cleared only after it
        // returns; init must run again before any further use.
        unRegisterService();
        mActivity = null;
        mListener = null;
        mLockListener = null;
    }
}
