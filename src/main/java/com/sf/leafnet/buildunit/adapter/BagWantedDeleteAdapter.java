/*
 * Fills rows of a list of express numbers, each with a tag that says whether that number was
 * scanned. Rows follow the ViewHolder pattern: a row view is inflated from item_sub_main_waybill
 * only when no recycled view is given, its child views are looked up once, and the holder is
 * stored as the view's tag for later reuse. The number is formatted by SplitNumberUtil.splitNumber
 * with 3.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.WaybillToBagWantedBean;

public class BagWantedDeleteAdapter extends CommonBaseAdapter<WaybillToBagWantedBean> {
    public BagWantedDeleteAdapter(Context mcontext) {
        super(mcontext);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A null convertView means there is no recycled row to reuse, so a new one is inflated and
        // its lookups are cached.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_sub_main_waybill, null);
            vh.tvWaybillTag = (TextView) convertView.findViewById(R.id.tvWaybillTag);
            // The waybill tag is hidden only when the row is created, and no later step shows it,
            // so reused rows keep it hidden.
            vh.tvWaybillTag.setVisibility(View.GONE);
            vh.tvWaybillNo = (TextView) convertView.findViewById(R.id.tvWaybillNo);
            vh.tvScanTag = (TextView) convertView.findViewById(R.id.tvScanTag);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
        vh.tvWaybillNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getExpressNo(), 3));

        // TextUtils.equals tolerates null, so only the exact value "1" counts as scanned. A
        // scanTag of "0", an empty string or null all take the not-scanned branch.
        if (TextUtils.equals(mList.get(position).getScanTag(), "1")) {
            vh.tvScanTag.setText(UiUtils.getString(R.string.activity_bag_wanted_delete_scan));
            vh.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_P));
            vh.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_P));
        } else {
            vh.tvScanTag.setText(UiUtils.getString(R.string.activity_bag_wanted_delete_no_scan));
            vh.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_L));
            vh.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_L));
        }
        return convertView;
    }

    /**
     * Holds the child views that were looked up once for each inflated row.
     */
    static class ViewHolder {
        TextView tvWaybillTag;
        TextView tvWaybillNo;
        TextView tvScanTag;
    }
}
