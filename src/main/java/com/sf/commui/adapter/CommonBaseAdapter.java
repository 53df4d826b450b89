package com.sf.commui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters. Subclasses bind rows in getViewChild.
 * The list handed in is kept as the adapter's backing list (not copied), so callers that change
 * that list and call notifyDataSetChanged see their change.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();

    public CommonBaseAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends the list; an adapter that holds no rows yet takes the list itself as its backing list.
     */
    public void addListAtEnd(List<T> list) {
        if (list == null) {
            return;
        }
        if (mList == null || mList.isEmpty()) {
            mList = list;
        } else if (mList != list) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The list becomes the backing list; null leaves an empty one.
     */
    public void replaceList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * Replaces every row with a copy of the list.
     */
    public void addListReplaceAll(List<T> list) {
        mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public List<T> getAllItems() {
        return mList;
    }

    public void removeAll() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        return getViewChild(position, convertView, parent);
    }

    /**
     * Builds the row view; every subclass that does not override getView overrides this.
     */
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
