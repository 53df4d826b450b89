/*
 * Lets the operator choose the build team mode and set three switches, each saved to
 * PreferenceUtils as soon as it changes. On the first tap the mode row fetches the team list from
 * the presenter and caches it in teamBeanList; later taps reuse the cache. mModeList always starts
 * with the department-mode label, followed by one "team label-team name" entry per team. getTeamID
 * rebuilds entries in that same format to map a choice back to its team code. Pressing back closes
 * any PreBuildContainerActivity and then starts a new one.
 */
package com.sf.leafnet.buildsort.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.PreBuildTeamBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.commui.manager.ActivityManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildContainerSettingPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerSettingContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;

import java.util.ArrayList;
import java.util.List;

public class PreBuildContainerSettingActivity extends BaseActivity<PreBuildContainerSettingContract.View, PreBuildContainerSettingContract.Presenter> implements PreBuildContainerSettingContract.View {
    private EditText edtMode;
    private Switch destSoundSwitch, switchDT1, switchPriority;
    private LinearLayout llDT1Switch;

    /**
     * Display labels: index 0 is department mode, and index i above 0 is the team at teamBeanList
     * position i-1.
     */
    private final List<String> mModeList = new ArrayList<>();

    private UEBottomPopDialog popDialog;
    private final List<PreBuildTeamBean> teamBeanList = new ArrayList<>();

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.pbc_build_team_title);
        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
        findViewById(R.id.llBuildMode).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // If the query returns no teams the cache stays empty, so every tap queries the
                // presenter again.
                if (teamBeanList.isEmpty()) {
                    showLoadingDialog();
                    getPresenter().queryTeamList();
                } else {
                    showChooseDlg();
                }
            }
        });
        destSoundSwitch = findViewById(R.id.switch_result);
        // The sound switch defaults to on when nothing is stored.
        destSoundSwitch.setChecked(PreferenceUtils.getBoolean("key_pbc_sound_switch", true));
        findViewById(R.id.vLine3).setVisibility(View.VISIBLE);
        llDT1Switch = findViewById(R.id.llDT1Switch);
        llDT1Switch.setVisibility(View.VISIBLE);
        switchDT1 = findViewById(R.id.switchDT1);
        // Stored as int 1 or 0, default 0; showDT1ToBigNet below may override both the row's
        // visibility and this state.
        switchDT1.setChecked(PreferenceUtils.getInt("key_pbc_tc_to_bn", 0) == 1);
        showDT1ToBigNet();
        findViewById(R.id.vLine4).setVisibility(View.VISIBLE);
        findViewById(R.id.llBuildSwitch).setVisibility(View.VISIBLE);
        switchPriority = findViewById(R.id.switch_priority);
        // Inverted mapping: the switch is checked when the stored value is 0. The default of 1
        // leaves it unchecked, matching the writes in initListener.
        switchPriority.setChecked(PreferenceUtils.getInt("key_pbc_priority", 1) == 0);
        ((TextView) findViewById(R.id.tvBuildMode)).setText(getString(R.string.pbc_build_team_model));
        edtMode = findViewById(R.id.edtBuildMode);
        String modeText = getString(R.string.pbc_build_team_model_dept);
        String teamLabel = getString(R.string.pbc_mode_team);
        String teamName = PreBuildContainerUtils.getContainerTeamName();
        // Shows the plain department label when the stored team name equals it; for a team named
        // "A" the text becomes "<team label>-A".
        if (!TextUtils.equals(modeText, teamName)) {
            modeText = String.format("%s-%s", teamLabel, teamName);
        }
        edtMode.setText(modeText);
        // Listeners are attached only after every switch is restored, so the setChecked calls
        // above do not write back to preferences.
        initListener();
    }

    private void showDT1ToBigNet() {
        if (WayBillUtils.isOverTime()) {
            llDT1Switch.setVisibility(View.VISIBLE);
            // When visible, the switch follows PreBuildContainerUtils.getToBuildBigNet() rather
            // than the value read earlier.
            switchDT1.setChecked(PreBuildContainerUtils.getToBuildBigNet() == 1);
        } else {
            llDT1Switch.setVisibility(View.GONE);
            switchDT1.setChecked(false);
            // Resets the stored flag to 0 so that it stays off while the row is hidden.
            PreferenceUtils.putInt("key_pbc_tc_to_bn", 0);
        }
    }

    private void initListener() {
        destSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceUtils.putBoolean("key_pbc_sound_switch", isChecked);
            }
        });

        switchDT1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // 打开开关后,将标识中转孤件转大网
                    PreferenceUtils.putInt("key_pbc_tc_to_bn", 1);
                } else {
                    PreferenceUtils.putInt("key_pbc_tc_to_bn", 0);
                }
            }
        });

        switchPriority.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    PreferenceUtils.putInt("key_pbc_priority", 0);
                } else {
                    PreferenceUtils.putInt("key_pbc_priority", 1);
                }
            }
        });
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public PreBuildContainerSettingContract.Presenter createPresenter() {
        return new PreBuildContainerSettingPresenter();
    }

    @Override
    public void queryTeamListResult(List<PreBuildTeamBean> beanList) {
        // Both lists are rebuilt from scratch; null or empty input leaves only the department
        // option, and the dialog still opens.
        hideLoadingDialog();
        teamBeanList.clear();
        mModeList.clear();
        mModeList.add(getString(R.string.pbc_build_team_model_dept));
        if (beanList != null && !beanList.isEmpty()) {
            teamBeanList.addAll(beanList);
            for (PreBuildTeamBean b : beanList) {
                mModeList.add(String.format("%s-%s", getString(R.string.pbc_mode_team), b.getTeamName()));
            }
        }
        showChooseDlg();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_pre_build_container_setting;
    }

    private void showChooseDlg() {
        // The team list can arrive after the user has left, and a dialog must not be shown on a
        // finishing or destroyed activity.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Prevents a second dialog from stacking on one that is already showing.
        if (popDialog != null && popDialog.getDialog() != null) {
            if (popDialog.getDialog().isShowing()) {
                return;
            }
        }
        popDialog = new UEBottomPopDialog(PreBuildContainerSettingActivity.this, mModeList, new UEBottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position < mModeList.size()) {
                    String toVal = mModeList.get(position);
                    popDialog.dismiss();
                    // Department mode saves its label as the model and an empty name; team modes
                    // are resolved to a team code through their label.
                    if (position == 0) {
                        PreferenceUtils.putString("key_pbc_model", toVal);
                        PreferenceUtils.putString("key_pbc_model_name", "");
                    } else {
                        getTeamID(mModeList.get(position));
                    }
                    // The field shows the chosen label even if getTeamID found no matching team
                    // and saved nothing.
                    edtMode.setText(toVal);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                    ToastUtil.showToast(R.string.pbc_save_success);
                }
            }
        });
        String teamLabel = getString(R.string.pbc_mode_team);
        String teamName = PreBuildContainerUtils.getContainerTeamName();
        // Preselects the entry that matches the currently stored team name.
        popDialog.setSelectValue(String.format("%s-%s", teamLabel, teamName));
        popDialog.setTitleText(getString(R.string.pbc_build_team_model_seletc));
        popDialog.show();
    }

    /**
     * Linear scan, first match wins: if two teams share a name, the first team's code and name are
     * saved. If nothing matches, preferences are left unchanged.
     */
    private void getTeamID(String teamName) {
        for (PreBuildTeamBean b : teamBeanList) {
            if (TextUtils.equals(String.format("%s-%s", getString(R.string.pbc_mode_team), b.getTeamName()), teamName)) {
                PreferenceUtils.putString("key_pbc_model", b.getTeamCode());
                PreferenceUtils.putString("key_pbc_model_name", b.getTeamName());
                break;
            }
        }
    }

    @Override
    protected void setBackListener() {
        super.setBackListener();
        // Any existing build screen is closed before a fresh one is started, so only one instance
        // stays in the stack.
        ActivityManager.getInstance().finishActivity(PreBuildContainerActivity.class);
        startActivity(PreBuildContainerActivity.class);
    }
}
