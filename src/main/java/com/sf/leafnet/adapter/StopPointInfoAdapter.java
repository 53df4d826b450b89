/*
 * Lists the stop points of a route in one of two styles chosen by addTaskType. Type 1 shows a
 * delete button per row and takes the site and handling type from the site id and ship type. Type
 * 2 draws connector lines between consecutive stops and takes the handling type from the bag load
 * and unload fields. Both paths end in showListContent, which reads addTaskType again to choose
 * which fields to fill. With any other type, rows are inflated but nothing is bound.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.StopPointInfoBean;
import com.sf.leafnet.oldnet.R;

/**
 * 站点信息列表
 */
public class StopPointInfoAdapter extends CommonBaseAdapter<StopPointInfoBean> {
        /**
         * Defaults to 0, which binds nothing, so setAddTaskType must be called before rows are
         * drawn.
         */
        private int addTaskType; //1行李太快递，2航空任务
        /**
         * Type 1 delete clicks call this without a null check, so it must be set before such a row
         * can be clicked.
         */
        private onItemDeleteListener mOnItemDeleteListener;

    public StopPointInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // View.inflate with a null root gives the row no layout params from the list.
            convertView = View.inflate(context, R.layout.item_stop_point_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mllItemStyle = (LinearLayout) convertView.findViewById(R.id.ll_item_style);
            viewHolder.mtvItemStyle = (TextView) convertView.findViewById(R.id.tv_item_style);
            viewHolder.mtvItemDelete = (TextView) convertView.findViewById(R.id.tv_item_delete);
            viewHolder.mtvArriveDataTime = (TextView) convertView.findViewById(R.id.tv_arrive_date_time);
            viewHolder.mtvStopDept = (TextView) convertView.findViewById(R.id.tv_stop_dept);
            viewHolder.mtvProcessType = (TextView) convertView.findViewById(R.id.tv_process_type);
            viewHolder.mvStopUp = convertView.findViewById(R.id.view_stop_up);
            viewHolder.mvStopDown = convertView.findViewById(R.id.view_stop_down);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (getAddTaskType() == 1) {   //行李太快递
            viewHolder.mllItemStyle.setVisibility(View.GONE);
            viewHolder.mtvItemDelete.setVisibility(View.VISIBLE);
            // A fresh listener is set on each bind, so a click reports the position the row
            // currently shows.
            viewHolder.mtvItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemDeleteListener.onDeleteClick(position);
                }
            });

            showListContent(viewHolder, position);

        } else if (getAddTaskType() == 2) {  //航空任务
            showCopyListItem(viewHolder, position);

        }


        return convertView;
    }



    /**
     * 航空复制单样式
     */
    private void showCopyListItem(ViewHolder viewHolder, int position) {
        // A single stop has no neighbours, so both connector lines are hidden.
        if (mList.size() == 1) {
            //隐藏掉
            viewHolder.mvStopUp.setVisibility(View.INVISIBLE);
            viewHolder.mvStopDown.setVisibility(View.INVISIBLE);
        } else {
            // The first row hides the upper line and the last row hides the lower line. With 3
            // stops, row 0 shows only the lower line, row 1 shows both and row 2 shows only the
            // upper line. With 2 stops, row 0 shows lower and row 1 shows upper.
            if (position == 0) {
                viewHolder.mvStopUp.setVisibility(View.INVISIBLE);
                viewHolder.mvStopDown.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mvStopUp.setVisibility(View.VISIBLE);
                viewHolder.mvStopDown.setVisibility(View.VISIBLE);
            }

            if (position == mList.size() - 1) {
                viewHolder.mvStopDown.setVisibility(View.INVISIBLE);
            }
        }

        // Only type 2 sets these text colors. Type 1 rows rely on the colors from the layout.
        viewHolder.mtvArriveDataTime.setTextColor(UiUtils.getColor(R.color.Color_T));
        viewHolder.mtvStopDept.setTextColor(UiUtils.getColor(R.color.Color_T));
        viewHolder.mtvProcessType.setTextColor(UiUtils.getColor(R.color.Color_T));

        showListContent(viewHolder, position);
    }

    /**
     * 添加页面和航空复制单详情列表信息赋值
     */
    private void showListContent(ViewHolder viewHolder, int position) {
        StopPointInfoBean data = mList.get(position);
        if (getAddTaskType() == 1) {  //行李太快递
            // TextUtils.isEmpty treats both null and "" as empty, and in either case the site code
            // is shown instead of the dept site id.
            if (TextUtils.isEmpty(data.getDeptSiteId())) {
                viewHolder.mtvStopDept.setText(data.getSiteCode()); //站点id
            } else {
                viewHolder.mtvStopDept.setText(data.getDeptSiteId()); //站点id
            }

            //配置类型
            if (TextUtils.equals(data.getShipType(), "3")) {
                viewHolder.mtvProcessType.setText(R.string.handsend_branch_load_unload);
            } else if (TextUtils.equals(data.getShipType(), "1")) {
                viewHolder.mtvProcessType.setText(R.string.handsend_branch_load);
            } else if (TextUtils.equals(data.getShipType(), "2")) {
                viewHolder.mtvProcessType.setText(R.string.handsend_branch_unload);
            }

        } else if (getAddTaskType() == 2) {  //航空任务
            // Type 2 always shows the site code and ignores the dept site id.
            viewHolder.mtvStopDept.setText(data.getSiteCode()); //站点id

            // Both bag fields set means load and unload. If neither is set, the text is cleared.
            if (!TextUtils.isEmpty(data.getBagLoad()) && !TextUtils.isEmpty(data.getBagUnload())) {
                viewHolder.mtvProcessType.setText(R.string.handsend_branch_load_unload);
            } else if (!TextUtils.isEmpty(data.getBagLoad())) {
                viewHolder.mtvProcessType.setText(R.string.handsend_branch_load);
            } else if (!TextUtils.isEmpty(data.getBagUnload())) {
                viewHolder.mtvProcessType.setText(R.string.handsend_branch_unload);
            } else {
                viewHolder.mtvProcessType.setText("");
            }

        }

    }


    public int getAddTaskType() {
        return addTaskType;
    }

    /**
     * Rows already drawn keep their old style until the adapter is refreshed.
     */
    public void setAddTaskType(int addTaskType) {
        this.addTaskType = addTaskType;
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener deleteClickListener) {
        this.mOnItemDeleteListener = deleteClickListener;
    }

    static class ViewHolder {
        TextView mtvItemStyle;  //点类型样式
        TextView mtvArriveDataTime;  //点预计到达时间
        TextView mtvStopDept; //行李点
        TextView mtvProcessType;  //行李处理类型
        TextView mtvItemDelete;  //删除
        LinearLayout mllItemStyle;
        View mvStopUp;
        View mvStopDown;
    }

    /**
     * Receives the position of the row whose delete text was clicked.
     */
    public interface onItemDeleteListener {
        void onDeleteClick(int position);
    }
}
