/*
 * Binds one handover content record per row into the loading-task item layout. It reuses a cached
 * ViewHolder, so the child views are looked up only when a row view is first inflated. Each bind
 * picks the label from the content type, the text colour from the current-type flag, and the box
 * marker's visibility from whether an FBOX code exists. Every visual property is set on each bind
 * because a recycled row still carries the state of the item it last showed.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class NewLoadTaskExpressAdapter extends CommonBaseAdapter<ContentInfo> {

    public NewLoadTaskExpressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated, the four
        // TextViews are looked up once and the holder is stored as the view's tag; otherwise the
        // tag already holds the holder made earlier.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
            viewHolder.tvBagTag = (TextView) convertView.findViewById(R.id.tvBagTag);
            viewHolder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            viewHolder.tvBagScan = (TextView) convertView.findViewById(R.id.tvBagScan);
            viewHolder.tvFBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvBagNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getContentNo(), 3));
        String contentType = mList.get(position).getContentType();
        // Types "1" and "10" share the bag label; a null or unrecognised type, compared
        // null-safely by TextUtils.equals, falls through to the waybill label.
        if (TextUtils.equals(contentType, "1")
                || TextUtils.equals(contentType, "10")) {
            viewHolder.tvBagTag.setText(R.string.handover_bag_text);
        } else if (TextUtils.equals(contentType, "11")) {
            viewHolder.tvBagTag.setText(R.string.vehicle_unload_cage);
        } else if (TextUtils.equals(contentType, "7")) {
            viewHolder.tvBagTag.setText(R.string.hand_over_input_sack);
        } else if (TextUtils.equals(contentType, "6")) {
            viewHolder.tvBagTag.setText(R.string.hand_over_input_box);
        } else {
            viewHolder.tvBagTag.setText(R.string.handover_waybill_text);
        }
        // Forced visible with a normal typeface on each bind, so a reused row cannot keep a hidden
        // scan view or another text style.
        viewHolder.tvBagScan.setVisibility(View.VISIBLE);
        viewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // A current type of "1" colours both number and label with Color_P; any other value,
        // including null, uses Color_L.
        if (TextUtils.equals(mList.get(position).getCurrentType(), "1")) {
            viewHolder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            viewHolder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
        } else {
            viewHolder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            viewHolder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_L));
        }

        // Null and empty FBOX codes both hide the marker, because TextUtils.isEmpty treats them
        // alike.
        if (TextUtils.isEmpty(mList.get(position).getFBOXCode())) {
            viewHolder.tvFBoxMark.setVisibility(View.GONE);
        } else {
            viewHolder.tvFBoxMark.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvBagScan;
        TextView tvFBoxMark;
    }
}
