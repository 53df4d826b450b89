/*
 * Holds per-check state in static fields and runs the check that must pass before unloading or
 * unsealing continues. checkToGermicidalAction queries queryDisinfectMark with the stored require
 * id. When a task is still pending and the server switch is non-zero, a dialog offers to open
 * GermicidalActionActivity; otherwise the callback continues at once. Callers set the require id
 * and plate number first, then pass the result of the REQ_CODE_GERMICIDAL_ACTION request to
 * onActivityResult. That method maps the code and switch to continue or fail, and clears the mark
 * and plate.
 */
package com.sf.basebiz.germicidalaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.QueryDisinfectMarkAppResp;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.view.TwoButtonDialog;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

import sfRetrofit.util.GsonUtil;

@Deprecated
public class GermicidalActionUtils {
    private static final String TAG = "GermicidalActionUtils";
    /**
     * Only logged by the check; onActivityResult resets it to 0.
     */
    private static int sDisinfectMark;
    /**
     * Sent as lineRequireId by this class and by GerActionJsInterface; resetData leaves it
     * unchanged, so it persists until set again.
     */
    private static String sRequireId;
    private static String sPlateNo = "";
    /**
     * Static, so a check that arrives while an earlier dialog is still showing returns without
     * stacking a second one.
     */
    public static TwoButtonDialog mClientDialog;

    public static void setDisinfectMark(int disinfectMark) {
        sDisinfectMark = disinfectMark;
    }

    public static void setRequireId(String requireId) {
        sRequireId = requireId;
    }

    public static String getRequireId(){
        return sRequireId;
    }

    public static int getDisinfectMark() {
        return sDisinfectMark;
    }

    public static void setPlateNo(String plateNo) {
        sPlateNo = plateNo;
    }

    /**
     * 消杀动作判定逻辑
     * 0:不卡控
     * 1:卡控只提示
     * 2:卡控
     *
     * @param cb
     */
    public static void checkToGermicidalAction(final int sceneFlag ,final BaseActivity act, final OnCheckGermicidalActionCallback cb) {
        Log.i(TAG, "requiredId:" + sRequireId + ",checkToGermicidalAction: sceneFlag " + sceneFlag + ",sDisinfectMark "
                + sDisinfectMark + " ,sVehicleNo " + sPlateNo +
                " ,getGermicidalActionInterceptSwitch " + CheckOpenUtils.getInstance().getGermicidalActionInterceptSwitch());
        loadDisinfectMark(sceneFlag, act, cb);
    }

    /**
     * Uses the same pending test as the bridge: a non-empty task id with status 0 or 2. For
     * example, status 2 with switch 1 shows the optional dialog. Status 1, or any status with
     * switch 0, calls noNeedGermicidalAction directly, and a request failure also continues.
     */
    private static void loadDisinfectMark(final int sceneFlag,final BaseActivity act, final OnCheckGermicidalActionCallback cb) {

        if(act != null){
            // runOnUiThread runs immediately on the UI thread or posts otherwise, so the check may
            // start from any thread.
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    act.showLoadingDialog();
                }
            });
        }
        String url = BuildConfigUtils.getHandoverUrl() + "omcsHandover/queryDisinfectMark";
        HashMap<String, Object> map = new HashMap<>();
        map.put("lineRequireId", sRequireId);
        ComRequestManager.sendPostHttpRequest(url, map, new ICallBack2() {
            @Override
            public void onSuccess(int httpCode, Object t) {
                // If the activity is finishing, neither the dialog nor cb is triggered.
                if (act != null && !act.isFinishing()) {
                    act.hideLoadingDialog();
                    QueryDisinfectMarkAppResp resp = GsonUtil.obj2Bean(t, QueryDisinfectMarkAppResp.class);
                    boolean isNeedGer = false;
                    if (resp != null && !TextUtils.isEmpty(resp.getTaskId()) &&
                            (resp.getTaskStatus() == 0 || resp.getTaskStatus() == 2)) {
                        isNeedGer = true;
                    }

                    if (!isNeedGer || CheckOpenUtils.getInstance().getGermicidalActionInterceptSwitch() == 0) {
                        if (cb != null) {
                            cb.noNeedGermicidalAction();
                        }
                    } else {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showGermicidalActionDialog(sceneFlag,act, cb);
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess(int httpCode, List<ExtraBean> extraDatas, Object t) {

            }

            @Override
            public void onFailed(int httpCode, String responseStr, String hintMessage) {
                if (act != null && !act.isFinishing()) {
                    act.hideLoadingDialog();
                    if (cb != null) {
                        cb.noNeedGermicidalAction();
                    }
                }
            }
        });
    }

    /**
     * 消杀动作弹框
     */
    private static void showGermicidalActionDialog(final int sceneFlag,final BaseActivity act, final OnCheckGermicidalActionCallback cb) {
        // Switch 2 builds a dialog whose only action opens the page. Any other switch builds a
        // two-button dialog where which 1 opens the page and any other value continues through cb.
        if (act != null && !act.isFinishing()) {
            act.hideLoadingDialog();
            // Returns without calling cb if a dialog from an earlier check is still on screen.
            if (mClientDialog != null && mClientDialog.isShowing()) {
                return;
            }
            // A null plate becomes empty, because String.format would otherwise insert the text
            // "null".
            sPlateNo = TextUtils.isEmpty(sPlateNo) ? "" : sPlateNo;
            String content = sceneFlag == GermicidalActionConstant.GERMICIDAL_SCENE_UNSEAL ?
                    String.format(UiUtils.getString(R.string.tip_germicidal_action), sPlateNo) : String.format(UiUtils.getString(R.string.tip_germicidal_action_to_unload), sPlateNo);
            if (CheckOpenUtils.getInstance().getGermicidalActionInterceptSwitch() == 2) {
                //后台参数 2-强卡控，只能跳转消杀动作页面
                mClientDialog = new TwoButtonDialog(act, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        //跳转消杀动作页面
                        Intent intent = new Intent(act, GermicidalActionActivity.class);
                        // The outcome returns through the caller's onActivityResult, which must
                        // forward it to onActivityResult below.
                        act.startActivityForResult(intent, GermicidalActionConstant.REQ_CODE_GERMICIDAL_ACTION);
                    }
                }, "", content
                , true);
            } else {
                //卡控只提示，用户可取消继续
                String cancelBtn;
                String confirm;
                cancelBtn = UiUtils.getString(R.string.cancel);
                confirm = UiUtils.getString(R.string.tip_germicidal_report);
                mClientDialog = new TwoButtonDialog(act, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int which, Dialog dialog) {
                        if (which == 1) {
                            //跳转消杀动作页面
                            Intent intent = new Intent(act, GermicidalActionActivity.class);
                            act.startActivityForResult(intent, GermicidalActionConstant.REQ_CODE_GERMICIDAL_ACTION);
                        } else {
                            if (cb != null) {
                                cb.noNeedGermicidalAction();
                            }
                        }
                    }
                }, "", content
                        , false, confirm, cancelBtn);
            }
        }
    }

    /**
     * Only the extra decides; the result code is not read. A missing extra reads as 0 and matches
     * no branch. AUTO_FUSE or SUCCESS continue. FAIL or USER_CANCEL continue under switch 1, call
     * onGerActionFail under switch 2, and do nothing under switch 0.
     */
    public static void onActivityResult(final Activity act, Intent data, final OnGermicidalActivityResultCallback callback) {
        if (data != null && act != null) {
            int result = data.getIntExtra(GermicidalActionConstant.RESULT_KEY_GERMICIDAL_ACTION, 0);
            // Runs for any non-null data, before the callbacks, so they see the mark and plate
            // cleared.
            resetData();
            //case 1:自动熔断，直接提交
            if(result == GermicidalActionConstant.GERMICIDAL_AUTO_FUSE){
                if(callback != null){
                    callback.onContinue();
                }
            }else if (result == GermicidalActionConstant.GERMICIDAL_SUCCESS) {
                if (callback != null) {
                    callback.onContinue();
                }
            } else if (result == GermicidalActionConstant.GERMICIDAL_FAIL || result == GermicidalActionConstant.GERMICIDAL_USER_CANCEL) {
                //case 2：消杀动作失败
                //case 3：用户主动返回
                if (CheckOpenUtils.getInstance().getGermicidalActionInterceptSwitch() == 1) {
                    //半卡控，消杀动作失败，可以提交签收
                    if (callback != null) {
                        callback.onContinue();
                    }
                } else if (CheckOpenUtils.getInstance().getGermicidalActionInterceptSwitch() == 2) {
                    //强卡控，消杀动作失败，不让用户离开
                    if (callback != null) {
                        callback.onGerActionFail();
                    }

                }
            }
        }
    }

    /**
     * Called when the flow may proceed without the page; when the page is opened, the outcome
     * comes through OnGermicidalActivityResultCallback instead.
     */
    public interface OnCheckGermicidalActionCallback {
        void noNeedGermicidalAction();
    }

    /**
     * onGerActionFail is raised only under switch 2 after a FAIL or USER_CANCEL result.
     */
    public interface OnGermicidalActivityResultCallback {
        void onContinue();

        void onGerActionFail();
    }

    /**
     * Clears the mark and plate but keeps sRequireId.
     */
    public static void resetData() {
        sDisinfectMark = 0;
        sPlateNo = "";
    }
}
