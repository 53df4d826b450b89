/*
 * Shows a fixed list of two sort reasons, with codes "35" and "71", and lets the user pick one and
 * then open SubMainSortActivity with that reason code. The list view stays in multiple-choice
 * mode, but updateListCheck keeps at most one bean checked. The selected code is held in
 * mReasonCode, and the confirm button is enabled only while that code is set. The scan input and
 * the scan callbacks are not used on this screen.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.commui.view.SFScannedEditText;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.SubMainSortReasonAdapter;
import com.sf.leafnet.buildunit.bean.SubMainReasonBean;
import com.sf.leafnet.buildunit.presenter.intfc.SubMainSortReasonContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

public class SubMainSortReasonActivity extends BaseScanActivity<SubMainSortReasonContract.View, SubMainSortReasonContract.Presenter> implements SubMainSortReasonContract.View {

    private SubMainSortReasonAdapter mReasonAdapter;
    private TextView tvButton;
    /**
     * Holds the code of the checked reason, or null when nothing is checked; it is kept in step
     * with tvButton's enabled state.
     */
    private String mReasonCode;

    @Override
    protected int onContentView() {
        return R.layout.act_sub_man_sort;
    }

    @Override
    protected void onPrepareView(){
        super.onPrepareView();
        setBarTitle(getString(R.string.sub_main_sort_reason));
        setRightVisibility(View.GONE);
        setScanLayoutVisibility(View.GONE);
        SFScannedEditText sfScannedEditText = (SFScannedEditText) findViewById(R.id.edtScanText);
        sfScannedEditText.setVisibility(View.GONE);

        ListView listView = findViewById(R.id.lvWaybill);
        listView.setVisibility(View.VISIBLE);
        initView();
        mReasonAdapter = new SubMainSortReasonAdapter(this);
        listView.setAdapter(mReasonAdapter);
        // 单选由 updateListCheck 控制
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Every tap goes through updateListCheck, which toggles the tapped row and unchecks any
        // other row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                updateListCheck(position);
            }
        });

        tvButton = (TextView)findViewById(R.id.tvButton);
        tvButton.setText(getString(R.string.build_shelf_sure));
        // Stays disabled until updateListCheck finds a checked row, so the click handler below
        // only runs while mReasonCode is non-null.
        tvButton.setEnabled(false);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The reason code is put into the confirmation text, so the user sees which code
                // will be passed on.
                String tip = String.format(getString(R.string.sub_main_sort_reason_confirm),mReasonCode);
                new TwoButtonDialog(SubMainSortReasonActivity.this, new TwoButtonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(final int which, final Dialog dialog) {
                        // Only which == 1 starts the next screen; any other button leaves this
                        // screen unchanged.
                        if (1 == which) {
                            Intent intent = new Intent(SubMainSortReasonActivity.this,SubMainSortActivity.class);
                            // SubMainSortActivity reads the code under the key "sub_main_reason".
                            intent.putExtra("sub_main_reason",mReasonCode);
                            startActivity(intent);
                        }
                    }
                }, tip);
            }
        });
        // Must run after mReasonAdapter is created above, because createData passes the list to
        // it.
        createData();
    }

    private void initView() {
        findViewById(R.id.rlEmpty).setVisibility(View.GONE);
        findViewById(R.id.llBottom).setVisibility(View.VISIBLE);
    }

    /**
     * Builds both reason beans unchecked, so the screen starts with no selection and a disabled
     * button.
     */
    private void createData() {
        List<SubMainReasonBean> infoList = new ArrayList<>();
        SubMainReasonBean bean1 = new SubMainReasonBean();
        bean1.setCheck(false);
        bean1.setReasonDisc(getString(R.string.sub_main_sort_reason_35));
        bean1.setReasonCode("35");
        infoList.add(bean1);

        SubMainReasonBean bean = new SubMainReasonBean();
        bean.setCheck(false);
        bean.setReasonDisc(getString(R.string.sub_main_sort_reason_71));
        bean.setReasonCode("71");
        infoList.add(bean);

        mReasonAdapter.replaceList(infoList);
    }

    /**
     * Example: row 0 is checked and row 1 is tapped, so row 0 is unchecked, row 1 becomes checked,
     * mReasonCode becomes "71" and the button is enabled. Tapping row 1 again unchecks it, sets
     * mReasonCode to null and disables the button.
     */
    private void updateListCheck(final int position) {
        List<SubMainReasonBean> reasonBeanList = mReasonAdapter.getAllItems();
        for (int i = 0; i < reasonBeanList.size(); i++) {
            // At most one row can be checked at a time, so the loop can stop after unchecking the
            // first other checked row.
            if (reasonBeanList.get(i).isCheck() && position != i) {
                reasonBeanList.get(i).setCheck(false);
                break;
            }
        }
        reasonBeanList.get(position).setCheck(!reasonBeanList.get(position).isCheck());
        if (reasonBeanList.get(position).isCheck()){
            mReasonCode = reasonBeanList.get(position).getReasonCode();
            tvButton.setEnabled(true);
        }else {
            mReasonCode = null;
            tvButton.setEnabled(false);
        }
        // The same bean list is handed back to the adapter so that the rows redraw with the new
        // check marks.
        mReasonAdapter.replaceList(reasonBeanList);
    }

    /**
     * Scan results are ignored, because the scan input is hidden in onPrepareView.
     */
    @Override
    protected void discernSuccess(final String scannedResult) {

    }

    @Override
    protected void discernFailure(int type) {

    }
}
