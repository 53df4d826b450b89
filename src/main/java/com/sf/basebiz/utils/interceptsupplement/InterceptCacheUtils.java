/*
 * Caches the last intercept response in static fields. setObj stores the raw object and
 * immediately rebuilds interceptList by converting it through GsonUtil.obj2Array into
 * InterceptOnlineBean entries. setInterceptList instead copies a given list into the cache. An
 * error code and an upload body are kept alongside, and setting a different non-null upload body
 * empties the previous map first. The getters return the shared objects themselves, so callers see
 * later changes.
 */
package com.sf.basebiz.utils.interceptsupplement;

import com.google.gson.reflect.TypeToken;
import com.sf.baseutils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：缓存响应
 **/
public class InterceptCacheUtils {
    private static Object obj;
    private static String errorCode;
    private static List<InterceptOnlineBean> interceptList = new ArrayList<>();
    private static Map<String, Object> uploadBody;

    private InterceptCacheUtils() {

    }

    public static Object getObj() {
        return obj;
    }

    public static void setObj(Object obj) {
        InterceptCacheUtils.obj = obj;
        parseInterceptObj();
    }

    public static String getErrorCode() {
        return errorCode;
    }

    public static void setErrorCode(String errorCode) {
        InterceptCacheUtils.errorCode = errorCode;
    }

    private static void parseInterceptObj() {
        // The current list is emptied first, so a null obj leaves it empty rather than holding the
        // previous response's entries.
        clear();
        if (null != obj) {
            interceptList = GsonUtil.obj2Array(obj, new TypeToken<List<InterceptOnlineBean>>() {
            });
        }
    }

    public static void setInterceptList(List<InterceptOnlineBean> list) {
        // Empties the current entries before copying, so the cache ends up holding only the given
        // list's items.
        clear();
        interceptList.addAll(list);
    }

    public static void clear() {
        interceptList.clear();
    }

    public static List<InterceptOnlineBean> getInterceptList() {
        return interceptList;
    }

    public static Map<String, Object> getUploadBody() {
        return uploadBody;
    }

    public static void setUploadBody(Map<String, Object> uploadBody) {
        // 首次设置时尚无旧数据；传入同一个 Map 时不能清空它
        if (InterceptCacheUtils.uploadBody != null && InterceptCacheUtils.uploadBody != uploadBody) {
            InterceptCacheUtils.uploadBody.clear();
        }
        InterceptCacheUtils.uploadBody = uploadBody;
    }

    public static void clearList() {
        interceptList.clear();
    }
}
