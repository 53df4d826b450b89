/*
 * Switches the user's current outlet code to one typed, scanned or picked from a list. Up to five
 * recently used codes are kept as a comma-separated preference string and shown as shortcut
 * buttons, along with the current org code. Typed or scanned input goes to
 * ChangeOfVenuePresenter.getDeptCodeList, whose result fills the selectable list. On commit the
 * code must match the current org code, a saved code or the last fetched list. A match updates
 * UserInfo and the saved codes, resets push tags, clears local basic data, starts a database
 * download and re-initialises task messages.
 */
package com.sf.leafnet.view.act;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.InputMethodUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.adapter.ChangeVenueCodeAdapter;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.presenter.impl.ChangeOfVenuePresenter;
import com.sf.leafnet.presenter.impl.MainActivityPresenter;
import com.sf.leafnet.presenter.intfc.ChangeOfVenueContract;
import com.sf.leafnet.utils.TaskMessageInfoMgr;
import com.sf.replugin.service.RePluginHostEvent;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 网点切换
 */
public class ChangeOfVenueActivity extends BaseScanActivity<ChangeOfVenueContract.View, ChangeOfVenueContract.Presenter> implements ChangeOfVenueContract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText edVenueCode;
    private ListView lvVenueCode;
    private ChangeVenueCodeAdapter mVenueCodeAdapter;
    private LinearLayout llChangeListStart;
    private TextView tvVenueOne;
    private TextView tvVenueTwo;
    private TextView tvVenueThree;
    private LinearLayout llChangeListEnd;
    private TextView tvVenueFour;
    private TextView tvVenueFive;
    private TextView tvCommit;
    //已选网点编码
    private List<String> mVenueCodeList;
    private RelativeLayout rlOrgCodeLayout;
    private TextView tvOrgCode;
    //所有网点编码
    private List<String> mAllVenueCode = new ArrayList<>();

    @Override
    protected int onContentView() {
        return R.layout.act_change_of_venue;
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.change_venue_title);

        edVenueCode = findViewById(R.id.ed_venue_code);
        edVenueCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edVenueCode.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // Every inserted chunk is upper-cased, e.g. typed "abc" becomes "ABC", so
                        // exact-match lookups compare against upper-case codes.
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }
        });
        edVenueCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = v.getText().toString().trim();
                // && binds tighter than ||, so the Enter key counts only on ACTION_DOWN, while
                // SEND, DONE and NEXT count for any event, including null.
                boolean isDone = actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT || event != null && KeyEvent.KEYCODE_ENTER
                        == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN;
                if (isDone && StringUtil.isNotBlank(content)) {
                    onHandleData(content);
                }
                // Every editor action is consumed, including blank input, so the keyboard's
                // default action never runs.
                return true;
            }
        });
        lvVenueCode = findViewById(R.id.lvVenueCode);
        mVenueCodeAdapter = new ChangeVenueCodeAdapter(this);
        lvVenueCode.setAdapter(mVenueCodeAdapter);
        lvVenueCode.setOnItemClickListener(this);

        rlOrgCodeLayout = findViewById(R.id.rlOrgCodeLayout);
        tvOrgCode = findViewById(R.id.tvOrgCode);
        tvOrgCode.setOnClickListener(this);

        llChangeListStart = findViewById(R.id.llChangeListStart);
        llChangeListStart.setVisibility(View.GONE);
        tvVenueOne = findViewById(R.id.tvVenueOne);
        tvVenueOne.setOnClickListener(this);
        tvVenueTwo = findViewById(R.id.tvVenueTwo);
        tvVenueTwo.setOnClickListener(this);
        tvVenueThree = findViewById(R.id.tvVenueThree);
        tvVenueThree.setOnClickListener(this);

        llChangeListEnd = findViewById(R.id.llChangeListEnd);
        llChangeListEnd.setVisibility(View.GONE);
        tvVenueFour = findViewById(R.id.tvVenueFour);
        tvVenueFour.setOnClickListener(this);
        tvVenueFive = findViewById(R.id.tvVenueFive);
        tvVenueFive.setOnClickListener(this);

        tvCommit = findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
        // Commit stays disabled until a code is picked from a shortcut, the org code or the list;
        // typing or scanning alone does not enable it.
        tvCommit.setEnabled(false);
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        String str = PreferenceUtils.getString("key_hk_venue_code_list");
        if (TextUtils.isEmpty(str)) {
            mVenueCodeList = new ArrayList<>();
        } else {
            // The -1 limit keeps trailing empty entries, e.g. "A," gives ["A", ""] of size 2; the
            // switch then fills that many buttons.
            String[] venueCodes = str.split(",", -1);
            List<String> saveList = Arrays.asList(venueCodes);
            mVenueCodeList = new ArrayList<>(saveList);
            // Codes 1-3 go in the first row and 4-5 in the second; a list longer than five shows
            // no buttons but is still used by isCodeExist.
            switch (mVenueCodeList.size()) {
                case 1:
                    llChangeListStart.setVisibility(View.VISIBLE);

                    tvVenueOne.setVisibility(View.VISIBLE);
                    tvVenueOne.setText(mVenueCodeList.get(0));
                    break;
                case 2:
                    llChangeListStart.setVisibility(View.VISIBLE);

                    tvVenueOne.setVisibility(View.VISIBLE);
                    tvVenueOne.setText(mVenueCodeList.get(0));
                    tvVenueTwo.setVisibility(View.VISIBLE);
                    tvVenueTwo.setText(mVenueCodeList.get(1));
                    break;
                case 3:
                    llChangeListStart.setVisibility(View.VISIBLE);

                    tvVenueOne.setVisibility(View.VISIBLE);
                    tvVenueOne.setText(mVenueCodeList.get(0));
                    tvVenueTwo.setVisibility(View.VISIBLE);
                    tvVenueTwo.setText(mVenueCodeList.get(1));
                    tvVenueThree.setVisibility(View.VISIBLE);
                    tvVenueThree.setText(mVenueCodeList.get(2));
                    break;
                case 4:
                    llChangeListStart.setVisibility(View.VISIBLE);
                    llChangeListEnd.setVisibility(View.VISIBLE);

                    tvVenueOne.setVisibility(View.VISIBLE);
                    tvVenueOne.setText(mVenueCodeList.get(0));
                    tvVenueTwo.setVisibility(View.VISIBLE);
                    tvVenueTwo.setText(mVenueCodeList.get(1));
                    tvVenueThree.setVisibility(View.VISIBLE);
                    tvVenueThree.setText(mVenueCodeList.get(2));
                    tvVenueFour.setVisibility(View.VISIBLE);
                    tvVenueFour.setText(mVenueCodeList.get(3));

                    break;
                case 5:
                    llChangeListStart.setVisibility(View.VISIBLE);
                    llChangeListEnd.setVisibility(View.VISIBLE);

                    tvVenueOne.setVisibility(View.VISIBLE);
                    tvVenueOne.setText(mVenueCodeList.get(0));
                    tvVenueTwo.setVisibility(View.VISIBLE);
                    tvVenueTwo.setText(mVenueCodeList.get(1));
                    tvVenueThree.setVisibility(View.VISIBLE);
                    tvVenueThree.setText(mVenueCodeList.get(2));
                    tvVenueFour.setVisibility(View.VISIBLE);
                    tvVenueFour.setText(mVenueCodeList.get(3));
                    tvVenueFive.setVisibility(View.VISIBLE);
                    tvVenueFive.setText(mVenueCodeList.get(4));

                    break;
                default:
                    break;
            }

        }
        // The current org code is shown as a tappable choice so the user can switch back to it.
        tvOrgCode.setText(UserInfo.getOrgDeptCode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVenueOne:
                setChooseTextToEdit(tvVenueOne);
                break;
            case R.id.tvVenueTwo:
                setChooseTextToEdit(tvVenueTwo);
                break;
            case R.id.tvVenueThree:
                setChooseTextToEdit(tvVenueThree);
                break;
            case R.id.tvVenueFour:
                setChooseTextToEdit(tvVenueFour);
                break;
            case R.id.tvVenueFive:
                setChooseTextToEdit(tvVenueFive);
                break;
            case R.id.tv_commit:
                onCommit();
                break;
            case R.id.tvOrgCode:
                setChooseTextToEdit(tvOrgCode);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the chosen code into the input, puts the cursor at its end and enables commit.
     */
    private void setChooseTextToEdit(TextView textView) {
        edVenueCode.setText(textView.getText().toString());
        edVenueCode.setSelection(textView.getText().toString().length());
        tvCommit.setEnabled(true);
    }

    private void onCommit() {
        String code = edVenueCode.getText().toString().trim();

        if (isCodeExist(code)) {
            UserInfo.setDeptCode(code);
            UserInfo.setOrgCode(code);
            updateVenueCodes(code);
            ToastUtil.showToast(getString(R.string.change_venue_success));
            // 重置推送的tag
            RePluginHostEvent.Companion.getInstance().sendPushData("setPushTagsByUserInfo", code);
            // finish only schedules the close; the clearing, download and re-init below still run
            // in this call.
            finish();

            //切换成功后清除基础资料
            MainActivityPresenter presenter = new MainActivityPresenter();
            clearBasicData();
            presenter.downloadDB("3", false);


            TaskMessageInfoMgr.getInstance().init();

        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(getString(R.string.change_venue_code_not_exist));
        }
    }

    /**
     * 清除基础资料
     */
    private void clearBasicData() {
        //删除例外建筑物
        DaoUtils.getSpecialBuildUnitManager().deleteSpecialData();
        // Each local table is cleared together with its stored version string.
        PreferenceUtils.putString("special_build_version", "");
        //删除分拣流向
        DaoUtils.getSortScheduleManager().deleteSortScheduleData();
        PreferenceUtils.putString("sort_version", "");
        //sf和第三方进出港关系表
        DaoUtils.getSfSiteRelationManager().deleteSFSiteData();
    }

    private boolean isCodeExist(String code) {
        // The check is an exact, case-sensitive equals against the union of the org code, saved
        // codes and fetched codes; duplicates across the three do not matter.
        List<String> saveList = new ArrayList<>();
        saveList.add(tvOrgCode.getText().toString());
        saveList.addAll(mVenueCodeList);
        saveList.addAll(mAllVenueCode);
        return saveList.contains(code);
    }

    @Override
    protected void discernSuccess(String content) {
        // Scanned text is placed in the input and handled exactly as if it had been typed and
        // confirmed.
        edVenueCode.setText(content);
        onHandleData(content);
    }

    /**
     * 处理扫描的运单信息
     *
     * @param waybillNo 运单号
     */
    private void onHandleData(String waybillNo) {
        // Input that RepeatScanUtils reports as a repeat scan is dropped before any request is
        // sent.
        if (RepeatScanUtils.isRepeatScan(waybillNo)) {
            return;
        }
        if (InputMethodUtils.isSoftShowing(this)) {
            InputMethodUtils.hideSoftInput(this);
        }
        // The dialog opened here is hidden at the start of getDeptCodeListResult, on both success
        // and error.
        showLoadingDialog();
        getPresenter().getDeptCodeList(waybillNo);
    }

    /**
     * 修改本地保存的网点列表编码
     */
    private void updateVenueCodes(String code) {
        // With no saved codes the new code is stored alone. Otherwise a new code is appended; once
        // five are held the oldest at index 0 is dropped. For example, [A,B,C,D,E] plus F gives
        // [B,C,D,E,F]. A code already saved keeps its position.
        if (mVenueCodeList == null || mVenueCodeList.isEmpty()) {
            PreferenceUtils.putString("key_hk_venue_code_list", code);
        } else {
            if (!mVenueCodeList.contains(code)) {
                if (mVenueCodeList.size() >= 5) {
                    mVenueCodeList.remove(0);
                    mVenueCodeList.add(code);
                } else {
                    mVenueCodeList.add(code);
                }
            }

            // Joined with commas and no trailing comma, matching the split in onRequestData.
            StringBuilder saveBuildStr = new StringBuilder();
            for (int i = 0; i < mVenueCodeList.size(); i++) {
                saveBuildStr.append(mVenueCodeList.get(i));
                if (i != mVenueCodeList.size() - 1) {
                    saveBuildStr.append(",");
                }
            }
            PreferenceUtils.putString("key_hk_venue_code_list", saveBuildStr.toString());

        }

    }

    @Override
    protected void discernFailure(int type) {

    }

    @Override
    protected void setBackListener() {
        // Blank input leaves at once; otherwise a confirmation dialog appears and only button
        // index 1 closes the screen.
        if (TextUtils.isEmpty(edVenueCode.getText().toString().trim())) {
            finish();
        } else {
            new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int index, Dialog dialog) {
                    // 返回
                    if (index == 1) {
                        finish();
                    }
                }
            }, getString(R.string.change_venue_back_tip));
        }
    }

    @Override
    public ChangeOfVenueContract.Presenter createPresenter() {
        return new ChangeOfVenuePresenter();
    }

    @Override
    public void getDeptCodeListResult(final List<String> deptCodeList, BaseException exception) {
        hideLoadingDialog();
        if (exception == null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            // The fetched list replaces the org code row, and mAllVenueCode is refilled before it
            // is handed to the adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rlOrgCodeLayout.setVisibility(View.GONE);
                    lvVenueCode.setVisibility(View.VISIBLE);
                    mAllVenueCode.clear();
                    mAllVenueCode.addAll(deptCodeList);
                    mVenueCodeAdapter.replaceList(mAllVenueCode);
                }
            });

        } else {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is looked up in mAllVenueCode, the list last passed to the adapter, and commit
        // is enabled.
        edVenueCode.setText(mAllVenueCode.get(position));
        edVenueCode.setSelection(mAllVenueCode.get(position).length());
        tvCommit.setEnabled(true);
    }
}
