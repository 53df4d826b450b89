/*
 * Dialog that adds one text line per detail bean and sends its two buttons to an optional
 * listener. The setters store the notice, right-button text and left-button visibility and apply
 * them at once when the views exist; onCreate applies whatever was stored before, so the setters
 * work before or after the dialog is shown.
 */
package com.sf.basebiz.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.VehicleDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the counts of a vehicle task (one line per VehicleDetailBean: hint, count, description)
 * under a notice, with a left and a right button.
 */
public class VehicleDetailCountDialog extends Dialog {
    private final List<VehicleDetailBean> detailList;
    private TextView tvNotice;
    private TextView tvCancel;
    private TextView tvConfirm;
    private String noticeMsg;
    private String rightText;
    private boolean leftButtonVisible = true;
    private OnExhibitionListener mListener;

    public VehicleDetailCountDialog(Context context, List<VehicleDetailBean> detailList) {
        super(context, R.style.CustomDialog);
        // A null list becomes empty, so onCreate adds no lines instead of failing.
        this.detailList = detailList == null ? new ArrayList<>() : detailList;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vehicle_detail_count);
        tvNotice = findViewById(R.id.tvNotice);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
        LinearLayout llDetail = findViewById(R.id.llDetail);
        for (VehicleDetailBean bean : detailList) {
            TextView line = new TextView(getContext());
            // Each line joins the bean's non-empty parts with spaces.
            line.setText(join(bean.getWarnHint(), bean.getCountDetail(), bean.getDescription()));
            line.setTextSize(16);
            // Padding values are pixels, not dp.
            line.setPadding(0, 8, 0, 8);
            llDetail.addView(line);
        }
        // Without a listener each button just closes the dialog; with one, the listener decides,
        // and the dialog stays open unless it dismisses it.
        tvCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftButtonClick();
            } else {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightButtonClick();
            } else {
                dismiss();
            }
        });
        applyTexts();
    }

    /**
     * Skips null and empty parts and puts one space between the rest, e.g. ("A", null, "B") gives
     * "A B"; all empty gives "".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private void applyTexts() {
        // The views are looked up only in onCreate, so before that the values are just kept for
        // onCreate to apply.
        if (tvNotice == null) {
            return;
        }
        // Null leaves the text from the layout in place.
        if (noticeMsg != null) {
            tvNotice.setText(noticeMsg);
        }
        if (rightText != null) {
            tvConfirm.setText(rightText);
        }
        tvCancel.setVisibility(leftButtonVisible ? View.VISIBLE : View.GONE);
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
        applyTexts();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        applyTexts();
    }

    public void setLeftButtonVisibility(boolean visible) {
        this.leftButtonVisible = visible;
        applyTexts();
    }

    /**
     * The click lambdas read the field on each click, so the listener can be set before or after
     * the dialog is shown.
     */
    public void setOnExhibitionListener(OnExhibitionListener listener) {
        this.mListener = listener;
    }

    public interface OnExhibitionListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
