/*
 * Shows the screen after a vehicle unseal and sends the user on from there. The vehicle code comes
 * from the launching intent's "scan_code" extra and is passed to VehicleUnloadActivity when the
 * unload button is pressed. onClick either sets the "sortUnloadType" extra from the CheckOpenUtils
 * switch and starts unloading at once, or hands the prepared intent to showChooseDialog so the
 * user picks the type first. The other button opens the main screen through an action string.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.basebiz.utils.UnloadTypeUtils;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.presenter.impl.VehicleLoadSuccessPresenter;
import com.sf.leafnet.handover.presenter.intfc.CommonVehicleSuccessConstract;
import com.sf.leafnet.handover.util.RfHandoverOmcsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description: 解封泡打卡装车成功
 */
public class VehicleUnsealSuccessActivity extends BaseActivity<CommonVehicleSuccessConstract.View, CommonVehicleSuccessConstract.Presenter> implements CommonVehicleSuccessConstract.View, View.OnClickListener {
    private Button btnWantUnload;
    private Button btnGoHome;
    /**
     * Starts empty and is overwritten in onRequestData, where getStringExtra gives null if the
     * launching intent has no "scan_code" extra.
     */
    private String mVehicleCode = "";

    @Override
    protected int onGetContentView() {
        return R.layout.act_vehicle_unseal_success;
    }

    @Override
    protected void onRequestData() {
        Intent data = getIntent();
        mVehicleCode = data.getStringExtra("scan_code");
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.vehicle_unseal_act_title);
        setLeftVisibility(View.GONE);
        btnWantUnload = findViewById(R.id.btnWantUnload);
        btnGoHome = findViewById(R.id.btn_common_white);

        btnWantUnload.setOnClickListener(this);
        btnGoHome.setOnClickListener(this);
    }

    @Override
    public CommonVehicleSuccessConstract.Presenter createPresenter() {
        return new VehicleLoadSuccessPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWantUnload) {
            Intent intent = new Intent(this, VehicleUnloadActivity.class);
            intent.putExtra("scan_code", mVehicleCode);
            // When the department size type equals "3", the choice is between the collect and
            // delivery labels, and the sort switch below is not read at all.
            if (TextUtils.equals(UserInfo.getDeptSizeType(), "3")) {
                List<String> unloadList = new ArrayList<>();
                unloadList.add(UiUtils.getString(R.string.unload_collect));
                unloadList.add(UiUtils.getString(R.string.unload_delivery));
                showChooseDialog(unloadList, intent);
                return;
            }

            // A switch value of 0 or 1 is copied straight into the extra with no dialog. Any other
            // value, for example 2, shows the options from sort_unload_vehicle_item_ext instead.
            if (CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch() == 0) {
                intent.putExtra("sortUnloadType", 0);
            } else if (1 == CheckOpenUtils.getInstance().getSortUnloadVehicleSwitch()) {
                intent.putExtra("sortUnloadType", 1);
            } else {
                Resources resource = UiUtils.getResources();
                String[] unloadListExt = resource.getStringArray(R.array.sort_unload_vehicle_item_ext);
                showChooseDialog(Arrays.asList(unloadListExt), intent);
                return;
            }

            // Finishing removes this screen, so going back from the unload screen does not return
            // here.
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.btn_common_white) {
            // Opens the main screen through an implicit action. This branch does not call finish,
            // so this screen stays underneath.
            Intent intent = new Intent();
            intent.setAction("com.sf.leafnet.view.act.MainActivity");
            startActivity(intent);
        }
    }

    /**
     * Builds a single-choice dialog over unloadList. The prepared intent is started only after a
     * choice is confirmed with the right button; the left button just dismisses the dialog.
     */
    private void showChooseDialog(List<String> unloadList, Intent intent) {
        SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
        checkDialog.show();
        checkDialog.setTitle(getString(R.string.vehicle_unload_act_warm_hint));
        checkDialog.setNoticeMsg(getString(R.string.sort_unload_notice));
        // A result above -1 preselects that entry. Otherwise no option starts checked.
        int unloadSortOperatePosition = RfHandoverOmcsUtils.getUnloadSortOperatePosition(unloadList);
        checkDialog.setRgGroupContent(unloadList);
        if (unloadSortOperatePosition > -1) {
            checkDialog.setRadioGroupDefaultCheck(unloadSortOperatePosition);
        }
        checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
            @Override
            public void onLiftButtonClick(int position) {
                checkDialog.dismiss();
            }

            @Override
            public void onRightButtonClick(int position) {
                // A negative position is ignored, so the dialog stays open and nothing starts.
                if (position >= 0) {
                    // The type is worked out from the chosen label's text, so it depends on the
                    // strings shown and not on the list index.
                    int unloadType = UnloadTypeUtils.INSTANCE.getUnloadType(unloadList.get(position));
                    intent.putExtra("sortUnloadType", unloadType);
                    startActivity(intent);
                    finish();
                    checkDialog.dismiss();

                    // Records the chosen index as a string, together with this screen's name.
                    SfGatherUtils.getInstance()
                            .unloadOperateSelectResultGather(String.valueOf(position), "VehicleUnsealSuccessActivity");
                }
            }
        });
    }
}
