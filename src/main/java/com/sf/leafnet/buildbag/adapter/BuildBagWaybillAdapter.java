/*
 * Lists waybill numbers, passing each one through SplitNumberUtil.splitNumber with 3 before
 * display, and highlights the first entry with the primary color, a larger size and bold type.
 * Style is reset on every bind, so a recycled row loses the highlight unless it lands at position
 * 0.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.bean.MixBuildBagWaybillBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildbag.R;

public class BuildBagWaybillAdapter extends CommonBaseAdapter<MixBuildBagWaybillBean> {


    public BuildBagWaybillAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.waybill_item_bag, null);

            viewHolder.tvWaybill = (TextView) convertView.findViewById(R.id.tv_waybill);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The typeface change is posted with a 100 ms delay instead of being applied at once. For
        // position 0, the bold runnable below is queued after this one with the same delay, so it
        // runs later and the top row ends up bold.
        viewHolder.tvWaybill.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.tvWaybill.setTypeface(null, Typeface.NORMAL);
            }
        }, 100);

        // Default color and size are set first so that rows other than position 0 drop any
        // highlight left from a previous bind.
        viewHolder.tvWaybill.setTextColor(UiUtils.getColor(R.color.color333333));
        viewHolder.tvWaybill.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x46));

        MixBuildBagWaybillBean waybillBean = mList.get(position);
        viewHolder.tvWaybill.setText(SplitNumberUtil.splitNumber(waybillBean.getWaybillNo(), 3));
        if (position == 0) {
            viewHolder.tvWaybill.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvWaybill.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x50));
            viewHolder.tvWaybill.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHolder.tvWaybill.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvWaybill;
    }

}
