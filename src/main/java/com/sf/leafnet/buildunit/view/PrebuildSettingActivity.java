/*
 * Settings screen for prebuild: a sound switch saved as "key_sound_switch" and a mode choice saved
 * as "key_pre_mode" (1, 2 or 3) plus, for team mode, the team code and name. onRequestData shows
 * the stored mode and asks the presenter for teams. queryTeamListResult builds the dialog list
 * from the presenter's base modes followed by one "team label-team name" entry per team, then
 * opens the bottom chooser. Tapping the mode row reuses the cached teams, or queries again when
 * none were returned.
 */
package com.sf.leafnet.buildunit.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.PreBuildTeamBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.UEBottomPopDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.presenter.impl.PrebuildSettingPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.PrebuildSettingContract;
import com.sf.leafnet.buildunit.util.PrebuildUnitUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class PrebuildSettingActivity extends BaseActivity<PrebuildSettingContract.View,
        PrebuildSettingContract.Presenter> implements
        View.OnClickListener, PrebuildSettingContract.View {

    private Switch destSoundSwitch;
    private EditText edtMode;
    /**
     * Entries shown in the chooser: the presenter's base modes first, then team entries. The
     * dialog's click handler maps list positions to mode numbers based on this order.
     */
    private final List<String> mModeList = new ArrayList<>();
    private final List<PreBuildTeamBean> teamBeanList = new ArrayList<>();
    private UEBottomPopDialog popDialog;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.prebuild_setting_title);
        edtMode = findViewById(R.id.edtBuildMode);
        destSoundSwitch = findViewById(R.id.switch_result);
        View llModeSelect = findViewById(R.id.llModeSelect);

        destSoundSwitch.setChecked(PreferenceUtils.getBoolean("key_sound_switch", true));
        llModeSelect.setOnClickListener(this);
        initListener();
    }

    @Override
    protected void onRequestData() {
        int mode = PreferenceUtils.getInt("key_pre_mode", 1);
        // A stored value outside 1–3 leaves the field showing whatever the layout set.
        if (mode == 1) {
            edtMode.setText(R.string.prebuild_mode_single);
        } else if (mode == 2) {
            edtMode.setText(R.string.prebuild_mode_multi);
        }else if (mode == 3) {
            edtMode.setText(R.string.prebuild_mode_team);
        }

        showProgress();
        getPresenter().queryTeamList();
    }

    @Override
    public void queryTeamListResult(List<PreBuildTeamBean> list,List<String> modeList) {
        cancelProgress();
        teamBeanList.clear();
        mModeList.clear();
        mModeList.addAll(modeList);

        // With no teams the chooser still opens with only the base modes, and teamBeanList stays
        // empty, so the next tap on the mode row queries again.
        if(list == null || list.isEmpty()){
            showChooseDlg();
            return;
        }
        teamBeanList.addAll(list);
        for (PreBuildTeamBean bean : list) {
            // The label format here must match the one rebuilt in getTeamID and setSelectValue,
            // since team lookup compares these strings.
            mModeList.add(String.format("%s-%s", getString(R.string.prebuild_mode_team), bean.getTeamName()));
        }

        showChooseDlg();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_prebuild_setting;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llModeSelect) {//模式选择
            if(teamBeanList.isEmpty()){
                showProgress();
                getPresenter().queryTeamList();
            }else{
                showChooseDlg();
            }

        }
    }

    private void initListener() {
        destSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putBoolean("key_sound_switch", isChecked);
            }
        });
    }

    private void showChooseDlg() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // A dialog that is already showing is left as is; otherwise a new one is built each time
        // from the current mModeList.
        if (null != popDialog) {
            if (null != popDialog.getDialog() && popDialog.getDialog().isShowing()) {
                //已显示
                return;
            }
        }

        popDialog = new UEBottomPopDialog(PrebuildSettingActivity.this, mModeList,
                new UEBottomPopDialog.OnItemClickListener() {
                    @Override
                    public void onClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position >= 0 && position < mModeList.size()) {
                            String modeName = mModeList.get(position);
                            popDialog.dismiss();
                            // Position 0 saves mode 1 and position 1 saves mode 2; every later
                            // position is a team entry. For example, with [single, multi, Team-A,
                            // Team-B], tapping index 3 saves mode 3 and team B.
                            if (position == 0) {
                                PreferenceUtils.putInt("key_pre_mode", 1);
                                edtMode.setText(modeName);
                            } else if (position == 1) {
                                PreferenceUtils.putInt("key_pre_mode", 2);
                                edtMode.setText(modeName);
                            } else {
                                PreferenceUtils.putInt("key_pre_mode", 3);
                                getTeamID(mModeList.get(position));
                            }
                            edtMode.setText(modeName);

                            Log.i("BuildUnitTag", "select pre-buildmode(0:single，1:multi) = " +
                                    position);
                            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                            ToastUtil.showToast(R.string.prebuild_save_success);
                        }
                    }
        });
        // Marks the entry matching the saved team name as the selected one.
        popDialog.setSelectValue(String.format("%s-%s",
                getString(R.string.prebuild_mode_team), PrebuildUnitUtils.getPreTeamName()));
        popDialog.setTitleText(getString(R.string.prebuild_title_select));
        popDialog.show();
    }

    /**
     * Finds the team whose rebuilt label equals the tapped text and saves its code and name. If no
     * team matches, the stored team keys keep their previous values.
     */
    private void getTeamID(String str) {
        for (PreBuildTeamBean bean : teamBeanList) {
            if(TextUtils.equals(String.format("%s-%s",
                    getString(R.string.prebuild_mode_team), bean.getTeamName()), str)){
                PreferenceUtils.putString("key_pre_team_id", bean.getTeamCode());
                PreferenceUtils.putString("key_pre_team_name", bean.getTeamName());
                return;
            }
        }
    }

    @Override
    public com.sf.leafnet.buildunit.presenter.intfc.PrebuildSettingContract.Presenter createPresenter() {
        return new PrebuildSettingPresenter();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        hideLoadingDialog();
    }


}
