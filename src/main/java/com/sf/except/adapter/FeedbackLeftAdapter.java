/*
 * Shows the feedback status filters as a selectable list, where each row has a status name, an
 * optional detail line and a highlight when its bean is selected. Tapping a row hands its filter
 * type to the owning FeedbackFragment through setListByPage. isSelect marks the bean whose filter
 * type matches, clears the rest and refreshes the whole list.
 */
package com.sf.except.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.except.bean.FeedbackStatusBean;
import com.sf.except.index.FeedbackFragment;
import com.sf.leafnet.indexui.R;

import java.util.List;

public class FeedbackLeftAdapter extends SimpleTypeAdapter<FeedbackStatusBean> {
    private FeedbackFragment fragment;

    public FeedbackLeftAdapter(Context context , FeedbackFragment fragment, List<FeedbackStatusBean> lists) {
        super(context, lists);
        this.fragment = fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.adapter_feedback_left;
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        LinearLayout ll_item = (LinearLayout)holder.getViewForId(R.id.ll_item);
        TextView tv_feedback_status = (TextView)holder.getViewForId(R.id.tvFeedbackStatus);
        TextView tv_feedback_detail = (TextView)holder.getViewForId(R.id.tvFeedbackDetail);
        View view_divider = (View)holder.getViewForId(R.id.view_divider);
        final FeedbackStatusBean printBean = mLists.get(position);

        // A null bean returns before binding, so the recycled row keeps its previous content and
        // gets no new click handler.
        if(null == printBean){
            return;
        }
        tv_feedback_status.setText(printBean.getFeedbackStatus());
        tv_feedback_detail.setText(printBean.getFeedbackDetail());
        // The detail line collapses when it is empty, so the row shrinks to the status text.
        tv_feedback_detail.setVisibility(!TextUtils.isEmpty(printBean.getFeedbackDetail()) ? View.VISIBLE : View.GONE);

        // Selected rows get the select background and a visible divider; the others fall back to
        // the color_EBEFF2 background.
        if(printBean.isSelect()){
            tv_feedback_status.setSelected(true);
            ll_item.setBackground(ContextCompat.getDrawable(context, R.drawable.item_handover_select_bg));
            view_divider.setVisibility(View.VISIBLE);
        }else{
            view_divider.setVisibility(View.GONE);
            tv_feedback_status.setSelected(false);
            ll_item.setBackground(context.getResources().getDrawable(R.color.color_EBEFF2));
        }
        holder.itemView.setOnClickListener(view -> {
            fragment.setListByPage(printBean.getFilterType());
        });

    }

    /**
     * Selects by filter type, not by list position: the matching bean is set and all others are
     * cleared. A negative index skips every bean and leaves the flags unchanged, though the list
     * is still refreshed.
     */
    public void isSelect(int selectIndex){
        for(FeedbackStatusBean statusBean : mLists){
            if(selectIndex < 0){
                continue;
            }
            if(statusBean == null){
                continue;
            }
            if(selectIndex == statusBean.getFilterType()){
                statusBean.setSelect(true);
            }else{
                statusBean.setSelect(false);
            }
        }
        notifySimpleDataAll();
    }
}
