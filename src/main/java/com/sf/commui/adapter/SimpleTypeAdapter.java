/*
 * Base adapter for single-layout RecyclerView lists. Subclasses supply one layout id and bind each
 * row, while this class inflates rows, passes them through HookTextViewUtils.hookViews and wraps
 * them in SimpleViewHolder, which caches child views by id. The backing list can be refreshed as
 * it is, or refilled in place from a copied list.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.commui.utils.HookTextViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleTypeAdapter<T> extends RecyclerView.Adapter<SimpleTypeAdapter.SimpleViewHolder> {

    protected List<T> mLists;
    protected Context context;
    protected String TAG = getClass().getSimpleName();

    private LayoutInflater inflater;

    protected SimpleTypeAdapter(Context context, List<T> lists) {
        this.context = context;
        // Null becomes a fresh list, so mLists is non-null after construction; a non-null list is
        // the caller's own object.
        this.mLists = lists == null ? new ArrayList<>() : lists;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mLists == null ? 0 : mLists.size();
    }

    @Override
    public abstract void onBindViewHolder(SimpleViewHolder holder, int position);

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId(), parent, false);
        HookTextViewUtils.hookViews(view);
        return new SimpleViewHolder(view);
    }

    public void notifySimpleDataAll(){
        notifyDataSetChanged();
    }

    public void notifySimpleDataAll(List<T> lists) {
        // The argument is copied before clearing, so passing getLists(), the same object as
        // mLists, keeps its items instead of wiping the source first.
        List<T> copy = lists == null ? null : new ArrayList<>(lists);
        mLists.clear();
        if (copy != null)
            mLists.addAll(copy);
        notifyDataSetChanged();
    }

    public abstract int layoutId();

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private SparseArray<View> sparseArray;
        private View item;
        public SimpleViewHolder(View view) {
            super(view);
            sparseArray = new SparseArray<>();
            item = view;

        }

        public <K extends View> K getViewForId(int viewId) {
            // The key is the root id plus the child id; the root is fixed per holder, so each
            // child id maps to its own cached view.
            int key = item.getId() + viewId;
            View view = sparseArray.get(key);
            if (view == null) {
                view = item.findViewById(viewId);
                sparseArray.put(key, view);
            }
            return (K) view;
        }


    }

    public List<T> getLists() {
        if (mLists == null){
            mLists = new ArrayList<>();
        }

        return mLists;
    }
}
