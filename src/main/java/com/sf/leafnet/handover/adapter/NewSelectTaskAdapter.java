/*
 * Builds the rows of the loading task list from LoadSealTaskListResp records. Each row shows the
 * plate serial, the planned send time formatted by DateUtil and a destination string built by
 * getDestList, with a placeholder for each missing value. Status codes on the record decide
 * whether the virtual tag and in-progress tag show and whether the vehicle-check button is
 * enabled. The button appears only for rows with a plate serial; tapping it opens
 * VehicleCheckItemActivity with the record's require id.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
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
import com.sf.leafnet.handover.util.HandoverUtils;
import com.sf.leafnet.handover.view.VehicleCheckItemActivity;

import java.util.List;

/**
 * 装车任务列表
 */
public class NewSelectTaskAdapter extends CommonBaseAdapter<LoadSealTaskListResp> {

    public NewSelectTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The seven child views are looked up once per inflated row and kept in the holder stored
        // as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_new_selete_task_layout, null);
            viewHolder.tvPlanSendTime = (TextView) convertView
                    .findViewById(R.id.tvPlanSendTime);
            viewHolder.tvPlateSerial = (TextView) convertView
                    .findViewById(R.id.tvPlateSerial);
            viewHolder.tvDestCodeList = (TextView) convertView
                    .findViewById(R.id.tvDestCodeList);
            viewHolder.ivTaskStatus = (ImageView) convertView
                    .findViewById(R.id.ivTaskStatus);
            viewHolder.tvVirtual = (TextView) convertView.findViewById(R.id.tv_virtual);
            viewHolder.tvProcessStatus = (TextView) convertView.findViewById(R.id.tv_process_task_status);
            viewHolder.tvVehicleCheck = (TextView) convertView.findViewById(R.id.tv_check_vehicle_batch);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LoadSealTaskListResp loadSealTaskListBean = mList.get(position);

        // A blank plate serial shows the empty placeholder; the same check later hides the
        // vehicle-check button, so a row without a plate has no check entry.
        if (StringUtil.isNotBlank(loadSealTaskListBean.getChinaPlateSerial())) {
            viewHolder.tvPlateSerial.setText(loadSealTaskListBean.getChinaPlateSerial());
        } else {
            viewHolder.tvPlateSerial.setText(context.getString(R.string.vehicle_data_empty));
        }
        if (StringUtil.isNotBlank(loadSealTaskListBean.getPlanSendTm() + "")) {
            viewHolder.tvPlanSendTime.setText(DateUtil
                    .getTime(loadSealTaskListBean.getPlanSendTm(),
                            DateUtil.getDateFormat7()));
        } else {
            viewHolder.tvPlanSendTime
                    .setText(context.getString(R.string.vehicle_data_empty));
        }
        viewHolder.tvPlanSendTime.setTypeface(null, Typeface.NORMAL);
        // getDestList is called twice here, once to test and once to display; it returns "" for a
        // null or empty list, which selects the placeholder.
        if (StringUtil.isNotBlank(getDestList(loadSealTaskListBean.getObjList()))) {
            viewHolder.tvDestCodeList.setText(getDestList(loadSealTaskListBean
                    .getObjList()));
        } else {
            viewHolder.tvDestCodeList
                    .setText(context.getString(R.string.vehicle_data_empty));
        }
        // The virtual tag shows only when the vehicle type equals this exact code; any other
        // value, including null, hides it.
        viewHolder.tvVirtual.setVisibility(
                TextUtils.equals(loadSealTaskListBean.getVehicleType(), "991001")
                        ? View.VISIBLE : View.GONE);

        // Task status "1" shows the in-progress tag; visibility is set in both branches so a
        // recycled row doesn't keep it.
        if (TextUtils.equals(loadSealTaskListBean.getTaskStatus(), "1")) {
            viewHolder.tvProcessStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvProcessStatus.setVisibility(View.GONE);
        }
        // A vehicle-check value of "1" disables the button through HandoverUtils; any other value,
        // including null, enables it.
        if (TextUtils.equals("1", loadSealTaskListBean.getVehicleCheck())) {
            //车检结果
            HandoverUtils.setCheckVehicleEnable(viewHolder.tvVehicleCheck, false);
        } else {
            HandoverUtils.setCheckVehicleEnable(viewHolder.tvVehicleCheck, true);
        }
        if (StringUtil.isNotBlank(loadSealTaskListBean.getChinaPlateSerial())) {
            viewHolder.tvVehicleCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvVehicleCheck.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so that it captures this row's position, not the
        // position the recycled view showed before.
        viewHolder.tvVehicleCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheckVehicle(position);
            }
        });
        return convertView;
    }

    /**
     * Starts from the prefix string resource and appends each non-blank destination zone code
     * followed by "-". For example, codes "A", blank and "B" give prefix+"A-B-", which is trimmed
     * to prefix+"A-B". Blank codes are skipped, so a list of only blank codes appends nothing.
     */
    private String getDestList(List<DestCodeVehicleCodeEntity> destCodeList) {
        if (destCodeList == null || destCodeList.isEmpty()) {
            return "";
        }
        String destListStr = UiUtils.getString(R.string.new_select_dest_code);
        for (DestCodeVehicleCodeEntity destCodeVehicleCodeEntity : destCodeList) {
            if (StringUtil.isNotBlank(destCodeVehicleCodeEntity.getDestZoneCode())) {
                destListStr += destCodeVehicleCodeEntity.getDestZoneCode() + "-";
            }
        }
        // Cuts the trailing "-" appended after the last code, or gives "" when no code was appended.
        return destListStr.endsWith("-") ? destListStr.substring(0, destListStr.length() - 1) : "";
    }


    static class ViewHolder {
        TextView tvPlateSerial;
        TextView tvPlanSendTime;
        TextView tvDestCodeList;
        ImageView ivTaskStatus;
        TextView tvVirtual;
        TextView tvProcessStatus;
        TextView tvVehicleCheck;
    }


    /**
     * 启动车检页面
     *
     * @param position
     */
    private void startCheckVehicle(int position) {
        // Reads the record from mList at click time, so the list must still hold this index when
        // the button is tapped; the require id is passed under the key vehicle_check_require_id.
        LoadSealTaskListResp loadSealTaskListBean = mList.get(position);
        Intent intentCheckVehicle = new Intent(context, VehicleCheckItemActivity.class);
        intentCheckVehicle.putExtra("vehicle_check_require_id", loadSealTaskListBean.getRequireId());
        context.startActivity(intentCheckVehicle);
    }
}
