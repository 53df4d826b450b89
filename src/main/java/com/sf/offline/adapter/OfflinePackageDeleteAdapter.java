/*
 * Lists BaseListBean entries by their formatted express number only. It reuses the loading-vehicle
 * row layout with its type and status views hidden, and recycles rows through a ViewHolder kept in
 * the view tag.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;

public class OfflinePackageDeleteAdapter  extends CommonBaseAdapter<BaseListBean> {
    private Context mContext;
    
    public OfflinePackageDeleteAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        BaseListBean bean=(BaseListBean) getItem(position);
        ViewHolder holder = null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_offline_load_vehicle, null);
            holder.mTvExpressType=(TextView) convertView.findViewById(R.id.tv_express_type);
            // Type and status are hidden once, at inflation. Nothing later makes them visible, so
            // recycled rows stay hidden without being reset on each bind.
            holder.mTvExpressType.setVisibility(View.GONE);
            holder.mTvExpressNo=(TextView)convertView.findViewById(R.id.tv_express_no);
            holder.mTvExpressStatus=  (TextView) convertView.findViewById(R.id.tv_express_status);
            holder.mTvExpressStatus.setVisibility(View.GONE);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // The typeface is reset on each bind because the row may be recycled.
        holder.mTvExpressNo.setTypeface(null,Typeface.NORMAL);
        // Only the express number changes per row; it is formatted by SplitNumberUtil with the
        // same grouping argument as the other lists.
        holder.mTvExpressNo.setText(SplitNumberUtil.splitNumber(bean.getExpressNo(), 3));
        return convertView;
    }

    static class ViewHolder {
        TextView mTvFBoxMark;
        TextView mTvExpressType;
        TextView mTvExpressNo;
        TextView mTvExpressStatus;
    }
}
