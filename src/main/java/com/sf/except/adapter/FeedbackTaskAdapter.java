/*
 * Renders exception task rows for the feedback list, each with the waybill number, grid cell,
 * reason code with description, a retention time and tag labels. notifySimpleDataAll stamps the
 * clock before refreshing, and every row's time text is measured against that stamp. Each bind
 * rebuilds taskName and installs click handlers. A tap goes to OnItemClickListener with the row
 * position, clears a non-null unread flag, redraws the row and sends a tracking event; a long tap
 * is forwarded to the listener.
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

public class FeedbackTaskAdapter extends SimpleTypeAdapter<ExceptionInfoResp> {
    private OnItemClickListener mListener;
    /**
     * Reference time in milliseconds for the retention text. It is 0 until notifySimpleDataAll
     * first runs, so rows bound from the constructor's list before then are measured against 0.
     */
    private long currentSystemTime = 0;
    /**
     * Rebuilt on every bind from two string resources joined by "/", and read by the click handler
     * for tracking.
     */
    private String taskName;

    public FeedbackTaskAdapter(Context mContext,List<ExceptionInfoResp> list, OnItemClickListener listener) {
        super(mContext,list);
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position1) {
        ExceptionInfoResp printBean = mLists.get(position1);
        TextView tvExpressNo = (TextView) holder.getViewForId(R.id.tv_waybill);
        TextView tvTime = (TextView) holder.getViewForId(R.id.tv_time_desc);
        TextView tvTypeDesc = (TextView) holder.getViewForId(R.id.tv_type_desc);
        TextView tv_big_customer = (TextView) holder.getViewForId(R.id.tv_big_customer);
        TextView tv_epidemic_materials = (TextView) holder.getViewForId(R.id.tv_epidemic_materials);
        TextView tv_except_grid_text = (TextView) holder.getViewForId(R.id.tv_except_grid_no);
        TextView tv_storge_location_text = (TextView) holder.getViewForId(R.id.tv_storge_location_text);

        TextView tv_cus_urged = (TextView) holder.getViewForId(R.id.tv_cus_urged);
        LinearLayout ll_label_layout_new = (LinearLayout) holder.getViewForId(R.id.ll_label_layout);
        TextView tv_tag_m = (TextView) holder.getViewForId(R.id.tv_tag_m);
        TextView tvTagCold = (TextView) holder.getViewForId(R.id.tvTagCold);
        TextView itemPiece = (TextView) holder.getViewForId(R.id.itemPiece);
        LinearLayout llTypeDesc = (LinearLayout) holder.getViewForId(R.id.ll_type_desc);
        TextView feedbackTypeCode = (TextView) holder.getViewForId(R.id.feedbackTypeCode);

        // 运单号
        tvExpressNo.setText(SplitNumberUtil.splitNumber(printBean.getWaybillNo(), 3));

        // 网格号
        if (!TextUtils.isEmpty(printBean.getCellNo())) {
            tv_except_grid_text.setText(printBean.getCellNo());
            tv_except_grid_text.setVisibility(View.VISIBLE);
        } else {
            tv_except_grid_text.setVisibility(View.GONE);
        }
        // The value depends only on resources, so every bind produces the same text.
        taskName = UiUtils.getString(R.string.except_main_title_task) + "/" + UiUtils.getString(R.string.stock_detain_status_feedback);
        String contentText = printBean.getExceptionDesc();
        Log.d("ExceptReportListAdapter", " id " + contentText);
        // An empty description hides only tvTypeDesc; the reason code view and the background keep
        // whatever the recycled row had.
        if (StringUtil.isTextEmpty(contentText)) {
            tvTypeDesc.setVisibility(View.GONE);
        } else {
            // With a stay reason code, that code is shown at x42 size; otherwise the generic task
            // tip is shown at x40.
            if (!TextUtils.isEmpty(printBean.getFvpStayWhyCode())) {
                feedbackTypeCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x42));
                feedbackTypeCode.setText(printBean.getFvpStayWhyCode());
            } else {
                feedbackTypeCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x40));
                feedbackTypeCode.setText(UiUtils.getString(R.string.except_main_title_task_tip));
            }
            feedbackTypeCode.setTextColor(UiUtils.getResources().getColor(R.color.color_2289FF));
            tvTypeDesc.setTextColor(UiUtils.getResources().getColor(R.color.color232323));
            llTypeDesc.setBackgroundResource(R.drawable.bg_main_reason);
            tvTypeDesc.setVisibility(View.VISIBLE);
            tvTypeDesc.setText(contentText);
        }

        //回访提醒实时运算
        tvTime.setVisibility(View.VISIBLE);
        // The time is always shown, measured from statusTime to currentSystemTime.
        tvTime.setText(ExceptHandoverHelperUtils.showTextToRetentionTime(printBean.getStatusTime(), currentSystemTime));
        // 标签列表
        Map<String, String> entrySet = new HashMap<>();
        if (printBean.getTagCodes() != null && !printBean.getTagCodes().isEmpty()) {
            List<String> strings = printBean.getTagCodes();
            for (int i = 0; i < strings.size(); i++) {
                // Only codes with a non-empty label enter the map. Unlike ExceptReportListAdapter,
                // the label row therefore appears only when at least one code has a label. The
                // label lookup runs twice per code.
                if (!TextUtils.isEmpty(ExceptCommonUtils.getLabelTagStr(strings.get(i),true))) {
                    entrySet.put(strings.get(i), ExceptCommonUtils.getLabelTagStr(strings.get(i),true));
                }
            }
        }
        if (!entrySet.isEmpty()) {
            ll_label_layout_new.setVisibility(View.VISIBLE);
            // Hidden first so it stays hidden unless a key passes isLabelList; the first match in
            // HashMap iteration order wins.
            tv_tag_m.setVisibility(View.GONE);
            for (Map.Entry<String, String> entry : entrySet.entrySet()) {
                if (ExceptCommonUtils.isLabelList(entry.getKey())) {
                    tv_tag_m.setVisibility(View.VISIBLE);
                    tv_tag_m.setText(entry.getValue());
                    break;
                }
            }

            //大客户
            if (!TextUtils.isEmpty(entrySet.get("tag.big.cus"))) {
                tv_big_customer.setVisibility(View.VISIBLE);
                tv_big_customer.setText(entrySet.get("tag.big.cus"));
            } else {
                tv_big_customer.setVisibility(View.GONE);
            }

            // Customer-urged takes precedence over emergency-urged; an empty key means neither is
            // present and hides the view.
            String tagMStr = "";
            // 紧急件
            if (StringUtil.isNotBlank(entrySet.get("tag.cus.urged"))) {
                tagMStr = "tag.cus.urged";
            } else if (StringUtil.isNotBlank(entrySet.get("tag.urged.emergency"))) {
                tagMStr = "tag.urged.emergency";
            }
            if (StringUtil.isNotBlank(tagMStr)) {
                tv_cus_urged.setVisibility(View.VISIBLE);
                tv_cus_urged.setText(ExceptCommonUtils.getLabelTagStr(tagMStr,true));
            } else {
                tv_cus_urged.setVisibility(View.GONE);
            }

            //冷链件
            if (!TextUtils.isEmpty(entrySet.get("tag.refrigerated"))
                    || !TextUtils.isEmpty(entrySet.get("tag.frozen"))) {
                // Refrigerated takes precedence over frozen when both are present.
                tvTagCold.setVisibility(View.VISIBLE);
                String ctagStr = "";
                if (!TextUtils.isEmpty(entrySet.get("tag.refrigerated"))) {
                    ctagStr = entrySet.get("tag.refrigerated");
                } else {
                    ctagStr = entrySet.get("tag.frozen");
                }
                tvTagCold.setText(ctagStr);
            } else {
                tvTagCold.setVisibility(View.GONE);
            }

            //大件
            if (!TextUtils.isEmpty(entrySet.get("tag.large.sized"))
                    || !TextUtils.isEmpty(entrySet.get("tag.small.sized"))) {
                // Large-sized takes precedence over small-sized, and both share the itemPiece
                // view.
                itemPiece.setVisibility(View.VISIBLE);
                String ctagStr = "";
                if (!TextUtils.isEmpty(entrySet.get("tag.large.sized"))) {
                    ctagStr = entrySet.get("tag.large.sized");
                } else {
                    ctagStr = entrySet.get("tag.small.sized");
                }
                itemPiece.setText(ctagStr);
            } else {
                itemPiece.setVisibility(View.GONE);
            }

            //抗疫物资
            if (StringUtil.isNotBlank(entrySet.get("tag.anti.epidemic.materials"))) {
                tv_epidemic_materials.setVisibility(View.VISIBLE);
                tv_epidemic_materials.setText(entrySet.get("tag.anti.epidemic.materials"));
            } else {
                tv_epidemic_materials.setVisibility(View.GONE);
            }
        } else {
            ll_label_layout_new.setVisibility(View.GONE);
        }
        // The position at bind time, handed to the listener and to notifyItemChanged.
        final int position = position1;
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
                // Any non-null flag, true or false, is set to false and the row is redrawn; a null
                // flag is left alone and no redraw happens.
                if (printBean.isUnRead() != null){//新单未读，更新为已读
                    printBean.setUnRead(false);
                    notifyItemChanged(position);
                }
                // Tracking runs after the listener on every tap, with the same taskName text.
                SfGatherUtils.trackExceptionUi("uiClickHandleTask",taskName);
            }
        });

        // Returns the listener's result, so the listener decides whether the long press is
        // consumed; with no listener it returns false.
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                return mListener.onItemLongClick(v, position);
            }
            return false;
        });
    }


    /*
     * 新单判断   不为空，并且true，需要显示，不需要显示则隐藏
     */
    private void addNew(ExceptionInfoResp printBean, ImageView iv_new) {
        // A null or false unread flag hides the marker; only true shows it.
        if(printBean.isUnRead() == null){
            iv_new.setVisibility(View.GONE);
            return;
        }
        if (!printBean.isUnRead()) {
            iv_new.setVisibility(View.GONE);
        } else {
            iv_new.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.adapter_except_feedback;
    }

    /**
     * Owner callbacks, which receive the positions captured when each row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        boolean onItemLongClick(View v, int position);
    }

    @Override
    public void notifySimpleDataAll() {
        // Stamped before the base refresh, so rows bound after this call use the new time.
        currentSystemTime = System.currentTimeMillis();
        super.notifySimpleDataAll();
    }


}
