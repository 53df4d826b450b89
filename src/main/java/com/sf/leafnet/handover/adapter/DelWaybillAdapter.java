/*
 * Holds a newest-first list of scanned waybill and bag numbers for a ListView. addWaybill inserts
 * at the top, while remove and replaceList drop entries; each of these refreshes the view and
 * reports the new size to the optional OnListSizeListener. Each row is labelled bag or waybill
 * according to the number's format. The newest row, at index 0, is drawn in a different grey from
 * the rest.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.R;

import java.util.ArrayList;
import java.util.List;

public class DelWaybillAdapter extends BaseAdapter {

  private Context mContext;
  private List<String> mWaybillList;
  private OnListSizeListener mListener;
  public DelWaybillAdapter(Context context){
    mContext = context;
    mWaybillList = new ArrayList<>();
  }

  @Override
  public int getCount() {
    return mWaybillList.size();
  }

  @Override
  public Object getItem(int i) {
    return mWaybillList.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }


  @Override
  public View getView(int i, View convertView, ViewGroup viewGroup) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.item_del_waybill, viewGroup, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }else{
      holder = (ViewHolder) convertView.getTag();
    }
    // WayBillUtils.isPackageNo decides the label; anything that is not a bag number is labelled a
    // waybill.
    if (WayBillUtils.isPackageNo(mWaybillList.get(i))) {
      holder.tvLeft.setText(UiUtils.getString(R.string.handover_bag_text));
    } else {
      holder.tvLeft.setText(UiUtils.getString(R.string.handover_waybill_text));
    }

    // Because addWaybill inserts at the front, index 0 is the most recent entry and gets
    // Color_tv_gray; older rows get Color_tv_common_gray.
    if(i == 0){
      holder.tvWaybill.setTextColor(mContext.getResources().getColor(R.color.Color_tv_gray));
      holder.tvLeft.setTextColor(mContext.getResources().getColor(R.color.Color_tv_gray));
    }else{
      holder.tvWaybill.setTextColor(mContext.getResources().getColor(R.color.Color_tv_common_gray));
      holder.tvLeft.setTextColor(mContext.getResources().getColor(R.color.Color_tv_common_gray));
    }
    holder.tvWaybill.setText(mWaybillList.get(i));
    holder.tvWaybill.setTypeface(null, Typeface.NORMAL);
    return convertView;
  }

  /**
   * The position must be inside the list, otherwise ArrayList.remove throws
   * IndexOutOfBoundsException before the refresh or callback runs.
   */
  public void remove(int position) {
    mWaybillList.remove(position);
    notifyDataSetChanged();
    if(mListener != null) {
      mListener.listSize(getCount());
    }
  }

  /**
   * Returns the live backing list, so changes the caller makes through it skip both the refresh
   * and the size callback.
   */
  public List<String> getWaybills() {
    return mWaybillList;
  }

  /**
   * Empties the list, refreshes the view and reports a size of 0 to the listener.
   */
  public void replaceList() {
    mWaybillList.clear();
    notifyDataSetChanged();
    if (mListener != null) {
      mListener.listSize(mWaybillList.size());
    }
  }

  public void addWaybill(String waybill) {
    // Duplicates are not checked, so a number scanned twice appears twice.
    mWaybillList.add(0,waybill);
    notifyDataSetChanged();
    if(mListener != null) {
      mListener.listSize(getCount());
    }
  }

  static class ViewHolder {
    TextView tvWaybill;
    TextView tvLeft;
    public ViewHolder(View convertview) {
      tvWaybill = convertview.findViewById(R.id.item_tv_waybill);
      tvLeft = convertview.findViewById(R.id.item_tv_left);
    }
  }

  public void setOnListSizeListener(OnListSizeListener listener) {
    mListener = listener;
  }

  public interface  OnListSizeListener{
    void listSize(int size);
  }
}
