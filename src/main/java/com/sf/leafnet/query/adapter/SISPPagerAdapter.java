/*
 * Pager adapter over prebuilt pages for a waybill query result: page 0 is the basic information
 * page and every other page is a route page. instantiateItem adds each page to the container and
 * stores its child views in fields. updateUI then fills those fields from a QueryResultBean, so
 * both kinds of page must be instantiated before updateUI runs. Contact lines start with masked
 * phone numbers: an eye button reveals the full number and records the look-up, and a phone icon
 * asks for confirmation in a dialog before handing the call to a host service.
 */
package com.sf.leafnet.query.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sf.basebiz.bean.CallNetworkBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.LabelFlowLayout;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.query.R;
import com.sf.leafnet.query.bean.QueryResultBean;
import com.sf.leafnet.query.util.ExpQueryGatherUtils;
import com.sf.leafnet.query.util.LabelUtils;
import com.sf.replugin.service.RePluginHostEvent;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 支线包裹详情，动态显示视图
 */

public class SISPPagerAdapter extends PagerAdapter {

    /**
     * The caller supplies these pages and they are kept as given; getCount, instantiateItem and
     * destroyItem all index into this list.
     */
    private List<View> mViews;

    /*  路由里控件  */
    private TextView mTvRouteDetail;
    private LinearLayout mLlRouteContainer;
    private ImageView mIvRouteBg;
    /*  基本信息里控件  */
    private TextView mTvExpWaybill;// 运单号
    private TextView mTvExpCourierNum;// 派件员
    private TextView mTvExpressType;// 快件状态
    private TextView mTvExpWeight;//快件重量
    private TextView mTvExpSender;//寄件人
    private TextView mTvExpSenderAddr;//寄件人地址
    private TextView mTvExpRecipients;//收件人
    private TextView mTvExpRecipientAddr;//收件人地址
    /**
     * LabelUtils.showLabel draws the label chips into this layout.
     */
    private LabelFlowLayout mFlowLayout;
    private ImageView mIvBg;
    private LinearLayout mLlContainer;// 基本信息里容器
    private LinearLayout mLlEmpInfoCourier; // 派件员信息
    private TextView mTvCodMoney;
    private LinearLayout mLlCodContainer;
    private ImageView mIvEyesSender;
    private ImageView mIvEyesReceiver;
    private ImageView mIvRevCall; // 收件人电话
    private ImageView mIvSenderCall; // 寄件人电话
    private Context mContext;
    /**
     * Waybill from the most recent updateUI, read later by the call dialog and the reveal button
     * when they are clicked.
     */
    private String mWaybill;

    public SISPPagerAdapter(Context context, List<View> views) {
        mViews = views;
        mContext = context;
    }

    /**
     * Accepts strings of 7 to 11 characters that start with 1, for example 13812345678.
     */
    private static boolean isMobile(String tel) {
        String regexTel = "^1[3|4|5|6|7|8|9][0-9]\\d{4,8}$";
        return Pattern.compile(regexTel).matcher(tel).matches();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        container.addView(mViews.get(position));
        if (0 == position) {    // 以下均是 基本信息页
            findViewInExpView(mViews.get(position));
        } else {    // 以下均是 路由页
            // Every non-zero page rebinds the route fields, so with several route pages the fields
            // refer to the last one instantiated.
            findViewInRouteView(mViews.get(position));
        }
        return mViews.get(position);
    }

    /**
     * 获取控件 路由页
     */
    private void findViewInRouteView(View v) {
        mTvRouteDetail = v.findViewById(R.id.tv_route_detail);
        mIvRouteBg = v.findViewById(R.id.iv_route_bg);
        mLlRouteContainer = v.findViewById(R.id.ll_route_container);
    }

    /**
     * 获取控件 基本信息页
     */
    private void findViewInExpView(View v) {
        mTvExpWaybill = v.findViewById(R.id.tv_waybill);
        mTvExpressType = v.findViewById(R.id.tv_exp_type);
        mTvExpWeight = v.findViewById(R.id.tv_weight);
        mLlEmpInfoCourier = v.findViewById(R.id.rl_courier_info);
        mTvExpCourierNum = v.findViewById(R.id.tv_courier_num);
        mTvExpSender = v.findViewById(R.id.sender_info);
        mTvExpSenderAddr = v.findViewById(R.id.sender_address);
        mTvExpRecipients = v.findViewById(R.id.recipients);
        mTvExpRecipientAddr = v.findViewById(R.id.recipients_address);
        mFlowLayout = v.findViewById(R.id.flowLayout);
        mIvBg = v.findViewById(R.id.iv_imageview);
        mLlContainer = v.findViewById(R.id.ll_query_exp_container);
        mTvCodMoney = v.findViewById(R.id.tv_cod_money);
        mLlCodContainer = v.findViewById(R.id.ll_cod_container);

        mIvEyesSender = v.findViewById(R.id.iv_show_sender_number);
        mIvEyesReceiver = v.findViewById(R.id.iv_show_rev_number);
        mIvRevCall = v.findViewById(R.id.iv_call_receive);
        mIvSenderCall = v.findViewById(R.id.iv_sender_call);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view from the container; the fields found in it keep pointing at it.
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * 根据查询实体来更新显示内容
     *
     * @param resultBean
     */
    public void updateUI(QueryResultBean resultBean) {
        // A null result shows a toast and leaves the page contents untouched.
        if (null == resultBean) {
            ToastUtil.showToast(R.string.warehouse_unselect_result);
            return;
        }
        // Visibilities are reset first so that nothing from an earlier result, such as a visible
        // COD row, carries over.
        mIvBg.setVisibility(View.GONE);
        mIvRouteBg.setVisibility(View.GONE);
        mLlCodContainer.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.VISIBLE);
        mLlRouteContainer.setVisibility(View.VISIBLE);
        // Types 2 and 3 show the courier row with name and code. Types 1 and 4 hide it, and any
        // other value blanks the status and hides it too.
        switch (resultBean.getWaybillType()) {
            case "1": //未揽件
                mTvExpressType.setText(UiUtils.getString(R.string.waybill_status_undelivery));
                mLlEmpInfoCourier.setVisibility(View.GONE);
                break;
            case "2":   // 已揽件
                mTvExpressType.setText(UiUtils.getString(R.string.waybill_status_delivery));
                mLlEmpInfoCourier.setVisibility(View.VISIBLE);
                mTvExpCourierNum.setText(resultBean.getDeliverEmpName() + " " + resultBean.getDeliverEmpCode());
                break;
            case "3":   // 已发件
                mTvExpressType.setText(UiUtils.getString(R.string.waybill_status_posted));
                mLlEmpInfoCourier.setVisibility(View.VISIBLE);
                mTvExpCourierNum.setText(resultBean.getDeliverEmpName() + " " + resultBean.getDeliverEmpCode());
                break;
            case "4":
                mTvExpressType.setText(UiUtils.getString(R.string.waybill_status_retention));
                mLlEmpInfoCourier.setVisibility(View.GONE);
                break;
            default:
                mTvExpressType.setText("");
                mLlEmpInfoCourier.setVisibility(View.GONE);
        }
        final String waybill = resultBean.getWaybillNo();
        mWaybill = waybill;
        mTvExpWaybill.setText(StringUtil.splitNumber(waybill));
        // The weight gets a Kg suffix, so 1.5 becomes 1.5 Kg; an empty weight stays empty.
        mTvExpWeight.setText(TextUtils.isEmpty(resultBean.getWeightQty()) ? "" : resultBean.getWeightQty() + " Kg");

        mTvRouteDetail.setText(buildRouteInfo(resultBean.getRouteLable()));

        // 收件人隐私处理
        mTvExpRecipients.setText(combinationStr(resultBean.getConsigneeContact()
                , resultBean.getConsigneeMobile(), true));
        mTvExpRecipientAddr.setText(resultBean.getConsigneeAddr());
        mTvExpSenderAddr.setText(resultBean.getDeliveryAddr());
        mTvExpSender.setText(combinationStr(resultBean.getDeliveryContact()
                , resultBean.getDeliveryMobile(), true));
        // Must run after the contact texts are set, because updateMaskBtn decides whether to show
        // the eye button from the text already in the view.
        updateMaskBtn(mTvExpRecipients, mIvEyesReceiver, resultBean.getConsigneeContact(), resultBean.getConsigneeMobile());
        updateMaskBtn(mTvExpSender, mIvEyesSender, resultBean.getDeliveryContact(), resultBean.getDeliveryMobile());
        // 添加电话点击监听器
        setPhoneIconListener(mIvRevCall, resultBean.getConsigneeMobile(), resultBean.getWaybillNo());
        setPhoneIconListener(mIvSenderCall, resultBean.getDeliveryMobile(), resultBean.getWaybillNo());
        // 获取labels
        List<QueryResultBean.LabelsBean> labelsBeans = resultBean.getLabels();
        StringBuffer codMoney = new StringBuffer();
        // Each label whose display name is COD, in any letter case, adds a space and its fee and
        // makes the COD row visible. For example, fees 5 and 8 give the text " 5 8".
        for (int i = 0; i < labelsBeans.size(); i++) {
            QueryResultBean.LabelsBean labelsBean = labelsBeans.get(i);
            if ("COD".equalsIgnoreCase(labelsBean.getDisplayName())) {
                codMoney.append(" ");
                codMoney.append(labelsBean.getFeeAmt());
                mLlCodContainer.setVisibility(View.VISIBLE);
            }
        }
        mTvCodMoney.setText(codMoney.toString());
        // 解析显示标签
        LabelUtils.showLabel(mContext, resultBean.getLabels(), mFlowLayout);
        // Refreshes the pager once the views of both pages have been written.
        notifyDataSetChanged();
    }

    /**
     * 添加电话按钮监听器
     *
     * @param view
     * @param phoneNum
     */
    private void setPhoneIconListener(final ImageView view, final String phoneNum, final String waybillNo) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A number passes if it fits isMobile or isSpecialPlane; null or anything else
                // only shows an error toast.
                boolean isMobile = phoneNum != null && (isMobile(phoneNum) || isSpecialPlane(phoneNum));
                if (!isMobile) {
                    ToastUtil.showToast(R.string.phone_error_notice);
                } else {
                    // The confirmation dialog shows the number through StringUtil.hideMobileNum,
                    // not in full.
                    new TwoButtonDialog(mContext, new TwoButtonDialog.OnViewClickListener() {
                        @Override
                        public void onClick(int pos, Dialog dialog) {
                            // Only the button reported as 1 places the call: the adapter's current
                            // waybill and the number are sent as JSON to the callPhone action of
                            // call_network_service.
                            if (pos == 1) {
                                CallNetworkBean callNetworkBean = new CallNetworkBean(mWaybill, "", "waybill_query", phoneNum);
                                String arg = GsonUtil.bean2Json(callNetworkBean);
                                RePluginHostEvent.Companion.getInstance().sendDataService(
                                        "call_network_service", "callPhone", arg);
                            }
                        }
                    }, null, StringUtil.hideMobileNum(phoneNum)
                            , UiUtils.getString(R.string.exception_call_phone_right)).show();
                }
            }
        });
    }

    private boolean isSpecialPlane(String phoneNum) {
        // Accepts any 11- or 12-character string that begins with 0 or 1, for example
        // 075512345678, without checking whether the rest are digits.
        if (phoneNum.length() != 11 && phoneNum.length() != 12) {
            return false;
        }
        if (phoneNum.startsWith("0") || phoneNum.startsWith("1")) {
            return true;
        }
        return false;
    }

    /**
     * 刷新那一对掩码 按钮
     */
    private void updateMaskBtn(TextView targetView, View button, String name, String mobile) {
        // The eye button shows only when the contact text is non-blank, and it is re-enabled for
        // each new result.
        if (!TextUtils.isEmpty(targetView.getText().toString().trim())) {
            button.setEnabled(true);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button makes the reveal one-shot per result. The unmasked line
                // replaces the text, and the look-up is recorded with the waybill and number.
                button.setEnabled(false);
                targetView.setText(combinationStr(name, mobile, false));
                ExpQueryGatherUtils.lookPhone(mWaybill, mobile);
            }
        });
    }

    /**
     * 解析路由信息，返回的路由信息形式为 =======-=======-=======-========
     * 根据具体值判断显示还是*
     */
    private String buildRouteInfo(QueryResultBean.RouteLableBean routeLabel) {
        // A missing route label shows four stars, *-*-*-*.
        if (null == routeLabel) {
            return "*-*-*-*";
        }
        if (routeLabel.isSuccess()) {
            // Joins four codes with dashes and replaces each blank one with a star: source X1,
            // destination X2, a blank department and team T give X1-X2-*-T.
            String sourceTransCode = buildArguments(routeLabel.getSourceTransferCode());
            String destTransCode = buildArguments(routeLabel.getDestTransferCode());
            String destDeptCode = buildArguments(routeLabel.getDestDeptCode());
            String destTeamCode = buildArguments(routeLabel.getDestTeamCode());
            StringBuffer sb = new StringBuffer();
            return sb.append(sourceTransCode)
                    .append("-")
                    .append(destTransCode)
                    .append("-")
                    .append(destDeptCode)
                    .append("-")
                    .append(destTeamCode)
                    .toString();
        } else {
            // On failure the error message is shown instead, or four stars if there is none.
            return routeLabel.getErrorMessage() != null?routeLabel.getErrorMessage().toString():"*-*-*-*";
        }
    }

    /**
     * 判断参数是否为空
     *
     * @param param
     * @return
     */
    private String buildArguments(String param) {
        // Any value that StringUtil.isNotBlank rejects becomes a single star.
        if (!StringUtil.isNotBlank(param)) {
            return "*";
        } else {
            return param;
        }
    }

    /**
     * 将联系人和电话组合，以 联系人+电话 形式显示
     */
    private String combinationStr(String contract, String mobile, boolean isBlocked) {
        // When both parts are empty this returns null, which leaves the view blank. One part alone
        // is shown alone; both give the contact, two spaces, then the number, masked if requested.
        if (TextUtils.isEmpty(contract) && TextUtils.isEmpty(mobile)) {
            return null;
        } else if (TextUtils.isEmpty(contract) && !TextUtils.isEmpty(mobile)) {
            StringBuffer sb = getMobileNum(mobile, isBlocked);
            return sb.toString();
        } else if (TextUtils.isEmpty(mobile)) {
            return contract;
        } else {
            StringBuffer sb = getMobileNum(mobile, isBlocked);
            return contract + "  " + sb.toString();
        }
    }

    /**
     * 判断手机号码类型，并返回处理后的电话
     *
     * @param mobile 手机号
     * @return 掩码后的电话
     */
    private StringBuffer getMobileNum(String mobile, boolean isBlocked) {
        StringBuffer sb = new StringBuffer();
        // When isBlocked is false, the number is returned unchanged.
        if (isBlocked) {// 隐藏号码
            StringBuilder stars = new StringBuilder();
            stars.append("****");
            if (isMobile(mobile)) {// 手机
                // Mobile numbers keep their first three and last four characters: 13812345678
                // becomes 138****5678.
                mobile = mobile.substring(0, 3) + stars + mobile.substring(mobile.length() - 4);
            } else {// 固定电话
                // An 11-character number starting with 0 keeps a three-character prefix, so
                // 01012345678 becomes 010****5678. A 12-character one keeps four, so 075512345678
                // becomes 0755****5678.
                if (mobile.length() == 11 && mobile.startsWith("0")) {
                    mobile = mobile.substring(0, 3) + stars + mobile.substring(mobile.length() - 4);
                } else if (mobile.length() == 12 && mobile.startsWith("0")) {
                    mobile = mobile.substring(0, 4) + stars + mobile.substring(mobile.length() - 4);
                } else {
                    // Any other number is returned unmasked.
                    return sb.append(mobile);
                }
            }
        }
        return sb.append(mobile);
    }
}
