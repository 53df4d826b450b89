/*
 * Bottom-anchored, full-width dialog with two wheel pickers, one for vehicle and one for tonnage,
 * filled from string-array resources. It overrides hooks of the wheel-dialog base class.
 * initContentView sizes and anchors the window, initView finds the widgets, initListener wires the
 * clicks and wheel callbacks, and initData fills and styles the wheels. Each wheel's selection
 * callback stores its current item. A tap on confirm closes the dialog and hands both values to
 * OnSelectListener, while a tap on back just closes it.
 */
package com.sf.leafnet.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.translationWheelView.DistrictWheelAdapter;
import com.sf.commui.view.translationWheelView.WheelView;
import com.sf.leafnet.dbres.entity.DistrictAddressEntity;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.view.WhellViewBaseDialog;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 车辆吨位筛选dialog
 *
 */

public class VehicleTonnageChooseDialog extends WhellViewBaseDialog {
    private static final String TAG = "VehicleTonnageChooseDialog";

    private TextView mTvBack;
    private TextView mTvConfirm;
    private TextView mTvTitle;
    private WheelView<String> mWvVehicle;
    private WheelView<String> mWvTonnage;

    private OnSelectListener onSelectListener;

    private List<String> mVehicleList;
    private List<String> mTonnageList;

    /**
     * Last item reported by each wheel's selection callback. A value stays null until its wheel
     * reports a selection.
     */
    private String mSelectVehicle;
    private String mSelectTonnage;

    private List<DistrictAddressEntity> provinceCache;
    private List<DistrictAddressEntity> curCityCache;
    private boolean isInited = false;

    public VehicleTonnageChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.dialog_vehicle_tonnage);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the screen's pixel width. Combined with bottom gravity, the dialog spans the
        // bottom edge.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;  //设置宽度充满屏幕
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DropDownUp);
    }

    @Override
    protected void initView() {
        mTvBack = findViewById(R.id.tv_dialog_back);
        mTvConfirm = findViewById(R.id.tv_dialog_submit);
        mWvVehicle = findViewById(R.id.wv_vehicle);
        mWvTonnage = findViewById(R.id.wv_tonnage);
    }

    @Override
    protected void initListener() {
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        mTvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mWvVehicle.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {
                Log.i(TAG, "vehicle position is " + position + "--entity is " + data);
                mSelectVehicle = data;
            }
        });
        mWvTonnage.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {
                Log.i(TAG, "tonnage position is " + position + "--entity is " + data);
                mSelectTonnage = data;
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Records that the dialog has been shown at least once.
                isInited = true;
            }
        });
    }

    @Override
    protected void initData() {
        // 车辆、吨位
        DistrictWheelAdapter districtWheelAdapter = new DistrictWheelAdapter(getContext());
        // Each wheel gets its own adapter, and both show five rows.
        DistrictWheelAdapter districtWheelAdapter2 = new DistrictWheelAdapter(getContext());
        mVehicleList = new ArrayList<>();
        mVehicleList.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.handsend_branch_task_vehicle_list)));
        mTonnageList = new ArrayList<>();
        mTonnageList.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.handsend_branch_task_tonnage_list)));
        districtWheelAdapter.setWheelSize(5);
        districtWheelAdapter2.setWheelSize(5);

        mWvVehicle.setWheelAdapter(districtWheelAdapter);
        mWvTonnage.setWheelAdapter(districtWheelAdapter2);

        mWvVehicle.setWheelData(mVehicleList);
        mWvTonnage.setWheelData(mTonnageList);

        // The vehicle wheel stops at its ends, while the tonnage wheel wraps around.
        mWvVehicle.setLoop(false);
        mWvTonnage.setLoop(true);

        // Both wheels start on the first item of their lists.
        mWvVehicle.setSelection(0);
        mWvTonnage.setSelection(0);

        mWvVehicle.setSkin(WheelView.Skin.HOLO);
        mWvTonnage.setSkin(WheelView.Skin.HOLO);

        // One style object is shared by both wheels. Text sizes come from dimension resources, and
        // colours come from colour resources.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.setSelectedTextSize((int) getContext().getResources().getDimension(R.dimen.x42));
        style.setTextSize((int) getContext().getResources().getDimension(R.dimen.x40));
        style.setSelectedTextColor(getContext().getResources().getColor(R.color.Color_A));
        style.setTextColor(getContext().getResources().getColor(R.color.color7A888B));
        style.setHoloBorderColor(getContext().getResources().getColor(R.color.Color_M));
        mWvVehicle.setStyle(style);
        mWvTonnage.setStyle(style);
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so the dialog closes even when the empty-selection toast
        // appears, and back only closes it.
        dismiss();
        if (v.getId() == R.id.tv_dialog_submit) {
            // The toast appears only when both values are blank. If just one wheel has reported,
            // the listener still gets the other value as stored, which may be null.
            // onSelectListener must be set before confirm is tapped.
            if (!StringUtil.isNotBlank(mSelectVehicle) && !StringUtil.isNotBlank(mSelectTonnage)) {
                ToastUtil.showToast(UiUtils.getString(R.string.vehicle_and_tonnage_can_not_null));
                return;
            }
            onSelectListener.onSelectData(mSelectVehicle, mSelectTonnage);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Receives the vehicle and tonnage values held when confirm is tapped.
     */
    public interface OnSelectListener{
        void onSelectData(String selectVehicle, String selectTonnage);
    }

}
