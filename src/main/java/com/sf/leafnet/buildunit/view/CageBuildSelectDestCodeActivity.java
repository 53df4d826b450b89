/*
 * Lets the user pick one cage destination from rules fetched through the presenter, and returns it
 * to the caller as an activity result. onRequestData loads the rules, and checkCageRule keeps the
 * active, currently valid ones as destination beans behind a synthetic ALL entry. mDestEntityList
 * holds that full set. Typing or scanning filters it by destination code into mDestEntityListTemp,
 * which the adapter shows while text is present; clearing the text restores the full list.
 * updateListCheck keeps at most one bean checked and records it in mDestBean, which the Continue
 * button returns.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.MediaPlayHelper;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.SwipeRefreshListLayout;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.CageBuildSelectDestAdapter;
import com.sf.leafnet.buildunit.bean.CageBuildDestBean;
import com.sf.leafnet.buildunit.bean.CageRuleBean;
import com.sf.leafnet.buildunit.presenter.impl.CageBuildSelectDestCodePresenter;
import com.sf.leafnet.buildunit.presenter.intfc.CageBuildSelectDestCodeContract;
import com.sf.scan.view.BaseScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:装笼-选择笼走向页面
 */
public class CageBuildSelectDestCodeActivity extends BaseScanActivity<CageBuildSelectDestCodeContract.View, CageBuildSelectDestCodeContract.Presenter>
        implements CageBuildSelectDestCodeContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshListLayout refreshLayout;
    private EditText edtInputUnit;
    private ImageView ivDelete;
    private ListView lvDest;
    private CageBuildSelectDestAdapter mSelectDestAdapter;
    private Button btnCancel;
    private Button btnContinue;
    /**
     * Full destination list from the last successful load, with the ALL entry at index 0;
     * filtering never removes anything from it.
     */
    private List<CageBuildDestBean> mDestEntityList;
    /**
     * Filtered list shown while the input has text; it is rebuilt from scratch on each filter
     * call.
     */
    private List<CageBuildDestBean> mDestEntityListTemp;
    /**
     * Currently selected destination, or null when nothing is chosen; this is what Continue
     * returns.
     */
    private CageBuildDestBean mDestBean;

    @Override
    protected void onPrepareView() {
        super.onPrepareView();
        setBarTitle(R.string.cage_build_cold_flow_to_title);
        edtInputUnit = findViewById(R.id.edtInputUnit);
        ivDelete = findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(this);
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
                // Pull-to-refresh is enabled only when the list sits at its very top, meaning
                // first visible position 0 and that row's top at 0. For example, a row scrolled up
                // by 10 px has top -10, which disables refresh; an empty list always allows it.
                if (lvDest == null || lvDest.getChildCount() <= 0) {
                    // enable the parent view pull fresh
                    refreshLayout.setEnabled(true);
                } else {
                    boolean firstItemVisible = (lvDest.getFirstVisiblePosition() == 0);
                    boolean topOfFirstItemVisible = (lvDest.getChildAt(0).getTop() == 0);
                    refreshLayout.setEnabled(firstItemVisible && topOfFirstItemVisible);
                }
            }
        });
        mSelectDestAdapter = new CageBuildSelectDestAdapter(this);
        lvDest.setAdapter(mSelectDestAdapter);
        lvDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateListCheck(position);
            }
        });
        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        btnContinue = findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(this);
        initEditText();
    }

    /**
     * Keeps a single selection. Every other checked item, shown or filtered out, is unchecked, then
     * the tapped item is toggled, so tapping the selected item again deselects it and sets mDestBean to null.
     */
    private void updateListCheck(int position) {
        //list: 获取到所有目的地数据;单选--不允许重复选择
        List<CageBuildDestBean> list = mSelectDestAdapter.getAllItems();
        //1.取消上次选中的对象
        for (int i = 0; i < list.size(); i++) {
            // Unchecks every other item in the list the adapter shows now, which is the filtered
            // list while text is entered.
            if (list.get(i).isCheck()) {
                if (position != i) {
                    list.get(i).setCheck(false);
                }
            }
        }
        // Also unchecks items in the full list, compared by reference, so a selection hidden by
        // the current filter does not survive as a second choice.
        for (CageBuildDestBean temp : mDestEntityList) {
            if (temp != list.get(position)) {
                temp.setCheck(false);
            }
        }
        //2.选中对象的状态反转
        list.get(position).setCheck(!list.get(position).isCheck());
        // Pushes the changed check flags back to the adapter.
        mSelectDestAdapter.replaceList(list);
        if (list.get(position).isCheck()) {
            mDestBean = list.get(position);
        } else {
            mDestBean = null;
        }
    }

    /**
     * 初始化EditText
     */
    private void initEditText() {
        //editText输入值转为大写
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.subSequence(start, end).toString().toUpperCase();
            }
        };
        // Because of this filter, text is compared in upper case against destination codes.
        edtInputUnit.setFilters(new InputFilter[]{inputFilter});
        //输入值变动后监听回车
        edtInputUnit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String barCodeInput = v.getText().toString().trim();
                boolean isEnterAction = actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction());
                if (isEnterAction && StringUtil.isNotBlank(barCodeInput)) {
                    // Enter filters with the whole trimmed text, just as the text watcher does on
                    // each edit.
                    onHandleData(barCodeInput);
                }
                return true;
            }
        });

        edtInputUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field drops the filtered list and shows the full list again.
                if (TextUtils.isEmpty(s)) {
                    mDestEntityListTemp.clear();
                    mSelectDestAdapter.replaceList(mDestEntityList);
                } else {
                    // Every edit refilters immediately, so Enter is not needed to filter.
                    onHandleData(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the field has text.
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
        super.onRequestData();
        // Both lists are created before the first request, so callbacks and filters find them
        // non-null.
        mDestEntityList = new ArrayList<>();
        mDestEntityListTemp = new ArrayList<>();
        showLoadingDialog();
        getPresenter().getCageDestInfo();
        // The refresh spinner is stopped right away; the loading dialog alone marks the pending
        // request.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 处理筛选结果
     *
     * @param condition 筛选条件
     */
    private void onHandleData(String condition) {
        // Before the first successful load there is nothing to filter, so input is ignored.
        if (null == mDestEntityList || mDestEntityList.isEmpty()) {
            return;
        } else {
            mDestEntityListTemp.clear();
            // A new ALL bean heads every filtered list, so that option stays visible whatever the
            // filter.
            mDestEntityListTemp.add(getCageBuildDestBeanByNameAll());
        }
        for (CageBuildDestBean temp : mDestEntityList) {
            String destName = temp.getDestOrgCode();
            // Skips the original ALL entry at index 0 so it is not added twice. Matching is a
            // case-sensitive substring test on the destination code, e.g. condition "12" keeps
            // "A123" but not "A1-2".
            if (temp != mDestEntityList.get(0) && destName.contains(condition)) {
                mDestEntityListTemp.add(temp);
            }
        }
        mSelectDestAdapter.replaceList(mDestEntityListTemp);
    }

    /**
     * Builds the synthetic ALL option, with both codes set to ALL and the check flag cleared.
     */
    private CageBuildDestBean getCageBuildDestBeanByNameAll() {
        CageBuildDestBean destBean = new CageBuildDestBean();
        destBean.setDestOrgCode("ALL");
        destBean.setWaybillDest("ALL");
        destBean.setCheck(false);
        return destBean;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivDelete) {//删除输入的数据
            // Clearing the text also fires onTextChanged, which restores the full list.
            edtInputUnit.setText("");
            mDestEntityListTemp.clear();
            // Keeps the current selection checked in the full list and unchecks the rest, matching
            // by destination code.
            updateListForDelete();
            mSelectDestAdapter.replaceList(mDestEntityList);
        } else if (v.getId() == R.id.btnCancel) {//返回上个界面
            finish();
        } else if (v.getId() == R.id.btnContinue) {//选中目的地之后,点击确定
            // If no tap recorded a selection, falls back to the first checked bean in the shown
            // list; if there is none, the user is asked to choose.
            if (mDestBean == null && !getDestBeanForCheckBoxClick()) {
                ToastUtil.showToast(getString(R.string.cage_build_choose_hint));
                return;
            }
            Intent intent = new Intent();
            // Returns the chosen bean to the caller under key_cage_build_dest with RESULT_OK.
            intent.putExtra("key_cage_build_dest", mDestBean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void updateListForDelete() {
        // Without a selection, nothing is changed.
        if (mDestBean == null) {
            return;
        }
        for (CageBuildDestBean temp : mDestEntityList) {
            if (!TextUtils.equals(temp.getDestOrgCode(), mDestBean.getDestOrgCode())) {
                temp.setCheck(false);
            }
        }
    }

    /**
     * Stores the first checked bean of the adapter's current list in mDestBean and reports whether
     * one was found.
     */
    private boolean getDestBeanForCheckBoxClick() {
        List<CageBuildDestBean> list = mSelectDestAdapter.getAllItems();
        for (CageBuildDestBean temp : list) {
            if (temp.isCheck()) {
                mDestBean = temp;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Clearing the field first shows the full list while the reload runs.
        edtInputUnit.setText("");
        showLoadingDialog();
        getPresenter().getCageDestInfo();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetCageDestInfoResult(List<CageRuleBean> voList, BaseException exception) {
        hideLoadingDialog();
        // On error, the previous list and selection stay as they were.
        if (exception != null) {
            MediaPlayHelper.playErrorVoice();
            ToastUtil.showToast(exception.getErrCode() + " " + exception.getErrMsg());
            return;
        } else {
            mDestEntityList.clear();
            mDestEntityListTemp.clear();
            // A successful load discards the old selection, because the beans are rebuilt from the
            // new rules.
            mDestBean = null;
            List<CageBuildDestBean> cageBuildDestBeans = checkCageRule(voList);
            mDestEntityList.addAll(cageBuildDestBeans);
            mSelectDestAdapter.replaceList(mDestEntityList);
        }
    }

    /**
     * 校验笼走向编码配置有效性
     */
    private List<CageBuildDestBean> checkCageRule(List<CageRuleBean> voList) {
        List<CageBuildDestBean> destBeanList = new ArrayList<>();
        destBeanList.add(getCageBuildDestBeanByNameAll());
        for (CageRuleBean temp : voList) {
            // Only rules with status 1 are kept.
            if (temp.getRuleStatus() != 1) {
                continue;
            }
            // Drops rules outside their time window: the effective time must be at or before now
            // and the expiry at or after now, both parsed with DateUtil format 1.
            long effectiveTime = DateUtil.getTimeForFormat(temp.getEffectiveDate(), DateUtil.getDateFormat1());
            long expireTime = DateUtil.getTimeForFormat(temp.getExpireDate(), DateUtil.getDateFormat1());
            if (effectiveTime > System.currentTimeMillis() || expireTime < System.currentTimeMillis()) {
                continue;
            }
            CageBuildDestBean cageBuildDestBean = new CageBuildDestBean();
            // The rule name becomes the destination code that filtering matches, and the
            // destination city becomes the waybill destination.
            cageBuildDestBean.setDestOrgCode(temp.getRuleName());
            cageBuildDestBean.setWaybillDest(temp.getDesCity());
            cageBuildDestBean.setCheck(false);
            destBeanList.add(cageBuildDestBean);
        }
        return destBeanList;
    }

    @Override
    protected void discernSuccess(String barCode) {
        // A scanned code filters the list just like typed text, but leaves the input field
        // unchanged.
        onHandleData(barCode);
    }

    @Override
    protected void discernFailure(int message) {

    }

    @Override
    public CageBuildSelectDestCodeContract.Presenter createPresenter() {
        return new CageBuildSelectDestCodePresenter();
    }

    @Override
    protected int onContentView() {
        return R.layout.activity_cage_build_select_dest;
    }
}
