/*
 * Shows a confirmation dialog that summarises a car pool report, either goods overflow or empty
 * car, and passes the user's choice back through a listener. The caller gives a listener and
 * activity, sets the report bean with setData, then calls show. onCreateView fills the labels from
 * the bean, onActivityCreated sizes the window, and onClick dismisses the dialog and forwards
 * CANCEL or CONFIRM. The activity in mContext supplies strings, screen width and the fragment
 * manager, and only the two-argument constructor sets it.
 */
package com.sf.leafnet.handover.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.baseutils.DeviceUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CarPoolReportBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CarPoolReportDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Codes passed to the listener: CANCEL for the cancel button, CONFIRM for a confirm that
     * passes the vehicle number check.
     */
    public static final int CANCEL = 1;
    public static final int CONFIRM = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CANCEL, CONFIRM})
    public @interface InteractionType{

    }
    public interface OnInteractionListener{
        void onInteraction(@InteractionType int type);
    }

    private OnInteractionListener mInteractionListener;
    /**
     * Used for string lookup, screen width and the support fragment manager, so it must be set
     * before show and view creation.
     */
    private FragmentActivity mContext;
    public static final String TAG = "CarPoolReportDialogFragment";


    /**
     * When null, the labels keep whatever the layout defines and the confirm check is skipped.
     */
    private CarPoolReportBean mData;

    /**
     * Kept as a field because onClick reads the displayed vehicle number when confirm is pressed.
     */
    private TextView tvCarNo;

    public CarPoolReportDialogFragment(OnInteractionListener listener, FragmentActivity fragmentContext){
        mInteractionListener = listener;
        mContext = fragmentContext;
    }

    public CarPoolReportDialogFragment() {
    }

    public void setmInteractionListener(OnInteractionListener mInteractionListener){
        this.mInteractionListener = mInteractionListener;
    }

    /**
     * Read once in onCreateView, so it must be set before the dialog is shown to take effect.
     */
    public void setData(CarPoolReportBean data){
        mData = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if(null != window){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View root = inflater.inflate(R.layout.dialog_car_pool_submit, container, true);
        TextView tvReportType = root.findViewById(R.id.tv_report_type);
        TextView tvLineCode = root.findViewById(R.id.tv_line_code);
        TextView tvPlanTime = root.findViewById(R.id.tv_plan_time);
        TextView tvVehicleType = root.findViewById(R.id.tv_vehicle_type);
        TextView tvVehicleTypeLeft = root.findViewById(R.id.tv_vehicle_type_left);
        TextView tvLeftLoadRate = root.findViewById(R.id.tv_loading_rate_left);
        TextView tvLoadRate = root.findViewById(R.id.tv_loading_rate);
        TextView tvRequestId = root.findViewById(R.id.tv_request_id);
        tvCarNo = root.findViewById(R.id.tv_car_no);
        Button btnCancel = root.findViewById(R.id.btnCancel);
        Button btnConfirm = root.findViewById(R.id.btnConfirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        RelativeLayout rlRequestId = root.findViewById(R.id.rl_request_id);
        RelativeLayout rlCarInfo = root.findViewById(R.id.rl_car_info);


        if(null != mData){
            // Any report type other than overflow gets the empty-car label.
            tvReportType.setText(mData.getReportType() == CarPoolReportActivity.REPORT_TYPE_OVERFLOW?mContext.getString(R.string.car_pool_gooods_overflow):mContext.getString(R.string.car_pool_empty_car));
            // The new line code wins when it is non-empty; otherwise the original line code is
            // shown.
            tvLineCode.setText(TextUtils.isEmpty(mData.getReportLineCodeNew())?mData.getReportLineCode():mData.getReportLineCodeNew());
            tvPlanTime.setText(mData.getReportPlanDepartDate());
            tvVehicleType.setText(mData.getVehicleType());
            tvLeftLoadRate.setText(mData.getReportType() == CarPoolReportActivity.REPORT_TYPE_OVERFLOW?mContext.getString(R.string.car_pool_overflow_loading_rate_1):mContext.getString(R.string.car_pool_left_loading_rate_1));
            // The predicted overload rate is used for overflow and the predicted empty load rate
            // otherwise; the int cast truncates, so 87.9 shows as "87%".
            tvLoadRate.setText((mData.getReportType() == CarPoolReportActivity.REPORT_TYPE_OVERFLOW?((int)mData.getPredOverLoadRate()):(int)mData.getPredEmptyLoadRate())+"%");
            tvRequestId.setText(mData.getLineRequireId());
            tvCarNo.setText(mData.getVehicleSerial());

            // Overflow reports carry no vehicle or request info
            rlCarInfo.setVisibility(mData.getReportType() == CarPoolReportActivity.REPORT_TYPE_OVERFLOW?View.GONE:View.VISIBLE);
            rlRequestId.setVisibility(mData.getReportType() == CarPoolReportActivity.REPORT_TYPE_OVERFLOW?View.GONE:View.VISIBLE);
        }

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams dialogParams = window.getAttributes();


        // Multiplying before dividing keeps precision: a 1080 px screen gives 1080 * 8 / 9 = 960
        // px.
        int width = DeviceUtil.getScreenWidth(mContext);


        dialogParams.width = width *8/9;
        dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(dialogParams);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Dismissal happens first, so when the empty vehicle number toast appears the dialog is
        // already closed and no callback fires.
        dismiss();
        if(id == R.id.btnCancel){
            if(null != mInteractionListener){
                mInteractionListener.onInteraction(CANCEL);
            }
        } else if(id == R.id.btnConfirm){
            String carNo = "";
            // tvCarNo is null until onCreateView runs, leaving carNo empty.
            if(null != tvCarNo){
                carNo = tvCarNo.getText().toString();
            }

            // Only empty-car reports require a vehicle number; overflow reports and a null bean go
            // straight to CONFIRM.
            if(null != mData && mData.getReportType() == CarPoolReportActivity.REPORT_TYPE_EMPTY_CAR && TextUtils.isEmpty(carNo)){
                ToastUtil.showToast(R.string.label_carpool_vehicleno_is_null);
                return;
            }
            if(null != mInteractionListener){
                mInteractionListener.onInteraction(CONFIRM);
            }
        }
    }

    /**
     * Shows the dialog through the activity's support fragment manager under TAG.
     */
    public void show() {
        super.show(mContext.getSupportFragmentManager(),TAG);
    }
}
