/*
 * A horizontal slide-to-unlock control: it inflates a layout with a draggable handle and a hint
 * text, takes size, images, colours, text, threshold and enabled state from XML attributes, and
 * listens to touches on the handle. While dragging, the handle's margins follow the finger and the
 * hint fades. On release, the drag distance is compared with a fraction of the view width, and an
 * animation either returns the handle or carries it to the right end. Reaching the right end marks
 * the view unlocked, swaps the handle image and notifies the callback, and resetView returns it to
 * the locked state. The touch handler and the animation end listeners share the unlocked flag, the
 * drag distance and the two distance limits.
 */
package com.sf.commui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.sf.baseutils.StringUtil;
import com.sf.commui.R;
import com.sf.commui.utils.AnimationListener;
import com.sf.commui.utils.DensityUtil;
import com.sf.commui.utils.ViewAnimator;
import com.tencent.mars.xlog.Log;

public class SlideToUnlockView extends RelativeLayout implements View.OnTouchListener {


    /**
     * Reads rl_root, so it only works after initView has inflated the layout, which is why
     * initView calls it last. When disabled, onTouch consumes every event without moving the
     * handle.
     */
    public void setSlidEnable(boolean slidEnable) {
        this.slidEnable = slidEnable;
        if (slidEnable) {
            rl_root.setBackgroundResource(R.drawable.shape_round_normal_blue);
        } else {
            rl_root.setBackgroundResource(R.drawable.shape_round_normal_gray);
        }
    }

    private CallBack mCallBack;//滑动成功之后回复状态的接口回调

    private RelativeLayout rl_root;
    private RelativeLayout rl_slide;
    private ImageView iv_slide;
    private GradientTextView tv_hint;

    private int slideImageViewWidth;
    private int slideImageViewResId;
    private int slideImageViewResIdAfter;
    private int viewBackgroundResId;
    private String textHint;
    private int textColorResId;
    private int textSize;
    private boolean slidEnable = true;
    /**
     * Raw screen X of the last ACTION_DOWN; each move measures the total drag distance from it.
     */
    private int mActionDownX;
    private static final long DEAFULT_DURATIN_SHORT = 100l;
    private static final long DEAFULT_DURATIN_LONG = 200l;

    //限制距离
    private static int DISTANCE_LIMIT = 500;
    private static int DISTANCE_LIMIT_SLIDE = 500;
    private float THRESHOLD = 0.5f;

    private int mLastX;//最后一次动作的X坐标
    private int mSlidedDistance;//累计移动距离
    private boolean mIsUnLocked;//是否解锁

    public SlideToUnlockView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView));
        initView();
    }

    public SlideToUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context.obtainStyledAttributes(attrs, R.styleable.SlideToUnlockView));
        initView();
    }

    private void init(TypedArray array) {
        // Unset attributes fall back to a 36 dp handle, -1 resource ids (skipped later by the >0
        // checks), the x54 dimension as a pixel text size and white text.
        slideImageViewWidth = (int) array.getDimension(R.styleable.SlideToUnlockView_slideImageViewWidth, DensityUtil.dp2px(getContext(), 36));
        slideImageViewResId = array.getResourceId(R.styleable.SlideToUnlockView_slideImageViewResId, -1);
        slideImageViewResIdAfter = array.getResourceId(R.styleable.SlideToUnlockView_slideImageViewResIdAfter, -1);
        viewBackgroundResId = array.getResourceId(R.styleable.SlideToUnlockView_viewBackgroundResId, -1);
        textHint = array.getString(R.styleable.SlideToUnlockView_textHint);
        textSize = array.getInteger(R.styleable.SlideToUnlockView_textSize, getResources().getDimensionPixelSize(R.dimen.x54));
        // Holds a resolved colour value, not a resource id, and is passed straight to
        // setTextColor.
        textColorResId = array.getColor(R.styleable.SlideToUnlockView_textColorResId, getResources().getColor(android.R.color.white));
        // THRESHOLD is per instance, so each view keeps its own attribute.
        THRESHOLD = array.getFloat(R.styleable.SlideToUnlockView_slideThreshold, 0.5f);
        slidEnable = array.getBoolean(R.styleable.SlideToUnlockView_slideEnable, true);
        array.recycle();
    }

    /**
     * Every constructor assigns mContext before calling this, because the inflation and the
     * default hint string both use it.
     */
    protected void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.layout_view_slide_to_unlock, this, true);
        rl_root = (RelativeLayout) findViewById(R.id.rlRoot);
        rl_slide = (RelativeLayout) findViewById(R.id.rlSlide);
        iv_slide = (ImageView) findViewById(R.id.ivSlide);
        tv_hint = (GradientTextView) findViewById(R.id.tvHint);

        LayoutParams lp = (LayoutParams) iv_slide.getLayoutParams();
        lp.width = slideImageViewWidth;
        iv_slide.setLayoutParams(lp);
        setImageDefault();
        if(viewBackgroundResId>0){
            rl_slide.setBackgroundResource(viewBackgroundResId);
        }
        ViewGroup.MarginLayoutParams lp2 = (MarginLayoutParams) tv_hint.getLayoutParams();
        // Reserves a right margin as wide as the handle for the hint text.
        lp2.setMargins(0,0, slideImageViewWidth,0);
        tv_hint.setLayoutParams(lp2);
        tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tv_hint.setTextColor(textColorResId);
        tv_hint.setText(TextUtils.isEmpty(textHint)?mContext.getString(R.string.slide_view_text_hint):textHint);
        rl_slide.setOnTouchListener(this);
        setSlidEnable(slidEnable);
    }

    /**
     * Alpha peaks at 1 when the drag equals 30% of the limit and falls linearly either side. With
     * a limit of 500: distance 0 gives 0.7, 150 gives 1.0 and 400 gives 0.5. From the limit on it
     * stays at 0.3, which joins the formula's value just below it.
     */
    private void resetTextViewAlpha(int distance) {
        if (Math.abs(distance) >= Math.abs(DISTANCE_LIMIT)) {
            tv_hint.setAlpha(0.3f);
        } else {
            tv_hint.setAlpha(1.0f - Math.abs(distance - (int) (DISTANCE_LIMIT * 0.3)) * 1.0f / Math.abs(DISTANCE_LIMIT));
        }
    }

    /**
     * 滑动到左边未成功解锁状态
     * @param view
     */
    private void scrollToLeft(final View view) {
        // The drag moved the handle through its left margin, so animating translationX to minus
        // that margin brings it back visually to its start without changing the layout params.
        final MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        ViewAnimator
                .animate(rl_slide)
                .translationX(ViewHelper.getTranslationX(view), -params.leftMargin)
                .interpolator(new AccelerateInterpolator())
                .duration(DEAFULT_DURATIN_LONG)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // These state changes run only when the 200 ms animation stops, so
                        // isUnLocked and the alpha stay unchanged while it runs.
                        mSlidedDistance = 0;
                        tv_hint.setAlpha(1f);
                        mIsUnLocked = false;
                        setImageDefault();
                    }
                }).start();
    }

    /**
     * 滑动到右边成功解锁状态
     * @param view
     */
    private void scrollToRight(final View view) {
        // The target translation puts the handle's right edge 12 dp inside the root's right edge.
        // For example, a root 600 px wide, left margin 200, handle 108 px and 12 dp = 36 px gives
        // 600-200-108-36 = 256, so the handle's left edge ends at 456.
        final MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        ViewAnimator
                .animate(rl_slide)
                .translationX(ViewHelper.getTranslationX(view), rl_root.getWidth() - params.leftMargin - slideImageViewWidth- DensityUtil.dp2px(mContext,12))
                .interpolator(new AccelerateInterpolator())
                .duration(DEAFULT_DURATIN_SHORT)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        mSlidedDistance = 0;
                        tv_hint.setAlpha(0.3f);
                        mIsUnLocked = true;
                        if(slideImageViewResIdAfter>0){
                            iv_slide.setImageResource(slideImageViewResIdAfter);
                        }
                        // The callback fires only here, after the short success animation ends,
                        // and only once a callback is set.
                        if (mCallBack != null) {
                            mCallBack.onUnlocked();
                        }
                    }
                }).start();
    }

    /**
     * Clears the flag and image at once, then animates the handle back; scrollToLeft's stop
     * listener repeats both and restores full alpha.
     */
    public void resetView() {
        Log.i("TagCommUi","SlideToUnlockView onUnlocked resetView");
        mIsUnLocked = false;
        setImageDefault();
        scrollToLeft(rl_slide);
    }

    private void setImageDefault() {
        if(slideImageViewResId>0){
            iv_slide.setImageResource(slideImageViewResId);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!slidEnable) return true;
        // Recomputed on every event from the current width, so the hint fading follows layout
        // changes.
        DISTANCE_LIMIT = (int) (getWidth() * THRESHOLD);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // An unlocked view leaves the down event unconsumed by this listener, so a new
                // drag needs resetView first.
                if (mIsUnLocked) return false;
                mLastX = (int) event.getRawX();
                mActionDownX = (int) event.getRawX();
                // The unlock distance is the configured fraction of the view width: width 1000
                // and threshold 0.5 need more than 500 px of drag on release.
                DISTANCE_LIMIT_SLIDE = DISTANCE_LIMIT;
                Log.i("TagCommUi","SlideToUnlockView onUnlocked start");
                break;
            case MotionEvent.ACTION_MOVE:
                // offsetX is the step since the previous move and moves the margins.
                // mSlidedDistance is the total since the down event and drives the fading and the
                // release decision. For example, down at 100, then moves to 160 and 190, give
                // steps of 60 and 30 and totals of 60 and 90.
                int offsetX = (int) event.getRawX() - mLastX;
                mSlidedDistance = (int) event.getRawX() - mActionDownX;
                MarginLayoutParams params = (MarginLayoutParams) v.getLayoutParams();

                int leftMargin = params.leftMargin;
                int topMargin = params.topMargin;
                int rightMargin = params.rightMargin;
                int bottomMargin = params.bottomMargin;

                leftMargin += offsetX;
                rightMargin -= offsetX;
                // Positions left of the down point are ignored: the handle stays put and mLastX is
                // not updated. The next move to the right is therefore measured from the last
                // accepted position.
                if(mSlidedDistance<=0){
                    return true;
                }
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                v.setLayoutParams(params);

                resetTextViewAlpha(mSlidedDistance);
                mLastX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.i("TagCommUi","SlideToUnlockView onUnlocked cancel");
                scrollToLeft(v);
                break;
            case MotionEvent.ACTION_UP:
                // The limit captured at ACTION_DOWN decides the release, not the value recomputed
                // on this event.
                if (Math.abs(mSlidedDistance) > DISTANCE_LIMIT_SLIDE) {
                    Log.i("TagCommUi","SlideToUnlockView onUnlocked end success");
                    scrollToRight(v);
                } else {
                    Log.i("TagCommUi","SlideToUnlockView onUnlocked end false");
                    scrollToLeft(v);
                }
                break;
        }
        return true;
    }

    public boolean isUnLocked() {
        return mIsUnLocked;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    /**
     * 设置解锁成功之后的回调
     * @param CallBack
     */
    public void setCallBack(CallBack CallBack) {
        this.mCallBack = CallBack;
    }

    /**
     * Forwards to the hint view's destroy, and does nothing if the layout was never inflated.
     */
    public void destroyView(){
        if(tv_hint!=null){
            tv_hint.destroy();
        }
    }

    public interface CallBack {
        /**
         * 滑动解锁成功之后的回调
         */
        void onUnlocked();
    }

    protected Context mContext;

    /**
     * Null or blank text is ignored, so the current hint stays.
     */
    public void setSlidText(String slidText){
        if(StringUtil.isNotBlank(slidText)){
            tv_hint.setText(slidText);
        }
    }

    /**
     * Returns the hint with surrounding whitespace removed.
     */
    public String getSlidText(){
       return tv_hint.getText().toString().trim();
    }
}
