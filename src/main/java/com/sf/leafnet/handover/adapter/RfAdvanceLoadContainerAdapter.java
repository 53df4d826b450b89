/*
 * Fills item_load_vehicle_detail rows from ContentInfo entries, labelling each row by its content
 * type. Only type "7" shows a second line with the parent number and the parent/child package
 * mark. A row view is inflated only when none is passed in, and its child views are then cached in
 * a ViewHolder stored as the view's tag. Every bind resets typeface and visibility before setting
 * content, so anything a recycled row held is either hidden or overwritten.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class RfAdvanceLoadContainerAdapter extends CommonBaseAdapter<ContentInfo> {

    public RfAdvanceLoadContainerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_load_vehicle_detail, null);
            holder.tvCodeTag = (TextView) convertView.findViewById(R.id.tvCodeTag);
            holder.tvExpressNo = (TextView) convertView.findViewById(R.id.tvExpressNo);
            holder.rlSubExpress = (RelativeLayout) convertView.findViewById(R.id.rlSubExpress);
            holder.tvBagTag = (TextView) convertView.findViewById(R.id.tvBagTag);
            holder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            holder.tvBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            // 主子件标记
            holder.tvBoxMark.setText(UiUtils.getString(R.string.load_detail_sub_main_package_tag));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContentInfo contentInfo = mList.get(position);
        // getContentNo must not be null. Numbers longer than 15 characters are shown unchanged.
        // Shorter ones go through SplitNumberUtil.splitNumber with an argument of 3.
        if (contentInfo.getContentNo().length() > 15) {
            holder.tvExpressNo.setText(contentInfo.getContentNo());
        } else {
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
        }
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);

        // 初始化主子件标记
        holder.tvBoxMark.setVisibility(View.GONE);
        // Both the mark and the second line start hidden on every bind, and only the type "7"
        // branch shows them again.
        holder.rlSubExpress.setVisibility(View.GONE);

        // TextUtils.equals accepts null, so a null or unlisted type reaches the final else and
        // gets the bag label.
        if (TextUtils.equals(contentInfo.getContentType(), "4")) {
            holder.tvCodeTag.setText(R.string.handover_daizi_text);
        } else if (TextUtils.equals(contentInfo.getContentType(), "8")) {
            // For type "8" the number itself picks the label. It is checked as a J-box first, then
            // as a T-bag, and any other type "8" number is shown as a cage.
            if (WayBillUtils.isJBoxNo(contentInfo.getContentNo())) {
                holder.tvCodeTag.setText(R.string.vehicle_scan_type_jbox);
            } else if (WayBillUtils.isTBag(contentInfo.getContentNo())) {
                holder.tvCodeTag.setText(UiUtils.getString(R.string.vehicle_scan_type_tbag));
            } else {
                holder.tvCodeTag.setText(R.string.vehicle_unload_cage);
            }
        } else if (TextUtils.equals(contentInfo.getContentType(), "3")) {
            holder.tvCodeTag.setText(R.string.hand_over_input_box);
        } else if (TextUtils.equals(contentInfo.getContentType(), "7")) {
            holder.tvCodeTag.setText(R.string.handover_bag_text);
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.rlSubExpress.setVisibility(View.VISIBLE);
            holder.tvBagTag.setText(R.string.load_detail_sub_main_tag);
            // For type "7", the parent number is formatted by splitNumber in the same way as short
            // numbers on the first line.
            holder.tvBagNo.setText(SplitNumberUtil.splitNumber(contentInfo.getParentContentNo(), 3));

        } else {
            holder.tvCodeTag.setText(R.string.handover_bag_text);
        }

        return convertView;
    }

    /**
     * Holds the views found once at inflation, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    static class ViewHolder {
        //包裹类型
        TextView tvCodeTag;
        //包裹号
        TextView tvExpressNo;
        // 子母件第二行相关控件
        RelativeLayout rlSubExpress;
        TextView tvBagTag;//子件:
        TextView tvBagNo;//子运单号
        //主子件标记
        TextView tvBoxMark;
    }

}
