/*
 * Compound input box for a waybill number: a LinearLayout that inflates an edit field, a search
 * row, an underline and an optional confirm button, styled from XML attributes. Each insertion
 * passes an InputFilter that caps the field at 15 characters and flags it for formatting.
 * afterTextChanged then reports the space-free text to the TextChangeListener once it has at least
 * 12 characters, and regroups the text into blocks of three separated by spaces. The regrouping
 * calls setText, which re-enters afterTextChanged, so the formating and lastSelection fields carry
 * the cursor position across that nested call.
 */
package com.sf.commui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.commui.R;
import com.tencent.mars.xlog.Log;

/**
 * @notes：编辑框
 */
public class NewEditCommonLayout extends LinearLayout implements TextWatcher {
    private final String TAG = getClass().getSimpleName();

    // 运单号长度
    public static final int WAYBILL_LENGTH = 15;

    /**
     * Block size of the spaced display: 12 characters become "123 456 789 012", which is 12 plus 3
     * spaces = 15 and fits WAYBILL_LENGTH exactly.
     */
    public static final int CONSTANT_INT_THREE = 3; // 三个字符

    // 编辑框
    private EditText editInputNo;

    // 总view
    private View mView;

    // 按钮
    private Button btnConfirm;

    // 底部view
    private View mViewLine;

    public interface TextChangeListener {
        void textChanged(String editStr);
    }

    private TextChangeListener mListener;

    // 输入运单字符串
    private String editStr;

    // 上下文对象
    private Context mContext;

    // 按钮点击是否可用
    private boolean btnEnable = false;

    // 按钮是否展示
    private boolean btnVisibility = false;

    // 搜索框
    private RelativeLayout mRlSearch;

    // 记录当前编辑框的字符串
    private String curEditValue;

    /**
     * Set by the filter for each insertion it lets through and cleared for deletions and rejected
     * input, so afterTextChanged regroups only after characters were added.
     */
    private boolean needFormat;

    private int lastSelection;

    /**
     * True between doFormat's setText and the afterTextChanged call it triggers; that call only
     * restores the cursor and clears the flag, which stops formatting from running again on its
     * own output.
     */
    private boolean formating;

    private String hint;

    private String btnText;

    private boolean isChanged ;

    //输入框Filter
    private class Fileter implements InputFilter {

        /**
         * remain is the room left once the replaced range dend - dstart is taken out of dest. No
         * room rejects the input, enough room keeps it unchanged by returning null, and otherwise
         * it is cut to remain characters. Example: dest "123 456 789 01" (14 chars) with "234"
         * typed at the end gives remain = 1, so only "2" is inserted.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Log.i(TAG,"filter source:"+source+" start:"+start+" end:"+end+" dest:"+dest+" dstart:"+dstart+" dend:"+dend + " curSelection:"+
                    editInputNo.getSelectionStart());

            needFormat = true;

            if (TextUtils.isEmpty(source)) {//当删除字符时，不用特殊处理
                needFormat = false;
            }

            int remain = WAYBILL_LENGTH - (dest.length() - (dend - dstart));

            if(remain<=0){
                needFormat = false;
                return "";
            }else if(remain >= end - start){
                return null;
            }

            int keep = remain + start;

            // If the cut would end on the first half of a surrogate pair, that half is dropped
            // too, so no character is split; when nothing is left the input is rejected.
            if(Character.isHighSurrogate(source.charAt(keep - 1))){
                --keep;
                if(keep == start){
                    needFormat = false;
                    return  "";
                }
            }

            return source.subSequence(start,keep);
        }
    }

    public NewEditCommonLayout(Context context) {
        super(context);
        init(context, null);
    }

    public NewEditCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NewEditCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The root is inflated without a parent and then added with addView, so its own layout_
     * attributes are not applied. initAttrs must run before the hint and button settings below,
     * which read the fields it fills.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.edit_new_common_layout, null);
        editInputNo = mView.findViewById(R.id.editInputNo);
        mRlSearch = mView.findViewById(R.id.rlSearch);
        mViewLine = mView.findViewById(R.id.vLine1);
        editInputNo.setFilters(new InputFilter[]{new Fileter()});

        btnConfirm = mView.findViewById(R.id.btnConfirm);
        addView(mView);
        editInputNo.addTextChangedListener(this);

        initAttrs(context, attrs);
        if (!TextUtils.isEmpty(hint)) {
            editInputNo.setHint(hint);
        }
        if (btnVisibility) {
            btnConfirm.setVisibility(VISIBLE);
        } else {
            btnConfirm.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(btnText)) {
            btnConfirm.setText(btnText);
        }
        btnConfirm.setEnabled(btnEnable);
    }

    public void setEditText() {
        LayoutParams layoutParams = (LayoutParams) mRlSearch.getLayoutParams();
        layoutParams.height = 120;
        mRlSearch.setLayoutParams(layoutParams);

        mViewLine.setVisibility(GONE);
        mRlSearch.setPadding(0, 0, 0, 0);
    }

    /**
     * 获取属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.editGroup);
        hint = attributes.getString(R.styleable.editGroup_hint);
        btnText = attributes.getString(R.styleable.editGroup_btnText);
        btnEnable = attributes.getBoolean(R.styleable.editGroup_btnEnable, false);
        btnVisibility = attributes.getBoolean(R.styleable.editGroup_btnVisibility, false);
        attributes.recycle();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, including the one doFormat makes with setText. The listener gets the
     * text without spaces, so "123 456 789 012" arrives as "123456789012". On the nested call,
     * formating is true, so the cursor is only placed at lastSelection, capped at 15.
     */
    @Override
    public void afterTextChanged(Editable s) {
        editStr = editInputNo.getText().toString().trim().replaceAll(" ", "");
        if (mListener != null && editStr.length() >= 12) {
            mListener.textChanged(editStr);
        }

        Log.i(TAG,"afterTextChanged text:"+s.toString()+" formating:"+formating+" lastSelection:"+lastSelection);

        curEditValue = s.toString();

        if (needFormat) { // 需要格式化
            if (formating) {
                editInputNo.setSelection(lastSelection > WAYBILL_LENGTH ? WAYBILL_LENGTH : lastSelection);
                formating = false;
            } else {
                doFormat(s.toString());
            }
        }
    }

    /**
     * Texts shorter than 4 characters are left as they are, since length / 4 is 0 for them.
     * Example: "1234567" has 7 characters, so value gets 7 / 3 + 1 = 3 slots, "123", "456" and
     * "7", which are joined as "123 456 7".
     */
    private void doFormat(String text) {
        Log.i(TAG,"doFormat text:"+text);
        if (TextUtils.isEmpty(text) || (text.length() / 4 == 0)) {
            Log.i(TAG,"doFormat text empty or less than 3");
            return;
        }

        int curSelection = editInputNo.getSelectionStart();
        boolean selectLast = text.length() == curSelection; // 判断当前光标是否在最后

        String charInput = "";
        String input = text.replace(" ", "");
        String[] value = new String[input.length() / CONSTANT_INT_THREE + (input.length() % CONSTANT_INT_THREE == 0 ? 0 : 1)];
        for (int i = 0, j = 0; i < input.length(); i += CONSTANT_INT_THREE, j++) {
            Log.i(TAG,"doFormat subString i:"+i+" end:"+(i+ CONSTANT_INT_THREE > input.length()? input.length() : i + CONSTANT_INT_THREE));
            charInput = input.substring(i, (i + CONSTANT_INT_THREE > input.length()) ? input.length() : i + CONSTANT_INT_THREE);
            value[j] = charInput;
        }

        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < value.length; k++) {
            Log.i(TAG,"doFormat value k:"+k+" value:"+value[k]);
            sb.append(value[k]);
            sb.append(" ");
        }

        String result = sb.toString().trim();
        Log.i(TAG,"doFormat result:"+result+" curEditValue:"+curEditValue);
        if(!result.equals(curEditValue)){
            formating = true;
            if (selectLast){
                Log.i(TAG,"select the last");
                lastSelection = result.length();
            }else{ //其他刷新方法，如粘贴等,需要自己确定光标位置
                // With the cursor not at the end, as after a paste or a mid-text edit, the text
                // before the cursor is compared before and after grouping. If a space now falls
                // there, the cursor moves one place right. Example: "12345" with the cursor at 4
                // gives "1234" against "123 ", so the cursor goes to 5.
                String originalSub =  curEditValue.substring(0,curSelection);
                String formatSub = result.substring(0,curSelection);
                Log.i(TAG,"originalSub:"+originalSub+" formatSub:"+formatSub);
                int change = originalSub.equals(formatSub)?0:1;
                lastSelection = editInputNo.getSelectionStart() + change;
            }
            editInputNo.setText(sb.toString().trim());
        }
    }

    public void setTextChangeListener(TextChangeListener listener) {
        mListener = listener;
    }

    /**
     * Only a 12-character value, after trimming and removing spaces, is accepted; null, empty or
     * any other length is ignored. The listener is detached during setText so this value is not
     * reported back. Filtering and formatting still run, so the field shows the spaced form.
     */
    public void setEtTextView(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        text = text.trim().replace(" ", "");
        if (text.length() != 12) {
            return;
        }
        TextChangeListener listener = mListener;
        mListener = null;
        editInputNo.setText(text);
        mListener = listener;
    }

    public void reset() {
        editInputNo.setText("");
    }

    /**
     * Must be called before the keyboard can submit. Send, Done and an Enter key-down report the
     * space-free text of 12 or more characters. The handler returns true for every action, so none
     * falls through to the editor's default handling.
     */
    public void setOnEditorActionListener() {
        if (editInputNo == null) {
            return;
        }
        editInputNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    editStr = editInputNo.getText().toString().trim().replaceAll(" ", "");
                    if (mListener != null && editStr.length() >= 12) {
                        mListener.textChanged(editStr);
                    }
                }
                return true;
            }
        });
    }

    public String getEtTextView() {
        return editInputNo.getText().toString().trim().replaceAll(" ", "");
    }

    public void setBtnText(String name) {
        if (!TextUtils.isEmpty(name)) {
            btnConfirm.setText(name);
        } else {
            btnConfirm.setText("");
        }
    }

    public void setBtnEnable(boolean enable) {
        btnConfirm.setEnabled(enable);
    }

    public void setEidtHint(String hint) {
        if (hint == null) {
            editInputNo.setHint("");
        } else {
            editInputNo.setHint(hint);
        }
    }

    public void setBtnVisibility(boolean flag) {
        if (flag) {
            btnConfirm.setVisibility(VISIBLE);
        } else {
            btnConfirm.setVisibility(GONE);
        }
    }

    public Button getBtnView() {
        return btnConfirm;
    }

}
