/*
 * Builds and shows a centered, non-cancellable dialog asking for a user id and password, with the
 * id prefilled. The check button is enabled only while the password field is non-empty, and both
 * buttons report to an OnViewClickListener: check passes the typed id and password, the exit
 * button asks to leave the app. No verification happens here; the listener decides what the
 * credentials mean.
 */
package com.sf.leafnet.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.R;

public class CheckLoginDialog extends Dialog implements View.OnClickListener {
    public Context context;
    private OnViewClickListener listener;
    private EditText editTextUid;
    private EditText editTextPw;
    private Button btnCheck;
    private Button btnExist;

    public CheckLoginDialog(Context context, String uid, OnViewClickListener listener) {
        super(context, R.style.normal_dialog);
        // The context must be an Activity; a finishing one leaves the dialog unbuilt and unshown.
        if (((Activity) context).isFinishing()) {
            return;
        }
        this.context = context;
        this.listener = listener;
        View view = View.inflate(context, R.layout.check_login_dialog_layout, null);
        // Views are wired on the inflated view before setContentView, so the listeners and initial
        // button state are ready when shown.
        initView(view, uid);
        setContentView(view);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        onWindowAttributesChanged(localLayoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Display display = manager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // The width is taken from the x780 dimension resource.
            localLayoutParams.width = (int)UiUtils.getResources().getDimension(R.dimen.x780);
        }
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(localLayoutParams);
        show();
    }

    private void initView(View mView, String uid) {
        btnExist = mView.findViewById(R.id.btn_check_logout);
        btnCheck = mView.findViewById(R.id.btn_check_confirm);
        editTextPw = mView.findViewById(R.id.et_user_pw);
        editTextUid = mView.findViewById(R.id.et_user_id);
        // Combining the text class with the password variation makes the field mask its
        // characters.
        editTextPw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        editTextUid.setText(uid);
        btnCheck.setOnClickListener(this);
        // Disabled until the watcher below sees a non-empty password.
        btnCheck.setEnabled(false);
        btnExist.setOnClickListener(this);
        editTextPw.requestFocus(); //获取焦点
        editTextPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace counts as input: a single space enables the button in blue, and
                // clearing the field greys and disables it again.
                if (!TextUtils.isEmpty(s.toString())) {
                    btnCheck.setTextColor(Color.parseColor("#2289FF"));
                    btnCheck.setEnabled(true);
                } else {
                    btnCheck.setTextColor(Color.parseColor("#999999"));
                    btnCheck.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent ifs, and with no listener both buttons do nothing; the
        // dialog is never dismissed here.
        if (v.getId() == R.id.btn_check_logout) {
            if (listener != null) {
                listener.onClickExistApp();
            }
        }
        if (v.getId() == R.id.btn_check_confirm) {
            if (listener != null) {
                String uid = editTextUid.getText().toString();
                String pw = editTextPw.getText().toString();
                listener.onClickCheck(uid, pw);
            }
        }
    }

    public interface OnViewClickListener {
        void onClickCheck(String uid, String pw);
        void onClickExistApp();
    }
}
