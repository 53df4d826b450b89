/*
 * Backs a two-level expandable list of offline back-to-warehouse records: each inner list in
 * warehouseGroupList becomes one group, and its beans become that group's rows. Each group header
 * gets the success or failure heading by comparing its first bean's exception code with
 * mBatchCode. Each child row shows just the waybill number when the bean has no exception code, or
 * the waybill with the code and looked-up reason text when it has one. One row can be highlighted
 * through mCurrentGroupPosition and mCurrentChildPosition. replaceList and updatePosition change
 * these (and the data) and then call notifyDataSetChanged so visible rows are rebound with the new
 * highlight.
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

import androidx.core.content.ContextCompat;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;
import com.sf.offline.bean.BackWarehouseOfflineBean;
import com.sf.offline.utils.BackReasonOfflineUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 成功、失败的可展开adapter
 */
public class BatchMarkExpandableAdapter extends BaseExpandableListAdapter{

    private Context mContext;
    /**
     * The outer list index is the group position and the inner list index is the child position.
     * The reference is held as given, so replaceList swaps the whole structure in one assignment.
     */
    private List<List<BackWarehouseOfflineBean>> warehouseGroupList;
    /**
     * The exception code that marks a record as successful. It is compared in its decimal string
     * form, so a batch code of 5 matches a bean whose exception code is "5".
     */
    private int mBatchCode;
    /**
     * Header labels filled in the constructor: index 0 is the failure text and index 1 is the
     * success text. getGroupView picks between them by each group's outcome, not by group
     * position.
     */
    private List<String> groupArray = new ArrayList<>();
    /**
     * Position of the highlighted row, where -1 means none. A row is drawn in the highlight colour
     * only when both fields match its group and child positions.
     */
    private int mCurrentGroupPosition = -1;
    private int mCurrentChildPosition = -1;

    public BatchMarkExpandableAdapter(Context context , List<List<BackWarehouseOfflineBean>> warehouseBeanList , int batchCode){
        this.mContext=context;
        this.warehouseGroupList = warehouseBeanList;
        this.mBatchCode = batchCode;
        groupArray.add(context.getString(R.string.batch_mark_fail_offline));
        groupArray.add(context.getString(R.string.batch_mark_success_offline));
    }

    @Override
    public int getGroupCount() {
        return warehouseGroupList == null ? 0 : warehouseGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Returns 0 when there is no data; otherwise returns the size of the inner list at
        // groupPosition.
        boolean isBoolean = warehouseGroupList == null || (warehouseGroupList!=null && warehouseGroupList.size()<groupPosition);
        if (!isBoolean){
            return warehouseGroupList.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public List<BackWarehouseOfflineBean> getGroup(int groupPosition) {
        // Same guard as getChildrenCount, but returns null instead of 0 when there is no data.
        boolean isBoolean = warehouseGroupList == null || (warehouseGroupList!=null && warehouseGroupList.size()<groupPosition);
        if (!isBoolean){
            return warehouseGroupList.get(groupPosition);
        }
        return null;
    }

    @Override
    public BackWarehouseOfflineBean getChild(int groupPosition, int childPosition) {
        // Extends the group guard with a size check on the inner list, and returns null rather
        // than a bean when either guard trips.
        boolean isBoolean = warehouseGroupList == null || (warehouseGroupList!=null && warehouseGroupList.size()<groupPosition)|| (warehouseGroupList.get(groupPosition) !=null && warehouseGroupList.get(groupPosition).size()<childPosition);
        if (!isBoolean){
            return warehouseGroupList.get(groupPosition).get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so rows at the same index in different groups report
        // the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.back_warehouse_act_group_offline, null);
            groupHolder.groupName = (TextView) convertView.findViewById(R.id.tvType);
            groupHolder.batchView = (TextView)convertView.findViewById(R.id.tvBatch);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The batch label is hidden on every bind, so a recycled header never shows it.
        groupHolder.batchView.setVisibility(View.GONE);
        List<BackWarehouseOfflineBean> backwarehosueAllBeans = warehouseGroupList.get(groupPosition);
        // A null group returns the view before its heading text and colour are set.
        if (backwarehosueAllBeans == null) {
            return convertView;
        }

        // With a single group the heading is hidden; with two or more groups it is shown.
        if (getGroupCount() == 1) {
            groupHolder.groupName.setVisibility(View.GONE);
        } else {
            groupHolder.groupName.setVisibility(View.VISIBLE);
        }
        // Success (index 1, black) covers three cases: the group is empty, its first bean is null,
        // or the first bean's code equals mBatchCode as a string. Any other first-bean code means
        // failure (index 0, red). Only the first bean is inspected, so one bean decides the
        // heading for the whole group.
        if (backwarehosueAllBeans.isEmpty() || backwarehosueAllBeans.get(0) == null || TextUtils.equals(backwarehosueAllBeans.get(0).getExceptionCode(),"" +mBatchCode)) {   //成功
            groupHolder.groupName.setText(groupArray.get(1));
            groupHolder.groupName.setTextColor(ContextCompat.getColor(mContext,R.color.Color_000000));
        } else { //失败
            groupHolder.groupName.setText(groupArray.get(0));
            groupHolder.groupName.setTextColor(ContextCompat.getColor(mContext,R.color.colorFF1010));
        }
        return  convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        if(convertView==null){
            holder=new ChildHolder();
            convertView= View.inflate(mContext, R.layout.item_batch_mark_exception_offline,null);
            holder.llNoReasonLayout=convertView.findViewById(R.id.llNoReasonLayout);
            holder.tvExpressNo=(TextView) convertView.findViewById(R.id.tvExpressNo);
            holder.rlReason=convertView.findViewById(R.id.rlReason);
            holder.tvExpressNoOther=convertView.findViewById(R.id.tvExpressNoOther);
            holder.llProductLayout=convertView.findViewById(R.id.llProductLayout);
            holder.tvReasonCode=convertView.findViewById(R.id.tvReasonCode);
            holder.tvReasonDesc=convertView.findViewById(R.id.tvReasonDesc);
            convertView.setTag(holder);
        }else{
            holder=(ChildHolder) convertView.getTag();
        }

        // The typeface is reset on each bind because convertView may be a recycled row.
        holder.tvExpressNo.setTypeface(null,Typeface.NORMAL);
        // Reads the nested lists directly, so both positions must be within the current data.
        BackWarehouseOfflineBean offlineBackWarehosueAllBean = warehouseGroupList.get(groupPosition).get(childPosition);
        String code = offlineBackWarehosueAllBean.getExceptionCode();
        // A null or empty exception code shows the plain waybill layout. Any other code shows the
        // reason layout, with the raw code and the description that
        // BackReasonOfflineUtil.queryForCodeAll returns for it.
        if(TextUtils.isEmpty(code)){
            holder.llNoReasonLayout.setVisibility(View.VISIBLE);
            holder.rlReason.setVisibility(View.GONE);
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(offlineBackWarehosueAllBean.getWaybillNo(), 3));
            // Only the row matching both stored positions gets Color_P; every other row is reset
            // to Color_A.
            if(groupPosition == mCurrentGroupPosition && childPosition == mCurrentChildPosition){
                holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_P));
            }else {
                holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_A));
            }
        }else{
            holder.llNoReasonLayout.setVisibility(View.GONE);
            holder.rlReason.setVisibility(View.VISIBLE);
            holder.tvExpressNoOther.setText(SplitNumberUtil.splitNumber(offlineBackWarehosueAllBean.getWaybillNo(), 3));
            // The reason layout applies the same highlight rule, but to its own waybill view.
            if(groupPosition == mCurrentGroupPosition && childPosition == mCurrentChildPosition){
                holder.tvExpressNoOther.setTextColor(UiUtils.getColor(R.color.Color_P));
            }else {
                holder.tvExpressNoOther.setTextColor(UiUtils.getColor(R.color.Color_A));
            }
            holder.tvReasonCode.setText(code);
            holder.tvReasonDesc.setText(BackReasonOfflineUtil.queryForCodeAll(code));
        }
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 替换列表数据，并刷新页面
     * @param datas
     */
    public void replaceList(List<List<BackWarehouseOfflineBean>> datas,int groupPosition,int childPosition) {
        // The data and the highlight are set together, and the list is notified once. Later
        // changes the caller makes to the passed list show on the next refresh, because the
        // reference is shared.
        this.warehouseGroupList = datas;
        this.mCurrentGroupPosition = groupPosition;
        this.mCurrentChildPosition = childPosition;
        notifyDataSetChanged();
    }
    /**
     * Moves the highlight without touching the data. getChildView reads the positions only while
     * binding, so the notify call is what repaints the rows.
     */
    public void updatePosition(int groupPosition,int childPosition){
        this.mCurrentGroupPosition = groupPosition;
        this.mCurrentChildPosition = childPosition;
        notifyDataSetChanged();
    }

    /**
     * Cached header views, stored in the view's tag so recycled headers skip the view lookups.
     */
    class GroupHolder {
        public TextView groupName;
        public TextView batchView;
    }
    /**
     * Cached row views. llNoReasonLayout and rlReason switch visibility depending on whether the
     * bean has an exception code.
     */
    class ChildHolder {
        LinearLayout llNoReasonLayout,llProductLayout;
        TextView tvExpressNo;
        RelativeLayout rlReason;
        TextView tvExpressNoOther,tvReasonCode,tvReasonDesc;
    }

}
