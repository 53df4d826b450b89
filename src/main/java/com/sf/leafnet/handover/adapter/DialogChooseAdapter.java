/*
 * Lists plain strings for a choice dialog, one TextView per row, using CommonBaseAdapter's list
 * and inflater. The strings passed to the constructor are appended to that list with addListAtEnd,
 * and each row shows its string in normal weight.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

import java.util.List;

public class DialogChooseAdapter extends CommonBaseAdapter<String> {

  private Context mContext;

  public DialogChooseAdapter(Context context, List<String> list) {
    super(context);
    this.mContext = context;
    addListAtEnd(list);
  }

  @Override
  public View getViewChild(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // The item from CommonBaseAdapter's getItem is cast to String because this adapter's list
    // holds the strings it was given.
    String item = (String) getItem(position);
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.item_dialog_choose, null);
      viewHolder.mTvSortSchedule = convertView.findViewById(R.id.tv_item_sort_schedule);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    viewHolder.mTvSortSchedule.setText(item);
    viewHolder.mTvSortSchedule.setTypeface(null, Typeface.NORMAL);
    return convertView;
  }

  static class ViewHolder {
     TextView mTvSortSchedule;
  }
}
