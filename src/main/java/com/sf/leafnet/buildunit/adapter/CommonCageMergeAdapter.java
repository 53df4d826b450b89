/*
 * Binds container query results into selectable rows for merging cages. Each row shows the
 * container number, the number of entries in its content list and its destination code, and a tap
 * anywhere on the row container toggles the checkbox. The checked flag is stored on the
 * QueryContainerInfoResp itself, so the selection survives view recycling and is read back on
 * every bind to set both the checkbox and the highlight colour. An optional listener registered
 * through setOnItemCheckListener receives the position and the new state after each toggle.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.QueryContainerInfoResp;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

/**
 * 总包合并adapter
 */
public class CommonCageMergeAdapter extends CommonBaseAdapter<QueryContainerInfoResp> {
    /**
     * Item勾选接口
     */
    private OnItemCheckListener mItemCheckListener;


    public CommonCageMergeAdapter(Context context) {
        super(context);
    }

    /**
     * Rows reuse recycled views through the ViewHolder tag. The setup done once at inflation hides
     * the map-code, mark-line and bag-mark sections, and no bind step shows them again, so they
     * stay hidden on every reuse.
     */
    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {

        final View view;
        final ViewHolder holder;

        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_common_cage_merge, null);

            holder = new ViewHolder();
            holder.vLine = view.findViewById(R.id.vLine);
            holder.rlContainer = view.findViewById(R.id.rlContainer);
            holder.cbItem = view.findViewById(R.id.cbItem);
            holder.tvContainerTitle = view.findViewById(R.id.tvContainerTitle);
            //箱号
            holder.tvContainerNumber = view.findViewById(R.id.tvContainerNumber);

            holder.llMapCode = view.findViewById(R.id.llMapCode);
            holder.llMapCode.setVisibility(View.GONE);

            holder.tvContainerTitle = view.findViewById(R.id.tvContainerTitle);
            //数量
            holder.tvDestCode = view.findViewById(R.id.tvDestCode);
            //数量title
            holder.tvDestCodeTitle = view.findViewById(R.id.tvDestCodeTitle);

            //目的地
            holder.tvLimit = view.findViewById(R.id.tvLimit);
            //目的地title
            holder.tvLimitTitle = view.findViewById(R.id.tvLimitTitle);

            holder.vLineMark = view.findViewById(R.id.vLineMark);
            holder.vLineMark.setVisibility(View.GONE);

            holder.llMark = view.findViewById(R.id.llMark);
            //袋子的标识布局隐藏
            holder.llMark.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Kept final because the click listener below captures it and writes the new checked state
        // into this same object.
        final QueryContainerInfoResp info = mList.get(position);

        // The top divider is made visible before being hidden for position 0. Without this reset,
        // a recycled view that last showed the first row would keep its divider hidden at other
        // positions.
        holder.vLine.setVisibility(View.VISIBLE);
        if (position == 0) {
            holder.vLine.setVisibility(View.GONE);
        }

        //勾选状态 所有标题状态 和 内容状态变化
        holder.rlContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A new listener replaces the old one on every bind, so the captured position and
                // info always match the current row. The box is flipped first and its new state
                // copied into the model, so model and view agree before the listener is notified.
                holder.cbItem.setChecked(!holder.cbItem.isChecked());

                info.setChecked(holder.cbItem.isChecked());

                if (mItemCheckListener != null) {
                    mItemCheckListener.onItemCheckChange(position, holder.cbItem.isChecked());
                }
            }
        });

        // Restores the stored selection onto a possibly recycled checkbox; the toggle handler sits
        // on rlContainer, so setting the box here does not run it.
        holder.cbItem.setChecked(info.isChecked());

        //设置箱号
        holder.tvContainerNumber.setText(SplitNumberUtil.splitNumber(info.getContainerNo(), 3));

        //运单列表
        int count = 0;
        // A null content list counts as zero. For example, null shows 0 and a three-element list
        // shows 3.
        if (info.getContentNoList() != null) {
            count = info.getContentNoList().size();
        }

        //运单总数
        String value = String.format(UiUtils.getString(R.string.prebuild_waybill_count), String.valueOf(count));
        // In this row the layout's dest-code views carry the count and its title, while the limit
        // views below carry the destination.
        holder.tvDestCode.setText(value);
        holder.tvDestCodeTitle.setText(UiUtils.getString(R.string.cage_merge_count_title));

        //目的地
        holder.tvLimit.setText(info.getDestDeptCode());
        holder.tvLimitTitle.setText(UiUtils.getString(R.string.activity_add_waybill_destination_str));

        // Colours are reset to the default before the checked case overrides them, so a recycled
        // row that was highlighted does not stay highlighted.
        holder.tvContainerTitle.setTextColor(UiUtils.getColor(R.color.color232323));
        holder.tvContainerNumber.setTextColor(UiUtils.getColor(R.color.color232323));
        holder.tvContainerTitle.setTextColor(UiUtils.getColor(R.color.color232323));

        if (info.isChecked()) {
            holder.tvContainerTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvContainerNumber.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvContainerTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
        }

        return view;
    }

    static class ViewHolder {
        View vLine;
        RelativeLayout rlContainer;
        CheckBox cbItem;
        //标题
        TextView tvContainerTitle;
        //箱号
        TextView tvContainerNumber;
        LinearLayout llMapCode;
        //数量
        TextView tvDestCode;
        //数量Title
        TextView tvDestCodeTitle;

        TextView tvLimit;

        TextView tvLimitTitle;

        View vLineMark;

        LinearLayout llMark;
    }

    /**
     * Holds a single listener; a later call replaces it, and passing null stops notifications.
     */
    public void setOnItemCheckListener(OnItemCheckListener itemCheckListener) {
        mItemCheckListener = itemCheckListener;
    }


    /**
     * Item Check 监听
     */
    public interface OnItemCheckListener {
        /**
         * position is the adapter position of the tapped row; isChecked is the state after the
         * toggle.
         */
        void onItemCheckChange(int position, boolean isChecked);
    }
}
