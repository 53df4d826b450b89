/*
 * Builds and immediately shows a centered, full-width dialog that cannot be cancelled by the user.
 * It holds one uppercase-only input box, a title, a tip, an error tip and cancel/confirm buttons.
 * The constructor inflates the layout, wires the views through initView, sizes the window and
 * shows it unless the host Activity is finishing, so any setter called afterwards changes a dialog
 * already on screen. Typed text passes the allowed-character key listener, the uppercase filter
 * and a 36-character cap, and each edit enables confirm only when the trimmed text is not blank.
 * Button taps only report to the OnSelectListener; closing the dialog is left to the caller.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.R;

/**
 * @Describe ：带输入框和错误提示的对话框
 */
public class EditTextCheckDialog extends Dialog {
    /**
     * Used for the Activity check in the constructor and for the digit strings, colors and
     * dimensions read by the setters.
     */
    private Context context;
    private OnSelectListener mListener;
    private TextView tvTips;
    private TextView tvErrorTips;
    private TextView tvTitle;
    private EditText editInput;
    private TextView tvBindTip;
    private Button btnCancel;
    private View vLineCancel;    //取消和确定中间的分隔线
    private Button btnConfirm;
    private ImageView ivScan;  //扫描

    /**
     * The listener may be null; both button handlers and onEditTextResult check it before calling
     * back.
     */
    public EditTextCheckDialog(Context context, OnSelectListener listener) {
        //这里的主题是基本的Dialog样式
        super(context, R.style.normal_dialog);
        this.context = context;
        this.mListener = listener;
        //初始化视图
        View view = View.inflate(context, R.layout.dialog_edit_text_check_layout, null);
        initView(view);
        //设置位置
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Applies the centered gravity before the content is set; the width is filled in further
        // down and pushed with setAttributes.
        this.onWindowAttributesChanged(layoutParams);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // With setCanceledOnTouchOutside(false), neither back presses nor outside touches close
        // the dialog, so the caller must dismiss it from the listener callbacks.
        setCancelable(false);
        //通过设置Dialog的LayoutParams来控制大小
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        // Width is the raw display width in pixels, so on a 1080-pixel-wide screen the window is
        // 1080 pixels wide.
        layoutParams.width = width;
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(layoutParams);
        //如果页面关闭,不再弹出的框
        if (!((Activity) context).isFinishing()) {
            this.show();
        }
    }

    private void initView(View view) {
        tvTips = view.findViewById(R.id.tvTips);
        // Both tip lines start hidden and appear only through setTipVisibility and
        // setErrorTipVisibility.
        tvTips.setVisibility(View.GONE);
        tvErrorTips = view.findViewById(R.id.tv_error_tips);
        tvErrorTips.setVisibility(View.GONE);
        tvTitle = view.findViewById(R.id.tvTitle);
        editInput = view.findViewById(R.id.editInput);
        tvBindTip = view.findViewById(R.id.tvBindTip);
        btnCancel = view.findViewById(R.id.btnCancel);
        vLineCancel = view.findViewById(R.id.vLineCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        ivScan = view.findViewById(R.id.image_scan);
        editInput.clearFocus();
        editInput.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //设置允许输入的字符
        editInput.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.sf_edit_digits_extend)));
        //设置输入的英文大写字母
        InputFilter upperCase = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returns the inserted slice in uppercase, so typing or pasting "ab12" stores
                // "AB12"; this runs before the length filter in the array below.
                return source.subSequence(start, end).toString().toUpperCase();
            }
        };
        // Filters run in array order, so the uppercased text is then cut to at most 36 characters,
        // including text set through onEditText.
        InputFilter[] filters = {upperCase, new InputFilter.LengthFilter(36)};
        editInput.setFilters(filters);
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means "   " counts as empty and disables confirm, while " A " enables
                // it; until the first edit, confirm keeps the state the layout gives it.
                String text = editInput.getText().toString().trim();
                setBtnConfirmEnable(!TextUtils.isEmpty(text));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Cancel always reports an empty value, whatever was typed.
                    mListener.onSelectPosition(true, "");
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // Confirm reports the trimmed text, already uppercased and capped at 36
                    // characters by the filters.
                    mListener.onSelectPosition(false, editInput.getText().toString().trim());
                }
            }
        });
    }

    /**
     * 设置输入框内容
     */
    public void onEditText(String text) {
        // Null is ignored, while an empty string clears the field; the new text passes the filters
        // and the watcher, so it is uppercased, capped and updates the confirm button.
        if (text != null) {
            editInput.setText(text);
        }
    }

    /**
     * 将输入结果回调给监听者
     */
    public void onEditTextResult(String text) {
        // Forwards only when both text and listener are non-null; the dialog's own buttons report
        // through onSelectPosition instead.
        if (text != null && mListener != null) {
            mListener.onEditTextResult(text);
        }
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, so this method cannot clear the title; the tip and
        // error tip setters below follow the same rule.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setTip(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            tvTips.setText(tip);
        }
    }

    public void setTip(CharSequence tip) {
        if (!TextUtils.isEmpty(tip)) {
            tvTips.setText(tip);
        }
    }

    public void setErrorTip(CharSequence tip) {
        if (!TextUtils.isEmpty(tip)) {
            tvErrorTips.setText(tip);
        }
    }

    public void setErrorTipVisibility(boolean flag) {
        if (flag) {
            tvErrorTips.setVisibility(View.VISIBLE);
        } else {
            tvErrorTips.setVisibility(View.GONE);
        }
    }

    public void setTipVisibility(boolean flag) {
        // Only shows the tip: false leaves its visibility unchanged, unlike setErrorTipVisibility,
        // which hides on false.
        if (flag) {
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    public void setImageViewVisibility() {
        // Takes no flag and only hides the scan icon; nothing here shows it again.
        ivScan.setVisibility(View.GONE);
    }

    public void setEditTextHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            editInput.setHint(hint);
        }
    }

    /**
     * 设置EditText为编辑模式
     */
    public void setEditTextType() {
        //设置数字和英文混合输入限制
        editInput.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Moves the raw input type from the password variation set in initView to the
        // visible-password one, and reapplies the same allowed characters.
        editInput.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.sf_edit_digits_extend)));
    }

    public void setBtnConfirmEnable(boolean flag) {
        // A null confirm button dismisses the dialog instead of updating it; otherwise the enabled
        // state and text color change together, using colorAccent_main when enabled and Color_B
        // when disabled.
        if (this.btnConfirm == null) {
            dismiss();
            return;
        }
        this.btnConfirm.setEnabled(flag);
        if (flag) {
            this.btnConfirm.setTextColor(context.getResources().getColor(R.color.colorAccent_main));
        } else {
            this.btnConfirm.setTextColor(context.getResources().getColor(R.color.Color_B));
        }
    }

    public void setBtnConfirmText(String btnConfirm) {
        if (!TextUtils.isEmpty(btnConfirm)) {
            // The string is parsed as HTML, so markup in it is rendered; an empty string keeps the
            // current label.
            this.btnConfirm.setText(Html.fromHtml(btnConfirm));
        }
    }

    public void setBtnConfirmTextColor(int resId) {
        // resId is a color resource id, resolved through the context's resources.
        this.btnConfirm.setTextColor(context.getResources().getColor(resId));
    }

    public void setBtnCancelText(String btnCancel) {
        if (!TextUtils.isEmpty(btnCancel)) {
            this.btnCancel.setText(Html.fromHtml(btnCancel));
        }
    }

    public void setBtnCancelTextColor(int resId) {
        this.btnCancel.setTextColor(context.getResources().getColor(resId));
    }

    /**
     * 设置按钮不可见
     */
    public void setBtnVisibility() {
        btnConfirm.setVisibility(View.GONE);
        // Hides confirm and the divider, leaving cancel as the only button.
        vLineCancel.setVisibility(View.GONE);
    }

    /**
     * 设置取消按钮不可见
     */
    public void setCancelBtnVisibility() {
        btnCancel.setVisibility(View.GONE);
        vLineCancel.setVisibility(View.GONE);
    }

    /**
     * 设置取消按钮文字大小
     *
     * @param res dimen
     */
    public void setBtnTextSize(int res) {
        // Only the cancel button changes; the dimension resource is read in pixels and applied as
        // raw px.
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(res));
    }

    /**
     * @Describe ：Edit输入数字
     */
    public void setNumberOnly() {
        // Replaces the key listener with the edit_digits character set, while the uppercase and
        // 36-character filters stay in place.
        editInput.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.edit_digits)));
    }

    public void setBindText(String text) {
        // Blank text is ignored and leaves the bind tip as it was; non-blank text makes it
        // visible, and nothing here hides it again.
        if (StringUtil.isNotBlank(text)) {
            tvBindTip.setVisibility(View.VISIBLE);
            tvBindTip.setText(text);
        }
    }

    public interface OnSelectListener {
        /**
         * 按钮点击回调
         *
         * @param isCancel true：取消按钮，false：确定按钮
         * @param value    输入内容
         */
        void onSelectPosition(boolean isCancel, String value);

        /**
         * 输入结果回调
         */
        void onEditTextResult(String value);
    }

}
