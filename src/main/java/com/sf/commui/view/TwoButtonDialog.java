/*
 * Builds and at once shows a centered modal with a title, an optional tip, HTML content or a
 * caller-supplied view, and two buttons whose clicks reach the listener as index 0 (left, cancel)
 * or 1 (right, confirm). Each public constructor delegates to the full constructor, which inflates
 * the layout, wires the views in initView, stretches the window to the screen width and calls
 * show(). A count above zero starts a countdown that disables one button and relabels it every
 * second: a runnable posts messages to a main-looper handler, and the two share nCount and
 * bLeftTimer. The setters change views found by initView afterwards.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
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

public class TwoButtonDialog extends HIDCommonHandleDialog implements View.OnClickListener {

    private Button btnCancel;
    private Button btnConfirm;
    private TextView tvContent;
    private TextView tvContentBt;
    /**
     * When true, either button dismisses the dialog after the listener has run. It defaults to
     * true and is changed by the boolean-last constructor or by setClickDismiss.
     */
    private boolean clickDismiss = true;
    public OnViewClickListener listener;
    public Context context;
    private RelativeLayout mRlTitle;
    private TextView tvTitle;
    private TextView tvTip;
    private ImageView ivHelp;
    private RelativeLayout mMainLayout;
    private LinearLayout mContainerLinearLayout;


    public TwoButtonDialog(Context context, OnViewClickListener listener, String content) {
        this(context, listener, false, null, "", content,false, null, null, 0, false,null,0);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content) {
        this(context, listener, false, title, "", content,false, null, null, 0, false,null,0);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content, String rightBtn) {
        this(context, listener, false, title, "", content,false, rightBtn, null, 0, false,null,0);
    }

    /**
     * The plain string is passed down so that initView decides visibility from empty versus
     * non-empty text. The span is then set again so its styling survives. The null check covers
     * the early return, which leaves tvContent unset.
     */
    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, SpannableString content, String rightBtn) {
        this(context, listener, false, title, "", content.toString(),false, rightBtn, null, 0, false,null,0);
        if (this.tvContent != null) {
            this.tvContent.setText(content);
        }
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, SpannableString content, String rightBtn, String lftBtn) {
        this(context, listener, false, title, "", content.toString(),false, rightBtn, lftBtn, 0, false,null,0);
        if (this.tvContent != null) {
            this.tvContent.setText(content);
        }
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String content, boolean isHideCancel) {
        this(context, listener, false, null, "", content,isHideCancel, null, null, 0, false,null,0);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content, boolean isHideCancel) {
        this(context, listener, false, title, "", content,isHideCancel, null, null, 0, false,null,0);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content, boolean isHideCancel, String rightBtn) {
        this(context, listener, false, title, "", content,isHideCancel, rightBtn, null, 0, false,null,0);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content, boolean isHideCancel, String rightBtn, int count) {
        this(context, listener, false, title, "", content,isHideCancel, rightBtn, null, count, false,null,0);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content,
                           boolean isHideCancel, String rightBtn, int count ,View contentView,int height) {
        this(context, listener, false, title, "", content,isHideCancel, rightBtn, null, count, false,contentView,height);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String tip,String content,
                           boolean isHideCancel, String rightBtn, String lftBtn, int count ,View contentView,int height) {
        this(context, listener, false, title, tip, content,isHideCancel, rightBtn, lftBtn, count, false,contentView,height);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content,boolean isHideCancel, String rightBtn, String lftBtn) {
        this(context, listener, false, title, "", content,isHideCancel, rightBtn, lftBtn, 0, false,null,0);
    }

    /**
     * An empty title is passed here, so the title view stays visible with the text the layout
     * gives it.
     */
    public TwoButtonDialog(Context context, OnViewClickListener listener, boolean cancelable, String content,boolean isHideCancel, String rightBtn) {
        this(context, listener, cancelable, "", "", content,isHideCancel, rightBtn, null, 0, false,null,0);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content,
                           boolean isHideCancel, String rightBtn, String lftBtn, int count, boolean isLftBtnTimer) {
        this(context, listener, false, title, "", content,isHideCancel, rightBtn, lftBtn, count, isLftBtnTimer,null,0);
    }

    /**
     * The full constructor has already shown the dialog by now, so this flag only affects clicks
     * made later.
     */
    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String content,boolean isHideCancel, String rightBtn, String lftBtn,boolean clickDismiss) {
        this(context, listener, false, title, "", content,isHideCancel, rightBtn, lftBtn, 0, false,null,0);
        this.clickDismiss=clickDismiss;
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, String title, String tip,String content,boolean isHideCancel, String rightBtn, String lftBtn){
        this(context, listener, false, title, tip, content,isHideCancel, rightBtn, lftBtn, 0, false,null,0);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener,String title,boolean isHideCancel, String rightBtn, String lftBtn,View contentView,int height){
        this(context, listener, false, title, "", "",isHideCancel, rightBtn, lftBtn, 0, false,contentView,height);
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
     * Gravity is replaced rather than combined, so the CENTER set by the constructor gives way to
     * CENTER_VERTICAL only.
     */
    public void setGravityVertical() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.CENTER_VERTICAL;
        this.onWindowAttributesChanged(attr);
    }

    /**
     * index is 0 for the left (cancel) button and 1 for the right (confirm) button, and dialog is
     * this instance.
     */
    public interface OnViewClickListener {
        public void onClick(int index, Dialog dialog);
    }

    public TwoButtonDialog(Context context, OnViewClickListener listener, boolean cancelable, String title, String tip, String msg,
                           boolean isHideCancel, String rightBtn, String lftBtn, int count, boolean isLftBtnTimer,View view, int height) {
        super(context, R.style.normal_dialog);
        // The context must be an Activity; any other context fails this cast. If the activity is
        // finishing, the constructor stops here, so no views are found and the dialog is never
        // shown.
        if (((Activity) context).isFinishing()){
            return;
        }
        this.context = context;
        this.listener = listener;
        // This is set before initView, because initView reads it to choose which button runs the
        // countdown.
        bLeftTimer = isLftBtnTimer;
        View display = View.inflate(context, R.layout.dlg_layout_util, null);
        initView(display, title, tip, msg, isHideCancel, rightBtn, lftBtn ,count, view,height);
        // The same attributes object is changed again for the width further down and is applied to
        // the window near the end.
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lay);
        this.setContentView(display);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // The width becomes the full screen width in pixels. Any side inset comes from the layout
        // margins, which setHozMargin can change.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
            DisplayMetrics metrics = new DisplayMetrics();
            d.getMetrics(metrics);
            lay.width = metrics.widthPixels;
        }
        // Failures in the gather call are swallowed so that they cannot stop the dialog from
        // showing.
        try {
            SfGatherUiUtils.getInstance().toastOrDialogGather(title, msg, "dialog", lftBtn, rightBtn);
        } catch (Exception e) {
        }
        getWindow().setWindowAnimations(R.style.dialog_base_animation);
        getWindow().setAttributes(lay);
        // The dialog shows itself, so callers do not call show() after construction.
        show();
    }

    private void initView(View display, String title, String tip,String content, boolean isHideCancel, String rightBtn, String lftBtn, int count ,View contentView,int height) {
        btnCancel = (Button) display.findViewById(R.id.btnCancel);
        mRlTitle = display.findViewById(R.id.rl_title);
        btnConfirm = (Button) display.findViewById(R.id.btnConfirm);
        tvTitle = (TextView) display.findViewById(R.id.tvTitle);
        tvContent = (TextView) display.findViewById(R.id.tvContent);
        tvContent.setTypeface(null, Typeface.NORMAL);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvTip = display.findViewById(R.id.tv_tip);
        tvContentBt = display.findViewById(R.id.tvContentBt);

        ivHelp = display.findViewById(R.id.iv_help);
        mMainLayout = display.findViewById(R.id.layout_main);
        mContainerLinearLayout = display.findViewById(R.id.content_linear);

        View vLineCancel = (View) display.findViewById(R.id.vLineCancel);
        // The custom view fills the container's width at the caller's height, and the text view is
        // hidden in its place.
        if(null != contentView){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height
            );
            mContainerLinearLayout.addView(contentView,layoutParams);
            tvContent.setVisibility(View.GONE);
        }

        // The title view is made visible in both branches. Its text changes only when a title is
        // given.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(tip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
        }
        // Content is parsed as HTML, so tags render and a literal angle bracket must be escaped.
        // With empty content and no custom view, or a height of 0 or less, the container is hidden
        // and the title's margins grow. For example, a view passed with height 0 is added but
        // hidden along with its container.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
            if(null == contentView || height <= 0){
                mContainerLinearLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mRlTitle.getLayoutParams();
                layout.topMargin=context.getResources().getDimensionPixelSize(R.dimen.y90);
                layout.bottomMargin=context.getResources().getDimensionPixelSize(R.dimen.y30);
            }
        }
        if (isHideCancel) {
            btnCancel.setVisibility(View.GONE);
            vLineCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            vLineCancel.setVisibility(View.VISIBLE);
        }
        // Empty labels keep the button text defined in the layout.
        if (!TextUtils.isEmpty(rightBtn)) {
            btnConfirm.setText(rightBtn);
        }
        if (!TextUtils.isEmpty(lftBtn)) {
            btnCancel.setText(lftBtn);
        }

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // A count of 0 or less gives no countdown. Otherwise the right button counts down, or the
        // left one when bLeftTimer is set, starting from the label given for that button.
        if (count > 0) {
            nCount = count;
            if (bLeftTimer) {
                updateDialogButton(lftBtn); // 设置定时（更新什么按钮）
            } else {
                updateDialogButton(rightBtn);
            }
        }
    }

    public void setHozMargin(int pix) {
        if (mMainLayout != null && pix > 0) {
            RelativeLayout.LayoutParams mParam = (RelativeLayout.LayoutParams) mMainLayout.getLayoutParams();
            mParam.leftMargin = pix;
            mParam.rightMargin = pix;
        }
    }

    public void setContentColor(int color) {
        if (tvContent != null) {
            tvContent.setTextColor(color);
        }
    }

    public void setTitleGone() {
        mRlTitle.setVisibility(View.GONE);
    }

    /**
     * This also hides the content text, leaving the title as the dialog's message.
     */
    public void setTitleText(String title) {
        if (tvContent != null) {
            tvContent.setVisibility(View.GONE);
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * The listener runs before dismiss, so it can still read the dialog's state. A disabled
     * countdown button produces no click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            if (listener != null) {
                listener.onClick(0, this);
            }
            if (clickDismiss) {
                dismiss();
            }
        }
        if (v.getId() == R.id.btnConfirm) {
            if (listener != null) {
                listener.onClick(1, this);
            }
            if (clickDismiss) {
                dismiss();
            }
        }
    }

    public void setClickDismiss(boolean clickDismiss) {
        this.clickDismiss = clickDismiss;
    }

    /**
     * Returns false for a null, destroyed or finishing activity. A context that is not an Activity
     * fails the cast.
     */
    public boolean isValidateActivity() {
        Activity activity = (Activity) context;
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        return true;
    }

    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }
    public void setContentPadding(int left,int top,int right,int bottom) {
        if (tvContent != null) {
            tvContent.setPadding(left,top,right,bottom);
        }
    }

    /**
     * Unlike setTitleText, this parses the title as HTML and leaves the content view alone.
     */
    public void setTitle(String title){
        if(tvTitle != null){
            tvTitle.setText(Html.fromHtml(title));
        }
    }

    public void setConfirmBtText(String content){
        if(btnConfirm != null){
            btnConfirm.setText(Html.fromHtml(content));
        }
    }

    public void setLeftButtonTextSize(int unit,int size){
        if(btnCancel != null){
            btnCancel.setTextSize(unit, size);;
        }
    }

    public void setRightButtonTextSize(int unit,int size){
        if(btnConfirm != null){
            btnConfirm.setTextSize(unit, size);;
        }
    }

    /**
     * Visibility follows isLink alone. Empty text keeps the previous text, and a null listener
     * keeps the previous listener.
     */
    public void setContentBtTxt(String content, boolean isLink, View.OnClickListener onClickListener) {
        if (tvContentBt != null) {
            if (!TextUtils.isEmpty(content)) {
                tvContentBt.setText(content);
            }
            tvContentBt.setVisibility(isLink ? View.VISIBLE : View.GONE);
            if (onClickListener != null) {
                tvContentBt.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * The pre-draw listener is never removed, so it runs again before every frame. One line is
     * centered and several lines are left-aligned. Returning true lets the frame draw.
     */
    public void setContentMultiLine() {
        ViewTreeObserver vto = tvContent.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tvContent.getLineCount() == 1) {
                    tvContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                } else {
                    tvContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                return true;
            }
        });

    }

    // ======================= 计时 相关 =================================
    private boolean bLeftTimer = false;

    /**
     * The first run happens on a new thread and later runs on the main thread through postDelayed.
     * Tracing count 3 with label "OK": "OK(3s)", "OK(2s)" and "OK(1s)" go out a second apart,
     * disabled. At nCount 0, what=0 restores "OK" enabled and nothing is posted again.
     */
    private void updateDialogButton(final String text) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                if (nCount <= 0) {
                    msg.what = 0;
                    msg.obj = text;
                    mHandler.sendMessage(msg);
                } else {
                    String newText = String.format(Locale.getDefault(), "%s(%ds)", text, nCount);
                    msg.what = 1;
                    msg.obj = newText;
                    mHandler.sendMessage(msg);
                    mHandler.postDelayed(this, 1000);
                }
                // The decrement comes after the message is built, so each message keeps the number
                // it was formatted with.
                --nCount;
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private int nCount;
    /**
     * Bound to the main looper, so button changes happen on the UI thread even when sent from the
     * starter thread. what=1 disables the chosen button with the countdown label in Color_B.
     * what=0 enables it with its plain label and its normal color.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:  // 定时结束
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
