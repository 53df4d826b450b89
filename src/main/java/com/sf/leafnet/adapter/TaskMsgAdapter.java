/*
 * Shows task messages in a RecyclerView, binding time, content, an unread marker and a title color
 * for each entry, and passing the clicked entity to a listener. setData replaces the adapter's own
 * copy of the list. setReaded changes the read state on the entity objects, which are shared with
 * the caller's list, then redraws every row.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.TaskMsgEntity;
import com.sf.leafnet.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list instance, so replacing or clearing the caller's list does not change the
 * rows.
 */
public class TaskMsgAdapter extends RecyclerView.Adapter<TaskMsgAdapter.ViewHolder> {
    private List<TaskMsgEntity> mMsgs;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(TaskMsgEntity entity);
    }

    private Context mContext;

    public TaskMsgAdapter(Context context, List<TaskMsgEntity> data) {
        mContext = context;
        mMsgs = new ArrayList<>();
        setData(data);
    }

    public void setData(List<TaskMsgEntity> data) {
        mMsgs.clear();
        if (data != null && data.size() > 0) {
            mMsgs.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the layout params defined
        // in its XML.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_task_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TaskMsgEntity entity = mMsgs.get(position);
        holder.mTvTime.setText(formatTime(entity.getMsgTime()));
        holder.mTvContent.setText(entity.getMsgContent());
        // Read state 1 shows the new-message marker and 0 hides it. Any other value leaves the
        // visibility a recycled holder already had.
        switch (entity.getReadState()) {
            case 0:
                holder.mIvNewMsgTip.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.mIvNewMsgTip.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Task states 0 and 20 gray the title, and 10 draws it dark. Other values keep the
        // holder's previous color.
        switch (entity.getTaskState()) {
            case 0:
                holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color999999));
                break;
            case 10:
                holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color333333));
                break;
            case 20:
                holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color999999));
                break;
            default:
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(entity);
                }
            }
        });
    }

    /**
     * Only the first entity with a matching id is marked read. TextUtils.equals also matches when
     * both ids are null. The redraw runs even when nothing matched.
     */
    public void setReaded(String taskId) {
        for (TaskMsgEntity entity : mMsgs) {
            if (TextUtils.equals(entity.getTaskId(), taskId)) {
                entity.setReadState(0);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Delegates to TimeUtils so every message row uses one time format.
     */
    private String formatTime(long time) {
        return TimeUtils.formatTaskMsgTime(time);
    }

    @Override
    public int getItemCount() {
        return mMsgs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTime;
        private ImageView mIvNewMsgTip;
        private TextView mTvContent;
        private TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvNewMsgTip = (ImageView) itemView.findViewById(R.id.iv_new_msg_tip);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
