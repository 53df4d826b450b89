/*
 * Hosts four child pages in a ViewPagerFix bound to tabLayout and routes scans, type filters and
 * red-dot updates to them: two ExceptFragment pages, a HandoverFragment and a FeedbackFragment.
 * onPrepareData builds fragmentList, and setWaybill, onSelectExceptionType and getCurrentFragment
 * all index that list by the pager's current item. When the intercept switch is off, a formal
 * waybill number first goes through the presenter's intercept call and reaches the page in
 * onQueryWaybillUrlResult; other valid numbers go straight to the current page. A "shift"
 * broadcast jumps to tab 1, and onDestroy undoes the receiver and red-tip registrations made in
 * onCreate.
 */
package com.sf.except.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.MMKVUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ViewPagerFix;
import com.sf.except.adapter.ExceptFragmentAdapter;
import com.sf.except.bean.QueryHospitalListNumResp;
import com.sf.except.bean.QueryStayWhyCodeBean;
import com.sf.except.bean.TaskTotalResp;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.except.manager.IRedTipListener;
import com.sf.except.manager.IndexRedManager;
import com.sf.except.manager.RedMessageRefreshBean;
import com.sf.except.model.DetentionManagerFragmentConstract;
import com.sf.except.presenter.DetentionManagerFragmentPresenter;
import com.sf.except.utils.DragFloatView;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.indexui.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 异常
 */
public class DetentionManagerFragment extends CommonTaskFragment<DetentionManagerFragmentConstract.View, DetentionManagerFragmentConstract.Presenter> implements DetentionManagerFragmentConstract.View, BaseExceptFragment.FragmentInteraction, IRedTipListener {

    /**
     * Tab titles come from the except_new_home_title string array and are handed to the adapter
     * together with fragmentList, so their order must match the page order.
     */
    private List<String> titleList;

    private static int TAB_MARGIN_DIP = 16;

    private ViewPagerFix viewPager;

    private ExceptFragmentAdapter fragmentAdapter;
    /**
     * Page order is fixed in onPrepareData: 0 handleFragment, 1 joinFragment, 2 printFragment, 3
     * feedbackFragment. showPosition(1) and refreshRedCount depend on these indexes, and the list
     * is null before onPrepareData and after onDestroy.
     */
    private List<BaseFragment> fragmentList;

    private ExceptFragment handleFragment;

    /**
     * 交接
     */
    private HandoverFragment joinFragment;

    /**
     * 打印
     */
    private ExceptFragment printFragment;

    /**
     * Draggable floating button that opens the exception-mark screen; initDraft sets it up.
     */
    private DragFloatView detentionExcept;

    private FeedbackFragment feedbackFragment;

    /**
     * Type codes compared in ExceptBottomTabHelper.showDialog; both of them lead to the
     * normal-express dialog there.
     */
    public static final String TYPE_NORMAL_EXPRESS = "00009527";
    public static final String TYPE_EXCEPT_EXPRESS_INVEST = "9002221";

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_detention_manager_new;
    }


    /**
     * 异常
     */
    public static DetentionManagerFragment newInstance() {
        return new DetentionManagerFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tabHelp.hidePage(hidden);
    }

    private DickUpReceiver dickUpReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeRedListener in onDestroy; while registered, red-dot updates arrive
        // through refreshRedCount.
        IndexRedManager.getInstance().addRedListener(this);
        dickUpReceiver = new DickUpReceiver();
        // The receiver listens for the "shift" action and is unregistered in onDestroy.
        mContext.registerReceiver(dickUpReceiver, new IntentFilter("shift"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dickUpReceiver != null) {
            mContext.unregisterReceiver(dickUpReceiver);
        }

        IndexRedManager.getInstance().removeRedListener(this);
        if (null != tabLayout) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
        }
        // Once fragmentList is null, only setWaybill checks for it, so the other page-routing
        // methods must not be called after destroy.
        if (null != fragmentList) {
            fragmentList.clear();
            fragmentList = null;
        }
        if (null != viewPager) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    /**
     * Each "shift" broadcast switches to index 1, which is joinFragment, the handover page.
     */
    private class DickUpReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("exceptMessage");
            showPosition(1);
        }
    }

    /**
     * 根据本页点击的类型，设置当前fragment显示的异常类型。
     */
    @Override
    public void onSelectExceptionType(List<String> typeList) {

        // Only the current page receives the filter; a page of any other type is left unchanged.
        Fragment fragment = fragmentList.get(currentPageIndex());
        if (fragment instanceof ExceptFragment) {
            ((ExceptFragment) fragment).configSelectType(typeList);
        } else if (fragment instanceof HandoverFragment) {
            ((HandoverFragment) fragment).configSelectType(typeList);
        } else if (fragment instanceof FeedbackFragment) {
            ((FeedbackFragment) fragment).configSelectType(typeList);
        }
    }

    @Override
    public void clearSelectionType(int currentPageIndex) {
        // Here the index comes from the caller; an index outside 0..3 throws from List.get.
        Fragment fragment = fragmentList.get(currentPageIndex);
        if (fragment == null) return;
        if (fragment instanceof ExceptFragment) {
            ((ExceptFragment) fragment).clearConfigType();
        } else if (fragment instanceof HandoverFragment) {
            ((HandoverFragment) fragment).clearConfigType();
        } else if (fragment instanceof FeedbackFragment) {
            ((FeedbackFragment) fragment).clearConfigType();
        }

    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        viewPager = rootView.findViewById(R.id.viewPager);
        detentionExcept = rootView.findViewById(R.id.detentionExcept);

        //初始化子fragment
        handleFragment = new ExceptFragment();
        joinFragment = new HandoverFragment();
        printFragment = new ExceptFragment();
        feedbackFragment = new FeedbackFragment();

        // The insertion order below defines each page's tab index.
        fragmentList = new ArrayList<>();
        fragmentList.add(handleFragment);
        fragmentList.add(joinFragment);
        fragmentList.add(printFragment);
        fragmentList.add(feedbackFragment);


        // 给ExceptFragment赋值类型
        for (int i = 0; i < fragmentList.size(); i++) {
            // Each ExceptFragment gets its own list index, giving the two instances of the same
            // class different values: 0 for handleFragment and 2 for printFragment.
            if (fragmentList.get(i) instanceof ExceptFragment)
                ((ExceptFragment) fragmentList.get(i)).setExceptPage(i);
        }


        titleList = new ArrayList<>();
        titleList.addAll(Arrays.asList(getFormatTabTitles()));

        // initEvent builds the adapter from fragmentList and titleList, so both must already be
        // filled at this point.
        initEvent();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("ExceptReportTag", "deten tabLayout onTabSelected :" + tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        // The stay-reason result arrives in onQueryStayWhyCodeListResult, which caches the
        // "arrived_batch_mark" flag that the float button reads when clicked.
        getPresenter().onQueryStayWhyCodeList();
        queryExceptionWaybillListByTypeCount();

        registerPageDataRefreshObserver();

        // 初始化异常标记悬浮按钮
        initDraft("0");
    }

    // 异常标记悬浮按钮
    private void initDraft(String exceptionCount) {
        // The target is chosen on every click. AbnormalMarkActivity opens only when the abnormal
        // switch is on and the cached "arrived_batch_mark" is false; otherwise ExceptTakeActivity
        // opens. Because the flag is read at click time, a value cached after setup is still
        // picked up.
        detentionExcept.onClickDragListener(v -> {
            if (CheckOpenUtils.getInstance().getAbnormalSwitch() && !MMKVUtils.getBoolean("arrived_batch_mark")) {
                ActivityJumpManager.jumpTargetActivity(mContext, "com.sf.leafnet.exceptreport.view.AbnormalMarkActivity");
            } else {
                ActivityJumpManager.jumpTargetActivity(mContext, "com.sf.leafnet.exceptreport.view.ExceptTakeActivity");
            }
            SfGatherUtils.trackExceptionUi("uiMarkWarehouse", UiUtils.getString(R.string.uiMarkWarehouse));
        });
        // The count label is filled but kept hidden; onExceptHandoverCount later overwrites the
        // same count.
        detentionExcept.setTextCount(exceptionCount);
        detentionExcept.setDragFloatText(getString(R.string.exception_mark));
        detentionExcept.setTextCountVisible(false);
        // 依据开关控制悬浮按钮显示
        if (PositionControl.isSwitchEntry("EXCEPTION_RETURNWAREHOUSE", false)) {
            detentionExcept.setVisibility(View.VISIBLE);
        } else {
            detentionExcept.setVisibility(View.GONE);
        }
    }

    private String[] getFormatTabTitles() {
        return getResources().getStringArray(R.array.except_new_home_title);
    }

    private void initEvent() {
        fragmentAdapter = new ExceptFragmentAdapter(getChildFragmentManager(), fragmentList, titleList, mContext);
        viewPager.setAdapter(fragmentAdapter);
        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate a child fragment.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager creates one tab per adapter page from the adapter's titles, so
        // initTabCustomView must run after it.
        tabLayout.setupWithViewPager(viewPager);
        initTabCustomView();
    }

    /**
     * 切换到指定页签
     */
    private void showPosition(int position) {
        // A broadcast that arrives before the pager or tab helper exists is ignored.
        if (viewPager != null && tabHelp != null) {
            viewPager.setCurrentItem(position);
            tabHelp.tabSelect(tabLayout.getTabAt(position));
        }
    }

    @Override
    public DetentionManagerFragmentConstract.Presenter createPresenter() {
        return new DetentionManagerFragmentPresenter();
    }


    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * 缓存滞留原因列表及批量到件标记
     */
    @Override
    public void onQueryStayWhyCodeListResult(QueryStayWhyCodeBean response, BaseException e) {
        // The loading dialog is hidden on both success and error.
        hideLoadingDialog();
        if (null != e) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        // On success the reason list and batch-arrive flag are stored; on error nothing is cached
        // and the previous values stay.
        MMKVUtils.putList("query_stay_why_code_list", response.getStayWhyCodeList());
        MMKVUtils.putBoolean("arrived_batch_mark", response.isBatchArrive());
    }

    @Override
    public void onQueryTaskCountResult(TaskTotalResp response, BaseException e) {
        if (null != e) {
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        refreshTabCount(response);
    }

    @Override
    public void onScanResult(String result) {
        super.onScanResult(result);
        setWaybill(result);
    }

    @Override
    public void setWaybill(String content) {
        super.setWaybill(content);

        // A scan that arrives before onPrepareData builds the pages, or after onDestroy clears
        // them, is dropped here.
        if (fragmentList == null || fragmentList.isEmpty()) {
            Log.i("DetentionManagerFragment", "页面未初始化，");
            return;
        }
        Log.i("DetentionManagerFragment", "DetentionManagerFragment:" + content);
        // Repeat scans are dropped before any parsing or sound.
        if (RepeatScanUtils.isRepeatScan(content)) {
            return;
        }
        WaybillEntity waybillEntity = WayBillUtils.parseWayBill(content);

        // Only formal or temporary waybill numbers go on; anything else plays the error sound and
        // asks the user to scan a waybill number.
        if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill()) || WayBillUtils.isTempWaybill(waybillEntity.getWaybill())) {
            SfGatherUtils.uploadClickTime("abnormal_touch3", waybillEntity.getWaybill());

            // With the intercept switch off, a formal number goes to the presenter and reaches the
            // page later, while a temporary number goes straight to the page. With the switch on,
            // every valid number goes straight to the current page.
            if (!CheckOpenUtils.getInstance().getInterceptSwitch()) {
                if (WayBillUtils.isWaybillNo(waybillEntity.getWaybill())) {
                    //调拦截接口
                    onShowOrMissDialog(true);
                    getPresenter().onWaybillIntercept(waybillEntity);
                } else {
                    fragmentList.get(currentPageIndex()).onScanResult(content);
                }
            } else {
                fragmentList.get(currentPageIndex()).onScanResult(content);
            }
        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.except_report_please_scan_waybill_no);
        }
    }

    /**
     * Falls back to page 0 before the pager has been found.
     */
    private int currentPageIndex() {
        if (viewPager == null) {
            return 0;
        }
        return viewPager.getCurrentItem();
    }

    /**
     * 红点刷新
     *
     * @param bean
     */
    @Override
    public void refreshRedCount(RedMessageRefreshBean bean) {
        // Tab view 2 belongs to printFragment and tab view 0 to handleFragment. A null count is
        // treated like zero, so the dot hides. tabviews must hold at least three views.
        if (bean.getPrintUnRead() != null && bean.getPrintUnRead() > 0) {

            tabviews.get(2).findViewById(R.id.imgChildRedTip).setVisibility(View.VISIBLE);
        } else {
            tabviews.get(2).findViewById(R.id.imgChildRedTip).setVisibility(View.GONE);
        }

        if (bean.getStayProcessUnRead() != null && bean.getStayProcessUnRead() > 0) {

            tabviews.get(0).findViewById(R.id.imgChildRedTip).setVisibility(View.VISIBLE);
        } else {
            tabviews.get(0).findViewById(R.id.imgChildRedTip).setVisibility(View.GONE);
        }

    }

    /**
     * 拦截查询结果，无错误时交给当前页处理
     *
     * @param pickupEntity
     * @param pickUpWaybillBean
     * @param isError
     */
    @Override
    public void onQueryWaybillUrlResult(WaybillEntity pickupEntity, RlsWaybillBean pickUpWaybillBean, boolean isError) {
        // The dialog is closed before isError is checked, so it also closes on failure.
        onShowOrMissDialog(false);
        if (isError) {
            return;
        }
        // The page current when the result arrives receives the waybill, which may not be the page
        // that was current at scan time.
        fragmentList.get(viewPager.getCurrentItem()).onScanResult(pickupEntity.getWaybill());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onExceptHandoverCount(QueryHospitalListNumResp resp, BaseException exception) {
        // The error is shown but the count still updates, falling back to 0 when resp is null.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
        }
        int count = resp != null ? resp.getNums() : 0;
        detentionExcept.setTextCount(String.valueOf(count));
    }

    @Override
    public void showErrorMsg(String url, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public boolean onFragmentProcess(Object page) {
        // This and the two methods below forward to listterner only when it is set; this one
        // returns true either way.
        if (listterner != null) {
            listterner.onFragmentProcess(page);
        }
        return true;
    }

    @Override
    public void onShowOrMissDialog(boolean isShow) {
        if (listterner != null) {
            listterner.onShowOrMissDialog(isShow);
        }
    }

    @Override
    public void showDialog(String waybillNo, String type) {
        if (listterner != null) {
            // The incoming type is not passed on; TYPE_NORMAL_EXPRESS is always sent instead.
            listterner.showDialog(waybillNo, TYPE_NORMAL_EXPRESS);
        }
    }

    @Override
    public ExceptFragmentAdapter getFragmentAdapter() {
        return fragmentAdapter;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Valid only while fragmentList is set, between onPrepareData and onDestroy.
        return fragmentList.get(currentPageIndex());
    }
}
