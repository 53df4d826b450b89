/*
 * Base dialog that fixes the setup order for subclasses: onCreate runs initContentView, initView,
 * initListener and initData in that order, and key-up events are first offered to ShortcutKeyUtil.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.sf.commui.view.wheelView.ShortcutKeyUtil;
import com.sf.leafnet.oldnet.R;

public abstract class WhellViewBaseDialog extends Dialog implements View.OnClickListener {

    public WhellViewBaseDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    public WhellViewBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so its views exist for initView and the later hooks.
        initContentView();
        initView();
        initListener();
        initData();
    }

    protected abstract void initContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When ShortcutKeyUtil handles the key, the event is consumed; otherwise normal dialog
        // handling applies.
        if (ShortcutKeyUtil.showOrHideTypewriting(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
