/*
 * Lists the contents of a weight cage, each row showing a tag, the content number and
 * product/weight. The first row is drawn bold in a highlight colour. Numbers that WayBillUtils
 * treats as package numbers get the package tag, and their product/weight text is replaced by the
 * none string.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.BigCustomerCageContentBean;
import com.sf.leafnet.oldnet.R;

public class WeightCageBuildAdapter extends CommonBaseAdapter<BigCustomerCageContentBean> {
    public WeightCageBuildAdapter(Context contex) {
        super(contex);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_weight_cage_build, null);
            viewHolder.tvTag = convertView.findViewById(R.id.tvTag);
            viewHolder.tvExpressNo = convertView.findViewById(R.id.tvExpressNo);
            viewHolder.tvWeightPro = convertView.findViewById(R.id.tvWeightPro);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every bind resets all three texts to normal weight and c_333333, so a recycled row that
        // was once row 0 loses its bold highlight.
        viewHolder.tvTag.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvTag.setTextColor(UiUtils.getColor(R.color.c_333333));
        viewHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.c_333333));
        viewHolder.tvWeightPro.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvWeightPro.setTextColor(UiUtils.getColor(R.color.c_333333));
        BigCustomerCageContentBean reportInfo = mList.get(position);
        if (reportInfo != null) {
            // Only position 0 is highlighted with bold color2289FF text.
            if (position == 0) {
                viewHolder.tvTag.setTypeface(null, Typeface.BOLD);
                viewHolder.tvTag.setTextColor(UiUtils.getColor(R.color.color2289FF));
                viewHolder.tvExpressNo.setTypeface(null, Typeface.BOLD);
                viewHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.color2289FF));
                viewHolder.tvWeightPro.setTypeface(null, Typeface.BOLD);
                viewHolder.tvWeightPro.setTextColor(UiUtils.getColor(R.color.color2289FF));
            }
            // Defaults assume a waybill: the waybill tag, and "product / weight unit" in
            // tvWeightPro. For example, product Fruit and weight 12.5 give "Fruit / 12.5 "
            // followed by the unit string, and an empty field shows the none string.
            viewHolder.tvTag.setText(UiUtils.getString(R.string.old_net_waybill_text));
            //品名 / 重量 单位
            viewHolder.tvWeightPro.setText(String.format("%s / %s %s",
                    getWeightCageDisc(reportInfo.getProductName()),
                    getWeightCageDisc(reportInfo.getWeight()),
                    UiUtils.getString(R.string.old_net_unit_weight)));
            // For a package number, the tag and the weight text set just above are both
            // overwritten.
            if (WayBillUtils.isPackageNo(reportInfo.getContentNo())) {
                viewHolder.tvTag.setText(UiUtils.getString(R.string.old_net_package_text));
                viewHolder.tvWeightPro.setText(UiUtils.getString(R.string.weighting_load_stand_none));
            }
            // The content number is shown after StringUtil.splitNumber; when the item is null,
            // only the style reset above applies.
            viewHolder.tvExpressNo.setText(StringUtil.splitNumber(reportInfo.getContentNo()));
        }
        return convertView;
    }

    /**
     * Empty or null values show the weighting_load_stand_none string instead of a blank.
     */
    private String getWeightCageDisc(String str) {
        return TextUtils.isEmpty(str) ? UiUtils.getString(R.string.weighting_load_stand_none) : str;
    }


    static class ViewHolder {
        TextView tvTag, tvExpressNo, tvWeightPro;
    }
}
