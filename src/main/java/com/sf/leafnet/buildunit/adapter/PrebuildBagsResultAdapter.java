/*
 * Fills a list of pre-built bags, where each row shows a bag number and its destination from a
 * PrebuildPrintBagBean. Row views are reused through a holder stored in their tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildPrintBagBean;

/**
 * 预集包袋号及目的地列表的适配器
 */
public class PrebuildBagsResultAdapter extends CommonBaseAdapter<PrebuildPrintBagBean> {

    public PrebuildBagsResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pre_bagno_with_dest, null);
            viewHolder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            viewHolder.tvBagDest = (TextView) convertView.findViewById(R.id.tvBagDest);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Style and text are set on every call, so a reused row carries nothing over from the item
        // it showed before.
        viewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvBagDest.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvBagNo.setText(mList.get(position).getBagNo());
        viewHolder.tvBagDest.setText(mList.get(position).getBagDest());

        return convertView;
    }

    /**
     * Created once per inflated row and kept in the view's tag, so lookups by id happen only at
     * inflation.
     */
    static class ViewHolder {
        TextView tvBagNo;
        TextView tvBagDest;
    }
}
