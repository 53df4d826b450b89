/*
 * Lists temporary pre-built bags. Each row shows a summary line (destination, map code, A/B flag
 * text, bag number), a waybill count, a checkbox and an asset-tag label. The checkbox writes its
 * state into the bean and then notifies OnItemCheckListener. Taps on the checkbox area toggle the
 * box, and taps on the right area go to OnItemRightClickListener with the row position. For C-pass
 * plan bags, binding copies the bag's flow code into its map code.
 */
package com.sf.leafnet.adapter;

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

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.PreBuildBagUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.WaybillTypeVerifyUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.WeightPreBuildBagBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.WeightPreBuildContainerUtils;
import com.tencent.mars.xlog.Log;

public class WeightPrebuildTempBagsAdapter extends CommonBaseAdapter<WeightPreBuildBagBean> {
    /**
     * Both are set through the setters below and read when a row is tapped or its checkbox
     * changes.
     */
    private OnItemCheckListener mItemCheckListener;
    private OnItemRightClickListener mItemRightClickListener;

    public WeightPrebuildTempBagsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_weight_pre_bag_info, null);
            viewHolder.tvBagInfo = convertView.findViewById(R.id.tv_bag_info);
            viewHolder.tvCount = convertView.findViewById(R.id.tv_count);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_item);
            viewHolder.llCheckBox = convertView.findViewById(R.id.ll_checkbox);
            viewHolder.llRight = convertView.findViewById(R.id.ll_item_right);
            viewHolder.tvBindTag = convertView.findViewById(R.id.tvBindTag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvCount.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvBindTag.setVisibility(View.GONE);
        WeightPreBuildBagBean bean = mList.get(position);
        if (null != bean) {
            // The listener is attached before setChecked. Restoring a recycled box's state can
            // therefore call onItemCheckChange for this position with the bean's own value.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setChecked(isChecked);
                    if (null != mItemCheckListener) {
                        mItemCheckListener.onItemCheckChange(position, isChecked);
                    }
                }
            });
            viewHolder.checkBox.setChecked(bean.isChecked());
            String bagNo, abFlagText;
            // bagNo is assigned before the try block so the catch block can log it. An empty bag
            // number shows the old_net_prebuild_empty string.
            if (TextUtils.isEmpty(bean.getBagNo())) {
                bagNo = UiUtils.getString(R.string.old_net_prebuild_empty);
            } else {
                bagNo = bean.getBagNo();
            }
            try {
                // Flag text comes from the waybill type's value through
                // PreBuildBagUtils.getAbFlagText with argument 2.
                abFlagText = PreBuildBagUtils.getAbFlagText(WaybillTypeVerifyUtils.getValueByType(bean.getWaybillType()), 2);
                //判断是否为C通计划
                boolean cPassFlag = WeightPreBuildContainerUtils.isUseCPassPlan(bean.getBuildBagType());
                // For a C-pass plan bag, a bag label equal to "A" replaces the flag text with the
                // express-type text.
                if (cPassFlag) {
                    abFlagText = TextUtils.equals(bean.getBagLabel(), "A")?
                            PreBuildBagUtils.getAbFlagText(UiUtils.getString(R.string.express_type_abflag_text), 2):
                            abFlagText;
                    // Binding writes the flow code into the bean's map code, so the bean itself
                    // changes each time a C-pass row is drawn.
                    bean.setBagMapCode(bean.getBagFlowCode());
                }
                String bagMapCode;
                // A blank map code or flag text shows the placeholder with a line, so the summary
                // never has an empty slot.
                if (!StringUtil.isNotBlank(bean.getBagMapCode())) {
                    bagMapCode = UiUtils.getString(R.string.old_net_prebuild_empty_tips_with_line);
                } else {
                    bagMapCode = bean.getBagMapCode();
                }
                if (!StringUtil.isNotBlank(abFlagText)) {
                    abFlagText = UiUtils.getString(R.string.old_net_prebuild_empty_tips_with_line);
                }
                // The summary fills the string resource with destination, map code, flag text and
                // bag number, in that order.
                viewHolder.tvBagInfo.setText(UiUtils.getString(R.string.old_net_prebuild_dest_abflag_and_bagno, bean.getDestCode(), bagMapCode, abFlagText, bagNo));
                viewHolder.tvCount.setText(UiUtils.getString(R.string.old_net_prebuild_waybill_count, bean.getWaybillCount()));
            } catch (Exception e) {
                // If building the texts throws, the destination and bag number are logged, and
                // both texts keep whatever they showed before.
                Log.e("PrebuildTempBagsAdapter", "dest=" + bean.getDestCode() + ", bagNo=" + bagNo);
                Log.e("PrebuildTempBagsAdapter", "String.format catch exception: "+e);
            }

            final ViewHolder holder = viewHolder;
            viewHolder.llCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the box goes through its change listener, so the bean and
                    // OnItemCheckListener are updated as for a direct tap.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                }
            });
            viewHolder.llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row position to the listener set through
                    // setOnItemRightClickListener.
                    mItemRightClickListener.onItemRightClickListener(position);
                }
            });
            // A bean with a non-blank RFID shows the bind tag. An RFID that WayBillUtils treats as
            // a little box number gets the pbw label instead.
            if (StringUtil.isNotBlank(bean.getRfid())) {
                viewHolder.tvBindTag.setVisibility(View.VISIBLE);
                viewHolder.tvBindTag.setText(UiUtils.getString(R.string.weight_prebuild_bind_asset_tag));
                if (WayBillUtils.isLittleBoxNo(bean.getRfid())) {
                    viewHolder.tvBindTag.setText(UiUtils.getString(R.string.pbw_prebuild_bind_asset_tag));
                }
            }
            viewHolder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
            viewHolder.tvCount.setTypeface(null, Typeface.NORMAL);
        }
        return convertView;
    }

    /**
     * position is the row index, and isChecked is the box's new state, already written into the
     * bean.
     */
    public interface OnItemCheckListener {
        public void onItemCheckChange(int position, boolean isChecked);
    }

    /**
     * Called with the row position when a row's right-hand area is tapped.
     */
    public interface OnItemRightClickListener {
        public void onItemRightClickListener(int position);
    }

    public void setOnItemCheckListener(WeightPrebuildTempBagsAdapter.OnItemCheckListener onItemCheckListener) {
        mItemCheckListener = onItemCheckListener;
    }

    public void setOnItemRightClickListener(WeightPrebuildTempBagsAdapter.OnItemRightClickListener onItemRightClickListener){
        mItemRightClickListener = onItemRightClickListener;
    }

    /**
     * Caches the row's views; the checkbox area and the right area are the click targets set on
     * each bind.
     */
    static class ViewHolder {
        TextView tvBagInfo, tvCount, tvBindTag;
        CheckBox checkBox;
        RelativeLayout llRight;
        LinearLayout llCheckBox;
    }
}
