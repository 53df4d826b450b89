/*
 * Binds vehicle container entries to rows of item_advance_load, showing line code, capacity,
 * plate, destinations, planned send time, counts and an optional address. getViewChild inflates
 * the row and caches its views in a ViewHolder tag only when no recycled view is given. It then
 * fills every field from getItem(position) inside one try block, so a failure partway through is
 * logged and the row keeps whatever was set before it. Three private helpers shape the text:
 * getDestCodes joins the destination list, and formatDestCodeString and formatLineCodeString cut
 * long values to 13 and 16 characters with a trailing ellipsis.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VContainerInfo;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class AdvanceLoadVehicleAdapter extends CommonBaseAdapter<VContainerInfo> {
    /**
     * Tag used for the error log written when binding a row fails.
     */
    private String  TAG      = "AdvanceLoadVehicleAdapter";

    private Context mContext = null;

    public AdvanceLoadVehicleAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_advance_load, null);
            holder = new ViewHolder();
            holder.tvLineCode = (TextView) convertView.findViewById(R.id.tvLineCode);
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

        final VContainerInfo info = (VContainerInfo) getItem(position);
        try {
            // Typefaces are reset on every bind so a style left on a recycled view does not carry
            // over.
            holder.tvWaybillCount.setTypeface(null, Typeface.NORMAL);

            holder.tvPlanSendTime.setTypeface(null, Typeface.NORMAL);
            holder.tvDestCode.setTypeface(null, Typeface.NORMAL);
            holder.tvWaybillCount.setTypeface(null, Typeface.NORMAL);
            holder.tvPlateNum.setTypeface(null, Typeface.NORMAL);
            holder.tvLoadCount.setTypeface(null, Typeface.NORMAL);
            holder.tvEstimateCount.setTypeface(null, Typeface.NORMAL);
            holder.tvLineCode.setTypeface(null, Typeface.NORMAL);
            holder.tvVehicleType.setTypeface(null, Typeface.NORMAL);

            // A non-blank capacity gets a "T" suffix, so "5" becomes "5T"; a blank value shows the
            // empty-data string.
            String capacityStr = StringUtil.isNotBlank(info.getCapacityLoad()) ? (info.getCapacityLoad() +"T")
                    : mContext.getResources().getString(R.string.vehicle_data_empty);
            holder.tvVehicleType.setText(capacityStr);

            String plateNo = TextUtils.isEmpty(info.getPlateNoCn()) ? mContext.getResources().getString(R.string.vehicle_data_empty) : info.getPlateNoCn();
            holder.tvPlateNum.setText(plateNo);

            holder.tvLineCode.setText(formatLineCodeString(info.getLineCode()));
            // Destination codes are joined first and the joined text is then truncated, so the
            // 13-character limit applies to the whole list, not to each code.
            holder.tvDestCode.setText(formatDestCodeString(getDestCodes(info.getDestDeptCodeList())));
            // The plan send time must be a decimal long string. A null or non-numeric value shows the
            // empty-data placeholder, and the remaining fields are still bound.
            try {
                holder.tvPlanSendTime.setText(DateUtil.getTime(Long.parseLong(info.getPlanSendTime()), DateUtil.getDateFormat5()));
            } catch (NumberFormatException e) {
                holder.tvPlanSendTime.setText(mContext.getResources().getString(R.string.vehicle_data_empty));
            }
            // The waybill count field is always cleared; the loaded count is shown in tvLoadCount
            // instead.
            holder.tvWaybillCount.setText("");
            // Shows the count, then a space, then the waybill label text, for example a count of 3
            // followed by that label.
            holder.tvLoadCount.setText(String.format("%s %s", String.valueOf(info.getCount()), UiUtils.getString(R.string.handover_waybill_text)));
            // The estimate string resource is a format with one argument, filled with the
            // not-known text when the expected count is empty.
            holder.tvEstimateCount.setText(TextUtils.isEmpty(info.getExceptedLoadCount()) ?
                    String.format(mContext.getResources().getString(R.string.handover_task_list_estimate_count), mContext.getResources().getString(R.string.handover_task_list_not_known)) :
                    String.format(mContext.getResources().getString(R.string.handover_task_list_estimate_count), info.getExceptedLoadCount()));

            // The address row is hidden for an empty address and shown otherwise, so recycled rows
            // never keep a previous address.
            if (TextUtils.isEmpty(info.getNotZoneAddr())) {
                holder.llAddress.setVisibility(View.GONE);
            } else {
                holder.llAddress.setVisibility(View.VISIBLE);
                holder.tvNotZoneAddr.setText(info.getNotZoneAddr());
            }
        } catch (Exception e) {
            // Any exception while binding is only logged; the view is still returned so the list
            // keeps drawing.
            Log.e(TAG, "init item fail, e: " + e);
        }

        return convertView;
    }

    /**
     * <p>Title: formatLineCodeString </p>
     * Description: 处理线路编码，超过16个字截断
     *
     * @param lineCode
     * @return String 处理后的线路编码
     */
    private String formatLineCodeString(String lineCode) {
        // For example, a 20-character code becomes its first 16 characters plus "…", while a
        // 16-character code is returned unchanged.
        String newLineCodeStr;
        if (lineCode.length() > 16) {
            newLineCodeStr = String.format("%s…", lineCode.substring(0, 16));
        } else {
            newLineCodeStr = lineCode;
        }
        return newLineCodeStr;
    }

    /**
     * <p>Title: formatDestCodeString </p>
     * Description: 处理下级货场或网点字段，超过13个字截断
     *
     * @param code
     * @return String 处理后的下级货场或网点内容
     */
    private String formatDestCodeString(String code) {
        // For example, "A、B、C" is under 13 characters and is kept, while a 20-character joined
        // list becomes its first 13 characters plus "…".
        String newDestStr;
        if (code.length() > 13) {
            newDestStr = String.format("%s…", code.substring(0, 13));
        } else {
            newDestStr = code;
        }
        return newDestStr;
    }

    // 处理目的的编码
    private String getDestCodes(List<String> destCode) {
        // A null or empty list yields an empty string, which then passes through
        // formatDestCodeString unchanged.
        if (destCode != null && !destCode.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String item : destCode) {
                sb.append(item).append("、");
            }

            String resultString = sb.toString();
            // Each item is followed by "、", so the final character is dropped; ["A","B"] builds
            // "A、B、" and returns "A、B".
            return sb.toString().substring(0, resultString.length() - 1);
        }
        return "";
    }

    /**
     * Views looked up once per inflated row and reused on each bind.
     */
    static class ViewHolder {
        TextView tvLineCode;
        TextView tvVehicleType;
        TextView tvPlanSendTime;
        TextView tvDestCode;
        TextView tvWaybillCount;
        TextView tvPlateNum;
        TextView tvLoadCount;
        TextView tvEstimateCount;
        TextView tvNotZoneAddr;
        LinearLayout llAddress;
    }
}
