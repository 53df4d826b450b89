/*
 * Shows operator and device details: app version and flavor, the version and row count of the
 * basics, special-build and sorting tables, a device hash, organization, employee, OS build id,
 * and a clock that ticks every second. onPrepareView finds the views, fills them once, then starts
 * the clock. The Handler posts its own message again each second until onDestroy removes it.
 */
package com.sf.leafnet.view.act;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppInfoUtils;
import com.sf.basebiz.utils.BuildConfigUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.baseutils.reflect.SystemProp;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.utils.DaoUtils;

import java.text.SimpleDateFormat;

public class OperatorInfoActivity extends BaseActivity {
    private static final int MSG_SYNC_TIME = 100;
    private String mTimeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Created without a locale, so it formats with the default locale; the handler reuses this one
     * instance on the main thread.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(mTimeFormat);

    /**
     * Each message redraws the current time and schedules the next one second later, so a single
     * starting message keeps the clock running.
     */
    private Handler mMyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mTvCutTime.setText(mDateFormat.format(System.currentTimeMillis()));

            mMyHandler.sendEmptyMessageDelayed(MSG_SYNC_TIME, 1000);
        }
    };

    private TextView mTvVersionName;
    private TextView mTvBaseTable;
    private TextView mTvSpecialTable;
    private TextView mTvSortingTable;
    private TextView mTvImeiInfo;
    private TextView mTvOrgCode;
    private TextView mTvOrgName;
    private TextView mTvEmployee;
    private TextView mTvCutTime;
    private TextView mTvDeviceVer;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_operator_info;
    }


    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.main_drawer_menu_operator_info_str);
        setTitleVisible(true);

        findView();

        setText2View();

        syncTime();
    }

    private void syncTime() {
        mMyHandler.sendEmptyMessage(MSG_SYNC_TIME);
    }

    private void findView() {
        mTvVersionName = findViewById(R.id.tv_versionName);
        mTvBaseTable = findViewById(R.id.tv_base_table);
        mTvSpecialTable = findViewById(R.id.tv_special_config_table);
        mTvSortingTable = findViewById(R.id.tv_sotring_table);
        mTvImeiInfo = findViewById(R.id.tv_imei_info);
        mTvOrgCode = findViewById(R.id.tv_orgCode);
        mTvOrgName = findViewById(R.id.tv_orgName);
        mTvEmployee = findViewById(R.id.tv_employee);
        mTvCutTime = findViewById(R.id.tv_cut_time);
        mTvDeviceVer = findViewById(R.id.tv_device_ver);
    }

    private void setText2View() {
        // Produces text like "V1.2(flavor)": a V, the version name, then the build flavor in
        // brackets.
        mTvVersionName.setText(String.format("%s%s(%s)", "V", AppInfoUtils.getVersionName(),
                BuildConfigUtils.getFlavor()));
        // Each table line is its stored version from preferences, then the row count from the DAO
        // with a count suffix in brackets.
        mTvBaseTable.setText(getTableVersion(PreferenceUtils.getString("basics_version")) +
                "(" + DaoUtils.getBasicsConfigManager().getBasicsDbSize() + getString(R.string.about_count_suffix) + ")");
        mTvSpecialTable.setText(getTableVersion(PreferenceUtils.getString("special_build_version")) +
                "(" + DaoUtils.getSpecialBuildUnitManager().getSpecialDbSize() + getString(R.string.about_count_suffix) + ")");
        mTvSortingTable.setText(getTableVersion(PreferenceUtils.getString("sort_version")) +
                "(" + DaoUtils.getSortScheduleManager().getSortDbSize() + getString(R.string.about_count_suffix) + ")");
        mTvImeiInfo.setText(DeviceUtil.getDevMd5());
        // Org codes recognized as hubs get the hub label, any other gets the department label.
        String deptType = WayBillUtils.isHubCodeByOrgCode(
                UserInfo.getOrgCode()) ? getString(R.string.hub_str)
                : getString(R.string.dept_str);
        mTvOrgCode.setText(UserInfo.getRegionCode() + "-" + UserInfo.getOrgCode() + "(" + deptType + ")");
        mTvEmployee.setText(UserInfo.getEmpPosition() + " " + UserInfo.getUserName() + " " + UserInfo.getEmpCode());
        mTvOrgName.setText(UserInfo.getDeptName());
        // ro.build.display.id is the Android system property holding the build's display id.
        mTvDeviceVer.setText(SystemProp.getProperties("ro.build.display.id"));
    }

    /**
     * Blank versions show a "not updated" text; otherwise the version gets a V prefix, so "12"
     * becomes "V12".
     */
    private String getTableVersion(String version) {
        if (StringUtil.isNotBlank(version)) {
            return "V" + version;
        }
        return getString(R.string.about_table_not_update);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != mMyHandler) {
            // Removing pending ticks stops the loop, so no clock update runs after the screen is
            // gone; the field is then cleared.
            mMyHandler.removeMessages(MSG_SYNC_TIME);
            mMyHandler = null;
        }
    }
}
