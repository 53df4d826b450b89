/*
 * Binds content entries as waybill rows in item_vehicle_loading_task_right. Every row gets the
 * waybill label, whatever its content type, and its number passed through
 * SplitNumberUtil.splitNumber with 3. getViewChild inflates the row and caches its views in a
 * ViewHolder tag only when no recycled view is given, then rebinds from the list entry. The box
 * mark shows the feng box tag, which is replaced by the NC tag when that option is on and the
 * entry's NC flag is "1".
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VcContentInfo;

public class AdvanceLoadSingleWaybillAdapter extends CommonBaseAdapter<VcContentInfo> {
    /**
     * 消息提示，是否是需要外显NC
     */
    private boolean       mIsNeedShowNcFlag;

    /**
     * This constructor leaves the NC option at its default of false, so the NC tag is never shown.
     */
    public AdvanceLoadSingleWaybillAdapter(Context context) {
        super(context);
    }

    public AdvanceLoadSingleWaybillAdapter(Context context, boolean isNeedShowNcFlag) {
        super(context);
        this.mIsNeedShowNcFlag = isNeedShowNcFlag;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);

            holder.tvBagTag = (TextView) convertView.findViewById(R.id.tvBagTag);
            holder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            holder.tvBagScan = (TextView) convertView.findViewById(R.id.tvBagScan);
            // The scan field is hidden once at inflation; nothing here shows it again, so recycled
            // rows stay without it.
            holder.tvBagScan.setVisibility(View.GONE);
            holder.tvBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VcContentInfo vcContentInfo = (VcContentInfo) mList.get(position);
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvBagNo.setText(
                SplitNumberUtil.splitNumber(vcContentInfo.getContentNo(), 3));
        holder.tvBagTag.setText(R.string.handover_waybill_text);

        // The mark is set on each bind in both branches, so a recycled row never keeps a previous
        // entry's tag.
        if (TextUtils.isEmpty(vcContentInfo.getFengBoxNo())) {
            holder.tvBoxMark.setVisibility(View.GONE);
        } else {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.f_box_no_tag));
        }

        // 消息提示，是否是需要外显NC
        if (mIsNeedShowNcFlag) {
            // Checked after the feng box choice, so the NC tag wins when both apply.
            if ("1".equals(vcContentInfo.getNcFlag())) {
                holder.tvBoxMark.setVisibility(View.VISIBLE);
                holder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvBagScan;
        TextView tvBoxMark;

    }
}
