/*
 * Shows cage items as groups of an ExpandableListView, each group expanding to the ContentInfo
 * items filed under its content number. The adapter keeps its own group list and a TreeMap from
 * content number to child list. Both are filled in the constructor and replaced together by
 * replaceList, which then notifies the list and can expand the first group. Group rows show the
 * formatted content number, a fixed cage label, a scanned or unscanned tag, and an arrow and
 * bottom line driven by the group's clapboard list. Child rows show only the number and scan
 * status.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CagePlankAllAdapter extends BaseExpandableListAdapter {

    /**
     * Caches the group row's child views on the row through setTag, so a recycled row skips the
     * findViewById lookups.
     */
    static class GroupHolder{
        ImageView ivOrientation;
        TextView tvCodeTag;
        TextView tvExpressNo;
        View vBottomLine;
        TextView tvScanTag;
        ImageView ivExpressTag;
    }

    /**
     * Same caching for child rows; tvExpressNo and tvWaybillScanTag map to the item_tv_express and
     * item_tv_right ids.
     */
    static class ChildViewHolder{
        TextView tvTag;
        TextView tvExpressNo;
        TextView tvWaybillScanTag;
    }

    private final Context context;
    private final ExpandableListView expandableListView;
    /**
     * The adapter owns this list and the map below. The constructor and replaceList copy entries
     * in, so later changes to the caller's list or map containers do not reach the adapter, though
     * the ContentInfo objects themselves are shared.
     */
    private final List<ContentInfo> rootList = new ArrayList<ContentInfo>();
    /**
     * Keyed by a group's content number. A TreeMap with natural ordering rejects a null key on
     * lookup, which is why getChildrenCount tests for a null content number first.
     */
    private final Map<String, List<ContentInfo>> childMap = new TreeMap<>();

    public CagePlankAllAdapter(ExpandableListView expandableListView, List<ContentInfo> rootLists, Map<String, List<ContentInfo>> childLists, Context cxt) {
        this.context = cxt;
        this.rootList.addAll(rootLists);
        this.childMap.putAll(childLists);
        this.expandableListView = expandableListView;
    }


    @Override
    public int getGroupCount() {
        return rootList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Any of these tests gives zero children: an empty map, an empty group list, a null
        // content number, or no list stored under that number. The null-number check must come
        // before the map lookup, or the TreeMap throws NullPointerException.
        if (childMap.isEmpty() || rootList.isEmpty()
                || rootList.get(groupPosition).getContentNo() == null
                || childMap.get(rootList.get(groupPosition).getContentNo()) == null){
            return 0;
        }

        return childMap.get(rootList.get(groupPosition).getContentNo()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rootList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns an empty string instead of a ContentInfo when there is no group, no child list
        // under its content number, or childPosition is at or past that list's size, for example
        // childPosition 2 against a list of 2.
        if (rootList.isEmpty() || rootList.get(groupPosition) == null
                || childMap.get(rootList.get(groupPosition).getContentNo()) == null
                || childMap.get(rootList.get(groupPosition).getContentNo()).size() <= childPosition){
            return "";
        }

        return childMap.get(rootList.get(groupPosition).getContentNo()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so with hasStableIds true an id names a slot, not a particular
        // item; after replaceList the same id can point at different data.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // Inflates and wires up a row only when the list offers no recycled one; the scan tag and
        // bottom line start visible here.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_list_root, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.ivOrientation = convertView.findViewById(R.id.ivOrientation);
            groupHolder.tvCodeTag = convertView.findViewById(R.id.tvCodeTag);
            groupHolder.tvExpressNo = convertView.findViewById(R.id.tvExpressNo);
            groupHolder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
            groupHolder.vBottomLine.setVisibility(View.VISIBLE);
            groupHolder.tvScanTag = convertView.findViewById(R.id.tvScanTag);
            groupHolder.ivExpressTag = convertView.findViewById(R.id.ivExpressTag);
            groupHolder.tvScanTag.setVisibility(View.VISIBLE);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // A recycled row keeps whatever the last bind set, so the typeface and the express tag
        // icon are reset before the item-specific choices below.
        groupHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        groupHolder.ivExpressTag.setVisibility(View.GONE);
        ContentInfo contentInfo = (ContentInfo) getGroup(groupPosition);
        // Only a container mark of exactly 14 shows the express tag icon.
        if (contentInfo.getContainerMark() == 14) {
            groupHolder.ivExpressTag.setVisibility(View.VISIBLE);
        }
        // Expanded groups show the up arrow and hide the bottom line only when the group has
        // clapboard numbers. Collapsed groups always show the down arrow and the line. The
        // clapboard list, not childMap, drives this choice.
        if (isExpanded){
            groupHolder.ivOrientation.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_arrow_up));
            if (contentInfo.getClapboardNoList() != null && !contentInfo.getClapboardNoList().isEmpty()){
                groupHolder.vBottomLine.setVisibility(View.GONE);
            }else {
                groupHolder.vBottomLine.setVisibility(View.VISIBLE);
            }
        }else {
            groupHolder.ivOrientation.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_arrow_down));
            groupHolder.vBottomLine.setVisibility(View.VISIBLE);
        }

        // The arrow is shown only for groups with a non-empty clapboard list, whatever the
        // expanded state.
        if (contentInfo.getClapboardNoList() != null && !contentInfo.getClapboardNoList().isEmpty()){
            groupHolder.ivOrientation.setVisibility(View.VISIBLE);
        }else {
            groupHolder.ivOrientation.setVisibility(View.GONE);
        }

        groupHolder.tvCodeTag.setText(UiUtils.getString(R.string.high_value_will_delivery_cage_echo));
        // The content number is passed through SplitNumberUtil.splitNumber with 3 before display.
        groupHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
        // Status "1" means scanned and is shown in Color_B. Any other value, including null, shows
        // the unscanned text in color_FFEE4646; TextUtils.equals copes with a null status.
        if (TextUtils.equals(contentInfo.getContentStatus(), "1")){
            groupHolder.tvScanTag.setText(UiUtils.getString(R.string.handover_status_scaned));
            groupHolder.tvScanTag.setTextColor(UiUtils.getColor(R.color.Color_B));
        }else {
            groupHolder.tvScanTag.setText(UiUtils.getString(R.string.handover_status_unscan));
            groupHolder.tvScanTag.setTextColor(UiUtils.getColor(R.color.color_FFEE4646));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_list_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvTag = convertView.findViewById(R.id.tvTag);
            childViewHolder.tvExpressNo = convertView.findViewById(R.id.item_tv_express);
            childViewHolder.tvWaybillScanTag = convertView.findViewById(R.id.item_tv_right);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);

        // Reads the child through getChild and casts it, so this relies on getChild finding a
        // ContentInfo at this position.
        ContentInfo childInfo = (ContentInfo) getChild(groupPosition,childPosition);
        childViewHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(childInfo.getContentNo(), 3));
        if (TextUtils.equals(childInfo.getContentStatus(), "1")){
            childViewHolder.tvWaybillScanTag.setText(UiUtils.getString(R.string.handover_status_scaned));
            childViewHolder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.Color_B));
        }else {
            childViewHolder.tvWaybillScanTag.setText(UiUtils.getString(R.string.handover_status_unscan));
            childViewHolder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.color_FFEE4646));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void replaceList(List<ContentInfo> newRootList, Map<String, List<ContentInfo>> newChildMap, boolean isForce){
        // Clears and refills both containers before notifying, so the list redraws from a matching
        // pair.
        rootList.clear();
        rootList.addAll(newRootList);
        childMap.clear();
        childMap.putAll(newChildMap);
        notifyDataSetChanged();

        // isForce opens group 0 after the notify, so the expansion already sees the new data;
        // without it the expanded state is left to the list.
        if (isForce){
            expandableListView.expandGroup(0);
        }
    }

}
