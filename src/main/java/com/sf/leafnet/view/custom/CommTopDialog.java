/*
 * Builds a top dialog with an optional icon, a title and up to two buttons. The Builder only
 * records the values; create() inflates the layout and fills in just the parts that were set. A
 * button with no label is hidden. The window is then sized to full width and wrapped height, and
 * the content and cancelable flag are applied. The Context is held weakly, so create() must run
 * while that Context is still alive.
 */
package com.sf.leafnet.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.leafnet.R;

import java.lang.ref.WeakReference;

public class CommTopDialog extends Dialog {

    public CommTopDialog(Context context) {
        super(context, R.style.normal_dialog);
    }

    public static class Builder {

        /**
         * Held weakly so the builder does not keep the Context alive; create() reads it twice
         * through get().
         */
        private WeakReference<Context> context;
        private Drawable icon;
        private String titleMsg;
        private String leftMsg;
        private String rightMsg;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;
        /**
         * Defaults to false, so the dialog cannot be cancelled unless setCancelable(true) was
         * called.
         */
        boolean cancelable;


        public Builder(Context context) {
            this.context = new WeakReference<>(context);
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitleMsg(String titleMsg) {
            this.titleMsg = titleMsg;
            return this;
        }

        public Builder setLeftText(String msg) {
            this.leftMsg = msg;
            return this;
        }

        public Builder setRightText(String msg) {
            this.rightMsg = msg;
            return this;

        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLeftOnClick(View.OnClickListener listener) {
            this.leftClickListener = listener;
            return this;
        }

        public Builder setRightOnClick(View.OnClickListener listener) {
            this.rightClickListener = listener;
            return this;
        }

        public CommTopDialog create() {
            CommTopDialog dialog = new CommTopDialog(context.get());
            View layout = LayoutInflater.from(context.get()).inflate(R.layout.view_dlg_comm_dtop, null);
            TextView tvLeft = layout.findViewById(R.id.tv_dialog_complete);
            TextView tvRight = layout.findViewById(R.id.tv_dialog_continue);
            TextView titleMsgView = layout.findViewById(R.id.tv_title);

            if (icon != null) {
                ImageView icon_iv = layout.findViewById(R.id.iv_icon);
                icon_iv.setImageDrawable(icon);
            }

            // A null or empty title leaves whatever text the layout already defines.
            if (!TextUtils.isEmpty(titleMsg)) {
                titleMsgView.setText(titleMsg);
            }

            // A null or empty label hides the button with GONE; for example, setting only the
            // right text gives a one-button dialog.
            if (TextUtils.isEmpty(leftMsg)) {
                tvLeft.setVisibility(View.GONE);
            } else {
                tvLeft.setText(leftMsg);
                tvLeft.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(rightMsg)) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setText(rightMsg);
                tvRight.setVisibility(View.VISIBLE);
            }

            // Listeners are attached even to hidden buttons; a button without a listener does
            // nothing when tapped.
            if (leftClickListener != null)
                tvLeft.setOnClickListener(leftClickListener);
            if (rightClickListener != null)
                tvRight.setOnClickListener(rightClickListener);

            // Width MATCH_PARENT stretches the dialog across the screen, while WRAP_CONTENT lets
            // the inflated layout decide the height.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);

            return dialog;
        }
    }
}
