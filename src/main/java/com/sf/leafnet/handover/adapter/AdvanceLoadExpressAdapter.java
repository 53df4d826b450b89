/*
 * Binds content entries to rows of item_vehicle_loading_task_right in one of two layouts chosen at
 * construction. The default layout shows the number, type label and box mark, while the
 * big-customer layout also shows a weight and a product name, with different margins and text
 * sizes. getViewChild inflates and sizes the row only when no recycled view is given and keeps its
 * views in a ViewHolder tag, then rebinds every field from the list entry on each call. The row at
 * position 0 gets Color_P text and all others get Color_L. The box mark shows one tag, chosen in
 * this order: NC flag when enabled, then feng box number, then content type "8".
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VcContentInfo;

public class AdvanceLoadExpressAdapter extends CommonBaseAdapter<VcContentInfo> {

    /**
     * When true, rows use the big-customer layout with weight and product name columns; the value
     * is fixed per adapter and defaults to false.
     */
    private boolean       mIsBigCustomer;

    /**
     * 消息提示，是否是需要外显NC
     */
    private boolean       mIsNeedShowNcFlag;

    public AdvanceLoadExpressAdapter(Context context) {
        super(context);
        this.mIsBigCustomer = false;
        this.mIsNeedShowNcFlag = false;
    }

    /**
     * Use this constructor to enable the big-customer layout or the NC tag; the single-argument
     * one turns both off.
     */
    public AdvanceLoadExpressAdapter(Context context, boolean isBigCustomer, boolean isNeedShowNcFlag) {
        super(context);
        this.mIsBigCustomer = isBigCustomer;
        this.mIsNeedShowNcFlag = isNeedShowNcFlag;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);

            holder.tvBagTag = (TextView) convertView.findViewById(R.id.tvBagTag);
            holder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            holder.tvBagScan = (TextView) convertView.findViewById(R.id.tvBagScan);
            holder.tvBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_right_region);

            // Margins and text sizes are set only when a view is inflated. Recycled views come
            // from this same adapter, whose mode never changes, so they already carry the right
            // settings.
            if (mIsBigCustomer) {
                // The cast requires ll_right_region to sit directly in a RelativeLayout in the
                // item layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.linearLayout
                        .getLayoutParams();
                layoutParams.setMargins(
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.x33),
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.y35),
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.x10),
                        0);

                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension resource is applied as
                // raw pixels without further scaling.
                holder.tvBagScan.setTextSize(
                        0,
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));

                holder.tvProductName.setTextSize(
                        0,
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));
            }
            else {
                holder.tvBagScan.setTextSize(
                        0,
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));

                holder.tvProductName.setTextSize(
                        0,
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
            }

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Typefaces are reset on every bind so a style left on a recycled view does not carry
        // over.
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvBagScan.setTypeface(null, Typeface.NORMAL);
        holder.tvBoxMark.setTypeface(null, Typeface.NORMAL);

        // 当单号过长时，则以省略方式显示
        int expressNoLength = mList.get(position).getContentNo().length();
        // For example, a 16-character number shows its first 12 characters plus the ellipsis,
        // while a 15-character one is shown in full.
        if (expressNoLength > 15) {
            holder.tvBagNo.setText(String.format("%s…",
                    mList.get(position).getContentNo().substring(0, 12)));
        }
        else {
            holder.tvBagNo.setText(mList.get(position).getContentNo());
        }

        String contentType = mList.get(position).getContentType();
        // Types "1", "6" and "7" share the waybill label; any type not listed gets the bag label.
        switch (contentType) {
            case "1":
            case "6":
            case "7":
                holder.tvBagTag.setText(R.string.handover_waybill_text);
                break;
            case "4":
                holder.tvBagTag.setText(R.string.handover_daizi_text);
                break;
            case "3":
                holder.tvBagTag.setText(R.string.vehicle_unload_cage);
                break;
            case "12":
                holder.tvBagTag.setText(R.string.hand_over_input_box);
                break;
            default:
                holder.tvBagTag.setText(R.string.handover_bag_text);
                break;
        }

        // The scan field is always visible; the product name is hidden here and turned back on
        // only in the big-customer branch below.
        holder.tvBagScan.setVisibility(View.VISIBLE);
        holder.tvProductName.setVisibility(View.GONE);

        if (mIsBigCustomer) {
            String showWeight = mList.get(position).getWeight();
            // The light weight is used when it is non-empty, otherwise the plain weight; for
            // example, weight "12.5" with light weight "10" shows "10 KG".
            showWeight = TextUtils.isEmpty(mList.get(position).getLightWeight()) ? showWeight
                    : mList.get(position).getLightWeight();
            // A blank or missing weight shows the empty-data string followed by " KG" rather than
            // an empty cell.
            if (!StringUtil.isNotBlank(showWeight)) {
                holder.tvBagScan.setText(
                        context.getString(R.string.weighting_load_stand_none)
                                + " KG");
            }
            else {
                holder.tvBagScan.setText(
                        showWeight
                                + " KG");
            }
            String productName = mList.get(position).getProductName();
            holder.tvProductName.setVisibility(View.VISIBLE);
            if (StringUtil.isNotBlank(productName)) {
                holder.tvProductName.setText(productName);
            }
            else {
                holder.tvProductName.setText(context.getString(R.string.weighting_load_stand_none));
            }

            // Colours are set on every bind, not only for position 0, because a recycled view that
            // was once the first row would otherwise keep the highlight colour.
            if (position == 0) {
                holder.tvBagScan.setTextColor(
                        context.getResources().getColor(R.color.Color_P));
                holder.tvBagNo.setTextColor(
                        context.getResources().getColor(R.color.Color_P));
                holder.tvBagTag.setTextColor(
                        context.getResources().getColor(R.color.Color_P));
                holder.tvProductName.setTextColor(
                        context.getResources().getColor(R.color.Color_P));
            }
            else {
                holder.tvBagScan.setTextColor(
                        context.getResources().getColor(R.color.Color_L));
                holder.tvBagNo.setTextColor(
                        context.getResources().getColor(R.color.Color_L));
                holder.tvBagTag.setTextColor(
                        context.getResources().getColor(R.color.Color_L));
                holder.tvProductName.setTextColor(
                        context.getResources().getColor(R.color.Color_L));
            }
        }
        else {
            // In the default layout only the number and the type label are recoloured.
            if (position == 0) {
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
            }
            else {
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_L));
            }
        }

        // A non-empty feng box number takes precedence over the type "8" tag; when neither applies
        // the mark is hidden, so recycled rows drop a stale tag.
        if (!TextUtils.isEmpty(mList.get(position).getFengBoxNo())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.f_box_no_tag));
        }
        else if(TextUtils.equals(mList.get(position).getContentType(), "8")) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.load_detail_sub_main_package_tag));
        } else {
            holder.tvBoxMark.setVisibility(View.GONE);
        }

        // 消息提示，是否是需要外显NC
        if (mIsNeedShowNcFlag) {
            // This runs after the choice above, so an NC flag of "1" replaces whichever tag was
            // set and shows the mark even if it was just hidden.
            if ("1".equals(mList.get(position).getNcFlag())) {
                holder.tvBoxMark.setVisibility(View.VISIBLE);
                holder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
            }
        }

        return convertView;
    }

    /**
     * Views looked up once per inflated row; linearLayout is used only to adjust margins in the
     * big-customer layout.
     */
    static class ViewHolder {
        TextView   tvBagTag;

        TextView   tvBagNo;

        TextView   tvBagScan;

        TextView   tvBoxMark;

        LinearLayout linearLayout;

        TextView   tvProductName;

    }

}
