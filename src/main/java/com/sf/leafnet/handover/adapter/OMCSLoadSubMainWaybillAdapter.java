/*
 * Shows pick-up bundles and their sub-waybills as an expandable list. Each SubMainInfoBean in
 * rootList is a group row. Its children are found by looking up its getWaybillNo() in childMap.
 * The group's scanned/total counts come from the bean's own getSubWaybillNos() list, not from
 * childMap. The constructor and replaceList copy the caller's list and map into the adapter's own
 * containers. Tapping a group's number or a child's number opens the express query screen through
 * AppBaseUtils.startQueryExpressAct.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.SubWaybillInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 拼包、副单列表
 */
public class OMCSLoadSubMainWaybillAdapter extends BaseExpandableListAdapter {
    /**
     * Holds its own copy of the groups, so later changes to the caller's list are not seen until
     * replaceList is called.
     */
    private List<SubMainInfoBean> rootList = new ArrayList<>();
    /**
     * Keyed by parent waybill number. TreeMap lookups with a null key throw NullPointerException,
     * so every group's waybill number must be non-null.
     */
    private Map<String, List<SubWaybillInfoBean>> childMap = new TreeMap<String, List<SubWaybillInfoBean>>();
    private Context context;
    /**
     * Kept only so replaceList can expand the first group after new data arrives.
     */
    private ExpandableListView expandableListView;

    public OMCSLoadSubMainWaybillAdapter(ExpandableListView expandableListView, List<SubMainInfoBean> rootList,
                                         Map<String, List<SubWaybillInfoBean>> childMap, Context context) {
        this.context = context;
        this.rootList.addAll(rootList);
        this.childMap.putAll(childMap);
        this.expandableListView = expandableListView;
    }

    @Override
    public int getGroupCount() {
        return rootList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (rootList == null) {
            return 0;
        }
        // A group with no entry in childMap reports zero children instead of failing.
        return childMap.get(rootList.get(groupPosition).getWaybillNo()) == null ? 0 :
                childMap.get(rootList.get(groupPosition).getWaybillNo()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rootList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns an empty string rather than throwing when the group is null, has no child list,
        // or childPosition is past the end of that list.
        if (rootList == null || rootList.get(groupPosition) == null || childMap.get(rootList.get(groupPosition).getWaybillNo()) == null ||
                childMap.get(rootList.get(groupPosition).getWaybillNo()).size() <= childPosition) {
            return "";
        }
        return childMap.get(rootList.get(groupPosition).getWaybillNo()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so after replaceList the same id can refer to a
        // different bundle.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_omcs_load_detail_submain, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.tvCodeTag = convertView.findViewById(R.id.tvCodeTag);
            groupHolder.tvExpressNo = convertView.findViewById(R.id.tvExpressNo);
            groupHolder.rlSubExpress = convertView.findViewById(R.id.rlSubExpress);
            // These visibility settings are made only when the row is inflated; recycled rows keep
            // them.
            groupHolder.rlSubExpress.setVisibility(View.VISIBLE);
            groupHolder.ivIconTag = convertView.findViewById(R.id.ivIconTag);
            groupHolder.ivIconTag.setVisibility(View.VISIBLE);
            groupHolder.tvBagNo = convertView.findViewById(R.id.tvBagNo);
            groupHolder.tvNoComplete = convertView.findViewById(R.id.tvNoComplete);
            groupHolder.tvScanTag = convertView.findViewById(R.id.tvBagScan);
            groupHolder.tvScanTag.setVisibility(View.VISIBLE);
            groupHolder.layoutLeft = convertView.findViewById(R.id.llExpress);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The typeface is reset on every bind because a recycled row may carry a style from an
        // earlier use.
        groupHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        groupHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        if (isExpanded) {
            groupHolder.ivIconTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_list_arrow_up));
        } else {
            groupHolder.ivIconTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_list_arrow_down));
        }
        final SubMainInfoBean entry = (SubMainInfoBean) getGroup(groupPosition);
        // 拼包号
        groupHolder.tvCodeTag.setText(UiUtils.getString(R.string.load_detail_sub_main_tag));
        groupHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(entry.getWaybillNo(), 3));

        groupHolder.layoutLeft.setOnClickListener(v -> {
            AppBaseUtils.startQueryExpressAct(context, entry.getWaybillNo());
        });
        // 父单号+子单个数
        int subSize = (entry.getSubWaybillNos() == null ? 0 : entry.getSubWaybillNos().size()) + 1;
        // The unscanned count covers both the parent and its subs, so it is subtracted from
        // subSize, which also includes the parent.
        int notScanSize = getNotScanSubCount(entry);
        // 是否已扫描
        if (0 == notScanSize) {
            groupHolder.tvNoComplete.setVisibility(View.GONE);
            groupHolder.tvBagNo.setText(Html.fromHtml(String.format(UiUtils.getString(
                    R.string.load_detail_sub_main_tip_green), subSize, subSize)));
        } else {
            groupHolder.tvNoComplete.setVisibility(View.VISIBLE);
            groupHolder.tvBagNo.setText(Html.fromHtml(String.format(UiUtils.getString(
                    R.string.load_detail_sub_main_tip_red), subSize, subSize - notScanSize)));
        }
        // 扫描标记
        if (TextUtils.equals(entry.getScanFlag(), "1")) {
            groupHolder.tvScanTag.setText(UiUtils.getString(R.string.load_detail_sub_main_scan));
            groupHolder.tvScanTag.setTextColor(UiUtils.getColor(R.color.Color_B));
        } else {
            groupHolder.tvScanTag.setText(UiUtils.getString(R.string.load_detail_sub_main_no_scan));
            groupHolder.tvScanTag.setTextColor(UiUtils.getColor(R.color.Color_G));
        }
        return convertView;
    }

    /**
     * 获取未扫描单号个数（子单及父单）
     */
    private int getNotScanSubCount(SubMainInfoBean entry) {
        // Counts numbers whose flag is exactly "0". Null or other values are not counted as
        // unscanned.
        int size = 0;
        // With no sub-waybills this returns 0 even when the parent's own flag is "0". Such a group
        // shows the green tip as 1 of 1.
        if (entry.getSubWaybillNos() == null || entry.getSubWaybillNos().isEmpty()) {
            return 0;
        }
        for (SubWaybillInfoBean sub : entry.getSubWaybillNos()) {
            if (TextUtils.equals(sub.getScanFlag(), "0")) {
                size++;
            }
        }
        // The parent is checked after the subs so it adds to the same count.
        if (TextUtils.equals(entry.getScanFlag(), "0")) {
            size++;
        }
        return size;
    }

    /**
     * Cached in the row's tag so findViewById runs only when a row is first inflated.
     */
    static class GroupHolder {
        TextView tvCodeTag;
        TextView tvExpressNo, tvBagNo, tvScanTag, tvNoComplete;
        RelativeLayout rlSubExpress;
        ImageView ivIconTag;
        View layoutLeft;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_waybill, parent, false);
            childHolder = new ChildViewHolder();
            childHolder.tvWaybillTitle = convertView.findViewById(R.id.item_tv_left);
            childHolder.tvWaybillNo = convertView.findViewById(R.id.item_tv_waybill);
            childHolder.tvWaybillScanTag = convertView.findViewById(R.id.item_tv_right);
            // The title is the same for every child, so it is set once at inflation and not on
            // rebind.
            childHolder.tvWaybillTitle.setText(UiUtils.getString(R.string.weighting_sub_waybill));
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Casts the result of getChild, so this relies on getChild returning a SubWaybillInfoBean
        // for positions the list asks for.
        final String waybillNo = ((SubWaybillInfoBean) getChild(groupPosition, childPosition)).getWaybillNo();
        childHolder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(waybillNo, 3));
        // The listener is replaced on every bind so a recycled row opens its current number, not a
        // previous one.
        childHolder.tvWaybillNo.setOnClickListener(v -> {
            AppBaseUtils.startQueryExpressAct(context, waybillNo);
        });
        // 单号扫描标记
        if (TextUtils.equals(((SubWaybillInfoBean) getChild(groupPosition, childPosition)).getScanFlag(), "1")) {
            childHolder.tvWaybillScanTag.setText(UiUtils.getString(R.string.load_detail_sub_main_scan));
            childHolder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.Color_B));
        } else {
            childHolder.tvWaybillScanTag.setText(UiUtils.getString(R.string.load_detail_sub_main_no_scan));
            childHolder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.Color_G));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stored in each child row's tag so recycled rows skip the view lookups.
     */
    static class ChildViewHolder {
        TextView tvWaybillTitle;
        TextView tvWaybillNo,tvWaybillScanTag;
    }

    /**
     * Replaces both groups and children in place, then redraws.
     */
    public void replaceList(List<SubMainInfoBean> list, Map<String, List<SubWaybillInfoBean>> map, boolean expend) {
        rootList.clear();
        rootList.addAll(list);
        childMap.clear();
        childMap.putAll(map);
        // Runs before expandGroup so the list already knows the new groups when group 0 is
        // expanded.
        notifyDataSetChanged();
        if (expend) {
            // Expands only the first group; the other groups keep whatever expanded state the list
            // holds.
            expandableListView.expandGroup(0);
        }
    }
}
