/*
 * Hosts the kanban fragment and relays its requests: a tab index sent through onFragmentProcess is
 * forwarded with the fragment to KanbanRefreshHelper, and dialog requests show or hide the loading
 * dialog.
 */
package com.sf.leafnet.kanban.view;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.kanban.R;
import com.sf.leafnet.kanban.utils.KanbanRefreshHelper;

public class KanbanActivity extends BaseActivity implements BaseInteractionFragment.FragmentInteraction {

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.main_tab_title_3);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_kanban;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public boolean onFragmentProcess(Object data) {
        // The fragment must be added under exactly this tag, or the tab change is skipped.
        KanbanFragment fragment = (KanbanFragment) getSupportFragmentManager().findFragmentByTag("com.sf.leafnet.view.fragment.KanbanFragment");
        // data must be a non-null Integer, or the cast or unboxing throws; the method returns
        // false in every case.
        int index = (Integer) data;
        if (fragment != null) {
            KanbanRefreshHelper.getInstance().onChangeTab(fragment, index);
        }
        return false;
    }

    @Override
    public void onShowOrMissDialog(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialog();
        }else {
            hideLoadingDialog();
        }
    }
}
