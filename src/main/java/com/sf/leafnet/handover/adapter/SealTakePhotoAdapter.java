/*
 * Shows the photos taken during a vehicle check, followed by a trailing take-photo cell. A row is
 * either a captured image or, when it is the last item and has no local path, the take-photo
 * placeholder. Captured images are loaded by Glide from their local path with rounded corners and
 * get a delete button. A delete tap is only reported to the listener by position, and the adapter
 * does not change mList itself.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehicleCheckPhotoBean;
import com.sf.leafnet.handover.util.GlidePluginUtils;

/**
 * 车辆拍照添加的 Adapter
 */
public class SealTakePhotoAdapter extends CommonBaseAdapter<VehicleCheckPhotoBean> {
    static class ViewHolder {
        ImageView ivPicture;
        ImageView ivDelete;
    }

    private OnClickDeleteListener listener;

    /**
     * 设置删除监听
     */
    public void setOnClickDeleteListener(OnClickDeleteListener listener) {
        this.listener = listener;
    }

    public SealTakePhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_seal_take_photo_adapter, null);
            holder = new SealTakePhotoAdapter.ViewHolder();
            holder.ivPicture = (ImageView) convertView.findViewById(R.id.ivPicture);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (SealTakePhotoAdapter.ViewHolder) convertView.getTag();
        }
        // Hidden first so that a recycled row that showed a photo does not keep its delete button
        // when it now holds the placeholder.
        holder.ivDelete.setVisibility(View.GONE);

        // Only the last slot can be the placeholder. With three items and an empty local path on
        // the third, positions 0 and 1 show photos and position 2 shows the take-photo icon. An
        // empty path at an earlier position still goes through the photo branch.
        if(position == mList.size() - 1 && TextUtils.isEmpty(mList.get(position).getLocalUrl())){
            Glide.with(context).load(GlidePluginUtils.bitmap2Bytes(context,R.mipmap.ic_seal_takephoto)).into(holder.ivPicture);
        }else {
            Glide.with(context).load(mList.get(position).getLocalUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(UiUtils.getResources().getDimensionPixelOffset(R.dimen.x20)))).into(holder.ivPicture);
            holder.ivDelete.setVisibility(View.VISIBLE);

            // The position is final, so the callback reports the slot this row was bound to.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickDelete(position);
                    }
                }
            });
        }
        return convertView;
    }

    public interface OnClickDeleteListener {
        void onClickDelete(int position);
    }
}
