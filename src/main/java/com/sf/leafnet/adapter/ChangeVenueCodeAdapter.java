/*
 * Lists venue code strings held in CommonBaseAdapter's mList, one item_dept_code row each.
 * getViewChild inflates a row only when no recycled view is given, keeps its text view in a
 * ViewHolder tag, and sets the code in a normal typeface on every call.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;

public class ChangeVenueCodeAdapter extends CommonBaseAdapter<String> {

    public ChangeVenueCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dept_code, null);
            holder = new ViewHolder();
            holder.tvVenueCode = convertView.findViewById(R.id.tvVenueCode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvVenueCode.setText(mList.get(position));
        holder.tvVenueCode.setTypeface(null, Typeface.NORMAL);
        return convertView;
    }

    static class ViewHolder {
        TextView tvVenueCode;
    }
}
