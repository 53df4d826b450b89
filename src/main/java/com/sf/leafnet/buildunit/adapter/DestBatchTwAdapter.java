/*
 * Shows one row per CustomInfo. The first line joins the destination department code and the
 * export value, and the second line holds the customs batch. A null entry skips binding, so the
 * view keeps whatever it showed before.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.bean.CustomInfo;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;

public class DestBatchTwAdapter extends CommonBaseAdapter<CustomInfo> {


    public DestBatchTwAdapter(Context context) {
        super(context);

    }


    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {

        final View view;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_dest_batch_tw, null);

            holder.tvExport = view.findViewById(R.id.tvExport);

            holder.tvBatchCode = view.findViewById(R.id.tvBatchCode);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }


        final CustomInfo customInfo = mList.get(position);

        if (customInfo != null) {

            // The two values are joined by a slash with spaces around it, so a destination code
            // and an export value appear as one line such as "X / Y".
            holder.tvExport.setText(String.format("%s / %s", customInfo.getDestDeptCode(), customInfo.getExport()));
            //海关码
            holder.tvBatchCode.setText(customInfo.getCustomBatch());


            holder.tvExport.setTypeface(null, Typeface.NORMAL);
            holder.tvBatchCode.setTypeface(null, Typeface.NORMAL);
        }
        return view;
    }

    static class ViewHolder {

        TextView tvExport;
        TextView tvBatchCode;
    }
}
