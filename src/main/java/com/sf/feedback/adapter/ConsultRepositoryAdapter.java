/*
 * Lists the numbered question strings of one repository reply, one TextView per row. Taps are
 * reported by position to a single listener set through setOnRepositoryClick. ConsultListAdapter
 * creates a fresh instance on each bind and maps the position back to its own string list.
 */
package com.sf.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.feedback.R;

import java.util.List;

/**
 * Description: 常见问题列表
 */

public class ConsultRepositoryAdapter extends RecyclerView.Adapter<ConsultRepositoryAdapter.RepositoryListViewHolder>{
    private Context mContext;
    private List<String> mRepositoryData;
    private onRepositoryClickListener onRepositoryClick;

    public interface onRepositoryClickListener {
        void repositoryItemClick(int position);
    }

    public static class RepositoryListViewHolder extends RecyclerView.ViewHolder{

        public TextView mTvRepositoryItem;

        public RepositoryListViewHolder(View itemView) {
            super(itemView);
            mTvRepositoryItem = itemView.findViewById(R.id.tv_repository_item);

        }
    }



    /**
     * The list is held by reference rather than copied.
     */
    public ConsultRepositoryAdapter(List<String> repositoryData, Context context) {
        mRepositoryData = repositoryData;
        mContext = context;
    }

    @Override
    public RepositoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repository_list, parent, false);
        return new RepositoryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RepositoryListViewHolder holder, final int position) {
        holder.mTvRepositoryItem.setText(mRepositoryData.get(position));
        holder.mTvRepositoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows containing the please_reply_num resource text return before the listener is
                // called, so taps on them are never forwarded.
                if (mRepositoryData.get(position).contains(mContext.getString(R.string.please_reply_num))) {
                    return;
                }
                // With no listener set, taps on the other rows do nothing as well.
                if (onRepositoryClick != null) {
                    onRepositoryClick.repositoryItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRepositoryData.size();
    }

    /**
     * 设置点击
     */
    public void setOnRepositoryClick(onRepositoryClickListener onclick) {
        // Replaces any earlier listener; it is read when a tap happens, not when a row is bound.
        onRepositoryClick = onclick;
    }
}
