/*
 * A list adapter for the retention-time filter popup that shows each option's name. The row at the
 * selected index is coloured Color_P and every other row Color_E. setSelection stores the index
 * and redraws all rows, and each row's TextView is kept as the view tag for reuse.
 */
package com.sf.leafnet.kanban.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.bean.RetentionFilterBean;

import java.util.List;

/**
 * description: 滞留时长筛选弹框adapter，当前选中项高亮
 */
public class RetentionFilterAdapter extends CommonBaseAdapter<RetentionFilterBean> {
    private Context mContext;
    /**
     * -1 means no row is highlighted, as does any index outside the list.
     */
    private int mSelection = -1;

    public RetentionFilterAdapter(Context context, List<RetentionFilterBean> data) {
        super(context);
        mContext = context;
        addListAtEnd(data);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_batch_choose, null);
            textView = convertView.findViewById(R.id.tv_item_bottom_pop);
            convertView.setTag(textView);
        } else {
            // A recycled row gives back its TextView from the tag instead of searching the view
            // again.
            textView = (TextView) convertView.getTag();
        }
        RetentionFilterBean item = (RetentionFilterBean) getItem(position);
        textView.setText(item.getName());
        // The colour is set on every bind, so a recycled row never keeps an old highlight.
        textView.setTextColor(mContext.getResources().getColor(position == mSelection ? R.color.Color_P : R.color.Color_E));
        return convertView;
    }

    public void setSelection(int position) {
        mSelection = position;
        // Every row is redrawn, which clears the previous highlight.
        notifyDataSetChanged();
    }
}
