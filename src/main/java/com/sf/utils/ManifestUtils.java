package com.sf.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mars.xlog.Log;

public final class ManifestUtils {

    /** Manifest meta-data of the application that holds the push app id. */
    public static final String META_APP_ID = "SF_PUSH_APPID";

    private ManifestUtils() {
    }

    /**
     * The push app id from the manifest meta-data, or 0 when there is none.
     */
    public static int getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return 0;
            }
            Object value = metaData.get(META_APP_ID);
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            Log.e("ManifestUtils", "getAppId: " + e);
            return 0;
        }
    }
}
