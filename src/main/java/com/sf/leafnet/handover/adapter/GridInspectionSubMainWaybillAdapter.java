/*
 * Drives a two-level expandable list in which each group row is a main waybill and its children
 * are the sub waybills found in a map keyed by that main waybill's number. The constructor and
 * replaceList copy the given entries into the adapter's own list and map, but the bean objects
 * stay shared, so check flags written here are visible to the caller. Each group row shows the
 * scan status, a scanned-of-total count, and either an action button or, in edit mode, a checkbox.
 * Button taps and checkbox clicks are reported through SubMainWaybillListener, and the bulk
 * helpers read or set the check flag on every group bean.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.SubMainInfoBean;
import com.sf.leafnet.handover.bean.SubWaybillInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GridInspectionSubMainWaybillAdapter extends BaseExpandableListAdapter {

    /**
     * Fixes the group order; each entry's getWaybillNo() is the key used to find its children in
     * childMap.
     */
    private List<SubMainInfoBean> rootList = new ArrayList<>();
    //主单号 -> 子单列表
    private Map<String, List<SubWaybillInfoBean>> childMap = new TreeMap<>();
    private Context context;
    private SubMainWaybillListener btnClickListener;
    /**
     * Kept only so that replaceList can expand the first group after new data arrives.
     */
    private ExpandableListView expandableListView;
    /**
     * Switches group rows between checkbox selection (true) and action-button mode (false); it
     * changes only through the replaceList overloads.
     */
    private boolean isEdit = false;

    /**
     * Both collections must be non-null, because addAll and putAll on null throw; later changes to
     * the caller's list or map do not reach the adapter.
     */
    public GridInspectionSubMainWaybillAdapter(ExpandableListView expandableListView, List<SubMainInfoBean> rootList, Map<String, List<SubWaybillInfoBean>> childMap, Context context) {
        this.context = context;
        this.rootList.addAll(rootList);
        this.childMap.putAll(childMap);
        this.expandableListView = expandableListView;
    }

    public void setSubMainWaybillListener(SubMainWaybillListener listener) {
        this.btnClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return rootList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A main waybill with no entry in childMap has zero children; with the natural-order
        // TreeMap, a null waybill number would make get throw instead.
        if (rootList == null || childMap.get(rootList.get(groupPosition).getWaybillNo()) == null) {
            return 0;
        }
        return childMap.get(rootList.get(groupPosition).getWaybillNo()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (rootList == null || rootList.isEmpty()) {
            return null;
        }
        return rootList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns an empty string rather than null when the group has no child list or
        // childPosition is past the end of that list.
        if (rootList == null
                || rootList.get(groupPosition) == null
                || childMap.get(rootList.get(groupPosition).getWaybillNo()) == null
                || childMap.get(rootList.get(groupPosition).getWaybillNo()).size() <= childPosition
        ) {
            return "";
        }
        return childMap.get(rootList.get(groupPosition).getWaybillNo()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so the same child id repeats in every group.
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
        GroupHolder groupViewHolder;
        // Only a freshly inflated row gets its fixed visibility defaults here; everything that
        // depends on the bean or on isEdit is set again on every bind below, because rows are
        // recycled.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_sub_main_detail, viewGroup, false);
            groupViewHolder = new GroupHolder();
            groupViewHolder.cbCheckItem = view.findViewById(R.id.cbCheckItem);
            groupViewHolder.cbCheckItem.setVisibility(View.GONE);
            groupViewHolder.tvCodeTag = view.findViewById(R.id.tvCodeTag);
            groupViewHolder.tvExpressNo = view.findViewById(R.id.tvExpressNo);
            groupViewHolder.rlSubExpress = view.findViewById(R.id.rlSubExpress);
            groupViewHolder.rlSubExpress.setVisibility(View.VISIBLE);
            groupViewHolder.ivIconTag = view.findViewById(R.id.ivIconTag);
            groupViewHolder.ivIconTag.setVisibility(View.VISIBLE);
            groupViewHolder.tvBagNo = view.findViewById(R.id.tvBagNo);
            groupViewHolder.tvBagTag = view.findViewById(R.id.tvBagTag);
            groupViewHolder.tvBagTag.setVisibility(View.GONE);
            groupViewHolder.tvNoComplete = view.findViewById(R.id.tvNoComplete);
            groupViewHolder.tvScanTag = view.findViewById(R.id.tvBagScan);
            groupViewHolder.tvScanTag.setVisibility(View.VISIBLE);
            groupViewHolder.btnAddToGrid = view.findViewById(R.id.btn_add_to_grid);
            groupViewHolder.btnAddToGrid.setVisibility(View.GONE);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupHolder) view.getTag();
        }
        // Resets the typeface on every bind so a recycled row cannot keep another style.
        groupViewHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        groupViewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // isExpanded is the expanded flag: the up arrow shows when expanded and the down arrow when
        // collapsed.
        if (isExpanded) {
            groupViewHolder.ivIconTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_list_arrow_up));
        } else {
            groupViewHolder.ivIconTag.setBackground(UiUtils.getResources().getDrawable(R.mipmap.ic_list_arrow_down));
        }
        // getGroup returns null only when rootList is empty; the row is then returned with only
        // its arrow updated.
        SubMainInfoBean subMainInfoBean = (SubMainInfoBean) getGroup(groupPosition);
        if (subMainInfoBean == null) {
            return view;
        }
        groupViewHolder.tvCodeTag.setText(UiUtils.getString(R.string.load_detail_sub_main_tag));
        groupViewHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(subMainInfoBean.getWaybillNo(), 3));
        // Only the exact flag "1" counts as scanned; any other value, including null, shows the
        // not-scanned label in colour G.
        if (TextUtils.equals(subMainInfoBean.getScanFlag(), "1")) {
            groupViewHolder.tvScanTag.setText(UiUtils.getString(R.string.load_detail_sub_main_scan));
            groupViewHolder.tvScanTag.setTextColor(UiUtils.getColor(R.color.Color_B));
        } else {
            groupViewHolder.tvScanTag.setText(UiUtils.getString(R.string.load_detail_sub_main_no_scan));
            groupViewHolder.tvScanTag.setTextColor(UiUtils.getColor(R.color.Color_G));
        }
        // The total counts the main waybill as one piece plus its sub waybills, so a main waybill
        // with 3 subs gives allSub = 4.
        final int allSub = (subMainInfoBean.getSubWaybillNos() == null ? 0 : subMainInfoBean.getSubWaybillNos().size()) + 1;
        int noSuc = getNotScanSubCount(subMainInfoBean);
        // When nothing is unscanned, the green tip shows total over total and the button offers
        // the add-all action, except in edit mode, where the scan tag shows instead.
        if (noSuc == 0) {
            groupViewHolder.tvNoComplete.setVisibility(View.GONE);
            groupViewHolder.tvBagNo.setText(Html.fromHtml(String.format(UiUtils.getString(R.string.load_detail_sub_main_tip_green), allSub, allSub)));
            if (isEdit) {
                groupViewHolder.btnAddToGrid.setVisibility(View.GONE);
                groupViewHolder.tvScanTag.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.btnAddToGrid.setVisibility(View.VISIBLE);
                groupViewHolder.btnAddToGrid.setText(R.string.grid_sub_main_all_button_text);
                groupViewHolder.tvScanTag.setVisibility(View.GONE);
            }
        } else {
            groupViewHolder.tvNoComplete.setVisibility(View.VISIBLE);
            // The red tip gets the total and the scanned count, so 4 pieces with 1 unscanned
            // format as (4, 3).
            groupViewHolder.tvBagNo.setText(Html.fromHtml(String.format(UiUtils.getString(R.string.load_detail_sub_main_tip_red), allSub, allSub - noSuc)));
            groupViewHolder.tvScanTag.setVisibility(View.VISIBLE);
            groupViewHolder.btnAddToGrid.setVisibility(isEdit ? View.GONE : View.VISIBLE);
            groupViewHolder.btnAddToGrid.setText(R.string.grid_sub_main_uncomplete_to_71_text);
        }
        // The listener is re-attached on every bind so that it captures this row's bean; the
        // callback is chosen by comparing the button's current text with the uncomplete string, so
        // the text set above decides between onMark71BtnClick and onAddButtonClick.
        groupViewHolder.btnAddToGrid.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (btnClickListener != null) {
                    if (TextUtils.equals(groupViewHolder.btnAddToGrid.getText().toString(), UiUtils.getString(R.string.grid_sub_main_uncomplete_to_71_text))) {
                        btnClickListener.onMark71BtnClick(subMainInfoBean);
                    } else {
                        btnClickListener.onAddButtonClick(subMainInfoBean);
                    }
                }
            }
        });

        // The checkbox is shown only in edit mode and is restored from the bean's flag each time.
        if (isEdit) {
            groupViewHolder.cbCheckItem.setVisibility(View.VISIBLE);
            groupViewHolder.cbCheckItem.setChecked(subMainInfoBean.isCheckResult());
        } else {
            groupViewHolder.cbCheckItem.setVisibility(View.GONE);
        }
        // A click listener is used rather than a checked-change listener, so the setChecked call
        // above does not fire it; a user click writes the new state onto the bean before
        // onCheckChange is sent.
        groupViewHolder.cbCheckItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupViewHolder.cbCheckItem.isChecked()) {
                    subMainInfoBean.setCheckResult(true);
                } else {
                    subMainInfoBean.setCheckResult(false);
                }
                if (btnClickListener != null) {
                    btnClickListener.onCheckChange();
                }
            }
        });
        return view;
    }

    /**
     * Counts pieces whose flag is exactly "0", so a null flag is not counted; for example, subs
     * flagged "0" and "1" under a main flagged "0" give 2.
     */
    private int getNotScanSubCount(SubMainInfoBean subMainInfoBean){
        List<SubWaybillInfoBean> subWaybillNos=subMainInfoBean.getSubWaybillNos();
        // With no sub waybills the result is 0 even if the main waybill itself is unscanned,
        // because the main flag is counted only after this check.
        if(subWaybillNos==null||subWaybillNos.isEmpty()){
            return 0;
        }
        int count=0;
        for(SubWaybillInfoBean subWaybillInfoBean:subMainInfoBean.getSubWaybillNos()){
            if(TextUtils.equals(subWaybillInfoBean.getScanFlag(),"0")){
                count+=1;
            }
        }
        if(TextUtils.equals(subMainInfoBean.getScanFlag(),"0")){
            count+=1;
        }
        return count;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        // The title label never changes, so it is set only once, when the row is inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_sub_waybill, viewGroup, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvWaybillTitle = view.findViewById(R.id.item_tv_left);
            childViewHolder.tvWaybillNo = view.findViewById(R.id.item_tv_waybill);
            childViewHolder.tvWaybillScanTag = view.findViewById(R.id.item_tv_right);
            childViewHolder.tvWaybillTitle.setText(UiUtils.getString(R.string.weighting_sub_waybill));
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // The child is cast to SubWaybillInfoBean here and again for the scan flag below.
        String no = ((SubWaybillInfoBean) getChild(groupPosition, childPosition)).getWaybillNo();
        childViewHolder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(no, 3));
        childViewHolder.tvWaybillNo.setTypeface(null, Typeface.NORMAL);

        // Uses the same rule as the group row: only "1" shows scanned in colour B, and anything
        // else shows not-scanned in colour G.
        if (TextUtils.equals(((SubWaybillInfoBean) getChild(groupPosition, childPosition)).getScanFlag(), "1")) {
            childViewHolder.tvWaybillScanTag.setText(UiUtils.getString(R.string.load_detail_sub_main_scan));
            childViewHolder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.Color_B));
        } else {
            childViewHolder.tvWaybillScanTag.setText(UiUtils.getString(R.string.load_detail_sub_main_no_scan));
            childViewHolder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.Color_G));
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the checked group beans in list order, and a new empty list when there are no
     * groups.
     */
    public List<SubMainInfoBean> getCheckedSubMainInfo() {
        List<SubMainInfoBean> listSubMain = new ArrayList<>();
        if (rootList == null || rootList.isEmpty()) {
            return listSubMain;
        }
        for (SubMainInfoBean subMainInfoBean : rootList) {
            if (subMainInfoBean.isCheckResult()) {
                listSubMain.add(subMainInfoBean);
            }
        }
        return listSubMain;
    }

    /**
     * An empty list counts as not all checked, so a select-all control stays off when there is
     * nothing to select.
     */
    public boolean isAllChecked() {
        if (rootList == null || rootList.isEmpty()) {
            return false;
        }
        for (SubMainInfoBean subMainInfoBean : rootList) {
            if (!subMainInfoBean.isCheckResult()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the flag onto every bean and then redraws, so the visible checkboxes pick up the new
     * state in getGroupView.
     */
    public void setAllChecked(boolean isCheckedAll) {
        if (rootList != null && !rootList.isEmpty()) {
            for (SubMainInfoBean subMainInfoBean : rootList) {
                subMainInfoBean.setCheckResult(isCheckedAll);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the old four-argument form, with edit mode turned off.
     */
    public void replaceList(List<SubMainInfoBean> subMainInfoBeans, Map<String, List<SubWaybillInfoBean>> subWaybillInfoBeanMap, boolean canOpen) {
        replaceList(subMainInfoBeans, subWaybillInfoBeanMap, canOpen, false);
    }

    public void replaceList(List<SubMainInfoBean> subMainInfoBeans, Map<String, List<SubWaybillInfoBean>> subWaybillInfoBeanMap, boolean canOpen, boolean isEdit) {
        // Clears and refills the adapter's own collections in place, so the caller's list and map
        // are copied rather than kept.
        rootList.clear();
        rootList.addAll(subMainInfoBeans);
        childMap.clear();
        childMap.putAll(subWaybillInfoBeanMap);
        this.isEdit = isEdit;
        notifyDataSetChanged();
        // canOpen expands only group 0, after the redraw has been requested.
        if (canOpen) {
            expandableListView.expandGroup(0);
        }
    }

    /**
     * Changes only the display mode and redraws with the current data.
     */
    public void replaceList(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen: the two button callbacks get the tapped main waybill, and
     * onCheckChange fires after any checkbox click has updated its bean.
     */
    public interface SubMainWaybillListener {
        void onAddButtonClick(SubMainInfoBean subMainInfoBean);

        void onMark71BtnClick(SubMainInfoBean subMainInfoBean);

        void onCheckChange();
    }

    /**
     * Caches the group row's views in the row's tag so they are looked up only once per inflation.
     */
    static class GroupHolder {
        CheckBox cbCheckItem;
        TextView tvCodeTag;
        TextView tvExpressNo;
        RelativeLayout rlSubExpress;
        ImageView ivIconTag;
        TextView tvBagNo;
        TextView tvBagTag;
        TextView tvNoComplete;
        TextView tvScanTag;
        Button btnAddToGrid;
    }

    static class ChildViewHolder {
        TextView tvWaybillTitle;
        TextView tvWaybillNo;
        TextView tvWaybillScanTag;
    }

}
