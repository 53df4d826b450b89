/*
 * Collects shared-preference key strings for the skin feature tips and the name of the locally
 * selected skin.
 */
package com.sf.leafnet.utils

object SpKey {

    /**女生有线上皮肤，皮肤功能开启的提示key值*/
    const val SP_KEY_NOTICE_NEW_SKIN = "notice_new_skin"

    /**本地所选皮肤的名称*/
    const val SP_KEY_SELECTED_SKIN = "selected_skin"

    /**新功能提示*/
    const val SP_KEY_NEW_SKIN_TIP = "key_skin_tip"

    /**女生用户有线上皮肤功能开启的提示key值*/
    const val SP_KEY_WOMAN_SKIN_ONLINE_TIP = "woman_skin_online_tip"

}
