/*
 * Keeps a newest-first list of scanned values, each tagged as a waybill or a bag. A HashMap from
 * value to entry lets duplicates be ignored and lets removal find the exact entry object. addItem,
 * removeWaybill and clear each update both the list and the map, then notify the adapter, so the
 * two stay in step. The first row is drawn in Color_P and the others in Color_L.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WaybillAndPKGAdapterNo extends BaseAdapter {

    private Context mCtx;
    /**
     * Index 0 holds the most recently added value.
     */
    private List<bean> mList;
    /**
     * Holds the same entries as mList, keyed by their value; its key set is what getList exposes.
     */
    private Map<String, bean> mCache;

    public WaybillAndPKGAdapterNo(Context ctx) {
        mCtx = ctx;
        mList = new LinkedList<>();
        mCache = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public bean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.waybill_package_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bean bean = mList.get(position);
        holder.tvValue.setText(SplitNumberUtil.splitNumber(bean.value,3));
        // Colours are set on both paths because rows are recycled.
        if (position == 0) {
            holder.tvTag.setTextColor(mCtx.getResources().getColor(R.color.Color_P));
            holder.tvValue.setTextColor(mCtx.getResources().getColor(R.color.Color_P));
        } else {
            holder.tvTag.setTextColor(mCtx.getResources().getColor(R.color.Color_L));
            holder.tvValue.setTextColor(mCtx.getResources().getColor(R.color.Color_L));
        }
        holder.tvValue.setText(SplitNumberUtil.splitNumber(bean.value,3));
        // A tag byte equal to TAG_PKG shows the bag label; anything else shows the waybill label.
        holder.tvTag.setText(bean.tag == bean.TAG_PKG ? R.string.build_virtual_unit_bag
                : R.string.build_virtual_unit_waybill);
        return convertView;
    }

    private class ViewHolder {

        TextView tvValue;

        TextView tvTag;

        ViewHolder(View v) {
            tvValue = (TextView) v.findViewById(R.id.tv_value);
            tvTag = (TextView) v.findViewById(R.id.tv_tag);
        }
    }


    public void addItem(String value) {
        // A value already present is dropped without moving it to the top; for example, adding A,
        // B, A leaves the rows as B, A.
        if (mCache.containsKey(value)){
            return;
        }

        bean bean = new bean();
        bean.value = value;
        // Values that WayBillUtils.isWaybillNo rejects are treated as bags.
        bean.tag = WayBillUtils.isWaybillNo(value) ? bean.TAG_WAYBILL : bean.TAG_PKG;
        mList.add(0, bean);
        mCache.put(value, bean);
        notifyDataSetChanged();
    }

    public boolean removeWaybill(String value) {
        if (mCache.containsKey(value)) {
            // Removes the exact entry object held in the map; an unknown value returns false and
            // leaves the list alone.
            mList.remove(mCache.get(value));
            mCache.remove(value);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public void clear() {
        mList.clear();
        mCache.clear();
        notifyDataSetChanged();
    }

    private class bean {
        static final byte TAG_WAYBILL = 0;
        static final byte TAG_PKG = 1;
        byte tag;
        String value;
    }

    /**
     * Returns the map's key set, which is a view backed by mCache, so it reflects later adds and
     * removes.
     */
    public Set<String> getList(){
        return mCache.keySet();
    }
}
