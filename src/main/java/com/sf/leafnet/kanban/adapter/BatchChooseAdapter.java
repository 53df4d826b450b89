/*
 * List adapter for a batch-operation pop-up, showing each DialogBottomPopBean as one line of text.
 * setSelectItem marks the row whose text matches and refreshes the list, and getViewChild colours
 * each row from that mark.
 */
package com.sf.leafnet.kanban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.leafnet.kanban.R;

import java.util.List;

/**
 * description: 批量操作弹框adapter
 */
public class BatchChooseAdapter extends CommonBaseAdapter<DialogBottomPopBean> {
    private Context mContext;

    public BatchChooseAdapter(Context context, List<DialogBottomPopBean> data) {
        super(context);
        mContext = context;
        addListAtEnd(data);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final DialogBottomPopBean item = (DialogBottomPopBean) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_batch_choose, null);
            holder.mTvDialogItem = convertView.findViewById(R.id.tv_item_bottom_pop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvDialogItem.setText(item.getDialogItem());
        // Recycled views keep their earlier styling, so the typeface and colour are reset on every
        // bind.
        holder.mTvDialogItem.setTypeface(null, Typeface.NORMAL);

        // Only a value of 1 gives Color_P; 0 or any other value gives Color_E.
        if (item.getShowHighlight() == 1) {
            holder.mTvDialogItem.setTextColor(mContext.getResources().getColor(R.color.Color_P));
        } else {
            holder.mTvDialogItem.setTextColor(mContext.getResources().getColor(R.color.Color_E));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvDialogItem;
    }

    /**
     * Clears every mark, then marks each row whose text equals select. Duplicate texts all get
     * marked. A null select matches only rows whose text is null.
     */
    public void setSelectItem(String select) {
        for (DialogBottomPopBean bean : mList) {
            bean.setShowHighlight(0);

            if (TextUtils.equals(bean.getDialogItem(), select)) {
                bean.setShowHighlight(1);
            }
        }

        notifyDataSetChanged();
    }

}
