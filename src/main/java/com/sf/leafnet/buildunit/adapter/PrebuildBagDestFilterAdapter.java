/*
 * Backs a single-select RecyclerView list of pre-bag destinations, each row showing a destination
 * code, a bag mark and a checkbox. mSelectedPosition records the one checked row in the shown
 * list, mDatas, while mOriginDatas is a full-list copy that receives the same flags. A click
 * toggles the row, clears the previously chosen bean, stores the new position and refreshes the
 * list. Binding unchecks every row other than the stored one, so at most one row stays checked on
 * screen.
 */
package com.sf.leafnet.buildunit.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.PrebuildBagDestBean;
import com.sf.basebiz.utils.PrebuildBagDestFilter;
import com.sf.leafnet.buildunit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 预集包 目的地筛选Adapter
 */
public class PrebuildBagDestFilterAdapter extends RecyclerView.Adapter<PrebuildBagDestFilterAdapter.DestFilterHolder> implements Filterable {
    private List<PrebuildBagDestBean> mDatas;
    private List<PrebuildBagDestBean> mOriginDatas;
    private List<PrebuildBagDestBean> mPreDatas;
    private PrebuildBagDestFilter mFilter;
    private OnSelectChangeListener mListener;

    /**
     * Index into mDatas of the checked row, or -1 for none; because it refers to the shown list,
     * setDatas and setPreDatas recompute it.
     */
    private int mSelectedPosition = -1;

    public PrebuildBagDestFilterAdapter(List<PrebuildBagDestBean> datas, OnSelectChangeListener listener) {
        mDatas = datas;
        mOriginDatas = new ArrayList<>(datas);
        mListener = listener;
    }

    @NonNull
    @Override
    public DestFilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DestFilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pre_bag_dest_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DestFilterHolder holder, final int position) {
        holder.mTvDest.setText(mDatas.get(position).getBagDestCode());
        holder.mTvBagMark.setText(mDatas.get(position).getBagNoMark());

        // Binding also clears the bean flag of every non-selected row, so stray flags from
        // setPreDatas or an earlier list are dropped as rows come on screen.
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
                PrebuildBagDestBean newBean = mDatas.get(position);
                newBean.setChoose(!newBean.isChoose());
                // Lookup by equals keeps the full-list copy's flag in step with the shown row,
                // also when mDatas is a filtered subset.
                PrebuildBagDestBean originBean = mOriginDatas.get(mOriginDatas.indexOf(newBean));
                originBean.setChoose(newBean.isChoose());

                if (newBean.isChoose()) {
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
                    // Unchecking the selected row leaves no selection.
                    mSelectedPosition = -1;
                }
                if (null != mListener) {
                    mListener.onSelect();
                }
                // A full refresh rebinds the shown rows, so the clear in onBindViewHolder
                // unchecks the previously checked row when it is on screen.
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
        return mFilter;
    }

    public void setFilter(PrebuildBagDestFilter filter) {
        mFilter = filter;
    }

    public void setDatas(List<PrebuildBagDestBean> datas) {
        mDatas = datas;

        // 证明存在被选择的
        boolean hasChoose = false;
        // Adopts the first flagged entry of the new list as the selection: for [A, B chosen, C] it
        // becomes 1, and with none it falls back to -1; datas must be non-null, as its size is
        // read.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isChoose()) {
                mSelectedPosition = i;
                hasChoose = true;
                break;
            }
        }
        if (!hasChoose) {
            // 没有被选择的
            mSelectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置已勾选目的地
     */
    public void setPreDatas(List<PrebuildBagDestBean> datas) {
        mPreDatas = datas;
        if (mPreDatas == null || mDatas == null) {
            return;
        }
        // Every match gets its flag set, but the last match wins mSelectedPosition: with preset
        // entries found at 0 and 3 it ends at 3, and binding row 0 later clears its flag; no
        // refresh is issued here.
        for (int i = 0; i < mPreDatas.size(); i++) {
            int index = mDatas.indexOf(mPreDatas.get(i));
            if (index != -1) {
                mDatas.get(index).setChoose(true);
                mSelectedPosition = index;
            }
        }
    }

    /**
     * 返回所有选中目的地
     */
    public List<PrebuildBagDestBean> getCheckDestData() {
        // Returns every flagged entry of the full list, in full-list order, including ones the
        // current filter hides.
        List<PrebuildBagDestBean> curDatas = new ArrayList<>();
        for (PrebuildBagDestBean bean : mOriginDatas) {
            if (bean.isChoose()) {
                curDatas.add(bean);
            }
        }
        return curDatas;
    }

    class DestFilterHolder extends RecyclerView.ViewHolder {
        private TextView mTvDest;
        private TextView mTvBagMark;
        private CheckBox mCb;

        public DestFilterHolder(@NonNull View itemView) {
            super(itemView);
            mTvDest = itemView.findViewById(R.id.tv_dest);
            mTvBagMark = itemView.findViewById(R.id.tv_bag_mark);
            mCb = itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * Called after every checkbox toggle, once the selection state is updated and before the list
     * is refreshed.
     */
    public interface OnSelectChangeListener {
        void onSelect();
    }
}
