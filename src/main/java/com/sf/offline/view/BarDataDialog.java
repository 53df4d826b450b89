/*
 * Shows a dialog of offline record counts. The caller builds it with an Activity, passes a
 * BarDataBean through setData and calls show, which adds it to that Activity's fragment manager.
 * When the view is created, one row per title in the crash_bar_data_title array is inflated into
 * the content layout, each title matched to a count from the bean, and rows whose count is zero
 * are left out. After the activity is created the window is sized to eight ninths of the screen
 * width, and the confirm button dismisses it.
 */
package com.sf.offline.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.offline.R;
import com.sf.offline.bean.BarDataBean;

/**
 * 数据对话框
 */
public class BarDataDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "BarDataDialog";
    /**
     * Set only by the Activity constructor; initViews and show read it for resources and the
     * fragment manager, so they rely on that constructor having been used.
     */
    private Activity mContext;
    private BarDataBean mData;

    public BarDataDialog(){

    }

    public BarDataDialog(Activity context) {
        this.mContext = context;
    }

    /**
     * Must be called before the view is created, since onCreateView reads mData once; with null
     * data the dialog shows only the empty content area and the confirm button.
     */
    public void setData(BarDataBean data) {
        mData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the dialog layout's own background show instead
            // of the default window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_bar_data, container, true);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
        // Cleared so only rows built from the data below appear, whatever the layout placed in the
        // content area.
        content.removeAllViews();
        view.findViewById(R.id.btnConfirm).setOnClickListener(this);

        if (mData != null){
            initViews(content, mData, inflater,container);
        }

        return view;
    }

    private void initViews(LinearLayout content, BarDataBean data, LayoutInflater inflater, ViewGroup container) {
        // Rows follow the order of this string array; each title is compared with a named string
        // resource to choose which count fills it.
        String[] titles = mContext.getResources().getStringArray(R.array.crash_bar_data_title);
        for (String title : titles) {
            View inflate = inflater.inflate(R.layout.item_bar_data, container, false);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
            TextView tvNumber = (TextView) inflate.findViewById(R.id.tv_number);
            tvTitle.setText(title);

            // The not-uploaded row is always added; when its count is 0 it is added and the method
            // returns, so no later title gets a row. Example: titles [not uploaded, load] with a
            // not-uploaded count of 0 give a single row showing 0.
            if (TextUtils.equals(title, mContext.getString(R.string.bar_data_un_upload))){
                tvNumber.setText(String.valueOf(mData.getNotUploadCount()));
                if (mData.getNotUploadCount() == 0){
                    content.addView(inflate);
                    return;
                }
            }
            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_load_vehicle_offline))){
                // Each operation branch keeps its row only for a nonzero count; a zero count hits
                // continue, so the inflated row is dropped without being added.
                if (mData.getCrashLoadCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashLoadCount()));
                }else {
                    continue;
                }

            }
            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_seal_vehicle_offline))){
                if (mData.getCrashSealCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashSealCount()));
                }else {
                    continue;
                }
            }
            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_unseal_vehicle_offline))){
                if (mData.getCrashUnsealCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashUnsealCount()));
                }else {
                    continue;
                }
            }
            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_unload_vehicle_offline))){
                if (mData.getCrashUnloadCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashUnloadCount()));
                }else {
                    continue;
                }
            }
            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_package_offline))){
                if (mData.getCrashPackageCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashPackageCount()));
                }else {
                    continue;
                }
            }
            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_change_vehicle_offline))){
                if (mData.getCrashChangeVehicleCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashChangeVehicleCount()));
                }else {
                    continue;
                }
            }
            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_storage_warehouse_offline))){
                if (mData.getCrashStorehouseCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashStorehouseCount()));
                }else {
                    continue;
                }
            }
            else if (TextUtils.equals(title,
                    mContext.getString(R.string.crash_opreation_stock_detain_in_warehouse_offline))){
                if (mData.getCrashBackhouseCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashBackhouseCount()));
                }else {
                    continue;
                }
            }
            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_cage_build_offline))){
                if (mData.getCrashCageCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashCageCount()));
                }else {
                    continue;
                }
            }
            else if (TextUtils.equals(title, mContext.getString(R.string.offline_delete))){
                if (mData.getCrashVehicelDelCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashVehicelDelCount()));
                }else {
                    continue;
                }
            }

            else if (TextUtils.equals(title, mContext.getString(R.string.cage_build_title_right))){
                if (mData.getCrashCageDelCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashCageDelCount()));
                }else {
                    continue;
                }
            }

            else if (TextUtils.equals(title, mContext.getString(R.string.offline_package_delete))){
                if (mData.getCrashPackageDelCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashPackageDelCount()));
                }else {
                    continue;
                }
            }

            else if (TextUtils.equals(title, mContext.getString(R.string.crash_opreation_little_package_offline))){
                if (mData.getCrashLittlePackageCount() != 0){
                    tvNumber.setText(String.valueOf(mData.getCrashLittlePackageCount()));
                }else {
                    continue;
                }
            }



            // Reached for kept rows and for titles that match no branch; those rows show the title
            // with the number view left as the layout defines it.
            content.addView(inflate);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer math: a 1080-pixel-wide screen gives 1080 * 8 / 9 = 960 pixels, while the height
        // wraps the content.
        lp.width = getScreenWidth(getActivity()) * 8 / 9;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics from the default display, so widthPixels is that display's
        // width in pixels.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm){
            dismiss();
        }
    }

    public void show() {
        // Uses the Activity from the constructor and the TAG constant as the fragment tag.
        super.show(mContext.getFragmentManager(), TAG);
    }




}
