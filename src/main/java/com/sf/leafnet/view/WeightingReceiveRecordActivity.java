/*
 * Lists received packages per monthly account in two steps. On start, the presenter is asked with
 * query type "1" and no account for the list of month cards. Tapping the input field toggles a
 * dropdown of those cards, and picking one sends query type "2" with that card. A single result
 * callback tells the two answers apart by queryType: type "1" refills the dropdown, and any other
 * type fills the waybill list and closes the dropdown. mMonthCards is shared by the dropdown
 * adapter, the click toggle and item selection.
 */
package com.sf.leafnet.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.adapter.OneTxtAdapter;
import com.sf.leafnet.adapter.ReceiveRecordAdapter;
import com.sf.leafnet.bean.RecieveRecordRespBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WeightingReceiveRecordPresenter;
import com.sf.leafnet.presenter.intfc.WeightingReceiveRecordConstract;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹接收记录界面
 */
public class WeightingReceiveRecordActivity extends BaseActivity<WeightingReceiveRecordConstract.View, WeightingReceiveRecordConstract.Presenter>
        implements WeightingReceiveRecordConstract.View, View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "WeightingReceiveRecordActivity";
    private EditText editInputCode;
    private ImageView ivSelect;
    private View layoutWaybill;
    private TextView tvMonthCard, tvWaybillCount, vEmpty;
    private ListView lvMonthCard;
    private ReceiveRecordAdapter receiveAdapter;
    private OneTxtAdapter monthCardAdapter;
    /**
     * The card chosen in the dropdown; it labels the waybill summary when the type "2" result
     * arrives.
     */
    private String mSelectMonthCard;
    /**
     * Backing list for the dropdown, so ListView positions index directly into it. It stays empty
     * until the type "1" query succeeds.
     */
    private List<String> mMonthCards = new ArrayList<>();

    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.receive_record_act_bar_title);

        editInputCode = findViewById(R.id.edit_input);
        editInputCode.setOnClickListener(this);
        ivSelect = findViewById(R.id.iv_select);
        layoutWaybill = findViewById(R.id.layout_content);
        vEmpty = findViewById(R.id.empty_hint);
        tvMonthCard = findViewById(R.id.tv_month_card);
        tvWaybillCount = findViewById(R.id.tv_count_for_cust);
        lvMonthCard = findViewById(R.id.lv_month_card);
        monthCardAdapter = new OneTxtAdapter(this);
        lvMonthCard.setAdapter(monthCardAdapter);
        lvMonthCard.setOnItemClickListener(this);
        ListView lvWaybill = findViewById(R.id.lv_waybill_weight);
        receiveAdapter = new ReceiveRecordAdapter(this);
        lvWaybill.setAdapter(receiveAdapter);
    }

    @Override
    protected void onRequestData() {
        // The loading dialog is hidden in onQueryReveiveRecordResult, on both success and error.
        showLoadingDialog();
        ((WeightingReceiveRecordConstract.Presenter) getPresenter()).queryReveiveRecord(null, "1");
    }

    @Override
    protected int onGetContentView() {
        return R.layout.act_weighting_receive_record;
    }

    @Override
    public void onQueryReveiveRecordResult(String accountantCode, String queryType, RecieveRecordRespBean respBean, BaseException e) {
        hideLoadingDialog();
        if (e != null){
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        // The list is cleared before adding, so repeated loads do not duplicate cards.
        if("1".equals(queryType)){
            mMonthCards.clear();
            mMonthCards.addAll(respBean.getAccountantCodeList());
            monthCardAdapter.replaceList(mMonthCards);
        } else {
            ivSelect.setBackgroundResource(R.mipmap.ic_arrow_down_black);
            lvMonthCard.setVisibility(View.GONE);
            vEmpty.setVisibility(View.GONE);
            receiveAdapter.replaceList(respBean.getReceiveWaybillInfos());
            // The header text is built from the selected card and the number of returned waybills;
            // for example, 3 records gives a count of 3.
            tvMonthCard.setText(String.format(getString(R.string.receive_record_month_card_txt), mSelectMonthCard));
            tvWaybillCount.setText(String.format(getString(R.string.receive_record_waybill_count), respBean.getReceiveWaybillInfos().size()));
            layoutWaybill.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public WeightingReceiveRecordConstract.Presenter createPresenter() {
        return new WeightingReceiveRecordPresenter();
    }

    @Override
    public void onClick(View view) {
         int viewId = view.getId();
        if(viewId == R.id.edit_input){
            // With no cards loaded, a toast is shown instead of the dropdown.
            if(mMonthCards.isEmpty()){
                ToastUtil.showToast(R.string.receive_record_without_big_customer);
            }else {
                // Opening the dropdown hides both the waybill section and the empty hint. Closing
                // it shows the waybill section if the adapter has rows, and the empty hint
                // otherwise.
                if(lvMonthCard.getVisibility() == View.GONE) {
                    ivSelect.setBackgroundResource(R.mipmap.ic_arrow_up_black);
                    vEmpty.setVisibility(View.GONE);
                    layoutWaybill.setVisibility(View.GONE);
                    lvMonthCard.setVisibility(View.VISIBLE);
                }else{
                    ivSelect.setBackgroundResource(R.mipmap.ic_arrow_down_black);
                    layoutWaybill.setVisibility(receiveAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
                    vEmpty.setVisibility(receiveAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    lvMonthCard.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Empty card entries are logged and ignored, so no query is sent for them.
        if(TextUtils.isEmpty(mMonthCards.get(position))){
            Log.e(TAG, "onItemClick with empty month card, position= "+position);
            return;
        }
        mSelectMonthCard = mMonthCards.get(position);
        editInputCode.setText(mSelectMonthCard);

        showLoadingDialog();
        ((WeightingReceiveRecordConstract.Presenter) getPresenter()).queryReveiveRecord(mSelectMonthCard, "2");
    }
}
