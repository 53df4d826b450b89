/*
 * Lists the contents of a temporary cage as labelled number rows. The first row is larger, bold
 * and in the primary colour, and the rest are smaller and use Color_L. Each row puts a label
 * chosen by getWaybillType before the formatted waybill number. The divider is hidden at inflation
 * and never shown.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

public class EasyCageBuildAdapter extends CommonBaseAdapter<TempCageContentDetailBean> {

    public EasyCageBuildAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {

        final EasyCageBuildAdapter.ViewHolder holder;
        final View view;

        if (convertView == null) {
            holder = new EasyCageBuildAdapter.ViewHolder();
            view = mInflater.inflate(R.layout.easy_cage_item_layout, null);

            holder.tvExpressNo = view.findViewById(R.id.tvWaybillNumber);

            holder.vLine = view.findViewById(R.id.vLine);
            // Hidden once when the view is created and never reset during binding, so no row shows
            // a divider.
            holder.vLine.setVisibility(View.GONE);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EasyCageBuildAdapter.ViewHolder) convertView.getTag();
        }

        // Both branches set colour, bold and size, so a recycled row does not keep row 0's
        // emphasis.
        if (position == 0) {
            holder.tvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvExpressNo.getPaint().setFakeBoldText(true);
            holder.tvExpressNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x50));
        } else {
            holder.tvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvExpressNo.getPaint().setFakeBoldText(false);
            holder.tvExpressNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x46));
        }
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);

        final String number = mList.get(position).getWaybillNo();

        String txt;
        // Types 3 and 1 each have their own label, and every other value falls to the
        // express-waybill label. For example, type 3 gives the easy_cage_dai string, a space, then
        // the formatted number.
        if (mList.get(position).getWaybillType() == 3) {
            txt = String.format("%s %s", UiUtils.getString(R.string.easy_cage_dai), SplitNumberUtil.splitNumber(number, 3));
        } else if (mList.get(position).getWaybillType() == 1) {
            txt = String.format("%s %s", UiUtils.getString(R.string.prebuild_dest_title_new), SplitNumberUtil.splitNumber(number, 3));
        } else {
            txt = String.format("%s %s", UiUtils.getString(R.string.express_waybill), SplitNumberUtil.splitNumber(number, 3));
        }

        holder.tvExpressNo.setText(txt);

        return view;
    }

    static class ViewHolder {

        TextView tvExpressNo;

        View vLine;
    }

}
