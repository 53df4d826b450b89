/*
 * Fills a photo list from VehicleCheckPhotoBean items and reuses row views through a ViewHolder
 * kept in the view tag. A last item without a local path acts as the add-photo slot: it shows the
 * add icon and hides its delete button. Every other item loads its local path through Glide and
 * shows delete. Delete taps report only the position to the OnItemDeleteListener, and removing the
 * item is left to that listener.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehicleCheckPhotoBean;
import com.sf.leafnet.handover.util.GlidePluginUtils;

public class VehicleCheckPhotoAdapter extends CommonBaseAdapter<VehicleCheckPhotoBean> {

    private OnItemDeleteListener mListener;

    public VehicleCheckPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_vehicle_check_photo, null);
            holder = new ViewHolder();
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.ivPicture);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: with three items where the third has an empty local path, items 0 and 1 show
        // photos and item 2 shows the plus icon; an empty path at an earlier position still takes
        // the else branch.
        if (position == mList.size() - 1 && TextUtils.isEmpty(mList.get(position).getLocalUrl())) {// 最后一张无图时显示加号
            holder.ivDelete.setVisibility(View.GONE);
            Glide.with(context).load(GlidePluginUtils.bitmap2Bytes(context, R.mipmap.ic_photo_add))
                    .into(holder.ivPicture);
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            Glide.with(context).load(mList.get(position).getLocalUrl()).into(holder.ivPicture);
        }

        // Set again on each bind so a recycled view reports the position it now shows, not the one
        // it was created for.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickDelete(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView ivPicture;
        ImageView ivDelete;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.mListener = listener;
    }

    public interface OnItemDeleteListener {
        void onClickDelete(int position);
    }

}
