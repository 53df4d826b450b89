/*
 * Shows a consultation chat as a RecyclerView with two row kinds, chosen in getItemViewType from
 * each message's contentType and replyType. Text rows show the content with HTML tags removed, on
 * the right when the sender is the current employee and on the left otherwise. Repository rows
 * split the content into an optional answer, a title, a tip and a list of numbered questions. Each
 * bind gives that question list a new nested ConsultRepositoryAdapter, whose taps come back here
 * and are forwarded as text to mRepositoryClick.
 */
package com.sf.feedback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.feedback.R;
import com.sf.feedback.bean.ConsultMessageBean;
import com.sf.feedback.constant.FbUserInfo;
import com.sf.feedback.utils.ConsultUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description: 列表
 */

public class ConsultListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ConsultMessageBean> mConsultMessage;
    /**
     * View type ids. Any value other than ITEM_TYPE_TEXT inflates the repository layout in
     * onCreateViewHolder.
     */
    private static int ITEM_TYPE_TEXT = 0;
    private static int ITEM_TYPE_REPOSITORY = 1;
    /**
     * Holds only the nested adapter from the most recent repository bind; each such bind replaces
     * it.
     */
    private ConsultRepositoryAdapter mRepositoryAdapter;

    /**
     * Receives the numbered text of a tapped nested question, such as "1.abc". While this is null,
     * taps are dropped.
     */
    public onRepositoryClickListener mRepositoryClick;

    public interface onRepositoryClickListener {
        void onRepositoryItemClick(String content);
    }

    /**
     * Both bubbles exist in every text row, and binding toggles which one is visible.
     */
    public static class ConsultTextViewHolder extends RecyclerView.ViewHolder {
        private TextView mConsultTime;
        private LinearLayout mLlLeft;
        private ImageView mIvReceiver;
        private TextView mTvReceiver;
        private LinearLayout mLlRight;
        private TextView mTvSender;

        public ConsultTextViewHolder(View itemView) {
            super(itemView);
            mConsultTime = itemView.findViewById(R.id.tv_consult_time);
            mLlLeft = itemView.findViewById(R.id.ll_consult_left);
            mIvReceiver = itemView.findViewById(R.id.iv_consult_receiver);
            mTvReceiver = itemView.findViewById(R.id.tv_consult_receiver);
            mLlRight = itemView.findViewById(R.id.ll_consult_right);
            mTvSender = itemView.findViewById(R.id.tv_consult_sender);
        }
    }

    public static class ConsultRepositoryViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvRepositoryAnswer;
        private TextView mTvRepositoryTitle;
        private TextView mTvRepositoryTip;
        private RecyclerView mRvRepository;
        private TextView mConsultTime;


        public ConsultRepositoryViewHolder(View itemView) {
            super(itemView);
            mTvRepositoryAnswer = itemView.findViewById(R.id.tv_repository_answer);
            mTvRepositoryTitle = itemView.findViewById(R.id.tv_repository_title);
            mTvRepositoryTip = itemView.findViewById(R.id.tv_repository_tip);
            mRvRepository = itemView.findViewById(R.id.rv_repository_list);
            mConsultTime = itemView.findViewById(R.id.tv_repository_time);
        }
    }

    /**
     * The list is kept by reference, so changes to it need the matching notify call before the
     * view reflects them.
     */
    public ConsultListAdapter(Context context, List<ConsultMessageBean> consultMessages) {
        mContext = context;
        mConsultMessage = consultMessages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_TEXT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_consult_list, parent, false);
            return new ConsultTextViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_consult_repository, parent, false);
            return new ConsultRepositoryViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ConsultMessageBean consultMessageBean = mConsultMessage.get(position);

        if (holder instanceof  ConsultTextViewHolder) {
            // The time label is shown only at positions 0, 5, 10 and so on, regardless of
            // timestamps. Its text is still set on every row.
            if (position % 5 == 0) {
                ((ConsultTextViewHolder) holder).mConsultTime.setVisibility(View.VISIBLE);
            } else {
                ((ConsultTextViewHolder) holder).mConsultTime.setVisibility(View.GONE);
            }
            // When createTm is null the text is cleared, so a recycled holder does not keep the
            // previous row's time.
            if (consultMessageBean.getCreateTm() != null) {
                ((ConsultTextViewHolder) holder).mConsultTime.setText(ConsultUtil.judgeDate(consultMessageBean.getCreateTm()));
            } else {
                ((ConsultTextViewHolder) holder).mConsultTime.setText("");
            }

            // The sender must be non-null. A message whose sender equals FbUserInfo.getEmpCode()
            // is shown on the right; all others go on the left with the receiver avatar.
            if (consultMessageBean.getSender().equals(FbUserInfo.getEmpCode())) {
                ((ConsultTextViewHolder) holder).mLlRight.setVisibility(View.VISIBLE);
                ((ConsultTextViewHolder) holder).mLlLeft.setVisibility(View.GONE);
                ((ConsultTextViewHolder) holder).mTvSender.setText(ConsultUtil.delHTMLTag(consultMessageBean.getContent()));
            } else {
                ((ConsultTextViewHolder) holder).mLlRight.setVisibility(View.GONE);
                ((ConsultTextViewHolder) holder).mLlLeft.setVisibility(View.VISIBLE);
                ((ConsultTextViewHolder) holder).mTvReceiver.setText(ConsultUtil.delHTMLTag(consultMessageBean.getContent()));
            }
        } else {
            // Uses the same every-fifth-row time rule as text rows.
            if (position % 5 == 0) {
                ((ConsultRepositoryViewHolder) holder).mConsultTime.setVisibility(View.VISIBLE);
            } else {
                ((ConsultRepositoryViewHolder) holder).mConsultTime.setVisibility(View.GONE);
            }
            if (consultMessageBean.getCreateTm() != null) {
                ((ConsultRepositoryViewHolder) holder).mConsultTime.setText(ConsultUtil.judgeDate(consultMessageBean.getCreateTm()));
            } else {
                ((ConsultRepositoryViewHolder) holder).mConsultTime.setText("");
            }

            // The content must be non-null. Splitting at the first blank line gives the answer,
            // with the blank line restored, and only the second part is passed on. For example,
            // "A\r\n\r\nB\r\n\r\nC" shows answer "A" and parses "B".
            if (consultMessageBean.getContent().contains("\r\n\r\n")) {
                String[] split = consultMessageBean.getContent().split("\r\n\r\n", -1);
                ((ConsultRepositoryViewHolder) holder).mTvRepositoryAnswer.setVisibility(View.VISIBLE);
                ((ConsultRepositoryViewHolder) holder).mTvRepositoryAnswer.setText(split[0] +"\r\n\r\n");
                showRepository(holder, split[1]);
            } else {
                ((ConsultRepositoryViewHolder) holder).mTvRepositoryAnswer.setVisibility(View.GONE);
                // With no blank line, the answer view is hidden and the whole content is parsed as
                // the repository part.
                showRepository(holder, consultMessageBean.getContent());
            }
        }
    }

    /**
     * Expects a title ending in a full-width colon and CRLF, then CRLF-separated lines, the last
     * of which is the tip. Example: "T：\r\nA\r\nB\r\nC" gives title "T：", tip "\r\nC" (the tip
     * keeps its leading CRLF) and items "1.A" and "2.B".
     */
    private void showRepository(RecyclerView.ViewHolder holder, String content) {
        // Without the colon-CRLF marker, the whole content becomes the title. The tip is hidden
        // and an empty nested adapter is attached, so a recycled row shows no old items.
        if (content.contains("："+"\r\n")) {
            String[] split = content.split("："+"\r\n", -1);
            ((ConsultRepositoryViewHolder) holder).mTvRepositoryTip.setVisibility(View.VISIBLE);
            ((ConsultRepositoryViewHolder) holder).mTvRepositoryTitle.setText(split[0] + "：");
            // If the body has no CRLF, there is no tip/list boundary, so the tip is hidden and the
            // list is emptied.
            if (split[1].contains("\r\n")) {
                String tip = split[1].substring(split[1].lastIndexOf("\r\n"));
                ((ConsultRepositoryViewHolder) holder).mTvRepositoryTip.setText(tip);
                String contentList = split[1].substring(0,split[1].lastIndexOf("\r\n"));

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                ((ConsultRepositoryViewHolder) holder).mRvRepository.setLayoutManager(linearLayoutManager);
                // Each CRLF-separated line above the tip becomes one numbered item.
                final List<String> list = Arrays.asList(contentList.split("\r\n"));
                final List<String> repository = new ArrayList<>();
                // A line without two double quotes is kept whole. Otherwise only the text
                // between the first and last quote is kept, numbered from 1, e.g. `x "abc" y`
                // becomes "1.abc".
                for (int i = 0; i<list.size(); i++) {
                    String s = list.get(i);
                    int begin = s.indexOf("\"");
                    int end = s.lastIndexOf("\"");
                    repository.add((i+1) + "." + (begin < end ? s.substring(begin + 1, end) : s));
                }
                mRepositoryAdapter = new ConsultRepositoryAdapter(repository, mContext);
                ((ConsultRepositoryViewHolder) holder).mRvRepository.setAdapter(mRepositoryAdapter);
                // The listener reads from the repository list built in this bind, so the forwarded
                // text matches the tapped row.
                mRepositoryAdapter.setOnRepositoryClick(new ConsultRepositoryAdapter.onRepositoryClickListener() {
                    @Override
                    public void repositoryItemClick(int position) {
                        if (mRepositoryClick != null) {
                            mRepositoryClick.onRepositoryItemClick(repository.get(position));
                        }
                    }
                });
            } else {
                ((ConsultRepositoryViewHolder) holder).mTvRepositoryTip.setVisibility(View.GONE);
                ((ConsultRepositoryViewHolder) holder).mRvRepository.setAdapter(new ConsultRepositoryAdapter(new ArrayList<String>(), mContext));
            }
        } else {
            ((ConsultRepositoryViewHolder) holder).mTvRepositoryTip.setVisibility(View.GONE);
            ((ConsultRepositoryViewHolder) holder).mTvRepositoryTitle.setText(content);
            ((ConsultRepositoryViewHolder) holder).mRvRepository.setAdapter(new ConsultRepositoryAdapter(new ArrayList<String>(), mContext));
        }
    }

    //根据条件返回不同的布局
    @Override
    public int getItemViewType(int position) {
        // Both getters must be non-null, although replyType is only read when contentType is not
        // "repository". Either "repository" content or an "auto" reply selects the repository
        // layout.
        if (mConsultMessage.get(position).getContentType().equals("repository") || mConsultMessage.get(position).getReplyType().equals("auto")) {
            return ITEM_TYPE_REPOSITORY;
        } else {
            return ITEM_TYPE_TEXT;
        }
    }

    @Override
    public int getItemCount() {
        return mConsultMessage.size();
    }

    /**
     * 设置点击
     */
    public void setmRepositoryClick(onRepositoryClickListener onclick) {
        // The listener is read at tap time, so it can be set after rows are bound.
        mRepositoryClick = onclick;
    }
}
