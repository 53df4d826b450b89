/*
 * Screen for agent handover dispatch: the user scans or types an SF waybill number and an optional
 * agent number, picks an agent, and confirms each pair through the presenter. Scanner results, key
 * input from the hidden field and the custom keyboard are checked against the waybill and agent
 * numbers already confirmed in this session. Focus flags decide which field a scan fills. A text
 * watcher regroups the waybill field and enables confirm only for a valid waybill. commitData
 * captures the field values that the confirmProxyDelivSuccess callback later records and clears,
 * and onBack reports the session totals.
 */
package com.sf.leafnet.handover.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.ChooseAddDialog;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.QueryAgentResultBean;
import com.sf.leafnet.handover.presenter.impl.AgentDeliveryPresenter;
import com.sf.leafnet.handover.presenter.intfc.AgentDeliveryConstract;
import com.sf.leafnet.handover.util.HandoverGatherUtils;
import com.sf.scan.view.BaseScanActivity;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class description：代理交接发件界面
 */

public class AgentDeliveryActivity extends BaseScanActivity<AgentDeliveryConstract.View, AgentDeliveryConstract.Presenter> implements View.OnClickListener, TextWatcher, AgentDeliveryConstract.View {
    protected static final String TAG = AgentDeliveryActivity.class.getSimpleName();
    protected TextView mTvAgentName, mTvBatch, mTvCount;
    protected EditText mEdtSfWaybill, mEdtAgentNo;
    protected List<QueryAgentResultBean> mAgentList = new ArrayList<>();
    protected RelativeLayout mRlSelectAgent;
    protected Button mBtnConfirm;
    protected ChooseAddDialog mDialog;
    /**
     * Set just before the watcher rewrites the waybill field itself, so the nested onTextChanged
     * caused by that setText returns at once and clears the flag instead of reformatting again.
     */
    protected boolean mTextChange = false;
    protected String mTextChangeContent;
    /**
     * Number of successful confirmations on this screen; shown in mTvCount and reported as both
     * totals in gatherAgentDelivery.
     */
    protected int mDelivCount = 0;
    protected SFScannedEditText mEdtText;
    private List<String> mAgentData;
    /**
     * Waybill numbers, with spaces removed, confirmed in this session; each entry path and
     * checkData refuse a number already in this list.
     */
    protected List<String> mSfWaybillList = new ArrayList<>();
    /**
     * Non-empty agent numbers confirmed in this session, used the same way for duplicate checks.
     */
    protected List<String> mProxyNoList = new ArrayList<>();
    /**
     * Request code for the agent setting screen opened from the dialog footer; onActivityResult
     * acts only on results that carry it.
     */
    protected static final int REQUEST_CODE = 108;
    private String mAgentName, mBatch, mScanCode, mStartTime;
    protected String mSfWaybill, mProxyWaybill;
    /**
     * Kept up to date by the focus listeners in setListener; handleContent reads them to decide
     * which field a scan is meant for.
     */
    private volatile boolean mSfWaybillFocus = false, mAgentNoFocus = false;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        String extra = getIntent().getStringExtra("key_extra_waybill");
        setBarTitle(getString(R.string.handover_act_title_agent_handover));
        findView();
        // Listeners are attached before the prefill below, so the waybill from the intent also
        // passes through the text watcher and can enable the confirm button.
        setListener();
        setScanEnable(true);
        mEdtSfWaybill.setText(StringUtil.splitNumber(extra));
    }

    @Override
    protected int onContentView() {
        return R.layout.act_agent_deliv_receiv;
    }

    /**
     * Routes one scanned or keyed code. With no field focused, a valid waybill fills the waybill
     * field and anything else fills the agent field. A focused field accepts only its own kind and
     * otherwise shows a toast and plays the error sound.
     */
    protected void handleContent(String code) {
        mScanCode = WayBillUtils.parseWayBill(code).getWaybill();
        // A repeat of an already confirmed waybill only shows a toast, with no sound, and stops
        // before any field is touched.
        if (mSfWaybillList.contains(mScanCode)) {
            // 扫描运单号已经扫描过了
            ToastUtil.showToast(R.string.handover_waybill_num_repeat);
            return;
        }

        if (!mSfWaybillFocus && !mAgentNoFocus) {
            //获得焦点非顺丰运单非代理单号的扫描
            if (checkAgentNo(mScanCode) || checkSfWaybill(mScanCode))
                return;
            else if (WayBillUtils.isWaybillNo(mScanCode)) {
                mEdtSfWaybill.setText(StringUtil.splitNumber(mScanCode));
            } else {
                mEdtAgentNo.setText(mScanCode);
            }
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        } else if (mSfWaybillFocus) {
            //获得焦点顺丰运单的扫描
            if (checkSfWaybill(mScanCode)) {
                return;
            }
            if (WayBillUtils.isWaybillNo(mScanCode)) {
                mEdtSfWaybill.setText(StringUtil.splitNumber(mScanCode));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
            } else {
                ToastUtil.showToast(R.string.handover_please_scan_right_sf_waybill);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }
        } else {
            //获得焦点代理单号的扫描
            if (checkAgentNo(mScanCode)) {
                return;
            }
            // An agent number must not be a valid SF waybill, so a waybill scanned while the agent
            // field has focus is refused.
            if (!WayBillUtils.isWaybillNo(mScanCode)) {
                mEdtAgentNo.setText(mScanCode);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
            } else {
                ToastUtil.showToast(getString(R.string.handover_agent_code_can_not_be_waybill));
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            }
        }
    }

    /**
     *
     * 扫描运单号判断是否重复
     *
     * @param sfWaybillNo
     * @return boolean
     */
    private boolean checkSfWaybill(String sfWaybillNo) {
        // Returns true, after the repeat sound and toast, when the number was already confirmed;
        // callers stop when it returns true.
        if (mSfWaybillList.contains(sfWaybillNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            ToastUtil.showToast(R.string.handover_repetition_scan);
            return true;
        }
        return false;
    }

    /**
     *
     * 扫描代理单号判断是否重复
     *
     * @param proxyNo
     * @return boolean
     */
    private boolean checkAgentNo(String proxyNo) {
        if (mProxyNoList.contains(proxyNo)) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
            ToastUtil.showToast(R.string.handover_repetition_scan);
            return true;
        }
        return false;
    }

    protected void findView() {
        mEdtText = findViewById(R.id.edt_view);
        mRlSelectAgent = findViewById(R.id.rl_select_agent);
        mTvBatch = findViewById(R.id.tv_batch);
        mEdtSfWaybill = findViewById(R.id.tv_sf_waybill);
        mEdtAgentNo = findViewById(R.id.tv_agent_no);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvAgentName = findViewById(R.id.tv_agent_name);
        mTvCount = findViewById(R.id.tv_count);
    }

    protected void setListener() {
        mBtnConfirm.setOnClickListener(this);
        mRlSelectAgent.setOnClickListener(this);
        mEdtSfWaybill.addTextChangedListener(this);
        // Codes entered through the hidden mEdtText field take the same path as scanner results,
        // but they skip the repeat-scan filter in discernSuccess.
        mEdtText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {
                handleContent(content);
            }
        });
        mEdtSfWaybill.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mSfWaybillFocus = true;
                else
                    mSfWaybillFocus = false;
            }
        });

        //限制自定义软键盘输入
        CustomKeyboardManager keyBoardManager = new CustomKeyboardManager(this);
        // Custom-keyboard entry in the waybill field: a number already confirmed is refused with
        // the error sound, spaces are stripped, and only a valid waybill is written back, which in
        // turn runs the text watcher.
        keyBoardManager.attachToSFKeyboard(mEdtSfWaybill, new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String content) {

                if (mSfWaybillList.contains(content.replace(" ",""))) {
                    // 扫描运单号已经扫描过了
                    ToastUtil.showToast(R.string.handover_waybill_num_repeat);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR,true,true);
                    return;
                }
                content = content.replace(" ", "");
                if (WayBillUtils.isWaybillNo(content)) {
                    mEdtSfWaybill.setText(StringUtil.splitNumber(content));
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                } else {
                    ToastUtil.showToast(R.string.handover_please_scan_right_sf_waybill);
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                }
            }
        });
        mEdtAgentNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mAgentNoFocus = true;
                else
                    mAgentNoFocus = false;
            }
        });
    }

    @Override
    protected void onRequestData() {
        // The batch number is the current time as 14 digits (yyyyMMddHHmmss); mStartTime marks the
        // session start used later by gatherAgentDelivery.
        String currentDateTime = DateUtil.getCurrentTime(new SimpleDateFormat("yyyyMMddHHmmss"));
        mTvBatch.setText(currentDateTime);
        mStartTime = DateUtil.getCurrentTime(DateUtil.getDateFormat1());
    }

    @Override
    protected void discernSuccess(String content) {
        // Scans that RepeatScanUtils reports as repeats are dropped before any routing.
        if (RepeatScanUtils.isRepeatScan(content))
            return;
        handleContent(content);
    }

    @Override
    protected void discernFailure(int reason) {
        //do nothing
    }

    @Override
    public void onClick(View v) {
        if (v == mRlSelectAgent) {
            // Choosing an agent first queries the list; the dialog itself is opened from
            // queryAgentSuccess.
            getPresenter().queryAgent();
        } else if (v == mBtnConfirm) {
            commitData();
        }
    }

    /**
     * 校验数据，提交
     */
    protected void commitData() {
        String name = mTvAgentName.getText().toString().trim();
        String batchNo = mTvBatch.getText().toString().trim();
        // Saved into fields because confirmProxyDelivSuccess and gatherAgentDelivery read them
        // after this method returns; spaces are removed so the duplicate lists hold bare numbers.
        mAgentName = name;
        mBatch = batchNo;
        mSfWaybill = mEdtSfWaybill.getText().toString().trim().replaceAll(" ", "");
        mProxyWaybill = mEdtAgentNo.getText().toString().trim().replaceAll(" ", "");
        boolean flag = checkData(name, batchNo, mSfWaybill, mProxyWaybill);
        if (!flag) {
            return;
        }
        // Loading is shown only after validation passes; confirmProxyDelivSuccess cancels it.
        showLoadingTitle();
        getPresenter().confirmProxyDeliv(name, batchNo, mSfWaybill, mProxyWaybill);
    }


    /**
     * 校验数据合法性
     *
     * @param name
     * @param batchNo
     * @param waybillNo
     * @param agentWaybill
     * @return
     */
    protected boolean checkData(String name, String batchNo, String waybillNo, String agentWaybill) {
        // Checks run in this order and stop at the first failure with a toast: agent name, batch,
        // waybill present, waybill format, waybill not yet confirmed. A non-empty agent number
        // must then be new and differ from the waybill; for example an agent number equal to the
        // waybill fails with handover_number_repeat.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.handover_please_select_agent);
            return false;
        }

        if (TextUtils.isEmpty(batchNo)) {
            ToastUtil.showToast(R.string.handover_batch_not_null);
            return false;
        }

        if (TextUtils.isEmpty(waybillNo)) {
            ToastUtil.showToast(R.string.handover_waybill_not_null);
            return false;
        }

        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ToastUtil.showToast(R.string.handover_illegality_waybillNo);
            return false;
        }

        if (mSfWaybillList.contains(waybillNo)) {
            // 运单号已经交接过了，请重新扫描填写
            ToastUtil.showToast(R.string.handover_waybill_num_repeat);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            return false;
        }

        // The agent number is optional; an empty one skips both of its checks.
        if (!TextUtils.isEmpty(agentWaybill)) {
            if (mProxyNoList.contains(agentWaybill)) {
                // 代理单号已经填写过，请重新扫描填写
                ToastUtil.showToast(R.string.handover_proxy_num_repeat);
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                return false;
            }
            if (TextUtils.equals(waybillNo, agentWaybill)) {
                ToastUtil.showToast(R.string.handover_number_repeat);
                return false;
            }
        }
        return true;
    }

    /**
     * 弹出选择代理弹窗
     */
    protected void showSelectAgentDialog() {
        // Rebuilt on each show as display names in the same order as mAgentList, so a dialog
        // position indexes both lists.
        mAgentData = new ArrayList<>();
        for (int i = 0; i < mAgentList.size(); i++) {
            mAgentData.add(mAgentList.get(i).getValue());
        }

        mDialog = new ChooseAddDialog(mContext, mAgentData, new ChooseAddDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions past the end of the agent list.
                if (position >= mAgentList.size()) {
                    return;
                }
                String agentName = mAgentList.get(position).getValue();
                mTvAgentName.setText(agentName);
                mDialog.dismiss();
            }

            @Override
            public void jumpSetting() {
                Intent intent = new Intent(mContext, ImplementSettingActivity.class);
                intent.putExtra("implement_setting", "proxy");
                // The chosen setting comes back through onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                mDialog.dismiss();
            }

            @Override
            public void deleteItem(int position) {
                String nameTemp = mTvAgentName.getText().toString().trim();
                String agentNameTemp = mAgentList.get(position).getValue();
                // Clears the chosen name at once when it is the agent being deleted; both lists
                // shrink only later, in delSuccess, after the presenter reports success.
                if (TextUtils.equals(nameTemp, agentNameTemp))
                    mTvAgentName.setText("");
                Long id = mAgentList.get(position).getId();
                getPresenter().delAgent(id, position);
            }
        });
        mDialog.setDialogTitle(getString(R.string.handover_dialog_title_select_agent));
        mDialog.setFooterText(getString(R.string.handover_add_agent));
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request that carries a setting_dept_code extra
        // replaces the agent name.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.hasExtra("setting_dept_code")) {
                String value = data.getStringExtra("setting_dept_code");
                mTvAgentName.setText(value);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Regroups the waybill text into runs of three joined by single spaces, then writes it
        // back and restores the cursor. For example 1234567890 becomes 123 456 789 0. The loop
        // leaves the last one to three characters as they are, so no trailing space is added.
        Log.i(TAG, "s --> " + s + "| start --> " + start + "|before --> " + before + "|count --> " + count);
        if (mTextChange) {
            mTextChange = false;
            return;
        }
        mTextChange = true;
        mTextChangeContent = "";
        String sTemp = s.toString().replaceAll(" ", "");
        int i = 0;
        for (; i + 3 < sTemp.length(); i = i + 3) {
            mTextChangeContent += sTemp.substring(i, i + 3) + " ";
        }
        mTextChangeContent += sTemp.substring(i, sTemp.length());

        // Cursor position taken before the rewrite; each group plus its space spans four
        // characters, which the placement rules below rely on.
        int oriIndex = mEdtSfWaybill.getSelectionStart();

        mEdtSfWaybill.setText(mTextChangeContent);
        // If the old position no longer fits the new text, the cursor goes to the end. Any
        // exception from setSelection is only logged, so a bad cursor position never interrupts
        // typing.
        try {
            // oriIndex%4==0 && before==0 间隔处新增字符，则光标后移一位  (0)123456789|
            // before==1 删除操作 1234|6789  (1)  1234(56)|789  1234(56)88|9   1234(56)67|89
            if (oriIndex % 4 == 0 && before == 0 && (oriIndex + 1) <= mTextChangeContent.length()) {
                mEdtSfWaybill.setSelection(oriIndex + 1);
            } else if (before == 1 && oriIndex < mTextChangeContent.length()) {
                mEdtSfWaybill.setSelection(oriIndex);
            } else if (before == 0 && oriIndex < mTextChangeContent.length()) {
                mEdtSfWaybill.setSelection(oriIndex);
            } else {
                mEdtSfWaybill.setSelection(mTextChangeContent.length());
            }
        } catch (Exception e) {
            Log.i(TAG, "onTextChanged = " + e);
        }
    }

    /**
     * @param editable 解析校验顺丰运单，并设置相应属性值
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Enables confirm only when the text without spaces is a non-blank valid waybill, so an
        // empty field or a partial number keeps it disabled.
        String sfWaybill = editable.toString().replace(" ", "");
        if (StringUtil.isNotBlank(sfWaybill) && WayBillUtils.isWaybillNo(sfWaybill)) {
            mBtnConfirm.setEnabled(true);
        } else {
            mBtnConfirm.setEnabled(false);
        }
    }

    @Override
    public AgentDeliveryConstract.Presenter createPresenter() {
        return new AgentDeliveryPresenter();
    }

    @Override
    public void queryAgentSuccess(List<QueryAgentResultBean> agentList) {
        // Cleared and refilled rather than replaced, so the dialog callbacks and delSuccess keep
        // working on the same list instance.
        mAgentList.clear();
        mAgentList.addAll(agentList);
        showSelectAgentDialog();
    }

    @Override
    public void delSuccess(int position) {
        String agentName = mTvAgentName.getText().toString().trim();
        // Removes the entry at the same index from both lists, each only while the index is still
        // in range. Clears the chosen name if it matches the display name being removed.
        if (mAgentList != null && mAgentList.size() - 1 >= position) {
            mAgentList.remove(position);
        }
        if (mAgentData != null && mAgentData.size() - 1 >= position) {
            if (StringUtil.isNotBlank(agentName) && agentName.equals(mAgentData.get(position))) {
                mTvAgentName.setText("");
            }
            mAgentData.remove(position);
        }
    }

    @Override
    public void confirmProxyDelivSuccess() {
        cancelLoadingTitle();
        // Records the captured waybill so later entries of it are refused, then clears both
        // fields; the agent number is recorded only when one was entered.
        mDelivCount++;
        mTvCount.setText(String.valueOf(mDelivCount));
        mSfWaybillList.add(mSfWaybill.replace(" ", ""));
        mEdtAgentNo.setText("");
        mEdtSfWaybill.setText("");
        if (TextUtils.isEmpty(mProxyWaybill)) {
            return;
        }
        mProxyNoList.add(mProxyWaybill);
    }

    @Override
    protected boolean onBack() {
        // Type 1 is sent from the dispatch screen; the receipt screen passes 2.
        gatherAgentDelivery("1");
        return super.onBack();
    }

    public void gatherAgentDelivery(String type) {
        // Reports the agent name and batch from the last commitData, or null if none ran, the
        // confirmation count as both totals, and the span from mStartTime to now.
        HandoverGatherUtils.getInstance().gatherHandoverAgent(type, mAgentName, mBatch,
                String.valueOf(mDelivCount), String.valueOf(mDelivCount),
                mStartTime, DateUtil.getCurrentTime(DateUtil.getDateFormat1()));
    }
}
