/*
 * Shows department batches as a horizontal row of selectable chips. On click, it writes the chosen
 * batch into the shared BusOperatorBean and asks the fragment to load that bus's detail. A chip
 * whose batch date is already past triggers a fragment refresh instead. Until the first accepted
 * click, a default chip is highlighted.
 */
package com.sf.except.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.except.bean.BusOperatorBean;
import com.sf.except.bean.DeptBatchRespBean;
import com.sf.except.index.HandoverFragment;
import com.sf.except.utils.ExceptHandoverHelperUtils;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.indexui.R;

import java.util.List;

public class HandoverBatchCodeAdapter extends
    SimpleTypeAdapter<DeptBatchRespBean.DeptBatchBean> {

    private HandoverFragment fragment;

    /**
     * Stays false until the first accepted click. While false, the default position is styled as
     * selected whatever its select flag says.
     */
    private boolean hasClicked = false;

    private BusOperatorBean busOperatorBean;

    public HandoverBatchCodeAdapter(Context context, HandoverFragment fragment,
        List<DeptBatchRespBean.DeptBatchBean> list,BusOperatorBean busOperatorBean) {
        super(context, list);
        this.fragment = fragment;
        this.busOperatorBean = busOperatorBean;
    }

    @Override
    public int layoutId() {
        return R.layout.item_handover_batch_code;
    }

    /**
     * Ignores batchCode and simply re-notifies all data.
     */
    public void isSelect(String batchCode) {
        notifySimpleDataAll();
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        TextView itemBatchCode = (TextView) holder.getViewForId(R.id.itemBatchCode);
        RelativeLayout rlBatchCode = (RelativeLayout) holder.getViewForId(R.id.rlBatchCode);
        DeptBatchRespBean.DeptBatchBean bean = mLists.get(position);

        // The label is the today string for the current-day batch. Otherwise it is the batch code
        // with the user's department code removed, followed by the batch type name when a type is
        // set.
        if(bean.isCurrentDay()){
            itemBatchCode.setText(UiUtils.getString(R.string.handover_batch_today));
        }else if(!TextUtils.isEmpty(bean.getBatchCode()) && !TextUtils.isEmpty(bean.getPiecesBatchType())){
            itemBatchCode.setText(bean.getBatchCode().replace(UserInfo.getDeptCode(),"") + ExceptHandoverHelperUtils.getBatchTypeName(bean.getPiecesBatchType()));
        }else if(!TextUtils.isEmpty(bean.getBatchCode()) && TextUtils.isEmpty(bean.getPiecesBatchType())){
            itemBatchCode.setText(bean.getBatchCode().replace(UserInfo.getDeptCode(),""));
        }

        if(bean.isSelect()){
            rlBatchCode.setBackgroundResource(R.drawable.bg_handover_batch_code_select);
            itemBatchCode.setTextColor(context.getResources().getColor(R.color.color2289FF));
        }else{
            rlBatchCode.setBackgroundResource(R.drawable.bg_handover_batch_code);
            itemBatchCode.setTextColor(context.getResources().getColor(R.color.text_color_gray_9));
        }

        // Default highlight position: with 3 items it is position 1; with a single item it is
        // position 0.
        int select = mLists.size() > 1 ? 1 : 0;
        if(!hasClicked && position == select){
            rlBatchCode.setBackgroundResource(R.drawable.bg_handover_batch_code_select);
            itemBatchCode.setTextColor(context.getResources().getColor(R.color.color2289FF));
        }

        holder.itemView.setOnClickListener(v->{

            if(bean != null){
                //判断批次日期是否小于当前日期
                String result = DateUtil.getTime(System.currentTimeMillis(),DateUtil.DATE_FORMAT_2);
                if(result.compareTo(bean.getBatchDate()) > 0){
                    fragment.refreshLeftBus();
                    return;
                }
            }

            hasClicked = true;

            // Marks each entry sharing the clicked code as selected and clears the rest. Plan
            // times are copied only for non-current-day batches, so the current-day batch keeps
            // the operator's existing times.
            for (DeptBatchRespBean.DeptBatchBean deptData : mLists) {
                if (!TextUtils.isEmpty(bean.getBatchCode()) && bean
                    .getBatchCode().equals(deptData.getBatchCode())) {
                    deptData.setSelect(true);
                    if(!bean.isCurrentDay()){
                        busOperatorBean.setOperatorStartTime(bean.getPlanBeginTm());
                        busOperatorBean.setOperatorEndTime(bean.getPlanEndTm());
                    }
                    busOperatorBean.setDeptBatchBean(deptData);
                } else {
                    deptData.setSelect(false);
                }
            }
            SfGatherUtils.trackExceptionUi(
                    "clickExceptionBus",
                    busOperatorBean.getOperatorText());
            // hasClicked is always true when this line is reached.
            fragment.getOneBusDetail(busOperatorBean.getOperatorText(),busOperatorBean,hasClicked);
        });
    }
}
