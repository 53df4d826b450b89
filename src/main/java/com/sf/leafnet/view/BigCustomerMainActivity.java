/*
 * Builds the big-customer home screen as a grid of weighing functions, showing only the entries
 * whose position switches are on. initDataIcon fills two parallel lists of icon ids and titles,
 * and the adapter draws one cell per index. A tap is dispatched by comparing the cell's title with
 * resource strings. Depending on a feature switch, it either sends a "start_reactNative" host
 * event carrying a JSON route map, or builds an Intent that gets the employee and org codes added
 * before it starts. The prebuild entry opens a bag-type dialog instead, and leaving the page
 * disconnects the scale and releases its Bluetooth data.
 */
package com.sf.leafnet.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SKUWeightUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.autowarehouse.BigCustomerBlueUtils;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.ExpressSpotCheckPresenter;
import com.sf.mvp.MvpIPresenter;
import com.sf.replugin.service.RePluginHostEvent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：这个就是大客户主页
 */
public class BigCustomerMainActivity extends BaseActivity {
    /**
     * Used as the log tag when the prebuild dialog gets no bag type.
     */
    private static final String TAG = BigCustomerMainActivity.class.getSimpleName();
    private GridView mPaymentGridview;
    /**
     * imageArrayList and stringArrayList are parallel: index i holds the icon id and the title of
     * the same grid cell, so they must always be appended together.
     */
    private ArrayList imageArrayList;
    private ArrayList stringArrayList;
    /**
     * Holds the Intent built by the current tap; it is cleared after launch so a later tap that
     * builds nothing, such as the prebuild entry, cannot start the previous screen again.
     */
    private Intent mClickIntent;

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.payment_customer_title));
        setScanEnable(false);
        // Resets the SKU weight flag each time the page is prepared, so no earlier screen's choice
        // carries over.
        SKUWeightUtils.setIsUseSKUWeight(false);
        mPaymentGridview = findViewById(R.id.payment_gridview);
        imageArrayList = new ArrayList();
        stringArrayList = new ArrayList();
        // The lists must be filled before the adapter is set, because getCount reads their size
        // when the grid first lays out.
        initDataIcon();
        initClick();
        mPaymentGridview.setAdapter(new QueryAddServicesAdapter(mContext, imageArrayList,
                stringArrayList));
    }

    private void initClick() {
        // Branches match on the title text at the tapped position, so renaming a string resource
        // or giving two entries the same title changes which branch runs.
        mPaymentGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stringArrayList.get(position).equals(getString(R.string.weighting_package))) {
                    // When the "useBuildBag" switch is off, the React Native build-package route
                    // is opened and the return skips the Intent tail below; only the native path
                    // resets the SKU flag here.
                    if (!SwitchManager.Companion.getInstance().switchIsOpen("useBuildBag")) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("nativeName", "NextPickupBsp");
                        data.put("routeName", "BuildPackageHome");
                        data.put("newContainer", "true");
                        // The map is serialized to JSON and handed to the host plugin service,
                        // which opens the route named by nativeName and routeName.
                        RePluginHostEvent.Companion.getInstance().sendAppServiceData("start_reactNative", GsonUtil.map2Json(data));
                        return;
                    }
                    SKUWeightUtils.setIsUseSKUWeight(false);
                    mClickIntent = new Intent(mContext, WeightingPackageInitActivity.class);
                } else if (stringArrayList.get(position).equals(getString(R.string.old_net_prebuild_title_single_mode))) {
                    SKUWeightUtils.setIsUseSKUWeight(false);
                    startPrebuildBuildActivity();

                } else if (stringArrayList.get(position).equals(getString(R.string.old_net_omcs_vehicle_load))) {
                    SKUWeightUtils.setIsUseSKUWeight(false);
                    mClickIntent = new Intent();
                    // The Intent gets both an action and an explicit component in the
                    // com.sf.leafnet package, so it resolves to that one activity.
                    mClickIntent.setAction("com.sf.leafnet.handover.view.WeightingLoadScanActivity");
                    mClickIntent.setComponent(new ComponentName(
                            "com.sf.leafnet",
                            "com.sf.leafnet.handover.view.WeightingLoadScanActivity"));

                } else if (stringArrayList.get(position).equals(getString(R.string.weighing_receiving))) {
                    SKUWeightUtils.setIsUseSKUWeight(false);
                    // The React Native collect page is used when getUseWeightRn() returns false;
                    // only a true result leads to the native weigh-receive activity.
                    if (!CheckOpenUtils.getInstance().getUseWeightRn()) {
                        Map<String, Object> data = new HashMap();
                        data.put("nativeName", "NextPickupBsp");
                        data.put("routeName", "WeighCollectPage");
                        RePluginHostEvent.Companion.getInstance().sendAppServiceData("start_reactNative", GsonUtil.map2Json(data));
                        return;
                    }
                    mClickIntent = new Intent(mContext, RefactorWeightReceiveActivity.class);
                } else if (stringArrayList.get(position).equals(getString(R.string.receive_record_act_bar_title))) {
                    // Unlike the other branches, the today-received entry does not reset the SKU
                    // weight flag on either path.
                    if (!SwitchManager.Companion.getInstance().switchIsOpen("todayReceive")) {
                        Map<String, Object> data = new HashMap();
                        data.put("nativeName", "NextPickupBsp");
                        data.put("routeName", "TodayPickupHome");
                        RePluginHostEvent.Companion.getInstance().sendAppServiceData("start_reactNative", GsonUtil.map2Json(data));
                        return;
                    }
                    mClickIntent = new Intent(mContext, WeightingReceiveRecordActivity.class);
                    
                } else if (stringArrayList.get(position).equals(getString(R.string.old_net_vehicle_load_create_task))) {
                    SKUWeightUtils.setIsUseSKUWeight(false);
                    mClickIntent = new Intent();
                    // Only an action is set here, so the system resolves the target through intent
                    // filters.
                    mClickIntent.setAction("com.sf.leafnet.handover.view.WeightingCreateLoadTaskActivity");
                } else if (stringArrayList.get(position).equals(getString(R.string.weight_cage))) {
                    SKUWeightUtils.setIsUseSKUWeight(false);
                    if (!SwitchManager.Companion.getInstance().switchIsOpen("useCage")) {
                        Map<String, Object> data = new HashMap();
                        data.put("nativeName", "NextPickupBsp");
                        data.put("routeName", "BuildCageHome");
                        data.put("newContainer", "true");
                        RePluginHostEvent.Companion.getInstance().sendAppServiceData("start_reactNative", GsonUtil.map2Json(data));
                        return;
                    }
                    mClickIntent = new Intent(mContext, WeightCageBuildInitActivity.class);
                }
                // Shared tail for all native entries: each one receives the same employee code and
                // org code extras.
                if (mClickIntent != null) {
                    mClickIntent.putExtra("key_weighing_account", UserInfo.getEmpCode());// 工号
                    mClickIntent.putExtra("key_weighing_dest_code", UserInfo.getOrgCode());// 网点代码（服务站）
                    startActivity(mClickIntent);
                    // Cleared so the next tap starts from null.
                    mClickIntent = null;
                }
            }
        });
    }

    private void initDataIcon() {
        // The order of these checks fixes the order of the cells in the grid; an entry whose
        // switch is off adds neither an icon nor a title, which keeps both lists the same length.
        if (PositionControl.isSwitchEntry("KEYACCOUNT_WEIGHINGBUILDBAG", false)) {
            imageArrayList.add(Integer.valueOf(R.drawable.ic_weight_package));
            stringArrayList.add(getString(R.string.weighting_package));
        }
        if (PositionControl.isSwitchEntry("KEYACCOUNT_PREBUILDWEIGHINGBUILDBAG", false)) {
            imageArrayList.add(Integer.valueOf(R.drawable.ic_weight_prebuid_bag));
            stringArrayList.add(getString(R.string.old_net_prebuild_title_single_mode));
        }
        if (PositionControl.isSwitchEntry("KEYACCOUNT_WEIGHINGENTRUCKINGOMCS", false)) {
            imageArrayList.add(Integer.valueOf(R.drawable.ic_load_vehicle));
            stringArrayList.add(getString(R.string.old_net_omcs_vehicle_load));
        }
        if (PositionControl.isSwitchEntry("KEYACCOUNT_WEIGHINGRECEIVE", false)) {
            imageArrayList.add(Integer.valueOf(R.drawable.ic_weight_receive));
            stringArrayList.add(getString(R.string.weighing_receiving));
        }
        /**自动装车无任务开关、OMCS装车开关，OMCS重构开关，三个都打开才显示*/
        if (PositionControl.isSwitchEntry("KEYACCOUNT_WEIGHINGENTRUCKING", false)
                && CheckOpenUtils.getInstance().getWeightingLoadCreateTaskSwitch()
                && CheckOpenUtils.getInstance().getWeightOmcsRefactorSwitch()) {
            imageArrayList.add(Integer.valueOf(R.drawable.ic_load_without_task));
            stringArrayList.add(getString(R.string.old_net_vehicle_load_create_task));
        }

        if (PositionControl.isSwitchEntry("KEYACCOUNT_WEIGHINGBUILDCAGE", false)) {
            // This icon comes from mipmap rather than drawable; setImageResource accepts either
            // resource id.
            imageArrayList.add(Integer.valueOf(R.mipmap.ic_weight_cage_load));
            stringArrayList.add(getString(R.string.weight_cage));
        }
        if (PositionControl.isSwitchEntry("KEYACCOUNT_RECEIVEDTODAY", false)) {
            // Autoboxing stores the same Integer that Integer.valueOf would.
            imageArrayList.add(R.drawable.ic_received_today);
            stringArrayList.add(getString(R.string.receive_record_act_bar_title));
        }
    }

    /**
     * Each data request overwrites the stored scale asset number with an empty string.
     */
    @Override
    protected void onRequestData() {
        // 清空存储数据
        PreferenceUtils.putString("key_scale_asset_no", "");
    }

    /**
     * Grid adapter over the two parallel lists; the position passed in is also the index the click
     * listener uses.
     */
    class QueryAddServicesAdapter extends BaseAdapter {
        private List images;
        private List textList;
        private LayoutInflater layoutInflater;

        public QueryAddServicesAdapter(Context context, List images, List textList) {
            this.images = images;
            this.textList = textList;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The count comes from the outer imageArrayList, not the images field; both refer to
            // the same list here, so the icon count sets the number of cells.
            return imageArrayList == null ? 0 : imageArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated for every position and convertView is not reused.
            View view = layoutInflater.inflate(R.layout.new_payment_customer_item, null);
            ImageView imageView = view.findViewById(R.id.itemImage);
            TextView textView = view.findViewById(R.id.itemText);
            // The lists are raw, so the icon entry is cast back to the Integer resource id stored
            // by initDataIcon.
            imageView.setImageResource((Integer) images.get(position));
            textView.setText(textList.get(position).toString());
            return view;
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.new_payment_customer;
    }

    @Override
    public MvpIPresenter createPresenter() {
        return new ExpressSpotCheckPresenter();
    }

    @Override
    protected boolean onBack() {
        // Before leaving, the scale is disconnected, the main screen is started through its action
        // string, and this activity is finished.
        BigCustomerBlueUtils.disConnectScale(this);
        Intent intent = new Intent();
        intent.setAction("com.sf.leafnet.view.act.MainActivity");
        startActivity(intent);
        finish();
        return super.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag that marks the big-customer weighing page as active, then frees the
        // Bluetooth data held for the scale.
        PreferenceUtils.putBoolean("key_is_big_customer", false);//标记未处于大客户称重页面
        BigCustomerBlueUtils.releaseBlueData();
    }

    public void startPrebuildBuildActivity() {
        // 弹窗选取补打袋类型
        final SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        // Dialog option index equals the index in this string array, and getBagType maps that same
        // index to a bag type code.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.old_net_prebuild_bag_type_list));
        checkDialog.setRgGroupContentWithHtml(list);
        // magin is passed as the first and third padding arguments, magin1 as the second and
        // fourth.
        int magin = getResources().getDimensionPixelSize(R.dimen.x60);
        int magin1 = getResources().getDimensionPixelSize(R.dimen.x32);
        checkDialog.setRgGroupLayoutPadding(magin,magin1,magin,magin1);
        checkDialog.setTitle(getString(R.string.old_net_prebuild_type_notice));
        checkDialog.setNoticeMsgVisibility(false);
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {

            @Override
            public void onLiftButtonClick(int mCheckedRGBtnId) {
                // The left button only closes the dialog, without starting anything.
                checkDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int mCheckedRGBtnId) {
                // A negative id means no option is selected, so nothing happens and the dialog
                // stays open; once an option is chosen the dialog closes whether or not a bag type
                // was found.
                if (mCheckedRGBtnId >= 0) {
                    String bagType = getBagType(mCheckedRGBtnId);
                    // An empty result means the rules for that type are missing (a toast was
                    // already shown) or the index is not mapped, so no activity is started.
                    if (TextUtils.isEmpty(bagType)) {
                        Log.e(TAG,"wrong id or empty rules");
                    } else {
                        Intent intent = new Intent(BigCustomerMainActivity.this, WeightPrebuildUnitOrWaybillActivity.class);
                        intent.putExtra("key_pre_bag_type", bagType);
                        startActivity(intent);
                    }
                    checkDialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps option index to bag type code: 0 gives "1" and 2 gives "5", but only when their rule
     * tables have rows; 1 gives "2", 3 gives "4", and any other index gives "". For example,
     * choosing index 2 with zero distance rules shows the download-failure toast and returns "",
     * so the caller only logs.
     */
    private String getBagType(int checkId) {
        switch (checkId) {
            case 0:
                if (DaoUtils.getPrebuildRuleManager().getRlueCount() <= 0) {
                    ToastUtil.showToast(getString(R.string.old_net_prebuild_download_rules_fail));
                    return "";
                } else {
                    return "1";
                }
            case 1:
                return "2";
            case 2:
                if (DaoUtils.getPrebuildDistanceRuleManager().getRlueCount() <= 0) {
                    ToastUtil.showToast(getString(R.string.old_net_prebuild_download_rules_fail));
                    return "";
                } else {
                    return "5";
                }
            case 3:
                return "4";
        }
        return "";
    }
}
