/*
 * Shows the contents of an unload detail as rows. Each row has a tag from
 * UnloadVehicleShouldDetailUtils, a grouped number, a scanned or unscanned status and an optional
 * marker icon. Rows tagged as waybills are clickable and open the express query screen for that
 * number. Each bind resets the divider, icon, listener and colours, because a recycled view keeps
 * the state of the row it showed before.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadVehicleShouldDetailUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class UnloadDetailAdapter extends CommonBaseAdapter<ContentInfo> {

    public UnloadDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_express_list, null);
            holder.tvTag = convertView.findViewById(R.id.item_tv_tag);
            holder.tvWaybill = convertView.findViewById(R.id.item_tv_waybill);
            holder.tvStatus = convertView.findViewById(R.id.item_tv_right);
            holder.ivExpressTag = convertView.findViewById(R.id.ivExpressTag);
            holder.vLine = convertView.findViewById(R.id.vLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContentInfo contentInfo = mList.get(position);
        // tag
        String tag = UnloadVehicleShouldDetailUtils.getContentNoSingleTitle(contentInfo);
        holder.vLine.setVisibility(View.VISIBLE);
        holder.ivExpressTag.setVisibility(View.GONE);
        holder.tvTag.setText(tag);
        // 运单
        holder.tvWaybill.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
        holder.tvWaybill.setTypeface(null, Typeface.NORMAL);
        // Clickability is decided by comparing the tag text with the waybill label string, not by
        // a type field.
        if (TextUtils.equals(tag, UiUtils.getString(com.sf.basebiz.R.string.handover_waybill_text))) {
            holder.tvWaybill.setOnClickListener(v -> AppBaseUtils.startQueryExpressAct(context, contentInfo.getContentNo()));
        } else {
            // Cleared so that a recycled row that showed a waybill does not keep its click action.
            holder.tvWaybill.setOnClickListener(null);
        }

        // 运单状态
        holder.tvStatus.setTextColor(UiUtils.getColor(R.color.c_999999));
        // A null, empty or "0" status counts as unscanned and is shown in red. Any other value
        // shows as scanned in gray.
        if (TextUtils.isEmpty(contentInfo.getContentStatus()) || TextUtils.equals(contentInfo.getContentStatus(), "0")) {
            holder.tvStatus.setTextColor(UiUtils.getColor(R.color.color_EE4646));
            holder.tvStatus.setText(UiUtils.getString(R.string.handover_status_unscan));
        } else {
            holder.tvStatus.setText(UiUtils.getString(R.string.handover_status_scaned));
        }
        // 容器标记为 14 时显示标签
        if (contentInfo.getContainerMark() == 14) {
            holder.ivExpressTag.setVisibility(View.VISIBLE);
        }

        // 显示隐藏分割线
        if (position == mList.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        }
        return convertView;
    }

// ------------------------------------------- viewHolder -------------------------------------------------------------------

    static class ViewHolder {
        TextView tvTag;
        TextView tvWaybill;
        TextView tvStatus;
        ImageView ivExpressTag;
        View vLine;
    }
}
