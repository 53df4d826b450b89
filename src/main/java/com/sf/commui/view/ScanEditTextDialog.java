/*
 * Shows a centred, full-width dialog in which a number is scanned or typed, forces the input to
 * upper case and limits it to the characters in sf_edit_digits. The constructor builds the window
 * and shows it at once unless the Activity is finishing. Results go to OnSelectListener by two
 * routes. The text watcher calls onEditTextResult whenever the trimmed text is 12 digits or 15
 * characters long. The cancel and confirm buttons call onSelectPosition with the current text.
 * Nothing in this class dismisses the dialog, so the listener has to.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.commui.R;

/***
 * 扫描或手动输入单号对话框，输入时自动大写
 * 输入 12 位数字或 15 位字符时回调结果
 */

public class ScanEditTextDialog extends Dialog {
    private OnSelectListener mListener;
    private Button btnCancel;
    private Button btnConfirm;
    private TextView tvTips;
    private EditText editInput;
    private TextView tvTitle;
    public Context context;

    public ScanEditTextDialog(Context context, OnSelectListener listener) {
        super(context, R.style.normal_dialog);
        // The context must be an Activity. If it is finishing, the dialog is built but not shown.
        this.context = context;
        this.mListener = listener;

        View layout = View.inflate(context, R.layout.dialog_scan_edit_text_layout, null);
        initView(layout);

        // Gravity is set on these attributes before the content view; the same object later
        // receives the full display width and is applied again with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        this.onWindowAttributesChanged(lp);
        this.setContentView(layout);
        // A tap outside does not close it, so the dialog ends only through the listener's handling
        // of the buttons.
        this.setCanceledOnTouchOutside(false);
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        lp.width = display.getWidth(); //设置宽度
        this.getWindow().setWindowAnimations(R.style.dialog_base_animation);
        this.getWindow().setAttributes(lp);
        if (!((Activity) context).isFinishing()) {
            this.show();
        }
    }

    private void initView(View layout) {
        tvTips = (TextView) layout.findViewById(R.id.tvTips);
        tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        editInput = (EditText) layout.findViewById(R.id.editInput);
        btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        btnConfirm = (Button) layout.findViewById(R.id.btnConfirm);


        editInput.clearFocus();
        //默认弹出数字键盘，可输入字符由 sf_edit_digits 限定
        editInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The accepted characters are those listed in the sf_edit_digits string resource.
        editInput.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.sf_edit_digits)));
        editInput.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Every inserted chunk is replaced by its upper-case form, e.g. typed "sf1" is
                // stored as "SF1"; returning a new string also drops any spans on the source.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = editInput.getText().toString().trim();

                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // For example, "123456789012" fires, "12345678901A" (12 characters, not all
                // digits) does not, and any 15 characters fire; deleting from 13 digits down to 12
                // fires again.
                if ((result.length() == 12 && TextUtils.isDigitsOnly(result)) || result.length() == 15) {
                    if (mListener != null) mListener.onEditTextResult(result);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is true for cancel and false for confirm, and the current
                // trimmed text is passed in both cases.
                if (mListener != null) mListener.onSelectPosition(true, editInput.getText().toString().trim());
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onSelectPosition(false, editInput.getText().toString().trim());
            }
        });
    }

    public void onEditText(String str) {
        // Empty or null input is ignored, so this cannot clear the field; setText runs the text
        // watcher, so a 12-digit or 15-character value also fires onEditTextResult.
        if (!TextUtils.isEmpty(str)) editInput.setText(str);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
    }

    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) tvTips.setText(tip);
    }

    public void setBtnConfirmEnable(boolean bl) {
        // Besides enabling or disabling, the text colour is switched so the state can be seen.
        btnConfirm.setEnabled(bl);
        if (bl) {
            btnConfirm.setTextColor(context.getResources().getColor(R.color.colorAccent_main));
        } else {
            btnConfirm.setTextColor(context.getResources().getColor(R.color.Color_B));
        }
    }

    public interface OnSelectListener {
        /**
         * cancel tells the two buttons apart; result is the trimmed input at the time of the
         * click.
         */
        void onSelectPosition(boolean cancel, String result);

        /**
         * Called from the text watcher, possibly several times while the user keeps editing.
         */
        void onEditTextResult(String result);
    }
}
