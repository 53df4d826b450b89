/*
 * Hosts two child fragments, a KanbanFragment and an ExceptionMonitorFragment, in one container
 * and switches between them from two tab labels, while also showing a last-refresh time.
 * onPrepareView creates both children, binds the exception child to this fragment so it can call
 * refreshTime, removes any children already registered under the two tags, and then shows the
 * kanban tab. changeFragment adds a child the first time it is shown and afterwards only hides and
 * shows, so each child keeps its state across tab switches. currentFragment records the visible
 * child, and the click handlers use it to ignore taps on the tab already selected.
 */
package com.sf.leafnet.monitor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.kanban.view.KanbanFragment;
import com.sf.leafnet.utils.BasicUtils;

public class TimeMonitorFragment extends BaseFragment<TimeMonitorContact.View, TimeMonitorContact.Presenter>
        implements TimeMonitorContact.View{

    private FrameLayout mFmLayout;
    private TextView mTvMonitorOperator, mTvTaskException, mTvRefreshTime;
    private KanbanFragment monitorOperator;
    private ExceptionMonitorFragment monitorException;
    /**
     * Null until the first changeFragment call; after that it always refers to the child currently
     * shown.
     */
    private Fragment currentFragment;
    private ImageView mImgTaskOperator, mImgTaskException;



    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        mFmLayout = rootView.findViewById(R.id.fm_monitor);
        mTvMonitorOperator = rootView.findViewById(R.id.tv_monitor_operator);
        mImgTaskOperator = rootView.findViewById(R.id.img_task_operator);
        mTvTaskException = rootView.findViewById(R.id.tv_task_exception);
        mImgTaskException = rootView.findViewById(R.id.img_task_exception);
        mTvRefreshTime = rootView.findViewById(R.id.tv_refresh_time);
        monitorException = new ExceptionMonitorFragment();
        // Binding happens here, before the child is ever added, so its onPrepareData finds the
        // parent set.
        monitorException.bindParent(this);
        monitorOperator = new KanbanFragment();
        refreshTime();
        // Clears children already held under either tag, since changeFragment looks children up by
        // these tags and the instances created above are the ones meant to be added under them.
        removeTag();
        showChangeTitle(mTvMonitorOperator,mTvTaskException);
        changeFragment(this,"KanbanFragment",monitorOperator);
        mTvMonitorOperator.setOnClickListener((view)->{
            // Tapping the tab that is already shown does nothing.
            if(currentFragment != null && currentFragment instanceof KanbanFragment) return;
            showChangeTitle(mTvMonitorOperator,mTvTaskException);
            changeFragment(this,"KanbanFragment",monitorOperator);
        });
        mTvTaskException.setOnClickListener((view)->{
            if(currentFragment != null && currentFragment instanceof ExceptionMonitorFragment) return;
            // Only the exception tab reports a menu click, passing the tab's label string.
            BasicUtils.gatherMenuClick(0,UiUtils.getString(R.string.monitor_net_exception));
            showChangeTitle(mTvTaskException,mTvMonitorOperator);
            changeFragment(this,"ExceptionMonitorFragment",monitorException);
        });

    }

    /**
     * Each removal is queued with commit(), which runs asynchronously, unlike the commitNow used
     * in changeFragment.
     */
    private void removeTag(){
        Fragment kanban = getChildFragmentManager().findFragmentByTag("KanbanFragment");
        if (kanban != null){
            getChildFragmentManager().beginTransaction().remove(kanban).commit();
        }
        Fragment monitorException = getChildFragmentManager().findFragmentByTag("ExceptionMonitorFragment");
        if (monitorException != null){
            getChildFragmentManager().beginTransaction().remove(monitorException).commit();
        }
    }

    /**
     * Public because ExceptionMonitorFragment calls it at the start of every load; the current
     * time, formatted with DateUtil's format 7, is inserted into the monitor_refresh_time string.
     */
    public void  refreshTime(){
        String lastTime= String.format(UiUtils.getString(R.string.monitor_refresh_time),
                DateUtil.getCurrentTime(DateUtil.getDateFormat7()));
        mTvRefreshTime.setText(lastTime);
    }

    /**
     * textView is the tab being selected and title the other one; only the indicator image under
     * the selected tab stays visible. Both labels get the same size and bold face, and only the
     * colour differs: dark for the selected tab, gray for the other.
     */
    private void showChangeTitle(TextView textView, TextView title){
        if (textView.equals(mTvTaskException)){
            mImgTaskException.setVisibility(View.VISIBLE);
            mImgTaskOperator.setVisibility(View.GONE);
        } else {
            mImgTaskException.setVisibility(View.GONE);
            mImgTaskOperator.setVisibility(View.VISIBLE);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.x60));
        textView.setTextColor(ContextCompat.getColor(mContext,R.color.color232323));
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_gray_9));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.x60));
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.fg_time_monitor;
    }

    @Override
    public void showErrorMsg(String code, String msg) {

    }

    @Override
    public TimeMonitorContact.Presenter createPresenter() {
        return new TimeMonitorPresenter();
    }

    /**
     * Uses the child fragment manager of the given fragment, and every transaction is committed
     * with commitNow so the tag lookup on the next tap sees the result.
     */
    private void changeFragment(Fragment fragmentActivity, String tag, Fragment target) {
        // First display: nothing is shown yet, so the target is added and shown without hiding
        // anything.
        if (currentFragment == null) {
            fragmentActivity.getChildFragmentManager().beginTransaction().add(R.id.fm_monitor, target, tag).
                    show(target).commitNow();
            currentFragment = target;
        } else {
            Fragment ssFragment = fragmentActivity.getChildFragmentManager().findFragmentByTag(tag);
            // Target not yet added under this tag: it is added and the current child is hidden in
            // the same transaction.
            if (ssFragment == null) {
                fragmentActivity.getChildFragmentManager().beginTransaction().add(R.id.fm_monitor, target, tag).
                        hide(currentFragment).show(target).commitNow();
                currentFragment = target;
            } else {
                // Target already added: only visibility changes, so its view and loaded data
                // survive the switch.
                fragmentActivity.getChildFragmentManager().beginTransaction().hide(currentFragment).show(target).commitNow();
                currentFragment = target;
            }
        }
    }
}
