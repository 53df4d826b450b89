/*
 * Base PopupWindow that inflates a subclass layout and can show it above, below, left or right of
 * an anchor view. The constructor inflates the layout, applies size, focus, animation and
 * backdrop, and then calls initView and initData. This happens inside the superclass constructor,
 * before a subclass's own field initialisers run. A width or height of 0 means MATCH_PARENT. For
 * the above and gravity-bottom helpers, a height of 0 is replaced by the space between the anchor
 * and the window edge. Offsets are given in dp and converted with dp2px.
 */
package com.sf.commui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sf.commui.R;
import com.tencent.mars.xlog.Log;

public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;
    protected int mLayoutId;
    protected View mLayoutView;
    /**
     * 0 is the marker for "not given". It becomes MATCH_PARENT in initPopMenu, and for mHeight it
     * also triggers modifyHeightTop or modifyHeightBottom.
     */
    protected int mWidth;
    protected int mHeight;


    public BasePopupWindow(Context context, int resourceId) {
        this(context, resourceId, 0, 0);
    }

    public BasePopupWindow(Context context, int resourceId, int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        this.mLayoutId = resourceId;
        this.mContext = context;
        // Inflated with a null root, because the PopupWindow supplies the parent.
        mLayoutView = LayoutInflater.from(mContext).inflate(mLayoutId, null);//加载布局
        initPopMenu();
        initView();
        initData();
    }

    //设置宽高
    private void initPopMenu() {
        setContentView(mLayoutView);
        setWidth(mWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : mWidth);
        setHeight(mHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : mHeight);
        // Not focusable, so the window behind keeps input focus and the soft keyboard.
        setFocusable(false);
        setAnimationStyle(R.style.dialog_base_animation);
        // Black at alpha 39 out of 255, about 15%, as the default backdrop. setBackground replaces
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.argb(39,0,0,0)));
    }

    /**
     * Takes a colour int such as Color.TRANSPARENT, not a resource id.
     */
    public void setBackground(int color){
        setBackgroundDrawable(new ColorDrawable(color));
    }

    protected abstract void initView();
    protected abstract void initData();


    /**
     * 为布局设置触摸监听（不消费事件）
     */
    protected void onTouchdimiss() {
        // Returning false means this listener never consumes a touch, so the view's normal touch
        // handling still runs.
        mLayoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }


    /*
    * 显示在父视图最上方
    * 参数一：父容器
    * 参数二：相对于父容器 y 轴的偏移量(dp)
    * */
    public void showAtLocationTop(View parent, float xoff) {
        // 动态修改高度
        modifyHeightTop(parent);
        // Measures the layout at its natural size, because an unspecified spec places no limit on
        // it.
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = mLayoutView.getMeasuredWidth(); //首先获取提示窗口的宽度
        int popupHeight = mLayoutView.getMeasuredHeight();//首先获取提示窗口的高度
        int[] location = new int[2];// 声明一个长度2的数组
        // 获取父容器的左上角坐标： location[0] 即 x 轴的坐标  location[1] 即 y 轴的坐标
        parent.getLocationOnScreen(location);
        Log.i("showAtLocationTop", "popupHeight == " + popupHeight + " location[1] == " + location[1]);
        // x centres the popup on the anchor. For an anchor at x=100 with width 200 and a popup
        // width of 80, x = 100 + 100 - 40 = 160. y places the popup's bottom the offset above the
        // anchor's top. getHeight is the height modifyHeightTop just set, so with mHeight 0, an
        // anchor at y=500 and an offset of 0, y = 500 - 500 - 0 = 0.
        this.showAtLocation(parent, Gravity.NO_GRAVITY,
                location[0] + parent.getWidth() / 2 - popupWidth / 2, location[1] - getHeight() - dp2px(xoff));
        // Re-applies the window's current size and attributes after it is shown.
        update();
    }


    public void showAtLocationGravityBottom(View parent ,float xoff) {

        // Uses the height from anchor bottom to window bottom, and only when no height was given.
        modifyHeightBottom(parent);
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = mLayoutView.getMeasuredWidth(); //首先获取提示窗口的宽度
        int popupHeight = mLayoutView.getMeasuredHeight();//首先获取提示窗口的高度

        int[] location = new int[2];// 声明一个长度2的数组
        // 获取父容器的左上角坐标： location[0] 即 x 轴的坐标  location[1] 即 y 轴的坐标
        parent.getLocationOnScreen(location);
            // y is the anchor's bottom edge plus the offset. For example, an anchor at y=600 with
            // height 100 and 8dp at density 2 gives y = 600 + 100 + 16 = 716.
            this.showAtLocation(parent, Gravity.NO_GRAVITY,
                    location[0] + parent.getWidth()/2 - popupWidth/2,
                    location[1] + parent.getHeight() + dp2px(xoff));
        update();
    }


    public void showAtLocationBottom(View parent ,float xoff) {
        // Drops straight below the anchor with no horizontal shift. The height is not changed, so
        // an mHeight of 0 stays MATCH_PARENT.
        this.showAsDropDown(parent,0, dp2px(xoff));
        update();
    }

    public void showAtLocationLeft(View parent , float xoff) {
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int poplowerWidth = mLayoutView.getMeasuredWidth(); //首先获取提示窗口的宽度
        int poplowerHeight = mLayoutView.getMeasuredHeight();//首先获取提示窗口的高度
        int[] location = new int[2];// 声明一个长度2的数组
        // 获取父容器的左上角坐标： location[0] 即 x 轴的坐标  location[1] 即 y 轴的坐标
        parent.getLocationOnScreen(location);
        // The popup's right edge sits the offset to the left of the anchor. For example, an anchor
        // left of 300, a popup width of 120 and 8dp at density 2 gives x = 300 - 120 - 16 = 164. y
        // centres the popup vertically on the anchor.
        this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - poplowerWidth - dp2px(xoff),
                location[1] + parent.getHeight()/2 - poplowerHeight/2);
        update();
    }

    public void showAtLocationRight(View parent, float xoff) {
        mLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int poplowerWidth = mLayoutView.getMeasuredWidth(); //首先获取提示窗口的宽度
        int poplowerHeight = mLayoutView.getMeasuredHeight();//首先获取提示窗口的高度
        int[] location = new int[2];// 声明一个长度2的数组
        // 获取父容器的左上角坐标： location[0] 即 x 轴的坐标  location[1] 即 y 轴的坐标
        parent.getLocationOnScreen(location);
        // The popup's left edge sits the offset to the right of the anchor's right edge,
        // vertically centred like showAtLocationLeft.
        this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0]  + parent.getWidth()+ dp2px(xoff),
                location[1] + parent.getHeight()/2 - poplowerHeight/2);
        update();
    }



    /**
     * 将dp转换成px
     * @param num dp
     * @return px
     */
    private int dp2px(float num) {
        // Multiplies dp by the display density and truncates. For example, 10.5dp at density 2.75
        // is 28.875, which gives 28px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,num, mContext.getResources().getDisplayMetrics());
    }


    /*
    * 为弹窗修改高度  向下的
    * */
    private void modifyHeightBottom( View parent) {
        // mContext must be an Activity for the decor view lookup. For example, a decor height of
        // 1920 with an anchor at window y=600 and height 100 gives a height of 1920 - 100 - 600 =
        // 1220.
        if (mHeight == 0) {// 未编码指定高度
            int[] location = new int[2];
            parent.getLocationInWindow(location); //得到父容器在窗口中的坐标-y
            View rootView = ((Activity) mContext).getWindow().getDecorView();
            int res = rootView.getHeight() - parent.getHeight() - location[1];
            // 设置弹出层的高度为窗口的高度减去父容器的顶部坐标值，再减去父容器的高度
            setHeight(res);
        }
    }

    /*
     * 为弹窗修改高度  向上的
     * */
    private void modifyHeightTop(View parent) {
        // The height equals the anchor's top in window coordinates, so a popup above an anchor at
        // y=600 is 600px tall.
        if (mHeight == 0) {// 未编码指定高度
            int[] location = new int[2];
            parent.getLocationInWindow(location); //得到父容器在窗口中的坐标-y
            int res =  location[1];
            // 设置弹出层的高度为父容器的顶部坐标值
            setHeight(res);
        }
    }

    /**
     * The cast is unchecked. The caller's T decides the type, so a mismatch fails at the call
     * site, and an unknown id returns null.
     */
    protected <T extends View> T getView(int id) {
        if(mLayoutView==null){
            mLayoutView = LayoutInflater.from(mContext).inflate(mLayoutId, null);//加载布局
        }
        return  (T) mLayoutView.findViewById(id);
    }


    /**
     * Null until setOnEventListener is called, so any code that calls onEvent must check for null
     * first.
     */
    protected OnEventListener mListener;

    public void setOnEventListener(OnEventListener listener) {
        this.mListener = listener;
    }


    /**
     * 事件监听器
     *
     */
    public interface OnEventListener {
        /**
         * 点击事件
         *
         * @param eventCode 事件标识
         * @param result    事件结果
         */
        void onEvent(int eventCode, String result);
    }
}
