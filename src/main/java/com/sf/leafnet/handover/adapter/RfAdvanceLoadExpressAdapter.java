/*
 * Builds item_vehicle_loading_task_right rows for ContentInfo entries, each with a type label, the
 * content number, and markers for F-box, parent/child and NC pieces. Two flags fixed at
 * construction shape the rows. The big-customer flag adds margins, uses smaller text and shows
 * weight and product name. The NC flag allows the NC marker to replace the other markers. Views
 * are looked up once per inflated row and kept in a ViewHolder tag. Each bind resets visibility
 * and colours, so a recycled row shows only the current entry.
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

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

/**
 * 运单列表适配器
 */
public class RfAdvanceLoadExpressAdapter extends CommonBaseAdapter<ContentInfo> {

    /**
     * 是否为大客户标识
     */
    private boolean mIsBigCustomer;

    /**
     * 是否需要显示nc标识
     */
    private boolean mIsNeedShowNcFlag;

    /**
     * 构造方法
     */
    public RfAdvanceLoadExpressAdapter(Context context, boolean isBigCustomer, boolean isNeedShowNcFlag) {
        super(context);
        // The flags have no setters, so the sizing applied when a row is inflated always matches
        // the branch taken on every later bind.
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
            holder.tvSubMain = (TextView) convertView.findViewById(R.id.tvSubMain);
            holder.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_right_region);

            // Sizing is applied only at inflation, because recycled views already carry it. The 0
            // passed to setTextSize is TypedValue.COMPLEX_UNIT_PX, so the dimension values are
            // used as raw pixels.
            if (mIsBigCustomer) {
                // This cast requires that the parent of ll_right_region in the layout is a
                // RelativeLayout; otherwise it throws ClassCastException.
                RelativeLayout.LayoutParams mLayoutParams =
                        (RelativeLayout.LayoutParams) holder.linearLayout.getLayoutParams();
                // 大客户增加间距
                mLayoutParams.setMargins(UiUtils.getResources().getDimensionPixelSize(R.dimen.x33),
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.y35),
                        UiUtils.getResources().getDimensionPixelSize(R.dimen.x10), 0);
                // 大客户缩小字体大小
                holder.tvBagScan.setTextSize(0, UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));
                holder.tvProductName.setTextSize(0, UiUtils.getResources().getDimensionPixelSize(R.dimen.x38));

            } else {
                // 非大客户恢复默认大小
                holder.tvBagScan.setTextSize(0, UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
                holder.tvProductName.setTextSize(0, UiUtils.getResources().getDimensionPixelSize(R.dimen.x45));
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 右侧单号过长截取 添加省略号
        if (mList.get(position).getContentNo().length() > 15) {
            // For example, a 20-character number shows its first 12 characters followed by "…".
            // Numbers of 15 characters or fewer are shown whole. A null number throws here.
            holder.tvBagNo.setText(String.format("%s…", mList.get(position).getContentNo().substring(0, 12)));
        } else {
            holder.tvBagNo.setText(mList.get(position).getContentNo());
        }

        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // Switching on a String throws NullPointerException when the content type is null. Types
        // "2", "5" and "6" share the waybill label, while "7" and any unlisted type fall to the
        // bag label.
        switch (mList.get(position).getContentType()) {
            case "2"://运单
            case "5"://普通子母件子件
            case "6"://集运子母件子件
                holder.tvBagTag.setText(R.string.handover_waybill_text);
                break;
            case "3"://箱子
                holder.tvBagTag.setText(R.string.hand_over_input_box);
                break;
            case "4"://袋子
                holder.tvBagTag.setText(R.string.handover_daizi_text);
                break;
            case "8": //笼车
                holder.tvBagTag.setText(R.string.vehicle_unload_cage);
                break;
            default:
                holder.tvBagTag.setText(R.string.handover_bag_text);
                break;
        }

        // 初始化
        holder.tvBagScan.setVisibility(View.VISIBLE);
        // The product name is hidden by default and is shown again only in the big-customer
        // branch.
        holder.tvProductName.setVisibility(View.GONE);

        // 显示重量
        if (mIsBigCustomer) {
            String weightString = mList.get(position).getWeight();
            if (StringUtil.isNotBlank(weightString)) {
                // For example, weight "3.5" shows "3.5 KG". A blank weight shows the none
                // placeholder followed by " KG".
                holder.tvBagScan.setText(weightString + " KG");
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

            // The first row is drawn in Color_P and every other row in Color_L. Colours are set in
            // both branches so recycled rows lose the first-row colour.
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
            // Without the big-customer flag, only the number and the label are recoloured, because
            // the weight and product views keep the sizes and colours from the layout.
            if (position == 0) {
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
            } else {
                holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
                holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_L));
            }
        }

        // Both markers start hidden on every bind, so each one is shown only by a check below.
        holder.tvBoxMark.setVisibility(View.GONE);
        holder.tvSubMain.setVisibility(View.GONE);
        // 显示fbox标记
        if (!TextUtils.isEmpty(mList.get(position).getFBOXCode())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.π_box_no_tag));
        } else {
            // Type "7" puts the parent/child package text into the shared tvBoxMark view, while
            // types "5" and "6" show the separate tvSubMain view instead.
            if (TextUtils.equals(mList.get(position).getContentType(), "7")) {
                holder.tvBoxMark.setVisibility(View.VISIBLE);
                holder.tvBoxMark.setText(context.getResources().getString(R.string.load_detail_sub_main_package_tag));
            } else if (TextUtils.equals(mList.get(position).getContentType(), "5")
                    || TextUtils.equals(mList.get(position).getContentType(), "6")) {
                //主子件标记
                holder.tvSubMain.setVisibility(View.VISIBLE);
            }
        }

        // NC件标识
        if (mIsNeedShowNcFlag && "1".equals(mList.get(position).getNcFlag())) {
            // This check runs after the F-box and parent/child checks. When ncFlag is exactly "1"
            // and the flag is enabled, it replaces any text in tvBoxMark and hides tvSubMain, so
            // an NC piece shows only the NC marker.
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
            holder.tvSubMain.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's views at inflation. linearLayout is used only for the big-customer margin
     * change.
     */
    static class ViewHolder {
        //包裹类型
        TextView tvBagTag;
        //运单号
        TextView tvBagNo;
        //是否扫描 或者 重量
        TextView tvBagScan;
        //F箱子编号
        TextView tvBoxMark;
        //主子件标记
        TextView tvSubMain;
        //大客户商品名称
        TextView tvProductName;
        //大客户布局
        LinearLayout linearLayout;
    }

}
