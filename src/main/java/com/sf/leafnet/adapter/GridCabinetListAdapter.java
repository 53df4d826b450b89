/*
 * Renders cabinet cells in a grid, each showing its cell number and a passed-over-total waybill
 * counter. A cell with at least one passed waybill gets the discharged background, a green number,
 * and an HTML-formatted counter from a string resource. Any other cell gets a grey look and a
 * plain counter, with each side capped at 99. A holder stored in the view's tag is reused whenever
 * a view is recycled.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.CellCabinetBean;

import java.util.Locale;

public class GridCabinetListAdapter extends CommonBaseAdapter<CellCabinetBean> {

    private final Context mContext;


    public GridCabinetListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_grid_bean, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CellCabinetBean bean = mList.get(position);
        holder.tvGrid.setText(String.valueOf(bean.getCellNo()));
        // Any positive pass count picks the discharged style, and zero or less picks the grey
        // style.
        if (bean.getWaybillPassCount() > 0) {
            holder.rlGrid.setBackgroundResource(R.mipmap.bg_cell_discharged);
            holder.tvGrid.setTextColor(UiUtils.getColor(R.color.color_41B962));
            // The resource string is a format that takes the passed and total counts and is then
            // parsed as HTML so it can carry its own styling. Unlike the grey branch, the counts
            // here are not capped.
            String strHtml = String.format(Locale.getDefault(), UiUtils.getString(R.string.cabinet_grid_discharged_show), bean.getWaybillPassCount(), bean.getWaybillCount());
            holder.tvCountTip.setText(Html.fromHtml(strHtml));
        } else {
            holder.rlGrid.setBackgroundResource(R.mipmap.bg_cell_other);
            holder.tvGrid.setTextColor(UiUtils.getColor(R.color.color999999));
            // Each side is capped separately with Math.min, so 5 passed of 150 shows "5/99".
            holder.tvCountTip.setText(String.format(Locale.getDefault(), "%d/%d"
                    , Math.min(bean.getWaybillPassCount(), 99), Math.min(bean.getWaybillCount(), 99)));
            holder.tvCountTip.setTextColor(UiUtils.getColor(R.color.color999999));
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rlGrid;
        TextView tvGrid;
        TextView tvCountTip;

        public ViewHolder(View view) {
            rlGrid = view.findViewById(R.id.rlGrid);
            tvGrid = view.findViewById(R.id.tvGrid);
            tvCountTip = view.findViewById(R.id.tvCountTip);
        }
    }
}
