/*
 * Draws a pie chart of integer values, covers its middle with a white disc to leave a ring, and
 * writes up to two centred lines of text. setDatas stores the values and their sum. onDraw then
 * sweeps one sector per value, counter-clockwise from mStartAngle, taking colours from a fixed
 * five-entry table. Sizes and colours start from defaults set in initDefValue, and initAttrs
 * overrides them with any XML attributes. onMeasure asks for a 288dp square unless the parent
 * fixes or caps the size.
 */
package com.sf.leafnet.kanban.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sf.leafnet.kanban.R;

import java.util.ArrayList;
import java.util.List;

public class CircleDatagramView extends View {
    private static final String TAG = "CircleDatagramView";

    private int mRadius;
    private int mStartAngle;
    private int mTextColor;
    private float mTextSize;
    private int mSmallTextColor;
    private int mSmallTextSize;
    /**
     * Ring thickness in pixels; onDraw uses half the view width minus this value as the radius of
     * the white centre disc.
     */
    private int mRingWidth;
    /**
     * Angle in degrees. Canvas measures angles clockwise from three o'clock, so -50 lies 50
     * degrees above the right horizontal.
     */
    private static final int START_ANGLE = -50;
    private static final String TEXT_COLOR = "#FF000000";
    /**
     * Text sizes are in sp, while ring width and view size are in dp; all of them are converted to
     * pixels before use.
     */
    private static final int TEXT_SIZE = 12;
    private static final int SMALL_TEXT_SIZE = 11;
    private static final int DEF_WIDTH = 288;
    private static final int DEF_RING_WITDH = 13;
    private List<Integer> mDatas;
    /**
     * Sum of all values, recomputed by setDatas; each sector's sweep is that value's share of 360
     * degrees.
     */
    private int mTotalCount;
    /**
     * Colour resource ids, indexed by the position of each value in mDatas.
     */
    private final int[] mColors =
        new int[] {
            R.color.color_ff663f,
            R.color.color_ffd94d,
            R.color.color_445de4,
            R.color.color_0dcbff,
            R.color.color_363636
        };
    private Paint mPaint;
    private RectF mRect;
    private String mSmallText;
    private String mShowText;

    /**
     * All four constructors go through init; this one passes null attrs, so only the defaults
     * apply.
     */
    public CircleDatagramView(Context context) {
        super(context);
        init(null);
    }

    public CircleDatagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleDatagramView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CircleDatagramView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Converts the dp and sp defaults to pixels with the current display metrics; the int cast
     * truncates the text sizes to whole pixels even though mTextSize is a float.
     */
    private void initDefValue() {
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144,
                getResources().getDisplayMetrics());
        mRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_RING_WITDH,
                getResources().getDisplayMetrics());
        mTextColor = Color.parseColor(TEXT_COLOR);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
                getResources().getDisplayMetrics());
        mSmallTextColor = Color.parseColor(TEXT_COLOR);
        mSmallTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                SMALL_TEXT_SIZE, getResources().getDisplayMetrics());
        mStartAngle = START_ANGLE;
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144,
                getResources().getDisplayMetrics());
        mRingWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_RING_WITDH,
                getResources().getDisplayMetrics());
    }

    /**
     * Defaults must be set before attributes are read, because initAttrs only overwrites fields
     * whose attributes appear in XML.
     */
    private void init(AttributeSet attrs) {
        mDatas = new ArrayList<>();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);//抗锯齿
        mRect = new RectF();
        //1.设置默认值
        initDefValue();
        //2.获取自定义属性
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.CircleDatagramView);
            // getIndex walks only the attributes that are actually present, so any attribute
            // missing from XML keeps its initDefValue default.
            for (int i = 0; i < typedArray.length(); i++) {
                int attr = typedArray.getIndex(i);
                if (attr == R.styleable.CircleDatagramView_startAngle) {
                    mStartAngle = typedArray.getInteger(attr, START_ANGLE);
                } else if (attr == R.styleable.CircleDatagramView_radius) {
                    mRadius = (int) typedArray.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 144,
                                    getResources().getDisplayMetrics()));
                } else if (attr == R.styleable.CircleDatagramView_ringWidth) {
                    mRingWidth = (int) typedArray.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    DEF_RING_WITDH, getResources().getDisplayMetrics()));
                } else if (attr == R.styleable.CircleDatagramView_normal_textColor) {
                    mTextColor = typedArray.getColor(attr, Color.parseColor(TEXT_COLOR));
                } else if (attr == R.styleable.CircleDatagramView_normal_textSize) {
                    mTextSize = (int) typedArray.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
                                    getResources().getDisplayMetrics()));
                } else if (attr == R.styleable.CircleDatagramView_small_textColor) {
                    mSmallTextColor = typedArray.getColor(attr, Color.parseColor(TEXT_COLOR));
                } else if (attr == R.styleable.CircleDatagramView_small_textSize) {
                    mSmallTextSize = (int) typedArray.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, SMALL_TEXT_SIZE,
                                    getResources().getDisplayMetrics()));
                }
            }

            // Recycling hands the TypedArray back to the framework, so it must not be read after
            // this line.
            typedArray.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions default to 288dp, which is 864px at density 3, before reSize fits them
        // to the parent's spec.
        int defW = dp2px(DEF_WIDTH);
        int defH = dp2px(DEF_WIDTH);
        setMeasuredDimension(reSize(defW, widthMeasureSpec), reSize(defH, heightMeasureSpec));
    }

    /**
     * Truncates instead of rounding: 1.5dp at density 1 gives 1px.
     */
    private int dp2px(float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
        return (int) px;
    }

    /**
     * Copies the elements into mDatas and totals them. For example, [1, 3] gives a total of 4, so
     * onDraw draws sectors of 90 and 270 degrees.
     */
    public CircleDatagramView setDatas(List<Integer> datas) {
        mTotalCount = 0;
        mDatas.clear();
        mDatas.addAll(datas);
        for (int i = 0; i < mDatas.size(); i++) {
            mTotalCount += mDatas.get(i);
        }
        invalidate();
        return this;
    }

    /**
     * Unlike the text setters below, these two setters do not call invalidate, so the change
     * appears only at the next redraw.
     */
    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * Returns this so calls can be chained, for example setShowText(a).setSmallText(b).
     */
    public CircleDatagramView setSmallText(String smallText){
        mSmallText = smallText;
        invalidate();
        return this;
    }
    public CircleDatagramView setShowText(String showText){
        mShowText = showText;
        invalidate();
        return this;
    }

    /**
     * 重设自定义view的宽高
     */
    public int reSize(int expectedSize, int measureSpec) {
        int realSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED uses the expected size, and AT_MOST uses the smaller of expected and limit,
        // so 864 against a 600 limit gives 600. EXACTLY uses the parent's size.
        switch (mode) {
            case MeasureSpec.UNSPECIFIED://自身的大小决定一切
                realSize = expectedSize;
                break;
            case MeasureSpec.AT_MOST://该控件任意大小，不能超过父控件
                realSize = Math.min(expectedSize, size);
                break;
            case MeasureSpec.EXACTLY://精确值使用父控件给定的大小
                realSize = size;
                break;
            default:
                realSize = expectedSize;
                break;
        }
        return realSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding affects only mRect, the pie's bounds; the centre point and the disc radius come
        // from the full width and height.
        int left = getPaddingLeft();
        int bottom = getPaddingBottom();
        int right = getPaddingRight();
        int top = getPaddingTop();
        //画饼形
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The disc radius depends on width only: an 864px-wide view with a 39px ring width gives r
        // = 432 - 39 = 393.
        int r = getWidth() / 2 - mRingWidth;
        mRect.set(left, top, getWidth() - right, getHeight() - bottom);
        float sweep = 0f;
        float start = mStartAngle;
        // In FILL style with useCenter true, drawArc draws solid wedges, whose middles the white
        // disc covers later.
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mDatas.size(); i++) {
            // Values after the fifth have no colour and are skipped, so with six values the sixth
            // value's share stays undrawn as a gap.
            if (i < mColors.length) {
                mPaint.setColor(getContext().getResources().getColor(mColors[i]));
                mPaint.setStrokeWidth(mRingWidth);
                // A negative sweep draws counter-clockwise. With start -50 and values [1, 3], the
                // first sector ends at -140 and the second at -410, which closes the circle.
                sweep = (mDatas.get(i) * 360f / mTotalCount);
                canvas.drawArc(mRect,start,-sweep,true,mPaint);
                start -= sweep;
            }
        }
        //中间空白圆
        mPaint.setStyle(Paint.Style.FILL);
        // The disc is drawn after the sectors so it hides their centres and leaves a ring of
        // mRingWidth at the edge.
        mPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(centerX, centerY, r, mPaint);
        // The offsets below use the small text size only when small text exists; otherwise both
        // offsets are zero and the main line is centred exactly.
        int smallTextSize = 0;
        if (!TextUtils.isEmpty(mSmallText)) {
            smallTextSize = mSmallTextSize;
        }
        if (!TextUtils.isEmpty(mShowText)) {
            mPaint.setTextSize(mTextSize);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // This baseline centres the text box on centerY, then moves it up by a quarter of the
            // small text size; the small line moves down by the same amount. For example, 33px
            // small text shifts each line by 8.25px.
            float baseline = centerY + ((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom
                    - smallTextSize / 4f;
            mPaint.setColor(mTextColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // CENTER alignment places centerX at the horizontal middle of the string.
            canvas.drawText(mShowText, centerX, baseline, mPaint);
        }
        if (!TextUtils.isEmpty(mSmallText)) {
            mPaint.setTextSize(mSmallTextSize);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float baseline = centerY + ((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom
                    + smallTextSize / 4f;
            mPaint.setColor(mSmallTextColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mSmallText, centerX, baseline, mPaint);
        }
    }
}
