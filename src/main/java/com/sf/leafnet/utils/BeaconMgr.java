/*
 * Keeps the app-wide list of bound beacons and the Bluetooth link to them, and switches their
 * lights. One instance, reached through getInstance, registers a broadcast receiver for adapter
 * and ACL events in init and also gets connect results through BtHandler. Both paths update the
 * shared connected flag and notify every registered OnBluetoothListener. saveBeacons and
 * updateBeacons change the synchronized beacon list and then schedule a background sweep that sets
 * each light by its waybill state, writing commands through BeaconUtils in batches. init must run
 * before any command can be sent, and release needs the activity that was current at init.
 */
package com.sf.leafnet.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.Beacon;
import com.sf.leafnet.print.handset.BtHandler;
import com.sf.leafnet.print.handset.BtSPP;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class BeaconMgr implements BtHandler.OnBluetoothCallback {

    private static final String TAG = "BeaconMgr";

    /**
     * 已经绑定的beacon列表
     */
    private final List<Beacon> mSavedBeacons = Collections.synchronizedList(new ArrayList<Beacon>());

    private final List<String> mLowPowerBeacons = new ArrayList<>();

    private BtSPP mBtSPP;

    private boolean mBluetoothConnected;

    private boolean mReceiverRegistered;
    private String mToConnectMac;
    private String mConnectedMac;

    private volatile int mReceiveTimes;
    private volatile int mReadBytes;
    private final ByteBuffer mByteBuffer = ByteBuffer.allocate(15);

    /**
     * Each listener here gets connection events from both the broadcast receiver and the BtSPP
     * callbacks; release empties the list.
     */
    private final List<OnBluetoothListener> mListeners = new ArrayList<>();

    /* 监听蓝牙变化 */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Throws if the intent has no action; only the three actions added in registerReceiver
            // are delivered here.
            switch (Objects.requireNonNull(intent.getAction())) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // The fallback 0 matches none of the adapter states, so an intent without the
                    // extra ends in the default branch.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e(TAG, "onReceive---------STATE_TURNING_ON");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.e(TAG, "onReceive---------STATE_ON");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e(TAG, "onReceive---------STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Log.e(TAG, "onReceive---------STATE_OFF");
                            mBluetoothConnected = false;
                            for (OnBluetoothListener l : mListeners) {
                                l.onAclDisconnected();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    Log.e(TAG, "onReceive---------ACTION_ACL_CONNECTED");
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Only a device whose name starts with the beacon prefix sets the connected
                    // flag and has its address saved under MAC_CONNECTED.
                    if (device != null && device.getName() != null && device.getName().startsWith(BeaconUtils.BEACON_BLUTOOTH_NAME_PREFIX)) {
                        mBluetoothConnected = true;
                        PreferenceUtils.putString(BeaconUtils.MAC_CONNECTED, device.getAddress());
                    }
                    // Listeners are told about the connection even when the device did not pass
                    // the name check above.
                    for (OnBluetoothListener l : mListeners) {
                        l.onAclConnected();
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    Log.e(TAG, "onReceive---------ACTION_ACL_DISCONNECTED");
                    mBluetoothConnected = false;
                    for (OnBluetoothListener l : mListeners) {
                        l.onAclDisconnected();
                    }
                    break;
            }
        }
    };

    public void setToConnectMac(String mac) {
        this.mToConnectMac = mac;
    }

    @Override
    public void onConnected() {
        mBluetoothConnected = true;
        // Copies the MAC given to setToConnectMac, so that setter must be called before the
        // connection attempt that ends here.
        mConnectedMac = mToConnectMac;
        // Posts the toast through the main-thread handler so it is shown on the UI thread whatever
        // thread delivers this callback.
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(R.string.beacon_blue_connect_success);
            }
        });
        for (OnBluetoothListener l : mListeners) {
            l.onAclConnected();
        }
    }

    @Override
    public synchronized void onReadData(byte[] res, int len) {
    }

    @Override
    public void onConnectFail() {
        mBluetoothConnected = false;
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(R.string.beacon_blue_connect_fail);
            }
        });
        for (OnBluetoothListener l : mListeners) {
            l.onConnectFail();
        }
    }

    public boolean isBluetoothConnected() {
        return mBluetoothConnected;
    }

    public void setBluetoothConnected(boolean bluetoothConnected) {
        mBluetoothConnected = bluetoothConnected;
    }

    public void addBlueListener(OnBluetoothListener listener) {
        mListeners.add(listener);
    }

    public void removeBlueListener(OnBluetoothListener listener) {
        mListeners.remove(listener);
    }

    /**
     * A null list is ignored, while an empty list clears every saved beacon; either way a new
     * light sweep follows a non-null call.
     */
    public void saveBeacons(List<Beacon> beacons) {
        if (beacons == null) {
            return;
        }
        mSavedBeacons.clear();
        mSavedBeacons.addAll(beacons);
        checkToOpenBeaconLight();
    }

    /**
     * Before scheduling, cancels work under the tag "beacon_thread", the same tag the new sweep is
     * scheduled under.
     */
    private void checkToOpenBeaconLight() {
        ThreadPoolManager.getInstance().cancelTask("beacon_thread", true);
        ThreadPoolManager.getInstance().schedule(() -> {
            List<BeaconUtils.BeaconControl> beaconControls = new ArrayList<>();
            int count = 0;
            List<Beacon> savedBeacons;
            // Copies the list while holding its lock, so the sweep walks a snapshot that later
            // saves and updates cannot change mid-walk.
            synchronized (mSavedBeacons) {
                savedBeacons = new ArrayList<>(mSavedBeacons);
            }
            for (Beacon beacon : savedBeacons) {
                BeaconUtils.BeaconControl beaconControl = new BeaconUtils.BeaconControl();
                beaconControl.setBeaconId(beacon.getBeaconId());
                // Waybill state 2 sends the light-on bit "1"; every other state sends the off bit
                // "0".
                if (beacon.getWaybillState() == 2) {
                    beaconControl.setOpeLine(BeaconUtils.CMD_OPEN_LIGHT_IN_BINARY);
                } else {
                    beaconControl.setOpeLine(BeaconUtils.CMD_CLOSE_LIGHT_IN_BINARY);
                }

                beaconControls.add(beaconControl);
                count++;

                // send in batches of 15 beacons
                if (count >= 15) {
                    // With 32 saved beacons, the sweep sends batches of 15, 15 and then 2, each
                    // followed by a five-second pause.
                    communicateThenSleep(beaconControls);
                    count = 0;
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                }
            }

            // Sends whatever is left after the last full batch; with exactly 15 or 30 beacons the
            // list is empty here and nothing more is sent.
            if (!beaconControls.isEmpty()) {
                communicateThenSleep(beaconControls);
            }
        }, "beacon_thread");
    }

    /**
     * Clears the list after sending so the caller can reuse it for the next batch, then pauses
     * five seconds before returning.
     */
    private void communicateThenSleep(List<BeaconUtils.BeaconControl> beaconControls) {
        BeaconUtils.communicateWithBeacon(beaconControls);
        beaconControls.clear();
        try {
            Thread.sleep(5000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restoring the flag lets the sweep see the cancellation and stop before the next
            // batch.
            Thread.currentThread().interrupt();
        }
    }

    private void updateBeaconStateOnLowPower(String beaconId) {
        for (int i = 0; i < mSavedBeacons.size(); i++) {
            Beacon beacon = mSavedBeacons.get(i);
            if (TextUtils.equals(beacon.getBeaconId(), beaconId)) {
                beacon.setBeaconState(1);
                break;
            }
        }
    }

    /**
     * 获取电量低的beacon集合
     */
    public List<String> getLowPowerBeacons() {
        return mLowPowerBeacons;
    }

    /**
     * Returns the live synchronized list, not a copy, so a caller that iterates it should hold its
     * lock, as checkToOpenBeaconLight does.
     */
    public List<Beacon> getSavedBeacons() {
        return mSavedBeacons;
    }

    /**
     * Merges by beacon id: a record with a known id replaces the saved one at the same position,
     * and an unknown id is appended. Then all saved beacons are swept again, not only the changed
     * ones.
     */
    public void updateBeacons(List<Beacon> beacons) {
        if (beacons == null) {
            return;
        }
        for (Beacon beacon : beacons) {
            boolean found = false;
            for (int i = 0; i < mSavedBeacons.size(); i++) {
                if (TextUtils.equals(mSavedBeacons.get(i).getBeaconId(), beacon.getBeaconId())) {
                    found = true;
                    mSavedBeacons.set(i, beacon);
                    break;
                }
            }
            if (!found) {
                mSavedBeacons.add(beacon);
            }
        }
        checkToOpenBeaconLight();
    }

    private BeaconMgr() {

    }

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call, and the JVM runs that initialization only once even with concurrent
     * callers.
     */
    private static class SingletonHoler {
        /**
         * 单例对象实例
         */
        private static final BeaconMgr sInstance = new BeaconMgr();
    }

    public static BeaconMgr getInstance() {
        return SingletonHoler.sInstance;
    }

    /**
     * Registers the receiver and creates BtSPP on the activity current at this moment, and passes
     * this manager to BtHandler as its callback.
     */
    public void init() {
        registerReceiver();
        mBtSPP = new BtSPP(ActivityManager.getInstance().currentActivity(), new BtHandler(this));
    }

    /**
     * The activity passed in must be the one the receiver was registered on in init, or
     * unregistering it fails.
     */
    public void release(Activity activity) {
        unregisterReceiver(activity);
        mListeners.clear();
    }

    private void registerReceiver() {
        // The flag keeps repeated init calls from registering the same receiver twice.
        if (!mReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            ActivityManager.getInstance().currentActivity().registerReceiver(mReceiver, intentFilter);
            mReceiverRegistered = true;
        }
    }

    private void unregisterReceiver(Activity activity) {
        if (mReceiverRegistered) {
            activity.unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
    }

    /**
     * Replaces the link that BeaconUtils writes through; a null value makes every send skip until
     * a non-null one is set.
     */
    public void setBtSPP(BtSPP btSPP) {
        this.mBtSPP = btSPP;
    }

    public BtSPP getBtSPP() {
        return mBtSPP;
    }

    public interface OnBluetoothListener {
        void onAclConnected();

        void onAclDisconnected();

        void onConnectFail();
    }
}
