/*
 * Backs an ExpandableListView where each group is an intercepted main waybill and its children are
 * that bill's sub waybills. The constructor and replaceList pass a bean list to initData. It fills
 * mainList in input order and indexes each bean's sub list by waybill number in subItemMap, and
 * every count, child lookup and row bind then reads those two structures. Group and child rows
 * show scan state. A to-build button appears once the main bill and all its subs are scanned, and
 * it reports the main bean through OnInterceptClickListener. The list view reference is kept so a
 * refresh can reset which groups are expanded.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.InterceptWaybillBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Purpose: 快件拦截仓装--子主单列表适配器
 */
public class InterceptSubMainAdapter extends BaseExpandableListAdapter {


    /**
     * Used only to get a LayoutInflater when group and child rows are first created.
     */
    private final Context context;

    /**
     * Groups in the order given to initData; the index in this list is both the group position and
     * the group id.
     */
    private final List<InterceptWaybillBean> mainList = new ArrayList<>();   //主单列表

    /**
     * Sub waybill lists keyed by main waybill number. A key may map to null when the bean had no
     * sub list. A repeated main number keeps only the last bean's list, which then serves every
     * group with that number.
     */
    private final Map<String, List<InterceptWaybillBean>> subItemMap = new HashMap<>();   //主单+子单映射列表

    /**
     * Null until setClickListener is called; both build buttons check it, so clicks do nothing
     * without a listener.
     */
    private OnInterceptClickListener clickListener;   //点击监听

    /**
     * Needed by replaceList to collapse and expand groups directly.
     */
    private final ExpandableListView expandableListView;

    public InterceptSubMainAdapter(ExpandableListView expandableListView, List<InterceptWaybillBean> wayBillList, Context context) {
        this.context = context;
        initData(wayBillList);
        this.expandableListView = expandableListView;
    }

    /**
     * 初始化数据
     *
     * @param wayBillList 运单列表
     */
    private void initData(List<InterceptWaybillBean> wayBillList) {
        // Null and empty input both leave the adapter with zero groups rather than keeping the
        // previous data.
        if (wayBillList == null || wayBillList.isEmpty()) {
            mainList.clear();
            subItemMap.clear();
            return;
        }
        // 构造主单与子单表
        mainList.clear();
        subItemMap.clear();
        for (InterceptWaybillBean item : wayBillList) {
            subItemMap.put(item.getWaybillNo(), item.getSubWaybillList());
            mainList.add(item);
        }
    }

    @Override
    public int getGroupCount() {
        return mainList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mainList.isEmpty()) return 0;
        // A group has no children when its bean is null, its waybill number is blank, or
        // subItemMap holds no list (or a null list) for that number. getChild applies the same
        // checks, so the two stay consistent.
        if (mainList.get(groupPosition) == null || !StringUtil.isNotBlank(mainList.get(groupPosition).getWaybillNo()) || subItemMap.get(mainList.get(groupPosition).getWaybillNo()) == null) {
            return 0;
        }
        return Objects.requireNonNull(subItemMap.get(mainList.get(groupPosition).getWaybillNo())).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null only when there are no groups; both row binders skip binding on a null
        // group.
        if (!mainList.isEmpty()) {
            return mainList.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same guards as getChildrenCount; a null result makes getChildView return the row without
        // binding it.
        if (mainList.get(groupPosition) == null || !StringUtil.isNotBlank(mainList.get(groupPosition).getWaybillNo()) || subItemMap.get(mainList.get(groupPosition).getWaybillNo()) == null) {
            return null;
        }
        List<InterceptWaybillBean> wayBillBeanList = subItemMap.get(mainList.get(groupPosition).getWaybillNo());
        return wayBillBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child position alone, so it is unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        GroupHolder viewHolder;
        // Views are looked up once per inflated row; recycled rows reuse the holder stored in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_mian_intercept, parent, false);
            viewHolder = new GroupHolder();
            viewHolder.llItem = convertView.findViewById(R.id.llItem);
            viewHolder.tvMainContent = convertView.findViewById(R.id.tvMainContent);
            viewHolder.tvScanStatus = convertView.findViewById(R.id.tvScanStatus);
            viewHolder.ivIconTag = convertView.findViewById(R.id.ivIconTag);
            viewHolder.tvCount = convertView.findViewById(R.id.tvCount);
            viewHolder.tvInterceptTip = convertView.findViewById(R.id.tvInterceptTip);
            viewHolder.rlToBuild = convertView.findViewById(R.id.rlToBuild);
            viewHolder.tvToBuild = convertView.findViewById(R.id.tvToBuild);
            viewHolder.vMainBottomLine = convertView.findViewById(R.id.vMainBottomLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupHolder) convertView.getTag();
        }
        //主单
        final InterceptWaybillBean bean = (InterceptWaybillBean) this.getGroup(groupPosition);
        if (bean != null) {
            // Reset views that only some states show, because a recycled row may still carry them
            // from its previous bean.
            viewHolder.rlToBuild.setVisibility(View.GONE);
            viewHolder.tvInterceptTip.setVisibility(View.GONE);
            viewHolder.tvMainContent.setText(SplitNumberUtil.splitNumber(bean.getWaybillNo(), 3));
            // 获取总数、已扫数（主单一张，子单一张）
            int totalCount = getItemTotalCount(bean);
            // getItemScannedCount returns how many bills are scanned: the main
            // bill counts 1 if scanned, plus each scanned sub bill. Example: main scanned, 3 subs
            // with 2 scanned gives totalCount 4 and a count of 3.
            int scannedCount = getItemScannedCount(bean);
            // The string resource receives totalCount first, then scannedCount, and the result is
            // parsed as HTML so markup inside the resource takes effect.
            String format = String.format(UiUtils.getString(R.string.pbc_intercept_build_sub_main), totalCount, scannedCount);
            viewHolder.tvCount.setText(Html.fromHtml(format));
            if (StringUtil.isNotBlank(bean.getInterceptName())) {
                viewHolder.tvInterceptTip.setVisibility(View.VISIBLE);
                viewHolder.tvInterceptTip.setText(bean.getInterceptName());
            }
            viewHolder.vMainBottomLine.setVisibility(View.GONE);
            // Default is a fully rounded card. When expanded it is replaced by a top-rounded one,
            // and the last child's bottom-rounded background completes the card.
            viewHolder.llItem.setBackground(UiUtils.getDrawable(R.drawable.bg_round_white_radius_20));
            if (isExpand) {
                viewHolder.llItem.setBackground(UiUtils.getDrawable(R.drawable.bg_top_white_radius_20));
                viewHolder.ivIconTag.setBackground(UiUtils.getDrawable(R.mipmap.cage_arrow_up));
                // Expanded groups show only the main bill's own scan state, since each sub's state
                // appears on its own child row.
                if (bean.isScanned()) {
                    viewHolder.tvScanStatus.setText(UiUtils.getString(R.string.pbc_sub_main_sort_scan));
                    viewHolder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color999999));
                } else {
                    viewHolder.tvScanStatus.setText(UiUtils.getString(R.string.pbc_sub_main_sort_unscan));
                    viewHolder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color_EE4646));
                }
            } else {
                // Collapsed groups summarise the whole set. Example: main unscanned and two
                // scanned subs gives total 3 and scanned 2, so the partly scanned text shows and
                // the build button stays hidden.
                viewHolder.vMainBottomLine.setVisibility(View.VISIBLE);
                if (totalCount == scannedCount) {
                    viewHolder.rlToBuild.setVisibility(View.VISIBLE);
                }
                viewHolder.ivIconTag.setBackground(UiUtils.getDrawable(R.mipmap.cage_arrow_down));
                if (totalCount == scannedCount) {
                    viewHolder.tvScanStatus.setText(UiUtils.getString(R.string.pbc_intercept_build_all_scan));
                    viewHolder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color999999));
                } else {
                    viewHolder.tvScanStatus.setText(UiUtils.getString(R.string.pbc_intercept_build_some_scan));
                    viewHolder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color999999));
                }
            }
            // The listener is set on every bind, so a recycled row reports its current bean rather
            // than the one it was first built for.
            viewHolder.tvToBuild.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (clickListener != null) {
                        clickListener.gotoBuild(bean);
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * 获取运单总量，主单为1，+子单数量
     *
     * @param bean item实体
     * @return 总数
     */
    private int getItemTotalCount(InterceptWaybillBean bean) {
        // Starts at 1 for the main bill, so 3 subs gives 4, while no entry, a null list or an
        // empty list gives 1. Unlike getItemScannedCount, the bean is not checked for null here.
        int totalCount = 1;
        if (!subItemMap.isEmpty()) {
            List<InterceptWaybillBean> sub = subItemMap.get(bean.getWaybillNo());
            if (sub != null && !sub.isEmpty()) {
                totalCount = totalCount + sub.size();
            }
        }
        return totalCount;
    }

    /**
     * 获取运单已扫量
     *
     * @param bean item实体
     * @return 已扫量
     */
    private int getItemScannedCount(InterceptWaybillBean bean) {
        // A null bean counts as nothing scanned.
        if (bean == null) {
            return 0;
        }
        int scannedCount = bean.isScanned() ? 1 : 0;
        if (!subItemMap.isEmpty()) {
            List<InterceptWaybillBean> sub = subItemMap.get(bean.getWaybillNo());
            if (sub != null && !sub.isEmpty()) {
                for (InterceptWaybillBean subBean : sub) {
                    if (subBean.isScanned()) {
                        scannedCount = scannedCount + 1;
                    }
                }
            }
        }
        return scannedCount;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLast, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sub_intercept, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.llSubItem = convertView.findViewById(R.id.llSubItem);
            viewHolder.tvContent = convertView.findViewById(R.id.tvContent);
            viewHolder.tvScanStatus = convertView.findViewById(R.id.tvScanStatus);
            viewHolder.rlToBuild = convertView.findViewById(R.id.rlToBuild);
            viewHolder.tvToBuild = convertView.findViewById(R.id.tvToBuild);
            viewHolder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        //子单
        final InterceptWaybillBean bean = (InterceptWaybillBean) this.getChild(groupPosition, childPosition);
        // The group bean is also needed, because the totals and the build action belong to the
        // main bill.
        final InterceptWaybillBean mainBean = (InterceptWaybillBean) this.getGroup(groupPosition);
        if (bean != null && mainBean != null) {
            // 获取总数、已扫数（主单一张，子单一张）
            int totalCount = getItemTotalCount(mainBean);
            int scannedCount = getItemScannedCount(mainBean);
            viewHolder.rlToBuild.setVisibility(View.GONE);
            viewHolder.vBottomLine.setVisibility(View.GONE);
            String waybillNo = bean.getWaybillNo();
            viewHolder.tvContent.setText(SplitNumberUtil.splitNumber(waybillNo, 3));
            if (bean.isScanned()) {
                viewHolder.tvScanStatus.setText(UiUtils.getString(R.string.pbc_sub_main_sort_scan));
                viewHolder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color999999));
            } else {
                viewHolder.tvScanStatus.setText(UiUtils.getString(R.string.pbc_sub_main_sort_unscan));
                viewHolder.tvScanStatus.setTextColor(UiUtils.getColor(R.color.color_EE4646));
            }
            // Only the last child closes the card, and it shows the build button only when every
            // bill in the group is scanned. An expanded, fully scanned group therefore shows the
            // button at its bottom rather than on the header.
            if (isLast) {
                viewHolder.llSubItem.setBackground(UiUtils.getDrawable(R.drawable.bg_bottom_radius_20));
                viewHolder.vBottomLine.setVisibility(View.VISIBLE);
                if (totalCount == scannedCount) {
                    viewHolder.rlToBuild.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.llSubItem.setBackgroundColor(UiUtils.getColor(R.color.white));
            }
            viewHolder.tvToBuild.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (clickListener != null) {
                        // Reports the main bean, not the sub bean, so the group and child buttons
                        // trigger the same action.
                        clickListener.gotoBuild(mainBean);
                    }
                }

            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 刷新数据
     *
     * @param wayBillList 运单列表
     */
    public void replaceList(List<InterceptWaybillBean> wayBillList, boolean isRefresh) {
        // Data is rebuilt and the view notified before expansion changes, so the group indices
        // below refer to the new list.
        initData(wayBillList);
        notifyDataSetChanged();
        if (isRefresh) {
            //只展开第一个主单
            for (int i = 0; i < getGroupCount(); i++) {
                expandableListView.collapseGroup(i);
            }
            expandableListView.expandGroup(0);
        }
    }

    /**
     * 刷新数据
     */
    public void replaceList() {
        // Redraws from the current mainList and subItemMap without rebuilding them, so only
        // changes to beans already held there show up.
        notifyDataSetChanged();
    }

    /**
     * 设置去装仓点击监听
     */
    public void setClickListener(OnInterceptClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Caches the group row's views. It is stored as the row's tag, so findViewById runs once per
     * inflated row.
     */
    static class GroupHolder {
        /**
         * 一条完整数据
         */
        LinearLayout llItem;

        /**
         * 主单号
         */
        TextView tvMainContent;

        /**
         * 有没有扫描
         */
        TextView tvScanStatus;

        /**
         * 展开/收起
         */
        ImageView ivIconTag;

        /**
         * 数量
         */
        TextView tvCount;

        /**
         * 拦截标示
         */
        TextView tvInterceptTip;

        /**
         * 去装仓
         */
        RelativeLayout rlToBuild;

        /**
         * 去装仓
         */
        TextView tvToBuild;

        /**
         * 底部分割线
         */
        View vMainBottomLine;
    }

    /**
     * Same caching for child rows, stored as the child row's tag.
     */
    static class ChildViewHolder {
        /**
         * 一条完整数据
         */
        LinearLayout llSubItem;

        /**
         * 子单号
         */
        TextView tvContent;

        /**
         * 子运单号+未扫描
         */
        TextView tvScanStatus;

        /**
         * 去装仓
         */
        RelativeLayout rlToBuild;

        /**
         * 去装仓
         */
        TextView tvToBuild;

        /**
         * 底部分割线
         */
        View vBottomLine;
    }

    /**
     * Receives the main waybill bean from both the group button and the last-child build button.
     */
    public interface OnInterceptClickListener {
        /**
         * 去装仓
         *
         * @param bean 主单实体
         */
        void gotoBuild(InterceptWaybillBean bean);
    }


}
