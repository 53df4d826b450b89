/*
 * Fills one grid cell per task-state entry with its name, its count, and warning and timeout
 * badges, and turns a tap on the cell into a message to the host. The cell's type, from 1 to 7,
 * chooses the monitor type and status, and these go into a hash-route query string along with the
 * department code given at construction. That route is wrapped with a fixed index in a UrlBean,
 * turned into JSON by GsonUtil, and sent through RePluginHostEvent under the h5MicroServiceUrl
 * key.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.ExceptionTaskDetail;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class ExceptionTaskAdapter extends SimpleTypeAdapter<ExceptionTaskDetail> {

    /**
     * The department code written into the orgCode parameter of every link that this adapter's
     * cells build.
     */
    private String deptCode;
    public ExceptionTaskAdapter(Context context, List<ExceptionTaskDetail> lists, String deptCode) {
        super(context, lists);
        this.deptCode = deptCode;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        ExceptionTaskDetail detail = mLists.get(position);
        TextView tvTaskState = (TextView) holder.getViewForId(R.id.tv_task_state);
        TextView tvTaskTimeout = (TextView) holder.getViewForId(R.id.tv_task_timeout);
        TextView tvTaskWarn = (TextView) holder.getViewForId(R.id.tv_task_warn);
        TextView tvTaskCount = (TextView) holder.getViewForId(R.id.tv_task_count);
        tvTaskState.setText(detail.getTaskName());
        tvTaskCount.setText(detail.getTaskCount());
        // A badge is hidden when its count text is empty or exactly "0", so "3" shows it while "0"
        // hides it. Both branches set visibility, because recycled cells would otherwise keep a
        // stale badge.
        if (StringUtil.isTextEmpty(detail.getWarnCount()) || "0".equals(detail.getWarnCount())) {
            tvTaskWarn.setVisibility(View.GONE);
        } else {
            tvTaskWarn.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isTextEmpty(detail.getTimeoutCount()) || "0".equals(detail.getTimeoutCount())) {
            tvTaskTimeout.setVisibility(View.GONE);
        } else {
            tvTaskTimeout.setVisibility(View.VISIBLE);
        }
        // The badge text is set on every bind, whether or not the badge is currently visible.
        String showTimeOut = UiUtils.getString(R.string.monitor_net_timeout) + detail.getTimeoutCount();
        String showWarn = UiUtils.getString(R.string.monitor_net_warn) + detail.getWarnCount();
        tvTaskWarn.setText(showWarn);
        tvTaskTimeout.setText(showTimeOut);
        // The lambda captures this bind's detail and deptCode, so after a rebind a recycled cell
        // opens the link for its new entry.
        holder.itemView.setOnClickListener(v -> jumpH5Link(detail, deptCode));
    }

    /**
     * Types 1 to 4 map to exceptionTask with TO_PROCESS, TO_HANDOVER, TO_PRINT and TO_FEEDBACK,
     * and types 5 to 7 map to assistTask with TO_PROCESS, TO_FEEDBACK and FINISH. For example,
     * type 2 with deptCode D gives
     * #/abnormalTask?monitorType=exceptionTask&status=TO_HANDOVER&orgCode=D&orgType=4.
     */
    private void jumpH5Link(ExceptionTaskDetail detail, String deptCode) {
        String url;
        if (1 == detail.getType()) {
            url = String.format("#/abnormalTask?monitorType=%s&status=%s&orgCode=%s&orgType=4"
                    , "exceptionTask"
                    , "TO_PROCESS"
                    , deptCode);
        } else if (2 == detail.getType()) {
            url = String.format("#/abnormalTask?monitorType=%s&status=%s&orgCode=%s&orgType=4"
                    , "exceptionTask"
                    , "TO_HANDOVER"
                    , deptCode);
        } else if (3 == detail.getType()) {
            url = String.format("#/abnormalTask?monitorType=%s&status=%s&orgCode=%s&orgType=4"
                    , "exceptionTask"
                    , "TO_PRINT"
                    , deptCode);
        } else if (4 == detail.getType()) {
            url = String.format("#/abnormalTask?monitorType=%s&status=%s&orgCode=%s&orgType=4"
                    , "exceptionTask"
                    , "TO_FEEDBACK"
                    , deptCode);
        } else if (5 == detail.getType()) {
            url = String.format("#/abnormalTask?monitorType=%s&status=%s&orgCode=%s&orgType=4"
                    , "assistTask"
                    , "TO_PROCESS"
                    , deptCode);
        } else if (6 == detail.getType()) {
            url = String.format("#/abnormalTask?monitorType=%s&status=%s&orgCode=%s&orgType=4"
                    , "assistTask"
                    , "TO_FEEDBACK"
                    , deptCode);
        } else if (7 == detail.getType()) {
            url = String.format("#/abnormalTask?monitorType=%s&status=%s&orgCode=%s&orgType=4"
                    , "assistTask"
                    , "FINISH"
                    , deptCode);
        } else {
            // After logging, an unmatched type still falls through to the send below, carrying an
            // empty url.
            url = "";
            Log.i("ExceptionTaskAdapter", "无匹配数据");
        }
        RePluginHostEvent.Companion.getInstance().sendAppServiceData("h5MicroServiceUrl",GsonUtil.bean2Json(new UrlBean("panguExceptionTask", url)));
    }

    /**
     * The message payload. Its fields have no accessors and are read only through JSON
     * serialization, so renaming them would change the keys that get sent.
     */
    public class UrlBean {
        private String index;
        private String url;

        public UrlBean(String index, String url) {
            this.index = index;
            this.url = url;
        }
    }

    @Override
    public int layoutId() {
        return R.layout.item_exception_task;
    }
}
