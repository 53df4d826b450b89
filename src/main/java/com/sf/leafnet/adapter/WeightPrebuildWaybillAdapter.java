/*
 * Shows a list of prebuilt waybills, each row giving the waybill number and a weight in kilograms.
 * The adapter starts with an empty SortedList built in the constructor, so the list shows no rows
 * until a caller hands over a filled list through replaceList. replaceList swaps that list in,
 * redraws, and scrolls the ListView registered through setAdaptListView to a given row. getView
 * reads each row straight from the current list.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.SortedList;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.bean.WeightPreBuildWaybillBean;
import com.sf.leafnet.oldnet.R;

/**
 * 称重预建单适配器
 *
 */
public class WeightPrebuildWaybillAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * Replaced as a whole by replaceList; the adapter never adds or removes items itself.
     */
    private SortedList<WeightPreBuildWaybillBean> sortedList;
    /**
     * Stays null until setAdaptListView is called, in which case replaceList redraws but does not
     * scroll.
     */
    private ListView listView;

    public WeightPrebuildWaybillAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        // Sets up an empty list so getCount returns 0 before the first replaceList.
        sortedList();
    }

    @Override
    public int getCount() {
        return sortedList == null ? 0 : sortedList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= sortedList.size()) {
            return null;
        }
        return sortedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setAdaptListView(ListView listView){
        this.listView = listView;
    }

    /**
     * A null list is ignored and the old one kept. A negative position is clamped to 0. The scroll
     * happens only when the position is inside the new list: with 5 items, -2 selects row 0 and 7
     * selects nothing.
     */
    public void replaceList(SortedList<WeightPreBuildWaybillBean> list, int position) {
        if (list == null) {
            return;
        }
        this.sortedList = list;
        notifyDataSetChanged();
        if (position < 0) {
            position = 0;
        }
        if (listView != null && sortedList.size() > position) {
            listView.setSelection(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_weight_prebuild_waybill, null);
            holder.tvWaybillNumber = convertView.findViewById(R.id.tvWaybillNumber);
            holder.tvWaybillWeight = convertView.findViewById(R.id.tvWaybillWeight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Color, weight and size are set on every bind because rows are recycled and a reused view
        // may carry another row's styling.
        holder.tvWaybillNumber.setTextColor(context.getResources().getColor(R.color.Color_L));
        holder.tvWaybillNumber.getPaint().setFakeBoldText(false);
        holder.tvWaybillNumber
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x48));
        String waybillNo = sortedList.get(position).getWaybillNo();
        // The number is passed to SplitNumberUtil.splitNumber with 3 before display.
        holder.tvWaybillNumber.setText(SplitNumberUtil.splitNumber(waybillNo, 3));

        holder.tvWaybillWeight.setText(String.format(UiUtils.getString(R.string.weight_format_with_kg), sortedList.get(position).getWeight()));

        return convertView;
    }

    private void sortedList() {

        // The item callbacks have empty bodies, so list changes reach the screen only through the
        // notifyDataSetChanged in replaceList. compare returns 0 for every pair.
        SortedList.Callback<WeightPreBuildWaybillBean> callback = new SortedList.Callback<WeightPreBuildWaybillBean>() {
            @Override
            public int compare(WeightPreBuildWaybillBean o1, WeightPreBuildWaybillBean o2) {
                return 0;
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
            public boolean areContentsTheSame(WeightPreBuildWaybillBean oldItem,
                                              WeightPreBuildWaybillBean newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(WeightPreBuildWaybillBean item1, WeightPreBuildWaybillBean item2) {
                return item1.equals(item2);
            }
        };
        sortedList = new SortedList<WeightPreBuildWaybillBean>(WeightPreBuildWaybillBean.class, callback);
    }

    static class ViewHolder {
        TextView tvWaybillNumber;
        TextView tvWaybillWeight;
    }
}
