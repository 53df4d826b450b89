/*
 * Supplies a two-level list of BackWarehouseOfflineBean rows grouped into inner lists. Each group
 * header takes its label from the first bean in that group: a non-blank exception code selects the
 * "marked" string and no code selects the "not marked" string. Each child row shows its waybill
 * number and, when it has an exception code, also shows the code and the text that
 * BackReasonOfflineUtil.queryForCodeAll returns for it. The row at mCurrentGroupPosition and
 * mCurrentChildPosition is drawn in the highlight color; replaceList and updatePosition move that
 * selection and redraw the list. onClick passes the clicked view to the MyClickListener supplied
 * at construction.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;
import com.sf.offline.bean.BackWarehouseOfflineBean;
import com.sf.offline.utils.BackReasonOfflineUtil;

import java.util.ArrayList;
import java.util.List;

public class BackWarehouseExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * The outer list holds one entry per group and each inner list holds that group's rows; when
     * it is null, getGroupCount returns 0.
     */
    private List<List<BackWarehouseOfflineBean>> warehouseGroupList;
    /**
     * Index 0 holds the not-marked label and index 1 the marked label, and getGroupView chooses
     * between them by index.
     */
    private List<String> groupArray = new ArrayList<>();
    /**
     * -1 means no row is highlighted, because a real position is never negative.
     */
    private int mCurrentGroupPosition = -1;
    private int mCurrentChildPosition = -1;
    private int mWitchBackWarehouse = 1;
    /**
     * onClick calls this listener directly, so it must be non-null before any click is forwarded.
     */
    private MyClickListener mListener;

    public BackWarehouseExpandableAdapter(Context context, List<List<BackWarehouseOfflineBean>> warehouseGroupList, MyClickListener listener) {
        this.mContext = context;
        this.warehouseGroupList = warehouseGroupList;
        groupArray.add(context.getString(R.string.back_warehouse_not_marked_offline));
        groupArray.add(context.getString(R.string.back_warehouse_marked_offline));
        this.mListener = listener;
    }


    public void setWitchBackWarehouse(int mWitchBackWarehouse) {
        this.mWitchBackWarehouse = mWitchBackWarehouse;
    }


    @Override
    public void onClick(View view) {
        mListener.clickListener(view);
    }

    public interface MyClickListener {
        public void clickListener(View view);
    }

    @Override
    public int getGroupCount() {
        return (warehouseGroupList == null) ? 0 : warehouseGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no data list set, every group reports 0 children.
        boolean isNull = warehouseGroupList == null ? true : false;
        isNull = isNull ? isNull : (warehouseGroupList.size() < groupPosition);
        return isNull ? (0) : (warehouseGroupList.get(groupPosition).size());
    }

    @Override
    public List<BackWarehouseOfflineBean> getGroup(int groupPosition) {
        boolean isNull = warehouseGroupList == null ? true : false;
        isNull = isNull ? isNull : (warehouseGroupList.size() < groupPosition);
        return isNull ? (null) : (warehouseGroupList.get(groupPosition));
    }

    @Override
    public BackWarehouseOfflineBean getChild(int groupPosition, int childPosition) {
        boolean isNull = warehouseGroupList == null ? true : false;
        isNull = isNull ? isNull : (warehouseGroupList.size() < groupPosition || (warehouseGroupList.get(groupPosition).size() < childPosition));
        return isNull ? null : (warehouseGroupList.get(groupPosition).get(childPosition));

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children at the same index in different groups share
        // an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // The holder is stored in the view's tag, so a recycled view skips the findViewById
        // lookups.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.back_warehouse_act_group_offline, null);
            groupHolder.groupName = convertView.findViewById(R.id.tvType);
            groupHolder.batchView = convertView.findViewById(R.id.tvBatch);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        List<BackWarehouseOfflineBean> bigBagGroupBeen = warehouseGroupList.get(groupPosition);
        // A null group returns the view without updating its labels.
        if (bigBagGroupBeen == null) {
            return convertView;
        }

        String exceptionCode;
        // The whole group is labelled from its first bean: a non-blank code on that bean selects
        // the label at index 1, and a blank one selects index 0.
        if (!bigBagGroupBeen.isEmpty() && bigBagGroupBeen.get(0) != null) {
            exceptionCode = bigBagGroupBeen.get(0).getExceptionCode();
            if (StringUtil.isNotBlank(exceptionCode)) {
                groupHolder.batchView.setVisibility(View.GONE);
                //显示组名称
                groupHolder.groupName.setText(groupArray.get(1));
            } else {
                groupHolder.batchView.setVisibility(View.GONE);
                groupHolder.batchView.setOnClickListener(this);
                groupHolder.groupName.setText(groupArray.get(0));
            }
        } else {
            // An empty group, or one whose first bean is null, gets the marked label at index 1.
            groupHolder.batchView.setVisibility(View.GONE);
            groupHolder.groupName.setText(groupArray.get(1));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = View.inflate(mContext, R.layout.back_warehouse_act_item_offline, null);
            childHolder.llNoReasonLayout = convertView.findViewById(R.id.llNoReasonLayout);
            childHolder.tvExpressNo = convertView.findViewById(R.id.tvExpressNo);
            childHolder.rlReason = convertView.findViewById(R.id.rlReason);
            childHolder.tvExpressNoOther = convertView.findViewById(R.id.tvExpressNoOther);
            childHolder.tvReasonCode = convertView.findViewById(R.id.tvReasonCode);
            childHolder.tvReasonDesc = convertView.findViewById(R.id.tvReasonDesc);
            convertView.setTag(childHolder);

        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        // There is no null check, so the group list and the bean at this position must exist.
        BackWarehouseOfflineBean bigBagBean = warehouseGroupList.get(groupPosition).get(childPosition);
        String exceptionCode = bigBagBean.getExceptionCode();
        // The typeface is reset on every bind, so a recycled row cannot keep a style from an
        // earlier bind.
        childHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);

        // Here only a null or empty code counts as no code, while the group header uses
        // StringUtil.isNotBlank instead.
        if (TextUtils.isEmpty(exceptionCode)) {
            childHolder.llNoReasonLayout.setVisibility(View.VISIBLE);
            childHolder.rlReason.setVisibility(View.GONE);
            childHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(bigBagBean.getWaybillNo(), 3));
            // Both indices must match; with the default -1 pair, no row is highlighted.
            if (groupPosition == mCurrentGroupPosition && childPosition == mCurrentChildPosition) {
                childHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_pop_blue));
            } else {
                // The color is set in both branches, because a recycled view would otherwise keep
                // the highlight from its last use.
                childHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_333333));
            }
        } else {
            childHolder.llNoReasonLayout.setVisibility(View.GONE);
            childHolder.rlReason.setVisibility(View.VISIBLE);
            childHolder.tvExpressNoOther.setText(SplitNumberUtil.splitNumber(bigBagBean.getWaybillNo(), 3));
            if (groupPosition == mCurrentGroupPosition && childPosition == mCurrentChildPosition) {
                childHolder.tvExpressNoOther.setTextColor(UiUtils.getColor(R.color.Color_pop_blue));
            } else {
                childHolder.tvExpressNoOther.setTextColor(UiUtils.getColor(R.color.Color_333333));
            }
            childHolder.tvReasonCode.setText(exceptionCode);
            // The reason text comes from looking up the exception code, and the code itself is
            // shown in tvReasonCode alongside it.
            childHolder.tvReasonDesc.setText(BackReasonOfflineUtil.queryForCodeAll(exceptionCode));
        }


        return convertView;
    }

    class ChildHolder {
        LinearLayout llNoReasonLayout;
        TextView tvExpressNo;//运单号
        RelativeLayout rlReason;
        TextView tvExpressNoOther;//运单号
        TextView tvReasonCode;//原因编码
        TextView tvReasonDesc;//原因
    }

    class GroupHolder {
        public TextView groupName;//类型
        public TextView batchView;//批量操作
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //修改集合
    public void replaceList(List<List<BackWarehouseOfflineBean>> podTaskBeanList, int groupPosition, int childPosition) {
        // The adapter keeps a reference to the caller's list rather than a copy, and the new
        // selection is applied in the same redraw.
        this.warehouseGroupList = podTaskBeanList;
        this.mCurrentGroupPosition = groupPosition;
        this.mCurrentChildPosition = childPosition;
        notifyDataSetChanged();
    }

    /**
     * Only the selection changes here; notifyDataSetChanged rebinds the visible rows so the old
     * highlight is cleared and the new one is drawn.
     */
    public void updatePosition(int groupPosition, int childPosition) {
        this.mCurrentGroupPosition = groupPosition;
        this.mCurrentChildPosition = childPosition;
        notifyDataSetChanged();
    }

}
