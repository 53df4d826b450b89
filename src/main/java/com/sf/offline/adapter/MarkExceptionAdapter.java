/*
 * Shows a list of exception choices. Each row reads the code, a dot and the content, and its icon
 * and text colour follow the bean's isSelect flag. Filtering is handed off: getFilter returns
 * whatever ExceptionFilter was last passed to setFilter, and returns null before that.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.offline.R;
import com.sf.offline.bean.ExceptionBean;
import com.sf.offline.utils.ExceptionFilter;

/**
 * 标记异常
 */
public class MarkExceptionAdapter extends CommonBaseAdapter<ExceptionBean> implements Filterable {

    /**
     * Never created by this adapter itself; it exists only to be handed back by getFilter.
     */
    private ExceptionFilter filter;
    public MarkExceptionAdapter(Context context) {
        super(context);
    }
    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder =null;
        if(convertView==null){
            holder =new ViewHolder();
            convertView=View.inflate(context, R.layout.adapter_item_mark_exception_offline, null);
            holder.tvException=(TextView) convertView.findViewById(R.id.tv_markDesc);
            holder.ivIcon= (ImageView)convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);

        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        ExceptionBean bean =mList.get(position);
        // Selected rows get Color_P and the selected icon, and other rows get Color_A and the
        // unselected icon. Both branches set both properties, so a recycled row cannot keep a
        // previous row's selection look.
        if(bean.isSelect()){
            holder.tvException.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.ivIcon.setBackgroundResource(R.mipmap.ic_except_round_selected_offline);
        }else {
            holder.ivIcon.setBackgroundResource(R.mipmap.ic_except_round_no_selecte_offline);
            holder.tvException.setTextColor(context.getResources().getColor(R.color.Color_A));
        }
        // A bean with code "3" and content "Damaged" is shown as "3.Damaged".
        holder.tvException.setText(bean.getCode()+"."+bean.getContent());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public void setFilter(ExceptionFilter filter){
        this.filter=filter;
    }

    static class ViewHolder {
        TextView tvException;
        ImageView ivIcon;
    }
}
