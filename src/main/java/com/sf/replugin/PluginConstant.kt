/*
 * Holds the app key that is placed in every platform request body.
 */
package com.sf.replugin

object PluginConstant {
    val LEAFNET_APP_KEY = "YOUR_LEAFNET_APP_KEY"
}
