/*
 * Shows cage destinations as rows with a check box, reusing the temporary bag row layout with its
 * count view hidden. Each bind sets the box from the entity's check flag. No listener is attached
 * here, so toggling the box does not change the entity within this adapter.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.dbres.entity.StorageCageDestEntity;

public class StorageSelectDestAdapter extends CommonBaseAdapter<StorageCageDestEntity> {

    public StorageSelectDestAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = mInflater.inflate(R.layout.item_pre_bag_info, null);
            holder.tvBagInfo = itemView.findViewById(R.id.tv_bag_info);
            holder.tvCount = itemView.findViewById(R.id.tv_count);
            // The count view is hidden at inflate because these rows show only the destination
            // code.
            holder.tvCount.setVisibility(View.GONE);
            holder.checkBox = itemView.findViewById(R.id.cb_item);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        StorageCageDestEntity dest = mList.get(position);
        // The check state is set from the entity on every bind, so a recycled row shows this
        // destination's flag and not the one from its previous destination.
        holder.checkBox.setChecked(dest.isCheck());
        holder.tvBagInfo.setText(dest.getCageDestCode());
        return itemView;
    }

    static class ViewHolder {
        TextView tvBagInfo;
        TextView tvCount;
        CheckBox checkBox;
    }
}
