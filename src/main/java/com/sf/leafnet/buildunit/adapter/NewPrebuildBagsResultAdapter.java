/*
 * Shows prebuild bag results as rows of bag number and bag destination. The colour of the bag
 * number is set by the isFailed flag fixed at construction, with one colour for failed results and
 * another otherwise. The one-argument constructor leaves the flag false.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildPrintBagBean;

public class NewPrebuildBagsResultAdapter extends CommonBaseAdapter<PrebuildPrintBagBean> {

    /**
     * Set only by the two-argument constructor, and it applies to every row alike, not per item.
     */
    private boolean isFailed;


    public NewPrebuildBagsResultAdapter(Context context) {
        super(context);
    }

    public NewPrebuildBagsResultAdapter(Context context, boolean isFailed) {
        super(context);
        this.isFailed = isFailed;
    }


    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        final View view;
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_pre_bagno_with_dest_new, null);

            holder.tvBagNo = view.findViewById(R.id.tvBagNo);
            holder.tvBagDest = view.findViewById(R.id.tvBagDest);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvBagNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getBagNo(), 3));

        // For example, with isFailed true every bag number is drawn in color_FFEE4646; with false,
        // in Color_A.
        holder.tvBagNo.setTextColor(ContextCompat.getColor(this.context, this.isFailed ? R.color.color_FFEE4646 : R.color.Color_A));

        holder.tvBagDest.setText(mList.get(position).getBagDest());

        return view;
    }


    static class ViewHolder {
        TextView tvBagNo;
        TextView tvBagDest;

    }
}
