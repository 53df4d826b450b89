/*
 * Dialog anchored at the bottom of the screen for picking a vehicle type and length from one
 * looping wheel. Each entry of the base_car_type_length string array has the form type/length.
 * Each entry becomes one wheel row by joining its two parts with a long run of spaces, and the
 * selection listener later splits a row on that same run to recover the two values. Confirming
 * passes the last recovered pair to the OnSelectListener, and both buttons dismiss the dialog
 * first.
 */
package com.sf.commui.view.wheelView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.commui.R;
import com.sf.commui.view.translationWheelView.DistrictWheelAdapter;
import com.sf.commui.view.translationWheelView.WheelView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class CarTypeLengthChooseDialog extends BaseDialog {
    private static final String TAG = "VehicleTonnageChooseDialog";
    private TextView mTvBack, mTvConfirm, mTvTitle;
    private OnSelectListener onSelectListener;
    /**
     * Column separator written between type and length in each row, and also used as the split
     * pattern when reading a selection, so both places must use this same string.
     */
    private static final String mBlankStr = "                            ";
    private List<String> mCarTypeLengthList;
    private WheelView<String> mWvCarTypeLength;
    /**
     * Trimmed values from the last onItemSelected call; they stay null until the wheel reports a
     * selection.
     */
    private String mSelectCarType;
    private String mSelectCarLength;

    public CarTypeLengthChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.dialog_car_type_length);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DropDownUp);
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) this.findViewById(R.id.tv_dialog_back);
        mTvConfirm = (TextView) this.findViewById(R.id.tv_dialog_submit);
        mWvCarTypeLength = (WheelView<String>) findViewById(R.id.wv_car_type_length);
    }

    @Override
    protected void initListener() {
        mTvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // BaseDialog runs initListener before initData, so mCarTypeLengthList is only filled once
        // initData has run.
        mWvCarTypeLength.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String entity) {
                Log.i(TAG, "vehicle position is " + position + "--entity is " + entity);
                // Splitting on mBlankStr gives the type and the length, and the length may start
                // with three padding spaces, which trim removes. For example, a row "A" +
                // mBlankStr + "   3m" splits into "A" and "   3m", giving "3m".
                mSelectCarType = mCarTypeLengthList.get(position).split(mBlankStr)[0];
                mSelectCarLength = mCarTypeLengthList.get(position).split(mBlankStr)[1];
                if (mSelectCarType != null) {
                    mSelectCarType = mSelectCarType.trim();
                }
                if (mSelectCarLength != null) {
                    mSelectCarLength = mSelectCarLength.trim();
                }
            }
        });
    }

    /**
     * Reads the string array and appends one formatted row per usable entry to mCarTypeLengthList,
     * which must already exist.
     */
    private void initCarTypeLengthData() {
        String[] carTypeLengthStringArray = getContext().getResources().getStringArray(R.array.base_car_type_length);
        StringBuilder carLength = new StringBuilder();
        for (int i = 0; i < carTypeLengthStringArray.length; i++) {
            String carType = carTypeLengthStringArray[i];
            if (carType != null) {
                String[] carTypeLengthDatas = carType.split("/");
                // Null entries, and entries that do not split into exactly two parts on '/', are
                // skipped.
                if (carTypeLengthDatas.length != 2) {
                    continue;
                }
                // One builder is reused for every row, so it is cleared before each one.
                if (carLength.length() > 0) {
                    carLength.delete(0, carLength.length());
                }
                carLength.append(carTypeLengthDatas[0]);
                // Short pairs get three extra spaces to push the length further right. For
                // example, "A/3m" has 1+2=3 characters and gets mBlankStr plus three spaces, while
                // "Van/4.2m" has 7 and gets mBlankStr only.
                if ((carTypeLengthDatas[0].length() + carTypeLengthDatas[1].length()) <= 5) {
                    carLength.append(mBlankStr).append("   ");
                } else {
                    carLength.append(mBlankStr);
                }
                carLength.append(carTypeLengthDatas[1]);
                mCarTypeLengthList.add(carLength.toString());
            }
        }
    }

    @Override
    protected void initData() {
        DistrictWheelAdapter adapter = new DistrictWheelAdapter(getContext());
        // The list is created before initCarTypeLengthData because that method adds to it.
        mCarTypeLengthList = new ArrayList<>();
        initCarTypeLengthData();
        adapter.setWheelSize(5);
        mWvCarTypeLength.setWheelAdapter(adapter);
        mWvCarTypeLength.setWheelData(mCarTypeLengthList);
        mWvCarTypeLength.setLoop(true);
        mWvCarTypeLength.setSelection(0);
        mWvCarTypeLength.setSkin(WheelView.Skin.HOLO);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.setSelectedTextSize((int) getContext().getResources().getDimension(R.dimen.x42));
        style.setTextSize((int) getContext().getResources().getDimension(R.dimen.x40));
        style.setSelectedTextColor(getContext().getResources().getColor(R.color.Color_A));
        style.setTextColor(getContext().getResources().getColor(R.color.color_7A888B));
        style.setHoloBorderColor(getContext().getResources().getColor(R.color.Color_M));
        mWvCarTypeLength.setStyle(style);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_dialog_submit) {
            onSelectListener.onSelectData(mSelectCarType, mSelectCarLength);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelectData(String carType, String carLength);
    }
}
