/*
 * Shows the emergency (network-down) operation menu and routes each tap to an offline screen.
 * onPrepareView picks either the offline list or the emergency list. The choice depends on the
 * "offlineTypeSwitch" switch and on whether offline use was entered from login; for the emergency
 * list it also depends on device type and two emergency switches. Taps are matched by title text
 * and opened through implicit intent actions. For load, seal, unseal, unload, package and weighed
 * load, a required reason sends the user first to CrashOperationReportActivity with the matching
 * operation code. The upload entry counts stored offline records by operation code and shows the
 * totals in a dialog. Every tap first checks the offline switch; if it is closed, the tap is
 * stopped by offlineCloseTip.
 */
package com.sf.leafnet.view.act;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.basebiz.base.BaseActivity;
import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.NsCfgUtils;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.OfflineMode;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DeviceUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.baseutils.StringUtil;
import com.sf.commui.view.TwoButtonDialog;
import com.sf.leafnet.R;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.leafnet.load.SwitchManager;
import com.sf.leafnet.utils.OfflineUtils;
import com.sf.leafnet.view.custom.CrashOprerationView;
import com.sf.offline.bean.BarDataBean;
import com.sf.offline.view.BarDataDialog;
import com.sf.offline.view.OfflineWarehouseActivity;

import java.util.List;

/**
 * 应急操作
 */

public class CrashOperationActivity extends BaseActivity implements CrashOprerationView.OnItemClickListener {
    private TwoButtonDialog mDialog;
    /**
     * Eleven icons for the emergency list. The same array is passed whatever title list is shown,
     * including the normal and single-item lists.
     */
    private final int[] icons = {R.drawable.crash_load,
            R.drawable.crash_seal_car,
            R.drawable.crash_unseal_car,
            R.drawable.crash_unload,
            R.drawable.ic_package,
            R.drawable.ic_weight_load_vehcileis_task,
            R.drawable.ic_change_vehicle,
            R.drawable.ic_storage_warehouse,
            R.drawable.crash_back_warehouse,
            R.drawable.crash_cage_build,
            R.drawable.crash_bar_data,
    };

    /**
     * Five icons that go with offline_title_list in offline mode.
     */
    private final int[] iconOfflineArray = {
            R.mipmap.ic_offline_in,
            R.mipmap.ic_offline_out,
            R.mipmap.ic_offline_load,
            R.mipmap.ic_offline_unload,
            R.mipmap.ic_offline_package,
    };

    @Override
    protected void onPrepareView() {
        // If there is no login token, the organization config is reloaded from the local database.
        if (!StringUtil.isNotBlank(UserInfo.getToken())) {
            //没有token时重新加载机构信息
            NsCfgUtils.getInstance().reCacheWithDb();
        }

        CrashOprerationView operRationView = (CrashOprerationView) findViewById(R.id.content);

        String[] offLineListArray = getResources().getStringArray(R.array.offline_title_list);
        boolean isNetwork = SwitchManager.Companion.getInstance().switchIsOpen("offlineTypeSwitch");
        // Offline mode is used when "offlineTypeSwitch" is closed or when offline use was entered
        // from login. It also sets the global OfflineMode flag, which the close-tip dialog later
        // resets to false.
        if (!isNetwork || OfflineUtils.getInstance().isOfflineUseNewFromLogin()) {//免登录
            setBarBg(UiUtils.getColor(R.color.color_f4f4f4));
            setBarTitle(R.string.offline_title);
            operRationView.addItem(offLineListArray, iconOfflineArray);
            OfflineMode.INSTANCE.setOffLineMode(true);
        } else {
            setBarTitle(R.string.crash_opreation_item);
            String[] crashOperationArray = getResources().getStringArray(R.array.crash_operation);
            //通过硬件获取
            if (DeviceUtil.isHHT()) {
                //应急操作的开关
                if (CheckOpenUtils.getInstance().getEmergencyAppleOperateSwitch()) {
                    operRationView.addItem(crashOperationArray, icons);
                } else {
                    String[] normalOption = getResources().getStringArray(R.array.crash_operation_normal);
                    operRationView.addItem(normalOption, icons);

                }
            } else {
                //手机客户端 是否显示全部应急操作
                if (CheckOpenUtils.getInstance().getEmergencyPhoneSwitch()) {
                    operRationView.addItem(crashOperationArray, icons);
                } else {
                    //只显示第一项
                    String[] cr = { crashOperationArray[0]};
                    operRationView.addItem(cr , icons);
                }
            }
        }
        operRationView.setOnItemClickListener(this);
    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return R.layout.activity_crash_operation;
    }


    @Override
    public void onItemClick(int position, String str) {
        //网络开关没开 Tip，然后直接退出
        if (offlineCloseTip()) {
            return;
        }


        Intent intent = new Intent();
        // Titles are matched against string resources rather than positions, so the different
        // lists built in onPrepareView can share this one dispatcher.
        if (TextUtils.equals(str, getString(R.string.offline_load_vehicle))) {
            //脱机装车
            intent.setAction("com.sf.leafnet.offline.view.OfflineVehicleTaskListActivity");
            // Offline load and unload open the same task list screen, told apart by process type
            // "30" or "31"; storage warehouse passes "43".
            intent.putExtra("key_offline_process_type", "30");
            startActivity(intent);

        } else if (TextUtils.equals(str, getString(R.string.offline_unload_vehicle))) {
            //脱网卸车
            intent.setAction("com.sf.leafnet.offline.view.OfflineVehicleTaskListActivity");
            intent.putExtra("key_offline_process_type", "31");
            startActivity(intent);

        } else if (TextUtils.equals(str, getString(R.string.offline_package))) {
            //脱网打包
            intent.setAction("com.sf.leafnet.offline.view.OfflineBuildPackageActivity");
            startActivity(intent);

        } else if (TextUtils.equals(str, getString(R.string.offline_storage_warehouse))) {
            //脱机入仓
            intent.setAction("com.sf.leafnet.offline.view.OfflineEmpCodeScanActivity");
            intent.putExtra("key_offline_process_type", "43");
            startActivity(intent);

        } else if (TextUtils.equals(str, getString(R.string.offline_delivery))) {
            //小件点派，在offline包下
            OfflineWarehouseActivity.Companion.startOffline(this);
        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_load_vehicle))) {
            //是否需要补传
            if (OfflineUtils.getInstance().isNeedSetReason()) {
                gotoReportActivity("30");
            } else {
                //跳转至装车
                intent.setAction("com.sf.leafnet.offline.view.InputVehicleCodeOfflineActivity");
                intent.putExtra("key_vehicle_type", "30");
                startActivity(intent);
            }
        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_seal_vehicle))) {
            if (OfflineUtils.getInstance().isNeedSetReason()) {
                gotoReportActivity("36");
            } else {
                //跳转至封车
                intent.setAction("com.sf.leafnet.offline.view.OfflineSealScanLogoActivity");
                startActivity(intent);
            }
        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_unseal_vehicle))) {
            if (OfflineUtils.getInstance().isNeedSetReason()) {
                gotoReportActivity("37");
            } else {
                //跳转至解封车
                intent.setAction("com.sf.leafnet.offline.view.OfflineUnsealScanLogoActivity");
                startActivity(intent);
            }
        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_unload_vehicle))) {
            if (OfflineUtils.getInstance().isNeedSetReason()) {
                gotoReportActivity("31");
            } else {
                //跳转至卸车
                intent.setAction("com.sf.leafnet.offline.view.InputVehicleCodeOfflineActivity");
                intent.putExtra("key_vehicle_type", "31");
                startActivity(intent);
            }
        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_package))) {
            if (OfflineUtils.getInstance().isNeedSetReason()) {
                gotoReportActivity("21");
            } else {
                //跳转至打包
                intent.setAction("com.sf.leafnet.offline.view.OfflinePackageInitActivity");
                startActivity(intent);
            }
        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_weight_load))) {
            if (OfflineUtils.getInstance().isNeedSetReason()) {
                // Weighed load uses code 30209 and the same vehicle code input screen as load and
                // unload.
                gotoReportActivity("30209");
            } else {
                intent.setAction("com.sf.leafnet.offline.view.InputVehicleCodeOfflineActivity");
                intent.putExtra("key_vehicle_type", "30209");
                startActivity(intent);
            }
        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_change_vehicle))) {
            //跳转至脱网换车
            intent.setAction("com.sf.leafnet.offline.view.OfflineChangeVehicleActivity");
            startActivity(intent);

        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_storage_warehouse))) {
            //跳转至脱网仓储
            intent.setAction("com.sf.leafnet.offline.view.OfflineStorageWarehouseActivity");
            startActivity(intent);

        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_stock_detain_in_warehouse))) {
            //跳转入仓操作
            intent.setAction("com.sf.offline.view.DeliveryTakeOfflineActivity");
            startActivity(intent);

        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_cage_build))) {
            //跳转笼车建包
            intent.setAction("com.sf.offline.view.OfflineCageBuildScanCodeActivity");
            startActivity(intent);

        } else if (TextUtils.equals(str, getString(R.string.crash_opreation_bar_data_upload))) {
            //脱网扫描数据补传
            BarDataDialog barDataDialog = new BarDataDialog(this);
            barDataDialog.setData(getBarData());
            barDataDialog.show();

        }
    }

    /**
     * 扫描数据实体对象
     *
     * @return 按操作类型统计的待补传数据
     */
    private BarDataBean getBarData() {
        // Every stored offline operation counts toward the not-uploaded total, whether or not its
        // code is matched below.
        List<OffLineOperateEntity> allOffLineOperateList = DaoUtils.getOfflineOperateManager().getOLOperateList();


        BarDataBean barDataBean = new BarDataBean();//待补传单实体类
        barDataBean.setNotUploadCount(allOffLineOperateList.size());//待补传数量


        int hasSealVehicleCount = 0;//脱网封车总量
        int hasLoadGoodsCount = 0;//脱网装车总量
        int hasUnloadGoodsCount = 0;//脱网卸车总量
        int hasUnSealVehicleCount = 0;//脱网解车总量
        int hasPackageCount = 0;//脱网打包总量
        int hasChangeVehCount = 0;//脱网换车总量

        int hasStoreHouseCount = 0;//脱网入仓
        int hasBackHouseCount = 0;//脱网退仓
        int hasCagePackCount = 0;//脱网笼车建包
        int hasCageDelCount = 0;//笼车扫描数量
        int hasPackageDelCount = 0;//包裹扫描数量
        int hasVehicelDelCount = 0;//运单扫描数量
        int hasLittlePackageCount = 0;//小件包打包数量
        // Each record body is JSON parsed into OfflineBarRecordBaseDto and counted by its opCode.
        // Codes not listed only add to the total; for example, records with codes 30, 30 and 99
        // give a total of 3, a load count of 2 and no other counts.
        for (OffLineOperateEntity item : allOffLineOperateList) {
            OfflineBarRecordBaseDto offlineBarBodyBean = GsonUtil.json2Bean(item.getBody(), OfflineBarRecordBaseDto.class);

            switch (offlineBarBodyBean.getOpCode()) {
                case "36": //封车
                    hasSealVehicleCount++;
                    break;
                case "30": //装车
                    hasLoadGoodsCount++;
                    break;
                case "31"://卸车
                    hasUnloadGoodsCount++;
                    break;
                case "37"://解车
                    hasUnSealVehicleCount++;
                    break;
                case "21":  //大包打包
                    hasPackageCount++;
                    break;
                case "22"://拆包|运单扫描
                    // Code 22 is split by container code: cage express containers count as cage
                    // scans, everything else as package scans.
                    if (HandoverStringUtil.isCageExpressCode(offlineBarBodyBean.getContnrCode())) {
                        hasCageDelCount++;
                    } else {
                        hasPackageDelCount++;
                    }
                    break;
                case "32":
                    hasVehicelDelCount++;
                    break;
                case "35": //换车
                    hasChangeVehCount++;
                    break;
                case "43": //入仓
                    hasStoreHouseCount++;
                    break;
                case "33"://退仓
                    hasBackHouseCount++;
                    break;
                case "25"://笼车建包
                    hasCagePackCount++;
                    break;
                case "618": //小件包打包
                    hasLittlePackageCount++;
                    break;
            }

        }
        barDataBean.setCrashSealCount(hasSealVehicleCount);
        barDataBean.setCrashLoadCount(hasLoadGoodsCount);
        barDataBean.setCrashUnloadCount(hasUnloadGoodsCount);
        barDataBean.setCrashUnsealCount(hasUnSealVehicleCount);
        barDataBean.setCrashPackageCount(hasPackageCount);
        barDataBean.setCrashChangeVehicleCount(hasChangeVehCount);
        barDataBean.setCrashStorehouseCount(hasStoreHouseCount);
        barDataBean.setCrashBackhouseCount(hasBackHouseCount);
        barDataBean.setCrashCageCount(hasCagePackCount);
        barDataBean.setCrashCageDelCount(hasCageDelCount);
        barDataBean.setCrashPackageDelCount(hasPackageDelCount);
        barDataBean.setCrashVehicelDelCount(hasVehicelDelCount);
        barDataBean.setCrashLittlePackageCount(hasLittlePackageCount);


        return barDataBean;
    }

    /**
     * The code is sent as a string. CrashOperationReportActivity parses it as an int to choose the
     * next screen and forwards it unchanged.
     */
    private void gotoReportActivity(String crashType) {
        Intent reportIntent = new Intent(mContext, CrashOperationReportActivity.class);
        reportIntent.putExtra("key_vehicle_type", crashType);
        startActivity(reportIntent);
    }

    /**
     * 更新脱网开关状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The switch state is refreshed on every return to this screen, so the close check on the
        // next tap uses current values.
        OfflineUtils.getInstance().updateOfflineSwitch();

    }

    /**
     * 开关关闭后Tip
     */
    private boolean offlineCloseTip() {
        // When the switch is closed, a dialog is built whose button clears offline mode, marks
        // offline use as entered from login and closes this screen. Returning true tells
        // onItemClick to stop.
        if (isOfflineSwitchClose()) {
            mDialog = new TwoButtonDialog(this, new TwoButtonDialog.OnViewClickListener() {
                @Override public void onClick(int whichButton, Dialog dialog) {
                    OfflineMode.INSTANCE.setOffLineMode(false);
                    OfflineUtils.getInstance().setOfflineUseNewFromLogin(true);
                    finish();
                }
            }, getString(R.string.settings_act_dialog_title_str),
                    getString(R.string.offline_switch_no_open), true, getString(R.string.login_dialog_i_see));
            return true;
        }
        return false;
    }

    private boolean isOfflineSwitchClose() {
        boolean isShowOffline;
        // After entry from login, only checkOfflineSwitchOpen counts. Otherwise the switch is
        // treated as closed only when both checkOfflineSwitchOpen and "offlineTypeSwitch" are off.
        if (OfflineUtils.getInstance().isOfflineUseNewFromLogin()) {
            isShowOffline = !OfflineUtils.getInstance().checkOfflineSwitchOpen();
        } else {
            isShowOffline = !OfflineUtils.getInstance().checkOfflineSwitchOpen()
                    && !SwitchManager.Companion.getInstance().switchIsOpen("offlineTypeSwitch");
        }
        return isShowOffline;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog here keeps its window from outliving the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
