/*
 * Posts the user's department code as JSON to the checkup/queryDeptType endpoint on the common
 * URL, and the response goes straight to the caller's callback.
 */
package com.sf.except.presenter;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.except.presenter.constacts.ExceptBottomTabConstract;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptBottomTabPresenter extends BasePresenter<ExceptBottomTabConstract.View> implements ExceptBottomTabConstract.Presenter{
    private String TAG  = "ExceptBottomTabPresenter";

    @Override
    public void getDeptProperty(ICallBack2 callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orgCode", UserInfo.getDeptCode());

            // The JSON text is encoded with the platform default charset, which is UTF-8 on
            // Android.
            byte[] postBuffer = jsonObject.toString().getBytes();
            ComRequestManager.sendPostHttpRequest(BuildConfigUtils.getCommonUrl() + "checkup/queryDeptType", postBuffer, 5, callBack);
        } catch (JSONException e) {
            // When building the JSON fails, no request is sent and the callback is never called.
            Log.e(TAG, "getDeptProperties() " + e);
        }
    }
}
