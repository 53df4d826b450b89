/*
 * Builds a scan or input field from a layout holding an EditText, a confirm button and a second
 * icon, set up from the SFScannedEditText XML attributes. A submitted value reaches the caller's
 * ISFCallBack by one of two paths. When scanned_use_custom_keyboard is true,
 * CustomKeyboardManager's callback forwards to the stored callBack. Otherwise setKeyListener
 * installs an IME editor-action listener. Either way setKeyListener must be called for anything to
 * be delivered, because callBack is null until then. The custom keyboard also needs the context to
 * be an Activity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.sf.baseutils.StringUtil;
import com.sf.commui.R;
import com.sf.commui.keyboard.CustomKeyboardManager;

public class SFScannedEditText extends FrameLayout {

    private EditText mEditText;
    private Button mConfirmBtn;
    private ImageView mSecondIcon;

    private boolean isUseSFKeyboard;
    // 自定义键盘
    private CustomKeyboardManager customKeyboardManager;

    private CustomKeyboardManager.ISFCallBack callBack;

    /**
     * The only constructor without attributes throws, so the view can be built only through the
     * attribute-taking constructors, as XML inflation does.
     */
    private SFScannedEditText(@NonNull Context context) throws IllegalAccessException {
        super(context);
        throw new IllegalAccessException("can not use SFScannedEditText with SFScannedEditText(@NonNull Context context)");
    }

    public SFScannedEditText(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SFScannedEditText(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SFScannedEditText);
        String hint = typedArray.getString(R.styleable.SFScannedEditText_scanned_hint);
        String btnTest = typedArray.getString(R.styleable.SFScannedEditText_scanned_btn_text);
        // Both default to false, so the button is disabled and gone unless the XML attributes turn
        // it on.
        boolean btnEnable = typedArray.getBoolean(R.styleable.SFScannedEditText_scanned_btn_enable, false);
        boolean btnVisibility = typedArray.getBoolean(R.styleable.SFScannedEditText_scanned_btn_visibility, false);
        isUseSFKeyboard = typedArray.getBoolean(R.styleable.SFScannedEditText_scanned_use_custom_keyboard, false);
        // Every value is read into locals before the TypedArray is recycled, since it cannot be
        // read afterwards.
        typedArray.recycle();
        // 关联布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.comm_scan_edit_text, null, false);
        addView(view);
        // 初始化视图
        mEditText = findViewById(R.id.edit_input_no);
        mEditText.setHint(hint);
        mSecondIcon = findViewById(R.id.iv_edit_second_icon);
        mConfirmBtn = findViewById(R.id.btnConfirm);
        mConfirmBtn.setEnabled(btnEnable);
        mConfirmBtn.setVisibility(btnVisibility ? VISIBLE : GONE);
        // A blank attribute keeps whatever text the layout gives the button.
        if (StringUtil.isNotBlank(btnTest)) {
            mConfirmBtn.setText(btnTest);
        }

        // 自定义键盘
        if (isUseSFKeyboard) {
            // The cast throws ClassCastException when the view is inflated with a context that is
            // not an Activity.
            customKeyboardManager = new CustomKeyboardManager((Activity) context);
            customKeyboardManager.attachToSFKeyboard(mEditText, new CustomKeyboardManager.ISFCallBack() {
                @Override
                public void onKeyDown(EditText editText, String scannedText) {
                    // callBack is read when the key is pressed, so a listener set later through
                    // setKeyListener still receives keys; until then presses are dropped.
                    if (callBack != null) {
                        callBack.onKeyDown(editText, scannedText);
                    }
                }
            });
        }
    }

    public void setSFOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        if (customKeyboardManager != null) {
            // This is stored on the manager's mOldFocusChangeListener field, so with the custom
            // keyboard off the listener is dropped.
            customKeyboardManager.mOldFocusChangeListener = onFocusChangeListener;
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Button getConfirmBtn() {
        return mConfirmBtn;
    }

    public void setEditHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }

    public ImageView getSecondIcon() {
        return mSecondIcon;
    }

    public void setSecondIcon(@DrawableRes int drawableRes, boolean show) {
        // -1 leaves the current background in place, while visibility is applied on every call.
        if (drawableRes != -1) {
            mSecondIcon.setBackgroundResource(drawableRes);
        }
        mSecondIcon.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置按键的监听事件
     */
    public void setKeyListener(final CustomKeyboardManager.ISFCallBack callBack) {
        // In custom-keyboard mode, storing the callback is all this method does, because the
        // keyboard callback set in init reads it.
        this.callBack = callBack;
        if (!isUseSFKeyboard) {
            if (mEditText != null) {
                mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Any of five IME actions, or a hardware Enter key-down event, sends the
                        // trimmed text; Enter key-up events are ignored.
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_GO
                                || actionId == EditorInfo.IME_ACTION_NEXT
                                || actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_SEND
                                || (event != null
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && KeyEvent.ACTION_DOWN == event.getAction())) {

                            // 键盘搜索功能
                            callBack.onKeyDown(mEditText,
                                    mEditText.getText() != null ? mEditText.getText().toString().trim() : "");
                        }


                        // Returning false lets the system still perform the default action for the
                        // IME action.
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
