package com.sf.basebiz.utils;

import android.app.Activity;
import android.content.Context;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

public class ExceptUtils {
    /**
     * Preference key for the last fetched message count. isShowDot reads it.
     */
    public static final String KEY_MESSAGE_COUNT = "key_message_count";

    public interface CallBack {
        void dotShow(boolean isShow);
    }

    /**
     * context must be an Activity, because it is cast to one before isFinishing is checked.
     */
    public static void queryMessageShowCount(final Context context, final CallBack callBack) {
        boolean exceptMainSwitch = CheckOpenUtils.getInstance().getExceptMainSwitch();
        // With the main switch off the dot is hidden at once, but the query below still runs.
        if (!exceptMainSwitch) {
            if (callBack != null && context != null && !((Activity) context).isFinishing()) {
                callBack.dotShow(false);
            }
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        String exceptReportUrl = BuildConfigUtils.getExceptReportUrl() + "exceptionHandle/queryMessageNum";
        ComRequestManager.sendPostHttpRequest(exceptReportUrl, stringObjectHashMap, new ICallBack2() {

            @Override
            public void onSuccess(int code, Object result) {
                int count = 0;
                try {
                    if (StringUtil.isNotBlank(result.toString())) {
                        // The value is parsed as a double and truncated, so "3.0" gives 3 and
                        // "2.9" gives 2. A null result or unparsable text goes to the catch and
                        // leaves count at 0.
                        Double num = Double.parseDouble(result.toString());
                        count = num.intValue();
                    }
                } catch (Exception e) {
                    Log.e("ExceptReportTag", "setMessageShowCount parse json # e=" + e);
                } finally {
                    Log.i("ExceptReportTag", "ExceptMessageUtils # sp_put_key_message_count:" + count);
                    // This runs in finally, so a failed parse overwrites the stored count with 0
                    // and the dot is hidden.
                    PreferenceUtils.putInt(KEY_MESSAGE_COUNT, count);
                    if (callBack != null && context != null && !((Activity) context).isFinishing()) {
                        UiUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                callBack.dotShow(isShowDot());
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(int code, List<ExtraBean> extraBeanList, Object data) {

            }

            @Override
            public void onFailed(int code, String errorcode, String errorMsg) {
                Log.i("queryMessageShowCount", errorMsg);
            }
        });
    }

    /**
     * 消息是否显示小红点
     */
    public static boolean isShowDot() {
        // The dot shows only when the stored count is above 0. Before the first successful query
        // the count reads as 0.
        return PreferenceUtils.getInt(KEY_MESSAGE_COUNT, 0) > 0;
    }

}
