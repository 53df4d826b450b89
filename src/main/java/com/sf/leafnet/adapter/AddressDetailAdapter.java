/*
 * Lists address entries, each showing a key prefix and a detail address, and marks one chosen row.
 * The row whose index is stored in itemPosition turns blue with the check icon visible, and every
 * other row uses the normal colour with the icon hidden. Rows reuse their views through a
 * ViewHolder kept in the view tag.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.AddressDetailBean;
import com.sf.leafnet.oldnet.R;

public class AddressDetailAdapter extends CommonBaseAdapter<AddressDetailBean> {

    /**
     * -1 matches no row, so nothing is selected until setItemPosition is called.
     */
    private int itemPosition = -1;//用于暂存当前点击item的下标

    public AddressDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_out_net_address, null);
            holder = new ViewHolder();
            holder.mtvShotName = convertView.findViewById(R.id.tv_short_name);
            holder.mtvAddress = convertView.findViewById(R.id.tv_address);
            holder.migChoose = convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddressDetailBean bean = mList.get(position);
        holder.mtvShotName.setText(bean.getKey_prefix());
        holder.mtvAddress.setText(bean.getDetail_addr());
        holder.mtvShotName.setTypeface(null, Typeface.NORMAL);
        holder.mtvAddress.setTypeface(null, Typeface.NORMAL);

        // Both branches set colour and icon visibility, because a recycled view may still show the
        // state of the row it held last.
        if (position == getItemPosition()) {//如果当前的位置等于点击的位置，那么测将当前的状态改为选中
            // 状态
            holder.mtvShotName.setTextColor(UiUtils.getColor(R.color.color_2095f2));
            holder.mtvAddress.setTextColor(UiUtils.getColor(R.color.color_2095f2));
            holder.migChoose.setVisibility(View.VISIBLE);
        } else {
            //否则将当前的状态改为未选中状态
            holder.mtvShotName.setTextColor(UiUtils.getColor(R.color.Color_B));
            holder.mtvAddress.setTextColor(UiUtils.getColor(R.color.Color_B));
            holder.migChoose.setVisibility(View.GONE);
        }
        holder.mtvAddress.setTypeface(null, Typeface.NORMAL);
        return convertView;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    /**
     * Only stores the index and does not refresh anything, so the caller must trigger a redraw
     * before the new selection shows.
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        TextView mtvShotName;
        TextView mtvAddress;
        ImageView migChoose;
    }
}
