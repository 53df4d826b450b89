/*
 * Lets the user type part of an address, search it within a city passed in by the caller, pick one
 * result and return it. Each text change clears the selection and starts a presenter search unless
 * one is already running. onAddressSearchResult then refills addressDetailBeanList and the
 * adapter. Commit returns the chosen AddressDetailBean under "addressDetail" as an OK result. The
 * index it reads comes from the adapter and is used on addressDetailBeanList, so both must list
 * the items in the same order.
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
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.adapter.AddressDetailAdapter;
import com.sf.leafnet.bean.AddressDetailBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.LoadOutNetAddressDetailPresenter;
import com.sf.leafnet.presenter.intfc.LoadOutNetAddressDetailContract;

import java.util.ArrayList;
import java.util.List;

public class LoadOutNetAddressDetailActivity  extends BaseActivity<LoadOutNetAddressDetailContract.View, LoadOutNetAddressDetailContract.Presenter> implements LoadOutNetAddressDetailContract.View,View.OnClickListener{
    private EditText medAddressDetail;
    private ListView mlvAddressDetails;
    private TextView mtvCommit;
    //查询到的地址结果
    private List<AddressDetailBean> addressDetailBeanList = new ArrayList<>();
    private AddressDetailAdapter addressDetailAdapter;
    /**
     * Read from the "cityName" intent extra; it is null if the caller did not supply it, and it is
     * passed as-is to every search.
     */
    private String mCityName;
    /**
     * True from the start of a search until its result arrives. Text typed meanwhile starts no new
     * search, so the shown results can belong to an earlier input.
     */
    private boolean mbSearching = false;
    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.hand_send_task_add_new);
        setRightVisibility(View.GONE);
        findViewById(R.id.tv_search).setVisibility(View.GONE);
        medAddressDetail = findViewById(R.id.ed_out_net_address);
        medAddressDetail.setHint(R.string.hand_send_task_address_input);
        mlvAddressDetails = findViewById(R.id.lv_out_net_address);
        mtvCommit =findViewById(R.id.tv_commit);
        mtvCommit.setOnClickListener(this);
        addressDetailAdapter = new AddressDetailAdapter(mContext);
        // -1 marks "nothing selected"; onClick refuses to commit while the position is -1.
        addressDetailAdapter.setItemPosition(-1);
        mlvAddressDetails.setAdapter(addressDetailAdapter);
        mlvAddressDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addressDetailAdapter.setItemPosition(position);
                // notifyDataSetInvalidated makes the list redraw its rows so the new selected
                // position is shown.
                addressDetailAdapter.notifyDataSetInvalidated();
            }
        });
        medAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                // The listener is removed around setText because setText would otherwise fire
                // onTextChanged again and recurse. The cursor is then moved to the end of the
                // text.
                medAddressDetail.removeTextChangedListener(this);
                medAddressDetail.setText(charSequence.toString());
                medAddressDetail.setSelection(charSequence.toString().length());
                medAddressDetail.addTextChangedListener(this);
                // Any edit clears the selection, since the result list may be about to change.
                addressDetailAdapter.setItemPosition(-1);
                if(!TextUtils.isEmpty(charSequence.toString()) && !mbSearching){
                    mbSearching = true;
                    showProgress();
                    getPresenter().loadAddressListByShortName(charSequence.toString(),mCityName);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onRequestData() {
        // Runs before the first search can use mCityName only if the base class calls
        // onRequestData before the user can type.
        mCityName = getIntent().getStringExtra("cityName");
    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_out_net_address_choose;
    }

    @Override
    public void onClick(View v) {
        if(R.id.tv_commit == v.getId()){
            // For example, with three results and the second tapped, position 1 selects
            // addressDetailBeanList.get(1).
            if(-1 == addressDetailAdapter.getItemPosition()){
                ToastUtil.showToast(R.string.hand_send_task_address_input);
            }else{
                Intent intent = new Intent();
                intent.putExtra("addressDetail", addressDetailBeanList.get(addressDetailAdapter.getItemPosition()));
                // -1 is Activity.RESULT_OK, the code the caller receives.
                setResult(-1,intent);
                finish();
            }
        }
    }

    @Override
    public LoadOutNetAddressDetailContract.Presenter createPresenter() {
        return new LoadOutNetAddressDetailPresenter();
    }

    @Override
    public void onAddressSearchResult(boolean isSuccess, List<AddressDetailBean> datas, BaseException exception) {
        // Cleared first so the next keystroke can start a new search, whatever the outcome.
        mbSearching = false;
        addressDetailBeanList.clear();
        // On success with no data, and on failure, the list is left empty and the adapter
        // refreshed. A failure without an exception shows no toast.
        if (isSuccess) {
            if (datas == null || datas.isEmpty()) {
                ToastUtil.showToast(getString(R.string.hand_send_empty));
                addressDetailAdapter.notifyDataSetChanged();
                return;
            }
           addressDetailBeanList.clear();
           addressDetailBeanList.addAll(datas);
           addressDetailAdapter.replaceList(addressDetailBeanList);
        } else {
            addressDetailAdapter.notifyDataSetChanged();
            if(null == exception ){
                return ;
            }
            ToastUtil.showToast(exception.getErrCode() + "-" + exception.getErrMsg());
        }
    }

    @Override
    public void cancelProgress() {
        // Both progress methods post to the UI thread, so the presenter may call them from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
    }
}
