/*
 * Tracks one parent/child waybill group in the static motherInfo and uses it to intercept scans
 * that belong to that group. A group is loaded from an intercept rule or from online config, and
 * both loaders clear the previous group first. Later scans go through isCurrentMother, which tests
 * membership and drops the stored group once a scan falls outside it. trySonMotherIntercept
 * combines the scene check with isSubMainIntercept and reports the intercept when the warning
 * button is clicked.
 */
package com.sf.basebiz.utils;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.basebiz.R;
import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.InterceptBean;
import com.sf.basebiz.bean.RlsWaybillBean;
import com.sf.basebiz.bean.SonMotherInfo;
import com.sf.basebiz.utils.interceptsupplement.InterceptOnlineBean;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.view.TwoButtonDialog;

import java.util.List;

public class SonMotherUtils {
    //子母件拦截
    public static final String TYPE_INTERCEPT = "1";
    public static final String TYPE_NORMAL = "0";
    /**
     * Static and shared across calls; a dialog still showing blocks trySonMotherIntercept from
     * opening another.
     */
    private static TwoButtonDialog mClientDialog;
    public static final String SON_MOTHER_CODE = "m";
    public static final String SON_MOTHER_CODE_Z = "z";
    public static final String SON_MOTHER_TYPE = "zmj_ps";
    public static final String SON_MOTHER_TYPE_LOAD = "zmj_zc";
    public static final String SUB_MAIN_PROCESS_TAG_SCAN = "scanAll";
    public static final String SUB_MAIN_PROCESS_TAG_SORT = "autoSort";



    //当前子母件拦截单号
    private static SonMotherInfo motherInfo;

    /**
     * describe 效验子母件
     *
     */
    public static SonMotherInfo getSonMotherInfo(InterceptBean interceptBean) {
        // Clears any previous group before building the new one. A non-empty content must be a
        // JSON array of waybill number strings, and an empty content sets no list.
        motherInfo = null;
        SonMotherInfo bean = new SonMotherInfo();
        bean.setMother(TextUtils.equals(interceptBean.getCode(), SON_MOTHER_CODE));//子母件规则-m是母
        if (!TextUtils.isEmpty(interceptBean.getContent())) {//规则返回回来的子母件单号数组
            bean.setSonMotherList(GsonUtil.json2Array(interceptBean.getContent(), new TypeToken<List<String>>() {
            }));
        }
        bean.setInterceptType(TYPE_INTERCEPT);
        setMotherInfo(bean);
        return bean;
    }

    /**
     * describe 从在线配置中获取子母件单号
     *
     */
    public static SonMotherInfo getSonMotherInfoFromConfig(RlsWaybillBean rlsWaybillBean, InterceptOnlineBean interceptOnlineBean) {
        motherInfo = null;
        SonMotherInfo bean = new SonMotherInfo();

        // With either input null, the returned bean is marked normal and is not stored, so
        // motherInfo stays null after the reset above.
        if(interceptOnlineBean == null  || rlsWaybillBean == null) {
            bean.setInterceptType(TYPE_NORMAL);
            return bean;
        }
        // The bean counts as the parent when the configured waybill number is not a child number.
        bean.setMother(!com.sf.basebiz.rule.WayBillUtils.isChildNo(interceptOnlineBean.getWaybillNo()));
        if (!TextUtils.isEmpty(interceptOnlineBean.getExtAttribute2())) {//在线配置返回回来的子母件单号数组
            bean.setSonMotherList(GsonUtil.json2Array(interceptOnlineBean.getExtAttribute2(), new TypeToken<List<String>>() {
            }));
        }
        bean.setInterceptType(TYPE_INTERCEPT);
        // This tag from extAttribute1 is what isSubMainSortToCell compares with autoSort.
        bean.setSubMainTag(interceptOnlineBean.getExtAttribute1());
        setMotherInfo(bean);
        return bean;
    }

    /**
     * 分拣子母件是否要入格口
     * @return
     */
    public static boolean isSubMainSortToCell(){
        //用subMainTag是否等于autoSort做区分
        if(motherInfo == null) {
            return false;
        }
        return TextUtils.equals(SonMotherUtils.SUB_MAIN_PROCESS_TAG_SORT,motherInfo.getSubMainTag());
    }

    public static SonMotherInfo getMotherInfo() {
        return motherInfo;
    }

    public static void setMotherInfo(SonMotherInfo motherInfo) {
        SonMotherUtils.motherInfo = motherInfo;
    }

    /**
     * Returns true only when a group is stored and its list contains waybillNo. An empty list or a
     * number outside the list clears motherInfo as a side effect, so scanning an unrelated waybill
     * ends the current group.
     */
    public static boolean isCurrentMother(String waybillNo) {
        if(motherInfo == null) {
            return false;
        }

        if (motherInfo.getSonMotherList() == null || motherInfo.getSonMotherList().isEmpty()) {
            motherInfo = null;
            return false;
        }
        //判断是否是当前母子件
        List<String> sonMotherList = motherInfo.getSonMotherList();
        boolean isSon = false;
        for (String sonMotherNo : sonMotherList) {
            if (TextUtils.equals(sonMotherNo, waybillNo)) {
                isSon = true;
                break;
            }
        }

        if (!isSon) {
            motherInfo = null;
            return false;
        }

        return true;
    }

    /**
     * 设置母子件主单号
     * @param waybillNo
     */
    public static void setMainWaybill(String waybillNo){
        if(!isCurrentMother(waybillNo)){
            return;
        }
        // A parent scan becomes the main waybill itself. For a child scan, each non-child number
        // in the list is assigned in turn, so when there are several the last one in list order is
        // kept.
        if(motherInfo.isMother()){
            motherInfo.setMainWaybill(waybillNo);
        }else {
            List<String> sonList = motherInfo.getSonMotherList();
            for(String sonNo : sonList){
                //找到母单，置为主单
                if(!com.sf.basebiz.rule.WayBillUtils.isChildNo(sonNo)){
                    motherInfo.setMainWaybill(sonNo);
                }
            }
        }
    }

    public  static  boolean isSubMainIntercept(String waybillNo){
        // isCurrentMother is evaluated first because it can clear motherInfo, which is why
        // getMotherInfo is read again after it.
        return isCurrentMother(waybillNo) && getMotherInfo() != null && TextUtils.equals(getMotherInfo().getInterceptType(), TYPE_INTERCEPT) && !getMotherInfo().getSonMotherList().isEmpty();
    }
    /**
     * Same as isSubMainIntercept, but without requiring the intercept type to be TYPE_INTERCEPT.
     */
    public  static  boolean isSonMainIntercept(String waybillNo){
        return isCurrentMother(waybillNo) && getMotherInfo() != null && !getMotherInfo().getSonMotherList().isEmpty();
    }

    //子母件拦截
    public static void trySonMotherIntercept(BaseActivity baseActivity, RlsWaybillBean  waybill, int typeScene,  InterceptUtils.ICallBack callBack){
        // Pass-through cases use the two-argument callback, and the click path uses the
        // six-argument form. With no live activity or a dialog already showing, no callback is
        // made.
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_SON_MOTHER, typeScene)) {
            callBack.extranBean(waybill, false);
            return;
        }

        if(!isSubMainIntercept(waybill.getNumberBean().getWaybill())){
            callBack.extranBean(waybill, false);
            return;
        }
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        } else {
            baseActivity.hideLoadingDialog();

            if (mClientDialog != null && mClientDialog.isShowing()) {
                return;
            }
            String commit = UiUtils.getString(R.string.login_device_btn_i_see);
            String message = UiUtils.getString(R.string.intercept_sub_main_sort_unload_strong);

            message = InterceptFormatUtils.formatHighlight(message, 3, 7);

            SoundManager.playSoundByMedia(R.raw.error);

            mClientDialog = new TwoButtonDialog(baseActivity, new TwoButtonDialog.OnViewClickListener() {
                @Override
                public void onClick(int dialogId, Dialog dialogInterface) {
                    //拦截完成
                    callBack.extranBean(waybill, true, true, true, typeScene, 24);

                }
            }, UiUtils.getString(R.string.warm_hint), message, true, commit);
        }
    }
}
