/*
 * Binds each content entry of a list to a row of item_load_vehicle_detail, labelling the row by
 * its content type and formatting its number. getViewChild inflates the layout only when no
 * recycled view is passed, and it caches the looked-up views in a ViewHolder stored as the view
 * tag. Every call then rebinds text, typeface and visibility from the entry at that position in
 * the list kept by CommonBaseAdapter. Only entries of content type "8" show the extra sub row with
 * the parent content number and the box mark.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VcContentInfo;

public class AdvanceLoadContainerAdapter extends CommonBaseAdapter<VcContentInfo> {

    public AdvanceLoadContainerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.item_load_vehicle_detail, null);
            holder.tvCodeTag = (TextView) convertView
                    .findViewById(R.id.tvCodeTag);
            holder.tvExpressNo = (TextView) convertView
                    .findViewById(R.id.tvExpressNo);
            holder.rlSubExpress = (RelativeLayout) convertView.findViewById(R.id.rlSubExpress);
            holder.tvBagTag = (TextView) convertView
                    .findViewById(R.id.tvBagTag);
            holder.tvBagNo = (TextView) convertView
                    .findViewById(R.id.tvBagNo);
            holder.tvBoxMark = (TextView) convertView
                    .findViewById(R.id.tvFBoxNo);
            // The box mark text is the same for every row, so it is set once per inflated view;
            // binding below only toggles its visibility.
            holder.tvBoxMark.setText(UiUtils.getString(R.string.load_detail_sub_main_package_tag));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VcContentInfo vcContentInfo = (VcContentInfo) mList.get(position);

        // Numbers longer than 15 characters are shown as they are; shorter ones go through
        // SplitNumberUtil.splitNumber with 3, so a 12-character number is passed to it while a
        // 16-character one is not.
        if (vcContentInfo.getContentNo().length() > 15) {
            holder.tvExpressNo.setText(vcContentInfo.getContentNo());
        }
        else {
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(vcContentInfo
                    .getContentNo(), 3));
        }
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        holder.tvCodeTag.setTypeface(null, Typeface.NORMAL);
        // Both extras are hidden before the type check because a recycled view may come from a
        // type "8" row; without this reset it would keep showing a stale parent number.
        holder.tvBoxMark.setVisibility(View.GONE);
        holder.rlSubExpress.setVisibility(View.GONE);

        if (TextUtils.equals(vcContentInfo.getContentType(),
                "4")) {
            holder.tvCodeTag.setText(R.string.handover_daizi_text);
        }
        else if (TextUtils.equals(vcContentInfo.getContentType(),
                "3")) {
            holder.tvCodeTag.setText(R.string.vehicle_unload_cage);
        }
        else if (TextUtils.equals(vcContentInfo.getContentType(),
                "12")) {
            holder.tvCodeTag.setText(R.string.hand_over_input_box);
        }  else if (TextUtils.equals(vcContentInfo.getContentType(),
                "8")) {
            holder.tvCodeTag.setText(R.string.handover_bag_text);
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.rlSubExpress.setVisibility(View.VISIBLE);
            holder.tvBagTag.setText(R.string.load_detail_sub_main_tag);
            // Type "8" rows show the parent content number in the sub row, formatted the same way
            // as short numbers.
            holder.tvBagNo.setText(SplitNumberUtil.splitNumber(vcContentInfo.getParentContentNo(), 3));
        }  else
        {
            // Any content type not matched above, including null, gets the same label as type "8"
            // but without the sub row.
            holder.tvCodeTag.setText(R.string.handover_bag_text);
        }

        return convertView;
    }

    /**
     * Holds the views found once per inflated row, so rebinding avoids repeated findViewById
     * calls.
     */
    static class ViewHolder {
        TextView tvCodeTag;
        TextView tvBagTag;
        TextView tvExpressNo;
        RelativeLayout rlSubExpress;
        TextView tvBagNo;
        TextView tvBoxMark;
    }
}
