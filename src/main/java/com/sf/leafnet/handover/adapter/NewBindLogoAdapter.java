/*
 * Renders each destination-to-vehicle binding as a row showing the destination zone code and the
 * vehicle code, and gives checked rows a tinted background.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;

/**
 * 目的地与车标绑定列表Adapter
 */
public class NewBindLogoAdapter extends CommonBaseAdapter<DestCodeVehicleCodeEntity> {
    public NewBindLogoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_bind_logo_layout, null);
            holder.rlLayout = convertView.findViewById(R.id.rlLayout);
            holder.tvDestCode = convertView.findViewById(R.id.tvDestCode);
            holder.tvLogo = convertView.findViewById(R.id.tvLogo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DestCodeVehicleCodeEntity entity = mList.get(position);
        // Only a check type of exactly "1" highlights the row. Any other value, including null,
        // resets the background to white so a recycled view drops an old highlight.
        if (TextUtils.equals(entity.getCheckType(), "1")) {
            holder.rlLayout.setBackgroundColor(UiUtils.getColor(R.color.color_0D2289FF));
        } else {
            holder.rlLayout.setBackgroundColor(UiUtils.getColor(R.color.white));
        }
        // A blank destination code clears the view's text.
        if (StringUtil.isNotBlank(entity.getDestZoneCode())) {
            holder.tvDestCode.setText(entity.getDestZoneCode());
        } else {
            holder.tvDestCode.setText("");
        }
        // The vehicle code goes through SplitNumberUtil.splitNumber with 3 as its second argument.
        // A blank code clears the text so a recycled row does not show the previous item's code.
        if (StringUtil.isNotBlank(entity.getVehicleCode())) {
            holder.tvLogo.setText(SplitNumberUtil.splitNumber(entity.getVehicleCode(), 3));
        } else {
            holder.tvLogo.setText("");
        }
        return convertView;
    }

    /**
     * Stored in the view's tag at inflation and read back on reuse.
     */
    static class ViewHolder {
        RelativeLayout rlLayout;
        TextView tvDestCode;
        TextView tvLogo;
    }
}
