/*
 * Shows the stored push messages in a swipe list. The list is read once from PushMessageBeanUtils
 * when the view is prepared, and refresh or load-more gestures only stop their indicators without
 * reloading. onRequestData switches the empty view on that list. Leaving through finish or the
 * back listener marks unread messages as read, and tapping a message's source opens questionnaire
 * messages in a web page screen.
 */
package com.sf.leafnet.view.act;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.MessageDetailAdapter;
import com.sf.leafnet.dbres.entity.PushMessageEntity;
import com.sf.leafnet.kanban.bean.MainPageBean;
import com.sf.leafnet.presenter.impl.MessageDetailActivityPresenter;
import com.sf.leafnet.presenter.intfc.MessageDetailContract;
import com.sf.leafnet.utils.PushMessageBeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：信息ListView
 **/
public class MessageDetailActivity extends BaseActivity<MessageDetailContract.View, MessageDetailContract.Presenter> implements MessageDetailContract.View, SwipeRefreshLayout.OnRefreshListener, SwipeRefreshListLayout.OnLoadListener, MessageDetailAdapter.Callback {
    private MessageDetailAdapter messageAdapter;

    /**
     * 业务返回List
     */
    private List<PushMessageEntity> messageList;
    private MainPageBean pageBean;
    private SwipeRefreshListLayout swipeLayout;
    private ListView lvMessage;
    private LinearLayout empty;

    @Override
    public MessageDetailContract.Presenter createPresenter() {
        return new MessageDetailActivityPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.except_message);
        setRightVisibility(View.GONE);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);

        swipeLayout = (SwipeRefreshListLayout) this.findViewById(R.id.swipeLayout);
        lvMessage = (ListView) this.findViewById(R.id.lvMessage);
        empty = (LinearLayout) this.findViewById(R.id.empty);

        messageList = new ArrayList<>();
        // The list is filled only here; nothing later in this screen reloads it, so new messages
        // appear only when the screen is opened again.
        messageList.addAll(PushMessageBeanUtils.getMessageList("message"));
        messageAdapter = new MessageDetailAdapter(mContext, this);
        lvMessage.setAdapter(messageAdapter);
        messageAdapter.replaceList(messageList);


        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);

        pageBean = new MainPageBean();

        pageBean.setPageSize(10);
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoading(false);

        pageBean.setRefresh(false);
        pageBean.setLordMore(false);

    }

    @Override
    public void onRequestData() {
        // The empty view is chosen from the list loaded in onPrepareView, which runs before this.
        if (messageList == null || messageList.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }


    }

    @Override
    public void onRefresh() {
        // No data is fetched; the gesture just stops the spinner.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoading(false);
    }

    @Override
    public void finish() {
        // The unread state is updated after the screen finishes; the back listener below does the
        // same, so both ways out mark messages as read.
        super.finish();
        // 返回改变所有未读信息
        PushMessageBeanUtils.updateMessageState();
    }

    @Override
    protected void setBackListener() {
        super.setBackListener();
        //返回改变所有未读信息
        PushMessageBeanUtils.updateMessageState();
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.message_from_tv:
                // The view's tag is read as the message's position in messageList.
                int i = (int) view.getTag();
                // Only messages of type "1000" open a page, with their content passed as the URL
                // to load.
                if (!messageList.get(i).getMsgType().equals("1000")) {
                    return;
                }
                Intent intent = new Intent(this, DeptQuestionnaireHTML5Activity.class);
                intent.putExtra("html_url", messageList.get(i).getMsgContent());
                this.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
