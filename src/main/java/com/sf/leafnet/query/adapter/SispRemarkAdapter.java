/*
 * Fills the rows of a list of SispRemarkInfo remark records. getLayoutID and createHolder give
 * SISPBaseAdapter the row layout and a RemarkHolder. The holder's fillData splits the remark
 * timestamp into a month-day label and an hour-minute label. It then sets the zone name, the
 * employee code and the remark text rendered from HTML.
 */
package com.sf.leafnet.query.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sf.leafnet.query.R;
import com.sf.leafnet.query.bean.SispRemarkInfo;
import com.sf.leafnet.view.QuerySISPInfoActivity;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SispRemarkAdapter extends SISPBaseAdapter<SispRemarkInfo>{

    public SispRemarkAdapter(Context context, List<SispRemarkInfo> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.item_sisp_query_remark;
    }

    @Override
    protected SISPItemHolder createHolder(View view) {
        return new RemarkHolder(view);
    }

    /**
     * Looks up the five text views once when the holder is built, so fillData only sets their
     * text.
     */
    private class RemarkHolder extends SISPItemHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvTitle;
        TextView tvEmpCode;
        TextView tvContent;

        RemarkHolder(View view) {
            super();
            tvDate = view.findViewById(R.id.tv_date);
            tvTime = view.findViewById(R.id.tv_time);
            tvTitle = view.findViewById(R.id.tv_title);
            tvEmpCode = view.findViewById(R.id.tv_emp_code);
            tvContent = view.findViewById(R.id.tv_content);
        }

        @Override
        void fillData(SispRemarkInfo data) {
            try {
                // The timestamp is read as milliseconds since the epoch and shown in the device's
                // default time zone and locale, with no year.
                Date date = new Date(data.getRemkTm());
                SimpleDateFormat formatDate = new SimpleDateFormat("MM-dd", Locale.getDefault());
                SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String dateString = formatDate.format(date);
                String timeString = formatTime.format(date);

                tvDate.setText(dateString);
                tvTime.setText(timeString);
            } catch (Exception e) {
                Log.e(QuerySISPInfoActivity.TAG, "format time error: " + e);
            }
            tvTitle.setText(data.getEmpZoneName());
            tvEmpCode.setText(data.getEmpCode());
            // The remark is parsed as HTML, so any markup in it shows as styled text rather than
            // literally.
            tvContent.setText(Html.fromHtml(data.getWaybillRemk()));
        }
    }
}
