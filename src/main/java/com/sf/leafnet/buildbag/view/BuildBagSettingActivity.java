/*
 * Shows the build-bag settings screen, where each switch and the build mode are stored through
 * PreferenceUtils keys. onPrepareView loads every switch from its stored value and then calls
 * initListener, whose listeners write each change back. Tapping the mode row either asks the
 * presenter for teams or reuses the cached ones. queryTeamListResult fills the option lists and
 * opens the bottom dialog. Picking an option stores mode 1, 2 or 3, and for a team also the team
 * code and name. A pick sets isChangeModel, so leaving through setBackListener then returns
 * RESULT_OK.
 */
package com.sf.leafnet.buildbag.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.bean.BuildBagTeamBean;
import com.sf.leafnet.buildbag.presenter.impl.BuildBagSettingPresenter;
import com.sf.leafnet.buildbag.presenter.intfc.BuildBagSettingContract;
import com.sf.leafnet.buildbag.util.BuildBagUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：集包设置
 */
public class BuildBagSettingActivity extends BaseActivity<BuildBagSettingContract.View,
        BuildBagSettingContract.Presenter> implements View.OnClickListener, BuildBagSettingContract.View {

    /**
     * Intent extra read in onPrepareView; when it equals PAGE_HM_EMPTY, the mode and switch rows
     * stay visible for module types 300, 301 and 400.
     */
    public static final String KEY_INTENT_FROM_PAGE = "key_bag_setting_from";
    public static final int PAGE_HM_EMPTY = 1;

    private TextView tvModelName;
    private UEBottomPopDialog popDialog;
    /**
     * Dialog options: the presenter's mode labels come first, then one "team label-teamName" entry
     * per team; a picked index is mapped back to a mode by position.
     */
    private final List<String> mModeList = new ArrayList<>();
    /**
     * Cached teams from the last query; while this is empty, each tap on the mode row queries the
     * presenter again.
     */
    private final List<BuildBagTeamBean> teamBeanList = new ArrayList<>();
    /**
     * Set by any dialog pick and read by setBackListener to decide whether the caller gets
     * RESULT_OK.
     */
    private boolean isChangeModel = false;
    private Switch destSoundSwitch;
    private Switch switchDT1;
    private LinearLayout llDT1Switch;
    private Switch switchPriority;
    private Switch switchUseDefault;
    private Switch switchPhysicsNo;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.prebuild_setting_title);
        setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
        tvModelName = findViewById(R.id.tvModelName);
        destSoundSwitch = findViewById(R.id.switch_result);
        View llBuildMode = findViewById(R.id.llBuildMode);
        // Sound defaults to on when the key was never written.
        boolean isOpenSoundSwitch = PreferenceUtils.getBoolean("key_bag_sound_switch", true);
        destSoundSwitch.setChecked(isOpenSoundSwitch);
        llBuildMode.setOnClickListener(this);

        llDT1Switch = findViewById(R.id.llDT1Switch);
        switchDT1 = findViewById(R.id.switchDT1);
        // Stored as an int: 1 means on, and anything else, including the default 0, means off.
        int toBuildBigNet = PreferenceUtils.getInt("key_build_bag_tc_to_bn", 0);
        switchDT1.setChecked(toBuildBigNet == 1);

        switchPriority = findViewById(R.id.switch_priority);
        // Inverted mapping: stored 0 checks the switch, and the default 1 leaves it unchecked; the
        // listener keeps the same mapping.
        int priority = PreferenceUtils.getInt("key_build_bag_priority", 1);
        switchPriority.setChecked(priority == 0);
        switchUseDefault = findViewById(R.id.switch_use_default);
        boolean isUserDefault = PreferenceUtils.getBoolean("key_use_default_batch", false);
        switchUseDefault.setChecked(isUserDefault);
        switchPhysicsNo = findViewById(R.id.switch_physics_no);
        boolean isUserPhysicsNo = PreferenceUtils.getBoolean("key_use_system_no", true);
        switchPhysicsNo.setChecked(isUserPhysicsNo);
        // Listeners are attached only after the stored values are restored, so restoring does not
        // write back; setChecked calls made later, as in showDT1ToBigNet, do trigger them.
        initListener();
        LinearLayout llBuildClear = findViewById(R.id.llBuildClear);
        llBuildClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                startActivity(BuildBagClearActivity.class);
            }
        });

        findViewById(R.id.llBuildPrint).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startActivity(BuildBagPrintActivity.class);
            }
        });

        // Defaults to 100 when unset; for 300, 301 or 400 the rows are hidden unless the caller
        // passed PAGE_HM_EMPTY, so a missing extra (-1) hides them.
        int moduleType = PreferenceUtils.getInt("sp_key_build_bag_type", 100);
        if (moduleType == 300
                || moduleType == 301
                || moduleType == 400) {
            int fromPage = getIntent().getIntExtra(KEY_INTENT_FROM_PAGE, -1);
            if (fromPage != PAGE_HM_EMPTY) {
                findViewById(R.id.llBuildMode).setVisibility(View.GONE);
                findViewById(R.id.llSwitch).setVisibility(View.GONE);
            }
        }
        // Runs after initListener, so a checked-state change made here also passes through the
        // switchDT1 listener.
        showDT1ToBigNet();
    }

    @Override
    protected void onRequestData() {
        // Defaults to 2 (multi); values other than 1 to 3 leave the label as the layout sets it.
        int buildMode = PreferenceUtils.getInt("sp_key_build_bag_model", 2);
        if (buildMode == 1) {
            tvModelName.setText(R.string.prebuild_mode_single);
        } else if (buildMode == 2) {
            tvModelName.setText(R.string.prebuild_mode_multi);
        } else if (buildMode == 3) {
            tvModelName.setText(R.string.prebuild_mode_team);
        }
    }

    /**
     * 请求集包小组信息回调
     *
     * @param teamList 集包小组信息
     */
    @Override
    public void queryTeamListResult(List<BuildBagTeamBean> teamList, List<String> modeList) {
        // Dismisses the loading dialog that onClick showed before calling queryTeamList.
        cancelProgress();
        teamBeanList.clear();
        // Both lists are rebuilt on every result, so repeated queries do not pile up entries;
        // modeList must be non-null because addAll rejects null.
        mModeList.clear();
        mModeList.addAll(modeList);
        // Example: modeList [single, multi] plus teams A and B gives four options, where positions
        // 2 and 3 are the team entries; a null or empty team list leaves only the mode options.
        if (teamList != null && !teamList.isEmpty()) {
            teamBeanList.addAll(teamList);
            for (BuildBagTeamBean bagTeamInfo : teamList) {
                mModeList.add(String.format("%s-%s", getString(R.string.prebuild_mode_team), bagTeamInfo.getTeamName()));
            }
        }
        showChooseDlg();
    }

    /**
     * 是否开启派件正向集包，开启后集包后派件需转大网
     */
    private void showDT1ToBigNet() {
        // When this check passes, the row is shown and the switch follows
        // BuildBagUtils.getToBuildBigNet; otherwise the row is hidden and the stored flag is
        // forced to 0.
        if (WayBillUtils.isOverTime()) {
            llDT1Switch.setVisibility(View.VISIBLE);
            boolean openTcFlag = 1 == BuildBagUtils.getToBuildBigNet();
            switchDT1.setChecked(openTcFlag);
        } else {
            llDT1Switch.setVisibility(View.GONE);
            switchDT1.setChecked(false);
            PreferenceUtils.putInt("key_build_bag_tc_to_bn", 0);
        }
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_build_bag_setting;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llBuildMode) {

            if (teamBeanList.isEmpty()) {
                // 小组信息为空，先请求小组
                showProgress();
                // Result arrives in queryTeamListResult, which opens the dialog.
                getPresenter().queryTeamList();
            } else {
                showChooseDlg();
            }
        }
    }

    private void initListener() {
        destSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putBoolean("key_bag_sound_switch", isChecked);
            }
        });
        switchDT1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PreferenceUtils.putInt("key_build_bag_tc_to_bn", 1);
                } else {
                    PreferenceUtils.putInt("key_build_bag_tc_to_bn", 0);
                }
            }
        });
        // 优先级
        switchPriority.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferenceUtils.putInt("key_build_bag_priority", 0);
                } else {
                    PreferenceUtils.putInt("key_build_bag_priority", 1);
                }
            }
        });

        switchUseDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putBoolean("key_use_default_batch", isChecked);
            }
        });
        switchPhysicsNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putBoolean("key_use_system_no", isChecked);
            }
        });
    }

    private void showChooseDlg() {
        // Avoids attaching a dialog window to an activity that is going away, for example when a
        // slow query returns after the user left.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Keeps a second dialog from stacking on one already showing.
        if (popDialog != null && popDialog.getDialog() != null && popDialog.getDialog().isShowing()) {
            return;
        }

        popDialog = new UEBottomPopDialog(this, mModeList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores indexes outside the current option list.
                if (position < 0 || position >= mModeList.size()) {
                    return;
                }
                isChangeModel = true;
                String resultName = mModeList.get(position);
                popDialog.dismiss();

                // Position 0 stores mode 1 and position 1 stores mode 2; any later position is a
                // team entry, so it stores mode 3 and the matching team.
                if (position == 0) {
                    PreferenceUtils.putInt("sp_key_build_bag_model", 1);
                    tvModelName.setText(resultName);
                } else if (position == 1) {
                    PreferenceUtils.putInt("sp_key_build_bag_model", 2);
                    tvModelName.setText(resultName);
                } else {
                    PreferenceUtils.putInt("sp_key_build_bag_model", 3);
                    getTeamID(mModeList.get(position));
                }
                // Sets the label for every branch, including team picks, which the branches above
                // leave unset.
                tvModelName.setText(resultName);
                Log.i("BuildUnitTag", "select pre-buildmode(0:single，1:multi) = " + position);

                // Success beep and toast confirm that the pick was saved at once; there is no
                // separate save step.
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true,
                        false);
                ToastUtil.showToast(R.string.prebuild_save_success);
            }
        });
        // Preselects the stored team's label whatever mode is stored, so under single or multi
        // mode the highlight can fall on no option.
        popDialog.setSelectValue(String.format("%s-%s", getString(R.string.prebuild_mode_team),
                BuildBagUtils.getBuildBagTeamName()));
        popDialog.setTitleText(getString(R.string.prebuild_title_select));
        popDialog.show();
    }

    /**
     * get select team ID
     *
     * @param teamName team name
     */
    private void getTeamID(String teamName) {
        // Matches by rebuilding each team's label in the same format as queryTeamListResult, and
        // the first match wins for duplicate names. If nothing matches, the stored team code and
        // name stay unchanged.
        for (BuildBagTeamBean team : teamBeanList) {
            if (TextUtils.equals(String.format("%s-%s", getString(R.string.prebuild_mode_team), team.getTeamName()), teamName)) {
                PreferenceUtils.putString("sp_key_build_team_id", team.getTeamCode());
                PreferenceUtils.putString("sp_key_build_team_name", team.getTeamName());
                return;
            }
        }
    }

    @Override
    protected void setBackListener() {
        // Only a dialog pick sets the result; leaving after just toggling switches returns no
        // result.
        if (isChangeModel) {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    @Override
    public BuildBagSettingContract.Presenter createPresenter() {
        return new BuildBagSettingPresenter();
    }

    @Override
    public void showProgress() {
        // Called by onClick before the team query and paired with cancelProgress in
        // queryTeamListResult.
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        hideLoadingDialog();
    }
}
