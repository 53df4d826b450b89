/*
 * Serves as the abstract base for the two task screens: it builds a shared tab layout, embeds each
 * subclass's own content view, and writes task counts into the tab views and into the header views
 * owned by the activity. onCreateView inflates the layout and calls onPrepareView, which embeds
 * the content and attaches the tab listener. Each tab selection points the scroll observer and
 * dataOb at the new current child, so a child calling onRequest re-runs the count query through
 * the presenter. refreshTabCount then applies a TaskTotalResp, but only after initTabCustomView
 * has filled the tab view lists. refreshTabCount also stores per-batch totals in the static
 * handoverFirstBatchTotals map, which queryForBatch and isBatch read.
 */
package com.sf.except.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.except.adapter.ExceptFragmentAdapter;
import com.sf.except.bean.TaskTotalResp;
import com.sf.except.manager.IndexRedManager;
import com.sf.except.manager.RedMessageRefreshBean;
import com.sf.except.newui.TabHandleHelp;
import com.sf.except.presenter.DetentionManagerFragmentPresenter;
import com.sf.except.presenter.InvestigationFollowUpFragmentPresenter;
import com.sf.except.utils.PreferenceUtils;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.indexui.R;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The count query casts P to one of two presenter types, so a subclass must use either
 * DetentionManagerFragmentPresenter or InvestigationFollowUpFragmentPresenter.
 */
public abstract class CommonTaskFragment<V extends MvpIView, P extends MvpIPresenter<V>> extends BaseExceptFragment<V,P>  {

    /**
     * Holds the tab selection state and per-type counts; refreshCurrentFragment clears those
     * counts and reads the selected types back from it.
     */
    protected TabHandleHelp tabHelp = new TabHandleHelp(this);
    /**
     * Set only through bindTabFragment and cleared by unbindTabFragment, so it may be null when a
     * tab is reselected.
     */
    private ExceptBottomTabFragment tabFragment;
    /**
     * Last scroll observer passed to registerScrollObserver; the tab listener re-registers it on
     * every selection because the current child changes with the tab.
     */
    protected ExceptBottomTabFragment.ScrollOffsetObserver ob;

    /**
     * 批次分组待交接信息
     */
    public static Map<String, Integer> handoverFirstBatchTotals = new HashMap<>();

    /**
     * 数据刷新观察者
     */
    protected PageDataRefreshObserver dataOb = new PageDataRefreshObserver() {
        @Override
        public void onRequest() {
            // Any child that holds dataOb triggers a fresh count query here.
            queryExceptionWaybillListByTypeCount();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain tabLayout and fl_content, because onPrepareView and initView
        // look both up without a null check.
        rootView = inflater.inflate(R.layout.fragment_common_task_new, container, false);
        onPrepareView();
        return rootView;
    }

    /**
     * Sends type "1" when the presenter is a DetentionManagerFragmentPresenter and "2" for every
     * other presenter.
     */
    protected void queryExceptionWaybillListByTypeCount() {
        P presenter = getPresenter();
        if (presenter instanceof DetentionManagerFragmentPresenter) {
            ((DetentionManagerFragmentPresenter) presenter).queryExceptionWaybillListByTypeCount("1");
        } else {
            ((InvestigationFollowUpFragmentPresenter) presenter).queryExceptionWaybillListByTypeCount("2");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Counts are refreshed only when the fragment becomes visible again; hiding it does
        // nothing.
        if(!hidden) {
            queryExceptionWaybillListByTypeCount();
        }
    }

    public void refreshCurrentFragment() {
        // Counts are cleared before the query so stale numbers are not kept, and the current
        // selection is applied again afterwards.
        tabHelp.clearTypeAllCount();
        queryExceptionWaybillListByTypeCount();
        onSelectExceptionType(tabHelp.obtainSelectType());
    }

    @Override
    protected void onPrepareView() {
        // The subclass content is embedded first, so its views exist before the tab listener can
        // reach them.
        initView();
        tabLayout = rootView.findViewById(R.id.tabLayout);
        // The header count views belong to the activity; when the fragment is detached they stay
        // null, which is why refreshTabCount checks mTaskType1 and mTaskType2 before using them.
        if (getActivity() != null) {
            mTaskType1 = getActivity().findViewById(R.id.tv_task_type_1);
            mTaskType1Count = getActivity().findViewById(R.id.tv_task_type_1_count);
            mImgTask1 = getActivity().findViewById(R.id.img_task_1);
            mTaskType2 = getActivity().findViewById(R.id.tv_task_type_2);
            mTaskType2Count = getActivity().findViewById(R.id.tv_task_type_2_count);
            mImgTask2 = getActivity().findViewById(R.id.img_task_2);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCurrentFragment now returns the newly selected child, so both observers must
                // be registered again on it.
                registerScrollObserver(ob);
                registerPageDataRefreshObserver();
                tabHelp.tabSelect(tab);
                // The tracking path uses the task title only when the concrete class is named
                // DetentionManagerFragment and uses the assist title for any other subclass.
                SfGatherUtils.trackExceptionUi("uiTaskChildClick",
                        "DetentionManagerFragment".equals(CommonTaskFragment.this.getClass().getSimpleName())
                                ? getString(R.string.except_main_title_task) + "/" + tab.getText()
                                : getString(R.string.except_main_title_task_assist) + "/" + tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Casting mContext assumes the fragment's context is an Activity.
                InputMethodUtils.closeInputMethod((Activity) mContext);
                tabHelp.tabUnSelect(tab);
                // Lets the subclass drop the exception-type filter of the tab that is being left.
                clearSelectionType(tab.getPosition());
                SfGatherUtils.trackExceptionUi("uiDetentionFilter",
                        "DetentionManagerFragment".equals(CommonTaskFragment.this.getClass().getSimpleName())
                         ? getString(R.string.except_main_title_task) + "/" + tab.getText()
                                 : getString(R.string.except_main_title_task_assist) + "/" + tab.getText());

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.i(TAG, " onTabReselected : ");

                // tabFragment is null until bindTabFragment is called, so the app bar call is
                // skipped in that case.
                if (tabFragment != null) {
                    tabFragment.configAppBarState(false);
                }
                tabHelp.onTabReselected(tab,
                        rootView.findViewById(R.id.tabLayout),
                        (Activity) mContext);
            }
        });
    }

    /**
     * 清除tab选择的异常种类
     * @param position
     */
    public abstract void clearSelectionType(int position);

    /**
     * 选择异常种类
     * @param selectType
     */
    public abstract void onSelectExceptionType(List<String> selectType);

    /**
     * 选择具体的某一个fragment的接口协议
     */
    public abstract BaseFragment getCurrentFragment();

    /**
     * initTabCustomView tolerates a null adapter and then leaves the default tab views unchanged.
     */
    public abstract ExceptFragmentAdapter getFragmentAdapter();
    private void initView() {
        ViewGroup flRoot = rootView.findViewById(R.id.fl_content);
        // Inflated without a parent, then added with match-parent LinearLayout params so it fills
        // fl_content.
        View viewHead = LayoutInflater.from(mContext).inflate(onGetContentView(), null);
        flRoot.addView(viewHead, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Forwards to whichever of the four known child types is current; any other type is ignored.
     */
    public void stopScroll() {
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ExceptFragment) {
            ((ExceptFragment) currentFragment).stopScroll();
        } else if (currentFragment instanceof HandoverFragment){
            ((HandoverFragment) currentFragment).stopScroll();
        } else if (currentFragment instanceof InvestigationFragment) {
            ((InvestigationFragment) currentFragment).stopScroll();
        } else if (currentFragment instanceof FeedbackFragment) {
            ((FeedbackFragment) currentFragment).stopScroll();
        }

    }


    protected TabLayout tabLayout;
    /**
     * Title views kept in tab order; index i here and in tabviews refers to the same tab, and
     * refreshTabCount relies on that order.
     */
    private List<TextView> mTabTextViews = new ArrayList<>();

    private TextView mTaskType1, mTaskType1Count;

    private ImageView mImgTask1;

    private TextView mTaskType2, mTaskType2Count;

    private ImageView mImgTask2;

    /**
     * Whole custom tab views, in step with mTabTextViews, so the count and badge views can be
     * found by tab index.
     */
    protected List<View> tabviews = new ArrayList<>();
    void initTabCustomView() {
        // Both lists are cleared so repeated calls rebuild them rather than append duplicates.
        mTabTextViews.clear();
        tabviews.clear();
        View customTabView;
        TextView tabTitleTextView;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                if (getFragmentAdapter() != null) {
                    customTabView = getFragmentAdapter().getTabView(i, tabLayout);
                    tabTitleTextView = customTabView.findViewById(R.id.tv_title);
                    if (!mTabTextViews.contains(tabTitleTextView)) {
                        mTabTextViews.add(tabTitleTextView);
                        tabviews.add(customTabView);
                    }
                    // The adapter's view replaces the tab's default content; its parent is then
                    // tagged with the tab index i.
                    tabAt.setCustomView(customTabView);
                }
                if (tabAt.getCustomView() != null) {
                    ((View) tabAt.getCustomView().getParent()).setTag(i);
                }
            }
        }
        //第一个选中
        tabHelp.tabSelect(tabLayout.getTabAt(0));
    }

    /**
     * 刷新tab的数量
     *
     */
    protected void refreshTabCount(TaskTotalResp taskTotalResp) {
        // Skips the whole update, including the red-dot refresh, until initTabCustomView has
        // filled the lists.
        if (mTabTextViews == null || mTabTextViews.isEmpty()) {
            return;
        }
        // A null batch map keeps the previous static map, so batch lookups still answer from the
        // last non-null response.
        if(taskTotalResp.getHandoverFirstBatchTotals() != null) {
            handoverFirstBatchTotals = taskTotalResp.getHandoverFirstBatchTotals();
        }
        for (int i = 0; i < mTabTextViews.size(); i++) {
            CharSequence pageTitle = getFragmentAdapter().getPageTitle(i);
            mTabTextViews.get(i).setText(pageTitle);
            // The detention screen maps indexes 0 to 3 to process, handover, print and feedback;
            // the other screen maps 0 to 2 to process, feedback and finish.
            if (this instanceof DetentionManagerFragment) {
                if (mTaskType1 != null && taskTotalResp.getTotal() != null) {
                    // The header update sits inside the loop and writes the same values on every
                    // pass; for example, a total of 12 shows as "(12)".
                    mTaskType1Count.setText(String.format("(%s)",String.valueOf(taskTotalResp.getTotal())));
                    mTaskType2Count.setVisibility(View.GONE);
                    mTaskType1Count.setVisibility(View.VISIBLE);
                    mImgTask1.setVisibility(View.VISIBLE);
                    mImgTask2.setVisibility(View.GONE);
                }
                //滞留处理
                if (i == 0) {
                    ((TextView) tabviews.get(i).findViewById(R.id.tvTypeCount)).setText(nullToNone(taskTotalResp.getProcess()));
                    tabHelp.configTypeCount(tabviews.get(i), taskTotalResp.getProcessTotals());
                }
                //交接处理 第一批次 标红
                if (i == 1) {
                    ((TextView) tabviews.get(i).findViewById(R.id.tvTypeCount)).setText(nullToNone(taskTotalResp.getHandover()));
                    tabHelp.configTypeCount(tabviews.get(i), taskTotalResp.getHandoverTotals());
                    // Badge for the first handover batch, shown beside the handover tab count.
                    TextView textView = tabviews.get(i).findViewById(R.id.imgCount);
                    //开关打开且存在第一批次时才展示
                    if(taskTotalResp.getHandoverFirstBatch() != null && taskTotalResp.getHandoverFirstBatch() > 0
                            && PreferenceUtils.getBoolean("leafnet" + UserInfo.getEmpCode(), true)){
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(nullToNone(taskTotalResp.getHandoverFirstBatch()));
                    } else {
                        textView.setVisibility(View.GONE);
                    }

                }
                //区域/集中打印
                if (i == 2) {
                    ((TextView) tabviews.get(i).findViewById(R.id.tvTypeCount)).setText(nullToNone(taskTotalResp.getPrint ()));
                    tabHelp.configTypeCount(tabviews.get(i), taskTotalResp.getPrintTotals());
                }
                //反馈补录
                if (i == 3) {
                    ((TextView) tabviews.get(i).findViewById(R.id.tvTypeCount)).setText(nullToNone(taskTotalResp.getFeedback()));
                    tabHelp.configTypeCount(tabviews.get(i), taskTotalResp.getFeedbackTotals());
                }
            } else {
                if (mTaskType2 != null && taskTotalResp.getTotal() != null) {
                    // The total is already known to be non-null here, so nullToNone only turns it
                    // into a string.
                    mTaskType2Count.setText(String.format("(%s)", nullToNone(taskTotalResp.getTotal())));
                    mTaskType2Count.setVisibility(View.VISIBLE);
                    mTaskType1Count.setVisibility(View.GONE);
                    mImgTask2.setVisibility(View.VISIBLE);
                    mImgTask1.setVisibility(View.GONE);
                }
                //滞留处理
                if (i == 0) {
                    ((TextView) tabviews.get(i).findViewById(R.id.tvTypeCount)).setText(nullToNone(taskTotalResp.getProcess()));
                    tabHelp.configTypeCount(tabviews.get(i), taskTotalResp.getProcessTotals());
                }
                //反馈补录
                if (i == 1) {
                    ((TextView) tabviews.get(i).findViewById(R.id.tvTypeCount)).setText(nullToNone(taskTotalResp.getFeedback()));
                    tabHelp.configTypeCount(tabviews.get(i), taskTotalResp.getFeedbackTotals());
                }
                //结案
                if (i == 2) {
                    ((TextView) tabviews.get(i).findViewById(R.id.tvTypeCount)).setText(nullToNone(taskTotalResp.getFinish()));
                    tabHelp.configTypeCount(tabviews.get(i), taskTotalResp.getFinishTotals());
                }
            }
        }
        // Runs once after all tabs are updated and passes the three unread counts to the shared
        // red-dot manager.
        IndexRedManager.getInstance().refreshRed(new RedMessageRefreshBean(taskTotalResp.getStayProcessUnRead(),
                taskTotalResp.getPrintUnRead(), taskTotalResp.getAssistProcessUnRead()));
    }

    private String nullToNone(Integer integer) {
        // Null becomes an empty label rather than the text "null".
        return integer == null ? "" : String.valueOf(integer);
    }

    /**
     * Forwards the scroll-to-top request to the current child when it is one of the four known
     * types.
     */
    public void scrollToTop(boolean isTop){
        BaseFragment currentFragment = getCurrentFragment();
        if(currentFragment instanceof ExceptFragment) {
            ((ExceptFragment) currentFragment).scrollToTop(isTop);
        } else if(currentFragment instanceof HandoverFragment) {
            ((HandoverFragment) currentFragment).scrollToTop(isTop);
        } else if(currentFragment instanceof InvestigationFragment) {
            ((InvestigationFragment) currentFragment).scrollToTop(isTop);
        } else if(currentFragment instanceof FeedbackFragment) {
            ((FeedbackFragment) currentFragment).scrollToTop(isTop);
        }
    }

    /**
     * 注册一个滑动到顶部的监听器件。注意：需要切换fragment的时候重新通过tab监听器，注册滑动监听器件。
     * @param obOb
     */
    private void registerInternalScrollObserver(ExceptBottomTabFragment.ScrollOffsetObserver obOb){
        // Only the current child gets the observer; children that were selected earlier keep
        // whatever they were given before.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ExceptFragment) {
            ((ExceptFragment) currentFragment).registerScrollObserver(obOb);
        } else if (currentFragment instanceof HandoverFragment){
            ((HandoverFragment) currentFragment).registerScrollObserver(obOb);
        } else if (currentFragment instanceof InvestigationFragment) {
            ((InvestigationFragment) currentFragment).registerScrollObserver(obOb);
        } else if (currentFragment instanceof FeedbackFragment) {
            ((FeedbackFragment) currentFragment).registerScrollObserver(obOb);
        }
    }

    /**
     * 注册一个数据刷新的观察者。注意：需要在切换fragment的时候 重新通过tab监听器，注册刷新监听器
     * @param obOb
     */
    private void registerInternalDataRefreshObserver(PageDataRefreshObserver obOb){
        // Dispatches by type in the same way as the scroll registration; other child types never
        // receive the refresh observer.
        BaseFragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ExceptFragment) {
            ((ExceptFragment) currentFragment).registerRefreshObserver(obOb);
        } else if (currentFragment instanceof HandoverFragment){
            ((HandoverFragment) currentFragment).registerRefreshObserver(obOb);
        } else if (currentFragment instanceof InvestigationFragment) {
            ((InvestigationFragment) currentFragment).registerRefreshObserver(obOb);
        } else if (currentFragment instanceof FeedbackFragment) {
            ((FeedbackFragment) currentFragment).registerRefreshObserver(obOb);
        }
    }

    public void bindTabFragment(ExceptBottomTabFragment fragment){
        // Kept so a tab reselection can call configAppBarState on it.
        tabFragment = fragment;
    }

    public void unbindTabFragment(){
        tabFragment = null;
    }

    /**
     * 注册一个滑动到顶部的监听器件。注意：需要切换fragment的时候重新通过tab监听器，注册滑动监听器件。
     * @param obOb
     */
    public void registerScrollObserver(ExceptBottomTabFragment.ScrollOffsetObserver obOb){
        // Stored before registering so later tab selections can pass the same observer to the new
        // child.
        ob = obOb;
        registerInternalScrollObserver(obOb);
    }

    /**
     * 注册一个列表数据刷新的监听器件。注意：需要切换fragment的时候重新通过tab监听器，注册滑动监听器件。
     */
    public void registerPageDataRefreshObserver(){
        // Always registers the shared dataOb, so every child's refresh leads to the same count
        // query.
        registerInternalDataRefreshObserver(dataOb);
    }



    /**
     * @description 数据刷新的时候，请进行的接口data
     */
    public interface PageDataRefreshObserver{
        /**
         * Called by a child that holds this observer; in this class the implementation re-runs the
         * type-count query.
         */
        public void onRequest();
    }

    /**
     * @description 查询批次下面的待交接信息
     */
    public static int queryForBatch(String batchNo) {
        // Looks up the pending handover total for a batch; with a map of {"B1":3}, "B1" gives 3
        // and any unknown batch gives 0.
        try {
            if(isBatch(batchNo)){
                // A key that is present but mapped to null throws on unboxing; that exception is
                // caught, logged, and the method returns 0.
                return handoverFirstBatchTotals.get(batchNo);
            }
        } catch (Exception e) {
            Log.e("CommonTaskFragment", "queryForBatch # e=" + e);
        }
        return 0;
    }

    /**
     * @description 查询批次是否存在
     */
    public static boolean isBatch(String batchNo) {
        // Reads the shared static map, whose contents are replaced whenever refreshTabCount gets a
        // non-null batch map.
        try {
            return handoverFirstBatchTotals.containsKey(batchNo);
        } catch (Exception e) {
            // Any exception from the map is logged and the batch is treated as absent.
            Log.e("CommonTaskFragment", "handoverFirstBatchTotals containsKey # e=" + e);
        }
        return false;
    }

}
