/*
 * Binds each ContainerInfo row of the pre-build container main list. getViewChild inflates or
 * reuses a row through ViewHolder and fills type, flow and count text from PreBuildContainerUtils.
 * When loadType is "container" or the item has an rfid, it hands the row to containerBuildShow,
 * which rewrites those texts from ContainerBuildUtils and may switch to the cage-with-ID layout.
 * The row checkbox writes its state into the item's isChecked and reports it to
 * OnItemCheckListener, and a click on the item body reports the position to
 * OnItemRightClickListener. loadType is read on every bind, so rows already on screen only pick up
 * a new value when they are bound again.
 */
package com.sf.leafnet.buildsort.adapter;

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
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.constants.BuildSortConstants;
import com.sf.leafnet.buildsort.util.ContainerBuildUtils;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;

import java.util.List;

/**
 * 备货集包装笼主界面item
 */
public class PreBuildContainerAdapter extends CommonBaseAdapter<ContainerInfo> {
    private OnItemCheckListener mItemCheckListener;
    private OnItemRightClickListener mItemRightClickListener;
    /**
     * Compared with "container" on each bind; null or any other value keeps the
     * PreBuildContainerUtils texts unless the item has an rfid.
     */
    private String loadType;
    public void setLoadType(String loadType)
    {
        this.loadType = loadType;
    }

    public PreBuildContainerAdapter(Context context, List<ContainerInfo> list) {
        super(context);
        addListAtEnd(list);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // A new row is inflated once and its child views are cached in the tag. A recycled row
        // reuses the cached holder, so every visibility, text and listener below has to be reset
        // on each bind.
        if (null == view) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_container_info, null);

            holder.llCheckBox = view.findViewById(R.id.llCheckBox);
            holder.cbItem = view.findViewById(R.id.cbItem);
            holder.rlItemContainer = view.findViewById(R.id.rlItemContainer);
            holder.tvContainerTag = view.findViewById(R.id.tvContainerTag);
            holder.tvContainerMark = view.findViewById(R.id.tvContainerMark);
            // The flow mark is capped at one line and at a pixel width taken from the x550
            // dimension, so a long flow is cut off instead of widening the row.
            holder.tvContainerMark.setMaxLines(1);
            holder.tvContainerMark.setSingleLine(true);
            holder.tvContainerMark.setMaxWidth(UiUtils.getResources().getDimensionPixelSize(R.dimen.x550));

            holder.rlCageWithID = view.findViewById(R.id.rlCageWithID);//带回单
            holder.tvContainerTagWithID = view.findViewById(R.id.tvContainerTagWithID);//笼子名称
            holder.tvContainerMarkWithID = view.findViewById(R.id.tvContainerMarkWithID);//笼子流向
            holder.tvContainerMarkWithID.setMaxLines(1);
            holder.tvContainerMarkWithID.setSingleLine(true);
            holder.tvContainerMarkWithID.setMaxWidth(UiUtils.getResources().getDimensionPixelSize(R.dimen.x550));

            holder.tvCageBind = view.findViewById(R.id.tvCageBind);//获取cageAssetId
            holder.tvBindTag = view.findViewById(R.id.tvBindTag);//绑定rfid
            holder.tvCount = view.findViewById(R.id.tvCount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvCount.setTypeface(null,Typeface.NORMAL);
        final ContainerInfo containerBean = (ContainerInfo) getItem(position);
        if (containerBean == null) return view;

        // The listener is replaced before setChecked so that it writes into this bind's item. If
        // the recycled checkbox state differs from containerBean.isChecked, setChecked fires this
        // new listener, which stores the same value back and also calls onItemCheckChange for this
        // position during binding.
        holder.cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                containerBean.isChecked = isChecked;
                if (mItemCheckListener != null) {
                    mItemCheckListener.onItemCheckChange(position, isChecked);
                }
            }
        });
        // Resets the cage and binding views to hidden and the plain tag and mark to shown, because
        // a recycled row may still show the layout that containerBuildShow chose for an earlier
        // item.
        holder.rlCageWithID.setVisibility(View.GONE);
        holder.tvBindTag.setVisibility(View.GONE);
        holder.tvCageBind.setVisibility(View.GONE);

        holder.tvContainerTag.setVisibility(View.VISIBLE);
        holder.tvContainerMark.setVisibility(View.VISIBLE);
        holder.tvContainerTag.setText(PreBuildContainerUtils.getContainerType(containerBean));
        holder.cbItem.setChecked(containerBean.isChecked);
        String tagStr = PreBuildContainerUtils.getFormatFlowTag(containerBean);
        holder.tvContainerMark.setText(tagStr);
        holder.tvCount.setText(PreBuildContainerUtils.getShowCount(containerBean));
        // Example: loadType "sort" with an empty rfid skips containerBuildShow even when
        // containerType is the cage type, so that cage shows the plain layout. loadType
        // "container" or any non-empty rfid switches the row to the container-build texts.
        if (TextUtils.equals(loadType, "container") || !TextUtils.isEmpty(containerBean.rfid))
        {
            containerBuildShow(holder, containerBean);
        }

        holder.tvCount.setTypeface(null,Typeface.NORMAL);
        holder.tvContainerMark.setTypeface(null,Typeface.NORMAL);
        holder.tvContainerTag.setTypeface(null,Typeface.NORMAL);

        // Tapping the checkbox area toggles the box, which runs the change listener above and so
        // updates the item and notifies the check listener.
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
     * Overwrites type, mark and count with the ContainerBuildUtils versions. For a cage-type
     * container or an item with an rfid, it then hides the plain tag and mark and shows the
     * with-ID block instead.
     */
    private void containerBuildShow(ViewHolder holder, ContainerInfo containerInfo) {
        holder.tvContainerTag.setText(ContainerBuildUtils.getContainerType(containerInfo));
        holder.tvContainerMark.setText(ContainerBuildUtils.getFormatFlowMark(containerInfo));
        holder.tvCount.setText(ContainerBuildUtils.getShowCount(containerInfo));

        if (containerInfo.containerType == BuildSortConstants.CONTAINER_TYPE_CAGE || !TextUtils.isEmpty(containerInfo.rfid))//输入类型为长期笼或者带rfid
        {
            holder.tvContainerTag.setVisibility(View.GONE);
            holder.tvContainerMark.setVisibility(View.GONE);
            holder.rlCageWithID.setVisibility(View.VISIBLE);

            holder.tvContainerTagWithID.setText(ContainerBuildUtils.getContainerType(containerInfo));
            holder.tvContainerMarkWithID.setText(ContainerBuildUtils.getFormatFlowMark(containerInfo));

            holder.tvContainerMarkWithID.setTypeface(null,Typeface.NORMAL);
            holder.tvContainerTagWithID.setTypeface(null,Typeface.NORMAL);

            // rfid takes precedence over cageAssetId. The bind tag shows the little-box label when
            // WayBillUtils.isLittleBoxNo accepts the rfid, and the RFID label otherwise.
            if (!TextUtils.isEmpty(containerInfo.rfid))//ID模式、临停
            {
                holder.tvBindTag.setVisibility(View.VISIBLE);
                if (WayBillUtils.isLittleBoxNo(containerInfo.rfid))//小票号
                {
                    holder.tvBindTag.setText(UiUtils.getString(R.string.pbc_build_little_tag));
                }else {
                    holder.tvBindTag.setText(UiUtils.getString(R.string.pbc_build_rfid_tag));
                }

            }else {
                // Cage type without rfid: shows the cage asset ID, or the bc_cage_bind_tip string
                // when cageAssetId is empty.
                holder.tvCageBind.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(containerInfo.cageAssetId))
                    holder.tvCageBind.setText(UiUtils.getString(R.string.bc_cage_bind_tip));
                else holder.tvCageBind.setText(containerInfo.cageAssetId);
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

        RelativeLayout rlCageWithID;
        TextView tvContainerTagWithID;
        TextView tvContainerMarkWithID;

        TextView tvCageBind;

    }

    /**
     * Called with the row position and new state on every checkbox change, including changes made
     * by setChecked while a row is being bound.
     */
    public interface OnItemCheckListener {
        void onItemCheckChange(int position, boolean isCheck);
    }

    public interface OnItemRightClickListener {
        void onItemRightClickListener(int position);
    }
}
