/*
 * Shows SispInfoResp operation records in a list built on SISPBaseAdapter, using the
 * item_sisp_operator layout. OperatorHolder finds the row's views once. fillData writes the scan
 * date and time, zone, operation, operator and container codes and a note into them, and shows
 * each code's icon only when that code is present.
 */
package com.sf.leafnet.query.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.leafnet.query.R;
import com.sf.leafnet.query.bean.SispInfoResp;
import com.sf.leafnet.view.QuerySISPInfoActivity;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SISPOperateAdapter extends SISPBaseAdapter<SispInfoResp> {
    public SISPOperateAdapter(Context context, List<SispInfoResp> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.item_sisp_operator;
    }

    @Override
    protected SISPItemHolder createHolder(@NonNull View view) {
        return new OperatorHolder(view);
    }

    private class OperatorHolder extends SISPItemHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvTitle;
        TextView tvStatus;
        TextView tvEmpCode;
        TextView tvEmpCode2;
        TextView tvContent;
        ImageView ivCage;
        ImageView ivEmpCode;

        OperatorHolder(View v) {
            tvDate = v.findViewById(R.id.tv_date);
            tvTime = v.findViewById(R.id.tv_time);
            tvTitle = v.findViewById(R.id.tv_title);
            tvStatus = v.findViewById(R.id.tv_status);
            tvEmpCode = v.findViewById(R.id.tv_emp_code);
            tvEmpCode2 = v.findViewById(R.id.tv_emp_code2);
            tvContent = v.findViewById(R.id.tv_content);

            ivEmpCode = v.findViewById(R.id.iv_emp_code);
            ivCage = v.findViewById(R.id.iv_cage);
        }

        @Override
        void fillData(SispInfoResp data) {
            try {
                // The scan time is read as milliseconds since the epoch and formatted in the
                // default time zone. For a scan on 5 March at 14:07 the row shows 03-05 and 14:07.
                Date date = new Date(data.getBarScanTm());
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
                SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
                String dateTime = dateFormat.format(date);
                String hourTime = hourFormat.format(date);

                tvDate.setText(dateTime);
                tvTime.setText(hourTime);
            } catch (Exception e) {
                Log.e(QuerySISPInfoActivity.TAG, "format time error: " + e);
            }
            tvTitle.setText(data.getZoneCode());
            // The operation code and name are joined with a single space.
            tvStatus.setText(data.getOpCode() + " " + data.getOpName());
            tvEmpCode.setText(data.getOprCode());
            tvEmpCode2.setText(data.getContnrCode());
            tvContent.setText(data.getNote());


            // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays aligned
            // whether or not a code is present.
            ivEmpCode.setVisibility(TextUtils.isEmpty(data.getOprCode()) ? View.INVISIBLE : View.VISIBLE);
            ivCage.setVisibility(TextUtils.isEmpty(data.getContnrCode()) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
