/*
 * Renders each lock record of a seal or unseal task as a list row with the lock code and a status
 * line. The caller sets the task kind with setSealTaskType, and getViewChild reads that flag for
 * every row. Rows are reused through a ViewHolder kept in the view tag. The status text depends on
 * the task kind and the lock status, while the colors depend only on the lock status.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.LockInfo;

public class SealCodeTaskAdapter extends CommonBaseAdapter<LockInfo> {
    /**
     * Defaults to false, so rows render as unseal rows until setSealTaskType is called.
     */
    private boolean isSealTask;
    static class ViewHolder {
        TextView tvSeal;
        TextView tvSealStatus;
        View vLine;
    }
    public SealCodeTaskAdapter(Context context) {
        super(context);
    }
    /**
     *
     * @param isSealTask true 为施加封条任务 ，false 为拆除封条任务
     */
    public void setSealTaskType(boolean isSealTask){
        this.isSealTask = isSealTask;
    }
    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView  = mInflater.inflate(R.layout.item_seal_code_layout,null);
            viewHolder.tvSeal = convertView.findViewById(R.id.tvSeal);
            viewHolder.tvSealStatus  =convertView.findViewById(R.id.tvSealStatus);
            viewHolder.vLine = convertView.findViewById(R.id.vLine);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LockInfo lockInfo = mList.get(position);
        // The lock code is formatted for display by SplitNumberUtil.splitNumber with 3.
        viewHolder.tvSeal.setText(SplitNumberUtil.splitNumber(lockInfo.getLockCode(),3));

        // On unseal rows, status "0" shows the not-unsealed text, and any other value, null
        // included, shows the unsealed text. Seal rows always show the scanned text.
        if(!isSealTask){
            viewHolder.tvSealStatus.setText(TextUtils.equals(lockInfo.getLockStatus(),"0")?
                    UiUtils.getString(R.string.seal_task_scan_not_unseal):
                    UiUtils.getString(R.string.seal_task_scan_is_unseal));

        }else {
            viewHolder.tvSealStatus.setText(UiUtils.getString(R.string.handover_status_scaned));
        }


        // Both branches set both colors, so a recycled row never keeps the colors of its previous
        // record. Status "1" highlights the row and every other value gets the gray pair.
        if(TextUtils.equals(lockInfo.getLockStatus(),"1")){
            viewHolder.tvSeal.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvSealStatus.setTextColor(UiUtils.getColor(R.color.Color_P));
        }else {
            viewHolder.tvSeal.setTextColor(UiUtils.getColor(R.color.Color_333333));
            viewHolder.tvSealStatus.setTextColor(UiUtils.getColor(R.color.Color_999999));
        }

        return convertView;
    }
}
