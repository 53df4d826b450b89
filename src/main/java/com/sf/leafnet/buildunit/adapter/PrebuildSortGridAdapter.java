/*
 * Renders grid cells for pre-build sorting, each showing a 1-based cell number, a destination
 * code, an optional count and a checkbox. A select-mode flag set by setSelectMode decides the cell
 * height and whether the checkbox shows. A cell whose bean reports a hit gets a red background and
 * highlight text colour, and other cells get a grey bordered drawable. All visual state is set on
 * every call, so reused cells show only the current bean.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildSortGridBean;

public class PrebuildSortGridAdapter extends CommonBaseAdapter<PrebuildSortGridBean> {

    private Context context;
    /**
     * Read only in getViewChild, so a change shows once the grid redraws its cells.
     */
    private boolean mIsSelecting = false;

    public PrebuildSortGridAdapter(Context context) {

        super(context);
        this.context = context;
    }

    public void setSelectMode(boolean isSelecting) {
        mIsSelecting = isSelecting;
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pre_sort_grid, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Cell height comes from dimension y240 in select mode and y212 otherwise, truncated to
        // whole pixels by the int cast.
        if (mIsSelecting) {
            viewHolder.rlGridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.y240)));
        } else {
            viewHolder.rlGridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.y212)));
        }

        // Cell numbers are 1-based: position 0 shows "1".
        viewHolder.tvCellNo.setText(String.valueOf(position + 1));
        viewHolder.tvCount.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvCellNo.setTypeface(null, Typeface.NORMAL);

        viewHolder.cbSelected.setChecked(mList.get(position).isSelected());
        viewHolder.cbSelected.setVisibility(mIsSelecting ? View.VISIBLE : View.GONE);
        // The count line appears only for a positive count, formatted with the grid count string;
        // zero or a negative count hides it.
        if (mList.get(position).getCount() > 0) {
            viewHolder.tvCount.setText(String.format(UiUtils.getString(R.string.prebuild_sort_grid_count), mList.get(position).getCount()));
            viewHolder.tvCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCount.setVisibility(View.GONE);
        }
        viewHolder.tvDestCode.setText(mList.get(position).getDestCode());

        // Every colour and the background are set in both branches, so a reused cell that was hit
        // does not stay red.
        if (mList.get(position).isHit()) {
            // 有被命中
            viewHolder.tvCount.setTextColor(context.getResources().getColor(R.color.Color_C));
            viewHolder.tvCellNo.setTextColor(context.getResources().getColor(R.color.Color_C));
            viewHolder.tvDestCode.setTextColor(context.getResources().getColor(R.color.Color_C));
            viewHolder.rlGridLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_color_red));
        } else {
            // 无被命中
            viewHolder.tvCount.setTextColor(context.getResources().getColor(R.color.text_color_gray_6));
            viewHolder.tvCellNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            viewHolder.tvDestCode.setTextColor(context.getResources().getColor(R.color.text_color_gray_6));
            viewHolder.rlGridLayout.setBackground(context.getResources().getDrawable(R.drawable.build_tv_grey_border_white_bg));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvCellNo;
        TextView tvDestCode;
        TextView tvCount;
        CheckBox cbSelected;
        View rlGridLayout;

        /**
         * Looks up each child view once, when a cell is inflated.
         */
        public ViewHolder(View layout) {
            rlGridLayout = layout.findViewById(R.id.layout_grid);
            tvCellNo = layout.findViewById(R.id.item_grid_no);
            tvCount = layout.findViewById(R.id.grid_waybill_count);
            tvDestCode = layout.findViewById(R.id.grid_bag_dest);
            cbSelected = layout.findViewById(R.id.grid_cb);
        }
    }
}
