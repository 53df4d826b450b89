/*
 * Builds list rows for temporary bags, each with a check box, a summary line, an optional RFID tag
 * and a waybill count, and passes check changes and right-area taps on to listeners the host
 * registers. getViewChild reuses a recycled row through the ViewHolder stored in its tag, resets
 * the styles it changes, then binds the bean at that position, using getBagTip for the summary
 * text. A check change is written back into the bean, so the state survives row recycling. Both
 * listeners are read when an event happens, so they may be set before or after the list is shown.
 */
package com.sf.leafnet.buildunit.adapter;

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

import com.sf.basebiz.utils.PreBuildBagUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WaybillTypeVerifyUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.PrebuildBagBean;
import com.tencent.mars.xlog.Log;

/**
 * 临时包展示
 */
public class PrebuildTempBagsAdapter extends CommonBaseAdapter<PrebuildBagBean> {

    /**
     * Optional; while it is null, a check change only updates the bean.
     */
    private OnItemCheckListener mItemCheckListener;
    /**
     * Optional; while it is null, taps on the right area do nothing.
     */
    private OnItemRightClickListener mItemRightClickListener;

    public PrebuildTempBagsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = mInflater.inflate(R.layout.item_pre_bag_info, null);
            holder.tvBagInfo = itemView.findViewById(R.id.tv_bag_info);
            holder.tvBindTag = itemView.findViewById(R.id.tvBindTag);
            holder.tvCount = itemView.findViewById(R.id.tv_count);
            holder.tvCount.setTypeface(null, Typeface.NORMAL);
            holder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
            holder.checkBox = itemView.findViewById(R.id.cb_item);
            holder.llCheckBox = itemView.findViewById(R.id.ll_checkbox);
            holder.llRight = itemView.findViewById(R.id.ll_item_right);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // These resets run on every bind and not only on inflate, because a recycled row keeps
        // whatever its last bind set. Hiding tvBindTag here means it shows again only for beans
        // that have an RFID.
        holder.tvCount.setTypeface(null, Typeface.NORMAL);
        holder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
        holder.tvBindTag.setTypeface(null, Typeface.NORMAL);
        holder.tvBindTag.setVisibility(View.GONE);
        //临时包
        PrebuildBagBean bean = mList.get(position);
        if (bean != null) {
            // The listener is replaced before setChecked, so the listener left from the row's
            // previous bean is not called with this bean's state. The new listener still fires
            // when the recycled box's state differs, and it reports this position with the bean's
            // own value.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setChecked(isChecked);
                    if (mItemCheckListener != null) {
                        mItemCheckListener.onItemCheckChange(position, isChecked);
                    }
                }
            });
            holder.checkBox.setChecked(bean.isChecked());

            // bagNo is used only in the error log below, with the empty placeholder when the bean
            // has no bag number.
            String bagNo = TextUtils.isEmpty(bean.getBagNo()) ? UiUtils.getString(R.string.prebuild_empty) : bean.getBagNo();
            if (!TextUtils.isEmpty(bean.getRfid())) {
                holder.tvBindTag.setVisibility(View.VISIBLE);
                holder.tvBindTag.setText("RFID");
            }
            // If anything in this block throws, the row keeps the text it had before and the
            // failure is only logged with the destination and bag number.
            try {
                //格式如下 A(ab)/123/ab
                String bagTip = getBagTip(bean);
                holder.tvBagInfo.setText(bagTip);
                if (bean.getWaybillNoList() != null) {
                    // The count is the size of the waybill list, so a list of 3 waybill numbers
                    // shows the count string built with 3. The highlight color marks beans flagged
                    // as selected with the last waybill.
                    holder.tvCount.setText(String.format(UiUtils.getString(R.string.prebuild_waybill_count, bean.getWaybillNoList().size())));
                    holder.tvCount.setTextColor(UiUtils.getColor(bean.isSelectedWithLastWaybill() ? R.color.color2289FF : R.color.color000000));
                } else {
                    // Clearing the text and color stops a recycled row from still showing the
                    // previous bean's count.
                    holder.tvCount.setText("");
                    holder.tvCount.setTextColor(UiUtils.getColor(R.color.color000000));
                }
            } catch (Exception e) {
                Log.e("PrebuildTempBagsAdapter", "dest=" + bean.getDestCode() + ", bagNo=" + bagNo);
                Log.e("PrebuildTempBagsAdapter", "String.format catch exception: " + e);
            }

            // A tap anywhere on the wider check area toggles the box, which runs the check
            // listener above, so the bean and the host are updated as if the box itself were
            // tapped.
            holder.llCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            });
            // position is captured when the row is bound, and each rebind replaces this listener,
            // so the host always gets the row's current position.
            holder.llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemRightClickListener != null) {
                        mItemRightClickListener.onItemRightClickListener(position);
                    }
                }
            });
        }
        return itemView;
    }

    static class ViewHolder {
        TextView tvBagInfo;
        public TextView tvBindTag;
        TextView tvCount;
        CheckBox checkBox;
        LinearLayout llCheckBox;
        RelativeLayout llRight;
    }

    public interface OnItemCheckListener {
        void onItemCheckChange(int pos, boolean isChecked);
    }

    /**
     * Joins the bag mark (or a placeholder when it is blank), the destination code and, when
     * present, the AB flag text with "/". For example, mark "A", destination "755" and flag text
     * "ab" give "A/755/ab", and a blank flag text gives "A/755".
     */
    private String getBagTip(PrebuildBagBean bean) {
        StringBuilder builder = new StringBuilder();
        String bagNoMark = bean.getBagNoMark();
        builder.append(!StringUtil.isNotBlank(bagNoMark)
                ? UiUtils.getString(R.string.prebuild_empty_tips_with_line) : bagNoMark);
        builder.append("/").append(bean.getDestCode());
        // The flag text is looked up from the value that WaybillTypeVerifyUtils maps the bean's
        // waybill type to. A blank result adds no trailing part.
        String abFlagText = PreBuildBagUtils.getAbFlagText(WaybillTypeVerifyUtils
        .getValueByType(bean.getWaybillType()), 2);
        if (StringUtil.isNotBlank(abFlagText)) {
            builder.append("/").append(abFlagText);
        }
        return builder.toString();
    }
    public void setOnItemCheckListener(OnItemCheckListener mItemCheckListener) {
        this.mItemCheckListener = mItemCheckListener;
    }

    public void setOnItemRightClickListener(OnItemRightClickListener listener) {
        this.mItemRightClickListener = listener;
    }

    public interface OnItemRightClickListener {
        void onItemRightClickListener(int pos);
    }
}
