package com.sf.basebiz.net;

import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.HttpConstants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.BuildConfigUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Asks the route label service (RLS) for the route label data of one waybill. The answer is
 * handed on unparsed; a successful answer comes with an exception that holds the parse-error code,
 * for callers that cannot read the data.
 */
public class QueryGisRlsUtils {
    private static QueryGisRlsUtils instance;

    private QueryGisRlsUtils() {
    }

    public static synchronized QueryGisRlsUtils getInstance() {
        if (instance == null) {
            instance = new QueryGisRlsUtils();
        }
        return instance;
    }

    public void onQueryGisRls(String waybillNo, final GisRlsCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("waybillNo", waybillNo);
        params.put("deptCode", UserInfo.getDeptCode());
        ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getBuildUnitUrl() + Constants.URL_WAYBILL_ROUTE_LABEL, params, new ICallBack2() {
            @Override
            public void onSuccess(int taskId, Object obj) {
                callBack.onResultData(true, obj, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
            }

            @Override
            public void onSuccess(int taskId, List<ExtraBean> extraList, Object obj) {
                callBack.onResultData(true, obj, new BaseException("-1001", HttpConstants.HttpParseErrorMsg.ERROR_JSON_PARSE));
            }

            @Override
            public void onFailed(int taskId, String errorCode, String errorMsg) {
                callBack.onResultData(false, null, new BaseException(errorCode, errorMsg));
            }
        });
    }

    public interface GisRlsCallBack {
        void onResultData(boolean isSuccess, Object data, BaseException e);
    }
}
