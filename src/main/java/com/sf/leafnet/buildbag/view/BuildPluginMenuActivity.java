/*
 * The build-bag plugin's home menu, with two entries built by setMenuList during onPrepareView.
 * onRequestData starts an asynchronous department-info download when GpsUtils reports the saved
 * info differs. Unless the current hour has reached the configured switch hour, it also resets two
 * preference counters to zero. A menu click is matched by its title, opens the department-list
 * dialog, and re-downloads department info if the chosen department differs from the user's org
 * code. It then starts either the container screen, by action string, or BuildBagActivity.
 */
package com.sf.leafnet.buildbag.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sf.basebiz.base.BaseMenuActivity;
import com.sf.basebiz.bean.DeptInfoBean;
import com.sf.basebiz.bean.MenuBean;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.GpsUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.plugin.PluginUtils;
import com.sf.leafnet.buildbag.R;
import com.sf.leafnet.buildbag.presenter.intfc.BuildPluginMenuContract;

import java.util.Calendar;

/**
 * 建包插件首页
 */
public class BuildPluginMenuActivity extends BaseMenuActivity<BuildPluginMenuContract.View, BuildPluginMenuContract.Presenter>
        implements BuildPluginMenuContract.View {

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.activity_build_unit_title));
        // When PluginUtils.isFengyuan() is true, the bar gets a light background and a different
        // back icon.
        if (PluginUtils.isFengyuan()) {
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBackIcon(UiUtils.getDrawable(R.mipmap.ic_sgs_back));
        }
        setRightVisibility(View.GONE);
        setMenuList();
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // The download runs through UiUtils.postAsyncTask, so it does not block onRequestData.
        if (!GpsUtils.getInstance().checkIfSaveSameInfo()) {
            UiUtils.postAsyncTask(new Runnable() {
                @Override
                public void run() {
                    GpsUtils.getInstance().downloadRelativeDeptInfo();
                }
            });
        }
        // The counters are reset to 0 when the switch is off, or while the current hour is still
        // before the switch hour.
        if (!isOverTime()) {
            PreferenceUtils.putInt("key_pbc_tc_to_bn", 0);
            PreferenceUtils.putInt("key_build_bag_tc_to_bn", 0);
        }
    }

    /**
     * Example: with a switch hour of 18, the method returns false at 17:59 and true from 18:00
     * until midnight. A value of 0 always returns false.
     */
    private boolean isOverTime() {
        int switchTime = CheckOpenUtils.getInstance().getBuildBagTCSwitch();
        // 0表示没有开
        if (switchTime == 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        int curTime = calendar.get(Calendar.HOUR_OF_DAY); // 24小时制
        return curTime >= switchTime;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Entries are identified by title, not position, so these comparisons must use the same
        // string resources as setMenuList.
        String menuTitle = menuList.get(position).getMenuTitle();
        if (TextUtils.equals(menuTitle, getString(R.string.pbc_title))) {
            GpsUtils.getInstance().showDeptListDlg(this, new GpsUtils.ILocationCheckCallback() {
                @Override
                public void checkResult(DeptInfoBean deptInfo) {
                    // A null department skips the download, but the target screen still opens.
                    if (deptInfo != null) {
                        if (!TextUtils.equals(UserInfo.getOrgCode(), deptInfo.getDeptCode())) {
                            GpsUtils.getInstance().downloadRelativeDeptInfo();
                        }
                    }
                    // Opens the screen through an implicit intent built from this action string.
                    Intent intent = new Intent("com.sf.leafnet.buildsort.view.PreBuildContainerActivity");
                    startActivity(intent);
                }
            });
        } else if (TextUtils.equals(menuTitle, getString(R.string.activity_build_unit_title))) {
            GpsUtils.getInstance().showDeptListDlg(this, new GpsUtils.ILocationCheckCallback() {
                @Override
                public void checkResult(DeptInfoBean deptInfo) {
                    if (deptInfo != null) {
                        if (!TextUtils.equals(UserInfo.getOrgCode(), deptInfo.getDeptCode())) {
                            GpsUtils.getInstance().downloadRelativeDeptInfo();
                        }
                    }
                    Intent intent = new Intent(BuildPluginMenuActivity.this, BuildBagActivity.class);
                    startActivity(intent);
                }
            });

        }

    }

    private void setMenuList() {
        // Clearing first means a repeated onPrepareView rebuilds the two entries instead of
        // appending duplicates; updateAdapter then refreshes the displayed menu.
        menuList.clear();
        MenuBean menu1 = new MenuBean();
        menu1.setId(R.mipmap.ic_build_container);
        menu1.setMenuTitle(getString(R.string.pbc_title));
        menuList.add(menu1);

        MenuBean menu2 = new MenuBean();
        menu2.setId(R.mipmap.ic_fw_buildbag);
        menu2.setMenuTitle(getString(R.string.activity_build_unit_title));
        menuList.add(menu2);
        updateAdapter();
    }

}
