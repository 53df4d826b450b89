/*
 * Connects the germicidal web page to native code. The activity registers an instance under the
 * name disinfectApi, and page script calls getToken and operateComplete on it. getToken returns
 * the user token and also pushes it back into the page by evaluating onGetTokenSuccess on the UI
 * thread. operateComplete shows a loading dialog and re-queries queryDisinfectMark with the
 * require id held in GermicidalActionUtils; the reply decides the result extra and finishes the
 * activity. releaseResource drops both references, so later script calls or late network replies
 * find null and do nothing.
 */
package com.sf.basebiz.germicidalaction;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.QueryDisinfectMarkAppResp;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.GsonUtil;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GerActionJsInterface {

    private static final String TAG = "GerActionJsInterface";
    /**
     * Host activity. It must be a BaseActivity, because operateComplete and the network callbacks
     * cast it to show and hide the loading dialog.
     */
    private Activity mAct;
    private WebView mWv;

    public GerActionJsInterface(Activity act, WebView wb){
        mAct = act;
        mWv = wb;
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, not the UI thread, which is
     * why loadUrl is posted through runOnUiThread.
     */
    @JavascriptInterface
    public String getToken() {
        String token = UserInfo.getToken();
        if(mWv != null){
            Map<String,Object> map = new HashMap<>();
            map.put("token",token);
            String tokenJson = GsonUtil.map2Json(map);
            // Logs only whether the token is empty, not its value.
            Log.i(TAG, "getToken: tokenJson built, empty " + TextUtils.isEmpty(token));
            // The JSON sits inside single quotes. For example, a token abc gives
            // javascript:onGetTokenSuccess('{"token":"abc"}'), so the page callback receives the
            // JSON as a string.
            final String jsUrl = String.format("javascript:onGetTokenSuccess('%s')",tokenJson);
            Log.i(TAG, "getToken: calling onGetTokenSuccess");
            if (mAct != null) {
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because releaseResource may have cleared
                        // the view between posting and running.
                        if(mWv != null){
                            mWv.loadUrl(jsUrl);
                        }
                    }
                });
            }
        }

        // The token is also returned synchronously, before the posted page callback runs.
        return token;
    }

    @JavascriptInterface
    public void operateComplete(boolean germicidalActionRes) {
        Log.i(TAG, "operateComplete: germicidalActionRes " + germicidalActionRes);
        if(null != mAct){
            try {
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the query if the activity is released or already finishing, for
                        // example after the fuse timer or the back key has set a result.
                        if (mAct != null && !mAct.isFinishing()) {
                            ((BaseActivity)mAct).showLoadingDialog();
                            loadDisinfectMark();
                        }
                    }
                });
            }catch (Exception e){
                Log.e(TAG, "operateComplete: " +e.toString());
            }
        }
    }

    /**
     * Maps the server reply to a result code. A non-empty task id with status 0 or 2 gives
     * GERMICIDAL_FAIL; any other reply gives GERMICIDAL_SUCCESS, including a null body or a task
     * with status 1. A request failure also gives GERMICIDAL_SUCCESS.
     */
    private void loadDisinfectMark() {

        String url = BuildConfigUtils.getHandoverUrl() + "omcsHandover/queryDisinfectMark";
        HashMap<String, Object> map = new HashMap<>();
        // Reads the require id stored by GermicidalActionUtils, so the check flow must set it
        // before this page is opened.
        map.put("lineRequireId", GermicidalActionUtils.getRequireId());
        ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
            @Override
            public void onSuccess(int httpCode, Object t) {
                if (mAct != null && !mAct.isFinishing()) {
                    ((BaseActivity) mAct).hideLoadingDialog();
                    QueryDisinfectMarkAppResp resp = GsonUtil.obj2Bean(t, QueryDisinfectMarkAppResp.class);
                    boolean isNeedGer = false;
                    if (resp != null && !TextUtils.isEmpty(resp.getTaskId()) &&
                            (resp.getTaskStatus() == 0 || resp.getTaskStatus() == 2)) {
                        isNeedGer = true;
                    }

                    if (!isNeedGer) {
                        Intent intent = new Intent();
                        intent.putExtra(GermicidalActionConstant.RESULT_KEY_GERMICIDAL_ACTION, GermicidalActionConstant.GERMICIDAL_SUCCESS);
                        // Both branches use RESULT_OK; the outcome travels only in the extra,
                        // which GermicidalActionUtils.onActivityResult reads.
                        mAct.setResult(Activity.RESULT_OK, intent);
                        mAct.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(GermicidalActionConstant.RESULT_KEY_GERMICIDAL_ACTION, GermicidalActionConstant.GERMICIDAL_FAIL);
                        mAct.setResult(Activity.RESULT_OK, intent);
                        mAct.finish();
                    }
                }
            }

            // Left empty, so anything delivered through this overload is ignored.
            @Override
            public void onSuccess(int httpCode, List<ExtraBean> extraDatas, Object t) {

            }

            @Override
            public void onFailed(int httpCode, String responseStr, String hintMessage) {
                if (mAct != null && !mAct.isFinishing()) {
                    ((BaseActivity) mAct).hideLoadingDialog();
                    Intent intent = new Intent();
                    intent.putExtra(GermicidalActionConstant.RESULT_KEY_GERMICIDAL_ACTION, GermicidalActionConstant.GERMICIDAL_SUCCESS);
                    mAct.setResult(Activity.RESULT_OK, intent);
                    mAct.finish();
                }
            }
        });
    }

    /**
     *  释放资源
     */
    public void releaseResource(){
        // Called from the activity's onDestroy. The bridge methods and callbacks test these fields
        // and do nothing once they are null.
        mAct = null;
        mWv = null;
    }
}
