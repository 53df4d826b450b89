/*
 * Binds container-level content records into the vehicle-detail item layout, labelling each row by
 * its content type. For type "10" it also shows a sub-row with the parent content number under a
 * sub/main tag. The marker text is fixed once at inflation and only its visibility changes per
 * bind.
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
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class OMCSLoadContainerAdapter extends CommonBaseAdapter<ContentInfo> {

    public OMCSLoadContainerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_load_vehicle_detail, null);
            viewHolder.tvCodeTag = (TextView) convertView.findViewById(R.id.tvCodeTag);
            viewHolder.tvExpressNo = (TextView) convertView.findViewById(R.id.tvExpressNo);
            viewHolder.rlSubExpress = (RelativeLayout) convertView.findViewById(R.id.rlSubExpress);
            viewHolder.tvBagTag = (TextView) convertView.findViewById(R.id.tvBagTag);
            viewHolder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            viewHolder.tvBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            // Set once here rather than on each bind, because no branch changes this text.
            viewHolder.tvBoxMark.setText(UiUtils.getString(R.string.load_detail_sub_main_package_tag));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ContentInfo contentInfo = mList.get(position);
        // Numbers longer than 15 characters are shown unsplit; shorter ones go through
        // SplitNumberUtil with a size of 3. getContentNo() must not be null, because length() is
        // called on it.
        if (contentInfo.getContentNo().length() > 15) {
            viewHolder.tvExpressNo.setText(contentInfo.getContentNo());
        } else {
            viewHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
        }

        // The marker and sub-row are hidden first, and only the type "10" branch shows them again,
        // so a recycled row that showed a sub-package loses both.
        viewHolder.tvBoxMark.setVisibility(View.GONE);
        viewHolder.rlSubExpress.setVisibility(View.GONE);
        // Types "7", "11", "12" and "10" get their own labels; "10" and any other value, including
        // null, both get the bag label, but only "10" adds the parent row.
        if (TextUtils.equals(contentInfo.getContentType(), "7")) {
            viewHolder.tvCodeTag.setText(R.string.handover_daizi_text);
        } else if (TextUtils.equals(contentInfo.getContentType(), "11")) {
            viewHolder.tvCodeTag.setText(R.string.vehicle_unload_cage);
        } else if (TextUtils.equals(contentInfo.getContentType(), "12")) {
            viewHolder.tvCodeTag.setText(R.string.hand_over_input_box);
        } else if (TextUtils.equals(contentInfo.getContentType(), "10")) {
            viewHolder.tvCodeTag.setText(R.string.handover_bag_text);
            viewHolder.tvBoxMark.setVisibility(View.VISIBLE);
            viewHolder.rlSubExpress.setVisibility(View.VISIBLE);
            viewHolder.tvBagTag.setText(R.string.load_detail_sub_main_tag);
            // The parent number is written only for type "10"; other rows can leave old text in
            // tvBagNo, but its row is hidden.
            viewHolder.tvBagNo.setText(SplitNumberUtil.splitNumber(contentInfo.getParentContentNo(), 3));
        } else {
            viewHolder.tvCodeTag.setText(R.string.handover_bag_text);
        }
        // Typefaces are reset on each bind so recycled views keep a normal style.
        viewHolder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }

    static class ViewHolder {
        TextView tvCodeTag;
        TextView tvExpressNo;
        TextView tvBagNo;
        TextView tvBagTag;
        RelativeLayout rlSubExpress;
        TextView tvBoxMark;
    }
}
