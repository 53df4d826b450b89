/*
 * Shows a list of strings as tappable rows, building each row's text from the entry's
 * "-"-separated parts. A leading span is tinted to the length of the prefix set by
 * setStartWithStr. A tap hands the listener the full original string, not the shown text. The
 * bottom divider is hidden on the first row only.
 */
package com.sf.basebiz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.R;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortAdapter;

import java.util.List;

/**
 *
 * 员工信息适配器
 *
 */
public class EmpInfoAdapter extends SimpleTypeSortAdapter<String> {
    /**
     * Empty means no tint. A new value only appears on rows bound after the change, so rows
     * already on screen need a rebind.
     */
    private String mStartWithStr = "";
    private OnEmpItemClickListener itemClickListener;

    @Override
    public int layoutId() {
        return R.layout.item_emp_info;
    }


    public EmpInfoAdapter(Context context, List<String> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        TextView tvEmpInfo = (TextView) holder.getViewForId(R.id.tv_emp_info);
        tvEmpInfo.setTypeface(null, Typeface.NORMAL);
        String info = mLists.get(position);
        // Example: "0123-Name-Unit" shows as "0123 Name", and later parts are dropped. "0123" and
        // "0123-" give one part, because split drops trailing empties, so they show unchanged.
        String[] split = info.split("-");
        String displayInfo = info;
        if(split != null && split.length > 1){
            displayInfo = split[0] + " " + split[1];
        }
        try {
            SpannableString styledText = new SpannableString(displayInfo);
            if (!TextUtils.isEmpty(mStartWithStr)) {
                // The highlight covers the first mStartWithStr.length() characters whether or not
                // they match. A prefix longer than the shown text highlights the whole shown
                // text.
                int endIndex = Math.min(mStartWithStr.length(), displayInfo.length());
                styledText.setSpan(new ForegroundColorSpan(UiUtils.getResources().getColor(R.color.Color_P)), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvEmpInfo.setText(styledText);
        } catch (Exception e) {
            Log.e("EmpInfoAdapter", e.toString());
        }
        // 点击回调原始条目内容
        tvEmpInfo.setOnClickListener(view -> itemClickListener.onEmpItemClick(info));
        // Both states are set on every bind because holders are reused. Otherwise a holder that
        // first showed row 0 would keep its divider hidden at other positions.
        if (0 == position) {
            holder.getViewForId(R.id.line_bottom).setVisibility(View.GONE);
        } else {
            holder.getViewForId(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
    }

    public void setStartWithStr(String mStartWithStr) {
        this.mStartWithStr = mStartWithStr;
    }


    public void setOnEmpItemClickListener(OnEmpItemClickListener onEmpItemClickListener) {
        this.itemClickListener = onEmpItemClickListener;
    }


    public interface OnEmpItemClickListener {
        void onEmpItemClick(String content);
    }
}
