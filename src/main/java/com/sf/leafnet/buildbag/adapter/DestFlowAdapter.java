/*
 * Shows build-bag plan rules as rows with the waybill sort code, label name and destination code.
 * Tapping a row switches the destination code between two text views. Both views receive the same
 * code, and which one is visible, together with the arrow icon, is the row's only expand state.
 * getViewChild binds the bean, collapses the row, then installs a click handler on the row
 * background that flips that state.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BuildBagPlanRuleBean;

public class DestFlowAdapter extends CommonBaseAdapter<BuildBagPlanRuleBean> {

    public DestFlowAdapter(Context context) {
        super(context);
    }

    /**
     * The click handler reads and changes visibility through this holder at tap time, never
     * through the bean.
     */
    static class ViewHolder {
        TextView tvSortCode;
        TextView tvSupportWaybillType;
        TextView tvDestCodePick;
        TextView tvDestCodeExpand;
        RelativeLayout rlBackFlow;
        ImageView ivFlowTag;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_flow_detail, null);
            holder.tvSupportWaybillType = convertView.findViewById(R.id.tvSupportWaybillType);
            holder.rlBackFlow = convertView.findViewById(R.id.rlBackFlow);
            holder.tvSortCode = convertView.findViewById(R.id.tvSortCode);
            holder.tvDestCodePick = convertView.findViewById(R.id.tvDestCodePick);
            holder.tvDestCodeExpand = convertView.findViewById(R.id.tvDestCodeExpand);
            holder.ivFlowTag = convertView.findViewById(R.id.ivFlowTag);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        BuildBagPlanRuleBean bean = mList.get(position);

        // A null bean leaves the text from the row's earlier binding in place, but the collapse
        // reset and the click handler below still apply.
        if (bean != null) {
            holder.tvSortCode.setText(bean.getWaybillSortCode());
            holder.tvSupportWaybillType.setText(bean.getWaybillLabelName());
            holder.tvDestCodePick.setText(bean.getWaybillDestCode());
            holder.tvDestCodeExpand.setText(bean.getWaybillDestCode());
        }
        holder.tvDestCodePick = convertView.findViewById(R.id.tvDestCodePick);
        holder.tvDestCodeExpand = convertView.findViewById(R.id.tvDestCodeExpand);

        // A final copy of holder for the anonymous click handler, which can capture only
        // effectively final locals.
        ViewHolder finalHolder1 = holder;
        // Expanded or collapsed state lives only in the views' visibility, not in the bean, so
        // binding resets it to collapsed. When Pick is visible, a click shows Expand with the up arrow;
        // otherwise it shows Pick with the down arrow.
        holder.tvDestCodePick.setVisibility(View.VISIBLE);
        holder.tvDestCodeExpand.setVisibility(View.GONE);
        holder.ivFlowTag.setBackground(UiUtils.getDrawable(R.mipmap.cage_arrow_down));
        // A new handler is set on each bind, replacing the one from the row's previous binding.
        holder.rlBackFlow.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (finalHolder1.tvDestCodePick.getVisibility() == View.VISIBLE) {
                    finalHolder1.tvDestCodePick.setVisibility(View.GONE);
                    finalHolder1.tvDestCodeExpand.setVisibility(View.VISIBLE);
                    finalHolder1.ivFlowTag.setBackground(UiUtils.getDrawable(R.mipmap.cage_arrow_up));
                } else {
                    finalHolder1.tvDestCodePick.setVisibility(View.VISIBLE);
                    finalHolder1.tvDestCodeExpand.setVisibility(View.GONE);
                    finalHolder1.ivFlowTag.setBackground(UiUtils.getDrawable(R.mipmap.cage_arrow_down));
                }
            }
        });

        return convertView;
    }
}
