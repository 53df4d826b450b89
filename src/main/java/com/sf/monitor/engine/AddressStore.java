/*
 * Persists hostname-to-address JSON strings in the private preferences file "AddressStoreSp",
 * going through the application context so any passed Context works. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package com.sf.monitor.engine;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class AddressStore {
    public static final String AddressStore_Name = "AddressStoreSp";

    private static SharedPreferences getAppPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(AddressStore_Name, Context.MODE_PRIVATE);
    }

    public static void remove(Context context, String key) {
        getAppPreferences(context).edit().remove(key).apply();
    }

    public static void save(Context context, String hostname, String ips) {
        getAppPreferences(context).edit().putString(hostname, ips).apply();
    }

    public static Map<String, ?> getCacheData(Context context) {
        return getAppPreferences(context).getAll();
    }
}
