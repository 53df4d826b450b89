/*
 * Shows a grid of vehicle-check photos, each loaded with Glide. When the last entry has no local
 * path, it shows the take-photo icon instead of a picture. The delete icon is hidden on every row.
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

import java.util.ArrayList;
import java.util.List;

public class VehicleCheckItemPhotoAdapter extends CommonBaseAdapter<VehicleCheckPhotoBean> {


    public VehicleCheckItemPhotoAdapter(Context context, List<VehicleCheckPhotoBean> beanList) {
        super(context);
        // A null list becomes an empty list, so getViewChild never reads a null mList.
        this.mList = beanList == null ? new ArrayList<>() : beanList;
    }


    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.act_vehicle_check_photo_adapter_item, null);
            holder = new ViewHolder();
            holder.ivPicture = convertView.findViewById(R.id.ivPicture);
            holder.ivDelete = convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ivDelete.setVisibility(View.GONE);

        // Only the last position can show the take-photo placeholder. An empty local path at any
        // other position is passed to Glide as it is.
        if (position == mList.size() - 1 && TextUtils.isEmpty(mList.get(position).getLocalUrl())) {
            Glide.with(context).load(com.sf.basebiz.R.mipmap.ic_take_photo).into(holder.ivPicture);
        } else {
            Glide.with(context).load(mList.get(position).getLocalUrl()).into(holder.ivPicture);
        }

        return convertView;
    }


    static class ViewHolder {
        ImageView ivPicture;
        ImageView ivDelete;
    }
}
