/*
 * Base for dialogs that slide up from the bottom at full width. A subclass supplies only its
 * layout through layoutId. onCreate sets that layout as the content and then applies the window
 * settings, so both happen on the first show and not at construction. Constructors keep the
 * context for subclasses, and the one-argument form defaults to the normal_dialog style.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.sf.commui.R;

/**
 * 从底部弹出的dialog弹窗基类
 *
 */
public abstract class BaseBottomDialog extends Dialog {

    /**
     * This is the same context passed to Dialog, kept so subclasses can use it.
     */
    protected Context context;

    public BaseBottomDialog(Context context) {
        super(context, R.style.normal_dialog);
        this.context = context;
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected BaseBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void init(){
        // The attributes are read, changed and written back through setAttributes. Setting
        // params.width alone would not update the window.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度充满全屏
        params.horizontalMargin = 0f;// 去除左右的默认边距
        params.verticalMargin = 0f;// 去除上下的默认边距
        window.setBackgroundDrawable(null);// 去除背景图片
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialog_pop_animation);
        window.setGravity(Gravity.BOTTOM);// 从底部过渡
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is called here during onCreate, that is on first show, so a subclass may
        // compute it from state set after construction.
        setContentView(layoutId());
        init();
    }

    /**
     * 子类 弹窗布局
     */
    public abstract int layoutId();

}
