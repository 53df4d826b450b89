/*
 * Keeps one process-wide SwitchManager that forwards every call to a single SwitchClassManager
 * instance. The intercept checks pass the levels from SwitchConstants: TWO (forced), ONE (weak)
 * and ZERO (none). Switch classes and data reach the manager through addSwitchClass and
 * syncSwitchData, and clearSwitch passes a clear request on to it.
 */
package com.sf.leafnet.load

import android.content.Context

import com.sf.leafnet.interfaces.SwitchConstants

class SwitchManager {

    //要动态添加类
    private var manager: SwitchClassManager= SwitchClassManager()

    fun init(context: Context?) {
        manager.init(context)
    }

    fun switchIsOpen(switchName: String?): Boolean {
        return manager.switchIsOpen(switchName)
    }

    fun getSwitchIntValue(switchName: String?): Int {
        // This overload always passes -1 as the default; use the two-argument overload to choose
        // another default.
        return manager.getSwitchValue(switchName,-1)
    }

    fun switchForceIntercept(switchName: String?): Boolean {
        // Passes level TWO, which SwitchConstants defines as an interception that may not be
        // ignored, even by repeat-scan calls.
        return manager.switchIntercept(switchName, SwitchConstants.TWO)
    }

    fun switchWeakIntercept(switchName: String?): Boolean {
        // Passes level ONE, which SwitchConstants defines as an interception the user may ignore,
        // with the business step still run afterwards.
        return manager.switchIntercept(switchName, SwitchConstants.ONE)
    }

    fun switchNoIntercept(switchName: String?): Boolean {
        // Passes level ZERO, which SwitchConstants defines as letting the operation through with
        // no interception.
        return manager.switchIntercept(switchName, SwitchConstants.ZERO)
    }

    fun switchInterceptBoolean(switchName: String?, switchValue: Int): Boolean {
        // Lets callers pass any level directly, for example one read back through
        // getSwitchIntValue.
        return manager.switchIntercept(switchName, switchValue)
    }

    fun getSwitchIntValue(switchName: String?, defaultValue: Int): Int {
        return manager.getSwitchValue(switchName,defaultValue)
    }

    fun switchIsOpen(switchName: String?, defaultData: Int): Boolean {
        return manager.switchIsOpen(switchName, defaultData)
    }

    companion object {
        /**
         * Created eagerly when the companion is initialised, so getInstance always returns this
         * same object.
         */
        private val instance: SwitchManager = SwitchManager()

        fun getInstance(): SwitchManager = instance
    }

    /**
     * 清空开关
     */
    fun clearSwitch() {
        manager.clearSwitch()
    }

    fun addSwitchClass(clazz: Class<*>?){
        manager.addSwitchClass(clazz)
    }

    fun syncSwitchData(switchDatas: String?){
        manager.syncAllSwitch(switchDatas)
    }

}
