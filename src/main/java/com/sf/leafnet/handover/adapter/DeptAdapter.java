/*
 * Displays department strings in a RecyclerView and colours the part of each item that matches the
 * filter text set through setStartWithStr. Tapping a row hands its string to the
 * OnItemClickListener, which must be set before any row is clicked. updateList swaps in a new list
 * and refreshes every row.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.leafnet.handover.R;

import java.util.List;

public class DeptAdapter extends RecyclerView.Adapter<DeptAdapter.DeptHolder> {

    private List<String> deptList;
    private Context mContext;
    private OnItemClickListener itemClickListener;
    /**
     * Filter text to highlight; empty means no highlight. A new value shows only once the rows are
     * bound again, for example through updateList.
     */
    private String mStartWithStr = "";

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    /**
     * Keeps the caller's list reference as the data.
     */
    public DeptAdapter(Context context, List<String> list,int position) {
        this.deptList = list;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull DeptHolder holder, int position) {
        holder.txtDept.setTypeface(null, Typeface.NORMAL);
        String item = deptList.get(position);
        try {
            SpannableString spannableString = new SpannableString(item);
            // The filter is upper-cased before the search, so it is matched against the item text
            // as stored. For example, filter "ab" in item "XABC" gives index 1, and the span
            // covers positions 1 to 3.
            int index = item.indexOf(mStartWithStr.toUpperCase());
            int needAddIndex = index + mStartWithStr.length();
            if (!TextUtils.isEmpty(mStartWithStr)) {
                spannableString.setSpan(new ForegroundColorSpan(UiUtils.getResources().getColor(R.color.Color_P)),
                        index, needAddIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.txtDept.setText(spannableString);
        } catch (Exception e) {
            Log.e("DeptAdapter", e.toString());
        }
        holder.txtDept.setOnClickListener(view -> {
            itemClickListener.onItemClick(item);
        });
    }

    public void setStartWithStr(String startWithStr) {
        this.mStartWithStr = startWithStr;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public DeptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dept, parent, false);
        return new DeptHolder(view);
    }

    @Override
    public int getItemCount() {
        return deptList.size();
    }

    class DeptHolder extends RecyclerView.ViewHolder {
        private TextView txtDept;

        public DeptHolder(@NonNull View itemView) {
            super(itemView);
            txtDept = itemView.findViewById(R.id.tv_dept_info);
        }
    }

    /**
     * Replaces the list and redraws all rows, which also applies any filter set earlier through
     * setStartWithStr.
     */
    public void updateList(List<String> deptList) {
        this.deptList = deptList;
        notifyDataSetChanged();
    }
}
