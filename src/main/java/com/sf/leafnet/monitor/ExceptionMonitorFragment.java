/*
 * Shows a pull-to-refresh list of exception monitor entries that its presenter fetches and an
 * adapter renders from a list the fragment shares with it. The parent TimeMonitorFragment must be
 * bound through bindParent before onPrepareData runs, because every load first asks the parent to
 * update its refresh-time label. dataSummary receives the presenter's result, stops the spinner,
 * and then either refills the shared list or shows the error text.
 */
package com.sf.leafnet.monitor;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.bean.ExceptionMonitorBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.ExceptionMonitorAdapter;
import com.sf.leafnet.presenter.impl.ExceptionMonitorPresenter;
import com.sf.leafnet.presenter.intfc.ExceptionContacts;

import java.util.ArrayList;
import java.util.List;

public class ExceptionMonitorFragment extends BaseFragment<ExceptionContacts.View, ExceptionContacts.Presenter>
        implements ExceptionContacts.View {

    private TimeMonitorFragment fragment;
    private SwipeRefreshLayout mSwipeFresh;
    /**
     * The adapter is built on this same list instance, so results are copied into it in place;
     * assigning a new list would leave the adapter drawing the old rows.
     */
    private List<ExceptionMonitorBean> mLists=new ArrayList<>();
    private ExceptionMonitorAdapter monitorAdapter;

    /**
     * Must be called before onPrepareData, which calls refreshTime on this reference.
     */
    public void bindParent(TimeMonitorFragment fragment){
        this.fragment=fragment;
    }



    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mSwipeFresh=rootView.findViewById(R.id.refresh);
        RecyclerView cycler_exception=rootView.findViewById(R.id.cycler_exception);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        monitorAdapter=new ExceptionMonitorAdapter(mContext,mLists);
        cycler_exception.setLayoutManager(manager);
        cycler_exception.setAdapter(monitorAdapter);

    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        // Pull-to-refresh repeats the same three steps as the initial load below: update the
        // parent's time label, show the spinner, request the summary.
        mSwipeFresh.setOnRefreshListener(()->{
            fragment.refreshTime();
            mSwipeFresh.setRefreshing(true);
            getPresenter().exceptionDataSummary();
        });
        fragment.refreshTime();
        mSwipeFresh.setRefreshing(true);
        getPresenter().exceptionDataSummary();

    }

    @Override
    protected int onGetContentView() {
        return R.layout.fg_exception_monitor;
    }

    @Override
    public void showErrorMsg(String code, String msg) {

    }

    @Override
    public ExceptionContacts.Presenter createPresenter() {
        return new ExceptionMonitorPresenter();
    }

    @Override
    public void dataSummary(List<ExceptionMonitorBean> bean, BaseException e) {
        // The spinner and any loading dialog are dismissed on every outcome, success or failure.
        mSwipeFresh.setRefreshing(false);
        hideLoadingDialog();
        if(null!=bean){
            mLists.clear();
            mLists.addAll(bean);
            // With fewer than three entries, for example two, every entry gets setExplain(true)
            // before the redraw; with three or more the beans keep whatever flag they arrived
            // with.
            if(mLists.size()<3){
                for(ExceptionMonitorBean beans:mLists){
                    beans.setExplain(true);
                }
            }
            monitorAdapter.notifyDataSetChanged();
        }else {
            if(null!=e){
                ToastUtil.showToast(e.getErrMsg());
            }
        }
    }

}
