/*
 * Binds one row per SubMainSeparateBean, showing a cage mark, a waybill count, the cage number and
 * its upload time, plus a collapsible nested list of the bean's waybill numbers. Tapping the count
 * does not expand the row itself. It asks the registered OnFreshItemListener to flip the state,
 * and the row's look then follows the bean's isShowWaybillList flag on the next bind. The
 * tvLoadCount and llLoadDetail fields are overwritten on each bind and read by updateCountView, so
 * that helper only acts on the row currently being bound.
 */
package com.sf.leafnet.buildsort.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.bean.SubMainSeparateBean;

import java.util.List;

public class BuildContainerAdapter extends SimpleTypeAdapter<SubMainSeparateBean> {
    private final Context mContext;
    private LinearLayout llLoadDetail;
    private TextView tvLoadCount;
    private OnFreshItemListener onFreshItemListener;
    public BuildContainerAdapter(Context context, List<SubMainSeparateBean> lists) {
        super(context, lists);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        SubMainSeparateBean separateBean = mLists.get(position);
        // A row whose bean is null or has no waybills is cleared and not bound.
        if (separateBean == null || separateBean.getWaybillNolist() == null || separateBean.getWaybillNolist().isEmpty()) {
            ((TextView) holder.getViewForId(R.id.tvCageMark)).setText("");
            TextView tvEmptyCount = (TextView) holder.getViewForId(R.id.tvLoadCount);
            tvEmptyCount.setText("");
            // A recycled holder may still carry a click listener and an arrow drawable from a
            // filled row, so both are removed here to keep the empty row inert.
            tvEmptyCount.setOnClickListener(null);
            tvEmptyCount.setCompoundDrawables(null, null, null, null);
            ((TextView) holder.getViewForId(R.id.tvCageNo)).setText("");
            ((TextView) holder.getViewForId(R.id.tvCageBuildTime)).setText("");
            ((LinearLayout) holder.getViewForId(R.id.llLoadDetail)).setVisibility(View.GONE);
            ((RecyclerView) holder.getViewForId(R.id.recyDetail)).setAdapter(null);
            return;
        }
        TextView tvCageMark = (TextView) holder.getViewForId(R.id.tvCageMark);
        tvCageMark.setText(separateBean.getContainerMark());

        tvLoadCount = (TextView) holder.getViewForId(R.id.tvLoadCount);
        boolean isEmpty = separateBean.getWaybillNolist() == null || separateBean.getWaybillNolist().isEmpty();
        int count = isEmpty ? 0 : separateBean.getWaybillNolist().size();
        // The count string resource is formatted with the waybill count and rendered as HTML, so
        // the resource may contain markup. For example, a bean with three waybills formats the
        // value 3.
        String string = String.format(UiUtils.getString(R.string.pbc_sub_main_separate_count), count);
        tvLoadCount.setText(Html.fromHtml(string));

        TextView tvCageNo = (TextView) holder.getViewForId(R.id.tvCageNo);
        tvCageNo.setText(UiUtils.getString(R.string.pbc_cage) + " " + separateBean.getCageNo());

        TextView tvCageBuildTime = (TextView) holder.getViewForId(R.id.tvCageBuildTime);
        tvCageBuildTime.setText(UiUtils.getString(R.string.pbc_sub_main_separate_cage) + " " + DateUtil.getTime(separateBean.getCageBarUploadTm(), DateUtil.getDateFormat23()));

        llLoadDetail = (LinearLayout) holder.getViewForId(R.id.llLoadDetail);
        // The listener only reports the wanted state. The owner must update the bean and refresh
        // the row, otherwise the arrow and the detail list stay as they are.
        tvLoadCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onFreshItemListener != null) {
                    // getAdapterPosition is read at click time so the reported index matches the
                    // row even after items have moved. The new state is the inverse of the bean's
                    // current flag.
                    onFreshItemListener.freshItem(holder.getAdapterPosition(), !separateBean.isShowWaybillList());
                }
            }
        });

        // Visibility is set before updateCountView reads it back, which gives an up arrow when the
        // list is shown and a down arrow when it is hidden.
        if (!separateBean.isShowWaybillList()) {
            llLoadDetail.setVisibility(View.GONE);
            updateCountView(llLoadDetail.getVisibility() == View.VISIBLE);
        } else {
            llLoadDetail.setVisibility(View.VISIBLE);
            updateCountView(llLoadDetail.getVisibility() == View.VISIBLE);
        }

        RecyclerView recyDetail = (RecyclerView) holder.getViewForId(R.id.recyDetail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyDetail.setLayoutManager(layoutManager);
        // A new layout manager and detail adapter are created on every bind, so the nested list
        // always shows the current bean's waybills.
        BuildContainerDetailAdapter loadDetailAdapter = new BuildContainerDetailAdapter(mContext, separateBean.getWaybillNolist());
        recyDetail.setAdapter(loadDetailAdapter);

    }

    private void updateCountView(boolean count) {
        Drawable drawable;
        if (count) {
            drawable = UiUtils.getDrawable(R.mipmap.ic_arrow_up_small);
        } else {
            drawable = UiUtils.getDrawable(R.mipmap.ic_arrow_down_small);
        }
        // Bounds must be set here because setCompoundDrawables draws nothing for a drawable that
        // has no bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLoadCount.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public int layoutId() {
        return R.layout.item_separate_info;
    }

    public void setOnFreshItemListener(OnFreshItemListener onFreshItemListener) {
        this.onFreshItemListener = onFreshItemListener;
    }

    public interface OnFreshItemListener {
        void freshItem(int position, boolean isShow);
    }
}
