/*
 * Lists cyclic destinations, showing each one's description or code depending on an adapter-wide
 * type, and marks selected rows with the primary color, a select icon and bold text. Typeface
 * changes are posted 100 ms late. The normal runnable is queued first and the bold one after it
 * with the same delay, so a selected row ends up bold.
 */
package com.sf.leafnet.buildbag.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.CyclicDestBean;

public class BuildCyclicAdapter extends CommonBaseAdapter<CyclicDestBean> {

    // 1 shows the destination description, any other value the destination code
    int curCyclicType = 1;


    public BuildCyclicAdapter(Context context) {
        super(context);
    }


    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_hm_select_detail, null);

            viewHolder.tvMainInfo = (TextView) convertView.findViewById(R.id.tvMainInfo);
            viewHolder.vSelectTag = (ImageView) convertView.findViewById(R.id.vSelectTag);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Resetting through a delayed post puts this runnable in the same queue as the bold one
        // below, so the order in which they are posted decides the final typeface.
        viewHolder.tvMainInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.tvMainInfo.setTypeface(null, Typeface.NORMAL);
            }
        }, 100);
        viewHolder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.color232323));
        // Hidden on every bind so a recycled row shows the icon only when its current bean is
        // selected.
        viewHolder.vSelectTag.setVisibility(View.GONE);

        CyclicDestBean cyclicDestBean = mList.get(position);
        if (curCyclicType == 1) {
            viewHolder.tvMainInfo.setText(cyclicDestBean.getDestDescr());
        } else {
            viewHolder.tvMainInfo.setText(cyclicDestBean.getDestCode());
        }
        if (cyclicDestBean.isSelect()) {
            viewHolder.tvMainInfo.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.vSelectTag.setVisibility(View.VISIBLE);
            viewHolder.tvMainInfo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHolder.tvMainInfo.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
        }
        return convertView;
    }

    /**
     * Only stores the type, and rows change on their next bind; for example, passing 2 switches
     * every row to destination codes once the list redraws.
     */
    public void setCyclicType(int cyclicType) {
        this.curCyclicType = cyclicType;
    }

    static class ViewHolder {
        TextView tvMainInfo;
        ImageView vSelectTag;
    }

}
