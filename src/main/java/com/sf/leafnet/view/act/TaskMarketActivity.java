/*
 * Hosts a three-page task market: a ViewPager of undo, processed and expired task list fragments
 * tied to a TabLayout, plus a message icon whose red dot follows the unread message count. The
 * activity registers as a listener on all three fragments and on the shared message manager, and
 * removes each of those registrations in onDestroy. Tab titles carry per-tab task counts, which
 * the adapter updates when a fragment reports a load or a task in the undo list runs out of time.
 * The selected page index decides which tab gets the highlighted background.
 */
package com.sf.leafnet.view.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.utils.DensityUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.TaskListAdapter;
import com.sf.leafnet.adapter.TaskMarketPageAdapter;
import com.sf.leafnet.dbres.entity.TaskMsgEntity;
import com.sf.leafnet.utils.TaskMessageInfoMgr;
import com.sf.leafnet.view.fragment.TaskListFragment;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TaskMarketActivity extends BaseActivity
        implements TaskListAdapter.OnTimeUseUpListener
        , TaskListFragment.OnLoadTaskClassifyInfoListener
        , TaskMessageInfoMgr.OnTaskMsgDataChangedListener {

    /**
     * Tab positions follow the order the fragments are added to mTaskListFrags: undo at 0,
     * processed at 1, expired at 2.
     */
    private static final int TAB_INDEX_UNDO = 0;
    private static final int TAB_INDEX_EXPIRED = 2;

    private ViewPager mVpTask;
    private TabLayout mTabTitle;
    //<editor-fold desc="change task market tab title dynamically">
    private TaskMarketPageAdapter mPagerAdapter;
    /**
     * The same three fragments, kept in tab order; the list size (3) also sets the offscreen page
     * limit and the array length that onLoadSuccess expects.
     */
    private TaskListFragment mUndoTaskFrag, mProcessedTaskFrag, mExpiredFrag;
    private List<Fragment> mTaskListFrags = new ArrayList<>();
    /**
     * Index of the selected page; it starts at 0, so the first tab is highlighted before any
     * swipe.
     */
    private int mCurrentIndex;
    //</editor-fold>


    @Override
    protected int onGetContentView() {
        return R.layout.activity_task_market;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.task_market);
        setRightIcon(R.mipmap.ic_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TaskMessageActivity.class);
            }
        });
        mVpTask = findViewById(R.id.vp_task);
        mTabTitle = findViewById(R.id.tab_bar);
        //<editor-fold desc="add fragment to viewpager">
        mUndoTaskFrag = TaskListFragment.newInstance(TaskListFragment.TASK_TYPE_UNDO);
        mProcessedTaskFrag = TaskListFragment.newInstance(TaskListFragment.TASK_TYPE_PROCESSED);
        mExpiredFrag = TaskListFragment.newInstance(TaskListFragment.TASK_TYPE_EXPIRED);
        mTaskListFrags.add(mUndoTaskFrag);
        mTaskListFrags.add(mProcessedTaskFrag);
        mTaskListFrags.add(mExpiredFrag);
        // The adapter receives the fragment list and holds the per-tab task counts shown in the
        // titles.
        mPagerAdapter = new TaskMarketPageAdapter(this, getSupportFragmentManager(), mTaskListFrags);
        //</editor-fold>
        mVpTask.setAdapter(mPagerAdapter);
        // A limit equal to the page count keeps every page's fragment alive while swiping, so no
        // page is torn down and rebuilt.
        mVpTask.setOffscreenPageLimit(mTaskListFrags.size());
        // Tabs are created from the adapter here, so updateTabLayout must run after this call or
        // getTabAt would find no tab.
        mTabTitle.setupWithViewPager(mVpTask);
        // addListener runs after the fragments exist, because it registers callbacks on each of
        // them.
        addListener();
        updateTabLayout();
    }


    @Override
    protected void onRequestData() {

    }

    /**
     * Clears every tab's background first and then paints only the one at mCurrentIndex, so
     * exactly one tab is highlighted; after selecting page 2, tabs 0 and 1 turn transparent and
     * tab 2 gets the rounded blue shape.
     */
    public void updateTabLayout() {
        for (int i = 0; i < mTabTitle.getTabCount(); i++) {
            mTabTitle.getTabAt(i).view.setBackgroundResource(R.color.transparent);
        }
        mTabTitle.getTabAt(mCurrentIndex).view.setBackgroundResource(R.drawable.bg_blue_shape_radius44);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the unread count on each resume so the dot matches messages marked read on the
        // message screen while this one was hidden.
        updateRightDotView();
    }

    public void updateRightDotView() {
        //当未读消息数为0时，不需要在右边消息图标上展示红点
        if (TaskMessageInfoMgr.getInstance().getUnreadCount() == 0) {
            setRightDotTwoShow(false);
        } else {
            setRightDotTwoShow(true);
        }
    }

    /**
     * Only the undo fragment reports time-up events; all three report load results, and the
     * activity also listens for message data changes.
     */
    private void addListener() {
        mUndoTaskFrag.setOnTimeUseUpListener(this);
        mUndoTaskFrag.registerLoadTaskClassifyInfoListener(this);
        mProcessedTaskFrag.registerLoadTaskClassifyInfoListener(this);
        mExpiredFrag.registerLoadTaskClassifyInfoListener(this);
        TaskMessageInfoMgr.getInstance().registerDataChangedListener(this);
        /**
         * <pre>
         * （1）监听ViewPager + Fragment下各fragment显示
         * （2）改变Fragment显示时对应的tab标题
         *
         * Tips:
         * scrollx = -resources.getDisplayMetrics().widthPixels * position
         * positionOffset = (float) -scrollx / resources.getDisplayMetrics().widthPixels - position
         * positionOffsetPixels = -scrollx % resources.getDisplayMetrics().widthPixels
         * </pre>
         */
        mVpTask.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new page is stored before redrawing, because updateTabLayout reads
                // mCurrentIndex.
                mCurrentIndex = position;
                updateTabLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void autoFitTabWidth() {
        //反射获得 TabLayout 类
        Class<?> c = mTabTitle.getClass();
        try {
            //获得变量 mTabStrip
            Field tabStrip = c.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            //从变量 mTabStrip 中获得当前值
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(mTabTitle);

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                //获得 Tab
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                //参数就是我们熟悉的 LinearLayout.LayoutParams
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                //你可以往参数塞入你想要的值
                params.leftMargin = DensityUtil.dp2px(TaskMarketActivity.this, 30);
                params.rightMargin = DensityUtil.dp2px(TaskMarketActivity.this, 30);
                //设置Tab参数
                child.setLayoutParams(params);
                //刷新 TabLayout
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "autoFitTabWidth() catch: " + e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "autoFitTabWidth() catch: " + e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover destruction before onPrepareView created the fragments; each
        // removal mirrors a registration made in addListener.
        if (null != mUndoTaskFrag) {
            mUndoTaskFrag.setOnTimeUseUpListener(null);
            mUndoTaskFrag.unregisterLoadTaskClassifyInfoListener(this);
        }
        if (null != mProcessedTaskFrag) mProcessedTaskFrag.unregisterLoadTaskClassifyInfoListener(this);
        if (null != mExpiredFrag) mExpiredFrag.unregisterLoadTaskClassifyInfoListener(this);
        // The manager is a shared singleton, so dropping the listener keeps it from holding on to
        // this destroyed activity.
        TaskMessageInfoMgr.getInstance().unregisterDataChangedListener(this);
    }

    /**
     * callback when a task time is over
     *
     * @param taskId      unique task code
     * @param currentPos  current position of task list
     */
    @Override
    public void onTimeUseUp(int taskId, int currentPos) {
        // Moves one task from the undo count to the expired count without reloading. With undo 3
        // and expired 1, the titles become 2 and 2. An undo count already at 0 stays 0 while the
        // expired count still rises, and the processed tab is left unchanged.
        if (null != mPagerAdapter) {
            int undoTaskCount = mPagerAdapter.getTaskCountAtTab(TAB_INDEX_UNDO);
            int expiredCount = mPagerAdapter.getTaskCountAtTab(TAB_INDEX_EXPIRED);
            Log.i(TAG, "onTimeUseUp: undoCount " + undoTaskCount + ",expiredCount " + expiredCount);
            mPagerAdapter.updateTabTitle(TAB_INDEX_UNDO, (--undoTaskCount < 0 ? 0 : undoTaskCount));
            mPagerAdapter.updateTabTitle(TAB_INDEX_EXPIRED, ++expiredCount);
        }
    }

    /**
     * callback when task_market load success
     * @param taskCounts task count of each tab
     */
    @Override
    public void onLoadSuccess(int[] taskCounts) {
        // Counts are applied only if there is exactly one per tab, so a two-element array is
        // ignored. Existing counts are cleared first, then tab i takes taskCounts[i].
        if (null != taskCounts && taskCounts.length == mTaskListFrags.size()) {
            if (null != mPagerAdapter) {
                mPagerAdapter.clearAllTaskCount();
                for (int i = 0; i < mTaskListFrags.size(); i++) {
                    mPagerAdapter.updateTabTitle(i, taskCounts[i]);
                }
            }
        }
    }

    @Override
    public void onItemUpdated(TaskMsgEntity task) {

    }

    @Override
    public void onDataChanged(List<TaskMsgEntity> taskMsgList, final int unreadMsgCount) {
        // Posts the dot update to the main thread, so the view change happens there whichever
        // thread delivers the callback; a count above 0 shows the dot, and 0 or less hides it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (unreadMsgCount > 0) {
                    setRightDotTwoShow(true);
                } else {
                    setRightDotTwoShow(false);
                }
            }
        });
    }
}
