/*
 * Shows a dialog of unload counts: one row per label from a string-array resource, each paired
 * with a count from an OMCSUnloadVehicleCountBean. Rows with a zero count are left out, and
 * shortage rows are drawn in red. The caller builds it with the Activity constructor, passes
 * counts through setData, attaches a listener, then calls show. onCreateView builds the rows from
 * whatever data is set at that moment, and onActivityCreated sizes the window. Button clicks only
 * reach the listener; nothing here dismisses the dialog.
 */
package com.sf.leafnet.handover.view;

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

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.OMCSUnloadVehicleCountBean;
import com.tencent.mars.xlog.Log;

public class OMCSUnloadCountDialog extends DialogFragment {

    /**
     * Used both as the fragment-manager tag in show and as the log tag.
     */
    public static final String TAG = "BarDataDialog";
    /**
     * Resources, label strings and the fragment manager are all read through this activity, so
     * initViews and show need the Activity constructor; the no-argument one leaves it null.
     */
    private Activity mContext;
    private TextView btnConfirm;
    private TextView btnCancel;
    /**
     * Read when the view is created, so setData must come before the dialog's view is built or no
     * rows appear.
     */
    private OMCSUnloadVehicleCountBean mData;

    public OMCSUnloadCountDialog() {

    }

    public OMCSUnloadCountDialog(Activity context) {
        mContext = context;
    }

    public void setData(OMCSUnloadVehicleCountBean data) {
        this.mData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a transparent window background, only the inflated layout's own background is
        // drawn.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_unload_count, container, true);
        LinearLayout content = view.findViewById(R.id.content);
        // Empties any children the layout declares in the container so it holds only the generated
        // rows.
        content.removeAllViews();
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel = view.findViewById(R.id.btnCancel);
        setListener();
        // With no data set, the content container stays empty and only the rest of the layout,
        // such as the buttons, shows.
        if (mData != null) {
            initViews(content, mData, inflater, container);
        }
        return view;
    }

    /**
     * Walks the labels in resource order; for each one it inflates a row, picks the count whose
     * string resource equals the label, and appends the row. Counts are read from mData, not from
     * the data parameter. Example: waybill 5, package 0, waybill-lost 2 gives a waybill row with
     * 5, no package row, and a red lost row with 2.
     */
    private void initViews(LinearLayout content, OMCSUnloadVehicleCountBean data, LayoutInflater inflater, ViewGroup container) {
        String[] stringArray = mContext.getResources().getStringArray(R.array.unlond_vehicle_count_item);
        for (String str : stringArray) {
            View rowView = inflater.inflate(R.layout.item_unload_conut, container, false);
            TextView title = rowView.findViewById(R.id.tv_title);
            TextView number = rowView.findViewById(R.id.tv_number);
            title.setText(str);
            // Array entries must be textually equal to these strings to get a count; a label
            // matching none falls through and is added with the layout's default number text.
            if (TextUtils.equals(str, mContext.getString(R.string.handover_waybill_text))) {
                // continue skips addView, so a zero count yields no row and the inflated view is
                // dropped.
                if (mData.getWaybillCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getWaybillCount()));
            } else if (TextUtils.equals(str, mContext.getString(R.string.handover_bag_text))) {
                if (mData.getPackageCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getPackageCount()));
            } else if (TextUtils.equals(str, mContext.getString(R.string.handover_daizi_text))) {
                if (mData.getBagCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getBagCount()));
            } else if (TextUtils.equals(str, mContext.getString(R.string.vehicle_unload_cage))) {
                if (mData.getCageCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getCageCount()));
            } else if (TextUtils.equals(str, mContext.getString(R.string.hand_over_input_box))) {
                if (mData.getBoxCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getBoxCount()));
            } else if (TextUtils.equals(str, mContext.getString(R.string.kc_lack_waybill))) {
                if (mData.getWaybillLostCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getWaybillLostCount()));
                // Shortage counts get the common red text color, as do the other lost counts
                // below.
                number.setTextColor(UiUtils.getColor(R.color.Color_tv_common_red));
            } else if (TextUtils.equals(str, mContext.getString(R.string.kc_lack_bag))) {
                if (mData.getPackageLostCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getPackageLostCount()));
                number.setTextColor(UiUtils.getColor(R.color.Color_tv_common_red));
            }else if (TextUtils.equals(str, mContext.getString(R.string.omcs_unload_lack_bag))) {
                if (mData.getBagLostCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getBagLostCount()));
                number.setTextColor(UiUtils.getColor(R.color.Color_tv_common_red));
            } else if (TextUtils.equals(str, mContext.getString(R.string.omcs_unload_lack_cage))) {
                if (mData.getCageLostCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getCageLostCount()));
                number.setTextColor(UiUtils.getColor(R.color.Color_tv_common_red));
            } else if (TextUtils.equals(str, mContext.getString(R.string.omcs_unload_lack_box))) {
                if (mData.getBoxLostCount() == 0) {
                    continue;
                }
                number.setText(String.valueOf(mData.getBoxLostCount()));
                number.setTextColor(UiUtils.getColor(R.color.Color_tv_common_red));
            }
            content.addView(rowView);
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is eight ninths of the screen width in whole pixels, e.g. 1080 px gives 1080 * 8 /
        // 9 = 960; height follows the content.
        params.width = getScreenWidth(getActivity()) * 8 / 9;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public static int getScreenWidth(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Any exception from showing is logged at info level and swallowed, so a failed show leaves no
     * dialog and raises nothing to the caller.
     */
    public void show() {
        try {
            super.show(mContext.getFragmentManager(), TAG);
        } catch (Exception e) {
            Log.i(TAG, " show OMCSUnloadVehicleActivity : " + e);
        }
    }

    /**
     * The listener is read at click time, so setOnExhibitionListener may be called before or after
     * the view is built; with none set, clicks do nothing.
     */
    private void setListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftButtonClick();
                }
            }
        });
    }

    private OnExhibitionListener mListener;

    /**
     * Confirm maps to onRightButtonClick and cancel to onLeftButtonClick.
     */
    public interface OnExhibitionListener {
        void onRightButtonClick();

        void onLeftButtonClick();
    }

    public void setOnExhibitionListener(OnExhibitionListener listener) {
        this.mListener = listener;
    }

}
