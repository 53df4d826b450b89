/*
 * Hosts three InvestigationFragment pages in a ViewPagerFix tied to a TabLayout, and acts as their
 * parent for scan input and dialogs. onPrepareData does the setup in order: it finds the views,
 * builds the pages, adds the tab listener, loads the titles, builds the adapter and tabs, queries
 * the tab counts, registers the data-refresh observer, then sets up the floating report button. A
 * scanned code goes through setWaybill, which either hands it straight to the visible page or
 * first sends it to the presenter, whose result comes back through onQueryWaybillUrlResult.
 * IndexRedManager calls refreshRedCount while the fragment is registered, from onCreate until
 * onDestroy.
 */
package com.sf.except.index;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.base.BaseFragment;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ViewPagerFix;
import com.sf.except.adapter.ExceptFragmentAdapter;
import com.sf.except.bean.TaskTotalResp;
import com.sf.except.manager.ActivityJumpManager;
import com.sf.except.manager.IRedTipListener;
import com.sf.except.manager.IndexRedManager;
import com.sf.except.manager.RedMessageRefreshBean;
import com.sf.except.model.InvestigationFollowUpFragmentConstract;
import com.sf.except.presenter.InvestigationFollowUpFragmentPresenter;
import com.sf.except.utils.DragFloatView;
import com.sf.except.utils.ExceptTypeCountUtils;
import com.sf.except.utils.SfGatherUtils;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.leafnet.indexui.R;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description 主页面的调查上报Tab页
 */
public class InvestigationFollowUpFragment extends CommonTaskFragment<InvestigationFollowUpFragmentConstract.View,
        InvestigationFollowUpFragmentConstract.Presenter> implements InvestigationFollowUpFragmentConstract.View,
        BaseExceptFragment.FragmentInteraction, IRedTipListener {

    public static final String TYPE_EXPRESS_INVES_EXCEPT = "9002222";
    public static final String TYPE_NORMAL_EXPRESS_INVES = "00009528";
    private List<String> titleList;
    private ExceptFragmentAdapter fragmentAdapter;
    private List<BaseFragment> mFragmentList;
    private InvestigationFragment handleFragment;
    private InvestigationFragment feedbackFragment;
    private InvestigationFragment completedFragment;
    private DragFloatView detentionExcept;
    //设置标签间的间距
    private static int TAB_MARGIN_DIP = 16;
    private ViewPagerFix viewPager;

    public static InvestigationFollowUpFragment newInstance() {
        return new InvestigationFollowUpFragment();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.fragment_invesitigation_follow_up_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so IndexRedManager stops calling
        // refreshRedCount once the fragment is gone.
        IndexRedManager.getInstance().addRedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IndexRedManager.getInstance().removeRedListener(this);
        // tabLayout is an inherited field set in onPrepareData, so it may still be null if the
        // fragment is destroyed before its views were prepared.
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
        }
        // titleList is filled in the same onPrepareData run as mFragmentList, so this null check
        // on mFragmentList is also used to guard the titleList calls.
        if (mFragmentList != null) {
            mFragmentList.clear();
            mFragmentList = null;
            titleList.clear();
            titleList = null;
        }
    }

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
        // These lookups must come before initEvent and initDraft, which use viewPager, tabLayout
        // and detentionExcept.
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        detentionExcept = rootView.findViewById(R.id.investExcept);

        handleFragment = new InvestigationFragment();
        feedbackFragment = new InvestigationFragment();
        completedFragment = new InvestigationFragment();

        mFragmentList = new ArrayList<>();
        mFragmentList.add(handleFragment);
        mFragmentList.add(feedbackFragment);
        mFragmentList.add(completedFragment);

        // Gives each page its position (0, 1, 2) in the order added, so each page knows which
        // pager slot it fills.
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (mFragmentList.get(i) instanceof InvestigationFragment) {
                ((InvestigationFragment) mFragmentList.get(i)).setExceptPage(i);
            }
        }

        // On each selection, type counts are fetched again with true and a tracking event is
        // logged under the assist title plus the tab text. Unselection logs under the task title
        // instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.i("ExceptReportTag","inves tabLayout onTabSelected :" + tab.getText());
                ExceptTypeCountUtils.getInstance().getExceptTypeCount(true);
                SfGatherUtils.trackExceptionUi("uiTaskChildClick", getString(R.string.except_main_title_task_assist) +
                        "/" + tab.getText() + "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                SfGatherUtils.trackExceptionUi("uiDetentionFilter", getString(R.string.except_main_title_task) +
                        "/" + tab.getText() + "");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Titles come from a resource array, and they must be loaded before initEvent because the
        // adapter takes this list.
        titleList = new ArrayList<>();
        titleList.addAll(Arrays.asList(getFormatTabTitles()));
        initEvent();
        // Runs after initEvent so the count results can update tabs that already exist.
        queryExceptionWaybillListByTypeCount();
        registerPageDataRefreshObserver();
        initDraft();
    }

    private void initDraft() {
        detentionExcept.onClickDragListener(view -> {
            ActivityJumpManager.jumpTargetActivity(mContext,
                    "com.sf.leafnet.exceptreport.view.IWantReportNewActivity");
        });
        detentionExcept.setTextCountVisible(false);
        detentionExcept.setDragFloatText(getString(R.string.except_iwant_report));
        // The floating report button is shown only when the investigation-tab switch is on;
        // otherwise it is GONE.
        if (CheckOpenUtils.getInstance().getExceptionTabInvestSwitch()){
            detentionExcept.setVisibility(View.VISIBLE);
        }else {
            detentionExcept.setVisibility(View.GONE);
        }
    }

    private String[] getFormatTabTitles() {
        return getResources().getStringArray(R.array.except_invest_fragment_title);
    }

    private void initEvent() {
        fragmentAdapter = new ExceptFragmentAdapter(getChildFragmentManager(), mFragmentList, titleList,
                mContext);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 is at least the page count minus one, so all three pages stay alive when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        // Builds the tabs from the adapter's page titles. initTabCustomView then runs, once those
        // tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        initTabCustomView();
    }

    /**
     * 获取屏幕宽高
     *
     * @param context 上下文
     */
    private DisplayMetrics getDisplayMetrics(Context context) {
        // The cast below requires context to be an Activity; any other Context throws
        // ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    @Override
    public InvestigationFollowUpFragmentConstract.Presenter createPresenter() {
        return new InvestigationFollowUpFragmentPresenter();
    }

    /**
     * 上下文
     */
    @Override
    public Context getContext() {
        return mContext;
    }


    /**
     * 扫描响应
     *
     * @param value 扫描结果
     */
    @Override
    public void onScanResult(String value) {
        super.onScanResult(value);
        setWaybill(value);
    }

    @Override
    public void setWaybill(String rawResult) {
        super.setWaybill(rawResult);
        Log.i("InvestigationFollowUpFragment", "InvestigationFollowUpFragment:" + rawResult);
        // A code seen as a repeat scan is dropped with no sound or toast.
        boolean repeat = RepeatScanUtils.isRepeatScan(rawResult);
        if (repeat) {
            return;
        }

        WaybillEntity entity = WayBillUtils.parseWayBill(rawResult);
        // A code is accepted if it is a waybill number or a temporary AWSM number. Anything else
        // gets an error beep with vibration and a toast.
        if (!WayBillUtils.isWaybillNo(entity.getWaybill()) && !WayBillUtils.isTempWaybillAWSM(entity.getWaybill())) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(R.string.except_report_please_scan_waybill_no);
            return;
        }
        SfGatherUtils.uploadClickTime("abnormal_touch3", entity.getWaybill());
        // With the intercept switch on, the raw scan goes straight to the visible page. With it
        // off, real waybill numbers go first to the presenter's intercept check, whose result
        // arrives in onQueryWaybillUrlResult. Temporary numbers skip that check.
        if (CheckOpenUtils.getInstance().getInterceptSwitch()) {
            mFragmentList.get(viewPager.getCurrentItem()).onScanResult(rawResult);
        } else {
            if (WayBillUtils.isWaybillNo(entity.getWaybill())) {
                getPresenter().onWaybillIntercept(entity);
            } else {
                mFragmentList.get(viewPager.getCurrentItem()).onScanResult(rawResult);
            }
        }
    }

    @Override
    public void onQueryWaybillUrlResult(WaybillEntity waybill, RlsWaybillBean bean, boolean isInterceptCheckingError) {
        // If the intercept check failed, nothing is forwarded. Otherwise the parsed waybill
        // number, not the raw scan text, goes to whichever page is visible when the result
        // arrives.
        if (isInterceptCheckingError) {
            return;
        }
        mFragmentList.get(viewPager.getCurrentItem()).onScanResult(waybill.getWaybill());
    }

    /**
     * 显示红点
     */
    @Override
    public void refreshRedCount(RedMessageRefreshBean bean) {
        // Only the first tab's tip is toggled. A null or zero unread count hides it; for example 3
        // shows it. This assumes tabviews was filled by initTabCustomView.
        if (bean.getAssistProcessUnRead() != null && bean.getAssistProcessUnRead() > 0) {
            tabviews.get(0).findViewById(R.id.imgChildRedTip).setVisibility(View.VISIBLE);
        } else {
            tabviews.get(0).findViewById(R.id.imgChildRedTip).setVisibility(View.GONE);
        }
    }

    /**
     * 获取各个状态的数量
     *
     * @param result    各状态数量
     * @param exception 异常
     */
    @Override
    public void onQueryTaskCountResult(TaskTotalResp result, BaseException exception) {
        // On error the message is toasted, and the tab counts keep their previous values.
        if (exception != null) {
            ToastUtil.showToast(exception.getErrMsg());
            return;
        }
        refreshTabCount(result);
    }

    /**
     * 显示错误信息
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public boolean onFragmentProcess(Object data) {
        // Relays to the inherited listterner if set, and returns true whether or not a listener
        // handled it.
        if (listterner != null) {
            listterner.onFragmentProcess(data);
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
    public void showDialog(String title, String message) {
        if (listterner != null) {
            listterner.showDialog(title, message);
        }
    }

    @Override
    public void onSelectExceptionType(List<String> exceptList) {
        // With no pages left, an "exit_app" event is sent to the host instead. Otherwise the
        // current page is cast to InvestigationFragment and given the selected types.
        if (mFragmentList == null || mFragmentList.isEmpty()) {
            RePluginHostEvent.Companion.getInstance().sendAppServiceData("exit_app", "");
        } else {
            ((InvestigationFragment) mFragmentList.get(viewPager.getCurrentItem())).configSelectType(exceptList);
        }
    }

    @Override
    public void clearSelectionType(int index) {
        // index must be a valid position in mFragmentList; a null entry at that position is
        // skipped.
        if (mFragmentList.get(index) == null) {
            return;
        }
        ((InvestigationFragment) mFragmentList.get(index)).clearConfigType();
    }

    @Override
    public ExceptFragmentAdapter getFragmentAdapter() {
        return fragmentAdapter;
    }

    @Override
    public BaseFragment getCurrentFragment() {
        // The pager position maps directly to a list index, because the adapter was built from
        // this same list.
        return mFragmentList.get(viewPager.getCurrentItem());
    }
}
