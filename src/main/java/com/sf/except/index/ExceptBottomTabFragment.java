/*
 * Runs the exception-reporting home screen: a scan fragment whose collapsible app bar holds a
 * waybill scan area and two task headers, with one of two child task fragments (detention
 * management at index 0, investigation follow-up at index 1) shown below through
 * ExceptBottomTabHelper. Header taps, ChangePage messages from a child and filter results all pass
 * through changeTaskTypeUI, changePage and changeFragment, and mCurrentCheck, the selected
 * header's title, is the shared state those paths compare against string resources. Waybill
 * numbers from the camera or the edit field arrive in discernSuccess and are handed to whichever
 * child is current. App-bar offset changes pause the camera when the bar collapses and resume it
 * when it reopens, coordinated through the topOperation tag flag and a task scheduled under
 * TASK_PAUSE_CAMERA. Red dots come from IndexRedManager through refreshRedCount and from the
 * stored message count and message query in onStart.
 */
package com.sf.except.index;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.DeptPropertyBean;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.net.bean.HttpResult2TBean;
import com.sf.basebiz.net.retrofit.RetrofitManager;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UploadXLogUtil;
import com.sf.basebiz.utils.WaybillUnusualUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.MMKVUtils;
import com.sf.baseutils.ThreadPoolManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedNoPaddingEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.except.bean.ExceptConstant;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.except.manager.IRedTipListener;
import com.sf.except.manager.IndexRedManager;
import com.sf.except.manager.RedMessageRefreshBean;
import com.sf.except.presenter.ExceptBottomTabPresenter;
import com.sf.except.presenter.constacts.ExceptBottomTabConstract;
import com.sf.except.utils.ChangePage;
import com.sf.except.utils.DragFloatView;
import com.sf.except.utils.ExceptMessageUtils;
import com.sf.except.utils.ExceptTTSVoiceHelper;
import com.sf.except.utils.ExceptTypeCountUtils;
import com.sf.except.utils.PreferenceUtils;
import com.sf.except.utils.SfGatherUtils;
import com.sf.except.utils.exception.BackReasonUtil;
import com.sf.leafnet.indexui.R;
import com.sf.leafnet.search.bean.Option;
import com.sf.leafnet.search.bean.SearchConditionData;
import com.sf.leafnet.search.bean.SearchConditionDataItem;
import com.sf.leafnet.search.data.ISearch;
import com.sf.leafnet.search.data.SearchService;
import com.sf.leafnet.search.window.SearchWindowManager;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *  Description :异常上报新主页
 */
public class ExceptBottomTabFragment extends BaseScanFragment<ExceptBottomTabConstract.View, ExceptBottomTabConstract.Presenter>
        implements ExceptBottomTabConstract.View, BaseExceptFragment.FragmentInteraction, DragFloatView.OnClickDragListener, IRedTipListener {

    /**
     * Name under which the delayed camera pause is scheduled on ThreadPoolManager, so expandAppBar
     * and the offset listener can cancel that same pending task before resuming the camera.
     */
    private final String TASK_PAUSE_CAMERA = "collapseAppBar";
    private final String GUIDE_KEY = "guide_key";
    /**
     * Bundle key that carries the waybill number into the report activities opened from the
     * dialogs below.
     */
    public static final String normalWaybill = "NORMALWAYBILL";
    private RelativeLayout rlMessage;
    private RelativeLayout rlExceptTask;
    private RelativeLayout rlAssistTask;
    private ImageView mImgMsgDot;
    private TextView mTaskType1, mTaskType2, mTaskType1Count, mTaskType2Count;
    private LinearLayout mRlEdit, appBarContainer, topOperation;
    /**
     * Last total scroll range reported by the offset listener; expandAppBar uses it to place the
     * bar one pixel short of fully collapsed.
     */
    private int totalScrollRange;
    private AppBarLayout mAppBar;
    private ImageView mImgSearch, mImgScan,mImgMore;
    private DragFloatView floatView;
    private FrameLayout mFlSearch;
    private ExceptBottomTabHelper mHelper;
    /**
     * Positions in the fragments list; ChangePage types from children are compared against
     * ASSIST_PAGE_TYPE, so the list order must match these values.
     */
    private final int DETAIN_PAGE_TYPE = 0;
    private final int ASSIST_PAGE_TYPE = 1;
    /**
     * Title text of the selected header; changeFragment, discernSuccess, stopRecyclerViewScroll
     * and onDragClick decide the current child by comparing it with string resources, so the
     * header text must match those resources.
     */
    private String mCurrentCheck;
    private CommonTaskFragment currentFragment = null;
    /**
     * Built in initViewPager in the order of the two page constants, and cleared and set to null
     * in onDestroy.
     */
    private List<CommonTaskFragment> fragments = null;
    private Activity mActivity;
    private DetentionManagerFragment mDetentionManagerFragment;
    private InvestigationFollowUpFragment mFollowUpFragment;
    private CoordinatorLayout.Behavior appBarBehavior;
    private int extraY;
    private SFScannedNoPaddingEditText etLayout;
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener;


    /**
     * Each call looks both dot views up from rootView again. The assist dot shows when
     * assistProcessUnRead is above zero; the task dot shows when print and stay-process unread
     * counts add to more than zero, e.g. print 0 and stay 2 gives 2, so it is visible.
     */
    @Override
    public void refreshRedCount(RedMessageRefreshBean indexTaskRedBean) {
        View appCompatImageView = rootView.findViewById(R.id.imgRedTip);
        View appCompatImageView1 = rootView.findViewById(R.id.imgAssistRedTip);
        if (indexTaskRedBean.getAssistProcessUnRead() > 0) {
            appCompatImageView1.setVisibility(View.VISIBLE);
        } else {
            appCompatImageView1.setVisibility(View.GONE);
        }
        if (indexTaskRedBean.getPrintUnRead() + indexTaskRedBean.getStayProcessUnRead() > 0) {
            appCompatImageView.setVisibility(View.VISIBLE);
        } else {
            appCompatImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Single dialog slot shared by the three dialog methods; each dismisses the one still showing
     * before creating its replacement.
     */
    private TwoButtonDialog commDialog;

    public ExceptBottomTabFragment() {

    }

    public static ExceptBottomTabFragment newInstance() {
        ExceptBottomTabFragment fragment = new ExceptBottomTabFragment();
        return fragment;
    }

    @Override
    protected int onScanContentView() {
        return R.layout.fragment_index_new;
    }

    /**
     * Order matters: mHelper comes from onCreate, views are looked up before configFilter and the
     * click handlers use them, changeTaskTypeUI sets mCurrentCheck before initViewPager, and
     * initListener runs last because it needs etLayout, mImgScan, floatView and mAppBar.
     */
    @Override
    protected void scanView() {
        //初始化数据
        initData();
        // Must run before the isInnerMachine check further down, which decides whether the scan
        // button is shown.
        DeviceUtil.initPhoneIsInnerMachine();
        //添加扫描下拉布局
        View refreshLayout = View.inflate(mActivity, R.layout.task_top_common_scroll_layout_new, null);
        addScrollHeaderLayout(refreshLayout);
        enableAppBarLayoutScrollable();
        setNewScanLayoutBackground();

        showCollapseButton();

        hideRootLine();
        extraY = (int) (getResources().getDimension(R.dimen.y1920));
        etLayout = (SFScannedNoPaddingEditText) rootView.findViewById(R.id.etLayout);
        // Caps the typed waybill at 32 characters; the anonymous subclass adds nothing to
        // LengthFilter.
        etLayout.getEditText().setFilters(new InputFilter[]{ new InputFilter.LengthFilter(32) {
        }});
        mAppBar = rootView.findViewById(R.id.app_bar_layout);
        appBarContainer = rootView.findViewById(R.id.ll_appbar_container);
        topOperation = rootView.findViewById(R.id.ll_except_operation);
        mRlEdit = rootView.findViewById(R.id.rl_edit);
        mImgSearch = rootView.findViewById(R.id.imgSearch);
        mImgMore=rootView.findViewById(R.id.img_more);
        mFlSearch = rootView.findViewById(R.id.flSearch);
        rlMessage = rootView.findViewById(R.id.rl_message);
        configFilter();
        rlExceptTask = rootView.findViewById(R.id.rl_exception_task);
        rlAssistTask = rootView.findViewById(R.id.rl_assist_task);
        mImgScan = rootView.findViewById(R.id.imgScan);
        if (DeviceUtil.isInnerMachine()) {
            mImgScan.setVisibility(View.GONE);
        } else {
            mImgScan.setVisibility(View.VISIBLE);
        }
        mImgMsgDot = rootView.findViewById(R.id.img_msgCount);
        floatView = rootView.findViewById(R.id.dfvExcept);
        floatView.setCustomerView(R.layout.view_back_top_new);
        mTaskType1 = rootView.findViewById(R.id.tv_task_type_1);
        mTaskType1Count = rootView.findViewById(R.id.tv_task_type_1_count);
        mTaskType2 = rootView.findViewById(R.id.tv_task_type_2);
        mTaskType2Count = rootView.findViewById(R.id.tv_task_type_2_count);
        // The tag is a 0/1 flag: 1 after collapseAppBar, 0 after the bar is reopened or expanded;
        // the offset listener and expandAppBar cast it to Integer, so it must be set before those
        // can fire.
        topOperation.setTag(0);
        ExceptTTSVoiceHelper.initTtsVoice(mContext);
        mCurrentCheck = getString(R.string.except_main_title_task);
        OnSingleClickListener clickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Assumes each header is a RelativeLayout whose second child is the title
                // TextView; that text, not the view id, selects the tab.
                RelativeLayout titleBack = (RelativeLayout) v;
                TextView textView = (TextView) titleBack.getChildAt(1);
                String title = textView.getText().toString();

                changeTaskTypeUI(title);
                changePage(title);
            }
        };
        rlExceptTask.setOnClickListener(clickListener);
        rlAssistTask.setOnClickListener(clickListener);
        changeTaskTypeUI(mCurrentCheck);
        hideScanLayout();
        initViewPager();
        initListener();
    }

    private void initData() {
        BackReasonUtil.initMap();
    }

    /**
     * Removes children left under the known tags before creating fresh instances, then shows the
     * detention page and binds this fragment as its tab host.
     */
    private void initViewPager() {
        clearChild();
        fragments = new ArrayList<>();
        fragments.add(DetentionManagerFragment.newInstance());
        fragments.add(InvestigationFollowUpFragment.newInstance());
        mHelper.changeFragment(this, fragments, DETAIN_PAGE_TYPE, R.id.tabViewPager);
        fragments.get(DETAIN_PAGE_TYPE).bindTabFragment(this);
    }


    /**
     * Each tag is looked up on its own and skipped when absent; removals use commit, so they are
     * applied asynchronously by the FragmentManager.
     */
    public void clearChild() {
        String fragmentTag = "DetentionManagerFragment";
        Fragment oldFragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
        if (oldFragment != null) {
            getChildFragmentManager().beginTransaction().remove(oldFragment).commit();
        }
        String fragmentTag1 = "InvestigationFollowUpFragment";
        Fragment oldFragment1 = getChildFragmentManager().findFragmentByTag(fragmentTag1);
        if (oldFragment1 != null) {
            getChildFragmentManager().beginTransaction().remove(oldFragment1).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideCboLight(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        mHelper = new ExceptBottomTabHelper();
        mActivity = getActivity();
        // Registers for red-dot updates delivered to refreshRedCount; onDestroy removes the same
        // listener.
        IndexRedManager.getInstance().addRedListener(this);
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {

        //仓库或网点判断
        UploadXLogUtil.checkLastCrashCase();
        // On a non-null result, department type, hq code and size type are copied into UserInfo; a
        // null result clears all three to empty strings. The list form of onSuccess and onFailed
        // do nothing, so a failed call leaves UserInfo unchanged.
        getPresenter().getDeptProperty(new ICallBack2() {
            @Override
            public void onSuccess(int code, List<ExtraBean> extraList, Object result) {

            }

            @Override
            public void onFailed(int code, String msg, String errorCause) {

            }

            @Override
            public void onSuccess(int code, Object obj) {
                if (obj != null) {
                    DeptPropertyBean deptPropertyBean = GsonUtil.obj2Bean(obj, DeptPropertyBean.class);
                    UserInfo.setDeptProperty(deptPropertyBean.getDeptType());
                    UserInfo.setHqCode(deptPropertyBean.getHqCode());
                    UserInfo.setDeptSizeType(deptPropertyBean.getDeptSizeType());
                } else {
                    Log.i(TAG, "getDeptProperty fail, return null");
                    UserInfo.setDeptProperty("");
                    UserInfo.setHqCode("");
                    UserInfo.setDeptSizeType("");
                }
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_bottom_tab_new;
    }

    @Override
    public ExceptBottomTabConstract.Presenter createPresenter() {
        return new ExceptBottomTabPresenter();
    }

    /**
     * Icon choice reads inverted from the method name: isFilter true means no condition narrows
     * the results, so the unselected icon is shown; false shows the selected icon.
     */
    private void configFilterState() {
        if (isFilter()) {
            mImgSearch.setImageDrawable(mActivity.getDrawable(R.drawable.ic_search_unselect));
        } else {
            mImgSearch.setImageDrawable(mActivity.getDrawable(R.drawable.ic_search_already_select));
        }
    }

    /**
     * Returns true when no condition narrows results: the list is empty, or every item is null,
     * has no options, or has an option keyed "all". Example: three items, two holding "all" and
     * one holding only option "a", gives count 2, not 3, so false.
     */
    private boolean isFilter() {
        List<SearchConditionDataItem> searchConditionDataItems = SearchWindowManager.Companion.getInstance().allAssistExceptParam();
        if (searchConditionDataItems.isEmpty()) {
            return true;
        } else {
            int count = 0;
            for (SearchConditionDataItem searchConditionDataItem : searchConditionDataItems) {
                // 无选项的条件视为未筛选
                boolean containKey = true;
                if (searchConditionDataItem != null && searchConditionDataItem.getOptionList() != null && !searchConditionDataItem.getOptionList().isEmpty()) {
                    containKey = false;
                    for (Option option : searchConditionDataItem.getOptionList()) {
                        if (option.getOptionKey().equals("all")) {
                            containKey = true;
                            break;
                        }
                    }
                }
                if (containKey) {
                    count += 1;
                }
            }
            return count == searchConditionDataItems.size();
        }
    }

    private void configFilter() {
        //配置筛选
        configFilterState();
        //筛选
        mFlSearch.setOnClickListener(view -> {
            // When searchWindowState is false the top window is shown at once on mImgSearch;
            // otherwise the conditions are fetched from the server first by showSearchWindow.
            SfGatherUtils.trackExceptionUi("uiSelectGlobal", UiUtils.getString(R.string.uiSelectGlobal));
            boolean searchWindowState = SearchWindowManager.Companion.getInstance().searchWindowState();
            if (!searchWindowState) {
                SearchWindowManager.Companion.getInstance().showAllTop(mImgSearch);
            } else {
                //获取筛选词条,请求服务器,设置服务器的key值
                showSearchWindow();
            }
        });
    }

    //展示搜索窗口
    private void showSearchWindow() {
        // Sends the request with an empty parameter map. onNext hides the loading dialog only
        // while the activity isn't finishing, onError hides it in every case and logs. On success
        // the window opens with an ISearch callback that refreshes the filter icon and the current
        // child when results change; on failure the server message is toasted.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        Observable<HttpResult2TBean<SearchConditionData>> call = RetrofitManager.getInstance().getSearchUrlRetrofit(SearchService.class)
                .taskFilterCondition(params);
        call.subscribe(new Observer<HttpResult2TBean<SearchConditionData>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult2TBean<SearchConditionData> baseRequest) {
                if (!mActivity.isFinishing()) {
                    hideLoadingDialog();
                }
                if (baseRequest.isSuccess()) {
                    ISearch iSearch = new ISearch() {
                        @Override
                        public void searchResultCount() {
                            configFilterState();
                            changeFragment();
                        }

                        @Override
                        public void searchResultType() {
                        }
                    };
                    SearchWindowManager.Companion.getInstance().showAllTop((BaseActivity) mActivity, mImgSearch, iSearch, baseRequest.getObj());
                    SearchWindowManager.Companion.getInstance().refreshSearchWindow(baseRequest.getObj());
                } else {
                    ToastUtil.showToast(baseRequest.getErrorMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoadingDialog();
                Log.e(TAG, "showSearchWindow onError: " + e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //切换fragment
    private void changeFragment() {
        // Uses equals against the task title here; any other title picks the assist page. The
        // chosen child is refreshed and then rebound to this host.
        if (mCurrentCheck.equals(getString(R.string.except_main_title_task))) {
            currentFragment = fragments.get(DETAIN_PAGE_TYPE);
        } else {
            currentFragment = fragments.get(ASSIST_PAGE_TYPE);
        }
        if (currentFragment != null) {
            currentFragment.refreshCurrentFragment();
            currentFragment.bindTabFragment(this);
        }
    }

    /**
     * Only collapsing is tracked; expanding simply opens the bar.
     */
    public void configAppBarState(boolean state) {
        if (state) {
            mAppBar.setExpanded(true);
        } else {
            mAppBar.setExpanded(false);
            SfGatherUtils.trackExceptionUi("clickAppbarClose", UiUtils.getString(R.string.uiAppbarClose));
        }
    }

    /*
     * 初始化listener
     */
    private void initListener() {
        // Waybills submitted from the edit field take the same discernSuccess path as camera
        // scans; focusing the field closes the type window so it does not cover the input.
        etLayout.setKeyListener((text, waybillNo) -> discernSuccess(waybillNo));
        etLayout.setSFOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                SearchWindowManager.Companion.getInstance().dismissTypeWindow();
            }
        });
        // Hides the scan button, shows the operation row, edit row and scan layout, and stops the
        // list's scrolling so the bar can expand cleanly.
        mImgScan.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mImgScan.setVisibility(View.GONE);
                topOperation.setVisibility(View.VISIBLE);
                mRlEdit.setVisibility(View.VISIBLE);
                setScanLayoutVisibility(View.VISIBLE);
                stopRecyclerViewScroll();
                expandAppBar();
                SfGatherUtils.trackExceptionUi("uiOpenOrCloseScan", UiUtils.getString(R.string.uiOpenOrCloseScan));
            }
        });
        floatView.onClickDragListener(this);
        floatView.setCanDrag(false);
        // totalScrollRange is refreshed on every callback. An absolute offset equal to the bar
        // height triggers collapseAppBar. When the flag is 1, the scan layout is visible and the
        // bar is partly open, the preview is shown again, the pending pause cancelled and the
        // camera resumed; e.g. range 600 and offset -300 gives 300, inside 0..600, so it resumes.
        onOffsetChangedListener = (appBarLayout, verticalOffset) -> {
            totalScrollRange = appBarLayout.getTotalScrollRange();
            int offset = Math.abs(verticalOffset);
            if (offset == appBarLayout.getHeight()) {
                collapseAppBar();
            }
            if ((Integer) topOperation.getTag() == 1 && isScanLayoutVisibility() && offset > 0 && offset < totalScrollRange) {
                topOperation.setTag(0);
                mSurfaceView.setVisibility(View.VISIBLE);
                ivScan.setVisibility(View.VISIBLE);
                ThreadPoolManager.getInstance().cancelTask(TASK_PAUSE_CAMERA,true);
                resumeCamera();
            }
        };
        mAppBar.addOnOffsetChangedListener(onOffsetChangedListener);

        // Restores the scan button and schedules the camera pause under the shared name, so a
        // following expand can still cancel it.
        setCollapseListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mImgScan.setVisibility(View.VISIBLE);
                ThreadPoolManager.getInstance().schedule(() -> {
                    pauseCamera();
                }, TASK_PAUSE_CAMERA);
            }
        });

        // Clears the stored message waybill before opening the message list; target activities are
        // opened by class-name string.
        rlMessage.setOnClickListener(v -> {
            PreferenceUtils.putString("keySpMessageWaybillNo", "");
            ActivityJumpManager.jumpTargetActivity(mContext, "com.sf.leafnet.exceptreport.view.NewExceptMessageListActivity");
        });
        mImgMore.setOnClickListener(v ->{
            ActivityJumpManager.jumpTargetActivity(mContext, "com.sf.leafnet.exceptreport.view.OtherManagerActivity");
        });
    }

    /**
     * getCurrentFragment refreshes the cached child references first; the title then decides which
     * one stops scrolling.
     */
    private void stopRecyclerViewScroll() {
        getCurrentFragment();
        if (mCurrentCheck.contains(getString(R.string.except_main_title_task))) {
            mDetentionManagerFragment.stopScroll();
        } else {
            mFollowUpFragment.stopScroll();
        }

    }

    /**
     * Setting the flag to 1 lets the offset listener resume the camera on reopen; preview hiding
     * and the scheduled pause happen only when the scan layout is visible.
     */
    private void collapseAppBar() {
        topOperation.setTag(1);
        mLlScanRootLayout.setTop(0);
        if (isScanLayoutVisibility()) {
            mSurfaceView.setVisibility(View.GONE);
            ivScan.setVisibility(View.GONE);
            ThreadPoolManager.getInstance().schedule(() -> {
                pauseCamera();
            },TASK_PAUSE_CAMERA);
        }
    }

    /**
     * Cancelling first keeps a queued pause from stopping the camera that is resumed just below.
     */
    private void expandAppBar() {
        ThreadPoolManager.getInstance().cancelTask(TASK_PAUSE_CAMERA,true);
        showScanLayout();
        hideRootLine();
        if (isScanLayoutVisibility()) {
            resumeCamera();
        }
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) appBarContainer.getLayoutParams();
        // Only when the container's scroll flags are exactly SCROLL and the bar was collapsed
        // (flag 1) is the behavior offset set to -totalScrollRange + 1, e.g. range 600 gives -599,
        // one pixel from collapsed, before the animated expansion.
        if (params.getScrollFlags() == AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL) {
            if (appBarBehavior != null && (Integer) topOperation.getTag() == 1 && appBarBehavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) appBarBehavior).setTopAndBottomOffset(-totalScrollRange + 1);
            }
        }
        mAppBar.setExpanded(true, true);
        topOperation.setTag(0);
    }

    /*
     * 恢复相机
     */
    private void resumeCamera() {
        // A null scanner is skipped, and any Throwable from resuming is logged instead of
        // propagated, so lifecycle and scroll callbacks keep running.
        if (mFastScan != null) {
            try {
                mFastScan.onResume(mSurfaceView);
            } catch (Throwable e) {
                Log.e("ScanTag", "ExceptBottomTabActivity restartCamera:" + e);
            }
        }
    }

    /**
     * pauseCamera
     */

    private void pauseCamera() {
        // Same guard as resumeCamera: a null scanner is skipped and errors from pausing are only
        // logged.
        if (mFastScan != null) {
            try {
                mFastScan.onPause();
            } catch (Throwable e) {
                Log.e(TAG, "pauseCamera : exception -->" + e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The stored count sets the dot right away; the asynchronous query that follows overrides
        // it with its own result.
        int msgCount = PreferenceUtils.getInt("key_message_count", 0);
        mImgMsgDot.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
        // 是否有运单异常信息未读
        ExceptMessageUtils.getInstance().queryMessageShowCount(mContext, isShow -> {
            mImgMsgDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        });
        ExceptTypeCountUtils.getInstance().getExceptTypeCount(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //更新标题
    private void changeTaskTypeUI(String title) {
        // Stored before the checks, so every later title comparison uses the new value. Titles
        // containing the assist string emphasize the second label; anything else emphasizes the
        // first, and the other label's text is reset.
        mCurrentCheck = title;
        if (title.contains(getString(R.string.except_main_title_task_assist))) {
            SfGatherUtils.trackExceptionUi("uiInvestigation", UiUtils.getString(R.string.uiInvestigation));
            showChangeTitle(mTaskType2, mTaskType1);
            mTaskType1.setText(UiUtils.getString(R.string.except_main_title_task));
        } else {
            SfGatherUtils.trackExceptionUi("uiDetention", UiUtils.getString(R.string.uiDetention));
            showChangeTitle(mTaskType1, mTaskType2);
            mTaskType2.setText(UiUtils.getString(R.string.except_main_title_task_assist));
        }
    }


    /**
     * The first argument is drawn as selected (x60 size, dark color), the second as unselected
     * (x46 size, gray); both stay bold and both count labels are hidden.
     */
    private void showChangeTitle(TextView textView1, TextView textView2) {
        mTaskType1Count.setVisibility(View.GONE);
        mTaskType2Count.setVisibility(View.GONE);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x60));
        textView1.setTextColor(ContextCompat.getColor(mContext, R.color.color232323));
        textView1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        textView2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        textView2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray_9));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x46));
    }

    /**
     * The index comes from the title, the helper swaps the container content, and changeFragment
     * then refreshes and binds the new child before the tab switch is tracked.
     */
    private void changePage(String title) {
        int index = DETAIN_PAGE_TYPE;
        if (title.contains(getString(R.string.except_main_title_task_assist))) {
            index = ASSIST_PAGE_TYPE;
        } else {
            index = DETAIN_PAGE_TYPE;
        }
        mHelper.changeFragment(this, fragments, index, R.id.tabViewPager);
        changeFragment();

        if (title.contains(getString(R.string.except_main_title_task_assist))) {
            SfGatherUtils.trackExceptionUi("uiDetentionChild", getString(R.string.except_main_title_task_assist));
        } else {
            SfGatherUtils.trackExceptionUi("uiDetentionChild", getString(R.string.except_main_title_task));
        }
    }

    /**
     * The first branch checks for the task title, the else-if for the assist title; a title
     * matching neither drops the waybill, and a child not yet cached is skipped.
     */
    @Override
    protected void discernSuccess(String s) {
        SfGatherUtils.trackExceptionUi("uiScanWaybill", UiUtils.getString(R.string.uiScanWaybill));
        getCurrentFragment();
        if (mCurrentCheck.contains(UiUtils.getString(R.string.except_main_title_task))) {
            if (mDetentionManagerFragment != null) {
                mDetentionManagerFragment.setWaybill(s);
            }
        } else if (mCurrentCheck.contains(getString(R.string.except_main_title_task_assist))) {
            if (mFollowUpFragment != null) {
                mFollowUpFragment.setWaybill(s);
            }
        }
    }

    //获取当前的fragment,并用来赋值
    public void getCurrentFragment() {
        // Only the field matching the helper's current child's type is updated; the other keeps
        // its earlier value, and a null child leaves both unchanged.
        CommonTaskFragment currentFragment = mHelper.getCurrentFragment();
        if (currentFragment == null) {
            return;
        }
        if (currentFragment instanceof DetentionManagerFragment) {
            mDetentionManagerFragment = (DetentionManagerFragment) currentFragment;
        }
        if (currentFragment instanceof InvestigationFollowUpFragment) {
            mFollowUpFragment = (InvestigationFollowUpFragment) currentFragment;
        }
    }

    @Override
    public boolean onFragmentProcess(Object obj) {
        // A ChangePage switches the header and the container but, unlike changePage, does not
        // refresh or rebind the child; true is returned for any object.
        if (obj instanceof ChangePage) {
            int type = ((ChangePage) obj).getType();
            changeTaskTypeUI(getString(type == ASSIST_PAGE_TYPE ? R.string.except_main_title_task_assist : R.string.except_main_title_task));
            mHelper.changeFragment(ExceptBottomTabFragment.this, fragments, type, R.id.tabViewPager);
        }

        return true;
    }

    @Override
    public void onShowOrMissDialog(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void showDialog(String waybillNo, String errorCode) {
        // Each listed code opens one dialog; the express and investigation dialogs each serve two
        // codes, and any unlisted code shows nothing.
        if (TextUtils.equals(errorCode, "31109101")) {
            showWaitForNotice(waybillNo);
        } else if (TextUtils.equals(errorCode, "00009527")) {
            showNormalExpressDialog(waybillNo);
        } else if (TextUtils.equals(errorCode, "00009528")) {
            showNormalInvestDialog(waybillNo);
        } else if (TextUtils.equals(errorCode, "9002221")) {
            showNormalExpressDialog(waybillNo);
        } else if (TextUtils.equals(errorCode, "9002222")) {
            showNormalInvestDialog(waybillNo);
        }
    }


    private void showNormalExpressDialog(String waybillNo) {
        // The error sound plays before the switch check. When the back-move switch is on and the
        // position entry is off, only a toast is shown.
        SoundManager.playSoundByMedia(R.raw.error, true);
        if (ExceptConstant.isBackMoveSwitch && !PositionControl.isSwitchEntry("EXCEPTION_RETURNWAREHOUSE", false)) {
            ToastUtil.showToast(R.string.except_waybill_is_normal);
            return;
        }
        if (commDialog != null && commDialog.isShowing()) {
            commDialog.dismiss();
        }
        String registerDialog = getString(R.string.warm_hint);
        String dialogContent = getString(R.string.except_normal_express_dialog_content);
        String leftButtonText = getString(R.string.except_normal_express_dialog_left_btn);
        String rightButtonText = getString(R.string.except_normal_express_dialog_right_btn);
        commDialog = new TwoButtonDialog(mContext, (type, dialog) -> {
            // Button type 1 opens the mark page when the abnormal switch is on and the
            // arrived-batch flag is not set, otherwise the photo page; both carry the waybill
            // under normalWaybill. The right text is passed before the left.
            if (type == 1) {
                //跳转至扫单拍照界面
                Map<String, String> bundle = new HashMap<>();
                if (CheckOpenUtils.getInstance().getAbnormalSwitch() && !MMKVUtils.getBoolean("arrived_batch_mark")) {
                    bundle.put(normalWaybill, waybillNo);
                    ActivityJumpManager.jumpTargetActivityHasBundle(mContext, "com.sf.leafnet.exceptreport.view.AbnormalMarkActivity", bundle);
                } else {
                    bundle.put(normalWaybill, waybillNo);
                    ActivityJumpManager.jumpTargetActivityHasBundle(mContext, "com.sf.leafnet.exceptreport.view.ExceptTakeActivity", bundle);
                }
            }
        }, registerDialog, dialogContent, false, rightButtonText, leftButtonText);
    }

    private void showNormalInvestDialog(String waybillNo) {
        if (commDialog != null && commDialog.isShowing()) {
            commDialog.dismiss();
        }
        String registerDialog = getString(R.string.warm_hint);
        String dialogContent = getString(R.string.invest_normal_express_dialog_content);
        String rightButtonText = getString(R.string.invest_normal_express_dialog_right_btn);
        // Same pattern as the express dialog but without sound; the left button text is empty and
        // type 1 opens the report page.
        commDialog = new TwoButtonDialog(mContext, (type, dialog) -> {
            if (type == 1) {
                //跳转于上报界面
                Map<String, String> bundle = new HashMap<>();
                bundle.put(normalWaybill, waybillNo);
                ActivityJumpManager.jumpTargetActivityHasBundle(mContext, "com.sf.leafnet.exceptreport.view.IWantReportNewActivity", bundle);
            }
        }, registerDialog, dialogContent, false, rightButtonText, "");
    }

    private void showWaitForNotice(String waybillNo) {
        if (commDialog != null && commDialog.isShowing()) {
            commDialog.dismiss();
        }
        String title = getString(R.string.unusual_dialog_new_title);
        String right = getString(R.string.unusual_dialog_new_btn_text);
        String content = getString(R.string.wait_for_notice_except_dialog_content);
        // The callback ignores the button type. It passes the first entry of codeWaitForNotice, or
        // the literal "32" when that array is empty, together with "7".
        commDialog = new TwoButtonDialog(mContext, (type, dialog) -> {
            WaybillUnusualUtils.onCallHospital(waybillNo, WaybillUnusualUtils.codeWaitForNotice.length > 0 ? WaybillUnusualUtils.codeWaitForNotice[0] : "32", String.valueOf(7));

        }, title, content, true, right);
    }

    @Override
    public void onDestroy() {
        // Tears down the helper's static state and the red listener, then unbinds each child and
        // clears its tab listeners and tabs before dropping the list.
        super.onDestroy();
        ExceptBottomTabHelper.destroyTabFragment();
        IndexRedManager.getInstance().removeRedListener(this);
        //强制清理，防止内存泄漏
        if (fragments != null) {
            for (CommonTaskFragment mBaseFragment : fragments) {
                mBaseFragment.unbindTabFragment();
                if (mBaseFragment.tabLayout != null) {
                    mBaseFragment.tabLayout.clearOnTabSelectedListeners();
                    mBaseFragment.tabLayout.removeAllTabs();
                }
            }
            fragments.clear();
            fragments = null;
        }
    }

    public interface ScrollOffsetObserver {
        void onChange(int offset);
    }

    @Override
    public void onDragClick(View view) {
        // Expands the bar, then scrolls the current child's list to the top by title and hides the
        // scan button again.
        expandAppBar();
        getCurrentFragment();
        if (mCurrentCheck.contains(getString(R.string.except_main_title_task))) {
            mDetentionManagerFragment.scrollToTop(true);
        } else {
            mFollowUpFragment.scrollToTop(true);
        }
        mImgScan.setVisibility(View.GONE);

        SfGatherUtils.trackExceptionUi("uiScrollTop", UiUtils.getString(R.string.uiScrollTop));
    }

    @Override
    public void showErrorMsg(String requestURL, String message) {
        // Only the message is toasted; the request URL is not used.
        ToastUtil.showToast(message);
    }

    /**
     * Scan failures produce no feedback from this screen.
     */
    @Override
    protected void discernFailure(int i) {

    }
}
