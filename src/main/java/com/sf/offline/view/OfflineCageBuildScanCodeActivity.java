/*
 * Runs the offline cage build scan. The first accepted scan must be a cage code; it reveals the
 * scan layout and sets the cage number. Later scans must be waybill, package or bag numbers and
 * need a destination that differs from the user's own org code. Each accepted entry is put at the
 * front of mEntityList, counted by kind, and sent to the presenter with the destination and cage
 * number. The title-bar action opens OfflineCageBuildDeleteActivity, whose result removes the
 * returned entries and lowers the counters. The commit button, enabled only when there is a cage
 * number, a destination and at least one entry, opens OfflineCageBuildSuccessActivity and closes
 * this screen.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIView;
import com.sf.offline.R;
import com.sf.offline.adapter.CageBuildAdapter;
import com.sf.offline.presenter.impl.OfflineCageBuildPresenter;
import com.sf.offline.utils.OfflineCageBuildBean;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线笼包建包扫描页面
 *
 */

public class OfflineCageBuildScanCodeActivity extends BaseScanActivity<MvpIView, OfflineCageBuildPresenter> implements View.OnClickListener
{

    private EditText edtCInput;
    private EditText edtDestination;

    /**
     * rlEmpty stays visible until the first accepted scan; discernSuccess uses its visibility to
     * tell whether a cage code is still expected.
     */
    private RelativeLayout rlEmpty;
    private RelativeLayout rlScanCode;
    private ListView lvWaybill;
    private CageBuildAdapter mBuildAdapter;
    private TextView tvCageID;
    private TextView tvScanCount;
    /**
     * Commit button: checkCommitBtn decides when it is enabled, and its click opens the success
     * screen.
     */
    private Button unlockView;
    /**
     * Entries, newest first. Only codes that classify as package, bag or waybill are added, so the
     * three counters together follow the list's contents.
     */
    private List<OfflineCageBuildBean> mEntityList = new ArrayList<>();
    private int mWaybillCount = 0;
    private int mPackageCount = 0;
    private int mBagCount = 0;
    private TextView tvCageNumber;

    @Override
    protected int onContentView()
    {
        return R.layout.activity_cage_build_scan_code_offline;
    }

    @Override
    protected void onPrepareView()
    {
        super.onPrepareView();
        setBarTitle(R.string.cage_build_title);

        // Opens the delete screen with an empty cage number, so the user scans the cage code again
        // there. onActivityResult applies the result only if that cage number matches the one
        // shown here.
        setRightText(getString(R.string.cage_build_title_right), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OfflineCageBuildDeleteActivity.startOfflineCageBuildDeleteActivity(OfflineCageBuildScanCodeActivity.this, "");
            }
        });
        edtCInput = (EditText) findViewById(R.id.edtCInput);
        edtCInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Typed input runs the same discernSuccess path as a scan on send, done, next, or an Enter
        // key-down with non-blank text; every action returns true to consume it.
        edtCInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                String content = v.getText().toString().trim();
                boolean isSearch = (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT)
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()));

                if (isSearch && StringUtil.isNotBlank(content))
                {
                    discernSuccess(content);
                }
                return true;
            }
        });
        // Upper-cases inserted text before it is checked, the same as on the delete screen.
        edtCInput.setFilters(new InputFilter[]{new InputFilter()
        {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Limits the accepted characters to those listed in the char_letter_digit string resource.
        edtCInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.char_letter_digit)));
        tvCageID = (TextView) findViewById(R.id.tvCageID);
        tvCageNumber = (TextView) findViewById(R.id.tvCageNumber);

        edtDestination = (EditText) findViewById(R.id.edtDestination);
        edtDestination.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edtDestination.setFilters(new InputFilter[]{new InputFilter()
        {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        // Re-evaluates the commit button on every edit, because a non-blank destination is one of
        // its three conditions.
        edtDestination.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                checkCommitBtn();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        rlScanCode = (RelativeLayout) findViewById(R.id.rlScanCode);
        lvWaybill = (ListView) findViewById(R.id.lvWaybill);
        mBuildAdapter = new CageBuildAdapter(mContext);
        lvWaybill.setAdapter(mBuildAdapter);
        tvScanCount = (TextView) findViewById(R.id.tvScanCount);
        unlockView = (Button) findViewById(R.id.unlockView);
        // Starts disabled; checkCommitBtn keeps it disabled until a cage number, a destination and
        // an entry all exist.
        unlockView.setEnabled(false);
        unlockView.setOnClickListener(this);
        setScanCountText();
        checkCommitBtn();
    }

    /**
     * Swaps the empty placeholder for the list. Once rlEmpty is gone, discernSuccess treats every
     * later scan as an entry rather than a cage code.
     */
    private void showScanLayout()
    {
        rlEmpty.setVisibility(View.GONE);
        rlScanCode.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same format as the delete screen: counts filled in waybill, package, bag order and
     * rendered as HTML.
     */
    private void setScanCountText()
    {
        tvScanCount.setText(Html.fromHtml(String.format(getString(R.string.build_shelf_waybill_count_offline),
                String.valueOf(mWaybillCount),String.valueOf(mPackageCount),String.valueOf(mBagCount))));
    }

    @Override
    protected void discernSuccess(String sCode)
    {
        if(RepeatScanUtils.isRepeatScan(sCode)){
            return;
        }
        String wayBillCode = WayBillUtils.parseWayBill(sCode).getWaybill();
        // A visible placeholder means no cage code has been accepted yet, so only a cage code
        // passes. After that, the destination is checked before the code itself.
        if(rlEmpty.getVisibility() == View.VISIBLE){
            if(!HandoverStringUtil.isCageExpressCode(wayBillCode)){
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.build_cage_offline_scan_tip));
                return;
            }
        }else{
            // The destination must be filled in and must not equal UserInfo.getOrgCode(). The
            // comparison is exact and case-sensitive, and the input filter keeps the field
            // upper-case.
            String destination = (edtDestination.getText() == null) ? "" : edtDestination.getText().toString().trim();
            if(TextUtils.isEmpty(destination)){
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.offline_vehicle_load_dest_hit));
                return;
            }else if(TextUtils.equals(destination, UserInfo.getOrgCode())){
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.build_unit_destination_not_same_offline_hint));
                return;
            }
            // Once the cage number is set, only waybill, package or bag numbers are accepted.
            if(!WayBillUtils.isWaybillNo(wayBillCode) && !WayBillUtils.isPackageNo(wayBillCode)
                    && !WayBillUtils.isBagNo(wayBillCode)){
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                ToastUtil.showToast(getString(R.string.cage_build_add_error_offline));
                return;
            }
        }
        // Reached only by accepted codes, so the list layout appears with the first cage code.
        showScanLayout();

        // A cage code becomes the cage number; any later scan must first pass the entry check
        // above.
        if(HandoverStringUtil.isCageExpressCode(wayBillCode)){
            //扫描笼车号
            tvCageNumber.setText(wayBillCode);
        }
        // Once a cage number is shown, the hint asks for entries instead.
        if(canScanWaybill()){
            edtCInput.setHint(R.string.cage_build_add_offline);
        }
        WaybillEntity entity = WayBillUtils.parseWayBill(sCode);
        OfflineCageBuildBean bean = new OfflineCageBuildBean();
        bean.setWaybillNo(entity.getWaybill());
        // Duplicates are found through OfflineCageBuildBean equality and rejected with repeat
        // feedback before any counter changes.
        if(mEntityList.contains(bean)){
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            //重复扫描提示
            ToastUtil.showToast(R.string.repeat_scan);
            return;
        }
        bean.setScanTime(DateUtil.getCurrentTime());
        // Every bean from this screen carries operation code "25" and the current time.
        bean.setOpCode("25");
        // Counts the first matching kind, checked in package, bag, waybill order, and adds the
        // entry. A code that matches none is not added, which keeps the counters and the list in
        // step.
        if(WayBillUtils.isPackageNo(entity.getWaybill())){
            mPackageCount++;
            mEntityList.add(0,bean);
        }else if(WayBillUtils.isBagNo(entity.getWaybill())){
            mBagCount++;
            mEntityList.add(0,bean);
        }else if(WayBillUtils.isWaybillNo(entity.getWaybill())){
            mWaybillCount++;
            mEntityList.add(0,bean);
        }

        // Success feedback and the refresh also run after a cage code scan, even though the list
        // is unchanged.
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        mBuildAdapter.replaceList(mEntityList);
        setScanCountText();
        checkCommitBtn();

        // Only entries reach the presenter, together with the upper-cased destination and the cage
        // number as displayed.
        if (!HandoverStringUtil.isCageExpressCode(wayBillCode))
        {
            String destination = edtDestination.getText().toString().trim().toUpperCase();
            String cageWayBillNo = tvCageNumber.getText().toString();

            ((OfflineCageBuildPresenter) getPresenter()).onCageBuild(bean,destination, cageWayBillNo);
        }
    }

    @Override
    protected void discernFailure(int errorCode)
    {

    }

    /**
     * 此方法的意思是：判断提交按钮   检查确认按钮
     */
    private void checkCommitBtn()
    {
        // Three conditions must all hold: a cage number, a non-blank destination and at least one
        // entry. A null destination text counts as blank.
        unlockView.setEnabled(!TextUtils.isEmpty(tvCageNumber.getText().toString().trim())
                && !TextUtils.isEmpty((edtDestination.getText() == null) ? "" : edtDestination.getText().toString().trim())
                && !mEntityList.isEmpty());
    }

    /**
     * True once a cage number is shown.
     */
    private boolean canScanWaybill()
    {
        return (!TextUtils.isEmpty(tvCageNumber.getText().toString().trim()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests, cancelled deletes and results that carry no data.
        if(requestCode == OfflineCageBuildDeleteActivity.REQUEST_DELETE && resultCode == RESULT_OK && data != null){
            String cageNo = data.getStringExtra(OfflineCageBuildDeleteActivity.RESULT_CAGE_NO);
            // A delete list scanned against a different cage number is discarded, leaving this
            // screen's list and counts unchanged.
            if (TextUtils.equals(cageNo, tvCageNumber.getText().toString().trim())){
                ArrayList<OfflineCageBuildBean> mDeleteList = (ArrayList<OfflineCageBuildBean>) data.getSerializableExtra(OfflineCageBuildDeleteActivity.RESULT_DATA);
                // Counters are lowered before removeAll because the contains check needs the
                // entries still in the list. For example, with list [A package, B waybill] and
                // returned [B, C], only mWaybillCount drops by one, and C is skipped.
                if(mDeleteList != null && !mEntityList.isEmpty()){
                    for (OfflineCageBuildBean bean : mDeleteList)
                    {
                        //只统计当前列表中实际存在的条目
                        if(!mEntityList.contains(bean)){
                            continue;
                        }
                        if(WayBillUtils.isPackageNo(bean.getWaybillNo())){
                            mPackageCount--;
                        }else if(WayBillUtils.isBagNo(bean.getWaybillNo())){
                            mBagCount--;
                        }else if(WayBillUtils.isWaybillNo(bean.getWaybillNo())){
                            mWaybillCount--;
                        }
                    }
                }
                // Removes every entry equal to one in the returned list, then refreshes the list
                // view, the counts and the commit button.
                mEntityList.removeAll(mDeleteList);
                mBuildAdapter.replaceList(mEntityList);
                setScanCountText();
                checkCommitBtn();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Hands the success screen the upper-cased destination, the cage ID text, the cage number
        // and the entry count as a string, then closes this screen so the next build starts from
        // the success screen.
        OfflineCageBuildSuccessActivity.startOfflineCageBuildSuccessActivity(this,
                edtDestination.getText().toString().trim().toUpperCase(),
                tvCageID.getText().toString(),
                tvCageNumber.getText().toString(),
                String.valueOf(mEntityList.size())
        );
        finish();
    }
}
