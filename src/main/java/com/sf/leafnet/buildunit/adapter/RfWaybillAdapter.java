/*
 * ListView adapter for waybill entities held in a SortedList, ordered by the numeric value of each
 * waybill number. The constructor creates an empty sorted list with its comparator callback.
 * replaceList swaps in a list from the caller, refreshes the rows and scrolls the ListView given
 * through setAdaptListView to a chosen row. Rows flagged as repetitions are drawn larger, bold and
 * in a highlight color. The insert, remove, move and change callbacks are empty, so changes made
 * directly to the sorted list reach the ListView only through replaceList or notifyDataSetChanged.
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

public class RfWaybillAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null once the constructor has run, because replaceList ignores a null list.
     */
    private SortedList<WaybillEntity> sortedList;
    private SortedList.Callback<WaybillEntity> mCallback;
    /**
     * Optional; while it is null, replaceList refreshes the rows but does not scroll.
     */
    private ListView listView;
    private LayoutInflater mInflater;

    public RfWaybillAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        sortedList();
    }

    @Override
    public int getCount() {
        if (sortedList == null) {
            return 0;
        }
        return sortedList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of reaching SortedList.get.
        if (position >= sortedList.size()){
            return null;
        }
        return sortedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置listview对象
     */
    public void setAdaptListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 替换集合对象并定位到选中位置
     */
    public void replaceList(SortedList<WaybillEntity> waybillList, int selectPosition) {
        if (waybillList == null) return;
        sortedList = waybillList;
        this.notifyDataSetChanged();
        // A negative selectPosition falls back to the first row. Scrolling happens only when that
        // row exists: with 3 rows, selectPosition 4 does not scroll at all.
        int position = 0;
        if (selectPosition >= 0) {
            position = selectPosition;
        }
        // The data-changed notice comes first, so the ListView already knows the new row count
        // when the selection is set.
        if (listView != null && sortedList.size() > position) {
            listView.setSelection(position);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View convertView;
        if (view == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.waybill_item_layout_rf, null);
            holder.tvWaybillNumber = (TextView) convertView.findViewById(R.id.tvWaybillNumber);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
            convertView = view;
        }

        // Both branches set the color, the bold flag and the size, so a recycled row never keeps
        // the repetition style of the entity it showed before.
        if (sortedList.get(position).isRepetition()){
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(true);
            // getDimension already returns pixels.
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x50));
        }else {
            holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.color333333));
            holder.tvWaybillNumber.getPaint().setFakeBoldText(false);
            holder.tvWaybillNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x42));
        }

        holder.tvWaybillNumber.setTypeface(null, Typeface.NORMAL);
        // The number shown is the waybill text passed through SplitNumberUtil.splitNumber.
        holder.tvWaybillNumber.setText(SplitNumberUtil.splitNumber(sortedList.get(position).getWaybill(), 3));
        return convertView;
    }

    /**
     * 创建SortedWaybillEntity集合排序回调方法
     */
    private void sortedList() {
        mCallback = new SortedList.Callback<WaybillEntity>() {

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
            public int compare(WaybillEntity o1, WaybillEntity o2) {
                // Comparing parsed long values gives numeric order, not text order: "0123" sorts
                // after "99" because 123 is greater than 99. Long.parseLong throws
                // NumberFormatException when the numeric form is null or not a number.
                long number1 = Long.parseLong(o1.getWaybillNumberic());
                long number2 = Long.parseLong(o2.getWaybillNumberic());
                if (number1 < number2) return -1;
                return number1 == number2 ? 0 : 1;
            }

            @Override
            public boolean areContentsTheSame(WaybillEntity oldItem, WaybillEntity newItem) {
                // Equality of the entities decides both the content check and the identity check
                // below.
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
