/*
 * Shows hand-send tasks as two fragment pages, joint first and then branch, in a ViewPager whose
 * tabs take their titles from a string array. It also sets a bar title with a subtitle built from
 * two string resources. A bottom dialog lets the user pick a hand-send type. The picked text is
 * matched against string resources, the matching code, AOI or NAOI, is stored under
 * key_handsend_type_code, and the subtitle is rebuilt. The dialog is then closed through a posted
 * task.
 */
package com.sf.leafnet.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.base.BaseFragment;
import com.sf.baseutils.PreferenceUtils;
import com.sf.commui.view.BottomPopDialog;
import com.sf.leafnet.adapter.HandSendTaskFragmentAdapter;
import com.sf.leafnet.fragment.HandSendBranchTaskFragment;
import com.sf.leafnet.fragment.HandSendJointTaskFragment;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HandSendActivity extends BaseActivity {
    private List<BaseFragment> fragmentList;
    private List<String> tabTitleList;
    private BottomPopDialog mSelectHandSendTypeDialog;

    @Override
    protected void onPrepareView() {

        fragmentList = new ArrayList<>();
        fragmentList.add(new HandSendJointTaskFragment());
        fragmentList.add(new HandSendBranchTaskFragment());

        tabTitleList = new ArrayList<>();
        // The title array goes to the adapter alongside fragmentList, whose order is the joint
        // task and then the branch task.
        tabTitleList.addAll( Arrays.asList(getResources().getStringArray(R.array.handsend_task_tab_title)));

        ViewPager viewPager = findViewById(R.id.vp_hand_send_task);
        viewPager.setAdapter(new HandSendTaskFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitleList));
        ((TabLayout) findViewById(R.id.tab_hand_send_task)).setupWithViewPager(viewPager);

        setBarTitle();
    }

    private void setBarTitle() {

        PreferenceUtils.getString( "key_handsend_type_code", "AOI" );
        // The subtitle is the AOI text followed directly by the district text, with no separator.
        String barTitleType = "";
        barTitleType += getString(R.string.hand_send_aoi);
        barTitleType += getString(R.string.hand_send_district);
        setBarNewTitle(getString(R.string.hand_send_title),barTitleType);
        hideBarNewTitleDropdown();
    }

    private void showHandSendTypeDialog() {
        final List<String> handSendTypeList =
                Arrays.asList(getResources().getStringArray(R.array.handsend_type_items));

        mSelectHandSendTypeDialog = new BottomPopDialog(this, handSendTypeList,
                new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog shows this same array, so the clicked position maps straight to its
                // text.
                String selectForce = handSendTypeList.get(position);

                // Matching is on the display text. Text that matches neither resource stores
                // nothing and leaves the subtitle as it was, but the dialog is still closed.
                if (TextUtils.equals(selectForce, getString(R.string.hand_send_aoi))) {


                    PreferenceUtils.putString( "key_handsend_type_code", "AOI" );
                    String barTitleType = "";


                    barTitleType += getString(R.string.hand_send_aoi);
                    barTitleType += getString(R.string.hand_send_district);
                    setBarTitleBottom(barTitleType);
                } else if (TextUtils.equals(selectForce, getString(R.string.hand_send_aoi_no))) {

                    // The no-AOI choice stores NAOI and shows the no-AOI text before the district
                    // text.
                    PreferenceUtils.putString( "key_handsend_type_code", "NAOI" );
                    String barTitleType = "";
                    barTitleType += getString(R.string.hand_send_aoi_no);
                    barTitleType += getString(R.string.hand_send_district);
                    setBarTitleBottom(barTitleType);

                }
                postDismissDialog();
            }
        });
        mSelectHandSendTypeDialog.setTitleText(getString(R.string.hand_send_type_choose));
        mSelectHandSendTypeDialog.show();
    }

    private void postDismissDialog() {
        // Handler() binds to the calling thread's looper, so the dismissal runs after the item
        // click returns. The check skips a dialog that is already closed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mSelectHandSendTypeDialog != null && mSelectHandSendTypeDialog.isShowing()) {
                    mSelectHandSendTypeDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected int onGetContentView() {
        return R.layout.hand_send_activity;
    }

    @Override
    protected void onRequestData() {

    }
}
