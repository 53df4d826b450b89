/*
 * Shows ContentInfo entries as waybill rows in item_vehicle_loading_task_right. Each row has its
 * number formatted by SplitNumberUtil, a fixed waybill label, and a single marker view that shows
 * the F-box tag, or the NC tag when that is enabled. Tapping the number opens the express query
 * screen for that entry through AppBaseUtils.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class RfAdvanceLoadSingleWaybillAdapter extends CommonBaseAdapter<ContentInfo> {

    /**
     * 是否需要显示nc标识
     */
    private boolean mIsNeedShowNcFlag;

    /**
     * This constructor leaves mIsNeedShowNcFlag false, so rows built by it never show the NC tag.
     */
    public RfAdvanceLoadSingleWaybillAdapter(Context context) {
        super(context);
    }

    /**
     * 构造方法
     */
    public RfAdvanceLoadSingleWaybillAdapter(Context context, boolean isNeedShowNcFlag) {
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
            // Hidden once at inflation, and no bind makes it visible again, so recycled rows keep
            // it hidden.
            holder.tvBagScan.setVisibility(View.GONE);

            holder.tvBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContentInfo containerInfo = mList.get(position);
        holder.tvBagNo.setText(SplitNumberUtil.splitNumber(containerInfo.getContentNo(), 3));
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvBagTag.setText(R.string.handover_waybill_text);
        // Visibility is set in both branches so a recycled row drops a marker left by its previous
        // entry.
        if (TextUtils.isEmpty(containerInfo.getFBOXCode())) {
            holder.tvBoxMark.setVisibility(View.GONE);
        } else {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.f_box_no_tag));
        }

        // NC件标识
        if (mIsNeedShowNcFlag && "1".equals(containerInfo.getNcFlag())) {
            // Runs after the F-box check, so a piece with both an F-box code and ncFlag "1" shows
            // only the NC text.
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
        }

        // The listener is replaced on every bind and captures this bind's entry, so a tap on a
        // recycled row queries the number currently shown.
        holder.tvBagNo.setOnClickListener(v -> AppBaseUtils.startQueryExpressAct(context,
                containerInfo.getContentNo()));

        return convertView;
    }

    static class ViewHolder {
        //包裹类型
        TextView tvBagTag;
        //包裹号
        TextView tvBagNo;
        //是否扫描 或者 重量
        TextView tvBagScan;
        //F箱子编号
        TextView tvBoxMark;
    }
}
