/*
 * Lets the user pick one exception reason from a list that BackReasonOfflineUtil builds from the
 * launch intent's flags and mark code. Typing in the numeric search box clears the selection and
 * runs ExceptionFilter. The filter's callbacks swap markList for the filtered result, and a tap
 * marks one row and stores its index in lastPosition. The title-bar confirm returns the chosen
 * item's code, content, time and reason with result code 20. A result 121 from another screen sets
 * the selected item's time or reason.
 */
package com.sf.offline.view;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.offline.R;
import com.sf.offline.adapter.MarkExceptionAdapter;
import com.sf.offline.bean.ExceptionBean;
import com.sf.offline.utils.BackReasonOfflineUtil;
import com.sf.offline.utils.ExceptionFilter;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 标记异常界面
 */

public class MarkExceptionOfflineActivity extends BaseActivity implements TextWatcher, ExceptionFilter.OnFilterListener, AdapterView.OnItemClickListener {

    /**
     * This is an index into the current, possibly filtered, markList. It is reset to -1 on every
     * text change and filter result because row positions change.
     */
    private int lastPosition = -1;//上次选中的位置，-1表示没有选中的

    private MarkExceptionAdapter adapter;

    /**
     * Swapped for each filtered list so that row positions and lastPosition both refer to it.
     */
    private List<ExceptionBean> markList;

    private EditText etSearch;
    private boolean isExceptSelect = false;
    private String strMarkCode = "";
    private String strWaybillNo = "";
    private List<String> waybillList;
    private ListView mListView;
    private ExceptionFilter moreFilter;

    private boolean backCodeBatch = false;
    private String reasonDetail82 = "";

    @Override
    protected int onGetContentView() {
        return R.layout.activity_mark_exception_offline;
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.mark_exception_offline);
        markList = new ArrayList<>();
        etSearch = findViewById(R.id.etSearch);
        mListView = findViewById(R.id.listView);
        etSearch.addTextChangedListener(this);
        // The search box opens a numeric soft keyboard.
        etSearch.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        adapter = new MarkExceptionAdapter(mContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }


    @Override
    protected void onRequestData() {
        // The exceptTypeZero and back_code_batch flags count only by their presence in the intent,
        // not by their values.
        if (getIntent().hasExtra("exceptTypeZero")) {
            isExceptSelect = true;
        }
        if (getIntent().hasExtra("except_mark_code")) {
            strMarkCode = getIntent().getStringExtra("except_mark_code");
        }
        if (getIntent().hasExtra("waybillNo")) {
            strWaybillNo = getIntent().getStringExtra("waybillNo");
        }
        if (getIntent().hasExtra("except_list_code")) {
            waybillList = getIntent().getStringArrayListExtra("except_list_code");
        }
        if (getIntent().hasExtra("back_code_batch")) {

            backCodeBatch = getIntent().hasExtra("back_code_batch");
        }

        markList.clear();
        // The list is rebuilt from the two flags and then narrowed by strMarkCode, and the filter
        // is built over the result.
        markList = BackReasonOfflineUtil.conventExceptions(isExceptSelect, backCodeBatch);
        markList = BackReasonOfflineUtil.getMarkCodeList(markList, strMarkCode);

        moreFilter = new ExceptionFilter(markList);
        moreFilter.setOnFilterListener(this);
        adapter.setFilter(moreFilter);
        adapter.replaceList(markList);
        setRightText();

    }

    private void setRightText() {
        setRightText(getString(R.string.back_warehouse_confirm_offline), UiUtils.getColor(R.color.Color_pop_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm goes ahead only with a selection inside the current list; otherwise a
                // toast asks the user to choose one.
                if (lastPosition >= 0 && markList != null && markList.size() > lastPosition) {
                    ExceptionBean markInfo = markList.get(lastPosition);
                    Log.i(TAG, " mark object " + markInfo.toString());
                    onResultIntent(markInfo);
                } else {
                    ToastUtil.showToast(R.string.back_warehouse_please_check_except_offline);
                }

            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Before filtering, the previously selected row is unselected and the index dropped,
        // because the filtered list will renumber rows.
        int oldLastPosition = lastPosition;
        if (oldLastPosition >= 0 && oldLastPosition < adapter.getCount()) {
            markList.get(lastPosition).setSelect(false);
        }
        lastPosition = -1;

        String key = editable.toString().trim();
        Filter filter = adapter.getFilter();
        filter.filter(key);
    }

    @Override
    public void onFilterSuccess(List<ExceptionBean> filterList) {
        // After this, markList and the adapter hold the same filtered list, so tapped positions
        // index correctly.
        markList = filterList;
        lastPosition = -1;
        adapter.replaceList(filterList);

    }

    @Override
    public void onFilterNoData() {
        // No match empties both markList and the adapter. With lastPosition at -1, confirm then
        // shows the choose-one toast.
        markList.clear();
        lastPosition = -1;
        adapter.removeAll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single selection: clears the old row's flag if it is still in range, then flags the
        // tapped row and refreshes. Tapping the same row keeps it selected.
        int oldLastPosition = lastPosition;
        if (oldLastPosition >= 0 && oldLastPosition < adapter.getCount()) {
            markList.get(lastPosition).setSelect(false);
        }

        lastPosition = position;
        markList.get(position).setSelect(true);
        adapter.replaceList(markList);
    }

    /**
     * 回传码值
     */
    private void onResultIntent(final ExceptionBean markInfo) {
        Intent intent = getIntent();
        intent.putExtra("reason_desc", reasonDetail82);  // 异常原因描述
        intent.putExtra("code", markInfo.getCode()); // 选中的异常原因码
        intent.putExtra("remark", markInfo.getContent());    // 异常内容
        long time = markInfo.getTime();
        // 未选择时间则传空
        intent.putExtra("time", time <= 0 ? "" : String.valueOf(time));

        intent.putExtra("reason", markInfo.getReason());
        // Returns the launching intent, with the added extras, to the caller under result code 20.
        this.setResult(20, intent);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only when a row is selected. Position 0 stores a time and clears the reason, and
        // position 1 stores a reason and clears the time, so an item carries at most one of the
        // two.
        if (resultCode == 121) {
            if (data == null || lastPosition < 0) {
                return;
            }
            int position = data.getIntExtra("position", -1);
            if (position < 0) {
                return;
            }
            if (position == 0) {
                markList.get(lastPosition).setTime(data.getLongExtra("time", 0));
                markList.get(lastPosition).setReason("");
                markList.get(lastPosition).setSelect(true);
                adapter.replaceList(markList);
            } else if (position == 1) {
                markList.get(lastPosition).setReason(data.getStringExtra("reason"));
                markList.get(lastPosition).setTime(0);
                markList.get(lastPosition).setSelect(true);
                adapter.replaceList(markList);
            }
        }
    }


    /**
     * Only afterTextChanged does work; the other two watcher callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
