/*
 * Renders one card per department in an exception-monitoring list. Each card shows the department
 * code and name, the exception and assist task counts, and timeout and warning badges that appear
 * only when their summed counters are positive. The expanded flag is stored on the bean itself, so
 * it survives view recycling, and every toggle flips that flag and then rebinds the whole list. On
 * each bind of an expanded card, two nested two-column grids are built fresh: one for exception
 * task states and one for assist task states. Each cell in those grids carries a type code from 1
 * to 7, which ExceptionTaskAdapter turns into a link.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.bean.ExceptionMonitorBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.ExceptionTaskDetail;

import java.util.ArrayList;
import java.util.List;

public class ExceptionMonitorAdapter extends SimpleTypeAdapter<ExceptionMonitorBean> {


    public ExceptionMonitorAdapter(Context context, List<ExceptionMonitorBean> lists) {
        super(context, lists);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        ExceptionMonitorBean bean = mLists.get(position);
        ImageView imgDown = (ImageView) holder.getViewForId(R.id.img_down);
        FrameLayout fmNext = (FrameLayout) holder.getViewForId(R.id.fm_next);
        TextView tvNetName = (TextView) holder.getViewForId(R.id.tv_net_name);
        tvNetName.setText(bean.getDeptCode());
        TextView tvAddressName = (TextView) holder.getViewForId(R.id.tv_address_name);
        tvAddressName.setText(bean.getDeptName());
        TextView tvExceptionCount = (TextView) holder.getViewForId(R.id.tv_demation_count);
        tvExceptionCount.setText(String.valueOf(bean.getExceptionTaskCount()));
        TextView tvAssistTaskCount = (TextView) holder.getViewForId(R.id.tv_invest_count);
        tvAssistTaskCount.setText(String.valueOf(bean.getAssistTaskCount()));
        TextView tvTimeOut = (TextView) holder.getViewForId(R.id.tv_time_out);
        // Visibility is set in both branches because the same holder is reused for other beans
        // whose badges differ.
        if (isHaveTimeOut(bean)) {
            tvTimeOut.setVisibility(View.VISIBLE);
        } else {
            tvTimeOut.setVisibility(View.GONE);
        }
        TextView tvWarm = (TextView) holder.getViewForId(R.id.tv_warn);
        if (isHaveWarn(bean)) {
            tvWarm.setVisibility(View.VISIBLE);
        } else {
            tvWarm.setVisibility(View.GONE);
        }
        ConstraintLayout clTaskDetail = (ConstraintLayout) holder.getViewForId(R.id.cl_task_detail);
        RecyclerView ryDemation = (RecyclerView) holder.getViewForId(R.id.ry_demation);
        RecyclerView ryInvestTask = (RecyclerView) holder.getViewForId(R.id.ry_invest_task);
        View llTopItem = holder.getViewForId(R.id.ll_top_item);
        // An expanded card shows the detail area and turns the arrow by 180 degrees, while a
        // collapsed card uses 360, which looks the same as no rotation. The nested grids are built
        // only in the expanded case.
        if (bean.isExplain()) {
            clTaskDetail.setVisibility(View.VISIBLE);
            imgDown.setRotation(180);
            refreshAdapter(ryDemation, ryInvestTask, bean);
        } else {
            clTaskDetail.setVisibility(View.GONE);
            imgDown.setRotation(360);
        }
        // The toggle reads the detail view's visibility rather than the bean flag; the two agree
        // because the bind above sets visibility from the flag. notifyDataSetChanged then rebinds
        // every card so the new state appears.
        fmNext.setOnClickListener(v -> {
            if (clTaskDetail.getVisibility() == View.VISIBLE) {
                bean.setExplain(false);
            } else {
                bean.setExplain(true);
            }
            notifyDataSetChanged();
        });
        // Repeats the same toggle so that tapping the address name also expands or collapses the
        // card.
        tvAddressName.setOnClickListener(v -> {
            if (clTaskDetail.getVisibility() == View.VISIBLE) {
                bean.setExplain(false);
            } else {
                bean.setExplain(true);
            }
            notifyDataSetChanged();
        });
        // A third copy of the toggle on the top row. All three handlers need the same change if
        // the expand rule is edited.
        llTopItem.setOnClickListener(v -> {
            if (clTaskDetail.getVisibility() == View.VISIBLE) {
                bean.setExplain(false);
            } else {
                bean.setExplain(true);
            }
            notifyDataSetChanged();
        });
    }


    /**
     * True when the six timeout counters add up to more than zero. For example, counts 0, 0, 1, 0,
     * 0, 0 sum to 1 and show the badge. The feedback states have no timeout counter, so they never
     * count toward it.
     */
    private boolean isHaveTimeOut(ExceptionMonitorBean bean) {
        return bean.getTimeOutFinishAssistTaskCount()
                + bean.getTimeOutToProcessAssistTaskCount()
                + bean.getTimeoutExceptionTaskCount()
                + bean.getTimeoutToProcessExceptionTaskCount()
                + bean.getTimeoutToPrintExceptionTaskCount()
                + bean.getTimeoutToHandoverExceptionTaskCount() > 0;
    }

    /**
     * Same rule for the six warning counters, which pair one-to-one with the timeout counters
     * above.
     */
    private boolean isHaveWarn(ExceptionMonitorBean bean) {
        return bean.getWarnExceptionTaskCount()
                + bean.getWarnToPrintExceptionTaskCount()
                + bean.getWarnFinishAssistTaskCount()
                + bean.getWarnToProcessAssistTaskCount()
                + bean.getWarnToProcessExceptionTaskCount()
                + bean.getWarnToHandoverExceptionTaskCount() > 0;
    }

    /**
     * A fresh GridLayoutManager is made for each RecyclerView, because a layout manager can be
     * attached to only one RecyclerView at a time. New child adapters are also built on every
     * expanded bind, so they always reflect the bean's current counts.
     */
    private void refreshAdapter(RecyclerView demationView, RecyclerView investView, ExceptionMonitorBean bean) {
        // 异常任务
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Exception task cells use types 1 to 4, and every cell gets the department code so it can
        // build its own link.
        List<ExceptionTaskDetail> struckList = isStruckTask(bean);
        ExceptionTaskAdapter adapter = new ExceptionTaskAdapter(context, struckList, bean.getDeptCode());
        demationView.setLayoutManager(manager);
        demationView.setAdapter(adapter);
        // 协助任务
        GridLayoutManager heightManager = new GridLayoutManager(context, 2);
        List<ExceptionTaskDetail> investList = isInvestTask(bean);
        ExceptionTaskAdapter sAdapter = new ExceptionTaskAdapter(context, investList, bean.getDeptCode());
        investView.setLayoutManager(heightManager);
        investView.setAdapter(sAdapter);
    }

    /**
     * Builds three assist task cells with types 5, 6 and 7, which ExceptionTaskAdapter links to
     * the statuses TO_PROCESS, TO_FEEDBACK and FINISH. The feedback cell passes null for its
     * warning and timeout values.
     */
    private List<ExceptionTaskDetail> isInvestTask(ExceptionMonitorBean bean) {
        List<ExceptionTaskDetail> listInvest = new ArrayList<>();
        listInvest.add(new ExceptionTaskDetail(5, String.valueOf(bean.getToProcessAssistTaskCount())
                , UiUtils.getString(R.string.monitor_ext_deal), String.valueOf(bean.getWarnToProcessAssistTaskCount())
                , String.valueOf(bean.getTimeOutToProcessAssistTaskCount())));
        listInvest.add(new ExceptionTaskDetail(6, String.valueOf(bean.getToFeedbackAssistTaskCount())
                , UiUtils.getString(R.string.monitor_ext_feedback), null, null));
        listInvest.add(new ExceptionTaskDetail(7, String.valueOf(bean.getFinishAssistTaskCount())
                , UiUtils.getString(R.string.monitor_ext_over), String.valueOf(bean.getWarnFinishAssistTaskCount())
                , String.valueOf(bean.getTimeOutFinishAssistTaskCount())));
        return listInvest;
    }

    /**
     * Builds four exception task cells with types 1 to 4, linked to TO_PROCESS, TO_HANDOVER,
     * TO_PRINT and TO_FEEDBACK. The counts are turned into strings here because the child adapter
     * compares them with "0".
     */
    private List<ExceptionTaskDetail> isStruckTask(ExceptionMonitorBean bean) {
        List<ExceptionTaskDetail> listDemation = new ArrayList<>();
        listDemation.add(new ExceptionTaskDetail(1, String.valueOf(bean.getToProcessExceptionTaskCount())
                , UiUtils.getString(R.string.monitor_ext_deal), String.valueOf(bean.getWarnToProcessExceptionTaskCount())
                , String.valueOf(bean.getTimeoutToProcessExceptionTaskCount())));
        listDemation.add(new ExceptionTaskDetail(2, String.valueOf(bean.getToHandoverExceptionTaskCount())
                , UiUtils.getString(R.string.monitor_ext_handle), String.valueOf(bean.getWarnToHandoverExceptionTaskCount())
                , String.valueOf(bean.getTimeoutToHandoverExceptionTaskCount())));
        listDemation.add(new ExceptionTaskDetail(3, String.valueOf(bean.getToPrintExceptionTaskCount())
                , UiUtils.getString(R.string.monitor_ext_print), String.valueOf(bean.getWarnToPrintExceptionTaskCount())
                , String.valueOf(bean.getTimeoutToPrintExceptionTaskCount())));
        listDemation.add(new ExceptionTaskDetail(4, String.valueOf(bean.getToFeedbackExceptionTaskCount())
                , UiUtils.getString(R.string.monitor_ext_feedback), null, null));
        return listDemation;
    }

    @Override
    public int layoutId() {
        return R.layout.item_exception_monitor;
    }
}
