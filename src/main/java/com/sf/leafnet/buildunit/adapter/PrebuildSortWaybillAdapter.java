/*
 * Shows a list of temporary pre-bag entities as rows of waybill numbers, reusing row views through
 * a holder stored in their tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.dbres.entity.PrebuildTempBagEntity;

public class PrebuildSortWaybillAdapter extends CommonBaseAdapter<PrebuildTempBagEntity> {

    private Context context;

    public PrebuildSortWaybillAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.waybill_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each row reads as the localized waybill label, five spaces, then the entity's waybill
        // number. Text and typeface are set on every bind, so reused rows keep nothing from
        // earlier items.
        viewHolder.tvWaybillNo.setText(UiUtils.getString(R.string.express_waybill) + "     " + mList.get(position).getWaybillNo());
        viewHolder.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
        return convertView;
    }

    static class ViewHolder {
        TextView tvWaybillNo;

        /**
         * Looks up the waybill text view once per inflated row.
         */
        public ViewHolder(View layout) {
            tvWaybillNo = (TextView) layout.findViewById(R.id.tvWaybillNumber);
        }
    }
}
