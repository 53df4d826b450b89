/*
 * Shows a single-choice list of name/code pairs and returns the chosen pair to the caller.
 * initView reads the list kind from the intent and sets the title, then asks the presenter to pair
 * two string-array resources. The presenter calls back updateListView, which builds the adapter.
 * Checking a row enables the confirm button and records its index; confirm puts that row's code
 * and name into the result intent with RESULT_OK and finishes.
 */
package com.sf.leafnet.util.problemexpress.selecttype;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.bean.ProblemArrayBean;
import com.sf.leafnet.bean.TypeReason;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.util.ProblemTypeUtil;
import com.sf.leafnet.util.problemexpress.selecttype.adapter.TypeReasonAdapter;
import com.sf.leafnet.util.problemexpress.selecttype.decoration.DividerItemDecoration;

import java.util.List;

/**
 *function: 选择页
 */

public class TypeSelectActivity extends BaseActivity<TypeSelectConcract.View, TypeSelectConcract.Presenter> implements TypeSelectConcract.View, TypeReasonAdapter.CheckedChangeListener, View.OnClickListener {

    private RecyclerView mRecyclerViewType;
    private TypeReasonAdapter typeReasonAdapter;
    /**
     * List kind from the "problem_select_type" extra, 0 when the extra is absent; ProblemTypeUtil
     * maps it to a title and to the two arrays.
     */
    private int typeFlag=0;
    private View inflatView;
    private List<TypeReason> datas;
    private Button mBtnConfirm;

    /**
     * Index of the last row whose check state changed, read by confirm; it starts at row 0.
     */
    private int selectPosition = 0;

    @Override
    protected void onPrepareView() {
        mBtnConfirm = findViewById(R.id.old_net_btn_confirm);
        mRecyclerViewType = (RecyclerView) findViewById(R.id.old_net_recyclerViewType);
        initView();
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_type_select;
    }

    protected void initView(){
        typeFlag = getIntent().getIntExtra("problem_select_type", 0);
        //顶部导航栏 显示
        int barTitle = ProblemTypeUtil.getSelectPageTitle(typeFlag);
        // A zero resource id means there is no title for this kind, so the default bar title
        // stays.
        if (barTitle != 0) {
            setBarTitle(barTitle);
        }
        // initData must run before initListener: the presenter fills the list synchronously, so
        // the adapter exists when the listener is attached. If no array bean is found, the adapter
        // stays null and only the button gets a listener.
        initData();
        initListener();
    }


    protected void initListener(){
        if (typeReasonAdapter != null) {
            typeReasonAdapter.setCheckedChangeListener(this);
        }
        mBtnConfirm.setOnClickListener(this);
    }

    protected void initData(){
        ProblemArrayBean problemArray = ProblemTypeUtil.getProblemArray(typeFlag);
        if (problemArray != null) {
            String[] reasonArrays = getResources().getStringArray(problemArray.getArrayName());
            String[] reasonArrayCode = getResources().getStringArray(problemArray.getArrayCode());
            getPresenter().getListData(reasonArrays, reasonArrayCode);
        }
    }

    @Override
    public void updateListView(List<TypeReason> datas) {
        this.datas = datas;
        typeReasonAdapter = new TypeReasonAdapter(this, datas);
        mRecyclerViewType.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerViewType.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewType.setAdapter(typeReasonAdapter);
    }

    @Override
    public TypeSelectConcract.Presenter createPresenter() {
        return new TypeSelectPresenter();
    }

    @Override
    public void onCheckedChanged(int position, boolean checked) {
        // Unchecking the selected row disables confirm, so a click then does nothing.
        mBtnConfirm.setEnabled(checked);
        selectPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.old_net_btn_confirm) {
            if (datas != null&&mBtnConfirm.isEnabled()) {
                TypeReason typeReason = datas.get(selectPosition);
                Intent intent = new Intent();
                intent.putExtra("code", typeReason.getCode());
                intent.putExtra("name", typeReason.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
