/*
 * Shows shelf content lines, each with an edit icon and a delete icon. Taps on either icon go to
 * one host listener with the row position and an action string, "redact" for edit and "delete" for
 * delete. getViewChild reuses recycled rows through the ViewHolder stored in the view tag.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.SchoolShelfContentBean;

/**
 * 货位信息展示类
 *
 */
public class ShelfInfoAdapter extends CommonBaseAdapter<SchoolShelfContentBean> {

    /**
     * Optional; while it is null, icon taps do nothing.
     */
    private ShelfInfoAdapter.TextViewClickListener onImageClickListener;

    public ShelfInfoAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        TextView tvShelfInfo;
        ImageView ivEdit;
        ImageView ivDelete;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ShelfInfoAdapter.ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ShelfInfoAdapter.ViewHolder();
            itemView = mInflater.inflate(R.layout.item_shelf_info, null);
            holder.tvShelfInfo = (TextView) itemView.findViewById(R.id.tvShelfInfo);
            holder.ivEdit = (ImageView) itemView.findViewById(R.id.imRedact);
            holder.ivDelete = (ImageView) itemView.findViewById(R.id.imDelete);
            itemView.setTag(holder);
        } else {
            holder = (ShelfInfoAdapter.ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        holder.tvShelfInfo.setTypeface(null, Typeface.NORMAL);
        // Both click listeners are attached again on every bind, so a recycled row reports its
        // current position and not the one it was first created for.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onImageClickListener) {
                    onImageClickListener.clickListener(position, "delete");
                }
            }
        });
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onImageClickListener) {
                    onImageClickListener.clickListener(position, "redact");
                }
            }
        });
        // The text comes straight from the content of the bean at this position, with no
        // placeholder when it is empty.
        holder.tvShelfInfo.setText(mList.get(position).getContent());
        return itemView;
    }

    public void setOnImageClickListener(ShelfInfoAdapter.TextViewClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * value is "delete" or "redact", depending on which icon was tapped.
     */
    public interface TextViewClickListener {
        void clickListener(int position, String value);
    }
}
