/*
 * Binds loading-handover content records to an expandable list. Each group is a ContentInfo, and
 * its children are the sub waybills of that record's ZmjInfoDto. replaceList fills rootList,
 * filtering it by the cold area type stored through updateSelectedColdAreaType if one is set, and
 * can also record currentExpressNo. markCurrentScan draws that number in bold blue wherever it
 * appears. getGroupView picks one of two row layouts depending on whether a ZmjInfoDto exists,
 * then uses getExpressTagStatus to decide whether tags go in the middle flag row or the bottom
 * row. Because rows are recycled, both view methods reset text, colour and visibility before
 * applying the current item. A new cold area type only takes effect on the next replaceList call.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.util.ColdLoadUnloadTemperUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadVehicleExpressExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Backing data owned by the adapter. It is cleared and refilled only by replaceList, and group
     * positions index straight into it.
     */
    private final List<ContentInfo> rootList = new ArrayList<>();

    /**
     * Number to highlight as the current scan. It is compared with TextUtils.equals in
     * markCurrentScan and changed only by the two-argument replaceList.
     */
    private String currentExpressNo = "";
    /**
     * Cold area filter applied in replaceList when not empty. Changing it does not refresh the
     * list by itself.
     */
    private String curColdAreaType = "";

    /**
     * @param context 上下文对象
     */
    public LoadVehicleExpressExpandableListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return rootList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group has children only if its record carries a ZmjInfoDto with a non-null sub waybill
        // list. The count is that list's size, so the main waybill shown in the group row is not
        // counted here.
        if (!rootList.isEmpty()
                && rootList.get(groupPosition) != null
                && rootList.get(groupPosition).getZmjInfoDto() != null
                && rootList.get(groupPosition).getZmjInfoDto().getSubWaybillNos() != null) {
            return rootList.get(groupPosition).getZmjInfoDto().getSubWaybillNos().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rootList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the group has no sub list or childPosition is past
        // its end. getChildView checks for that null.
        if (rootList.isEmpty()
                || rootList.get(groupPosition) == null
                || rootList.get(groupPosition).getZmjInfoDto() == null
                || rootList.get(groupPosition).getZmjInfoDto().getSubWaybillNos() == null
                || rootList.get(groupPosition).getZmjInfoDto().getSubWaybillNos().size() <= childPosition) {
            return null;
        }
        return rootList.get(groupPosition).getZmjInfoDto().getSubWaybillNos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just their positions within the list or group.
        return groupPosition;
    }

    /**
     * Only stores the value. The filter is applied the next time replaceList runs.
     */
    public void updateSelectedColdAreaType(String curColdAreaType) {
        this.curColdAreaType = curColdAreaType;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupHolder holder;
        // First use inflates the row and caches every view lookup in a GroupHolder stored as the
        // tag. Recycled rows reuse the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_submain_list_root,
                    parent, false);
            holder = new GroupHolder();
            holder.rlMainLayout = convertView.findViewById(R.id.rlItem);
            holder.rlOtherLayout = convertView.findViewById(R.id.rlItemOther);
            holder.ivOrientation = convertView.findViewById(R.id.ivOrientation);
            holder.tvCodeTag = convertView.findViewById(R.id.tvCodeTag);
            holder.tvExpressNo = convertView.findViewById(R.id.tvExpressNo);

            holder.vTopLine = convertView.findViewById(R.id.vTopLine);
            holder.vTopLine.setVisibility(View.INVISIBLE);
            holder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
            holder.vBottomLine.setVisibility(View.GONE);

            holder.tvScanTag = convertView.findViewById(R.id.tvScanTag);
            holder.tvScanTag.setVisibility(View.VISIBLE);


            holder.tvOtherCodeTag = convertView.findViewById(R.id.tvOtherCodeTag);
            holder.tvOtherExpressNo = convertView.findViewById(R.id.tvOtherExpressNo);

            holder.tvConTentStatus = convertView.findViewById(R.id.tvConTentStatus);

            holder.llFlagLayout = convertView.findViewById(R.id.llFlagLayout);
            holder.tvSubMainFlag = convertView.findViewById(R.id.tvSubMainFlag);
            holder.tvBoxMark = convertView.findViewById(R.id.tvFBoxNo);
            holder.tvBZTag = convertView.findViewById(R.id.tvBZTag);

            //下方布局
            holder.llBottomTag = convertView.findViewById(R.id.llBottomTag);
            holder.tvBottomSubMainFlag = convertView.findViewById(R.id.tvBottomSubMainFlag);
            holder.tvBottomBoxMark = convertView.findViewById(R.id.tvBottomFBoxNo);
            holder.tvBottomBZTag = convertView.findViewById(R.id.tvBottomBZTag);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Recycled rows may still be bold from an earlier highlight, so the weight is reset before
        // binding.
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        ContentInfo contentInfo = (ContentInfo) getGroup(groupPosition);
        if (contentInfo == null) {
            return convertView;
        }
        // The top divider is hidden only above the first group.
        if (groupPosition == 0) {
            holder.vTopLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vTopLine.setVisibility(View.VISIBLE);
        }
        // All optional tags start hidden on every bind. The branches below show only what the
        // current record needs, so tags from a previously bound record cannot leak through.
        holder.tvScanTag.setVisibility(View.GONE);
        holder.llFlagLayout.setVisibility(View.GONE);
        holder.tvSubMainFlag.setVisibility(View.GONE);
        holder.tvBoxMark.setVisibility(View.GONE);
        holder.tvBZTag.setVisibility(View.GONE);

        holder.llBottomTag.setVisibility(View.GONE);
        holder.tvConTentStatus.setVisibility(View.GONE);

        // The flag text is reset each time because the content-type "7" case at the end of this
        // method replaces it.
        holder.tvSubMainFlag.setText(UiUtils.getString(R.string.load_detail_sub_main));
        holder.tvBottomSubMainFlag.setText(UiUtils.getString(R.string.load_detail_sub_main));
        // Records with a ZmjInfoDto use the main layout, which has an expand arrow, a
        // scanned/total tip, and a click handler that opens the query screen for the main waybill.
        if (contentInfo.getZmjInfoDto() != null) {//子母件
            holder.rlMainLayout.setVisibility(View.VISIBLE);
            holder.rlMainLayout.setOnClickListener(
                    v -> AppBaseUtils.startQueryExpressAct(context, contentInfo.getZmjInfoDto().getWaybillNo()));
            holder.rlOtherLayout.setVisibility(View.GONE);
            holder.ivOrientation.setVisibility(View.VISIBLE);
            holder.tvConTentStatus.setVisibility(View.VISIBLE);
            // The tip shows total and scanned counts across the main waybill plus its sub
            // waybills, for example "4" and "2".
            holder.tvConTentStatus.setText(getSubMainTotalCountTip(contentInfo));
            holder.tvCodeTag.setText(getContentTypeName(contentInfo.getContentType(), contentInfo.getContentNo()));
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(contentInfo.getZmjInfoDto().getWaybillNo(), 3));
            // The scan tag is reset to normal before highlighting, so only a scanned main waybill
            // that equals currentExpressNo ends up bold blue.
            markToNormal(holder.tvCodeTag, holder.tvExpressNo, holder.tvScanTag);
            // A scan flag of exactly "1" means scanned. Any other value, including null, shows the
            // unscanned text in red.
            if (TextUtils.equals(contentInfo.getZmjInfoDto().getScanFlag(), "1")) {
                holder.tvScanTag.setText(UiUtils.getString(R.string.handover_status_scaned));
                holder.tvScanTag.setTextColor(UiUtils.getColor(R.color.Color_B));
                markCurrentScan(contentInfo.getZmjInfoDto().getWaybillNo(), holder.tvCodeTag, holder.tvExpressNo, holder.tvScanTag);
            } else {
                holder.tvScanTag.setText(UiUtils.getString(R.string.handover_status_unscan));
                holder.tvScanTag.setTextColor(UiUtils.getColor(R.color.color_FFEE4646));
            }
            // For a ZmjInfoDto record, the status is already 1, so it exceeds 2 only when a
            // container or FBOX code and a packing-material fee are both present. Example:
            // container plus fee gives 1+1+1=3, which uses the bottom row. Fee alone gives 2,
            // which uses the middle row.
            if (getExpressTagStatus(contentInfo) > 2) {//两个或以上标签，显示下面标签
                holder.llBottomTag.setVisibility(View.VISIBLE);
                // Expanded groups show the scan tag with an up arrow. Collapsed groups hide it and
                // show the bottom tag row with a down arrow.
                if (isExpanded) {
                    holder.ivOrientation.setImageDrawable(UiUtils.getResources().getDrawable(R.mipmap.ic_arrow_up));
                    holder.tvScanTag.setVisibility(View.VISIBLE);
                    holder.llBottomTag.setVisibility(View.GONE);
                } else {
                    holder.ivOrientation.setImageDrawable(UiUtils.getResources().getDrawable(R.mipmap.ic_arrow_down));
                    holder.tvScanTag.setVisibility(View.GONE);
                    holder.llBottomTag.setVisibility(View.VISIBLE);
                }
                // A container number takes precedence over an FBOX code for the box mark, and only
                // one of the two labels is shown.
                if (!TextUtils.isEmpty(contentInfo.getContainerNo())) {
                    holder.tvBottomBoxMark.setVisibility(View.VISIBLE);
                    holder.tvBottomBoxMark.setText(context.getResources().getString(R.string.hand_over_input_box));
                } else if (!TextUtils.isEmpty(contentInfo.getFBOXCode())) {
                    holder.tvBottomBoxMark.setVisibility(View.VISIBLE);
                    holder.tvBottomBoxMark.setText(context.getResources().getString(R.string.π_box_no_tag));
                }
            } else {//两个以下标签，显示中间标签
                // In the middle-row case the flag row appears only while collapsed. Expanding
                // hides it and brings back the scan tag.
                if (isExpanded) {
                    holder.ivOrientation.setImageDrawable(UiUtils.getResources().getDrawable(R.mipmap.ic_arrow_up));
                    holder.tvScanTag.setVisibility(View.VISIBLE);
                    holder.llFlagLayout.setVisibility(View.GONE);
                    holder.tvSubMainFlag.setVisibility(View.GONE);
                } else {
                    holder.ivOrientation.setImageDrawable(UiUtils.getResources().getDrawable(R.mipmap.ic_arrow_down));
                    holder.llFlagLayout.setVisibility(View.VISIBLE);
                    holder.tvSubMainFlag.setVisibility(View.VISIBLE);
                    holder.tvScanTag.setVisibility(View.GONE);
                    // The chain is an else-if, so the packing tag shows only when there is neither
                    // a container number nor an FBOX code.
                    if (!TextUtils.isEmpty(contentInfo.getContainerNo())) {
                        holder.tvBoxMark.setVisibility(View.VISIBLE);
                        holder.tvBoxMark.setText(context.getResources().getString(R.string.hand_over_input_box));
                    } else if (!TextUtils.isEmpty(contentInfo.getFBOXCode())) {
                        holder.tvBoxMark.setVisibility(View.VISIBLE);
                        holder.tvBoxMark.setText(context.getResources().getString(R.string.π_box_no_tag));
                    } else if (!TextUtils.isEmpty(contentInfo.getPackMaterialFee())) {
                        holder.tvBoxMark.setVisibility(View.GONE);
                        holder.tvBZTag.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            // Records without a ZmjInfoDto use the other layout. It has no arrow, and only the
            // number text is clickable, opening the query for contentNo.
            markToNormal(holder.tvOtherCodeTag, holder.tvOtherExpressNo, holder.tvScanTag);
            holder.tvOtherCodeTag.setText(getContentTypeName(contentInfo.getContentType(), contentInfo.getContentNo()));
            holder.tvOtherExpressNo.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
            holder.tvOtherExpressNo.setOnClickListener(
                    v -> AppBaseUtils.startQueryExpressAct(context, contentInfo.getContentNo()));
            holder.rlOtherLayout.setVisibility(View.VISIBLE);
            holder.rlMainLayout.setVisibility(View.GONE);
            holder.ivOrientation.setVisibility(View.GONE);
            //标签
            markCurrentScan(contentInfo.getContentNo(), holder.tvOtherCodeTag, holder.tvOtherExpressNo, null);
            if (getExpressTagStatus(contentInfo) > 2) {//两个或以上标签，显示下面标签
                holder.llBottomTag.setVisibility(View.VISIBLE);
                holder.tvScanTag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contentInfo.getContainerNo())) {
                    holder.tvBottomBoxMark.setVisibility(View.VISIBLE);
                    holder.tvBottomBoxMark.setText(context.getResources().getString(R.string.hand_over_input_box));
                } else if (!TextUtils.isEmpty(contentInfo.getFBOXCode())) {
                    holder.tvBottomBoxMark.setVisibility(View.VISIBLE);
                    holder.tvBottomBoxMark.setText(context.getResources().getString(R.string.π_box_no_tag));
                }
            } else {//两个以下标签，显示中间标签
                // Unlike the ZmjInfoDto branch, the packing tag here is checked separately, so it
                // can appear next to a box mark.
                holder.llFlagLayout.setVisibility(View.VISIBLE);
                holder.tvScanTag.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(contentInfo.getContainerNo())) {
                    holder.tvBoxMark.setVisibility(View.VISIBLE);
                    holder.tvBoxMark.setText(context.getResources().getString(R.string.hand_over_input_box));
                } else if (!TextUtils.isEmpty(contentInfo.getFBOXCode())) {
                    holder.tvBoxMark.setVisibility(View.VISIBLE);
                    holder.tvBoxMark.setText(context.getResources().getString(R.string.π_box_no_tag));
                }
                if (!TextUtils.isEmpty(contentInfo.getPackMaterialFee())) {
                    holder.tvBZTag.setVisibility(View.VISIBLE);
                }
            }
        }

        // Content type "7" always shows the flag row item with the package text, overriding the
        // sub/main label set earlier in this bind.
        if (TextUtils.equals(contentInfo.getContentType(), "7")) {//集装标识
            holder.tvSubMainFlag.setVisibility(View.VISIBLE);
            holder.tvSubMainFlag.setText(UiUtils.getString(R.string.load_detail_sub_main_package_tag));
        }
        return convertView;
    }

    /**
     * Counts tag-worthy facts, from 0 to 3: whether a ZmjInfoDto exists, whether a container or
     * FBOX code exists (counted once even if both do), and whether a packing-material fee is
     * present.
     */
    private int getExpressTagStatus(ContentInfo contentInfo) {
        int status = 0;
        if (contentInfo.getZmjInfoDto() != null) {
            status++;
        }
        if (!TextUtils.isEmpty(contentInfo.getContainerNo()) || !TextUtils.isEmpty(contentInfo.getFBOXCode())) {
            status++;
        }
        if (!TextUtils.isEmpty(contentInfo.getPackMaterialFee())) {
            status++;
        }
        return status;
    }

    /**
     * Restores the default dark colour and normal weight. Null arguments are skipped, so callers
     * can pass fewer views.
     */
    private void markToNormal(TextView textView1, TextView textView2, TextView textView3) {
        if (textView1 != null) {
            textView1.setTextColor(UiUtils.getColor(R.color.color_FF232323));
            textView1.setTypeface(null, Typeface.NORMAL);
        }
        if (textView2 != null) {
            textView2.setTextColor(UiUtils.getColor(R.color.color_FF232323));
            textView2.setTypeface(null, Typeface.NORMAL);
        }
        if (textView3 != null) {
            textView3.setTextColor(UiUtils.getColor(R.color.color_FF232323));
            textView3.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Applies bold blue only when expressNo matches currentExpressNo, and otherwise leaves the
     * views unchanged. Callers therefore run markToNormal first on recycled views.
     */
    private void markCurrentScan(String expressNo, TextView textView1, TextView textView2, TextView textView3) {
        if (TextUtils.equals(expressNo, currentExpressNo)) {
            if (textView1 != null) {
                textView1.setTextColor(UiUtils.getColor(R.color.color2289FF));
                textView1.setTypeface(null, Typeface.BOLD);
            }
            if (textView2 != null) {
                textView2.setTextColor(UiUtils.getColor(R.color.color2289FF));
                textView2.setTypeface(null, Typeface.BOLD);
            }
            if (textView3 != null) {
                textView3.setTextColor(UiUtils.getColor(R.color.color2289FF));
                textView3.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        // Child rows use their own layout and a ChildViewHolder cached as the tag, in the same way
        // as group rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_expandable_submain_list_child,
                    parent, false);
            holder = new ChildViewHolder();
            holder.tvTag = convertView.findViewById(R.id.tvTag);
            holder.tvExpressNo = convertView.findViewById(R.id.item_tv_express);
            holder.tvWaybillScanTag = convertView.findViewById(R.id.item_tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The reset runs before the null check, so even an empty bind clears a stale highlight
        // from a recycled row.
        markToNormal(holder.tvTag, holder.tvExpressNo, holder.tvWaybillScanTag);
        ZmjInfoChildDto zmjInfoChildDto = (ZmjInfoChildDto) getChild(groupPosition, childPosition);
        if (zmjInfoChildDto == null) {
            return convertView;
        }
        holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(zmjInfoChildDto.getWaybillNo(), 3));
        // Same scan-flag rule as the group row: "1" is scanned, and only a scanned sub waybill
        // matching currentExpressNo is highlighted.
        if (TextUtils.equals(zmjInfoChildDto.getScanFlag(), "1")) {
            holder.tvWaybillScanTag.setText(UiUtils.getString(R.string.handover_status_scaned));
            holder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.Color_B));
            markCurrentScan(zmjInfoChildDto.getWaybillNo(), holder.tvTag, holder.tvExpressNo, holder.tvWaybillScanTag);
        } else {
            holder.tvWaybillScanTag.setText(UiUtils.getString(R.string.handover_status_unscan));
            holder.tvWaybillScanTag.setTextColor(UiUtils.getColor(R.color.color_FFEE4646));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void replaceList(List<ContentInfo> data) {
        // Null or empty input leaves the current list unchanged and sends no refresh, so this
        // method cannot clear the list.
        if (data == null || data.isEmpty()) {
            return;
        }
        rootList.clear();
        // With no cold area type selected, all records are shown. Otherwise only what
        // ColdLoadUnloadTemperUtils returns for that type is kept.
        if (TextUtils.isEmpty(curColdAreaType)) {
            rootList.addAll(data);
        } else {
            rootList.addAll(ColdLoadUnloadTemperUtils.getWaybillByColdAreaType(data, curColdAreaType));
        }
        notifyDataSetChanged();
    }

    public void replaceList(List<ContentInfo> data, String expressNo) {
        // The highlight number is stored before the early-return check in replaceList, so it
        // changes even when data is empty and no refresh happens.
        this.currentExpressNo = expressNo;
        replaceList(data);
    }

    /**
     * Total pieces equals the sub waybills plus one for the main waybill. Three subs give 4, a
     * record without a sub list gives 1, and a null record gives 0.
     */
    private int getSubMainTotalCount(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return 0;
        } else if (contentInfo.getZmjInfoDto() != null &&
                contentInfo.getZmjInfoDto().getSubWaybillNos() != null) {
            return contentInfo.getZmjInfoDto().getSubWaybillNos().size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Counts the main waybill and each sub waybill whose flag is "1", but only when a sub list
     * exists. For example, a scanned main with 1 of 3 subs scanned gives 2.
     */
    private int getSubMainScanCount(ContentInfo contentInfo) {
        int scanCount = 0;
        if (contentInfo != null &&
                contentInfo.getZmjInfoDto() != null &&
                contentInfo.getZmjInfoDto().getSubWaybillNos() != null) {
            if (TextUtils.equals("1", contentInfo.getZmjInfoDto().getScanFlag())) {
                scanCount++;
            }
            for (ZmjInfoChildDto zmjInfoChildDto : contentInfo.getZmjInfoDto().getSubWaybillNos()) {
                if (TextUtils.equals("1", zmjInfoChildDto.getScanFlag())) {
                    scanCount++;
                }
            }
        }
        return scanCount;
    }

    private Spanned getSubMainTotalCountTip(ContentInfo contentInfo) {
        int totalCount = getSubMainTotalCount(contentInfo);
        int scanCount = getSubMainScanCount(contentInfo);

        // The resource format receives total first, then scanned count. The result goes through
        // Html.fromHtml, so the string resource may contain markup.
        String tipContent = String.format(
                UiUtils.getString(R.string.lv_sub_main_scan_status),
                totalCount, scanCount);
        return Html.fromHtml(tipContent);
    }

    /**
     * 1、7显示成集包，2显示成运单
     */
    private String getContentTypeName(String contentType, String contentNo) {
        // A null or blank type yields an empty label, as does any type not listed below.
        if(!StringUtil.isNotBlank(contentType)){
            return "";
        }
        switch (contentType) {
            case "1":
            case "7":
                return UiUtils.getString(R.string.handover_bag_text);
            case "2":
                return UiUtils.getString(R.string.handover_waybill_text);

            case "3":
                return UiUtils.getString(R.string.hand_over_input_box);
            case "4":
                return UiUtils.getString(R.string.handover_daizi_text);
            case "5":
                return UiUtils.getString(R.string.handover_lv_main);
            case "6":
                return UiUtils.getString(R.string.handover_lv_sub);
            case "8":
                // Type "8" is refined by the shape of contentNo. It is checked as a J box number
                // first, then as a T bag, and any other value falls back to the cage label.
                if (WayBillUtils.isJBoxNo(contentNo)) {
                    return UiUtils.getString(R.string.vehicle_scan_type_jbox);
                } else if (WayBillUtils.isTBag(contentNo)) {
                    return UiUtils.getString(R.string.vehicle_scan_type_tbag);
                } else {
                    return UiUtils.getString(R.string.vehicle_unload_cage);
                }
            default:
                return "";
        }

    }

    /**
     * Caches the group row's views. rlMainLayout and rlOtherLayout are alternatives chosen by
     * whether a ZmjInfoDto exists, and llFlagLayout and llBottomTag are the middle and bottom tag
     * rows.
     */
    static class GroupHolder {
        public View rlMainLayout;//拓位码、编码 item
        public ImageView ivOrientation;
        public TextView tvCodeTag;
        public TextView tvExpressNo;
        public TextView tvScanTag;
        public TextView tvConTentStatus;
        public TextView tvOtherCodeTag;
        public TextView tvOtherExpressNo;
        public LinearLayout llFlagLayout;
        public View vTopLine;
        public View vBottomLine;
        public TextView tvSubMainFlag;
        public TextView tvBoxMark;
        public TextView tvBZTag;
        public RelativeLayout rlOtherLayout;

        //下方
        public LinearLayout llBottomTag;
        public TextView tvBottomSubMainFlag;
        public TextView tvBottomBoxMark;
        public TextView tvBottomBZTag;
    }

    /**
     * Caches the child row's views. Only the number and scan tag get text, while tvTag only has
     * its colour and weight reset or highlighted.
     */
    static class ChildViewHolder {
        TextView tvTag;
        TextView tvExpressNo;
        TextView tvWaybillScanTag;
    }

}
