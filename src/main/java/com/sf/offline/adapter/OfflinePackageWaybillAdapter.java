/*
 * Lists OfflinePackageWaybillEntity records by formatted waybill number. The row at position 0 is
 * emphasised with a larger, bold Color_P style, and every other row uses a smaller, normal Color_L
 * style. Row views are recycled through a ViewHolder kept in the view tag.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.dbres.entity.OfflinePackageWaybillEntity;
import com.sf.offline.R;

/**
 * 快件明细适配器
 */
public class OfflinePackageWaybillAdapter extends CommonBaseAdapter<OfflinePackageWaybillEntity> {
    private Context mContext;

    public OfflinePackageWaybillAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_package_temp_waybill, null);
            holder.tvWaybillNumber = (TextView) convertView.findViewById(R.id.tvWaybillNumber);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The typeface is reset first, because a recycled view may carry another style.
        holder.tvWaybillNumber.setTypeface(null, Typeface.NORMAL);

        // Indexes mList directly, so position must be within the list the base adapter reports.
        OfflinePackageWaybillEntity offlinePackageWaybillEntity = mList.get(position);

        // Colour, bold and size are set in each branch, so a view first bound as row 0 and later
        // recycled for row 5 loses the emphasis. Sizes are raw pixels taken from the x52 and x48
        // dimension resources.
        if (position == 0) {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(true);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x52));
        } else {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(false);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x48));
        }
        holder.tvWaybillNumber.setText(SplitNumberUtil.splitNumber(offlinePackageWaybillEntity.getWaybillNo(), 3));
        return convertView;

    }

    static class ViewHolder {

        TextView tvWaybillNumber;

    }
}
