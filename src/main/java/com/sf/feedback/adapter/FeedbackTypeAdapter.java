/*
 * Renders feedback type options, styling each row from its bean's isSelect flag. On tap it records
 * the position and reports it to one listener. The adapter itself never changes isSelect or calls
 * notify, so the highlight moves only when the beans are updated and the list is rebound
 * elsewhere.
 */
package com.sf.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.feedback.R;
import com.sf.feedback.bean.FeedbackTypeBean;

import java.util.List;

/**
 * Description: 反馈列表
 */

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.FeedbackTypeViewHolder> {
    private Context mContext;
    private List<FeedbackTypeBean> mTypeData;
    private onTypeClickListener mTypeClickLisener;
    /**
     * Stays -1 until a tap is handled while a listener is set.
     */
    private int selectedId = -1;



    public interface onTypeClickListener {
        void typeClickListener(int position);
    }
    public static class FeedbackTypeViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mFlItem;
        private TextView mTvType;

        public FeedbackTypeViewHolder(View itemView) {
            super(itemView);
            mFlItem = itemView.findViewById(R.id.fl_item);
            mTvType = itemView.findViewById(R.id.tv_item_type);

        }
    }
    public FeedbackTypeAdapter(Context context, List<FeedbackTypeBean> typeData) {
        mContext = context;
        mTypeData = typeData;
    }

    @Override
    public FeedbackTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_type, parent, false);
        return new FeedbackTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackTypeViewHolder holder, final int position) {
        holder.mTvType.setText(mTypeData.get(position).getFeedbackType());
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the previous row's style.
        if(mTypeData.get(position).isSelect()){
            holder.mFlItem.setBackgroundResource(R.drawable.btn_common_blue_shape);
            holder.mTvType.setTextColor(mContext.getResources().getColor(R.color.Color_C));
        }else {
            holder.mFlItem.setBackgroundResource(R.drawable.btn_feedback_grey_shape);
            holder.mTvType.setTextColor(mContext.getResources().getColor(R.color.Color_W));
        }
        holder.mFlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedId is updated only when a listener is set; without one, the tap is
                // ignored entirely.
                if (mTypeClickLisener != null) {
                    selectedId = position;
                    mTypeClickLisener.typeClickListener(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypeData.size();
    }

    //　存储点击的布局
    public int getSelectedItemId() {
        // Returns the last tapped position, not anything derived from isSelect, so the two can
        // disagree after the beans change.
        return selectedId;
    }

    /**
     * 设置点击
     */
    public void setmTypeClickLisener(onTypeClickListener onclick) {
        // A listener set after binding still works, because the click handler reads this field at
        // tap time.
        mTypeClickLisener = onclick;
    }

}
