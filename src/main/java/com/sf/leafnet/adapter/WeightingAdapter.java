/*
 * Holds the waybills scanned for weighing, newest first, and shows each one's number, type tag,
 * product name, weight and an optional NC mark. Items are added through addWaybill, for a single
 * waybill, or addWaybills, for a main waybill followed by its children. Alongside the displayed
 * list, three maps record each number's entry, its main waybill's entry and its main waybill's
 * number. removeWaybill and removeWaybillGroup read and prune these maps together with the list,
 * so all adds and removes should go through these methods to keep the maps and the list in step.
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
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.oldnet.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 称重适配器
 */
public class WeightingAdapter extends BaseAdapter {
    /**
     * Display order; index 0 is the newest entry. Because every add goes through addItem2List,
     * each non-blank waybill number appears at most once.
     */
    private List<WayBillNoAndWeight> mList;
    private Context mCtx;
    /**
     * Maps a waybill number to the entry of its main waybill. A main or single waybill maps to
     * itself.
     */
    private Map<String, WayBillNoAndWeight> momWayBillNoMap = new HashMap<>();
    /**
     * Maps a waybill number to its own entry. Only addWaybills fills it.
     */
    private Map<String, WayBillNoAndWeight> allWayBillNoMap = new HashMap<>();
    // 所有主单号对应关联子单号 ,key=childWaybillNo ,value=parentWaybillNo
    private Map<String, String> allMainSubWaybillNoMap = new HashMap<>();
    /**
     * Set only by the two-argument constructor; otherwise false, which hides the NC mark on every
     * row.
     */
    private boolean mIsNeedShowNcFlag;//是否需要显示NC标识

    public WeightingAdapter(Context ctx) {
        mCtx = ctx;
        mList = new ArrayList<>();
    }

    public WeightingAdapter(Context ctx, boolean isNeedShowNcFlag) {
        mCtx = ctx;
        mList = new ArrayList<>();
        mIsNeedShowNcFlag = isNeedShowNcFlag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WayBillNoAndWeight getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public WayBillNoAndWeight getMomWaybillInList(String waybillNo) {
        return momWayBillNoMap.get(waybillNo);
    }

    public WayBillNoAndWeight getWaybillInList(String waybillNo) {
        return allWayBillNoMap.get(waybillNo);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.weighting_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WayBillNoAndWeight waybillInfo = mList.get(position);
        if (waybillInfo != null) {
            // Numbers longer than 15 characters are cut to their first 12 plus an ellipsis. For
            // example, 16 characters show as 12 followed by "…".
            if(waybillInfo.getWaybillNo().length() > 15){
                holder.tvWaybill.setText(String.format("%s…", waybillInfo.getWaybillNo().substring(0, 12)));
            } else {
                holder.tvWaybill.setText(SplitNumberUtil.splitNumber(waybillInfo.getWaybillNo(), 3));
            }

            // The tag is package text for package numbers, waybill text for anything that is not a
            // cage, cold tray or RFID pocket number, and the cage title for those three kinds.
            if (WayBillUtils.isPackageNo(waybillInfo.getWaybillNo())) {
                holder.tvTag.setText(mCtx.getString(R.string.old_net_package_text));
            } else if (!WayBillUtils.isCageID(waybillInfo.getWaybillNo())
                    && !WayBillUtils.isColdTray(waybillInfo.getWaybillNo())
                    && !WayBillUtils.isRFIDPocketNo(waybillInfo.getWaybillNo())) {
                holder.tvTag.setText(mCtx.getString(R.string.old_net_waybill_text));
            } else {
                holder.tvTag.setText(mCtx.getString(R.string.weight_package_cage_title_ext));
            }
            if (StringUtil.isTextEmpty(waybillInfo.getProductName())) {
                holder.tvProductName.setText(mCtx.getString(R.string.weighting_load_stand_none));
            } else {
                holder.tvProductName.setText(waybillInfo.getProductName());
            }

            // Row 0 holds the newest scan, so it gets the highlight color Color_Q. Every other row
            // is reset to the plain colors because recycled views keep the colors from their last
            // use.
            if (position == 0) {
                holder.tvWaybill.setTextColor(mCtx.getResources().getColor(R.color.Color_Q));
                holder.tvTag.setTextColor(mCtx.getResources().getColor(R.color.Color_Q));
                holder.tvProductName.setTextColor(mCtx.getResources().getColor(R.color.Color_Q));
                holder.tvWeight.setTextColor(mCtx.getResources().getColor(R.color.Color_Q));
            } else {
                holder.tvWaybill.setTextColor(mCtx.getResources().getColor(R.color.Color_I));
                holder.tvTag.setTextColor(mCtx.getResources().getColor(R.color.Color_I));
                holder.tvProductName.setTextColor(mCtx.getResources().getColor(R.color.Color_666666));
                holder.tvWeight.setTextColor(mCtx.getResources().getColor(R.color.Color_666666));
            }
            //不为空显示重量,为空不显示占位
            if (!TextUtils.isEmpty(waybillInfo.getWeight())) {
                holder.tvWeight.setVisibility(View.VISIBLE);
                holder.tvWeight.setText(String.format("%s%s", waybillInfo.getWeight(), convertView.getContext().getString(R.string.bt_scales_input_unit)));
            } else {
                holder.tvWeight.setVisibility(View.GONE);
            }
            // The mark shows only when the constructor enabled it and the item's NC flag is
            // exactly "1".
            if(mIsNeedShowNcFlag && "1".equals(mList.get(position).getNcFlag())){
                holder.tvMark.setVisibility(View.VISIBLE);
                holder.tvMark.setText(mCtx.getResources().getString(R.string.nc_flag));
            } else {
                holder.tvMark.setVisibility(View.GONE);
            }

            holder.tvWaybill.setTypeface(null, Typeface.NORMAL);
            holder.tvWeight.setTypeface(null, Typeface.NORMAL);
        }

        return convertView;
    }

    /**
     * waybills.get(0) is treated as the main waybill. Walking backwards while each add inserts at
     * index 0 leaves the group in input order at the top: [A,B,C] becomes [C], then [B,C], then
     * [A,B,C]. Every member, A included, is linked to A in the main-entry and main-number maps.
     */
    public void addWaybills(List<WayBillNoAndWeight> waybills) {
        for (int i = waybills.size() - 1; i >= 0; i--) {
            addItem2List(waybills.get(i));
            // 单号关联主单信息
            momWayBillNoMap.put(waybills.get(i).getWaybillNo(), waybills.get(0));
            // 所有单号
            allWayBillNoMap.put(waybills.get(i).getWaybillNo(), waybills.get(i));
            // 子单号关联主单号
            allMainSubWaybillNoMap.put(waybills.get(i).getWaybillNo(), waybills.get(0).getWaybillNo());
        }
        notifyDataSetChanged();
    }

    public void addWaybill(WayBillNoAndWeight waybillInfo) {
        // A single waybill becomes its own main: both maps point back to itself, and it is not
        // entered in allWayBillNoMap.
        addItem2List(waybillInfo);
        // 主单号关联主单信息
        momWayBillNoMap.put(waybillInfo.getWaybillNo(), waybillInfo);
        allMainSubWaybillNoMap.put(waybillInfo.getWaybillNo(), waybillInfo.getWaybillNo());
        notifyDataSetChanged();
    }

    /**
     * A rescanned number has its old row removed before the new one is put on top. The list
     * therefore moves the waybill to the head instead of holding it twice. A null entry is
     * skipped.
     */
    private void addItem2List(WayBillNoAndWeight waybillInfo) {
        if (waybillInfo != null) {
            if (isWaybillInList(waybillInfo.getWaybillNo())) {
                removeFromList(waybillInfo);
                Log.i("OldNetLog", "waybill isWaybillInList:" + waybillInfo.getWaybillNo());
            }
            mList.add(0, waybillInfo);
        }
    }

    /**
     * Matches by waybill number, not by object, and removes only the first match.
     */
    private void removeFromList(WayBillNoAndWeight waybillInfo) {
        if (mList == null || waybillInfo == null) {
            return;
        }

        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(waybillInfo.getWaybillNo(), mList.get(i).getWaybillNo())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mList.remove(index);
        }
    }

    private void removeFromList(String waybillNo) {
        if (mList == null || waybillNo == null) {
            return;
        }

        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(waybillNo, mList.get(i).getWaybillNo())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mList.remove(index);
        }
    }

    /**
     * Returns false for a null, empty or blank number, so such numbers never count as already
     * listed.
     */
    public boolean isWaybillInList(String waybillNo) {
        if (mList == null || !StringUtil.isNotBlank(waybillNo)) {
            return false;
        }

        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(waybillNo, mList.get(i).getWaybillNo())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Drops this one number from the list and all three maps. Children linked to it stay listed
     * and keep pointing to it.
     */
    public void removeWaybill(String waybillNo) {
        removeFromList(waybillNo);
        momWayBillNoMap.remove(waybillNo);
        allMainSubWaybillNoMap.remove(waybillNo);
        allWayBillNoMap.remove(waybillNo);
        notifyDataSetChanged();
    }

    /**
     * Looks the number up through momWayBillNoMap, so a number never added returns an empty list
     * and changes nothing. If the number is itself a main waybill, it and every child linked to it
     * are removed. Otherwise only that child is removed. The returned list holds the removed
     * entries, with the children before the main.
     */
    public List<WayBillNoAndWeight> removeWaybillGroup(String waybillNo) {
        WayBillNoAndWeight mainWaybillInfo = momWayBillNoMap.get(waybillNo);
        List<WayBillNoAndWeight> removeList = new ArrayList<>();
        if (mainWaybillInfo != null) {
            if (mainWaybillInfo.getWaybillNo().equals(waybillNo)) {
                // 主单号移除
                momWayBillNoMap.remove(mainWaybillInfo.getWaybillNo());
                List<String> delSubNoList = new ArrayList<>();// 待删除的主子关联关系
                boolean contain = false;
                for (String key : allMainSubWaybillNoMap.keySet()) {
                    // 主单号是否关联自身
                    if (waybillNo.equals(allMainSubWaybillNoMap.get(key)) && waybillNo.equals(key)) {
                        contain = true;
                        break;
                    }
                }
                if (contain) {
                    for (String key : allMainSubWaybillNoMap.keySet()) {
                        // 移除该主单明细
                        if (waybillNo.equals(allMainSubWaybillNoMap.get(key))) {
                            if (!waybillNo.equals(key)) {
                                // The main entry itself is skipped here because it is added once,
                                // after the loop.
                                removeList.add(allWayBillNoMap.get(key));
                            }
                            allWayBillNoMap.remove(key);
                            momWayBillNoMap.remove(key);
                            delSubNoList.add(key);
                        }
                    }
                }
                // Keys are deleted after the loop because removing from allMainSubWaybillNoMap
                // while iterating its keySet would throw ConcurrentModificationException.
                for (int i = 0; i < delSubNoList.size(); i++) {
                    allMainSubWaybillNoMap.remove(delSubNoList.get(i));
                }
                allWayBillNoMap.remove(mainWaybillInfo.getWaybillNo());
                removeList.add(mainWaybillInfo);
            } else {
                // 子单号移除
                WayBillNoAndWeight childWaybillInfo = allWayBillNoMap.get(waybillNo);
                if (childWaybillInfo != null) {
                    removeList.add(childWaybillInfo);
                    momWayBillNoMap.remove(childWaybillInfo.getWaybillNo());
                    allWayBillNoMap.remove(childWaybillInfo.getWaybillNo());
                    // Also takes the child's number out of the main entry's own sub-waybill list,
                    // so the main no longer refers to it.
                    mainWaybillInfo.getSubWaybillNoList().remove(childWaybillInfo.getWaybillNo());
                    allMainSubWaybillNoMap.remove(waybillNo);
                }
            }
        }
        // Removes from the display every entry equal to one in removeList, then redraws.
        mList.removeAll(removeList);
        notifyDataSetChanged();
        return removeList;
    }

    public List<WayBillNoAndWeight> getList() {
        return mList;
    }

    static class ViewHolder {
        TextView tvWaybill;
        TextView tvWeight;
        TextView tvTag;
        TextView tvProductName;
        TextView tvMark;  //产品标签

        public ViewHolder(View view) {
            tvWaybill = (TextView) view.findViewById(R.id.tv_waybill_no);
            tvWeight = (TextView) view.findViewById(R.id.tv_weight);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            tvMark = view.findViewById(R.id.tvFBoxNo);
        }
    }
}
