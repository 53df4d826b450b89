/*
 * Collects what is needed to start a loading task for one vehicle: the vehicle code from the
 * "scan_code" extra, a destination department, a provider and a planned departure time. Department
 * and provider lists are fetched through the presenter and come back to showChooseDialog and
 * queryProviderResult. Each of these opens a choice dialog that writes the chosen entry into a
 * text view. refreshNextBtnState enables Next only while all three text views are non-blank. Next
 * builds a line code, rechecks the departure time and calls queryRequireId, and
 * queryRequireIdResult then opens the detail screen with the collected values.
 */
package com.sf.leafnet.handover.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.bean.DialogComonChooseBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ChooseAddDialog;
import com.sf.commui.view.wheelView.SelectTimeWithinYearDialog;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DT900Param;
import com.sf.leafnet.handover.bean.LandDispatchProviderBean;
import com.sf.leafnet.handover.presenter.impl.ImplementLoadPresenter;
import com.sf.leafnet.handover.presenter.intfc.ImplementLoadConstract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImplementLoadActivity extends BaseActivity<ImplementLoadConstract.View, ImplementLoadConstract.Presenter> implements ImplementLoadConstract.View {

    /**
     * Links the department settings screen, started from the department dialog, to its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 66;
    private TextView mTvVehicle;
    private TextView mTvDept;
    private LinearLayout mLlChooseDept;
    private Button mBtnNext;
    private String mVehicleCode;
    private ChooseAddDialog mChooseDailog;
    private ChooseAddDialog mProviderDialog;
    private List<String> mItemData;
    private List<LandDispatchProviderBean> mProviderList;
    private List<String> mProviderData;
    private LinearLayout mLlChooseProvider;
    private TextView mTvProvider;
    private TextView mPlannedDepartureTimeTv;
    private SelectTimeWithinYearDialog mDepartureTimeDlg;
    private LinearLayout mDepartureTimeLl;
    /**
     * Selected departure time in milliseconds. It stays 0 until the time dialog returns a value,
     * and the Next handler checks this value rather than the displayed text.
     */
    private long mDepartTm;
    /**
     * The displayed departure text, captured when Next is pressed and passed on to the detail
     * screen unchanged.
     */
    private String departTm;
    /**
     * Rebuilt on each Next press that has a non-blank department, then sent both to queryRequireId
     * and to the detail screen.
     */
    private String lineCode;

    @Override
    public ImplementLoadConstract.Presenter createPresenter() {
        return new ImplementLoadPresenter();
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_implement_load;
    }

    @Override
    protected void onPrepareView() {
        // Views must be bound before initEvent sets listeners and texts. The lists created in
        // initData must exist before any presenter callback fills them.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onRequestData() {

    }

    private void initView() {
        mTvVehicle = findViewById(R.id.tv_implemen_vehicle_code);
        mTvDept = findViewById(R.id.tv_implement_dept);
        mLlChooseDept = findViewById(R.id.ll_choose_dept);
        mBtnNext = findViewById(R.id.btn_implement_next);
        mTvProvider = findViewById(R.id.tv_implement_provider);
        mLlChooseProvider = findViewById(R.id.ll_choose_provider);
        mPlannedDepartureTimeTv = findViewById(R.id.tv_planned_departure_time);
        mDepartureTimeLl = findViewById(R.id.ll_choose_planned_departure_time);
    }

    private void initData() {
        mItemData = new ArrayList<>();
        mProviderData = new ArrayList<>();
        mProviderList = new ArrayList<>();
    }


    private void initEvent() {
        setBarTitle(getString(R.string.implement_load_car));
        Intent data = getIntent();
        mVehicleCode = data.getStringExtra("scan_code");
        mTvVehicle.setText(mVehicleCode);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped from the department text, so "A B" becomes "AB" before it is
                // used in the line code and the request.
                String destZoneCode = mTvDept.getText().toString().trim().replace(" ", "");
                departTm = mPlannedDepartureTimeTv.getText().toString();
                // For example, organisation code "X1" and department "D2" give the line code
                // "X1D29999". A blank department leaves the previous line code in place.
                if (StringUtil.isNotBlank(destZoneCode)) {
                    //UserInfo.getOrgCode() +目的定代码 + "9999"
                    lineCode = UserInfo.getOrgCode() + destZoneCode + "9999";
                }
                // The time is checked again at submit because minutes may have passed since it was
                // picked. A stale time clears the text and disables Next. Only a valid time sends
                // the request, and that time is formatted with DateUtil's format5 rather than the
                // display pattern.
                if (checkPlannedDepartureTime(mDepartTm)) {
                    mPlannedDepartureTimeTv.setText("");
                    refreshNextBtnState();
                    ToastUtil.showToast(R.string.departure_time_less_than_current_time);
                } else {
                    getPresenter().queryRequireId(lineCode, mVehicleCode, UserInfo.getOrgCode(), destZoneCode,
                            DateUtil.getTime(mDepartTm, DateUtil.getDateFormat5()));
                }

            }
        });

        mLlChooseDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().queryDeptParam("landingMatch");
            }
        });


        mLlChooseProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().queryProvider("companyInfo");
            }
        });

        mDepartureTimeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDepartureTimeDlg();
            }
        });


    }

    /**
     * 计划出发时间是否早于当前时间（取整到分钟）加1小时
     */
    private boolean checkPlannedDepartureTime(long departureTime) {
        // Truncates now to the whole minute and adds one hour. At 10:15:42 the limit is 11:15:00,
        // so a departure of 11:14 returns true and 11:15 returns false. A departure of 0, meaning
        // none chosen, is always early.
        long currentTime = DateUtil.getCurrentTime() / 60000 * 60000 + 60 * 60 * 1000;
        return departureTime < currentTime;
    }

    private void showChooseDepartureTimeDlg() {
        // The dialog receives now plus one hour as its bound. The listener still validates the
        // picked time, because the check above truncates to the minute.
        long maxTimeInMillis = DateUtil.getCurrentTime() + 60 * 60 * 1000;
        mDepartureTimeDlg = new SelectTimeWithinYearDialog(this, maxTimeInMillis);
        mDepartureTimeDlg.setOnSelectTimeListener(new SelectTimeWithinYearDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long timeInMillis) {
                // The raw time is stored even when rejected, so the submit handler sees the last
                // picked value. A rejected time clears the text view, and Next is re-evaluated
                // either way.
                mDepartTm = timeInMillis;
                if (checkPlannedDepartureTime(timeInMillis)) {
                    mPlannedDepartureTimeTv.setText("");
                    ToastUtil.showToast(R.string.departure_time_less_than_current_time);
                } else {
                    String timeTip = formatDate(timeInMillis);
                    mPlannedDepartureTimeTv.setText(timeTip);
                }

                refreshNextBtnState();
            }
        });
        mDepartureTimeDlg.show();
    }


    /**
     * @Param: unixTime
     * @Return: String
     * @Description: unix时间戳→日期格式化
     */
    private String formatDate(long unixTime) {
        // Produces the text shown to the user and later sent as depart_tm: four-digit year, month
        // and day separated by slashes, then a space and the hour and minute joined by a colon.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        String createTime = DateUtil.getTime(unixTime, sdf);
        return createTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen started with REQUEST_CODE and finished with RESULT_OK updates
        // the department, which it returns in the setting_dept_code extra.
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            String deptCode = data.getStringExtra("setting_dept_code");
            mTvDept.setText(deptCode);
            refreshNextBtnState();

        }
    }

    @Override
    public void showChooseDialog(final List<DT900Param> lists) {
        // The item names are rebuilt in place from the parameter values each time a list arrives.
        // A new dialog is built only when none is showing.
        mItemData.clear();
        for (DT900Param param : lists) {
            mItemData.add(param.getValue());
        }
        if (mChooseDailog == null || !mChooseDailog.isShowing()) {
            mChooseDailog = new ChooseAddDialog(this, mItemData, new ChooseAddDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    mChooseDailog.dismiss();
                    // The tapped row's adapter item is cast to DialogComonChooseBean. Its text
                    // becomes the department, and Next is re-evaluated.
                    DialogComonChooseBean bean = (DialogComonChooseBean) parent.getAdapter().getItem(position);
                    if (bean != null) {

                        mTvDept.setText(bean.getChooseItem());
                        refreshNextBtnState();
                    }
                }


                @Override
                public void jumpSetting() {
                    mChooseDailog.dismiss();
                    Intent intent = new Intent(ImplementLoadActivity.this, ImplementSettingActivity.class);
                    // Opens the settings screen for the same "landingMatch" parameter set that the
                    // department row queries, and its result returns through onActivityResult.
                    intent.putExtra("implement_setting", "landingMatch");
                    startActivityForResult(intent, REQUEST_CODE);
                }

                @Override
                public void deleteItem(int position) {
                    // The dialog only reports a row position, so the parameter id is found by
                    // matching that row's name against the values in lists. The presenter deletes
                    // by id, and deleteDeptSuccess later receives the same position.
                    for (int i = 0; i < lists.size(); i++) {
                        if (mItemData.get(position).equals(lists.get(i).getValue())) {
                            getPresenter().deleteDeptParam(position, lists.get(i).getId());
                        }
                    }
                }
            });
            mChooseDailog.setDialogTitle(getString(R.string.implement_dialog_dept));
            mChooseDailog.setFooterText(getString(R.string.implement_dept_setting));
        }

        mChooseDailog.show();
    }

    @Override
    public void deleteDeptSuccess(int position) {
        String destZoneCode = mTvDept.getText().toString().trim().replace(" ", "");
        // The position is applied only if it is still inside mItemData. If the removed name is the
        // current department, the department text is cleared as well.
        if (mItemData.size() - 1 >= position) {
            if (destZoneCode != null && destZoneCode.equals(mItemData.get(position))) {
                mTvDept.setText("");
            }
            mItemData.remove(position);
        }
    }

    @Override
    public void showProgress(String message) {
        // Both progress methods post to the UI thread so they can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImplementLoadActivity.this.showLoadingTitle();
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImplementLoadActivity.this.cancelLoadingTitle();
            }
        });
    }

    @Override
    public void queryProviderResult(List<LandDispatchProviderBean> result) {
        // A null result is treated as empty. A fixed entry with code "000" and the
        // implement_provider_other label is then appended, so the dialog always offers at least
        // one choice.
        if (result == null) {
            result = new ArrayList<>();
        }
        LandDispatchProviderBean providerBean = new LandDispatchProviderBean();
        providerBean.setCompanyCode("000");
        providerBean.setCompanyName(getString(R.string.implement_provider_other));
        result.add(providerBean);
        mProviderData.clear();
        mProviderList.clear();

        // mProviderData holds the names for the dialog and mProviderList the matching beans in the
        // same order. getCurrentSelectProvider uses them to map a chosen name back to its code.
        for (LandDispatchProviderBean bean : result) {
            mProviderData.add(bean.getCompanyName());
            mProviderList.add(bean);
        }
        if (mProviderDialog == null || !mProviderDialog.isShowing()) {
            mProviderDialog = new ChooseAddDialog(this, mProviderData, new ChooseAddDialog.OnItemClickListener() {
                @Override
                public void onClick(AdapterView<?> parent, View view, int position, long id) {
                    mProviderDialog.dismiss();
                    DialogComonChooseBean bean = (DialogComonChooseBean) parent.getAdapter().getItem(position);
                    if (bean != null) {
                        mTvProvider.setText(bean.getChooseItem());
                        refreshNextBtnState();
                    }
                }

                @Override
                public void jumpSetting() {
                    mProviderDialog.dismiss();

                }

                @Override
                public void deleteItem(int position) {
                }
            });

            // Unlike the department dialog, the provider dialog hides its operate text and removes
            // its footer view.
            mProviderDialog.setDialogTitle(getString(R.string.implement_select_provider_title));
            mProviderDialog.setOperateTextVisible(View.GONE);
            mProviderDialog.removeFooterView();

        }
        mProviderDialog.show();

    }

    /**
     * 设置 下一步的按钮是否能点击
     */
    private void refreshNextBtnState() {

        // Guards calls made before initView binds the views, in which case Next stays disabled.
        if (mTvDept == null || mTvProvider == null || mPlannedDepartureTimeTv == null) {
            mBtnNext.setEnabled(false);
            return;
        }
        if (StringUtil.isNotBlank(mTvDept.getText().toString())
                && StringUtil.isNotBlank(mTvProvider.getText().toString())
                && StringUtil.isNotBlank(mPlannedDepartureTimeTv.getText().toString())) {
            mBtnNext.setEnabled(true);
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    private LandDispatchProviderBean getCurrentSelectProvider(String companyName) {
        // Returns a new bean with the name and code of the first provider whose name equals
        // companyName. With no match, or with no providers, it returns an empty bean rather than
        // null.
        LandDispatchProviderBean landProvider = new LandDispatchProviderBean();
        if (mProviderList == null || mProviderList.isEmpty()) {
            return landProvider;
        }
        for (int i = 0; i < mProviderList.size(); i++) {
            if (TextUtils.equals(companyName, mProviderList.get(i).getCompanyName())) {
                landProvider.setCompanyName(companyName);
                landProvider.setCompanyCode(mProviderList.get(i).getCompanyCode());
                return landProvider;
            }
        }
        return landProvider;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still showing are dismissed so that none outlives the activity's window.
        if (mDepartureTimeDlg != null && mDepartureTimeDlg.isShowing()) {
            mDepartureTimeDlg.dismiss();
        }
        if (mChooseDailog != null && mChooseDailog.isShowing()) {
            mChooseDailog.dismiss();
        }
        if (mProviderDialog != null && mProviderDialog.isShowing()) {
            mProviderDialog.dismiss();
        }
    }

    @Override
    public void queryRequireIdResult(String requireId) {
        // The provider is resolved from its displayed name. The department is sent stripped of
        // spaces and upper-cased, and the departure time is sent as its displayed text.
        LandDispatchProviderBean landProvider = getCurrentSelectProvider(mTvProvider.getText().toString());
        Intent intent = new Intent(this, ImplementLoadDetailActivity.class);
        intent.putExtra("scan_code", mVehicleCode);
        intent.putExtra("line_code", lineCode);
        intent.putExtra("depart_tm", departTm);
        intent.putExtra("dest_Zone_Code;", mTvDept.getText().toString().trim().replace(" ", "").toUpperCase());
        intent.putExtra("provider_code_and_name", landProvider);
        startActivity(intent);
    }

    @Override
    public void queryRequireIdResultError(String errorMsg) {
    }
}
