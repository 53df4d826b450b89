/*
 * Shows a popup holding one button centred just above an anchor view, and reports a click on that
 * button to a registered callback along with an index given to show(). The constructor inflates
 * and measures the layout once. show() binds the click listener, so setOnPopClickEvent must come
 * before it.
 */
package com.sf.except.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sf.leafnet.indexui.R;

/**
 * 功能描述：弹出式的单选对话框
 */
public class PopOptionUtil {
    private Context mContext;
    private PopupWindow popupWindow;
    private Button btnPopMenu;
    //弹出式窗口宽度
    private int popupWidth;
    //弹出式窗口高度
    private int popupHeight;
    private PopClickEvent mEvent; //事件
    private int position;

    public PopOptionUtil(Context context) {
        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View parent = layoutInflater.inflate(R.layout.pop_long_click_layout_new, null);
        btnPopMenu = parent.findViewById(R.id.btnPopMenu);
        popupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // measure(0, 0) passes UNSPECIFIED specs, so the cached size is the layout's natural
        // wrap-content size, known before any layout pass.
        parent.measure(0, 0);
        popupWidth = parent.getMeasuredWidth();
        popupHeight = parent.getMeasuredHeight();
    }

    /**
     * 弹出选项框位置
     * @param position
     * @param view
     */
    public void show(int position, View view) {
        this.position = position;
        initEvent();

        // Left edge is anchor x + width/2 - popupWidth/2 and top is anchor y - popupHeight; e.g.
        // anchor at x=100, width 200, popup 80 wide gives x=160.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //第1个参数表示弹出式窗口所在view
        //第2个参数表示弹出式窗口的位置支持四个值，常用的LEFT|TOP,RIGHT|BOTTOM
        //第3个和第4个是x,y坐标。
        popupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public interface PopClickEvent {
        void onPopClick(int position);//position:当前item下标
    }

    /**
     * 事件监听
     *
     * @param event
     */
    public void setOnPopClickEvent(PopClickEvent event) {
        mEvent = event;
    }


    private void initEvent() {
        if (mEvent != null) {
            // The lambda reads the position field at click time, so it reports the index from the
            // latest show().
            btnPopMenu.setOnClickListener(view -> mEvent.onPopClick(position));
        }
    }
}
