/*
 * Resolves a switch name to a public field on one of the registered classes and compares the
 * switch's raw JSON value with the SwitchValue annotation on that field. Registered classes are
 * held in switchAll and persisted in shared preferences as a comma-joined list of class names.
 * After a restart, the first lookup that finds the set empty rebuilds it with Class.forName. The
 * raw switch payload is stored and read back from a separate preferences file on behalf of
 * SwitchClassManager. When no Context has been supplied, one is fetched by reflection from a
 * plugin framework.
 */
package com.sf.leafnet.load;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sf.leafnet.annotation.SwitchValue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;

/**
 * @name SwitchClassManagerHelper <br>
 * @describe 对外开关删除入口管理类助手类
 */
class SwitchClassManagerHelper {

    private String TAG = "SwitchClassManagerHelper";

    /**
     * 本地开关数据缓存地址
     */
    private String SWITCHDATA = "switchData";

    private String saveSwitch = "saveSwitch";

    /**
     * 用于保存检测开关注解是否存在的类名
     */
    private String saveClass = "saveClass";

    private String saveswitchs = "switchs";

    private Context context;

    private String splits = ",";

    /**
     * 用于缓存检测开关的类防止每次检测都需要通过io读取
     */
    private HashSet<Class> switchAll = new HashSet<>();

    /**
     * 开关值缓存，只缓存加载的值
     */
    private HashMap<String, Boolean> switchs = new HashMap<>();

    /**
     * @describe 初始化
     */
    protected void init(Context context) {
        this.context = context;
    }

    /**
     * @describe 注解值绑定
     */
    public boolean attachValue(String switchName, Object value) {
        Log.e(TAG, " switchName : " + switchName);
        // Results cached by the int branch below are returned at once; string-annotated switches
        // never reach switchs and are recomputed on each call.
        if (switchs.get(switchName) != null) {
            return switchs.get(switchName);
        }
        // Reloading when the set is empty restores the registered classes from preferences, for
        // example in a new process before any addSwitchClass call.
        if (switchAll == null || switchAll.isEmpty()) {
            switchAll = getSwitchsClass();
        }
        Field field = null;
        for (Class clazz : switchAll) {
            try {
                // getField finds only public fields, including inherited ones, and throws
                // otherwise; the exception is logged and the next class is tried. When two classes
                // declare the same name, the HashSet iteration order decides which field is used.
                field = clazz.getField(switchName);
            } catch (Exception e) {
                Log.e(TAG, " attachValue : " + e);
            }
            if (field != null) {
                break;
            }
        }
        // A switch name with no matching field aborts with an unchecked exception instead of
        // returning a default.
        if (field == null) {
            throw new RuntimeException(switchName + "开关未设置!");
        }
        SwitchValue annotation = field.getAnnotation(SwitchValue.class);

        if (annotation == null) {
            throw new RuntimeException(switchName + " 未添加注解！");
        }
        // A non-empty annotation value selects string comparison, and a missing JSON value counts
        // as "0". equals also compares types, so a JSON number 1 does not equal the annotation
        // string "1".
        if (!TextUtils.isEmpty(annotation.value())) {
            if (value == null) {
                value = "0";
            }
            return annotation.value().equals(value);
        }
        if (value == null) {
            value = 0;
        }
        // Otherwise the annotation's intValue is compared with the value cast to int. A missing
        // value counts as 0, so with intValue 0 an absent key is open.
        boolean isOpen = annotation.intValue() == (int) value;
        switchs.put(switchName, isOpen);
        return isOpen;
    }

    /**
     * @describe 注解值绑定
     */
    public boolean attachValue(String switchName, Object value, int defValue) {
        if (switchAll == null || switchAll.isEmpty()) {
            switchAll = getSwitchsClass();
        }
        Field field = null;
        for (Class clazz : switchAll) {
            try {
                field = clazz.getField(switchName);
            } catch (Exception e) {
                Log.e(TAG, " attachValue : " + e);
            }
            if (field != null) {
                break;
            }
        }
        if (field == null) {
            throw new RuntimeException(switchName + "开关未设置!");
        }
        SwitchValue annotation = field.getAnnotation(SwitchValue.class);
        if (annotation == null) {
            throw new RuntimeException(switchName + " 未添加注解！");
        }
        // Same lookup as the two-argument overload but without the result cache, and a missing
        // value becomes defValue. With defValue 1 and intValue 1 an absent key is open; for string
        // annotations defValue is compared as its decimal text.
        if (!TextUtils.isEmpty(annotation.value())) {
            if (value == null) {
                value = "" + defValue;
            }
            return annotation.value().equals(value);
        }
        if (value == null) {
            value = defValue;
        }
        return annotation.intValue() == (int) value;
    }

    /**
     * @describe 缓存最新的开关值
     */
    public void saveSwitchData(Context context, String data) {
        if (context == null) {
            context = getApplicationReflect();
        }
        Log.i(TAG, " saveSwitchData : " + data);
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once, so getSwitchData sees it right away.
        context.getSharedPreferences(saveSwitch, Context.MODE_PRIVATE)
                .edit()
                .putString(SWITCHDATA, data)
                .apply();
    }

    private void saveSwitchClass(HashSet<Class> set) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (Class clazz : set) {
            builder.append(clazz.getName());
            // The separator is skipped after the last element, so classes A and B yield "A,B", the
            // format that getSwitchsClass splits.
            if (index != set.size() - 1) {
                builder.append(splits);
            }
            index++;
        }
        if (context == null) {
            context = getApplicationReflect();
        }
        context.getSharedPreferences(saveswitchs, Context.MODE_PRIVATE)
                .edit()
                .putString(saveClass, builder.toString())
                .apply();
    }

    private HashSet<Class> getSwitchsClass() {
        if (this.context == null) {
            this.context = getApplicationReflect();
        }
        String clazzs = context.getSharedPreferences(saveswitchs, Context.MODE_PRIVATE)
                .getString(saveClass, "");
        HashSet<Class> classes = new HashSet<>();
        // An empty stored string splits into one empty name, which Class.forName rejects. The loop
        // sits inside a single try, so the first name that cannot be loaded stops the loop and
        // only the classes added before it are returned.
        String[] clazz = clazzs.split(splits);
        try {
            for (String s : clazz) {
                classes.add(Class.forName(s));
            }
        } catch (Exception e) {
            Log.e(TAG, " getSwitchsClass : " + e);
        }
        return classes;
    }

    /**
     * @describe 获取最新的开关值
     */
    public String getSwitchData(Context context) {
        if (context == null) {
            context = getApplicationReflect();
        }
        String data = context.getSharedPreferences(saveSwitch, Context.MODE_PRIVATE)
                .getString(SWITCHDATA, "");
        Log.i(TAG, " getSwitchData : " + data);
        return data;
    }

    public void addSwitchClass(Class clazz) {
        if (clazz == null) {
            return;
        }
        // Each addition rewrites the whole persisted list from the in-memory set, so duplicates
        // collapse and the stored list mirrors switchAll.
        switchAll.add(clazz);
        saveSwitchClass(switchAll);
    }


    public void clear() {
        // Only the int-result cache is cleared; the registered classes stay in switchAll.
        switchs.clear();
    }


    /**
     * 反射获取当前插件使用的Context
     */
    public Context getApplicationReflect() {
        try {
            // The plugin framework is reached by reflection, so there is no compile-time
            // dependency on it. Any failure, including the class being absent, yields null.
            Class<?> replugin = Class.forName("com.qihoo360.replugin.RePlugin");
            Method getPluginContext = replugin.getMethod("getPluginContext");
            Context pluginContext = (Context) getPluginContext.invoke(replugin);
            Log.i("LeafnetAppContext", "getApplicationReflect  :" + pluginContext.getPackageName());
            return pluginContext;
        } catch (Exception e) {
            Log.e("LeafnetAppContext", "getApplicationReflect : " + e);
            return null;
        }
    }

}
