/*
 * Supplies the list of third-party express entries, each with an id, code, name and extra value.
 * The list comes from JSON stored in preferences, or from string-array resources when nothing
 * usable is stored. updateThirdPartExpress refreshes the stored JSON by posting to the handover
 * service, at most once per day, and reports the outcome through CallBack. getThirdPartInfoList
 * then filters entries by whether their code starts with "10". getThirdEx and getThirdCode fill in
 * a blank field of an entry from a separate table built only from resources.
 */
package com.sf.leafnet.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.ThirdPartExpress;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ThirdPartExpressUtils {

    /**
     * Shared list that both loaders replace or refill. getThirdPartInfoList filters this same
     * object and returns it.
     */
    private static List<ThirdPartExpress> thirdPartExpressList = new ArrayList<>();

    /**
     * Lookup table built from resources for getThirdEx and getThirdCode. It is filled on first
     * use.
     */
    private static List<ThirdPartExpress> mThirdPartRelationList = new ArrayList<>();

    /**
     * Preference keys holding the epoch millis of the last successful download and the raw JSON it
     * returned.
     */
    private final static String TAG_DOWNLOAD_TIME = "tag_download_time";

    private final static String TAG_DOWNLOAD_DATA = "tag_download_data";

    public static List<ThirdPartExpress> getThirdPartInfoList(boolean isSF) {
        // Reads the stored JSON, not the in-memory list, so a null or empty stored value falls
        // back to resources.
        String jsonString = PreferenceUtils.getString(TAG_DOWNLOAD_DATA, null);
        List<ThirdPartExpress> mList = GsonUtil.json2Array(jsonString, new TypeToken<List<ThirdPartExpress>>(){});

        if(mList != null && !mList.isEmpty()) {
            //如果接口返回数据不为空，给自定义的数据集合赋值
            thirdPartExpressList = mList;
        } else {
            //如果接口返回数据为空，清空数据，且初始化集合
            thirdPartExpressList.clear();
            // The three arrays are read in parallel by index, so the code and extra arrays must be
            // at least as long as the name array.
            String[] code = UiUtils.getStringArr(R.array.third_part_expressage_params_new);
            String[] name = UiUtils.getStringArr(R.array.third_part_expressage);
            String[] ex = UiUtils.getStringArr(R.array.third_part_expressage_params);
            for(int i=0; i<name.length; ++i) {
                ThirdPartExpress item = new ThirdPartExpress();
                item.setId(i);
                item.setThirdCode(code[i]);
                item.setThirdName(name[i]);
                item.setThirdEx(ex[i]);
                thirdPartExpressList.add(item);
            }
        }
        // An iterator lets entries be removed during the scan without a
        // ConcurrentModificationException.
        Iterator<ThirdPartExpress> iterator = thirdPartExpressList.iterator();
        while (iterator.hasNext()) {
            ThirdPartExpress item = iterator.next();
            //如果是顺丰发运件，剔除合作方单号
            if(isSF && !item.getThirdCode().startsWith("10")) {
                iterator.remove();
            } else if(!isSF && item.getThirdCode().startsWith("10")){
                //如果是合作方发运件，剔除顺丰运单信息
                iterator.remove();
            }
        }
        return thirdPartExpressList;
    }

    public static void updateThirdPartExpress(CallBack callBack){
        long downLoadTime = PreferenceUtils.getLong(TAG_DOWNLOAD_TIME, (long)-1);
        String jsonString = PreferenceUtils.getString(TAG_DOWNLOAD_DATA, null);
        // The network is skipped when the last download was today and the stored JSON is
        // non-blank. A stored value that parses to null falls through to a new request.
        if(DateUtil.isToday(downLoadTime) && StringUtil.isNotBlank(jsonString)) {
            List<ThirdPartExpress> mList = GsonUtil.json2Array(jsonString, new TypeToken<List<ThirdPartExpress>>(){});
            if(mList != null) {
                thirdPartExpressList.clear();
                thirdPartExpressList = mList;
                Log.e("BasebizTag", "ThirdPartExpressUtils # getThirdPartExpress success");
                callBack.onResult(true, null);
                return;
            }
        }

        // Posts with an empty parameter map. The result arrives through the two-argument
        // onSuccess; the list-based overload is ignored.
        String url = BuildConfigUtils.getHandoverUrl() + "overRange/getThirdInfo";
        HashMap<String, String> params = new HashMap<>();
        ComRequestManager.sendPostHttpRequest(url, params, new ICallBack2() {
            @Override
            public void onSuccess(int requestNo, List<ExtraBean> list, Object o) {
                // do nothing
            }

            @Override
            public void onSuccess(int requestNo, Object jsonStr) {
                // Stays null when the body is null, blank or fails to parse. That null both
                // triggers the failure callback in finally and skips the caching block below.
                List<ThirdPartExpress> mExpressList = null;
                try {
                    if (jsonStr != null && StringUtil.isNotBlank(jsonStr.toString())) {
                        mExpressList = GsonUtil.obj2Array(jsonStr, new TypeToken<List<ThirdPartExpress>>() {});
                    }
                } catch (Exception e) {
                    Log.e("BasebizTag", "ThirdPartExpressUtils # getThirdPartExpress onSuccess error:" + e);
                } finally {
                    // 解析失败或结果为空时回调失败
                    if (mExpressList == null) {
                        callBack.onResult(false, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
                    }
                }

                // Only a successful parse records the current time and the raw body, so a second
                // call the same day is served from preferences.
                if(mExpressList != null) {
                    PreferenceUtils.putLong(TAG_DOWNLOAD_TIME, System.currentTimeMillis());
                    PreferenceUtils.putString(TAG_DOWNLOAD_DATA, jsonStr.toString());
                    thirdPartExpressList.clear();
                    thirdPartExpressList = mExpressList;
                    callBack.onResult(true, null);
                }
            }

            @Override
            public void onFailed(int requestNo, String errorCode, String errMsg) {
                Log.e("BasebizTag", "ThirdPartExpressUtils # getThirdPartExpress onSuccess error:" + errorCode + " - " + errMsg);
                callBack.onResult(false, new BaseException(errorCode, errMsg));
            }
        });
    }

    private ThirdPartExpressUtils() {
    }

    /**
     * Receives true with a null exception on success, or false with the parse or request error.
     */
    public interface CallBack {
        void onResult(boolean success, BaseException e);
    }

    /**
     * 初始化第三方件列表
     */
    public static void initThirdPartExcpressList() {
        String[] codeList = UiUtils.getStringArr(R.array.third_part_expressage_params_new);
        String[] nameList = UiUtils.getStringArr(R.array.third_part_expressage);
        String[] exList = UiUtils.getStringArr(R.array.third_part_expressage_params);
        for (int i = 0; i < nameList.length; i++) {
            ThirdPartExpress express = new ThirdPartExpress();
            express.setId(i);
            express.setThirdCode(codeList[i]);
            express.setThirdName(nameList[i]);
            express.setThirdEx(exList[i]);
            mThirdPartRelationList.add(express);
        }
    }

    /**
     * 获取第三方件标识
     */
    public static String getThirdEx(ThirdPartExpress mThirdPartExpress) {
        // A non-blank extra value on the entry wins. Otherwise the first resource entry with an
        // equal code supplies it, and "" is returned when none matches.
        String thirdEx = mThirdPartExpress.getThirdEx();
        if (StringUtil.isNotBlank(thirdEx)) {
            return thirdEx;
        }
        if (mThirdPartRelationList == null || mThirdPartRelationList.isEmpty()) {
            //初始化第三方件数据
            initThirdPartExcpressList();
        }
        for (int i = 0; i < mThirdPartRelationList.size(); i++) {
            if (TextUtils.equals(mThirdPartExpress.getThirdCode(), mThirdPartRelationList.get(i).getThirdCode())) {
                return mThirdPartRelationList.get(i).getThirdEx();
            }
        }
        Log.e("ExceptReportTag", "getThirdEx # error:null");
        return "";
    }

    /**
     * 获取第三方件code值
     */
    public static String getThirdCode(ThirdPartExpress mThirdPartExpress) {
        // Matching is by name because the code is the missing field. For example, an entry with a
        // blank code and a name found in resources gets that resource entry's code.
        String thirdCode = mThirdPartExpress.getThirdCode();
        if (StringUtil.isNotBlank(thirdCode)) {
            return thirdCode;
        }
        if (mThirdPartRelationList == null || mThirdPartRelationList.isEmpty()) {
            //初始化第三方件数据
            initThirdPartExcpressList();
        }
        for (int i = 0; i < mThirdPartRelationList.size(); i++) {
            if (TextUtils.equals(mThirdPartExpress.getThirdName(), mThirdPartRelationList.get(i).getThirdName())) {
                return mThirdPartRelationList.get(i).getThirdCode();
            }
        }
        Log.e("ExceptReportTag", "getThirdCode # error:null");
        return "";
    }
}
