/*
 * Shows each pre-built bag's number and destination, one row per WeightPrebuildPrintBagBean, with
 * both texts in normal weight.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.WeightPrebuildPrintBagBean;
import com.sf.leafnet.oldnet.R;

/**
 * 称重预建包袋号及目的地Adapter
 *
 */
public class WeightPrebuildBagsResultAdapter extends CommonBaseAdapter<WeightPrebuildPrintBagBean> {
    public WeightPrebuildBagsResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_weight_pre_bagno_with_dest, null);
            viewHolder.tvBagNo = convertView.findViewById(R.id.tvBagNo);
            viewHolder.tvBagDest = convertView.findViewById(R.id.tvBagDest);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvBagNo.setText(mList.get(position).getBagNo());
        viewHolder.tvBagDest.setText(mList.get(position).getBagDest());
        // Typeface is set back to normal after the text on every bind, since the row may be
        // recycled.
        viewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvBagDest.setTypeface(null, Typeface.NORMAL);
        return convertView;
    }

    static class ViewHolder {
        TextView tvBagNo, tvBagDest;
    }
}
