/*
 * Shows the exception records for unloading, which are held by the UnloadExceptExpressUtils
 * singleton, and does no network work itself. The screen opens with the full list. A scanned or
 * typed number narrows it to the records for that waybill, and the input field's button clears the
 * text and restores the full list. Both the keyboard callback and discernSuccess feed
 * onHandleData, but only hardware scans pass the repeat-scan filter.
 */
package com.sf.leafnet.handover.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.RepeatScanUtils;
import com.sf.commui.keyboard.CustomKeyboardManager;
import com.sf.commui.view.SFScannedEditText;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.adapter.ExceptExpressAdapter;
import com.sf.leafnet.handover.bean.UnloadExceptBean;
import com.sf.leafnet.handover.presenter.intfc.UnloadExceptExpressContract;
import com.sf.leafnet.handover.util.UnloadExceptExpressUtils;
import com.sf.scan.view.BaseScanActivity;

import java.util.List;

/**
 * Description:卸货过程中的异单界面
 */
public class UnloadExceptExpressActivity extends BaseScanActivity<UnloadExceptExpressContract.View, UnloadExceptExpressContract.Presenter> {

    private SFScannedEditText editText;
    private ExceptExpressAdapter adapter;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(getString(R.string.exp_waybill_title));

        editText = findViewById(R.id.edtCInputUnit);
        editText.setKeyListener(new CustomKeyboardManager.ISFCallBack() {
            @Override
            public void onKeyDown(EditText editText, String s) {
                onHandleData(s);
            }
        });
        // Shows the input's button only while the field has text and hides it when the field is
        // empty.
        editText.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    editText.getConfirmBtn().setVisibility(View.GONE);
                } else {
                    editText.getConfirmBtn().setVisibility(View.VISIBLE);
                }
            }
        });
        editText.getConfirmBtn().setText(getString(R.string.grid_sorting_plan_right_text));
        // The button is enabled once here, and after that its visibility alone decides whether it
        // can be used.
        editText.getConfirmBtn().setEnabled(true);
        editText.getConfirmBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setEditText("");
                editText.getConfirmBtn().setVisibility(View.GONE);
                // Reloads the full list from the singleton, which undoes any filter applied by
                // onHandleData.
                adapter.replaceList(UnloadExceptExpressUtils.getInstance().getExceptBeanList());
            }
        });

        ListView listView = findViewById(R.id.listView);
        adapter = new ExceptExpressAdapter(this);
        listView.setAdapter(adapter);

        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int onContentView() {
        return R.layout.act_unload_expect_express;
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        // Fills the list with every record once the view is ready.
        adapter.replaceList(UnloadExceptExpressUtils.getInstance().getExceptBeanList());
    }

    @Override
    protected void discernSuccess(String resultString) {
        // Drops repeated hardware reads before filtering. Typed input does not go through this
        // check.
        if (RepeatScanUtils.isRepeatScan(resultString)) {
            return;
        }
        onHandleData(resultString);
    }

    private void onHandleData(String resultString) {

        // The raw input is parsed into a waybill number, and whatever the lookup returns replaces
        // the whole displayed list.
        String waybill = WayBillUtils.parseWayBill(resultString).getWaybill();
        List<UnloadExceptBean> resultList = UnloadExceptExpressUtils.getInstance().getExceptInfoByWaybill(waybill);
        adapter.replaceList(resultList);

    }

    /**
     * Failed scans are ignored on this screen.
     */
    @Override
    protected void discernFailure(int errorCode) {

    }
}
