/*
 * ListView adapter pairing each name in one list with the image resource at the same index in a
 * second list, drawn as icon rows. Both lists are kept by reference. The image list must be at
 * least as long as the name list because getView reads it at the same position.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.leafnet.oldnet.R;

import java.util.List;

public class QueryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    private List<Integer> mQueryImg;

    public QueryAdapter(Context context, List<String> mDatas, List<Integer> mQuertImgs) {
        mContext = context;
        mData = mDatas;
        mQueryImg = mQuertImgs;
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same as size() would.
        if (!mData.isEmpty()) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_query, null);
            holder.mQueryImg = (ImageView) convertView.findViewById(R.id.iv_query_item_image);
            holder.mTvQueryName = (TextView) convertView.findViewById(R.id.tv_query_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is set as the background resource, so it fills the view's bounds.
        holder.mQueryImg.setBackgroundResource(mQueryImg.get(position));
        holder.mTvQueryName.setText(mData.get(position));
        return convertView;
    }

    /**
     * Caches the icon and name views found once at inflation.
     */
    class ViewHolder {
        ImageView mQueryImg;
        TextView mTvQueryName;
    }
}
