/*
 * Keeps an ordered list of sub-waybills being weighed plus a map from waybill number to the same
 * bean. It binds them into rows showing the number, the weight with its unit, the product name and
 * a state colour. addWaybill either updates an existing bean in place or inserts a new one at the
 * top, and marks that number as the one being scanned; removeWaybill drops it from both
 * collections. The query methods read only the map, so the list and the map must hold the same
 * beans for their answers to match the rows.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightingAddSubWaybillAdapter extends BaseAdapter {
    private Context mCtx;
    private List<WayBillNoAndWeight> mList;
    /**
     * Indexes the beans in mList by waybill number; addWaybill and removeWaybill keep both
     * collections in step.
     */
    private Map<String, WayBillNoAndWeight> wayBillNoMap = new HashMap<>();
    /**
     * Number of the bean last passed to addWaybill; its row is drawn in Color_Q once it has a
     * weight.
     */
    private String curScanningWaybill;

    public WeightingAddSubWaybillAdapter(Context ctx) {
        this.mCtx = ctx;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WayBillNoAndWeight getItem(int position) {
        return mList.get(position);
    }

    public WayBillNoAndWeight getBeanFromWaybill(String waybill) {
        return wayBillNoMap.get(waybill);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id shifts when a waybill is inserted above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.weighting_add_subwaybill_item,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WayBillNoAndWeight bean = mList.get(position);
        // A null entry leaves the recycled row's texts and colours as they were; only the typeface
        // below is reset.
        if (bean != null) {
            holder.tvWaybill.setText(SplitNumberUtil.splitNumber(bean.getWaybillNo(), 3));
            // The weight view is hidden when there is no weight; otherwise it shows the weight
            // followed by the unit string, for example "2.5" plus the unit.
            if (!TextUtils.isEmpty(bean.getWeight())) {
                holder.tvWeight.setVisibility(View.VISIBLE);
                holder.tvWeight.setText(String.format("%s%s", bean.getWeight(),
                        convertView.getContext().getString(R.string.bt_scales_input_unit)));
            } else {
                holder.tvWeight.setVisibility(View.GONE);
            }
            // An empty product name shows the weighting_load_stand_none placeholder text instead.
            if (StringUtil.isTextEmpty(bean.getProductName())) {
                holder.tvProductName.setText(mCtx.getString(R.string.weighting_load_stand_none));
            } else {
                holder.tvProductName.setText(bean.getProductName());
            }

            // A missing weight gives Color_999999, even for the current waybill. A weighed current
            // waybill gives Color_Q, and every other weighed row gives Color_I.
            if (TextUtils.isEmpty(bean.getWeight())) {
                holder.tvWaybill.setTextColor(mCtx.getResources().getColor(R.color.Color_999999));
                holder.tvTag.setTextColor(mCtx.getResources().getColor(R.color.Color_999999));
                holder.tvWeight.setTextColor(mCtx.getResources().getColor(R.color.Color_999999));
                holder.tvProductName.setTextColor(mCtx.getResources().getColor(R.color.Color_999999));
            } else if (bean.getWaybillNo().equals(curScanningWaybill)) {
                holder.tvWaybill.setTextColor(mCtx.getResources().getColor(R.color.Color_Q));
                holder.tvTag.setTextColor(mCtx.getResources().getColor(R.color.Color_Q));
                holder.tvWeight.setTextColor(mCtx.getResources().getColor(R.color.Color_Q));
                holder.tvProductName.setTextColor(mCtx.getResources().getColor(R.color.Color_Q));
            } else {
                holder.tvWaybill.setTextColor(mCtx.getResources().getColor(R.color.Color_I));
                holder.tvTag.setTextColor(mCtx.getResources().getColor(R.color.Color_I));
                holder.tvWeight.setTextColor(mCtx.getResources().getColor(R.color.Color_I));
                holder.tvProductName.setTextColor(mCtx.getResources().getColor(R.color.Color_I));
            }
        }

        holder.tvWaybill.setTypeface(null, Typeface.NORMAL);


        return convertView;
    }

    public void addWaybill(WayBillNoAndWeight waybill) {
        // A known number keeps its bean and list position and copies over scan time, weight,
        // weight type, volume and light weight. The incoming object itself is not stored.
        WayBillNoAndWeight bean = wayBillNoMap.get(waybill.getWaybillNo());
        if (bean != null) {
            bean.setScanTime(waybill.getScanTime());
            bean.setWeight(waybill.getWeight());
            bean.setWeightType(waybill.getWeightType());
            bean.setVolume(waybill.getVolume());
            bean.setLightWeight(waybill.getLightWeight());
            curScanningWaybill = bean.getWaybillNo();
        } else {
            // New waybills go to index 0, so the newest one appears first.
            mList.add(0, waybill);
            wayBillNoMap.put(waybill.getWaybillNo(), waybill);
            curScanningWaybill = waybill.getWaybillNo();
        }
        notifyDataSetChanged();
    }


    /**
     * Returns false for a null argument, since null keys are skipped and no key equals null.
     */
    public boolean isWaybillInList(String waybill) {
        for (String key : wayBillNoMap.keySet()) {
            if (key != null && key.equals(waybill)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInListAndNoWeight(String waybill) {
        for (String key : wayBillNoMap.keySet()) {
            if (key != null && key.equals(waybill)) {
                // Returns true only when the number is present and its stored weight is empty or
                // null.
                if (TextUtils.isEmpty(wayBillNoMap.get(key).getWeight())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty map returns true. Otherwise it returns false as soon as it meets an entry whose
     * weight is empty, for example weights "1.2" and "".
     */
    public boolean isAllHaveWeight() {
        for (String key : wayBillNoMap.keySet()) {
            if (key != null) {
                if (TextUtils.isEmpty(wayBillNoMap.get(key).getWeight())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void removeWaybill(String waybill) {
        // Removes the bean stored under the number from the list first, then removes the map
        // entry.
        mList.remove(wayBillNoMap.get(waybill));
        wayBillNoMap.remove(waybill);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it are not reflected in
     * wayBillNoMap.
     */
    public List<WayBillNoAndWeight> getList() {
        return mList;
    }

    static class ViewHolder {
        TextView tvWaybill;
        TextView tvWeight;
        TextView tvTag;
        TextView tvProductName;

        public ViewHolder(View row) {
            tvWaybill = row.findViewById(R.id.tv_waybill_no);
            tvWeight = row.findViewById(R.id.tv_weight);
            tvTag = row.findViewById(R.id.tv_tag);
            tvProductName = row.findViewById(R.id.tv_product_name);
        }
    }

}
