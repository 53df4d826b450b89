/*
 * Renders mixed build bag beans as checkable rows with a flow/mark summary, a waybill count and an
 * optional binding tag. getViewChild resets each recycled row, binds the bean at that position and
 * builds the summary with getBagTip. Checking a row writes the state into the bean and reports the
 * position to the check listener. Tapping the right-hand area reports the position to the
 * right-click listener. Both listeners sit in fields that are read only when an event fires.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;
import com.tencent.mars.xlog.Log;

public class BuildTempBagsAdapter extends CommonBaseAdapter<MixBuildBagBean> {

    public BuildTempBagsAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        TextView tvBagInfo;
        TextView tvCount;
        TextView tvBindTag;
        CheckBox checkBox;
        LinearLayout llCheckBox;
        RelativeLayout llRight;
    }

    /**
     * When this is null, check changes still update the bean but are not reported.
     */
    private OnItemCheckListener mItemCheckListener;
    private OnItemRightClickListener mItemRightClickListener;

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_pre_bag_info, null);
            holder.tvBagInfo = (TextView) convertView.findViewById(R.id.tv_bag_info);
            holder.tvBindTag = (TextView) convertView.findViewById(R.id.tvBindTag);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tvCount.setTypeface(null, Typeface.NORMAL);
            holder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item);
            holder.llCheckBox = (LinearLayout) convertView.findViewById(R.id.ll_checkbox);
            holder.llRight = (RelativeLayout) convertView.findViewById(R.id.ll_item_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind because the view is recycled; the bind tag stays hidden unless the
        // bean has an asset id.
        holder.tvCount.setTypeface(null, Typeface.NORMAL);
        holder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
        holder.tvBindTag.setTypeface(null, Typeface.NORMAL);
        holder.tvBindTag.setVisibility(View.GONE);


        MixBuildBagBean bean = mList.get(position);
        if (bean != null) {
            // The listener is replaced before the setChecked below. If the recycled checkbox holds
            // a different state, that change fires this new listener, which writes the bean's own
            // value back and reports this position to mItemCheckListener.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setChecked(isChecked);
                    if (mItemCheckListener != null) {
                        mItemCheckListener.onItemCheckChange(position , isChecked);
                    }
                }
            });
            holder.checkBox.setChecked(bean.isChecked());
            // Falls back to a placeholder when the bean has no bag number; the value is used only
            // in the error log below.
            String bagNo = !TextUtils.isEmpty(bean.getBagNo()) ? bean.getBagNo() : UiUtils.getString(R.string.prebuild_empty);
            // set bag tag
            if (!TextUtils.isEmpty(bean.getAssetId())) {
                holder.tvBindTag.setVisibility(View.VISIBLE);
                holder.tvBindTag.setText(UiUtils.getString(R.string.build_bag_container_rfid_tag));
                // An asset id that WayBillUtils classes as a little box number swaps in the
                // little-box tag text; any other non-empty id keeps the container tag text.
                if (WayBillUtils.isLittleBoxNo(bean.getAssetId())) {
                    holder.tvBindTag.setText(UiUtils.getString(R.string.build_bag_little_tag));
                }
            }

            // The text binding is wrapped so that a failing format is logged with the bag's
            // destination and number instead of breaking the row. The count turns blue when
            // isSelectedWithLastWaybill is true.
            try {
                String bagTip = getBagTip(bean);
                holder.tvBagInfo.setText(bagTip);
                holder.tvCount.setText(String.format(UiUtils.getString(R.string.prebuild_waybill_count, bean.getWaybillCount())));
                holder.tvCount.setTextColor(UiUtils.getColor(bean.isSelectedWithLastWaybill() ? R.color.color2289FF : R.color.color000000));
            } catch (Exception e) {
                Log.e("BuildTempBagsAdapter", "dest=" + bean.getBagDestCode() + ", bagNo=" + bagNo);
                Log.e("BuildTempBagsAdapter", "String.format catch exception: " + e);
            }
            final ViewHolder finalHolder = holder;
            holder.llCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the wider checkbox area toggles the box, and that change goes
                    // through the check listener above just like a direct tap.
                    finalHolder.checkBox.setChecked(!finalHolder.checkBox.isChecked());
                }
            });
            holder.llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemRightClickListener.onItemRightClickListener(position);
                }
            });
        }
        return convertView;
    }


    /**
     * Builds "flow/mark", with a placeholder for each missing part. For example, flow code A1 with
     * mark M2 gives A1/M2, and A1 with a blank mark gives A1/ followed by the placeholder. The
     * flow code is replaced only when empty, while the mark is also replaced when it is only
     * whitespace.
     */
    private String getBagTip(MixBuildBagBean data) {
        StringBuilder tipsSb = new StringBuilder();
        String bagMark = data.getBagMark();
        if (TextUtils.isEmpty(data.getBagFlowCode())) {
            tipsSb.append(UiUtils.getString(R.string.prebuild_empty_tips_with_line));
        } else {
            tipsSb.append(data.getBagFlowCode());
        }
        tipsSb.append("/").append(!StringUtil.isNotBlank(bagMark) ?
                UiUtils.getString(R.string.prebuild_empty_tips_with_line) :
                bagMark);
        return tipsSb.toString();
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.mItemCheckListener = onItemCheckListener;
    }

    public interface OnItemCheckListener {
        void onItemCheckChange(int position, boolean isCheck);
    }

    public void setOnItemRightClickListener(OnItemRightClickListener onItemRightClickListener) {
        this.mItemRightClickListener = onItemRightClickListener;
    }

    public interface OnItemRightClickListener {
        void onItemRightClickListener(int position);
    }
}
