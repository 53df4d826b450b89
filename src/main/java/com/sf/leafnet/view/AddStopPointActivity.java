/*
 * Lets the user add or update one stop point in a list handed over by the caller, and returns the
 * list as the activity result. A stop is either typed as a code, upper-cased as it is typed, or
 * picked as an address from OutNetAddressChooseActivity, and a process type is chosen from a
 * bottom dialog. On commit both are required, and updateList gives the stop a docking sequence.
 * That sequence is either the one of a matching entry, whose process type is then overwritten, or
 * the next number after the last entry, in which case the stop is appended. The picked address
 * bean, the process type code and the list are the state shared by the watcher, the callbacks and
 * commit.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.bean.DialogBottomPopBean;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.BottomPopDialog;
import com.sf.leafnet.bean.OutNetAddressBean;
import com.sf.leafnet.bean.StopPointInfoBean;
import com.sf.leafnet.oldnet.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddStopPointActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mllStopPointAddress;

    private LinearLayout mllProcessType;
    private EditText medStopPointCode;

    private BottomPopDialog mSelectProcessTypeDialog;

    private TextView mtvStopPointAddress;

    private TextView mtvProcessType;

    private TextView mtvCommit;
    private String mProcessType;
    /**
     * Read from the launching intent; for b07 and b24 the address row is never made visible, so
     * the stop can only be entered by its code.
     */
    private String mReuirementType;

    /**
     * Replaced by the caller's list in onRequestData and sent back, extended or updated, when
     * commit succeeds.
     */
    private List<StopPointInfoBean> stopPointList = new ArrayList<>();

    /**
     * The address picked in OutNetAddressChooseActivity; null means the stop was typed by hand.
     */
    private OutNetAddressBean stopPointBean;

    @Override
    protected void onPrepareView() {
        setBarTitle(getString(R.string.hand_send_task_stop_point_add));
        medStopPointCode = findViewById(R.id.ed_stop_point);
        mllStopPointAddress = findViewById(R.id.ll_stop_point_address);
        mtvStopPointAddress = findViewById(R.id.tv_stop_point_address);
        mllStopPointAddress.setVisibility(View.GONE);
        mllProcessType = findViewById(R.id.ll_process_type);
        mtvProcessType = findViewById(R.id.tv_process_type);
        mtvCommit = findViewById(R.id.tv_commit);
        initClick();
        medStopPointCode.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        medStopPointCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int befor, int count) {
                // Detached so the upper-casing setText below does not re-enter this method; each
                // branch reattaches it.
                medStopPointCode.removeTextChangedListener(this);
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.equals(mReuirementType, "b07") && !TextUtils.equals(mReuirementType, "b24")) {
                        findViewById(R.id.line0).setVisibility(View.VISIBLE);
                        mllStopPointAddress.setVisibility(View.VISIBLE);
                    }
                    medStopPointCode.setText(s.toString().toUpperCase());
                    medStopPointCode.setSelection(s.toString().length());
                    medStopPointCode.addTextChangedListener(this);

                    // A picked address is dropped once the code equals neither its request dept
                    // code nor its joint point code, so editing the code by hand turns the stop
                    // back into a typed one.
                    if (stopPointBean != null && !TextUtils.equals(stopPointBean.getRequestDeptCode(), medStopPointCode.getText().toString()) && !TextUtils.equals(stopPointBean.getJointPointCode(), medStopPointCode.getText().toString())) {
                        stopPointBean = null;
                        mtvStopPointAddress.setText("");
                    }

                } else {
                    mllStopPointAddress.setVisibility(View.GONE);
                    findViewById(R.id.line0).setVisibility(View.GONE);
                    medStopPointCode.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onRequestData() {
        Intent intent = getIntent();
        mReuirementType = intent.getStringExtra("stopPointRequirementType");

        stopPointList = (List<StopPointInfoBean>) intent.getSerializableExtra("stopPointList");
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_add_stop_point;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_stop_point_address) {
            Intent intent = new Intent(this, OutNetAddressChooseActivity.class);
            intent.putExtra("deptCode", medStopPointCode.getText().toString());
            // outNetType 2 is the value onActivityResult checks before accepting the pick.
            intent.putExtra("outNetType", "2");
            // With an address already picked, its request dept code replaces the typed code and
            // its joint point code is sent as well.
            if (stopPointBean != null) {
                intent.putExtra("deptCode", stopPointBean.getRequestDeptCode());
                intent.putExtra("outNetJointCode", stopPointBean.getJointPointCode());
            }
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.ll_process_type) {
            showProcessTypeDialog();
        } else if (v.getId() == R.id.tv_commit) {
            if (TextUtils.isEmpty(medStopPointCode.getText()) || TextUtils.isEmpty(mProcessType)) {
                ToastUtil.showToast(getString(R.string.handsend_branch_add_task_fail));
                return;
            }
            updateList();
            Intent intent = new Intent();
            intent.putExtra("stopPointList", (Serializable) (stopPointList));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns the sequence of the entry whose site code or dept site id equals siteCode, 0 for a
     * null or empty list, or one past the last entry's sequence when nothing matches.
     */
    private int getStopPointDockingSequence(String siteCode) {
        if (stopPointList == null || stopPointList.isEmpty()) return 0;

        int selected = 0;
        boolean isFound = false;
        for (StopPointInfoBean bean : stopPointList) {
            if (TextUtils.equals(bean.getSiteCode(), siteCode) || TextUtils.equals(bean.getDeptSiteId(), siteCode)) {
                selected = bean.getDockingSequence();
                isFound = true;
                break;
            }
        }
        // For example, with sequences 2, 3 and 4 in the list and no match, the new stop gets 5.
        if (!isFound) {
            selected = stopPointList.get(stopPointList.size() - 1).getDockingSequence() + 1;
        }
        return selected;
    }

    /**
     * A typed stop becomes site type 1 keyed by the code; a picked address becomes site type 2
     * with dept code, joint point id and coordinates, and it is matched by its joint point code.
     */
    private void updateList() {
        int dockingSequence;
        StopPointInfoBean bean = new StopPointInfoBean();
        if(stopPointBean == null) {
            dockingSequence= getStopPointDockingSequence(medStopPointCode.getText().toString());
            bean.setSiteCode(medStopPointCode.getText().toString());
            bean.setSiteType("1");
            bean.setDockingSequence(dockingSequence);
            bean.setShipType(mProcessType);
        } else {
            dockingSequence = getStopPointDockingSequence(stopPointBean.getJointPointCode());
            bean.setSiteCode(stopPointBean.getRequestDeptCode());
            bean.setDeptSiteId(stopPointBean.getJointPointCode());
            bean.setLatitude(stopPointBean.getJointPointLat());
            bean.setLongitude(stopPointBean.getJointPointLng());
            bean.setSiteType("2");
            bean.setShipType(mProcessType);
            bean.setDockingSequence(dockingSequence);
        }

        // Sequence 0 is what an empty list yields, and the stop is then added as the first entry
        // with sequence 2.
        if (bean.getDockingSequence() == 0) {
            bean.setDockingSequence(2);
            stopPointList.add(bean);
        } else if (bean.getDockingSequence() > stopPointList.get(stopPointList.size() - 1).getDockingSequence()) {
            stopPointList.add(stopPointList.size(), bean);
        } else {
            // A match only updates the process type of the entry at index sequence minus 2, which
            // relies on entries being numbered from 2 in list order; for example, sequence 3 maps
            // to index 1.
            StopPointInfoBean stopPointInfoBean = stopPointList.get(dockingSequence - 2);
            stopPointInfoBean.setShipType(mProcessType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String outNetType = data.getStringExtra("outNetType");
            // Only results tagged outNetType 2 are taken; setting the code fires the watcher,
            // which keeps the bean because the code equals its joint point code.
            if (TextUtils.equals(outNetType, "2")) {
                stopPointBean = (OutNetAddressBean) data.getSerializableExtra("outNetBean");
                medStopPointCode.setText(stopPointBean.getJointPointCode());
                mtvStopPointAddress.setText(stopPointBean.getJointPointAddress());
            }
        }
    }

    private void initClick() {
        mllStopPointAddress.setOnClickListener(this);
        mllProcessType.setOnClickListener(this);
        mtvCommit.setOnClickListener(this);
    }

    /**
     * Maps the chosen label to process type code 1 (load), 2 (unload) or 3 (load and unload); a
     * label matching none updates the shown text but leaves mProcessType unchanged.
     */
    private void showProcessTypeDialog() {
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.handsend_branch_stop_point_process_items));
        String loadStr = getString(R.string.handsend_branch_load);
        String unloadStr = getString(R.string.handsend_branch_unload);
        String loadUnloadStr = getString(R.string.handsend_branch_load_unload);
        mSelectProcessTypeDialog = new BottomPopDialog(AddStopPointActivity.this, strings, new BottomPopDialog.OnItemClickListener() {
            @Override
            public void onClick(AdapterView<?> parent, View view, int position, long id) {
                DialogBottomPopBean bean = (DialogBottomPopBean) parent.getAdapter().getItem(position);
                mtvProcessType.setText(bean.getDialogItem());

                if (TextUtils.equals(bean.getDialogItem(), loadStr)) {
                    mProcessType = "1";
                } else if (TextUtils.equals(bean.getDialogItem(), unloadStr)) {
                    mProcessType = "2";
                } else if (TextUtils.equals(bean.getDialogItem(), loadUnloadStr)) {
                    mProcessType = "3";
                }
                postDismissDialog();
            }
        });
        mSelectProcessTypeDialog.setTitleText(getString(R.string.hand_send_task_stop_point_process_type_choose));
        mSelectProcessTypeDialog.show();
    }

    /**
     * Posting to the main-thread handler closes the dialog after the current item-click callback
     * has returned.
     */
    private void postDismissDialog() {
        UiUtils.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mSelectProcessTypeDialog != null && mSelectProcessTypeDialog.isShowing()) {
                    mSelectProcessTypeDialog.dismiss();
                }
            }
        });
    }

}
