/*
 * Binds CustomInfo entries into two-line rows. The first line comes from the dest_batch_code
 * string resource, with the destination code and the export value as format arguments. The second
 * line shows only what getLastThreeCodeOfCustomsBatch returns.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.bean.CustomInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;

public class DestCodeAdapter extends CommonBaseAdapter<CustomInfo> {
    public DestCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {

        final View view;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_dest_batch, null);

            holder.tvDestCode = view.findViewById(R.id.tvDestCode);
            holder.tvBatchCode = view.findViewById(R.id.tvBatchCode);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }


        CustomInfo customInfo = mList.get(position);

        // A null entry skips binding, so a recycled view keeps its earlier text.
        if (customInfo != null) {
            // The string resource decides how the two values are laid out; UiUtils.getString fills
            // them in as format arguments.
            holder.tvDestCode.setText(UiUtils.getString(R.string.dest_batch_code, customInfo.getDestDeptCode(), customInfo.getExport()));

            holder.tvBatchCode.setText(customInfo.getLastThreeCodeOfCustomsBatch());

            holder.tvDestCode.setTypeface(null, Typeface.NORMAL);
            holder.tvBatchCode.setTypeface(null, Typeface.NORMAL);
        }
        return view;
    }

    static class ViewHolder {
        TextView tvDestCode;
        TextView tvBatchCode;
    }
}
