/*
 * Shows the pre-build cage menu with four entries and opens the screen that matches the tapped
 * entry. When the view is prepared it calls PreBuildContainerUtils.initBuildMode. If the device
 * has both a longitude and a latitude and the fence-check switch is on, it also asks the presenter
 * to check the current department's electronic fence. The isRequest flag is set before that
 * request and cleared in checkCurDeptCodeFenceResult, and while it is set every menu tap only
 * plays an error sound. If the check fails with result true, a dialog appears whose button closes
 * this menu.
 */
package com.sf.leafnet.buildsort.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sf.basebiz.base.BaseMenuActivity;
import com.sf.basebiz.bean.MenuBean;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.LocationUtils;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildsort.R;
import com.sf.leafnet.buildsort.presenter.impl.PreBuildContainerMenuPresenter;
import com.sf.leafnet.buildsort.presenter.intfc.PreBuildContainerMenuContract;
import com.sf.leafnet.buildsort.util.PreBuildContainerUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;

/**
 * Description:预建笼主页
 */

public class PreBuildContainerMenuActivity extends BaseMenuActivity<PreBuildContainerMenuContract.View, PreBuildContainerMenuContract.Presenter> implements PreBuildContainerMenuContract.View {

    /**
     * True only between sending the fence check and receiving its result; onItemClick rejects
     * every tap during that window.
     */
    private boolean isRequest = false;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.pbc_title));
        setRightVisibility(View.GONE);
        setMenuList();
        PreBuildContainerUtils.initBuildMode();
        // If either coordinate is empty or the switch is off, no check is sent, isRequest stays
        // false, and the menu can be used at once.
        if (!TextUtils.isEmpty(LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLongitude())
                && !TextUtils.isEmpty(LocationUtils.getInstance(LeafnetAppContext.getAppContext()).getLatitude())
                && CheckOpenUtils.getInstance().getPbcCheckElectronicFenceSwitch()) {
            showLoadingDialog();
            // Set before the request so that taps arriving while the check runs are blocked.
            isRequest = true;
            getPresenter().checkCurDeptCodeFence();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (isRequest) {
            MediaPlayHelper.playErrorVoice();
            return;
        }
        // Entries are matched by their displayed title, not by position, so these titles must stay
        // equal to the ones set in setMenuList.
        String title = menuList.get(position).getMenuTitle();
        if (TextUtils.equals(title, getString(R.string.pbc_title))) {
            // The build screen needs a team mode that has a code; without one the user gets an
            // error sound and a toast and stays on this screen.
            if (!PreBuildContainerUtils.isTeamModelHasCode()) {
                MediaPlayHelper.playErrorVoice();
                ToastUtil.showToast(getString(R.string.pbc_build_team_mode_empty));
                return;
            }
            startActivity(new Intent(this, PreBuildContainerActivity.class));
        } else if (TextUtils.equals(title, getString(R.string.pbc_print_title))) {
            Intent win = new Intent(this, PreBuildContainerPrintActivity.class);
            // With "sort" the print screen converts and stores the scanned cage through
            // PreBuildContainerUtils instead of ContainerBuildUtils.
            win.putExtra("key_container_type", "sort");
            startActivity(win);
        } else if (TextUtils.equals(title, getString(R.string.pbc_build_team_title))) {
            startActivity(new Intent(this, PreBuildContainerSettingActivity.class));
        } else if (TextUtils.equals(title, getString(R.string.pbc_build_merge))) {
            startActivity(new Intent(this, PreBuildContainerCageMergeActivity.class));
        }
    }

    private void setMenuList() {
        // Clearing first keeps exactly four entries if the list is built again.
        menuList.clear();
        MenuBean bean = new MenuBean();
        bean.setId(R.mipmap.ic_build_container);
        bean.setMenuTitle(getString(R.string.pbc_title));

        MenuBean print = new MenuBean();
        print.setId(R.mipmap.ic_print_container);
        print.setMenuTitle(getString(R.string.pbc_print_title));

        MenuBean merge = new MenuBean();
        merge.setId(R.mipmap.ic_cage_merge);
        merge.setMenuTitle(getString(R.string.pbc_build_merge));

        MenuBean settings = new MenuBean();
        settings.setId(R.mipmap.ic_pbc_setting);
        settings.setMenuTitle(getString(R.string.pbc_build_team_title));


        // The order of the adds sets the display order: build, print, merge, settings.
        menuList.add(bean);
        menuList.add(print);
        menuList.add(merge);
        menuList.add(settings);
        updateAdapter();
    }

    @Override
    public void checkCurDeptCodeFenceResult(boolean result, BaseException baseException) {
        // Cleared first so the menu unblocks whatever the outcome.
        isRequest = false;
        hideLoadingDialog();
        if (baseException != null) {
            MediaPlayHelper.playErrorVoice();
            // An exception with result true shows a dialog that closes the menu and returns early.
            // An exception with result false only shows the error code and message as a toast,
            // then falls through.
            if (result) {
                new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int p, Dialog dialog) {
                        finish();
                    }
                }, getString(R.string.pbc_build_fence_check_fail_ex), true);
                return;
            } else {
                ToastUtil.showToast(baseException.getErrCode() + " " + baseException.getErrMsg());
            }
        }
        // Success feedback comes only from result true with no exception, because the
        // exception-and-true case has already returned.
        if (result) {
            MediaPlayHelper.playSuccessVoice();
            ToastUtil.showToast(getString(R.string.pbc_build_fence_check_success));
        }
    }

    @Override
    public PreBuildContainerMenuContract.Presenter createPresenter() {
        return new PreBuildContainerMenuPresenter();
    }


}
