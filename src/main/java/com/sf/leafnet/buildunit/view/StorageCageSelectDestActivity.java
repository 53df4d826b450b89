/*
 * Shows the cage destinations loaded through the presenter, lets the user narrow them by typed or
 * scanned code, and returns the one chosen as the activity result. onRequestData creates the two
 * lists and asks the presenter for data. onGetCageDestInfoResult then fills the full list. Typing,
 * the editor action or a scan runs onHandleData, which copies matches into the temporary list that
 * the adapter shows. Item taps toggle check flags and record mDestBean, which Continue returns
 * with RESULT_OK.
 */
package com.sf.leafnet.buildunit.view;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.StorageSelectDestAdapter;
import com.sf.leafnet.buildunit.presenter.impl.StorageCageSelectDestPresenter;
import com.sf.leafnet.buildunit.presenter.intfc.StorageCageSelectDestContract;
import com.sf.leafnet.dbres.entity.StorageCageDestEntity;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 托盘建箱-选择目的地
 */
public class StorageCageSelectDestActivity extends BaseScanActivity<StorageCageSelectDestContract.View, StorageCageSelectDestContract.Presenter> implements StorageCageSelectDestContract.View, View.OnClickListener {

    private EditText edtInputUnit;
    private ImageView ivScan, ivDelete;
    private SwipeRefreshListLayout refreshLayout;
    /**
     * The full loaded set and the current filtered subset; both are created once in onRequestData
     * and afterwards only cleared and refilled, so the adapter can keep showing either instance.
     */
    private List<StorageCageDestEntity> mDestEntityList, mDestEntityListTemp;
    private StorageSelectDestAdapter mSelectDestAdapter;

    /**
     * The destination returned on Continue; updateListCheck sets or clears it, and
     * getDestBeanForCheckBoxClick may fill it when it is still null.
     */
    private StorageCageDestEntity mDestBean;


    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.cage_build_select_title);
        edtInputUnit = findViewById(R.id.edtInputUnit);
        ivScan = findViewById(R.id.ivScan);
        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
        refreshLayout = findViewById(R.id.slLayout);
        refreshLayout.setRefreshing(false);
        ListView lvDest = findViewById(R.id.lvDest);
        // The selection the screen acts on comes from each entity's check flag, not from the
        // ListView's own checked positions.
        lvDest.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvDest.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Any scroll callback turns the swipe layout off, and nothing here turns it back
                // on.
                refreshLayout.setEnabled(false);
            }
        });
        mSelectDestAdapter = new StorageSelectDestAdapter(this);
        lvDest.setAdapter(mSelectDestAdapter);
        lvDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateListCheck(position);
            }
        });
        Button btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        Button btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);

        initEditText();

    }

    /**
     * Unchecks the first other checked item it finds, then toggles the tapped one. Example: item 2
     * is checked and item 5 is tapped, so item 2 becomes false, item 5 becomes true and mDestBean
     * is item 5. Tapping item 5 again clears it and sets mDestBean to null. The position indexes
     * whatever list the adapter shows now, which may be the filtered one.
     */
    private void updateListCheck(int position) {
        List<StorageCageDestEntity> list = mSelectDestAdapter.getAllItems();
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isCheck()){
                if(position != i){
                    list.get(i).setCheck(false);
                    break;
                }
            }
        }
        list.get(position).setCheck(!list.get(position).isCheck());
        // The flags are changed in place, so this re-render makes the new check states visible.
        mSelectDestAdapter.replaceList(list);
        if (list.get(position).isCheck()) {
            mDestBean = list.get(position);
        }else{
            mDestBean = null;
        }
    }

    private void initEditText() {
        edtInputUnit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Typed text is upper-cased before it is stored, for example "ab" becomes
                        // "AB". The case-sensitive contains match in onHandleData therefore always
                        // compares upper-case input.
                        return source.subSequence(start, end).toString().toUpperCase();
                    }
                }
        });
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String input = v.getText().toString().trim();
                boolean isHandled = false;
                // Send, Done and Next actions count, and so does an Enter key-down from a hardware
                // keyboard or scanner.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    isHandled = true;
                }
                if (isHandled && StringUtil.isNotBlank(input)) {
                    onHandleData(input);
                }

                // Returns true even for blank input or other actions, so the editor action is
                // always consumed.
                return true;
            }


        });
        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the full list; any other text filters on every change, so
                // matches appear before Enter is pressed.
                if (TextUtils.isEmpty(s)) {
                    mDestEntityListTemp.clear();
                    mSelectDestAdapter.replaceList(mDestEntityList);
                } else {
                    onHandleData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    ivDelete.setVisibility(View.GONE);
                    ivScan.setVisibility(View.VISIBLE);
                } else {
                    ivScan.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onRequestData() {
        super.onRequestData();
        mDestEntityList = new ArrayList<>();
        mDestEntityListTemp = new ArrayList<>();
        showLoadingDialog();
        getPresenter().getStorageCageDestInfo();
    }

    /**
     * Keeps the entries whose code contains the input as a substring. Example: "A1" matches "XA12"
     * but not "a1x". The method returns without changing the list when nothing has loaded yet.
     */
    private void onHandleData(String input) {
        if (mDestEntityList == null || mDestEntityList.isEmpty()) {
            return;
        }
        mDestEntityListTemp.clear();
        for (StorageCageDestEntity info : mDestEntityList) {
            if (info.getCageDestCode().contains(input)) {
                mDestEntityListTemp.add(info);
            }
        }
        mSelectDestAdapter.replaceList(mDestEntityListTemp);
    }


    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_select_dest;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivDelete) {
            // Clearing the text also fires onTextChanged, which already restores the full list;
            // the steps below then reorder the list and fix the icons directly.
            edtInputUnit.setText("");
            mDestEntityListTemp.clear();
            // Must run before the full list is shown, so the kept selection appears first.
            updateListForDelete();
            mSelectDestAdapter.replaceList(mDestEntityList);
            ivDelete.setVisibility(View.GONE);
            ivScan.setVisibility(View.VISIBLE);

        } else if(v.getId() == R.id.btnCancel){
            finish();
        } else if(v.getId() == R.id.btnContinue){
            // With no tap-recorded selection, this falls back to any entity that is still flagged
            // as checked in the shown list.
            if(mDestBean == null){
                if(!getDestBeanForCheckBoxClick()){
                    ToastUtil.showToast(getString(R.string.cage_build_choose_hint));
                    return;
                }
            }
            Intent intent = new Intent();
            // The caller reads the chosen entity under this key.
            intent.putExtra("key_cage_build_dest", mDestBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Unchecks every entry whose code differs from mDestBean and moves the matching entry to index
     * 0. Example: [A, B, C] with C selected becomes [C, A, B]. If several entries share the code,
     * the last one is moved and the others keep their flags.
     */
    private void updateListForDelete() {
        if (mDestBean == null) return;
        int index = -1;
        for (int i = 0; i < mDestEntityList.size(); i++) {
            StorageCageDestEntity entity = mDestEntityList.get(i);
            if(TextUtils.equals(entity.getCageDestCode(), mDestBean.getCageDestCode())){
                index = i;
            }else{
                entity.setCheck(false);
            }
        }
        if(index >= 0){
            StorageCageDestEntity replace = mDestEntityList.get(index);
            mDestEntityList.remove(index);
            mDestEntityList.add(0, replace);
        }
    }

    /**
     * Takes the first checked entity among the adapter's current items and stores it as mDestBean.
     */
    private boolean getDestBeanForCheckBoxClick() {
        List<StorageCageDestEntity> list = mSelectDestAdapter.getAllItems();
        for (StorageCageDestEntity info : list) {
            if (info.isCheck()) {
                mDestBean = info;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGetCageDestInfoResult(List<StorageCageDestEntity> list) {
        hideLoadingDialog();
        // Both lists are cleared and refilled in place, so any earlier filter result is dropped
        // and the full list is shown.
        mDestEntityList.clear();
        mDestEntityListTemp.clear();
        mDestEntityList.addAll(list);
        mSelectDestAdapter.replaceList(mDestEntityList);
    }


    /**
     * A failed scan is ignored and leaves the list as it is.
     */
    @Override
    protected void discernFailure(int errorCode) {
    }

    @Override
    protected void discernSuccess(String msg) {
        // Scanned text filters exactly like typed text, but the edit box keeps whatever it held.
        onHandleData(msg);
    }

    @Override
    public StorageCageSelectDestContract.Presenter createPresenter() {
        return new StorageCageSelectDestPresenter();
    }
}
