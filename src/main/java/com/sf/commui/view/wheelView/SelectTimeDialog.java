/*
 * Bottom-anchored dialog that lets the user pick a time of day, optionally with month and day, on
 * wheels filled from WheelUtils lists, and hands the result to an OnSelectTimeListener as epoch
 * milliseconds. initContentView chooses the layout from showMonthDay and sizes the window,
 * initView finds the views, initListener wires the buttons and month wheel, and initData fills and
 * positions the wheels from the current clock; the later steps use views found in initView. Once
 * the dialog is shown, changing the month rebuilds the day list for that month of the current
 * year. Pressing either button dismisses; only the confirm button builds a timestamp, always in
 * the current year or the next.
 */
package com.sf.commui.view.wheelView;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.commui.R;

import java.util.Calendar;
import java.util.List;

public class SelectTimeDialog extends BaseDialog {
    private WheelView<String> wvMonth, wvDay, wvHour, wvMinute;
    private TextView tvCancel, tvEnsure, tvTitle;

    private Window window;
    /**
     * Stays false until the dialog is shown, so month selections reported before then leave the
     * day wheel as initData built it.
     */
    private boolean isInited = false;
    /**
     * Decides the layout and whether wvMonth and wvDay exist; when false those fields stay null
     * and every use of them is guarded by this same flag.
     */
    private boolean showMonthDay = true;
    private Context context;

    public SelectTimeDialog(Context context) {
        super(context);
        this.context = context;
    }


    public SelectTimeDialog(Context context, int res) {
        super(context, res);
        this.context = context;
    }

    public SelectTimeDialog(Context context, boolean showMonthDay) {
        super(context);
        this.context = context;
        this.showMonthDay = showMonthDay;
    }

    @Override
    protected void initContentView() {
        if (showMonthDay) {
            setContentView(R.layout.dialog_select_time);
        } else {
            setContentView(R.layout.dialog_select_time_in_hour_min);
        }
        window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full screen width; together with bottom gravity it sits
        // along the bottom edge.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DropDownUp);
    }

    @Override
    protected void initView() {
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvEnsure = (TextView) findViewById(R.id.tvEnsure);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (showMonthDay) {
            wvMonth = (WheelView<String>) findViewById(R.id.wv_month);
            wvDay = (WheelView<String>) findViewById(R.id.wv_day);
        }
        wvHour = (WheelView<String>) findViewById(R.id.wv_hour);
        wvMinute = (WheelView<String>) findViewById(R.id.wv_minute);
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        if (showMonthDay) {
            wvMonth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int position, String item) {
                    if (isInited) {
                        Calendar c = Calendar.getInstance();
                        int currentYear = c.get(Calendar.YEAR);
                        // position is the 0-based month index, so position + 1 is the calendar
                        // month: position 1 asks for the days of February in the current year.
                        wvDay.resetData(WheelUtils.createDayList(currentYear, position + 1, context));
                    }
                }
            });
        }
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isInited = true;
            }
        });
    }

    @Override
    protected void initData() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based (January is 0), which is why the day list gets currentMonth +
        // 1 while the month wheel is selected at currentMonth directly.
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);

        ArrayWheelAdapter<String> arrayWheelAdapterMonth = new ArrayWheelAdapter<String>(getContext());
        ArrayWheelAdapter<String> arrayWheelAdapterDay = new ArrayWheelAdapter<String>(getContext());
        ArrayWheelAdapter<String> arrayWheelAdapterHour = new ArrayWheelAdapter<String>(getContext());
        ArrayWheelAdapter<String> arrayWheelAdapterMinute = new ArrayWheelAdapter<String>(getContext());

        // 0-11  月
        List<String> monthWheelData = WheelUtils.createMonthList(context);
        List<String> dayWheelData = WheelUtils.createDayList(currentYear, currentMonth + 1, context);
        List<String> hourWheelData = WheelUtils.createHourList(context);
        List<String> minuteWheelData = WheelUtils.createMinuteList(context);

        if (showMonthDay) {
            wvMonth.setWheelAdapter(arrayWheelAdapterMonth);
            wvDay.setWheelAdapter(arrayWheelAdapterDay);
            wvMonth.setWheelData(monthWheelData);
            wvDay.setWheelData(dayWheelData);
        }
        wvHour.setWheelAdapter(arrayWheelAdapterHour);
        wvMinute.setWheelAdapter(arrayWheelAdapterMinute);
        wvHour.setWheelData(hourWheelData);
        wvMinute.setWheelData(minuteWheelData);

        //设置滚轮循环
        wvHour.setLoop(true);
        wvMinute.setLoop(true);
        if (showMonthDay) {
            wvMonth.setLoop(true);
            wvDay.setLoop(true);
            wvMonth.setSelection(currentMonth);
            // Day positions start at day 1, so the 20th of the month is position 19; onClick adds
            // the 1 back.
            wvDay.setSelection(currentDay - 1);
            wvMonth.setSkin(WheelView.Skin.HOLO);
            wvDay.setSkin(WheelView.Skin.HOLO);
        }
        // Hour and minute positions are used as the values themselves, matching how onClick reads
        // them back.
        wvHour.setSelection(currentHour);
        wvMinute.setSelection(currentMinute);
        wvHour.setSkin(WheelView.Skin.HOLO);
        wvMinute.setSkin(WheelView.Skin.HOLO);

        //可自由组合样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.setSelectedTextSize((int) getContext().getResources().getDimension(R.dimen.x42));
        style.setTextSize((int) getContext().getResources().getDimension(R.dimen.x40));
        style.setSelectedTextColor(getContext().getResources().getColor(R.color.Color_A));
        style.setTextColor(getContext().getResources().getColor(R.color.color_7A888B));
        style.setHoloBorderColor(getContext().getResources().getColor(R.color.Color_M));
        if (showMonthDay) {
            wvMonth.setStyle(style);
            wvDay.setStyle(style);
        }

        wvHour.setStyle(style);
        wvMinute.setStyle(style);
    }


    @Override
    public void onClick(View v) {
        // Dismisses on every click, including cancel; the timestamp below is built only for the
        // confirm button and only when a listener is set.
        dismiss();
        if (v.getId() == R.id.tvEnsure && onSelectTimeListener != null) {
            // Starting from now means seconds and milliseconds keep their current values; only the
            // fields set below change.
            Calendar c = Calendar.getInstance();
            int currentYear = c.get(Calendar.YEAR);
            int currentMonth = c.get(Calendar.MONTH);
            int currentDay = c.get(Calendar.DAY_OF_MONTH);
            int hour = wvHour.getCurrentPosition();
            int minute = wvMinute.getCurrentPosition();
            if (showMonthDay) {
                int month = wvMonth.getCurrentPosition();
                int day = wvDay.getCurrentPosition();
                //如果选择的是明年1月，则就是现在早1年（12月）选择的（即当前日期是明年1月）
                int targetYear = currentYear;
                // Only the December-to-January case moves forward a year: when today is in
                // December and January is picked, the result is January of next year, while
                // picking March in June stays in this year even though that March has passed.
                if (currentMonth == 11 && month == 0) {
                    targetYear = currentYear + 1;
                }
                c.set(Calendar.YEAR, targetYear);
                c.set(Calendar.MONTH, month);
                // Calendar is lenient by default, so a day beyond the month's length rolls into
                // the next month when getTimeInMillis computes the time.
                c.set(Calendar.DAY_OF_MONTH, day + 1);
            } else {
                // Without the month and day wheels the date stays today; these sets restate the
                // values Calendar.getInstance already holds.
                c.set(Calendar.MONTH, currentMonth);
                c.set(Calendar.DAY_OF_MONTH, currentDay);
            }
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            onSelectTimeListener.onSelectTime(c.getTimeInMillis());
        }
    }

    private OnSelectTimeListener onSelectTimeListener;

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

    /**
     * Only changes whether touching outside cancels; it does not call setCancelable.
     */
    public void setCancelEnable(boolean isCancelEnable) {
        setCanceledOnTouchOutside(isCancelEnable);
    }

    /**
     * 设置确认键文案
     * @param txt
     */
    public void setRightText(String txt) {
        // Does nothing before initView has found the views or when the text is null or empty, so
        // the layout's own text stays.
        if (!TextUtils.isEmpty(txt) && null != tvEnsure) {
            tvEnsure.setText(txt);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitleText(String title) {
        // Same guard as setRightText; a non-empty title also forces tvTitle visible.
        if (!TextUtils.isEmpty(title) && null != tvTitle) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * 设置取消键文案
     * @param txt
     */
    public void setLeftText(String txt) {
        if (!TextUtils.isEmpty(txt) && null != tvCancel) {
            tvCancel.setText(txt);
        }
    }


    /**
     * 设置生效动画
     */
    public void setWindowAnimations(){
        // Needs initContentView to have run, since window is assigned there; replaces the
        // DropDownUp animation set at creation.
        window.setWindowAnimations(R.style.DropInOut);
    }

    /**
     * Receives the chosen moment as epoch milliseconds, built from wheel fields read in the
     * device's default time zone.
     */
    public interface OnSelectTimeListener {
        void onSelectTime(long time);
    }
}
