/*
 * Builds and immediately shows a centered, screen-wide confirmation dialog with a top image, a
 * title, an optional tip, HTML content or a caller-supplied view, and cancel and confirm buttons.
 * Every convenience constructor forwards to the thirteen-argument constructor. That constructor
 * inflates the layout, fills it through initView, sizes the window and calls show(). A button tap
 * reports 0 or 1 to OnViewClickListener and may then dismiss the dialog. With a positive count,
 * updateDialogButton and mHandler keep one button disabled with a seconds suffix until the count
 * runs out.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.utils.SfGatherUiUtils;

import java.util.Locale;

public class TopImvColorDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvContent;
    private TextView tvTip;
    private Button btnCancel, btnConfirm;
    public Context context;
    private RelativeLayout mRlTitle;
    private ImageView ivHelp;
    private LinearLayout mContainerLinearLayout;
    public OnViewClickListener listener;
    /**
     * When false, neither button dismisses the dialog, so the listener must close it. Only the
     * isClickDismiss constructor sets it.
     */
    private boolean clickDismiss = true;
    /**
     * Remaining countdown seconds. Each tick of updateDialogButton's runnable lowers it by one,
     * and it ends at -1 after the final tick.
     */
    private int nCount;
    private ImageView imvTopCenter;
    private RelativeLayout mRlMainLayout;
    /**
     * Chooses which button counts down: true for the cancel button, false for the confirm button.
     */
    private boolean bLeftTimer = false;
    private String mTip;


    /**
     * Receives 0 for cancel or 1 for confirm, together with this dialog, before any automatic
     * dismiss.
     */
    public interface OnViewClickListener {
        void onClick(int id, Dialog dialog);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String content) {
        // Passes a null title and empty tips. The cancel button stays visible, and there is no
        // countdown or custom view.
        this(context, listener, false, null, "", content, false, null, null, 0, false, null, 0);
    }


    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content) {
        this(context, listener, false, title, "", content, false, null, null, 0, false, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content, String confirmBtTxt) {
        this(context, listener, false, title, "", content, false, confirmBtTxt, null, 0, false, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, SpannableString content, String confirmBtTxt){
        // The chained constructor renders content.toString() through Html.fromHtml, which loses
        // the spans, so setting the SpannableString again restores its styling. tvContent is null
        // when the activity was finishing and the chained constructor returned early.
        this(context, listener, false, title, "", content.toString(), false, confirmBtTxt, null, 0, false, null, 0);
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, SpannableString content, String confirmBtTxt, String cancelBtTxt){
        this(context, listener, false, title, "", content.toString(), false, confirmBtTxt, cancelBtTxt, 0, false, null, 0);
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String content, boolean bHideCancel) {
        this(context, listener, false, null, "", content, bHideCancel, null, null, 0, false, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content, boolean bHideCancel) {
        this(context, listener, false, title, "", content, bHideCancel, null, null, 0, false, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content, boolean bHideCancel, String confirmBtTxt) {
        this(context, listener, false, title, "", content, bHideCancel, confirmBtTxt, null, 0, false, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content, boolean bHideCancel, String confirmBtTxt,
                             int nCount) {
        this(context, listener, false, title, "", content, bHideCancel, confirmBtTxt, null, nCount, false, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content, boolean bHideCancel, String confirmBtTxt,
                             int nCount, View customContent, int containHeight) {
        this(context, listener, false, title, "", content, bHideCancel, confirmBtTxt, null, nCount, false, customContent, containHeight);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content, boolean bHideCancel, String confirmBtTxt,
                             String cancelBtTxt) {
        this(context, listener, false, title, "", content, bHideCancel, confirmBtTxt, cancelBtTxt, 0, false, null, 0);
    }

    /**
     * This is the only convenience constructor that passes isCancelable, so here the back key and
     * outside taps can close the dialog. The title is empty.
     */
    public TopImvColorDialog(Context context, OnViewClickListener listener, boolean isCancelable, String content, boolean bHideCancel, String confirmBtTxt) {
        this(context, listener, isCancelable, "", "", content, bHideCancel, confirmBtTxt, null, 0, false, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content, boolean bHideCancel, String confirmBtTxt,
                             String cancelBtTxt, int nCount, boolean bLeftTimer) {
        this(context, listener, false, title, "", content, bHideCancel, confirmBtTxt, cancelBtTxt, nCount, bLeftTimer, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String content, boolean bHideCancel, String confirmBtTxt,
                             String cancelBtTxt, boolean isClickDismiss) {
        // The delegated call leaves clickDismiss at its default of true, so it is overwritten
        // afterwards. The flag is read only when a button is clicked, so setting it after show()
        // still takes effect.
        this(context, listener, false, title, "", content, bHideCancel, confirmBtTxt, cancelBtTxt, 0, false, null, 0);

        this.clickDismiss = isClickDismiss;
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, String tips, String content, boolean bHideCancel,
                             String confirmBtTxt, String cancelBtTxt) {
        this(context, listener, false, title, tips, content, bHideCancel, confirmBtTxt, cancelBtTxt, 0, false, null, 0);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, String title, boolean bHideCancel,
                             String confirmBtTxt, String cancelBtTxt, View customContent, int containHeight) {
        this(context, listener, false, title, "", "", bHideCancel, confirmBtTxt, cancelBtTxt, 0, false, customContent, containHeight);
    }

    public TopImvColorDialog(Context context, OnViewClickListener listener, boolean isCancelable, String title, String tips, String content, boolean bHideCancel,
                             String confirmBtTxt, String cancelBtTxt, int nCount, boolean bLeftTimer, View customContent, int containHeight) {
        super(context, R.style.normal_dialog);

        // The cast requires an Activity context and throws ClassCastException otherwise. When the
        // activity is finishing, the constructor returns before inflating. All view fields then
        // stay null and the dialog is never shown, which is why the public setters check for null.
        if (((Activity) context).isFinishing()) {
            return;
        }

        this.context = context;
        this.listener = listener;
        this.bLeftTimer = bLeftTimer;

        View customView = View.inflate(context, R.layout.dlg_top_imv_color_layout, null);


        // initView runs before show(), so any countdown has already started by the time the dialog
        // appears.
        initView(customView, title, tips, content, bHideCancel, confirmBtTxt, cancelBtTxt, nCount, customContent, containHeight);

        WindowManager.LayoutParams attri = getWindow().getAttributes();
        attri.gravity = Gravity.CENTER;
        onWindowAttributesChanged(attri);

        this.setContentView(customView);

        // Outside touches and the back key both follow isCancelable.
        this.setCanceledOnTouchOutside(isCancelable);
        this.setCancelable(isCancelable);// 设置是否可以通过点击Back关闭对话框

        /** 设置宽度 */
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            //为获取屏幕宽、高
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            // lp is the same object as attri, so setting its width changes attri. setAttributes
            // below then applies that width together with the CENTER gravity.
            WindowManager.LayoutParams lp = attri;
            //set width to the screen width
            lp.width = metrics.widthPixels;
        }
        // Passes the title, the content, the literal "dialog" and both button labels to
        // SfGatherUiUtils. Any exception is swallowed so that the dialog is still shown.
        try {
            SfGatherUiUtils.getInstance().toastOrDialogGather(title, content, "dialog",cancelBtTxt,confirmBtTxt);
        } catch (Exception e) {

        }

        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(attri);
        // Calling show() here means that constructing the dialog also displays it.
        show();
    }


    public void showTitleHelp() {
        if (ivHelp != null) {
            ivHelp.setVisibility(View.VISIBLE);
        }
    }

    public void setHelpListener(View.OnClickListener listener) {
        if (ivHelp != null) {
            ivHelp.setOnClickListener(listener);
        }
    }

    /**
     * Replaces the CENTER gravity set in the constructor with CENTER_VERTICAL.
     */
    public void setGravityVertical() {
        WindowManager.LayoutParams attri = getWindow().getAttributes();
        attri.gravity = Gravity.CENTER_VERTICAL;
        onWindowAttributesChanged(attri);
    }

    private void initView(View customView, String title, String tips, String content, boolean bHideCancel, String confirmBtTxt,
                          String cancelBtTxt, int nCount, View customContent, int containHeight) {
        btnCancel = customView.findViewById(R.id.btnCancel);
        mRlTitle = customView.findViewById(R.id.rl_title);
        btnConfirm = customView.findViewById(R.id.btnConfirm);
        tvTitle = customView.findViewById(R.id.tvTitle);
        tvContent = customView.findViewById(R.id.tvContent);
        tvContent.setTypeface(null, Typeface.NORMAL);

        // 添加滚动条
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvTip = customView.findViewById(R.id.tv_tip);
        ivHelp = customView.findViewById(R.id.iv_help);
        mContainerLinearLayout = customView.findViewById(R.id.content_linear);
        imvTopCenter = customView.findViewById(R.id.iv_top_center);
        mRlMainLayout = customView.findViewById(R.id.rl_dlg_main);
        View vLineCancel = customView.findViewById(R.id.vLineCancel);

        // The custom view fills the container's width and takes containHeight as its height.
        // tvContent is hidden, so only the custom view shows in the container.
        if (customContent != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containHeight);
            mContainerLinearLayout.addView(customContent, params);

            tvContent.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(tips)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tips);
        }

        // Content is parsed as HTML, so markup such as bold tags styles the text. When content is
        // empty, the container stays visible only if a custom view with a positive height was
        // added. Otherwise the whole container is hidden.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            if (customContent != null && containHeight > 0) {
            } else {
                mContainerLinearLayout.setVisibility(View.GONE);
            }

        }
        if (bHideCancel) {
            btnCancel.setVisibility(View.GONE);
            vLineCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            vLineCancel.setVisibility(View.VISIBLE);
        }

        // An empty label keeps the button text from the layout.
        if (!TextUtils.isEmpty(confirmBtTxt)) {
            btnConfirm.setText(confirmBtTxt);
        }

        if (!TextUtils.isEmpty(cancelBtTxt)) {
            btnCancel.setText(cancelBtTxt);
        }

        btnCancel.setOnClickListener(this);

        btnConfirm.setOnClickListener(this);

        // The countdown starts only after the labels are set, so the seconds suffix is added to
        // the chosen button's final label.
        if (nCount > 0) {
            this.nCount = nCount;
            if (bLeftTimer) {
                updateDialogButton(btnCancel.getText().toString());
            } else {
                updateDialogButton(btnConfirm.getText().toString());
            }
        }
    }

    public void setContentColor(int color) {
        if (tvContent != null) {
            tvContent.setTextColor(color);
        }
    }

    /**
     * Hides the content and sets the title as plain text, whereas setTitle parses HTML.
     */
    public void setTitleText(String title) {
        tvContent.setVisibility(View.GONE);
        tvTitle.setText(title);
    }

    public void setTopCenterPic(int resId) {
        if (imvTopCenter != null) {
            imvTopCenter.setImageResource(resId);
        }
    }

    public void setMainLayoutBackground(Drawable drawable) {
        if (mRlMainLayout != null) {
            mRlMainLayout.setBackground(drawable);
        }
    }

    /**
     * The listener is notified before dismiss, so it can still act on the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            if (listener != null) {
                listener.onClick(0, this);
            }
            if (clickDismiss) {
                this.dismiss();
            }
        }

        if (v.getId() == R.id.btnConfirm) {
            if (listener != null) {
                listener.onClick(1, this);
            }
            if (clickDismiss) {
                this.dismiss();
            }
        }
    }

    /**
     * Sets plain text, whereas constructor content is parsed as HTML.
     */
    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        if (tvContent != null) {
            tvContent.setPadding(left, top, right, bottom);
        }
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(Html.fromHtml(title));
        }
    }

    public void setConfirmBtText(String btText) {
        if (this.btnConfirm != null) {
            this.btnConfirm.setText(Html.fromHtml(btText));
        }
    }

    public void setLeftButtonTextSize(int unit, int textSize) {
        if (this.btnCancel != null) {
            this.btnCancel.setTextSize(unit, textSize);
        }
    }

    public void setRightButtonTextSize(int unit, int textSize) {
        if (this.btnConfirm != null) {
            this.btnConfirm.setTextSize(unit, textSize);
        }
    }

    /**
     * Adds a pre-draw listener that checks the line count again before every draw. One line is
     * centered, and several lines are left-aligned and vertically centered. Returning true lets
     * each draw go ahead. The listener is never removed, so each call adds another one.
     */
    public void setContentMultiLine() {
        tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tvContent.getLineCount() == 1) {
                    tvContent.setGravity(Gravity.CENTER);
                } else {
                    tvContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                return true;
            }
        });
    }

    /**
     * The label keeps the button's text from when the countdown started. For example, with nCount
     * 3 and the label "OK", the ticks send "OK(3s)", "OK(2s)" and "OK(1s)" one second apart with
     * the button disabled. They then send "OK" with the button enabled, leaving nCount at -1 and
     * posting nothing more.
     */
    private void updateDialogButton(String text) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Each tick obtains a new Message, because a message that has been sent cannot be
                // sent again.
                Message msg = Message.obtain();
                if (nCount <= 0) {
                    msg.what = 0;
                    msg.obj = text;
                    mHandler.sendMessage(msg);
                } else {
                    String tipAfter = String.format(Locale.getDefault(), "%s(%ds)", text, nCount);
                    msg.what = 1;
                    msg.obj = tipAfter;
                    mHandler.sendMessage(msg);
                    // The first tick runs on the background thread started below. Later ticks are
                    // posted to mHandler, so they run on the main thread one second apart.
                    mHandler.postDelayed(this, 1000);
                }
                // The count goes down after the message is built, so the label shows the value
                // from before the decrement.
                nCount--;
            }

        };
        new Thread(runnable).start();
    }

    /**
     * Bound to the main looper, so countdown updates reach the buttons on the UI thread whichever
     * thread sent them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Final tick: re-enables the counting button, restores its plain label and sets
                // its final color.
                case 0:
                    if (bLeftTimer) {
                        btnCancel.setEnabled(true);
                        btnCancel.setText((String) msg.obj);
                        btnCancel.setTextColor(context.getResources().getColor(R.color.Color_A));
                    } else {
                        btnConfirm.setEnabled(true);
                        btnConfirm.setText((String) msg.obj);
                        btnConfirm.setTextColor(context.getResources().getColor(R.color.colorAccent_main));
                    }
                    break;
                // Running tick: keeps the counting button disabled so it cannot be tapped, and
                // shows the suffixed label in Color_B.
                case 1:
                    if (bLeftTimer) {
                        btnCancel.setEnabled(false);
                        btnCancel.setText((String) msg.obj);
                        btnCancel.setTextColor(context.getResources().getColor(R.color.Color_B));
                    } else {
                        btnConfirm.setEnabled(false);
                        btnConfirm.setText((String) msg.obj);
                        btnConfirm.setTextColor(context.getResources().getColor(R.color.Color_B));
                    }
                    break;
            }
        }
    };
}
