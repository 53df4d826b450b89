/*
 * On-site printing for an abnormal waybill. Pressing print first asks the presenter whether the
 * scanned waybill qualifies for red-dashed printing, and only a positive answer leads to fetching
 * its print info. The returned PrintInfo is reshaped into a single-piece order with the delivery
 * fee removed from the total. It is wrapped in a checked bean in mData, filtered by getPrintInfos
 * and sent to WaybillSupplementPrintSuccessActivity. That screen's result is then forwarded to
 * this screen's caller. A loading dialog spans the whole query chain.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ServiceFeesBean;
import com.sf.basebiz.bean.print.PrintInfo;
import com.sf.basebiz.bean.print.WaybillResp;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.leafnet.bean.WaybillSupplementPrintBean;
import com.sf.leafnet.oldnet.R;
import com.sf.leafnet.presenter.impl.WaybillSupplementPresenter;
import com.sf.leafnet.presenter.intfc.WaybillSupplementConstract;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 异常订单现场打印
 * 先用扫描的运单号调接口获取是否零回执，若为零回执则调用红虚线打印接口
 * <p>
 */
public class WaybillCustomPrintActivity extends BaseActivity<WaybillSupplementConstract.View, WaybillSupplementPresenter>
        implements View.OnClickListener, WaybillSupplementConstract.View {

    /**
     * Limit that addToListEx compares against getTotalPieceNum plus the response's waybill
     * numbers.
     */
    private final int MAX_NUM = 150;     //可显示多少运单
    private Button mBtnCalcFeeAndPrint;
    /**
     * addToListEx clears this list before adding, so it holds at most one bean; checkOrUncheckAll
     * and getPrintInfos read it.
     */
    private List<WaybillSupplementPrintBean> mData; //多张运单的打印
    private TextView tvWaybillNo;
    /**
     * Set only from the "waybill" extra and stays null when that extra is absent. This value is
     * what the print button queries.
     */
    private String currentWaybillNo; //当前需要获取面单信息的运单号
    @Override
    protected void onPrepareView() {
        setBarTitle(R.string.except_supplement_print_waybill);
        mBtnCalcFeeAndPrint = findViewById(R.id.btnCustomPrint);
        tvWaybillNo = findViewById(R.id.tvWaybillNo);
        mBtnCalcFeeAndPrint.setOnClickListener(this);
        mData = new ArrayList<>();
    }

    @Override
    protected void onRequestData() {
        if(getIntent().hasExtra("waybill")){
            currentWaybillNo = getIntent().getStringExtra("waybill");
            tvWaybillNo.setText(StringUtil.splitNumber(currentWaybillNo));
        }

    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_waybill_custom_print;
    }

    /**
     * 增加打印信息到集合 +
     *
     * @param info info
     */
    private void addToListEx(PrintInfo info) {
        // Reshapes the response so it prints as one piece. Fees lose the delivery charge, and the
        // piece list and the to-print list are both replaced by one new list holding only the main
        // waybill number.
        if (info != null) {
            if (!mData.isEmpty()) {
                mData.clear();  //多次点击打印默认重新计数/计算
            }

            WaybillResp resp = info.getWaybillResp();
            if (!mData.isEmpty() && resp.getWaybillNos() != null && getTotalPieceNum() + resp.getWaybillNos().size() > MAX_NUM) {
                ToastUtil.showToast(R.string.supplement_print_waybill_max_tip);   //运单限制提示
                ScanSoundManager.getInstance().
                        playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ALERT, true, true);

            } else {
                //剔除总费用中的配送费
                processFeeAmt(info);

                WaybillSupplementPrintBean bean = new WaybillSupplementPrintBean();
                //先当成单票订单,拥有单独运单号
                bean.setWaybillNo(info.getWaybillResp().getMainWaybillNo());
                //清除原有单内件列表的数据
                if (info.getWaybillResp().getWaybillNos() != null) {
                    info.getWaybillResp().getWaybillNos().clear();
                }

                List<String> needPrintwaybillNos = new ArrayList<>();
                needPrintwaybillNos.add(info.getWaybillResp().getMainWaybillNo());
                //再把当前主运单号加入单内件列表
                info.getWaybillResp().setWaybillNos(needPrintwaybillNos);
                info.getWaybillResp().setNeedPrintwaybillNos(needPrintwaybillNos);

                bean.setPrintInfo(info);
                mData.add(bean);
            }

        }
    }

    /**
     * 从总费用中减掉配送费
     *
     * @param info info
     */
    private void processFeeAmt(PrintInfo info) {
        // Sets each entry with fee type code "156" to "0.0" and subtracts its former amount from
        // the total. For example, a total of "25.0" with such an entry at "5.0" becomes "20.0".
        // With no match the subtracted amount stays "0.0", so the total is only rounded: "12.34"
        // becomes "12.3". A null or empty fee list leaves the total untouched.
        List<ServiceFeesBean> newServiceFees = new ArrayList<>();
        List<ServiceFeesBean> serviceFees = info.getWaybillResp().getServiceFees();
        if (serviceFees != null && !serviceFees.isEmpty()) {
            String distributionFee = "0.0";      //配送费
            for (ServiceFeesBean serviceFee : serviceFees) {
                if (TextUtils.equals(serviceFee.getFeeTypeCode(), "156")) {
                    distributionFee = serviceFee.getFeeAmt();
                    serviceFee.setFeeAmt("0.0");
                }

                newServiceFees.add(serviceFee);
            }

            // The list is refilled with the same entries in the same order; the amounts were
            // already changed in place.
            info.getWaybillResp().getServiceFees().clear();//双重保险
            info.getWaybillResp().getServiceFees().addAll(newServiceFees);

            String finalFee = subtraction(info.getWaybillResp().getFeeAmt(), distributionFee);
            info.getWaybillResp().setFeeAmt(finalFee);
        }

    }

    /**
     * Returns "" when StringUtil.isRealNumber rejects either input. Otherwise it subtracts exactly
     * and rounds half up to one decimal. For example, "12.35" minus "2.3" is 10.05, which becomes
     * "10.1".
     */
    private String subtraction(String fee1, String fee2) {
        if (!StringUtil.isRealNumber(fee1) || !StringUtil.isRealNumber(fee2)) {
            return "";
        }
        BigDecimal ans = new BigDecimal(fee1).subtract(new BigDecimal(fee2));
        ans = ans.setScale(1, RoundingMode.HALF_UP); //保留一位小数
        // Because the result goes through a double, whole results keep one decimal: 20 becomes
        // "20.0".
        return String.valueOf(ans.doubleValue());
    }

    /**
     * 获取运单总和
     *
     * @return int
     */
    private int getTotalWaybillNum() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 获取件数总和
     *
     * @return int
     */
    private int getTotalPieceNum() {
        // Counts every child bean plus one per top-level bean. For example, two beans with one
        // holding three children give 3 + 2 = 5.
        int pieceNum = 0;
        if (mData != null) {
            for (WaybillSupplementPrintBean bean : mData) {
                if (bean.getData() != null) {
                    pieceNum += bean.getData().size();
                }
            }
        }
        return pieceNum + getTotalWaybillNum();
    }

    /**
     * 全选/全不选
     *
     * @param checked checked
     */
    private void checkOrUncheckAll(boolean checked) {
        // Applies the flag to each top-level bean and to every child it holds.
        for (WaybillSupplementPrintBean bean : mData) {
            bean.setChecked(checked);
            List<WaybillSupplementPrintBean> childBeans;
            if (bean.getData() != null && !bean.getData().isEmpty()) {
                childBeans = bean.getData();

                for (WaybillSupplementPrintBean bean2 : childBeans) {
                    bean2.setChecked(checked);
                }
            }
        }
    }

    /**
     * //打印时 处理好所有运单
     *
     * @return List<PrintInfo>
     */
    private List<PrintInfo> getPrintInfos() {
        // A bean with children is always included, but its unchecked numbers, its own included,
        // are removed from the to-print list. A childless bean is included only when it is
        // checked.
        List<PrintInfo> res = new ArrayList<>();

        for (WaybillSupplementPrintBean bean : mData) {
            PrintInfo item = bean.getPrintInfo();
            List<String> needPrintList = item.getWaybillResp().getNeedPrintwaybillNos();
            // Sets the response's waybill number to the bean's number, which addToListEx took from
            // the main waybill number.
            item.getWaybillResp().setWaybillno(bean.getWaybillNo());
            List<WaybillSupplementPrintBean> childBeans;
            if (bean.getData() != null && !bean.getData().isEmpty()) {
                childBeans = bean.getData();

                if (!bean.isChecked()) {
                    needPrintList.remove(bean.getWaybillNo());
                }

                for (WaybillSupplementPrintBean bean2 : childBeans) {
                    if (!bean2.isChecked()) {
                        needPrintList.remove(bean2.getWaybillNo());
                    }
                }

                res.add(item);
            } else if (bean.isChecked()) {
                res.add(item);
            }

        }

        return res;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dialog shown here is hidden either in onQueryRedDashedResult on a negative answer or
        // in onQueryPrintInfoResult.
        if (id == R.id.btnCustomPrint) {    //主动打印
            showLoadingDialog();
            //先判断是否为零回执订单
            getPresenter().queryRedDashed(currentWaybillNo);
        }
    }

    @Override
    public void onQueryPrintInfoResult(PrintInfo printInfo, BaseException e) {
        hideLoadingDialog();
        // An error stops the flow after its message is shown; a null printInfo without an error
        // ends silently.
        if(e != null){
            ToastUtil.showToast(e.getErrMsg());
            return;
        }
        if (printInfo != null) {

            // The order matters. The bean must exist before it can be checked, and it must be
            // checked before getPrintInfos, which drops unchecked childless beans.
            addToListEx(printInfo);    //第一次:先保留全集数据
            checkOrUncheckAll(true);   //再默认全选

            Intent intent = new Intent(this, WaybillSupplementPrintSuccessActivity.class);
            intent.putExtra("intent_key_print_info", (ArrayList<PrintInfo>) getPrintInfos());// 此时data有不打印的运单 ,在这一步集合的剔除，
            intent.putExtra("print_entry", "reddashed");
            // Request code 1000 is matched in onActivityResult.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public void onQueryRedDashedResult(String waybill, boolean ret, BaseException e) {
        // A negative answer with no exception only hides the dialog, without any message.
        if(ret){
            getPresenter().queryPrintInfo(waybill);
        }else {
            hideLoadingDialog();
            if(e != null){
                ToastUtil.showToast(e.getErrMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the print screen's result code on to this screen's caller and closes, whatever
        // that code is; the returned data intent is not passed on.
        if (requestCode == 1000) {
            setResult(resultCode);
            finish();
        }
    }
}
