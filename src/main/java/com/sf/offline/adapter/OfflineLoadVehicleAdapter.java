/*
 * Displays loading entries from BaseListBean items. Each row shows a type label and the formatted
 * express number. The constructor seeds the list through addListAtEnd. getViewChild maps the
 * bean's expressType string to a label, and hides the label when the type is blank. The status
 * view is hidden and the number is drawn in Color_B on every bind.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;

import java.util.List;

/**
 * 装车列表展示适配器
 */
public class OfflineLoadVehicleAdapter extends CommonBaseAdapter<BaseListBean> {
    /**
     * A context of its own, used to look up strings and colours while binding.
     */
    private Context mContext;
    public OfflineLoadVehicleAdapter(Context context,List<BaseListBean> list) {
        super(context);
        this.mContext=context;
        addListAtEnd(list);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        BaseListBean bean=(BaseListBean) getItem(position);
        ViewHolder holder = null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_offline_load_vehicle, null);
            holder.mTvExpressType=(TextView) convertView.findViewById(R.id.tv_express_type);
            holder.mTvExpressNo=(TextView)convertView.findViewById(R.id.tv_express_no);
            holder.mTvExpressStatus=  (TextView) convertView.findViewById(R.id.tv_express_status);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // All three typefaces are reset on each bind, so recycled rows start from the normal
        // style.
        holder.mTvExpressNo.setTypeface(null,Typeface.NORMAL);
        holder.mTvExpressStatus.setTypeface(null,Typeface.NORMAL);
        holder.mTvExpressType.setTypeface(null,Typeface.NORMAL);
        String expressType =  bean.getExpressType();
        // Shown first so that a view recycled from a blank-type row shows its label again.
        holder.mTvExpressType.setVisibility(View.VISIBLE);
        // Blank hides the label. "2" maps to the bag label, "1" to the waybill label and "7" to
        // the sack label. Any other value, for example "3", falls through to the cage label.
        if (!StringUtil.isNotBlank(expressType)) {
            holder.mTvExpressType.setVisibility(View.GONE);
        } else if(expressType.equals("2")){// 大包
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_bag));
        }else if(expressType.equals("1")){ // 运单
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_waybill));
        }else if (expressType.equals("7")){//袋子号
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.hand_over_input_sack));
        }else{ // 笼车
            holder.mTvExpressType.setText(mContext.getString(R.string.item_ui_adapter_scan_cage));
        }
        holder.mTvExpressNo.setTypeface(null,Typeface.NORMAL);
        // The status view is hidden on every bind, so it never appears in this list.
        holder.mTvExpressStatus.setVisibility(View.GONE);
        holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_B));
        holder.mTvExpressNo.setText(SplitNumberUtil.splitNumber(bean.getExpressNo(), 3));
        return convertView;
    }

    static class ViewHolder {
        TextView mTvExpressType;
        TextView mTvExpressNo;
        TextView mTvExpressStatus;
    }
}
