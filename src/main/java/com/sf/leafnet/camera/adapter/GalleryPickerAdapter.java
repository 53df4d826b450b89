/*
 * Feeds a list of image file paths to an AdapterView, loading each path into a row's image view
 * through GlideUtils and passing taps on that image to an optional OnImageClickListener along with
 * the path and position. Rows are recycled through a ViewHolder kept as the view's tag. updatePath
 * swaps in a new path list and asks the view to redraw, and getCount reads the size of whatever
 * list is current.
 */
package com.sf.leafnet.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.sf.basebiz.image.GlideUtils;
import com.sf.leafnet.camera.R;
import com.sf.leafnet.camera.utils.ImgCacheUtils.ImageFetcher;
import com.sf.leafnet.camera.view.custom.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickerAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * The empty list is replaced in the constructor by the caller's own list reference, so the
     * adapter and the caller share one list object.
     */
    private List<String> mListPaths = new ArrayList<>();

    private ImageFetcher mImageFetcher;
    private Context ctx;
    private Bitmap mBitmap;
    private Point mPoint = new Point(0,0);
    private OnImageClickListener mListener;


    public GalleryPickerAdapter(List<String> mListPaths, Context ctx, ImageFetcher mImageFetcher){
        this.ctx = ctx;
        this.mListPaths = mListPaths;
        this.mImageFetcher = mImageFetcher;

    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled view with no tag is treated like a new row and inflated again.
        if (convertView != null && convertView.getTag() != null){
           viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_gellery_picker,null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        }
        final String path = mListPaths.get(position);
        GlideUtils.load(path, viewHolder.ivImage);

        // A new listener is set on every bind so that a recycled row reports its current path and
        // position instead of those of the row it last showed; mListener is read at tap time, so a
        // listener set after binding still receives the taps.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.imageClick(v,path,position);
                }
            }
        });

        return convertView;
    }

    /**
     * Takes the given list by reference with no copy; it must not be null, because getCount calls
     * size on it.
     */
    public void updatePath(List<String> path){
        mListPaths = null;
        mListPaths = path;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener){
        mListener = listener;
    }
    /**
     * Receives the tapped view, the path string shown in it, and its position in the list.
     */
    public interface OnImageClickListener{
        void imageClick(View view,String url, int position);
    }
    /**
     * Holds the image view and checkbox found once per inflated row, so later binds skip
     * findViewById.
     */
    static class ViewHolder{
        private CustomImageView ivImage;
        private CheckBox checkBox;
        public ViewHolder(View convertView) {
            ivImage = (CustomImageView) convertView.findViewById(R.id.item_iv_image);
            checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
        }
    }
    @Override
    public int getCount() {
        return mListPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after updatePath the same id can stand for a different
        // path.
        return position;
    }

    @Override
    public void onClick(View v) {

    }
}
