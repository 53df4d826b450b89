/*
 * Shows the express numbers of a dispatch detail page, one per row, reusing rows through a
 * ViewHolder stored in the view's tag. Each number is shown split into groups of three, with a tag
 * text picked by whether WayBillUtils takes it for a package number. The first row is drawn in
 * blue and every other row in gray.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.bean.HandSendExpressBean;
import com.sf.leafnet.oldnet.R;

/**
 * 描述：手持发车详情页面适配器
 **/

public class HandSendDetailAdapter extends CommonBaseAdapter<HandSendExpressBean> {

    public HandSendDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates and looks up the two text views only for a new row; reused rows take the holder
        // from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_hand_send_list, null);
            viewHolder.tvBagTag = convertView.findViewById(R.id.tv_tag);
            viewHolder.tvBagNo = convertView.findViewById(R.id.tv_waybill_no);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String expressId = mList.get(position).getExpressNo();
        viewHolder.tvBagNo.setText(SplitNumberUtil.splitNumber(expressId, 3));
        viewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        if (WayBillUtils.isPackageNo(expressId)) {
            viewHolder.tvBagTag.setText(UiUtils.getString(R.string.old_net_package_text));
        } else {
            viewHolder.tvBagTag.setText(UiUtils.getString(R.string.ld_count_util));
        }
        // Colors are set in both branches because a reused view may have been row 0 before.
        if (position == 0) {
            viewHolder.tvBagNo.setTextColor(UiUtils.getColor(R.color.blueBtnNormal));
            viewHolder.tvBagTag.setTextColor(UiUtils.getColor(R.color.blueBtnNormal));
        } else {
            viewHolder.tvBagNo.setTextColor(UiUtils.getColor(R.color.Color_tv_common_gray));
            viewHolder.tvBagTag.setTextColor(UiUtils.getColor(R.color.Color_tv_common_gray));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
    }
}
