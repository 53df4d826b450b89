/*
 * Shows captured seal photos: each filled slot loads its local image with rounded corners and a
 * delete button, and the final slot, when it has no local path, shows a take-photo placeholder
 * instead. Delete taps go to an optional listener with the row position. The adapter changes
 * nothing in its own list, so the owner must update the data and refresh.
 */
package com.sf.loadunload.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GlidePluginUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.loadunload.R;
import com.sf.loadunload.bean.VehicleCheckPhotoBean;

public class SealTakePhotoAdapter extends CommonBaseAdapter<VehicleCheckPhotoBean> {

    /**
     * May stay null, in which case delete taps do nothing.
     */
    private OnClickDeleteListener listener;

    public void setOnClickDeleteListener(OnClickDeleteListener listener) {
        this.listener = listener;
    }

    public SealTakePhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_seal_take_photo_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.ivPicture = convertView.findViewById(R.id.ivPicture);
            viewHolder.ivDelete = convertView.findViewById(R.id.ivDelete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden first because a recycled row may still show the button from an earlier photo row;
        // only the photo branch turns it back on.
        viewHolder.ivDelete.setVisibility(View.GONE);
        // The placeholder check applies only to the last position. For example, with three entries
        // where the third has an empty local path, rows 0 and 1 show photos with delete buttons
        // and row 2 shows the take-photo icon.
        if (position == mList.size() - 1 && TextUtils.isEmpty(mList.get(position).getLocalUrl())) {
            // last slot without a photo shows the "take photo" placeholder
            Glide.with(context)
                    .load(GlidePluginUtils.bitmap2Bytes(context, R.mipmap.ic_seal_takephoto))
                    .into(viewHolder.ivPicture);
        } else {
            // The corner radius is the x20 dimension converted to pixels.
            Glide.with(context).load(mList.get(position).getLocalUrl())
                    .apply(RequestOptions
                            .bitmapTransform(new RoundedCorners(UiUtils.getResources()
                                    .getDimensionPixelOffset(R.dimen.x20))))
                    .into(viewHolder.ivPicture);
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind so that it captures the current position rather
            // than the one the recycled view last held.
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onClickDelete(position);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPicture;
        ImageView ivDelete;
    }

    public interface OnClickDeleteListener {

        void onClickDelete(int position);
    }
}
