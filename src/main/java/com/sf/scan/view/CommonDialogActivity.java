/*
 * Shows a dialog-styled scan screen that checks the child waybill numbers passed in the launching
 * Intent. onPrepareView binds the views, loads the Intent extras into the presenter and into
 * fields, then attaches listeners. Each scan, from the camera or the keyboard, goes through
 * parseCode, which marks the matching row, raises count and refreshes the hint. Once count equals
 * the list size, submit is enabled. Depending on mSonWaybillType, submit either finishes at once
 * or asks the presenter to upload; the presenter answers through uploadSuccess,
 * uploadFirstSuccess, updateUIList or the progress and toast callbacks, and the result goes back
 * to the caller through setResult.
 */
package com.sf.scan.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SfGatherUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.HandoverBaseAdapter;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.scan.R;
import com.sf.scan.bean.UploadWaybillBean;
import com.sf.scan.presenter.CommonDialogPresenter;
import com.sf.scan.presenter.impl.CommonDialogConstract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonDialogActivity extends BaseScanActivity<CommonDialogConstract.View, CommonDialogConstract.Presenter> implements CommonDialogConstract.View {
    private ListView mLvSon;
    private SFScannedEditText mCommonEdit;
    private TextView mTvHint, mTvCancel, mTvSubmit;
    private List<String> mSonWaybill;
    private List<BaseListBean> mSonData;
    private HandoverBaseAdapter mBaseAdapter;
    /**
     * Starts as a copy of the whole incoming list and is what both success paths return under
     * son_waybill_list; it is not narrowed to the rows actually scanned.
     */
    private ArrayList<String> mSuccessSonWaybill;
    /**
     * Number of rows marked as scanned; only parseCode raises it, and checkSubmitEnable compares
     * it with mSonWaybill.size().
     */
    private int count = 0;//统计成功个数
    /**
     * Stays empty unless the Intent or the static upload bean supplies a type; submit and
     * uploadSuccess both branch on it.
     */
    private String mSonWaybillType = "";//uploadBean 对象中type参数
    private String mSonWaybillDept = "";
    private String mSonWaybillTeam = "";
    private static final String TAG = "CommonDialogA";

    @Override
    public CommonDialogConstract.Presenter createPresenter() {
        return new CommonDialogPresenter();
    }

    @Override
    protected void onPrepareView() {
        // The base class builds the layout here, and the order after it matters: initView must run
        // before initValue, which writes to mTvHint and mLvSon, and initEvent attaches listeners
        // only after the list and the type are loaded.
        super.onPrepareView();
        initAct();
        initView();
        initValue();
        initEvent();
    }

    @Override
    public int getChildTheme() {
        return R.style.dialogActivity_plugin_leafnet;
    }

    private void initAct() {
        setLeftVisibility(View.GONE);
        setBarTitle(getString(R.string.multi_pieces_hwb_scan));
    }

    /**
     * Reads optional extras, and each missing extra leaves its default. The hint is written only
     * when son_waybill_list is present, and at that point it shows count, still 0, against the
     * list size.
     */
    private void initValue() {
        //接收单号列表
        if (getIntent().hasExtra("son_waybill_list")) {
            mSonWaybill = getIntent().getStringArrayListExtra("son_waybill_list");
            if (mSonWaybill == null) {
                mSonWaybill = new ArrayList<>();
            }
            Log.i("ScanTag", TAG + ":son waybill size is " + mSonWaybill.size());
            // The second argument is the length of the counter to colour: the digits of count, one
            // separator character, then the digits of the size. For example, count 0 with 12
            // waybills gives 1 + 1 + 2 = 4.
            mTvHint.setText(setBlueText(String.format(getString(R.string.common_dialog_scan_waybill_hint), count + "",
                    mSonWaybill.size() + ""), String.valueOf(count).length() + 1 + String.valueOf(mSonWaybill.size()).length()));
        }
        //目的站
        if (getIntent().hasExtra("mom_waybill_dest")) {
            String destCode = getIntent().getStringExtra("mom_waybill_dest");
            getPresenter().setWaybillDestCode(destCode);
        }
        //是否拥有bagId
        if (getIntent().hasExtra("aoi_has_bag_id")) {
            // true is only the fallback that getBooleanExtra returns; the whole block is skipped
            // when the key is absent.
            boolean hasBagId = getIntent().getBooleanExtra("aoi_has_bag_id", true);
            getPresenter().setIsHasBagId(hasBagId);
        }
        String sortCode = null;
        if (getIntent().hasExtra("sort_code")) {
            sortCode = getIntent().getStringExtra("sort_code");
            getPresenter().setSortCode(sortCode, 0);
        }
        // When both sort_code and waybill_mask are present, setSortCode runs twice, and the second
        // call carries the mask. When only waybill_mask is present, sortCode is still null here.
        if (getIntent().hasExtra("waybill_mask")) {
            long waybillMask = getIntent().getLongExtra("waybill_mask", 0);
            getPresenter().setSortCode(sortCode, waybillMask);
        }
        //开始上传单号类型
        if (getIntent().hasExtra("son_waybill_type")) {
            // Dept and team are read only together with an explicit type. Otherwise the type comes
            // from the static UploadWaybillBean.mUploadBean, and dept and team stay empty.
            mSonWaybillType = getIntent().getStringExtra("son_waybill_type");
            if (getIntent().hasExtra("son_waybill_dept")) {
                mSonWaybillDept = getIntent().getStringExtra("son_waybill_dept");
            }
            if (getIntent().hasExtra("son_waybill_team")) {
                mSonWaybillTeam = getIntent().getStringExtra("son_waybill_team");
            }
        } else if (UploadWaybillBean.mUploadBean != null) {
            mSonWaybillType = UploadWaybillBean.mUploadBean.getType();
        }
        // Ensures a non-null list even when son_waybill_list was absent, so the copy below and
        // later size() calls do not meet null.
        if (mSonWaybill == null) {
            mSonWaybill = new ArrayList<>();
        }
        mSuccessSonWaybill = new ArrayList<>();
        mSuccessSonWaybill.addAll(mSonWaybill);
        mSonData = new ArrayList<>();
        transferList(mSonWaybill);
        // mSonData is never null here, so an empty mSonData is swapped for a separate empty list
        // rather than shared with the adapter.
        mBaseAdapter = new HandoverBaseAdapter(this, mSonData.isEmpty() ? new ArrayList<BaseListBean>() : mSonData);
        mLvSon.setAdapter(mBaseAdapter);
    }

    private void initView() {
        mLvSon = (ListView) findViewById(R.id.lv_common_dialog);
        mTvHint = (TextView) findViewById(R.id.tv_common_dialog_hint);
        mTvCancel = (TextView) findViewById(R.id.tv_common_dialog_cancel);
        mTvSubmit = (TextView) findViewById(R.id.tv_common_dialog_submit);
        mCommonEdit = (SFScannedEditText) findViewById(R.id.edit_common_dialog);
    }

    private void initEvent() {
        // Typed input uses the same parseCode path as camera results arriving through
        // discernSuccess.
        mCommonEdit.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText edit, String result) {
                parseCode(result);
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel logs the tracking event with isClick "0" before the confirm dialog opens,
                // so the event is sent even if the user then stays on this screen.
                gatherupload("0");
                new TwoButtonDialog(CommonDialogActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(int viewId, Dialog dialog) {
                        // Only viewId 1 finishes. It returns RESULT_OK with no data Intent, so the
                        // caller receives neither the finish flag nor son_waybill_list.
                        if (viewId == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }, getString(R.string.multi_pieces_hwb_scan), getString(R.string.common_dialog_content), false);
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit logs isClick "1". For type codes 7, 8, 9, 1, 11, 16 and 17 nothing is
                // uploaded and the screen returns at once through uploadSuccess. Any other type,
                // including the empty default, hands the current list to the presenter.
                gatherupload("1");
                if (mSonWaybillType.equals("7")
                        || mSonWaybillType.equals("8")
                        || mSonWaybillType.equals("9")
                        || mSonWaybillType.equals("1")
                        || mSonWaybillType.equals("11")
                        || mSonWaybillType.equals("16")
                        || mSonWaybillType.equals("17")
                ) {
                    uploadSuccess();
                } else {
                    getPresenter().uploadWaybillList(mSonWaybill);
                }
            }
        });
    }

    /**
     * Builds the tracking properties for one cancel or submit tap. motherWaybill is the first list
     * entry and is omitted when the list is empty, and interceptTime is the current time in
     * DateUtil's first format.
     */
    private void gatherupload(String isClick) {
        Map<String, String> propertyMap = new HashMap<>();
        propertyMap.put("channel", "o2o-dds-iss");
        propertyMap.put("castId", "");
        if (mSonWaybill != null && !mSonWaybill.isEmpty()) {
            propertyMap.put("motherWaybill", mSonWaybill.get(0));//母单号
        }

        propertyMap.put("interceptTime", DateUtil.getCurrentTime(DateUtil.getDateFormat1()));//拦截时间
        propertyMap.put("deptCode", UserInfo.getDeptCode());//当前操作网点
        propertyMap.put("empCode", UserInfo.getEmpCode());//当前操作工号
        propertyMap.put("isClick", isClick);
        SfGatherUtils.trackEvent("express_mother_waybill", CommonDialogActivity.class.getSimpleName(), CommonDialogActivity.class.getSimpleName(), SfGatherUtils.addBasePropertyGather((HashMap) propertyMap));
    }

    /**
     * Rebuilds mSonData with one new row per waybill and maps null numbers to "". The emptiness
     * check reads the argument but the loop reads mSonWaybill, so callers keep the two the same,
     * as updateUIList does by assigning mSonWaybill first.
     */
    private void transferList(List<String> sonWaybill) {
        mSonData.clear();
        if (!sonWaybill.isEmpty()) {
            for (String waybillNo : mSonWaybill) {
                BaseListBean baseListBean = new BaseListBean();
                baseListBean.setExpressNo(waybillNo == null ? "" : waybillNo);
                mSonData.add(baseListBean);
            }
        }
    }

    @Override
    public void uploadSuccess() {
        // The success toast is skipped for types 13, 16 and 17, and it is posted to the UI thread
        // so this callback works from any thread.
        if (!"13".equals(mSonWaybillType) && !mSonWaybillType.equals("16") && !mSonWaybillType.equals("17")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getString(R.string.upload_success));
                }
            });
        }
        Intent intent = new Intent();
        intent.putExtra("scan_son_waybill_finish", true);
        intent.putStringArrayListExtra("son_waybill_list", mSuccessSonWaybill);
        // Dept and team read in initValue are passed back only for type 7.
        if (mSonWaybillType.equals("7")) {
            intent.putExtra("son_waybill_dept", mSonWaybillDept);
            intent.putExtra("son_waybill_team", mSonWaybillTeam);
        }
        // When the static upload bean has type 12, the cast expects its first obj entry to be a
        // ConfirmCourierMatchAppReq, and that request's employee code is returned under
        // scan_transfer.
        if (UploadWaybillBean.mUploadBean != null && TextUtils.equals(UploadWaybillBean.mUploadBean.getType(), "12")) {
            ConfirmCourierMatchAppReq confirmCourierMatchAppReq = (ConfirmCourierMatchAppReq) UploadWaybillBean.mUploadBean.getObj().get(0);
            intent.putExtra("scan_transfer", confirmCourierMatchAppReq.getEmpCode());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void uploadFirstSuccess(String bagId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(getString(R.string.upload_success));
            }
        });
        Intent intent = new Intent();
        intent.putExtra("scan_son_waybill_finish", true);
        intent.putStringArrayListExtra("son_waybill_list", mSuccessSonWaybill);
        intent.putExtra("key_bag_id", bagId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void updateUIList(List<String> datas) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSonWaybill = datas;
                transferList(datas);
                mBaseAdapter.replaceList(mSonData);
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.act_common_dialog;
    }

    @Override
    protected void discernSuccess(String result) {
        // Blank results are dropped before parsing.
        if (StringUtil.isNotBlank(result)) {
            parseCode(result);
        }
    }

    /**
     * Parses the raw text into a waybill number and checks rows in order; the first row with an
     * equal number decides the outcome. Example with rows A and B and B not yet marked: scanning B
     * sets its status to "1", raises count to 1, clears the input, scrolls to row 1, refreshes the
     * hint and may enable submit. Scanning B again only plays the repeat sound. A valid number not
     * in the list gives the error toast and sound.
     */
    private void parseCode(String result) {
        String waybillNo = WayBillUtils.parseWayBill(result).getWaybill();
        // An invalid number stops here with the notify sound and leaves count and the rows
        // unchanged.
        if (!WayBillUtils.isWaybillNo(waybillNo)) {
            ToastUtil.showToast(getString(R.string.invalid_waybill_no));
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_NOTIFY, true, true);
            return;
        }
        for (int i = 0; i < mSonData.size(); i++) {
            BaseListBean baseListBean = mSonData.get(i);
            Log.i("ScanTag", TAG + ": waybillNo:" + waybillNo + "--baseListBean:" + baseListBean.getExpressNo());
            // Status "1" means the row was already scanned.
            if (!baseListBean.getExpressStatus().equals("1") && waybillNo.equals(baseListBean.getExpressNo())) {
                baseListBean.setExpressStatus("1");//选中
                count++;
                mCommonEdit.getEditText().setText("");
                mBaseAdapter.replaceList(mSonData);
                mLvSon.setSelection(i);
                mTvHint.setText(setBlueText(String.format(getString(R.string.common_dialog_scan_waybill_hint), count + "",
                        mSonWaybill.size() + ""), String.valueOf(count).length() + 1 + String.valueOf(mSonWaybill.size()).length()));
                checkSubmitEnable();
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, false);
                return;
            } else if (baseListBean.getExpressStatus().equals("1") && waybillNo.equals(baseListBean.getExpressNo())) {
                ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_REPEAT, true, true);
                return;

            }
        }
        ToastUtil.showToast(getString(R.string.common_dialog_scan_error_waybill));
        ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
    }

    /**
     * Enables submit only once every row has been scanned, and nothing here disables it again.
     * With an empty list this is never reached, because no scan can match a row.
     */
    private void checkSubmitEnable() {
        if (count == mSonWaybill.size()) {
            // The getColor overload that takes a theme exists from API 23; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mTvSubmit.setTextColor(getResources().getColor(R.color.Color_Q, null));
            } else {
                mTvSubmit.setTextColor(getResources().getColor(R.color.Color_Q));
            }
            mTvSubmit.setEnabled(true);
        }
    }

    @Override
    protected void discernFailure(int state) {
        //ignore
    }

    @Override
    public void showProgress(final String msg) {
        // The progress and toast callbacks post to the UI thread so the presenter can call them
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(msg);
            }
        });
    }

    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Colours hintLen characters starting at index 13 of the formatted hint. The format string
     * must keep that prefix length, or the span lands on other text; if the text is shorter than
     * 13 + hintLen, setSpan throws IndexOutOfBoundsException.
     */
    private CharSequence setBlueText(String originText, int hintLen) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(originText);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.Color_P));
        //从第13个字符起标记计数部分
        spannable.setSpan(span, 13, hintLen + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(msg);
            }
        });
    }
}
