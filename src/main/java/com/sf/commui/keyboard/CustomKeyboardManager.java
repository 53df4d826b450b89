/*
 * Shows an in-app KeyboardView in place of the system soft keyboard for attached EditTexts in one
 * Activity. attachToSFKeyboard builds a number keyboard, stores it as a tag on the field and
 * installs this manager as the field's focus listener. Gaining focus suppresses the system IME
 * and, 250 ms later, adds the shared keyboard container to the content view, scrolling the page up
 * if the field would be covered. Losing focus or tapping the mask scrolls back and removes the
 * container. One container serves all fields, guarded by isAddKeyboardView.
 */
package com.sf.commui.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.baseutils.HIDInputUtil;
import com.sf.commui.R;
import com.sf.leafnet.xlog.LeafnetAppContext;

import java.lang.reflect.Method;

public class CustomKeyboardManager implements View.OnFocusChangeListener {
    private static final String TAG = "CustomKeyboardManager";
    private Context mContext;
    private KeyboardView mKeyboardView;
    private ViewGroup mRootView;
    private FrameLayout.LayoutParams mKeyboardViewLayoutParams;
    /**
     * Listener the field had before attachTo replaced it; onFocusChange calls it first. Only one
     * is kept, from the latest attach that did not find this manager already installed.
     */
    public View.OnFocusChangeListener mOldFocusChangeListener;
    private EditText mCurAttachEditText;
    private LinearLayout mKeyboardViewContainer;
    private int mKeyboardHeight;
    /**
     * True while the container is in mRootView, so showSoftKeyboard never adds it twice; it is
     * cleared only in the removal runnable.
     */
    private boolean isAddKeyboardView = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private CustomBaseKeyboard.CustomKeyStyle defaultCustomKeyStyle = new CustomBaseKeyboard.SimpleCustomKeyStyle();
    private View maskView;

    /**
     * 当键盘被弹出，需要输入文本的EditText是被覆盖的View上有这个View，则此view也上移对应的键盘高度
     */
    private View mShowUnderView;

    /**
     * 显示键盘的Activity是否使用系统键盘
     */
    private boolean usingSysKeyboard;
    /**
     * Set by attachToSFKeyboard; the editor-action listeners check it for null because they can be
     * installed before it is set.
     */
    private ISFCallBack callBack;

    /**
     * Inflates the keyboard layout once and reuses it for every show. Tapping input_mask hides the
     * keyboard and clears focus of the last attached field.
     */
    public CustomKeyboardManager(Activity context) {
        mContext = context;
        mRootView = (ViewGroup) context.getWindow().getDecorView().findViewById(android.R.id.content);
        mKeyboardViewContainer = ((LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.keyboard_view, null));
        maskView = mKeyboardViewContainer.findViewById(R.id.input_mask);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(mCurAttachEditText, true);
            }
        });
        mKeyboardView = (KeyboardView) mKeyboardViewContainer.findViewById(R.id.keyboard_view);
        mKeyboardViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeyboardViewLayoutParams.gravity = Gravity.BOTTOM;
    }

    /**
     * The system IME is disabled first, then the keyboard is stored as a tag where getKeyboard
     * finds it. Checking against this keeps a field attached twice from recording the manager as
     * its own old listener, which would make onFocusChange call itself endlessly.
     */
    private void attachTo(EditText editText, CustomBaseKeyboard keyboard) {
        changeSystemSoftKeyboard(editText, false);
        mCurAttachEditText = editText;
        editText.setTag(R.id.edittext_bind_keyboard, keyboard);
        if (keyboard.getCustomKeyStyle() == null) {
            keyboard.setCustomKeyStyle(defaultCustomKeyStyle);
        }
        if (editText.getOnFocusChangeListener() != this) {
            mOldFocusChangeListener = editText.getOnFocusChangeListener();
        }
        editText.setOnFocusChangeListener(this);
    }


    /**
     * Pressing the key with the keycode_done code reports the field's untrimmed text to the given
     * callback; handleSpecialKey returns false for every key. The done and keycode_sf keys use the
     * done_size text size, and the done key is drawn white.
     */
    public void attachToSFKeyboard(final EditText editText, final ISFCallBack callBack) {
        this.callBack = callBack;
        CustomBaseKeyboard sfKeyboard = new CustomBaseKeyboard(mContext, R.xml.sf_number_keyboard) {
            @Override
            public boolean handleSpecialKey(EditText text, int primaryCode) {
                if (primaryCode == mContext.getResources().getInteger(R.integer.keycode_done)) {
                    callBack.onKeyDown(editText, text.getText() != null ? text.getText().toString() : "");
                }
                return false;
            }
        };
        sfKeyboard.setCustomKeyStyle(new CustomBaseKeyboard.SimpleCustomKeyStyle() {
            @Override
            public Float getKeyTextSize(Keyboard.Key key, EditText editText) {
                if (getKeyCode(editText.getContext(), R.integer.keycode_done) == key.codes[0]) {
                    return mContext.getResources().getDimension(R.dimen.done_size);
                } else if (getKeyCode(editText.getContext(), R.integer.keycode_sf) == key.codes[0]) {
                    return mContext.getResources().getDimension(R.dimen.done_size);
                }
                return super.getKeyTextSize(key, editText);
            }

            @Override
            public Integer getKeyTextColor(Keyboard.Key key, EditText editText) {
                if (getKeyCode(editText.getContext(), R.integer.keycode_done) == key.codes[0]) {
                    return mContext.getResources().getColor(R.color.default_white);
                }
                return super.getKeyTextColor(key, editText);
            }
        });
        attachTo(editText, sfKeyboard);
    }

    private CustomBaseKeyboard getKeyboard(View editText) {
        Object tag = editText.getTag(R.id.edittext_bind_keyboard);
        if (tag == null || !(tag instanceof CustomBaseKeyboard)) {
            return null;
        }

        return (CustomBaseKeyboard) tag;
    }

    /**
     * The keyboard becomes the view's action listener, so key presses reach it. Measuring with
     * unspecified size before layout gives mKeyboardHeight for getMoveHeight, which runs right
     * after the container is added.
     */
    private void refreshKeyboard(CustomBaseKeyboard keyboard) {
        mKeyboardView.setKeyboard(keyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(keyboard);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mKeyboardView.measure(widthMeasureSpec, heightMeasureSpec);
        mKeyboardHeight = mKeyboardView.getMeasuredHeight();
    }

    /**
     * 特殊设置的话可以get出去设置
     */
    public KeyboardView getKeyboardView() {
        return mKeyboardView;
    }

    public void setShowUnderView(View underView) {
        mShowUnderView = underView;
    }

    //获取需要上移的高度
    private int getMoveHeight(View view) {
        // A view's bottom is its screen top plus its height plus both paddings. Example: keyboard
        // 600, visible frame bottom 1920, field bottom 1500 gives 1500 + 600 − 1920 = 180, so the
        // page scrolls up 180; a field bottom of 1200 gives −120, and 0 is returned.
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int bottomLayoutTop = location[1] + view.getHeight() + view.getPaddingBottom()
                + view.getPaddingTop();
        // This check always uses the field's own position, even when mShowUnderView is set.
        int d2 = bottomLayoutTop - mKeyboardHeight;
        if (d2 < 0) {//如果bottomLayoutTop小于键盘的键高，就不记录moveHeight
            return 0;
        }
        if (mShowUnderView != null) {//只关注mShowUnderView的位置
            location = new int[2];
            mShowUnderView.getLocationOnScreen(location);
            bottomLayoutTop = location[1] + mShowUnderView.getHeight() + mShowUnderView.getPaddingBottom()
                    + mShowUnderView.getPaddingTop();
        }
        int moveHeight = bottomLayoutTop + mKeyboardHeight - r.bottom;
        if (moveHeight > 0) {
            return moveHeight;
        }
        return 0;
    }

    /**
     * The previous listener runs first. On focus the system IME is disabled and any open system
     * keyboard is hidden before the custom one is shown; a failure to hide is only logged. On
     * focus loss, focus is already gone, so it is not cleared again.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mOldFocusChangeListener != null) {
            mOldFocusChangeListener.onFocusChange(v, hasFocus);
        }
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                //屏蔽系统键盘
                changeSystemSoftKeyboard(editText, false);
                try {
                    hideSystemKeyboard(v);
                } catch (Exception e) {
                    Log.i(TAG, "onFocusChange: " + e + " " + v.toString());
                }
                showSoftKeyboard(editText);
            } else {
                hideSoftKeyboard(editText, false);
            }
        }
    }



    /**
     * Checks run after the 250 ms delay, so a field that lost focus meanwhile, has no bound
     * keyboard, or finds the container already shown only logs. The removal posted by
     * hideSoftKeyboard has no delay, so when focus moves between fields it runs first and the flag
     * is already clear here. The shift actually applied, or 0, is stored on the field so
     * hideSoftKeyboard undoes exactly that amount.
     */
    public void showSoftKeyboard(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomBaseKeyboard keyboard = getKeyboard(editText);
                if (keyboard != null && !isAddKeyboardView && editText.hasFocus()) {
                    keyboard.setCurEditText(editText);
                    refreshKeyboard(keyboard);
                    mRootView.addView(mKeyboardViewContainer, mKeyboardViewLayoutParams);
                    isAddKeyboardView = true;
                    mKeyboardViewContainer.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.keyboard_down_to_up));

                    int moveHeight = getMoveHeight(editText);
                    if (moveHeight > 0) {
                        // Index 0 holds the layout added before the container, so the page shifts
                        // while the keyboard stays at the bottom.
                        View rootLayout = mRootView.getChildAt(0);
                        rootLayout.scrollBy(0, moveHeight);
                    } else {
                        moveHeight = 0;
                    }
                    editText.setTag(R.id.keyboard_view_move_height, moveHeight);
                } else {
                    Log.e(TAG, "The EditText no bind CustomBaseKeyboard! or mRootView is addKeyboardView");
                }
            }
        }, 250);
    }

    /**
     * The stored shift is reversed and the tag zeroed. With clearFocus, focus is cleared on
     * mCurAttachEditText; when that field held focus, this calls onFocusChange and so this method
     * again, and the zeroed tag keeps that pass from scrolling twice. The flag is reset in the
     * posted removal.
     */
    public void hideSoftKeyboard(EditText editText, boolean clearFocus) {
        Object obj = editText.getTag(R.id.keyboard_view_move_height);
        int moveHeight = obj != null ? (int) obj : 0;
        if (moveHeight > 0) {
            View rootLayout = mRootView.getChildAt(0);
            rootLayout.scrollBy(0, moveHeight * -1);
            editText.setTag(R.id.keyboard_view_move_height, 0);
        }
        if (clearFocus) {
            mCurAttachEditText.clearFocus();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mKeyboardViewContainer.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.keyboard_up_to_hide));
                mRootView.removeView(mKeyboardViewContainer);
                isAddKeyboardView = false;
            }
        });
    }

    /**
     * With show true, done, search, send and go actions report the trimmed text to callBack. With
     * show false, next and an Enter key-down also count, but only when HIDInputUtil finds a
     * hardware keyboard. Both listeners return false, leaving the field's default action handling
     * in place.
     */
    public void changeSystemSoftKeyboard(final EditText editText, boolean show) {
        int sdkInt = Build.VERSION.SDK_INT;

        usingSysKeyboard = show;
        if (show) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO) {
                        if (null != callBack) {
                            callBack.onKeyDown(editText, editText.getText() != null ? editText.getText().toString().trim() : "");
                        }
                    }
                    return false;
                }
            });
        } else {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        //特别判断 当前设备是否外接了硬键盘，如果没有return掉 不走后续的逻辑
                        if (!HIDInputUtil.hasHIDkeyboard(mContext)) {
                            return false;
                        }
                        if (null != callBack) {
                            callBack.onKeyDown(editText, editText.getText() != null ? editText.getText().toString().trim() : "");
                        }
                    }
                    return false;
                }
            });
        }

        // setShowSoftInputOnFocus is called by reflection to allow or block the system keyboard on
        // focus; failures are only logged. Below API 11 the input type is set to TYPE_NULL
        // instead.
        if (sdkInt >= 11) {
            try {
                Class<EditText> clazz = EditText.class;
                Method method = clazz.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, usingSysKeyboard);
            } catch (SecurityException e) {
                Log.i(TAG, "changeSystemSoftKeyboard SecurityException" + e);
            } catch (NoSuchMethodException e) {
                Log.i(TAG, "changeSystemSoftKeyboard NoSuchMethodException" + e);
            } catch (Exception e) {
                Log.i(TAG, "changeSystemSoftKeyboard" + e);
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }


    /**
     * Hides any keyboard tied to the field's window, using the input method service from the
     * application context; a null view does nothing.
     */
    public void hideSystemKeyboard(View editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) LeafnetAppContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏键盘
        }
    }

    /**
     * Requests the system keyboard only if at least one enabled input method is listed.
     */
    public void showSystemKeyboard(View editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) LeafnetAppContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //有一些设备不存在输入法
            if (imm != null && imm.getEnabledInputMethodList() != null && !imm.getEnabledInputMethodList().isEmpty()) {
                imm.showSoftInput(editText, 0); //显示键盘
            }
        }
    }

    /**
     * Receives the field and its text when the done key or an accepted editor action fires.
     */
    public interface ISFCallBack {

        void onKeyDown(EditText editText, String value);
    }
}
