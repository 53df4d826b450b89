/*
 * Draws numbered grid cells, labelling each with its position plus one and styling it from the
 * item's selected and print-selected flags. Views are recycled through a holder kept in the view's
 * tag, so every bind resets color, background, typeface, selected state and the print marker.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.GridInfoRespBean;

public class GridAdapter extends CommonBaseAdapter<GridInfoRespBean> {


    private Context context;

    public GridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid, null);
            holder = new ViewHolder(convertView);
            // The square size comes from the x180 dimension and is applied only when a view is
            // first inflated; recycled views keep that size.
            holder.tvGrid.setWidth(context.getResources().getDimensionPixelSize(R.dimen.x180));
            holder.tvGrid.setHeight(context.getResources().getDimensionPixelSize(R.dimen.x180));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       // The label is 1-based, so position 0 shows "1". Java evaluates left to right, so
       // position+1 is added as a number before it becomes a string.
       holder.tvGrid.setText(position+1+"");
        if (mList.get(position).isSelected()) {
            holder.tvGrid.setTextColor(context.getResources().getColor(R.color.Color_C));
            holder.tvGrid.setBackgroundColor(context.getResources().getColor(R.color.color6DD400));
        } else {
            holder.tvGrid.setTextColor(context.getResources().getColor(R.color.Color_B));
            holder.tvGrid.setBackground(context.getResources().getDrawable(R.drawable.tv_grey_border));
        }
        // Style 0 is normal, which clears any bold or italic left on a recycled view.
        holder.tvGrid.setTypeface(null, 0);
        // The view's selected state mirrors the item flag, so state-based drawables and colors can
        // follow it.
        holder.tvGrid.setSelected(mList.get(position).isSelected());
        // 设置打印标识
        if (mList.get(position).isPrintSelected()) {
            holder.isGridSetting.setVisibility(View.VISIBLE);
        } else {
            holder.isGridSetting.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvGrid;
        ImageView isGridSetting;

        public ViewHolder(View view) {
            tvGrid = view.findViewById(R.id.item_grid_setting_no);
            isGridSetting = view.findViewById(R.id.item_grid_setting_isture);
        }
    }


}
