/*
 * Builds the rows of a bottom selection list from PopBottomDialogBean items. Each bind first puts
 * every styled view back to its default look and then applies the bean: main text, an optional
 * fixed tag badge, either a grey look for items tagged "OV" or a highlighted look with a tick for
 * checked ones, and an optional line of text below. The isCenter flag from setCenter decides both
 * whether the badge appears and whether row content is centered or start-aligned.
 */
package com.sf.basebiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.PopBottomDialogBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;

public class PopBottomSelectAdapter extends CommonBaseAdapter<PopBottomDialogBean> {
    /**
     * Read again on each bind and before each draw. A change therefore affects gravity on the next
     * draw, but affects the badge only when rows are rebound.
     */
    private boolean isCenter;

    public PopBottomSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pop_bottom_select, null);
            holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
            holder.tvMainInfo = (TextView) convertView.findViewById(R.id.tvMainInfo);
            holder.tvExtendInfo = (TextView) convertView.findViewById(R.id.tvExtendInfo);
            holder.vSelectTag = (ImageView) convertView.findViewById(R.id.vSelectTag);
            holder.tvBelowInfo = (TextView) convertView.findViewById(R.id.tvBelowInfo);
            convertView.setTag(holder);
            // The pre-draw listener is added only when a row view is first built, not each time it
            // is reused.
            setContentViewGravity(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These resets are needed because row views are reused. Without them, a row that once
        // showed a checked item would keep its bold text and tick.
        holder.tvMainInfo.setTypeface(null, Typeface.NORMAL);
        holder.tvExtendInfo.setTypeface(null, Typeface.NORMAL);
        holder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.color232323));
        holder.tvBelowInfo.setTextColor(UiUtils.getColor(R.color.color666666));
        holder.vSelectTag.setVisibility(View.GONE);
        holder.tvExtendInfo.setVisibility(View.GONE);
        holder.tvBelowInfo.setVisibility(View.GONE);
        PopBottomDialogBean dialogBean = mList.get(position);
        if (dialogBean != null) {
            holder.tvMainInfo.setText(dialogBean.mainContent);
            // Only the badge's visibility depends on contentExtend2. The badge text is a fixed
            // string resource, not that field's value.
            if (StringUtil.isNotBlank(dialogBean.contentExtend2)) {
                setExtendTextView(holder);
            }
            // The "OV" check wins over isCheck: an "OV" item that is also checked gets the divider
            // color, with no tick and no bold.
            if (TextUtils.equals(dialogBean.itemTag, "OV")) {
                holder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.divider_line));
            } else if (dialogBean.isCheck) {
                holder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.Color_P));
                holder.vSelectTag.setVisibility(View.VISIBLE);
                holder.tvMainInfo.setTypeface(null, Typeface.BOLD);
                holder.tvExtendInfo.setTypeface(null, Typeface.BOLD);
                holder.tvBelowInfo.setTextColor(UiUtils.getColor(R.color.Color_P));
            }
            if (StringUtil.isNotBlank(dialogBean.contentExtend3)) {
                holder.tvBelowInfo.setVisibility(View.VISIBLE);
                holder.tvBelowInfo.setText(dialogBean.contentExtend3);
            }
        }

        return convertView;
    }

    private void setExtendTextView(ViewHolder holder) {
        if (isCenter) {
            holder.tvExtendInfo.setVisibility(View.VISIBLE);
            holder.tvExtendInfo.setBackground(UiUtils.getDrawable(R.drawable.bg_red_shape_radius_23));
            holder.tvExtendInfo.setText(UiUtils.getString(R.string.build_plan_tag));
            holder.tvExtendInfo.setTextColor(UiUtils.getColor(R.color.white));
        } else {
            holder.tvExtendInfo.setVisibility(View.GONE);
        }
    }

    private void setContentViewGravity(ViewHolder holder) {
        // The listener stays registered and reapplies the gravity before every draw. Returning
        // true lets the draw go ahead.
        holder.rlContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isCenter) {
                    holder.rlContent.setGravity(Gravity.CENTER);
                } else {
                    holder.rlContent.setGravity(Gravity.START);
                }
                return true;
            }
        });
    }

    public void setCenter(boolean center) {
        isCenter = center;
    }

    static class ViewHolder {
        TextView tvMainInfo;
        TextView tvExtendInfo;
        TextView tvBelowInfo;
        ImageView vSelectTag;
        RelativeLayout rlContent;
    }
}
