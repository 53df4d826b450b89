/*
 * Feeds an ExpandableListView with one group per ContainerWantInfo and one child per waybill
 * number in that entry's list. Group rows show the entry's content and its waybill count through a
 * formatted string resource rendered as HTML; child rows show the bare number. The entries are
 * copied into rootList once in the constructor, and nothing here changes the list afterwards.
 * setExpandAllTime opens every group in rootList and consumes group clicks, so the list stays
 * fully expanded.
 */
package com.sf.basebiz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.ContainerWantInfo;
import com.sf.basebiz.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拦截运单信息列表
 **/
public class InterceptWaybillAdapter extends BaseExpandableListAdapter {


    private Context context;
    /**
     * The adapter's own list of groups. Its elements are shared with the caller's list, but adding
     * or removing entries there has no effect here.
     */
    private List<ContainerWantInfo> rootList = new ArrayList<ContainerWantInfo>();//view数据源
    private ExpandableListView expandableListView;

    public InterceptWaybillAdapter(ExpandableListView expandableListView, List<ContainerWantInfo> data, Context context) {
        this.context = context;
        // data is read with addAll, so a null list fails here with a NullPointerException.
        this.rootList.addAll(data);
        this.expandableListView = expandableListView;
    }

    @Override
    public int getGroupCount() {
        return rootList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null waybill list counts as zero children, so the group shows with no rows under it.
        if (rootList != null && rootList.get(groupPosition).getWaybillNoList() != null) {
            return rootList.get(groupPosition).getWaybillNoList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for an empty list; any other index is passed straight to get.
        if (rootList != null && !rootList.isEmpty()) {
            return rootList.get(groupPosition);
        } else {
            return null;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only the child index is checked against the list size. A child past the end, or a group
        // with no list, gives an empty string.
        if (rootList != null
                && rootList.get(groupPosition) != null
                && rootList.get(groupPosition).getWaybillNoList() != null
                && rootList.get(groupPosition).getWaybillNoList().size() > childPosition) {
            return rootList.get(groupPosition).getWaybillNoList().get(childPosition);
        } else {
            return "";
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves. Child ids restart in each group, so child 2 of every
        // group has id 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intercept_waybill_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.tvInterceptContent = (TextView) convertView.findViewById(R.id.tv_intercept_content);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // A null entry returns the view as it is, so a reused view keeps whatever text it held
        // before.
        if (rootList.get(groupPosition) == null) {
            return convertView;
        }

        int size = 0;
        if (rootList.get(groupPosition).getWaybillNoList() != null) {
            size = rootList.get(groupPosition).getWaybillNoList().size();
        }
        String content = "";
        if (rootList.get(groupPosition).getContent() != null) {
            content = rootList.get(groupPosition).getContent();
        }
        // For content "Held" with three waybills, the resource is formatted with ("Held", 3) and
        // then parsed by Html.fromHtml. Markup in either the resource or the content is therefore
        // rendered. Null content becomes empty text, and a null list gives a count of 0.
        groupHolder.tvInterceptContent.setText(Html.fromHtml(String.format(UiUtils.getString(R.string.intercept_content_with_count), content, size)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_intercept_waybill_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvWaybillNo = (TextView) convertView.findViewById(R.id.tv_intercept_waybill_no);
            childViewHolder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        if (rootList.get(groupPosition) == null || rootList.get(groupPosition).getWaybillNoList() == null) {
            return convertView;
        }

        childViewHolder.tvWaybillNo.setText(rootList.get(groupPosition).getWaybillNoList().get(childPosition));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupHolder {
        TextView tvInterceptContent;
    }

    static class ChildViewHolder {
        TextView tvWaybillNo;
        View viewLine;
    }

    /**
     * 展开所有分组，并拦截分组点击使其无法收起
     */
    public void setExpandAllTime() {
        for (int i = 0; i < rootList.size(); i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long id) {
                // Returning true marks the click as handled, so the default collapse never runs
                // and groups cannot be closed by tapping.
                return true;
            }
        });
    }
}
