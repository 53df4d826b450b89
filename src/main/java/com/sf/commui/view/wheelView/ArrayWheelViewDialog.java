/*
 * Dialog anchored at the bottom of the screen that shows a looping, holo-styled wheel of strings.
 * It reports the chosen string to an OnSelectListener when the confirm button is tapped.
 * BaseDialog.onCreate drives setup in order: first the layout and full-width window, then the
 * views, then the click listeners, and finally the wheel adapter, data and style. The data list is
 * the same reference the wheel receives, and onClick indexes into it with the wheel's current
 * position.
 */
package com.sf.commui.view.wheelView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelViewDialog extends BaseDialog {

    private TextView tvCancel, tvEnsure, tvTitle;
    private WheelView<String> wv;
    private OnSelectListener onSelectListener;
    private boolean isInited = false;
    private Window window;
    private boolean showMonthDay = true;
    /**
     * Starts empty, so a dialog built without data shows an empty wheel unless setData is called.
     */
    private List<String> data = new ArrayList<>();
    private Context context;

    public ArrayWheelViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ArrayWheelViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public ArrayWheelViewDialog(Context context, boolean showMonthDay) {
        super(context);
        this.context = context;
        this.showMonthDay = showMonthDay;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy; the list is handed to the wheel
     * in initData.
     */
    public ArrayWheelViewDialog(Context context, List<String> data) {
        this(context);
        this.data = data;
    }

    @Override
    protected void initContentView() {

        setContentView(R.layout.dialog_array_wheel_view);
        window = this.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        // Stretches the window to the full screen width and anchors it at the bottom.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DropDownUp);
    }

    @Override
    protected void initView() {
        tvCancel = (TextView) this.findViewById(R.id.tvCancel);
        tvEnsure = (TextView) this.findViewById(R.id.tvEnsure);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);

        wv = (WheelView<String>) findViewById(R.id.wv);
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter<String>(getContext());
        wv.setWheelAdapter(adapter);
        wv.setWheelData(data);
        wv.setLoop(true);
        wv.setSelection(0);
        wv.setSkin(WheelView.Skin.HOLO);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.setSelectedTextSize((int) getContext().getResources().getDimension(R.dimen.x42));
        style.setTextSize((int) getContext().getResources().getDimension(R.dimen.x40));
        style.setSelectedTextColor(getContext().getResources().getColor(R.color.Color_A));
        style.setTextColor(getContext().getResources().getColor(R.color.color_7A888B));
        style.setHoloBorderColor(getContext().getResources().getColor(R.color.Color_M));
        wv.setStyle(style);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes on either button before anything else, so the retry toast appears
        // after the dialog is gone.
        dismiss();
        if (v.getId() == R.id.tvEnsure) {
            if (onSelectListener != null) {
                int currentPosition = wv.getCurrentPosition();
                // Only a position in 0..size-1 is delivered. For example, with three items,
                // position 3 or -1 shows the retry toast instead.
                if (!(currentPosition >= data.size()) && !(currentPosition == -1)) {
                    onSelectListener.onSelect(data.get(currentPosition));
                } else {
                    ToastUtil.showToast(context.getString(R.string.wheelview_retry));
                    return;
                }

            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setCancelEnable(boolean isCanceledOnTouchOutside) {
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    public void setRightText(String text) {
        // The text setters change their view only after initView has run, and only for non-empty
        // text; an empty string leaves the layout's default.
        if (!TextUtils.isEmpty(text) && tvEnsure != null) {
            tvEnsure.setText(text);
        }
    }

    public void setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText) && tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleText);
        }
    }

    public void setLeftText(String answer) {
        if (!TextUtils.isEmpty(answer) && tvCancel != null) {
            tvCancel.setText(answer);
        }
    }

    /**
     * Replaces the slide-up animation set in initContentView; window is only assigned there, so
     * this needs onCreate to have run.
     */
    public void setWindowAnimations() {
        window.setWindowAnimations(R.style.DropInOut);
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    /**
     * Replaces both the stored list and the wheel's data; wv is assigned in initView, so this
     * needs the dialog to have been created.
     */
    public void setData(List<String> data) {
        this.data = data;
        wv.setWheelData(data);
    }
}
