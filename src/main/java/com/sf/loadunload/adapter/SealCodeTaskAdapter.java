/*
 * Renders each lock code as a list row with a scanned or not-scanned label, coloured by the lock's
 * scan status. getViewChild reads the mode flag on every bind, so setSealTaskType should be called
 * before the list is shown, or the list refreshed afterwards. Rows reuse their views through a
 * tagged holder.
 */
package com.sf.loadunload.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.loadunload.R;
import com.sf.loadunload.bean.LockInfo;

public class SealCodeTaskAdapter extends CommonBaseAdapter<LockInfo> {
    /**
     * False by default, which is the mode where the label follows each lock's own scan status.
     */
    private boolean isSealTask;

    public SealCodeTaskAdapter(Context context) {
        super(context);
    }

    public void setSealTaskType(boolean isSeal) {
        isSealTask = isSeal;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row inflates the layout once and caches its views in the tag; a recycled row reads
        // them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_seal_code_layout, null);
            holder.tvSeal = convertView.findViewById(R.id.tvSeal);
            holder.tvSealStatus = convertView.findViewById(R.id.tvSealStatus);
            holder.vLine = convertView.findViewById(R.id.vLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LockInfo lockData = mList.get(position);
        holder.tvSeal.setText(SplitNumberUtil.splitNumber(lockData.getLockCode(), 3));
        // In seal mode the label always reads scanned; in the other mode it reads scanned only
        // when scanStatus equals "1".
        if (!isSealTask) {
            holder.tvSealStatus.setText(TextUtils.equals(lockData.getScanStatus(), "1")
                    ? UiUtils.getString(R.string.handover_status_scaned)
                    : UiUtils.getString(R.string.handover_status_not_scaned));
        } else {
            holder.tvSealStatus.setText(UiUtils.getString(R.string.handover_status_scaned));
        }

        // Colour follows scanStatus in both modes, so a seal-mode row whose status is not "1"
        // shows the scanned label in grey.
        if (TextUtils.equals(lockData.getScanStatus(), "1")) {
            holder.tvSeal.setTextColor(UiUtils.getColor(R.color.Color_P));
            holder.tvSealStatus.setTextColor(UiUtils.getColor(R.color.Color_P));
        } else {
            holder.tvSeal.setTextColor(UiUtils.getColor(R.color.color333333));
            holder.tvSealStatus.setTextColor(UiUtils.getColor(R.color.color999999));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvSeal;
        TextView tvSealStatus;
        View vLine;
    }
}
