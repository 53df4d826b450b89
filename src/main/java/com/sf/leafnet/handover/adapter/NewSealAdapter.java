/*
 * Lists seal numbers as plain strings and highlights at most one row: the row whose index matches
 * the stored position colours both its text views with Color_P, and every other row uses Color_L.
 * setCurrentPosition only stores the index, so the highlight changes only when rows are bound
 * again.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class NewSealAdapter extends CommonBaseAdapter<String> {
    /**
     * -1 matches no row because list positions start at 0, so nothing is highlighted until
     * setCurrentPosition is called; after setCurrentPosition(2), for example, only the third row
     * uses Color_P.
     */
    private int mPosition = -1;

    public NewSealAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_seal_layout, null);
            viewHolder.tvSeal = (TextView) convertView.findViewById(R.id.tvSeal);
            viewHolder.tvSeal1 = (TextView) convertView.findViewById(R.id.tvSeal1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvSeal.setText(SplitNumberUtil.splitNumber(mList.get(position), 3));
        viewHolder.tvSeal.setTypeface(null, Typeface.NORMAL);
        // Both colours are set in either branch, so a recycled row that was highlighted goes back
        // to Color_L.
        if (mPosition == position) {
            viewHolder.tvSeal.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvSeal1.setTextColor(UiUtils.getColor(R.color.Color_P));
        } else {
            viewHolder.tvSeal.setTextColor(UiUtils.getColor(R.color.Color_L));
            viewHolder.tvSeal1.setTextColor(UiUtils.getColor(R.color.Color_L));
        }
        return convertView;
    }

    public void setCurrentPosition(int currentPosition) {
        this.mPosition = currentPosition;
    }

    static class ViewHolder {
        TextView tvSeal;
        TextView tvSeal1;
    }
}
