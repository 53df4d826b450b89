/*
 * Album screen that turns the inherited "complete" button into a submit action for the selected
 * photos. findView reads the waybill number, pass flag, operator type, reasons, type, mode and a
 * description map from the launching intent. onClick hands those values and the inherited photo
 * paths to a DataBuilder upload. On success it returns result code 1001 with CODE_UPLOAD_SUCCESS
 * and closes. On failure it shows a toast and stays open.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.View;

import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.camera.view.activity.AlbumActivity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.DataBuilder;
import com.sf.leafnet.util.OldNetDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  旧网点拣件相册--提交上传
 * @Class Name TerminalPhotoAlbumActivity
 */
public class TerminalPhotoAlbumActivity extends AlbumActivity {

    /**
     * Placed under KEY_RES_UPLOAD_CODE in the result intent after a successful upload, together
     * with result code 1001.
     */
    public static final int CODE_UPLOAD_SUCCESS = 1;
    public static final int CODE_UPLOAD_CANCEL = -1;
    /**
     * Intent extra keys a caller sets when launching this screen; findView reads each of them
     * once.
     */
    public static final String KEY_WAYBILLNO ="key_waybillno";
    public static final String KEY_ISOK ="key_isok";
    public static final String KEY_OPERATORTYPE ="key_operatortype";
    public static final String KEY_REASONS ="key_reasons";
    public static final String KEY_RES_UPLOAD_CODE ="key_upload_res_code";
    public static final String KEY_TYPE ="key_type";
    public static final String KEY_MODE ="key_mode";
    /***拼接参数 描述*/
    public static final String KEY_DESCS_KEY ="key_descs_key";
    public static final String KEY_DESCS_VALUE ="key_descs_value";

    private int mode;
    private int type;
    private String wayBillNO;
    private String isOK;
    private String operatorType;
    private List<String> reasons;
    /***拼接参数 描述*/
    private Map<String, String> descs;

    @Override
    protected void findView() {
        super.findView();
        mBtnComplete.setText(R.string.old_net_submit_btn);
        wayBillNO=getStringExtra(KEY_WAYBILLNO);
        isOK=getStringExtra(KEY_ISOK);
        operatorType=getStringExtra(KEY_OPERATORTYPE);
        reasons=getIntent().getStringArrayListExtra(KEY_REASONS);
        // When these extras are absent, type falls back to -1 and mode to
        // DataBuilder.SPOT_NONE_MODE.
        type=getIntent().getIntExtra(KEY_TYPE,-1);
        mode=getIntent().getIntExtra(KEY_MODE,DataBuilder.SPOT_NONE_MODE);

        // The keys and values are parallel lists paired by index, and they are used only when both
        // exist and there are no more keys than values. For example, keys [a, b] with values [1,
        // 2, 3] give {a=1, b=2} and the extra value is ignored. Otherwise descs stays an empty
        // map. A repeated key keeps its last value.
        List<String> keys=getIntent().getStringArrayListExtra(KEY_DESCS_KEY);
        List<String> values=getIntent().getStringArrayListExtra(KEY_DESCS_VALUE);
        descs = new HashMap<>();
        if(keys!=null&&values!=null&&keys.size()<=values.size()){
            for (int i = 0; i < keys.size(); i++) {
                descs.put(keys.get(i),values.get(i));
            }
        }

    }

    /**
     * Returns null when the launching intent lacks the key, so a missing waybill number is held as
     * null until submit.
     */
    private String getStringExtra(String key){
        Intent intent=getIntent();
        if(intent.hasExtra(key)){
            return intent.getStringExtra(key);
        }
        return null;
    }


    @Override
    public void onClick(View v) {
        if(mBtnComplete==v){

            showLoadingDialog();
            // The upload uses the values captured in findView plus the inherited selected paths; a
            // null waybill number is sent as an empty string.
            DataBuilder.init(mode, mContext).setIsOK(isOK)
                    .setOperateType(operatorType)
                    .setImageIDs(mPaths)
                    .setType(type)
                    .setReason(reasons)
                    .addDescs(descs)
                    .setWaybill(wayBillNO == null ? "" : wayBillNO)
                    .upload(new OldNetDataHelper.IUploadCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoadingDialog();
                            // The success toast, the result and finish are posted to the UI
                            // thread. finish comes after setResult so the caller receives the
                            // success code.
                            TerminalPhotoAlbumActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(R.string.old_net_commit_done);
                                    Intent i =new Intent();
                                    i.putExtra(KEY_RES_UPLOAD_CODE,CODE_UPLOAD_SUCCESS);
                                    setResult(1001,i);
                                    finish();
                                    overridePendingTransition(0, 0);
                                }
                            });

                        }

                        @Override
                        public void onFailed(String errCode, String msg) {
                            // On failure only a toast is shown and the dialog dismissed; the
                            // screen and its selection remain for another attempt.
                            TerminalPhotoAlbumActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(R.string.old_net_commit_fail);
                                }
                            });
                            hideLoadingDialog();
                        }
                    });
        }
    }
}
