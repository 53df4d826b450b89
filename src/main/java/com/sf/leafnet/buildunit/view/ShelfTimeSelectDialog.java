/*
 * Shows a full-width bottom dialog with a looping wheel whose first entry is a select-time prompt,
 * followed by seven dates formatted by DateUtil: today and the six days before it. onCreate sizes
 * and places the window, then fills the wheel with setWheelView before styling it with
 * initWheelView. The wheel's selection listener keeps selectTime in step with the highlighted
 * entry. The confirm button hands that string to OnDateSureListener and closes the dialog, while
 * cancel closes it without calling the listener.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.view.wheelView.ArrayWheelAdapter;
import com.sf.commui.view.wheelView.WheelView;
import com.sf.leafnet.buildunit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择集货时间弹框
 */
public class ShelfTimeSelectDialog extends Dialog {

    private OnDateSureListener listener;
    private List<String> listDate;
    private String selectTime;

    /**
     * Only this constructor stores a listener. A dialog built with the theme constructor alone has
     * a null listener, which the confirm handler checks for before calling it.
     */
    public ShelfTimeSelectDialog(Context context, OnDateSureListener listener) {
        this(context, R.style.base_dialog);
        this.listener = listener;
    }

    public ShelfTimeSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shelf_time);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度 -> 全屏
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setAttributes(lp);
        // 添加动画
        dialogWindow.setWindowAnimations(R.style.dialog_pop_animation);
        // 设置位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        WheelView<String> wheelView = findViewById(R.id.wv_date);
        // Starts as the prompt text, the same string as wheel entry 0, so confirming without
        // moving the wheel passes the prompt rather than a date.
        selectTime = UiUtils.getString(R.string.school_shelf_please_select_time);
        setWheelView(wheelView);
        initWheelView(wheelView);

        TextView cancel = findViewById(R.id.tv_cancel);
        TextView sure = findViewById(R.id.tv_sure);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDateListener(selectTime);
                }
                dismiss();
            }
        });
    }

    private void initWheelView(WheelView<String> wheelView) {
        wheelView.setLoop(true);
        wheelView.setSelection(0);
        wheelView.setSkin(WheelView.Skin.HOLO);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.setSelectedTextSize((int) getContext().getResources().getDimension(R.dimen.x42));
        style.setTextSize((int) getContext().getResources().getDimension(R.dimen.x40));
        style.setSelectedTextColor(getContext().getResources().getColor(R.color.Color_A));
        style.setTextColor(getContext().getResources().getColor(R.color.color_7A888B));
        style.setHoloBorderColor(getContext().getResources().getColor(R.color.Color_M));
        wheelView.setStyle(style);
    }


    private void setWheelView(WheelView<String> view) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(getContext());//数据适配器
        adapter.setWheelSize(4);
        view.setWheelAdapter(adapter);
        // Kept in a field because the selection listener maps the wheel position back to its
        // string through this list.
        listDate = getSevenDate();
        view.setWheelData(listDate); // 数据集合
        view.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String o) {
                // Position 0 is the prompt; positions 1 to 7 are today back to six days ago.
                selectTime = listDate.get(position);
            }
        });
    }

    /**
     * 获取7天日期
     */
    private List<String> getSevenDate() {
        List<String> list = new ArrayList<>();
        long timeMillis = System.currentTimeMillis();
        list.add(UiUtils.getString(R.string.school_shelf_please_select_time));
        for (int i = 0; i < 7; i++) {
            // The product is computed in int before widening to long. The largest value, 6 days =
            // 518,400,000 ms, fits within int range for this loop bound.
            long dayMilis = i * 24 * 60 * 60 * 1000;
            // Subtracting whole 24-hour spans from the current instant walks backwards, so i = 0
            // gives today and i = 6 gives six days earlier.
            long time = timeMillis - dayMilis;
            list.add(DateUtil.getTime(time, DateUtil.getDateFormat2()));
        }
        return list;
    }

    public interface OnDateSureListener {
        void onDateListener(String dateString);
    }

}
