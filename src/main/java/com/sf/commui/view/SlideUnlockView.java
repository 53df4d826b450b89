/*
 * A horizontal slide-to-unlock control drawn on a RelativeLayout, with a rounded background, a
 * gradient progress strip that grows from the left as the user drags, a thumb bitmap and a
 * centered GradientTextView child. The constructors read styled attributes in initParams and then
 * build the paints, bitmaps and text child in init. onMeasure stores the width and height that
 * onDraw and onTouchEvent rely on. Touch handling and the two animators write the drag offset mx
 * and the isMove/isFinish flags, then invalidate so that onDraw picks the matching drawing branch.
 * On release the strip either snaps to the end, which fires the callback, or slides back to zero.
 */
package com.sf.commui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.sf.baseutils.StringUtil;
import com.sf.commui.R;
import com.sf.commui.utils.DensityUtil;
import com.sf.leafnet.xlog.AppContext;

/**
 * 带有进度的滑块
 */
public class SlideUnlockView extends RelativeLayout {

    /**
     * Set in init and later read by getWidthSize to get the screen width.
     */
    private Context mContext;

    /**
     * 滑块高度
     */
    private int mSlideRectHeight;

    /**
     * 渐变颜色
     */
    private final int GRADIENT_START_COLOR = Color.parseColor("#FF18AAFF");
    private final int GRADIENT_END_COLOR = Color.parseColor("#FF0370FF");
    /**
     * Rebuilt on every onDraw because the strip's width changes with each frame.
     */
    private LinearGradient mLinearGradient;

    /**
     * 渐变文字
     */
    private GradientTextView mGradientTextView;

    /**
     * 文字大小
     */
    private int mTextSize = 54;
    /**
     * 文字内容
     */
    private String mText;

    /**
     * 文字颜色
     */
    private int mTextColor = -1;

    /**
     * Duration in ms of the reset animation back to the start; the unlock animation uses the
     * shorter 100 ms.
     */
    private final long DEAFULT_DURATIN_LONG = 200;
    private final long DEAFULT_DURATIN_SHORT = 100;
    private final int MAX_ALPHA = 255;
    /**
     * Width in px of the strip at rest; while dragging its right edge is mx + 170, and the view
     * counts as fully slid when mx equals mWidth - 170.
     */
    private final int mDefaultTranslateX = 170;
    private boolean isBlockArea = false;//是否点击到限定滑动区域(与view高度齐平)
    private boolean isMove = false;
    private boolean isFinish = false;

    /**
     * 阴影颜色
     */
    private int mSlideBgShadow = Color.parseColor("#3D1A5CB3");
    /**
     * 进度条渐变开始颜色
     */
    private int mGradientStartColor = GRADIENT_START_COLOR;
    /**
     * 进度条渐变结束颜色
     */
    private int mGradientEndColor = GRADIENT_END_COLOR;
    /**
     * 背景颜色
     */
    private int mBgColor = Color.parseColor("#FF5F6169");
    /**
     * Background and strip colors used by onDraw while sliding is disabled.
     */
    private int mUnSlidableBgColor = Color.parseColor("#FFBDBEC2");
    private int mUnSlidableColor = Color.parseColor("#FFD8D8D8");
    private final Paint mRecPaint = new Paint();
    private final Paint mSlideBgPaint = new Paint();
    private final Paint mImgPaint = new Paint();

    /**
     * onUnlocked is invoked once per unlock, either from the touch release or from the end of the
     * unlock animation.
     */
    private SlideToUnlockView.CallBack mCallBack;

    /**
     * Both bitmaps are decoded once in init and drawn into the same destination rectangle, so the
     * unlocked image is scaled to the default image's size.
     */
    private Bitmap mDefaultBitmap;
    private Bitmap mBitmapUnlocked;

    private Rect mImgSrcRec;
    private RectF mImgDestRec;

    private int mDefaultImgResID;
    private int mUnlockedImgResID;

    /**
     * 控件圆角(背景及进度条)
     */
    private int mBgRadius = 20;


    /**
     * Kept between 0 and mWidth - 170 during a drag; the animators move it toward 0 or toward that
     * end value.
     */
    private int mx;//被拖动后的滑块x值
    private int dx;//按下时的x值

    /**
     * Zero until onMeasure runs, so the drawing and touch math only hold after the first measure
     * pass.
     */
    private float mWidth = 0f;

    //默认高度
    private final int mDefaultHeight = DensityUtil.dp2px(AppContext.getAppContext(), 50);

    /**
     * Corner radii as x,y pairs for top-left, top-right, bottom-right and bottom-left; the
     * right-hand corners (30 by 75) round the strip's leading edge far more than its left edge.
     */
    private float[] rids = new float[]{20.0f, 20.0f, 30.0f, 75.0f, 30.0f, 75.0f, 20.0f, 20.0f};

    /**
     * 滑动阈值
     */
    private float mSlideThreshold = 0.6666667f;

    /**
     * 是否支持滑动
     */
    private boolean isSlidEnable = true;

    /**
     * This constructor skips initParams, so the text falls back to the hint string, the size stays
     * 54 and the images fall back to their defaults in init.
     */
    public SlideUnlockView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * initParams has to run before init, because init reads mText, mTextColor, mTextSize and the
     * image ids.
     */
    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
        init(context, attrs);
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
        init(context, attrs);
    }

    public void setCallBack(SlideToUnlockView.CallBack callback) {
        mCallBack = callback;
    }

    public void setSlideBgShadow(int slideBgShadow) {
        mSlideBgShadow = slideBgShadow;
    }

    public void setGradientStartColor(int gradientStartColor) {
        mGradientStartColor = gradientStartColor;
    }

    public void setGradientEndColor(int gradientEndColor) {
        mGradientEndColor = gradientEndColor;
    }

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    public void setDefaultImgResID(int defaultImgResID) {
        mDefaultImgResID = defaultImgResID;
    }

    public void setUnlockedImgResID(int unlockedImgResID) {
        mUnlockedImgResID = unlockedImgResID;
    }

    public void setBgRadius(int bgRadius) {
        mBgRadius = bgRadius;
    }

    public void setSlideThreshold(float slideThreshold) {
        mSlideThreshold = slideThreshold;
    }

    /**
     * Each attribute falls back to the current field value, except the images, which fall back to
     * the bundled drawables, and the text size, which falls back to the x54 dimension.
     */
    private void initParams(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlideUnlockView);

        if (array != null) {
            mSlideBgShadow = array.getColor(R.styleable.SlideUnlockView_slideShadowColor, mSlideBgShadow);
            mGradientStartColor = array.getColor(R.styleable.SlideUnlockView_gradientStartColor, mGradientStartColor);
            mGradientEndColor = array.getColor(R.styleable.SlideUnlockView_gradientEndColor, mGradientEndColor);
            mBgColor = array.getColor(R.styleable.SlideUnlockView_backgroundColor, mBgColor);

            mBgRadius = array.getInt(R.styleable.SlideUnlockView_slideBackgroundRadius, mBgRadius);



            // Read with getInt, so the attribute value is taken as a raw resource id.
            mDefaultImgResID = array.getInt(R.styleable.SlideUnlockView_defaultImg, R.drawable.ic_slide_default);
            mUnlockedImgResID = array.getInt(R.styleable.SlideUnlockView_unlockedImg, R.drawable.ic_slide_unlocked);

            mSlideThreshold = array.getFloat(R.styleable.SlideUnlockView_slideThresholdValue, mSlideThreshold);

            mText = array.getString(R.styleable.SlideUnlockView_slideText);
            mTextColor = array.getColor(R.styleable.SlideUnlockView_slideTextColor, mTextColor);
            mTextSize = array.getInt(R.styleable.SlideUnlockView_slideTextSize, getResources().getDimensionPixelSize(R.dimen.x54));

            isSlidEnable = array.getBoolean(R.styleable.SlideUnlockView_slidable, true);

            // Recycled so that the TypedArray can be reused.
            array.recycle();
        }
    }


    /**
     * setWillNotDraw(false) is needed so that onDraw runs for this ViewGroup; the software layer
     * keeps the shadow layer of mSlideBgPaint drawn on the strip shape.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);//关闭硬件加速

        mGradientTextView = new GradientTextView(mContext);
        // An empty or missing attribute text is replaced with the slide_view_text_hint string.
        mGradientTextView.setText(TextUtils.isEmpty(mText) ? mContext.getString(R.string.slide_view_text_hint) : mText);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        mGradientTextView.setTextColor(mTextColor);
        mGradientTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        addView(mGradientTextView, params);

        // A zero id can only come from the context-only constructor, which never reads attributes.
        if (mDefaultImgResID == 0) {
            mDefaultImgResID = R.drawable.ic_slide_default;
        }
        if (mUnlockedImgResID == 0) {
            mUnlockedImgResID = R.drawable.ic_slide_unlocked;
        }

        mRecPaint.setColor(mBgColor);
        mRecPaint.setStyle(Paint.Style.FILL);
        mRecPaint.setAntiAlias(true);

        mSlideBgPaint.setStyle(Paint.Style.FILL);
        mSlideBgPaint.setAntiAlias(true);

        //绘制阴影
        mSlideBgPaint.setShadowLayer(150, 8, 0, mSlideBgShadow);

        mDefaultBitmap = BitmapFactory.decodeResource(getResources(), mDefaultImgResID);
        mBitmapUnlocked = BitmapFactory.decodeResource(getResources(), mUnlockedImgResID);
        // mSlideRectHeight is still 0 here, so the first top and bottom values are provisional;
        // onDraw recomputes both on every frame.
        mImgSrcRec = new Rect(0, 0, mDefaultBitmap.getWidth(), mDefaultBitmap.getHeight());
        //设置图片左边距，垂直居中
        mImgDestRec = new RectF((float) 45,
                mSlideRectHeight / 2 - mDefaultBitmap.getHeight() / 2, mDefaultBitmap.getWidth() + 45,
                mDefaultBitmap.getHeight() + (mSlideRectHeight / 2 - mDefaultBitmap.getHeight() / 2));
    }

    /**
     * 重置SliderUnlockView状态
     */
    public void resetView() {
        // Has no effect while sliding is disabled.
        if (!isSlidEnable) {
            return;
        }
        // Animates back only when the view is unlocked and the thumb sits at the end, starting
        // from that end offset.
        if (isFinish && (mx == mWidth - mDefaultTranslateX)) {
            reset((int) (mWidth - mDefaultTranslateX));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = getWidthSize(widthMeasureSpec);
        mSlideRectHeight = getHeightSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Replaces the size measured by super with the computed width and height.
        setMeasuredDimension((int) mWidth, mSlideRectHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Child 0 is the GradientTextView added in init, centered by hand; for example, a width of
        // 600 and a child width of 200 give a left of 200 and a right of 400.
        View child = getChildAt(0);
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        child.layout((int) mWidth / 2 - childWidth / 2,
                mSlideRectHeight / 2 - childHeight / 2,
                (int) mWidth / 2 + childWidth / 2,
                mSlideRectHeight / 2 + childHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制RoundRect背景
        RectF rectf = new RectF();
        // The 1 px inset on every side keeps the antialiased edges inside the view bounds.
        rectf.left = 1f;
        rectf.right = mWidth - 1;
        rectf.top = 1;
        rectf.bottom = mSlideRectHeight - 1;

        //背景置灰
        if (!isSlidEnable) {
            // The grey background appears only while sliding is disabled.
            mRecPaint.setColor(mUnSlidableBgColor);
        } else {
            mRecPaint.setColor(mBgColor);
        }

        canvas.drawRoundRect(rectf, mBgRadius, mBgRadius, mRecPaint);

        // 绘制进度
        if (isMove) {
            // While dragging, the strip runs from x 1 to mx + 170; with mx 100 its right edge is
            // at 270.
            RectF tempRectf = new RectF();
            tempRectf.left = 1;
            tempRectf.right = mx + mDefaultTranslateX;
            tempRectf.top = 1;
            tempRectf.bottom = mSlideRectHeight - 1;

            mLinearGradient = new LinearGradient(0, 0, mx + mDefaultTranslateX, 0, mGradientStartColor, mGradientEndColor, Shader.TileMode.CLAMP);
            mSlideBgPaint.setShader(mLinearGradient);

            Path path = new Path();
            path.addRoundRect(tempRectf, rids, Path.Direction.CW);

            // Before the strip reaches full width it keeps the asymmetric radii; at full width it
            // uses mBgRadius so that it matches the background outline.
            if (mx + mDefaultTranslateX < mWidth) {
                canvas.drawPath(path, mSlideBgPaint);
            } else {
                canvas.drawRoundRect(tempRectf, mBgRadius, mBgRadius, mSlideBgPaint);
            }


        } else if (!isFinish) {
            // This at-rest branch overwrites mGradientStartColor and mGradientEndColor with the
            // built-in or grey constants, replacing any colors set by setter or attribute.
            if (!isSlidEnable) {
                mGradientStartColor = mUnSlidableColor;
                mGradientEndColor = mUnSlidableColor;
            } else {
                mGradientStartColor = GRADIENT_START_COLOR;
                mGradientEndColor = GRADIENT_END_COLOR;
            }
            mLinearGradient = new LinearGradient(0, 0, mDefaultTranslateX, 0, mGradientStartColor, mGradientEndColor, Shader.TileMode.CLAMP);
            mSlideBgPaint.setShader(mLinearGradient);

            RectF tempRectf = new RectF(1, 1, mDefaultTranslateX, mSlideRectHeight - 1);

            Path path = new Path();
            path.addRoundRect(tempRectf, rids, Path.Direction.CW);
            canvas.drawPath(path, mSlideBgPaint);
        } else {
            // The finished state draws the strip at its final length with uniform corners.
            mLinearGradient = new LinearGradient(0, 0, mx + mDefaultTranslateX, 0, mGradientStartColor, mGradientEndColor, Shader.TileMode.CLAMP);
            mSlideBgPaint.setShader(mLinearGradient);

            RectF tempRectf = new RectF(1, 1, mx + mDefaultTranslateX, mSlideRectHeight - 1);
            canvas.drawRoundRect(tempRectf, mBgRadius, mBgRadius, mSlideBgPaint);
        }


        // Recentered on every frame because the height is only known after measuring.
        mImgDestRec.top = mSlideRectHeight / 2 - mDefaultBitmap.getHeight() / 2;
        mImgDestRec.bottom = mDefaultBitmap.getHeight() + mImgDestRec.top;

        //绘制滑块式样
        if (mx + mDefaultTranslateX == mWidth) {
            // The unlocked bitmap is drawn only when the strip exactly reaches the full width.
            mImgPaint.setAlpha(MAX_ALPHA);
            canvas.drawBitmap(mBitmapUnlocked, mImgSrcRec, mImgDestRec, mImgPaint);
        } else if (mx >= 0) {
            // Alpha falls as the strip grows; with a width of 600 and mx 100, 270/600*255
            // truncates to 114, which gives an alpha of 141, and mx 0 gives 183.
            mImgPaint.setAlpha(MAX_ALPHA - (int) ((mx + mDefaultTranslateX) / mWidth * (MAX_ALPHA)));
            canvas.drawBitmap(mDefaultBitmap, mImgSrcRec, mImgDestRec, mImgPaint);
        } else {
            // A negative mx keeps the thumb fully opaque.
            mImgPaint.setAlpha(MAX_ALPHA);
            canvas.drawBitmap(mDefaultBitmap, mImgSrcRec, mImgDestRec, mImgPaint);
        }


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Downs are refused while the view is unlocked or disabled; returning false stops
                // the rest of the gesture from reaching this view.
                if (!isFinish && isSlidEnable) {
                    dx = (int) event.getX();
                    int dy = (int) event.getY();

                    // getBottom() - getTop() is the view's height, so dy is checked against 0
                    // through the height.
                    int paddingTop = getTop();
                    int paddingBottom = getBottom();

                    // A drag only starts when the touch lands inside the resting strip, between x
                    // 0 and 170.
                    if (dx > 0 && dx < mDefaultTranslateX && dy > 0 && dy < (paddingBottom - paddingTop)) {
                        isBlockArea = true;
                    }
                } else {
                    return false;
                }
                // Consuming the down makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isBlockArea) {
                    int moveX = (int) event.getX();
                    // The offset is relative to the down point, so the strip follows the finger
                    // wherever it pressed.
                    mx = moveX - dx;
                    // Overshoot is clamped to the end; with a width of 600, an mx of 500 becomes
                    // 430, so the right edge is exactly 600.
                    if ((mx + mDefaultTranslateX) < mWidth && mx >= 0) {
                        isMove = true;
                        invalidate();
                    } else if (mx >= 0) {
                        mx = (int) mWidth - mDefaultTranslateX;
                        isMove = true;
                        invalidate();
                    } else {
                        // Dragging left of the start clears isMove without redrawing.
                        isMove = false;
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBlockArea = false;
                // Only an exact end position counts as finished, which the clamp during a move
                // makes reachable.
                isFinish = (mx + mDefaultTranslateX == mWidth);
                // This call covers a drag that ends at the edge; the unlock animation makes its
                // own call, and that path only runs when this one did not.
                if (isFinish && mCallBack != null) {
                    mCallBack.onUnlocked();
                }

                if (!isFinish && isMove) {
                    // Auto-completes past the threshold; with a width of 600 and 2/3, the right
                    // edge must reach 400, meaning mx of at least 230.
                    if ((mx + mDefaultTranslateX) >= mSlideThreshold * mWidth) {
                        unlock(this.mx);
                    } else {
                        reset(this.mx);
                    }
                }
                break;
        }
        // The move and down cases return earlier, so only up, cancel and other actions reach this
        // line.
        return super.onTouchEvent(event);
    }

    /**
     * 重置滑动状态
     *
     * @param startX 起始位置
     */
    private void reset(int startX) {
        //不透明度还原为初始
        mImgPaint.setAlpha(MAX_ALPHA);

        // Animates mx from startX to 0 over 200 ms while accelerating, redrawing on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, 0);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(DEAFULT_DURATIN_LONG);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mx = (int) animation.getAnimatedValue();
                SlideUnlockView.this.invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flags are cleared only at the end, so onDraw keeps the drag branch during
                // the animation.
                isMove = false;
                isFinish = false;
            }
        });
        valueAnimator.start();
    }

    /**
     * 自动解锁动画
     */
    private void unlock(int startX) {
        // Animates mx to the end offset over 100 ms; the callback fires once it ends.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startX, (int) (mWidth - mDefaultTranslateX));
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(DEAFULT_DURATIN_SHORT);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mx = (int) animation.getAnimatedValue();
                SlideUnlockView.this.invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isMove = false;
                isFinish = true;
                if (mCallBack != null) {
                    mCallBack.onUnlocked();
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * UNSPECIFIED gives the screen width minus 20 px, and AT_MOST gives the smaller of that and
     * the spec size; for example, a 1080 screen with an 800 limit gives 800.
     */
    private int getWidthSize(int widthMeasureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = DensityUtil.getScreenWidth(mContext) - 20;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(DensityUtil.getScreenWidth(mContext) - 20, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = specSize;
        }

        return result;
    }

    /**
     * UNSPECIFIED gives 50 dp minus 20 px, AT_MOST caps at 50 dp, and EXACTLY uses the spec size.
     */
    private int getHeightSize(int heightMeasureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = mDefaultHeight - 20;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(mDefaultHeight, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = specSize;
        }

        return result;
    }

    /**
     * Changing the flag clears the finished and moving state and returns the thumb to the start;
     * postInvalidate allows calls from any thread.
     */
    public void setSlidEnable(boolean slidEnable) {
        if (slidEnable == isSlidEnable) {
            return;
        }
        isSlidEnable = slidEnable;

        isFinish = false;
        isMove = false;
        mx = 0; //起始点左移
        postInvalidate();

    }

    /**
     * True after a drag or the unlock animation ends at the far edge, until a reset finishes.
     */
    public boolean isUnLocked() {
        return isFinish;
    }

    /**
     * Blank text is ignored, so the current label is kept.
     */
    public void setSlidText(String text) {
        if (StringUtil.isNotBlank(text)) {
            mGradientTextView.setText(text);
        }
    }

    public void destroyView(){
        if(mGradientTextView != null){
            mGradientTextView.destroy();
        }
    }

    /**
     * Returns the label with its surrounding whitespace trimmed.
     */
    public String getSlidText(){
        return mGradientTextView.getText().toString().trim();
    }

}
