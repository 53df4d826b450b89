/*
 * Lets the user pick one outlet address for the department code passed in the intent, and returns
 * it to the caller as the "outNetBean" extra with RESULT_OK. When the screen starts
 * (onRequestData) and when the search button is tapped, the presenter is asked to download
 * addresses. A result callback then converts and deduplicates them into the full list, may
 * preselect the row whose code matches the incoming joint code, and shows the list. Typing filters
 * the full list into a separate filtered list that the adapter shows instead, and commit reads the
 * selected row from whichever list is on screen. The "+" title action opens an add screen whose
 * result is passed straight back.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.adapter.OutNetAddressAdapter;
import com.sf.leafnet.bean.OutDeptAddrInfoBean;
import com.sf.leafnet.bean.OutNetAddressBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.OutNetAddressChoosePresent;
import com.sf.leafnet.presenter.intfc.OutNetAddressChooseContract;

import java.util.ArrayList;
import java.util.List;

public class OutNetAddressChooseActivity extends BaseActivity<OutNetAddressChooseContract.View, OutNetAddressChooseContract.Presenter>
        implements OutNetAddressChooseContract.View,View.OnClickListener
{
    private TextView mtvCommit;
    private TextView mtvSearch;
    private EditText medOutNetAdd;
    private ListView mlvOutNetAdd;
    /**
     * Code of the address to preselect. It is read from the "outNetJointCode" extra and cleared by
     * a manual search, so only the first load can highlight a row automatically.
     */
    private String mJointCode;
    private String mDeptCode;
    private OutNetAddressAdapter mOutNetAdapter;
    /**
     * Full deduplicated download result; every entry added here carries mDeptCode as its request
     * department code.
     */
    private List<OutNetAddressBean> mOutNetAddressList = new ArrayList<>();
    /**
     * Rows matching the current input. When it is non-empty the adapter shows this list, so the
     * adapter's selected position indexes into it rather than into the full list.
     */
    private List<OutNetAddressBean> mFilterList = new ArrayList<>();
    /**
     * Set when a download starts and cleared in either result callback, so another tap on search
     * while a request is running is ignored.
     */
    private boolean mbSearching = false;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_out_net_address_choose;
    }

    @Override
    protected void onPrepareView() {

        // Without the extra, mJointCode stays null, which TextUtils.isEmpty treats like empty, so
        // the result callbacks preselect nothing.
        if(getIntent().hasExtra("outNetJointCode")) {
            mJointCode = getIntent().getStringExtra("outNetJointCode");
        }
        mDeptCode = getIntent().getStringExtra("deptCode");
        setHandoverTitle(getString(R.string.handsend_branch_out_net_choose),getString(R.string.handsend_branch_dept_code)+mDeptCode,UiUtils.getColor(R.color.color_2095f2));
        setRightText("+ "+getString(R.string.handsend_branch_stop_point_add),UiUtils.getColor(R.color.color_2095f2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OutNetAddressChooseActivity.this, OutNetAddressAddActivity.class);
                intent.putExtra("deptCode",mDeptCode);
                intent.putExtra("outNetType",getIntent().getStringExtra("outNetType"));
                intent.putExtra("stopPointRequirementType",getIntent().getStringExtra("stopPointRequirementType"));
                // Request code 100 is matched in onActivityResult, which forwards the newly added
                // address as this screen's own result.
                startActivityForResult(intent,100);
            }
        });

        medOutNetAdd = findViewById(R.id.ed_out_net_address);
        mlvOutNetAdd = findViewById(R.id.lv_out_net_address);
        mtvCommit = findViewById(R.id.tv_commit);
        mtvCommit.setOnClickListener(this);
        // Commit stays disabled until a row is tapped or preselected from mJointCode.
        mtvCommit.setEnabled(false);
        mtvSearch = findViewById(R.id.tv_search);
        mtvSearch.setOnClickListener(this);

        mOutNetAdapter = new OutNetAddressAdapter(mContext);
        mlvOutNetAdd.setAdapter(mOutNetAdapter);

        medOutNetAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //动态监听输入的字母（切为大写）
                medOutNetAdd.removeTextChangedListener(this);
                // The watcher is detached while the text is rewritten in upper case; otherwise
                // setText would fire onTextChanged again and recurse without end.
                medOutNetAdd.setText(s.toString().toUpperCase());
                // setText resets the cursor, so this moves it back to the end of the input.
                medOutNetAdd.setSelection(s.toString().length());
                medOutNetAdd.addTextChangedListener(this);
                //点击某一item之后，再编辑就不应该高亮这一item，应该取消背景色
                mOutNetAdapter.setmItemPosition(-1);
                //清空上次过滤list
                mFilterList.clear();
                // Example: typing "a1" becomes "A1" and shows only entries whose code or address
                // contains "A1". Clearing the field shows the full list again and leaves
                // mFilterList empty.
                if(!TextUtils.isEmpty(s.toString().toUpperCase())) {
                    updateListView(s.toString().toUpperCase());
                }else {
                    mOutNetAdapter.replaceList(mOutNetAddressList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mlvOutNetAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mOutNetAdapter.setmItemPosition(position);
                // Redraws the rows so that only the tapped position is highlighted.
                mOutNetAdapter.notifyDataSetInvalidated();
                mtvCommit.setEnabled(true);
            }
        });

    }

    /**
     * Matching is a case-sensitive substring test on code and address, using input that is already
     * upper-cased. If nothing matches, the adapter gets an empty list.
     */
    private void updateListView(String content){
        for (OutNetAddressBean bean : mOutNetAddressList){
            if(bean.getJointPointCode().contains(content) || bean.getJointPointAddress().contains(content)) {
                getFilterListByInputData(bean);
            }
        }
        mOutNetAdapter.replaceList(mFilterList);
    }

    /**
     * Adds item to mFilterList unless an entry with the same joint point code is already there, so
     * each code appears at most once in the filtered view.
     */
    private void getFilterListByInputData(OutNetAddressBean item){
        //如果搜索结果列表不为空则对比资料
        if(!mFilterList.isEmpty()){
            boolean isExist = false;
            //查找搜索列表中是否包含此网点信息
            for(OutNetAddressBean bean : mFilterList){
                if(TextUtils.equals(bean.getJointPointCode(),item.getJointPointCode())){
                    isExist = true;
                    break;
                }
            }
            //如果搜索结果列表中不存在此网点信息则添加至集合中提供给ADAPTER
            if(!isExist) {
                mFilterList.add(item);
            }
        }else{
            mFilterList.add(item);
        }
    }

    @Override
    protected void onRequestData() {
        // Marks a request as running, so the search button cannot start a second one until a
        // result callback clears the flag.
        mbSearching = true;
        OutNetAddressChooseActivity.this.showProgress(OutNetAddressChooseActivity.this.getString(R.string.handsend_branch_out_net_loading));
        getPresenter().downloadOutNetAddressInfo(mDeptCode);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_commit){
            // -1 is the adapter's no-selection value; it is set whenever the text changes or a
            // download has no code to preselect.
            if(mOutNetAdapter.getmItemPosition() == -1){
                ToastUtil.showToast(getString(R.string.handsend_branch_out_net_please_choose));
                return;
            }
            Intent intent = new Intent();
            // A non-empty filtered list is what the adapter is showing, so the selected position
            // refers to it; otherwise the position refers to the full list.
            if(!mFilterList.isEmpty()) {
                intent.putExtra("outNetBean",mFilterList.get(mOutNetAdapter.getmItemPosition()));
            }else{
                intent.putExtra("outNetBean",mOutNetAddressList.get(mOutNetAdapter.getmItemPosition()));
            }
            intent.putExtra("outNetType",getIntent().getStringExtra("outNetType"));
            setResult(RESULT_OK,intent);
            finish();
        }else if(v.getId() == R.id.tv_search){
            if(mbSearching) {
                return;
            }
            //每次查询数据后清除“提交”按钮的可用
            mtvCommit.setEnabled(false);
            mbSearching = true;
            //清空已选中的网点编码
            mJointCode = "";
            OutNetAddressChooseActivity.this.showProgress(OutNetAddressChooseActivity.this.getString(R.string.handsend_branch_out_net_loading));
            getPresenter().downloadOutNetAddressInfo(mDeptCode);
        }
    }

    @Override
    public OutNetAddressChooseContract.Presenter createPresenter() {
        return new OutNetAddressChoosePresent();
    }

    @Override
    public void downloadOutNetAddressInfoResult(boolean success, List<OutDeptAddrInfoBean> list, String errorCode, String errorDesc) {
        // The flag is cleared first so the user can search again whatever the outcome, including a
        // failure or an empty list.
        mbSearching = false;
        if(success) {
            // The previous list stays on screen when the response fails or is empty, because
            // clearing happens only inside this branch.
            if(list != null && !list.isEmpty()) {
                //先清理一次上次查询的数据
                mOutNetAddressList.clear();

                List<OutNetAddressBean> temList = resultToOldBeanList(list);
                //只新增不重复数据
                removeRepeatData(temList);

                if(TextUtils.isEmpty(mJointCode)){
                    mOutNetAdapter.setmItemPosition(-1);
                }else{
                    updateChooseUI(mOutNetAddressList);
                }

                // The filter is dropped so that commit reads from the full list, which is what
                // replaceList now shows.
                mFilterList.clear();
                mOutNetAdapter.replaceList(mOutNetAddressList);
            }else{
                ToastUtil.showToast(getString(R.string.handsend_branch_no_out_net_data));
            }
        }else{
            // A failure is shown as the error code and the description joined by a space.
            ToastUtil.showToast(errorCode+" "+errorDesc);
        }
    }

    //返回数据格式转换
    private List<OutNetAddressBean> resultToOldBeanList(List<OutDeptAddrInfoBean> list){
        // Copies address, code, coordinates and name field by field into the list bean type;
        // removeRepeatData fills in the request department code later.
        List<OutNetAddressBean> temList = new ArrayList<>();
        for (OutDeptAddrInfoBean infoBean : list){
            OutNetAddressBean bean = new OutNetAddressBean();
            bean.setJointPointAddress(infoBean.getOutDeptAddrAddress());
            bean.setJointPointCode(infoBean.getOutDeptAddrCode());
            bean.setJointPointLat(infoBean.getOutDeptAddrLatitude());
            bean.setJointPointLng(infoBean.getOutDeptAddrLongitude());
            bean.setJointPointName(infoBean.getOutDeptAddrName());
            temList.add(bean);
        }
        return temList;
    }

    @Override
    public void downloadOutNetAddressResult(boolean success, List<OutNetAddressBean> list, String errorCode, String errorDesc) {
        mbSearching = false;
        if(success) {
            if(list != null && !list.isEmpty()) {
                //先清理一次上次查询的数据
                mOutNetAddressList.clear();
                // This callback searches the incoming list for the preselected code before that
                // list is deduplicated into mOutNetAddressList.
                if(TextUtils.isEmpty(mJointCode)){
                    mOutNetAdapter.setmItemPosition(-1);
                }else{
                    updateChooseUI(list);
                }
                //只新增不重复数据
                removeRepeatData(list);

                mOutNetAdapter.replaceList(mOutNetAddressList);
            }else{
                ToastUtil.showToast(getString(R.string.handsend_branch_no_out_net_data));
            }
        }else{
            ToastUtil.showToast(errorCode+" "+errorDesc);
        }
    }

    private void updateChooseUI(List<OutNetAddressBean> list){
        // Stops at the first entry whose code equals mJointCode. If none matches, the selection
        // and the commit state are left as they were.
        for(int i = 0; i < list.size();i++){
            if(TextUtils.equals(list.get(i).getJointPointCode(),mJointCode)){
                mOutNetAdapter.setmItemPosition(i);
                mtvCommit.setEnabled(true);
                break;
            }
        }
    }

    /**
     * Appends entries whose joint point code is not yet present and stamps each with mDeptCode;
     * for example, codes X, Y, X give X, Y. The first of any duplicates wins, and order is kept.
     */
    private void removeRepeatData(List<OutNetAddressBean> list){
        for(OutNetAddressBean item : list){
            if(mOutNetAddressList.isEmpty()) {
                item.setRequestDeptCode(mDeptCode);
                mOutNetAddressList.add(item);
            }else{
                boolean isExist = false;
                //查找列表中是否包含此网点信息
                for(OutNetAddressBean bean : mOutNetAddressList){
                    if(TextUtils.equals(item.getJointPointCode(),bean.getJointPointCode())){
                        isExist = true;
                        break;
                    }
                }
                //如果列表中不存在此网点信息则添加至集合中提供给ADAPTER
                if(!isExist) {
                    item.setRequestDeptCode(mDeptCode);
                    mOutNetAddressList.add(item);
                }
            }
        }
    }

    @Override
    public void showProgress(final String txt) {
        // Both progress methods post to the UI thread, so the presenter may call them from a
        // background thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showLoadingTitle(txt);
            }
        });
    }
    @Override
    public void cancelProgress() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                cancelLoadingTitle();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes from the add screen opened by the title action. The added bean is
        // returned as outNetBean together with the incoming outNetType, without any list
        // selection.
        if(resultCode == RESULT_OK && requestCode == 100){
            Intent intent = new Intent();
            intent.putExtra("outNetBean",data.getSerializableExtra("addOutNetBean"));
            intent.putExtra("outNetType",getIntent().getStringExtra("outNetType"));
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
