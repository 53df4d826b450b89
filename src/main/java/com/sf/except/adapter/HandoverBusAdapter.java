/*
 * Adapts a list of BusOperatorBean entries into handover rows and routes row clicks back to the
 * host HandoverFragment. Each row shows the operator text, plus the waybill count on a second line
 * when a count is present. It can also show a badge with the pending count for the row's batch
 * type and a label for the pieces batch type. The selection flag on each bean drives the row
 * styling. isSelect rewrites those flags across the whole list and then redraws every row, so the
 * highlight follows the clicked entry.
 */
package com.sf.except.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.except.bean.BusOperatorBean;
import com.sf.except.bean.DeptBatchRespBean;
import com.sf.except.index.CommonTaskFragment;
import com.sf.except.index.HandoverFragment;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.except.utils.PreferenceUtils;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class HandoverBusAdapter extends SimpleTypeAdapter<BusOperatorBean> {

    /**
     * Host fragment that receives click callbacks; it is held for the adapter's lifetime.
     */
    private HandoverFragment fragment;

    public HandoverBusAdapter(Context context, HandoverFragment handoverFragment, List<BusOperatorBean> mHandoverList) {
        super(context, mHandoverList);
        this.fragment = handoverFragment;
    }

    @Override
    public int layoutId() {
        return R.layout.adapter_handover_bus_new;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        LinearLayout llItem = (LinearLayout) holder.getViewForId(R.id.ll_item);
        TextView tvSendName = (TextView) holder.getViewForId(R.id.tv_send_name);
        TextView tvClassName = (TextView) holder.getViewForId(R.id.tv_class_name);
        View view_divider =  (View) holder.getViewForId(R.id.view_divider);
        TextView handoverCountView = (TextView) holder.getViewForId(R.id.imgHandoverCount);
        BusOperatorBean bean = mLists.get(position);
        String handoverText = bean.getOperatorText();
        // A count of -1 means no count, so only the operator text is shown; otherwise a text of
        // "Day" with count 12 renders as "Day\n12".
        if (bean.getWaybillCount() != -1) {
            handoverText = String.format("%s\n%s", bean.getOperatorText(), String.valueOf(bean.getWaybillCount()));
        }
        String batchType = bean.getBatchType();
        // The badge shows only when the batch type is non-empty, queryForBatch reports more than
        // zero, and the per-employee "leafnet" preference is true. That preference counts as true
        // when it was never stored. queryForBatch is called again to fill the text.
        if (!TextUtils.isEmpty(batchType) && CommonTaskFragment.queryForBatch(batchType) > 0
                && PreferenceUtils.getBoolean("leafnet" + UserInfo.getEmpCode(), true)) {
            handoverCountView.setVisibility(View.VISIBLE);
            handoverCountView.setText(String.valueOf(CommonTaskFragment.queryForBatch(batchType)));
        } else {
            handoverCountView.setVisibility(View.GONE);
        }

        tvSendName.setText(handoverText);
        // The label is hidden first so a recycled row cannot keep an earlier label; it becomes
        // visible only when both the batch code and the pieces batch type are non-empty.
        tvClassName.setVisibility(View.GONE);
        if (bean.getDeptBatchBean() != null) {
            DeptBatchRespBean.DeptBatchBean deptBatchBean = bean.getDeptBatchBean();
            String batchCode = deptBatchBean.getBatchCode();
            String batchTypeStr = deptBatchBean.getPiecesBatchType();
            if (!TextUtils.isEmpty(batchCode) && !TextUtils.isEmpty(batchTypeStr)) {
                tvClassName.setText(ExceptHandoverHelperUtils.getBatchTypeName(batchTypeStr));
                tvClassName.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(batchTypeStr) && !TextUtils.isEmpty(batchCode)) {
                tvClassName.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(batchCode)) {
                tvClassName.setVisibility(View.GONE);
            }
        }
        // Both branches set the text selection, background and divider, so a recycled view never
        // carries over the previous row's styling.
        if (bean.isSelect()) {
            tvSendName.setSelected(true);
            llItem.setBackground(ContextCompat.getDrawable(context, R.drawable.item_handover_select_bg));
            view_divider.setVisibility(View.VISIBLE);
        } else {
            view_divider.setVisibility(View.GONE);
            tvSendName.setSelected(false);
            llItem.setBackground(context.getResources().getDrawable(R.color.color_EBEFF2));
        }

        // The operator text is read once at bind time and captured by the click listener below.
        String text = bean.getOperatorText();
        holder.itemView.setOnClickListener(view -> {
            String today = DateUtil.getTime(System.currentTimeMillis(), DateUtil.DATE_FORMAT_2);
            // The dates are compared as strings. When today's formatted date sorts after the batch
            // date, the batch belongs to an earlier day, so the left list is refreshed instead of
            // loading detail.
            if (bean.getDeptBatchBean() != null && today.compareTo(bean.getDeptBatchBean().getBatchDate()) > 0) {
                fragment.refreshLeftBus();
            } else {
                Log.i(TAG, " onBindViewHolder " + bean.toString());
                fragment.getOneBusDetail(text, bean, false);
                SfGatherUtils.trackExceptionUi("clickChildType",
                        UiUtils.getString(R.string.stock_detain_status_handover) + "/" + text);
            }
        });
    }

    /**
     * The match rule depends on the beans. When both the clicked bean and the list item carry a
     * dept batch bean, they match on its batch type; otherwise they match on operator type. Every
     * item is set to true or false, so earlier selections are cleared in the same pass. The
     * clicked bean's batch type and operator type are dereferenced, so they must be non-null on
     * the path taken.
     */
    public void isSelect(BusOperatorBean bean) {
        for (BusOperatorBean busOperatorBean : mLists) {
            if (bean.getDeptBatchBean() != null && busOperatorBean.getDeptBatchBean() != null) {
                DeptBatchRespBean.DeptBatchBean selectChildText = bean.getDeptBatchBean();
                DeptBatchRespBean.DeptBatchBean childText = busOperatorBean.getDeptBatchBean();
                if (selectChildText.getBatchType().equals(childText.getBatchType())) {
                    //如果点击的和子列表的批次类型匹配
                    busOperatorBean.setSelect(true);
                } else {
                    busOperatorBean.setSelect(false);
                }

            } else {
                // This branch is used when either side lacks a dept batch bean.
                if (bean.getOperatorType().equals(busOperatorBean.getOperatorType())) {
                    busOperatorBean.setSelect(true);
                } else {
                    busOperatorBean.setSelect(false);
                }
            }
        }
        // All rows are redrawn so onBindViewHolder can reapply the selected and unselected
        // styling.
        notifySimpleDataAll();
    }
}
