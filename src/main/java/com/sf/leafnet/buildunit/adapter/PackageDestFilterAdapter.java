/*
 * Backs a multi-select RecyclerView list of package destinations, where each row shows a
 * destination and a checkbox. It keeps two lists: mDatas holds the rows currently shown, which
 * setDatas can replace with a subset such as filter results, and mOriginDatas is a full-list copy
 * taken at construction. Each checkbox click flips the row's flag and mirrors it onto the equal
 * entry of the full list. It then tells the listener whether every destination is now checked.
 */
package com.sf.leafnet.buildunit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.PackageDestBean;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.util.PackageDestFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 集包 目的地筛选Adapter
 */
public class PackageDestFilterAdapter extends RecyclerView.Adapter<PackageDestFilterAdapter.DestFilterHolder> implements Filterable {
    /**
     * Rows currently displayed; bound positions index this list, not the full one.
     */
    private List<PackageDestBean> mDatas;
    /**
     * An own ArrayList holding the constructor list's bean references; selections are read from
     * here, so they include entries hidden by a filter.
     */
    private List<PackageDestBean> mOriginDatas;
    private List<PackageDestBean> mPreDatas;
    /**
     * Stays null until setFilter is called, and getFilter returns it as is.
     */
    private PackageDestFilter mFilter;
    private OnSelectChangeListener mListener;

    public PackageDestFilterAdapter(List<PackageDestBean> datas, OnSelectChangeListener listener) {
        mDatas = datas;
        // Copying requires datas to be non-null.
        mOriginDatas = new ArrayList<>(datas);
        mListener = listener;
    }

    @NonNull
    @Override
    public DestFilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DestFilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_dest_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DestFilterHolder holder, final int position) {
        holder.mTvDest.setText(mDatas.get(position).getDest());
        holder.mCb.setChecked(mDatas.get(position).isChoose());
        holder.mCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageDestBean newBean = mDatas.get(position);
                newBean.setChoose(!newBean.isChoose());
                // Finds the full-list entry by equals, so its flag matches the toggled row even
                // when the shown list is a filtered subset.
                PackageDestBean originBean = mOriginDatas.get(mOriginDatas.indexOf(newBean));
                originBean.setChoose(newBean.isChoose());
                if (mListener != null) {
                    mListener.onSelect();
                }
                // All-selected is judged against the full list: with 3 destinations all checked, 3
                // == 3 gives true, and unchecking one gives 2, so false.
                if (getCheckDestData().size() == mOriginDatas.size()) {
                    if (mListener != null) {
                        mListener.onAllSelected(true);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onAllSelected(false);
                    }
                }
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

    public void setFilter(PackageDestFilter filter) {
        mFilter = filter;
    }

    public void setDatas(List<PackageDestBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 设置已勾选目的地
     */
    public void setPreDatas(List<PackageDestBean> datas) {
        // Matches by equals against the shown rows and only ever sets flags to true; no refresh is
        // issued here, so rows show the change on their next bind.
        mPreDatas = datas;
        if (mPreDatas == null || mDatas == null) {
            return;
        }
        for (int i = 0; i < mPreDatas.size(); i++) {
            int index = mDatas.indexOf(mPreDatas.get(i));
            if (index != -1) {
                mDatas.get(index).setChoose(true);
            }
        }
    }

    /**
     * 返回所有选中目的地
     */
    public List<PackageDestBean> getCheckDestData() {
        // Walks the full list, so the result keeps full-list order and includes checked entries
        // that the current filter hides.
        List<PackageDestBean> curDatas = new ArrayList<>();
        for (PackageDestBean bean : mOriginDatas) {
            if (bean.isChoose()) {
                curDatas.add(bean);
            }
        }
        return curDatas;
    }

    class DestFilterHolder extends RecyclerView.ViewHolder {
        private TextView mTvDest;
        private CheckBox mCb;

        public DestFilterHolder(@NonNull View itemView) {
            super(itemView);
            mTvDest = itemView.findViewById(R.id.tv_dest);
            mCb = itemView.findViewById(R.id.check_box);
        }
    }

    /**
     * onSelect fires on every toggle, followed by onAllSelected with the result of the full-list
     * comparison.
     */
    public interface OnSelectChangeListener {
        void onSelect();

        void onAllSelected(boolean isAll);
    }
}
