/*
 * Binds the right-hand column of a loading task screen, one row per ContentInfo with its number, a
 * type tag, a scan or weight text and an optional mark. The constructor fixes one of two modes.
 * Big-customer mode shows weight and product name and highlights only position 0. The other mode
 * hides the scan text for unscanned items and colours rows by status and current type. Margins and
 * text sizes for the mode are applied only when a row view is first inflated, which works because
 * the flag is set once in the constructor. The mark slot takes the first matching rule, and the NC
 * flag rule can override it last.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

public class VehicleLoadTaskExpressAdapter extends CommonBaseAdapter<ContentInfo> {

    /**
     * Set only by the three-argument constructor; the one-argument constructor leaves both flags
     * false.
     */
    private boolean mIsBigCustomer = false;//是否大客户
    private boolean mIsNeedShowNcFlag;//是否需要显示NCflag标识

    public VehicleLoadTaskExpressAdapter(Context context) {
        super(context);
    }

    public VehicleLoadTaskExpressAdapter(Context context, boolean isBigCustomer,
                                         boolean isNeedShowNcFlag) {
        super(context);
        this.mIsBigCustomer = isBigCustomer;
        this.mIsNeedShowNcFlag = isNeedShowNcFlag;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
            holder.tvBagTag = (TextView) convertView.findViewById(R.id.tvBagTag);
            holder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            holder.tvBagScan = (TextView) convertView.findViewById(R.id.tvBagScan);
            holder.tvBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_right_region);

            if (mIsBigCustomer) {
                // The cast requires ll_right_region to sit in a RelativeLayout; its existing
                // params object is changed in place.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.linearLayout.getLayoutParams();
                params.setMargins(UiUtils.getResources().getDimensionPixelSize(R.dimen.x33),
                    UiUtils.getResources().getDimensionPixelSize(R.dimen.y35),
                    UiUtils.getResources().getDimensionPixelSize(R.dimen.x10), 0);
                holder.tvBagScan.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));
                holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));
            } else {
                // Non-big-customer rows get the larger x45 size for the same two views.
                holder.tvBagScan.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
                holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // Numbers over 15 characters are cut to their first 12 plus an ellipsis, so a 20-character
        // number becomes 12 characters and '…'; up to 15 are shown whole. contentNo must not be
        // null.
        if (mList.get(position).getContentNo().length() > 15) {
            holder.tvBagNo.setText(
                    String.format("%s…", mList.get(position).getContentNo().substring(0, 12)));
        } else {
            holder.tvBagNo.setText(mList.get(position).getContentNo());
        }
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // Switching on a String throws if contentType is null. Types 4, 9 and 8 share the waybill
        // label, 6 and 12 share the box label, and any unlisted value, including 10, gets the bag
        // label.
        switch (mList.get(position).getContentType()) {
            case "4":
            case "9":
            case "8":
                holder.tvBagTag.setText(R.string.handover_waybill_text);
                break;
            case "6":
                holder.tvBagTag.setText(R.string.hand_over_input_box);
                break;
            case "7":
                holder.tvBagTag.setText(R.string.handover_daizi_text);
                break;
            case "12":
                holder.tvBagTag.setText(R.string.hand_over_input_box);
                break;
            case "11"://笼车号
                holder.tvBagTag.setText(R.string.vehicle_unload_cage);
                break;
            default:
                holder.tvBagTag.setText(R.string.handover_bag_text);
                break;
        }


        if (mIsBigCustomer) {

            // A blank weight falls back to the none placeholder, still followed by the KG unit.
            String weight = mList.get(position).getWeight();
            if (StringUtil.isNotBlank(weight)) {
                holder.tvBagScan.setText(weight + " KG");
            } else {
                holder.tvBagScan.setText(context.getString(R.string.weighting_load_stand_none) + " KG");
            }

            String pName = mList.get(position).getProductName();
            holder.tvProductName.setVisibility(View.VISIBLE);
            if (StringUtil.isNotBlank(pName)) {
                holder.tvProductName.setText(pName);
            } else {
                holder.tvProductName.setText(context.getString(R.string.weighting_load_stand_none));
            }

            // In this mode only position 0 is highlighted, whatever the scan status.
            if (position == 0) {
                holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.Color_P));
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
                holder.tvProductName.setTextColor(context.getResources().getColor(R.color.Color_P));
            } else {
                holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.Color_L));
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_L));
                holder.tvProductName.setTextColor(context.getResources().getColor(R.color.Color_L));
            }
        } else {
            // An empty status or status 0 hides the scan text and draws number and tag in Color_B.
            // Any other status shows the scan text in Color_P, and currentType 1 then decides
            // whether number and tag are Color_P or Color_L.
            if (TextUtils.isEmpty(mList.get(position).getContentStatus()) ||
                    TextUtils.equals(mList.get(position).getContentStatus(), "0")) {
                holder.tvBagScan.setVisibility(View.INVISIBLE);
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_B));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_B));
            } else {
                holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.Color_P));
                holder.tvBagScan.setVisibility(View.VISIBLE);
                if (TextUtils.equals(mList.get(position).getCurrentType(), "1")) {
                    holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
                    holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
                } else {
                    holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
                    holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_L));
                }
            }
        }
        // Rules are checked in order: a container number wins over an F-box code, which wins over
        // content type 10. For example, an item with both a container number and an F-box code
        // shows the box label. With none of these, the mark is removed.
        if (!TextUtils.isEmpty(mList.get(position).getContainerNo())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.hand_over_input_box));
        } else if (!TextUtils.isEmpty(mList.get(position).getFBOXCode())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.f_box_no_tag));
        } else if (TextUtils.equals(mList.get(position).getContentType(), "10")) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.load_detail_sub_main_package_tag));
        } else {
            holder.tvBoxMark.setVisibility(View.GONE);
        }

        // This runs after the chain above, so when it is enabled and ncFlag is 1 it replaces
        // whatever mark was set or shows one that was GONE.
        if (mIsNeedShowNcFlag && "1".equals(mList.get(position).getNcFlag())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvBagNo;
        TextView tvBagTag;
        TextView tvBagScan;
        TextView tvBoxMark;

        TextView tvProductName;//品名
        LinearLayout linearLayout;//整个右边区域
    }

}
