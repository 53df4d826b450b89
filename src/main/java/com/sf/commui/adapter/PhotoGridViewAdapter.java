/*
 * Feeds a grid of photo URLs to an AdapterView. Each cell inflates photo_item, loads its URL into
 * photo_image through Glide with center crop, and reports taps to an optional listener with the
 * URL and position. The list can be appended to, replaced or shrunk by index, and each such change
 * refreshes the grid. Cells are reused through convertView, with a ViewHolder kept in the view
 * tag.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sf.commui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 九宫格使用的适配器
 * </pre>
 */

public class PhotoGridViewAdapter extends BaseAdapter {


    private List<String> mList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public PhotoGridViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public PhotoGridViewAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        // The given URLs are copied into the adapter's own ArrayList, so later changes to the
        // caller's list do not affect the grid.
        this.mList.addAll(mList);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<String> getPhotoList() {
        // Returns the live list: edits made through it reach the grid only after the next
        // notifyDataSetChanged.
        return mList;
    }

    public void addPhoto(String url) {
        mList.add(url);
        notifyDataSetChanged();
    }

    public void setPhotos(List<String> photos) {
        // Unlike the constructor, this keeps the caller's list object itself, so later edits to
        // that list are edits to the adapter's data.
        this.mList = photos;
        notifyDataSetChanged();
    }

    public void removePhotoBean(int position) {
        // Indexes that are negative or at least the size are ignored, and no refresh happens.
        if (position < mList.size() && position >= 0) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public int getPhotoCount() {
        return mList.size();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when no recycled view is offered; otherwise the holder saved in
        // the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_item, parent, false);
            holder = new ViewHolder();
            holder.photoImage = convertView.findViewById(R.id.photo_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        setGlideView(position, holder);
        // The listener is reattached on every getView so it captures this cell's current position;
        // the URL is read from the list at click time.
        convertView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(mList.get(position),position);
            }
        });

        return convertView;
    }

    /**
     * The Glide loads the method of image
     *
     * @param position Specific location
     * @param holder   View holder subclass
     */
    protected void setGlideView(int position, ViewHolder holder) {

        Glide.with(mContext).load(mList.get(position)).centerCrop().into(holder.photoImage);
    }

    /**
     * ViewHolder object
     */
    protected class ViewHolder {
        public ImageView photoImage;
    }



    public interface OnItemClickListener {
        void onItemClick(String url,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
