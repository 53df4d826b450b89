/*
 * Posts an empty map as the body to the exception report service and parses the reply into an
 * ExceptTypeCountBean. The result is kept in the singleton's field, which getTypeCount returns. A
 * call only starts the request: the field changes later, in the success callback, so a read right
 * after the call can still see the old value. A failed request, an empty reply or an unparseable
 * reply leaves the earlier value in place.
 */
package com.sf.except.utils;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.except.bean.ExceptConstant;
import com.sf.except.bean.ExceptTypeCountBean;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

/**
 * 待办列表各状态的数量（卡件/调查件）：查询并保存最近一次的结果
 */
public class ExceptTypeCountUtils {

    private static final String TAG = "ExceptReportTag";
    private static final ExceptTypeCountUtils INSTANCE = new ExceptTypeCountUtils();

    /**
     * Volatile so that a value written from the response callback is seen by readers on other
     * threads.
     */
    private volatile ExceptTypeCountBean typeCount;

    private ExceptTypeCountUtils() {
    }

    public static ExceptTypeCountUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 最近一次查询到的数量，未查询过时为 null
     */
    public ExceptTypeCountBean getTypeCount() {
        return typeCount;
    }

    /**
     * @param refresh true 总是重新查询；false 已有结果时不再查询
     */
    public void getExceptTypeCount(boolean refresh) {
        // With refresh=false, a query is skipped after one successful result but still sent while
        // nothing has been stored yet.
        if (!refresh && typeCount != null) {
            return;
        }
        // Without a token the request cannot be authorised, so nothing is sent.
        if (StringUtil.isTextEmpty(UserInfo.getToken())) {
            Log.i(TAG, "getExceptTypeCount token is null");
            return;
        }
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getExceptReportUrl() + ExceptConstant.URL_EXCEPT_TYPE_COUNT,
                new HashMap<String, Object>(), new ICallBack2() {
                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        try {
                            // A null or blank body is skipped, so the last good count survives an
                            // empty reply.
                            if (result != null && StringUtil.isNotBlank(result.toString())) {
                                typeCount = GsonUtil.obj2Bean(result, ExceptTypeCountBean.class);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "getExceptTypeCount parse json # e=" + e);
                        }
                    }

                    @Override
                    public void onSuccess(int requestCode, List<ExtraBean> extras, Object extraData) {
                    }

                    @Override
                    public void onFailed(int requestCode, String errCode, String errMsg) {
                        Log.i(TAG, "getExceptTypeCount failed: " + errCode + " " + errMsg);
                    }
                });
    }
}
