/*
 * Binds each WeightContentInfo in the list to one reusable row view that shows the content number,
 * a type tag, a weight, a product name and an optional mark. Each row is inflated once, and its
 * TextViews are cached in a ViewHolder stored as the view tag. Because rows are reused, every bind
 * must reset the text, colour and visibility of each field to clear what the previous item left
 * behind. The mark view is first set from the F-box code and then, only when the nc option was
 * passed to the constructor, may be overwritten with the nc flag text.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.WeightContentInfo;

/**
 * 包裹内件扫描适配器
 **/

public class WeightingLoadTaskExpressAdapter extends CommonBaseAdapter<WeightContentInfo> {

    /**
     * False unless the two-argument constructor sets it, so an adapter built with the one-argument
     * constructor never shows the nc mark.
     */
    private boolean mIsNeedShowNcFlag;


    public WeightingLoadTaskExpressAdapter(Context c) {
        super(c);
    }

    public WeightingLoadTaskExpressAdapter(Context c,boolean mIsNeedShowNcFlag) {
        super(c);
        this.mIsNeedShowNcFlag=mIsNeedShowNcFlag;
    }

    /**
     * Each item must have a non-null content info with a non-null content number, because both are
     * dereferenced before any null check.
     */
    @Override
    public View getViewChild(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_vehicle_loading_task_right_proname, null);
            holder.tvBagTag = (TextView) view.findViewById(R.id.tvBagTag);
            holder.tvBagNo = (TextView) view.findViewById(R.id.tvBagNo);
            holder.tvBagScan = (TextView) view.findViewById(R.id.tvBagScan);
            holder.tvFBoxMark = (TextView) view.findViewById(R.id.tvFBoxNo);
            holder.tvProName=(TextView) view.findViewById(R.id.tv_pro_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Numbers longer than 15 characters are cut to their first 12 plus an ellipsis, so an
        // 18-character number shows 12 characters and "…". Numbers of 15 characters or fewer go
        // through SplitNumberUtil.splitNumber with 3.
        if (mList.get(i).getContentInfo().getContentNo().length()>15){
            holder.tvBagNo.setText(String.format("%s…",mList.get(i).getContentInfo().getContentNo().substring(0,12)));
        }else {
            holder.tvBagNo.setText(SplitNumberUtil.splitNumber(mList.get(i).getContentInfo().getContentNo(),3));
        }
        // TextUtils.equals accepts null, so a null or unknown type falls through to the waybill
        // tag.
        String type = mList.get(i).getContentInfo().getContentType();
        if (TextUtils.equals(type, "1")) {
            holder.tvBagTag.setText(R.string.handover_bag_text);
        } else if (TextUtils.equals(type, "11")) {
            holder.tvBagTag.setText(R.string.vehicle_unload_cage);
        } else if (TextUtils.equals(type, "7")) {
            holder.tvBagTag.setText(R.string.hand_over_input_sack);
        } else {
            holder.tvBagTag.setText(R.string.handover_waybill_text);
        }

        // The weight info's weight wins over the content info's weight. For example, a weight info
        // weight of "" and a content info weight of "2.5" gives "2.5 KG". If both are blank, the
        // "none" string is shown followed by " KG".
        String weight ="";
        if (mList.get(i).getWeightInfo()!=null&&StringUtil.isNotBlank(mList.get(i).getWeightInfo().getWeight())) {
            weight = mList.get(i).getWeightInfo().getWeight();
        }
        if (StringUtil.isTextEmpty(weight)&&mList.get(i).getContentInfo()!=null&&StringUtil.isNotBlank(mList.get(i).getContentInfo().getWeight())){
            weight = mList.get(i).getContentInfo().getWeight();
        }
        // Forced visible on every bind, because a recycled row may carry another visibility.
        holder.tvBagScan.setVisibility(View.VISIBLE);
        if (StringUtil.isNotBlank(weight)) {
            holder.tvBagScan.setText(weight + " KG");
        } else {
            holder.tvBagScan.setText(context.getString(R.string.weighting_load_stand_none) + " KG");
        }

        if (mList.get(i).getWeightInfo()!=null&&!StringUtil.isTextEmpty(mList.get(i).getWeightInfo().getProductName())){
            holder.tvProName.setText(mList.get(i).getWeightInfo().getProductName());
        }else {
            holder.tvProName.setText(context.getString(R.string.weighting_load_stand_none));
        }


        // Only currentType "1" uses Color_P; every other value, null included, uses Color_L. Both
        // branches set all four views so that no recycled colour remains.
        if (TextUtils.equals(mList.get(i).getContentInfo().getCurrentType(), "1")) {
            holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvProName.setTextColor(context.getResources().getColor(R.color.Color_P));
        } else {
            holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvBagScan.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvProName.setTextColor(context.getResources().getColor(R.color.Color_L));
        }

        if (TextUtils.isEmpty(mList.get(i).getContentInfo().getFBOXCode())) {
            holder.tvFBoxMark.setVisibility(View.GONE);
        } else {
            holder.tvFBoxMark.setVisibility(View.VISIBLE);
            holder.tvFBoxMark.setText(context.getResources().getString(R.string.f_box_no_tag));
        }

        // Runs after the F-box step so that, when both apply, the nc text replaces the F-box text
        // on the same view.
        if (mIsNeedShowNcFlag) {
            if (mList.get(i).getContentInfo() != null && "1".equals(mList.get(i).getContentInfo().getNcFlag())) {
                holder.tvFBoxMark.setVisibility(View.VISIBLE);
                holder.tvFBoxMark.setText(context.getResources().getString(R.string.nc_flag));
            }
        }
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        return view;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvBagScan;
        TextView tvFBoxMark;
        TextView tvProName;
    }
}
