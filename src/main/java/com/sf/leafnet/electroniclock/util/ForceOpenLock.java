/*
 * Runs a forced unlock over BLE. It parses the vendor info for the lock MAC, connects through
 * BleManager, and requests a token. It then sends a force-open command carrying that token and
 * runs one of two weakly held callbacks on the outcome. Replies arrive in revData, which decrypts
 * the first 16 bytes with Command2.KEY and branches on the first two bytes.
 */
package com.sf.leafnet.electroniclock.util;

import android.content.Context;

import com.sf.leafnet.electroniclock.ble.BleManager;
import com.sf.leafnet.electroniclock.ble.Command2;
import com.sf.leafnet.electroniclock.ble.EncryptUtils;
import com.sf.leafnet.electroniclock.ble.interfc.BleCallBack;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;

public class ForceOpenLock {
    public static final String TAG = "ForceOpenLock";

    /**
     * Shared across calls: token bytes from the latest token reply are copied here before the
     * force-open command is built.
     */
    private static byte[] token = new byte[4];

    /**
     * Overwritten by each forceOpenLock call with the MAC being opened.
     */
    public static String curMac = "";

    public static void forceOpenLock(Context context, String vendorInfo, WeakReference<Runnable> successRunnable, WeakReference<Runnable> errorRunnable) {
        curMac = BtLockeConnectUtils.parseLock(vendorInfo).getMac();
        BleManager.getmInstance(context.getApplicationContext()).connect(curMac, new BleCallBack() {
            @Override
            public void setConnectResult(String mac, int result) {
                //1：连接成功
                if (1 == result) {
                    // The token request goes to the mac passed to this callback.
                    BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(mac, Command2.getToken());
                } else {
                    Log.e(TAG, "connect fail");
                    // Callbacks are held weakly; if a runnable has been collected, nothing runs
                    // for that outcome.
                    if (errorRunnable != null && errorRunnable.get() != null) {
                        errorRunnable.get().run();
                    }
                }
            }

            @Override
            public void setConnectStateChanged(String mac, int result) {

            }

            @Override
            public void sendData(String mac, byte[] data) {
            }

            @Override
            public void revData(String mac, byte[] data) {
                Log.i(TAG, "OpenData2");
                byte[] buf = new byte[16];
                // data must hold at least 16 bytes or arraycopy throws; only the first 16 are
                // decrypted.
                System.arraycopy(data, 0, buf, 0, 16);
                byte[] dst = EncryptUtils.decrypt(buf, Command2.KEY);
                // A null or wrong-length decrypt result runs neither callback.
                if (dst != null && dst.length == 16) {
                    printByteArray(dst);
                    // Reply 0x01 0x0E carries the token in bytes 2 to 5, reply 0x09 0x02 carries
                    // the unlock status in byte 2, and any other reply runs the error callback.
                    if (dst[0] == 0x01 && dst[1] == 0x0E) {
                        System.arraycopy(dst, 2, token, 0, 4);
                        BleManager.getmInstance(LeafnetAppContext.getAppContext()).sendData(mac, Command2.forceOpenLock(token));
                    } else if (dst[0] == 0x09 && dst[1] == 0x02) {
                        // Any other status byte runs the error runnable.
                        if (dst[2] == 0x00) {//开锁成功
                            if (successRunnable != null && successRunnable.get() != null) {
                                successRunnable.get().run();
                            }
                        } else if (errorRunnable != null && errorRunnable.get() != null) {
                            errorRunnable.get().run();
                        }
                    } else {
                        if (errorRunnable != null && errorRunnable.get() != null) {
                            errorRunnable.get().run();
                        }
                    }
                }
            }
        }, 1, true, null);
    }


    private static void printByteArray(byte[] data) {
        if (data != null) {
            StringBuilder dataStr = new StringBuilder();
            dataStr.append("[");
            for (int i = 0; i < data.length; i++) {
                // Bytes are sign-extended, so (byte)0x9A prints as "ffffff9a"; a trailing comma
                // comes before the closing bracket.
                dataStr.append(Integer.toHexString(data[i]) + ",");
            }
            dataStr.append("]");
            Log.i(TAG, "rev data:" + dataStr.toString());
        }
    }


}
