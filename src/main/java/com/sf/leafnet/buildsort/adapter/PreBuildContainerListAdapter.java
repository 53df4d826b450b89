/*
 * Binds each ContainerInfo row of the pre-build container list. getViewChild reuses rows through
 * ViewHolder and fills type, flow and count from PreBuildContainerUtils. When the item carries a
 * non-blank rfid or cageAssetId, containerBuildShow overwrites those texts from
 * ContainerBuildUtils and shows a binding label. The first row is drawn in Color_P and every other
 * row in color232323. Checkbox changes are written into the item's isChecked and reported to
 * OnItemCheckListener, and a click on the item body reports the position to
 * OnItemRightClickListener.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.print.template.StringUtil;

/**
 * 备货集包装笼列表Adapter
 */
public class PreBuildContainerListAdapter extends CommonBaseAdapter<ContainerInfo> {
    private OnItemCheckListener mItemCheckListener;
    private OnItemRightClickListener mItemRightClickListener;

    /**
     * Unlike PreBuildContainerAdapter, the constructor adds no items.
     */
    public PreBuildContainerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_build_container_info, null);
            holder.llCheckBox = view.findViewById(R.id.llCheckBox);
            holder.cbItem = view.findViewById(R.id.cbItem);
            holder.rlItemContainer = view.findViewById(R.id.rlItemContainer);
            holder.tvContainerTag = view.findViewById(R.id.tvContainerTag);
            holder.tvContainerMark = view.findViewById(R.id.tvContainerMark);
            holder.tvBindTag = view.findViewById(R.id.tvBindTag);
            holder.tvCount = view.findViewById(R.id.tvCount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvCount.setTypeface(null, Typeface.NORMAL);
        final ContainerInfo containerBean = (ContainerInfo) getItem(position);
        if (containerBean == null) return view;

        // The listener is installed before setChecked so it is bound to this bind's item. If the
        // recycled box state differs, setChecked fires it, which writes the same value back and
        // calls onItemCheckChange while the row is being bound.
        holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                containerBean.isChecked = isChecked;
                if (mItemCheckListener != null) {
                    mItemCheckListener.onItemCheckChange(position, isChecked);
                }
            }
        });
        // Hidden on every bind so a recycled row does not keep a label that containerBuildShow set
        // for another item.
        holder.tvBindTag.setVisibility(View.GONE);
        holder.tvContainerTag.setText(PreBuildContainerUtils.getContainerType(containerBean));
        holder.cbItem.setChecked(containerBean.isChecked);
        String tagStr = PreBuildContainerUtils.getFormatFlowTag(containerBean);
        holder.tvContainerMark.setText(tagStr);
        holder.tvCount.setText(PreBuildContainerUtils.getShowCount(containerBean));

        // Example: a blank rfid with a non-blank cageAssetId calls containerBuildShow and shows a
        // cage label. When both are blank, the row keeps the PreBuildContainerUtils texts and
        // shows no label.
        if (StringUtil.isNotBlank(containerBean.rfid) || StringUtil.isNotBlank(containerBean.cageAssetId))
            containerBuildShow(holder, containerBean);

        holder.tvCount.setTypeface(null, Typeface.NORMAL);
        holder.tvContainerMark.setTypeface(null, Typeface.NORMAL);
        holder.tvContainerTag.setTypeface(null, Typeface.NORMAL);


        // Both branches set all three colours because rows are recycled. Without the else branch,
        // a view that once sat at position 0 would keep the highlight after scrolling.
        if (position == 0) {
            holder.tvCount.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvContainerMark.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvContainerTag.setTextColor(UiUtils.getColor(R.color.Color_P));
        }else {
            holder.tvCount.setTextColor(UiUtils.getColor(R.color.color232323));
            holder.tvContainerMark.setTextColor(UiUtils.getColor(R.color.color232323));
            holder.tvContainerTag.setTextColor(UiUtils.getColor(R.color.color232323));
        }

        // Tapping the checkbox area toggles the box, which runs the change listener and so updates
        // the item and notifies the check listener.
        holder.llCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cbItem.setChecked(!holder.cbItem.isChecked());
            }
        });
        holder.rlItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemRightClickListener.onItemRightClickListener(position);
            }
        });
        return view;
    }

    /**
     * Replaces type, mark and count with ContainerBuildUtils texts and picks at most one bind
     * label.
     */
    private void containerBuildShow(ViewHolder holder, ContainerInfo containerInfo) {
        holder.tvContainerTag.setText(ContainerBuildUtils.getContainerType(containerInfo));
        holder.tvContainerMark.setText(ContainerBuildUtils.getFormatFlowMark(containerInfo));
        holder.tvCount.setText(ContainerBuildUtils.getShowCount(containerInfo));

        // rfid takes precedence: when both are set, only this branch runs. The label is the
        // little-box text or the RFID text, as decided by WayBillUtils.isLittleBoxNo.
        if (StringUtil.isNotBlank(containerInfo.rfid))//ID模式、临停
        {
            holder.tvBindTag.setVisibility(View.VISIBLE);
            if (WayBillUtils.isLittleBoxNo(containerInfo.rfid))//小票号
            {
                holder.tvBindTag.setText(UiUtils.getString(R.string.pbc_build_little_tag));
            } else {
                holder.tvBindTag.setText(UiUtils.getString(R.string.pbc_build_rfid_tag));
            }
        } else if (StringUtil.isNotBlank(containerInfo.cageAssetId)) {
            // Only cageAssetId is set here. isCagePlank selects the pbc_cbcv_hint text, and any
            // other asset ID gets the bc_cage_id text.
            holder.tvBindTag.setVisibility(View.VISIBLE);

            if (WayBillUtils.isCagePlank(containerInfo.cageAssetId)) {
                holder.tvBindTag.setText(UiUtils.getString(R.string.pbc_cbcv_hint));
            } else {
                holder.tvBindTag.setText(UiUtils.getString(R.string.bc_cage_id));
            }
        }
    }


    public void setOnItemCheckListener(OnItemCheckListener mItemCheckListener) {
        this.mItemCheckListener = mItemCheckListener;
    }

    public void setOnItemRightClickListener(OnItemRightClickListener mItemRightClickListener) {
        this.mItemRightClickListener = mItemRightClickListener;
    }


    static class ViewHolder {
        LinearLayout llCheckBox;
        CheckBox cbItem;
        RelativeLayout rlItemContainer;
        TextView tvContainerTag;
        TextView tvContainerMark;
        TextView tvBindTag;
        TextView tvCount;

    }

    public interface OnItemCheckListener {
        void onItemCheckChange(int position, boolean isCheck);
    }

    public interface OnItemRightClickListener {
        void onItemRightClickListener(int position);
    }
}
