/*
 * Shows scanned handover codes (bags, waybills and cages) in a ListView. The rows come from a
 * SortedList that the constructor creates with its own numeric-order callback, or from a list
 * supplied through replaceList. replaceList adopts the caller's list, stores a current position
 * and scrolls the ListView set through setAdaptListView to that position; getView highlights the
 * row at that position. Codes found in DeliveryUtils.doubleDeliveryWaybills are drawn with a
 * double-delivery prefix in the question colour. Rows whose bean has a client code show a mark.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.SortedList;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CellOrBagOutDeptBean;
import com.sf.leafnet.handover.util.DeliveryUtils;

public class DeliveryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Index of the row highlighted as the current one; replaceList clamps it to at least 0.
     */
    private int mPosition=0;
    private SortedList<CellOrBagOutDeptBean> sortedList;
    private SortedList.Callback<CellOrBagOutDeptBean> mCallback;

    public DeliveryAdapter(Context context){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        //对SortedList的初始化(回调函数初始化及SortedList初始化)
        sortedList();
    }

    @Override
    public int getCount() {
        if (sortedList == null)
            return 0;
        return sortedList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of reaching the list.
        if (position>=sortedList.size()){
            return null;
        }
        return sortedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Optional; without it replaceList still updates the data but does not scroll.
     */
    public void setAdaptListView(ListView listView) {
        this.listView = listView;
    }

    private ListView listView;
    //保存当前扫描到的数据和位置
    public void replaceList(SortedList<CellOrBagOutDeptBean> list, int position) {
        // A null list is ignored, which keeps the current data and position. Otherwise the adapter
        // adopts the caller's SortedList object and clamps a negative position to 0, so -1
        // highlights the first row and scrolls to it. Scrolling happens only when the position is
        // inside the list.
        if (list == null){
            return;
        }
        sortedList = list;
        notifyDataSetChanged();
        if (position < 0){
            position = 0;
        }
        mPosition = position;
        if (listView != null){
            if (sortedList.size() > position){
                listView.setSelection(position);
            }
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_delivery, null);
            holder.tvExpressNo = convertView.findViewById(R.id.tvExpressNo);
            holder.tvMark = convertView.findViewById(R.id.tv_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        holder.tvMark.setTypeface(null, Typeface.NORMAL);
        String code = sortedList.get(position).getExpressNo();
        // Double-delivery codes take priority and return early with the question colour. For these
        // rows tvMark visibility follows the client code as for other rows.
        if (DeliveryUtils.doubleDeliveryWaybills.contains(code)){
            holder.tvMark.setVisibility(TextUtils.isEmpty(sortedList.get(position).getClientCode()) ? View.GONE : View.VISIBLE);
            holder.tvExpressNo.setText(String.format(context.getString(R.string.handover_double_delivery_prefix), SplitNumberUtil.splitNumber(code, 3)));
            holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_QUESTION));
            return convertView;
        }
        // The package, waybill and cage checks are tried in that order, and the first match picks
        // the prefix; the number is shown through SplitNumberUtil.splitNumber(code, 3). A code
        // that matches none of them sets no text on this bind.
        if (WayBillUtils.isPackageNo(code)) {
            holder.tvExpressNo.setText(String.format(context.getString(R.string.handover_package_prefix), SplitNumberUtil.splitNumber(code, 3)));
        } else if (WayBillUtils.isWaybillNo(code)){
            holder.tvExpressNo.setText(String.format(context.getString(R.string.handover_waybill_prefix), SplitNumberUtil.splitNumber(code, 3)));
        } else if (HandoverStringUtil.isCageExpressCode(code)) {
            holder.tvExpressNo.setText(String.format(context.getString(R.string.handover_cage_prefix), SplitNumberUtil.splitNumber(code, 3)));
        }
        if (TextUtils.isEmpty(sortedList.get(position).getClientCode())) {
            holder.tvMark.setVisibility(View.GONE);
        } else {
            holder.tvMark.setVisibility(View.VISIBLE);
        }
        // Only the stored current position is drawn in Color_P; every other row uses Color_L.
        if(position == mPosition) {
            holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_P));
        } else {
            holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_L));
        }

        return convertView;
    }
    //对SortedList的初始化
    private void sortedList() {
        //重写compare和areContentTheSame方法
        mCallback = new SortedList.Callback<CellOrBagOutDeptBean>() {
            @Override
            public int compare(CellOrBagOutDeptBean o1, CellOrBagOutDeptBean o2) {
                // Codes are compared as long values, so they must be numeric: "9" sorts before
                // "10", and a non-numeric code makes Long.parseLong throw NumberFormatException.
                long la = Long.parseLong(o1.getExpressNo());
                long lb = Long.parseLong(o2.getExpressNo());
                int result = 0;
                if (la < lb) {
                    result = -1;
                }else if (la == lb) {
                    result = 0;
                } else {
                    result = 1;
                }
                return result;
            }

            // The change callbacks are empty, so edits to the SortedList do not refresh the
            // ListView; the view is refreshed when replaceList calls notifyDataSetChanged.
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

            //判断内容时候相同
            @Override
            public boolean areContentsTheSame(CellOrBagOutDeptBean oldItem, CellOrBagOutDeptBean newItem) {
                // Both the content check and the identity check rely on
                // CellOrBagOutDeptBean.equals.
                return oldItem.equals(newItem);
            }

            //判断是否相同的item
            @Override
            public boolean areItemsTheSame(CellOrBagOutDeptBean item1, CellOrBagOutDeptBean item2) {
                return item1.equals(item2);
            }
        };
        //初始化SortedList
        this.sortedList = new SortedList<>(CellOrBagOutDeptBean.class, mCallback);
    }

    static class ViewHolder {
        TextView tvExpressNo;
        TextView tvMark;
    }
}
