/*
 * Lists ContainerInfo items as checkable rows for picking the containers to merge. Tapping a row
 * toggles its checkbox, writes the new state into the item's isChecked field and reports the
 * position to an optional OnItemCheckListener. Each bind then rebuilds the checkbox and the text
 * colours from that field. The item list holds the selection state, so code that needs the
 * selection reads isChecked from the items, not from the views.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.ContainerInfo;

public class CageMergeAdapter extends CommonBaseAdapter<ContainerInfo> {
    private OnItemCheckListener mItemCheckListener;
    public CageMergeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are inflated once and cached in a ViewHolder tag. A recycled convertView
        // reuses those references, so every view state below must be set again on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_cage_merge, null);
            viewHolder.vLine = convertView.findViewById(R.id.vLine);
            viewHolder.rlContainer = convertView.findViewById(R.id.rlContainer);
            viewHolder.cbItem = convertView.findViewById(R.id.cbItem);
            viewHolder.tvContainerTitle = convertView.findViewById(R.id.tvContainerTitle);
            viewHolder.tvContainerNumber = convertView.findViewById(R.id.tvContainerNumber);
            viewHolder.tvContainerTitle = convertView.findViewById(R.id.tvContainerTitle);
            viewHolder.tvMapCode = convertView.findViewById(R.id.tvMapCode);
            viewHolder.tvDestCode = convertView.findViewById(R.id.tvDestCode);
            viewHolder.tvLimit = convertView.findViewById(R.id.tvLimit);
            viewHolder.tvMarkCode = convertView.findViewById(R.id.tvMarkCode);
            viewHolder.vAssetLine = convertView.findViewById(R.id.vAssetLine);
            viewHolder.rlCageAsset = convertView.findViewById(R.id.rlCageAsset);
            viewHolder.tvAssetCode = convertView.findViewById(R.id.tvAssetCode);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ContainerInfo info = mList.get(position);
        viewHolder.vLine.setVisibility(View.VISIBLE);
        // Only the first row hides its top divider. The divider is made visible first because a
        // recycled view may come from row 0.
        if (position == 0) {
            viewHolder.vLine.setVisibility(View.GONE);
        }
        viewHolder.vAssetLine.setVisibility(View.VISIBLE);
        viewHolder.rlCageAsset.setVisibility(View.VISIBLE);
        // The listener is replaced on every bind so that it captures the current item and
        // position, not those of the row this view was first built for.
        viewHolder.rlContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewHolder.cbItem.setChecked(!viewHolder.cbItem.isChecked());
                // The item is updated from the checkbox after the toggle, so the model and the
                // view agree before the listener is told.
                info.isChecked = viewHolder.cbItem.isChecked();
                if(mItemCheckListener!=null){
                    mItemCheckListener.onItemCheckChange(position, viewHolder.cbItem.isChecked());
                }
            }
        });

        //设置选中checkbox 选中效果
        viewHolder.cbItem.setChecked(info.isChecked);
        viewHolder.tvContainerNumber.setText(SplitNumberUtil.splitNumber(info.containerNo, 3));
        viewHolder.tvMapCode.setText(info.containerFlowNo);
        // A null or empty flow number is replaced with a placeholder string, so the field is never
        // blank.
        if (TextUtils.isEmpty(info.containerFlowNo)) {
            viewHolder.tvMapCode.setText(UiUtils.getString(R.string.pbc_empty_tips_with_line));
        }
        viewHolder.tvDestCode.setText(info.containerFlow);
        viewHolder.tvLimit.setText(info.containerLimitTypeCode);
        viewHolder.tvMarkCode.setText(info.containerMark);
        viewHolder.tvAssetCode.setText(info.cageAssetId);
        //选中、未选中 布局展示
        viewHolder.tvContainerTitle.setTextColor(UiUtils.getColor(R.color.color232323));
        viewHolder.tvContainerNumber.setTextColor(UiUtils.getColor(R.color.color232323));
        viewHolder.tvContainerTitle.setTextColor(UiUtils.getColor(R.color.color232323));
        viewHolder.tvMapCode.setTextColor(UiUtils.getColor(R.color.color232323));

        // Colours are first reset to the default and then overridden when the item is checked, so
        // a recycled row never keeps the highlight of an earlier checked item.
        if(info.isChecked){
            viewHolder.tvContainerTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvContainerNumber.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvContainerTitle.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvMapCode.setTextColor(UiUtils.getColor(R.color.Color_P));
        }
        return convertView;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener){
        this.mItemCheckListener = listener;
    }

    static class ViewHolder {
        View vLine;
        RelativeLayout rlContainer;
        TextView tvContainerNumber;
        TextView tvMapCode;
        CheckBox cbItem;
        TextView tvContainerTitle;
        TextView tvMapCodeTitle;
        TextView tvDestCode;
        TextView tvLimit;
        TextView tvMarkCode;
        View vAssetLine;
        RelativeLayout rlCageAsset;
        TextView tvAssetCode;
    }

    public interface OnItemCheckListener {
        void onItemCheckChange(int position, boolean checked);
    }
}
