/*
 * Renders the seal task list, where each row shows a task's plate, planned send time and
 * destination zone codes. When a value is blank, the row falls back to the empty-data string. Rows
 * are reused through a ViewHolder kept in the view tag. getDestList builds the destination line
 * from the task's destination entities.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;
import com.sf.leafnet.handover.bean.LoadSealTaskListResp;

import java.util.List;

public class SealTaskAdapter extends CommonBaseAdapter<LoadSealTaskListResp> {
    static class ViewHolder {
        TextView tvPlanSendTime;
        TextView tvPlateSerial;
        TextView tvDestCodeList;
        ImageView ivTaskStatus;
    }
    public SealTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView  = mInflater.inflate(R.layout.item_new_selete_task_layout,null);
            viewHolder.tvPlanSendTime = convertView.findViewById(R.id.tvPlanSendTime);
            viewHolder.tvPlateSerial  =convertView.findViewById(R.id.tvPlateSerial);
            viewHolder.tvDestCodeList  =convertView.findViewById(R.id.tvDestCodeList);
            viewHolder.ivTaskStatus  =convertView.findViewById(R.id.ivTaskStatus);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LoadSealTaskListResp loadSealTaskListResp = mList.get(position);
        // The negated isNotBlank check sends null, empty and whitespace-only plates to the
        // empty-data string.
        if(!StringUtil.isNotBlank(loadSealTaskListResp.getChinaPlateSerial())){
            viewHolder.tvPlateSerial.setText(context.getString(R.string.vehicle_data_empty));
        }else {
            viewHolder.tvPlateSerial.setText(loadSealTaskListResp.getChinaPlateSerial());
        }
        // The send time is concatenated with an empty string for the blank check and is formatted
        // with DateUtil.getDateFormat7 when shown.
        if(!StringUtil.isNotBlank(loadSealTaskListResp.getPlanSendTm()+"")){
            viewHolder.tvPlanSendTime.setText(context.getString(R.string.vehicle_data_empty));
        }else {
            viewHolder.tvPlanSendTime.setText(DateUtil.getTime(loadSealTaskListResp.getPlanSendTm(),DateUtil.getDateFormat7()));
        }
        // getDestList returns an empty string when no entity has a zone code, which leads to the
        // empty-data text. Otherwise it is called a second time to build the shown text.
        if(!StringUtil.isNotBlank(getDestList(loadSealTaskListResp.getObjList()))){
            viewHolder.tvDestCodeList.setText(context.getString(R.string.vehicle_data_empty));
        }else {
            viewHolder.tvDestCodeList.setText(getDestList(loadSealTaskListResp.getObjList()));
        }

        return convertView;
    }

    /**
     * 获取目的地集合
     */
    private String getDestList(List<DestCodeVehicleCodeEntity> list){
        if(list == null || list.isEmpty()){
            return "";
        }
        // The line starts with the new_select_dest_code string. Each non-blank zone code is
        // appended with a trailing dash, and blank codes are skipped.
        String display = UiUtils.getString(R.string.new_select_dest_code);
        boolean hasDest = false;
        for(DestCodeVehicleCodeEntity entity :list){
            if(StringUtil.isNotBlank(entity.getDestZoneCode())){
                display = display+entity.getDestZoneCode()+"-";
                hasDest = true;
            }
        }
        // 没有任何目的地时不存在可截取的分隔符
        if(!hasDest){
            return "";
        }
        // Cuts at the last dash, which is the one added after the final code. For example, codes
        // 755A and 020B give the prefix followed by 755A-020B.
        return display.substring(0,display.lastIndexOf("-"));

    }
}
