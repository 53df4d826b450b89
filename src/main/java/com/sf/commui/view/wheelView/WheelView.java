package com.sf.commui.view.wheelView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Scroll wheel: a ListView showing wheelSize rows whose middle row is the selected item. After a
 * fling or drag the wheel settles on a whole row, and the item in the middle row becomes the
 * current one (getCurrentPosition, OnWheelItemSelectedListener). setWheelData and resetData
 * select directly and report the item as well; setSelection reports it after the current message.
 */
public class WheelView<T> extends ListView implements IWheelView<T> {

    /**
     * Look of the wheel's background: COMMON a framed band, HOLO two lines around the middle row,
     * NONE a plain fill.
     */
    public enum Skin {
        COMMON, HOLO, NONE
    }

    /**
     * Tag of the TextView inside a WheelItem, which the wheel restyles for the middle row.
     */
    private static final int TEXT_TAG = 101;

    private int mItemH = 0;
    private int mWheelSize = WHEEL_SIZE;
    private boolean mLoop = LOOP;
    private boolean mClickable = CLICKABLE;
    private List<T> mList;
    private int mCurrentPosition = -1;
    private Skin mSkin = Skin.NONE;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private BaseWheelAdapter<T> mWheelAdapter;
    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;
    private WheelView mJoinWheelView;
    private HashMap<String, List<T>> mJoinMap;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setCacheColorHint(Color.TRANSPARENT);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshTextStyle();
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mClickable && mWheelAdapter != null) {
                    int index = mWheelAdapter.getDataIndex(position);
                    if (index != -1) {
                        setSelection(index);
                    }
                }
            }
        });
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mItemH == 0 && getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
                    mItemH = getChildAt(0).getHeight();
                    applySize();
                }
            }
        });
    }

    /**
     * Height of wheelSize rows and the skin's background, once a row's height is known.
     */
    private void applySize() {
        if (mItemH == 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != mItemH * mWheelSize) {
            params.height = mItemH * mWheelSize;
            setLayoutParams(params);
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        setBackground(createBackground(mSkin, width, mItemH * mWheelSize, mStyle, mWheelSize, mItemH));
        refreshTextStyle();
    }

    protected Drawable createBackground(Skin skin, int width, int height, WheelViewStyle style, int wheelSize, int itemH) {
        return DrawableFactory.createDrawable(new DrawableParameter(skin, width, height, style, wheelSize, itemH));
    }

    /**
     * Scrolls a half-shown top row in or out, then takes the middle row as the current item.
     */
    private void settle() {
        // a row scrolled just out of sight (its bottom on the top edge) is still the first child
        int hidden = getChildAt(0) != null && getChildAt(0).getBottom() <= 0 ? 1 : 0;
        View first = getChildAt(hidden);
        if (first == null || mItemH == 0 || mWheelAdapter == null) {
            return;
        }
        int top = first.getTop();
        if (top != 0) {
            smoothScrollBy(Math.abs(top) > mItemH / 2 ? mItemH + top : top, 50);
            return;
        }
        int index = mWheelAdapter.getDataIndex(getFirstVisiblePosition() + hidden + mWheelSize / 2);
        if (index != -1 && index != mCurrentPosition) {
            select(index);
        }
    }

    private void select(int index) {
        mCurrentPosition = index;
        T item = mList.get(index);
        if (mOnWheelItemSelectedListener != null) {
            mOnWheelItemSelectedListener.onItemSelected(index, item);
        }
        if (mJoinWheelView != null && mJoinMap != null) {
            mJoinWheelView.resetData(mJoinMap.get(String.valueOf(item)));
        }
        refreshTextStyle();
    }

    /**
     * Selected text style for the middle row, normal style for the others.
     */
    private void refreshTextStyle() {
        int middle = mWheelSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            View text = child.findViewWithTag(TEXT_TAG);
            if (!(text instanceof TextView)) {
                continue;
            }
            boolean selected = mItemH > 0
                    ? Math.abs(child.getTop() - middle * mItemH) < mItemH / 2
                    : i == middle;
            Integer color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            Integer size = selected ? mStyle.selectedTextSize : mStyle.textSize;
            if (color != null) {
                ((TextView) text).setTextColor(color);
            }
            if (size != null) {
                ((TextView) text).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    @Override
    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        adapter.setData(mList);
        adapter.setWheelSize(mWheelSize);
        adapter.setLoop(mLoop);
        setAdapter(adapter);
    }

    /**
     * Replaces the data and selects the current position where the new data still has it, else
     * its first item.
     */
    @Override
    public void setWheelData(List<T> data) {
        mList = data;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(data);
        }
        int size = data == null ? 0 : data.size();
        if (size == 0) {
            mCurrentPosition = -1;
        } else {
            selectNow(mCurrentPosition >= 0 && mCurrentPosition < size ? mCurrentPosition : 0);
        }
    }

    /**
     * Replaces the data and selects its first item.
     */
    public void resetData(List<T> data) {
        mCurrentPosition = -1;
        setWheelData(data);
    }

    /**
     * Moves the list so the item stands in the middle row, without reporting it.
     */
    private void moveTo(int index) {
        mCurrentPosition = index;
        if (mWheelAdapter == null || mList == null || mList.isEmpty()) {
            return;
        }
        int middle;
        if (mLoop) {
            int half = Integer.MAX_VALUE / 2;
            middle = half - half % mList.size() + index;
        } else {
            middle = index + mWheelSize / 2;
        }
        super.setSelection(middle - mWheelSize / 2);
    }

    /**
     * Selects the item at this data index, and after the current message (for a wheel not yet
     * attached, once it is: a dialog's wheels positioned before it shows report once it shows)
     * selects it again and reports it. An index outside the data is ignored.
     */
    @Override
    public void setSelection(final int selection) {
        if (mList == null || selection < 0 || selection >= mList.size()) {
            return;
        }
        moveTo(selection);
        post(new Runnable() {
            @Override
            public void run() {
                selectNow(selection);
            }
        });
    }

    private void selectNow(int selection) {
        if (mList == null || selection < 0 || selection >= mList.size()) {
            return;
        }
        moveTo(selection);
        select(selection);
    }

    /**
     * Data index of the selected item, -1 when there is none.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void setLoop(boolean loop) {
        if (loop != mLoop) {
            mLoop = loop;
            if (mWheelAdapter != null) {
                mWheelAdapter.setLoop(loop);
            }
            if (mCurrentPosition != -1) {
                moveTo(mCurrentPosition);
            }
        }
    }

    @Override
    public void setWheelSize(int size) {
        mWheelSize = size;
        if (mWheelAdapter != null) {
            mWheelAdapter.setWheelSize(size);
        }
        if (mCurrentPosition != -1) {
            moveTo(mCurrentPosition);
        }
        applySize();
    }

    @Override
    public void setWheelClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        applySize();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style == null ? new WheelViewStyle() : style;
        applySize();
        refreshTextStyle();
    }

    /**
     * When this wheel's item changes, the joined wheel shows the list the join data keeps under
     * the item's text.
     */
    @Override
    public void join(WheelView wheel) {
        mJoinWheelView = wheel;
    }

    @Override
    public void joinDatas(HashMap<String, List<T>> data) {
        mJoinMap = data;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Colours and sizes (px) of the wheel; a value left unset keeps the row's own.
     */
    public static class WheelViewStyle {

        private int backgroundColor = Color.WHITE;
        private Integer holoBorderColor;
        private Integer textColor;
        private Integer selectedTextColor;
        private Integer textSize;
        private Integer selectedTextSize;

        public int getBackgroundColor() {
            return backgroundColor;
        }

        /**
         * The holo line colour, null when unset.
         */
        public Integer getHoloBorderColor() {
            return holoBorderColor;
        }

        public void setHoloBorderColor(int holoBorderColor) {
            this.holoBorderColor = holoBorderColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public void setSelectedTextSize(int selectedTextSize) {
            this.selectedTextSize = selectedTextSize;
        }
    }
}
