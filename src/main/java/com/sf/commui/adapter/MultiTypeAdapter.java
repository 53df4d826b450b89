/*
 * Base adapter for lists whose rows may use different layouts. Subclasses return a layout resource
 * per position, that resource id doubles as the view type, and onCreateViewHolder inflates it
 * directly. Rows are wrapped in MultiViewHolder, which caches child views looked up by id, and
 * binding is left to subclasses.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<MultiTypeAdapter.MultiViewHolder> {

    protected List<T> mLists;
    protected Context context;

    private LayoutInflater inflater;

    public MultiTypeAdapter(Context context, List<T> lists) {
        this.context = context;
        // A null list becomes an empty ArrayList, so mLists is non-null afterwards; a non-null
        // list is kept as the same object the caller holds.
        this.mLists = lists == null ? new ArrayList<>() : lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return layoutId(position);
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewType, parent, false);
        return new MultiViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mLists == null ? 0 : mLists.size();
    }

    public abstract int layoutId(int position);

    public void notifyDataForAll(List<T> lists) {
        // Passing the adapter's own list skips the clear, which would otherwise empty the source
        // before copying from it.
        if (lists != mLists) {
            mLists.clear();
            if (lists != null && !lists.isEmpty())
                mLists.addAll(lists);
        }
        notifyDataSetChanged();
    }
    public void notifyDataForAll() {
        notifyDataSetChanged();
    }

    public static class MultiViewHolder extends RecyclerView.ViewHolder {
        private View item;
        private SparseArray<View> sparseArray;

        public MultiViewHolder(View view) {
            super(view);
            sparseArray = new SparseArray<>();
            item = view;

        }

        public <K extends View> K getViewForId(int viewId) {
            // The key is the root id plus the child id, e.g. root id 0 and child id 42 give key
            // 42. The root is fixed per holder, so each child id gets its own slot.
            int key = item.getId() + viewId;
            View view = sparseArray.get(key);
            if (view == null) {
                view = item.findViewById(viewId);
                sparseArray.put(key, view);
            }
            return (K) view;
        }


    }

}
