/*
 * Fills a list of DialogSortScheduleBean items into item_dialog_sort_schedule rows, reusing each
 * row's ViewHolder through the view tag. A schedule equal to the intellisort_sort_to_aoi string is
 * shown as its title variant instead. The text colour depends on the bean's highlight flag.
 */
package com.sf.sort.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.sort.R;
import com.sf.sort.bean.DialogSortScheduleBean;

import java.util.List;

public class DialogSortScheduleAdapter extends CommonBaseAdapter<DialogSortScheduleBean> {

    private Context mContext;

    public DialogSortScheduleAdapter(Context context, List<DialogSortScheduleBean> lists) {
        super(context);
        this.mContext = context;
        addListAtEnd(lists);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        DialogSortScheduleBean bean = (DialogSortScheduleBean) getItem(position);
        ViewHolder holder;

        // Only a fresh inflation looks up the TextView; a recycled convertView hands back its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dialog_sort_schedule, null);

            holder.mTvSortSchedule = (TextView) convertView.findViewById(R.id.tv_item_sort_schedule);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.equals treats null against a string as unequal, so a null schedule is not
        // matched and falls through to the plain setText.
        if (TextUtils.equals(bean.getSortSchedule(), UiUtils.getString(R.string.intellisort_sort_to_aoi))) {
            holder.mTvSortSchedule.setText(UiUtils.getString(R.string.intellisort_sort_to_aoi_title));
        } else {
            holder.mTvSortSchedule.setText(bean.getSortSchedule());
        }
        // Only the value 1 highlights with Color_P; any other value, including 0, uses Color_E.
        if (bean.getShowHighlight() == 1) {
            //高亮
            holder.mTvSortSchedule.setTextColor(mContext.getResources().getColor(R.color.Color_P));
        } else {
            holder.mTvSortSchedule.setTextColor(mContext.getResources().getColor(R.color.Color_E));
        }
        holder.mTvSortSchedule.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }

    static class ViewHolder {
        TextView mTvSortSchedule;
    }

}
