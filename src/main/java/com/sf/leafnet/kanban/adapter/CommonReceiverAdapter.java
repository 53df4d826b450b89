/*
 * Drives a two-level expandable list for the kanban receiver details. Each group is a
 * ReceiverDetailRespBean showing an employee's name, code and quantity, and its children are the
 * waybill items from getData. Missing data or out-of-range positions give zero counts or null,
 * through isInvalid. The page type set by setCurrentPage decides which time label and value each
 * child row shows and whether the stranded-reason row appears. getGroupView records each group's
 * arrow icon in mIndicators, so setIndicatorState can switch it between the open and closed
 * drawables.
 */
package com.sf.leafnet.kanban.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.bean.ReceiverDetailRespBean;
import com.sf.leafnet.kanban.utils.KanbanUtils;
import com.sf.leafnet.kanban.utils.ReceiverDetailFilter;
import com.sf.leafnet.kanban.view.CommonReceiverDetailActivity;
import com.sf.leafnet.view.QueryExpressActivity;

import java.util.List;

public class CommonReceiverAdapter extends BaseExpandableListAdapter implements Filterable {

    private List<ReceiverDetailRespBean> mData;
    /**
     * Keyed by group position. An entry is rewritten every time that group's view is bound, so it
     * points at the icon of the view now showing that group.
     */
    private SparseArray<ImageView> mIndicators;
    private ReceiverDetailFilter mFilter;

    /**
     * Compared in getChildView against the CommonReceiverDetailActivity page constants. Any value
     * that matches neither NOT_IN_WAREHOUSE nor NOT_LEAVED falls into the stranded-time branch.
     */
    private int mCurrentPage;

    public CommonReceiverAdapter(List<ReceiverDetailRespBean> data) {
        mData = data;
        mIndicators = new SparseArray<>();
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data list is null reports zero children, so expanding it shows nothing.
        return !isInvalid(groupPosition) && mData.get(groupPosition).getData() != null ? mData.get(groupPosition).getData().size() : 0;
    }

    @Override
    public ReceiverDetailRespBean getGroup(int groupPosition) {
        // Returns null when no list is set or the position is at or past its end.
        return isInvalid(groupPosition) ? null : mData.get(groupPosition);
    }

    @Override
    public ReceiverDetailRespBean.ReceiverDetailItem getChild(int groupPosition, int childPosition) {
        boolean isValid = !isInvalid(groupPosition)
                && (mData.get(groupPosition).getData() != null) && (mData.get(groupPosition).getData().size() >= childPosition);
        return isValid && (mData.get(groupPosition).getData() != null) ? mData.get(groupPosition).getData().get(childPosition) : null;
    }

    private boolean isInvalid(int groupPosition) {
        // True when there is no list or the position is too large. With 3 groups, position 3 is
        // invalid.
        return null == mData || mData.size() <= groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are the positions themselves, and hasStableIds declares them stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        if (view == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_common_receiver_group, viewGroup, false);
            holder.tvEmployee = view.findViewById(R.id.tv_employee);
            holder.tvTotalNum = view.findViewById(R.id.tv_total_num);
            holder.imageView = view.findViewById(R.id.tv_image);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        // Resets the typeface because the holder may belong to a recycled view.
        holder.tvTotalNum.setTypeface(null, Typeface.NORMAL);

        ReceiverDetailRespBean receiverBean = getGroup(groupPosition);
        // The format string takes the employee name and then the code. The quantity is converted
        // to a string before it is formatted.
        holder.tvEmployee.setText(String.format(viewGroup.getContext().getString(R.string.receiver_employee_hint), receiverBean.getEmpName(), receiverBean.getEmpCode()));
        holder.tvTotalNum.setText(String.format(viewGroup.getContext().getString(R.string.receiver_group_total_num), String.valueOf(receiverBean.getQuantity())));

        // Re-registers the icon on every bind so the map follows view recycling, then matches the
        // arrow to the current expanded state.
        mIndicators.put(groupPosition, holder.imageView);
        setIndicatorState(groupPosition, isExpanded);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHolder holder;
        if (view == null) {
            holder = new ChildHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_common_receiver_child, null);
            holder.tvExpressNo = view.findViewById(R.id.tv_waybill);
            holder.tvMark = view.findViewById(R.id.tv_waybill_mark);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.tvTimeLeft = view.findViewById(R.id.tv_time_left);
            holder.rlStockDetainReason = view.findViewById(R.id.rl_stock_detain_reason);
            holder.tvStockDetainReason = view.findViewById(R.id.tv_reason);
            holder.rlProductName = view.findViewById(R.id.rlProductName);
            holder.tvProduct = view.findViewById(R.id.tv_product);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }

        final ReceiverDetailRespBean.ReceiverDetailItem receiverDetailItem = getChild(groupPosition, childPosition);
        holder.tvExpressNo.setText(receiverDetailItem.getWaybillNo());
        // A new listener is made on each bind so it captures this row's item, and a recycled view
        // opens the waybill it now shows. The query screen opens only when KanbanUtils allows it.
        holder.tvExpressNo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (KanbanUtils.isQueryExpressVisible()) {
                    Intent intent = new Intent(view.getContext(), QueryExpressActivity.class);
                    intent.putExtra("key_query_waybill_no", receiverDetailItem.getWaybillNo());
                    view.getContext().startActivity(intent);
                }
            }
        });

        String timeLeft;
        String time;

        // 页面类型：1 签收时间，2 最新交接时间，其余为滞留时间及原因
        if (mCurrentPage == CommonReceiverDetailActivity.NOT_IN_WAREHOUSE) {
            timeLeft = viewGroup.getContext().getString(R.string.delivery_exception_receive_time);
            time = receiverDetailItem.getConsigneeTime();
        } else if (mCurrentPage == CommonReceiverDetailActivity.NOT_LEAVED) {
            timeLeft = viewGroup.getContext().getString(R.string.delivery_exception_best_new_time);
            time = receiverDetailItem.getNewestHandoverTime();
        } else {
            timeLeft = viewGroup.getContext().getString(R.string.delivery_exception_stock_detain_time);
            time = receiverDetailItem.getStrandedTime();
            // Only this branch writes the reason text, and a null or empty reason shows "--".
            holder.tvStockDetainReason.setText(TextUtils.isEmpty(receiverDetailItem.getStrandedReason()) ? "--" : receiverDetailItem.getStrandedReason());
        }

        // For example, on OUT_STOCK_DETAIN the reason row is shown. On any other page it is
        // hidden, including unmatched pages that still use the stranded time.
        holder.rlStockDetainReason.setVisibility(mCurrentPage == CommonReceiverDetailActivity.OUT_STOCK_DETAIN ? View.VISIBLE : View.GONE);

        // Hides the product row when the name is blank, but the text is set either way.
        holder.rlProductName.setVisibility(StringUtil.isNotBlank(receiverDetailItem.getProductName()) ? View.VISIBLE : View.GONE);
        holder.tvProduct.setText(receiverDetailItem.getProductName());

        holder.tvTime.setText(time);
        holder.tvTimeLeft.setText(timeLeft);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Stored here and handed out by getFilter. This adapter never calls the filter itself.
     */
    public void setFilter(ReceiverDetailFilter filter) {
        mFilter = filter;
    }

    /**
     * Replaces the list reference and redraws. The list is not copied.
     */
    public void setData(List<ReceiverDetailRespBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Only stores the type. Rows pick it up at their next bind, for example after setData.
     */
    public void setCurrentPage(int type) {
        mCurrentPage = type;
    }

    /**
     * Uses the icon that getGroupView registered for this position, so that group must have been
     * bound at least once.
     */
    public void setIndicatorState(int groupPosition, boolean isVisible) {
        if (isVisible) {
            mIndicators.get(groupPosition).setImageResource(R.drawable.ic_kanban_arrow_open);
        } else {
            mIndicators.get(groupPosition).setImageResource(R.drawable.ic_kanban_arrow_close);
        }
    }

    class GroupHolder {
        public TextView tvEmployee;
        public TextView tvTotalNum;
        public ImageView imageView;
    }

    class ChildHolder {
        TextView tvExpressNo;
        TextView tvMark;
        TextView tvTime;
        TextView tvTimeLeft;
        RelativeLayout rlStockDetainReason;
        TextView tvStockDetainReason;
        RelativeLayout rlProductName;
        TextView tvProduct;
    }

}
