/*
 * Bottom-anchored dialog with year, month, day, hour and minute wheels that starts at a given
 * timestamp, or at now, and reports the picked moment to an OnSelectTimeListener as epoch
 * milliseconds. initContentView sets the layout and window, initView finds the wheels,
 * initListener wires the buttons and the month wheel, and initData fills and positions every
 * wheel; setTimeStamp reruns initData to move the wheels. The year wheel maps positions to years
 * through YEAR_START, and once the dialog is shown the month listener rebuilds the day list from
 * the year and month wheels. The result comes entirely from the wheels, with only seconds and
 * milliseconds taken from the clock.
 */
package com.sf.commui.view.wheelView;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.commui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTimeWithinYearDialog extends BaseDialog {
    /**
     * Year at position 0; a year's position is year - YEAR_START, so 2024 sits at position 124.
     */
    private static final int YEAR_START = 1900;

    /**
     * Number of years listed, covering YEAR_START through YEAR_START + 999, which is 1900 to 2899.
     */
    private static final int YEAR_DURATION = 1000;
    private WheelView<String> wvYear,wvMonth, wvDay, wvHour, wvMinute;
    private TextView tvCancel, tvEnsure, tvTitle;

    private Window window;
    /**
     * Set on show, so month changes reported before then do not rebuild the day list.
     */
    private boolean isInited = false;
    private Context context;

    public SelectTimeWithinYearDialog(Context context) {
        super(context);
        this.context = context;
    }


    public SelectTimeWithinYearDialog(Context context, int res) {
        super(context, res);
        this.context = context;
    }

    /**
     * Starting moment in epoch milliseconds; 0 means use the current time.
     */
    private long mTimeStamp;

    public SelectTimeWithinYearDialog(Context context, long timeStamp) {
        super(context);
        this.context = context;
        this.mTimeStamp = timeStamp;
    }

    /**
     * Rebuilds every wheel from the new moment, so it needs initView to have run first or the
     * wheel fields are still null.
     */
    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
        initData();
    }

    @Override
    protected void initContentView() {
            setContentView(R.layout.dialog_select_time_within_year);
        window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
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
        wvYear = (WheelView<String>) findViewById(R.id.wv_year);
        wvMonth = (WheelView<String>) findViewById(R.id.wv_month);
        wvDay = (WheelView<String>) findViewById(R.id.wv_day);
        wvHour = (WheelView<String>) findViewById(R.id.wv_hour);
        wvMinute = (WheelView<String>) findViewById(R.id.wv_minute);

        wvYear.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
            wvMonth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
                @Override
                public void onItemSelected(int position, String item) {
                    if (isInited) {
                        // Reads the year back from its position, so position 124 gives 2024.
                        int currentYear = wvYear.getCurrentPosition() + YEAR_START;
                        // The day list follows the year wheel, so February's length matches the
                        // year that was picked.
                        wvDay.resetData(WheelUtils.createDayList(currentYear, position + 1, context));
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

    /**
     * Builds YEAR_DURATION labels, each year followed by the R.string.year suffix; %02d only pads
     * values below 10, so four-digit years print as they are.
     */
    public static List<String> createYearList(Context context) {
        String nianStr = context.getString(R.string.year);

        List<String> months = new ArrayList<String>();
        for (int i = 0; i < YEAR_DURATION; i++) {
            months.add(String.format("%02d%s", (YEAR_START + i), nianStr));
        }
        return months;
    }

    @Override
    protected void initData() {
        Calendar c = Calendar.getInstance();
        // A zero timestamp keeps the current time from Calendar.getInstance.
        if(mTimeStamp != 0) {
           c.setTimeInMillis(mTimeStamp);
        }
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);

        ArrayWheelAdapter<String> arrayWheelAdapterYear = new ArrayWheelAdapter<String>(getContext());
        ArrayWheelAdapter<String> arrayWheelAdapterMonth = new ArrayWheelAdapter<String>(getContext());
        ArrayWheelAdapter<String> arrayWheelAdapterDay = new ArrayWheelAdapter<String>(getContext());
        ArrayWheelAdapter<String> arrayWheelAdapterHour = new ArrayWheelAdapter<String>(getContext());
        ArrayWheelAdapter<String> arrayWheelAdapterMinute = new ArrayWheelAdapter<String>(getContext());

        // 0-11  月
        List<String> yearWheelData = createYearList(context);
        List<String> monthWheelData = WheelUtils.createMonthList(context);
        // Calendar.MONTH is 0-based, hence + 1 for the day list, while the month wheel is selected
        // at currentMonth directly.
        List<String> dayWheelData = WheelUtils.createDayList(currentYear, currentMonth + 1, context);
        List<String> hourWheelData = WheelUtils.createHourList(context);
        List<String> minuteWheelData = WheelUtils.createMinuteList(context);

        wvYear.setWheelAdapter(arrayWheelAdapterYear);
        wvMonth.setWheelAdapter(arrayWheelAdapterMonth);
        wvDay.setWheelAdapter(arrayWheelAdapterDay);
        wvHour.setWheelAdapter(arrayWheelAdapterHour);
        wvMinute.setWheelAdapter(arrayWheelAdapterMinute);
        wvYear.setWheelData(yearWheelData);
        wvMonth.setWheelData(monthWheelData);
        wvDay.setWheelData(dayWheelData);
        wvHour.setWheelData(hourWheelData);
        wvMinute.setWheelData(minuteWheelData);

        //设置滚轮循环
        wvMonth.setLoop(true);
        wvDay.setLoop(true);
        wvHour.setLoop(true);
        wvMinute.setLoop(true);

        // A timestamp before 1900 or after 2899 gives a position that lies outside the year list.
        wvYear.setSelection(currentYear - YEAR_START);
        wvMonth.setSelection(currentMonth);
        // Day positions start at day 1, so day 15 is position 14; onClick adds the 1 back.
        wvDay.setSelection(currentDay - 1);
        wvHour.setSelection(currentHour);
        wvMinute.setSelection(currentMinute);

        wvYear.setSkin(WheelView.Skin.HOLO);
        wvMonth.setSkin(WheelView.Skin.HOLO);
        wvDay.setSkin(WheelView.Skin.HOLO);
        wvHour.setSkin(WheelView.Skin.HOLO);
        wvMinute.setSkin(WheelView.Skin.HOLO);

        //可自由组合样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.setSelectedTextSize((int) getContext().getResources().getDimension(R.dimen.x42));
        style.setTextSize((int) getContext().getResources().getDimension(R.dimen.x40));
        style.setSelectedTextColor(getContext().getResources().getColor(R.color.Color_A));
        style.setTextColor(getContext().getResources().getColor(R.color.color_7A888B));
        style.setHoloBorderColor(getContext().getResources().getColor(R.color.Color_M));

        wvYear.setStyle(style);
        wvMonth.setStyle(style);
        wvDay.setStyle(style);
        wvHour.setStyle(style);
        wvMinute.setStyle(style);
    }


    @Override
    public void onClick(View v) {
        // Every click dismisses; only the confirm button with a listener set builds a result.
        dismiss();
        if (v.getId() == R.id.tvEnsure && onSelectTimeListener != null) {
            // Starting from now keeps the current seconds and milliseconds; every other field used
            // is overwritten from the wheels.
            Calendar c = Calendar.getInstance();

            int currentYear = wvYear.getCurrentPosition() + YEAR_START;
            Log.i(TAG, "onClick: currentYear "+currentYear);
            int month = wvMonth.getCurrentPosition();
            int day = wvDay.getCurrentPosition();
            int hour = wvHour.getCurrentPosition();
            int minute = wvMinute.getCurrentPosition();
            //年份以年份滚轮所选为准
            int targetYear = currentYear;
            c.set(Calendar.YEAR, targetYear);
            c.set(Calendar.MONTH, month);
            // Positions 124, 1 and 28 give 29 February 2024; Calendar is lenient by default, so a
            // day past the month's end, such as position 29 in February 2023, rolls into March.
            c.set(Calendar.DAY_OF_MONTH, day + 1);

            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            onSelectTimeListener.onSelectTime(c.getTimeInMillis());
        }
    }

    private OnSelectTimeListener onSelectTimeListener;

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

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

    public interface OnSelectTimeListener {
        void onSelectTime(long time);
    }
    /**
     * Log tag for the picked year written in onClick.
     */
    private static final String TAG = "SelectTimeWithinYearDia";
}
