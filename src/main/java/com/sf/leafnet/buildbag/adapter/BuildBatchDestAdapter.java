/*
 * Lists destination choices as "destination code - " followed by the bag mark, and flags selected
 * entries with the primary color, a visible select icon and bold text applied after 100 ms. Each
 * bind resets both texts to normal weight and default colors and records the bound bean in the
 * holder. The delayed bold runnables compare against that record, so they act only on the row they
 * were posted for.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.FlowInBatchInfoBean;

public class BuildBatchDestAdapter extends CommonBaseAdapter<FlowInBatchInfoBean> {

    public BuildBatchDestAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_hm_select_detail, null);

            viewHolder.tvMainInfo = (TextView) convertView.findViewById(R.id.tvMainInfo);
            viewHolder.tvExtendInfo = (TextView) convertView.findViewById(R.id.tvExtendInfo);
            viewHolder.vSelectTag = (ImageView) convertView.findViewById(R.id.vSelectTag);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Resetting before reading the bean means a recycled row loses the previous bean's
        // selection styling.
        viewHolder.tvMainInfo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.color232323));

        viewHolder.tvExtendInfo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvExtendInfo.setTextColor(UiUtils.getColor(R.color.color666666));
        viewHolder.tvExtendInfo.setVisibility(View.VISIBLE);

        viewHolder.vSelectTag.setVisibility(View.GONE);

        final FlowInBatchInfoBean flowInBatchInfoBean = mList.get(position);
        // Overwritten on every bind, so after recycling it points at the newest bean shown in this
        // view.
        viewHolder.boundBean = flowInBatchInfoBean;

        // For example, code "755A" and mark "X" display as "755A - " in this view and "X" in the
        // second text view.
        viewHolder.tvMainInfo.setText(flowInBatchInfoBean.getBagDestCode() + " - ");
        viewHolder.tvExtendInfo.setText(flowInBatchInfoBean.getBagMark());

        if (flowInBatchInfoBean.isSelect()) {
            viewHolder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvExtendInfo.setTextColor(UiUtils.getColor(R.color.Color_P));

            viewHolder.vSelectTag.setVisibility(View.VISIBLE);

            viewHolder.tvMainInfo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips bolding if the view was rebound to another bean within the 100 ms, or
                    // if the bean was deselected in the meantime; the reference comparison treats
                    // equal but distinct beans as different.
                    if (viewHolder.boundBean == flowInBatchInfoBean && flowInBatchInfoBean.isSelect()) {
                        viewHolder.tvMainInfo.setTypeface(null, Typeface.BOLD);
                    }
                }
            }, 100);
            viewHolder.tvExtendInfo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewHolder.boundBean == flowInBatchInfoBean && flowInBatchInfoBean.isSelect()) {
                        viewHolder.tvExtendInfo.setTypeface(null, Typeface.BOLD);
                    }
                }
            }, 100);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvMainInfo;
        TextView tvExtendInfo;
        ImageView vSelectTag;
        /**
         * The bean last bound to this row, read by the delayed runnables.
         */
        FlowInBatchInfoBean boundBean;
    }

}
