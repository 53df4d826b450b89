/*
 * Shows customer names in a plain list, using the selected colour for items whose select flag is
 * set and the normal colour for the rest. Row views are reused through a ViewHolder that holds a
 * single text view.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.CustomPlanBean;
import com.sf.leafnet.oldnet.R;

public class CustomPlanSelectAdapter extends CommonBaseAdapter<CustomPlanBean> {

    public CustomPlanSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_custom_plan, null);
            holder = new ViewHolder();
            holder.tvCustomPlan = convertView.findViewById(R.id.tvCustomPlan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each entry is read without a null check, so list entries must not be null.
        CustomPlanBean bean = mList.get(position);
        holder.tvCustomPlan.setText(bean.getCustomerName());
        // Both branches set the colour, so a recycled row never keeps the previous item's colour.
        if (bean.isSelect()) {
            holder.tvCustomPlan.setTextColor(UiUtils.getColor(R.color.Color_P));
        } else {
            holder.tvCustomPlan.setTextColor(UiUtils.getColor(R.color.Color_A));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvCustomPlan;
    }
}
