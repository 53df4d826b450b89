/*
 * Lists not-yet-loaded contents, using the ContentInfo items in mList provided by
 * CommonBaseAdapter. Each row first classifies its content number as package, bag, cage or
 * waybill, checked in that order with the first match winning. Only waybill rows get a tap that
 * opens the express query screen. Optional tags are then applied in sequence: a box mark for
 * type-"10" packages, an NC mark when the constructor enabled it, a must-load tag and a priority U
 * tag. The last two hide the box mark, so they take precedence over it.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class OMCSNotLoadAdapter extends CommonBaseAdapter<ContentInfo> {

    /**
     * False when built with the one-argument constructor, in which case the NC mark is never
     * shown.
     */
    private boolean mIsNeedShowNcFlag;


    public OMCSNotLoadAdapter(Context context) {
        super(context);
    }

    public OMCSNotLoadAdapter(Context context, boolean isNeedShowNcFlag) {
        super(context);
        mIsNeedShowNcFlag = isNeedShowNcFlag;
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
            // The scan label is hidden once at inflation and never shown by this adapter.
            holder.tvBagScan.setVisibility(View.GONE);
            holder.tvBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            holder.tvSubMain = convertView.findViewById(R.id.tvSubMain);
            holder.tvUTag = convertView.findViewById(R.id.tvUTag);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The typeface and click listener are reset because a recycled row may come from a waybill
        // row that had a listener.
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvBagNo.setOnClickListener(null);
        final ContentInfo entry = mList.get(position);
        // All optional tags are hidden first so a recycled row does not keep tags from its
        // previous item.
        holder.tvBoxMark.setVisibility(View.GONE);
        holder.tvSubMain.setVisibility(View.GONE);
        holder.tvUTag.setVisibility(View.GONE);
        holder.tvBagNo.setText(SplitNumberUtil.splitNumber(entry.getContentNo(), 3));
        // The order matters: a number that passes the package check is never tested as a bag, cage
        // or waybill.
        if (WayBillUtils.isPackageNo(entry.getContentNo())) {
            holder.tvBagTag.setText(R.string.handover_bag_text);
            if (TextUtils.equals(entry.getContentType(), "10")) {
                holder.tvBoxMark.setVisibility(View.VISIBLE);
                holder.tvBoxMark.setText(context.getResources().getString(R.string.load_detail_sub_main_package_tag));
            }
        } else if (WayBillUtils.isBagNo(entry.getContentNo())) {
            holder.tvBagTag.setText(R.string.handover_daizi_text);
        } else if (HandoverStringUtil.isCageExpressCode(entry.getContentNo())) {
            holder.tvBagTag.setText(R.string.vehicle_unload_cage);
        } else {
            // 单号跳转
            holder.tvBagTag.setText(R.string.handover_waybill_text);
            holder.tvBagNo.setOnClickListener(v -> {
                AppBaseUtils.startQueryExpressAct(context, entry.getContentNo());
            });
        }
        // ncFlag是否标记
        if (mIsNeedShowNcFlag && "1".equals(entry.getNcFlag())) {
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
        }

        // Must-load hides the box mark. For example, a type-"10" package with mustLoading 1 shows
        // only the must-load tag.
        if (entry.getMustLoading() == 1) {
            holder.tvBoxMark.setVisibility(View.GONE);
            holder.tvSubMain.setVisibility(View.VISIBLE);
            holder.tvSubMain.setText(context.getResources().getString(R.string.cold_load_must));
        }

        // 优先标记
        if (entry.getPriorityU() == 1) {
            holder.tvBoxMark.setVisibility(View.GONE);
            holder.tvUTag.setVisibility(View.VISIBLE);
            holder.tvUTag.setText(UiUtils.getString(R.string.load_detail_u1));
        } else if (entry.getPriorityU() == 2) {
            holder.tvBoxMark.setVisibility(View.GONE);
            holder.tvUTag.setVisibility(View.VISIBLE);
            holder.tvUTag.setText(UiUtils.getString(R.string.load_detail_u2));
        } else if (entry.getPriorityU() == 3) {
            holder.tvBoxMark.setVisibility(View.GONE);
            holder.tvUTag.setVisibility(View.VISIBLE);
            holder.tvUTag.setText(UiUtils.getString(R.string.load_detail_u3));
        } else if (entry.getPriorityU() == 4) {
            holder.tvBoxMark.setVisibility(View.GONE);
            holder.tvUTag.setVisibility(View.VISIBLE);
            holder.tvUTag.setText(UiUtils.getString(R.string.load_detail_u4));
        }
        return convertView;
    }

    /**
     * Stored in the row's tag so recycled rows skip the view lookups.
     */
    static class ViewHolder {
        TextView tvSubMain;
        // 包、袋、单号
        TextView tvBagTag, tvBagNo;
        // 扫描标记
        TextView tvBagScan;
        TextView tvBoxMark;
        // U标
        TextView tvUTag;
    }
}
