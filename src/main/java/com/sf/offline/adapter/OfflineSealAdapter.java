/*
 * Lists seal number strings, formatting each one into tvSeal, with at most one row highlighted.
 * setCurrentPosition only stores the highlighted index and does not refresh the list itself, so
 * the new highlight appears when rows are next bound.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;

public class OfflineSealAdapter extends CommonBaseAdapter<String> {

    /**
     * -1 means no row is highlighted, because list positions start at 0.
     */
    private int mPosition = -1;

    public OfflineSealAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_offline_seal_layout, null);
            holder.tvSeal = (TextView) convertView.findViewById(R.id.tvSeal);
            holder.tvSeal1 = (TextView) convertView.findViewById(R.id.tvSeal1);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        //恢复默认值
        holder.tvSeal.setTypeface(null,Typeface.NORMAL);
        // tvSeal1 gets styling here but no text from this method.
        holder.tvSeal1.setTypeface(null,Typeface.NORMAL);
        holder.tvSeal.setText(SplitNumberUtil.splitNumber(mList.get(position),3));
        // Both text views change colour together: Color_P for the stored position and Color_L for
        // every other row. They are reset on each bind because views are recycled.
        if(mPosition == position){
            holder.tvSeal.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvSeal1.setTextColor(UiUtils.getColor(R.color.Color_P));
        }else{
            holder.tvSeal.setTextColor(UiUtils.getColor(R.color.Color_L));
            holder.tvSeal1.setTextColor(UiUtils.getColor(R.color.Color_L));
        }

        return convertView;
    }

    /**
     * Only stores the index; the caller must have the rows rebound before the change is visible.
     */
    public void setCurrentPosition(int position){
        this.mPosition = position;
    }

    static class ViewHolder {

        TextView tvSeal;
        TextView tvSeal1;

    }
}
