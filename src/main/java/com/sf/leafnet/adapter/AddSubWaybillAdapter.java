/*
 * Tracks scanned sub-waybills and their weights in two linked stores: a list that fixes row order
 * and a map from waybill number to the same objects for lookup. addWaybill either updates the
 * mapped entry in place or puts a new one at the top, and records it as the current scan. getView
 * colours a row grey when it has no weight, highlights the current scan, and uses the normal
 * colour for the rest. The query methods walk the map keys to tell whether a waybill is present,
 * present without a weight, or whether every entry has a weight.
 */
package com.sf.leafnet.adapter;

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
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddSubWaybillAdapter extends BaseAdapter {

    private List<WayBillNoAndWeight> mList;
    /**
     * Holds the same objects as mList, so an update made through the map shows in the row without
     * touching the list.
     */
    private Map<String, WayBillNoAndWeight> wayBillNoMap = new HashMap<>();
    private Context mCtx;
    /**
     * Waybill number from the latest addWaybill call; it is used only to pick the highlight
     * colour.
     */
    private String curScanningWaybill;

    public AddSubWaybillAdapter(Context ctx) {
        mCtx = ctx;
        mList = new ArrayList<WayBillNoAndWeight>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WayBillNoAndWeight getItem(int position) {
        return mList.get(position);
    }

    public WayBillNoAndWeight getBeanFromWaybill(String wayBill) {
        return wayBillNoMap.get(wayBill);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mCtx).inflate(R.layout.weighting_subwaybill_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WayBillNoAndWeight weight = mList.get(position);
        if (weight != null) {
            holder.tvWaybill.setText(SplitNumberUtil.splitNumber(weight.getWaybillNo(), 3));
            // A missing product name shows a placeholder string instead of an empty field.
            if (StringUtil.isTextEmpty(weight.getProductName())) {
                holder.tvProductName.setText(mCtx.getString(R.string.weighting_load_stand_none));
            } else {
                holder.tvProductName.setText(weight.getProductName());
            }
            // With no weight, all four text views turn grey. With a weight, the current scan gets
            // Color_Q and every other row gets Color_I. Each branch sets all four views because a
            // recycled view keeps its old colours.
            if (TextUtils.isEmpty(weight.getWeight())) {
                holder.tvWaybill.setTextColor(mCtx.getResources().getColor(R.color.color999999));
                holder.tvTag.setTextColor(mCtx.getResources().getColor(R.color.color999999));
                holder.tvWeight.setTextColor(mCtx.getResources().getColor(R.color.color999999));
                holder.tvProductName.setTextColor(mCtx.getResources().getColor(R.color.color999999));
            } else {
                // The waybill number must be non-null here, because equals is called on it.
                if (weight.getWaybillNo().equals(curScanningWaybill)) {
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

            if (!TextUtils.isEmpty(weight.getWeight())) {
                holder.tvWeight.setVisibility(View.VISIBLE);
                // The raw weight text is followed by the unit string, so a weight of 12.5 shows as
                // 12.5 plus that unit.
                holder.tvWeight.setText(String.format("%s%s", weight.getWeight(),
                    convertView.getContext().getString(R.string.bt_scales_input_unit)));
            } else {
                holder.tvWeight.setVisibility(View.GONE);
            }
            holder.tvWeight.setTypeface(null, Typeface.NORMAL);
            holder.tvWaybill.setTypeface(null, Typeface.NORMAL);
        }

        return convertView;
    }

    public void addWaybill(WayBillNoAndWeight wayBillNoAndWeight) {
        // A repeated waybill keeps its row position and product name; only scan time, weight,
        // weight type and volume are copied over.
        WayBillNoAndWeight curWeightInfo = wayBillNoMap.get(wayBillNoAndWeight.getWaybillNo());
        if (curWeightInfo != null) {
            curWeightInfo.setScanTime(wayBillNoAndWeight.getScanTime());
            curWeightInfo.setWeight(wayBillNoAndWeight.getWeight());
            curWeightInfo.setWeightType(wayBillNoAndWeight.getWeightType());
            curWeightInfo.setVolume(wayBillNoAndWeight.getVolume());
            curScanningWaybill = curWeightInfo.getWaybillNo();
        } else {
            // New waybills go to index 0 so the latest scan appears at the top.
            mList.add(0, wayBillNoAndWeight);
            wayBillNoMap.put(wayBillNoAndWeight.getWaybillNo(), wayBillNoAndWeight);
            curScanningWaybill = wayBillNoAndWeight.getWaybillNo();
        }
        notifyDataSetChanged();
    }

    public boolean isWaybillInList(String curWaybill) {
        Set<String> keySet = wayBillNoMap.keySet();
        for (String key : keySet) {
            // Null keys are skipped, so a null argument gives false.
            if (key != null && key.equals(curWaybill)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives true only when the waybill is present and its weight text is null or empty.
     */
    public boolean isInListAndNoWeight(String curWaybill) {
        Set<String> keySet = wayBillNoMap.keySet();
        for (String key : keySet) {
            if (key != null && key.equals(curWaybill)) {
                if (TextUtils.isEmpty(wayBillNoMap.get(key).getWeight())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty adapter gives true because the loop finds nothing to reject.
     */
    public boolean isAllHaveWeight() {
        Set<String> keySet = wayBillNoMap.keySet();
        for (String key : keySet) {
            if (key != null) {
                if (TextUtils.isEmpty(wayBillNoMap.get(key).getWeight())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void removeWaybill(String waybill) {
        // Removes the exact object stored in the map so the list and map stay paired. The list
        // goes first because the map lookup is still needed.
        mList.remove(wayBillNoMap.get(waybill));
        wayBillNoMap.remove(waybill);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it skip the map and do not refresh
     * the view.
     */
    public List<WayBillNoAndWeight> getList() {
        return mList;
    }

    static class ViewHolder {
        TextView tvWaybill, tvProductName, tvWeight, tvTag;

        public ViewHolder(View view) {
            tvWaybill = (TextView) view.findViewById(R.id.tv_waybill_no);
            tvWeight = (TextView) view.findViewById(R.id.tv_weight);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvProductName = view.findViewById(R.id.tv_product_name);

        }
    }

}
