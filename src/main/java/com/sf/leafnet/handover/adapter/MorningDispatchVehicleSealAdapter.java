/*
 * Keeps an in-memory list of seal codes for a seal-removal handover scan and renders each one as a
 * row with a status text and colour. Codes expected but not yet scanned get status 0 from
 * updateFetchSealCodes, and scanned codes get status 1 from addSealCode, contains and
 * updateStatus; the query methods also count status 2 as scanned. New and newly scanned entries go
 * in at index 0, so the list runs newest first. Each mutating method ends in notifyDataChanged,
 * which refreshes the view and reports scanned and total counts to the optional listener.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.FPDSealVehicleItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拔封交接扫描封签的Adapter
 */

public class MorningDispatchVehicleSealAdapter extends BaseAdapter {

    private Context mContext;
    private List<FPDSealVehicleItemBean> mBeanList;
    private OnDataSetChangedListener mListener;

    public interface OnDataSetChangedListener {
        /**
         * scanedCount counts entries with status 1 or 2; totalCount is the whole list size.
         */
        void dataSetChanged(int scanedCount, int totalCount);
    }

    public void setOnDataSetChangedListener(OnDataSetChangedListener listener) {
        mListener = listener;
    }

    public MorningDispatchVehicleSealAdapter(Context context) {
        mContext = context;
        mBeanList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_storage_warehouse, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FPDSealVehicleItemBean bean = mBeanList.get(i);
        // A scanned top row gets Color_tv_gray labels and other scanned rows get
        // Color_tv_common_gray. Unscanned rows use the bean's own colour for all three texts, and
        // the status text always takes that colour.
        if (i == 0 && bean.getStatus() == 1) {
            holder.tvLeft.setTextColor(UiUtils
                    .getResources().getColor(R.color.Color_tv_gray));
            holder.tvWaybill.setTextColor(UiUtils
                    .getResources().getColor(R.color.Color_tv_gray));
            holder.tvRight.setTextColor(bean.getColor());
        } else {
            if (bean.getStatus() == 1) {
                holder.tvLeft.setTextColor(UiUtils
                        .getResources().getColor(R.color.Color_tv_common_gray));
                holder.tvWaybill.setTextColor(UiUtils
                        .getResources().getColor(R.color.Color_tv_common_gray));
                holder.tvRight.setTextColor(bean.getColor());
            } else {
                holder.tvLeft.setTextColor(bean.getColor());
                holder.tvWaybill.setTextColor(bean.getColor());
                holder.tvRight.setTextColor(bean.getColor());
            }
        }
        holder.tvWaybill.setTypeface(null, Typeface.NORMAL);
        holder.tvWaybill.setText(StringUtil.splitNumber(bean.getSealCode()));
        holder.tvRight.setText(bean.getRightText());
        // The left text is never shown here, but INVISIBLE keeps its space in the row.
        holder.tvLeft.setVisibility(View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvLeft;
        TextView tvWaybill;
        TextView tvRight;

        public ViewHolder(View view) {
            tvLeft = view.findViewById(R.id.item_tv_left);
            tvWaybill = view.findViewById(R.id.item_tv_waybill);
            tvRight = view.findViewById(R.id.item_tv_right);
        }
    }


    /**
     * 扫描成功 添加封签信息
     */
    public void addSealCode(String sealCode) {
        // Inserts at the top without looking for an existing entry with the same code; isScaned or
        // containsSealCode can be checked first to avoid duplicates.
        FPDSealVehicleItemBean bean = new FPDSealVehicleItemBean();
        String currentTime = String.valueOf(DateUtil.getCurrentTime());
        bean.setSealCode(sealCode);
        bean.setColor(Color.BLUE);
        bean.setStatus(1);
        bean.setRightText(mContext.getResources().getString(R.string.handover_status_scaned));
        bean.setTimestamp(currentTime);
        mBeanList.add(0, bean);
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        notifyDataSetChanged();
        if (mListener != null) {
            // The count comes from getScanedSealCodes(false), so status 0 is excluded: statuses 0,
            // 1, 1 report (2, 3).
            mListener.dataSetChanged(getScanedSealCodes(false).size(), mBeanList.size());
        }
    }

    public void remove(int position) {
        // Throws IndexOutOfBoundsException when position is outside 0..size-1.
        mBeanList.remove(position);
        notifyDataChanged();
    }

    /**
     * 移除指定的封签
     */
    public void removeSealCode(String sealCode) {
        int removePos = -1;
        // Only the first matching entry is removed. With no match the list is unchanged, but the
        // listener is still notified.
        for (int i = 0; i < mBeanList.size(); i++) {
            if (mBeanList.get(i).getSealCode().equals(sealCode)) {
                removePos = i;
                break;
            }
        }

        if (removePos != -1) {
            remove(removePos);
        }
        notifyDataChanged();
    }

    /**
     * 移除指定的封签
     */
    public void removeSealCodeList(List<String> sealCodeList) {
        List<FPDSealVehicleItemBean> removeBeanList = new ArrayList<>();
        // Matches are collected first and removed in a single removeAll call, so the index loop
        // never sees the list shift.
        for (int i = 0; i < mBeanList.size(); i++) {
            FPDSealVehicleItemBean itemBean = mBeanList.get(i);
            if (sealCodeList.contains(itemBean.getSealCode())) {
                removeBeanList.add(itemBean);
            }
        }
        mBeanList.removeAll(removeBeanList);
        notifyDataChanged();
    }

    /**
     * 判断是否已经扫码
     */

    public boolean isScaned(String sealCode) {
        // Checks every entry with that code; a code present only as status 0 returns false.
        for (int i = 0; i < mBeanList.size(); i++) {
            FPDSealVehicleItemBean itemBean = mBeanList.get(i);
            if (itemBean.getSealCode().equals(sealCode)) {
                if (itemBean.getStatus() == 1 || itemBean.getStatus() == 2)
                    return true;
            }
        }
        return false;
    }

    public void updateList(ArrayList<FPDSealVehicleItemBean> bizBeanArrayList) {
        // The elements are copied into the adapter's own list, so later changes to the argument
        // list do not affect it.
        mBeanList.clear();
        mBeanList.addAll(bizBeanArrayList);
        notifyDataChanged();
    }

    public void updateFetchSealCodes(List<String> fetchSealCodeList) {
        String currentTime = String.valueOf(DateUtil.getCurrentTime());

        // Each code goes in at index 0, so input A, B, C ends up as C, B, A at the top. All
        // entries share one timestamp, and existing entries are neither removed nor checked for
        // duplicates.
        for (int i = 0; i < fetchSealCodeList.size(); i++) {
            FPDSealVehicleItemBean bean = new FPDSealVehicleItemBean();
            bean.setRightText(UiUtils.getString(R.string.handover_status_unscan));
            bean.setColor(Color.GRAY);
            bean.setStatus(0);
            bean.setSealCode(fetchSealCodeList.get(i));
            bean.setTimestamp(currentTime);
            mBeanList.add(0, bean);
        }
        notifyDataChanged();
    }

    /**
     * 判断是否包含指定的封签码
     */
    public boolean contains(String sealCode, List<String> fetchSealCodeList) {
        boolean contains = false;
        // A code not in fetchSealCodeList is not added, and the method returns false. A fetched
        // code has its entry marked scanned and moved to the top, or a new scanned entry is added
        // if none exists.
        if (fetchSealCodeList.contains(sealCode)) {
            boolean flag = updateStatus(sealCode);
            if (!flag) {
                FPDSealVehicleItemBean bean = new FPDSealVehicleItemBean();
                String currentTime = String.valueOf(DateUtil.getCurrentTime());
                bean.setColor(Color.BLUE);
                bean.setStatus(1);
                bean.setRightText(mContext.getResources().getString(R.string.handover_status_scaned));
                bean.setSealCode(sealCode);
                bean.setTimestamp(currentTime);
                mBeanList.add(0, bean);
            }
            contains = true;
        }
        notifyDataChanged();
        return contains;
    }

    public int getScanedCount() {
        // Counts status 1 only, while the listener's count also includes status 2.
        return getMultipleCount(1);
    }

    private int getMultipleCount(int status) {
        int count = 0;
        for (int i = 0; i < mBeanList.size(); i++) {
            if (mBeanList.get(i).getStatus() == status) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<FPDSealVehicleItemBean> getBeanList() {
        // Returns the live internal list, so changes made through it skip notifyDataChanged. The
        // cast holds because the list is created as an ArrayList and never replaced.
        return (ArrayList) mBeanList;
    }

    public List<String> getScanedSealCodes(boolean isIncludeInited) {
        List<String> beans = new ArrayList<>();
        for (int i = 0; i < mBeanList.size(); i++) {
            int status = mBeanList.get(i).getStatus();
            // With isIncludeInited true, every code is returned; otherwise only codes with status
            // 1 or 2 are, in list order.
            if (isIncludeInited)
                beans.add(mBeanList.get(i).getSealCode());
            else {
                if (status == 1 || status == 2)
                    beans.add(mBeanList.get(i).getSealCode());
            }
        }
        return beans;
    }

    /**
     * 列表中是否包含指定的封签
     */
    public boolean containsSealCode(String sealCode) {

        // Matches whatever the entry's status, unlike isScaned.
        for (int i = 0; i < mBeanList.size(); i++) {
            FPDSealVehicleItemBean itemBean = mBeanList.get(i);
            if (itemBean.getSealCode().equals(sealCode)) {
                return true;
            }
        }
        return false;
    }

    public boolean updateStatus(String sealCode) {
        boolean hasStoraged = false;
        for (int i = 0; i < mBeanList.size(); i++) {
            FPDSealVehicleItemBean itemBean = mBeanList.get(i);
            // Only the first match is changed. It is removed, re-inserted at index 0, and the loop
            // breaks at once so the shifted list is not walked further. With no match the method
            // returns false.
            if (itemBean.getSealCode().equals(sealCode)) {
                String currentTime = String.valueOf(DateUtil.getCurrentTime());
                itemBean.setColor(Color.BLUE);
                itemBean.setStatus(1);
                itemBean.setRightText(mContext.getResources().getString(R.string.handover_status_scaned));
                itemBean.setTimestamp(currentTime);
                mBeanList.remove(itemBean);
                mBeanList.add(0, itemBean);
                hasStoraged = true;
                break;
            }
        }
        notifyDataChanged();
        return hasStoraged;
    }
}
