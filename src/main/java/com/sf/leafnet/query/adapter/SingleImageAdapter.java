/*
 * Shows a list of image URLs, one image per row. Each row's imgContent view is loaded by Glide
 * from its URL, and the URL is passed to an optional click listener.
 */
package com.sf.leafnet.query.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.query.R;

import java.util.List;

public class SingleImageAdapter extends SimpleTypeAdapter<String> {

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<String> mLists;


    public SingleImageAdapter(Context context, List<String> lists) {
        super(context, lists);

        mContext = context;
        mLists = lists;
    }

    @Override
    public int getItemCount() {
        // Counts mLists directly rather than any list the superclass may keep.
        return mLists.size();
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        ImageView imageView = holder.getViewForId(R.id.imgContent);
        String imgUrl = mLists.get(position);
        Glide.with(mContext).load(imgUrl).into(imageView);
        // The click handler is attached only if a listener is already set when the row binds, so a
        // listener set later reaches only rows bound after that.
        if (onItemClickListener != null) {

            imageView.setOnClickListener(v -> {
                // Checked again because the listener may be set to null after the row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(imgUrl);
                }

            });
        }
    }

    @Override
    public int layoutId() {
        return R.layout.item_single_image;
    }

    public interface OnItemClickListener {
        void onItemClick(String data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
