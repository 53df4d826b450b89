/*
 * Lists CageBuildDestBean destinations for selection; each row shows the destination org code
 * beside a checkbox. On every bind the checkbox is set from the bean's isCheck value. This adapter
 * sets no listener on the checkbox, so a visual toggle is overwritten the next time the row is
 * bound. Rows are recycled through a ViewHolder tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.CageBuildDestBean;

public class CageBuildSelectDestAdapter extends CommonBaseAdapter<CageBuildDestBean> {

    public CageBuildSelectDestAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pre_bag_info, null);
            holder.tvBagInfo = convertView.findViewById(R.id.tv_bag_info);
            holder.tvCount = convertView.findViewById(R.id.tv_count);
            // The count view is hidden once at inflation; nothing in the bind shows it, so
            // recycled rows keep it hidden.
            holder.tvCount.setVisibility(View.GONE);
            holder.checkBox = convertView.findViewById(R.id.cb_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        CageBuildDestBean destBagInfo = mList.get(position);
        // Set on every bind because a recycled row may still show the previous item's checked
        // state.
        holder.checkBox.setChecked(destBagInfo.isCheck());
        holder.tvBagInfo.setText(destBagInfo.getDestOrgCode());
        holder.tvBagInfo.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }


    static class ViewHolder {
        TextView tvBagInfo;
        TextView tvCount;
        CheckBox checkBox;
    }

}
