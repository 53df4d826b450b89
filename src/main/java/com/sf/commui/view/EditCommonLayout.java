/*
 * Wraps an EditText and a pen icon in a LinearLayout and formats the input as a waybill number:
 * spaces are removed, the text is cut to 12 characters and regrouped in threes. The pen icon
 * changes image with focus, and the hint comes from the editGroup_hint attribute. The
 * TextChangeListener receives the cleaned number once it has at least 12 characters.
 */
package com.sf.commui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sf.commui.R;

public class EditCommonLayout extends LinearLayout implements TextWatcher {

    private String hint;
    private String editStr;
    private EditText editInputNo;
    private ImageView ivEditPen;
    private View mView;
    public static final int CONSTANT_INT_THREE = 3;
    /**
     * Cap applied in onTextChanged; afterTextChanged uses the same value as its literal 12
     * threshold.
     */
    public static final int WAYBILL_LENGTH     = 12;
    /**
     * Guard flag. The setText inside onTextChanged fires onTextChanged again, and this flag makes
     * that inner call return at once instead of recursing.
     */
    private boolean isChanged;
    private TextChangeListener mListener;

    public interface TextChangeListener{

        void textChanged(String newText);

    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.mListener = listener;
    }

    public EditCommonLayout(Context context) {
        super(context);
        init(context, null);
    }

    public EditCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public EditCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The inflated layout is added as the only child and the listeners go on its EditText.
        // initAttrs must run before the hint check, since it fills hint.
        mView = LayoutInflater.from(context).inflate(R.layout.edit_common_layout,null);
        editInputNo = (EditText) mView.findViewById(R.id.editInputNo);
        ivEditPen   = (ImageView) mView.findViewById(R.id.ivEditPen);
        addView(mView);
        editInputNo.setOnFocusChangeListener(onFocusChangeListener);
        editInputNo.addTextChangedListener(this);
        initAttrs(context, attrs);
        if (!TextUtils.isEmpty(hint)) {
            editInputNo.setHint(hint);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.editGroup);
        hint = typedArray.getString(R.styleable.editGroup_hint);
        typedArray.recycle();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 跳过由下面 setText 引发的回调
        if (isChanged) {
            isChanged = false;
            return;
        }
        isChanged = true;
        // Worked example: "1234567890123" becomes "123456789012" after the cap. The loop appends
        // "123 ", "456 " and "789 ", then stops at i = 9 because 12 < 12 fails, and the tail adds
        // "012", giving "123 456 789 012". The strict < keeps a trailing space off when the length
        // is a multiple of three.
        String str = s.toString().replace(" ", "");
        if (str.length() > WAYBILL_LENGTH) {
            str = str.substring(0, WAYBILL_LENGTH);
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // 当最后一个分割点出现在字符串的内部时，插入该空格，并跳过该次循环
        while (i + CONSTANT_INT_THREE < str.length()) {
            sb.append(str.substring(i, i + CONSTANT_INT_THREE));
            sb.append(" ");    // 插入空格
            i += CONSTANT_INT_THREE;    // 接着筛查
        }
        sb.append(str.substring(i));   // 加入空格后的剩余部分
        str = sb.toString();
        editInputNo.setText(str);
        // setText resets the cursor, so it is placed at the end; an edit in the middle of the text
        // also leaves the cursor at the end.
        editInputNo.setSelection(str.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are stripped again, so the listener receives the bare characters, such as
        // "123456789012".
        editStr = editInputNo.getText().toString().trim().replace(" ", "");
        if (mListener != null) {
            if (editStr.length() >= 12) {
                mListener.textChanged(editStr);
            }
        }
    }

    public OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus){
                ivEditPen.setBackgroundResource(R.mipmap.ic_edit_on);
            }else{
                ivEditPen.setBackgroundResource(R.mipmap.ic_edit_normal);
            }
        }
    };

    public void setEtTextView(String text){
        editInputNo.setText(text);
    }
}
