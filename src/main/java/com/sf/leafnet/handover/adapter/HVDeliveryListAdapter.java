/*
 * Shows each content entry of a delivery-list response in a RecyclerView, pairing its number with
 * a label chosen by its content type. The adapter keeps the whole response and reads its
 * easy-stolen contents list on every count and bind, so the rows come straight from that response.
 * setData swaps the response object and sends no change notification itself.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HVDeliveryListRespBean;

public class HVDeliveryListAdapter extends RecyclerView.Adapter<HVDeliveryListAdapter.HViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private HVDeliveryListRespBean mData;

    /**
     * Content type codes compared against getContentType(); each one maps to one echo string in
     * onBindViewHolder.
     */
    private final String WAYBILL_TYPE="1";
    private final String PKG_TYPE="2";
    private final String CAGE_TYPE="3";
    private final String BAG_TYPE="4";
    private final String PLATE_TYPE="5";

    public HVDeliveryListAdapter(HVDeliveryListRespBean data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setData(HVDeliveryListRespBean data) {
        mData = data;
    }

    @NonNull
    @Override
    public HViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the layout params from the item
        // XML are kept.
        return new HViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hv_will_delivery_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HViewHolder holder, int position) {
        String no = mData.getEasyStolenContents().get(position).getContentNo();
        // Numbers accepted by WayBillUtils.isWaybillNo go through SplitNumberUtil.splitNumber with
        // 3; any other number is shown as received.
        holder.tvWaybillNo.setText( WayBillUtils.isWaybillNo(no) ? SplitNumberUtil.splitNumber(no,3) : no);
        String type = mData.getEasyStolenContents().get(position).getContentType();
        // Types "1" to "5" each select a different echo string; for example, type "3" shows the
        // cage echo.
        if (TextUtils.equals(type,WAYBILL_TYPE)){
            holder.tvEcho.setText(mContext.getString(R.string.high_value_will_delivery_waybill_echo));
        } else if (TextUtils.equals(type,PKG_TYPE)){
            holder.tvEcho.setText(mContext.getString(R.string.high_value_will_delivery_pkg_echo));
        }else if (TextUtils.equals(type,CAGE_TYPE)){
            holder.tvEcho.setText(mContext.getString(R.string.high_value_will_delivery_cage_echo));
        } else if (TextUtils.equals(type,BAG_TYPE)){
            holder.tvEcho.setText(mContext.getString(R.string.high_value_will_delivery_bag_echo));
        } else if (TextUtils.equals(type,PLATE_TYPE)){
            holder.tvEcho.setText(mContext.getString(R.string.high_value_will_delivery_plate_echo));
        } else {
            // Unknown or null types clear the label, so a recycled holder does not keep the
            // previous row's text.
            holder.tvEcho.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null response or a null contents list both give zero rows instead of throwing.
        if (mData == null || mData.getEasyStolenContents() == null) {return 0;}
        return  mData.getEasyStolenContents().size();
    }

    class HViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWaybillNo;
        private TextView tvEcho;

        public HViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWaybillNo = itemView.findViewById(R.id.tv_waybill);
            tvEcho = itemView.findViewById(R.id.tv_echo);
        }
    }
}
