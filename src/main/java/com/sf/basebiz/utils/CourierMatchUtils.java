/*
 * Detects a large-transfer interception on a scanned waybill, keeps it in the static transferBean,
 * and later uses it to prompt the courier and confirm the match with the server. getCourierMatch
 * (from the waybill's intercept list) or getCourierMatchForConfig (from an online intercept bean)
 * must run first; both reset the bean to null and rebuild it, including mother/child waybill data
 * from SonMotherUtils or a JSON list. tryTransferOrderIntercept reads that bean to decide whether
 * to show a two-button dialog, and uploadTransferOrder either hands a mother/child request to the
 * caller or posts a single-waybill confirmation itself. Because all state is static, each new
 * match replaces the previous one.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.ConfirmCourierMatchAppReq;
import com.sf.basebiz.bean.ExtraBean;
import com.sf.basebiz.bean.HeavyTransferBean;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.net.ComRequestManager;
import com.sf.basebiz.net.ICallBack2;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.utils.ToastUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

public class CourierMatchUtils {

    public static final String TRANSFER_ORDER_LOAD_SCENE_TYPE = "wsLargeTransfer";
    /***
     * 大件调车拦截 code
     */
    public static final String TRANSFER_ORDER_TYPE = "large_transfer";

    /**
     * Null means no transfer intercept applies to the current waybill; written by the two
     * getCourierMatch methods and read by every later step.
     */
    private static HeavyTransferBean transferBean;

    /**
     * Shared by the intercept prompt and the success dialog, so neither is created while the other
     * is showing.
     */
    private static TwoButtonDialog mClientDialog;

    /***
     * 是否截件状态，如果截件，可以领取并上传； 否则不做操作
     */
    private static boolean isTransferOrderIntercept = false;

    public static void getCourierMatch(RlsWaybillBean pRlsWaybillBean) {
        InterceptBean tempBean = null;
        setTransferBean(null);
        // Leaves the bean null when the waybill is null or already carries a physical bag number.
        if (pRlsWaybillBean == null || !TextUtils.isEmpty(pRlsWaybillBean.getNumberBean().getPhycalBagNo())) {
            return;
        }
        if (pRlsWaybillBean.getIntercepts() != null && !pRlsWaybillBean.getIntercepts().isEmpty()) {
            for (int i = 0; i < pRlsWaybillBean.getIntercepts().size(); i++) {
                // Matches when either the type or the code equals large_transfer; the first match
                // wins and any later ones are ignored.
                if (TextUtils.equals(pRlsWaybillBean.getIntercepts().get(i).getType(), TRANSFER_ORDER_TYPE)
                        || TextUtils.equals(pRlsWaybillBean.getIntercepts().get(i).getCode(), TRANSFER_ORDER_TYPE)) {
                    tempBean = pRlsWaybillBean.getIntercepts().get(i);
                    break;
                }
            }
            // With no matching intercept, or a null or empty intercept list, the bean stays null
            // from the reset above.
            if (tempBean == null) {
                return;
            }
            String content = tempBean.getContent();
            // Assigned to the field before setSubMainWaybillInfo because that method writes into
            // transferBean directly; the later setTransferBean stores the same object.
            transferBean = new HeavyTransferBean();
            transferBean.setTransferCode(tempBean.getContent());
            transferBean.setWaybillNo(pRlsWaybillBean.getNumberBean().getWaybill());
            // 设置子母件信息
            setSubMainWaybillInfo(pRlsWaybillBean, tempBean.getAttribute1());
            setTransferBean(transferBean);
            // The intercept content serves as both the transfer code and the waybill's transfer
            // number, which the dialog text and success dialog read later.
            pRlsWaybillBean.setTransferNumber(content);
        }
    }

    public static void getCourierMatchForConfig(RlsWaybillBean mWaybillBean, InterceptOnlineBean onlineBean) {
        setTransferBean(null);
        if (mWaybillBean == null || !TextUtils.isEmpty(mWaybillBean.getNumberBean().getPhycalBagNo()) || onlineBean == null) {
            return;
        }
        String content = onlineBean.getExtAttribute1();
        // Attribute 1 carries the transfer code, attribute 2 the JSON waybill list and attribute 3
        // the collect-out flag.
        transferBean = new HeavyTransferBean();
        transferBean.setTransferCode(content);
        transferBean.setWaybillNo(mWaybillBean.getNumberBean().getWaybill());
        // 是否可领取 1、可以领取取件数据 0、可以领取派件数据  只有取派一体的时候生效
        transferBean.setCollectOut(onlineBean.getExtAttribute3());
        // 设置子母件信息
        setSubMainWaybillInfo(mWaybillBean, onlineBean.getExtAttribute2());
        setTransferBean(transferBean);
        mWaybillBean.setTransferNumber(content);
    }

    /**
     * Requires transferBean to be non-null already, since both branches write into it.
     */
    private static void setSubMainWaybillInfo(RlsWaybillBean pRlsWaybillBean, String subMainWaybillNoList) {
        // 未收件的直接是子母件信息 需要处理 已收件时需要从自定义字段中取值
        SonMotherUtils.setMainWaybill(pRlsWaybillBean.getNumberBean().getWaybill());
        // The SonMotherUtils data is used only when this waybill is the current mother with
        // interceptType "1" and a non-empty list; otherwise the JSON list passed in is used.
        if (SonMotherUtils.isCurrentMother(pRlsWaybillBean.getNumberBean().getWaybill())
                && SonMotherUtils.getMotherInfo() != null
                && TextUtils.equals(SonMotherUtils.getMotherInfo().getInterceptType(), "1")
                && !SonMotherUtils.getMotherInfo().getSonMotherList().isEmpty()) {
            //拦截类型(0非拦截,1拦截但没有截留，2拦截且截留)
            transferBean.setMomWaybillNo(SonMotherUtils.getMotherInfo().getMainWaybill());
            transferBean.setWaybillList(SonMotherUtils.getMotherInfo().getSonMotherList());
        } else if (!TextUtils.isEmpty(subMainWaybillNoList)) {
            // json数组提取
            List<String> lists = GsonUtil.json2Array(subMainWaybillNoList, new TypeToken<List<String>>() {
            });
            if (!lists.isEmpty()) {
                for (String tempWaybill : lists) {
                    // 第一个不是子件，就认为它是母
                    if (!com.sf.basebiz.rule.WayBillUtils.isChildNo(tempWaybill)) {
                        transferBean.setMomWaybillNo(tempWaybill);
                        break;
                    }
                }
                // Set even when every entry is a child number; then no mother number is stored and
                // isSubMainTransfer stays false.
                transferBean.setWaybillList(lists);
            }
        }
    }

    public static HeavyTransferBean getTransferBean() {
        return transferBean;
    }

    public static void setTransferBean(HeavyTransferBean transferBean) {
        CourierMatchUtils.transferBean = transferBean;
    }


    /**
     * 尝试运单调车拦截
     *
     * @param pActivity  操作页面
     * @param pBean      运单
     * @param pType      操作场景 比如揽件
     * @param pICallBack 判断结果
     */
    public static void tryTransferOrderIntercept(BaseActivity pActivity, RlsWaybillBean pBean, int pType,
                                                 InterceptUtils.ICallBack pICallBack) {
        // With no stored bean, or when the online intercepts already contain large_transfer, the
        // callback is told "not intercepted" at once so the online intercept handles it.
        if (transferBean == null || hasOnlineIntercept(pBean)) {
            pICallBack.extranBean(pBean, false, false, false, pType, 126);
            return;
        }
        //判断场景是否生效
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_BIG_TRANSFER_ORDER, pType)) {
            pICallBack.extranBean(pBean, false, false, false, pType, 126);
            return;
        }
        // A missing or finishing activity returns without calling the callback.
        if (pActivity == null || pActivity.isFinishing()) {
            return;
        }
        pActivity.hideLoadingDialog();
        // While a dialog from this class is showing, no new dialog is built and this path does not
        // call the callback.
        if (mClientDialog == null || !mClientDialog.isShowing()) {
            String tempWaybillNO = pBean.getNumberBean().getWaybill();
            String title = UiUtils.getString(R.string.warm_hint);
            String desTemplet = UiUtils.getString(R.string.transfer_order_tip);
            // The template is filled with the waybill number and the transfer number stored by
            // getCourierMatch.
            String content = String.format(desTemplet, tempWaybillNO, pBean.getTransferNumber());
            String mCommitBtn = UiUtils.getString(R.string.intercept_process);
            String mNotCommitBtn = UiUtils.getString(R.string.transfer_order);
            SoundManager.playSoundByMedia(R.raw.error, true);
            mClientDialog = new TwoButtonDialog(pActivity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // which == 1 records false and reports not intercepted; any other index
                    // records true and reports intercepted; the second boolean is always true
                    // here.
                    setIsTransferOrderIntercept(which != 1);
                    pICallBack.extranBean(pBean, which != 1,
                            true, false, pType, 126);
                }
            }, title, content, false, mCommitBtn, mNotCommitBtn);
        }


    }

    /**
     * 判断结果是否有通用拦截存在，如果有则结束此拦截
     *
     * @param pBean
     * @return
     */
    private static boolean hasOnlineIntercept(RlsWaybillBean pBean) {
        // Checks only the code field, whereas getCourierMatch also accepts a match on type.
        if (pBean != null && pBean.getBeanList() != null && !pBean.getBeanList().isEmpty()) {
            for (InterceptOnlineBean tempBean : pBean.getBeanList()) {
                if (TextUtils.equals(tempBean.getCode(), TRANSFER_ORDER_TYPE)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isIsTransferOrderIntercept() {
        return isTransferOrderIntercept;
    }

    public static void setIsTransferOrderIntercept(boolean pIsTransferOrderIntercept) {
        isTransferOrderIntercept = pIsTransferOrderIntercept;
    }

    /**
     * 确认是否为子母件上传
     *
     * @return
     */
    public static boolean isSubMainTransfer() {
        // True only with both a mother number and a non-empty list, i.e. when
        // setSubMainWaybillInfo found a mother.
        return transferBean != null
                && !TextUtils.isEmpty(transferBean.getMomWaybillNo())
                && transferBean.getWaybillList() != null
                && !transferBean.getWaybillList().isEmpty();
    }


    /**
     * 获取结果信息
     *
     * @return
     */
    public static ConfirmCourierMatchAppReq getConfirmMatchInfo(RlsWaybillBean pRlsWaybillBean, boolean isOpenSwitch) {

        // Precondition: transferBean must be non-null, since its fields are read without a check.
        ConfirmCourierMatchAppReq tempConfirmCourierMatchAppReq = new ConfirmCourierMatchAppReq();
        tempConfirmCourierMatchAppReq.setDeptCode(UserInfo.getOrgCode());
        tempConfirmCourierMatchAppReq.setEmpCode(UserInfo.getEmpCode());
        tempConfirmCourierMatchAppReq.setTransferNumber(transferBean.getTransferCode());
        List<String> tempWaybillList = new ArrayList<>();
        tempWaybillList.add(transferBean.getWaybillNo());

        tempConfirmCourierMatchAppReq.setWaybillNoList(tempWaybillList);
        // With a mother number the single-waybill list is replaced by the full mother/child list;
        // e.g. scanned W2 with mother W1 and list [W1, W2] sends [W1, W2].
        if (!TextUtils.isEmpty(transferBean.getMomWaybillNo())) {
            tempConfirmCourierMatchAppReq.setMomWaybillNo(transferBean.getMomWaybillNo());
            tempConfirmCourierMatchAppReq.setWaybillNoList(transferBean.getWaybillList());
        }
        // Scene is sent only when collectOut is non-blank; getCourierMatch never sets it, so only
        // the config path can supply it.
        if (StringUtil.isNotBlank(transferBean.getCollectOut())) {
            // 1、可以领取取件数据 0、可以领取派件数据
            tempConfirmCourierMatchAppReq.setScene(transferBean.getCollectOut());
        }
        return tempConfirmCourierMatchAppReq;
    }

    /***
     * 当有截件任务的时候，进行绑定和上传
     *
     * @param pActivity
     */
    public static void uploadTransferOrder(BaseActivity pActivity, RlsWaybillBean pRlsWaybillBean, ITransferCallBack pITransferCallBack) {
        if (pActivity == null) {
            return;
        }
        // Mother/child transfers are not posted here: the error tone plays and the prepared
        // request, full list and scanned waybill go to the caller.
        if (isSubMainTransfer()) {
            ConfirmCourierMatchAppReq tempMatchAppReq = getConfirmMatchInfo(pRlsWaybillBean, false);
            ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, false);
            pITransferCallBack.onTransferSubMainUpload(getTransferBean().getWaybillList(), pRlsWaybillBean.getNumberBean().getWaybill(), tempMatchAppReq);
        } else {
            String tempUrl = BuildConfigUtils.getBuildUnitUrl();

            // Posts the JSON request to the unit base URL plus the confirm path; success plays the
            // success tone and shows a dialog with the transfer number, failure plays the error
            // tone and toasts the message and collCstm through postTaskSafely.
            ComRequestManager.sendPostHttpRequest(tempUrl + "deptCodeAndDistributeCode/confirmCourierMatch", GsonUtil.bean2Json(getConfirmMatchInfo(pRlsWaybillBean, true)).getBytes(), new ICallBack2() {
                @Override
                public void onSuccess(int code, Object response) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
                    showSuccessDialog(pActivity, pRlsWaybillBean.getTransferNumber());
                }

                @Override
                public void onSuccess(int code, List<ExtraBean> pExtraBeans, Object data) {

                }

                @Override
                public void onFailed(int errorCode, String message, String collCstm) {
                    ScanSoundManager.getInstance().playBeepSoundAndVibrate(PlayBeenEnum.SCAN_ERROR, true, true);
                    UiUtils.postTaskSafely(() -> ToastUtil.showToast(message + " " + collCstm));

                }
            });
        }

    }

    public static void showSuccessDialog(BaseActivity pActivity, String pTransferCode) {
        // Runs through UiUtils.postTaskSafely so it can be called from the request callback;
        // skipped entirely while the shared dialog is showing.
        UiUtils.postTaskSafely(() -> {
            if (mClientDialog == null || !mClientDialog.isShowing()) {
                String desTemplet = UiUtils.getString(R.string.large_transfer_order);
                String content = String.format(desTemplet, pTransferCode);
                mClientDialog = new TwoButtonDialog(pActivity, (which, dialog) -> {

                }, content, true);


            }
        });

    }

    /**
     * Receives a mother/child upload: the full waybill list, the scanned waybill number and the
     * prepared request.
     */
    public interface ITransferCallBack {
        void onTransferSubMainUpload(List<String> pList, String mainWaybillNo, ConfirmCourierMatchAppReq pConfirmCourierMatchAppReq);
    }

}
