package com.elmelix.common.util;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.utils.ServerUtils;

import java.io.IOException;

/**
 * Files bundled in the app's assets.
 */
public class CloudFileUtils {

    /**
     * Reads an assets file as UTF-8 text. A missing file throws.
     */
    public static String getDataFromAssets(String fileName) throws IOException {
        return ServerUtils.readStreamToString(InitConfig.getAppContext().getAssets().open(fileName), "UTF-8");
    }
}
