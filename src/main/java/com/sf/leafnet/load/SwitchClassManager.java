/*
 * Holds the current switch configuration as a JSON object and answers whether named switches are
 * open or closed. syncAllSwitch parses and persists a fresh payload through
 * SwitchClassManagerHelper, and falls back to the stored copy when the payload is empty or cannot
 * be parsed. Any query made while no object is loaded first reloads from that stored copy. The
 * open or closed decision is delegated to the helper, which compares the raw JSON value with an
 * annotation on a field of a registered class. switchIsOpen(String) also memoizes its answers per
 * key in switchValue until clearSwitch empties both caches, and init must run first so both
 * objects have a Context.
 */
package com.sf.leafnet.load;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @name SwitchClassManager <br>
 * @describe 对外开关删除入口管理类
 */
class SwitchClassManager {

    protected SwitchClassManager() {
    }

    private String TAG = "SwitchClassManager";

    private Context context;

    private JSONObject jsonObject;

    private HashMap<String, Boolean> switchValue = new HashMap<>();

    private SwitchClassManagerHelper managerHelper = new SwitchClassManagerHelper();

    /**
     * @describe 初始化
     */
    public void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by this
        // object.
        this.context = context.getApplicationContext();
        managerHelper.init(context.getApplicationContext());
    }

    /**
     * @describe 数据同步，为空时使用缓存开关数据
     */
    public void syncAllSwitch(String switchData) {
        // A non-empty payload is parsed before it is saved, so if parsing throws, the catch
        // reloads from the previously stored copy.
        try {
            if (TextUtils.isEmpty(switchData)) {
                useSaveData();
                return;
            }
            JSONObject parsed = new JSONObject(switchData);
            managerHelper.saveSwitchData(context, switchData);
            // Clearing drops the per-key result caches here and in the helper, so answers computed
            // against the old payload are not reused.
            clearSwitch();
            jsonObject = parsed;
        } catch (Exception e) {
            Log.e(TAG, "initAllSwitch : " + e);
            useSaveData();
        }

    }

    /**
     * @describe 使用缓存开关数据
     */
    private void useSaveData() {
        String data = managerHelper.getSwitchData(context);
        if (TextUtils.isEmpty(data)) {
            // An empty store falls back to an empty object, so later optInt and opt lookups return
            // the caller's default or null instead of failing.
            data = "{}";
        }
        try {
            clearSwitch();
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
            Log.e(TAG, "useSaveData : " + e);
            jsonObject = new JSONObject();
        }
    }

    /**
     * @describe 获取开关值，使用optInt返回int类型
     */
    protected int getSwitchValue(String key, int defValue) {
        if (jsonObject == null) {
            useSaveData();
        }
        // optInt yields defValue when the key is missing or not numeric, and it coerces numeric
        // strings, so {"a":"3"} with key a returns 3.
        return jsonObject.optInt(key, defValue);
    }

    /**
     * @describe 控制开关是否拦截
     */
    protected boolean switchIntercept(String key, int val) {
        // -1 is the default for an absent key, so a missing key matches only when val is -1.
        return getSwitchValue(key, -1) == val;
    }

    /**
     * @describe 开关是否打开
     */
    public boolean switchIsOpen(String key) {
        Boolean isOpen = switchValue.get(key);
        // A null entry means the key has not been computed yet; the result is then memoized until
        // clearSwitch runs.
        if (switchValue.get(key) == null) {
            isOpen = attachSwitchValue(key);
            switchValue.put(key, isOpen);
        }
        return isOpen != null && isOpen;
    }
    /**
     * @describe 开关是否打开
     */
    public boolean switchIsOpen(String key, int defaultValue) {
        Boolean isOpen = switchValue.get(key);
        if (switchValue.get(key) == null) {
            // This overload does not store its result in switchValue, so each call for an uncached
            // key consults the helper again.
            isOpen = attachSwitchValue(key,defaultValue);
        }
        return isOpen;
    }

    /**
     * @describe 绑定开关
     */
    private synchronized boolean attachSwitchValue(String key) {
        if (jsonObject == null) {
            useSaveData();
        }
        if (jsonObject == null) {
            return false;
        }
        // opt returns the raw parsed value, or null for a missing key; the helper decides how null
        // is treated.
        Object value = jsonObject.opt(key);
        return managerHelper.attachValue(key, value);
    }

    /**
     * @describe 绑定开关
     */
    private synchronized boolean attachSwitchValue(String key,int defValue) {
        if (jsonObject == null) {
            useSaveData();
        }
        Object value = jsonObject.opt(key);
        return managerHelper.attachValue(key, value,defValue);
    }

    /**
     * @describe 开关是否关闭
     */
    public boolean switchIsClose(String key) {
        if (jsonObject == null) {
            useSaveData();
        }
        Object value = jsonObject.opt(key);
        // Unlike switchIsOpen, this path reads no local cache and always asks the helper, which
        // may still answer from its own cache of int results.
        return !managerHelper.attachValue(key, value);
    }
    /**
     * @describe 开关是否关闭
     */
    public boolean switchIsClose(String key,int defValue) {
        if (jsonObject == null) {
            useSaveData();
        }
        Object value = jsonObject.opt(key);
        return !managerHelper.attachValue(key, value,defValue);
    }


    /**
     * @describe 添加用于检查开关注解是否存在的类
     */
    public void addSwitchClass(Class clazz) {
        managerHelper.addSwitchClass(clazz);
    }

    public void clearSwitch() {
        managerHelper.clear();
        switchValue.clear();
        jsonObject = null;
    }

}
