/*
 * Does the same as SFScannedEditText but inflates a layout without padding and has no confirm
 * button or second icon. It reads the same SFScannedEditText attributes and uses the hint and the
 * custom-keyboard choice. Keys reach the caller's ISFCallBack either through
 * CustomKeyboardManager, whose callback forwards to the stored callBack field, or through the IME
 * editor-action listener set in setKeyListener. The custom keyboard needs an Activity context, and
 * nothing is delivered until setKeyListener supplies the callback.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.commui.R;
import com.sf.commui.keyboard.CustomKeyboardManager;

public class SFScannedNoPaddingEditText extends FrameLayout {

    private EditText mEditText;
    private ImageView mScanImg;

    private boolean isUseSFKeyboard;
    // 自定义键盘
    private CustomKeyboardManager customKeyboardManager;
    private CustomKeyboardManager.ISFCallBack callBack;
    private boolean isShowRightIcon;

    public SFScannedNoPaddingEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SFScannedNoPaddingEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Throws on use, so only the attribute-taking constructors, as used by XML inflation, can
     * build the view.
     */
    private SFScannedNoPaddingEditText(@NonNull Context context) throws IllegalAccessException {
        super(context);
        throw new IllegalAccessException("can not use SFScannedEditText with SFScannedEditText(@NonNull Context context)");
    }

    private void init(@NonNull final Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SFScannedEditText);
        String hint = typedArray.getString(R.styleable.SFScannedEditText_scanned_hint);
        String btnTest = typedArray.getString(R.styleable.SFScannedEditText_scanned_btn_text);
        boolean btnEnable = typedArray.getBoolean(R.styleable.SFScannedEditText_scanned_btn_enable, false);
        boolean btnVisibility = typedArray.getBoolean(R.styleable.SFScannedEditText_scanned_btn_visibility, false);
        isUseSFKeyboard = typedArray.getBoolean(R.styleable.SFScannedEditText_scanned_use_custom_keyboard, false);
        isShowRightIcon = typedArray.getBoolean(R.styleable.SFScannedEditText_scanned_show_right_icon, true);
        // All attribute values are read before recycling the TypedArray.
        typedArray.recycle();
        // 关联布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.comm_scan_edit_text_no_padding, null, false);
        addView(view);
        // 初始化视图
        mEditText = findViewById(R.id.edit_input_no);
        mEditText.setHint(hint);

        // 自定义键盘
        if (isUseSFKeyboard) {
            // The cast requires an Activity context; any other context throws ClassCastException
            // here.
            customKeyboardManager = new CustomKeyboardManager((Activity) context);
            customKeyboardManager.attachToSFKeyboard(mEditText, new CustomKeyboardManager.ISFCallBack() {
                @Override
                public void onKeyDown(EditText editText, String scannedText) {
                    // callBack is looked up on each key, so it works once setKeyListener has
                    // stored a callback and drops keys before that.
                    if (callBack != null) {
                        callBack.onKeyDown(editText, scannedText);
                    };
                }
            });
        }

    }

    public void setSFOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // This only takes effect with the custom keyboard; otherwise the listener is dropped.
        if (customKeyboardManager != null) {
            customKeyboardManager.mOldFocusChangeListener = onFocusChangeListener;
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }

    /**
     * 设置按键的监听事件
     */
    public void setKeyListener(final CustomKeyboardManager.ISFCallBack callBack) {
        // In custom-keyboard mode only the stored field matters, because init's keyboard callback
        // forwards to it.
        this.callBack = callBack;
        if (!isUseSFKeyboard) {
            if (mEditText != null) {
                mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only these five IME action ids send the trimmed text; unlike
                        // SFScannedEditText, a bare hardware Enter key event is not matched.
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_GO
                                || actionId == EditorInfo.IME_ACTION_NEXT
                                || actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_SEND) {

                            // 键盘搜索功能
                            callBack.onKeyDown(mEditText,
                                    mEditText.getText() != null ? mEditText.getText().toString().trim() : "");
                        }


                        // Returning false leaves the default handling of the action to the system.
                        return false;
                    }
                });
            }
        }

    }

    public CustomKeyboardManager getCustomKeyboardManager() {
        return customKeyboardManager;
    }
}
