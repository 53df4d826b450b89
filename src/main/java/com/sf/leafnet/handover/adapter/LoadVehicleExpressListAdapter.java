/*
 * Binds each loaded item of a vehicle-loading list to a row, using one of two presentations fixed
 * at construction. In big-customer mode the row gets its own margins and text sizes when first
 * inflated, shows weight and product name, and tints the top row. Otherwise the scan text is
 * hidden and the top row is bolded only when its content status is set and not "0". Item data
 * comes from the inherited mList, and a ViewHolder cached in each view's tag saves repeated view
 * lookups.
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

/**
 * 装车任务-快件列表
 */
public class LoadVehicleExpressListAdapter extends CommonBaseAdapter<ContentInfo> {
    /**
     * Never changes after construction; the single-argument constructor leaves it false, which
     * selects the standard sizing and colouring.
     */
    private boolean mIsBigCustomer = false;
    /**
     * While false, the NC label is never shown, whatever an item's NC flag says.
     */
    private boolean mIsNeedShowNcFlag = false;

    public LoadVehicleExpressListAdapter(Context context){
        super(context);
    }

    public LoadVehicleExpressListAdapter(Context context, boolean isBigCustomer, boolean isNeedShowTag) {
        super(context);
        this.mIsBigCustomer = isBigCustomer;
        this.mIsNeedShowNcFlag = isNeedShowTag;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView ==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_load_vehicle_express_list_right,null);
            holder.tvBagTag = convertView.findViewById(R.id.tvBagTag);
            holder.tvBagNo = convertView.findViewById(R.id.tvBagNo);
            holder.tvBagScan = convertView.findViewById(R.id.tvBagScan);
            holder.tvBoxMark = convertView.findViewById(R.id.tvFBoxNo);
            holder.tvSubMain = convertView.findViewById(R.id.tvSubMain);
            holder.tvProductName = convertView.findViewById(R.id.tvProductName);
            holder.linearLayout = convertView.findViewById(R.id.ll_right_region);

            // Sizing is applied only on first inflation. That is enough because mIsBigCustomer
            // cannot change, so recycled views already carry the right sizes.
            if(mIsBigCustomer) {
                // The cast requires the region's parent in the item layout to be a RelativeLayout;
                // any other parent type throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.linearLayout.getLayoutParams();
                layoutParams.setMargins(UiUtils.getResources().getDimensionPixelSize(R.dimen.x33), UiUtils.getResources().getDimensionPixelSize(R.dimen.y35), UiUtils.getResources().getDimensionPixelSize(R.dimen.x10), 0);
                holder.tvBagScan.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));
                holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));
            }else{
                holder.tvBagScan.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
                holder.tvProductName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
            }
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The content number must be non-null because length() is called on it directly. Above 15
        // characters it shows the first 12 plus an ellipsis, so an 18-character number shows 12
        // characters and "…". From 13 to 15 characters it is shown unchanged, and 12 or fewer go
        // through StringUtil.splitNumber.
        if(mList.get(position).getContentNo().length() > 15){
            holder.tvBagNo.setText(String.format("%s…",mList.get(position).getContentNo().substring(0,12)));
        }else if(mList.get(position).getContentNo().length() > 12){
            holder.tvBagNo.setText(mList.get(position).getContentNo());
        }else{
            holder.tvBagNo.setText(StringUtil.splitNumber(mList.get(position).getContentNo()));
        }

        // Clears any bold left on a recycled view by an earlier top-row bind in standard mode.
        holder.tvBagTag.setTypeface(null,Typeface.NORMAL);
        holder.tvBagNo.setTypeface(null,Typeface.NORMAL);

        // A switch on a String throws NullPointerException for a null type. Unlisted types,
        // including "7", fall back to the bag label.
        switch (mList.get(position).getContentType()){
            case "2":
                holder.tvBagTag.setText(R.string.handover_waybill_text);
                break;
            case "3":
                holder.tvBagTag.setText(R.string.hand_over_input_box);
                break;
            case "4":
                holder.tvBagTag.setText(R.string.handover_daizi_text);
                break;
            case "5":
                holder.tvBagTag.setText(R.string.handover_lv_main);
                break;
            case "6":
                holder.tvBagTag.setText(R.string.handover_lv_sub);
                break;
            case "8":
                holder.tvBagTag.setText(R.string.vehicle_unload_cage);
                break;
            default:
                holder.tvBagTag.setText(R.string.handover_bag_text);
                break;
        }

        // A blank weight shows the placeholder string followed by " KG", so the unit is always
        // displayed.
        if(mIsBigCustomer) {
            String weight = mList.get(position).getWeight();
            if (StringUtil.isNotBlank(weight)) {
                holder.tvBagScan.setText(weight + " KG");
            } else {
                holder.tvBagScan.setText(context.getString(R.string.weighting_load_stand_none) + " KG");
            }

            String productName = mList.get(position).getProductName();
            holder.tvProductName.setVisibility(View.VISIBLE);
            if (StringUtil.isNotBlank(productName)) {
                holder.tvProductName.setText(productName);
            } else {
                holder.tvProductName.setText(context.getString(R.string.weighting_load_stand_none));
            }

            // Only position 0 is tinted Color_P and every other row gets Color_L, which also
            // overwrites colours left on a recycled view.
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
        }else{
            // In standard mode the scan text is cleared, greyed and hidden.
            holder.tvBagScan.setText("");
            holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.text_color_gray_9));
            holder.tvBagScan.setVisibility(View.GONE);
            // An empty or "0" status keeps the row plain grey even at position 0. The top row
            // turns bold Color_P only for any other status, such as "1".
            if (TextUtils.isEmpty(mList.get(position).getContentStatus())||TextUtils.equals(mList.get(position).getContentStatus(), "0")) {
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.text_color_gray_3));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.text_color_gray_3));
            } else {
                if (position == 0) {
                    holder.tvBagNo.setTypeface(null,Typeface.BOLD);
                    holder.tvBagTag.setTypeface(null,Typeface.BOLD);
                    holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
                    holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
                }else{
                    holder.tvBagNo.setTypeface(null,Typeface.NORMAL);
                    holder.tvBagTag.setTypeface(null,Typeface.NORMAL);
                    holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.text_color_gray_3));
                    holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.text_color_gray_3));
                }
            }
        }
        // Both marks are hidden first so a recycled row does not keep its previous item's mark.
        // The branches are then checked in priority order: container number, then F-box code, then
        // type "7", then types "5" or "6", which show the sub/main marker instead of the box mark.
        holder.tvBoxMark.setVisibility(View.GONE);
        holder.tvSubMain.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(mList.get(position).getContainerNo())){
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.hand_over_input_box));
        }else if(!TextUtils.isEmpty(mList.get(position).getFBOXCode())){
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.π_box_no_tag));
        }else if (TextUtils.equals(mList.get(position).getContentType(), "7")){
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.load_detail_sub_main_package_tag));
        }else if(TextUtils.equals(mList.get(position).getContentType(),"5") || TextUtils.equals(mList.get(position).getContentType(),"6")){
            holder.tvSubMain.setVisibility(View.VISIBLE);
        }
        // Runs last so it overrides whichever mark was chosen above. For example, an item with a
        // container number and NC flag "1" shows the NC label, and the sub/main marker is hidden.
        if (mIsNeedShowNcFlag && "1".equals(mList.get(position).getNcFlag())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
            holder.tvSubMain.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stored in the view's tag at inflation and read back when the view is reused.
     */
    static class ViewHolder{
        TextView tvBagNo;
        TextView tvBagScan;
        TextView tvBagTag;
        TextView tvBoxMark;
        TextView tvSubMain;
        LinearLayout linearLayout;
        TextView tvProductName;
    }
}
