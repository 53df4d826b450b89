/*
 * Binds scanned-item list rows from BaseListBean items, showing a type label, the number split
 * into groups, and a scan status whose colours come from the status code. Rows are recycled
 * through ViewHolder, and getViewChild reads each bean's type and status codes against the
 * BaseListBean constants. setStatusCurrentScan and updateCurrentStatus change status codes in
 * place on the adapter's items and hand the list back through replaceList, so the next redraw
 * shows the new state.
 */
package com.sf.commui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.R;
import com.sf.commui.utils.SplitNumberUtil;

import java.util.List;

/**
 * @description: 列表适配器类
 */
public class HandoverBaseAdapter extends CommonBaseAdapter<BaseListBean> {

    private Context mContext;
    private final static String TAG = "HandoverBaseAdapter--";


    static class ViewHolder {

        TextView mTvExpressType;
        TextView mTvExpressNo;
        TextView mTvExpressStatus;

    }


    public HandoverBaseAdapter(Context context, List<BaseListBean> list) {
        super(context);
        mContext = context;
        addListAtEnd(list);
    }

    @Override
    public View getViewChild(final int position, View convertView,final ViewGroup parent) {
        final BaseListBean bean = (BaseListBean) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_ui_base, null);

            holder.mTvExpressType = (TextView) convertView.findViewById(R.id.tv_express_type);
            holder.mTvExpressNo = (TextView) convertView.findViewById(R.id.tv_express_no);
            holder.mTvExpressStatus = (TextView) convertView.findViewById(R.id.tv_express_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvExpressNo.setTypeface(null, Typeface.NORMAL);
        holder.mTvExpressStatus.setTypeface(null, Typeface.NORMAL);
        holder.mTvExpressType.setTypeface(null, Typeface.NORMAL);

        final String type =  bean.getExpressType();
        String status = bean.getExpressStatus();

        // The label is shown by default and hidden only when the type is blank, since a recycled
        // row may have been hidden by an earlier blank-type row.
        holder.mTvExpressType.setVisibility(View.VISIBLE);
        if (!StringUtil.isNotBlank(type)){
            holder.mTvExpressType.setVisibility(View.GONE);
        }else if (type.equals(BaseListBean.EXPRESS_BAG)){
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_bag));
        }else if (type.equals(BaseListBean.EXPRESS_WAYBILL)){
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_waybill));
        }else if (type.equals(BaseListBean.EXPRESS_BOX)){
            holder.mTvExpressType.setText(mContext.getString(R.string.item_ui_adapter_scan_box));
        }else if (type.equals(BaseListBean.EXPRESS_SACK)){
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_sake));
        }else if (type.equals(BaseListBean.EXPRESS_CAGE))  {
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_cage));
        } else {
            // Any non-blank type code not listed above, such as "5", gets the cage label.
            holder.mTvExpressType.setText(mContext.getString(R.string.item_ui_adapter_scan_cage));
        }

        // A blank status hides the status text and sets only the number colour; the type label
        // keeps whatever colour it had.
        if (!StringUtil.isNotBlank(status)){
            holder.mTvExpressStatus.setVisibility(View.GONE);
            holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_B));
        }else{
            holder.mTvExpressStatus.setVisibility(View.VISIBLE);
            // A question item shows the same scanned text as an already-scanned one and is told
            // apart only by Color_QUESTION on all three texts.
            if (status.equals(BaseListBean.SCAN_QUESTION)){
                holder.mTvExpressStatus.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_already));
                holder.mTvExpressStatus.setTextColor(mContext.getResources().getColor(R.color.Color_QUESTION));
                holder.mTvExpressType.setTextColor(mContext.getResources().getColor(R.color.Color_QUESTION));
                holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_QUESTION));
            } else if (status.equals(BaseListBean.SCAN_ALREADY)){
                holder.mTvExpressStatus.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_already));
                holder.mTvExpressStatus.setTextColor(mContext.getResources().getColor(R.color.Color_P));
                holder.mTvExpressType.setTextColor(mContext.getResources().getColor(R.color.Color_L));
                holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_L));
            } else if (status.equals(BaseListBean.SCAN_CURRENT)){
                holder.mTvExpressStatus.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_already));
                holder.mTvExpressStatus.setTextColor(mContext.getResources().getColor(R.color.Color_P));
                holder.mTvExpressType.setTextColor(mContext.getResources().getColor(R.color.Color_P));
                holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_P));
            } else {
                // Every other status, including SCAN_NOT "0" and unknown codes, shows the
                // not-scanned text in Color_B.
                holder.mTvExpressStatus.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_not));
                holder.mTvExpressStatus.setTextColor(mContext.getResources().getColor(R.color.Color_B));
                holder.mTvExpressType.setTextColor(mContext.getResources().getColor(R.color.Color_B));
                holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_B));
            }
        }

        // The number is always grouped with size 3 here, whatever its length.
        holder.mTvExpressNo.setText(SplitNumberUtil.splitNumber(bean.getExpressNo(),3));
        holder.mTvExpressNo.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }

    //更新当前状态
    public void setStatusCurrentScan(String currentExpressNo){
        // Null becomes an empty string, which matches items whose number is null or empty, because
        // getExpressNo returns an empty string for null.
        if (null == currentExpressNo) {
            currentExpressNo = "";
        }
        List<BaseListBean> updatelistBean = getAllItems();

        // The first pass demotes every current item to already-scanned, so only the matching
        // number is current afterwards; for example, with A current and B already scanned, calling
        // with B ends with A already scanned and B current. If no item matches, no item is left
        // current.
        for (BaseListBean temp : updatelistBean) {
            if (BaseListBean.SCAN_CURRENT.equals(temp.getExpressStatus())) {
                temp.setExpressStatus(BaseListBean.SCAN_ALREADY);
            }
        }

        // Marks every item that has the number, so duplicates all become current, whatever status
        // they had before, including not-scanned or question.
        for (BaseListBean temp : updatelistBean) {
            if (currentExpressNo.equals(temp.getExpressNo())) {
                temp.setExpressStatus(BaseListBean.SCAN_CURRENT);
            }
        }
        replaceList(updatelistBean);
    }

    /**
     * 将当前扫描件状态改为已扫描
     *
     * @param currentExpressNo
     */
    public void updateCurrentStatus(String currentExpressNo) {
        if (null == currentExpressNo) {
            currentExpressNo = "";
        }
        List<BaseListBean> updatelistBean = getAllItems();

        // Only the first item with the number is set to already-scanned, whatever its previous
        // status; later duplicates are left as they are.
        for (BaseListBean temp : updatelistBean) {
            if (currentExpressNo.equals(temp.getExpressNo())) {
                temp.setExpressStatus(BaseListBean.SCAN_ALREADY);
                break;
            }
        }
        replaceList(updatelistBean);
    }

}
