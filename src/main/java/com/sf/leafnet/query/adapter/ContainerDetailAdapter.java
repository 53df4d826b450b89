/*
 * Backs a list of waybill code strings and draws each row as a fixed label plus the code, with the
 * arrow hidden. Rows reuse their inflated views through a ViewHolder kept in the view tag.
 * clearList lets a caller drop the whole list when a new code is not already in it.
 */
package com.sf.leafnet.query.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.query.R;

public class ContainerDetailAdapter extends CommonBaseAdapter<String> {

    public ContainerDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Empties the list only when it has entries and none of them equals waybillCode. A null or
     * empty list, or one that already holds the code, is left as it is.
     */
    public void clearList(String waybillCode) {
        if (mList != null && !mList.isEmpty() && !mList.contains(waybillCode)) {
            removeAll();
        }
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating and looking up the views happens once per row view; recycled views take
            // their holder from the tag instead.
            convertView = View.inflate(context, R.layout.new_load_car_adapter_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvText = convertView.findViewById(R.id.tvCarTime);
            viewHolder.tvWaybillCode = convertView.findViewById(R.id.tvLineCode);
            viewHolder.ivArrow = convertView.findViewById(R.id.ivArrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String waybillCode = mList.get(position);
        viewHolder.tvText.setTextColor(UiUtils.getColor(R.color.Color_B));
        viewHolder.tvText.setText(UiUtils.getString(R.string.except_son_group_express));
        viewHolder.tvWaybillCode.setTextColor(UiUtils.getColor(R.color.Color_P));
        viewHolder.tvWaybillCode.setText(waybillCode);
        viewHolder.tvWaybillCode.setTypeface(null, Typeface.NORMAL);
        viewHolder.ivArrow.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvText;
        TextView tvWaybillCode;
        ImageView ivArrow;
    }

}
