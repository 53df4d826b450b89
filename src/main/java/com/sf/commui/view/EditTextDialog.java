/*
 * Builds and immediately shows a centered, full-width dialog with one input box. Its keyboard,
 * character set and length cap depend on whether it runs in waybill mode. The constructor chain
 * fills in the defaults (waybill mode on, 15 characters). initView then wires the buttons, and
 * initEditTextListener sets up the keyboard, filters and text watcher. In waybill mode the watcher
 * reports entries of waybill-like length to onEditTextResult as they are typed; otherwise it
 * reports every change. Button taps go to onSelectPosition, and closing the dialog is left to the
 * caller.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.commui.R;

/**
 * @Describe ：EditText对话框
 */
public class EditTextDialog extends Dialog {

    private TextView tvTips;
    private TextView tvTitle;
    private RelativeLayout rlContent;
    private EditText editInput;
    private Button btnCancel;
    private View vLineCancel;    //取消和确定中间的分隔线
    private Button btnConfirm;
    private ImageView ivScan;
    private OnSelectListener mListener;
    /**
     * Kept for the resource lookups made by initEditTextListener and the setters.
     */
    public Context context;
    /**
     * Default only; every constructor path assigns it before initView reads it for the
     * LengthFilter.
     */
    private int length = 15;

    public EditTextDialog(Context context, OnSelectListener listener) {
        // Defaults to waybill mode with a 15-character cap.
        this(context, listener, true);
    }

    public EditTextDialog(Context context, OnSelectListener listener, boolean isWayBill) {
        this(context, listener, isWayBill, 15);
    }

    /**
     * Context must be an Activity, or the cast throws. If it is finishing, the dialog is built but
     * not shown.
     */
    public EditTextDialog(Context context, OnSelectListener listener, boolean isWayBill, int length) {
        //这里的主题是基本的Dialog样式
        super(context, R.style.normal_dialog);
        this.context = context;
        this.mListener = listener;
        // Must be set before initView, because initEditTextListener builds the LengthFilter from
        // it.
        this.length = length;
        //初始化视图
        View view = View.inflate(context, R.layout.dialog_scan_edit_text_layout, null);
        initView(view, isWayBill);
        //设置位置
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        this.onWindowAttributesChanged(layoutParams);
        setContentView(view);
        // Outside touches are ignored, but cancelable keeps the Dialog default, so a back press
        // can still close the dialog without any listener callback.
        setCanceledOnTouchOutside(false);
        //通过设置Dialog的LayoutParams来控制大小
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        // Full display width in pixels, applied together with the animation style through
        // setAttributes.
        layoutParams.width = width;
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(layoutParams);
        //如果页面关闭,不再弹出的框
        if (!((Activity) context).isFinishing()) {
            this.show();
        }
    }

    private void initView(View view, boolean isWayBill) {
        tvTips = view.findViewById(R.id.tvTips);
        tvTips.setVisibility(View.GONE);
        tvTitle = view.findViewById(R.id.tvTitle);
        rlContent = view.findViewById(R.id.rlContent);
        editInput = view.findViewById(R.id.editInput);
        btnCancel = view.findViewById(R.id.btnCancel);
        vLineCancel = view.findViewById(R.id.vLineCancel);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        ivScan = view.findViewById(R.id.image_scan);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Cancel always reports an empty value; confirm below reports the trimmed
                    // text.
                    mListener.onSelectPosition(true, "");
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelectPosition(false, editInput.getText().toString().trim());
                }
            }
        });
        // Runs last, after editInput and the confirm button have been found, because the watcher
        // it installs uses both.
        initEditTextListener(isWayBill);
    }

    /**
     * @Describe ：初始化EditText事件
     */
    private void initEditTextListener(boolean isWayBill) {
        editInput.clearFocus();
        // Waybill mode uses a number keyboard limited to the sf_edit_digits characters; the other
        // mode uses a text keyboard and shows at most three lines.
        if (isWayBill) {
            //数字键盘
            editInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            editInput.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.sf_edit_digits)));
        } else {
            //全键盘
            editInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
            //最大三行展示
            editInput.setMaxLines(3);
        }
        //设置输入的英文大写字母
        InputFilter upperCase = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Uppercases each inserted slice before the LengthFilter caps the text at length
                // characters, so typing "sf1" stores "SF1".
                return source.subSequence(start, end).toString().toUpperCase();
            }
        };
        //设置输入长度
        InputFilter[] filters = {upperCase, new InputFilter.LengthFilter(length)};
        editInput.setFilters(filters);
        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置是否可点击
                setBtnConfirmEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Listener方式处理
                String waybill = editInput.getText().toString().trim();
                if (mListener != null) {
                    if (isWayBill) {
                        if ((!TextUtils.isEmpty(waybill) && waybill.length() == 12
                                && TextUtils.isDigitsOnly(waybill)) || waybill.length() == 15) {
                            mListener.onEditTextResult(waybill);
                        }
                    } else {
                        mListener.onEditTextResult(waybill);
                    }
                }
            }
        });
    }

    /**
     * 设置输入框内容
     */
    public void onEditText(String text) {
        // Null or empty text is ignored; set text passes the filters and the watcher, so it can
        // trigger onEditTextResult just as typing does.
        if (!TextUtils.isEmpty(text)) {
            editInput.setText(text);
        }
    }

    public void onEditTextVisibility(boolean isVisibility, String content) {
        // Clears the field unless isVisibility is true and content is non-empty; clearing also
        // runs the watcher, which in non-waybill mode reports an empty string.
        if (isVisibility && !TextUtils.isEmpty(content)) {
            editInput.setText(content);
        } else {
            editInput.setText("");
        }
    }

    public void setTitle(String title) {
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

    public void setTipsCenter(String str) {
        // Empty text hides the tip; otherwise the text is set, centered and shown in one call.
        if (TextUtils.isEmpty(str)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setText(str);
            tvTips.setGravity(Gravity.CENTER);
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    public void setTipVisibility(boolean flag) {
        // Only shows the tip; false leaves it as it was.
        if (flag) {
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    public void setBtnCancelTextColor(int resId) {
        // resId is a color resource id, resolved through the context's resources.
        this.btnCancel.setTextColor(context.getResources().getColor(resId));
    }

    /**
     * 设置按钮不可见
     */
    public void setBtnVisibility() {
        // Hides confirm and its divider, leaving cancel as the only button.
        btnConfirm.setVisibility(View.GONE);
        vLineCancel.setVisibility(View.GONE);
    }

    /**
     * 设置Tip文字大小
     *
     * @param res dimen
     */
    public void setTipTextSize(int res) {
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(res));
    }

    /**
     * 内容区域上边距设为0
     */
    public void setRlContentMarginTop() {
        // The cast requires rlContent to sit inside a RelativeLayout, otherwise it throws
        // ClassCastException; only topMargin changes.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
        lp.topMargin = 0;
        rlContent.setLayoutParams(lp);
    }

    public void setImageViewVisibility() {
        ivScan.setVisibility(View.GONE);
    }

    public void setIconRes(int resId) {
        // Sets the icon as the view's background, not as its image source.
        ivScan.setBackgroundResource(resId);
    }

    public void setEditTextHint(String hint) {
        // Unlike the other setters, null or empty input clears the hint instead of being ignored.
        if (TextUtils.isEmpty(hint)) {
            editInput.setHint("");
        } else {
            editInput.setHint(hint);
        }
    }

    public void setEditTextType() {
        //设置数字和英文混合输入限制
        editInput.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Replaces the character set chosen in initEditTextListener with the extended one; the
        // filters and the watcher's waybill rule stay as they were.
        editInput.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.sf_edit_digits_extend)));
    }

    public void setBtnConfirmEnable(boolean flag) {
        // Enabled state and text color always change together.
        this.btnConfirm.setEnabled(flag);
        if (flag) {
            this.btnConfirm.setTextColor(context.getResources().getColor(R.color.colorAccent_main));
        } else {
            this.btnConfirm.setTextColor(context.getResources().getColor(R.color.Color_B));
        }
    }

    public void setBtnConfirmTxt(String btnConfirm) {
        if (!TextUtils.isEmpty(btnConfirm)) {
            // Set as plain text rather than parsed HTML; an empty value keeps the current label.
            this.btnConfirm.setText(btnConfirm);
        }
    }

    public void setBtnCancelTxt(String btnCancel) {
        if (!TextUtils.isEmpty(btnCancel)) {
            this.btnCancel.setText(btnCancel);
        }
    }

    public void setNumberOnly() {
        // Swaps in the edit_digits character set; the input type and filters set at construction
        // remain.
        editInput.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.edit_digits)));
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
