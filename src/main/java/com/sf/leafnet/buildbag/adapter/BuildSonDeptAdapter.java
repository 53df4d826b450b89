/*
 * Binds department beans into selectable list rows that show each department code and mark the
 * selected one. Each getViewChild call reuses a recycled row through its ViewHolder and resets it
 * to the unselected look. It then applies the selected look when the bean's isSelect is true. Bold
 * text for a selected row comes from a task posted 100 ms later, not from the bind itself.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.bean.DeptInfoBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;

/**
 * describe: 集中子部门
 */
public class BuildSonDeptAdapter extends CommonBaseAdapter<DeptInfoBean> {

    public BuildSonDeptAdapter(Context context) {
        super(context);
    }

    /**
     * Cached in the row's tag so that a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView tvMainInfo;
        TextView tvExtendInfo;
        ImageView vSelectTag;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_hm_select_detail, null);
            holder.tvMainInfo = convertView.findViewById(R.id.tvMainInfo);
            holder.tvExtendInfo = convertView.findViewById(R.id.tvExtendInfo);
            holder.vSelectTag = convertView.findViewById(R.id.vSelectTag);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        // A recycled row may still carry the previous item's bold font, highlight color and
        // visible tag, so every bind first restores the unselected state.
        holder.tvMainInfo.setTypeface(null, Typeface.NORMAL);
        holder.tvExtendInfo.setTypeface(null, Typeface.NORMAL);
        holder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.color999999));
        holder.vSelectTag.setVisibility(View.GONE);

        DeptInfoBean bean = mList.get(position);
        holder.tvMainInfo.setText(bean.getDeptCode());

        if (bean.isSelect()) {
            holder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.vSelectTag.setVisibility(View.VISIBLE);
            ViewHolder finalHolder = holder;
            holder.tvMainInfo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked when the task runs: if the row was rebound to an unselected bean
                    // within the 100 ms, its tag is GONE again and the bold font is not applied.
                    if (finalHolder.vSelectTag.getVisibility() == View.VISIBLE) {
                        finalHolder.tvMainInfo.setTypeface(null, Typeface.BOLD);
                    }
                }
            }, 100);
        }

        return convertView;
    }
}
