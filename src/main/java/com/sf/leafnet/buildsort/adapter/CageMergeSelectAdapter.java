/*
 * Lists CageMergeInfo items as single-choice radio rows for the cage merge flow. Each row shows
 * the radio on or off from the item's checked flag. If the item has a container number, the row
 * shows the cage asset code and the cage number. Otherwise it shows a no-asset title and hides
 * those parts. The adapter only displays the choice and never sets a checked flag itself.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.CageMergeInfo;
import com.sf.leafnet.print.template.StringUtil;

public class CageMergeSelectAdapter extends CommonBaseAdapter<CageMergeInfo> {

    public CageMergeSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_cage_merge_select, null);
            viewHolder.tvTitle = convertView.findViewById(R.id.tvTitle);
            viewHolder.ivRadio = convertView.findViewById(R.id.ivRadio);
            viewHolder.tvCageAsset = convertView.findViewById(R.id.tvCageAsset);
            viewHolder.rlSubItem = convertView.findViewById(R.id.rlSubItem);
            viewHolder.tvCageNo = convertView.findViewById(R.id.tvCageNo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The radio is reset to off before the null check, so a null item, or an unchecked item on
        // a recycled view, shows as off.
        viewHolder.ivRadio.setBackground(UiUtils.getDrawable(R.mipmap.ic_radio_off));
        CageMergeInfo info = mList.get(position);
        if (info == null) return convertView;
        if (info.isChecked()) {
            viewHolder.ivRadio.setBackground(UiUtils.getDrawable(R.mipmap.ic_radio_on));
        }
        // StringUtil.isNotBlank picks the layout. A non-blank container number shows the asset
        // code and the number passed through splitNumber with 3.
        if (StringUtil.isNotBlank(info.getContainerNo())) {
            viewHolder.tvTitle.setText(UiUtils.getString(R.string.bc_cage_id));
            viewHolder.tvCageAsset.setVisibility(View.VISIBLE);
            viewHolder.tvCageAsset.setText(info.getAssetCode());
            viewHolder.rlSubItem.setVisibility(View.VISIBLE);
            viewHolder.tvCageNo.setText(SplitNumberUtil.splitNumber(info.getContainerNo(), 3));
        } else {
            viewHolder.tvTitle.setText(UiUtils.getString(R.string.pbc_merge_no_asset));
            viewHolder.tvCageAsset.setVisibility(View.GONE);
            viewHolder.rlSubItem.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        ImageView ivRadio;
        TextView tvCageAsset;
        RelativeLayout rlSubItem;
        TextView tvCageNo;
    }
}
