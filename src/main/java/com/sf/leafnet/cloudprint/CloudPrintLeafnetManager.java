/*
 * Builds the cloud print SDK configuration from build settings, starts the SDK, and registers a
 * resource-update listener. Each SDK callback only writes a log line. PrintLogger serves as the
 * SDK's logger and PrintService as its service hooks. The cache directory depends on whether the
 * app runs as a plugin.
 */
package com.sf.leafnet.cloudprint;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.elmelix.cloudprint.CloudPrintConfig;
import com.elmelix.cloudprint.CloudPrintManager;
import com.elmelix.update.listener.ResUpdateListener;
import com.tencent.mars.xlog.Log;

public class CloudPrintLeafnetManager {

    public static void initCloudPrint(Context context) {
        CloudPrintConfig cloudPrintConfig = new CloudPrintConfig.Builder()
                .setAppContext(context)
                .setAppKey(BuildConfigUtils.getCloudPrintAppKey())
                .setSecretKey(BuildConfigUtils.getAppSgsCode())
                .setDebug(!TextUtils.equals(BuildConfigUtils.getConfigFlavor(), "1"))
                .setLogger(new PrintLogger())
                .setCloudPrintService(new PrintService())
                .setCachePath(getPrintResourcePath())
                .setSysCode("o2o-dds-iss")
                .build();
        Log.i(PrintLogger.TAG, "Cloudprint SDK 初始化：" + BuildConfigUtils.getCloudPrintAppKey());
        // The init result reaches only the log; initCloudPrint returns nothing to its caller
        // either way.
        CloudPrintManager.init(cloudPrintConfig, new CloudPrintManager.CloudPrintInitListener() {
            @Override
            public void onInitSuccess() {
                Log.i(PrintLogger.TAG, "Cloudprint SDK 初始化成功：");
            }

            @Override
            public void onInitFail(String errorMsg) {
                Log.i(PrintLogger.TAG, "Cloudprint SDK 初始化失败：" + errorMsg);
            }
        });
        // This listener is registered after init is started; resource update results are likewise
        // only logged.
        CloudPrintManager.setResUpdateListener(new ResUpdateListener() {
            @Override
            public void onResUpdateSuccess(String curResVersion) {
                Log.i(PrintLogger.TAG, "update:" + curResVersion);
            }

            @Override
            public void onResUpdateFail(int code, String message) {
                Log.i(PrintLogger.TAG, "update:" + message);
            }
        });

    }


    /**
     * Returns the current user's files/normal directory under the package that owns the data: the plugin host
     * or the standalone app. It is not derived from the context.
     */
    private static String getPrintResourcePath() {
        // Android gives each user a block of 100000 UIDs, so dividing yields the user id; e.g. uid
        // 1010123 gives user 10 and a path under /data/user/10/.
        int userId = Process.myUid() / 100000;
        if (PluginUtils.isPlugin()) {
            return "/data/user/" + userId + "/com.sf.leafnetnext/files/normal/";
        } else {
            return "/data/user/" + userId + "/com.sf.leafnet/files/normal/";
        }
    }
}
