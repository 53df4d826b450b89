/*
 * Binds a list of AoiCorrectWithMainWaybillBean items into item_correct_ui rows, showing each
 * item's waybill number passed through StringUtil.splitNumber. The first row is emphasised in blue
 * and bold at the larger font_size_50 size, while every other row uses the light dark colour,
 * normal weight and font_size_42. The type text view is only restyled here; its text is not set.
 */
package com.sf.sort.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;
import com.sf.sort.R;
import com.sf.sort.bean.AoiCorrectWithMainWaybillBean;

import java.util.List;

public class CorrectAoiAdapter extends SimpleTypeSortAdapter<AoiCorrectWithMainWaybillBean> {

    public CorrectAoiAdapter(Context context, List<AoiCorrectWithMainWaybillBean> dataLists, int type) {
        super(context, dataLists, type);
    }

    @Override
    public int layoutId() {
        return R.layout.item_correct_ui;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        TextView tv_express_no = (TextView) holder.getViewForId(R.id.tv_express_no);
        TextView tv_express_type = (TextView) holder.getViewForId(R.id.tv_express_type);
        tv_express_no.setText(StringUtil.splitNumber(String.valueOf(mLists.get(position).getWaybillNo())));
        tv_express_no.setTypeface(null, Typeface.NORMAL);
        if (position == 0) {
            tv_express_no.setTextColor(context.getResources().getColor(R.color.color_base_blue));
            // getDimensionPixelSize already returns pixels, so the size is applied with
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            tv_express_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_50));
            tv_express_no.setTypeface(Typeface.DEFAULT_BOLD);
            tv_express_type.setTextColor(context.getResources().getColor(R.color.color_base_blue));
            tv_express_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_50));
            tv_express_type.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv_express_no.setTextColor(context.getResources().getColor(R.color.color_base_light_dark));
            tv_express_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_42));
            tv_express_no.setTypeface(Typeface.DEFAULT);
            tv_express_type.setTextColor(context.getResources().getColor(R.color.color_base_light_dark));
            tv_express_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_42));
            tv_express_type.setTypeface(Typeface.DEFAULT);
        }
    }
}
