/*
 * Binds ContentInfo items into scan list rows, each showing a type tag, the content number, a scan
 * status text and at most one extra marker. Row views are cached in a ViewHolder held in the tag,
 * and each bind resets every attribute it varies so recycled rows carry nothing over. The tag text
 * comes from contentType and, for type "11", from the number's own format. The status text and
 * colours come from contentStatus and currentType.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

public class WaybillScanListAdapter extends CommonBaseAdapter<ContentInfo> {

    public WaybillScanListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
            holder.tvBagTag = convertView.findViewById(R.id.tvBagTag);
            holder.tvBagNo = convertView.findViewById(R.id.tvBagNo);
            holder.tvBagScan = convertView.findViewById(R.id.tvBagScan);
            holder.tvBoxMark = convertView.findViewById(R.id.tvFBoxNo);
            holder.tvSubMain = convertView.findViewById(R.id.tvSubMain);
            holder.tvProductName = convertView.findViewById(R.id.tvProductName);
            holder.linearLayout = convertView.findViewById(R.id.ll_right_region);
            // These text sizes are set only when the row is inflated; recycled rows keep them
            // because nothing later in the bind changes them.
            holder.tvBagScan.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
            holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbers longer than 15 characters show their first 12 plus an ellipsis, so a
        // 20-character number becomes 12 characters and "…". Numbers of 15 or fewer show
        // unchanged.
        if (mList.get(position).getContentNo().length() > 15) {
            holder.tvBagNo.setText(
                String.format("%s…", mList.get(position).getContentNo().substring(0, 12)));
        } else {
            holder.tvBagNo.setText(mList.get(position).getContentNo());
        }
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // Types "4", "8" and "9" read as waybill, "7" as the daizi text and "6" as box. Type "11"
        // gets a further check on the number, and any other value reads as bag.
        switch (mList.get(position).getContentType()) {
            case "4":
            case "8":
            case "9":
                holder.tvBagTag.setText(R.string.handover_waybill_text);
                break;
            case "7":
                holder.tvBagTag.setText(R.string.handover_daizi_text);
                break;
            case "11":
                // For type "11" the J-box test is tried before the T-bag test, and a number
                // matching neither is labelled cage.
                if (WayBillUtils.isJBoxNo(mList.get(position).getContentNo())) {
                    holder.tvBagTag.setText(UiUtils.getString(R.string.vehicle_scan_type_jbox));
                } else if (WayBillUtils.isTBag(mList.get(position).getContentNo())) {
                    holder.tvBagTag.setText(UiUtils.getString(R.string.vehicle_scan_type_tbag));
                } else {
                    holder.tvBagTag.setText(R.string.vehicle_unload_cage);
                }
                break;
            case "6":
                holder.tvBagTag.setText(R.string.hand_over_input_box);
                break;
            default:
                holder.tvBagTag.setText(R.string.handover_bag_text);
                break;
        }
        // An empty or "0" status shows the unscanned text in color_FFEE4646. Any other status
        // shows the scanned text, in Color_P when currentType is "1" and in color999999 otherwise.
        // The number and tag are set to color333333 in every case.
        if (TextUtils.isEmpty(mList.get(position).getContentStatus())
            || TextUtils.equals(mList.get(position).getContentStatus(), "0")) {
            holder.tvBagScan.setVisibility(View.VISIBLE);
            holder.tvBagNo.setTextColor(
                context.getResources().getColor(R.color.color333333));
            holder.tvBagTag.setTextColor(
                context.getResources().getColor(R.color.color333333));
            holder.tvBagScan.setTextColor(
                context.getResources().getColor(R.color.color_FFEE4646));
            holder.tvBagScan.setText(UiUtils.getString(R.string.handover_status_unscan));
        } else {
            holder.tvBagScan.setVisibility(View.VISIBLE);
            holder.tvBagScan.setText(UiUtils.getString(R.string.scan_already));
            if (TextUtils.equals(mList.get(position).getCurrentType(), "1")) {
                holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.Color_P));
                holder.tvBagNo.setTextColor(
                    context.getResources().getColor(R.color.color333333));
                holder.tvBagTag.setTextColor(
                    context.getResources().getColor(R.color.color333333));
            } else {
                holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.color999999));
                holder.tvBagNo.setTextColor(
                    context.getResources().getColor(R.color.color333333));
                holder.tvBagTag.setTextColor(
                    context.getResources().getColor(R.color.color333333));
            }
        }
        // Both markers are hidden first so the chain below shows at most one. The order is: a
        // container number gives the box tag, then an FBOX code gives the π box tag, then type
        // "10" gives the sub-main package tag, then type "8" or "9" shows tvSubMain.
        holder.tvBoxMark.setVisibility(View.GONE);
        holder.tvSubMain.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mList.get(position).getContainerNo())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.hand_over_input_box));
        } else if (!TextUtils.isEmpty(mList.get(position).getFBOXCode())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.π_box_no_tag));
        } else if (TextUtils.equals(mList.get(position).getContentType(), "10")) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.load_detail_sub_main_package_tag));
        } else if (TextUtils.equals(mList.get(position).getContentType(), "8") || TextUtils.equals(mList.get(position).getContentType(), "9")) {
            holder.tvSubMain.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvBagNo;
        TextView tvBagScan;
        TextView tvBoxMark;
        TextView tvBagTag;
        TextView tvSubMain;
        LinearLayout linearLayout;
        TextView tvProductName;
    }

}
