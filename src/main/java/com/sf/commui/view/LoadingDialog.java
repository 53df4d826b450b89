/*
 * Builds its whole content in code, on the CustomDialog style: a white, vertically centred box
 * with a spinner above one message line. show(msg, cancelable) sets the text and the cancel rules
 * before showing, showCannotCancel is the non-cancelable form of it, and setMessage can change the
 * text while the dialog is up.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sf.commui.R;

/**
 * Progress dialog with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private final TextView mTvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        // 16 dp turned into pixels: at density 2.0 the box gets 32 px of padding and the message
        // sits 16 px below the spinner.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new ProgressBar(context));
        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.DKGRAY);
        // A single-argument setTextSize is in sp.
        mTvMessage.setTextSize(16);
        mTvMessage.setPadding(0, padding / 2, 0, 0);
        root.addView(mTvMessage);
        setContentView(root);
    }

    /**
     * Shows the dialog with msg; cancelable lets BACK and an outside touch close it.
     */
    public void show(String msg, boolean cancelable) {
        // The text is set before show() so the first frame already has the right message.
        setMessage(msg);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
    }

    public void showCannotCancel(String msg) {
        show(msg, false);
    }

    public void setMessage(String msg) {
        mTvMessage.setText(msg);
        // An empty or null message takes the line out of the layout (GONE), so the box shrinks to
        // the spinner alone.
        mTvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
