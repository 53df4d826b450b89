/*
 * Drives a vendor weighing-scale SDK by polling it every 150 ms on a Handler. startScan creates
 * the scalerSDK and posts the polling task. Each tick records newly seen addresses in
 * foundDevices, announces them to weakly held scan listeners on the main thread, answers a pending
 * waitForTarget request, and passes the selected scale's value to the reading callback.
 * startReceiving only chooses the address to read, so readings arrive only while polling runs.
 * stopScan ends polling through isStop and reports onError(1) to the reading callback.
 */
package com.sf.leafnet.scales;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.example.weightscaler.ScaleDevice;
import com.example.weightscaler.WeightScale;
import com.example.weightscaler.scalerSDK;
import com.sf.basebiz.utils.SfGatherUtils;
import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

// 重量秤
public class ZICOXScalesImpl implements IScalesScanner, IScalesReader {



    private static final int WAIT_DURATION = 5000;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates
     * this object; the polling task and the wait timeout both run there.
     */
    private Handler handler = new Handler();
    private scalerSDK scale;
    private Context context;
    /**
     * WeakReference does not override equals, so adding one listener twice stores two entries and
     * notifies it twice; cleared references are skipped but never removed.
     */
    private Set<WeakReference<IScanCallback>> mCallbacks = new HashSet<>();
    private WeakReference<IScanCallback> mWaitCallbackHolder;
    /**
     * Maps address to name and is never cleared, so each address is announced once per instance,
     * even across later scans.
     */
    private HashMap<String, String> foundDevices = new HashMap<>();

    private boolean isStop;
    private String mSelectDev;
    private IScalesCallback mScalesCallback;
    private String mWaitMac;
    /**
     * Set when the awaited address appears; it blocks repeat callbacks for that wait and
     * suppresses the timeout.
     */
    private boolean mFoundWaitingDev;

    public String getmWaitMac() {
        return mWaitMac;
    }

    public void setmWaitMac(String mWaitMac) {
        this.mWaitMac = mWaitMac;
    }

    private void notifyAllListener(final String mac, final String devName) {
        // Before startScan sets context, discoveries are recorded but no listener hears of them.
        if (context != null) {
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<IScanCallback> callbacks : mCallbacks) {
                        if (callbacks != null && callbacks.get() != null) {
                            callbacks.get().onDiscoverDevice(null, mac, devName, 1);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void startScan(Context context) {
        this.context = context;
        isStop = false;
        scale = new scalerSDK(context);
        // Each call creates a fresh SDK object, and the task reads scale on every tick, so it must
        // exist before the task is posted.
        scale.Scan(true);
        handler.post(task);
    }

    @Override
    public void addScanListener(IScanCallback callback) {
        mCallbacks.add(new WeakReference<IScanCallback>(callback));
    }

    @Override
    public void stopScan(Context context) {
        if (scale != null) {
            // isStop makes the next tick return without rescheduling, which ends polling. A null
            // scale means startScan never ran, and then no error is reported.
            isStop = true;
            scale.Scan(false);
            if (mScalesCallback != null)
                mScalesCallback.onError(1);
        }
    }

    @Override
    public void waitForTarget(final String mac, IScanCallback callback) {
        Log.i("BtLockerTag", "waitForTarget mac:" + mac);
        // An address already in foundDevices is answered at once, on the calling thread, with no
        // timer.
        for (String dev : foundDevices.keySet()) {
            if (dev != null && dev.equals(mac)) {
                callback.onDiscoverDevice(null, dev, foundDevices.get(dev), 1);
                return;
            }
        }
        mWaitMac = mac;
        mFoundWaitingDev = false;
        mWaitCallbackHolder = new WeakReference<>(callback);
        // Each call starts a new Timer. The timeout reads mWaitCallbackHolder and mFoundWaitingDev
        // when it fires, so after a second wait it acts on the newer request.
        Timer timer = new Timer();
        // One-shot timeout. It fires on the Timer thread and runs on the handler's looper. It stops the scan
        // and reports onError(1) unless the device was found first.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        IScanCallback waitCallback = mWaitCallbackHolder.get();
                        if (waitCallback != null && !mFoundWaitingDev) {
                            Log.i("BtLockerTag", "scanning timeout mWaitMac:" + mWaitMac);
                            stopScan(context);
                            waitCallback.onError(1);
                        }
                    }
                });
            }
        }, WAIT_DURATION);
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            if (isStop) {
                return;
            }
            // Rescheduled before the Bluetooth check, so polling continues while Bluetooth is off
            // and resumes reporting once it is enabled.
            handler.postDelayed(this, 150);

            boolean enable = scale.bleIsEnabled();
            if (!enable)
                return;
            scale.Scan(true);
            scale.updatelist();
            if (!scale.getDevicelist().isEmpty()) {
                for (int i = 0; i < scale.getDevicelist().size(); i++) {
                    ScaleDevice dev = (ScaleDevice) scale.getDevicelist().get(i);
                    if (dev != null) {
                        if (!foundDevices.keySet().contains(dev.deviceaddr)) {
                            foundDevices.put(dev.deviceaddr, dev.devicename);
                            notifyAllListener(dev.deviceaddr, dev.devicename);
                        }
                        //如果是找指定dev
                        if (!mFoundWaitingDev && !TextUtils.isEmpty(mWaitMac) && mWaitCallbackHolder != null && mWaitCallbackHolder.get() != null) {
                            if (dev.deviceaddr.equals(mWaitMac)) {
                                mWaitCallbackHolder.get().onDiscoverDevice(null, dev.deviceaddr, dev.devicename, 1);
                                mFoundWaitingDev = true;
                            }
                        }
                        // 如果发现我需要读的dev
                        if (!TextUtils.isEmpty(mSelectDev) && dev.deviceaddr.equals(mSelectDev)) {
                            if (mScalesCallback != null) {
                                mScalesCallback.onRead(((ScaleDevice) scale.getDevicelist().get(i)).scalevalue + "");
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void startReceiving(Context mContext, BluetoothDevice bluetoothDevice, String mac, String version, IScalesCallback scalesCallback) {
        SfGatherUtils.gathBlueScale("FLAG_ZICOX_SCALES", "ZICOXScalesImpl", version, mac);

        mSelectDev = mac;
        mScalesCallback = scalesCallback;
        // No connection is opened; onConnected is reported at once, and readings come from the
        // polling task that startScan started.
        scalesCallback.onConnected(bluetoothDevice, version, mac, 4);
    }

    @Override
    public void disConnect() {

    }

    @Override
    public void disConnectSocket() {
        try {
            // Reads the SDK's internal scale field by reflection to close the underlying
            // WeightScale; any exception, such as when startScan never created scale, is caught
            // and ignored.
            Class scalerSDKClass = Class.forName("com.example.weightscaler.scalerSDK");
            Field scaleField = scalerSDKClass.getDeclaredField("scale");
            WeightScale weightScale = (WeightScale) scaleField.get(scale);
            weightScale.close();
        } catch (Exception e) {
        }
    }
}
