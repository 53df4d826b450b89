/*
 * Binds a selectable list of ContainerInfo items. Each row shows a radio image taken from
 * isChecked, a bind-info line built by PreBuildContainerUtils.getFormatFlowTag, and a tag naming
 * the kind of identifier bound to the container. The constructor appends the given list through
 * addListAtEnd. Row views are inflated once and reused through a ViewHolder stored in the row's
 * tag.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.ContainerInfo;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.print.template.StringUtil;

import java.util.List;

/**
 * Purpose: 令牌绑定--列表适配器
 */
public class PreBuildBindRFIDAdapter extends CommonBaseAdapter<ContainerInfo> {

    public PreBuildBindRFIDAdapter(Context context, List<ContainerInfo> list) {
        super(context);
        addListAtEnd(list);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_build_bind_rfid, null);
            viewHolder.ivRadio = convertView.findViewById(R.id.ivRadio);
            viewHolder.tvBindInfo = convertView.findViewById(R.id.tvBindInfo);
            viewHolder.tvBindTag = convertView.findViewById(R.id.tvBindTag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ContainerInfo containerInfo = (ContainerInfo) getItem(position);
        // Hidden first, so a recycled row shows no tag when this item has neither an rfid nor a
        // cage asset id.
        viewHolder.tvBindTag.setVisibility(View.GONE);
        // The radio image follows isChecked on every bind; nothing in this adapter changes
        // isChecked.
        if (containerInfo.isChecked) {
            viewHolder.ivRadio.setImageResource(com.sf.basebiz.R.mipmap.ic_radio_on);
        } else {
            viewHolder.ivRadio.setImageResource(com.sf.basebiz.R.mipmap.ic_radio_off);
        }
        // A non-empty rfid takes precedence over cageAssetId. WayBillUtils.isRFIDPocketNo then
        // picks pbc_build_rfid_tag when it matches and pbc_build_little_tag otherwise.
        if (!TextUtils.isEmpty(containerInfo.rfid)) {
            viewHolder.tvBindTag.setVisibility(View.VISIBLE);
            if (WayBillUtils.isRFIDPocketNo(containerInfo.rfid)) {
                viewHolder.tvBindTag.setText(UiUtils.getString(R.string.pbc_build_rfid_tag));
            } else {
                viewHolder.tvBindTag.setText(UiUtils.getString(R.string.pbc_build_little_tag));
            }
        } else if (StringUtil.isNotBlank(containerInfo.cageAssetId)) {
            viewHolder.tvBindTag.setVisibility(View.VISIBLE);
            if (WayBillUtils.isCagePlank(containerInfo.cageAssetId)) {
                viewHolder.tvBindTag.setText(UiUtils.getString(R.string.pbc_cbcv_hint));
            } else {
                viewHolder.tvBindTag.setText(UiUtils.getString(R.string.bc_cage_id));
            }
        }
        // The bind-info text is set on every path, including items with no tag.
        viewHolder.tvBindInfo.setText(PreBuildContainerUtils.getFormatFlowTag(containerInfo));
        return convertView;
    }

    static class ViewHolder {
        ImageView ivRadio;   //选择框

        TextView tvBindInfo;   //容器号+流向码

        TextView tvBindTag;   //标示
    }
}
