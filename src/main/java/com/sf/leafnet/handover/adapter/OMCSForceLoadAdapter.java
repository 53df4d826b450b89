/*
 * Binds handover content records into the loading item layout, choosing each row's label by
 * testing the content number's format with WayBillUtils and HandoverStringUtil rather than the
 * stored type. The tests run in order (package, bag, cage, then J-box and T-bag), and the first
 * match wins. Only numbers that match none of them become tappable, opening the express query for
 * that number. The box marker serves as both a sub/main-package tag and an NC flag; when both
 * apply, the NC text is written last and replaces the tag.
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

public class OMCSForceLoadAdapter extends CommonBaseAdapter<ContentInfo> {

    /**
     * Stays false with the one-argument constructor, so NC flags are not shown for that adapter.
     */
    private boolean mIsNeedShowNcFlag;

    public OMCSForceLoadAdapter(Context context) {
        super(context);
    }

    public OMCSForceLoadAdapter(Context context, boolean isNeedShowNcFlag) {
        super(context);
        mIsNeedShowNcFlag = isNeedShowNcFlag;
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
            viewHolder.tvBagTag = convertView.findViewById(R.id.tvBagTag);
            viewHolder.tvBagNo = convertView.findViewById(R.id.tvBagNo);
            viewHolder.tvBagScan = convertView.findViewById(R.id.tvBagScan);
            // Hidden only when the row is inflated; no bind makes it visible, so it stays hidden
            // on reuse.
            viewHolder.tvBagScan.setVisibility(View.GONE);
            viewHolder.tvBoxMark = convertView.findViewById(R.id.tvFBoxNo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContentInfo contentInfo = mList.get(position);
        // The marker visibility and click listener are cleared first because only some branches
        // set them; without this, a recycled row would keep a previous item's marker or tap
        // action.
        viewHolder.tvBoxMark.setVisibility(View.GONE);
        viewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvBagNo.setOnClickListener(null);

        viewHolder.tvBagNo.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));

        if (WayBillUtils.isPackageNo(contentInfo.getContentNo())) {
            viewHolder.tvBagTag.setText(R.string.handover_bag_text);
            // Among package numbers, only content type "10" shows the sub/main package marker.
            if (TextUtils.equals(contentInfo.getContentType(), "10")) {
                viewHolder.tvBoxMark.setVisibility(View.VISIBLE);
                viewHolder.tvBoxMark.setText(
                        context.getResources().getString(R.string.load_detail_sub_main_package_tag));
            }
        } else if (WayBillUtils.isBagNo(contentInfo.getContentNo())) {
            viewHolder.tvBagTag.setText(R.string.handover_daizi_text);
        } else if (HandoverStringUtil.isCageExpressCode(contentInfo.getContentNo())
                || WayBillUtils.isCageID(contentInfo.getContentNo())
                || WayBillUtils.isCagePlank(contentInfo.getContentNo())) {
            viewHolder.tvBagTag.setText(R.string.vehicle_unload_cage);
        } else {
            // The waybill label is set first and then replaced for J-box or T-bag numbers; only
            // the remaining waybill numbers get a click listener.
            viewHolder.tvBagTag.setText(R.string.handover_waybill_text);
            if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {
                viewHolder.tvBagTag.setText(R.string.vehicle_scan_type_jbox);
            } else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                viewHolder.tvBagTag.setText(UiUtils.getString(R.string.vehicle_scan_type_tbag));
            } else {
                viewHolder.tvBagNo.setOnClickListener(v -> AppBaseUtils.startQueryExpressAct(context, contentInfo.getContentNo()));
            }
        }
        // Runs after the label logic, so the NC text overwrites a package marker; for example, a
        // type "10" package with NC flag "1" shows the NC text.
        if (mIsNeedShowNcFlag && "1".equals(contentInfo.getNcFlag())) {
            viewHolder.tvBoxMark.setVisibility(View.VISIBLE);
            viewHolder.tvBoxMark.setText(context.getResources().getString(R.string.nc_flag));
        }

        return convertView;
    }


    static class ViewHolder {
        TextView tvBagNo;
        TextView tvBagTag;
        TextView tvBagScan;
        TextView tvBoxMark;
    }

}
