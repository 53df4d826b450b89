/*
 * Shows a searchable, checkable list of bag destinations and returns the checked ones to the
 * caller. startBagDestFilterAct passes the preselected destinations, a bag type and a plan name.
 * onRequestData builds the full list, from stored prebuild rules for the plan when the type is "1"
 * and from two paired string arrays otherwise. It then sets up the adapter with the preselected
 * list and a PrebuildBagDestFilter. Search text runs the adapter's filter, whose callbacks replace
 * or hide the list. The Continue button is enabled only while the adapter reports at least one
 * checked item, and it returns those items with RESULT_OK.
 */
package com.sf.leafnet.buildunit.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.PrebuildBagDestBean;
import com.sf.basebiz.utils.PrebuildBagDestFilter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.adapter.PrebuildBagDestFilterAdapter;
import com.sf.leafnet.dbres.entity.PrebuildRuleEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：包裹装包目的地过滤列表界面
 */
public class PrebuildBagDestFilterActivity extends BaseActivity implements PrebuildBagDestFilter.OnFilterListener, View.OnClickListener, TextWatcher, PrebuildBagDestFilterAdapter.OnSelectChangeListener {
    /**
     * Used both for the preselected list sent in and for the checked list sent back in the result.
     */
    public static final String DEST_DATA_KEY = "dest_code";
    public static final String PACKAGE_TYPE_KEY = "package_type_key";
    public static final String PLAN_NAME = "plan_name";

    private RecyclerView mRecyclerView;
    private PrebuildBagDestFilterAdapter mAdapter;
    private List<PrebuildBagDestBean> mDestDatas;

    private EditText mSearchEdt;
    private Button mBtnContinue;
    private String mBagType;
    private String mPlanName;
    private List<PrebuildBagDestBean> mPreDestData;

    public static void startBagDestFilterAct(Activity activity, List<PrebuildBagDestBean> datas, int requestCode, String bagType, String planName) {
        Intent intent = new Intent(activity, PrebuildBagDestFilterActivity.class);
        // The cast needs the caller's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(DEST_DATA_KEY, (ArrayList<? extends Parcelable>) datas);
        intent.putExtra(PACKAGE_TYPE_KEY, bagType);
        intent.putExtra(PLAN_NAME, planName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.pre_build_filter_title);
        mRecyclerView = findViewById(R.id.rv_dest_list);
        Button btnReturn = findViewById(R.id.btnReturn);
        mBtnContinue = findViewById(R.id.btnContinue);
        mSearchEdt = findViewById(R.id.etSearch);

        btnReturn.setOnClickListener(this);
        mBtnContinue.setOnClickListener(this);
        mSearchEdt.addTextChangedListener(this);
    }

    private void setUpRecyclerView() {
        // The filter gets the full list object built in onRequestData; later reassignments of
        // mDestDatas in onFilterSuccess do not change the filter's reference.
        PrebuildBagDestFilter filter = new PrebuildBagDestFilter(this, mDestDatas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new PrebuildBagDestFilterAdapter(mDestDatas, this);
        // Receives the list from the intent, which is null when the caller supplied none.
        mAdapter.setPreDatas(mPreDestData);
        mAdapter.setFilter(filter);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.Color_O)));
        mRecyclerView.addItemDecoration(decoration);
        // No item animator, so check changes redraw rows without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onRequestData() {
        if (getIntent() != null) {
            // If the extras are missing, mBagType stays null and the resource-array branch below
            // is taken.
            mPreDestData = getIntent().getParcelableArrayListExtra(DEST_DATA_KEY);
            mBagType = getIntent().getStringExtra(PACKAGE_TYPE_KEY);
            mPlanName = getIntent().getStringExtra(PLAN_NAME);
        }
        //目的地的数据
        mDestDatas = new ArrayList<>();
        // Only the exact string "1" uses stored rules; any other value, including null, uses the
        // fixed resource lists.
        if ("1".equals(mBagType)) {
            List<PrebuildRuleEntity> rules = new ArrayList<>();
            // An empty plan name leaves rules empty, giving an empty destination list.
            if (!TextUtils.isEmpty(mPlanName)) {
                rules = DaoUtils.getPrebuildRuleManager().getRulesByPlanName(mPlanName);
            }
            for (PrebuildRuleEntity rule : rules) {
                PrebuildBagDestBean destBean = new PrebuildBagDestBean();
                destBean.setDest(rule.getBagDest());
                destBean.setBagNoMark(rule.getBagNoMark());
                destBean.setBagDestCode(rule.getBagDestCode());
                destBean.setLimitCode(rule.getBagLimitTypeCode());
                mDestDatas.add(destBean);
            }
        } else {
            // The two arrays are paired by index; the loop runs over the destination array, so the
            // mark array must be at least as long or get(i) throws.
            List<String> preDatas = Arrays.asList(getResources().getStringArray(R.array.pre_hun_package_mark_list));
            List<String> preDestData = Arrays.asList(getResources().getStringArray(R.array.pre_hun_package_dest_list));
            for (int i = 0; i < preDestData.size(); i++) {
                PrebuildBagDestBean destBean = new PrebuildBagDestBean();
                destBean.setDest(preDestData.get(i));
                // The destination text serves as both the display name and the code, and every
                // entry gets the same limit code.
                destBean.setBagDestCode(preDestData.get(i));
                destBean.setBagNoMark(preDatas.get(i));
                destBean.setLimitCode(getString(R.string.prebuild_bag_limit_t77));
                mDestDatas.add(destBean);
            }
        }
        // Must run before checkBtnStatus, which reads mAdapter.
        setUpRecyclerView();
        checkBtnStatus();
    }

    private void checkBtnStatus() {
        // Enabled exactly when at least one item is checked, e.g. zero checked items disable
        // Continue.
        mBtnContinue.setEnabled(!mAdapter.getCheckDestData().isEmpty());
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_pre_package_dest_filter;
    }

    @Override
    public void onFilterSuccess(List<PrebuildBagDestBean> beans) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // mDestDatas now holds only the filtered results.
        mDestDatas = beans;
        mAdapter.setDatas(beans);
        checkBtnStatus();
    }

    @Override
    public void onFilterNoData() {
        // The list is hidden when nothing matches, but the button still reflects checked items the
        // adapter holds.
        mRecyclerView.setVisibility(View.GONE);
        checkBtnStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnReturn) {
            finish();
        } else if (v.getId() == R.id.btnContinue) {
            List<PrebuildBagDestBean> checkDestData = mAdapter.getCheckDestData();
            Intent intent = new Intent();
            // The cast needs the adapter to return an ArrayList.
            intent.putParcelableArrayListExtra(DEST_DATA_KEY, (ArrayList<PrebuildBagDestBean>) checkDestData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // Filters on every change, including an empty keyword after clearing.
        mAdapter.getFilter().filter(keyword);
        if (TextUtils.isEmpty(keyword)) {
            Drawable searchDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_search);
            searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
            mSearchEdt.setCompoundDrawables(null, null, searchDrawable, null);
            // Without a keyword the right icon is the search icon, so touches on it must no longer
            // clear the text.
            mSearchEdt.setOnTouchListener(null);
        } else {
            // Index 2 of getCompoundDrawables is the right-hand drawable (order: left, top, right,
            // bottom).
            Drawable drawableRight = mSearchEdt.getCompoundDrawables()[2];
            Drawable closeDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_close);
            if (drawableRight != closeDrawable) {
                closeDrawable.setBounds(0, 0, closeDrawable.getMinimumWidth(), closeDrawable.getMinimumHeight());
                mSearchEdt.setCompoundDrawables(null, null, closeDrawable, null);
                setRightClickEvent();
            }
        }
    }

    private void setRightClickEvent() {
        mSearchEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchSlop = ViewConfiguration.get(PrebuildBagDestFilterActivity.this).getScaledTouchSlop();
                // An ACTION_UP at or beyond view width minus icon width minus touch slop clears the
                // text. Example: width 1000, icon 48, slop 16 means x >= 936 clears. Clearing
                // re-enters afterTextChanged with an empty keyword, which restores the search
                // icon.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= mSearchEdt.getWidth() - mSearchEdt.getCompoundDrawables()[2].getBounds().width() - touchSlop) {
                    mSearchEdt.setText("");
                    // Consumes the touch so the EditText does not also handle it as a cursor tap.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSelect() {
        // Called by the adapter when a check changes, keeping Continue in step with the selection.
        checkBtnStatus();
    }
}
