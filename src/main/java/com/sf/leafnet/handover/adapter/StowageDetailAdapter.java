/*
 * Shows one row per stowage detail bean. The title is the destination code followed by the stowage
 * label string, and the second line is the bean's detail text. Views are found once and kept in
 * the row tag for reuse.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.StowageDetailBean;

public class StowageDetailAdapter extends CommonBaseAdapter<StowageDetailBean> {

    public StowageDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout's parameters from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_stowage_detail, null);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.tvStowageDetail = convertView.findViewById(R.id.tvStowageDetail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StowageDetailBean stowageDetailBean = mList.get(position);

        // For example, a destination code of "755" gives "755" followed by the stowage label.
        String title = stowageDetailBean.getDestCode() + UiUtils.getString(R.string.omcs_stowage);
        holder.tvTitle.setText(title);

        holder.tvStowageDetail.setText(stowageDetailBean.getStowageDetail());

        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvStowageDetail;
    }
}
