/*
 * Runs a horizontal carousel of ActivePageEntity items in a RecyclerView that advances one item
 * every five seconds. refeshActivePage swaps in new data and rebuilds the layout manager and
 * scroll listener, and startTimeTask schedules a pool task that posts nextPage onto the UI thread.
 * Touching the list cancels that task and sets isTouch; when the drag settles the scroll listener
 * snaps to the nearest item, and that snap clears isTouch and restarts the timer. Item taps open
 * the entry's link and record a tracking event, and the top-right area turns the carousel off
 * through a preference and a banner event.
 */
package com.sf.leafnet.view.custom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.manager.ActivityManager;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.ActivePageRecyAdapter;
import com.sf.leafnet.dbres.entity.ActivePageEntity;
import com.sf.leafnet.utils.BasicUtils;
import com.sf.leafnet.view.act.ActivePageWebActivity;
import com.sf.leafnet.view.act.HTML5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivePagerView extends FrameLayout {
    /**
     * Tag under which the auto-advance task is both scheduled and cancelled.
     */
    public static final String taskTag = "activePageRecycle";
    public static final String TAG = "ActivePagerView";
    private Context mContext;
    private RecyclerView recyclerView;
    private ActivePageRecyAdapter adapter;
    private RelativeLayout relativeLayout;
    /**
     * Shared with the adapter at construction; refeshActivePage replaces the reference, and the
     * click listener reads this field at click time.
     */
    private List<ActivePageEntity> list = new ArrayList<>();
    private View bottomView;
    /**
     * First visible position, recorded on every scroll state change; nextPage advances from it.
     */
    private int mCurrentPosition = 0; //当前位置
    private RelativeLayout mainActivePageCloseRL;

    public ActivePagerView(Context context) {
        this(context, null);
    }

    public ActivePagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_active_page, this);
        recyclerView = view.findViewById(R.id.main_active_page_rv);
        relativeLayout = view.findViewById(R.id.main_active_page_rl);
        bottomView = view.findViewById(R.id.imv_active_page_bottom);
        mainActivePageCloseRL = view.findViewById(R.id.main_active_page_righttop_ry);
        // Stores active_page_show as false and sends the banner notification event; the listener
        // does not change this view's visibility itself.
        mainActivePageCloseRL.setOnClickListener(view1 -> {
            PreferenceUtils.putBoolean("active_page_show", false);
            BasicUtils.sendNotifyBannerEvent();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ActivePageRecyAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
        // Any touch stops auto-advance; returning false leaves the event to the RecyclerView so
        // dragging still works.
        recyclerView.setOnTouchListener((view1, event) -> {
            isTouch = true;
            cancleTimeTask();
            return false;
        });
        adapter.setOnItemClickListener((view1, pos) -> {
            // Positions are wrapped with modulo, so with 3 entries position 7 maps to entry 1; an
            // entry without an href ignores the tap.
            if (list != null && list.get(pos % list.size()) != null && list.get(pos % list.size()).getActiveHref() != null){
                int currentPos = pos % list.size();
                ActivePageEntity activePageEntity = list.get(currentPos);
                String urlFormat = "%s&token=%s&entryenv=%s";
                String activeHref = activePageEntity.getActiveHref();
                if (TextUtils.isEmpty(activeHref)) return;
                // Same link rule as the active page dialog: base-URL links containing
                // "o2o-dds-iss" get token and entryenv appended for HTML5Activity, others open in
                // ActivePageWebActivity.
                if (activeHref.startsWith(BuildConfigUtils.getBaseUrl()) && activeHref.contains("o2o-dds-iss")){
                    String flavor = BuildConfigUtils.getFlavor();
                    activeHref = String.format(urlFormat, activeHref, UserInfo.getToken(), StringUtil.isNotBlank(flavor) ? flavor.toUpperCase() : "PROD");
                    Intent intent = new Intent(mContext, HTML5Activity.class);
                    intent.putExtra("html_url", activeHref);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityManager.getInstance().currentActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(ActivityManager.getInstance().currentActivity(), ActivePageWebActivity.class);
                    intent.putExtra("web_url", activeHref);
                    intent.putExtra("web_title", activePageEntity.getActiveName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityManager.getInstance().currentActivity().startActivity(intent);
                }
                // The tracking event with the base properties and activity name is sent only after
                // a launch, not for an empty href, which returns earlier.
                HashMap<String,String> map = new HashMap<>();
                SfGatherUtils.addBasePropertyGather(map);
                map.put("activeName", activePageEntity.getActiveName());
                SfGatherUtils.trackEvent("Open_Activity_Notification",ActivePagerView.class, map);
            }
        });
    }

    /**
     * Set by any touch and cleared by scrollToCenter, so only a touch-driven snap restarts the
     * timer; timer-driven moves leave the running schedule alone.
     */
    boolean isTouch = false;

    private void scrollToCenter(int pos) {
        Log.i(TAG, "getcurrentPosition:" + adapter.getCurrentPosition());
        recyclerView.smoothScrollToPosition(pos);
        Log.i(TAG, "current position:" + adapter.getCurrentPosition());
        if (isTouch) {
            isTouch = false;
            startTimeTask();
        }
    }

    /**
     * A null or empty list is ignored, keeping whatever was shown. The field must be updated
     * before initViewAfterDataRefresh, which reads its size.
     */
    public void refeshActivePage(List<ActivePageEntity> activePageList) {
        Log.i(TAG, "activepageview  getrefeshActivepage");
        if (activePageList == null || activePageList.size() == 0) {
            return;
        }
        if (relativeLayout.getVisibility() == View.GONE) {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        list = activePageList;
        initViewAfterDataRefresh();
        adapter.updateRecycleView(activePageList);
    }

    private void initViewAfterDataRefresh() {
        // Cleared first so repeated refreshes do not stack scroll listeners.
        recyclerView.clearOnScrollListeners();
        final LinearLayoutManager linearLayoutManager;
        // A single entry gets a layout manager that refuses horizontal scrolling and hides the
        // bottom view; two or more entries scroll normally.
        if (list != null && list.size() == 1) {
            bottomView.setVisibility(View.GONE);
            linearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
        } else {
            bottomView.setVisibility(View.VISIBLE);
            linearLayoutManager = new LinearLayoutManager(getContext());
        }
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener captures this refresh's layout manager, so both are replaced together on
        // the next refresh.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //拖动状态改变
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //拿到当前屏幕可见的第一个view的位置
                final int fi = linearLayoutManager.findFirstVisibleItemPosition();
                //拿到当前屏幕可见的最后一个view的位置
                final int la = linearLayoutManager.findLastVisibleItemPosition();
                mCurrentPosition = fi;
                Log.i(TAG, "fi" + fi + "  la:" + la);
                if (isTouch) {
                    // State 0 is SCROLL_STATE_IDLE. The first visible item decides the target:
                    // width 1000 and left -600 gives 600 > 500, so it is mostly off screen and the
                    // snap goes to the last visible item, while left -300 snaps back to the first.
                    if (newState == 0) {
                        int left = recyclerView.getLayoutManager().findViewByPosition(fi).getLeft();
                        int width = recyclerView.getLayoutManager().findViewByPosition(fi).getWidth();
                        if (Math.abs(left) > width / 2) {
                            scrollToCenter(la);

                        } else {
                            scrollToCenter(fi);

                        }
                    }
                }
            }

            //滑动
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当前屏幕看到的子item个数
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    child.invalidate();//更新视图
                }
            }
        });
    }

    public void startTimeTask() {
        try {
            Log.i(TAG, "startNextPage");
            // First fires after 5000 ms, then every 5000 ms; post moves nextPage onto the UI
            // thread. Failures are only logged.
            ThreadPoolManager.getInstance().scheduleAtFixedRate(() -> post(() -> nextPage()), taskTag, 5 * 1000, 5 * 1000, TimeUnit.MILLISECONDS);
        }catch (Exception e){
            com.tencent.mars.xlog.Log.e(TAG,"startTimeTask catch exception: " + e);
        }
    }

    public void cancleTimeTask() {
        try{
            // Cancels the task by taskTag with the flag set to true; errors are logged instead of
            // thrown.
            ThreadPoolManager.getInstance().cancelTask(taskTag,true);
            Log.i(TAG, "cancleNextPage");
        }catch (Exception e){
            com.tencent.mars.xlog.Log.e(TAG,"activepageview cancleTimeTask catch exception: " + e);
        }
    }

    private void nextPage() {
        // Advances only with more than one entry and a visible layout; the target is one past the
        // last recorded first visible position.
        if (list != null && list.size() > 1 && relativeLayout.getVisibility() == View.VISIBLE) {
            scrollToCenter(mCurrentPosition + 1);
        }
    }
}
