/*
 * Shows a list of plain strings, one per row, in the dialog_item_waybill layout. getViewChild
 * inflates a row only when the list supplies no recycled view. It stores the row's text view in a
 * ViewHolder kept as the view tag, and on every call writes the string at that position into it.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

public class DialogItemAdapter extends CommonBaseAdapter<String> {

    public DialogItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent.
            convertView = mInflater.inflate(R.layout.dialog_item_waybill, null);
            holder.tvContent = convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String code = mList.get(position);
        holder.tvContent.setText(code);
        return convertView;
    }

    static class ViewHolder {
        TextView tvContent;
    }
}
