package com.sf.commui.view.wheelView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a WheelView. Subclasses bind one data item in bindView(index, ...), where index is
 * the position in the data list.
 * The list rows it feeds the wheel are laid out so the middle visible row holds the selected item:
 * without loop, wheelSize / 2 blank rows stand before and after the data; with loop, the data
 * repeats over Integer.MAX_VALUE rows.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList;
    protected boolean mLoop = IWheelView.LOOP;
    protected int mWheelSize = IWheelView.WHEEL_SIZE;

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void setLoop(boolean loop) {
        if (loop != mLoop) {
            mLoop = loop;
            notifyDataSetChanged();
        }
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        notifyDataSetChanged();
    }

    private int dataSize() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getCount() {
        if (dataSize() == 0) {
            return 0;
        }
        return mLoop ? Integer.MAX_VALUE : dataSize() + mWheelSize / 2 * 2;
    }

    /**
     * Data index shown by a list row, -1 for a blank row.
     */
    int getDataIndex(int listPosition) {
        int size = dataSize();
        if (size == 0) {
            return -1;
        }
        if (mLoop) {
            return listPosition % size;
        }
        int index = listPosition - mWheelSize / 2;
        return index >= 0 && index < size ? index : -1;
    }

    /**
     * The item at a data index.
     */
    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = getDataIndex(position);
        View view = bindView(index == -1 ? 0 : index, convertView, parent);
        view.setVisibility(index == -1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
