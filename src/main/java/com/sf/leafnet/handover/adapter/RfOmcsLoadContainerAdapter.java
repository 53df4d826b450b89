/*
 * Binds each ContentInfo in the list to a row of item_load_vehicle_detail that shows its content
 * number and a tag chosen from its content type. Rows are recycled through a ViewHolder kept in
 * the view's tag. Because of that, every bind first resets the typefaces and hides the box mark
 * and the sub-express region. Only content type "7" turns those two views back on and fills in the
 * parent number. Numbers of up to 15 characters go through SplitNumberUtil.splitNumber, and longer
 * ones are shown as they are.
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

public class RfOmcsLoadContainerAdapter extends CommonBaseAdapter<ContentInfo> {
    public RfOmcsLoadContainerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            // The holder is filled once, when the row is inflated, so later binds of a recycled
            // row skip every findViewById lookup.
            view = mInflater.inflate(R.layout.item_load_vehicle_detail, null);
            holder.tvCodeTag = view.findViewById(R.id.tvCodeTag);
            holder.tvExpressNo = view.findViewById(R.id.tvExpressNo);
            holder.rlSubExpress = view.findViewById(R.id.rlSubExpress);
            holder.tvBagTag = view.findViewById(R.id.tvBagTag);
            holder.tvBagNo = view.findViewById(R.id.tvBagNo);
            holder.tvBoxMark = view.findViewById(R.id.tvFBoxNo);
            // The box mark text is set only here because each bind changes just its visibility,
            // never its text.
            holder.tvBoxMark.setText(UiUtils.getString(R.string.load_detail_sub_main_package_tag));
            view.setTag(holder);
        } else {
            // A non-null convertView was inflated by this method earlier, so its tag is always a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        ContentInfo contentInfo = mList.get(position);
        // getContentNo() must not be null, since its length is read. For example, a 12-character
        // number is passed to splitNumber(…, 3), while a 16-character number is shown unchanged.
        if (contentInfo.getContentNo().length() > 15) {
            holder.tvExpressNo.setText(contentInfo.getContentNo());
        } else {
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(contentInfo.getContentNo(), 3));
        }
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        // Both views are hidden on every bind so that a recycled row that last showed type "7"
        // does not keep them; only the "7" branch shows them again.
        holder.tvBoxMark.setVisibility(View.GONE);
        holder.rlSubExpress.setVisibility(View.GONE);
        // TextUtils.equals also accepts a null content type, and a null type falls through to the
        // final else branch.
        if (TextUtils.equals(contentInfo.getContentType(), "4")) {
            //待子
            holder.tvCodeTag.setText(R.string.handover_daizi_text);
        } else if (TextUtils.equals(contentInfo.getContentType(), "8")) {
            //笼
            holder.tvCodeTag.setText(R.string.vehicle_unload_cage);
        } else if (TextUtils.equals(contentInfo.getContentType(), "3")) {
            //箱
            holder.tvCodeTag.setText(R.string.hand_over_input_box);
        } else if (TextUtils.equals(contentInfo.getContentType(), "7")) {
            //子母件
            holder.tvCodeTag.setText(R.string.handover_bag_text);
            holder.tvBoxMark.setVisibility(View.VISIBLE);
            holder.rlSubExpress.setVisibility(View.VISIBLE);
            holder.tvBagTag.setText(R.string.load_detail_sub_main_tag);
            // The parent number always goes through splitNumber, with no length check like the one
            // used for the main number.
            holder.tvBagNo.setText(SplitNumberUtil.splitNumber(contentInfo.getParentContentNo(), 3));
        } else {
            //其他
            holder.tvCodeTag.setText(R.string.handover_bag_text);
        }
        return view;
    }


    static class ViewHolder {
        TextView tvCodeTag;
        TextView tvExpressNo;
        RelativeLayout rlSubExpress;
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvBoxMark;
    }
}
