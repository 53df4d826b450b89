/*
 * Lets the user choose one destination for a weighed cage and returns it as the result extra
 * "key_cage_build_dest". The destination comes either from checking a row in a downloaded list or
 * from typing a code. onRequestData and pull-to-refresh ask the presenter for the list, and
 * queryCageDestListResult stores it in mDestList and shows it. Text in the input is upper-cased
 * and narrows the shown rows to codes starting with it. Row clicks keep at most one row checked
 * and track it in selectBean. Continue returns the checked code directly, or asks for confirmation
 * before returning typed text.
 */
package com.sf.leafnet.view;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.OnSingleClickListener;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.adapter.WeightCageDestAdapter;
import com.sf.leafnet.bean.WeightCageDestBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightCageDestFilterPresenter;
import com.sf.leafnet.presenter.intfc.WeightCageDestFilterContract;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:称重笼车目的地选择页面<br>
 * <p>
 */
public class WeightCageDestFilterActivity
        extends BaseActivity<WeightCageDestFilterContract.View, WeightCageDestFilterContract.Presenter>
        implements WeightCageDestFilterContract.View, SwipeRefreshLayout.OnRefreshListener {

    private EditText edtInputUnit;
    private ImageView ivDelete;
    private SwipeRefreshListLayout refreshLayout;
    private ListView lvDest;
    private WeightCageDestAdapter cageDestAdapter;
    private TextView tvBack, tvContinue;

    /**
     * mDestList holds the result of the last successful query and is refilled in place;
     * mDestListTemp holds the prefix matches shown while the input is not empty. Both are created
     * in onRequestData, and the delete and text handlers call clear() on mDestListTemp, so those
     * handlers depend on onRequestData having run first.
     */
    private List<WeightCageDestBean> mDestList;
    private List<WeightCageDestBean> mDestListTemp;
    private TwoButtonDialog commonDialog;
    /**
     * The single checked row, or null. A second click on that row or a refresh clears it, and
     * getDestBeanForCheckBoxClick can set it as a side effect.
     */
    private WeightCageDestBean selectBean;

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.weight_cage_select_title);
        edtInputUnit = findViewById(R.id.edtInputUnit);
        ivDelete = findViewById(R.id.ivDelete);
        refreshLayout = findViewById(R.id.slLayout);
        refreshLayout.setOnRefreshListener(this);
        lvDest = findViewById(R.id.lvDest);
        lvDest.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvDest.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is only allowed while the list is scrolled to its very top
                boolean enable = true;
                if (lvDest != null && lvDest.getChildCount() > 0) {
                    boolean firstItemVisible = lvDest.getFirstVisiblePosition() == 0;
                    // Position 0 being first is not enough: if its top sits at -20 px the row is
                    // partly scrolled off, and refresh stays disabled.
                    boolean topOfFirstItemVisible = lvDest.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
        cageDestAdapter = new WeightCageDestAdapter(this);
        lvDest.setAdapter(cageDestAdapter);
        lvDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current items, which may be the filtered matches
                // rather than mDestList.
                updateListCheck(position);
            }
        });
        tvBack = findViewById(R.id.tvBack);
        tvContinue = findViewById(R.id.tvContinue);
        initEditText();
        initListener();
    }

    private void initListener() {
        ivDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clearing the text already fires onTextChanged, which restores the full list. The
                // following steps also unchecks every row except the selected one and show the
                // whole list again.
                edtInputUnit.setText("");
                mDestListTemp.clear();
                updateListForDelete();
                cageDestAdapter.replaceList(mDestList);
            }
        });
        tvBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setBackListener();
            }
        });
        tvContinue.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String destCodeStr = edtInputUnit.getText().toString().trim();
                // Nothing is chosen when there is no selectBean, no checked row is found, and the
                // input is blank. The row scan runs only when selectBean is null, and it may set
                // selectBean, which the next branch then uses.
                if (selectBean == null && !getDestBeanForCheckBoxClick() && !StringUtil.isNotBlank(destCodeStr)) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    ToastUtil.showToast(getString(R.string.weight_cage_choose_dest));
                    return;
                }
                // A checked row wins over typed text. Typed text is used only when no row with a
                // non-blank code is chosen, and only after the user confirms it.
                if (selectBean != null && StringUtil.isNotBlank(selectBean.getDestCode())) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("key_cage_build_dest", selectBean.getDestCode());
                    setResult(RESULT_OK, intent1);
                    finish();
                } else {
                    if (StringUtil.isNotBlank(destCodeStr)) {
                        showConfirmDialog(destCodeStr);
                    }
                }
            }
        });
    }

    private void showConfirmDialog(String destCode) {
        // A dialog still showing is dismissed first, so two confirmations are not stacked.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
            @Override
            public void onClick(int index, Dialog dialog) {
                // Only button index 1 returns the typed code and closes the page; any other index
                // leaves the user on this page.
                if (1 == index) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("key_cage_build_dest", destCode);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
            }
        }, getString(R.string.weight_cage_dest_input_tip));
    }

    /**
     * Toggles the clicked row while keeping at most one row checked, then mirrors the result into
     * selectBean.
     */
    private void updateListCheck(int position) {
        List<WeightCageDestBean> destBeanList = cageDestAdapter.getAllItems();
        // Unchecks the first other checked row and stops. This is enough because this method never
        // leaves more than one row checked.
        for (int i = 0; i < destBeanList.size(); i++) {
            if (destBeanList.get(i).isSelect() && position != i) {
                destBeanList.get(i).setSelect(false);
                break;
            }
        }
        // With row 2 checked, clicking row 5 unchecks 2 and checks 5, so selectBean becomes row 5.
        // Clicking row 5 again finds no other checked row, unchecks it and sets selectBean to
        // null.
        destBeanList.get(position).setSelect(!destBeanList.get(position).isSelect());
        cageDestAdapter.replaceList(destBeanList);
        if (destBeanList.get(position).isSelect()) {
            selectBean = destBeanList.get(position);
        } else {
            selectBean = null;
        }
    }

    private void initEditText() {
        // Every inserted chunk is upper-cased before it reaches the field, so onHandleData's
        // case-sensitive prefix match always compares upper-case text.
        edtInputUnit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        }});
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String barCode = v.getText().toString().trim();
                // Send, Done, Next, or a hardware Enter key-down re-filter with the trimmed text;
                // blank text is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || event != null
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (StringUtil.isNotBlank(barCode)) {
                        onHandleData(barCode);
                    }
                }
                // Returning true consumes every editor action, including ones not matched above.
                return true;
            }
        });
        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input drops the matches and shows mDestList again. Any other text
                // re-filters on each change, untrimmed here, unlike the editor-action path.
                if (TextUtils.isEmpty(s)) {
                    mDestListTemp.clear();
                    cageDestAdapter.replaceList(mDestList);
                } else {
                    onHandleData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onRequestData() {
        mDestList = new ArrayList<>();
        mDestListTemp = new ArrayList<>();
        showLoadingDialog();
        getPresenter().queryCageDestList();
        // The swipe spinner stops at once; the loading dialog shows progress until cancelProgress
        // runs in the result callback.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Does nothing before the first successful load. Otherwise it keeps rows whose code starts
     * with barcode and shows only those: "SZ" keeps "SZ01" and "SZA" but not "ASZ".
     */
    private void onHandleData(String barcode) {
        if (mDestList == null || mDestList.isEmpty()) {
            return;
        }
        mDestListTemp.clear();
        for (WeightCageDestBean destBean : mDestList) {
            if (destBean.getDestCode().startsWith(barcode)) {
                mDestListTemp.add(destBean);
            }
        }
        cageDestAdapter.replaceList(mDestListTemp);
    }

    private void updateListForDelete() {
        // With no selection nothing changes. Otherwise every row in mDestList is unchecked except
        // those whose code equals the selected code, matching by code rather than by reference.
        if(selectBean == null) {
            return;
        }
        for (WeightCageDestBean destBean : mDestList) {
            if (TextUtils.equals(destBean.getDestCode(), selectBean.getDestCode())) {
                continue;
            }
            destBean.setSelect(false);
        }
    }

    /**
     * Returns true at the first checked row among the adapter's current items and stores that row
     * in selectBean; returns false when none is checked.
     */
    private boolean getDestBeanForCheckBoxClick() {
        List<WeightCageDestBean> destBeanList = cageDestAdapter.getAllItems();
        for (WeightCageDestBean destBean : destBeanList) {
            if (destBean.isSelect()) {
                selectBean = destBean;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        selectBean = null;
        // Clearing the text fires onTextChanged, which resets the shown rows to mDestList before
        // the new query replaces it.
        edtInputUnit.setText("");
        showLoadingDialog();
        getPresenter().queryCageDestList();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public WeightCageDestFilterContract.Presenter createPresenter() {
        return new WeightCageDestFilterPresenter();
    }

    @Override
    public void queryCageDestListResult(List<WeightCageDestBean> destBeanList, BaseException e) {
        cancelProgress();
        // On error the code and message are shown, and the previous lists stay untouched.
        if(e != null) {
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
            ToastUtil.showToast(e.getErrCode() + " " + e.getErrMsg());
            return;
        }
        // mDestList is refilled in place rather than reassigned, stale matches are dropped, and
        // the full list is shown.
        mDestList.clear();
        mDestListTemp.clear();
        mDestList.addAll(destBeanList);
        cageDestAdapter.replaceList(mDestList);
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_weight_cage_dest_filter;
    }

    @Override
    public void showProgress() {
        // showProgress and cancelProgress pair the requesting flag with the loading dialog.
        setRequesting(true);
        showLoadingDialog();
    }

    @Override
    public void cancelProgress() {
        setRequesting(false);
        hideLoadingDialog();
    }
}
