/*
 * Binds exception task rows into the list item layout. onBindViewHolder first picks the type label
 * and the time text from queryType and exceptReportListType. It then turns the row's tag codes
 * into a map of display labels that drives the label row. Time text is measured against
 * currentSystemTime, which notifySimpleDataAll stamps before a full refresh. Callers set
 * setQueryType and setExceptReportListType before binding. Both default to 0, and with queryType 0
 * neither type-specific block runs. Clicks forward the position, clear the unread flag and send a
 * tracking event with the taskName left by the latest bind.
 */
package com.sf.except.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.except.bean.ExceptionInfoResp;
import com.sf.except.utils.ExceptCommonUtils;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用
 */
public class CommonTaskAdapter extends SimpleTypeAdapter<ExceptionInfoResp> {

    /**
     * Null is allowed; both click handlers check it before calling.
     */
    private OnItemClickListener mListener;
    /**
     * With queryType 1, values 4, 3 and 1 have their own branches and anything else falls to the
     * claim branch; with queryType 2, only 4, 1 and 5 change the time text and taskName.
     */
    private int exceptReportListType;
    /**
     * Stays 0 until notifySimpleDataAll runs, so rows bound earlier measure elapsed time from
     * epoch zero.
     */
    private long currentSystemTime = 0;

    /**
     * Only 1 and 2 are handled in onBindViewHolder.
     */
    private int queryType;

    //存储事件名称
    private String taskName;

    /**
     * The list is handed to SimpleTypeAdapter, and rows read it through mLists.
     */
    public CommonTaskAdapter(Context context, List<ExceptionInfoResp> lists, OnItemClickListener itemClickListener) {
        super(context, lists);
        mListener = itemClickListener;
    }


    /**
     * The single row layout used for every item.
     */
    @Override
    public int layoutId() {
        return R.layout.adapter_except_list_index;
    }


    /**
     * Holders are reused, so most views get their visibility set on both sides of each check
     * rather than only when shown.
     */
    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        ExceptionInfoResp printBean = mLists.get(position);
        TextView waybillText = (TextView) holder.getViewForId(R.id.tv_waybill);
        TextView timeDescText = (TextView) holder.getViewForId(R.id.tv_time_desc);
        TextView typeDescText = (TextView) holder.getViewForId(R.id.tv_type_desc);
        TextView tagBigCustomerText = (TextView) holder.getViewForId(R.id.tv_big_customer);
        TextView tagAntiEpidemicText = (TextView) holder.getViewForId(R.id.tv_epidemic_materials);
        TextView tagCusUrgedText = (TextView) holder.getViewForId(R.id.tv_cus_urged);
        LinearLayout llLabelLayout = (LinearLayout) holder.getViewForId(R.id.ll_label_layout);
        TextView exceptGridNo = (TextView) holder.getViewForId(R.id.tv_except_grid_no);
        TextView storageLocationText = (TextView) holder.getViewForId(R.id.tv_storge_location_text);

        TextView tagBigMText = (TextView) holder.getViewForId(R.id.tv_tag_m);
        TextView tagCoolText = (TextView) holder.getViewForId(R.id.tvTagCold);
        TextView pieceText = (TextView) holder.getViewForId(R.id.itemPiece);
        ImageView imgNew = (ImageView) holder.getViewForId(R.id.imgNew);
        ImageView imgExceptstate = (ImageView) holder.getViewForId(R.id.img_except_state);

        // 类型描述
        LinearLayout typeDescLayout = (LinearLayout) holder.getViewForId(R.id.ll_type_desc);
        TextView typeCodeText = (TextView) holder.getViewForId(R.id.typeCode);
        // The waybill number is formatted by SplitNumberUtil with argument 3 before display.
        waybillText.setText(SplitNumberUtil.splitNumber(printBean.getWaybillNo(), 3));

        // Common tasks show the stay-why code at size x42 when present, otherwise a fallback tip
        // at the smaller x40.
        if (queryType == 1) { // 常用
            typeCodeText.setTextColor(UiUtils.getResources().getColor(R.color.color_2289FF));
            typeDescText.setTextColor(UiUtils.getResources().getColor(R.color.color232323));
            typeDescLayout.setBackgroundResource(R.drawable.bg_main_reason);
            if (!TextUtils.isEmpty(printBean.getFvpStayWhyCode())) {
                typeCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x42));
                typeCodeText.setText(printBean.getFvpStayWhyCode());
            } else {
                typeCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x40));
                typeCodeText.setText(UiUtils.getString(R.string.except_main_title_task_tip));
            }
            // taskName is a shared field overwritten on every bind, and the click handler reads it
            // at click time, so a click reports the value from the most recently bound row.
            if (exceptReportListType == 4) {
                // 异常反馈
                taskName = UiUtils.getString(R.string.except_main_title_task)+ "/" + UiUtils.getString(R.string.stock_detain_status_feedback);

                String exceptionDesckey = String.format("except_waybill_detail_%s", String.valueOf(printBean.getFeedbackStateCode()));
                String exceptionDesc = printBean.getExceptionDesc();
                Log.d("ExceptReportListAdapter"," id "+exceptionDesc);
                // An empty description hides both the text and its background layout.
                if (StringUtil.isTextEmpty(exceptionDesc)) {
                    typeDescText.setVisibility(View.GONE);
                    typeDescLayout.setVisibility(View.GONE);
                } else {
                    typeDescLayout.setVisibility(View.VISIBLE);
                    typeDescText.setVisibility(View.VISIBLE);
                    typeDescText.setText(exceptionDesc);
                }
                timeDescText.setVisibility(View.VISIBLE);
                // Feedback rows use statusTime with the retention formatter, while types 3 and 1
                // below use lastHandleTime with showTextToTime.
                timeDescText.setText(ExceptHandoverHelperUtils.showTextToRetentionTime(printBean.getStatusTime(), currentSystemTime));
            } else if (exceptReportListType == 3) {
                // 打印在途滞留
                taskName = UiUtils.getString(R.string.except_main_title_task)+ "/" + UiUtils.getString(R.string.stock_detain_status_print);
                timeDescText.setVisibility(View.VISIBLE);

                timeDescText.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getLastHandleTime(), currentSystemTime));
                if(StringUtil.isNotBlank(printBean.getExceptionDesc())){
                    typeDescLayout.setVisibility(View.VISIBLE);
                    typeDescText.setVisibility(View.VISIBLE);
                    typeDescText.setText(printBean.getExceptionDesc());
                }else {
                    typeDescText.setVisibility(View.GONE);
                    typeDescLayout.setVisibility(View.GONE);
                }
                // 添加新标签
                addNew(printBean, imgNew);
            } else if (exceptReportListType == 1) {
                // 在途滞留
                taskName = UiUtils.getString(R.string.except_main_title_task)+ "/" +  UiUtils.getString(R.string.stock_detain_status_delivery);
                timeDescText.setVisibility(View.VISIBLE);
                timeDescText.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getLastHandleTime(), currentSystemTime));

                if(StringUtil.isNotBlank(printBean.getExceptionDesc())){
                    typeDescLayout.setVisibility(View.VISIBLE);
                    typeDescText.setVisibility(View.VISIBLE);
                    typeDescText.setText(printBean.getExceptionDesc());
                }else {
                    typeDescText.setVisibility(View.GONE);
                    typeDescLayout.setVisibility(View.GONE);
                }
                // 添加新标签
                addNew(printBean, imgNew);
            } else {
                // 认领滞留
                taskName = UiUtils.getString(R.string.except_main_title_task)+ "/" +  UiUtils.getString(R.string.except_waybill_detail_5);
                timeDescText.setVisibility(View.VISIBLE);
                // This branch takes every other type value, including 0, and uses statusTime with
                // showTextToTime.
                timeDescText.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getStatusTime(), currentSystemTime));
                if(StringUtil.isNotBlank(printBean.getExceptionDesc())){
                    typeDescLayout.setVisibility(View.VISIBLE);
                    typeDescText.setVisibility(View.VISIBLE);
                    typeDescText.setText(printBean.getExceptionDesc());
                }else {
                    typeDescText.setVisibility(View.GONE);
                    typeDescLayout.setVisibility(View.GONE);
                }
            }
        } else if (queryType == 2){ // 辅助
            // Assist tasks always show the fixed assist tip at size x36 and show the description
            // for every report type.
            typeDescLayout.setBackgroundResource(R.drawable.bg_main_reason);
            typeCodeText.setText(UiUtils.getString(R.string.except_main_title_task_assist_tip));
            typeCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x36));
            typeCodeText.setTextColor(UiUtils.getResources().getColor(R.color.color_2289FF));
            //辅助任务直接展示备注信息
            if(StringUtil.isNotBlank(printBean.getExceptionDesc())){
                typeDescText.setVisibility(View.VISIBLE);
                typeDescLayout.setVisibility(View.VISIBLE);
                typeDescText.setText(printBean.getExceptionDesc());
            }else {
                typeDescText.setVisibility(View.GONE);
                typeDescLayout.setVisibility(View.GONE);
            }

            if (exceptReportListType == 4) {
                // 异常反馈
                taskName = UiUtils.getString(R.string.except_main_title_task_assist)+ "/" + UiUtils.getString(R.string.stock_detain_status_feedback);
                timeDescText.setVisibility(View.VISIBLE);
                timeDescText.setText(ExceptHandoverHelperUtils.showTextToRetentionTime(printBean.getStatusTime(), currentSystemTime));
            } else if (exceptReportListType == 1) {
                // 在途滞留
                taskName = UiUtils.getString(R.string.except_main_title_task_assist)+ "/" +  UiUtils.getString(R.string.stock_detain_status_delivery);
                timeDescText.setVisibility(View.VISIBLE);
                timeDescText.setText(ExceptHandoverHelperUtils.showTextToTime(printBean.getLastHandleTime(), currentSystemTime));
                // Among assist types only 1 updates the new badge; for the others imgNew keeps
                // whatever state the reused holder had.
                addNew(printBean, imgNew);
            } else if (exceptReportListType == 5) {
                // 辅助不展示时效
                timeDescText.setVisibility(View.GONE);
                // Type 5 hides the time text, since assist rows of this kind show no elapsed time.
                taskName = UiUtils.getString(R.string.except_main_title_task_assist)+ "/" +  UiUtils.getString(R.string.stock_detain_status_feedback_finish);
            }
        }

        // The cell number row appears only for a non-empty value.
        if(!TextUtils.isEmpty(printBean.getCellNo())){
            exceptGridNo.setText(printBean.getCellNo());
            exceptGridNo.setVisibility(View.VISIBLE);
        }else{
            exceptGridNo.setVisibility(View.GONE);
        }
        // Keys are tag codes and values are their labels from getLabelTagStr(code, true). Codes
        // whose label is empty are dropped, and a repeated code collapses to one entry.
        Map<String, String> tagsMap = new HashMap<>();
        if (printBean.getTagCodes() != null && !printBean.getTagCodes().isEmpty()) {
            List<String> tagCodes = printBean.getTagCodes();

            for (int i = 0; i < tagCodes.size(); i++) {
                if(!TextUtils.isEmpty(ExceptCommonUtils.getLabelTagStr(tagCodes.get(i), true))){
                    tagsMap.put(tagCodes.get(i),ExceptCommonUtils.getLabelTagStr(tagCodes.get(i), true));
                }

            }

        }

        // When no tag has a label, the whole row is hidden, so the child tag views' stale states
        // don't show.
        if (!tagsMap.isEmpty()) {
            llLabelLayout.setVisibility(View.VISIBLE);
            // 大M优先显示
            tagBigMText.setVisibility(View.GONE);
            // HashMap order is unspecified, so if several codes pass isLabelList, which label
            // appears is not fixed; only the first match is shown.
            for (Map.Entry<String, String> entry : tagsMap.entrySet()) {
                if (ExceptCommonUtils.isLabelList(entry.getKey())) {
                    tagBigMText.setVisibility(View.VISIBLE);
                    tagBigMText.setText(entry.getValue());
                    break;
                }
            }

            // 大客户
            if(!TextUtils.isEmpty(tagsMap.get("tag.big.cus"))){
                // Only the big-customer label is shown here, keyed by the literal code.
                tagBigCustomerText.setVisibility(View.VISIBLE);
                tagBigCustomerText.setText(tagsMap.get("tag.big.cus"));
            }else {
                tagBigCustomerText.setVisibility(View.GONE);
            }

            //温层
            if(!TextUtils.isEmpty(tagsMap.get("tag.refrigerated")) || !TextUtils.isEmpty(tagsMap.get("tag.frozen"))){
                // Refrigerated takes precedence over frozen when both labels are present.
                tagCoolText.setVisibility(View.VISIBLE);
                tagCoolText.setText(!TextUtils.isEmpty(tagsMap.get("tag.refrigerated")) ? tagsMap.get("tag.refrigerated") : tagsMap.get("tag.frozen"));
            }else {
                tagCoolText.setVisibility(View.GONE);
            }

            //货品件数
            if(!TextUtils.isEmpty(tagsMap.get("tag.large.sized")) || !TextUtils.isEmpty(tagsMap.get("tag.small.sized"))){
                // Large-sized takes precedence over small-sized.
                pieceText.setVisibility(View.VISIBLE);
                pieceText.setText(!TextUtils.isEmpty(tagsMap.get("tag.large.sized")) ? tagsMap.get("tag.large.sized") : tagsMap.get("tag.small.sized"));
            }else {
                pieceText.setVisibility(View.GONE);
            }

            //防疫物资
            if (StringUtil.isNotBlank(tagsMap.get("tag.anti.epidemic.materials"))) {
                tagAntiEpidemicText.setVisibility(View.VISIBLE);
                tagAntiEpidemicText.setText(tagsMap.get("tag.anti.epidemic.materials"));
            } else {
                tagAntiEpidemicText.setVisibility(View.GONE);
            }

            //急速上门
            String urgedStrTag = "";
            // cus.urged wins over urged.emergency. The chosen key's label is fetched again with
            // the same getLabelTagStr(key, true) call that filled the map.
            if (StringUtil.isNotBlank(tagsMap.get("tag.cus.urged"))) {
                urgedStrTag = "tag.cus.urged";
            } else if (StringUtil.isNotBlank(tagsMap.get("tag.urged.emergency"))) {
                urgedStrTag = "tag.urged.emergency";
            }

            if (StringUtil.isNotBlank(urgedStrTag) ) {
                tagCusUrgedText.setVisibility(View.VISIBLE);
                tagCusUrgedText.setText(ExceptCommonUtils.getLabelTagStr(urgedStrTag,true));
            } else {
                tagCusUrgedText.setVisibility(View.GONE);
            }

        } else {
            llLabelLayout.setVisibility(View.GONE);
        }
        // The position is captured at bind time. A click notifies the listener first, then clears
        // a non-null unread flag and rebinds just this row so addNew hides the badge, then records
        // the tracking event.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
                if (printBean.isUnRead() != null) { // 未读未配置直接不展示即可
                    printBean.setUnRead(false);
                    notifyItemChanged(position);
                }

                //点击任务埋点
                SfGatherUtils.trackExceptionUi("uiClickHandleTask", taskName);
            }
        });

        // Without a listener this returns false, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(
                v -> (mListener != null) && mListener.onItemLongClick(v, position));
    }

    /**
     * A null unread flag hides the badge and is checked first so the Boolean is never unboxed when
     * null; only true shows it.
     */
    private void addNew(ExceptionInfoResp printBean, ImageView imgNew) {
        if (printBean.isUnRead() == null) {
            imgNew.setVisibility(View.GONE);
        } else {
            if (!printBean.isUnRead()) {
                imgNew.setVisibility(View.GONE);
            } else {
                imgNew.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The time is stamped before the full refresh so every row is measured against the same
     * instant.
     */
    @Override
    public void notifySimpleDataAll() {
        currentSystemTime = System.currentTimeMillis();
        super.notifySimpleDataAll();
    }

    /**
     * No refresh is triggered here; the value takes effect on the next bind.
     */
    public void setExceptReportListType(int exceptReportListType) {
        this.exceptReportListType = exceptReportListType;
    }


    /**
     * As with the report type, the value is read only during the next bind.
     */
    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    /**
     * onItemLongClick's return value decides whether the long press is consumed.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        boolean onItemLongClick(View view, int position);
    }

}
