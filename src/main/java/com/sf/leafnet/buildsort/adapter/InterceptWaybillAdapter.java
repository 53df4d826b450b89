/*
 * Binds one row per InterceptWaybillBean in a flat list. Each row shows the waybill number
 * formatted by SplitNumberUtil, and for beans whose handle type is not 2, the intercept name as a
 * tag when it is not blank. Rows are inflated once and reused through a ViewHolder kept in the
 * tag. The item list and inflater come from CommonBaseAdapter.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.InterceptWaybillBean;

/**
 * Purpose: 快件拦截仓装--运单列表适配器
 */
public class InterceptWaybillAdapter extends CommonBaseAdapter<InterceptWaybillBean> {

    public InterceptWaybillAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_waybill_intercept, null);
            viewHolder.tvContent = convertView.findViewById(R.id.tvContent);
            viewHolder.tvInterceptTip = convertView.findViewById(R.id.tvInterceptTip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InterceptWaybillBean bean = mList.get(position);
        // Hidden before the null check, so a recycled row never keeps a previous bean's tag, even
        // when this bean is null.
        viewHolder.tvInterceptTip.setVisibility(View.GONE);
        if (bean != null) {
            //运单号码
            viewHolder.tvContent.setTypeface(null, Typeface.NORMAL);
            String waybillNo = bean.getWaybillNo();
            // Handle type 2 shows the number without the intercept tag; any other type shows the
            // same number plus the tag when a name is present.
            if (bean.getHandleType() == 2) {
                viewHolder.tvContent.setText(SplitNumberUtil.splitNumber(waybillNo, 3));
            } else {
                viewHolder.tvContent.setText(SplitNumberUtil.splitNumber(waybillNo, 3));
                if (StringUtil.isNotBlank(bean.getInterceptName())) {
                    viewHolder.tvInterceptTip.setVisibility(View.VISIBLE);
                    viewHolder.tvInterceptTip.setText(bean.getInterceptName());
                }
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvContent;   //运单号

        TextView tvInterceptTip;   //拦截标签
    }
}
