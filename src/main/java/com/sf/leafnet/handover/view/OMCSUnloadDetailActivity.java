/*
 * Shows the expected-unload detail screen: a header of five tabs with totals, and below them a
 * list of content entries for the selected tab. onPrepareView binds the tabs, a flat ListView with
 * UnloadDetailAdapter and an ExpandableListView with CagePlankAllAdapter. onRequestData then reads
 * the detail entries and totals from UnloadVehicleShouldDetailUtils and fills the header. It sorts
 * the entries into per-kind lists in getDetailList and shows the tab held in selectType. Cage
 * entries also bring their planks into plankCageMap and plankList through getPlankFromCageContent,
 * and while isLoading is set, tab clicks warn instead of switching.
 */
package com.sf.leafnet.handover.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.handovercache.UnloadContentCount;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UnloadVehicleShouldDetailUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.CagePlankAllAdapter;
import com.sf.leafnet.handover.adapter.UnloadDetailAdapter;
import com.sf.leafnet.handover.presenter.intfc.OMCSUnloadDetailContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 卸车应到明细
 */
public class OMCSUnloadDetailActivity extends BaseActivity<OMCSUnloadDetailContract.View, OMCSUnloadDetailContract.Presenter>
        implements OMCSUnloadDetailContract.View {

    private TextView tvEmptyHint;
    private TextView tvWaybillCount;
    private TextView tvPackageCount;
    private TextView tvCageCount;
    private TextView tvPocketCount;
    private TextView tvCagePlankCount;
    private View vWaybill;
    private View vPackage;
    private View vCage;
    private View vPocket;
    private View vCagePlank;
    private final List<ContentInfo> waybillList = new ArrayList<>(); // 运单数据
    private final List<ContentInfo> bagList = new ArrayList<>();  // 大包数据
    private final List<ContentInfo> cageList = new ArrayList<>();  // 笼车数据
    /**
     * Key is a cage's content number and the value its plank entries; this same map object goes to
     * CagePlankAllAdapter at construction and again on each cage-tab refresh.
     */
    private final Map<String, List<ContentInfo>> plankCageMap = new HashMap<>();  // 隔断笼车数据
    private final List<ContentInfo> pocketList = new ArrayList<>();  // 集包袋数据
    /**
     * Flat list of the plank entries of every cage, in cage order.
     */
    private final List<ContentInfo> plankList = new ArrayList<>();  // 隔板数据
    private ListView lvWaybill;
    private ExpandableListView elvCagePlank;
    private UnloadDetailAdapter detailAdapter;
    private CagePlankAllAdapter plankAllAdapter;
    /**
     * True from the start of getDetailList until its runnable finishes; tab clicks are refused
     * while it is set.
     */
    private boolean isLoading = false;  // false加载完毕
    /**
     * Selected tab: 1 waybill, 2 package, 3 cage, 4 pocket, 5 plank; showSelectInfo and
     * showBottomView treat any other value as 1.
     */
    private int selectType = 1;

    @Override
    protected void onPrepareView() {

        setBarTitle(getString(R.string.su_bar_title));
        tvEmptyHint = findViewById(R.id.tvEmptyHint);


        LinearLayout llWaybillCount = findViewById(R.id.llWaybillCount);
        // While loading, a click only warns and leaves selectType unchanged; otherwise it sets
        // selectType and redraws list and indicator. The four tab listeners below do the same with
        // values 2 to 5.
        llWaybillCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (isLoading) {
                    showLoadingToast();
                    return;
                }
                selectType = 1;
                showSelectInfo();
            }
        });
        tvWaybillCount = findViewById(R.id.tvWaybillCount);
        TextView tvWaybillTitle = findViewById(R.id.tvWaybillCountTitle);
        // Tab titles use alpha 125 of 255, about half opacity.
        tvWaybillTitle.setTextColor(Color.argb(125,255,225,255));
        vWaybill = findViewById(R.id.vWaybill);

        LinearLayout llPackageCount = findViewById(R.id.llPackageCount);
        llPackageCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (isLoading) {
                    showLoadingToast();
                    return;
                }
                selectType = 2;
                showSelectInfo();
            }
        });
        tvPackageCount = findViewById(R.id.tvPackageCount);
        TextView tvPackageTitle = findViewById(R.id.tvPackageCountTitle);
        tvPackageTitle.setTextColor(Color.argb(125,255,225,255));
        vPackage = findViewById(R.id.vPackage);

        LinearLayout llCageCount = findViewById(R.id.llCageCount);
        llCageCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (isLoading) {
                    showLoadingToast();
                    return;
                }
                selectType = 3;
                showSelectInfo();
            }
        });
        tvCageCount = findViewById(R.id.tvCageCount);
        TextView tvCageTitle = findViewById(R.id.tvCageCountTitle);
        tvCageTitle.setTextColor(Color.argb(125,255,225,255));
        vCage = findViewById(R.id.vCage);

        LinearLayout llPocketCount = findViewById(R.id.llPocketCount);
        llPocketCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (isLoading) {
                    showLoadingToast();
                    return;
                }
                selectType = 4;
                showSelectInfo();
            }
        });
        tvPocketCount = findViewById(R.id.tvPocketCount);
        TextView tvPocketTitle = findViewById(R.id.tvPocketCountTitle);
        tvPocketTitle.setTextColor(Color.argb(125,255,225,255));
        vPocket = findViewById(R.id.vPocket);

        LinearLayout llCagePlankCount = findViewById(R.id.llCagePlank);
        llCagePlankCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (isLoading) {
                    showLoadingToast();
                    return;
                }
                selectType = 5;
                showSelectInfo();
            }
        });
        tvCagePlankCount = findViewById(R.id.tvCagePlankCount);
        TextView tvCagePlankTitle = findViewById(R.id.tvCagePlankCountTitle);
        tvCagePlankTitle.setTextColor(Color.argb(125,255,225,255));
        vCagePlank = findViewById(R.id.vCagePlank);

        lvWaybill = findViewById(R.id.lvWaybill);
        detailAdapter = new UnloadDetailAdapter(OMCSUnloadDetailActivity.this);
        lvWaybill.setAdapter(detailAdapter);

        elvCagePlank = findViewById(R.id.elvCagePlank);
        // The expandable list gets the same cageList and plankCageMap objects that getDetailList
        // fills later.
        plankAllAdapter = new CagePlankAllAdapter(elvCagePlank, cageList, plankCageMap, OMCSUnloadDetailActivity.this);
        elvCagePlank.setAdapter(plankAllAdapter);
    }

    @Override
    protected void onRequestData() {
        List<ContentInfo> list = UnloadVehicleShouldDetailUtils.getDetailList();
        UnloadContentCount unloadContentCount = UnloadVehicleShouldDetailUtils.getContentCountTotal();
        // Without a non-empty detail list and totals there is nothing to show, so the activity
        // closes before touching any view.
        if (list == null || list.isEmpty() || unloadContentCount == null) {
            finish();
            return;
        }

        // Header counts come from the totals object, not from the sizes of the lists built below,
        // so the two need not agree.
        tvWaybillCount.setText(String.valueOf(unloadContentCount.unloadWaybillCount));
        tvPackageCount.setText(String.valueOf(unloadContentCount.unloadBagCount));
        tvCageCount.setText(String.valueOf(unloadContentCount.unloadCageCount));
        tvPocketCount.setText(String.valueOf(unloadContentCount.unloadPocketCount));
        tvCagePlankCount.setText(String.valueOf(unloadContentCount.unloadClapboardCount));

        showLoadingDialog();
        // runOnUiThread runs the sorting at once when called on the UI thread, so the lists are
        // filled before showSelectInfo below; from another thread it would be posted, and
        // showSelectInfo could see the old contents.
        getDetailList(list);

        showSelectInfo();
        // Repeats the empty state for the waybill list; with the default selectType of 1,
        // showSelectInfo has already done the same.
        if (waybillList == null || waybillList.isEmpty()) {
            lvWaybill.setVisibility(View.GONE);
            tvEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Feedback for clicks during loading: a toast plus the scan-error beep with vibration.
     */
    private void showLoadingToast() {
        ToastUtil.showToast(getString(R.string.su_load));
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    /**
     * Sorts every entry into one list per kind by content type and, for cages, collects their
     * planks; the lists are cleared first so a second call does not stack entries. In each list,
     * entries whose status is not "1" go to the front and "1" entries are appended. For example,
     * arrivals A(1), B(0), C(1), D(0) end as [D, B, A, C].
     */
    private void getDetailList(List<ContentInfo> list) {
        isLoading = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bagList.clear();
                pocketList.clear();
                cageList.clear();
                plankCageMap.clear();
                waybillList.clear();
                plankList.clear();

                for (ContentInfo info : list) {

                    // A switch on a null String throws NullPointerException, so the content type
                    // must be set; any type not listed falls to waybillList.
                    switch (info.getContentType()) {
                        case "1":  // 大包
                        case "7":
                            if (TextUtils.equals(info.getContentStatus(), "1")) {
                                bagList.add(info);
                            } else {
                                bagList.add(0, info);
                            }
                            break;
                        case "8":  // 笼车
                            getPlankFromCageContent(info);
                            if (TextUtils.equals(info.getContentStatus(), "1")) {
                                cageList.add(info);
                            } else {
                                cageList.add(0, info);
                            }
                            break;
                        case "4":  // 集包袋
                            if (TextUtils.equals(info.getContentStatus(), "1")) {
                                pocketList.add(info);
                            } else {
                                pocketList.add(0, info);
                            }
                            break;
                        default:
                            if (TextUtils.equals(info.getContentStatus(), "1")) {
                                waybillList.add(info);
                            } else {
                                waybillList.add(0, info);
                            }
                            break;

                    }
                }

                // Cleared only after all lists are built, which re-enables tab clicks.
                isLoading = false;
                hideLoadingDialog();
            }
        });
    }

    /**
     * Builds one cage's plank entries from its clapboard numbers and records them under the cage's
     * content number and in plankList. With no clapboard numbers it returns before putting
     * anything, so that cage has no map entry. A repeated cage number replaces the earlier map
     * value, while plankList keeps both sets.
     */
    private void getPlankFromCageContent(ContentInfo info) {
        List<ContentInfo> mList = UnloadVehicleShouldDetailUtils.getPlankInfoList();
        List<ContentInfo> list = new ArrayList<>();

        if (info.getClapboardNoList() == null || info.getClapboardNoList().isEmpty()) {
            return;
        }
        for (String plankCode : info.getClapboardNoList()) {
            // With no plank status list available, every code becomes a type "99" entry with
            // status "0", appended in code order.
            if (mList == null || mList.isEmpty()) {
                ContentInfo planInfo = new ContentInfo();
                planInfo.setContentNo(plankCode);
                planInfo.setContentType("99");
                planInfo.setContentStatus("0");
                list.add(planInfo);
            } else {
                // Each code is checked against every status entry: a code with no match adds
                // nothing, and a code matched twice adds two entries. Example: codes [P1, P2] with
                // P1 status "1" and P2 status "0" give [P2, P1].
                for (ContentInfo planInfo : mList) {
                    if (TextUtils.equals(planInfo.getContentNo(), plankCode)) {
                        ContentInfo plank = new ContentInfo();
                        plank.setContentNo(plankCode);
                        plank.setContentType("99");
                        plank.setContentStatus(planInfo.getContentStatus());
                        if (TextUtils.equals(planInfo.getContentStatus(), "1")) {
                            list.add(plank);
                        } else {
                            list.add(0, plank);
                        }
                    }
                }
            }
        }

        plankCageMap.put(info.getContentNo(), list);
        plankList.addAll(list);

    }

    /**
     * Hides both lists and the empty hint, then shows exactly one for selectType and hands its
     * data to the adapter; an empty list shows only the hint. Tabs 1, 2, 4 and 5 share the flat
     * list and its adapter, so the plank tab shows plankList ungrouped.
     */
    private void showSelectInfo() {
        showBottomView();
        lvWaybill.setVisibility(View.GONE);
        elvCagePlank.setVisibility(View.GONE);
        tvEmptyHint.setVisibility(View.GONE);
        switch (selectType) {
            case 2:
                if (bagList != null && !bagList.isEmpty()) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    detailAdapter.replaceList(bagList);
                } else {
                    tvEmptyHint.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                if (cageList != null && !cageList.isEmpty()) {
                    elvCagePlank.setVisibility(View.VISIBLE);
                    plankAllAdapter.replaceList(cageList, plankCageMap,false);
                } else {
                    tvEmptyHint.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                if (pocketList != null && !pocketList.isEmpty()) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    detailAdapter.replaceList(pocketList);
                } else {
                    tvEmptyHint.setVisibility(View.VISIBLE);
                }
                break;

            case 5:
                if (plankList != null && !plankList.isEmpty()) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    detailAdapter.replaceList(plankList);
                } else {
                    tvEmptyHint.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
            default:
                if (waybillList != null && !waybillList.isEmpty()) {
                    lvWaybill.setVisibility(View.VISIBLE);
                    detailAdapter.replaceList(waybillList);
                } else {
                    tvEmptyHint.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * INVISIBLE keeps each indicator's space so the header does not shift when the selection
     * moves; exactly one is then made visible.
     */
    private void showBottomView() {
        vWaybill.setVisibility(View.INVISIBLE);
        vPackage.setVisibility(View.INVISIBLE);
        vCage.setVisibility(View.INVISIBLE);
        vPocket.setVisibility(View.INVISIBLE);
        vCagePlank.setVisibility(View.INVISIBLE);

        switch (selectType) {
            case 2:
                vPackage.setVisibility(View.VISIBLE);
                break;
            case 3:
                vCage.setVisibility(View.VISIBLE);
                break;
            case 4:
                vPocket.setVisibility(View.VISIBLE);
                break;
            case 5:
                vCagePlank.setVisibility(View.VISIBLE);
                break;
            case 1:
            default:
                vWaybill.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_unload_should_derail;
    }
}
