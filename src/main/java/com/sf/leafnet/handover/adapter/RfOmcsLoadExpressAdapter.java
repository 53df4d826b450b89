/*
 * Binds ContentInfo records to rows of item_vehicle_loading_task_right. Each row shows a content
 * number, shortened when long, that opens an express query when tapped, plus a type tag and status
 * marks. Two display modes are fixed at construction. Big-customer mode changes the margins and
 * text size, shows weight and product name, and highlights only the first row. The default mode
 * sets visibility and colour from content status and current type, and adds a forced-unload tag
 * once setUnload(true) is called. Finally one box-mark label is chosen by priority, and an enabled
 * NC flag overrides it.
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
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

/**
 * 到件装车运单信息适配器
 */
public class RfOmcsLoadExpressAdapter extends CommonBaseAdapter<ContentInfo> {

    /**
     * This flag is fixed per instance and controls both the sizing done at inflation and the
     * branch taken on each bind, so every recycled holder in one adapter matches the mode.
     */
    private final boolean mIsBigCustomer;
    /**
     * This field is read only during binding, so a change made through setUnload shows on rows
     * bound afterwards.
     */
    private boolean isUnload = false;
    /**
     * When this is false, the item's NC flag is ignored entirely.
     */
    private final boolean mIsNeedShowNcFlag;

    /**
     * Both mode flags are false here, which gives the default status-driven display with no NC
     * marking.
     */
    public RfOmcsLoadExpressAdapter(Context context) {
        super(context);
        mIsBigCustomer = false;
        mIsNeedShowNcFlag = false;
    }

    public RfOmcsLoadExpressAdapter(Context context, boolean isBigCustomer, boolean isNeedShowNcFlag) {
        super(context);
        mIsBigCustomer = isBigCustomer;
        mIsNeedShowNcFlag = isNeedShowNcFlag;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
            holder.tvBagTag = view.findViewById(R.id.tvBagTag);
            holder.tvBagNo = view.findViewById(R.id.tvBagNo);
            holder.tvForceUnloadTag = view.findViewById(R.id.tvForceUnloadTag);
            holder.tvBagScan = view.findViewById(R.id.tvBagScan);
            holder.tvBoxMark = view.findViewById(R.id.tvFBoxNo);
            holder.tvSubMain = view.findViewById(R.id.tvSubMain);
            holder.tvProductName = view.findViewById(R.id.tvProductName);
            holder.linearLayout = view.findViewById(R.id.ll_right_region);
            // Margins and text sizes are set only at inflation because they depend only on
            // mIsBigCustomer. The cast requires ll_right_region to sit inside a RelativeLayout.
            if (mIsBigCustomer) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.linearLayout.getLayoutParams();
                // The margins are left x33, top y35, right x10 and bottom 0, taken from dimension
                // resources. In the default mode the layout's own margins stay in place.
                lp.setMargins(UiUtils.getResources().getDimensionPixelSize(R.dimen.x33), UiUtils.getResources().getDimensionPixelSize(R.dimen.y35), UiUtils.getResources().getDimensionPixelSize(R.dimen.x10), 0);
                holder.tvBagScan.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));
                holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));
            } else {
                holder.tvBagScan.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
                holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This tag is hidden on every bind; only the default-mode branch for status "2" during
        // unloading shows it again.
        holder.tvForceUnloadTag.setVisibility(View.GONE);
        String content = mList.get(position).getContentNo();
        // 超过15位的单号，显示“前12位+…”
        if (content.length() > 15) {
            // For example, an 18-character number shows its first 12 characters followed by "…",
            // while a 15-character number is shown whole.
            holder.tvBagNo.setText(String.format("%s…", content.substring(0, 12)));
        } else {
            holder.tvBagNo.setText(content);
        }
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // The listener captures the full number rather than the shortened text, so the query
        // always receives the complete value. Each bind replaces the previous listener.
        holder.tvBagNo.setOnClickListener(v -> AppBaseUtils.startQueryExpressAct(context, content));

        // A switch on a String throws NullPointerException for null, so getContentType() must not
        // be null here.
        switch (mList.get(position).getContentType()) {
            case "4":
                holder.tvBagTag.setText(R.string.handover_daizi_text);
                break;
            case "3":
                //箱
                holder.tvBagTag.setText(R.string.hand_over_input_box);
                break;
            case "2":
            case "5":
            case "6":
                holder.tvBagTag.setText(R.string.handover_waybill_text);
                break;
            case "8":
                // For type "8" the tag depends on the number itself. The J box check runs first,
                // so a number that matches both checks is tagged as a J box.
                if (WayBillUtils.isJBoxNo(content)) {
                    //J箱
                    holder.tvBagTag.setText(UiUtils.getString(R.string.vehicle_scan_type_jbox));
                } else if (WayBillUtils.isTBag(content)) {
                    //T包
                    holder.tvBagTag.setText(UiUtils.getString(R.string.vehicle_scan_type_tbag));
                } else {
                    holder.tvBagTag.setText(R.string.vehicle_unload_cage);
                }
                break;
            default:
                holder.tvBagTag.setText(R.string.handover_bag_text);
                break;
        }

        // In this mode tvBagScan shows the weight instead of a scan mark.
        if (mIsBigCustomer) {
            String bagWeight = mList.get(position).getWeight();
            if (StringUtil.isNotBlank(bagWeight)) {
                // For example, a weight of "12.5" shows "12.5 KG", and a blank weight shows the
                // weighting_load_stand_none text followed by " KG".
                holder.tvBagScan.setText(bagWeight + " KG");
            } else {
                holder.tvBagScan.setText(context.getString(R.string.weighting_load_stand_none) + " KG");
            }
            String productName = mList.get(position).getProductName();
            // Product name is made visible only in this mode; the default branch never changes its
            // visibility.
            holder.tvProductName.setVisibility(View.VISIBLE);
            if (StringUtil.isNotBlank(productName)) {
                holder.tvProductName.setText(productName);
            } else {
                holder.tvProductName.setText(context.getString(R.string.weighting_load_stand_none));
            }
            // 首行高亮
            if (position == 0) {
                // Colours are set in both branches so that a recycled row that was once at
                // position 0 loses its highlight.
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
            // An empty status or status "0" hides the scan mark and colours the row Color_B. Any
            // other status shows the mark.
            if (TextUtils.isEmpty(mList.get(position).getContentStatus()) || TextUtils.equals(mList.get(position).getContentStatus(), "0")) {
                holder.tvBagScan.setVisibility(View.INVISIBLE);
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_B));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_B));
            } else {
                // The scan mark's colour is set only on this path, because on the other path the
                // mark is invisible.
                holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.Color_P));
                // 显示扫描标记
                holder.tvBagScan.setVisibility(View.VISIBLE);
                // 当前项高亮
                if (TextUtils.equals(mList.get(position).getCurrentType(), "1")) {
                    // Only current type "1" gets Color_P; any other value, including null, gets
                    // Color_L.
                    holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
                    holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
                } else {
                    holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
                    holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_L));
                }
            }
            // 卸车时状态为2的显示“强卸”
            if (TextUtils.equals(mList.get(position).getContentStatus(), "2") && isUnload) {
                holder.tvForceUnloadTag.setVisibility(View.VISIBLE);
            }
        }
        // Both marks are reset before the priority chain, so at most one label comes from the
        // chain.
        holder.tvBoxMark.setVisibility(View.GONE);
        holder.tvSubMain.setVisibility(View.GONE);
        // 如果运单存在箱号，则显示箱号标签
        if (!TextUtils.isEmpty(mList.get(position).getContainerNo())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.hand_over_input_box));
        } else if (!TextUtils.isEmpty(mList.get(position).getFBOXCode())) {
            // 否则如果有FBOX号，就要显示FBOX标签
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.π_box_no_tag));
        } else if (TextUtils.equals(mList.get(position).getContentType(), "7")) {
            //子母件
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.load_detail_sub_main_package_tag));
        } else if (TextUtils.equals(mList.get(position).getContentType(), "5") || TextUtils.equals(mList.get(position).getContentType(), "6")) {
            holder.tvSubMain.setVisibility(View.VISIBLE);
        }
        // NC件标记
        if (mIsNeedShowNcFlag && "1".equals(mList.get(position).getNcFlag())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
            holder.tvSubMain.setVisibility(View.GONE);
        }
        return view;
    }

    public boolean isUnload() {
        return isUnload;
    }

    /**
     * This only stores the flag and does not refresh the list, so rows already on screen keep
     * their old look until they are bound again.
     */
    public void setUnload(boolean unload) {
        isUnload = unload;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvForceUnloadTag;
        TextView tvBagScan;
        // 标记：箱号/FBOX/子母件/NC件
        TextView tvBoxMark;
        // 子母件
        TextView tvSubMain;
        TextView tvProductName;
        /**
         * This view's margins are changed only in big-customer mode.
         */
        LinearLayout linearLayout;
    }
}
