/*
 * Shows the cached contents of a trusted-customer load as rows of bag or waybill numbers. A
 * content type of "1" marks a bag and adds a package count. A content status of "1" marks the item
 * as scanned, shows the scanned text and draws it in Color_P. Rows are recycled, so each bind
 * first resets the visibility and colours to gray and then applies the status styling.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

import java.util.Locale;

public class TrustCustomerLoadAdapter extends CommonBaseAdapter<ContentInfo> {

    public TrustCustomerLoadAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_express_list, null);
            holder.tvTag = convertView.findViewById(R.id.item_tv_tag);
            holder.tvWaybill = convertView.findViewById(R.id.item_tv_waybill);
            holder.tvCount = convertView.findViewById(R.id.item_tv_count);
            holder.tvStatus = convertView.findViewById(R.id.item_tv_right);
            holder.vLine = convertView.findViewById(R.id.vLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContentInfo contentInfo = mList.get(position);

        // Hidden by default and shown only for bags, so a recycled bag row does not keep its
        // count.
        holder.tvCount.setVisibility(View.GONE);
        if (TextUtils.equals(contentInfo.getContentType(), "1")) {
            holder.tvTag.setText(UiUtils.getString(R.string.high_value_will_delivery_pkg_echo));
            holder.tvCount.setVisibility(View.VISIBLE);
            // For example, a package count of 4 shows "4" followed by the waybill label.
            holder.tvCount.setText(String.format(Locale.getDefault(), "%d%s", contentInfo.getPackageCount(), UiUtils.getString(R.string.handover_waybill_text)));
        } else {
            holder.tvTag.setText(UiUtils.getString(R.string.high_value_will_delivery_waybill_echo));
        }

        // Splits the number into groups of 3 digits for display.
        holder.tvWaybill.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
        holder.tvWaybill.setTypeface(null, Typeface.NORMAL);

        holder.tvTag.setTextColor(UiUtils.getColor(R.color.Color_999999));
        holder.tvWaybill.setTextColor(UiUtils.getColor(R.color.Color_999999));
        holder.tvStatus.setTextColor(UiUtils.getColor(R.color.Color_999999));
        holder.tvStatus.setVisibility(View.VISIBLE);

        // Only the top row draws all three texts in Color_P when scanned. Scanned rows lower down
        // keep a gray tag and number but have Color_P status text.
        if (position == 0 && TextUtils.equals(contentInfo.getContentStatus(), "1")) {
            holder.tvTag.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvWaybill.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvStatus.setTextColor(UiUtils.getColor(R.color.Color_P));
        }
        if (TextUtils.equals(contentInfo.getContentStatus(), "1")) {
            holder.tvStatus.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvStatus.setText(UiUtils.getString(R.string.handover_status_scaned));
        } else {
            // Unscanned rows show no status text at all.
            holder.tvStatus.setVisibility(View.GONE);
        }
        return convertView;
    }
// ------------------------------------------- viewHolder -------------------------------------------------------------------

    static class ViewHolder {
        TextView tvTag;
        TextView tvWaybill;
        TextView tvCount;
        TextView tvStatus;
        View vLine;
    }
}
