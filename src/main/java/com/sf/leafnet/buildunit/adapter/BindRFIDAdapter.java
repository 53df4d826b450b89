/*
 * Lists the bound codes exactly as stored, and every row shows the same rifd_bind_ok status text.
 * Rows use the item_single_express layout and a cached ViewHolder, and the tag view is hidden when
 * the row is created.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;

public class BindRFIDAdapter extends CommonBaseAdapter<String> {
    public BindRFIDAdapter(Context mcontext) {
        super(mcontext);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_single_express, null);
            vh.tvWaybillTag = (TextView) convertView.findViewById(R.id.tvWaybillTag);
            vh.tvWaybillTag.setVisibility(View.GONE);
            vh.tvWaybillNo = (TextView) convertView.findViewById(R.id.tvWaybillNo);
            vh.tvScanTag = (TextView) convertView.findViewById(R.id.tvScanTag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The typeface of both text views is reset on every bind, because the holder may come from
        // a recycled row.
        vh.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
        // The string is shown as stored, with no digit grouping.
        vh.tvWaybillNo.setText(mList.get(position));

        vh.tvScanTag.setTypeface(null, Typeface.NORMAL);
        // The status text is the same for every row, because the adapter keeps no per-item state
        // beyond the string itself.
        vh.tvScanTag.setText(UiUtils.getString(R.string.rifd_bind_ok));
        return convertView;
    }

    static class ViewHolder {
        TextView tvWaybillTag;
        TextView tvWaybillNo;
        TextView tvScanTag;
    }
}
