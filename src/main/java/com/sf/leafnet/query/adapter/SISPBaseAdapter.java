/*
 * Generic ListView adapter that leaves the row layout and the way a row is filled to subclasses.
 * getView inflates getLayoutID once per recycled view and asks createHolder for a holder. It
 * stores the holder in the view tag, then calls fillData with the item at that position.
 */
package com.sf.leafnet.query.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class SISPBaseAdapter<T> extends BaseAdapter {
    private Context mContext;
    private List<T> mList;

    public SISPBaseAdapter(Context context, List<T> data) {
        mList = data;
        mContext = context;
    }

    protected abstract int getLayoutID();

    protected abstract SISPItemHolder createHolder(@NonNull View view);

    /**
     * A null argument keeps the current list, but the view is still told to refresh.
     */
    public void replaceList(List<T> data) {
        if (data != null) {
            this.mList = data;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SISPItemHolder itemHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, getLayoutID(), null);
            itemHolder = createHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (SISPItemHolder) convertView.getTag();
        }
        // If createHolder returned null, the row is returned without being filled.
        if (itemHolder != null) {
            itemHolder.fillData((T) getItem(position));
        }
        return convertView;
    }


    /**
     * Subclasses keep their child views here; fillData runs on every bind, reused rows included.
     */
    protected abstract class SISPItemHolder {
        abstract void fillData(T data);
    }
}
