/*
 * A lazily created single instance remembers the chosen printer's name and MAC address. The values
 * live in fields and in a private SharedPreferences file. Each getter reads the file only while
 * its field is null or empty. setDevice updates both fields and then writes them to the file.
 */
package com.sf.leafnet.print.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class DeviceManager {

    private static DeviceManager mInstance;

    private static final String SP_NAME = "bt_device_share_name";
    private static final String SP_DEVICE_NAME_KEY = "share_device_name_key";
    private static final String SP_DEVICE_MAC_KEY = "share_device_mac_key";
    private Context mAppContext;

    private String mDevName;
    private String mMacAddr;

    private DeviceManager(Context context) {
        // Only the application context is kept, so the instance does not hold on to the caller's
        // Activity.
        mAppContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used. Later calls get the same instance whatever context
     * they pass.
     */
    public static DeviceManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DeviceManager(context);
        }
        return mInstance;
    }

    public String getDeviceName() {
        // If the key was never saved, the field stays null, and every later call reads the
        // preferences again.
        if (TextUtils.isEmpty(mDevName)) {
            SharedPreferences preferences = mAppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mDevName = preferences.getString(SP_DEVICE_NAME_KEY, null);
        }
        return mDevName;
    }

    public String getDeviceAddr() {
        if (TextUtils.isEmpty(mMacAddr)) {
            SharedPreferences preferences = mAppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            mMacAddr = preferences.getString(SP_DEVICE_MAC_KEY, null);
        }
        return mMacAddr;
    }

    public void setDevice(final String name, final String addr) {
        mDevName = name;
        mMacAddr = addr;
        SharedPreferences preferences = mAppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The fields are set before the asynchronous apply(), so the getters return the new values
        // at once. A null name or address passed to putString removes that key.
        if(preferences != null) {
            preferences.edit()
                    .putString(SP_DEVICE_NAME_KEY, mDevName)
                    .putString(SP_DEVICE_MAC_KEY, mMacAddr)
                    .apply();
        }
    }
}
