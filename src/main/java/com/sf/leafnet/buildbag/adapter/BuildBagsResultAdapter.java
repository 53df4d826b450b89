/*
 * Shows built bags as rows of bag number and destination code. The bag number goes through
 * SplitNumberUtil.splitNumber with 3 and is colored by a failure flag fixed when the adapter is
 * built.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildbag.R;

public class BuildBagsResultAdapter extends CommonBaseAdapter<MixBuildBagBean> {

    //默认不传，列表归为正常
    private boolean isFailed;

    public BuildBagsResultAdapter(Context context) {
        super(context);
    }

    public BuildBagsResultAdapter(Context context, boolean isFailed) {
        super(context);
        this.isFailed = isFailed;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_pre_bagno_with_dest_new, null);

            viewHolder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            viewHolder.tvBagDest = (TextView) convertView.findViewById(R.id.tvBagDest);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset on each bind so a recycled row keeps a normal-weight bag number.
        viewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvBagNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getBagNo(), 3));
        // The flag is adapter-wide, so every row gets the same color and one list cannot mix
        // failed and normal bags.
        viewHolder.tvBagNo.setTextColor(ContextCompat.getColor(context, isFailed ? R.color.color_FFEE4646 : R.color.Color_A));
        viewHolder.tvBagDest.setText(mList.get(position).getBagDestCode());
        return convertView;
    }

    static class ViewHolder {
        TextView tvBagNo;
        TextView tvBagDest;
    }

}
