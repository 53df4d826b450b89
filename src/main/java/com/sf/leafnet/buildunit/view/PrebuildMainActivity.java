/*
 * Menu screen for the pre-build bag feature: it shows the entry buttons, hides four of them
 * according to position switches, prepares the build mode, and sends each click to another screen.
 * The build entry opens a single-choice dialog. getBagType turns the chosen index into a bag type
 * code, which is passed on as the "key_pre_bag_type" extra. Two of the choices need locally stored
 * rules, and without them the screen shows a toast instead of opening the next screen.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.PositionControl;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SingleCheckDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;

public class PrebuildMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only for the log line written when a choice can't be mapped to a bag type.
     */
    private String TAG = PrebuildMainActivity.class.getSimpleName();
    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.prebuild_title);

        TextView tvBuild = findViewById(R.id.tv_build);
        tvBuild.setOnClickListener(this);
        TextView tvPrint = findViewById(R.id.tv_print);
        tvPrint.setOnClickListener(this);
        TextView tvSort = findViewById(R.id.tv_sort);
        tvSort.setOnClickListener(this);
        TextView tvSetting = findViewById(R.id.tv_setting);
        tvSetting.setOnClickListener(this);
        TextView tvRecognition = findViewById(R.id.tv_recognition);
        tvRecognition.setOnClickListener(this);

        // Each switch defaults to false, so an entry is hidden unless its switch is on. The
        // recognition entry has no switch and always stays visible.
        if (!PositionControl.isSwitchEntry("ADVANCE_BUILDBAG_OPERATION", false)) {
            tvBuild.setVisibility(View.GONE);
        }
        if (!PositionControl.isSwitchEntry("BAGBRAND_PRINTING", false)) {
            tvPrint.setVisibility(View.GONE);
        }
        if (!PositionControl.isSwitchEntry("WAYBILL_ADVANCE_BUILDBAG", false)) {
            tvSort.setVisibility(View.GONE);
        }
        if (!PositionControl.isSwitchEntry("ADVANCE_BUILDBAGMODE_SETTING", false)) {
            tvSetting.setVisibility(View.GONE);
        }
        // Runs on every view preparation, no matter which entries are visible.
        PrebuildUnitUtils.initBuildMode();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_main;
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_build) {
            // 分单建包
            final SingleCheckDialog checkDialog = new SingleCheckDialog(mContext);
            checkDialog.show();
            checkDialog.setRgGroupContentWithHtml(Arrays.asList(getResources()
                    .getStringArray(R.array.prebuild_bag_type_list)));
            int paddingLR = getResources().getDimensionPixelSize(R.dimen.x60);
            int paddingTB = getResources().getDimensionPixelSize(R.dimen.x32);
            checkDialog.setRgGroupLayoutPadding(paddingLR, paddingTB, paddingLR, paddingTB);
            checkDialog.setTitle(getString(R.string.prebuild_type_notice));
            checkDialog.setNoticeMsgVisibility(false);
            checkDialog.setOnExhibitionListener(new SingleCheckDialog.OnExhibitionListener() {
                @Override
                public void onLiftButtonClick(int checkId) {
                    checkDialog.dismiss();
                }

                @Override
                public void onRightButtonClick(int checkId) {
                    // A negative checkId means nothing was selected, and the dialog stays open
                    // because dismiss is only called inside this branch.
                    if (checkId >= 0) {
                        String bagType = getBagType(checkId);
                        // An empty type comes from an unknown index or from missing rules. For
                        // missing rules getBagType has already shown the toast, so only a log is
                        // written here. The dialog is closed in both cases.
                        if (TextUtils.isEmpty(bagType)) {
                            Log.e(TAG, "wrong id or empty rules");
                        } else {
                            Intent mainIntent = new Intent(PrebuildMainActivity.this,
                                    PrebuildUnitOrWaybillActivity.class);
                            mainIntent.putExtra("key_pre_bag_type", bagType);
                            startActivity(mainIntent);
                        }
                        checkDialog.dismiss();
                    }
                }
            });
        } else if (view.getId() == R.id.tv_print) {
            // 标签打印
            Intent printIntent = new Intent(this, PrebuildPrintMainActivity.class);
            startActivity(printIntent);
        } else if (view.getId() == R.id.tv_sort) {
            // 快捷分拣
            if (DaoUtils.getPrebuildRuleManager().getRlueCount() > 0) {
                startActivity(PrebuildSortSettingActivity.class);
            } else {
                ToastUtil.showToast(getString(R.string.prebuild_download_rules_fail));
            }
        } else if (view.getId() == R.id.tv_setting) {
            startActivity(PrebuildSettingActivity.class);
        } else if (view.getId() == R.id.tv_recognition) {
            startActivity(PrebuildRecognitionActivity.class);
        }
    }

    /**
     * Maps the dialog position to a type code: 0→"1", 1→"2", 2→"5", 3→"4", and any other value→"".
     * Positions 0 and 2 first check their rule tables. For example, checkId 2 with zero distance
     * rules shows a toast and returns "".
     */
    private String getBagType(int checkId) {
        switch (checkId) {
            case 0:
                if (DaoUtils.getPrebuildRuleManager().getRlueCount() > 0) {
                    return String.valueOf(1);
                } else {
                    ToastUtil.showToast(getString(R.string.prebuild_download_rules_fail));
                    return "";
                }
            case 1:
                return String.valueOf(2);
            case 2:
                if (DaoUtils.getPrebuildDistanceRuleManager().getRlueCount() > 0) {
                    return String.valueOf(5);
                } else {
                    ToastUtil.showToast(getString(R.string.prebuild_download_rules_fail));
                    return "";
                }
            case 3:
                return String.valueOf(4);
            default:
                return "";
        }
    }
}
