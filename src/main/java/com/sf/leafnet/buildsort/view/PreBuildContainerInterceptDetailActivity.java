/*
 * Shows the intercepted waybills of one of three operation types, fetches them page by page
 * through the presenter, and lets the user act on them. The type comes from the three title views
 * and is held in curOperationType. updateTitleView resets the screen and clears the grouped data
 * before each request. getInterceptDetailByTypeResult then groups the response into
 * interceptInfoMap, builds one tab per group and fills the list that matches the type. Type 1 rows
 * can be built into a bag through a route query, a bottom dialog and a one-key build call; types 2
 * and 3 offer clearing or handing off to another screen.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.MessageEvent;
import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.basebiz.bean.PlanBuildBagSubmitResp;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.adapter.InterceptSubMainAdapter;
import com.sf.leafnet.buildsort.adapter.InterceptWaybillAdapter;
import com.sf.leafnet.buildsort.bean.InterceptWaybillBean;
import com.sf.leafnet.buildsort.bean.InterceptWaybillCountBean;
import com.sf.leafnet.buildsort.bean.PageInterceptWaybillBean;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildContainerInterceptDetailPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerInterceptDetailContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerInterceptUtils;
import com.sf.leafnet.buildsort.view.dialog.BottomPopBuildDialog;
import com.sf.leafnet.dbres.base.LeafnetDao;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.replugin.interfaces.HostCallBack;
import com.sf.replugin.service.RePluginHostEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 预配集包拦截明细页面
 */
public class PreBuildContainerInterceptDetailActivity extends BaseActivity<PreBuildContainerInterceptDetailContract.View,
    PreBuildContainerInterceptDetailContract.Presenter> implements PreBuildContainerInterceptDetailContract.View {

    /**
     * View references bound once in initView; every later method assumes they are non-null, so
     * initView must run before any listener, result callback or updateTitleView call.
     */
    private ImageView ivBack;
    private TextView tvTitleToBuild;
    private TextView tvBuildCount;
    private TextView tvTitleToLoad;
    private TextView tvLoadCount;
    private TextView tvTitleToOther;
    private TextView tvOtherCount;
    private TabLayout tabLayout;
    private LinearLayout llEmpty;
    private LinearLayout llWaybillInfo;
    private ExpandableListView elvSubMainWaybill;
    private ListView lvInterceptWaybill;
    private LinearLayout llBottom;
    private TextView tvToClear;
    private TextView tvToException;

    /**
     * Type 1 groups go to the expandable sub-main list and types 2 and 3 to the flat waybill list;
     * both dialogs are rebuilt on each use, and any one still showing is dismissed first.
     */
    private InterceptSubMainAdapter subMainAdapter;
    private InterceptWaybillAdapter waybillAdapter;
    private BottomPopBuildDialog buildDialog;
    private TwoButtonDialog commonDialog;

    // 1：待集包 2：待装车 3：其他
    private int curOperationType = 1;

    /**
     * Empty list given to the sub-main adapter when it is built; group contents reach the adapter
     * later through replaceList.
     */
    private final List<InterceptWaybillBean> interceptInfo = new ArrayList<>();
    /**
     * Groups of the current response keyed by tab label; each tab's tag is one of these keys, so
     * selecting a tab looks its list up here. It is cleared on every type switch.
     */
    private final HashMap<String, List<InterceptWaybillBean>> interceptInfoMap = new HashMap<>();

    /**
     * Failed host callbacks in a row for the exception hand-off; reset to 0 on success.
     */
    private int exceptionRetry = 0;
    private long waybillMask = 0;

    @Override
    protected void onPrepareView() {
        setTitleVisible(false);
        initView();
        initListener();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_pre_build_container_intercept;
    }

    @Override
    protected void onRequestData() {
        InterceptWaybillCountBean countBean = (InterceptWaybillCountBean) getIntent()
            .getSerializableExtra("key_pbc_intercept_count");
        if (countBean == null) {
            finish();
            return;
        }
        // A zero count leaves the badge as the layout declares it; above 99 the number is replaced
        // by a capped label, so 42 shows "42" while 150 shows the more_than_99 string.
        if (countBean.getWaitBuildBagCount() != 0) {
            tvBuildCount.setVisibility(View.VISIBLE);
            tvBuildCount.setText(String.valueOf(countBean.getWaitBuildBagCount()));
            if (countBean.getWaitBuildBagCount() > 99) {
                tvBuildCount.setText(getString(R.string.more_than_99));
            }
        }
        if (countBean.getWaitLoadVehicleCount() != 0) {
            tvLoadCount.setVisibility(View.VISIBLE);
            tvLoadCount.setText(String.valueOf(countBean.getWaitLoadVehicleCount()));
            if (countBean.getWaitLoadVehicleCount() > 99) {
                tvLoadCount.setText(getString(R.string.more_than_99));
            }
        }
        if (countBean.getOtherCount() != 0) {
            tvOtherCount.setVisibility(View.VISIBLE);
            tvOtherCount.setText(String.valueOf(countBean.getOtherCount()));
            if (countBean.getOtherCount() > 99) {
                tvOtherCount.setText(getString(R.string.more_than_99));
            }
        }
        updateTitleView(curOperationType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 返回后默认展示
        updateTitleView(1);
        showLoadingDialog();
        getPresenter().getInterceptDetailByType(curOperationType);
    }

    @Override
    public PreBuildContainerInterceptDetailContract.Presenter createPresenter() {
        return new PreBuildContainerInterceptDetailPresenter();
    }

    /**
     * 更新标题
     */
    private void updateTitleView(int curOperation) {
        tvTitleToBuild.setTextColor(UiUtils.getColor(R.color.color999999));
        tvTitleToBuild.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitleToBuild.setBackground(null);
        tvTitleToLoad.setTextColor(UiUtils.getColor(R.color.color999999));
        tvTitleToLoad.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitleToLoad.setBackground(null);
        tvTitleToOther.setTextColor(UiUtils.getColor(R.color.color999999));
        tvTitleToOther.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitleToOther.setBackground(null);
        curOperationType = curOperation;
        llBottom.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        llWaybillInfo.setVisibility(View.GONE);
        lvInterceptWaybill.setVisibility(View.GONE);
        elvSubMainWaybill.setVisibility(View.GONE);
        switch (curOperation) {
            case 2:
                tvTitleToLoad.setTextColor(getResources().getColor(com.sf.basebiz.R.color.color000000));
                tvTitleToLoad.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitleToLoad.setBackground(UiUtils.getDrawable(com.sf.basebiz.R.drawable.bg_bottom_light_white));
                tvToException.setText(getString(R.string.pbc_intercept_to_load));
                break;
            case 3:
                tvTitleToOther.setTextColor(getResources().getColor(com.sf.basebiz.R.color.color000000));
                tvTitleToOther.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitleToOther.setBackground(UiUtils.getDrawable(com.sf.basebiz.R.drawable.bg_bottom_light_white));
                tvToException.setText(getString(R.string.pbc_intercept_to_exception));
                break;
            case 1:
            default:
                tvTitleToBuild.setTextColor(getResources().getColor(com.sf.basebiz.R.color.color000000));
                tvTitleToBuild.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitleToBuild.setBackground(UiUtils.getDrawable(com.sf.basebiz.R.drawable.bg_bottom_light_white));
                break;
        }
        // 清数据
        interceptInfoMap.clear();
        tabLayout.removeAllTabs();
    }

    /**
     * Writes the server's total record count into the badge of the current type and shows the
     * bottom bar only for types 2 and 3. The total may be larger than the rows on this page, and
     * values over 99 use the capped label.
     */
    private void updateCountView(int allCount) {
        switch (curOperationType) {
            case 2:
                llBottom.setVisibility(View.VISIBLE);
                if (tvLoadCount.getVisibility() == View.GONE) {
                    tvLoadCount.setVisibility(View.VISIBLE);
                }
                tvLoadCount.setText(String.valueOf(allCount));
                if (allCount > 99) {
                    tvLoadCount.setText(getString(R.string.more_than_99));
                }
                break;
            case 3:
                if (tvOtherCount.getVisibility() == View.GONE) {
                    tvOtherCount.setVisibility(View.VISIBLE);
                }
                llBottom.setVisibility(View.VISIBLE);
                tvOtherCount.setText(String.valueOf(allCount));
                if (allCount > 99) {
                    tvOtherCount.setText(getString(R.string.more_than_99));
                }
                break;
            case 1:
            default:
                if (tvBuildCount.getVisibility() == View.GONE) {
                    tvBuildCount.setVisibility(View.VISIBLE);
                }
                tvBuildCount.setText(String.valueOf(allCount));
                if (allCount > 99) {
                    tvBuildCount.setText(getString(R.string.more_than_99));
                }
                break;
        }
    }

    @Override
    public void getInterceptDetailByTypeResult(PageInterceptWaybillBean resp, BaseException baseException) {
        // Any error plays the error sound and toasts "code message". The screen is left in the
        // empty state that updateTitleView set before the request.
        hideLoadingDialog();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        // A null response, null data or empty data counts as "nothing found"; the page stays in
        // its empty state and only a toast is shown.
        if (resp != null && resp.getDatas() != null && !resp.getDatas().isEmpty()) {
            tabLayout.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            updateCountView(resp.getTotalRecord());
            // 对请求结果进行分组
            PreBuildContainerInterceptUtils.getInterceptGroup(resp.getDatas(), curOperationType, interceptInfoMap);
            // 更新tab+件数
            updateTab();
            // Type 3 groups carry no "all" entry in this flow, so the awsm group is shown first;
            // the other types start on the "all" group.
            if (curOperationType==3){
                // 传入awsm
                updateAdapter(getString(R.string.pbc_intercept_build_tab_awsm));
            }else {
                // 传入全部
                updateAdapter(getString(R.string.pbc_intercept_build_tab_all));
            }
        }else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_intercept_search_empty));
        }
    }

    /**
     * Builds one tab per group, tagged with the group key so the tab listener can find the list.
     * For types 1 and 2 the "all" tab shows no count, is put at position 0 and is selected, while
     * every other tab shows "key (size)" and is appended unselected. Because HashMap order is
     * unspecified, the other tabs may come in any order.
     */
    private void updateTab() {
        tabLayout.removeAllTabs();
        int index = 0;
        if (curOperationType == 3) {
            for (Map.Entry<String, List<InterceptWaybillBean>> next : interceptInfoMap.entrySet()) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(String.format(UiUtils.getString(R.string.pbc_intercept_title_format), next.getKey(),
                    String.valueOf(next.getValue().size())));
                tab.setTag(next.getKey());
                // For type 3 the first entry the map yields is selected, and adding a selected tab
                // fires onTabSelected, which loads that group into the list.
                tabLayout.addTab(tab, index == 0);
                index++;
            }
        } else {
            for (Map.Entry<String, List<InterceptWaybillBean>> next : interceptInfoMap.entrySet()) {
                if (TextUtils.equals(next.getKey(), getString(R.string.pbc_intercept_build_tab_all))) {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(next.getKey());
                    tab.setTag(next.getKey());
                    tabLayout.addTab(tab, 0, true);
                } else {
                    TabLayout.Tab tab = tabLayout.newTab();
                    tab.setText(String.format(UiUtils.getString(R.string.pbc_intercept_title_format), next.getKey(),
                        String.valueOf(next.getValue().size())));
                    tab.setTag(next.getKey());
                    tabLayout.addTab(tab, false);
                }
            }
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_icon_back);
        // The Fengyuan variant uses its own back icon; every later type 3 hand-off check also
        // branches on this flag.
        if (PluginUtils.isFengyuan()) {
            ivBack.setImageResource(R.mipmap.ic_sgs_back);
        }
        tvTitleToBuild = findViewById(R.id.tvTitleToBuild);
        tvBuildCount = findViewById(R.id.tvBuildCount);
        tvTitleToLoad = findViewById(R.id.tvTitleToLoad);
        tvLoadCount = findViewById(R.id.tvLoadCount);
        tvTitleToOther = findViewById(R.id.tvTitleToOther);
        tvOtherCount = findViewById(R.id.tvOtherCount);
        tabLayout = findViewById(R.id.tabLayout);
        llEmpty = findViewById(R.id.llEmpty);
        llWaybillInfo = findViewById(R.id.llWaybillInfo);
        lvInterceptWaybill = findViewById(R.id.lvInterceptWaybill);
        elvSubMainWaybill = findViewById(R.id.elvSubMainWaybill);

        llBottom = findViewById(R.id.llBottom);
        tvToClear = findViewById(R.id.tvToClear);
        tvToException = findViewById(R.id.tvToException);

        waybillAdapter = new InterceptWaybillAdapter(this);
        lvInterceptWaybill.setAdapter(waybillAdapter);
        // The expandable list gets the activity as its context and its own view, and it reports
        // build clicks through the listener set in initListener.
        subMainAdapter = new InterceptSubMainAdapter(elvSubMainWaybill, interceptInfo, PreBuildContainerInterceptDetailActivity.this);
        elvSubMainWaybill.setAdapter(subMainAdapter);
    }


    /**
     * Each title click must call updateTitleView before the request, because the request reads the
     * curOperationType that updateTitleView has just stored.
     */
    private void initListener() {
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setBackListener();
            }
        });
        tvTitleToBuild.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                updateTitleView(1);
                showLoadingDialog();
                getPresenter().getInterceptDetailByType(curOperationType);
            }
        });
        subMainAdapter.setClickListener(new InterceptSubMainAdapter.OnInterceptClickListener() {
            @Override
            public void gotoBuild(InterceptWaybillBean bean) {
                showLoadingDialog();
                getPresenter().queryWaybillRouteInfo(bean);
            }
        });
        tvTitleToLoad.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                updateTitleView(2);
                showLoadingDialog();
                getPresenter().getInterceptDetailByType(curOperationType);
            }
        });
        tvTitleToOther.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                updateTitleView(3);
                showLoadingDialog();
                getPresenter().getInterceptDetailByType(curOperationType);
            }
        });
        tvToClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showDeleteTip();
                SfGatherUtils.gatherViewClick(tvToClear.getText().toString(), "PreBuildContainerActivity",
                    PreBuildContainerActivity.class.getName());
            }
        });
        tvToException.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Records the click with the button's current label, which is the type 2 or type 3
                // text set by updateTitleView.
                SfGatherUtils.gatherViewClick(tvToException.getText().toString(), "PreBuildContainerActivity",
                    PreBuildContainerActivity.class.getName());
                // Type 2 opens the handover scan screen through an implicit intent action; type 3
                // asks the host to open the exception screen. For type 1 neither branch runs, and
                // in that mode the bottom bar holding this button stays hidden.
                if (curOperationType == 2) {
                    // 集包拦截运单进行发货操作
                    startActivity(new Intent("com.sf.leafnet.handover.view.HandoverScanActivity"));
                } else if (curOperationType == 3) {
                    if (PluginUtils.isFengyuan()) {
                        ToastUtil.showToast(R.string.pbc_intercept_not_support);
                        // Returning here keeps both this page and PreBuildContainerActivity open,
                        // since the variant cannot take the exception hand-off.
                        return;
                    }
                    clickException();
                    // Posted sticky so that a subscriber registered after this page closes still
                    // receives the event.
                    EventBus.getDefault().postSticky(new MessageEvent("pbc_to_exception"));
                }
                finish();
                // Closes the pre-build container page as well, so going back from the target
                // screen does not land on either page.
                ActivityManager.getInstance().finishActivity(PreBuildContainerActivity.class);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the interceptInfoMap key set in updateTab; a tab without a tag leaves
                // the list unchanged, and reselecting does nothing.
                if (tab.getTag() != null) {
                    String tabTag = tab.getTag().toString();
                    updateAdapter(tabTag);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void queryWaybillRouteInfoResult(RlsWaybillBean bean, InterceptWaybillBean waybillBean) {
        hideLoadingDialog();
        if (bean != null && bean.getNumberBean() != null) {
            WaybillEntity numberBean = bean.getNumberBean();
            if (!TextUtils.isEmpty(numberBean.getSortCode()) && (!TextUtils.isEmpty(numberBean.getDeptCode())
                || !TextUtils.isEmpty(numberBean.getCityCode()))) {
                // Reset first so that a mask from an earlier waybill is never sent with this one.
                waybillMask = 0;
                if (bean.getWaybillAttributes() != null){
                    // waybillMask is a field because toBuild runs later from the dialog. It is
                    // left at 0 when attributes are absent.
                    waybillMask = bean.getWaybillAttributes().getWaybillMask();
                }
                showBuildDialog(waybillBean, numberBean);
            } else {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_sub_main_no_rls));
            }
        } else {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(getString(R.string.pbc_intercept_build_query_fail));
        }
    }

    private void showBuildDialog(InterceptWaybillBean waybillBean, WaybillEntity waybillEntity) {
        // An old dialog still showing is dismissed before the reference is replaced, so it does
        // not stay on screen out of reach.
        if (buildDialog != null && buildDialog.getDialog() != null && buildDialog.getDialog().isShowing()) {
            buildDialog.onDismiss();
        }
        buildDialog = new BottomPopBuildDialog(this, waybillBean, waybillEntity, new BottomPopBuildDialog.OnDialogListener() {
            @Override
            public void toBuild(String bagNo) {
                showLoadingDialog();
                getPresenter().oneKeyBuild(waybillBean, bagNo, waybillMask, waybillEntity);
            }
        });
        buildDialog.show();
    }

    @Override
    public void oneKeyBuildResult(MixBuildBagBean resp, BaseException baseException) {
        hideLoadingDialog();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        buildDialog.onDismiss();
        MediaPlayHelper.playSuccessVoice();
        // The single built bag is wrapped as a one-item success list and stored through
        // PreBuildContainerInterceptUtils, from where the success page takes it; this must happen
        // before that page starts.
        PlanBuildBagSubmitResp submitResp = new PlanBuildBagSubmitResp();
        List<MixBuildBagBean> list = new ArrayList<>();
        list.add(resp);
        submitResp.setSuccessBagVoList(list);
        PreBuildContainerInterceptUtils.setSubmitResp(submitResp);
        startActivity(PreBuildSubMainSuccessActivity.class);
    }

    /**
     * Asks the host to open the exception load screen and retries itself on each failure. For
     * example, failures one and two set the counter to 1 and 2 and try again, while the third
     * failure exits the app. A success in between resets the counter, so only three failures in a
     * row lead to the exit.
     */
    private void clickException() {
        RePluginHostEvent.Companion.getInstance().sendDataServiceCallback(
            "leafnet_app_service",
            "exception_to_host",
            "com.sf.leafnet.exceptreport.fragment.index.ExceptLoadFragmentActivity", new HostCallBack() {
                @Override
                public void onFailure(String s) {
                    exceptionRetry++;
                    if (exceptionRetry < 3) {
                        clickException();
                    } else {
                        appExitForFail();//失败3次后退出APP
                        finish();
                    }
                }

                @Override
                public void onSuccess(String s) {
                    exceptionRetry = 0;
                }
            });
    }

    private void appExitForFail() {
        // The local database is closed before the host is asked to exit the app.
        LeafnetDao.getInstance(UiUtils.getContext()).closeSqlDb();
        RePluginHostEvent.Companion.getInstance().sendAppServiceData(
            "exit_app", "");
    }

    /**
     * The confirm dialog always acts on the type current at the moment of the click, not at the
     * moment it was built.
     */
    private void showDeleteTip() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(PreBuildContainerInterceptDetailActivity.this,
            new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    if (1 == index) {
                        showLoadingDialog();
                        getPresenter().deleteInterceptDetailByType(curOperationType);
                    }
                }
            }, getString(R.string.pbc_intercept_delete_tip));
    }

    @Override
    public void deleteInterceptDetailByTypeResult(BaseException baseException) {
        // On success the groups are gone on the server, so tabs and the info block are hidden and
        // only the current type's badge is cleared; the other two badges keep their counts.
        hideLoadingDialog();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            return;
        }
        // 清空列表并隐藏当前类型的数量角标
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        llWaybillInfo.setVisibility(View.GONE);
        switch (curOperationType) {
            case 2:
                tvLoadCount.setVisibility(View.GONE);
                break;
            case 3:
                tvOtherCount.setVisibility(View.GONE);
                break;
            case 1:
            default:
                tvBuildCount.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Type 2 and 3 groups go to the flat waybill list and type 1 groups to the expandable sub-main
     * list. The empty view is hidden only when the matching list goes from gone to visible.
     */
    private void updateAdapter(String tag) {
        if (llWaybillInfo.getVisibility() == View.GONE) {
            llWaybillInfo.setVisibility(View.VISIBLE);
        }
        if (curOperationType == 2 || curOperationType == 3) {
            if (lvInterceptWaybill.getVisibility() == View.GONE) {
                llEmpty.setVisibility(View.GONE);
                lvInterceptWaybill.setVisibility(View.VISIBLE);
            }
            updateWaybillAdapter(tag);
        } else {
            if (elvSubMainWaybill.getVisibility() == View.GONE) {
                llEmpty.setVisibility(View.GONE);
                elvSubMainWaybill.setVisibility(View.VISIBLE);
            }
            updateSubMainAdapter(tag);
        }
    }

    /**
     * Walks the groups until the key equals the tag; if no group matches, the adapter keeps
     * whatever it showed before.
     */
    private void updateSubMainAdapter(String tag) {
        for (Map.Entry<String, List<InterceptWaybillBean>> next : interceptInfoMap.entrySet()) {
            if (TextUtils.equals(next.getKey(),tag) && next.getValue()!=null){
                subMainAdapter.replaceList(next.getValue(),false);
                break;
            }
        }
    }

    /**
     * Same lookup as for the sub-main list, but it feeds the flat list used for types 2 and 3; no
     * match leaves the list as it was.
     */
    private void updateWaybillAdapter(String tag) {
        for (Map.Entry<String, List<InterceptWaybillBean>> next : interceptInfoMap.entrySet()) {
            if (TextUtils.equals(next.getKey(),tag) && next.getValue()!=null){
                waybillAdapter.replaceList(next.getValue());
                break;
            }
        }
    }
}
