/*
 * RecyclerView adapter listing bag destinations with a single-choice checkbox, filterable through
 * a filter set from outside. mDatas is the list shown and can be swapped by setDatas, while
 * mOriginDatas is a copy of the constructor's list that getCheckDestData reads checked beans from.
 * Beans are matched between the two lists with indexOf, so the bean's equals decides which entries
 * pair up. mSelectedPosition indexes mDatas; setDatas and setPreDatas recompute it, and the
 * listener is called after every checkbox tap.
 */
package com.sf.leafnet.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.PrebuildBagDestBean;
import com.sf.basebiz.utils.PrebuildBagDestFilter;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.List;

public class PrebuildBagDestFilterAdapter
        extends RecyclerView.Adapter<PrebuildBagDestFilterAdapter.DestFilterHolder>
        implements Filterable {
    /**
     * The list currently shown; getItemCount treats null as empty.
     */
    private List<PrebuildBagDestBean> mDatas;
    /**
     * Preselected beans last given to setPreDatas.
     */
    private List<PrebuildBagDestBean> mPreDatas;
    /**
     * Shallow copy of the constructor's list holding the same bean objects, so flag changes made
     * through either list are seen by both.
     */
    private List<PrebuildBagDestBean> mOriginDatas;
    private PrebuildBagDestFilter mFilter;
    private OnSelectChangeListener mListener;
    /**
     * Index into mDatas of the checked row, or -1 for none.
     */
    private int mSelectedPosition = -1;

    public PrebuildBagDestFilterAdapter(List<PrebuildBagDestBean> datas, OnSelectChangeListener listener) {
        this.mDatas = datas;
        this.mOriginDatas = new ArrayList<>(datas);
        this.mListener = listener;
    }

    @Override
    public DestFilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pre_bag_dest_filter, parent, false);
        return new DestFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(DestFilterHolder holder, final int position) {
        holder.mTvDest.setText(mDatas.get(position).getBagDestCode());
        holder.mTvBagMark.setText(mDatas.get(position).getBagNoMark());
        // Every row other than the selected one is unchecked and its bean's flag cleared on bind,
        // so only one visible row stays chosen after a rebind.
        if (mSelectedPosition != position) {
            holder.mCb.setChecked(false);
            mDatas.get(position).setChoose(false);
        } else {
            holder.mCb.setChecked(true);
        }

        holder.mTvDest.setTypeface(null, Typeface.NORMAL);
        holder.mTvBagMark.setTypeface(null, Typeface.NORMAL);

        holder.mCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bean and mirrors the flag onto the equal bean in mOriginDatas. The
                // full rebind that follows clears every other shown row.
                PrebuildBagDestBean bean = mDatas.get(position);
                bean.setChoose(!bean.isChoose());
                int index = mOriginDatas.indexOf(bean);
                mOriginDatas.get(index).setChoose(bean.isChoose());
                if (bean.isChoose()) {
                    // The previous row may be off screen and never rebound, so clear its bean here.
                    if (mSelectedPosition != -1 && mSelectedPosition != position && mSelectedPosition < mDatas.size()) {
                        PrebuildBagDestBean oldBean = mDatas.get(mSelectedPosition);
                        oldBean.setChoose(false);
                        int oldIndex = mOriginDatas.indexOf(oldBean);
                        if (oldIndex != -1) {
                            mOriginDatas.get(oldIndex).setChoose(false);
                        }
                    }
                    mSelectedPosition = position;
                } else {
                    mSelectedPosition = -1;
                }
                if (mListener != null) {
                    mListener.onSelect();
                }
                // A full rebind is needed because the previously checked row also has to be
                // redrawn as unchecked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Filter getFilter() {
        // Null until setFilter has been called.
        return mFilter;
    }

    public void setFilter(PrebuildBagDestFilter filter) {
        mFilter = filter;
    }

    /**
     * Takes the first bean whose flag is set as the selection, e.g. flags [false, true, true] give
     * 1; no flag set gives -1.
     */
    public void setDatas(List<PrebuildBagDestBean> datas) {
        this.mDatas = datas;
        boolean isFound = false;
        for (int i = 0; i < datas.size(); i++) {
            if (mDatas.get(i).isChoose()) {
                isFound = true;
                mSelectedPosition = i;
                break;
            }
        }
        if (!isFound) {
            mSelectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public void setPreDatas(List<PrebuildBagDestBean> datas) {
        // Each preselected bean found in mDatas is flagged, and mSelectedPosition ends on the last
        // match. Nothing is notified here, so rows show this on their next bind.
        this.mPreDatas = datas;
        if (mPreDatas != null && mDatas != null) {
            for (int i = 0; i < mPreDatas.size(); i++) {
                int pos = mDatas.indexOf(mPreDatas.get(i));
                if (pos != -1) {
                    mDatas.get(pos).setChoose(true);
                    mSelectedPosition = pos;
                }
            }
        }
    }

    /**
     * Reads mOriginDatas, so checked beans hidden by the current filter are still returned.
     */
    public List<PrebuildBagDestBean> getCheckDestData() {
        List<PrebuildBagDestBean> checkes = new ArrayList<>();
        for (PrebuildBagDestBean bean : mOriginDatas) {
            if (bean.isChoose()) {
                checkes.add(bean);
            }
        }
        return checkes;
    }

    /**
     * Holds the destination text, bag mark text and checkbox of one row.
     */
    class DestFilterHolder extends RecyclerView.ViewHolder {
        private TextView mTvDest;
        private TextView mTvBagMark;
        private CheckBox mCb;

        public DestFilterHolder(View itemView) {
            super(itemView);
            mTvDest = (TextView) itemView.findViewById(R.id.tv_dest);
            mTvBagMark = (TextView) itemView.findViewById(R.id.tv_bag_mark);
            mCb = (CheckBox) itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * Called after each checkbox tap, once the flags and mSelectedPosition are updated and before
     * the rebind.
     */
    public interface OnSelectChangeListener {
        void onSelect();
    }
}
