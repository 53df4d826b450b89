/*
 * Accepts an employee code either typed into the scan box and confirmed with the IME done action,
 * or recognized by the camera. It checks the code's format with isEmpNumber. A valid code plays
 * the success sound and opens EmpCommonActivity with the code as name and scan code and with the
 * out-of-storage title. Any other code plays the error sound and shows a format toast. Only the
 * typed path clears the box after a success.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.scan.view.BaseScanActivity;

import java.util.regex.Pattern;

/**
 * 落地配扫码界面
 */
public class LandingMatchActivity extends BaseScanActivity {

    private EditText landingMatchScanEditext;
    private String EmpCode;
    private Intent intent;

    @Override
    protected int onContentView() {
        return R.layout.act_landing_match;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.implement_deliver_out_storage);
        landingMatchScanEditext = (EditText) findViewById(R.id.main_landing_match_scan_editext);
        landingMatchScanEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled. Other IME actions and Enter key events return
                // false and are left to the editor.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    EmpCode = landingMatchScanEditext.getText().toString().trim();
                    if (isEmpNumber(EmpCode)) {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                        intent = new Intent(LandingMatchActivity.this, EmpCommonActivity.class);
                        intent.putExtra("emp_name", EmpCode);
                        // The title goes as a string resource id in an int extra, not as text.
                        intent.putExtra("emp_title", R.string.implement_deliver_out_storage);
                        intent.putExtra("scan_code", EmpCode);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        landingMatchScanEditext.getText().clear();
                        startActivity(intent);
                    } else {
                        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
                        ToastUtil.showToast(R.string.retrieve_pwd_act_toast_not_id_format);
                    }
                    // Returning true consumes the done action whether or not the code was valid,
                    // so the editor's default handling does not run.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void discernSuccess(String EmpCode) {

        if (isEmpNumber(EmpCode)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            intent = new Intent(this, EmpCommonActivity.class);
            intent.putExtra("emp_name", EmpCode);
            intent.putExtra("emp_title", R.string.implement_deliver_out_storage);
            intent.putExtra("scan_code", EmpCode);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(R.string.retrieve_pwd_act_toast_not_id_format);
        }

    }


    @Override
    protected void discernFailure(int Failure) {

    }


    /**
     * Null, or any length outside 3 to 19, gives false. A code starting with "L" is accepted at 6
     * or more characters, and any other code must be exactly two letters followed by four digits.
     * Examples: "L12345" and "AB1234" give true. "L123" gives false because it falls through to
     * the pattern, which needs exactly six characters, and "AB12345" gives false.
     */
    public static boolean isEmpNumber(String num) {
        if (num != null) {
            if (num.length() > 2 && num.length() < 20) {
                if (num.startsWith("L") && num.length() > 5) {
                    return true;
                } else {
                    String rex = "[a-zA-Z]{2}[0-9]{4}";

                    return Pattern.compile(rex).matcher(num).matches();
                }

            } else {
                return false;
            }
        }
        return false;

    }
}
