/*
 * A bottom dialog with a single wheel of half-hour time slots still left today. When the user
 * confirms, the selected slot string goes to OnSelectTimeListener. The BaseDialog hooks set up the
 * window, find the views and hide the minute wheel, register clicks, and fill the wheel. hourList
 * is built in initData and read again in onClick, so the index the wheel returns maps back to the
 * same strings.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.commui.view.wheelView.ArrayWheelAdapter;
import com.sf.commui.view.wheelView.BaseDialog;
import com.sf.commui.view.wheelView.WheelUtils;
import com.sf.commui.view.wheelView.WheelView;
import com.sf.leafnet.buildunit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SelectTimeDialog extends BaseDialog {

    private TextView tvCancel;
    private TextView tvEnsure;
    private TextView tvTitle;
    private OnSelectTimeListener onSelectTimeListener;
    /**
     * SimpleDateFormat patterns for the current 24-hour hour and the current minute, used by
     * getLeftHourList.
     */
    public static final String HORE_FORMT = "HH";
    public static final String MIN_FORMT = "mm";
    /**
     * Suffixes appended after a two-digit hour, giving slots such as "15 : 00" and "15 : 30".
     */
    private static final String HALF_HOUR_FORMT = " : 30";
    private static final String MINUTE_FORMT = " : 00";
    private WheelViewForShelf<String> wvHour;
    private boolean isInited = false;
    List<String> hourList;
    private Context context;
    private Window window;


    public SelectTimeDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.dialog_buildunit_select_time_shelf);
        window = getWindow();
        // Stretches the dialog to the full screen width and anchors it to the bottom with the
        // DropDownUp animation.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DropDownUp);
    }

    @Override
    protected void initView() {
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvEnsure = (TextView) findViewById(R.id.tvEnsure);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        wvHour = findViewById(R.id.wvHour);
        View wvMinute = findViewById(R.id.wvMinute);
        wvMinute.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isInited = true;
            }
        });
    }

    @Override
    protected void initData() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(getContext());

        // The slots come from the clock at the moment initData runs.
        hourList = getLeftHourList();
        {
            wvHour.setWheelAdapter(adapter);
            wvHour.setWheelData(hourList);
            wvHour.setLoop(true);
            wvHour.setSelection(0);
            wvHour.setSkin(WheelView.Skin.HOLO);
            WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
            style.setSelectedTextSize((int) getContext().getResources().getDimension(R.dimen.x42));
            style.setTextSize((int) getContext().getResources().getDimension(R.dimen.x40));
            style.setSelectedTextColor(getContext().getResources().getColor(R.color.Color_A));
            style.setTextColor(getContext().getResources().getColor(R.color.color_7A888B));
            style.setHoloBorderColor(getContext().getResources().getColor(R.color.Color_M));
            wvHour.setStyle(style);
        }
    }

    /**
     * Each entry from createHourList must begin with two digits, or parseInt throws. At 14:20 the
     * hour 14 adds only "14 : 30", later hours add ":00" and ":30", and "24 : 00" closes the list.
     * At 14:45 the first slot is "15 : 00". At 23:40 nothing qualifies and the list stays empty.
     */
    private List<String> getLeftHourList() {
        List<String> hour = WheelUtils.createHourList(context);
        SimpleDateFormat currentHourFormat = new SimpleDateFormat(HORE_FORMT, Locale.getDefault());
        String currentHour = currentHourFormat.format(new Date());
        SimpleDateFormat currentMinuteFormat = new SimpleDateFormat(MIN_FORMT, Locale.getDefault());
        String currentMinute = currentMinuteFormat.format(new Date());

        List<String> result = new ArrayList<>();
        for (String h : hour) {
            if (Integer.parseInt(h.substring(0, 2)) > Integer.parseInt(currentHour)) {
                result.add(h.substring(0, 2) + MINUTE_FORMT);
                result.add(h.substring(0, 2) + HALF_HOUR_FORMT);
            } else if (Integer.parseInt(h.substring(0, 2)) == Integer.parseInt(currentHour) && Integer.parseInt(currentMinute) < 30) {
                result.add(h.substring(0, 2) + HALF_HOUR_FORMT);
            }
        }
        // "24 : 00" is added only when at least one other slot exists, so an empty list stays
        // empty and confirm does nothing.
        if (!result.isEmpty()) {
            result.add("24 : 00");
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        // Both buttons dismiss. The listener is called only for the ensure button, only when a
        // listener is set, and only when slots exist, which avoids get() on an empty list.
        dismiss();
        if (v.getId() == R.id.tvEnsure && onSelectTimeListener != null && !hourList.isEmpty()) {
            int wvHourCurrentPosition = wvHour.getCurrentPosition();
            // A position of -1, meaning no selection reported, falls back to the first slot.
            if (wvHourCurrentPosition == -1) {
                wvHourCurrentPosition = 0;
            }
            onSelectTimeListener.onSelectTime(hourList.get(wvHourCurrentPosition));
        }
    }


    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

    /**
     * 点击外部取消
     */
    public void setCancelEnable(boolean isCancelEnable) {
        setCanceledOnTouchOutside(isCancelEnable);
    }


    public void setRightText(String s) {
        // Empty text is ignored, and so are calls made before initView has found the views.
        if (!TextUtils.isEmpty(s) && tvEnsure != null) {
            tvEnsure.setText(s);
        }
    }

    public void setTitleText(String s) {
        if (!TextUtils.isEmpty(s) && tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(s);
        }

    }

    public void setLeftText(String s) {
        if (!TextUtils.isEmpty(s) && tvCancel != null) {
            tvCancel.setText(s);
        }
    }

    public void setWindowAnimations() {
        // Replaces the DropDownUp animation. window is assigned in initContentView, which must
        // have run first.
        window.setWindowAnimations(R.style.DropInOut);
    }

    public interface OnSelectTimeListener {
        void onSelectTime(String time);
    }
}
