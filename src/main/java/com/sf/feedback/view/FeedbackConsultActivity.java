/*
 * Shows a feedback page inside a plugin activity that has a feedback tab, a hidden consult tab and
 * a back icon. onCreate builds a one-fragment list and its adapter, binds the views, attaches the
 * adapter to the ViewPager, then removes a lifecycle report fragment from the framework fragment
 * manager. The pager listener and the feedback-tab click both apply the same styling, which
 * highlights feedback and dims consult. onResume sets the red-point image from an intent extra, so
 * initView must have run first.
 */
package com.sf.feedback.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.qihoo360.replugin.loader.a.PluginAppCompatXActivity;
import com.sf.feedback.R;
import com.sf.feedback.adapter.ViewPagerAdapter;
import com.sf.feedback.utils.FeedbackUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class FeedbackConsultActivity extends PluginAppCompatXActivity implements View.OnClickListener {
    private View mFeedbackLine;
    private View mConsultLine;
    private TextView mTvFeedback;
    private TextView mTvConsult;
    private RelativeLayout mRlFeedback;
    private RelativeLayout mRlConsult;
    private ImageView mIvBack;
    private ImageView mRedPoint;
    private ViewPager mVpFeedback;
    /**
     * Backing list handed to the adapter; initFragmentList adds one FeedbackFragment, so the pager
     * has a single page at index 0.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private FragmentManager mFragmentManager;

    private boolean showRedPoint = false;
    private final String TAG = "FeedbackConsultActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before initFragmentList because the adapter is built with this manager.
        mFragmentManager = getSupportFragmentManager();
        setContentView(R.layout.act_feedback_consult);
        // Order matters: the adapter must exist before initViewPager sets it, and the views must
        // be bound before initViewPager styles them.
        initFragmentList();
        initView();
        initViewPager();
        removeReportTag(this);
    }

    /**
     * Tag used to look up the fragment on the framework (android.app) fragment manager, not the
     * support one.
     */
    private final String REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";

    /**
     * Finds the tagged fragment and removes it if present. Any exception is logged and swallowed,
     * so onCreate still finishes.
     */
    private void removeReportTag(AppCompatActivity mAppCompatActivity) {
        try {
            Log.i(TAG, "removeReportTag");
            android.app.FragmentManager manager = mAppCompatActivity.getFragmentManager();
            if (manager != null) {
                android.app.Fragment fragment = manager.findFragmentByTag(REPORT_FRAGMENT_TAG);
                Log.i(TAG, "removeReportTag--fragment=" + fragment);
                if (fragment != null) {
                    Log.i(TAG, "removeReportTag--fragment.classLoader=" + fragment.getClass().getClassLoader());
                    // commitNow exists only from API 24 (N) and applies the removal at once; older
                    // versions use commit, which is queued and runs later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        manager.beginTransaction().remove(fragment).commitNow();
                    } else {
                        manager.beginTransaction().remove(fragment).commit();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, " removeReportTag :" + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. A missing extra hides the dot; a present one is read with a
        // default of false.
        if (getIntent().hasExtra("show_red_point")) {
            boolean showRedPoint = getIntent().getBooleanExtra("show_red_point", false);
            if (showRedPoint) {
                mRedPoint.setVisibility(View.VISIBLE);
            } else {
                mRedPoint.setVisibility(View.GONE);
            }
        } else {
            mRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Fragment集合
     */
    private void initFragmentList() {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        mFragmentList.add(feedbackFragment);

        // The adapter keeps the same list, so fragments must be added before this point.
        mAdapter = new ViewPagerAdapter(mFragmentManager, mFragmentList);
    }

    /**
     * 初始化Views
     */
    private void initView() {
        mTvFeedback = findViewById(R.id.tv_feedback);
        mTvConsult = findViewById(R.id.tv_consult);
        mRlFeedback = findViewById(R.id.rl_feedback);
        mRlConsult = findViewById(R.id.rl_consult);
        mFeedbackLine = findViewById(R.id.feedback_line);
        mConsultLine = findViewById(R.id.consult_line);
        mIvBack = findViewById(R.id.bar_icon_back);
        mRedPoint = findViewById(R.id.iv_consult_red_point);
        mVpFeedback = findViewById(R.id.vp_feedback);

        mIvBack.setOnClickListener(this);
        mRlFeedback.setOnClickListener(this);
        mRlConsult.setOnClickListener(this);
        // Hiding the consult text and its container leaves only the feedback tab visible and
        // clickable.
        mTvConsult.setVisibility(View.GONE);
        mRlConsult.setVisibility(View.GONE);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Every selected position gets the same feedback-highlight styling; with one page the
        // position is always 0.
        mVpFeedback.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvConsult.setTextColor(getResources().getColor(R.color.Color_L));
                mConsultLine.setVisibility(View.INVISIBLE);
                mTvFeedback.setTextColor(getResources().getColor(R.color.Color_P));
                mFeedbackLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpFeedback.setAdapter(mAdapter);
        // Initial tab styling is set here directly rather than relying on the page listener.
        mVpFeedback.setCurrentItem(0);
        mTvConsult.setTextColor(getResources().getColor(R.color.Color_L));
        mConsultLine.setVisibility(View.INVISIBLE);
        mTvFeedback.setTextColor(getResources().getColor(R.color.Color_P));
        mFeedbackLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The back icon finishes the activity. A feedback tab click switches the window to
        // adjust-pan, hides the keyboard, returns to page 0 and reapplies the highlight. Other ids
        // do nothing.
        if (v.getId() == R.id.bar_icon_back) {
            finish();
        } else if (v.getId() == R.id.rl_feedback) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            FeedbackUtils.hideSoftInput(this);

            mVpFeedback.setCurrentItem(0);
            mTvConsult.setTextColor(getResources().getColor(R.color.Color_L));
            mConsultLine.setVisibility(View.INVISIBLE);
            mTvFeedback.setTextColor(getResources().getColor(R.color.Color_P));
            mFeedbackLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the superclass; no extra cleanup.
        super.onDestroy();
    }
}
