/*
 * Holds stateless helpers that read and write shared preferences, start other screens by intent
 * and update an image view. The version keys, the build-bag source key and the handover list live
 * in preferences, so any code that reads those keys sees these writes.
 */
package com.sf.basebiz.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.MaterialScanRvItemBean;
import com.sf.basebiz.constant.Constants;
import com.sf.baseutils.PreferenceUtils;

import java.util.ArrayList;

public class AppBaseUtils {



    private AppBaseUtils() {

    }

    //清空基础资料sp信息
    public static void clearBasicSpData() {
        // Sets the string versions to empty and the storage version, which is kept as a long, to
        // 0.
        PreferenceUtils.putString("basics_version",""); //基础资料版本
        PreferenceUtils.putString("special_build_version",""); // 容器特殊笼配置
        PreferenceUtils.putString("sort_version",""); // 预分拣、集包地版本
        PreferenceUtils.putString("same_sort_version",""); // 同城版本
        PreferenceUtils.putString("pre_build_version",""); // 普通事先打包版本
        PreferenceUtils.putString("prebuild_distance_version",""); // 容器精确距离
        PreferenceUtils.putString("cg_data_version",""); // 电商件新逻辑
        PreferenceUtils.putString("same_sort_new_model_version",""); // 同城版本 新模型
        PreferenceUtils.putLong("storage_cage_version",0L); // 仓储版本
    }

    /**
     * 跳转到添加或者移除资材
     * @param activity 扫描界面
     * @param materialScanArrayList 已经扫描的材料编码
     */
    public static void jumpToAddMaterialInfo(Activity activity, ArrayList<MaterialScanRvItemBean> materialScanArrayList) {
        // Delegates with a null waybill number, so the waybill_no extra is null.
        jumpToAddMaterialInfo(activity,materialScanArrayList,null);
    }

    public static void jumpToAddMaterialInfo(Activity activity,ArrayList<MaterialScanRvItemBean> materialScanArrayList,
                                             String waybillNo) {

        Intent intent = new Intent();
        // Targets the screen by explicit component in the named package and also sets the matching
        // action string.
        intent.setComponent(new ComponentName("com.sf.leafnet",
                "com.sf.leafnet.view.act.MaterialCodeScanActivity"));
        intent.setAction("com.sf.leafnet.view.act.MaterialCodeScanActivity");
        intent.putExtra("choosed_material", materialScanArrayList);
        intent.putExtra("waybill_no", waybillNo);
        // The result comes back to the calling activity under request code 30612.
        activity.startActivityForResult(intent, 30612);

    }

    //设置箭头
    public static void setDeleteState(ImageView imageView,boolean couldInput){
        if(imageView==null){
            return;
        }
        if(couldInput){
            //显示删除
            imageView.setTag(R.mipmap.ic_delete_picture);
            imageView.setImageResource(R.mipmap.ic_delete_picture);
        }else {
            //显示箭头
            imageView.setTag(R.mipmap.ic_right_arrow);
            imageView.setImageResource(R.mipmap.ic_right_arrow);
        }
    }

    //根据开关判断从哪里跳入装车构包界面
    public static String getBuildToLoadSrcAction(){
         // Returns only the three known values. Any other value, including a missing key, yields
         // null.
         if(Constants.ACTION_RF_OMCS_LOAD_VEHICLE.equals(PreferenceUtils.getString("key_jump_buildbag_from"))){
            return Constants.ACTION_RF_OMCS_LOAD_VEHICLE;
        }else if("com.sf.leafnet.handover.view.RfAlLoadVehicleActivity".equals(PreferenceUtils.getString("key_jump_buildbag_from"))){
            return "com.sf.leafnet.handover.view.RfAlLoadVehicleActivity";
        }else if("com.sf.leafnet.handover.view.AlLoadVehicleActivity".equals(PreferenceUtils.getString("key_jump_buildbag_from"))){
            return "com.sf.leafnet.handover.view.AlLoadVehicleActivity";
        }else {
            return null;
        }
    }

    /**
     * @return true:需要校验号码是否存在潜在风险
     */
    public static boolean couldCheckPhoneNumForPosition(){
        // Needs the position switch on and the user not marked temporary. The flag defaults to
        // false, so a user with no saved flag counts as not temporary.
        return PositionControl.isSwitchEntry("INQUIRING_EYE",false)&&
                !PreferenceUtils.getBoolean("key_is_temp_emp",false);
    }

    /**
     * @return true:需要校验地址是否存在潜在风险
     */
    public static boolean couldCheckAddressForPosition(){
        return PositionControl.isSwitchEntry("INQUIRING_EYE_ADDR",false)&&
                !PreferenceUtils.getBoolean("key_is_temp_emp",false);
    }

    /**
     * 更新交接岗工号列表
     * @param workNum 工号
     * @param pdaCode PDA编码
     */
    public static void updateHandoverEmpList(String workNum, String pdaCode) {
        String oldInfo = PreferenceUtils.getString("handover_emp_info","");
        // Entries take the form 'workNum-pdaCode,' and are appended in order; for example, adding
        // '123-P1,' to '9-X,' gives '9-X,123-P1,'.
        String needAddStr = workNum+"-"+pdaCode+",";
        // The duplicate check matches only at the start or right after a comma, so '23-P1,' is not
        // taken as present inside '123-P1,'.
        if(oldInfo.startsWith(needAddStr)||oldInfo.contains(","+needAddStr)){
            return;
        }
        PreferenceUtils.putString("handover_emp_info",oldInfo+needAddStr);
    }

    //是否展现快件追踪
    public static boolean isQueryExpressVisible() {
        return PositionControl.isSwitchEntry("INQUIRING",false);
    }
    //跳转大屏界面（全网查询）
    public static void startQueryExpressAct(Context context, String waybillNo){
        // Does nothing unless the query switch is on and the number passes the waybill check.
        if(!AppBaseUtils.isQueryExpressVisible()||!com.sf.basebiz.rule.WayBillUtils.isWaybillNo(waybillNo)){
            return;
        }
        Intent intent = new Intent("com.sf.leafnet.view.QueryExpressActivity");
        intent.putExtra("key_query_waybill_no",waybillNo);
        context.startActivity(intent);
    }

}
