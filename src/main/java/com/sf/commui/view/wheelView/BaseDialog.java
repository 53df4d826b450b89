/*
 * Template for the app's dialogs: onCreate runs the four init hooks in a fixed order, and key-up
 * events go to ShortcutKeyUtil first.
 */
package com.sf.commui.view.wheelView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.sf.commui.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    public BaseDialog(Context context) {
        // Without a theme, the dialog uses R.style.base_dialog.
        this(context, R.style.base_dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 初始化内容区域
     */
    protected abstract void initContentView();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses rely on this order: views exist only after initContentView sets the layout,
        // and initListener and initData use fields set in initView.
        initContentView();
        initView();
        initListener();
        initData();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When showOrHideTypewriting returns true, the key-up is consumed and the default dialog
        // handling is skipped.
        boolean showTypewriting = ShortcutKeyUtil.showOrHideTypewriting(keyCode, event);
        if(showTypewriting) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
