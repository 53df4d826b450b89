/*
 * Shared constants: an empty default value and the SharedPreferences file names that other code
 * opens by name.
 */
package com.sf.baseutils.constants;

public interface Cache {

    String DEFAULT_VALUE = "";

    // SharedPreference 文件名
    String SHARE_APP_CONFIG = "app_config";

    String SHARED_APP_DATA = "app_data";


    // -------------- leafnet SharedPreference缓存模块----
    String SHARED_PREFERENCE_LEAF_NET_CACHE = "sp_leafnet_cache";


}
