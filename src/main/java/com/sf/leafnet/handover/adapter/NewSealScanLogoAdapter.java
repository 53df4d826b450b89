/*
 * Lists scan-logo codes as plain strings, passing each code through SplitNumberUtil with a size of
 * 3. The row whose index equals the stored position is highlighted in Color_P, and every other row
 * gets Color_L. Changing the position through setCurrentPosition takes effect only when rows are
 * bound again.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class NewSealScanLogoAdapter extends CommonBaseAdapter<String> {

    /**
     * Starts at -1, which equals no valid row index, so no row is highlighted at first.
     */
    private int mPosition = -1;

    public NewSealScanLogoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_seal_scan_logo_layout, null);
            viewHolder.tvLogoCode = (TextView) convertView.findViewById(R.id.tvLogoCode);
            viewHolder.tvSeal1 = (TextView) convertView.findViewById(R.id.tvSeal1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvLogoCode.setText(SplitNumberUtil.splitNumber(mList.get(position), 3));
        // Both views are recoloured in each branch, so a reused row never keeps a stale highlight.
        if (mPosition == position) {
            viewHolder.tvLogoCode.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvSeal1.setTextColor(UiUtils.getColor(R.color.Color_P));
        } else {
            viewHolder.tvLogoCode.setTextColor(UiUtils.getColor(R.color.Color_L));
            viewHolder.tvSeal1.setTextColor(UiUtils.getColor(R.color.Color_L));
        }
        return convertView;
    }

    public void setCurrentPosition(int position) {
        mPosition = position;
    }

    static class ViewHolder {
        TextView tvLogoCode;
        TextView tvSeal1;
    }
}
