/*
 * Lists out-net addresses as rows of a short name and address, highlighting one chosen row. The
 * chosen index lives in mItemPosition, set from outside through setmItemPosition and compared with
 * each row's position at bind time; -1 highlights nothing. Setting it does not redraw anything, so
 * the new highlight appears only when rows are bound again.
 */
package com.sf.leafnet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.OutNetAddressBean;
import com.sf.leafnet.oldnet.R;

public class OutNetAddressAdapter extends CommonBaseAdapter<OutNetAddressBean> {

    private int mItemPosition = -1;

    public OutNetAddressAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        /**获得控件*/
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_out_net_address, null);
            holder = new ViewHolder();
            holder.mtvShotName = (TextView) convertView.findViewById(R.id.tv_short_name);
            holder.mtvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.migChoose = (ImageView) convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**进行设置*/
        OutNetAddressBean outNetAddressBean = mList.get(position);
        // The default label is the short-name prefix string followed by the code; with a non-empty
        // name it becomes "[name]code", e.g. name "A" and code "123" give "[A]123".
        String shotName = String.format("%s%s", UiUtils.getString(R.string.handsend_branch_short_name), outNetAddressBean.getJointPointCode());
        if (!TextUtils.isEmpty(outNetAddressBean.getJointPointName()))
            shotName = String.format("[%s]%s", outNetAddressBean.getJointPointName(), outNetAddressBean.getJointPointCode());
        holder.mtvShotName.setText(shotName);
        holder.mtvAddress.setText(outNetAddressBean.getJointPointAddress());

        // Both branches set the colours and icon visibility so a reused row drops an earlier
        // highlight.
        if (position == getmItemPosition()) {
            holder.mtvShotName.setTextColor(UiUtils.getColor(R.color.color_2095f2));
            holder.mtvAddress.setTextColor(UiUtils.getColor(R.color.color_2095f2));
            holder.migChoose.setVisibility(View.VISIBLE);
        } else {
            holder.mtvShotName.setTextColor(UiUtils.getColor(R.color.Color_B));
            holder.mtvAddress.setTextColor(UiUtils.getColor(R.color.Color_B));
            holder.migChoose.setVisibility(View.GONE);
        }


        return convertView;
    }

    public int getmItemPosition() {
        return mItemPosition;
    }

    public void setmItemPosition(int mItemPosition) {
        this.mItemPosition = mItemPosition;
    }

    /**
     * The item id is simply the position.
     */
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
