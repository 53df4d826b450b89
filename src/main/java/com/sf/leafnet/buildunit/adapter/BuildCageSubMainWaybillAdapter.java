/*
 * Builds the two-level list shown while building a cage. Each group row is a main waybill, and its
 * children are the other waybills from that entry's sub-main list. initData turns the incoming
 * detail beans into groupList plus a map from main waybill number to child list, and every count,
 * child lookup and colour choice reads those two structures back by waybill number. Scan status 0
 * is not scanned, 1 scanned and 2 currently scanning. A group whose main or any child is at 2 is
 * moved to the front and drawn on a white rather than grey card; callers refresh it through
 * replaceList.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.TempCageZmjInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.commui.view.ExpandableListViewForScrollView;
import com.sf.leafnet.buildunit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * @desc: 封大袋子母件ExpandableListView适配器
 */

public class BuildCageSubMainWaybillAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Used only by the three-argument replaceList to collapse and expand groups. The constructor
     * assigns it after initData, which does not touch it.
     */
    private ExpandableListViewForScrollView expandableListView;


    /**
     * One new entry per input bean, holding the main waybill number and that main's own scan
     * status; groups currently being scanned sit at the front.
     */
    private List<TempCageZmjInfo> groupList = new ArrayList<>();
    /**
     * Keyed by main waybill number, and the values never contain the main itself. If two beans
     * share a main number they share one key, so the later bean's children replace the earlier
     * bean's children.
     */
    private Map<String, List<TempCageZmjInfo>> subItemList = new HashMap<>();  //每个主单对应多个副单 运单号list
    private boolean isEdit = false;

    /**
     * 返回子母件列表中与主单号相同的那条记录的扫描状态，未找到时返回0
     */
    private int getMainWaybillScanStatus(String mainWaybill, List<TempCageZmjInfo> zmjInfoList) {
        // A blank main number or a null or empty list yields 0, so such a group is drawn as not
        // scanned. If the number appears twice, the first match wins.
        if (StringUtil.isNotBlank(mainWaybill) && zmjInfoList != null && !zmjInfoList.isEmpty()) {
            for (TempCageZmjInfo childTempCageZmjInfo : zmjInfoList) {
                if (TextUtils.equals(mainWaybill, childTempCageZmjInfo.getWaybillNo())) {
                    return childTempCageZmjInfo.getScanStatus();
                }
            }
        }

        return 0;
    }

    /**
     * @desc 去除子单中的主单
     */
    private List<TempCageZmjInfo> getSubItemListWithoutMainWaybill(String mainWaybill, List<TempCageZmjInfo> zmjInfoList) {
        // A new list is returned even when nothing matches, so the map never holds null for a
        // loaded bean. A blank main number gives an empty list, and the group then shows no
        // children.
        List<TempCageZmjInfo> waybillList = new ArrayList<>();
        if (StringUtil.isNotBlank(mainWaybill) && zmjInfoList != null && !zmjInfoList.isEmpty()) {
            for (TempCageZmjInfo childTempCageZmjInfo : zmjInfoList) {
                if (TextUtils.equals(mainWaybill, childTempCageZmjInfo.getWaybillNo())) {
                    continue;
                }
                waybillList.add(childTempCageZmjInfo);
            }
        }

        return waybillList;
    }

    /**
     * Rebuilds both structures from scratch each time; a null or empty list just clears them, so
     * the adapter shows no groups.
     */
    private void initData(List<TempCageContentDetailBean> itemList) {
        if (itemList != null && !itemList.isEmpty()) {
            groupList.clear();
            subItemList.clear();
            for (TempCageContentDetailBean bean : itemList) {
                TempCageZmjInfo groupItem = new TempCageZmjInfo();
                groupItem.setMomWaybillNo("");
                groupItem.setWaybillNo(bean.getWaybillNo());
                // The scan status is copied into the new group entry as an int. A later change to
                // the main entry inside the input bean is not seen until initData runs again.
                groupItem.setScanStatus(getMainWaybillScanStatus(bean.getWaybillNo(), bean.getZmjInfoList()));

                // The map entry must be stored before isCurrentScanGroup runs, because that check
                // looks up this group's children in subItemList.
                subItemList.put(bean.getWaybillNo(), getSubItemListWithoutMainWaybill(bean.getWaybillNo(), bean.getZmjInfoList()));

                // 正在扫描的组放最前面展示
                if (isCurrentScanGroup(groupItem)) {
                    // Inserting at 0 means the last current group in input order ends up first.
                    // For example, inputs A (current), B, C (current) end up as C, A, B.
                    groupList.add(0, groupItem);
                } else {
                    groupList.add(groupItem);
                }
            }
        } else {
            groupList.clear();
            subItemList.clear();
        }
    }

    public BuildCageSubMainWaybillAdapter(ExpandableListViewForScrollView expandableListView, List<TempCageContentDetailBean> itemList, Context context) {
        this.context = context;
        initData(itemList);
        this.expandableListView = expandableListView;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A blank group number reports no children. Otherwise the result is the size of the stored
        // list, which excludes the main waybill.
        if (groupList == null || groupList.isEmpty() || groupList.get(groupPosition) == null || !StringUtil.isNotBlank(groupList.get(groupPosition).getWaybillNo())) {
            return 0;
        }
        if (subItemList == null || subItemList.get(groupList.get(groupPosition).getWaybillNo()) == null) {
            return 0;
        }
        List<TempCageZmjInfo> list = subItemList.get(groupList.get(groupPosition).getWaybillNo());

        return Objects.requireNonNull(list).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupList == null || groupList.isEmpty()) {
            return null;
        }
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same lookup as getChildrenCount, so a child position is only valid below that
        // count.
        if (groupList == null || groupList.get(groupPosition) == null || !StringUtil.isNotBlank(groupList.get(groupPosition).getWaybillNo())) {
            return null;
        }
        if (subItemList == null || subItemList.get(groupList.get(groupPosition).getWaybillNo()) == null) {
            return null;
        }
        return subItemList.get(groupList.get(groupPosition).getWaybillNo()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a group's id follows whatever order initData produced, with
        // current-scan groups first.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their own group only, so the same id repeats across
        // groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row carries two tags: its holder as the default tag and its own spacer view
        // under tag_empty_space. Each reuse therefore finds the same spacer and can add or remove
        // it.
        GroupHolder holder = null;
        View view = null;
        View emptyView = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sub_main_mainwaybill, parent, false);  //第一次则加载布局xml
            holder = new GroupHolder();
            // The spacer is inflated without a parent so it can be attached to and detached from
            // this row's root as the expanded state changes.
            emptyView = LayoutInflater.from(context).inflate(R.layout.item_sub_main_empty_view, null, false);

            holder.rlItem = view.findViewById(R.id.rlItem);
            holder.ivIconTag = view.findViewById(R.id.ivIconTag);
            holder.tvTitle = view.findViewById(R.id.tvTitle);
            holder.tvContent = view.findViewById(R.id.tvContent);
            holder.tvScanStatus = view.findViewById(R.id.tvScanStatus);

            view.setTag(holder); //绑定viewHolder对象
            view.setTag(R.id.tag_empty_space, emptyView);
        } else {
            view = convertView;
            holder = (GroupHolder) view.getTag(); //取出viewHolder对象
            emptyView = (View) view.getTag(R.id.tag_empty_space);
        }

        holder.tvContent.setTypeface(null, Typeface.NORMAL);
        RelativeLayout rlItem = view.findViewById(R.id.rlItem);
        TempCageZmjInfo groupInfo = (TempCageZmjInfo) getGroup(groupPosition);
        if (groupInfo == null) {
            return view;
        }
        // These colours are reset on every bind because a recycled row may still be blue from a
        // group that was being scanned.
        holder.tvTitle.setTextColor(UiUtils.getColor(R.color.color333333));
        holder.tvContent.setText(SplitNumberUtil.splitNumber(groupInfo.getWaybillNo(), 3));
        holder.tvContent.setTextColor(UiUtils.getColor(R.color.color333333));

        int scanStatus = groupInfo.getScanStatus();
        boolean isCurrentScanGroup = isCurrentScanGroup(groupInfo);
        int totalNum = getItemTotalCount(groupInfo);
        int notScanNum = getItemNotScanCount(groupInfo);
        // totalNum counts the main plus its children, so a value of 1 means no children. Such a
        // row gets the plain express title and a hidden arrow that still keeps its space.
        if (totalNum == 1) {  // 同一个主单下的子单数量为1表示该运单为独立运单 即不存在子单
            holder.tvTitle.setText(UiUtils.getString(R.string.express_waybill));
            holder.ivIconTag.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTitle.setText(UiUtils.getString(R.string.cage_sub_main_main_waybill_title));
            holder.ivIconTag.setVisibility(View.VISIBLE);
        }
        // An expanded group with children rounds only its top corners, so the card continues into
        // the child rows and the last child supplies the bottom. White marks the current-scan
        // group and grey the others.
        if (isExpanded) {
            if (isCurrentScanGroup) {
                if (totalNum == 1) {  // 如果一个字单都没有 则作为独立单据处理只显示一行
                    rlItem.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_top_bottom_left_right));
                } else {
                    rlItem.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_top));
                }
            } else {
                if (totalNum == 1) {  // 如果一个字单都没有 则作为独立单据处理
                    rlItem.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_grey_top_bottom_left_right));
                } else {
                    rlItem.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_grey_top));
                }
            }

            holder.ivIconTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.cage_arrow_up));
            // The root is cast to LinearLayout. The spacer is always removed before any add, so
            // addView never receives a view that already has a parent. When expanded, the spacer
            // is appended only for a standalone waybill; otherwise the last child row carries the
            // bottom spacing.
            if (emptyView != null) {
                ((LinearLayout) view).removeView(emptyView);
                if (totalNum == 1) {
                    ((LinearLayout) view).addView(emptyView);
                }
            }
            // While expanded, the header shows the main waybill's own status; status 2 also turns
            // the title and number blue.
            if (scanStatus == 1) { //已扫描
                holder.tvScanStatus.setText(UiUtils.getString(R.string.sub_main_sort_scan));
                holder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color999999));
            } else if (scanStatus == 2) { //当前扫描中
                holder.tvScanStatus.setText(UiUtils.getString(R.string.sub_main_sort_scan));
                holder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color2289FF));
                holder.tvContent.setTextColor(UiUtils.getColor(R.color.color2289FF));
                holder.tvTitle.setTextColor(UiUtils.getColor(R.color.color2289FF));
            } else { //未扫描
                holder.tvScanStatus.setText(UiUtils.getString(R.string.sub_main_sort_unscan));
                holder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color_EE4646));
            }
        } else {
            // A collapsed group is one fully rounded card, and the spacer is always appended below
            // it.
            if (isCurrentScanGroup) {
                rlItem.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_top_bottom_left_right));
            } else {
                rlItem.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_grey_top_bottom_left_right));
            }
            holder.ivIconTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.cage_arrow_down));
            if (emptyView != null) {
                ((LinearLayout) view).removeView(emptyView);
            }
            ((LinearLayout) view).addView(emptyView);

            // Only status 0 counts as not scanned, so statuses 1 and 2 both count as scanned. For
            // example, a scanned main with three children, one of them at 0, gives totalNum 4 and
            // notScanNum 1, shown as 3 and 4.
            String scanCountText = String.format(UiUtils.getString(R.string.cage_sub_main_show_num), (totalNum - notScanNum), totalNum);
            holder.tvScanStatus.setText(Html.fromHtml(scanCountText));  //显示 已扫描黑字 未扫描红字
        }


        return view;
    }

    /**
     * 获取子项条目总数 包括主单号和字单
     */
    private int getItemTotalCount(TempCageZmjInfo groupItem) {
        // Adds one for the main waybill, which is kept out of the child list. A missing or empty
        // list gives 1.
        if (subItemList != null && !subItemList.isEmpty()) {
            List<TempCageZmjInfo> list = subItemList.get(groupItem.getWaybillNo());
            if (list != null && !list.isEmpty()) {
                return list.size() + 1;
            }
        }

        return 1;
    }

    /**
     * 获取未扫描总数（主单和字单）
     */
    private int getItemNotScanCount(TempCageZmjInfo groupItem) {
        if (groupItem == null) {
            return 0;
        }

        // The main adds 1 only when its own status is 0, and then each child at status 0 adds one
        // more.
        int notScanNum = groupItem.getScanStatus() == 0 ? 1 : 0;
        if (subItemList != null && !subItemList.isEmpty()) {
            List<TempCageZmjInfo> list = subItemList.get(groupItem.getWaybillNo());
            if (list != null && !list.isEmpty()) {
                for (TempCageZmjInfo waybill : list) {
                    if (waybill.getScanStatus() == 0) {
                        notScanNum++;
                    }
                }
            }
        }

        return notScanNum;
    }

    /**
     * 是否正在扫描的运单是这个运单
     */
    private boolean isCurrentScanWaybill(TempCageZmjInfo waybillItem) {
        return waybillItem != null && 2 == waybillItem.getScanStatus();
    }

    /**
     * 是否正在扫描的父运单是这个运单
     */
    private boolean isCurrentScanGroup(TempCageZmjInfo waybillItem) {
        // Relies on subItemList already holding this group's children. The main at status 2, or
        // any child at status 2, makes the whole group current.
        if (waybillItem != null) {
            if (2 == waybillItem.getScanStatus()) {
                return true; // 主单正在扫描
            } else {
                if (!subItemList.isEmpty()) {
                    List<TempCageZmjInfo> list = subItemList.get(waybillItem.getWaybillNo());
                    if (list != null && !list.isEmpty()) {
                        for (TempCageZmjInfo waybill : list) {
                            if (2 == waybill.getScanStatus()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        View view = null;
        View emptyView = null;
        // Uses the same holder-plus-spacer tagging as group rows. The title text is set only at
        // inflation because it is the same for every child.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sub_main_subwaybill, parent, false);  //第一次则加载布局xml
            emptyView = LayoutInflater.from(context).inflate(R.layout.item_sub_main_empty_view, null, false);
            holder = new ChildViewHolder();
            holder.tvWaybillTitle = view.findViewById(R.id.item_tv_left);
            holder.tvWaybillNo = view.findViewById(R.id.item_tv_waybill);
            holder.tvWaybillScanTag = view.findViewById(R.id.item_tv_right);
            holder.viewBottom = view.findViewById(R.id.viewBottom);
            holder.tvWaybillTitle.setText(UiUtils.getString(R.string.sub_main_waybill_build_unit_sub_tag));

            view.setTag(holder);
            view.setTag(R.id.tag_empty_space, emptyView);
        } else {
            view = convertView;
            holder = (ChildViewHolder) view.getTag(); //取出viewHolder对象
            emptyView = (View) view.getTag(R.id.tag_empty_space);
        }
        RelativeLayout rlCage_subWaybill = view.findViewById(R.id.rlCage_subWaybill);

        TempCageZmjInfo child = (TempCageZmjInfo) getChild(groupPosition, childPosition);
        if (child == null) {
            return view;
        }
        TempCageZmjInfo groupItem = (TempCageZmjInfo) getGroup(groupPosition);
        // This count excludes the main, so viewBottom appears only on the last child. For example,
        // with 3 children it shows at childPosition 2.
        int totalNum = getChildrenCount(groupPosition);
        String waybillNo = child.getWaybillNo();
        holder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(waybillNo, 3));
        // Colours are reset on every bind because a recycled row may still be blue from a child
        // that was being scanned.
        holder.tvWaybillNo.setTextColor(UiUtils.getColor(R.color.color232323));
        holder.tvWaybillTitle.setTextColor(UiUtils.getColor(R.color.color232323));
        if (totalNum == (childPosition + 1)) {
            holder.viewBottom.setVisibility(View.VISIBLE);
        } else {
            holder.viewBottom.setVisibility(View.GONE);
        }
        int scanStatus = child.getScanStatus();
        boolean isCurrentScanWaybill = isCurrentScanWaybill(child);

        boolean isCurrentScanGroup = isCurrentScanGroup(groupItem);
        // Status 1 is checked first, so only a child at status 2 turns blue. Any value other than
        // 1 or 2 is drawn as unscanned.
        if (1 == scanStatus) { // 已扫描
            holder.tvWaybillScanTag.setText(UiUtils.getString(R.string.sub_main_sort_scan));
            holder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.color999999));
        } else if (isCurrentScanWaybill) {
            holder.tvWaybillTitle.setTextColor(UiUtils.getColor(R.color.color2289FF));
            holder.tvWaybillNo.setTextColor(UiUtils.getColor(R.color.color2289FF));

            holder.tvWaybillScanTag.setText(UiUtils.getString(R.string.sub_main_sort_scan));
            holder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.color2289FF));
        } else {
            holder.tvWaybillScanTag.setText(UiUtils.getString(R.string.sub_main_sort_unscan));
            holder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.color_EE4646));
        }

        // The last child closes the card that the expanded header left open, using bottom corners
        // plus the spacer.
        if (isLastChild) { //最后一条
            if (isCurrentScanGroup) {
                rlCage_subWaybill.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_bottom));
            } else {
                rlCage_subWaybill.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_grey_bottom));
            }

            if (emptyView != null) {
                ((LinearLayout) view).removeView(emptyView);
            }
            ((LinearLayout) view).addView(emptyView);
        } else {
            // Middle children draw only side edges and drop any spacer left over from an earlier
            // bind as a last child.
            if (isCurrentScanGroup) {
                rlCage_subWaybill.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_left_right));
            } else {
                rlCage_subWaybill.setBackground(UiUtils.getResources().getDrawable(R.drawable.bg_white_rect_corner_20_grey_left_right));
            }

            if (emptyView != null) {
                ((LinearLayout) view).removeView(emptyView);
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 重置数据项  非编辑状态
     *
     * @param expand 是否需要展开第一项
     */
    public void replaceList(List<TempCageContentDetailBean> data, boolean expand) {
        // Convenience form that always passes false for isEdit.
        replaceList(data, expand, false);
    }

    /**
     * 重置数据项
     *
     * @param expand 是否需要展开
     */
    public void replaceList(List<TempCageContentDetailBean> data, boolean expand, boolean isEdit) {
        // The data is rebuilt before notifyDataSetChanged so the list redraws against the new
        // groups and child lists.
        initData(data);
        this.isEdit = isEdit;
        notifyDataSetChanged();
        // Every group is collapsed first, so only position 0 stays open. initData puts a
        // current-scan group at position 0 whenever there is one.
        if (expand) {
            for (int i = 0; i < getGroupCount(); i++) {
                expandableListView.collapseGroup(i);
            }
            expandableListView.expandGroup(0);  //手动展开第一组
        }
    }

    /**
     * Changes only the edit flag and redraws; the groups and children are left as they are.
     */
    public void replaceList(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Header views cached once per inflated row and stored as the row's default tag.
     */
    static class GroupHolder {
        RelativeLayout rlItem;
        ImageView ivIconTag;
        TextView tvTitle;
        TextView tvContent;
        TextView tvScanStatus;
    }

    // 内部类 ，用于缓存列表项中的组件
    static class ChildViewHolder {
        TextView tvWaybillTitle;
        TextView tvWaybillNo; //单号
        TextView tvWaybillScanTag; //未扫描或已扫描
        /**
         * Shown only on the last child of a group, toggled on every bind.
         */
        View viewBottom;
    }
}
