/*
 * Shows a confirmation dialog with three read-only values (a seal code, a car number and a load
 * rate) plus left and right buttons. Everything is inflated and wired in the constructor. Button
 * clicks go to an OnConfirmSealButtonListener, which can be set at any time because the handlers
 * read mListener only when clicked. Neither button dismisses the dialog itself.
 */
package com.sf.commui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.commui.R;

public class ConfirmSealCarDialog extends Dialog {
    private TextView mTvSealCode;
    private TextView mTvCarNo;
    private TextView mTvLoadRate;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private View mDialogView;
    private OnConfirmSealButtonListener mListener;
    private final Context mContext;

    public ConfirmSealCarDialog(Context context) {
        this(context, 0);
    }

    public ConfirmSealCarDialog(Context context, int defStyleRes) {
        super(context, R.style.CustomDialog);
        // Views must be found in initView before setListener attaches click handlers to them.
        mDialogView = LayoutInflater.from(context).inflate(R.layout.dlg_confirm_sealcar_dialog, null);
        setContentView(mDialogView);
        initView();
        setListener();
        mContext = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
    }

    public void setOnConfirmSealButtonListener(OnConfirmSealButtonListener listener) {
        mListener = listener;
    }

    private void setListener() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightButtonClick();
                }
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLiftButtonClick();
                }
            }
        });
    }

    private void initView() {
        mTvSealCode = mDialogView.findViewById(R.id.tv_seal_code);
        mTvCarNo = mDialogView.findViewById(R.id.tv_car_no);
        mTvLoadRate = mDialogView.findViewById(R.id.tv_load_rate);
        mTvCancel = mDialogView.findViewById(R.id.tv_confirm_seal_cancel);
        mTvConfirm = mDialogView.findViewById(R.id.tv_confirm_seal_confirm);

        // Resets the three value fields to a normal typeface, overriding whatever style the layout
        // sets.
        mTvSealCode.setTypeface(null, Typeface.NORMAL);
        mTvCarNo.setTypeface(null, Typeface.NORMAL);
        mTvLoadRate.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Null arguments show as empty text. Only a non-null load rate gets a percent sign, so "85"
     * shows as "85%" and null shows as nothing.
     */
    public void setSealCarData(String sealCode, String carNo, String loadRate) {
        sealCode = sealCode == null ? "" : sealCode;
        carNo = carNo == null ? "" : carNo;
        loadRate = loadRate == null ? "" : loadRate + "%";
        mTvSealCode.setText(sealCode);
        mTvCarNo.setText(carNo);
        mTvLoadRate.setText(loadRate);
    }

    /**
     * The right button is mTvConfirm and the left is mTvCancel.
     */
    public interface OnConfirmSealButtonListener {
        void onRightButtonClick();

        void onLiftButtonClick();
    }

}
