/*
 * Backs a ListView with a SortedList of waybill entities kept in ascending numeric waybill order,
 * and highlights entries flagged as repeated. The constructor builds an empty SortedList with the
 * ordering callback. replaceList later swaps in a list supplied by the caller, refreshes the
 * adapter and, if setAdaptListView was called first, scrolls to the requested row. The callback's
 * insert, remove, move and change hooks do nothing, so edits to the list built here do not notify
 * the adapter by themselves.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.baseutils.SortedList;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class WaybillAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private SortedList<WaybillEntity> sortedList;
	private Context context;
    /**
     * This callback of the initial SortedList defines its ordering and how items are matched.
     */
    private SortedList.Callback<WaybillEntity> mCallback;
    /**
     * The list view is optional; while it is null, replaceList skips the scroll.
     */
    private ListView listView;

	public WaybillAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		sortedList();
	}

	@Override
	public int getCount() {
		if (null == sortedList)
			return 0;
		return sortedList.size();
	}

	@Override
	public Object getItem(int position) {
		// Only the upper bound is checked. sortedList is never null after construction, because
		// replaceList ignores a null argument.
		if (position >= sortedList.size())
			return null;
		return sortedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setAdaptListView(ListView mListView){
		listView = mListView;
	}
	
	

	public void replaceList(SortedList<WaybillEntity> sortedList,int position) {
		// A null argument leaves the current list and scroll position untouched.
		if(sortedList == null)
			return;	
		this.sortedList = sortedList;
		notifyDataSetChanged();
		// Negative positions clamp to 0, and the scroll happens only if that row exists. For
		// example, position -3 on a 5-item list selects row 0, while position 7 on the same list
		// does not scroll.
		position = position < 0 ? 0 : position;
		if(listView!=null && this.sortedList.size()>position){
			listView.setSelection(position);
		}
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.waybill_item_layout,
					null);
			holder.tvWaybillNumber = (TextView) convertView.findViewById(R.id.tvWaybillNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        // Both branches set colour, boldness and size, so a recycled row never keeps the repeat
        // styling of a previous item.
        if (sortedList.get(position).isRepetition()) {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(true);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.x50));
        } else {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.color333333));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(false);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.x42));
        }
		holder.tvWaybillNumber.setTypeface(null, Typeface.NORMAL);
		holder.tvWaybillNumber.setText(SplitNumberUtil.splitNumber(sortedList.get(position).getWaybill(),3));
		return convertView;
	}

	
	private void sortedList(){
	    mCallback = new SortedList.Callback<WaybillEntity>() {
            @Override
            public int compare(WaybillEntity o1, WaybillEntity o2) {

                long l1, l2;
                // Items are ordered by the numeric form of each waybill parsed as a long, so 9
                // sorts before 10, unlike string order. Long.parseLong throws
                // NumberFormatException for a null, empty or non-digit value, or one beyond the
                // long range.
                l1 = Long.parseLong(o1.getWaybillNumberic());
                l2 = Long.parseLong(o2.getWaybillNumberic());
                return ((l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1));
            }

            @Override
            public void onInserted(int position, int count) {
            }

            @Override
            public void onRemoved(int position, int count) {
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
            }

            @Override
            public void onChanged(int position, int count) {
            }

            @Override

            public boolean areContentsTheSame(WaybillEntity oldItem, WaybillEntity newItem) {
                // Both identity and content comparison rely on WaybillEntity.equals.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(WaybillEntity item1, WaybillEntity item2) {
                return item1.equals(item2);

            }
        };
        sortedList = new SortedList<>(WaybillEntity.class, mCallback);
	}
	static class ViewHolder {
		TextView tvWaybillNumber;
	}
}
