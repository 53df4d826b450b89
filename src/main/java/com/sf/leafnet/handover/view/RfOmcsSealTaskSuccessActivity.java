/*
 * Shows the result screen after a vehicle has been sealed or unsealed, and routes the user on from
 * there. The mode comes from the "seal_or_unseal" intent extra and decides which bottom layout,
 * title text and buttons appear. A destination list is built from the static OMCSVehicleTaskCache
 * into mAdapterList, which the inner adapter reads directly; the list is shown only after a seal.
 * Click handling sends the user home, back to the scan screen, to full-load navigation, or on to
 * the cached load/unload action, sometimes through an unload-type choice dialog. A QR code of the
 * cached driver task can also be shown.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.Constants;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.handovercache.OMCSVehicleTaskCache;
import com.sf.basebiz.handovercache.OmcsTaskForDriverBean;
import com.sf.basebiz.handovercache.OmcsWholeLineLoadTaskBean;
import com.sf.basebiz.handovercache.OmcsWholeLineUnloadTaskBean;
import com.sf.basebiz.handovercache.SealCarResp;
import com.sf.basebiz.handovercache.SealTaskInfoResp;
import com.sf.basebiz.handovercache.VehicleSealDestBean;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ColdtrayEmpUtils;
import com.sf.basebiz.utils.PositionControl;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.QRCodeUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;
import com.evrario.lib.navigation.StartFragment;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Works almost entirely through static state in OMCSVehicleTaskCache, so what this screen shows
 * depends on what earlier seal/unseal screens left in that cache.
 */
public class RfOmcsSealTaskSuccessActivity extends BaseActivity implements View.OnClickListener{
    private NewSealTaskAdapter newSealTaskAdapter;
    /**
     * Owned by the activity but read directly by NewSealTaskAdapter; initDestList rebuilds it in
     * place, so the adapter must not be created before that call.
     */
    private List<SealTaskInfoResp> mAdapterList;
    /**
     * Assigned only on the unseal path; after a seal it stays null, so isUnloadMode is false and
     * the continue button gets the load caption.
     */
    private String startAction;
    private RelativeLayout rlSealVehicleBottom;
    /**
     * Kept as a field because onClick matches it by reference (v == btnFullLoading) instead of by
     * view id.
     */
    private Button btnFullLoading;

    @Override
    protected int onGetContentView() {
        return R.layout.act_seal_task_success;
    }

    /**
     * Runs the mode check first, because an unseal with no cached follow-up action cannot show a
     * usable screen and leaves at once.
     */
    @Override
    protected void onPrepareView() {
        // Only the exact extra value "seal" selects seal mode; a missing extra or any other string
        // is treated as unseal.
        boolean isSeal = false;
        String type = getIntent().getStringExtra("seal_or_unseal");

        if (TextUtils.equals("seal", type)) {
            isSeal = true;
        } else {
            isSeal = false;
        }

        // 当前为解封印，若解封印信息也为空,则打印log并返回扫码页面
        if (!isSeal && TextUtils.isEmpty(OMCSVehicleTaskCache.getStartActionAfterUnseal())) {
            // Reached only on unseal when the cache holds no follow-up action; the return skips
            // all view setup, since the continue button would otherwise have nothing to launch.
            Log.e("HandoverTag", "VehicleSealTaskSuccessActivity onPrepareView OpenLockBean.mHolder is null, maybe static data is recycled...");
            // 跳转扫码页面
            Intent goIntent = new Intent();
            goIntent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            this.startActivity(goIntent);
            // finish掉当前页面
            finish();
            return;
        }
        setTitleVisible(false);
        setLeftVisibility(View.GONE);
        Button btnSealBackHome = findViewById(R.id.btn_seal_back_home);
        btnSealBackHome.setOnClickListener(this);
        Button btnUnSealBackHome = findViewById(R.id.btn_unseal_back_home);
        btnUnSealBackHome.setOnClickListener(this);

        Button btnWantUnload = findViewById(R.id.btnWantUnload);
        btnWantUnload.setOnClickListener(this);
        ListView vehicleNumList = findViewById(R.id.vehicle_number_list);
        TextView scanBarcodeDescribe = findViewById(R.id.btlocker_vehicle_number);
        rlSealVehicleBottom = findViewById(R.id.rlSealVehicleBottom);
        RelativeLayout rlUnsealVehicleBottom = findViewById(R.id.ll_bottom_layout);
        TextView txtCommonSuccess=  findViewById(R.id.tv_common_success);
        // The two branches toggle complementary layouts: seal mode shows the seal bottom bar, home
        // button and QR link, and unseal mode shows the unseal bottom layout and reads
        // startAction.
        if (isSeal) {
            txtCommonSuccess.setText(R.string.new_seal_seal_ok);
            rlUnsealVehicleBottom.setVisibility(View.GONE);
            btnSealBackHome.setVisibility(View.VISIBLE);
            rlSealVehicleBottom.setVisibility(View.VISIBLE);
            TextView tvShowQrCode = findViewById(R.id.tv_show_qrcode);
            tvShowQrCode.setVisibility(View.VISIBLE);
            tvShowQrCode.setText(Html.fromHtml(getString(R.string.show_task_qrcode_for_driver)));
            // The QR link exists only in seal mode; the data it encodes is looked up only when
            // tapped, not here.
            tvShowQrCode.setOnClickListener(v -> showQrCode());
        } else {
            txtCommonSuccess.setText(R.string.vehicle_unseal_act_success);
            rlUnsealVehicleBottom.setVisibility(View.VISIBLE);
            btnSealBackHome.setVisibility(View.GONE);
            rlSealVehicleBottom.setVisibility(View.GONE);
            startAction =  OMCSVehicleTaskCache.getStartActionAfterUnseal();
        }
        // Unload mode is true for either of the two unload activity actions; any other
        // startAction, including the load action constant, gives the load caption.
        boolean isUnloadMode = false;
        if (TextUtils.equals("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity", startAction)
                || TextUtils.equals("com.sf.leafnet.handover.view.RfOmcsUnloadSuccessActivity", startAction)) {
            isUnloadMode = true;
        }
        if (isUnloadMode) {
            btnWantUnload.setText(R.string.unseal_task_suc_btn_unload);
        } else {
            btnWantUnload.setText(R.string.unseal_task_suc_btn_load);
        }
        // 1.初始化数据
        mAdapterList = new ArrayList<>();
        // Must follow the list's creation on the previous line, because initDestList calls clear()
        // on mAdapterList straight away.
        initDestList();
        // The list, its description and the seal bar are made visible only in seal mode with at
        // least one destination; otherwise they keep whatever visibility the layout gives them.
        if (mAdapterList != null && mAdapterList.size() != 0 && isSeal) {
            // 有目的地数据且为封印时展示列表
            newSealTaskAdapter = new NewSealTaskAdapter();
            vehicleNumList.setAdapter(newSealTaskAdapter);
            scanBarcodeDescribe.setVisibility(View.VISIBLE);
            vehicleNumList.setVisibility(View.VISIBLE);
            rlSealVehicleBottom.setVisibility(View.VISIBLE);
        }
        // The bold typeface is applied 100 ms later through the view's message queue rather than
        // right away.
        txtCommonSuccess.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtCommonSuccess.setTypeface(null, Typeface.BOLD);
            }
        }, 100);

        btnFullLoading = findViewById(R.id.btnFullLoading);
        btnFullLoading.setOnClickListener(this);
        // The full-load button is shown when the cache flag returns false and hidden when it
        // returns true.
        if(!OMCSVehicleTaskCache.getShowFullLoading()){
            btnFullLoading.setVisibility(View.VISIBLE);
        }else{
            btnFullLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化目的地列表
     */
    private void initDestList() {
        // 1.清空旧数据
        mAdapterList.clear();
        // Picks one of two sources. Without a usable seal response, the list is only the
        // loaded-but-not-unloaded beans, copying just the task code and destination dept code,
        // with no de-duplication. Otherwise the response entries come first and each bean is
        // appended only if its task code is not already present. Example: response tasks A, B and
        // beans B, C give A, B, C. The bean list must not be null, since isEmpty() is called on it
        // without a check.
        SealCarResp sealCarResp = OMCSVehicleTaskCache.getSealCarResp();
        if (sealCarResp == null || sealCarResp.getSealTaskInfoRespList() == null || sealCarResp.getSealTaskInfoRespList().isEmpty()) {
            List<VehicleSealDestBean> loadedDestBeans = OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans();
            if (!loadedDestBeans.isEmpty()) {
                for (VehicleSealDestBean vehicleSealDestBean : loadedDestBeans) {
                    SealTaskInfoResp sealTaskInfoResp = new SealTaskInfoResp();
                    sealTaskInfoResp.setTaskCode(vehicleSealDestBean.getTaskCode());
                    sealTaskInfoResp.setDestDeptCode(vehicleSealDestBean.getDestDeptCode());
                    mAdapterList.add(sealTaskInfoResp);
                }
            }
        }else {
            mAdapterList.addAll(sealCarResp.getSealTaskInfoRespList());
            // 合并已装未卸目的地
            List<VehicleSealDestBean> loadedDestBeans = OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans();
            if (!loadedDestBeans.isEmpty()) {
                for (VehicleSealDestBean vehicleSealDestBean : loadedDestBeans) {
                    boolean isExist = false;
                    // The scan covers beans appended in earlier iterations too, so duplicate beans
                    // are also merged; TextUtils.equals treats two null task codes as equal.
                    for (SealTaskInfoResp sealTaskInfoResp : mAdapterList) {
                        if (TextUtils.equals(vehicleSealDestBean.getTaskCode(), sealTaskInfoResp.getTaskCode())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        SealTaskInfoResp sealTaskInfoResp = new SealTaskInfoResp();
                        sealTaskInfoResp.setTaskCode(vehicleSealDestBean.getTaskCode());
                        sealTaskInfoResp.setDestDeptCode(vehicleSealDestBean.getDestDeptCode());
                        mAdapterList.add(sealTaskInfoResp);
                    }
                }
            }
        }

    }

    @Override
    protected void onRequestData() {

    }

    /**
     * Every branch falls through to finish() at the end, except the unload-choice paths, which
     * return early so the activity stays open until the dialog confirms and finishes it.
     */
    @Override
    public void onClick(View v) {
        Intent goIntent = new Intent();
        if (v.getId() == R.id.btn_seal_back_home) {
            // 1.清空上一次的缓存数据
            OMCSVehicleTaskCache.getOmcsLoadedNotUnloadDestBeans().clear();
            // Only the seal home button clears the cached loaded-not-unloaded list (in place) and
            // the seal response, so the next seal starts from empty data; the unseal home button
            // leaves the cache as it is.
            OMCSVehicleTaskCache.setSealCarResp(null);
            // 2.页面跳转
            goIntent.setAction("com.sf.leafnet.view.act.MainActivity");
            this.startActivity(goIntent);
        } else if (v.getId() == R.id.btn_unseal_back_home) {
            // btnUnSealBackHome
            goIntent.setAction("com.sf.leafnet.handover.view.HandoverScanActivity");
            this.startActivity(goIntent);
        } else if (v.getId() == R.id.btnWantUnload) {
            // On the seal path startAction is null, so the intent carries no action here.
            goIntent.setAction(startAction);
            // A load action sets task type 1 and goes straight to the cold-tray check; an action
            // that is neither load nor the unload-vehicle action skips task-type setup entirely.
            if (TextUtils.equals(Constants.ACTION_RF_OMCS_LOAD_VEHICLE, startAction)) {
                ColdtrayEmpUtils.setTaskType(1);
            } else {
                if (TextUtils.equals("com.sf.leafnet.handover.view.RfOmcsUnloadVehicleActivity", startAction)) {
                    // The checks run in a fixed order: the dept size type "3" gives the two-option
                    // collect/delivery dialog, then the UNLOAD_FENGCHAO switch gives the utility's
                    // list, and only after that is the sort-unload switch consulted.
                    if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
                        List<String> unloadList = new ArrayList<>();
                        unloadList.add(UiUtils.getString(R.string.unload_collect));
                        unloadList.add(UiUtils.getString(R.string.unload_delivery));
                        showChooseDialog(unloadList, goIntent);
                        return;
                    }
                    if (PositionControl.isSwitchEntry("UNLOAD_FENGCHAO", false)) {
                        showChooseDialog(RfHandoverOmcsUtils.getUnloadListWithFengchao(), goIntent);
                        return;
                    }
                    // A sort switch of 0 sends sortUnloadType 0 and a switch of 1 sends
                    // sortUnloadType 1; any other value opens the dialog built from the
                    // sort_unload_vehicle_item_ext string array.
                    if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 0) {
                        goIntent.putExtra("sortUnloadType", 0);
                        ColdtrayEmpUtils.setTaskType(2);
                    } else {
                        if (1 != CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch()) {
                            List<String> unloadList = null;
                            unloadList = Arrays.asList(UiUtils.getResources().getStringArray(R.array.sort_unload_vehicle_item_ext));
                            showChooseDialog(unloadList, goIntent);
                            return;
                        }
                        goIntent.putExtra("sortUnloadType", 1);
                        ColdtrayEmpUtils.setTaskType(2);
                    }
                }
            }
            // 需要进行冷链周转筐防呆
            ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(this, goIntent);
        }else if(v == btnFullLoading){
            Bundle bundle = getBundle();
            StartFragment.INSTANCE.safeNavigatePageForRes(this, bundle, R.navigation.fullloadnavigation, R.id.full_load);
        }
        finish();
    }

    /**
     * Takes the requireId of the first load task if the load list is non-empty, otherwise the
     * first unload task's requireId. Any exception, such as a null cached bean or a failed cast,
     * is swallowed and leaves carNo as "".
     */
    private static Bundle getBundle() {
        String carNo = "";
        try {
            if(OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleLoadTaskDtoList() != null &&
                    !OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleLoadTaskDtoList().isEmpty()){
                carNo = ((OmcsWholeLineLoadTaskBean) OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleLoadTaskDtoList().get(0)).getRequireId();
            }else{
                if(OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleUnloadTaskDtoList() != null
                        && !OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleUnloadTaskDtoList().isEmpty()){
                    carNo = ((OmcsWholeLineUnloadTaskBean) OMCSVehicleTaskCache.getCacheWholeLineTaskBean().getVehicleUnloadTaskDtoList().get(0)).requireId;
                }
            }
        }catch (Exception e){}

        Bundle bundle = new Bundle();
        bundle.putString("carNo", carNo);
        return bundle;

    }

    /*卸货选项*/
    private void showChooseDialog(final List<String> unloadList, final Intent goIntent) {
        // Shared by every unload-choice path. The caller has already returned without finishing,
        // so the activity closes only through the confirm button here.
        final SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        checkDialog.setTitle(getString(R.string.vehicle_unload_act_warm_hint));
        checkDialog.setNoticeMsg(getString(R.string.sort_unload_notice));
        int operatePosition = RfHandoverOmcsUtils.getUnloadSortOperatePosition(unloadList);
        checkDialog.setRgGroupContent(unloadList);
        // RfHandoverOmcsUtils supplies the index to preselect; a value of -1 or less leaves
        // nothing checked.
        if (operatePosition > -1) {
            checkDialog.setRadioGroupDefaultCheck(operatePosition);
        }
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int who) {
                checkDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int who) {
                // A confirm with no valid selection (index out of range) does nothing and the
                // dialog stays open.
                if (who >= 0 && who < unloadList.size()) {
                    goIntent.putExtra("sortUnloadType", UnloadTypeUtils.INSTANCE.getUnloadType(unloadList.get(who)));
                    String typeStr = "";
                    // The gathered typeStr is "2" for the fengchao option, which also adds
                    // unloadTag 3; it is "0" for the sort-unload option and "1" for any other
                    // option.
                    if (TextUtils.equals(unloadList.get(who), UiUtils.getString(R.string.unload_vehicle_fengchao))) {
                        typeStr = "2";
                        goIntent.putExtra("unloadTag", 3);
                    } else {
                        typeStr = TextUtils.equals(unloadList.get(who), UiUtils.getString(R.string.sort_unload_vehicle)) ? "0" : "1";
                    }
                    // 工种周转筐需要特殊处理
                    ColdtrayEmpUtils.setTaskType(2);
                    // 需要进行冷链周转筐防呆
                    ColdtrayEmpUtils.checkToManageColdTrayEmpsBeforeJump(mContext, goIntent);
                    // Task type 2 is set for every choice before the cold-tray check jumps, and
                    // then the activity finishes, the dialog is dismissed and the choice is
                    // reported to SfGatherUtils.
                    finish();
                    checkDialog.dismiss();
                    SfGatherUtils.getInstance().unloadOperateSelectResultGather(typeStr, "RfOmcsSealTaskSuccessActivity");
                }
            }
        });
    }

    /**
     * 展示二维码
     */
    private void showQrCode() {
        // Encodes the cached whole-line driver task as JSON in a square QR bitmap sized by the
        // x680 dimension, shown inside a two-button dialog of height x780; a null task shows a
        // toast instead.
        OmcsTaskForDriverBean bean = OMCSVehicleTaskCache.getWholeLineTaskBySeq();
        if (bean == null) {
            ToastUtil.showToast(getString(R.string.show_task_qrcode_with_empty_data));
            return;
        }
        String json = GsonUtil.bean2Json(bean);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_qrcode, null, false);
        String title = getString(R.string.show_task_qrcode_dlg_title);
        String content = getString(R.string.show_task_qrcode_dlg_confirm_text);
        ImageView qrCodeImage = dialogView.findViewById(R.id.iv_qrcode);
        int imageSize = getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.x680);
        int dialogHeight = getResources().getDimensionPixelOffset(com.sf.commui.R.dimen.x780);
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(json, imageSize, imageSize);
        BitmapDrawable preBitmapDrawable = (BitmapDrawable) qrCodeImage.getDrawable();
        // If the inflated ImageView already holds a bitmap drawable, that bitmap is recycled
        // before the new QR bitmap replaces it.
        if (preBitmapDrawable != null && preBitmapDrawable.getBitmap() != null) {
            preBitmapDrawable.getBitmap().recycle();
        }
        qrCodeImage.setImageBitmap(bitmap);
        // The dialog's click callback is empty, so its buttons only close it; the horizontal
        // margin comes from the x90 dimension.
        new TwoButtonDialog(mContext, (id, dialog) -> {
        }, title, "", null, true, content, "", 0, dialogView, dialogHeight)
                .setHozMargin(getResources().getDimensionPixelSize(R.dimen.x90));
    }

    /**
     * Reads the outer activity's mAdapterList live instead of a copy, so changing that list
     * changes what the rows show once the view refreshes.
     */
    class NewSealTaskAdapter extends BaseAdapter {

        public NewSealTaskAdapter() {

        }

        /**
         * 返回绑定到适配器上的数据集中的项数
         *
         * @return 数据集中的项数，返回0为空
         */
        @Override
        public int getCount() {
            // Returns 0 for a null list, so an unset list renders as empty instead of throwing.
            return mAdapterList == null ? 0 : mAdapterList.size();
        }

        /**
         * 获取与列表中的指定位置关联的数据项
         *
         * @param position 指定的位置
         * @return 相应位置的数据项
         */
        @Override
        public Object getItem(int position) {
            return mAdapterList.get(position);
        }

        /**
         * 获取与列表中的指定位置关联的行ID。
         *
         * @param position 指定的位置
         * @return 相应数据项的唯一id
         */
        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids are not stable if the list is reordered.
            return position;
        }

        /**
         * 用于获取展示列表项的UI
         *
         * @param position 指定的位置
         * @param convertView 原先每行显示的view
         * @param parent 容器
         * @return 需要的view
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 1.实例化view&&组件
            View taskView = LayoutInflater.from(mContext).inflate(R.layout.item_vehicle_code_dest, null);
            // Each row is inflated fresh on every call and convertView is ignored, so no row views
            // are reused.
            TextView tvShowNumber = taskView.findViewById(R.id.tv_show_number);
            TextView tvDestination = taskView.findViewById(R.id.tv_destination);
            TextView tvCountTip = taskView.findViewById(R.id.tvCountTip);
            // 2.1设置任务编号,目的网点编号
            if (!TextUtils.isEmpty(mAdapterList.get(position).getDestDeptCode())) {
                tvDestination.setText(mAdapterList.get(position).getDestDeptCode());
            }
            // The number line is the split-formatted task code followed by the destination code in
            // parentheses when one is present; the separate destination view is hidden further
            // down, so this is where the destination appears.
            if (!TextUtils.isEmpty(mAdapterList.get(position).getTaskCode())) {
                boolean isExistDestDeptCode = StringUtil.isNotBlank(mAdapterList.get(position).getDestDeptCode());
                StringBuilder text = new StringBuilder();
                text.append(StringUtil.splitNumber(mAdapterList.get(position).getTaskCode()));
                if (isExistDestDeptCode) {
                    text.append("(").append(mAdapterList.get(position).getDestDeptCode()).append(")");
                }
                tvShowNumber.setText(text.toString());
            }
            // The count tip starts hidden and is shown only if some count entry produced text.
            tvCountTip.setVisibility(View.GONE);
            String countTip = getVehicleCountTip(mAdapterList.get(position).getContentCountByType());
            // A non-blank tip always ends with the three-character separator " / " added by
            // formatCount, which the substring below removes. Example: counts {"1"=5, "2"=3} end
            // in ">3</font> / ", trimmed to ">3</font>".
            if (StringUtil.isNotBlank(countTip)) {
                tvCountTip.setVisibility(View.VISIBLE);
                // 去掉末尾的分隔符 " / "
                String procTip = countTip.substring(0, countTip.length() - 3);
                StringBuilder showTip = new StringBuilder();
                showTip.append(procTip);
                // The highlighted total is appended only when the waybill total is positive.
                if (mAdapterList.get(position).getTotalWaybillCount() > 0) {
                    showTip.append(",").append(getString(R.string.load_total_count)).append(String.format(Locale.getDefault(), " <font color=#2289FF>%d</font>", mAdapterList.get(position).getTotalWaybillCount()));
                }
                tvCountTip.setText(Html.fromHtml(showTip.toString()));
            }
            tvDestination.setVisibility(View.GONE);
            tvShowNumber.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvShowNumber.setTypeface(null, Typeface.BOLD);
                }
            }, 100);
            return taskView;
        }

        /**
         * Returns null for a null or empty map, and "" when no entry contributes. Keys "1" to "8"
         * each map to a unit string resource; other keys are ignored, and segments follow the
         * map's iteration order.
         */
        private String getVehicleCountTip(Map<String, Long> countMap) {
            if (countMap == null || countMap.isEmpty()) {
                return null;
            }
            StringBuilder tip = new StringBuilder();
            for (Map.Entry<String, Long> entry : countMap.entrySet()) {
                switch (entry.getKey()) {
                    case "1":
                        // Null and zero counts are skipped, so they add no segment and no
                        // separator.
                        if (null != entry.getValue() && entry.getValue() != 0) {
                            tip.append(formatType(getString(R.string.su_bags))).append(formatCount(entry.getValue()));
                        }
                        break;
                    case "2":
                        if (null != entry.getValue() && entry.getValue() != 0) {
                            tip.append(formatType(getString(R.string.load_detail_tab_waybill))).append(formatCount(entry.getValue()));
                        }
                        break;
                    case "3":
                        if (null != entry.getValue() && entry.getValue() != 0) {
                            tip.append(formatType(getString(R.string.hand_over_input_boxes))).append(formatCount(entry.getValue()));
                        }
                        break;
                    case "4":
                        if (null != entry.getValue() && entry.getValue() != 0) {
                            tip.append(formatType(getString(R.string.su_sacks))).append(formatCount(entry.getValue()));
                        }
                        break;
                    case "5":
                        if (null != entry.getValue() && entry.getValue() != 0) {
                            tip.append(formatType(getString(R.string.handover_lv_mains))).append(formatCount(entry.getValue()));
                        }
                        break;
                    case "6":
                        if (null != entry.getValue() && entry.getValue() != 0) {
                            tip.append(formatType(getString(R.string.handover_lv_subs))).append(formatCount(entry.getValue()));
                        }
                        break;
                    case "7":
                        if (null != entry.getValue() && entry.getValue() != 0) {
                            tip.append(formatType(getString(R.string.load_detail_tab_sub_main))).append(formatCount(entry.getValue()));
                        }
                        break;
                    case "8":
                        if (null != entry.getValue() && entry.getValue() != 0) {
                            tip.append(formatType(getString(R.string.su_cages))).append(formatCount(entry.getValue()));
                        }
                        break;
                    default:
                        break;
                }
            }
            return tip.toString();
        }

        /**
         * 内容数量高亮
         *
         * @param count 要显示的数量
         * @return innerHtml内容
         */
        private String formatCount(long count) {
            // The highlighted number is followed by the separator " / " before the next unit.
            return String.format(Locale.getDefault(), "<font color=#2289FF>%d</font> / ", count);
        }

        /**
         * 类型标题
         *
         * @param unit 单位
         * @return the unit as the caption before its count
         */
        private String formatType(String unit) {
            // Produces the unit followed by a colon and a space, which precedes the highlighted
            // count in each segment.
            return String.format("%s: ", unit);
        }
    }
}
