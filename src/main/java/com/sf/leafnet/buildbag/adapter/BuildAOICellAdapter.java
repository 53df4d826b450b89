/*
 * Renders each MixBuildBagBean as a checkable row whose text combines the bag destination code,
 * collector name and waybill count. Rows are recycled through a ViewHolder kept in the view tag.
 * Every bind rewires the checkbox listener to the row's current bean, so ticking the box or
 * tapping the layout around it writes the checked flag back into the bean and then reports the
 * position to the optional OnItemCheckListener.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;

public class BuildAOICellAdapter extends CommonBaseAdapter<MixBuildBagBean> {

    /**
     * Optional; while null, check changes only update the bean's flag.
     */
    private OnItemCheckListener mItemCheckListener;

    public BuildAOICellAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_cell_list_info, null);

            viewHolder.tvBagInfo = (TextView) convertView.findViewById(R.id.tv_bag_info);
            viewHolder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item);
            viewHolder.llCheckBox = (LinearLayout) convertView.findViewById(R.id.ll_checkbox);
            viewHolder.llRight = convertView.findViewById(R.id.ll_item_right);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, not only on inflation, so a recycled row starts from normal weight.
        viewHolder.tvBagInfo.setTypeface(null, Typeface.NORMAL);
        final MixBuildBagBean bean = mList.get(position);
        if (bean != null) {
            // Replaced on each bind so the closure refers to this row's bean and position rather
            // than to whatever the recycled view showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setChecked(isChecked);
                    if (mItemCheckListener != null) {
                        mItemCheckListener.onItemCheckChange(position, isChecked);
                    }
                }
            });
            // Runs after the listener is attached, so when the recycled checkbox held the other
            // state this call fires the new listener and reports the bean's own value again to
            // mItemCheckListener.
            viewHolder.checkBox.setChecked(bean.isChecked());
            viewHolder.llCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling through the checkbox routes the tap through the same change
                    // listener, so the bean and the external callback update in one place.
                    viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                }
            });
            // A null waybill list counts as 0; for example, a bean with three waybills fills the
            // third placeholder with "3".
            String info = String.format(UiUtils.getString(R.string.build_bag_cell_info),
                    bean.getBagDestCode(), bean.getCollectorName(),
                    String.valueOf((bean.getWaybillVoList() == null ? 0 : bean.getWaybillVoList().size())));
            viewHolder.tvBagInfo.setTextColor(UiUtils.getColor(R.color.color232323));
            viewHolder.tvBagInfo.setText(info);
            viewHolder.tvBagInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x42));

        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout llCheckBox;
        TextView tvBagInfo;
        CheckBox checkBox;
        RelativeLayout llRight;
    }

    public interface OnItemCheckListener {
        void onItemCheckChange(int position, boolean isChecked);
    }

    /**
     * Passing null stops the callbacks, while bean flags keep updating.
     */
    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.mItemCheckListener = listener;
    }

}
