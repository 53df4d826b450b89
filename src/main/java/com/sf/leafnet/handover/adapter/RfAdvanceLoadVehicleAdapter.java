/*
 * Fills item_rf_advance_load rows for RfAlContainerInfo vehicle entries with capacity, plate, line
 * code, destinations, planned send time, loaded count, estimated count and an optional address.
 * Empty fields get placeholder strings. The line code is cut to 20 characters and the destination
 * text to 13, each followed by an ellipsis when cut. getDestCodes joins the keys of the
 * destination map before formatDestCodeString trims the result. Row views are cached in a
 * ViewHolder tag, and all filling runs inside one try block, so an entry that throws is logged
 * rather than breaking the list.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.handovercache.RfAlContainerInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.tencent.mars.xlog.Log;

import java.util.Map;

public class RfAdvanceLoadVehicleAdapter extends CommonBaseAdapter<RfAlContainerInfo> {
    private Context mContext;

    private String TAG = "AdvanceLoadVehicleAdapter";

    public RfAdvanceLoadVehicleAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rf_advance_load, null);
            holder = new ViewHolder();
            holder.tvLineCode = (TextView) convertView.findViewById(R.id.tvLineCode);
            holder.tvLineCodeTitle = (TextView) convertView.findViewById(R.id.tvLineCodeTitle);
            holder.tvVehicleType = (TextView) convertView.findViewById(R.id.tvVehicleType);
            holder.tvPlanSendTime = (TextView) convertView.findViewById(R.id.tvPlanSendTime);
            holder.tvDestCode = (TextView) convertView.findViewById(R.id.tvDestCode);
            holder.tvWaybillCount = (TextView) convertView.findViewById(R.id.tvWaybillCount);
            holder.tvPlateNum = (TextView) convertView.findViewById(R.id.tvVehiclePlate);
            holder.tvNotZoneAddr = (TextView) convertView.findViewById(R.id.tvNotZoneAddr);
            holder.llAddress = (LinearLayout) convertView.findViewById(R.id.ll_address);
            holder.tvLoadCount = (TextView) convertView.findViewById(R.id.tv_load_count);
            holder.tvEstimateCount = (TextView) convertView.findViewById(R.id.tv_estimate_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Typefaces are reset to normal on every bind.
        holder.tvDestCode.setTypeface(null, Typeface.NORMAL);
        holder.tvWaybillCount.setTypeface(null, Typeface.NORMAL);
        holder.tvPlanSendTime.setTypeface(null, Typeface.NORMAL);
        holder.tvLoadCount.setTypeface(null, Typeface.NORMAL);
        holder.tvPlateNum.setTypeface(null, Typeface.NORMAL);
        holder.tvLineCode.setTypeface(null, Typeface.NORMAL);
        holder.tvVehicleType.setTypeface(null, Typeface.NORMAL);

        // Casts getItem's result back to RfAlContainerInfo.
        RfAlContainerInfo item = (RfAlContainerInfo) getItem(position);

        // Any exception in these steps is logged, and the remaining views of this row are left
        // unset for this bind. An empty or non-numeric planSendTime only clears the send time
        // text.
        try {
            // 车型
            String capacity;
            // For example, capacityLoad "5" shows "5T". A blank value shows the vehicle_data_empty
            // placeholder without the "T".
            if (StringUtil.isNotBlank(item.getCapacityLoad())) {
                capacity = item.getCapacityLoad() + "T";
            } else {
                capacity = mContext.getResources().getString(R.string.vehicle_data_empty);
            }

            holder.tvVehicleType.setText(capacity);

            // 车牌
            String carNo = TextUtils.isEmpty(item.getPlateNoCn()) ?
                    mContext.getResources().getString(R.string.vehicle_data_empty) : item.getPlateNoCn();
            holder.tvPlateNum.setText(carNo);

            // 线路编码
            if (TextUtils.isEmpty(item.getLineCodeNew())) {
                // When lineCodeNew is empty, the plain title and the older lineCode are shown.
                // Both branches set the title, so a recycled row switches correctly.
                holder.tvLineCodeTitle.setText(UiUtils.getString(R.string.linecode_identification));
                holder.tvLineCode.setText(formatLineCodeString(item.getLineCode()));

            } else {
                holder.tvLineCodeTitle.setText(UiUtils.getString(R.string.linecode_with_batch));
                holder.tvLineCode.setText(formatLineCodeString(item.getLineCodeNew()));
            }

            // The destination map's keys are joined first and then cut to 13 characters.
            holder.tvDestCode.setText(formatDestCodeString(getDestCodes(item.getDestToVehicleCode())));
            // 计划发车时间
            try {
                // Long.parseLong also throws NumberFormatException for null, so a missing time is
                // handled by the same catch.
                holder.tvPlanSendTime.setText(DateUtil.getTime(Long.parseLong(item.getPlanSendTime()),
                        DateUtil.getDateFormat5()));
            } catch (NumberFormatException e) {
                Log.e(TAG, "parse planSendTime fail, e: " + e);
                holder.tvPlanSendTime.setText("");
            }
            // The waybill-count view is always cleared; the count goes into tvLoadCount instead.
            // For example, count 12 shows "12 " followed by the waybill label text.
            holder.tvWaybillCount.setText("");
            holder.tvLoadCount.setText(String.format("%s %s", String.valueOf(item.getCount()),
                    UiUtils.getString(R.string.handover_waybill_text)));

            // 预估装载数
            holder.tvEstimateCount.setText(TextUtils.isEmpty(item.getExceptedLoadCount()) ?
                    String.format(
                            mContext.getResources().getString(R.string.handover_task_list_estimate_count),
                            mContext.getResources().getString(R.string.handover_task_list_not_known)) :
                    String.format(
                            mContext.getResources().getString(R.string.handover_task_list_estimate_count),
                            item.getExceptedLoadCount()));

            // 地址
            if (TextUtils.isEmpty(item.getNotZoneAddr())) {
                // The whole address row is hidden when there is no address, rather than just
                // emptying the text.
                holder.llAddress.setVisibility(View.GONE);
            } else {
                holder.llAddress.setVisibility(View.VISIBLE);
                holder.tvNotZoneAddr.setText(item.getNotZoneAddr());
            }

        } catch (Exception e) {
            Log.e(TAG, "init item fail, e: " + e);
        }

        return convertView;
    }

    /**
     * 对线路编码格式进行处理
     */
    private String formatLineCodeString(String origin) {
        // A null code returns an empty string. Codes of 20 characters or fewer are returned
        // unchanged. For example, a 25-character code shows its first 20 characters followed by
        // "…".
        if (origin == null) {
            return "";
        }
        if (origin.length() > 20) {
            return String.format("%s…", origin.substring(0, 20));
        }
        return origin;
    }

    /**
     * 目的集包地信息格式化
     */
    private String formatDestCodeString(String origin) {
        // Same rule as the line code with a limit of 13 characters. For example, "A、B、C、D、E、F、G"
        // (13 characters) stays whole, while one more key pushes it over the limit and it is cut.
        if (origin == null) {
            return "";
        }
        if (origin.length() > 13) {
            origin = String.format("%s…", origin.substring(0, 13));
        }
        return origin;
    }

    /**
     * Joins only the keys, in the map's iteration order, each followed by "、", then drops the last
     * character to remove the trailing separator. For example, keys A and B build "A、B、", which
     * becomes "A、B". The early return for null or empty maps keeps substring from being called
     * with an end of -1.
     */
    private String getDestCodes(Map<String, String> inMap) {
        if (inMap == null || inMap.isEmpty()) {
            return "";
        }

        StringBuilder destListSb = new StringBuilder();
        for (Map.Entry<String, String> entry : inMap.entrySet()) {
            destListSb.append(entry.getKey());
            destListSb.append("、");
        }

        // 去掉末尾分隔符
        return destListSb.toString().substring(0, destListSb.toString().length() - 1);
    }

    /**
     * Caches the row's views at inflation, so binds of recycled rows skip the lookups.
     */
    static class ViewHolder {
        //线路编码
        TextView tvLineCode;
        //根据批次显示的线路编码标题
        TextView tvLineCodeTitle;
        //车型
        TextView tvVehicleType;
        //计划发车时间
        TextView tvPlanSendTime;
        //目的集包地信息
        TextView tvDestCode;
        //运单数量
        TextView tvWaybillCount;
        //已装件数
        TextView tvLoadCount;
        //预估装载量
        TextView tvEstimateCount;
        //车牌号
        TextView tvPlateNum;

        TextView tvNotZoneAddr;
        LinearLayout llAddress;
    }

}
