/*
 * Feeds an ExpandableListView with groups of waybill numbers. Each GroupIdAndWaybillListBean
 * becomes a group row showing its id, push time and status, and each string in its waybill list
 * becomes a child row. The list starts as null and is set through replaceList, which also expands
 * the groups. While the list is null, the counts are 0 and the lookups return null. Group and
 * child ids are plain positions, and the adapter reports them as stable.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.GroupIdAndWaybillListBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SameCityShipmentGroupResultAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * 父扫描件集合
     */
    private List<GroupIdAndWaybillListBean> groupList;
    /**
     * This formatter turns millisecond times into month-day hour:minute text in the English locale
     * and is shared by every group row.
     */
    public final SimpleDateFormat TIME_FORMAT_PATTERN = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);


    public SameCityShipmentGroupResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // With no list set, the view has no groups to draw.
        return groupList == null ? 0 : groupList.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // This returns 0 when the list is null, the index is past its end, the bean is null or its
        // waybill list is null.
        boolean b = groupList == null || groupList.size() <= groupPosition || groupList.get(groupPosition) == null || groupList.get(groupPosition).getWaybillList() == null;
        return b ? 0 : groupList.get(groupPosition).getWaybillList().size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        boolean b = groupList == null || groupList.size() <= groupPosition;
        return b ? null : groupList.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        boolean b = groupList == null || groupList.size() <= groupPosition || groupList.get(groupPosition) == null || groupList.get(groupPosition).getWaybillList() == null;
        // The group index is guarded but childPosition is not. childPosition must be within the group's waybill list.
        return b ? null : groupList.get(groupPosition).getWaybillList().get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is just its position.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its position within its own group, so children in different groups can
        // share an id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new GroupHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_intracity_group, null);
            holder.tvGroupID = view.findViewById(R.id.item_tv_group_id);
            holder.tvGroupStatus = view.findViewById(R.id.item_tv_group_status);
            holder.tvGroupTime = view.findViewById(R.id.item_tv_group_time);
            holder.vLine = view.findViewById(R.id.vLine);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.tvGroupID.setTypeface(null, Typeface.NORMAL);
        holder.tvGroupTime.setTypeface(null, Typeface.NORMAL);

        // Unlike the count methods, this reads groupList directly, so it must only run once
        // replaceList has set a list. The group id fills the same_city_group format.
        holder.tvGroupID.setText(String.format(UiUtils.getString(R.string.same_city_group), groupList.get(groupPosition).getGroupId()));

        // An empty or null push time leaves the time text blank.
        String time = "";
        if (!TextUtils.isEmpty(groupList.get(groupPosition).getPushTime())) {
            String pushTime = groupList.get(groupPosition).getPushTime();
            // A 10-digit push time is treated as seconds and given "000" to make milliseconds; for
            // example "1234567890" becomes "1234567890000". Any other length is parsed as
            // milliseconds, and non-numeric text makes Long.parseLong throw NumberFormatException.
            if (pushTime.length() == 10) {
                time = DateUtil.getTime(Long.parseLong(pushTime + "000"), TIME_FORMAT_PATTERN);
            } else {
                time = DateUtil.getTime(Long.parseLong(pushTime), TIME_FORMAT_PATTERN);
            }
        }
        holder.tvGroupTime.setText(time);
        // The status "2" check and the status "3" check are independent of each other; each one
        // sets its own views on every bind.
        if (TextUtils.equals(groupList.get(groupPosition).getStatus(), "2")) {
            holder.tvGroupStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupStatus.setVisibility(View.GONE);
        }
        if (TextUtils.equals(groupList.get(groupPosition).getStatus(), "3")) {
            // For status "3" the formatted text set earlier is replaced by the bare group id, and
            // the time is hidden.
            holder.tvGroupID.setText(groupList.get(groupPosition).getGroupId());
            holder.tvGroupID.setTextColor(UiUtils.getColor(R.color.Color_G));
            holder.tvGroupTime.setVisibility(View.GONE);
        } else {
            holder.tvGroupID.setTextColor(UiUtils.getColor(R.color.Color_tv_common_gray));
            holder.tvGroupTime.setVisibility(View.VISIBLE);
        }
        // Every group except the first shows a divider line.
        if (groupPosition != 0) {
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.vLine.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The list reference is stored as given, not copied. The data-change notice comes before the
     * expansion loop so the view already counts the new groups when they are expanded.
     */
    public void replaceList(List<GroupIdAndWaybillListBean> list, ExpandableListView expandableListView) {
        this.groupList = list;
        notifyDataSetChanged();
        //默认展开所有分组
        int count = expandableListView.getCount();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }

    }

    /**
     * Each child is its waybill string passed through SplitNumberUtil.splitNumber with 3. The
     * group must have a non-null waybill list that contains childPosition.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ChildHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_delivery, null);
            holder.tvWaybillNo = view.findViewById(R.id.tvExpressNo);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        //设置数据
        holder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(groupList.get(groupPosition).getWaybillList().get(childPosition), 3));
        holder.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as selectable, so taps on child rows reach the list's child
        // click handling.
        return true;
    }

    static class GroupHolder {
        TextView tvGroupID;
        TextView tvGroupTime;
        TextView tvGroupStatus;
        View vLine;

    }

    static class ChildHolder {
        TextView tvWaybillNo;
    }
}
