/*
 * Holds in-memory tables from integer exception codes to reason text for offline parcel-exception
 * screens and builds sorted ExceptionBean lists from them. All state is static: map is the
 * editable main table, allMap mirrors every code set through modifyReason and backs the code
 * lookups, batchMap serves the batch and non-full-function lists, and separate tables serve Hong
 * Kong or Macao and Taiwan. Only code 0 is seeded, from a string resource. Every list method
 * returns new beans in a new list.
 */
package com.sf.offline.utils;

import android.text.TextUtils;

import com.sf.basebiz.utils.CountryUtils;
import com.sf.basebiz.utils.DeviceUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.offline.R;
import com.sf.offline.bean.BackWarehouseOfflineBean;
import com.sf.offline.bean.ExceptionBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线维护异常工具类
 */
public class BackReasonOfflineUtil {
    private static String TAG = "BackReasonOfflineUtil";
    /**
     * Empty until initMap runs; the full-function branch of conventExceptions and getCheckBackCode
     * outside Taiwan read it.
     */
    private static Map<Integer, String> map = new HashMap<>();
    private static Map<Integer, String> batchMap = new HashMap<>();
    private static Map<Integer, String> exceptTypeCodeMap = new HashMap<>();
    private static Map<Integer, String> xianggangCodeMap = new HashMap<>();
    private static Map<Integer, String> taiwanCodeListMap = new HashMap<>();
    private static Map<Integer, String> taiwanCodeMap = new HashMap<>();

    // 一个记录所有code => 值的map，用于queryForCodeAll
    private static Map<Integer, String> allMap = new HashMap<>();
    static {
        allMap.put(0, UiUtils.getString(R.string.back_reason_code_0_offline));
    }

    private BackReasonOfflineUtil() {
    }

    /**
     * 过滤时排除的拒收原因code
     */
    private static final int[] exceptContains = new int[]{0, 23, 24, 30, 84};

    /**
     * Clears map and puts back only code 0, dropping codes added through modifyReason; allMap
     * keeps them.
     */
    public static void initMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        map.clear();
        map.put(0, UiUtils.getString(R.string.back_reason_code_0_offline));
    }

    public static void initBatchMap() {
        if (batchMap == null) {
            batchMap = new HashMap<>();
        }
        batchMap.clear();
        batchMap.put(0, UiUtils.getString(R.string.back_reason_code_0_offline));
    }

    /**
     * A null code is ignored; a blank reason removes the code from both map and allMap instead of
     * storing blank text, so isExceptionCode then reports false for it.
     */
    public static void modifyReason(Integer code, String reason) {
        if (code == null) {
            return;
        }
        if (StringUtil.isNotBlank(reason)) {
            map.put(code, reason);
            allMap.put(code, reason);
        } else {
            map.remove(code);
            allMap.remove(code);
        }
    }

    /**
     * 获取多模块下所有code的异常描述，不加入过滤contains逻辑
     * @param code 错误code
     * @return feedback描述
     */
    public static String queryForCodeAll(String code) {
        // Gives "" rather than null when the code is absent from allMap or not an integer, so "12"
        // with no entry and "abc" both return "".
        String reason = "";
        try {
            if (isExceptionCode(code)) {
                reason = allMap.get(Integer.parseInt(code));
            }
        } catch (Exception e) {
            Log.e("ExceptReportTag", "queryForCodeAll # e=" + e);
        }
        return reason;
    }

    /**
     * 根据异常code 判断是否存在其对应异常描述
     *
     * @param code 异常code
     * @return true：有对应异常描述，反之，false
     */
    public static boolean isExceptionCode(String code) {
        boolean flag = false;
        try {
            // Text that Integer.parseInt rejects, including null, "" and "1.5", is caught and
            // reported as false.
            flag = allMap.containsKey(Integer.parseInt(code));
        } catch (Exception e) {
            Log.e("ExceptReportTag", "isExceptionCode containsKey # e=" + e);
        }
        return flag;
    }

    /**
     * 转换异常 避免返回单例的集合
     *
     * @param isFilter 是否过滤
     * @return 异常说明列表
     */
    public static List<ExceptionBean> conventExceptions(boolean isFilter, boolean xiangGangTaiwanCodeFlag) {
        // Branch order matters: region checks come first, isFilter only affects the final
        // full-function branch, and xiangGangTaiwanCodeFlag matters only in Hong Kong, Macao or
        // Taiwan. Taiwan without the flag uses taiwanCodeMap, the same table getCheckBackCode
        // checks there.
        if ((CountryUtils.isXiangGang() || CountryUtils.isMacao()) && xiangGangTaiwanCodeFlag) {
            return getXiangGangMarkList();
        } else if (CountryUtils.isTaiWan() && xiangGangTaiwanCodeFlag) {
            return markListToTaiwan();
        } else if (CountryUtils.isTaiWan()) {
            return acquireTaiWanCodeList();
        } else if (!DeviceUtils.isWholeFuncVer()) {
            //非全功能版
            initBatchMap();
            return getExceptionList(batchMap);
        } else {
            List<ExceptionBean> exceptionBeans = new ArrayList<>();
            // map.entrySet() here names the static field; the loop variable map shadows it only
            // inside the body. With isFilter true, codes 0, 23, 24, 30 and 84 are left out.
            for (Map.Entry<Integer, String> map : map.entrySet()) {
                if (isFilter && isExceptContain(map.getKey())) {
                    continue;
                }
                ExceptionBean exceptionBean = new ExceptionBean();
                exceptionBean.setCode(map.getKey());
                exceptionBean.setContent(map.getValue());
                exceptionBean.setSelect(false);
                exceptionBeans.add(exceptionBean);
            }
            // Order comes from ExceptionBean's own compareTo, since HashMap iteration order is
            // unspecified.
            Collections.sort(exceptionBeans);
            return exceptionBeans;
        }
    }

    /**
     * 获取香港异常情况
     */
    public static List<ExceptionBean> getXiangGangMarkList() {
        // Seeded lazily with code 0 on first use; once non-empty it is left as is.
        if (xianggangCodeMap.isEmpty()) {
            xianggangCodeMap.put(0, UiUtils.getString(R.string.back_reason_code_0_offline));
        }
        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> map : xianggangCodeMap.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(map.getKey());
            exceptionBean.setContent(map.getValue());
            exceptionBeans.add(exceptionBean);
        }
        Collections.sort(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 台湾包括全功能版本都是全部异常 并且 返回标记列表集
     *
     * @return 全部异常
     */
    public static List<ExceptionBean> markListToTaiwan() {
        if (taiwanCodeListMap.isEmpty()) {
            taiwanCodeListMap.put(0, UiUtils.getString(R.string.back_reason_code_0_offline));
        }
        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> map : taiwanCodeListMap.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(map.getKey());
            exceptionBean.setContent(map.getValue());
            exceptionBeans.add(exceptionBean);
        }
        Collections.sort(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 获取台湾地区code
     *
     * @return code列表
     */
    private static List<ExceptionBean> acquireTaiWanCodeList() {
        if (taiwanCodeMap.isEmpty()) {
            taiwanCodeMap.put(0, UiUtils.getString(R.string.back_reason_code_0_offline));
        }
        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> map : taiwanCodeMap.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(map.getKey());
            exceptionBean.setContent(map.getValue());
            exceptionBeans.add(exceptionBean);
        }
        Collections.sort(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 从异常列表集中移除标记code对应的异常
     *
     * @param exceptionBeans 列表集合
     * @param markCode       标记code
     * @return 移除标记code后的异常列表集
     */
    public static List<ExceptionBean> getMarkCodeList(List<ExceptionBean> exceptionBeans, String markCode) {
        // Null or empty input returns a new empty list and an invalid markCode returns the input
        // list untouched; otherwise the input list itself is edited and returned, not a copy.
        List<ExceptionBean> resultList = new ArrayList<>();
        if (exceptionBeans == null || exceptionBeans.isEmpty()) {
            return resultList;
        }
        //check参数合法性,异常
        if (markCode == null || markCode.trim().isEmpty() || !TextUtils.isDigitsOnly(markCode)) {
            return exceptionBeans;
        }
        int removeCodePosition = -1;
        for (int i = 0; i < exceptionBeans.size(); i++) {
            // Compares the code as decimal text, so markCode "7" removes code 7 but "07" removes
            // nothing; only the first match is removed.
            if (TextUtils.equals(exceptionBeans.get(i).getCode() + "", markCode)) {
                removeCodePosition = i;
                break;
            }
        }
        if (removeCodePosition >= 0) {
            exceptionBeans.remove(removeCodePosition);
        }
        return exceptionBeans;
    }

    /**
     * 是否包含 异常code
     *
     * @param code 异常code
     * @return true:包含,反之，false
     */
    public static boolean isExceptContain(int code) {
        for (int i = 0; i < exceptContains.length; i++) {
            if (exceptContains[i] == code) {
                return true;
            }
        }
        return false;
    }

    private static List<ExceptionBean> getExceptionList(Map<Integer, String> listMap) {
        List<ExceptionBean> exceptionBeans = new ArrayList<>();
        for (Map.Entry<Integer, String> map : listMap.entrySet()) {
            ExceptionBean exceptionBean = new ExceptionBean();
            exceptionBean.setCode(map.getKey());
            exceptionBean.setContent(map.getValue());
            exceptionBeans.add(exceptionBean);
        }
        Collections.sort(exceptionBeans);
        return exceptionBeans;
    }

    /**
     * 获取BatchExceptionBean实例
     *
     * @return 包裹异常类型
     */
    public static List<ExceptionBean> getBatchExceptionBeanList() {
        initBatchMap();
        return getExceptionList(batchMap);
    }

    /**
     * 获取BatchExceptionBean字符串
     *
     * @param exceptionBeans 异常集合列表
     * @return 异常说明集合列表
     */
    public static List<String> getBatchExceptionStrList(List<ExceptionBean> exceptionBeans) {
        List<String> beans = new ArrayList<>();
        for (ExceptionBean bean : exceptionBeans) {
            // Each entry becomes code, a dot, then content: code 0 with content "X" gives "0.X".
            beans.add(bean.getCode() + "." + bean.getContent());
        }
        return beans;
    }

    /**
     * @param backCode 后台拒收原因
     * @return 后台拒收原因code映射的异常code
     */
    public static String exceptCodeByBackCode(int backCode) {
        // Returns null when backCode has no entry.
        return exceptTypeCodeMap.get(backCode);
    }


    /**
     * 后台拒收code映射包裹异常code
     *
     * @param exceptionCode 异常code
     * @return 包裹异常code的原因
     */
    public static String backCodeByExceptionCode(String exceptionCode) {
        // Reverse lookup: returns the first key, as text, whose value equals exceptionCode; if
        // several keys share that value, the winner follows HashMap iteration order. With no match
        // the input comes back unchanged.
        for (Map.Entry<Integer, String> map : exceptTypeCodeMap.entrySet()) {
            String backCode = map.getKey().toString();
            if (TextUtils.equals(exceptionCode, map.getValue())) {
                return backCode;
            }
        }
        return exceptionCode;
    }

    /**
     * 获取检查回仓code
     *
     * @return 返回检测后的回仓code
     */
    public static BackWarehouseOfflineBean getCheckBackCode(BackWarehouseOfflineBean bean) {
        // Null beans and beans with an empty exception code are returned unchanged.
        if (bean != null && !TextUtils.isEmpty(bean.getExceptionCode())) {
            boolean  isContain = false;
            // Taiwan checks taiwanCodeMap and every other region checks map, matching keys as
            // decimal text, so "07" does not match code 7.
            if (CountryUtils.isTaiWan()) {
                if (taiwanCodeMap != null && !taiwanCodeMap.isEmpty()) {
                    for (Map.Entry<Integer, String> map : taiwanCodeMap.entrySet()) {
                        String code = String.valueOf(map.getKey());
                        if (TextUtils.equals(bean.getExceptionCode(), code)) {
                            isContain = true;
                            break;
                        }
                    }
                }
            } else {
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry<Integer, String> map : map.entrySet()) {
                        String code = String.valueOf(map.getKey());
                        if (TextUtils.equals(bean.getExceptionCode(), code)) {
                            isContain = true;
                            break;
                        }
                    }
                }
            }
            // An unknown code clears code, reason and time to "" on the same bean that is
            // returned.
            if (!isContain) {
                bean.setExceptionCode("");
                bean.setExceptionReason("");
                bean.setTime("");
            }
        }
        return bean;
    }
}
