/*
 * Shows a full-width dialog at the bottom of the screen with month, day, hour and minute wheels,
 * and turns the chosen wheel items into epoch milliseconds for OnSelectTimeListener. In normal
 * mode the wheels loop, and the positions are used directly as the month index and the day minus
 * one. In limit mode, chosen through the boolean constructor, the month and day lists come from
 * the WheelUtils "ForLimit" builders, do not loop, and are read by parsing the first two
 * characters of the selected labels. The initial selection is the current time plus 600 seconds.
 * Changing the month rebuilds the day wheel, but only after the dialog has first been shown.
 */
package com.sf.leafnet.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.commui.view.wheelView.ArrayWheelAdapter;
import com.sf.commui.view.wheelView.BaseDialog;
import com.sf.commui.view.wheelView.WheelUtils;
import com.sf.commui.view.wheelView.WheelView;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.widget.WheelViewExtend;

import java.util.Calendar;
import java.util.List;

/**
 * 选择时间Dialog
 */

public class SelectTimeDialog extends BaseDialog {

    private Context context;
    private Window window;
    private OnSelectTimeListener onSelectTimeListener;
    private WheelViewExtend<String> wvMonth;
    private WheelViewExtend<String> wvDay;
    private WheelViewExtend<String> wvHour;
    private WheelViewExtend<String> wvMinute;
    private TextView tvCancel;
    private TextView tvEnsure;
    private TextView tvTitle;
    /**
     * Set by the show listener. Until then, month selections do not rebuild the day wheel.
     */
    private boolean isInited = false;
    /**
     * Set only by the boolean constructor, so the other two constructors always give normal mode.
     */
    private boolean isLimitDay = false;
    /**
     * Kept as fields because in limit mode onClick parses the selected labels from these lists.
     */
    private List<String> monthList;
    private List<String> dayList;

    public SelectTimeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SelectTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    public SelectTimeDialog(Context context,boolean limitDay) {
        super(context);
        this.isLimitDay = limitDay;
        this.context = context;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.dialog_select_time_extend);
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        // The dialog is made as wide as the screen.
        lp.width = display.widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DropDownUp);
    }

    @Override
    protected void initView() {
        tvCancel = findViewById(R.id.tvCancel);
        tvEnsure = findViewById(R.id.tvEnsure);
        tvTitle = findViewById(R.id.tvTitle);
        wvMonth = findViewById(R.id.wv_month);
        wvDay = findViewById(R.id.wv_day);
        wvHour = findViewById(R.id.wv_hour);
        wvMinute = findViewById(R.id.wv_minute);
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        wvMonth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String selectedItem) {
                if(isInited){
                    Calendar calendar = Calendar.getInstance();
                    final int year = calendar.get(Calendar.YEAR);
                   // Normal mode rebuilds the day list for the current year, using position + 1 as
                   // the month number, so position 1 is passed as month 2. Limit mode reloads the
                   // same limited day list whatever the month.
                   if(!isLimitDay){
                       wvDay.resetData(WheelUtils.createDayList(year, position+1,context));
                   }else{
                       wvDay.resetData(WheelUtils.createDayListForLimit(context));
                   }
                }
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isInited = true;
            }
        });
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        // The wheels start 10 minutes ahead, for example 14:55 starts at hour 15, minute 5. Near
        // midnight this can roll over the day, month and year.
        calendar.add(Calendar.SECOND, 600); // 当前时间往后延迟600S
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DATE);
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        final ArrayWheelAdapter<String> wheelAdapterMonth = new ArrayWheelAdapter<>(getContext());
        final ArrayWheelAdapter<String> wheelAdapterDay = new ArrayWheelAdapter<>(getContext());
        final ArrayWheelAdapter<String> wheelAdapterHour = new ArrayWheelAdapter<>(getContext());
        final ArrayWheelAdapter<String> wheelAdapterMinute = new ArrayWheelAdapter<>(getContext());

        if(isLimitDay){
            monthList = WheelUtils.createMonthListForLimit(context);
        }else{
            monthList= WheelUtils.createMonthList(context);
        }
        if(isLimitDay){
            dayList = WheelUtils.createDayListForLimit(context);
        }else{
            dayList= WheelUtils.createDayList(year, month + 1,context);
        }

        final List<String> hourList = WheelUtils.createHourList(context);
        final List<String> minuteList = WheelUtils.createMinuteList(context);

        wvMonth.setWheelAdapter(wheelAdapterMonth);
        wvDay.setWheelAdapter(wheelAdapterDay);
        wvHour.setWheelAdapter(wheelAdapterHour);
        wvMinute.setWheelAdapter(wheelAdapterMinute);
        wvMonth.setWheelData(monthList);
        wvDay.setWheelData(dayList);
        wvHour.setWheelData(hourList);
        wvMinute.setWheelData(minuteList);

        wvMonth.setLoop(isLimitDay ? false : true);
        wvDay.setLoop(isLimitDay ? false : true);
        wvHour.setLoop(true);
        wvMinute.setLoop(true);
        // In normal mode the selected positions equal the values, with the month 0-based and the
        // day at day - 1. Hour and minute positions are set to the hour and minute values.
        wvMonth.setSelection(month);
        if(isLimitDay){
            // Limit mode always starts on the first day item.
            wvDay.setSelection(0);
        }else{
            wvDay.setSelection(day - 1);
        }

        wvHour.setSelection(hour);
        wvMinute.setSelection(minute);

        wvMonth.setSkin(WheelView.Skin.HOLO);
        wvDay.setSkin(WheelView.Skin.HOLO);
        wvHour.setSkin(WheelView.Skin.HOLO);
        wvMinute.setSkin(WheelView.Skin.HOLO);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.setSelectedTextSize((int) getContext().getResources().getDimension(R.dimen.x42));
        style.setTextSize((int) getContext().getResources().getDimension(R.dimen.x40));
        style.setSelectedTextColor(getContext().getResources().getColor(R.color.Color_A));
        style.setTextColor(getContext().getResources().getColor(R.color.color7A888B));
        style.setHoloBorderColor(getContext().getResources().getColor(R.color.Color_M));

        wvMonth.setStyle(style);
        wvDay.setStyle(style);
        wvHour.setStyle(style);
        wvMinute.setStyle(style);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes for either button. Only Ensure with a listener set goes on to compute
        // a time.
        dismiss();
        if (v.getId() == R.id.tvEnsure && onSelectTimeListener != null) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);

            int selMonth = 0;
            int selDay = 0;
            if(isLimitDay){
              // Limit mode reads numbers from the labels. For example a label starting "08" gives
              // 8, so the month here is 1-based.
              selDay = Integer.valueOf(dayList.get(wvDay.getCurrentPosition()).substring(0, 2));
              selMonth = Integer.valueOf(monthList.get(wvMonth.getCurrentPosition()).substring(0,2));
            }else{
                selMonth = wvMonth.getCurrentPosition();
                selDay = wvDay.getCurrentPosition();
            }
            //选择的小时
            int selHour = wvHour.getCurrentPosition();
            //选择的分钟
            int selMinute = wvMinute.getCurrentPosition();
            if(isLimitDay){
                // In limit mode, a later day item whose number is 1 means the list has crossed
                // into the next month. The month is moved forward, and 12 wraps to 1 with the year
                // increased. For example December with a later "01" gives January of the next
                // year.
                if(wvDay.getCurrentPosition()>0){
                    if(selDay==1){
                        selMonth++;
                        if(selMonth>12){
                            currentYear++;
                            selMonth = 1;
                        }
                    }
                }
                // Changes the 1-based month to Calendar's 0-based month.
                selMonth--;//处理月份的-1;
            }else{
                //判断跨年
                if (currentMonth == 11 && selMonth == 0) {
                    currentYear++;
                }
            }
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.MONTH, selMonth);
            //非限制模式下日期取的是位置(从0开始)，需要加1
            if(isLimitDay){
                calendar.set(Calendar.DATE, selDay);
            }else{
                // For example day position 0 becomes date 1.
                calendar.set(Calendar.DATE, selDay + 1);
            }

            // Seconds and milliseconds keep the values from when Ensure was pressed, because they
            // are never reset.
            calendar.set(Calendar.HOUR_OF_DAY, selHour);
            calendar.set(Calendar.MINUTE, selMinute);
            onSelectTimeListener.onSelectTime(calendar.getTimeInMillis());
        }
    }

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

    public void setCancelEnable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setRightText(String ensureText) {
        // Has no effect before initView has bound the view, and an empty or null text is ignored.
        if (!TextUtils.isEmpty(ensureText) && tvEnsure != null) {
            tvEnsure.setText(ensureText);
        }
    }

    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title) && tvTitle != null) {
            // The title becomes visible only when a non-empty title is set.
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setLeftText(String cancelText) {
        if (!TextUtils.isEmpty(cancelText) && tvCancel != null) {
            tvCancel.setText(cancelText);
        }
    }

    public void setWindowAnimations() {
        // window is assigned in initContentView, so this needs to run after that.
        window.setWindowAnimations(R.style.DropInOut);
    }

    public interface OnSelectTimeListener {

        void onSelectTime(long time);
    }
}
