// Stands in for RePlugin's record of an installed plug-in.
package com.qihoo360.replugin.model;

public class PluginInfo {

    private boolean mNeedUpdate;

    public boolean isNeedUpdate() {
        return mNeedUpdate;
    }
}
