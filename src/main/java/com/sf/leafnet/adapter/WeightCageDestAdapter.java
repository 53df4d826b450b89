/*
 * Shows cage destinations with their destination code. A destination whose bean is marked selected
 * is drawn in Color_P with the select tag visible. Both texts switch to bold 100 ms after binding,
 * through runnables stored in the row's holder.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.WeightCageDestBean;
import com.sf.leafnet.oldnet.R;

public class WeightCageDestAdapter extends CommonBaseAdapter<WeightCageDestBean> {
    public WeightCageDestAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dest_select, null);
            viewHolder.tvMainInfo = convertView.findViewById(R.id.tvMainInfo);
            viewHolder.tvExtendInfo = convertView.findViewById(R.id.tvExtendInfo);
            viewHolder.vSelectTag = convertView.findViewById(R.id.vSelectTag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //初始化
        viewHolder.tvMainInfo.removeCallbacks(viewHolder.mainBoldTask);
        // Bold tasks still pending from this row's previous bind are cancelled first. Without
        // this, a row recycled for an unselected destination could turn bold after it is rebound.
        viewHolder.tvExtendInfo.removeCallbacks(viewHolder.extendBoldTask);
        viewHolder.tvMainInfo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.color232323));
        viewHolder.tvExtendInfo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvExtendInfo.setTextColor(UiUtils.getColor(R.color.color666666));
        // Defaults for an unselected row: normal colours, extended text visible, select tag
        // hidden.
        viewHolder.tvExtendInfo.setVisibility(View.VISIBLE);
        viewHolder.vSelectTag.setVisibility(View.GONE);
        WeightCageDestBean weightCageDestBean = mList.get(position);
        viewHolder.tvMainInfo.setText(weightCageDestBean.getDestCode());
        // A selected destination recolours both texts and shows the select tag.
        if (weightCageDestBean.isSelect()) {
            viewHolder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvExtendInfo.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.vSelectTag.setVisibility(View.VISIBLE);
            viewHolder.mainBoldTask = new Runnable() {
                @Override
                public void run() {
                    viewHolder.tvMainInfo.setTypeface(null, Typeface.BOLD);
                }
            };
            // Bold is applied through the view's message queue 100 ms after binding. The runnable
            // is kept in the holder so the next bind of this row can cancel it.
            viewHolder.tvMainInfo.postDelayed(viewHolder.mainBoldTask, 100);
            viewHolder.extendBoldTask = new Runnable() {
                @Override
                public void run() {
                    viewHolder.tvExtendInfo.setTypeface(null, Typeface.BOLD);
                }
            };
            viewHolder.tvExtendInfo.postDelayed(viewHolder.extendBoldTask, 100);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvMainInfo, tvExtendInfo;
        ImageView vSelectTag;
        /**
         * The bold tasks of the row's latest bind, kept so that bind can be cancelled when the row
         * is reused.
         */
        Runnable mainBoldTask, extendBoldTask;
    }
}
